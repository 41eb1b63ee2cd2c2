/*
 * Shows a paged list of housing listings fetched over HTTP and lets the user narrow it by district
 * and circle, by radius around the device, by rent range, by room count or through a separate
 * filter screen. The first page is requested through getList once the location callback returns
 * coordinates. After that, filter choices, pull gestures and returned results write the shared
 * filter fields and page counter, then call getLists, which sends only the non-blank filters. The
 * popups are inner classes that edit the activity's fields directly, so each handler must set the
 * fields before it calls getLists, which reads them. Replies are parsed into FangChan objects in
 * fangChanList, either replacing or extending it, and dragging the list slides the bottom bar out
 * or back.
 */
package com.dorvevan.dqccc.zhaotie.fangchan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.FangChanZuJinAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChan;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.interfaces.SimpleLocationListener;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.EditTextUtils;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.solreza.uustockcomponent.view.PullToRefreshView.OnFooterRefreshListener;
import com.solreza.uustockcomponent.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTouchListener itself so drags on the list can drive the bottom bar. The popups and
 * adapters below are inner classes that read and write this activity's filter fields.
 */
public class FangChanActivity extends BasicActivity implements OnTouchListener {
	private ImageView btFanhui;
	private RelativeLayout rightbtn;

	private LinearLayout fujin_layout;
	private LinearLayout zujin_layout;
	private LinearLayout huxing_layout;
	private RelativeLayout shaixuan_layout;

	private LinearLayout title_btn_layout;
	private ImageView line;
	private ImageView dujin_image;
	private ImageView zujin_image;
	private ImageView huxing_image;

	// 搜索
	private RelativeLayout search_layout;

	/**
	 * moveimage1 and moveimage2 mark which bottom button is active; the initial state and both
	 * switch handlers leave exactly one of them visible.
	 */
	private ImageView moveimage1;
	private ImageView moveimage2;

	private TextView bottom_quancheng_btn;
	private TextView bottom_fujin_btn;
	private TextView text_fujin;

	/**
	 * Each popup is built once in initView and reused, so its views and any typed text persist
	 * between openings.
	 */
	private FuJinPop fuJinPop;
	private HuXingPop huXingPop;
	private ZuJinPop zuJinPop;
	private QuanChengPop quXianPop;

	private PullToRefreshView listview_layout;
	private ListView view_list;
	private View bottombar;

	/**
	 * probar covers loading. btRetry appears when location fails or getList gets a bad reply, and
	 * tapping it reruns getList.
	 */
	private ProgressBar probar;
	private TextView btRetry;

	/**
	 * Filled by both request methods. Row positions index this list directly in the item click
	 * handler.
	 */
	private List<FangChan> fangChanList;
	private FangChanAdapter mAdapter;

	private String classId;// 分类id
	private String tableTypeValue;// 类别id
	/**
	 * page is the 1-based page last requested. totalPage comes from the reply's pageCount and caps
	 * footer paging. pageSize is sent as a string with every request.
	 */
	private int page = 1;
	private int pageSize = 20;
	private int totalPage = 0;

	/**
	 * Set to 1 by header refresh and by the publish result, and to 2 by footer paging; nothing
	 * shown sets it back to 0. Only getList reads this field: at 0 it shows the bar and the retry
	 * view, and at 1 it clears the list before adding.
	 */
	private int clickNum = 0;// 点击事件的记录
	/**
	 * 0 makes fujin_layout open the district popup, 1 the radius popup. The two bottom buttons
	 * switch it.
	 */
	private int isFuJin = 0;// 判断附近是区域还是附近

	private String nearby = "0";// 附近是否打开 0-区域 1-附近
	/**
	 * getLists sends it only when non-blank. The radius popup overwrites it with 500 to 5000, and
	 * district mode clears it.
	 */
	private String distance = "50000";// 距离
	private String location;// x,y经纬度坐标
	/**
	 * Starts as "1" or "0" from onCreate. Most filter changes set it to "", so getLists leaves it
	 * out, while getList sends whatever it holds.
	 */
	private String roaming;// 是1则漫游 是0就不漫游
	private String cityID;// 城市的id--列表接口
	/**
	 * areaid and focusid come from roaming in onCreate or from the district popup; most other
	 * filter changes clear them.
	 */
	private String areaid;// 区域id
	private String focusid;// 小区id 
	/**
	 * These filters start null. getLists drops null and empty ones, and most popups reset the ones
	 * they do not set to "".
	 */
	private String MonthPrice;// 房价
	private String BuildArea;// 面积
	private String houseTypeValue;// 户型
	private String IsAgency;// 是否是经纪人
	private String searchword;// 搜索
	private String Room;// 房型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangchan);
		classId = getIntent().getStringExtra("classId");
		tableTypeValue = getIntent().getStringExtra("tableTypeValue");
		// Roaming mode takes city, area and circle from the stored roaming location, so the first
		// request is already narrowed to that circle. Otherwise only the city of the device's own
		// location is used, and area and circle stay null.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
			areaid = DqcccApplication.ManyouInfo.location.getArea().getAreaid();
			focusid = DqcccApplication.ManyouInfo.location.getFocus().getFocusid();
			roaming = "1";
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
			roaming = "0";
		}
		DebugLog.i("message", "classId---------->>>" + classId + ",tableTypeValue----->>>" + tableTypeValue);
		// cityID must be set before this call, because QuanChengPop's constructor looks up the
		// district array for it and starts loading circles at once.
		initView();
	}

	private void initView() {
		fangChanList = new ArrayList<FangChan>();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		rightbtn = (RelativeLayout) findViewById(R.id.rightbtn);
		fujin_layout = (LinearLayout) findViewById(R.id.fujin_layout);
		zujin_layout = (LinearLayout) findViewById(R.id.zujin_layout);
		huxing_layout = (LinearLayout) findViewById(R.id.huxing_layout);
		shaixuan_layout = (RelativeLayout) findViewById(R.id.shaixuan_layout);
		title_btn_layout = (LinearLayout) findViewById(R.id.title_btn_layout);
		line = (ImageView) findViewById(R.id.line);
		dujin_image = (ImageView) findViewById(R.id.dujin_image);
		zujin_image = (ImageView) findViewById(R.id.zujin_image);
		huxing_image = (ImageView) findViewById(R.id.huxing_image);
		search_layout = (RelativeLayout) findViewById(R.id.search_layout);
		moveimage1 = (ImageView) findViewById(R.id.moveimage1);
		moveimage2 = (ImageView) findViewById(R.id.moveimage2);
		bottom_quancheng_btn = (TextView) findViewById(R.id.bottom_quancheng_btn);
		bottom_fujin_btn = (TextView) findViewById(R.id.bottom_fujin_btn);
		text_fujin = (TextView) findViewById(R.id.text_fujin);
		// Each popup inflates its layout and wires its handlers here. The district popup also
		// starts a network request for the first district's circles.
		fuJinPop = new FuJinPop(FangChanActivity.this);
		huXingPop = new HuXingPop(FangChanActivity.this);
		zuJinPop = new ZuJinPop(FangChanActivity.this);
		quXianPop = new QuanChengPop(FangChanActivity.this);
		listview_layout = (PullToRefreshView) findViewById(R.id.listview_layout);
		view_list = (ListView) findViewById(R.id.view_list);
		bottombar = findViewById(R.id.bottombar);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		// The activity receives the list's touches so it can slide the bottom bar.
		view_list.setOnTouchListener(this);
		listview_layout.setOnHeaderRefreshListener(new headerRefesh());
		listview_layout.setOnFooterRefreshListener(new footerRefesh());
		// The initial bottom state is district mode, matching isFuJin 0 and nearby "0".
		moveimage1.setVisibility(View.VISIBLE);
		moveimage2.setVisibility(View.INVISIBLE);
		bottom_quancheng_btn.setTextColor(Color.parseColor("#ffffff"));
		bottom_fujin_btn.setTextColor(Color.parseColor("#808080"));
		text_fujin.setText("区域");
		initClick();
	}

	private void initClick() {
		// 返回
		btFanhui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 搜索
		search_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the current coordinates, which stay null if the location callback has not
				// succeeded yet.
				Intent intent = new Intent(FangChanActivity.this, FangChanSearchActivity.class);
				intent.putExtra("location", location);
				intent.putExtra("roaming", roaming);
				intent.putExtra("cityID", cityID);
				intent.putExtra("classId", classId);
				intent.putExtra("tableTypeValue", tableTypeValue);
				startActivity(intent);
			}
		});

		// 发布
		rightbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// classId picks the publishing screen: each of 1, 3, 2 and 5 opens one, and any
				// other value does nothing. All of them use request code 200, so a successful
				// return reloads page 1.
				if (classId.equals("1")) {
					
					Intent intent = new Intent(FangChanActivity.this, ChuZuFangFaBuActivity.class);
					intent.putExtra("tableTypeValue",tableTypeValue);
					startActivityForResult(intent, 200);
				} else if (classId.equals("3")) {
					
					Intent intent = new Intent(FangChanActivity.this,QiuZuFaBuActivity.class);
					intent.putExtra("tableTypeValue",tableTypeValue);
					startActivityForResult(intent, 200);
				} else if (classId.equals("2")) {
					
					Intent intent = new Intent(FangChanActivity.this,ErShouFaBuActivity.class);
					intent.putExtra("tableTypeValue",tableTypeValue);					
					startActivityForResult(intent, 200);
				}else if (classId.equals("5")) {
					Intent intent = new Intent(FangChanActivity.this,XinFangFaBuActivity.class);
					intent.putExtra("tableTypeValue",tableTypeValue);					
					startActivityForResult(intent, 200);
				}
			}
		});
		// 切换到区域
		bottom_quancheng_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (moveimage1.getVisibility() == View.INVISIBLE) {
					moveimage1.setVisibility(View.VISIBLE);
				}
				if (moveimage2.getVisibility() == View.VISIBLE) {
					moveimage2.setVisibility(View.INVISIBLE);
				}
				bottom_quancheng_btn.setTextColor(Color.parseColor("#ffffff"));
				bottom_fujin_btn.setTextColor(Color.parseColor("#808080"));
				text_fujin.setText("区域");
				// District mode clears every filter, roaming and distance. getLists then sends
				// only city, type, page, size, nearby "0" and location.
				isFuJin = 0;
				nearby = "0";
				areaid = "";
				focusid = "";
				page = 1;
				MonthPrice = "";
				BuildArea = "";
				houseTypeValue = "";
				IsAgency = "";
				searchword = "";
				Room = "";// 房型
				roaming = "";
				distance = "";
				
				// Replace mode (proNum 0). Here the list is not cleared first, so the old rows
				// stay until the reply arrives.
				getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 0, 0);
			}
		});
		// 切换到附近
		bottom_fujin_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (moveimage1.getVisibility() == View.VISIBLE) {
					moveimage1.setVisibility(View.INVISIBLE);
				}
				if (moveimage2.getVisibility() == View.INVISIBLE) {
					moveimage2.setVisibility(View.VISIBLE);
				}
				bottom_quancheng_btn.setTextColor(Color.parseColor("#808080"));
				bottom_fujin_btn.setTextColor(Color.parseColor("#ffffff"));
				text_fujin.setText("附近");
				isFuJin = 1;
				nearby = "1";  
				page = 1;
				areaid = "";
				focusid = "";
				MonthPrice = "";
				BuildArea = "";
				houseTypeValue = "";
				IsAgency = "";
				searchword = "";
				Room = "";// 房型
				roaming = "";
				// Nearby mode restores the 50000 default radius, which the radius popup can
				// narrow.
				distance = "50000";// 附近的默认距离
				// The rows on screen change only when the adapter next refreshes. getLists clears
				// the list again on success because proNum is 0.
				if(fangChanList!=null){
					fangChanList.clear();
				}
				getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 0, 0);
			}
		});
		// 区域或者附近
		fujin_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same header slot opens either the district popup or the radius popup,
				// depending on the current mode.
				if (isFuJin == 0) {
					quXianPop.showAsDropDown(line);
				} else {
					fuJinPop.showAsDropDown(line);
				}
			}
		});

		// 租金
		zujin_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				zuJinPop.showAsDropDown(line);
			}
		});

		// 户型
		huxing_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				huXingPop.showAsDropDown(line);
			}
		});

		// 筛选
		shaixuan_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 100 routes the filter screen's result to the branch in
				// onActivityResult that copies its extras into the filter fields.
				Intent intent = new Intent(FangChanActivity.this, FangChanShaiXuanActivity.class);
				intent.putExtra("classID", classId);
				startActivityForResult(intent, 100);
			}
		});
		view_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FangChanActivity.this, ChuZuFangXiangQingActivity.class);
				intent.putExtra("ID", fangChanList.get(position).getId());
				intent.putExtra("classID", classId);
				// A blank or null distance becomes an empty extra. getList never calls setDis, so
				// entries from that path take this branch unless FangChan supplies a value of its
				// own.
				if (!StringUtils.isBlank(fangChanList.get(position).getDis())) {
					intent.putExtra("distance", fangChanList.get(position).getDis());
				} else {
					intent.putExtra("distance", "");
				}
				startActivity(intent);
			}
		});
		btRetry.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry repeats the current page through getList, which puts every filter field
				// into the request, blank or not.
				btRetry.setVisibility(View.GONE);
				getList(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize));
			}
		});
		// The first list request is sent only from the location success callback. If location
		// fails, a toast and the retry view are shown.
		getLocation();

	}

	/**
	 * 获取当前经纬度
	 */
	private void getLocation() {
		ProgressDialog dialog = new ProgressDialog(FangChanActivity.this);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		// onXYLoading shows the progress bar, which the request's finish callback hides later.
		// onXYLoadFinish does nothing.
		MiniLocationManager.requestLocation(new SimpleLocationListener() {

			@Override
			public void onXYLoadSuccess(String x_y) {
				// The coordinates are kept as the single string that the server receives in the
				// location parameter.
				location = x_y;
				getList(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize));
			}

			@Override
			public void onXYLoading() {
				if (probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onXYLoadFinish() {

			}

			@Override
			public void onXYLoadFailure() {
				Toast.makeText(FangChanActivity.this, "位置信息获取(更新)失败", Toast.LENGTH_SHORT).show();
				probar.setVisibility(View.GONE);
				btRetry.setVisibility(View.VISIBLE);
			}
		});
	}

	// 获取住房列表
	private void getList(String cityID, String tableTypeValue, String page, String pageSize) {
		// Nothing is sent when cityID is null, and the bar and retry view stay as they were.
		if (cityID != null) {
			String url = "http://mobileapi.housing.example/ClassInfo/house/HouseCommList.aspx";
			RequestParams params = new RequestParams();
			// Unlike getLists, this puts every field unconditionally, so blank filters still
			// appear as parameters.
			params.put("cityid", cityID);
			params.put("areaid", areaid);
			params.put("focusid", focusid);
			params.put("tableTypeValue", tableTypeValue);
			params.put("page", page);
			params.put("pageSize", pageSize);
			params.put("MonthPrice", MonthPrice);
			params.put("BuildArea", BuildArea);
			params.put("houseTypeValue", houseTypeValue);
			params.put("IsAgency", IsAgency);
			params.put("searchword", searchword);
			params.put("Room", Room);
			params.put("nearby", nearby);
			params.put("distance", distance);
			params.put("location", location);
			params.put("roaming", roaming);
			DebugLog.i("message", "房产参数------------->>>" + params.toString());
			new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler() {
				public void onStart() {
					super.onStart();
					// This is the activity field, not a parameter: the bar shows only until a pull
					// or a publish return has changed it.
					if (clickNum == 0) {
						if (probar.getVisibility() == View.GONE) {
							probar.setVisibility(View.VISIBLE);
						}
					}

				};

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if (content != null && content.trim().length() != 0) {
						DebugLog.i("message", "商品资源返回的数据---->>>" + content);
						
						if (clickNum == 0) {
							probar.setVisibility(View.GONE);
						}
						
						try {
							JSONObject json = new JSONObject(content);
							if (json.has("code")) {
								if (json.getString("code").equals("200")) {
									// The list is cleared only when the field is 1. At 0, as on
									// the first load, rows are appended to whatever the list
									// already holds.
									if (clickNum == 1) {
										if (fangChanList != null) {
											fangChanList.clear();
										}
									}
									if (json.has("pageCount")) {
										// parseInt needs pageCount to be a decimal integer string.
										totalPage = Integer.parseInt(json.getString("pageCount"));
										if (json.has("list")) {
											JSONArray jsonArray = json.getJSONArray("list");
											// Each entry is copied field by field, and an absent
											// key leaves that FangChan field unset. This path does
											// not read distance.
											for (int i = 0; i < jsonArray.length(); i++) {
												JSONObject js = jsonArray.getJSONObject(i);
												FangChan fc = new FangChan();
												if (js.has("id")) {
													fc.setId(js.getString("id"));
												}
												if (js.has("sFirstPic")) {
													fc.setsFirstPic(js.getString("sFirstPic"));
												}
												if (js.has("title")) {
													fc.setTitle(js.getString("title"));
												}
												if (js.has("Price")) {
													fc.setPrice(js.getString("Price"));
												}
												if (js.has("attribute")) {
													fc.setAttribute(js.getString("attribute"));
												}
												if (js.has("isTop")) {
													fc.setIsTop(js.getString("isTop"));
												}
												if (js.has("pubdate")) {
													fc.setPubdate(js.getString("pubdate"));
												}
												if (js.has("PriceUnit")) {
													fc.setPriceUnit(js.getString("PriceUnit"));
												}
												
												fangChanList.add(fc);
											}
											// The adapter is built on the first successful load
											// and then reused. Later loads only notify it and
											// scroll back to the top.
											if (mAdapter == null) {
												mAdapter = new FangChanAdapter(FangChanActivity.this,
														fangChanList, myApplication);
												view_list.setAdapter(mAdapter);
											} else {
												mAdapter.notifyDataSetChanged();
												view_list.setSelection(0);
											}
										}
									}
								} else {
									// A reply with no code, or a code other than "200", shows the
									// retry view and leaves the list as it was.
									btRetry.setVisibility(View.VISIBLE);
								}
							} else {
								btRetry.setVisibility(View.VISIBLE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							btRetry.setVisibility(View.VISIBLE);
						}
					}else{
						btRetry.setVisibility(View.VISIBLE);
					}
				};

				@Override
				protected void handleFailureMessage(Throwable error, String content) {
					super.handleFailureMessage(error, content);
					DebugLog.i("message", "获取房产列表失败");
					if (clickNum == 0) {
						DebugLog.i("message", "获取房产列表失败");
						btRetry.setVisibility(View.VISIBLE);
					}
				}

				// Runs after both success and failure. It ends any header or footer refresh and
				// hides the bar.
				public void onFinish() {
					listview_layout.onHeaderRefreshComplete();
					listview_layout.onFooterRefreshComplete();
					if (probar.getVisibility() == View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
					super.onFinish();
				};
			});
		}
	}

	/**
	 * clickNum is a parameter that shadows the field and here only controls the progress bar;
	 * proNum chooses between replace and append. Header refresh and the publish return pass
	 * clickNum 1, so the bar stays hidden for those.
	 */
	private void getLists(String cityID, String tableTypeValue, String page, String pageSize, final int clickNum, final int proNum) {
		if (cityID != null) {
			String url = "http://mobileapi.housing.example/ClassInfo/house/HouseCommList.aspx";
			RequestParams params = new RequestParams();
			params.put("cityid", cityID);
			// The blank checks drop both empty and null filters, so clearing a field to "" removes
			// it from the query rather than sending an empty value.
			if (!StringUtils.isBlank(areaid)) {
				params.put("areaid", areaid);
			}
			if (!StringUtils.isBlank(focusid)) {
				params.put("focusid", focusid);
			}
			params.put("tableTypeValue", tableTypeValue);
			params.put("page", page);
			params.put("pageSize", pageSize);
			if (!StringUtils.isBlank(MonthPrice)) {
				params.put("MonthPrice", MonthPrice);
			}
			if (!StringUtils.isBlank(BuildArea)) {
				params.put("BuildArea", BuildArea);
			}
			if (!StringUtils.isBlank(houseTypeValue)) {
				params.put("houseTypeValue", houseTypeValue);
			}
			if (!StringUtils.isBlank(IsAgency)) {
				params.put("IsAgency", IsAgency);
			}
			if (!StringUtils.isBlank(searchword)) {
				params.put("searchword", searchword);
			}
			if (!StringUtils.isBlank(Room)) {
				params.put("Room", Room);
			}
			if(!StringUtils.isBlank(nearby)){
				params.put("nearby", nearby);
			}
			if (!StringUtils.isBlank(distance)) {
				params.put("distance", distance);
			}
			if (!StringUtils.isBlank(location)) {
				params.put("location", location);
			}
			if (!StringUtils.isBlank(roaming)) {
				params.put("roaming", roaming);
			}
			DebugLog.i("message", "房产参数------------->>>" + params.toString());
			new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler() {
				public void onStart() {
					super.onStart();
					if (clickNum == 0) {
						if (probar.getVisibility() == View.GONE) {
							probar.setVisibility(View.VISIBLE);
						}
					}

				};

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// An empty body is ignored: no retry view is shown and the list stays.
					if (content != null && content.trim().length() != 0) {
						DebugLog.i("message", "商品资源返回的数据---->>>" + content);
						try {
							JSONObject json = new JSONObject(content);
							// A missing or non-"200" code leaves the list unchanged and shows no
							// retry view. Only onFinish hides the bar.
							if (json.has("code") && json.getString("code").equals("200")) {
								// A proNum of 0 replaces the list with this page. Any other value
								// appends to what is already shown. Filter changes, header refresh
								// and a return from publishing pass 0; footer paging passes 1.
								if(proNum==0){
									if (fangChanList != null) {
										fangChanList.clear();
									}
								}
								if (json.has("pageCount")) {
									totalPage = Integer.parseInt(json.getString("pageCount"));
									if (json.has("list")) {
										JSONArray jsonArray = json.getJSONArray("list");
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject js = jsonArray.getJSONObject(i);
											FangChan fc = new FangChan();
											if (js.has("id")) {
												fc.setId(js.getString("id"));
											}
											if (js.has("sFirstPic")) {
												fc.setsFirstPic(js.getString("sFirstPic"));
											}
											if (js.has("title")) {
												fc.setTitle(js.getString("title"));
											}
											if (js.has("Price")) {
												fc.setPrice(js.getString("Price"));
											}
											if (js.has("attribute")) {
												fc.setAttribute(js.getString("attribute"));
											}
											if (js.has("isTop")) {
												fc.setIsTop(js.getString("isTop"));
											}
											if (js.has("pubdate")) {
												fc.setPubdate(js.getString("pubdate"));
											}
											if (js.has("PriceUnit")) {
												fc.setPriceUnit(js.getString("PriceUnit"));
											}
											// Only this path reads distance, which the item click
											// passes on to the detail screen.
											if (js.has("distance")) {
												fc.setDis(js.getString("distance"));
											}
											
											fangChanList.add(fc);
										}
										if (mAdapter == null) {
											mAdapter = new FangChanAdapter(FangChanActivity.this, fangChanList,myApplication);
											view_list.setAdapter(mAdapter);
										} else {
											// There is no scroll reset here, so appended pages
											// keep the user's scroll position.
											mAdapter.notifyDataSetChanged();
										}
									}
								}
							}
						} catch (JSONException e) {
							// A parse error is only logged, and rows added before it stay in the
							// list.
							e.printStackTrace();
						}
					}
				};

				@Override
				protected void handleFailureMessage(Throwable error, String content) {
					super.handleFailureMessage(error, content);
					DebugLog.i("message", "获取房产列表失败");
					if (clickNum == 0) {
						DebugLog.i("message", "获取房产列表失败");
					}
					// A failed footer page is undone. With page 2 shown, a pull makes page 3; the
					// failure sets it back to 2, and the next pull asks for 3 again.
					if (proNum == 1) {
						FangChanActivity.this.page--;
					}
				}

				public void onFinish() {
					listview_layout.onHeaderRefreshComplete();
					listview_layout.onFooterRefreshComplete();
					if (probar.getVisibility() == View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
					super.onFinish();
				};
			});
		}
	}

	/**
	 * Pull-down reloads page 1 and replaces the list. Setting the field clickNum to 1 also makes
	 * any later getList retry clear the list before adding.
	 */
	class headerRefesh implements OnHeaderRefreshListener {

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			page = 1;
			clickNum = 1;
			getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 1, 0);
		}
	}

	/**
	 * Pull-up advances page before checking it. With totalPage 3 and page 3, a pull makes page 4,
	 * which exceeds 3, so no request is sent and a toast says there is no more data.
	 */
	class footerRefesh implements OnFooterRefreshListener {

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			page++;
			clickNum = 2;
			if (page <= totalPage) {
				getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 0, 1);
			} else {
				listview_layout.onFooterRefreshComplete();
				Toast.makeText(FangChanActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Two-column district picker. The left list holds the city's districts from BaseDataHelper,
	 * and the right list holds the chosen district's circles, led by an "all" entry. Picking a
	 * right-hand entry sets areaid and focusid and reloads the listing.
	 */
	class QuanChengPop extends PopupWindow {
		private Context context;
		private int width;
		private View contentView;
		private LinearLayout bottom_layout;
		private ListView shi_listview;
		private ListView quxian_listview;
		/**
		 * Indexed by the left list's positions. The constructor reads index 0, so the array must
		 * not be empty.
		 */
		private QuxianValue[] quxianArray;
		private AreaAdapter mAdapter;
		private ProgressBar probar;
		private ShengHuoQuanAdapter sAdapter;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Counts circle requests so that only the latest one may fill the right list.
		 */
		private int reqSeq;

		public QuanChengPop(final Context context) {
			this.context = context;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			contentView = inflater.inflate(R.layout.quancheng_popwindow, null);
			shi_listview = (ListView) contentView
					.findViewById(R.id.shi_listview);
			quxian_listview = (ListView) contentView
					.findViewById(R.id.quxian_listview);
			bottom_layout = (LinearLayout) contentView
					.findViewById(R.id.bottom_layout);
			// The field named width receives the display height, and showPopupWindow uses it as
			// the horizontal offset.
			width = ((Activity) context).getWindowManager().getDefaultDisplay()
					.getHeight();
			probar = (ProgressBar) contentView.findViewById(R.id.probar);
			shengHuoQuanList = new ArrayList<ShengHuoQuan>();

			// 设置弹出窗体的View
			this.setContentView(contentView);

			// 设置弹出窗体的宽高
			this.setWidth(LayoutParams.MATCH_PARENT);
			this.setHeight(LayoutParams.MATCH_PARENT);

			// 设置透明背景，弹出窗体可点击
			ColorDrawable dw = new ColorDrawable(0x00000000);
			// The transparent background, together with focusable and outside-touchable, lets a
			// touch outside the content or the back key close the window.
			this.setBackgroundDrawable(dw);
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			update();
			mAdapter = new AreaAdapter(context, quxianArray);
			shi_listview.setAdapter(mAdapter);
			// Preloads the first district's circles so the right list is already filled on first
			// opening.
			getShengHuoQuan(quxianArray[0].getKey(),
					quxianArray[0].getValue(), 0);
			// Tapping bottom_layout only closes the popup and does not change any filter.
			bottom_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			shi_listview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Choosing a district only reloads its circles. areaid is set, and the list
					// requested, when a circle is picked.
					getShengHuoQuan(quxianArray[position].getKey(),
							quxianArray[position].getValue(), position);
				}
			});
			quxian_listview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Picking a circle clears price, area, type, agency, search, room, roaming and
					// distance, so the reload filters by district and circle alone. nearby keeps
					// its current value.
					page = 1;
					MonthPrice = "";
					BuildArea = "";
					houseTypeValue = "";
					IsAgency = "";
					searchword = "";
					Room = "";// 房型
					roaming = "";
					distance = "";
					// Position 0 is the "all of district" entry added locally, holding the
					// district's key: focusid is cleared and only areaid filters the list.
					areaid = shengHuoQuanList.get(0).getFoucusid();
					if(position==0){
						focusid = "";
					}else{
						focusid = shengHuoQuanList.get(position).getFoucusid();
					}
					
					getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 0, 0);
					dismiss();
				}
			});
		}

		/** 显示popupWindow */
		public void showPopupWindow(View parent) {
			// Toggles the popup. It opens below parent, shifted right by width and down by 18
			// pixels, or closes if it is already showing.
			if (!this.isShowing()) {
				// 以下拉方式显示popupwindow
				this.showAsDropDown(parent, width, 18);
			} else {
				this.dismiss();
			}
		}

		// 获取相对应的商圈
		private void getShengHuoQuan(String areaid, String name, final int pos) {
			// Example: tapping district A and then B before A replies gives A seq 1 and B seq 2,
			// leaving reqSeq at 2. A's reply fails the check below and is dropped.
			final int seq = ++reqSeq;
			// The list is rebuilt in place: it is cleared, then given the "all" entry, whose id is
			// the district's key and whose name is 全 followed by the district name.
			if (shengHuoQuanList != null) {
				shengHuoQuanList.clear();
				// 先添加全部
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全"+name);
				shengHuoQuanList.add(sa);
				// The last district gets no circle request; only the "all" entry is listed for it.
				// This path creates sAdapter if no earlier load has built it yet.
				if (pos == quxianArray.length - 1) {// 最后一项只保留“全部”，不再请求商圈
					// With a single district, position 0 is also the last one, so the
					// constructor's preload takes this path and sends no request.
					if (sAdapter == null) {
						sAdapter = new ShengHuoQuanAdapter(context, shengHuoQuanList);
						quxian_listview.setAdapter(sAdapter);
					} else {
						sAdapter.notifyDataSetChanged();
					}
					return;
				}
			}
			// Fetches the district's circles from the URL that Constant.Urls builds from the key.
			new AsyncHttpClient().get(Constant.Urls.roam(areaid),
					new AsyncHttpResponseHandler() {
						public void onStart() {
							super.onStart();
							probar.setVisibility(View.VISIBLE);
						};

						public void onSuccess(String content) {
							super.onSuccess(content);
							if (seq != reqSeq) {
								return;
							}
							// The bar is hidden here only for a non-empty reply, but onFinish
							// hides it in every case.
							if (!TextUtils.isEmpty(content)) {
								probar.setVisibility(View.GONE);
								DebugLog.i("message", "获取的生活圈信息--------->>>"
										+ content);
								JSONObject json;
								try {
									json = new JSONObject(content);
									if (json.has("code") && json.getString("code").equals("200")) {
										if (json.has("information")) {
											
											JSONArray jsonArray = json.getJSONArray("information");
											for (int i = 0; i < jsonArray.length(); i++) {
												JSONObject js = jsonArray.getJSONObject(i);
												ShengHuoQuan shq = new ShengHuoQuan();
												// getString throws when an entry lacks name or
												// foucusid. That stops the loop at that entry and
												// skips the adapter update below.
												shq.setName(js.getString("name"));
												shq.setFoucusid(js.getString("foucusid"));
												shengHuoQuanList.add(shq);
											}
											// The adapter wraps shengHuoQuanList itself, so
											// notifying it is enough after the list changes.
											if (sAdapter == null) {
												sAdapter = new ShengHuoQuanAdapter(context, shengHuoQuanList);
												quxian_listview.setAdapter(sAdapter);
											} else {
												sAdapter.notifyDataSetChanged();
											}
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						};

						protected void handleFailureMessage(Throwable error,
								String content) {
							super.handleFailureMessage(error, content);
							probar.setVisibility(View.GONE);
						};

						public void onFinish() {
							super.onFinish();
							probar.setVisibility(View.GONE);
						};
					});
		}
	}

	/**
	 * Shows each district's value text in the left list. Its positions match quxianArray indices,
	 * which the click handler uses to pick the district.
	 */
	class AreaAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;

		public AreaAdapter(Context context, QuxianValue[] quxianArray) {
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return quxianArray.length;
		}

		@Override
		public Object getItem(int position) {
			return quxianArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			// Reuses a recycled row when one is given, and sets its text on every call.
			if (contentView == null) {
				contentView = mInflater.inflate(R.layout.quxian_item, null);
			}
			ViewHolder vh = new ViewHolder();
			vh.text = (TextView) contentView.findViewById(R.id.text);
			vh.text.setText(quxianArray[position].getValue().toString());
			return contentView;
		}

		private class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * Wraps the popup's circle list by reference, so its rows change when getShengHuoQuan refills
	 * that list and notifies.
	 */
	class ShengHuoQuanAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<ShengHuoQuan> shengHuoQuanList;

		public ShengHuoQuanAdapter(Context context,
				List<ShengHuoQuan> shengHuoQuanList) {
			this.shengHuoQuanList = shengHuoQuanList;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return shengHuoQuanList.size();
		}

		@Override
		public Object getItem(int position) {
			return shengHuoQuanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			// Reuses a recycled row when one is given, and sets the circle name on every call.
			if (contentView == null) {
				contentView = mInflater.inflate(R.layout.quxian_item, null);
			}
			ViewHolder vh = new ViewHolder();
			vh.text = (TextView) contentView.findViewById(R.id.text);
			vh.text.setText(shengHuoQuanList.get(position).getName().toString());
			return contentView;
		}

		private class ViewHolder {
			public TextView text;
		}

	}

	/**
	 * Radius picker for nearby mode. Each of four rows sets distance to 500, 1000, 3000 or 5000,
	 * clears the other filters and reloads page 1 in replace mode.
	 */
	class FuJinPop extends PopupWindow {
		private int width;
		private int height;
		private View contentView;
		private LinearLayout fujinlayout1;
		private LinearLayout fujinlayout2;
		private LinearLayout fujinlayout3;
		private LinearLayout fujinlayou4;
		private TextView fujintext1;
		private TextView fujintext2;
		private TextView fujintext3;
		private TextView fujintext4;
		private LinearLayout bottom_layout;

		public FuJinPop(Context context) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.fujin_popwindow, null);
			fujinlayout1 = (LinearLayout) contentView
					.findViewById(R.id.fujinlayout1);
			fujinlayout2 = (LinearLayout) contentView
					.findViewById(R.id.fujinlayout2);
			fujinlayout3 = (LinearLayout) contentView
					.findViewById(R.id.fujinlayout3);
			fujinlayou4 = (LinearLayout) contentView
					.findViewById(R.id.fujinlayou4);
			fujintext1 = (TextView) contentView.findViewById(R.id.fujintext1);
			fujintext2 = (TextView) contentView.findViewById(R.id.fujintext2);
			fujintext3 = (TextView) contentView.findViewById(R.id.fujintext3);
			fujintext4 = (TextView) contentView.findViewById(R.id.fujintext4);

			bottom_layout = (LinearLayout) contentView
					.findViewById(R.id.bottom_layout);
			// width receives the display height and height receives the display width, as assigned
			// here.
			width = ((Activity) context).getWindowManager().getDefaultDisplay()
					.getHeight();
			height = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth();
			this.setContentView(contentView);
			this.setWidth(LayoutParams.MATCH_PARENT);
			this.setHeight(LayoutParams.MATCH_PARENT);
			ColorDrawable dw = new ColorDrawable(0x00000000);
			this.setBackgroundDrawable(dw);
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			update();
			fujinlayout1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// nearby is not touched here. This popup opens only in nearby mode, where the
					// switch has already set it to "1".
					page = 1;
					areaid = "";
					focusid = "";
					MonthPrice = "";
					BuildArea = "";
					houseTypeValue = "";
					IsAgency = "";
					searchword = "";
					Room = "";// 房型
					roaming = "";
					// This row's radius. The four row handlers differ only in this value.
					distance = "500";
					// dismiss runs before getLists, so the popup is closed by the time the request
					// starts.
					dismiss();
					getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 0, 0);
				}
			});
			fujinlayout2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					page = 1;
					areaid = "";
					focusid = "";
					MonthPrice = "";
					BuildArea = "";
					houseTypeValue = "";
					IsAgency = "";
					searchword = "";
					Room = "";// 房型
					roaming = "";
					distance = "1000";
					dismiss();
					getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 0, 0);
				}
			});
			fujinlayout3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					page = 1;
					areaid = "";
					focusid = "";
					MonthPrice = "";
					BuildArea = "";
					houseTypeValue = "";
					IsAgency = "";
					searchword = "";
					Room = "";// 房型
					roaming = "";
					distance = "3000";
					dismiss();
					getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 0, 0);
				}
			});
			fujinlayou4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					page = 1;
					areaid = "";
					focusid = "";
					MonthPrice = "";
					BuildArea = "";
					houseTypeValue = "";
					IsAgency = "";
					searchword = "";
					Room = "";// 房型
					roaming = "";
					distance = "5000";
					dismiss();
					getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 0, 0);
				}
			});
			bottom_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		public void showPopupWindow(View parent) {
			if (!this.isShowing()) {
				// 以下拉方式显示popupwindow
				this.showAsDropDown(parent, width, 18);
			} else {
				this.dismiss();
			}
		}
	}

	/**
	 * Room-count picker. The first row clears Room, and the next five set it to "1" through "5".
	 * Each row also clears the other filters except distance, which keeps its value, then reloads
	 * page 1.
	 */
	class HuXingPop extends PopupWindow {
		private int width;
		private View contentView;
		private LinearLayout buxian_layout;
		private TextView buxian;
		private LinearLayout yishi_layout;
		private TextView yishi;
		private LinearLayout ershi_layout;
		private TextView ershi;
		private LinearLayout sanshi_layout;
		private TextView sanshi;
		private LinearLayout sishi_layout;
		private TextView sishi;
		private LinearLayout wushiyishang_layout;
		private TextView wushiyishang;
		private LinearLayout bottom_layout;

		public HuXingPop(Activity context) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.huxing_popwindow, null);
			buxian_layout = (LinearLayout) contentView
					.findViewById(R.id.buxian_layout);
			buxian = (TextView) contentView.findViewById(R.id.buxian);
			yishi_layout = (LinearLayout) contentView
					.findViewById(R.id.yishi_layout);
			yishi = (TextView) contentView.findViewById(R.id.yishi);
			ershi_layout = (LinearLayout) contentView
					.findViewById(R.id.ershi_layout);
			ershi = (TextView) contentView.findViewById(R.id.ershi);
			sanshi_layout = (LinearLayout) contentView
					.findViewById(R.id.sanshi_layout);
			sanshi = (TextView) contentView.findViewById(R.id.sanshi);
			sishi_layout = (LinearLayout) contentView
					.findViewById(R.id.sishi_layout);
			sishi = (TextView) contentView.findViewById(R.id.sishi);
			wushiyishang_layout = (LinearLayout) contentView
					.findViewById(R.id.wushiyishang_layout);
			wushiyishang = (TextView) contentView.findViewById(R.id.wushiyiyang);

			bottom_layout = (LinearLayout) contentView
					.findViewById(R.id.bottom_layout);
			// width receives the display height and serves as the horizontal offset in
			// showPopupWindow.
			width = context.getWindowManager().getDefaultDisplay().getHeight();
			this.setContentView(contentView);
			this.setWidth(LayoutParams.MATCH_PARENT);
			this.setHeight(LayoutParams.MATCH_PARENT);
			ColorDrawable dw = new ColorDrawable(0x00000000);
			this.setBackgroundDrawable(dw);
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			update();

			bottom_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			buxian_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					page = 1;
					areaid = "";
					focusid = "";
					MonthPrice = "";
					BuildArea = "";
					houseTypeValue = "";
					IsAgency = "";
					searchword = "";
					// The "不限" row leaves Room empty, so getLists drops the room filter entirely.
					Room = "";// 房型
					roaming = "";
					dismiss();
					getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 0, 0);
				}
			});
			yishi_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					page = 1;
					areaid = "";
					focusid = "";
					MonthPrice = "";
					BuildArea = "";
					houseTypeValue = "";
					IsAgency = "";
					searchword = "";
					// The room rows differ only in the Room value they set.
					Room = "1";// 房型
					roaming = "";
					dismiss();
					getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 0, 0);
				}
			});
			ershi_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					page = 1;
					areaid = "";
					focusid = "";
					MonthPrice = "";
					BuildArea = "";
					houseTypeValue = "";
					IsAgency = "";
					searchword = "";
					Room = "2";// 房型
					roaming = "";
					dismiss();
					getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 0, 0);
				}
			});
			sanshi_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					page = 1;
					areaid = "";
					focusid = "";
					MonthPrice = "";
					BuildArea = "";
					houseTypeValue = "";
					IsAgency = "";
					searchword = "";
					Room = "3";// 房型
					roaming = "";
					dismiss();
					getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 0, 0);
				}
			});
			sishi_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					page = 1;
					areaid = "";
					focusid = "";
					MonthPrice = "";
					BuildArea = "";
					houseTypeValue = "";
					IsAgency = "";
					searchword = "";
					Room = "4";// 房型
					roaming = "";
					dismiss();
					getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 0, 0);
				}
			});
			wushiyishang_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					page = 1;
					areaid = "";
					focusid = "";
					MonthPrice = "";
					BuildArea = "";
					houseTypeValue = "";
					IsAgency = "";
					searchword = "";
					Room = "5";// 房型
					roaming = "";
					dismiss();
					getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 0, 0);
				}
			});
		}

		public void showPopupWindow(View parent) {
			if (!this.isShowing()) {
				// 以下拉方式显示popupwindow
				this.showAsDropDown(parent, width, 18);
			} else {
				this.dismiss();
			}
		}
	}

	/**
	 * Rent picker with two modes: preset ranges in a list, or a typed low and high price confirmed
	 * with a button. qujian_layout and zidingyi_layout switch modes by swapping which part is
	 * visible and which tab is highlighted.
	 */
	class ZuJinPop extends PopupWindow {
		private int width;
		private View contentView;
		private LinearLayout bottom_layout;
		private LinearLayout listlayout;
		private LinearLayout zidingyibtnlayout;
		private RelativeLayout qujian_layout;
		private RelativeLayout zidingyi_layout;
		private ListView zujin_listview;
		private EditText low_price;
		private EditText high_price;
		private Button config;
		private List<String> list;
		private FangChanZuJinAdapter mAdapter;

		public ZuJinPop(Activity context) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.zujin_popwindow, null);
			qujian_layout = (RelativeLayout) contentView
					.findViewById(R.id.qujian_layout);
			zidingyi_layout = (RelativeLayout) contentView
					.findViewById(R.id.zidingyi_layout);
			zujin_listview = (ListView) contentView
					.findViewById(R.id.zujin_listview);
			listlayout = (LinearLayout) contentView
					.findViewById(R.id.listlayout);
			bottom_layout = (LinearLayout) contentView
					.findViewById(R.id.bottom_layout);
			zidingyibtnlayout = (LinearLayout) contentView
					.findViewById(R.id.zidingyibtnlayout);
			low_price = (EditText) contentView.findViewById(R.id.low_price);
			high_price = (EditText) contentView.findViewById(R.id.high_price);
			EditTextUtils.setHint(low_price);
			EditTextUtils.setHint(high_price);
			config = (Button) contentView.findViewById(R.id.config);

			// Labels come from getZuJinList. Their order must match the position-to-price mapping
			// in the item click handler.
			list = getZuJinList();
			mAdapter = new FangChanZuJinAdapter(context, list);
			zujin_listview.setAdapter(mAdapter);
			width = context.getWindowManager().getDefaultDisplay().getHeight();
			this.setContentView(contentView);
			this.setWidth(LayoutParams.MATCH_PARENT);
			this.setHeight(LayoutParams.MATCH_PARENT);
			ColorDrawable dw = new ColorDrawable(0x00000000);
			this.setBackgroundDrawable(dw);
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			update();
			bottom_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			qujian_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listlayout.getVisibility() == View.GONE) {
						listlayout.setVisibility(View.VISIBLE);
					}
					if (zidingyibtnlayout.getVisibility() == View.VISIBLE) {
						zidingyibtnlayout.setVisibility(View.GONE);
					}
					qujian_layout.setBackgroundColor(getResources().getColor(
							R.color.zujin_item_bg_pressed));
					zidingyi_layout.setBackgroundColor(getResources().getColor(
							R.color.zujin_item_bg_normal));
				}
			});

			zidingyi_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listlayout.getVisibility() == View.VISIBLE) {
						listlayout.setVisibility(View.GONE);
					}
					if (zidingyibtnlayout.getVisibility() == View.GONE) {
						zidingyibtnlayout.setVisibility(View.VISIBLE);
					}
					qujian_layout.setBackgroundColor(getResources().getColor(
							R.color.zujin_item_bg_normal));
					zidingyi_layout.setBackgroundColor(getResources().getColor(
							R.color.zujin_item_bg_pressed));
				}
			});

			zujin_listview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Only tableTypeValue "1" maps positions to prices; for any other type
					// MonthPrice keeps its earlier value. Position 1 sends "500", 2 sends
					// "500-1000", 5 sends "3000", and 0 clears the price.
					if (tableTypeValue.equals("1")) {
						if(position==0){
							MonthPrice = "";
						}else if(position==1){
							MonthPrice = "500";
						}else if(position==2){
							MonthPrice = "500-1000";
						}else if(position==3){
							MonthPrice = "1000-2000";
						}else if(position==4){
							MonthPrice = "2000-3000";
						}else if(position==5){
							MonthPrice = "3000";
						}
					} 
					// Every other filter is cleared, so price, nearby and location are all that
					// narrow the reload besides city and type.
					page = 1;
					areaid = "";
					focusid = "";
					BuildArea = "";
					houseTypeValue = "";
					IsAgency = "";
					searchword = "";
					Room = "";// 房型
					roaming = "";
					distance = "";
					dismiss();
					getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 0, 0);
				}
			});
			config.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String lowPrice = low_price.getText().toString();
					String highPrice = high_price.getText().toString();
					// Both boxes must be non-blank; otherwise the tap does nothing and the popup
					// stays open. The texts are joined as typed, so 800 and 1500 give MonthPrice
					// "800-1500".
					if (!StringUtils.isBlank(lowPrice)
							&& !StringUtils.isBlank(highPrice)) {
						page = 1;
						areaid = "";
						focusid = "";
						BuildArea = "";
						houseTypeValue = "";
						IsAgency = "";
						searchword = "";
						Room = "";// 房型
						roaming = "";
						distance = "";
						MonthPrice = lowPrice + "-" + highPrice;// 房价
						dismiss();
						getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 0, 0);
					}
				}
			});
		}

		public void showPopupWindow(View parent) {
			if (!this.isShowing()) {
				// 以下拉方式显示popupwindow
				this.showAsDropDown(parent, width, 18);
			} else {
				this.dismiss();
			}
		}

		/**
		 * Display labels only. The values sent are chosen by position in the click handler.
		 */
		private List<String> getZuJinList() {
			List<String> listStr = new ArrayList<String>();
			listStr.add("不限");
			listStr.add("500元以下");
			listStr.add("500-1000元");
			listStr.add("1000-2000元");
			listStr.add("2000-3000元");
			listStr.add("3000以上");
			return listStr;
		}
	}

	/**
	 * The last touch Y and the change since the previous move event, used to decide between hiding
	 * and showing the bottom bar.
	 */
	private float mMotionY;
	private int mDeltaY;

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		float y = ev.getY();
		float x = ev.getX();
		Log.d("FloatListView", "onTouchEvent" + x + y);
		final int action = ev.getAction();
		// ACTION_MASK strips the pointer index, so multi-touch variants of these actions still
		// match.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE: {
			// Example: a down at y 400 and then a move to 380 gives -20, the finger moving up, so
			// the bar hides. A move back to 390 gives +10 and shows it. Each move is compared with
			// the previous event, not with the first touch.
			mDeltaY = (int) (y - mMotionY);
			mMotionY = y;
			if (mDeltaY < 0) {
				hideBottomBar();
			} else {
				showBottomBar();
			}
		}
		default:
			break;
		}
		// Returns Activity.onTouchEvent's result. When that is false, the ListView still handles
		// the event and scrolls.
		return super.onTouchEvent(ev);
	}

	/**
	 * Acts only while the bar is visible. It slides the bar down by its own height over 200 ms,
	 * then sets it GONE when the animation ends, since a view animation does not move the view
	 * itself and the bar would otherwise reappear.
	 */
	private void hideBottomBar() {
		if (bottombar != null) {
			if (bottombar.getVisibility() == View.VISIBLE) {
				Animation ani;
				ani = new TranslateAnimation(bottombar.getLeft(),
						bottombar.getLeft(), 0, bottombar.getHeight());
				ani.setDuration(200);
				bottombar.startAnimation(ani);
				ani.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						bottombar.setVisibility(View.GONE);
					}
				});
			}
		}
	}

	/**
	 * Acts only when the bar is GONE. It makes the bar visible as the animation starts, so the
	 * slide up from its height to 0 is drawn.
	 */
	public void showBottomBar() {
		if (bottombar != null) {
			if (bottombar.getVisibility() == View.GONE) {
				Animation ani;
				ani = new TranslateAnimation(bottombar.getLeft(),
						bottombar.getLeft(), bottombar.getHeight(), 0);
				ani.setDuration(200);
				bottombar.startAnimation(ani);
				ani.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						bottombar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						bottombar.setVisibility(View.VISIBLE);
					}
				});
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Anything but RESULT_OK is ignored, so a cancelled filter or publish screen leaves the
		// list as it is.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 100:
				// The filter screen returns every filter. Any extra it did not set comes back
				// null, and getLists then leaves it out.
				page = 1;
				areaid = data.getStringExtra("areaid");
				MonthPrice = data.getStringExtra("MonthPrice");
				houseTypeValue = data.getStringExtra("houseTypeValue");
				Room = data.getStringExtra("Room");// 房型
				BuildArea = data.getStringExtra("BuildArea");
				searchword = data.getStringExtra("searchword");
				IsAgency = data.getStringExtra("IsAgency");
				// focusid is cleared and distance reset to 50000 whatever the filter screen chose.
				// roaming and nearby keep their current values.
				focusid = "";
				distance = "50000";
				getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 0, 0);
				break;
			case 200:// 从发布房产信息里面返回来的
				// Request code 200 comes from all four publishing screens. A successful publish
				// reloads page 1 in replace mode without the progress bar.
				page = 1;
				clickNum = 1;
				getLists(cityID, tableTypeValue, String.valueOf(page), String.valueOf(pageSize), 1, 0);
				break;
			default:
				break;
			}
		}
	}
}
