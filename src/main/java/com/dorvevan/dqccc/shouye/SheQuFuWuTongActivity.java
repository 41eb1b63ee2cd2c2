/*
 * Shows the service page for one compound or office building. onCreate reads the id and the
 * infotype from the launching intent, and initView wires the views and starts a background HTTP
 * request. A Handler hands the response back to the main thread, where jieXiJson fills the shared
 * fuWuTong model and stores a XiangZhenID on myApplication. setView then builds the image banner,
 * two notice lists and an expandable service list from that model. Click listeners copy the
 * current id and a type flag into myApplication setters before they start other activities, and
 * onDestroy stops the banner timer.
 */
package com.dorvevan.dqccc.shouye;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solreza.dorvevan_android_utils.StringUtils;
import com.solreza.uustockcomponent.adapter.ViewPageAdapter;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FuWu;
import com.dorvevan.dqccc.entries.FuWuTong;
import com.dorvevan.dqccc.entries.Info;
import com.dorvevan.dqccc.entries.IsTel;
import com.dorvevan.dqccc.entries.TongZhi;
import com.dorvevan.dqccc.entries.XiaoQuDetails;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.TimerTask;
import com.dorvevan.dqccc.result.entries.XiangZhenID;
import com.dorvevan.dqccc.shequ.MapDetailsActivity;
import com.dorvevan.dqccc.shequ.SheQuDetailsActvity;
import com.dorvevan.dqccc.shequ.SheQuLiuYanActivity;
import com.dorvevan.dqccc.shequ.SheQuTongZiActivity;
import com.dorvevan.dqccc.shequ.XiaoQuDetailsActivity;
import com.dorvevan.dqccc.shequ.XieZiLouDetalisActivity;
import com.dorvevan.dqccc.utils.CacheUtils;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.HttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区服务
 */
public class SheQuFuWuTongActivity extends BasicActivity {

	private ImageView btBack;
	private RadioGroup rg_img;
	private ViewPager viewPager;
	private ViewPageAdapter adapter;
	/**
	 * Created in initView with the pager it drives. setView starts it only when the response
	 * carried images, and onDestroy stops it.
	 */
	private TimerTask timerTask;
	private TextView tv_juli, title_text, shequ_btn, jinshequ;
	private LinearLayout shequ_layout, xiangzhen_layout,
			xiangzhentongzhi_layout, shequtongzhi_layout;
	private TextView xiangzhentongzhi_title, shequtongzhi_title,
			shequfuwu_title, shangjiatuijian;
	private RelativeLayout look_map, progress_layout, jinruxiaoqu;
	private ExpandableListView expandlist;
	private FuWuTongExpandAdapter mFuWuTongAdapter;
	private LayoutInflater mLayoutInflater;
	/**
	 * Value of the "xiaoquid" intent extra. It is sent as the shequid query parameter, and every
	 * navigation listener copies it to myApplication.
	 */
	private String shequid;
	/**
	 * Value of the "infotype" extra, defaulting to 0. Only 4 and 5 open a screen from shequ_btn,
	 * jinruxiaoqu and jinshequ. Any other value makes those three do nothing and maps to "2"
	 * wherever setMyType is called.
	 */
	private int type;
	/**
	 * Model that jieXiJson fills on the main thread and that setView and the map listener read.
	 * getXiaoQuDetails stays null until a detail block parses, and the map click and setView guard
	 * on that.
	 */
	private FuWuTong fuWuTong;
	/**
	 * Group labels for the expandable list, one per fwtlist entry in server order. Index i here
	 * lines up with seconds.get(i).
	 */
	private List<String> title;
	/**
	 * Child rows per group, built by setView from the same fwtlist order as title.
	 */
	private List<List<IsTel>> seconds;
	private TextView zhanzhangliuyan, wuyeliuyan;

	/**
	 * Index of the last tapped row in the town notice list. clickNum2 does the same for the
	 * community notice list.
	 */
	private int clickNum1 = 0;
	private int clickNum2 = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shequfuwutong);
		// The id and the type arrive under different extra keys, "xiaoquid" and "infotype", and
		// both must be set by the caller.
		shequid = getIntent().getStringExtra("xiaoquid");
		type = getIntent().getIntExtra("infotype", 0);
		DebugLog.i("message", "小区 ID--------------->>>>" + shequid);
		DebugLog.i("message", "小区type------------->>>>" + type);
		// Must come after setContentView, because initView looks up every view by id in that
		// layout.
		initView();
	}

	private void initView() {
		// The model and both list containers are created before the request starts, so setView can
		// append to them.
		fuWuTong = new FuWuTong();
		title = new ArrayList<String>();
		seconds = new ArrayList<List<IsTel>>();
		mLayoutInflater = LayoutInflater.from(this);
		xiangzhentongzhi_title = (TextView) findViewById(R.id.xiangzhentongzhi_title);
		shequtongzhi_title = (TextView) findViewById(R.id.shequtongzhi_title);
		rg_img = (RadioGroup) findViewById(R.id.rg_img);
		zhanzhangliuyan = (TextView) findViewById(R.id.zhanzhangliuyan);
		wuyeliuyan = (TextView) findViewById(R.id.wuyeliuyan);
		shequfuwu_title = (TextView) findViewById(R.id.shequfuwu_title);
		shangjiatuijian = (TextView) findViewById(R.id.shangjiatuijian);
		progress_layout = (RelativeLayout) findViewById(R.id.progress_layout);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// The timer gets the pager right after it is found and is not started until images arrive.
		timerTask = new TimerTask(viewPager);
		tv_juli = (TextView) findViewById(R.id.tv_juli);
		look_map = (RelativeLayout) findViewById(R.id.look_map);
		xiangzhen_layout = (LinearLayout) findViewById(R.id.xiangzhen_layout);
		shequ_layout = (LinearLayout) findViewById(R.id.shequ_layout);
		title_text = (TextView) findViewById(R.id.title);
		jinruxiaoqu = (RelativeLayout) findViewById(R.id.jinruxiaoqu);
		jinshequ = (TextView) findViewById(R.id.jinshequ);
		xiangzhentongzhi_layout = (LinearLayout) findViewById(R.id.xiangzhentongzhi_layout);
		shequtongzhi_layout = (LinearLayout) findViewById(R.id.shequtongzhi_layout);
		adapter = new ViewPageAdapter();
		btBack = (ImageView) findViewById(R.id.btBack);
		shequ_btn = (TextView) findViewById(R.id.shequ_btn);
		expandlist = (ExpandableListView) findViewById(R.id.expandlist);
		// FOCUS_AFTER_DESCENDANTS gives focus to views inside the rows first; the list itself
		// takes focus only when none of them want it.
		expandlist
				.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
		// Passing null removes the default expand arrow from each group row.
		expandlist.setGroupIndicator(null);
		expandlist.setFocusable(false);
		expandlist
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						// Keeps only one group open at a time, using title.size() as the group
						// count. Expanding group 2 of 4 collapses groups 0, 1 and 3.
						for (int i = 0; i < title.size(); i++) {
							if (groupPosition != i) {
								expandlist.collapseGroup(i);
							}
						}
					}
				});
		// Draws the four section headers in fake bold through each TextView's paint.
		TextPaint tp1 = xiangzhentongzhi_title.getPaint();
		tp1.setFakeBoldText(true);
		TextPaint tp2 = shequtongzhi_title.getPaint();
		tp2.setFakeBoldText(true);
		TextPaint tp5 = shequfuwu_title.getPaint();
		tp5.setFakeBoldText(true);
		TextPaint tp6 = shangjiatuijian.getPaint();
		tp6.setFakeBoldText(true);

		// The request starts before the listeners are attached. This is harmless, because the
		// handler runs on the main thread and cannot deliver the response until initView has
		// returned.
		getSheQuMessage();
		initClick();
	}

	private void initClick() {
		xiangzhentongzhi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets the notice type "3" and the town flag on myApplication before opening the
				// shared notice screen on its notice page.
				myApplication.setTongZhiType("3");
				myApplication.setXiangZhen(true);
				startActivity(
						ZiXunTongZhiHuiQuanActivity.class,
						ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
						ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_TONGZHI);
			}
		});
		shequtongzhi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Maps infotype 4 to "1" and every other type to "2", then stores the id so the
				// next screen can read both.
				myApplication.setMyType(type == 4 ? "1" : "2");
				myApplication.setSheQuid(shequid);
				Intent shequba = new Intent(SheQuFuWuTongActivity.this,
						SheQuTongZiActivity.class);
				startActivity(shequba);
			}
		});
		btBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		shequ_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// shequ_btn and jinshequ do the same thing: they open SheQuDetailsActvity with the
				// type passed as the string "4" or "5".
				if (type == 4) {
					myApplication.setSheQuid(shequid);
					Intent intent = new Intent(SheQuFuWuTongActivity.this,
							SheQuDetailsActvity.class);
					intent.putExtra("type", "4");
					startActivity(intent);
				} else if (type == 5) {
					myApplication.setSheQuid(shequid);
					Intent intent = new Intent(SheQuFuWuTongActivity.this,
							SheQuDetailsActvity.class);
					intent.putExtra("type", "5");
					startActivity(intent);
				}
			}
		});
		jinruxiaoqu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Chooses the detail screen by type: XiaoQuDetailsActivity for 4 and
				// XieZiLouDetalisActivity for 5.
				if (type == 4) {
					myApplication.setSheQuid(shequid);
					Intent intent = new Intent(SheQuFuWuTongActivity.this,
							XiaoQuDetailsActivity.class);
					startActivity(intent);
				} else if (type == 5) {
					myApplication.setSheQuid(shequid);
					Intent intent = new Intent(SheQuFuWuTongActivity.this,
							XieZiLouDetalisActivity.class);
					startActivity(intent);
				}
			}
		});
		jinshequ.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type == 4) {
					myApplication.setSheQuid(shequid);
					Intent intent = new Intent(SheQuFuWuTongActivity.this,
							SheQuDetailsActvity.class);
					intent.putExtra("type", "4");
					startActivity(intent);
				} else if (type == 5) {
					myApplication.setSheQuid(shequid);
					Intent intent = new Intent(SheQuFuWuTongActivity.this,
							SheQuDetailsActvity.class);
					intent.putExtra("type", "5");
					startActivity(intent);
				}
			}
		});
		zhanzhangliuyan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ToType "1" marks the zhanzhangliuyan entry, and wuyeliuyan sets "2". Both open
				// the same SheQuLiuYanActivity.
				myApplication.setToType("1");
				myApplication.setSheQuid(shequid);
				if (type == 4) {
					myApplication.setMyType("1");
				} else {
					myApplication.setMyType("2");
				}
				Intent guanliyuan_liuyan = new Intent(
						SheQuFuWuTongActivity.this, SheQuLiuYanActivity.class);
				startActivity(guanliyuan_liuyan);
			}
		});
		wuyeliuyan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myApplication.setToType("2");
				myApplication.setSheQuid(shequid);
				if (type == 4) {
					myApplication.setMyType("1");
				} else {
					myApplication.setMyType("2");
				}
				Intent guanliyuan_liuyan = new Intent(
						SheQuFuWuTongActivity.this, SheQuLiuYanActivity.class);
				startActivity(guanliyuan_liuyan);
			}
		});
		look_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps do nothing before a response arrives, after a failed response, or when the
				// location or name is blank.
				if (fuWuTong.getXiaoQuDetails() != null
						&& !StringUtils.isBlank(fuWuTong.getXiaoQuDetails()
								.getLocation())
						&& !StringUtils.isBlank(fuWuTong.getXiaoQuDetails()
								.getName())) {
					// The location and the name go to the map screen as two key/value extras
					// through BasicActivity's startActivity overload.
					startActivity(MapDetailsActivity.class, new Serializable[][] {
							{ "location",
									fuWuTong.getXiaoQuDetails().getLocation() },
							{ "title",
									fuWuTong.getXiaoQuDetails().getName() } });
				}
			}
		});
		shangjiatuijian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores the id and the mapped type for the recommendation screen, using the same
				// 4 to "1", else "2" rule as the other listeners.
				myApplication.setSheQuid(shequid);
				myApplication.setMyType(type == 4 ? "1" : "2");
				Intent tuijian = new Intent(SheQuFuWuTongActivity.this,
						com.dorvevan.dqccc.shequ.ShengQingTuiJianActivity.class);
				startActivity(tuijian);
			}
		});
	}

	/** 获取社区服务站 信息 */
	private void getSheQuMessage() {
		// Shows the loading overlay. The handler hides it again on both success and failure.
		if (progress_layout.getVisibility() == View.GONE) {
			progress_layout.setVisibility(View.VISIBLE);
		}
		// shequid 是 小区或写字楼的id; infotype 是 4为小区，5为写字楼
		StringBuffer buffer = new StringBuffer("http://mobileapi.example/");
		// Builds the query from shequid, infotype, the user's uid, the 32-character MD5 string of
		// that same uid, and the cached location from CacheUtils.xy(). This needs
		// myApplication.getUser_2() to be set before the page opens.
		buffer.append("shequ/40/ServiceAccess.aspx")
				.append("?shequid=" + shequid)
				.append("&infotype=" + type)
				.append("&uid=" + myApplication.getUser_2().getUid())
				.append("&md5="
						+ Md5Utils.getMd5String_32(myApplication.getUser_2()
								.getUid())).append("&location=" + CacheUtils.xy());
		final String url = buffer.toString();
		DebugLog.i("message", "请求的网络数据是---------->>>" + url);
		// The network call runs off the main thread. The body is posted as what 0, and it may be
		// null or blank. Any exception is posted as what 1 with no body.
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				String content = null;
				try {
					content = HttpUtils.getResultFromNet(url);
					Message msg = Message.obtain(handler, 0, content);
					msg.sendToTarget();
				} catch (Exception e) {
					Message msg = Message.obtain(handler, 1);
					msg.sendToTarget();
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	/**
	 * Created on the main thread as the activity is built, so handleMessage runs on the main
	 * thread and may touch views. Both cases hide the overlay first.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (progress_layout.getVisibility() == View.VISIBLE) {
					progress_layout.setVisibility(View.GONE);
				}
				String content = (String) msg.obj;
				// A blank body is only logged. jieXiJson and setView are skipped, so the page
				// stays empty and no toast is shown.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "获取的网络数据========================>>>"
							+ content.toString());
					jieXiJson(content);
				} else {
					DebugLog.i("message", "获取的网络数据========================>>>空");
				}
				break;
			case 1:
				if (progress_layout.getVisibility() == View.VISIBLE) {
					progress_layout.setVisibility(View.GONE);
				}
				// A failed request shows the same toast text that jieXiJson uses for unparseable
				// JSON.
				Toast.makeText(SheQuFuWuTongActivity.this, "获取服务通信息失败",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Only code "200" fills fuWuTong. A missing or different code parses nothing and still reaches
	 * setView, which then returns early because no details were set. Keys missing from any object
	 * just leave that setter uncalled.
	 */
	private void jieXiJson(String content) {
		try {
			JSONObject json = new JSONObject(content);
			String code;
			if (json.has("code")) {
				code = json.getString("code");
				if (code.equals("200")) {
					JSONArray xiaoQuJa;
					// The xiaoqudetail block is read first, then gongzuoqudetail. If both are
					// present, the second one replaces the details, the service list and
					// myApplication's XiangZhenID.
					if (json.has("xiaoqudetail")) {
						xiaoQuJa = json.getJSONArray("xiaoqudetail");
						if (xiaoQuJa.length() != 0) {
							// Only the first element of the array is used. An empty array leaves
							// the details unset, but fwtlist is still read.
							JSONObject xiaoQuJson = xiaoQuJa.getJSONObject(0);
							XiangZhenID xiangZhenID = new XiangZhenID();
							XiaoQuDetails xiaoQuDetails = new XiaoQuDetails();
							if (xiaoQuJson.has("name")) {
								xiaoQuDetails.setName(xiaoQuJson
										.getString("name"));
							}
							if (xiaoQuJson.has("propertyName")) {
								xiaoQuDetails.setPropertyName(xiaoQuJson
										.getString("propertyName"));
							}
							if (xiaoQuJson.has("propertyFee")) {
								xiaoQuDetails.setPropertyFee(xiaoQuJson
										.getString("propertyFee"));
							}
							if (xiaoQuJson.has("cityid")) {
								xiangZhenID.setCityID(xiaoQuJson
										.getString("cityid"));
							}
							if (xiaoQuJson.has("areaid")) {
								xiangZhenID.setAreaID(xiaoQuJson
										.getString("areaid"));
							}
							if (xiaoQuJson.has("focusid")) {
								xiangZhenID.setFocusID(xiaoQuJson
										.getString("focusid"));
							}
							// Stored even when cityid, areaid and focusid are all absent, so
							// myApplication then holds an empty XiangZhenID.
							myApplication.setXzID(xiangZhenID);
							if (xiaoQuJson.has("address")) {
								xiaoQuDetails.setAddress(xiaoQuJson
										.getString("address"));
							}
							// Image entries are copied in order. setView shows them in the banner
							// only when this list is non-empty.
							if (xiaoQuJson.has("image")) {
								JSONArray imageArray = xiaoQuJson
										.getJSONArray("image");
								List<String> imageList = new ArrayList<String>();
								for (int i = 0; i < imageArray.length(); i++) {
									String imageString = imageArray
											.getString(i);
									imageList.add(imageString.toString());
									DebugLog.i("message", "图片URL--------》》》"
											+ imageString.toString());
								}
								xiaoQuDetails.setImages(imageList);
							}
							if (xiaoQuJson.has("distance")) {
								xiaoQuDetails.setDistance(xiaoQuJson
										.getString("distance"));
							}
							if (xiaoQuJson.has("location")) {
								xiaoQuDetails.setLocation(xiaoQuJson
										.getString("location"));
							}
							// tongzhiList later fills shequ_layout. The jiedaotongzhi list parsed
							// next fills xiangzhen_layout.
							if (xiaoQuJson.has("tongzhiList")) {
								JSONArray tongZhiArray = xiaoQuJson
										.getJSONArray("tongzhiList");
								List<TongZhi> tongZhiList = new ArrayList<TongZhi>();
								for (int i = 0; i < tongZhiArray.length(); i++) {
									TongZhi tongZhi = new TongZhi();
									JSONObject tongZhiJson = tongZhiArray
											.getJSONObject(i);
									if (tongZhiJson.has("id")) {
										tongZhi.setId(tongZhiJson
												.getString("id"));
									}
									if (tongZhiJson.has("title")) {
										tongZhi.setTitle(tongZhiJson
												.getString("title"));
									}
									if (tongZhiJson.has("groupType")) {
										tongZhi.setGroupType(tongZhiJson
												.getString("groupType"));
									}
									tongZhiList.add(tongZhi);
								}
								xiaoQuDetails.setTongZhiList(tongZhiList);
							}
							if (xiaoQuJson.has("jiedaotongzhi")) {
								JSONArray jieDaoArray = xiaoQuJson
										.getJSONArray("jiedaotongzhi");
								List<TongZhi> jieDaoTongZhiList = new ArrayList<TongZhi>();
								for (int i = 0; i < jieDaoArray.length(); i++) {
									TongZhi tongZhi = new TongZhi();
									JSONObject tongZhiJson = jieDaoArray
											.getJSONObject(i);
									if (tongZhiJson.has("id")) {
										tongZhi.setId(tongZhiJson
												.getString("id"));
									}
									if (tongZhiJson.has("title")) {
										tongZhi.setTitle(tongZhiJson
												.getString("title"));
									}
									if (tongZhiJson.has("groupType")) {
										tongZhi.setGroupType(tongZhiJson
												.getString("groupType"));
									}
									jieDaoTongZhiList.add(tongZhi);
								}
								xiaoQuDetails
										.setJieDaoTongZhiList(jieDaoTongZhiList);
							}
							fuWuTong.setXiaoQuDetails(xiaoQuDetails);
						}
						// fwtlist is read only inside a detail-key branch. A code-200 response
						// without xiaoqudetail or gongzuoqudetail never sets the service list.
						if (json.has("fwtlist")) {
							JSONArray fuWuArray = json.getJSONArray("fwtlist");
							List<FuWu> fuWuList = new ArrayList<FuWu>();
							for (int i = 0; i < fuWuArray.length(); i++) {
								FuWu fuWu = new FuWu();
								JSONObject fuWuJson = fuWuArray
										.getJSONObject(i);
								if (fuWuJson.has("positionname")) {
									fuWu.setPositionname(fuWuJson
											.getString("positionname"));
								}
								if (fuWuJson.has("positionpic")) {
									fuWu.setPositionpic(fuWuJson
											.getString("positionpic"));
								}
								if (fuWuJson.has("info")) {
									JSONArray infoArray = fuWuJson
											.getJSONArray("info");
									List<Info> infoList = new ArrayList<Info>();
									for (int j = 0; j < infoArray.length(); j++) {
										JSONObject infoJson = infoArray
												.getJSONObject(j);
										Info info = new Info();
										if (infoJson.has("servicename")) {
											info.setServicename(infoJson
													.getString("servicename"));
										}
										if (infoJson.has("serviceurl")) {
											info.setServiceurl(infoJson
													.getString("serviceurl"));
										}
										if (infoJson.has("infobyname")) {
											JSONArray infobynameArray = infoJson
													.getJSONArray("infobyname");
											List<String> infobynamList = new ArrayList<String>();
											// Each infobyname object adds up to three numbers in
											// the order telephone, cellphone1, cellphone2. For
											// example, {telephone:"a", cellphone2:"b"} adds "a"
											// then "b". Empty strings are kept here and skipped in
											// setView.
											for (int t = 0; t < infobynameArray
													.length(); t++) {
												JSONObject infobynameObject = infobynameArray
														.getJSONObject(t);
												if (infobynameObject
														.has("telephone")) {
													infobynamList
															.add(infobynameObject
																	.getString("telephone"));
												}
												if (infobynameObject
														.has("cellphone1")) {
													infobynamList
															.add(infobynameObject
																	.getString("cellphone1"));
												}
												if (infobynameObject
														.has("cellphone2")) {
													infobynamList
															.add(infobynameObject
																	.getString("cellphone2"));
												}
											}
											info.setInfobyname(infobynamList);
										}
										infoList.add(info);
									}
									fuWu.setInfoList(infoList);
								}
								fuWuList.add(fuWu);
							}
							fuWuTong.setFuWuList(fuWuList);
						}
					}
					// The office-building block has the same layout as xiaoqudetail and overwrites
					// what that branch set.
					if (json.has("gongzuoqudetail")) {
						xiaoQuJa = json.getJSONArray("gongzuoqudetail");
						if (xiaoQuJa.length() != 0) {
							JSONObject xiaoQuJson = xiaoQuJa.getJSONObject(0);
							XiaoQuDetails xiaoQuDetails = new XiaoQuDetails();
							XiangZhenID xiangZhenID = new XiangZhenID();
							if (xiaoQuJson.has("name")) {
								xiaoQuDetails.setName(xiaoQuJson
										.getString("name"));
							}
							if (xiaoQuJson.has("propertyName")) {
								xiaoQuDetails.setPropertyName(xiaoQuJson
										.getString("propertyName"));
							}
							if (xiaoQuJson.has("propertyFee")) {
								xiaoQuDetails.setPropertyFee(xiaoQuJson
										.getString("propertyFee"));
							}
							if (xiaoQuJson.has("cityid")) {
								xiangZhenID.setCityID(xiaoQuJson
										.getString("cityid"));
							}
							if (xiaoQuJson.has("areaid")) {
								xiangZhenID.setAreaID(xiaoQuJson
										.getString("areaid"));
							}
							if (xiaoQuJson.has("focusid")) {
								xiangZhenID.setFocusID(xiaoQuJson
										.getString("focusid"));
							}
							myApplication.setXzID(xiangZhenID);
							if (xiaoQuJson.has("address")) {
								xiaoQuDetails.setAddress(xiaoQuJson
										.getString("address"));
							}
							if (xiaoQuJson.has("image")) {
								JSONArray imageArray = xiaoQuJson
										.getJSONArray("image");
								List<String> imageList = new ArrayList<String>();
								for (int i = 0; i < imageArray.length(); i++) {
									String imageString = imageArray
											.getString(i);
									imageList.add(imageString.toString());
									DebugLog.i("message", "图片URL--------》》》"
											+ imageString.toString());
								}
								xiaoQuDetails.setImages(imageList);
							}
							if (xiaoQuJson.has("distance")) {
								xiaoQuDetails.setDistance(xiaoQuJson
										.getString("distance"));
							}
							if (xiaoQuJson.has("location")) {
								xiaoQuDetails.setLocation(xiaoQuJson
										.getString("location"));
							}
							if (xiaoQuJson.has("tongzhiList")) {
								JSONArray tongZhiArray = xiaoQuJson
										.getJSONArray("tongzhiList");
								List<TongZhi> tongZhiList = new ArrayList<TongZhi>();
								for (int i = 0; i < tongZhiArray.length(); i++) {
									TongZhi tongZhi = new TongZhi();
									JSONObject tongZhiJson = tongZhiArray
											.getJSONObject(i);
									if (tongZhiJson.has("id")) {
										tongZhi.setId(tongZhiJson
												.getString("id"));
									}
									if (tongZhiJson.has("title")) {
										tongZhi.setTitle(tongZhiJson
												.getString("title"));
									}
									if (tongZhiJson.has("groupType")) {
										tongZhi.setGroupType(tongZhiJson
												.getString("groupType"));
									}
									tongZhiList.add(tongZhi);
								}
								xiaoQuDetails.setTongZhiList(tongZhiList);
							}
							if (xiaoQuJson.has("jiedaotongzhi")) {
								JSONArray jieDaoArray = xiaoQuJson
										.getJSONArray("jiedaotongzhi");
								List<TongZhi> jieDaoTongZhiList = new ArrayList<TongZhi>();
								for (int i = 0; i < jieDaoArray.length(); i++) {
									TongZhi tongZhi = new TongZhi();
									JSONObject tongZhiJson = jieDaoArray
											.getJSONObject(i);
									if (tongZhiJson.has("id")) {
										tongZhi.setId(tongZhiJson
												.getString("id"));
									}
									if (tongZhiJson.has("title")) {
										tongZhi.setTitle(tongZhiJson
												.getString("title"));
									}
									if (tongZhiJson.has("groupType")) {
										tongZhi.setGroupType(tongZhiJson
												.getString("groupType"));
									}
									jieDaoTongZhiList.add(tongZhi);
								}
								xiaoQuDetails
										.setJieDaoTongZhiList(jieDaoTongZhiList);
							}
							fuWuTong.setXiaoQuDetails(xiaoQuDetails);
						}
						if (json.has("fwtlist")) {
							JSONArray fuWuArray = json.getJSONArray("fwtlist");
							List<FuWu> fuWuList = new ArrayList<FuWu>();
							for (int i = 0; i < fuWuArray.length(); i++) {
								FuWu fuWu = new FuWu();
								JSONObject fuWuJson = fuWuArray
										.getJSONObject(i);
								if (fuWuJson.has("positionname")) {
									fuWu.setPositionname(fuWuJson
											.getString("positionname"));
								}
								if (fuWuJson.has("positionpic")) {
									fuWu.setPositionpic(fuWuJson
											.getString("positionpic"));
								}
								if (fuWuJson.has("info")) {
									JSONArray infoArray = fuWuJson
											.getJSONArray("info");
									List<Info> infoList = new ArrayList<Info>();
									for (int j = 0; j < infoArray.length(); j++) {
										JSONObject infoJson = infoArray
												.getJSONObject(j);
										Info info = new Info();
										if (infoJson.has("servicename")) {
											info.setServicename(infoJson
													.getString("servicename"));
										}
										if (infoJson.has("serviceurl")) {
											info.setServiceurl(infoJson
													.getString("serviceurl"));
										}
										if (infoJson.has("infobyname")) {
											JSONArray infobynameArray = infoJson
													.getJSONArray("infobyname");
											List<String> infobynamList = new ArrayList<String>();
											for (int t = 0; t < infobynameArray
													.length(); t++) {
												JSONObject infobynameObject = infobynameArray
														.getJSONObject(t);
												if (infobynameObject
														.has("telephone")) {
													infobynamList
															.add(infobynameObject
																	.getString("telephone"));
												}
												if (infobynameObject
														.has("cellphone1")) {
													infobynamList
															.add(infobynameObject
																	.getString("cellphone1"));
												}
												if (infobynameObject
														.has("cellphone2")) {
													infobynamList
															.add(infobynameObject
																	.getString("cellphone2"));
												}
											}
											info.setInfobyname(infobynamList);
										}
										infoList.add(info);
									}
									fuWu.setInfoList(infoList);
								}
								fuWuList.add(fuWu);
							}
							fuWuTong.setFuWuList(fuWuList);
						}
					}
				}
			}
		} catch (JSONException e) {
			// Any JSONException stops parsing midway. Fields already set on fuWuTong stay, but the
			// method returns before setView, so nothing is shown.
			DebugLog.i("message", "异常信息==========>>>" + e.getMessage());
			e.printStackTrace();
			Toast.makeText(SheQuFuWuTongActivity.this, "获取服务通信息失败",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Reached only when parsing finished without an exception, including responses whose code
		// was not "200".
		setView();
	}

	private void setView() {
		// nothing parsed (error code or malformed response)
		if (fuWuTong.getXiaoQuDetails() == null) {
			return;
		}
		// The page title is the parsed name followed by the suffix "服务通".
		title_text.setText(new StringBuilder().append(
				fuWuTong.getXiaoQuDetails().getName()).append("服务通").toString());
		tv_juli.setText(fuWuTong.getXiaoQuDetails().getDistance().toString());
		//设置图片，集合有数据才添加
		if (fuWuTong.getXiaoQuDetails().getImages() != null
				&& fuWuTong.getXiaoQuDetails().getImages().size() != 0) {
			// Hands the image URLs to ImageWays together with the pager, its adapter and the
			// indicator RadioGroup. The timer starts only after this.
			ImageWays.setViewPaperImg(this, viewPager, adapter, rg_img, fuWuTong.getXiaoQuDetails().getImages());
			timerTask.start();//广告图
		}
		// 乡镇通知
		if (fuWuTong.getXiaoQuDetails().getJieDaoTongZhiList() != null
				&& fuWuTong.getXiaoQuDetails().getJieDaoTongZhiList().size() != 0) {
			for (int i = 0; i < fuWuTong.getXiaoQuDetails()
					.getJieDaoTongZhiList().size(); i++) {
				// Each notice row is inflated without a parent and appended to xiangzhen_layout.
				// Its tag stores its index, so the click can find the matching notice.
				View v1 = mLayoutInflater
						.inflate(R.layout.xiangzhen_item, null);
				TextView child_name = (TextView) v1
						.findViewById(R.id.child_name);
				child_name.setText(fuWuTong.getXiaoQuDetails()
						.getJieDaoTongZhiList().get(i).getTitle());
				v1.setTag(i);
				v1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reads the index back from the tapped view's tag and stores that notice's
						// id and groupType on myApplication before opening the detail screen.
						clickNum1 = (Integer) v.getTag();
						myApplication.setTongZhiId(fuWuTong.getXiaoQuDetails()
								.getJieDaoTongZhiList().get(clickNum1).getId());
						myApplication.setGroupType(fuWuTong.getXiaoQuDetails()
								.getJieDaoTongZhiList().get(clickNum1)
								.getGroupType());
						Intent tongzi = new Intent(SheQuFuWuTongActivity.this,
								TongzhiDetalisActivity.class);
						startActivity(tongzi);
					}
				});
				xiangzhen_layout.addView(v1);
			}
		}
		// 社区通知
		if (fuWuTong.getXiaoQuDetails().getTongZhiList() != null
				&& fuWuTong.getXiaoQuDetails().getTongZhiList().size() != 0) {
			for (int i = 0; i < fuWuTong.getXiaoQuDetails().getTongZhiList()
					.size(); i++) {
				// Same row layout as the town notices, added to shequ_layout and driven by
				// tongZhiList.
				View v2 = mLayoutInflater
						.inflate(R.layout.xiangzhen_item, null);
				TextView child_name = (TextView) v2
						.findViewById(R.id.child_name);
				child_name.setText(fuWuTong.getXiaoQuDetails().getTongZhiList()
						.get(i).getTitle());
				v2.setTag(i);
				v2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reads the tapped row's index and passes that community notice's id and
						// groupType through myApplication.
						clickNum2 = (Integer) v.getTag();
						myApplication.setTongZhiId(fuWuTong.getXiaoQuDetails()
								.getTongZhiList().get(clickNum2).getId());
						myApplication.setGroupType(fuWuTong.getXiaoQuDetails()
								.getTongZhiList().get(clickNum2).getGroupType());
						Intent tongzi = new Intent(SheQuFuWuTongActivity.this,
								TongzhiDetalisActivity.class);
						startActivity(tongzi);
					}
				});
				shequ_layout.addView(v2);
			}
		}

		// One group label per service position. A position without positionname adds a null label.
		for (int i = 0; i < fuWuTong.getFuWuList().size(); i++) {
			title.add(fuWuTong.getFuWuList().get(i).getPositionname());
		}
		// Flattens each position into one child list. For info [A with phones "1", "", "2"; B] the
		// list becomes A(false), "1"(true), "2"(true), B(false); the blank phone is skipped. A
		// position with null or empty info gets a single "暂无商家" row with an empty URL.
		for (int i = 0; i < fuWuTong.getFuWuList().size(); i++) {
			List<Info> inList = fuWuTong.getFuWuList().get(i).getInfoList();
			List<IsTel> sList = new ArrayList<IsTel>();
			if (inList != null && inList.size() != 0) {
				for (int j = 0; j < inList.size(); j++) {
					IsTel isTel = new IsTel();
					isTel.setTel(inList.get(j).getServicename());
					isTel.setUrl(inList.get(j).getServiceurl());
					// Service name rows take setTel(false), phone rows take setTel(true), and the
					// adapter receives both kinds in one list.
					isTel.setTel(false);
					sList.add(isTel);
					for (int t = 0; t < inList.get(j).getInfobyname().size(); t++) {
						if (!StringUtils.isBlank(inList.get(j).getInfobyname()
								.get(t).toString())) {
							IsTel isTels = new IsTel();
							isTels.setTel(inList.get(j).getInfobyname().get(t)
									.toString());
							isTels.setTel(true);
							sList.add(isTels);
						}
					}
				}
			} else {
				IsTel isTel = new IsTel();
				isTel.setTel("暂无商家");
				isTel.setTel(false);
				isTel.setUrl("");
				sList.add(isTel);
			}
			seconds.add(sList);
		}
		// The adapter is created once over the same title and seconds lists and then reattached
		// with setAdapter.
		if (mFuWuTongAdapter == null) {
			mFuWuTongAdapter = new FuWuTongExpandAdapter(this, title, seconds);
		}
		expandlist.setAdapter(mFuWuTongAdapter);
	}

	/**
	 * Convenience overload that opens toClass with a single Serializable extra. It is used for the
	 * notice screen's initial-page key.
	 */
	public void startActivity(Class<?> toClass, String key,
			Serializable value) {
		Intent toIntent = new Intent(this, toClass);
		toIntent.putExtra(key, value);
		startActivity(toIntent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timerTask is always non-null here, because initView creates it during onCreate.
		timerTask.stop();
	}
}
