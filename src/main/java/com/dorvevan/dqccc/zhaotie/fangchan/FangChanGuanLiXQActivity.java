/*
 * Shows the detail screen of one property listing and lets its owner refresh, delete or edit it.
 * onCreate reads the listing id and a kind number (0 to 3) from the Intent and builds the view.
 * The kind picks which family of HTTP endpoints getXQ, reflashFangChan and deleteFangChan call.
 * getXQ fills the text views from the JSON reply, turning coded values into labels through the
 * application's category list (getPriceUnit) and hiding facility icons through setSheShi. The raw
 * reply is kept in a field and passed to an edit screen, and the detail is loaded again when that
 * screen returns with request code 10.
 */
package com.dorvevan.dqccc.zhaotie.fangchan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.widget.AdGallery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房产管理--详情
 */
public class FangChanGuanLiXQActivity extends BasicActivity{
	/**
	 * Raw body of the last non-blank detail reply; the update button passes it to the edit screen
	 * as the "json" extra.
	 */
	private String json;
	private ImageView btFanhui;//返回
	private TextView title;
	private TextView btRetry;//重试
	private RelativeLayout flash_btn,// 刷新按钮
						   zhiding_btn,//置顶
						   update_btn,//更新
						   delete_btn;//删除
	private ImageView shui_line,//水
					  dian_line,
					  chufang_line,//厨房
					  yanji_line,//烟机
					  chuang_line,//床
					  jiaju_line,//家具
					  dianshiji_line,//电视
					  wang_line,//宽带
					  dianhua_line,//电话
					  reshuiqi_line,//热水器
					  dianshi_line,//电视机
					  kongtiao_line,//空调
					  xiyiji_line,//洗衣机
					  bingxiang_line,//冰箱
					  meiqi_line,//煤气
					  nuanqi_line,//暖气
					  qicheku_line;//汽车库
	private TextView xiangqing_title,//标题
		   xiangqing_time,//时间
		   xiangqing_count,//浏览
		   zujin,//租金
		   fukuan,//付款方式
		   yajin,//押金
		   fangshi,//出租方式
		   zuqi,//最短租期
		   laiyuan,//房源
		   chaoxiang,//楼层
		   fangxing,//房型
		   zhuangxiu,//装修
		   huxing,//户型
		   mianji,//面积
		   description,//描述
		   xiaoqu,//所在小区
		   dizhi,//地址
		   lianxiren,//联系人
		   sex,//性别
		   dianhuas,//电话
		   qq;//qq号
	private LinearLayout des_layout;
	//添加图片
	private String[] urls;
	/**
	 * Four placeholder drawables set in initView and handed to the gallery together with urls.
	 */
	private int[] imageId ;//imageId和url为对应的
	private AdGallery adgallery;// 广告条动态显示
	private RelativeLayout gallery;
	private TextView textView;//图片广告条底部条目文字
	private ScrollView scrollView;
	private ProgressBar probar;
	private RelativeLayout bottomLayout;
	/**
	 * Listing id from the "id" Intent extra; sent as the "id" parameter of every request, and null
	 * if the extra is absent.
	 */
	private String ID;//获取对应信息id
	/**
	 * Only 0, 1, 2 and 3 have branches in the URL and update choices; any other value leaves the
	 * URL empty and makes the update button do nothing.
	 */
	private int currentNum = 0;//获取信息种类编号（默认是0）
	/**
	 * Must run after initView has looked up every view, since each listener is set on a field that
	 * findViewById filled.
	 */
	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//重试
		btRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The retry button is hidden before reloading; getXQ shows it again if the request
				// fails or the reply cannot be parsed.
				btRetry.setVisibility(View.GONE);
				getXQ();
			}
		});
		//刷新
		flash_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reflashFangChan();
			}
		});
		//置顶
		zhiding_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//功能尚未实现
			}
		});
		//更新
		update_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each kind opens its own edit Activity with the same two extras, and all use
				// request code 10 so onActivityResult reloads the detail however the edit screen
				// ends.
				if (currentNum == 0) {
					Intent intent = new Intent(FangChanGuanLiXQActivity.this, ChuZuFangUpdateActivity.class);
					intent.putExtra("json", json);
					intent.putExtra("id", ID);
					startActivityForResult(intent, 10);
				}else
				if (currentNum == 1) {
					Intent intent = new Intent(FangChanGuanLiXQActivity.this, QiuZuUpdateActivity.class);
					intent.putExtra("id", ID);
					intent.putExtra("json", json);
					startActivityForResult(intent, 10);
				}else
				if (currentNum == 2) {
					Intent intent = new Intent(FangChanGuanLiXQActivity.this, ErShouFangUpdateActivity.class);
					intent.putExtra("id", ID);
					intent.putExtra("json", json);
					startActivityForResult(intent, 10);
				}else
				if (currentNum == 3) {
					Intent intent = new Intent(FangChanGuanLiXQActivity.this, XinFangUpdateActivity.class);
					intent.putExtra("id", ID);
					intent.putExtra("json", json);
					startActivityForResult(intent, 10);
				}
				
			}
		});
		//删除
		delete_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteFangChan();
			}
		});
	}
	
	/**
	 * 刷新
	 */
	private void reflashFangChan() {
		// The URL stays empty unless currentNum is 0 to 3; the four branches mirror those in
		// deleteFangChan and getXQ.
		String url = "";
		if (currentNum == 0) {
			url = "http://mobileapi.example/ClassInfo/house/HouseHirePublishDate.aspx";
		}else
		if (currentNum == 1) {
			url = "http://mobileapi.example/ClassInfo/house/HouseSeekHirePublishDate.aspx";
		}else
		if (currentNum == 2) {
			url = "http://mobileapi.example/ClassInfo/house/HouseSalePublishDate.aspx";
		}else
		if (currentNum == 3) {
			url = "http://mobileapi.example/ClassInfo/house/HouseNewBuildingPublishDate.aspx";
		}
		// The refresh and delete calls send the same three parameters; md5 is derived from the uid
		// through Md5Utils, while the detail call sends only the id.
		RequestParams params = new RequestParams();
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("id", ID);
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The progress bar is shared by all three requests: onStart shows it and onFinish
				// hides it, so when two requests overlap the first to finish hides it for both.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Success counts only when the body is non-blank JSON whose "code" string equals
				// "200"; a blank body, a missing code, any other code or unparsable JSON all give
				// the same failure toast.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "刷新接口返回的数据------>>>" + content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(FangChanGuanLiXQActivity.this, "刷新成功", Toast.LENGTH_SHORT).show();
							}else {
								Toast.makeText(FangChanGuanLiXQActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
							}
						}else {
							Toast.makeText(FangChanGuanLiXQActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(FangChanGuanLiXQActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(FangChanGuanLiXQActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				// Network or HTTP errors get the same failure toast as a bad reply; nothing is
				// retried.
				super.handleFailureMessage(e, responseBody);
				Toast.makeText(FangChanGuanLiXQActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}
		});
	}
	
	
	/**
	 * 删除当前房产信息
	 */
	private void deleteFangChan() {
		// Same URL choice as reflashFangChan, pointing at the delete endpoints for the four kinds.
		String url = "";
		if (currentNum == 0) {
			url = "http://mobileapi.example/ClassInfo/house/HouseHireDelete.aspx";
		}else
		if (currentNum == 1) {
			url = "http://mobileapi.example/ClassInfo/house/HouseSeekHireDelete.aspx";
		}else
		if (currentNum == 2) {
			url = "http://mobileapi.example/ClassInfo/house/HouseSaleDelete.aspx";
		}else
		if (currentNum == 3) {
			url = "http://mobileapi.example/ClassInfo/house/HouseNewBuildingDelete.aspx";
		}
		RequestParams params = new RequestParams();
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("id", ID);
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "删除房产返回的结果---------->>>" + content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							// Only on code "200" does the Activity close; on any failure the user
							// stays on the detail screen. No result is set for the caller before
							// finish.
							if (json.getString("code").equals("200")) {
								Toast.makeText(FangChanGuanLiXQActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
								finish();
							}else {
								Toast.makeText(FangChanGuanLiXQActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
							}
						}else {
							Toast.makeText(FangChanGuanLiXQActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(FangChanGuanLiXQActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(FangChanGuanLiXQActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				Toast.makeText(FangChanGuanLiXQActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}
		});
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangchanguanlixq);
		// Both extras are read before initView because initView ends by calling getXQ, which needs
		// ID and currentNum to build its request.
		ID = getIntent().getStringExtra("id");
		// When the extra is missing the kind defaults to 0, so the first set of endpoints and the
		// first edit screen are used.
		currentNum = getIntent().getIntExtra("currentnum", 0);
		DebugLog.i("message", "房产管理ID--------->>>" + ID);
		DebugLog.i("message", "currentNum --------->>" + currentNum);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		//----- 图片广告条 ---------
		imageId = new int[] { R.drawable.no_image, R.drawable.no_image, R.drawable.no_image,R.drawable.no_image };
		flash_btn = (RelativeLayout) findViewById(R.id.flash_btn);
		zhiding_btn = (RelativeLayout) findViewById(R.id.zhiding_btn);
		update_btn = (RelativeLayout) findViewById(R.id.update_btn);
		delete_btn = (RelativeLayout) findViewById(R.id.delete_btn);
		scrollView = (ScrollView) findViewById(R.id.srcollview);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		title = (TextView) findViewById(R.id.title);
		adgallery = (AdGallery) findViewById(R.id.adgallery);
		gallery = (RelativeLayout) findViewById(R.id.gallery);
		textView = (TextView) findViewById(R.id.gallerytext);
		xiangqing_title = (TextView) findViewById(R.id.xiangqing_title);
		xiangqing_time = (TextView) findViewById(R.id.xiangqing_time);
		xiangqing_count = (TextView) findViewById(R.id.xiangqing_count);
		zujin = (TextView) findViewById(R.id.zujin);
		fukuan = (TextView) findViewById(R.id.fukuan);
		yajin = (TextView) findViewById(R.id.yajin);
		fangshi = (TextView) findViewById(R.id.fangshi);
		zuqi = (TextView) findViewById(R.id.zuqi);
		laiyuan = (TextView) findViewById(R.id.laiyuan);
		chaoxiang = (TextView) findViewById(R.id.chaoxiang);
		fangxing = (TextView) findViewById(R.id.fangxing);
		zhuangxiu = (TextView) findViewById(R.id.zhuangxiu);
		huxing = (TextView) findViewById(R.id.huxing);
		mianji = (TextView) findViewById(R.id.mianji);
		description = (TextView) findViewById(R.id.description);
		des_layout = (LinearLayout) findViewById(R.id.des_layout);
		xiaoqu = (TextView) findViewById(R.id.xiaoqu);
		dizhi = (TextView) findViewById(R.id.dizhi);
		lianxiren = (TextView) findViewById(R.id.lianxiren);
		dianhuas = (TextView) findViewById(R.id.dianhuas);
		qq = (TextView) findViewById(R.id.qq);
		sex = (TextView) findViewById(R.id.sex);
		//设施图片控件
		shui_line = (ImageView) findViewById(R.id.shui_line);
		dian_line = (ImageView) findViewById(R.id.dian_line);//电
		chufang_line = (ImageView) findViewById(R.id.chufang_line);//厨房
		yanji_line = (ImageView) findViewById(R.id.yanji_line);
		chuang_line = (ImageView) findViewById(R.id.chuang_line);
		jiaju_line = (ImageView) findViewById(R.id.jiaju_line);
		dianshiji_line = (ImageView) findViewById(R.id.dianshiji_line);
		wang_line = (ImageView) findViewById(R.id.wang_line);
		dianhua_line = (ImageView) findViewById(R.id.dianhua_line);
		reshuiqi_line = (ImageView) findViewById(R.id.reshuiqi_line);
		dianshi_line = (ImageView) findViewById(R.id.dianshi_line);
		kongtiao_line = (ImageView) findViewById(R.id.kongtiao_line);
		xiyiji_line = (ImageView) findViewById(R.id.xiyiji_line);
		bingxiang_line = (ImageView) findViewById(R.id.bingxiang_line);
		meiqi_line = (ImageView) findViewById(R.id.meiqi_line);
		nuanqi_line = (ImageView) findViewById(R.id.nuanqi_line);
		qicheku_line = (ImageView) findViewById(R.id.qicheku_line);
		
		//设置设施图片可见
		shui_line.setVisibility(View.VISIBLE);
		dian_line.setVisibility(View.VISIBLE);
		chufang_line.setVisibility(View.VISIBLE);
		yanji_line.setVisibility(View.VISIBLE);
		chuang_line.setVisibility(View.VISIBLE);
		jiaju_line.setVisibility(View.VISIBLE);
		dianshiji_line.setVisibility(View.VISIBLE);
		wang_line.setVisibility(View.VISIBLE);
		dianhua_line.setVisibility(View.VISIBLE);
		reshuiqi_line.setVisibility(View.VISIBLE);
		dianshi_line.setVisibility(View.VISIBLE);
		kongtiao_line.setVisibility(View.VISIBLE);
		xiyiji_line.setVisibility(View.VISIBLE);
		bingxiang_line.setVisibility(View.VISIBLE);
		meiqi_line.setVisibility(View.VISIBLE);
		nuanqi_line.setVisibility(View.VISIBLE);
		qicheku_line.setVisibility(View.VISIBLE);
		
		//默认正文和底部栏是隐藏的
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		
		title.setText("信息详情");
		// The top button is hidden, so its empty click handler is never reached from the screen.
		zhiding_btn.setVisibility(View.GONE);
		// Listeners are attached before the first request, so the retry button works if that
		// request fails.
		initClick();
		getXQ();
	}
	
	/***
	 * 获取房产详情信息
	 */
	private void getXQ() {
		// Picks the detail endpoint for the current kind, with the same 0 to 3 mapping as the
		// refresh and delete methods.
		String url = "";
		if (currentNum == 0) {
			url = "http://mobileapi.example/ClassInfo/house/HouseHireDetail.aspx";
		}else
		if (currentNum == 1) {
			url = "http://mobileapi.example/ClassInfo/house/HouseSeekHireDetail.aspx";
		}else
		if (currentNum == 2) {
			url = "http://mobileapi.example/ClassInfo/house/HouseSaleDetail.aspx";
		}else
		if (currentNum == 3) {
			url = "http://mobileapi.example/ClassInfo/house/HouseNewBuildingDetail.aspx";
		}
		RequestParams params = new RequestParams();
		// The detail request carries only the listing id; no uid or md5 is sent.
		params.put("id", ID);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body hides the content and shows a no-data toast but does not show the
				// retry button, unlike a network failure or a parse error.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "房产详情界面返回的结果------->>>" + content);
					scrollView.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
					try {
						// The field is assigned before the local JSONObject of the same name is
						// declared; after the next line the name json means the local object, so
						// this is the only line that stores the raw text for the edit screen.
						json = content;
						JSONObject json = new JSONObject(content);
						if (json.has("title")) {
							String title = json.getString("title");
							if (!StringUtils.isBlank(title)) {
								xiangqing_title.setText(title);
							}else {
								xiangqing_title.setText("");
							}
						}else {
							xiangqing_title.setText("");
						}
						if (json.has("publishdate")) {
							String publishDate = json.getString("publishdate");
							if (!StringUtils.isBlank(publishDate)) {
								xiangqing_time.setText(publishDate);
							}else {
								xiangqing_time.setText("");
							}
						}else {
							xiangqing_time.setText("");
						}
						if (json.has("browsenum")) {
							String browsenum = json.getString("browsenum");
							if (!StringUtils.isBlank(browsenum)) {
								xiangqing_count.setText(browsenum);
							}else {
								// A missing or blank view count is shown as 1 rather than left
								// empty.
								xiangqing_count.setText("1");
							}
						}else {
							xiangqing_count.setText("1");
						}
						//房型
						if (json.has("buildtype")) {
							String buildtype = json.getString("buildtype");
							if (!StringUtils.isBlank(buildtype)) {
								// getPriceUnit looks up the code in category group 108 of the
								// application's list; a code with no match shows an empty string.
								fangxing.setText(getPriceUnit(buildtype, "108"));
							}
						}
						//户型
						if (json.has("room")) {
							// Room, hall and toilet parts are added only while each earlier part
							// is present and non-blank; for example room "3", hall "2", toilet "1"
							// gives 3室2厅1卫, while room "3" with a blank hall gives just 3室 even if
							// a toilet value exists.
							String room = json.getString("room");
							if (!StringUtils.isBlank(room)) {
								if (json.has("hall")) {
									String hall = json.getString("hall");
									if (!StringUtils.isBlank(hall)) {
										if (json.has("toilet")) {
											String toilet = json.getString("toilet");
											if (!StringUtils.isBlank(toilet)) {
												huxing.setText(room + "室" + hall + "厅" + toilet + "卫");
											}else {
												huxing.setText(room+ "室" + hall + "厅");
											}
										}else {
											huxing.setText(room + "室" + hall + "厅");
										}
									}else {
										huxing.setText(room + "室");
									}
								}else {
									huxing.setText(room + "室");
								}
							}else {
								huxing.setText("户型不明");
							}
						}else {
							huxing.setText("户型不明");
						}
						//读取但暂不显示
						if (json.has("veranda")) {
							String veranda = json.getString("veranda");
							StringUtils.isBlank(veranda);
						}
						//地址
						if (json.has("address")) {
							String address = json.getString("address");
							if (!StringUtils.isBlank(address)) {
								dizhi.setText(address);
							}
						}
						//所在小区
						if (json.has("garden")) {
							String garden = json.getString("garden");
							if (!StringUtils.isBlank(garden)) {
								xiaoqu.setText(garden);
							}else {
								xiaoqu.setText("");
							}
						}else {
							xiaoqu.setText("");
						}
						//楼层
						if (json.has("floor")) {
							String floor = json.getString("floor");
							if (!StringUtils.isBlank(floor)) {
								if (json.has("floortotal")) {
									String floortotal = json.getString("floortotal");
									if (!StringUtils.isBlank(floortotal)) {
										// With floor "5" and floortotal "18" this shows 第5层/总18层;
										// a missing or blank total leaves just 第5层.
										chaoxiang.setText("第" + floor + "层/总" + floortotal + "层");
									}else {
										chaoxiang.setText("第" + floor + "层");
									}
								}else {
									chaoxiang.setText("第" + floor + "层");
								}
							}else {
								chaoxiang.setText("楼层不明");
							}
						}else {
							chaoxiang.setText("楼层不明");
						}
						/**
						 * 暂时没有是否有电梯的显示
						 */
						if (json.has("ishaselevator")) {
							String ishaselevator = json.getString("ishaselevator");
							StringUtils.isBlank(ishaselevator);
						}
						//出租方式
						if (json.has("renttype")) {
							String renttype = json.getString("renttype");
							if (!StringUtils.isBlank(renttype)) {
								// Coded fields such as rent type (group 124), payment (112),
								// deposit (113) and decoration (105) are all turned into labels by
								// the same lookup, each against its own group id.
								String fangshiStr = getPriceUnit(renttype, "124");
								fangshi.setText(fangshiStr);
							}
						}
						//最短租期
						if (json.has("rentmindays")) {
							String rentmindays = json.getString("rentmindays");
							if (!StringUtils.isBlank(rentmindays)) {
								// The minimum rent term is a day count decoded by getZuQi, not by
								// the category list.
								zuqi.setText(getZuQi(rentmindays));
							}
						}
						//金额的获取
						String price = "";
						if (json.has("price")) {
							price = json.getString("price");
							zujin.setText(price);
						}
						//租金
						if (json.has("priceunit")) {
							String priceunit = json.getString("priceunit");
							if (!StringUtils.isBlank(priceunit)) {
								String unit = getPriceUnit(priceunit, "109");
								if (!StringUtils.isBlank(unit)) {
									zujin.setText(price + unit);
								}
								
							}
						}
						//读取但暂不显示
						if (json.has("pricetype")) {
							String pricetype = json.getString("pricetype");
							StringUtils.isBlank(pricetype);
						}
						//付款方式
						if (json.has("paymentterms")) {
							String paymentterms = json.getString("paymentterms");
							if (!StringUtils.isBlank(paymentterms)) {
								String fukuanStr = getPriceUnit(paymentterms, "112");
								fukuan.setText(fukuanStr);
							}
						}
						//押金
						if (json.has("depositterms")) {
							String depositterms = json.getString("depositterms");
							if (!StringUtils.isBlank(depositterms)) {
								String yajinStr = getPriceUnit(depositterms, "113");
								yajin.setText("(" + yajinStr + ")");
							}
						}
						//房源
						if (json.has("isagency")) {
							String isagency = json.getString("isagency");
							if (!StringUtils.isBlank(isagency)) {
								// The comparison is exact and case-sensitive: only the string
								// "False" shows the individual label, and any other non-blank
								// value, including "false", shows the agency label.
								if (isagency.equals("False")) {
									laiyuan.setText("个人");
								}else {
									laiyuan.setText("中介");
								}
							}
						}
						//使用面积
						if (json.has("usearea")) {
							String usearea = json.getString("usearea");
							if (!StringUtils.isBlank(usearea)) {
								mianji.setText(usearea + "m²");
							}else {
								mianji.setText("未知");
							}
						}else {
							mianji.setText("未知");
						}
						//房屋建龄，读取但暂不显示
						if (json.has("buildtime")) {
							String buildtime = json.getString("buildtime");
							StringUtils.isBlank(buildtime);
						}
						//装修
						if (json.has("decorationdegree")) {
							String decorationdegree = json.getString("decorationdegree");
							if (!StringUtils.isBlank(decorationdegree)) {
								zhuangxiu.setText(getPriceUnit(decorationdegree, "105"));
							}
						}
						//描述
						if (json.has("description")) {
							String descriptions = json.getString("description");
							if (!StringUtils.isBlank(descriptions)) {
								des_layout.setVisibility(View.VISIBLE);
								description.setText(descriptions);
							}else {
								des_layout.setVisibility(View.GONE);
							}
						}else {
							des_layout.setVisibility(View.GONE);
						}
						//联系人
						if (json.has("linkman")) {
							String linkmans = json.getString("linkman");
							if (!StringUtils.isBlank(linkmans)) {
								lianxiren.setText(linkmans);
							}
						}
						//性别
						if (json.has("sex")) {
							String sexs = json.getString("sex");
							if (!StringUtils.isBlank(sexs)) {
								// Only "1" gives the 先生 suffix; any other non-blank value gives
								// 女士.
								if (sexs.equals("1")) {
									sex.setText("(先生)");
								}else {
									sex.setText("(女士)");
								}
							}else 
							{
								sex.setText("");
							}
						}else {
							sex.setText("");
						}
						//电话
						if (json.has("mobile")) {
							String mobile = json.getString("mobile");
							if (!StringUtils.isBlank(mobile)) {
								dianhuas.setText(mobile);
							}
						}
						//qq
						if (json.has("qq")) {
							String qqs = json.getString("qq");
							if (!StringUtils.isBlank(qqs)) {
								qq.setText(qqs);
							}else {
								qq.setText("");
							}
						}else {
							qq.setText("");
						}
						//添加图片
						if (json.has("picurls")) {
							JSONArray picurls = json.getJSONArray("picurls");
							// With one or more pictures the gallery is shown; an empty array or a
							// missing key hides it.
							if (picurls != null && picurls.length() != 0) {
								gallery.setVisibility(View.VISIBLE);
								// urls has one slot per array entry; an entry without a "picurl"
								// key leaves its slot null.
								urls = new String[picurls.length()];
								for (int i = 0; i < picurls.length(); i++) {
									JSONObject js = picurls.getJSONObject(i);
									if (js.has("picurl")) {
										urls[i] = js.getString("picurl");
									}
								}
								// The gallery gets the URLs together with the placeholder ids and
								// the caption view; imageId always holds four entries, whatever
								// the number of URLs.
								adgallery.start(FangChanGuanLiXQActivity.this, urls, imageId, 5000,textView,myApplication);

							}else {
								gallery.setVisibility(View.GONE);//没有图片时隐藏
							}
						}else {
							gallery.setVisibility(View.GONE);//没有图片子类名时隐藏
						}
						//设施
						if (json.has("peitaosheshi")) {
							String peitaosheshi = json.getString("peitaosheshi");
			    			// The facilities arrive as one comma-separated string of codes, for
			    			// example "106001,106003", which setSheShi uses to hide the water and
			    			// kitchen icons.
			    			String[] arr = peitaosheshi.split(",");
							setSheShi(arr);
						}
						
					} catch (JSONException e) {
						// Views filled before the failing key keep their new text, but the content
						// stays hidden and the retry button is offered.
						e.printStackTrace();
						scrollView.setVisibility(View.GONE);
						bottomLayout.setVisibility(View.GONE);
						btRetry.setVisibility(View.VISIBLE);
					}
					
				}else {
					scrollView.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.GONE);
					Toast.makeText(FangChanGuanLiXQActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// A request failure hides the content and offers a retry, which calls getXQ again
				// with the same id and kind.
				btRetry.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * 通过房产提交数据的id获取对应房产条件的名称
	 * 参数为空时返回null，未找到时返回空字符串
	 */
	private String getPriceUnit(String id,String cellID){
		// Returns null when either argument is blank, an empty string when no matching entry
		// exists, and otherwise the name of the entry whose id equals id inside a group whose id
		// equals cellID; for example ("2", "109") gives the name of entry "2" in group 109.
		String s = null;
		if (!StringUtils.isBlank(id) && !StringUtils.isBlank(cellID)) {
			s = "";
			for (int i = 0; i <myApplication.getFangChanList().size(); i++) {
				if (myApplication.getFangChanList().get(i).getId().equals(cellID)) {
					for (int j = 0; j < myApplication.getFangChanList().get(i).getCell().size(); j++) {
						if (myApplication.getFangChanList().get(i).getCell().get(j).getId().equals(id)) {
							s = myApplication.getFangChanList().get(i).getCell().get(j).getName();
							// The break leaves only the inner loop, so the outer loop keeps
							// scanning; if several groups shared the cellID, a match in a later
							// group would replace an earlier one.
							break;
						}
					}
				}
			}
		}
		return s;
	}

	/**
	 * 出租类型单元，根据返回的代号了解分类期数
	 */
	private String getZuQi(String id) {
		// A blank id returns null; the text then set on the view is "null".
		String s = null;
		if (StringUtils.isBlank(id)) {
			return s;
		}else {
			// The value must be a decimal integer string; Integer.parseInt throws
			// NumberFormatException otherwise, which the JSONException handler in getXQ does not
			// catch.
			int ID = Integer.parseInt(id);
			// A number with no case below keeps this default, so for example 7 days is shown as
			// one year.
			s = "一年";
			switch (ID) {
				case 1:
					s = "一天";
					break;
				case 3:
					s = "三天";
					break;
				case 5:
					s = "五天";
					break;
				case 10:
					s = "十天";
					break;
				case 15:
					s = "15天";
					break;
				case 20:
					s = "20天";
					break;
				case 25:
					s = "25天";
					break;
				case 30:
					s = "一月";
					break;
				case 90:
					s = "一季";
					break;
				case 183:
					s = "半年";
					break;
				case 365:
					s = "一年";
					break;
			}
		}
		return s;
	}
	
	private void setSheShi(String[] arr) {
		
		// Only a null or zero-length array makes every icon visible again; "".split(",") gives one
		// empty element, so an empty facility string does not reach this reset, and icons hidden
		// by an earlier load stay hidden on reload.
		if (arr == null || arr.length == 0) {
			shui_line.setVisibility(View.VISIBLE);
			dian_line.setVisibility(View.VISIBLE);
			chufang_line.setVisibility(View.VISIBLE);
			yanji_line.setVisibility(View.VISIBLE);
			chuang_line.setVisibility(View.VISIBLE);
			jiaju_line.setVisibility(View.VISIBLE);
			dianshiji_line.setVisibility(View.VISIBLE);
			wang_line.setVisibility(View.VISIBLE);
			dianhua_line.setVisibility(View.VISIBLE);
			reshuiqi_line.setVisibility(View.VISIBLE);
			dianshi_line.setVisibility(View.VISIBLE);
			kongtiao_line.setVisibility(View.VISIBLE);
			xiyiji_line.setVisibility(View.VISIBLE);
			bingxiang_line.setVisibility(View.VISIBLE);
			meiqi_line.setVisibility(View.VISIBLE);
			nuanqi_line.setVisibility(View.VISIBLE);
			qicheku_line.setVisibility(View.VISIBLE);
		}
		// 条件列表中有设施分类(106)时，隐藏返回的各项设施对应的图片控件
		for (int j = 0; j < myApplication.getFangChanList().size(); j++) {
			if (myApplication.getFangChanList().get(j).getId().equals("106")) {
				for (int i = 0; i < arr.length; i++) {
					// Each code 106001 to 106017 maps to one icon, and each element is checked
					// against all seventeen, so duplicate or unknown codes are harmless.
					if (arr[i].equals("106001")) {
						shui_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106002")) {
						dian_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106003")) {
						chufang_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106004")) {
						yanji_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106005")) {
						chuang_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106006")) {
						jiaju_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106007")) {
						dianshiji_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106008")) {
						wang_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106009")) {
						dianhua_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106010")) {
						reshuiqi_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106011")) {
						dianshi_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106012")) {
						kongtiao_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106013")) {
						xiyiji_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106014")) {
						bingxiang_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106015")) {
						meiqi_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106016")) {
						nuanqi_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106017")) {
						qicheku_line.setVisibility(View.GONE);
					}
				}
				// Stops after the first group with id 106, since the codes are checked only once.
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 comes from the edit screens started by the update button; the detail is
		// reloaded whatever the resultCode, including when the user backs out without saving.
		if (requestCode == 10) {
			getXQ();
		}
	}
	
}
