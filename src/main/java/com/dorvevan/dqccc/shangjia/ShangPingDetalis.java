/*
 * Product detail screen. init reads the product id, user uid and merchant type from the
 * application singleton, then loadShangPingDetails fetches the product JSON and parses it with
 * Gson. On code "200" it queries the favourite state, fills the text views and WebView, and starts
 * an image carousel whose TimerTask is stopped in onStop and restarted in onRestart. Any other
 * response or a failed request shows a toast and finishes. The favourite button adds or cancels
 * depending on the application's isShoucang flag, and tapping the phone number opens a popup of
 * the comma-separated numbers.
 */
package com.dorvevan.dqccc.shangjia;

import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.solreza.uustockcomponent.adapter.ViewPageAdapter;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.otherways.PostWays;
import com.dorvevan.dqccc.otherways.TimerTask;
import com.dorvevan.dqccc.popupwindow.PhonePopupWindow;
import com.dorvevan.dqccc.result.entries.ShangPingDetailsR;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class ShangPingDetalis extends BaseActivity implements View.OnClickListener {

	/** 图片轮播 */
	private RadioGroup rg_img;
	private ViewPager viewPager;
	/**
	 * Carousel image URLs, cleared and refilled from each successful response.
	 */
	private List<String> listImg = new ArrayList<String>();
	private ViewPageAdapter adapter;
	/**
	 * Stays null unless a response contained at least one image, which is why onStop and onRestart
	 * check it.
	 */
	private TimerTask timerTask;

	private TextView btShoucang;
	private View btFanhui;

	/** 商家商品详情 */
	private AsyncHttpClient async;
	private DqcccApplication dApplication;

	/** 商品标题 */
	private TextView shangping_name;
	/** 本站价格 */
	private TextView shangping_price_ben;
	/** 市场价格 */
	private TextView shangping_price_shichang;
	/** 批发价 */
	private TextView shangping_price_pifa;
	/** 电话 */
	private TextView shangping_phone;
	/** 规格型号 */
	private TextView shangping_gueige;
	/** 产地 */
	private TextView shangping_chandi;
	/** 详细地址 */
	private TextView shangping_address;
	/** 内容 */
	private WebView shangping_content;
	/** 商家公司名称 */
	private TextView shangjia_name;
	/** 距离 */
	private TextView shangjia_distance;

	private String uid;
	private String shangping_id;
	private String shangjia_type;
	/**
	 * Last parsed response. loadShoucang returns early while it is null, so a favourite tap before
	 * the data loads does nothing.
	 */
	private ShangPingDetailsR sDetailsR;

	private PhonePopupWindow mPopupWindow;
	/**
	 * The phone string split on commas; for example "111,222" gives two entries for the popup.
	 */
	private String[] phones;
	private View pb_view, sv_view;

	/**
	 * Starts true and is set false only when the loaded phone string is empty, which then blocks
	 * the phone popup.
	 */
	private boolean isCanCall = true;
	@Override
	public void findView() {
		setContentView(R.layout.shangjia_shangping_detalis);

		btFanhui = findViewById(R.id.btFanhui);
		pb_view = findViewById(R.id.pb_view);
		sv_view = findViewById(R.id.sv_view);

		rg_img = (RadioGroup) findViewById(R.id.rg_img);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		btShoucang = (TextView) findViewById(R.id.btShoucang);

		shangping_name = (TextView) findViewById(R.id.shangping_name);
		shangping_price_ben = (TextView) findViewById(R.id.ben_price);
		shangping_price_shichang = (TextView) findViewById(R.id.shichang_price);
		shangping_price_pifa = (TextView) findViewById(R.id.pifa_price);
		shangping_phone = (TextView) findViewById(R.id.shangping_phone);
		shangping_gueige = (TextView) findViewById(R.id.shangping_gueige);
		shangping_chandi = (TextView) findViewById(R.id.shangping_chandi);
		shangping_address = (TextView) findViewById(R.id.shangping_address);
		shangping_content = (WebView) findViewById(R.id.shangping_content);

		shangjia_name = (TextView) findViewById(R.id.shangjia_name);
		shangjia_distance = (TextView) findViewById(R.id.shangjia_distance);

	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();

		// These three values come from the application singleton, so an earlier screen has to set
		// them before this one starts.
		shangping_id = dApplication.getShangpingId();
		uid = dApplication.getUser_2().getUid();
		shangjia_type = dApplication.getShangjia_type();
		adapter = new ViewPageAdapter();
		loadShangPingDetails();

	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btShoucang.setOnClickListener(this);
		shangping_phone.setOnClickListener(this);
	}

	public void loadShangPingDetails() {
		String uri = Constant.Urls.productdetail(shangping_id);
		async.get(uri, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String json) {
				// The parsed result is stored before the code check, so loadShoucang can use it as
				// soon as a success arrives.
				sDetailsR = new Gson().fromJson(json, ShangPingDetailsR.class);
				// Only code "200" fills the views; any other code is treated like a failed load.
				if (sDetailsR.getCode().equals("200")) {
					// 加载商品详情
					setShoucangView();
					// Fills every field and swaps the progress view for the content view.
					adapterView(sDetailsR);
					// 调用接口成功后加载图片
					listImg.clear();
					listImg.addAll(sDetailsR.getImage());
					// The carousel and its timer are set up only when at least one image exists;
					// otherwise timerTask stays null.
					if (listImg.size() > 0) {
						ImageWays.setViewPaperImg(context(), viewPager,
								adapter, rg_img, listImg);
						// loadShangPingDetails runs once from init, so only one timer is created
						// for this screen.
						timerTask = new TimerTask(viewPager);
						timerTask.start();
					}
				} else {
					toast("加载数据失败！");
					finish();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable arg0, String arg1) {
				// A failed request closes the screen, just like a non-200 code.
				toast("加载数据失败！");
				finish();
			}
		});

	}

	public void setShoucangView() {
		String uri = Constant.Urls.favoriteid(uid, shangjia_type, shangping_id);
		// Runs the favoriteid query for this user, merchant type and product, and passes
		// btShoucang to PostWays.GetIsShouchang.
		PostWays.GetIsShouchang(this, async, uri, btShoucang);
	}

	public void loadShoucang() {
		if (sDetailsR == null) {
			return;
		}
		// The favourite record reuses the loaded data: the title comes from the name, desc from
		// the price, and apiurl is this favoriteadd URL itself.
		String uri = Constant.Urls.favoriteadd();
		RequestParams rParams = new RequestParams();
		rParams.put("uid", uid);
		rParams.put("type", shangjia_type);
		rParams.put("infoid", shangping_id);
		rParams.put("title", sDetailsR.getName());
		rParams.put("desc", sDetailsR.getPrice());
		// The first image becomes picurl, so images [a, b] give a. With no images, an empty string
		// is sent.
		if (sDetailsR.getImage().size() > 0) {
			rParams.put("picurl", sDetailsR.getImage().get(0));
		} else {
			rParams.put("picurl", "");
		}
		rParams.put("apiurl", uri);
		// The md5 field is the MD5 of uid with a fixed suffix appended.
		rParams.put("md5", MD5FileUtil.getMD5String(uid + "MD5_SALT_PLACEHOLDER"));

		PostWays.postShouchang(this, async, rParams, uri, btShoucang);
	}

	public void adapterView(ShangPingDetailsR sDetailsR) {
		// The progress view is hidden and the scroll content is shown only after a response with
		// code "200".
		pb_view.setVisibility(View.GONE);
		sv_view.setVisibility(View.VISIBLE);

		shangping_name.setText(sDetailsR.getName());

		shangping_price_ben.setText(sDetailsR.getPrice());
		shangping_price_shichang.setText(sDetailsR.getMarketprice());
		shangping_price_pifa.setText(sDetailsR.getTradeprice());
		String phone = sDetailsR.getPhone();
		// An empty phone string turns off the popup. The TextView still shows the raw string,
		// while the popup gets the split parts.
		if(phone.equals("")){
			isCanCall = false;
		}
		phones = phone.split(",");

		shangping_phone.setText(sDetailsR.getPhone());
		shangping_gueige.setText(sDetailsR.getGoodsno());
		shangping_chandi.setText(sDetailsR.getOrigin());
		shangping_address.setText(sDetailsR.getAddress());
		OtherWays.setWebViewValue(shangping_content, sDetailsR.getContent());

		shangjia_name.setText(sDetailsR.getComname());
		shangjia_distance.setText(sDetailsR.getDistance());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btShoucang:
			// An isShoucang value of "0" leads to the add request. Any other value cancels the
			// favourite through the same favoriteid URL that was used for the state query.
			if (dApplication.getIsShoucang().equals("0")) {
				loadShoucang();
			} else {
				String uri = Constant.Urls.favoriteid(uid, shangjia_type,
						shangping_id);
				PostWays.GetcancelShoucang(btShoucang, this, uri, async);
			}
			break;
		case R.id.shangping_phone:
			// The popup is anchored to show_view at bottom center and lists the numbers from
			// phones.
			if(isCanCall){
				mPopupWindow = new PhonePopupWindow(ShangPingDetalis.this,
						phones);
				mPopupWindow.showAtLocation(
						(View) ShangPingDetalis.this.findViewById(R.id.show_view),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// This stops carousel paging while the screen is not visible; onRestart resumes it with
		// the same TimerTask.
		if (timerTask != null)
			timerTask.stop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (timerTask != null) {
			timerTask.start();
		}
	}

}
