/*
 * Shows the detail page of one property listing. onCreate reads the listing ID, classID and
 * distance from the launching Intent, maps classID to a favorites type, and initView binds the
 * views. Before details are fetched, the property condition groups must be in myApplication's
 * shared list, because getPriceUnit and setSheShi search that list to turn the listing's coded
 * fields into text and facility marks. If the list is empty, getFangChanTiaoJian downloads and
 * caches it and then calls getXQ. getXQ fills the views and stores the title, description and
 * picture URLs that sendShouCang later posts; the call, SMS and favorite buttons rely on that
 * state.
 */
package com.dorvevan.dqccc.zhaotie.fangchan;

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
import com.dorvevan.dqccc.entries.FangChanTiaoJian;
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.PostWays;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.SendSMS_CALL;
import com.dorvevan.dqccc.widget.AdGallery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出租房信息详情界面
 */
public class ChuZuFangXiangQingActivity extends BasicActivity {
	/**
	 * 产生异步请求对象
	 */
	private AsyncHttpClient async;
	/** 传过来的ID */
	private String ID;
	/** 传过来的分类ID */
	private String classID;
	/** 传过来的距离 */
	private String distance;
	/** 返回按钮 */
	private ImageView btFanhui;
	/** 标题 */
	private TextView title;
	/** 收藏 */
	private TextView shoucang_btn;
	/** 重试 */
	private TextView btRetry;
	/** 轮播图部分 */
	private RelativeLayout gallery;
	/** 打电话 */
	private RelativeLayout dianhua_btn;
	/** 轮播图文字显示 */
	private TextView textView;
	/** 页面显示 */
	private ScrollView scrollView;
	/** 滚动图 */
	private AdGallery adgallery;
	/** 联系人 */
	private TextView linkman;
	/** 联系电话 */
	private TextView linkmantelnum;
	/** 详情标题 */
	private TextView xiangqing_title;
	/** 详情时间 */
	private TextView xiangqing_time;
	/** 浏览次数 */
	private TextView xiangqing_count;
	/** 租金 */
	private TextView zujin;
	/** 出租方式 */
	private TextView fangshi;
	/** 租期 */
	private TextView zuqi;
	/** 付款方式 */
	private TextView fukuan;
	/** 押金 */
	private TextView yajin;
	/** 房产来源 */
	private TextView laiyuan;
	/** 朝向 */
	private TextView chaoxiang;
	/** 房型 */
	private TextView fangxing;
	/** 装修程度 */
	private TextView zhuangxiu;
	/** 户型 */
	private TextView huxing;
	/** 面积 */
	private TextView mianji;
	/** 描述 */
	private TextView description;
	/** 描述的布局 */
	private LinearLayout des_layout;
	/** 小区 */
	private TextView xiaoqu;
	/** 地址 */
	private TextView dizhi;
	/** 配套设施 */
	private LinearLayout sheShiLayout;
	/** 垂直的线 */
	private ImageView shui_line, dian_line, chufang_line, yanji_line,
			chuang_line, jiaju_line, dianshiji_line, wang_line, dianhua_line,
			reshuiqi_line, dianshi_line, kongtiao_line, xiyiji_line,
			bingxiang_line, meiqi_line, nuanqi_line, qicheku_line;
	/** 距离 */
	private TextView juli;
	/** 联系人姓名 */
	private TextView lianxiren;
	/** 电话 */
	private TextView dianhuas;
	/** qq */
	private TextView qq;
	/** 性别 */
	private TextView sex;
	/** 位置布局 */
	private LinearLayout weizhi_layout;
	/**
	 * Shown while the favorite post and the detail request run, and hidden again in their onFinish
	 * callbacks.
	 */
	private ProgressBar probar;
	/** imageId 轮播图片的资源Id */
	private int imageId[];
	/** 图片的url */
	private String[] urls;
	/** 短信 */
	private ImageView sendsms;
	/** 底部栏 */
	private RelativeLayout bottomLayout;
	private String toUserID;
	/** 房产分类 */
	private String type = "10";
	/** 收藏时提交的内容 */
	private String titles = "";
	/**
	 * Holds the description parsed by getXQ; sendShouCang posts it as "desc", so it stays empty
	 * until details have loaded.
	 */
	private String desc = "";
	private String channel="nickname8";
	
	/**
	 * Reads the three Intent extras and picks the favorites type before initView, because initView
	 * may start the detail request at once and the click handlers read type.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chuzufangxiangqing);
		ID = getIntent().getStringExtra("ID");
		classID = getIntent().getStringExtra("classID");
		distance = getIntent().getStringExtra("distance");
		DebugLog.i("message", "详情接口ID--------->>>" + ID);
		DebugLog.i("message", "详情ClassID--------->>>" + classID);
		// classID selects the favorites type: "1" gives "10", "3" gives "11", "2" gives "12" and
		// "5" gives "13". Any other classID keeps the field default "10". classID must be non-null
		// here and in getXQ.
		if (classID.equals("1")) {// 出租
			type = "10";
		} else if (classID.equals("3")) {// 求租
			type = "11";
		} else if (classID.equals("2")) {// 出售
			type = "12";
		} else if (classID.equals("5")) {// 新房
			type = "13";
		}
		initView();
	}

	/** 初始化控件 */
	private void initView() {
		// This shared client is used for the condition download, which sets its 40-second timeout,
		// and for cancelling a favorite.
		async = new AsyncHttpClient();
		// Four placeholder drawables, handed to AdGallery.start together with the downloaded
		// picture URLs.
		imageId = new int[] { R.drawable.no_image, R.drawable.no_image,
				R.drawable.no_image, R.drawable.no_image };
		scrollView = (ScrollView) findViewById(R.id.srcollview);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		title = (TextView) findViewById(R.id.title);
		shoucang_btn = (TextView) findViewById(R.id.shoucang_btn);
		adgallery = (AdGallery) findViewById(R.id.adgallery);
		gallery = (RelativeLayout) findViewById(R.id.gallery);
		textView = (TextView) findViewById(R.id.gallerytext);
		dianhua_btn = (RelativeLayout) findViewById(R.id.dianhua_btn);
		linkman = (TextView) findViewById(R.id.linkman);
		linkmantelnum = (TextView) findViewById(R.id.linkmantelnum);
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
		weizhi_layout = (LinearLayout) findViewById(R.id.weizhi_layout);
		sheShiLayout = (LinearLayout) findViewById(R.id.sheshi_layout);
		juli = (TextView) findViewById(R.id.juli);
		shui_line = (ImageView) findViewById(R.id.shui_line);
		dian_line = (ImageView) findViewById(R.id.dian_line);
		chufang_line = (ImageView) findViewById(R.id.chufang_line);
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
		sendsms = (ImageView) findViewById(R.id.sendsms);
		// Every facility line starts visible; setSheShi later hides the line of each facility code
		// the listing reports.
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
		// The content and bottom bar stay hidden until a non-blank detail response arrives, so an
		// empty page is never shown with live buttons.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		// Listings with classID "3" never show the location block.
		if (classID.equals("3")) {// 求租
			weizhi_layout.setVisibility(View.GONE);
		}
		title.setText("商家房源");
		initClick();
		// Details are decoded through the cached condition groups, so the list is downloaded first
		// when it is null or empty; getFangChanTiaoJian then calls getXQ itself.
		if (myApplication.getFangChanList() != null && myApplication.getFangChanList().size() != 0) {
			getXQ();
		} else {
			getFangChanTiaoJian();
		}
	}

	/** 初始化点击事件 */
	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Shown by getXQ's failure handler. A click hides the button and repeats the same choice
		// as initView, so a retry also re-downloads the conditions if they are still missing.
		btRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				btRetry.setVisibility(View.GONE);
				if (myApplication.getFangChanList() != null && myApplication.getFangChanList().size() != 0) {
					getXQ();
				} else {
					getFangChanTiaoJian();
				}
			}
		});
		shoucang_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The application-wide flag decides the action: "0" posts a new favorite, and any
				// other value cancels one through PostWays with the uid, type and listing ID.
				// sendShouCang sets the flag to "1" on success.
				if (myApplication.getIsShoucang().equals("0")) {
					sendShouCang();
				} else {// 取消收藏
					String uri = Constant.Urls.favoriteid(myApplication.getUser_2().getUid(), type, ID);
					PostWays.GetcancelShoucang(shoucang_btn, ChuZuFangXiangQingActivity.this, uri, async);
				}
			}
		});
		dianhua_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// linkmantelnum is filled from the "mobile" field in getXQ, so the call does
				// nothing until details with a non-blank phone number have loaded.
				String linkNum = linkmantelnum.getText().toString();
				if (!StringUtils.isBlank(linkNum)) {
					SendSMS_CALL.sendCALL(ChuZuFangXiangQingActivity.this,
							linkNum);
				}
			}
		});
		sendsms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String linkNum = linkmantelnum.getText().toString();
				String canShus = xiangqing_title.getText().toString();
				String content;
				// The message quotes the listing title when one is shown, and otherwise uses a
				// generic sentence; it is sent only when a phone number is present.
				if (!StringUtils.isBlank(canShus)) {
					content = "您好，我对您在本地信息网发布的   " + canShus + " 很感兴趣，我希望能够获得更多的信息。";
				} else {
					content = "您好，我对您在本地信息网发布的信息很感兴趣，我希望能够获得更多的信息。";
				}
				if (!StringUtils.isBlank(linkNum)) {
					SendSMS_CALL.sendSMS(ChuZuFangXiangQingActivity.this,
							linkNum, content);
				}
			}
		});
	}

	/** 判断是否收藏 */
	public void setShoucangView() {
		// Called from getXQ each time details load. It builds the favorite-id URI from uid, type
		// and ID and hands it, with a fresh client and shoucang_btn, to PostWays.GetIsShouchang.
		String uri = Constant.Urls.favoriteid(myApplication.getUser_2().getUid(), type,
				ID);
		PostWays
				.GetIsShouchang(this, new AsyncHttpClient(), uri, shoucang_btn);
	}
	
	/**
	 * 收藏
	 */
	private void sendShouCang() {
		// Posts the current user and listing as a favorite. title, desc and picurl come from
		// fields that getXQ sets, so a favorite made before details load sends empty text and no
		// picture.
		String url = "http://mobileapi.example/Info/favoriteadd.aspx";
		RequestParams params = new RequestParams();
		params.put("uid", myApplication.getUser_2().getUid());
		// The md5 parameter is the uid passed through Md5Utils.getMd5String_32.
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		params.put("type", type);
		params.put("infoid", ID);
		params.put("title", titles);
		params.put("desc", desc);
		params.put("apiurl", "");
		// Only the first gallery URL is sent, and only when getXQ found a non-empty "picurls"
		// array.
		if (urls != null && urls.length != 0) {
			params.put("picurl", urls[0]);
		}
		new AsyncHttpClient().post(url, params, new AsyncHttpResponseHandler() {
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
				// Success needs a JSON body whose "code" is the string "200". Then the button text
				// becomes cancel and the shared flag becomes "1". A blank body, a missing or other
				// code, or unparsable JSON each show the failure toast.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "出租房收藏返回的结果--------->>>" + content);
					JSONObject json;
					try {
						json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								shoucang_btn.setText("取消收藏");
								myApplication.setIsShoucang("1");
								Toast.makeText(ChuZuFangXiangQingActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(ChuZuFangXiangQingActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(ChuZuFangXiangQingActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ChuZuFangXiangQingActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ChuZuFangXiangQingActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
				}
			}

			// Runs when the request itself fails. It shows the same toast as a rejected response,
			// and the flag and button are left unchanged.
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				Toast.makeText(ChuZuFangXiangQingActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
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
	 * 获得房产条件
	 */
	private void getFangChanTiaoJian() {
		// The timeout is 40000 ms, i.e. 40 seconds, and it is set on the shared client, so the
		// later cancel-favorite request uses it too.
		async.setTimeout(40000);
		async.get("http://mobileapi.example/ClassInfo/house/GetBaseType.aspx", new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content != null && content.trim().length() != 0) {
					DebugLog.i("message",
							"房产条件获得数据--------->>>" + content.toString());
					JSONObject json;
					try {
						json = new JSONObject(content);
						if (json.has("code")) {
							// The list is cached only when "code" is "200" and "list" exists. Each
							// group keeps its id, name and cells; a group without "list" gets no
							// cells. Missing keys leave the matching setters uncalled.
							if (json.getString("code").equals("200")&&json.has("list")) {
								List<FangChanTiaoJian> fangChanList=new ArrayList<FangChanTiaoJian>();
								JSONArray jsonArray=json.getJSONArray("list");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject js=jsonArray.getJSONObject(i);
									FangChanTiaoJian tiaojian=new FangChanTiaoJian();
									if (js.has("name")) {
										tiaojian.setName(js.getString("name"));
									}
									if (js.has("id")) {
										tiaojian.setId(js.getString("id"));
									}
									if (js.has("list")) {
										JSONArray list=js.getJSONArray("list");
										List<FangChanTiaoJianCell> cell=new ArrayList<FangChanTiaoJianCell>();
										for (int j = 0; j < list.length(); j++) {
											JSONObject cellJson=list.getJSONObject(j);
											FangChanTiaoJianCell fcell=new FangChanTiaoJianCell();
											if (cellJson.has("id")) {
												fcell.setId(cellJson.getString("id"));
											}
											if (cellJson.has("name")) {
												fcell.setName(cellJson.getString("name"));
											}
											cell.add(fcell);
										}
										tiaojian.setCell(cell);
									}
									fangChanList.add(tiaojian);
								}
								// The fully built list replaces the shared one in a single step; a
								// JSONException part way through leaves the shared list unchanged.
								myApplication.setFangChanList(fangChanList);
							} 
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (myApplication.getFangChanList() == null) {
					myApplication.setFangChanList(new ArrayList<FangChanTiaoJian>());
				}
				getXQ();
			}
		});
	}


	/** 详情解析 */
	private void getXQ() {
		String url = "";
		// The endpoint is chosen by classID: "1", "3", "5" and "2" each map to their own detail
		// page. The listing ID is the only query parameter.
		if (classID.equals("1")) {
			url = "http://mobileapi.example/ClassInfo/house/HouseHireDetail.aspx";
		} else if (classID.equals("3")) {
			url = "http://mobileapi.example/ClassInfo/house/HouseSeekHireDetail.aspx";
		} else if (classID.equals("5")) {
			url = "http://mobileapi.example/ClassInfo/house/HouseNewBuildingDetail.aspx";
		} else if (classID.equals("2")) {
			url = "http://mobileapi.example/ClassInfo/house/HouseSaleDetail.aspx";
		}
		RequestParams params = new RequestParams();
		params.put("id", ID);
		new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler() {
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
				// Any non-blank body reveals the content and starts the favorite-status check,
				// even before it is parsed. A JSONException stops parsing at the failing key, so
				// views handled earlier keep their new text and later ones keep the layout
				// defaults.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "房产详情界面返回的结果-------->>>" + content);
					scrollView.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
					setShoucangView();
					JSONObject json;
					try {
						json = new JSONObject(content);
						// The distance from the Intent and the stored title are set only when the
						// response has "title"; without it, titles keeps its previous value for
						// favorites.
						if (json.has("title")) {
							if (!StringUtils.isBlank(distance)) {
								juli.setText(distance);
							} else {
								juli.setText("");
							}
							titles = json.getString("title");
							if (!StringUtils.isBlank(titles)) {
								xiangqing_title.setText(titles);
							} else {
								xiangqing_title.setText("");
							}
						} else {
							xiangqing_title.setText("");
						}
						if (json.has("publishdate")) {
							String publishDate = json.getString("publishdate");
							if (!StringUtils.isBlank(publishDate)) {
								xiangqing_time.setText(publishDate);
							} else {
								xiangqing_time.setText("");
							}
						} else {
							xiangqing_time.setText("");
						}
						// A missing or blank browse count shows "1".
						if (json.has("browsenum")) {
							String browsenum = json.getString("browsenum");
							if (!StringUtils.isBlank(browsenum)) {
								xiangqing_count.setText(browsenum);
							} else {
								xiangqing_count.setText("1");
							}
						} else {
							xiangqing_count.setText("1");
						}
						// Coded fields are resolved by getPriceUnit against a condition group id;
						// for example buildtype is looked up in group "108". When the code is
						// blank the view keeps its layout text.
						if (json.has("buildtype")) {// 房型
							String buildtype = json.getString("buildtype");
							if (!StringUtils.isBlank(buildtype)) {
								fangxing.setText(getPriceUnit(buildtype, "108"));
							}
						}
						// The room, hall and toilet parts are joined only while each earlier part
						// is present. For example room "2", hall "1" and toilet "1" give "2室1厅1卫";
						// a blank hall gives "2室"; a missing room gives the unknown-layout text.
						if (json.has("room")) {// 房间数
							String room = json.getString("room");
							if (!StringUtils.isBlank(room)) {
								if (json.has("hall")) {// 厅
									String hall = json.getString("hall");
									if (!StringUtils.isBlank(hall)) {
										if (json.has("toilet")) {// 卫生间
											String toilet = json.getString("toilet");
											if (!StringUtils.isBlank(toilet)) {
												huxing.setText(room + "室" + hall + "厅" + toilet + "卫");
											} else {
												huxing.setText(room + "室"
														+ hall + "厅");
											}
										} else {
											huxing.setText(room + "室" + hall
													+ "厅");
										}
									} else {
										huxing.setText(room + "室");
									}
								} else {
									huxing.setText(room + "室");
								}
							} else {
								huxing.setText("户型不明");
							}
						} else {
							huxing.setText("户型不明");
						}

						if (json.has("veranda")) {// 阳台
							String yangtai = json.getString("veranda");
							if (!StringUtils.isBlank(yangtai)) {

							}
						}
						if (json.has("address")) {// 地址
							String address = json.getString("address");
							if (!StringUtils.isBlank(address)) {
								dizhi.setText(address);
							}
						}
						if (json.has("garden")) {// 小区名
							String garden = json.getString("garden");
							if (!StringUtils.isBlank(garden)) {
								xiaoqu.setText(garden);
							} else {
								xiaoqu.setText("");
							}
						} else {
							xiaoqu.setText("");
						}
						// The floor text goes into the chaoxiang view. For example floor "3" with
						// floortotal "18" gives "第3层/总18层", and a blank total gives "第3层".
						if (json.has("floor")) {
							String floor = json.getString("floor");
							if (!StringUtils.isBlank(floor)) {
								if (json.has("floortotal")) {// 总楼层
									String floortotal = json
											.getString("floortotal");
									if (!StringUtils.isBlank(floortotal)) {
										chaoxiang.setText("第" + floor + "层/总"
												+ floortotal + "层");
									} else {
										chaoxiang.setText("第" + floor + "层");
									}
								} else {
									chaoxiang.setText("第" + floor + "层");
								}
							} else {
								chaoxiang.setText("楼层不明");
							}
						} else {
							chaoxiang.setText("楼层不明");
						}
						if (json.has("ishaselevator")) {
							String elevator = json.getString("ishaselevator");
							if (!StringUtils.isBlank(elevator)) {
								
							}
						}
						if (json.has("renttype")) {// 出租方式
							String renttype = json.getString("renttype");
							if (!StringUtils.isBlank(renttype)) {
								String fangshiStr = getPriceUnit(renttype, "124");
								fangshi.setText(fangshiStr);
							}
						}

						if (json.has("rentmindays")) {// 租期
							String rentmindays = json.getString("rentmindays");
							if (!StringUtils.isBlank(rentmindays)) {
								zuqi.setText(getZuQi(rentmindays));
							}
						}
						// The price is shown raw when priceunit is missing or blank, or when its
						// lookup in group "109" yields an empty name. For example price "1500"
						// with a unit that resolves to a name shows "1500" followed by that name.
						if (json.has("price")) {// 租金
							String price = json.getString("price");
							if (json.has("priceunit")) {
								String priceunit = json.getString("priceunit");
								if (!StringUtils.isBlank(priceunit)) {
									String unit = getPriceUnit(priceunit, "109");
									if (!StringUtils.isBlank(unit)) {
										zujin.setText(price + unit);
									} else {
										zujin.setText(price);
									}
								} else {
									zujin.setText(price);
								}
							} else {
								zujin.setText(price);
							}
						}
						if (json.has("pricetype")) {// 租金类型
							String priceType = json.getString("pricetype");
							if (!StringUtils.isBlank(priceType)) {

							}
						}
						if (json.has("paymentterms")) {// 付款方式
							String paymentterms = json.getString("paymentterms");
							if (!StringUtils.isBlank(paymentterms)) {
								String fukuanStr = getPriceUnit(paymentterms, "112");
								fukuan.setText(fukuanStr);
							}
						}
						// The deposit text is wrapped in parentheses; if the code has no match in
						// group "113", the view shows "()".
						if (json.has("depositterms")) {// 押金方式
							String depositterms = json.getString("depositterms");
							if (!StringUtils.isBlank(depositterms)) {
								String yajinStr = getPriceUnit(depositterms, "113");
								yajin.setText("(" + yajinStr + ")");
							}
						}
						if (json.has("isagency")) {
							String isagency = json.getString("isagency");
							if (!StringUtils.isBlank(isagency)) {
								// Only the exact string "False" counts as an individual source;
								// any other non-blank value, including "false", shows the agency
								// text.
								if (isagency.equals("False")) {// 个人
									laiyuan.setText("个人");
								} else {
									laiyuan.setText("中介");
								}
							}
						}
						if (json.has("usearea")) {
							String usearea = json.getString("usearea");
							if (!StringUtils.isBlank(usearea)) {
								// Appends U+00B2, so "80" shows as "80m²". A missing or blank area
								// shows the unknown text.
								mianji.setText(usearea + "m\u00B2");
							} else {
								mianji.setText("未知");
							}
						} else {
							mianji.setText("未知");
						}
						if (json.has("buildtime")) {
							String buildtime = json.getString("buildtime");
							if (!StringUtils.isBlank(buildtime)) {

							}
						}

						if (json.has("decorationdegree")) {// 装修程度
							String decorationdegree = json
									.getString("decorationdegree");
							if (!StringUtils.isBlank(decorationdegree)) {
								zhuangxiu.setText(getPriceUnit(decorationdegree, "105"));
							}
						}

						// desc is stored for sendShouCang, and the description block is shown only
						// for non-blank text.
						if (json.has("description")) {// 描述
							desc = json.getString("description");
							if (!StringUtils.isBlank(desc)) {
								des_layout.setVisibility(View.VISIBLE);
								description.setText(desc);
							} else {
								des_layout.setVisibility(View.GONE);
							}
						} else {
							des_layout.setVisibility(View.GONE);
						}

						// The contact name fills both the top contact view and the lower contact
						// row.
						if (json.has("linkman")) {// 联系人
							String linkmans = json.getString("linkman");
							if (!StringUtils.isBlank(linkmans)) {
								linkman.setText(linkmans);
								lianxiren.setText(linkmans);
							}
						}
						if (json.has("sex")) {// 1为男
							String sexs = json.getString("sex");
							if (!StringUtils.isBlank(sexs)) {
								// Only "1" selects the Mr suffix; any other non-blank value
								// selects the Ms suffix.
								if (sexs.equals("1")) {
									sex.setText("(先生)");
								} else {
									sex.setText("(女士)");
								}
							} else {
								sex.setText("");
							}
						} else {
							sex.setText("");
						}
						if (json.has("mobile")) {// 手机
							String mobile = json.getString("mobile");
							if (!StringUtils.isBlank(mobile)) {
								// The mobile number goes to both views; linkmantelnum is the one
								// the call and SMS buttons read.
								linkmantelnum.setText(mobile);
								dianhuas.setText(mobile);
							}
						}

						if (json.has("qq")) {
							String qqs = json.getString("qq");
							if (!StringUtils.isBlank(qqs)) {
								qq.setText(qqs);
							} else {
								qq.setText("");
							}
						} else {
							qq.setText("");
						}
						/** 轮播图处理代码 */
						if (json.has("picurls")) {
							JSONArray picurls = json.getJSONArray("picurls");
							if (picurls != null && picurls.length() != 0) {
								gallery.setVisibility(View.VISIBLE);
								urls = new String[picurls.length()];
								for (int i = 0; i < picurls.length(); i++) {
									JSONObject js = picurls.getJSONObject(i);
									if (js.has("picurl")) {
										urls[i] = js.getString("picurl");
									}
								}
								// Hands the URLs, the four placeholder images, 5000 and the
								// caption view to AdGallery.start.
								adgallery.start(ChuZuFangXiangQingActivity.this, urls, imageId, 5000, textView,myApplication);
							} else {
								gallery.setVisibility(View.GONE);
							}
						} else {
							gallery.setVisibility(View.GONE);
						}
						if (json.has("peitaosheshi")) {// 配套设施
							String peitaosheshi = json
									.getString("peitaosheshi");
							if (!StringUtils.isBlank(peitaosheshi)) {
								sheShiLayout.setVisibility(View.VISIBLE);
								// The facility codes are split on commas without trimming. For
								// example "106001,106012" hides shui_line and kongtiao_line, while
								// " 106012" after a space matches nothing. A value of only commas
								// splits to an empty array.
								String[] arr = peitaosheshi.split(",");
								setSheShi(arr);
							} else {
								sheShiLayout.setVisibility(View.GONE);
							}
						} else {
							sheShiLayout.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// A blank body hides the content again and shows the no-data toast, but the
					// retry button stays hidden.
					scrollView.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.GONE);
					Toast.makeText(ChuZuFangXiangQingActivity.this, "没有相关数据",Toast.LENGTH_SHORT).show();
				}
			}

			// On a failed request the content and bottom bar are hidden and the retry button is
			// shown.
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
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
	 * Turns a cell code into its display name: it finds every condition group whose id equals
	 * cellID and scans its cells for id. For example id "2" with cellID "109" returns the name of
	 * cell "2" in group "109". Blank input returns null, and no match returns "".
	 */
	private String getPriceUnit(String id,String cellID) {
		String s=null;
		if (StringUtils.isBlank(id)||StringUtils.isBlank(cellID)) {
			return s;
		}
		s="";
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
			if (myApplication.getFangChanList().get(i).getId().equals(cellID)) {
				// The break ends only the cell scan. Later groups are still checked, so a repeated
				// group id with a matching cell would overwrite the name.
				for (int j = 0; j < myApplication.getFangChanList().get(i).getCell().size(); j++) {
					if (myApplication.getFangChanList().get(i).getCell().get(j).getId().equals(id)) {
						s=myApplication.getFangChanList().get(i).getCell().get(j).getName();
						break;
					}
				}
			}
		}
		
		return s;
	}
	/**
	 * 设置租期
	 * 
	 * @param zqi 租期天数
	 * @return 租期文字
	 */
	private String getZuQi(String zqi) {
		String s=null;
		if (StringUtils.isBlank(zqi)) {
			return s;
		}
			// This local ID hides the listing-ID field inside this method only; the field is
			// unchanged.
			int ID = Integer.parseInt(zqi);
			// Day counts outside the listed cases fall back to the one-year text. For example "7"
			// gives "一年" and "90" gives "一季".
			s="一年";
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
		return s;
	}

	/** 配套设施 */
	private void setSheShi(String[] arr) {
		// Only an empty array resets every line to visible; otherwise lines hidden by an earlier
		// call stay hidden.
		if (arr == null||arr.length==0) {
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
		// Codes are matched only when the shared condition list holds a group with id "106". If no
		// such group exists, no line is hidden, and the loop stops after the first such group.
		for (int j = 0; j < myApplication.getFangChanList().size(); j++) {
			if (myApplication.getFangChanList().get(j).getId().equals("106")) {
				for (int i = 0; i < arr.length; i++) {
					// Each code is compared against all seventeen fixed facility codes, so
					// duplicates or unknown codes in arr are harmless.
					if (arr[i].equals("106001")) {// 水
						shui_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106002")) {// 电
						dian_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106003")) {// 厨房
						chufang_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106004")) {// 烟机
						yanji_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106005")) {// 床
						chuang_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106006")) {// 家具
						jiaju_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106007")) {// 电视机
						dianshiji_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106008")) {// 网络
						wang_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106009")) {// 电话
						dianhua_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106010")) {// 热水器
						reshuiqi_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106011")) {// 电视
						dianshi_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106012")) {// 空调
						kongtiao_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106013")) {// 洗衣机
						xiyiji_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106014")) {// 冰箱
						bingxiang_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106015")) {// 煤气
						meiqi_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106016")) {// 暖气
						nuanqi_line.setVisibility(View.GONE);
					}
					if (arr[i].equals("106017")) {// 汽车库
						qicheku_line.setVisibility(View.GONE);
					}
				}
				break;
			}
		}
		
	}
}
