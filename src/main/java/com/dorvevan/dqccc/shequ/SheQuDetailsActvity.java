/*
 * Shows the detail page for one community (type "4") or one institution (type "5"), whose id is
 * read from the shared application object. onCreate reads the type, and initView binds the views
 * and calls getSMS, which fetches the details asynchronously into a SheQuDetailsModel. On a "200"
 * response it calls getAreaID and then setView, which fills the header, the ad pager with its dots
 * and four rows of service tiles. Each tile opens a DianHuaDialog that flattens service names and
 * phone numbers into rows drawn by DianHuaAdapter. Most click handlers write flags into
 * myApplication before starting another activity, so those flags are state shared with the opened
 * screens; the pop-up menu toggles the follow state through PostWays.
 */
package com.dorvevan.dqccc.shequ;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.solreza.uustockcomponent.adapter.ViewPageAdapter;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.Fwtlist;
import com.dorvevan.dqccc.entries.FwtlistInfo;
import com.dorvevan.dqccc.entries.IsTel;
import com.dorvevan.dqccc.entries.SheQuDetailsModel;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.otherways.PostWays;
import com.dorvevan.dqccc.otherways.TimerTask;
import com.dorvevan.dqccc.result.entries.XiangZhenID;
import com.dorvevan.dqccc.shouye.ZiXunTongZhiHuiQuanActivity;
import com.dorvevan.dqccc.shouye.ZiXunTongZhiHuiQuanActivity.IntentKeys;
import com.dorvevan.dqccc.shouye.ZiXunTongZhiHuiQuanActivity.IntentValues;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 智慧社区详细页
 *
 */
public class SheQuDetailsActvity extends BasicActivity{
	
	private ImageView btBack;//返回
	
	private TextView tvTitle;//标题 ,小区园所名称
	
	/**
	 * Tapping this view drops the pop-up menu down below kong_text.
	 */
	private TextView btShequ;//隐藏按钮，社区
	
	private TextView wuye;//物业
	
	private TextView wuyefei;//费用
	
	private ViewPager viewPager;//广告图
	
	private RadioGroup rg_img;
	
	private TextView tv_juli;//距离
	
	private ImageView look_map;//查看地图
	
	private RelativeLayout jiedaotongzhi_btn;//街道通知
	
	private RelativeLayout shequtongzhi_btn;//小区俱乐部
	
	private RelativeLayout tieba_btn;//小区贴子
	
	private RelativeLayout wuye_btn;//物业留言
	
	private RelativeLayout zhanzhang_btn;//小区管理员留言
	
	private RelativeLayout fatie_btn;//社区发帖
	
	private RelativeLayout shenqingfuwutong;//申请服务通
	
	private LinearLayout layout1;//基本生活
	
	private LinearLayout layout2;//派单服务
	
	private LinearLayout layout3;//日常生活
	
	private LinearLayout layout4;//文化娱乐
	
	private ProgressBar probar;//圈圈
	
	private TextView btRetry;//重试
	
	private ScrollView scroll;//滚动视图
	
	private LayoutInflater mInflater;
	
	private PopupWindow morePop;
	
	private ViewPageAdapter adapter;
	
	/**
	 * getSMS writes into this single model and setView reads from it; the map button and the tile
	 * listeners also read it later.
	 */
	private SheQuDetailsModel model;
	
	private RelativeLayout top;//顶部
	
	/**
	 * Serves only as the anchor the pop-up menu is shown under.
	 */
	private TextView kong_text;//辅助控件
	
	/**
	 * Inflated from the pop-up's layout, not the activity's, and assigned inside the MyPopWindows
	 * constructor, so it stays null until morePop has been built.
	 */
	private TextView guanzhu;
	
	/**
	 * Built around viewPager in initView, started only by setView when there are ad images, and
	 * stopped in onDestroy.
	 */
	private TimerTask timerTask;
	
	/**
	 * The branches in getSMS, loadFlag and the click handlers cover only "4" and "5".
	 */
	private String type = "4";//默认是社区，如果是园所传入5
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shequdetails);
		// Without a "type" extra the default "4" stays, so the page is treated as a community.
		if (getIntent().getStringExtra("type") != null) {
			type = getIntent().getStringExtra("type");
		}
		DebugLog.i("message", "type---------------->>>"+type);
		initView();
		
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		// The model must exist before getSMS, because its response handler writes straight into
		// it.
		model = new SheQuDetailsModel();
		btBack = (ImageView) findViewById(R.id.btBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btShequ = (TextView) findViewById(R.id.btShequ);
		wuye = (TextView) findViewById(R.id.wuye);
		wuyefei = (TextView) findViewById(R.id.wuyefei);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		rg_img = (RadioGroup) findViewById(R.id.rg_img);
		tv_juli = (TextView) findViewById(R.id.tv_juli);
		look_map = (ImageView) findViewById(R.id.look_map);
		jiedaotongzhi_btn = (RelativeLayout) findViewById(R.id.jiedaotongzhi_btn);
		shequtongzhi_btn = (RelativeLayout) findViewById(R.id.shequtongzhi_btn);
		tieba_btn = (RelativeLayout) findViewById(R.id.tieba_btn);
		wuye_btn = (RelativeLayout) findViewById(R.id.wuye_btn);
		zhanzhang_btn = (RelativeLayout) findViewById(R.id.zhanzhang_btn);
		fatie_btn = (RelativeLayout) findViewById(R.id.fatie_btn);
		shenqingfuwutong = (RelativeLayout) findViewById(R.id.shenqingfuwutong);
		layout1 = (LinearLayout) findViewById(R.id.layout1);
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		layout3 = (LinearLayout) findViewById(R.id.layout3);
		layout4 = (LinearLayout) findViewById(R.id.layout4);
		shangjiatuijian = (RelativeLayout) findViewById(R.id.shangjiatuijian);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		scroll = (ScrollView) findViewById(R.id.scroll);
		mInflater = LayoutInflater.from(this);
		// Constructing the pop-up also assigns guanzhu, so this must run before getSMS, whose
		// success handler calls loadFlag and passes guanzhu along.
		morePop = new MyPopWindows(this);
		top = (RelativeLayout) findViewById(R.id.top);
		kong_text = (TextView) findViewById(R.id.kong_text);
		// The timer is only created here; setView starts it once the pager has pages.
		timerTask = new TimerTask(viewPager);
		adapter = new ViewPageAdapter();
		// The content stays hidden until setView reveals it after a successful parse; until then
		// only the progress bar or the retry button shows.
		scroll.setVisibility(View.GONE);
		// The request is asynchronous, so initClick runs before any data has arrived.
		getSMS();//获取详情信息
		initClick();
	}
	/**
	 * 初始化事件
	 */
	private void initClick(){
		btBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btRetry.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The retry button is hidden before the new request; getSMS shows it again on a
				// network failure or a JSON error.
				btRetry.setVisibility(View.GONE);
				getSMS();//重新获取信息
			}
		});
		
		btShequ.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				morePop.showAsDropDown(kong_text);//显示控件
			}
		});
		
		look_map.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes whatever location and name the model holds when tapped, both filled by
				// getSMS.
				startActivity(MapDetailsActivity.class, new Serializable[][]{{"location",model.getLocation()},{"title",model.getName()}});
			}
		});
		
		jiedaotongzhi_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// XzID is set only by getAreaID after a "200" reply, so until then this tap does
				// nothing.
				if (myApplication.getXzID()!=null) {
					myApplication.setXiangZhen(true);
					// The notice type "3" and the township flag are stored on the application
					// object for the opened notice page to read.
					myApplication.setTongZhiType("3");
					startActivity(
							ZiXunTongZhiHuiQuanActivity.class,
							IntentKeys.INIT_PAGE,
							IntentValues.PAGE_TONGZHI);
				}
			}
		});
		
		shequtongzhi_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击进入社区俱乐部
				if(type.equals("4")){//社区
					// Maps type "4" to "1" and "5" to "2"; any other type leaves the previous
					// myType in place. The same mapping recurs in the handlers below and in
					// loadFlag.
					myApplication.setMyType("1");
				}else if(type.equals("5")){//园所
					myApplication.setMyType("2");
				}
				Intent shequba = new Intent(SheQuDetailsActvity.this, SheQuTongZiActivity.class);
				startActivity(shequba);
			}
		});
		
		tieba_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击进入社区贴吧
				if(type.equals("4")){//社区
					myApplication.setMyType("1");
				}else if(type.equals("5")){//园所
					myApplication.setMyType("2");
				}
				// Cleared before opening the post list so that screen starts without a selection
				// flag set.
				myApplication.setTieziChoose(false);
				Intent shequba = new Intent(SheQuDetailsActvity.this, SheQuBaActivity.class);
				startActivity(shequba);
			}
		});
		
		wuye_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v){
				//点击进入物业留言
				myApplication.setToType("2");
				// toType "2" is stored on the application object, and the same message activity is
				// opened for the manager button with toType "1".
				Intent wuyeliuyan = new Intent(SheQuDetailsActvity.this, SheQuLiuYanActivity.class);
				startActivity(wuyeliuyan);
			}
		});
		
		zhanzhang_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v){
				//点击进入管理员
				myApplication.setToType("1");
				// Unlike the other handlers, this one sets myType to "2" whatever the page type
				// is.
				myApplication.setMyType("2");
				Intent guanliyuan_liuyan = new Intent(SheQuDetailsActvity.this, SheQuLiuYanActivity.class);
				
				startActivity(guanliyuan_liuyan);
			}
		});
		
		fatie_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v){
				//点击进入发帖
				if(type.equals("4")){//社区
					myApplication.setMyType("1");
				}else if(type.equals("5")){//园所
					myApplication.setMyType("2");
				}
				myApplication.setTieziChoose(false);
				Intent fatie = new Intent(SheQuDetailsActvity.this, SheQuFatieActivity.class);
				startActivity(fatie);
			}
		});
		
		shenqingfuwutong.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v){
				//点击进入申请服务通
				if(type.equals("4")){//社区
					myApplication.setMyType("1");
				}else if(type.equals("5")){//园所
					myApplication.setMyType("2");
				}
				Intent tuijian = new Intent(SheQuDetailsActvity.this, ShengQingTuiJianActivity.class);
				startActivity(tuijian);
			}
		});
		
		// Opens the same activity with the same myType mapping as the apply-for-service button
		// above.
		shangjiatuijian.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击进入申请服务通
				if(type.equals("4")){//社区
					myApplication.setMyType("1");
				}else if(type.equals("5")){//园所
					myApplication.setMyType("2");
				}
				Intent tuijian = new Intent(SheQuDetailsActvity.this, ShengQingTuiJianActivity.class);
				startActivity(tuijian);
				
			}
		});
		
		
	}
	
	
	
	/**
	 * 根据社区园所的id获取所属城市、区域ID
	 */
	private void getAreaID(){
		String url = "http://mobileapi.portal.example/Location/GetShequLocation.aspx?";
		RequestParams params = new RequestParams();
		// Both values come from state set before this page was opened: the shared detail id and
		// the type extra.
		params.put("shequId", myApplication.getSheQuid());//详情的id
		params.put("shequType", type);//类型
		DebugLog.i("message", "参数------------------>>>"+params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				
				super.onStart();
				
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body is ignored and leaves XzID unchanged.
				if (!StringUtils.isBlank(content)) {
					// "{"code":"200", "cityId":"lzs"
					// ,"areaId":"czq","focusId":"lc"}
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							String code = json.getString("code");
							// Only a "200" code replaces XzID; keys missing from the reply leave
							// the matching fields unset.
							if (code.equals("200")) {// code返回200代表成功
								XiangZhenID xiangZhen = new XiangZhenID();
								if(json.has("cityId")){
									xiangZhen.setCityID(json.getString("cityId"));
								}
								if(json.has("areaId")){
								
								xiangZhen.setAreaID(json.getString("areaId"));
								}
								if(json.has("focusId")){
								
								xiangZhen.setFocusID(json.getString("focusId"));
								}
								myApplication.setXzID(xiangZhen);
							}
						}
					} catch (JSONException e) {
						// A parse error is only logged: XzID is not set and the street-notice
						// button stays inert.
						e.printStackTrace();
					}
					
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				// Failures show no UI here, unlike getSMS.
				super.handleFailureMessage(e, responseBody);
			
			}
			@Override
			public void onFinish() {
				super.onFinish();
		
			}
		});
	}
	
	/**
	 * 获取社区详情
	 */
	private void getSMS() {
		String url = "";
		RequestParams params = null;
		// The endpoint and the name of the id parameter both depend on type: "xiaoquId" for a
		// community, "officeId" for an institution.
		if (type.equals("4")) {//社区
			url = "http://mobileapi.portal.example/Shequ/40/XiaoquDetail.aspx";
			params = new RequestParams();
			params.put("uid", myApplication.getUser_2().getUid());
			params.put("xiaoquId", myApplication.getSheQuid());
			// The device position from MiniLocationManager is sent along, matching the distance
			// field read back from the reply.
			params.put("location", MiniLocationManager.getXY());
			
		}else if(type.equals("5")){//园所
			url = "http://mobileapi.portal.example/Shequ/40/OfficeDetail.aspx";
			params = new RequestParams();
			params.put("uid", myApplication.getUser_2().getUid());
			params.put("officeId", myApplication.getSheQuid());
			params.put("location", MiniLocationManager.getXY());
		}
		DebugLog.i("message", "参数------------------>>>"+params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				
				super.onStart();
				// onFinish hides the bar again after either success or failure.
				probar.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "返回的详细内容------------------>>>"+content);
					// The follow-state query starts for any non-blank reply, even before the code
					// is checked.
					loadFlag();//获取关注标志
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							String code = json.getString("code");
							// With any code other than "200" nothing is shown: the content stays
							// hidden and the retry button is not displayed.
							if (code.equals("200")) {
								//成功
								if(json.has("name")){
									model.setName(json.getString("name"));
								}
								if(json.has("propertyName")){
									model.setPropertyName(json.getString("propertyName"));
								}
								if(json.has("propertyFee")){
									model.setPropertyFee(json.getString("propertyFee"));
								}
								if(json.has("address")){
									model.setAddress(json.getString("address"));
								}
								// Builds a three-level structure: each fwtlist entry becomes a
								// Fwtlist, its "info" array becomes FwtlistInfo items, and each
								// item's "infobyname" array becomes a flat list of phone strings.
								if(json.has("fwtlist")){
									JSONArray jsonArray = json.getJSONArray("fwtlist");
									List<Fwtlist> fwtlists = new ArrayList<Fwtlist>();
									for (int i = 0; i < jsonArray.length(); i++) {
										Fwtlist fwtlist = new Fwtlist();
										JSONObject js = jsonArray.getJSONObject(i);
										if(js.has("positionname")){
											fwtlist.setPositionname(js.getString("positionname"));
										}
										if(js.has("positionpic")){
											fwtlist.setPositionpic(js.getString("positionpic"));
										}
										if(js.has("info")){
											JSONArray info = js.getJSONArray("info");
											List<FwtlistInfo> fwList = new ArrayList<FwtlistInfo>();
											//判断是否有小小服务通
											if(info!=null&&info.length()!=0){
												//往下进行
												for (int j = 0; j < info.length(); j++) {//小小服务通
													JSONObject infoJson = info.getJSONObject(j);
													FwtlistInfo fwtlistInfo = new FwtlistInfo();
													if(infoJson.has("servicename")){
														fwtlistInfo.setServicename(infoJson.getString("servicename"));
													}
													if(infoJson.has("serviceurl")){
														fwtlistInfo.setServiceurl(infoJson.getString("serviceurl"));
													}
													if(infoJson.has("infobyname")){
														JSONArray infobyname = infoJson.getJSONArray("infobyname");
														List<String> infobynameList = new ArrayList<String>();
														// Each object adds up to three numbers in the fixed
														// order telephone, cellphone1, cellphone2. For
														// example, one object with telephone "1" and
														// cellphone2 "2" yields ["1", "2"]; blank values are
														// kept here and filtered out later in DianHuaDialog.
														for (int t = 0; t < infobyname.length(); t++) {//手机号
															JSONObject infobynameJS = infobyname.getJSONObject(t);
															if(infobynameJS.has("telephone")){
																infobynameList.add(infobynameJS.getString("telephone") );
															}
															if(infobynameJS.has("cellphone1")){
																infobynameList.add(infobynameJS.getString("cellphone1") );
															}
															if(infobynameJS.has("cellphone2")){
																infobynameList.add(infobynameJS.getString("cellphone2") );
															}
															
														}
														// An item without "infobyname" gets no phone list
														// set, so it keeps whatever default FwtlistInfo
														// starts with.
														fwtlistInfo.setTelList(infobynameList);
														
													}
													//添加进链表
													fwList.add(fwtlistInfo);
												}
											}
											//添加进链表
											fwtlist.setFwtlistInfos(fwList);
										}
										//添加进链表
										fwtlists.add(fwtlist);
									}
									
									//把所有的信息添加进详情中
									model.setFwList(fwtlists);
									
								}
								
								// The distance is kept as the server's string and shown unchanged
								// by setView.
								if(json.has("distance")){
									model.setDistance(json.getString("distance"));
								}
								if (json.has("location")) {
									model.setLocation(json.getString("location"));
								}
								// Links are stored by index and read in parallel with "image" by
								// setViewPaperImg: link i belongs to image i.
								if(json.has("link")){//点击事件
									JSONArray ja = json.getJSONArray("link");
									List<String> link = new ArrayList<String>();
									for (int i = 0; i < ja.length(); i++) {
										link.add(ja.getString(i));
									}
									model.setLink(link);
								}
								// After images the handler calls getAreaID and then setView, so
								// the page is drawn only when every field above parsed without
								// error.
								if(json.has("image")){//图片
									JSONArray ja = json.getJSONArray("image");
									DebugLog.i("message", "图片数量--------------->>>>"+ja.length());
									List<String> image = new ArrayList<String>();
									for (int i = 0; i < ja.length(); i++) {
										image.add(ja.getString(i));
									}
									model.setImage(image);
								}
								//从接口获取所属区域ID
								getAreaID();
								//设置界面
								setView();
								
								
							}
						}
					
					} catch (JSONException e) {
						// Values parsed before the error stay in the model, but setView is not
						// called, so the page stays hidden and only the retry button appears.
						e.printStackTrace();
						btRetry.setVisibility(View.VISIBLE);
					}
					
					
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// A network failure shows the retry button, which reruns getSMS.
				btRetry.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and failure, so the spinner never stays visible.
				probar.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * 进行设置View信息
	 */
	private void setView(){
		
		// The model is set in initView, so this branch runs every time.
		if (model!=null) {
			scroll.setVisibility(View.VISIBLE);//显示滚动视图
			// A blank name keeps whatever title the layout started with.
			if (!StringUtils.isBlank(model.getName())) {
				tvTitle.setText(model.getName().toString());
			}
			if (!StringUtils.isBlank(model.getPropertyName())) {
				wuye.setText(model.getPropertyName().toString());
			}else{
				// The property name is cleared when blank, while a blank fee or distance keeps the
				// previous text.
				wuye.setText("");
			}
			if (!StringUtils.isBlank(model.getPropertyFee())) {
				wuyefei.setText(model.getPropertyFee().toString());
			}
			//设置图片，集合有数据才添加
			if(model.getImage()!=null&&model.getImage().size()!=0){
				// The pager and its dots are built only when at least one image arrived; with no
				// images the timer is not started either.
				setViewPaperImg(this, viewPager, adapter, rg_img, model.getImage(), model.getLink());//进行图片的添加
				timerTask.start();//广告图
			}
			
			if (!StringUtils.isBlank(model.getDistance())) {
				tv_juli.setText(model.getDistance().toString());
			}
			
			// Tiles are drawn only when the server sent at least 16 service groups; indices 0–15
			// fill four rows of four, and any entries past 15 are ignored.
			if (model.getFwList() == null || model.getFwList().size() < 16) {
				return;
			}
			// The first row's four dialogs are built once, up front, so their phone lists are
			// flattened now. The other rows build a new dialog on each tap from the model as it is
			// then.
			List<Dialog> dialogList1 = new ArrayList<Dialog>();
			//第一行的对话框预先创建
			DianHuaDialog dialog0 = new DianHuaDialog(this,R.style.logindialog,model.getFwList().get(0).getFwtlistInfos());
			DianHuaDialog dialog1 = new DianHuaDialog(this,R.style.logindialog,model.getFwList().get(1).getFwtlistInfos());
			DebugLog.i("message", "changdu -----------------》》》"+model.getFwList().get(1).getFwtlistInfos());
			DianHuaDialog dialog2 = new DianHuaDialog(this,R.style.logindialog,model.getFwList().get(2).getFwtlistInfos());
			DianHuaDialog dialog3 = new DianHuaDialog(this,R.style.logindialog,model.getFwList().get(3).getFwtlistInfos());
			dialogList1.add(dialog0);
			dialogList1.add(dialog1);
			dialogList1.add(dialog2);
			dialogList1.add(dialog3);
			
			int i = 0 ;
			for (i = 0; i <4; i++) {
				View item = mInflater.inflate(R.layout.shequitem, null);//第一行
				RelativeLayout relayout = (RelativeLayout) item.findViewById(R.id.item);
				// The tag carries the tile's index into the shared click listener, which reads it
				// back to pick the dialog.
				relayout.setTag(i);
				ImageView image = (ImageView) item.findViewById(R.id.image);//图片
				TextView text = (TextView) item.findViewById(R.id.text);//任务描述
				//设置各个默认图片
				if (i==0) {
					image.setImageResource(R.drawable.quanqiutui_image);
				}else if (i==1) {
					image.setImageResource(R.drawable.kuaidi_image);
				}else if (i==2) {
					image.setImageResource(R.drawable.waimai_image);
				}else if(i==3){
					image.setImageResource(R.drawable.shuizhan_image);
				}
				//设置文本
				text.setText(model.getFwList().get(i).getPositionname().toString());
				
				relayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v){
						// 显示电话列表
						Integer m = (Integer) v.getTag();
						// For the first row m is 0–3, which matches the order of dialogList1.
						dialogList1.get(m).show();

					}
				});
				layout1.addView(item);
				
			}
			
			// The second row uses indices 4–7, and each tap builds a fresh dialog from the service
			// group at that index.
			for (i = 4; i <8; i++) {
				View item = mInflater.inflate(R.layout.shequitem, null);//第二行
				RelativeLayout relayout = (RelativeLayout) item.findViewById(R.id.item);
				ImageView image = (ImageView) item.findViewById(R.id.image);//图片
				TextView text = (TextView) item.findViewById(R.id.text);//任务描述
				//设置各个默认图片
				if (i==4) {
					image.setImageResource(R.drawable.huadian_image);
				}else if (i==5) {
					image.setImageResource(R.drawable.jiazheng_iamge);
				}else if (i==6) {
					image.setImageResource(R.drawable.feipin_image);
				}else if(i==7){
					image.setImageResource(R.drawable.zufang_image);
				}
				//设置文本
				text.setText(model.getFwList().get(i).getPositionname().toString());
				//设置监听器
				relayout.setTag(i);
				relayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v){
						// 显示电话列表
						Integer m = (Integer) v.getTag();
						// Reads the model at tap time, so it reflects any later change to fwList.
						DianHuaDialog dialog = new DianHuaDialog(SheQuDetailsActvity.this,R.style.logindialog,model.getFwList().get(m).getFwtlistInfos());
						dialog.show();
					}
				});
				//添加进入layout中
				layout2.addView(item);
			}
			
			// The third row covers indices 8–11.
			for (i = 8; i <12; i++) {
				View item = mInflater.inflate(R.layout.shequitem, null);//第三行
				RelativeLayout relayout = (RelativeLayout) item.findViewById(R.id.item);
				ImageView image = (ImageView) item.findViewById(R.id.image);//图片
				TextView text = (TextView) item.findViewById(R.id.text);//任务描述
				//异步加载图片，随后设置默认图片
				myApplication.mFinalBitmap.display(image, model.getFwList().get(i).getPositionpic());
				// This row alone also asks mFinalBitmap to load the group's remote positionpic;
				// the fixed drawable is set right after that call.
				if (i==8) {
					image.setImageResource(R.drawable.banjia_image);
				}else if (i==9) {
					image.setImageResource(R.drawable.zhuangxiu_image);
				}else if (i==10) {
					image.setImageResource(R.drawable.zuche_image);
				}else if(i==11){
					image.setImageResource(R.drawable.daijia_image);
				}
				//设置文本
				text.setText(model.getFwList().get(i).getPositionname().toString());
				//设置监听器
				relayout.setTag(i);
				relayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v){
						// 显示电话列表
						Integer m = (Integer) v.getTag();
						DianHuaDialog dialog = new DianHuaDialog(SheQuDetailsActvity.this,R.style.logindialog,model.getFwList().get(m).getFwtlistInfos());
						dialog.show();
					}
				});
				//添加进入layout中
				layout3.addView(item);
			}
			
			// The fourth row covers indices 12–15, the last ones a 16-entry list provides.
			for (i = 12; i <16; i++) {
				View item = mInflater.inflate(R.layout.shequitem, null);//第四行
				RelativeLayout relayout = (RelativeLayout) item.findViewById(R.id.item);
				ImageView image = (ImageView) item.findViewById(R.id.image);//图片
				TextView text = (TextView) item.findViewById(R.id.text);//任务描述
				//设置各个默认图片
				if (i==12) {
					image.setImageResource(R.drawable.piaowu_image);
				}else if (i==13) {
					image.setImageResource(R.drawable.licai_image);
				}else if (i==14) {
					image.setImageResource(R.drawable.peixun_image);
				}else if(i==15){
					image.setImageResource(R.drawable.zixun_image);
				}
				//设置文本
				text.setText(model.getFwList().get(i).getPositionname().toString());
				//设置监听器
				relayout.setTag(i);
				relayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v){
						// 显示电话列表
						Integer m = (Integer) v.getTag();
						DianHuaDialog dialog = new DianHuaDialog(SheQuDetailsActvity.this,R.style.logindialog,model.getFwList().get(m).getFwtlistInfos());
						dialog.show();
					}
				});
				//添加进入layout中
				layout4.addView(item);
			}
		}
		
	}
	
	/**
	 * 设置图片内容
	 * 
	 * @param context
	 * @param viewPager
	 * @param mAdapter
	 * @param radioGroup
	 * @param listImg
	 * @param link
	 */
	private void setViewPaperImg(Context context, ViewPager viewPager,
			ViewPageAdapter mAdapter, RadioGroup radioGroup,final List<String> listImg,final List<String> link) {
		// 获取广告图片数
		int size = listImg.size();
		// 定义广告图片的集合
		List<View> c = new ArrayList<View>();
		// Creates one full-size ImageView per URL and tags it with its index, which the click
		// listener uses to find the matching link.
		for (int i = 0; i < size; i++) {// 设置广告栏显示图片部分
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ScaleType.FIT_XY);// 图片的填充方式

			OtherWays.setImg(listImg.get(i), imageView);// 设置图片
			imageView.setTag(i);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Integer num = (Integer)imageView.getTag();
					// Nothing happens when there is no link list, no link at this index, or a
					// blank link. For example, with three images and two links, tapping the third
					// image does nothing; otherwise the link opens through ACTION_VIEW.
					if (link == null || num >= link.size() || StringUtils.isBlank(link.get(num).toString())) {
						
					}else{
						// 创建一个链接对象
						Intent intent = new Intent();
						// 设置它的动作
						intent.setAction(Intent.ACTION_VIEW);
						// 从服务器获取点击广告条的链接内容
						Uri content_url = Uri.parse( link.get(num).toString());
						// 设置它的路径
						intent.setData(content_url);
						// 跳转
						startActivity(intent);
					}

				}
			});
			c.add(imageView);
		}

		// The adapter receives the page views before it is attached to the pager.
		mAdapter.setShowView(c);
		viewPager.setAdapter(mAdapter);
		// 设置小点点的背景
		for (int i = 0; i < size; i++) {
			// One dot per image: a 20×20 pixel RadioButton, 10 pixels from the previous one, with
			// its default check mark hidden.
			RadioButton rButton = new RadioButton(context);
			rButton.setBackgroundResource(R.drawable.xml_img_button);// 添加点的背景资源
			rButton.setButtonDrawable(context.getResources().getDrawable(
					android.R.color.transparent));// 隐藏默认的单选图标

			RadioGroup.LayoutParams params;
			// 设置点的宽度和高度
			params = new RadioGroup.LayoutParams(20,20);
			params.leftMargin = 10;// 小圆点的间隔度

			radioGroup.addView(rButton, params);//控件添加
		}

		// 为控件添加页面改变监听事件
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			// 页面选中监听事件
			public void onPageSelected(int position) {
				// Selecting a page checks the dot at the same index, which fires the listener
				// below; that listener sets the pager to the page already shown, so the two do not
				// keep triggering each other.
				RadioButton currentbt = (RadioButton) radioGroup
						.getChildAt(position);

				if (currentbt != null) {
					currentbt.setChecked(true);
				}
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageScrollStateChanged(int arg0) {

			}
		});
		
		// Tapping a dot moves the pager to that dot's index. After the listeners are attached, the
		// first dot is checked so the indicator starts on page 0.
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 根据ID获取RadioButton的实例
				RadioButton rb = (RadioButton) radioGroup.findViewById(checkedId);
				// 更新当前ViewPager
				viewPager.setCurrentItem(radioGroup.indexOfChild(rb));
			}
		});
		((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
	}
	
	/**
	 * 查询是否已关注该社区或园所
	 */
	private void loadFlag(){
		// Maps the page type to the follow API's type: "4" gives "1", "5" gives "2", and any other
		// value stays "1".
		String type1 = "1";
		if (type.equals("4")) {
			type1 ="1";
		}else if (type.equals("5")) {
			type1 = "2";
		}
		String uri = Constant.Urls.MyShequIsExist(myApplication.getUser_2().getUid(), type1 , myApplication.getSheQuid());
		DebugLog.i("message", "社区关注------------------>>>"+uri);
		// Passes the guanzhu view from the pop-up menu along with the query URL; guanzhu is
		// already assigned because morePop was built in initView.
		PostWays.GetIsGuanzhu(new AsyncHttpClient(), uri, guanzhu);
	}

	/**
	 * Bound in initView together with the other buttons, though it is declared here.
	 */
	private RelativeLayout shangjiatuijian;
	/**
	 * 右上角弹出菜单
	 */
	class MyPopWindows extends PopupWindow {
		
		/**
		 * Holds the inflated menu layout; its three children are wired in the constructor.
		 */
		private View conentView;

		private LinearLayout fenxiang;
		private LinearLayout baocun;

		/**
		 * Inflates the menu, assigns the activity's guanzhu field, sizes the window to a third of
		 * the screen width and wires both menu entries.
		 */
		public MyPopWindows(Activity context) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);//服务

			conentView = inflater.inflate(R.layout.poplayout, null);

			fenxiang = (LinearLayout) conentView.findViewById(R.id.fenxiang);
			baocun = (LinearLayout) conentView.findViewById(R.id.baocun);
			guanzhu = (TextView) conentView.findViewById(R.id.guanzhu);
			
			context.getWindowManager().getDefaultDisplay().getHeight();
			// The window width is one third of this value; for example, a 1080-pixel-wide display
			// gives a 360-pixel menu.
			int w = context.getWindowManager().getDefaultDisplay().getWidth();
			//设置弹出窗体的View
			this.setContentView(conentView);
			// 设置弹出窗体的宽
			this.setWidth(w / 3);
			// 设置弹出窗体的高
			this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置弹出窗体可点击
			this.setFocusable(true);
			// 点击外部关闭窗口
			setOutsideTouchable(true);
			// Re-applies the size and focus settings above to the window.
			update();

			// A fully transparent background is set, which pairs with the outside-touchable
			// setting above.
			ColorDrawable dw = new ColorDrawable(0x00000000);
			// 设置弹出窗体的背景
			this.setBackgroundDrawable(dw);

			//设置动画
			setAnimationStyle(R.style.AnimationPreview); 
			
			// 绑定关注/取消关注的事件
			fenxiang.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The menu is closed first so it is not left open while the follow request
					// runs.
					if (isShowing()) {
						dismiss();
					}
					
					// The value "0" means not followed, so this adds a follow; any other value
					// deletes it. Both branches use the same type mapping as loadFlag.
					if (myApplication.getIsGuanzhu().equals("0")) {//未关注，添加关注
						String type1 = "1";
						if (type.equals("4")) {
							type1 ="1";
						}else if (type.equals("5")) {
							type1 = "2";
						}
						// The request signature is the MD5 of the user id followed by a fixed
						// string; the delete branch builds the same signature.
						String uri = Constant.Urls.myshequadd(myApplication.getUser_2().getUid(), type1, myApplication.getSheQuid(), MD5FileUtil.getMD5String(myApplication.getUser_2().getUid()+"SIGN_SALT_PLACEHOLDER"));
						PostWays.GetGuanzhu(SheQuDetailsActvity.this, new AsyncHttpClient(), uri, guanzhu);
						
					}else{//取消关注
						String type1 = "1";
						if (type.equals("4")) {
							type1 ="1";
						}else if (type.equals("5")) {
							type1 = "2";
						}
						String uri = Constant.Urls.myshequdelete(myApplication.getUser_2().getUid(), type1, myApplication.getSheQuid(), MD5FileUtil.getMD5String(myApplication.getUser_2().getUid()+"SIGN_SALT_PLACEHOLDER"));
						PostWays.GetDeleteGuanzhu(SheQuDetailsActvity.this, new AsyncHttpClient(), uri, guanzhu);
					
					}
				}
			});
			// 设置按钮监听
			baocun.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (isShowing()) {
						dismiss();

					}
					//点击进入社区列表
					Intent shequ = new Intent(SheQuDetailsActvity.this,SheQuActivity.class);
					// Opens the community list with "num" set to 1 and closes this detail page, so
					// going back does not return here.
					shequ.putExtra("num", 1);
					startActivity(shequ);
					finish();
					
				}
			});

		}

		/**
		 * Toggles the menu: shows it if hidden, dismisses it if visible. The x offset is four
		 * fifths of the parent's layout width, using integer division: 100 gives 100 / 5 × 4 = 80.
		 */
		public void showPopupWindow(View parent) {
			if (!this.isShowing()) {
				this.showAsDropDown(parent, parent.getLayoutParams().width / 5
						* 4, 18);
			} else {
				this.dismiss();
			}
		}

	}
	
	/**
	 * 服务通电话列表对话框
	 */
	class DianHuaDialog extends Dialog{
		
		
		/**
		 * The service items this dialog lists; the constructor flattens them into isTel.
		 */
		private List<FwtlistInfo> list;//服务信息的集合
		private DianHuaAdapter mAdapter;
		private ListView dianhualistview;//列表视图
		private List<IsTel> isTel;
		/**
		 * The rows are built once, here in the constructor, so later changes to the list are not
		 * reflected in an existing dialog.
		 */
		public DianHuaDialog(Context context, int theme,List<FwtlistInfo> list) {
			super(context, theme);
			this.list = list;
			isTel = getList();
			mAdapter = new DianHuaAdapter(isTel);
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Content and list are set up here, on first show, while the adapter already exists
			// from the constructor.
			setContentView(R.layout.dianhua_dialog);
			setCanceledOnTouchOutside(true);
			initView();
		}
		
		private void initView(){
			dianhualistview = (ListView) findViewById(R.id.dianhualistview);
			dianhualistview.setAdapter(mAdapter);
			initClick();
		}
		
		private void initClick() {
			
		}
		
		/**
		 * For each service it adds one non-phone row carrying the name and URL, then one phone row
		 * per non-blank number. For example, services A with ["123", ""] and B with [] give three
		 * rows: A, 123, B. A null or empty list gives a single non-phone row "暂无商家" with an empty
		 * URL.
		 */
		private List<IsTel> getList(){
			//获取list总的集合
			List<IsTel> list1 = new ArrayList<IsTel>();
			if (list!=null&&list.size()!=0) {
				for (int i = 0; i < list.size(); i++) {
					IsTel isTel = new IsTel();
					isTel.setTel(list.get(i).getServicename());
					isTel.setUrl(list.get(i).getServiceurl());
					// setTel is overloaded here: the String form sets the row text and the boolean
					// form marks whether the row is a phone number.
					isTel.setTel(false);
					list1.add(isTel);
					
					for (int t = 0; t < list.get(i).getTelList().size(); t++) {
						//这时候需要判断电话号码是否为空
						if (!StringUtils.isBlank(list.get(i).getTelList().get(t).toString())) {
							IsTel isTels = new IsTel();
							isTels.setTel(list.get(i).getTelList().get(t).toString());
							isTels.setTel(true);
							list1.add(isTels);
						}
					}
				}
				
			}else{
				IsTel isTel = new IsTel();
				isTel.setTel(false);
				isTel.setTel("暂无商家");
				isTel.setUrl("");
				list1.add(isTel);
			}
			
			
			
			return list1;
			
			
		}
	}
	
	/**
	 *  自定义适配器
	 */
	class DianHuaAdapter extends BaseAdapter{//电话列表的适配器
		
		/**
		 * The rows come from DianHuaDialog.getList; the adapter shows them in that order.
		 */
		private List<IsTel> isTel;
		
		public DianHuaAdapter(List<IsTel> isTel) {
			this.isTel = isTel;
		}

		@Override
		public int getCount() {
			return isTel.size();
		}

		@Override
		public Object getItem(int position) {
			return isTel.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}
		
		@Override
		public View getView(int childPosition, View convertView, ViewGroup parent){
			// A recycled row view is reused, but its child views are looked up again and its
			// listeners replaced on every call, so no state from an earlier row is carried over.
			if (convertView==null) {
				convertView = mInflater.inflate(R.layout.fuwutong_child_item, null);
			}
			final ViewHolder vh = new ViewHolder();
			vh.top_layout = (RelativeLayout) convertView.findViewById(R.id.top_layout);//服务名称
			vh.second_layout = (RelativeLayout) convertView.findViewById(R.id.second_layout);//
			vh.group_name = (TextView) convertView.findViewById(R.id.group_name);//服务名称
			vh.second_name = (TextView) convertView.findViewById(R.id.second_name);//电话号码
			vh.tel = (ImageView) convertView.findViewById(R.id.tel);//拨打电话
			
			
			// A non-phone row shows the top layout with the service name; tapping the name opens
			// its URL only when the URL is non-blank, so the "暂无商家" row does nothing.
			if (!isTel.get(childPosition).isTel()) {//不是电话
				vh.top_layout.setVisibility(View.VISIBLE);
				vh.second_layout.setVisibility(View.GONE);
				vh.group_name.setText(isTel.get(childPosition).getTel().toString());
				//查看的点击事件
				vh.group_name.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//网址
						String url = isTel.get(childPosition).getUrl() == null ? "" : isTel.get(childPosition).getUrl().toString();
						if(!StringUtils.isBlank(url)){
							// 创建一个链接对象
							Intent intent = new Intent();
							// 设置它的动作
							intent.setAction(Intent.ACTION_VIEW);
							// 服务的链接内容
							Uri content_url = Uri.parse(url);
							// 设置它的路径
							intent.setData(content_url);
							// 跳转
							startActivity(intent);
						}
					}
				});
				
			}else{
				// A phone row shows the second layout, and the call icon dials the stored number.
				vh.top_layout.setVisibility(View.GONE);
				vh.second_layout.setVisibility(View.VISIBLE);
				vh.second_name.setText(isTel.get(childPosition).getTel().toString());//电话号码
				//设置打电话监听
				vh.tel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String linkNum = isTel.get(childPosition).getTel().toString();
						if(!StringUtils.isBlank(linkNum)){
							// 直接拨号跳转
							Intent intent = new Intent();
							// ACTION_CALL starts the call directly rather than opening the dialer,
							// which on Android requires the CALL_PHONE permission.
							intent.setAction(Intent.ACTION_CALL);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							intent.setData(Uri.parse("tel:" + linkNum));
							startActivity(intent);
						}
					}
				});
				
			}
			
			
			return convertView;
			
		}
		
		/**
		 * Created fresh in each getView call and never stored on the row view, so it only groups
		 * the lookups of a single call.
		 */
		private class ViewHolder{
			
			public TextView group_name;
			
			public RelativeLayout top_layout;
			
			public ImageView tel;
			
			public TextView second_name;
			
			public RelativeLayout second_layout;
		}
	}
	
	/**
	 * Helper that starts an activity with a single serializable extra; the street-notice button
	 * uses it to pass the initial page.
	 */
	public void startActivity(Class<?> toClass, String key, Serializable value) {
		Intent toIntent = new Intent(this, toClass);
		toIntent.putExtra(key, value);
		startActivity(toIntent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ad timer along with the activity; it was started only if setView found images.
		timerTask.stop();
	}
}
