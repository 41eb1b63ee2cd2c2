/*
 * Shows the details of one merchant. init reads the merchant id, merchant type and community flag
 * from the shared application object, then requests the details for the current location and
 * coordinates. On a successful reply the image carousel is filled and auto-scrolled, the favorite
 * state is fetched (except in community mode), and adapterView fills the text, link, news, coupon
 * and product views. The reply, coordinates, title, phone list and content are kept in fields so
 * the click handlers can later open the map, the dial popup, the "more" page or send a favorite
 * request. findView must run before init and registeredEvents, because both use the views it looks
 * up.
 */
package com.dorvevan.dqccc.shangjia;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.solreza.uustockcomponent.adapter.ViewPageAdapter;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.otherways.PostWays;
import com.dorvevan.dqccc.otherways.TimerTask;
import com.dorvevan.dqccc.popupwindow.PhonePopupWindow;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.dorvevan.dqccc.result.entries.ShangJiaDetailsR;
import com.dorvevan.dqccc.shequ.MapDetailsActivity;
import com.dorvevan.dqccc.shouye.HuiJuanDetailsActivity;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情
 */
public class ShangJiaDetalis extends BaseActivity implements View.OnClickListener {

	private View btFanhui;
	private View btJiaoliu;
	private View btLookAll;
	private View ll_look;
	private TextView btShoucang;
	private View btLiuyan;
	
	private View pb_view;
	private View sv_view;
	private View ll_view;

	private RadioGroup rg_img;
	private ViewPager viewPager;
	private LinearLayout ll_dongtai;
	private LinearLayout ll_huiquan;
	
	/**
	 * Backs the carousel through ImageWays.setViewPaperImg; listImg holds the image URLs taken
	 * from the reply.
	 */
	private ViewPageAdapter adapter;
	private List<String> listImg = new ArrayList<String>();
	
	private AsyncHttpClient async;
	private DqcccApplication dApplication;
	/**
	 * Built in init around viewPager, so viewPager must already be found; it is started after
	 * images load and on restart, and stopped in onStop.
	 */
	private TimerTask timerTask;
	
	private String shangjiaid;
	
	/** 商家微网站 */
	private TextView weiwangzhan;
	private TextView weiwangzhan_line;
	private LinearLayout weiwangzhan_layout;
	/** 商家名称 */
	private TextView shangjia_name;
	/** 商家距离 */
	private TextView shangjia_distance;
	/** 商家广告 */
	private WebView shangjia_content;
	/** 商家查看更多 */
	private TextView shangjia_more;
	/** 商家资信 */
	private TextView shangjia_zixin;
	/** 商家地图 */
	private TextView shangjia_ditu;
	/** 商家产品信息 */
	private ImageView shangjia_chanping_0;
	private ImageView shangjia_chanping_1;
	private ImageView shangjia_chanping_2;
	
	private TextView tvAdress;//商家地址
	private TextView tvPhone;//商家电话
	private PhonePopupWindow mPopupWindow;//拨打电话选取框
	/**
	 * Filled in adapterView by splitting the comma-separated phone string, e.g. "123,456" gives
	 * two entries, which are handed to PhonePopupWindow.
	 */
	private String[] phones;//商家电话列表
	private String content;//商家详情，查看更多时传给下一页显示
	
	/** 在地图上显示位置标注商家位置和商家名称 */
	private String currentXY;
	/**
	 * currentXY holds the reply's "x,y" rewritten as "x_y"; the map button needs both it and
	 * titleName to be non-blank.
	 */
	private String titleName;
	/**
	 * Stays null until the first reply with code "200"; loadShoucang returns early while it is
	 * null.
	 */
	private ShangJiaDetailsR sDetailsR;
	
	/**
	 * When true, the favorite state is not requested after loading.
	 */
	private boolean isShequ;//此处是显示社区信息
	private String shangjia_type;
	/** 判断全国漫游 */
	private String roaming;
	private String uid;
	
	/**
	 * Cleared when the reply's phone string is empty; a tap on tvPhone then does nothing.
	 */
	private boolean isCanCall = true;//是否能拨打电话
	@Override
	public void findView() {
		setContentView(R.layout.shangjia_shangjia_detalis);
		btFanhui = findViewById(R.id.btFanhui);
		btJiaoliu = findViewById(R.id.btJiaoliu);
		btLookAll = findViewById(R.id.btLookAll);
		ll_look = findViewById(R.id.ll_look);
		btShoucang = (TextView) findViewById(R.id.btShoucang);
		btLiuyan = findViewById(R.id.btLiuyan);
		
		pb_view = findViewById(R.id.pb_view);
		sv_view = findViewById(R.id.sv_view);
		ll_view = findViewById(R.id.ll_view);
		
		rg_img = (RadioGroup) findViewById(R.id.rg_img);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		ll_dongtai = (LinearLayout) findViewById(R.id.ll_dongtai);
		ll_huiquan = (LinearLayout) findViewById(R.id.ll_huiquan);
		
		shangjia_name = (TextView) findViewById(R.id.shangjia_name);
		shangjia_distance = (TextView) findViewById(R.id.shangjia_distance);
		shangjia_content = (WebView) findViewById(R.id.shangjia_content);
		shangjia_chanping_0 = (ImageView) findViewById(R.id.shangjia_chanping_0);
		shangjia_chanping_1 = (ImageView) findViewById(R.id.shangjia_chanping_1);
		shangjia_chanping_2 = (ImageView) findViewById(R.id.shangjia_chanping_2);
		weiwangzhan_line = (TextView) findViewById(R.id.weiwangzhan_line);
		weiwangzhan_layout = (LinearLayout) findViewById(R.id.weiwangzhan_layout);
		weiwangzhan = (TextView) findViewById(R.id.weiwangzhan);
		
		/**商家查看更多 */
		shangjia_more = (TextView) findViewById(R.id.shangjia_more);
		/** 商家资信 */
		shangjia_zixin = (TextView) findViewById(R.id.shangjia_zixin);
		/** 商家地图 */
		shangjia_ditu = (TextView) findViewById(R.id.shangjia_ditu);
		
		tvAdress = (TextView) findViewById(R.id.tvAdress);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		// Read once; used in the favorite URLs, the favorite POST and its md5 parameter.
		uid = dApplication.getUser_2().getUid();
		adapter = new ViewPageAdapter();
		shangjiaid = dApplication.getShangjiaID();
		shangjia_type = dApplication.getShangjia_type();
		isShequ=dApplication.isShequ();
		
		roaming = DqcccApplication.ManyouInfo.isManyou();
		timerTask = new TimerTask(viewPager);
		// The location supplies the city, area and focus ids for the request URL, and xy is passed
		// through unchanged.
		loadShangjiaDetails(MiniLocationManager.getMyLocation() , MiniLocationManager.getXY());
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btJiaoliu.setOnClickListener(this);
		ll_look.setOnClickListener(this);
		btLiuyan.setOnClickListener(this);
		btLookAll.setOnClickListener(this);
		btShoucang.setOnClickListener(this);
		tvPhone.setOnClickListener(this);
		
		shangjia_more.setOnClickListener(this);
		shangjia_zixin.setOnClickListener(this);
		shangjia_ditu.setOnClickListener(this);
		
	}
	
	/**
	 * 加载页面数据
	 * 
	 * @param mLocation
	 * @param xy
	 */
	public void loadShangjiaDetails(MyLocation mLocation , String xy) {
		String uri = Constant.Urls.shangjiaSeconddetalis(shangjiaid,
				mLocation.getCity().getCityid(), 
				mLocation.getArea().getAreaid(),
				mLocation.getFocus().getFocusid(),
				xy, roaming);
		// Five-second limit; a timeout ends in handleFailureMessage, which closes the page.
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String json) {
				DebugLog.i("message", "商家服务详情返回的数据----------->>>"+ json.toString());
				sDetailsR = new Gson().fromJson(json, ShangJiaDetailsR.class);
				// A reply whose code is anything other than "200" is treated like a failed load:
				// a toast is shown and this page closes, because only adapterView switches the
				// progress and content views.
				if (sDetailsR.getCode().equals("200")) {
					if (!isShequ) {
						setShoucangView();
					}
					
					// Cleared before adding, so a repeated load replaces the images instead of
					// appending them.
					listImg.clear();
					listImg.addAll(sDetailsR.getImage());
					// The carousel and its timer are set up only when the reply has at least one
					// image.
					if (listImg.size() > 0) {
						ImageWays.setViewPaperImg(context(),viewPager, adapter, rg_img, listImg);
						timerTask.start();
					}
					adapterView(sDetailsR);
				} else {
					toast("加载数据失败！");
					finish();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable throwable,String responseBody) {
				toast("加载数据失败！");
				finish();
			}

		});
	}
	public void setShoucangView() {
		// The check URL is built from uid, type and merchant id; PostWays performs the request and
		// is given btShoucang.
		String uri = Constant.Urls.favoriteid(uid, shangjia_type, shangjiaid);
		PostWays.GetIsShouchang(this, async, uri, btShoucang);
	}
	public void adapterView(ShangJiaDetailsR sDetailsR) {

		// The progress view is hidden and the content views are shown only here, once a valid
		// reply arrives.
		pb_view.setVisibility(View.GONE);
		ll_view.setVisibility(View.VISIBLE);
		sv_view.setVisibility(View.VISIBLE);
		
		// Only the first two comma parts are used, e.g. "116.3,39.9" becomes "116.3_39.9".
		if (!StringUtils.isBlank(sDetailsR.getXY())) {
			String[] arr = sDetailsR.getXY().split(",");
			currentXY = new StringBuilder(String.valueOf(arr[0])).append("_")
					.append(arr[1]).toString();
		}
		
		// A null or whitespace-only address hides the micro-site row; otherwise an underlined
		// "点击这里" link is shown, and LinkMovementMethod makes it tappable.
		if ((sDetailsR.getMobileweb() == null) || (sDetailsR.getMobileweb().trim().length() == 0)) {
			weiwangzhan_line.setVisibility(View.GONE);
			weiwangzhan_layout.setVisibility(View.GONE);
		}else {
			weiwangzhan_line.setVisibility(View.VISIBLE);
			weiwangzhan_layout.setVisibility(View.VISIBLE);
			weiwangzhan.setText(Html.fromHtml("<a href='"+sDetailsR.getMobileweb()+"'>"+"<u>"+ "点击这里" + "<u>"+ "</a>"));
			weiwangzhan.setMovementMethod(LinkMovementMethod.getInstance());
		}
		titleName = sDetailsR.getName();
		shangjia_name.setText(sDetailsR.getName());
		// A null distance leaves the view's layout text in place.
		if(sDetailsR.getDistance() != null){
			shangjia_distance.setText(sDetailsR.getDistance());
		}
		// Kept for the "more" page and also rendered into the WebView.
		content = sDetailsR.getContent();
		OtherWays.setWebViewValue(shangjia_content, sDetailsR.getContent());
		tvAdress.setText(sDetailsR.getAddress());
		tvPhone.setText(sDetailsR.getPhone());
		// An empty phone string disables the popup; the split below still runs and gives a single
		// empty entry.
		if(sDetailsR.getPhone().equals("")){
			isCanCall = false;
		}
		phones = sDetailsR.getPhone().split(",");
		// An empty news list gets one placeholder row with its look button hidden; otherwise each
		// row, when tapped, stores its news id in the application object before opening the detail
		// page.
		List<ShangJiaDetailsR.Dynamic.NewsList> listDongtai = sDetailsR.getDynamic().getNewslist();
		if(listDongtai.size()==0){
			View view = LayoutInflater.from(this).inflate(R.layout.shangjia_dongtai_item,null);
			TextView shangjia_dongtai = (TextView) view.findViewById(R.id.shangjia_dongtai);
			view.findViewById(R.id.btLook).setVisibility(View.GONE);
			shangjia_dongtai.setText("暂无动态");
			ll_dongtai.addView(view);
		}else{
			for (final ShangJiaDetailsR.Dynamic.NewsList newsList : listDongtai) {
				View view = LayoutInflater.from(this).inflate(R.layout.shangjia_dongtai_item,null);
				TextView shangjia_dongtai = (TextView) view.findViewById(R.id.shangjia_dongtai);
				shangjia_dongtai.setText(newsList.getTitle());
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dApplication.setShangjia_dongtaiID(newsList.getId());
						Intent details = new Intent(context(),ShangjiaDongtaiDetailsActivity.class);
						startActivity(details);
					}
				});
				ll_dongtai.addView(view);
			}
		}
		List<ShangJiaDetailsR.Dynamic.Quan> listQuan = sDetailsR.getDynamic().getQuan();
		// Unlike the news list, an empty coupon list adds no placeholder row; each row stores its
		// coupon id in the application object before opening the coupon page.
		for (final ShangJiaDetailsR.Dynamic.Quan quan : listQuan) {
			View view = LayoutInflater.from(this).inflate(R.layout.shangjia_huijuan_item,null);
			TextView shangjia_quan = (TextView) view.findViewById(R.id.shangjia_quan);
			shangjia_quan.setText(quan.getTitle());
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dApplication.setHuijuanId(quan.getId());
					Intent huijuan = new Intent(context(),HuiJuanDetailsActivity.class);
					startActivity(huijuan);
				}
			});
			ll_huiquan.addView(view);
		}
		// At most the first three product images are shown in the three fixed slots, e.g. five
		// products fill slots 0 to 2, and two products leave slot 2 untouched.
		List<ShangJiaDetailsR.Product.ShangPing> shangping = sDetailsR.getProduct().getList();
		if(shangping != null && shangping.size()!=0){
			//显示几个图片
			if (shangping.size() == 1) {
				OtherWays.setImg(this, shangping.get(0).getImage(),shangjia_chanping_0);
			} else if (shangping.size() ==2 ) {
				OtherWays.setImg(this, shangping.get(0).getImage(),shangjia_chanping_0);
				OtherWays.setImg(this, shangping.get(1).getImage(),shangjia_chanping_1);
			} else {
				OtherWays.setImg(this, shangping.get(0).getImage(),shangjia_chanping_0);
				OtherWays.setImg(this, shangping.get(1).getImage(),shangjia_chanping_1);
				OtherWays.setImg(this, shangping.get(2).getImage(),shangjia_chanping_2);
			}
		}
		
	}
	/** 添加到收藏夹 */
	public void loadShoucang() {
		if (sDetailsR == null) {
			return;
		}
		String uri = Constant.Urls.favoriteadd();
		RequestParams rParams = new RequestParams();
		rParams.put("uid", uid);
		rParams.put("type", shangjia_type);
		rParams.put("infoid", shangjiaid);
		rParams.put("title", sDetailsR.getName());
		rParams.put("desc", sDetailsR.getAddress());
		// The first carousel image becomes the favorite's picture; with no images an empty string
		// is sent.
		if (sDetailsR.getImage().size() > 0) {
			rParams.put("picurl", sDetailsR.getImage().get(0));
		} else {
			rParams.put("picurl", "");
		}
		rParams.put("apiurl", uri);
		// The md5 parameter is the MD5 of uid joined with a fixed string.
		rParams.put("md5", MD5FileUtil.getMD5String(uid + "MD5_SALT_PLACEHOLDER"));
		PostWays.postShouchang(this, async, rParams, uri, btShoucang);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		case R.id.btFanhui://返回按钮
			finish();
			break;
		case R.id.btShoucang:
			// The state "0" means not yet a favorite, so the tap adds it; any other value cancels
			// it through the same favoriteid URL used by the state check.
			if (dApplication.getIsShoucang().equals("0")) {
				loadShoucang();
			} else {
				String uri = Constant.Urls.favoriteid(uid, shangjia_type, shangjiaid);
				PostWays.GetcancelShoucang(btShoucang, this, uri, async);
			}
			break;
		case R.id.shangjia_more://查看更多，点击查看更多可以看到更多的商家详情
			if(!StringUtils.isBlank(content)){
				Intent intent = new Intent(this, ShangJiaMoreActivity.class);
				intent.putExtra("content", content);
				startActivity(intent);
			}else{
				toast("没有商家详情");
			}
			break;
		case R.id.shangjia_ditu:
			// Both values are passed to the map page as the "location" and "title" extras; if
			// either is blank, a toast is shown instead.
			if (!StringUtils.isBlank(currentXY) && !StringUtils.isBlank(titleName)) {
				startActivity(
						MapDetailsActivity.class,
						new Serializable[][] { 
							{ "location", currentXY },
							{ "title", titleName } });
			} else {
				toast("获取坐标失败");
			}
			break;
		case R.id.tvPhone:
			if(isCanCall){
				// A new popup is built on each tap and anchored at the bottom centre of show_view.
				mPopupWindow = new PhonePopupWindow(this, phones);
				mPopupWindow.showAtLocation((View) findViewById(R.id.show_view),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.shangjia_zixin:
			Intent intent = new Intent(this, ShangJiaZiXinActivity.class);
			intent.putExtra("ID", shangjiaid);
			startActivity(intent);
			break;
		case R.id.btLookAll:
		case R.id.ll_look:
			// Type "6" opens the service list and "7" the goods list; any other type does nothing.
			if (shangjia_type.equals("6")) {
				Intent fuwu = new Intent(this,FuwuXiangMuListActivity.class);
				startActivity(fuwu);
			} else if (shangjia_type.equals("7")) {
				Intent gouwu = new Intent(this,GouwuShangpingListActivity.class);
				startActivity(gouwu);
			}
			break;
		case R.id.btJiaoliu:
			Intent jiaoliu = new Intent(this,ShangjiaJiaoliuActivity.class);
			startActivity(jiaoliu);
			break;
		case R.id.btLiuyan:
			Intent liuyan = new Intent(this,GeiShangJiaLiuYanActivity.class);
			startActivity(liuyan);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Resumes the carousel scrolling that onStop halted.
		timerTask.start();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(timerTask !=null)
		timerTask.stop();
	}
}
