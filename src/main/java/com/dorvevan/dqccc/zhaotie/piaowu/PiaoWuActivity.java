/*
 * Shows a paged, filterable list of listings for one category and city, fetched as JSON from a
 * list endpoint chosen by tableID. onCreate reads tableID and classID from the intent. initView
 * then picks the city and wires the views, and initClick ends with the first getMsg(1). getMsg
 * builds its query from shared fields (cityID, areaid, focusid, search, searchWord, page,
 * pageSize). Its handler clears or keeps entryList according to the mode, then jieXiJson parses
 * rows and filter definitions and setView builds the filter popups and binds PeiXunAdapter. The
 * popups, the pull-to-refresh listeners and onActivityResult change those shared fields and call
 * getMsg again with mode 2, 3 or 4.
 */
package com.dorvevan.dqccc.zhaotie.piaowu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.PiaoWuEntry;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.entries.ZhaoPinSearchEntry;
import com.dorvevan.dqccc.entries.ZhaoPinSearchListEntry;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.welvelix.client.util.RelativeDateFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

public class PiaoWuActivity extends BasicActivity {

	// 漫游的cityID或者定位到的cityID
	private String cityID = "";
	// 表格ID
	private String tableID;
	// 分类ID
	private String classID;
	private ImageView back;
	// 发布和搜索的按钮
	private RelativeLayout search_layout, rightbtn, shaixuan_layout;
	// 标题搜索按钮的layout
	private LinearLayout title_btn_layout, fujin_layout, zujin_layout,
			huxing_layout;
	// 标题搜索按钮的TextView
	private TextView pinzhong_text, huxing_text;
	// 标题搜索按钮下面的图片
	private ImageView line;
	// 刷新的listview
	private PullToRefreshView listview_layout;
	// 显示信息的ListView
	private ListView view_list;
	// 进度条和重试的Button
	private ProgressBar probar;
	private TextView btRetry;
	// 联网的帮助类
	private AsyncHttpClient asyncHttpClient;
	// 适配器
	private PeiXunAdapter mAdapter;
	// 地区分类的PopupWindow
	private QuanChengPop quYuPop;
	// 品种，户型的PopupWindow
	private FuJinPop pop1, pop2;
	// 服务器返回的数据集合
	private List<PiaoWuEntry> entryList;
	// 请求服务器时候需要传入的参数
	private String focusid = "";
	/**
	 * District id sent as areaID. QuanChengPop sets it when a circle is picked, onActivityResult
	 * sets it from the filter screen, and the search button forwards it to the search screen.
	 */
	private String areaid = "";
	/**
	 * One-based page number sent with each request. Refresh, filter changes and popup picks reset
	 * it to 1, FooterRefesh increments it, and a failed load-more steps it back.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Holds the server's pageCount from the last parsed reply. It stays 0 until a reply with code
	 * 200 is parsed, so a load-more pull before then moves page to 2, finds 2 > 0 and only shows
	 * the no-more-data toast.
	 */
	private int totalPage = 0;
	// 服务器返回的数据集合
	private List<ZhaoPinSearchEntry> searchList;
	// 品种或户型的筛选条件
	private String search = "";
	private String searchWord = "";//搜索的内容
	//缓存
	private String mMessage = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piaowu);
		// getMsg calls tableID.equals and jieXiJson calls classID.equals, so both extras are
		// expected on the launching intent.
		tableID = getIntent().getStringExtra("tableID");
		classID = getIntent().getStringExtra("classID");
		initView();
	}
	private void initView() {
		// While roaming is shown, the roaming city is used; otherwise the located city is used.
		// The value is read once here and is not refreshed for the life of the activity.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		// One client is reused for every list request. The per-district circle requests in
		// QuanChengPop create their own clients.
		asyncHttpClient = new AsyncHttpClient();// 联网的帮助类
		searchList = new ArrayList<ZhaoPinSearchEntry>();// 数据源
		entryList = new ArrayList<PiaoWuEntry>();// 数据源
		back = (ImageView) findViewById(R.id.btFanhui);
		search_layout = (RelativeLayout) findViewById(R.id.search_layout);
		rightbtn = (RelativeLayout) findViewById(R.id.rightbtn);
		title_btn_layout = (LinearLayout) findViewById(R.id.title_btn_layout);
		fujin_layout = (LinearLayout) findViewById(R.id.fujin_layout);
		zujin_layout = (LinearLayout) findViewById(R.id.zujin_layout);
		pinzhong_text = (TextView) findViewById(R.id.pinzhong_text);
		huxing_layout = (LinearLayout) findViewById(R.id.huxing_layout);
		huxing_text = (TextView) findViewById(R.id.huxing_text);
		shaixuan_layout = (RelativeLayout) findViewById(R.id.shaixuan_layout);
		line = (ImageView) findViewById(R.id.line);
		listview_layout = (PullToRefreshView) findViewById(R.id.listview_layout);
		listview_layout.setOnHeaderRefreshListener(new HeaderRefesh());
		listview_layout.setOnFooterRefreshListener(new FooterRefesh());
		view_list = (ListView) findViewById(R.id.view_list);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		// cityID must already be set here, because the QuanChengPop constructor loads the district
		// array for cityID and starts the first circle request at once.
		quYuPop = new QuanChengPop(this);
		// The filter bar stays hidden until setView finds at least one filter definition. This
		// also keeps the pop1 and pop2 buttons out of reach while those popups are still null.
		title_btn_layout.setVisibility(View.GONE);// 设置第一个分类的layout不显示
		initClick();
	}
	/**
	 * 按钮点击
	 */
	private void initClick() {
		// 返回按钮点击事件
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 搜索按钮点击
		search_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PiaoWuActivity.this, PiaoWuSearchActivity.class);
				intent.putExtra("classID", classID);
				intent.putExtra("tableID", tableID);
				intent.putExtra("cityID", cityID);//城市id
				intent.putExtra("areaid", areaid);//区域id
				startActivity(intent);
			}
		});
		// 发布按钮点击事件
		rightbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PiaoWuActivity.this, PiaoWuFaBuActivity.class);
				intent.putExtra("tableID", tableID);
				intent.putExtra("classID", classID);
				// Request code 10 is shared with the filter screen, so any result this screen
				// returns with result code 10 or 11 also reloads the list in onActivityResult.
				startActivityForResult(intent, 10);
			}
		});
		// 附近按钮点击事件
		fujin_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				quYuPop.showAsDropDown(line);
			}
		});
		// 租金按钮点击事件
		zujin_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pop1 and pop2 exist only after setView has run with definitions. Until then they
				// are reachable only through the hidden bar.
				pop1.showAsDropDown(line);
			}
		});
		// 户型按钮点击事件
		huxing_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop2.showAsDropDown(line);
			}
		});
		// 筛选按钮点击事件
		shaixuan_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PiaoWuActivity.this,
							PiaoWuShaiXuanActivity.class);
					// The cached raw list response lets the filter screen work from the same data
					// the list was built from.
					intent.putExtra("context", mMessage);
					intent.putExtra("cityID", cityID);
					startActivityForResult(intent, 10);
				}
			});
		// 联网失败之后重试按钮点击
		btRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				// Retry repeats a first-load request, mode 1, with the current page and filters.
				// The progress bar comes back, and a failure shows this button again.
				getMsg(1);
			}
		});
		view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PiaoWuActivity.this, PiaoWuXiangQingActivity.class);
				// The adapter wraps entryList itself, so a row position indexes the same entry
				// that was drawn for it.
				intent.putExtra("ID", entryList.get(position).getId());
				intent.putExtra("classID", classID);
				intent.putExtra("tableID", tableID);
				intent.putExtra("fromActivity", "1");
				startActivity(intent);
			}
		});
		// The first load runs only after every listener is attached, so the progress bar and retry
		// button behave as expected from the first response.
		getMsg(1);
	}
	/**
	 * 从网络获取数据
	 * 1为第一次进入界面获取，2为下拉刷新，3为上拉加载更多，4为点击品种或者户型或者搜索
	 */
	private void getMsg(final int num) {
		String path = "";
		// tableID selects one of three list endpoints. Every request below goes to the same path
		// with different query values.
		if(tableID.equals("6")){
			path = "http://mobileapi.travel.example/ClassInfo/travel/TravelVisaInfoList.aspx";
		}else if(tableID.equals("8")){
			path = "http://mobileapi.travel.example/ClassInfo/travel/TicketInfoList.aspx";
		}else if(tableID.equals("5151")){
			path = "http://mobileapi.travel.example/ClassInfo/travel/LodgingInfoList.aspx";
 		}
		RequestParams params = new RequestParams();
		params.put("cityid", cityID);// 城市id
		params.put("ClassID", classID);// 分类id
		// Optional parameters are sent only when non-blank. A cleared filter therefore drops the
		// key from the query instead of sending it empty.
		if (!StringUtil.isBlank(areaid)) {
			params.put("areaID", areaid);// 区域id
		}
		if (!StringUtil.isBlank(focusid)) {
			params.put("focusID", focusid);// 圈子id
		}
		params.put("page", String.valueOf(page));// 第几页
		params.put("pageSize", String.valueOf(pageSize));// 每页面多少条数据
		if (!StringUtil.isBlank(search)) {// 第一个关键词
			params.put("search", search);
		}
		if (!StringUtil.isBlank(searchWord)) {// 第二个关键词
			params.put("searchWord", searchWord);
		}
		// The timeout is 30 seconds. When it expires, handleFailureMessage runs its branch for the
		// current mode.
		asyncHttpClient.setTimeout(30 * 1000);
		DebugLog.i("message", "票务列表参数------------->>>" + params.toString());
		asyncHttpClient.get(path, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// Modes 1 and 4 show the full-screen progress bar. Refresh (2) and load-more (3)
				// rely on the PullToRefreshView's own header and footer.
				if (num == 1) {
					probar.setVisibility(View.VISIBLE);
				} else if (num == 2) {
				} else if (num == 3) {
				} else if (num == 4) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Refresh (2) and filter (4) clear entryList here, before parsing, so the new page
				// replaces the old rows. Load-more (3) keeps the rows and appends to them. A blank
				// body still clears the list, and the adapter is notified below to redraw it.
				if (num == 1) {
					probar.setVisibility(View.GONE);
				} else if (num == 2) {
					entryList.clear();
					listview_layout.onHeaderRefreshComplete();
				} else if (num == 3) {
					listview_layout.onFooterRefreshComplete();
				} else if (num == 4) {
					entryList.clear();
					probar.setVisibility(View.GONE);
				}
				// A blank body only toasts. mMessage and totalPage keep their previous values.
				if (StringUtil.isBlank(content)) {
					Toast.makeText(PiaoWuActivity.this, "没有相关信息", Toast.LENGTH_SHORT).show();
				} else {
					DebugLog.i("message", "获取票务列表--------------->>>>" + content);
					jieXiJson(content, num);// 解析Json
					// The cache is updated only after parsing, so it always holds the body that
					// produced the current rows.
					mMessage = content;
				}
				// mAdapter is null until a page with at least one row has been parsed. Before that
				// there is no list bound to redraw.
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// Each mode undoes its own loading UI. Only the first load offers the retry
				// button, and only the filter mode toasts the timeout.
				if (num == 1) {
					probar.setVisibility(View.GONE);
					btRetry.setVisibility(View.VISIBLE);
				} else if (num == 2) {
					listview_layout.onHeaderRefreshComplete();
				} else if (num == 3) {
					// This undoes FooterRefesh's increment. For example, page 2 becomes 3, the
					// request fails, page goes back to 2, and the next pull asks for page 3 again.
					page -= 1;
					listview_layout.onFooterRefreshComplete();
				} else if (num == 4) {
					probar.setVisibility(View.GONE);
					Toast.makeText(PiaoWuActivity.this, "网络链接超时,请求数据失败", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
	/**
	 * 解析返回的Json
	 * 
	 * @param content
	 * @param num
	 */
	private void jieXiJson(String content, int num) {
		if (!StringUtil.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);
				// Only code "200" is parsed. Any other code adds no rows and skips setView, though
				// modes 2 and 4 have already cleared entryList.
				if (json.has("code")) {
					String code = json.getString("code");
					if (code.equals("200")) {// code为200的时候有内容
						if (json.has("pageCount")) {
							// pageCount arrives as a string and is parsed into the total used by
							// FooterRefesh to stop paging.
							totalPage = Integer.parseInt(json
									.getString("pageCount"));// 总页数
						}
						// A pageCount of zero means no rows are read, no filter definitions are
						// read and setView does not run.
						if (totalPage > 0) {// 总页数大于0，解析更多内容
							if (json.has("list")) {// list 里面是基本信息
								JSONArray listArray = json.getJSONArray("list");
								if (listArray == null
										|| listArray.length() == 0) {
									Toast.makeText(this, "没有相关数据",
											Toast.LENGTH_SHORT).show();
								} else {

									// Each array element becomes one PiaoWuEntry. A key that is
									// absent leaves that field unset, and the adapter treats unset
									// or blank fields as not shown.
									for (int i = 0; i < listArray.length(); i++) {
										JSONObject js = listArray
												.getJSONObject(i);
										PiaoWuEntry mEntry = new PiaoWuEntry();
										if (js.has("sFirstPic")) {
											mEntry.setsFirstPic(js
													.getString("sFirstPic"));
										}
										if (js.has("id")) {
											mEntry.setId(js.getString("id"));
										}
										if (js.has("title")) {
											mEntry.setTitle(js
													.getString("title"));
										}
										if (js.has("pubdate")) {
											mEntry.setPubdate(js
													.getString("pubdate"));
										}
										// Amount fields are stored as sent. Their unit fields
										// arrive as "<key>_<label>", and only the part after the
										// first underscore is kept; for example, "7_X" gives "X".
										// A unit with no underscore is dropped.
										if (js.has("AdultPrice")) {
											mEntry.setAdultPrice(js
													.getString("AdultPrice"));
											if (js.has("AdultPriceUnit")) {
												String AdultPriceUnit = js
														.getString("AdultPriceUnit");
												if (!StringUtil
														.isBlank(AdultPriceUnit)) {
													String[] arr = AdultPriceUnit
															.split("_");
													if (arr.length > 1) {
														mEntry.setAdultPriceUnit(arr[1]);
													}
												}
											}
										}
										if (js.has("EstimateCost")) {
											mEntry.setEstimateCost(js
													.getString("EstimateCost"));
											if (js.has("CostUnit")) {
												String AdultPriceUnit = js
														.getString("CostUnit");
												if (!StringUtil
														.isBlank(AdultPriceUnit)) {
													String[] arr = AdultPriceUnit
															.split("_");
													if (arr.length > 1) {
														mEntry.setCostUnit(arr[1]);
													}
												}
											}
										}
										// Label-only fields use the same split. Only arr[1] is
										// kept, so "5_A_B" stores "A".
										if (js.has("TripDays")) {
											if (!StringUtil.isBlank(js.getString("TripDays"))) {
												String[] arr = js.getString("TripDays").split("_");
												if (arr.length > 1) {
													mEntry.setTripDays(arr[1]);
												}	
											}
										}
										if (js.has("Destination")) {
											if (!StringUtil.isBlank(js.getString("Destination"))) {
												String[] arr = js.getString("Destination").split("_");
												if (arr.length > 1) {
													mEntry.setDestination(arr[1]);
												}	
											}
										}
										if (js.has("TransactPrice")) {
											mEntry.setTransactPrice(js
													.getString("TransactPrice"));
											// PriceUnit is shared by TransactPrice, TicketPrice
											// and Price, and each of them writes the same entry
											// field from the same key.
											if (js.has("PriceUnit")) {
												String AdultPriceUnit = js
														.getString("PriceUnit");
												if (!StringUtil
														.isBlank(AdultPriceUnit)) {
													String[] arr = AdultPriceUnit
															.split("_");
													if (arr.length > 1) {
														mEntry.setPriceUnit(arr[1]);
													}
												}
											}
										}
										if (js.has("TransactAddress")) {
											mEntry.setTransactAddress(js
													.getString("TransactAddress"));
										}
										if (js.has("VisaTypes")) {
											if (!StringUtil.isBlank(js.getString("VisaTypes")))	{
												String[] arr = js.getString("VisaTypes").split("_");
												if (arr.length > 1) {
													mEntry.setVisaTypes(arr[1]);
												}
											}
										}
										if (js.has("TicketPrice")) {
											// For class 6165, the ticket price itself arrives in
											// "<key>_<label>" form and no unit is read. The
											// adapter matches this by printing it without a unit.
											if (classID.equals("6165")) {
												String price = js.getString("TicketPrice");
												if (!StringUtil.isBlank(price)) {
													String[] arr = price.split("_");
													if (arr.length>1) {
														mEntry.setTicketPrice(arr[1]);
													}
												}
											}else {
												mEntry.setTicketPrice(js
														.getString("TicketPrice"));
												if (js.has("PriceUnit")) {
													String AdultPriceUnit = js
															.getString("PriceUnit");
													if (!StringUtil
															.isBlank(AdultPriceUnit)) {
														String[] arr = AdultPriceUnit
																.split("_");
														if (arr.length > 1) {
															mEntry.setPriceUnit(arr[1]);
														}
													}
												}
											}
										}
										if (js.has("TicketTypes")) {
											if (!StringUtil.isBlank(js.getString("TicketTypes")))	{
												String[] arr = js.getString("TicketTypes").split("_");
												if (arr.length > 1) {
													mEntry.setTicketTypes(arr[1]);
												}
											}
										}
										if (js.has("StartStation")) {
											mEntry.setStartStation(js
													.getString("StartStation"));
										}
										if (js.has("EndStation")) {
											mEntry.setEndStation(js
													.getString("EndStation"));
										}
										if (js.has("PerformField")) {
											mEntry.setPerformField(js
													.getString("PerformField"));
										}
										if (js.has("PerformTypes")) {
											if (!StringUtil.isBlank(js.getString("PerformTypes")))	{
												String[] arr = js.getString("PerformTypes").split("_");
												if (arr.length > 1) {
													mEntry.setPerformTypes(arr[1]);
												}
											}
										}
										if (js.has("Address")) {
											mEntry.setAddress(js
													.getString("Address"));
										}
										if (js.has("MatchField")) {
											mEntry.setMatchField(js
													.getString("MatchField"));
										}
										if (js.has("MatchTypes")) {
											if (!StringUtil.isBlank(js.getString("MatchTypes")))	{
												String[] arr = js.getString("MatchTypes").split("_");
												if (arr.length > 1) {
													mEntry.setMatchTypes(arr[1]);
												}
											}
										}
										if (js.has("BuyTypes")) { 
											if (!StringUtil.isBlank(js.getString("BuyTypes")))	{
												String[] arr = js.getString("BuyTypes").split("_");
												if (arr.length > 1) {
													mEntry.setBuyTypes(arr[1]);	
												}
											}	
										}
										if (js.has("Price")) {
											mEntry.setPrice(js
													.getString("Price"));
											if (js.has("PriceUnit")) {
												String AdultPriceUnit = js
														.getString("PriceUnit");
												if (!StringUtil
														.isBlank(AdultPriceUnit)) {
													String[] arr = AdultPriceUnit
															.split("_");
													if (arr.length > 1) {
														mEntry.setPriceUnit(arr[1]);
													}
												}
											}
										}
										if (js.has("HotelName")) {
											mEntry.setHotelName(js
													.getString("HotelName"));
										}
										if (js.has("RoomStyle")) {
											if (!StringUtil.isBlank(js.getString("RoomStyle"))) {
												// A value without a comma goes straight to the plain
												// split below.
												if (js.getString("RoomStyle").contains(",")) {//包含逗号
													// For a comma-separated RoomStyle, the last
													// character is dropped first, which assumes a
													// trailing comma. A part that is not "key_label"
													// is left out. Example: "1_A,2_B," gives "A,B,".
													String[] arr1 = js.getString("RoomStyle").substring(0, js.getString("RoomStyle").length()-1).split(",");
													// After the trim, a single part falls back to
													// splitting the whole original value. For example,
													// "1_A," trims to "1_A", which is one part, so the
													// else branch splits "1_A," by "_" and stores "A,".
													if (arr1.length != 1) {
														StringBuffer buffer = new StringBuffer();
														for (int j = 0; j < arr1.length; j++) {
															String[] arr = arr1[j].split("_");
															if (arr.length>1) {
																buffer.append(arr[1]+",");
															}
														}
														mEntry.setRoomStyle(buffer.toString());
													}else {
														String[] arr = js.getString("RoomStyle").split("_");
														if (arr.length>1) {
															mEntry.setRoomStyle(arr[1]);
														}
													}
												}else {
													String[] arr = js.getString("RoomStyle").split("_");
													if (arr.length>1) {
														mEntry.setRoomStyle(arr[1]);
													}
												}
											}
										}
										if (js.has("PerCapitaConsume")) {
											mEntry.setPerCapitaConsume(js
													.getString("PerCapitaConsume"));
											if (js.has("ConsumeUnit")) {
												String AdultPriceUnit = js
														.getString("ConsumeUnit");
												if (!StringUtil
														.isBlank(AdultPriceUnit)) {
													String[] arr = AdultPriceUnit
															.split("_");
													if (arr.length > 1) {
														mEntry.setConsumeUnit(arr[1]);
													}
												}
											}
										}
										if (js.has("DoorStyle")) {
											if (!StringUtil.isBlank(js.getString("DoorStyle"))) {
												String[] arr = js.getString("DoorStyle").split("_");
												if (arr.length>1) {
													mEntry.setDoorStyle(arr[1]);
												}
											}
										}
										if (js.has("DailyConsume")) {
											mEntry.setDailyConsume(js
													.getString("DailyConsume"));
											// ConsumeUnit is shared by PerCapitaConsume and
											// DailyConsume. Both write the same entry field.
											if (js.has("ConsumeUnit")) {
												String AdultPriceUnit = js
														.getString("ConsumeUnit");
												if (!StringUtil
														.isBlank(AdultPriceUnit)) {
													String[] arr = AdultPriceUnit
															.split("_");
													if (arr.length > 1) {
														mEntry.setConsumeUnit(arr[1]);
													}
												}
											}
										}
										if (js.has("ProvideItem")) {
											String ProvideItem = js.getString("ProvideItem");
											if (!StringUtil.isBlank(ProvideItem)) {
												if (ProvideItem.contains(",")) {
													// Unlike RoomStyle, no trailing character is cut
													// here. String.split drops trailing empty strings,
													// so "1_A,2_B," still yields two parts and gives
													// "A,B,". A part without "_" is left out.
													String[] arr1 = ProvideItem.split(",");
													// A single part takes the whole-value path. For
													// example, "1_A," splits by "," into ["1_A"], and
													// the else branch stores "A,".
													if (arr1.length != 1) {
														StringBuffer buffer = new StringBuffer();
														for (int j = 0; j < arr1.length; j++) {
															String[] arr = arr1[j].split("_");
															if (arr.length>1) {
																buffer.append(arr[1]+",");
															}
														}
														mEntry.setProvideItem(buffer.toString());
													}else {
														String[] arr = ProvideItem.split("_");
														if (arr.length>1) {
															mEntry.setProvideItem(arr[1]);
														}
													}
												}else {
													String[] arr = ProvideItem.split("_");
													if (arr.length>1) {
														mEntry.setProvideItem(arr[1]);
													}
												}
											}
										}

										// Rows are appended. Modes 2 and 4 have already emptied
										// the list in onSuccess, while modes 1 and 3 keep the
										// earlier rows.
										entryList.add(mEntry);
									}
								}
							} else {
								Toast.makeText(this, "没有相关数据",
										Toast.LENGTH_SHORT).show();
							}
							// Filter definitions are read only on the first load, so later
							// refreshes and filter requests never add duplicate entries to
							// searchList.
							if (num == 1 && json.has("search")) {// search 里面是品种或者户型信息
								JSONArray search = json.getJSONArray("search");
								for (int i = 0; i < search.length(); i++) {
									JSONObject js = search.getJSONObject(i);
									ZhaoPinSearchEntry entry = new ZhaoPinSearchEntry();
									if (js.has("FieldName")) {
										entry.setFieldName(js
												.getString("FieldName"));
									}
									if (js.has("FieldNameC")) {
										entry.setFieldNameC(js
												.getString("FieldNameC"));
									}
									if (js.has("list")) {
										// This local array shadows the searchList field, which is
										// why the field is reached through this.searchList below.
										JSONArray searchList = js
												.getJSONArray("list");
										List<ZhaoPinSearchListEntry> list = new ArrayList<ZhaoPinSearchListEntry>();
										for (int j = 0; j < searchList
												.length(); j++) {
											JSONObject searchjs = searchList
													.getJSONObject(j);
											ZhaoPinSearchListEntry entry1 = new ZhaoPinSearchListEntry();
											if (searchjs.has("id")) {
												entry1.setId(searchjs
														.getString("id"));
											}
											if (searchjs.has("name")) {
												entry1.setName(searchjs
														.getString("name"));
											}
											list.add(entry1);
										}
										entry.setSearchList(list);
									}
									this.searchList.add(entry);
								}
							}
							// setView runs after every parsed page with pageCount > 0. It
							// recreates pop1 and pop2 from the unchanged searchList each time.
							setView();// 设置界面显示
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				DebugLog.exception("message", "异常信息", e);
				Toast.makeText(this, "没有相关数据", Toast.LENGTH_SHORT).show();
			}
		}

	}
	private void setView() {
		// Only the first two definitions are used. The first labels and feeds pop1 through the
		// middle button, and the second feeds pop2 through the third button.
		if (searchList.size() > 1) {
			title_btn_layout.setVisibility(View.VISIBLE);
			pinzhong_text.setText(searchList.get(0).getFieldNameC());
			huxing_text.setText(searchList.get(1).getFieldNameC());
			pop1 = new FuJinPop(this, searchList.get(0).getSearchList(),
					searchList.get(0).getFieldName());
			pop2 = new FuJinPop(this, searchList.get(1).getSearchList(),
					searchList.get(1).getFieldName());
		} else if (searchList.size() == 1) {
			title_btn_layout.setVisibility(View.VISIBLE);
			pinzhong_text.setText(searchList.get(0).getFieldNameC());
			pop1 = new FuJinPop(this, searchList.get(0).getSearchList(),
					searchList.get(0).getFieldName());
			// With one definition, the second button is hidden so pop2, which stays null, cannot
			// be opened.
			huxing_layout.setVisibility(View.GONE);
		}
		// The adapter wraps entryList itself, so later loads only need notifyDataSetChanged. If a
		// filter returns no rows, onSuccess redraws the cleared list.
		if (entryList != null && entryList.size() > 0) {
			// The adapter is created on the first page that has rows and is then kept. Later loads
			// change the same list instance.
			if (mAdapter == null) {
				mAdapter = new PeiXunAdapter(this, entryList);
				view_list.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 10 brings new filter values from the child screen. Result code 11 clears
		// every filter. Both restart from page 1 in mode 4, which replaces the rows.
		if (requestCode == 10) {
			switch (resultCode) {
			case 10:// 根据二级分类搜索
				page = 1;
				focusid = data.getStringExtra("focusid");
				areaid = data.getStringExtra("areaid");
				searchWord = data.getStringExtra("searchWord");
				search = data.getStringExtra("search");
				getMsg(4);
				break;
			case 11:// 重新搜索
				page = 1;
				focusid = "";
				areaid = "";
				searchWord = "";
				search = "";
				getMsg(4);
				break;
			}
		}
	}
	
	
	
	
	class HeaderRefesh implements PullToRefreshView.OnHeaderRefreshListener {

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// Resetting to page 1 before mode 2 means the refreshed first page replaces the list
			// instead of being appended.
			page = 1;//重置页码
			getMsg(2);
		}

	}

	/**
	 * 上拉加载
	 */
	class FooterRefesh implements PullToRefreshView.OnFooterRefreshListener {
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
					// The page is advanced before the check. For example, with totalPage 3 and
					// page 3, the pull sets page to 4, which is over 3, so it only closes the
					// footer and toasts.
					page += 1;
					if (page <= totalPage) {
						getMsg(3);
					} else {
						listview_layout.onFooterRefreshComplete();
						Toast.makeText(PiaoWuActivity.this, "没有更多数据", Toast.LENGTH_SHORT)
								.show();
					}
				}

	}

	/**
	 * 品种和户型弹出窗口的适配器
	 */
	class FuJinAdapter extends BaseAdapter {
		/**
		 * These are the options of one filter definition, as parsed in jieXiJson. Each option's id
		 * is what gets built into the search value.
		 */
		private List<ZhaoPinSearchListEntry> qiCheXiaoLei;

		public FuJinAdapter(List<ZhaoPinSearchListEntry> str) {
			qiCheXiaoLei = str;
		}

		@Override
		public int getCount() {
			return qiCheXiaoLei.size();
		}

		@Override
		public Object getItem(int position) {
			return qiCheXiaoLei.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(PiaoWuActivity.this).inflate(
						R.layout.zhaotielist_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Only the option's name is shown. Its id is used when the row is picked in FuJinPop.
			vh.text.setText(qiCheXiaoLei.get(position).getName().toString());
			return convertView;
		}

		private class ViewHolder {
			TextView text;
		}
	}

	/**
	 * The adapter holds the activity's entryList by reference, so clear and add in jieXiJson
	 * followed by notifyDataSetChanged is enough to redraw.
	 */
	class PeiXunAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<PiaoWuEntry> list;
		private Context context;

		public PeiXunAdapter(Context context, List<PiaoWuEntry> list) {
			this.context = context;
			this.list = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				// 获得ViewHolder对象
				viewHolder = new ViewHolder();
				// 导入布局并赋值给convertview
				convertView = mInflater.inflate(R.layout.fangchan_item_layout,
						null);
				// 初始化组件
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.image);
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.title);
				viewHolder.price = (TextView) convertView
						.findViewById(R.id.price);
				viewHolder.huxing = (TextView) convertView
						.findViewById(R.id.huxing);
				viewHolder.publishTime = (TextView) convertView
						.findViewById(R.id.time);
				viewHolder.dis = (TextView) convertView
						.findViewById(R.id.dis);
				// 通过setTag将converView和viewHolder绑定在一起
				convertView.setTag(viewHolder);
			} else {
				// 通过getTag重新获得ViewHolder
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// A blank picture URL shows the bundled placeholder directly. Otherwise the image
			// loader is given the URL and the same placeholder bitmap twice.
			if (StringUtil.isBlank(list.get(position).getsFirstPic())) {
				viewHolder.image.setImageBitmap(BitmapFactory.decodeResource(
						context.getResources(), R.drawable.huijuan_tumoren));
			} else {

				myApplication.mFinalBitmap.display(viewHolder.image, list
						.get(position).getsFirstPic(), BitmapFactory
						.decodeResource(context.getResources(),
								R.drawable.huijuan_tumoren),
						BitmapFactory.decodeResource(context.getResources(),
								R.drawable.huijuan_tumoren));
			}
			String titles = list.get(position).getTitle();
			// The title paint is set to bold on every bind because recycled rows share their
			// views.
			viewHolder.title.getPaint().setFakeBoldText(true); // 加粗
			if (TextUtils.isEmpty(titles)) {
				viewHolder.title.setText("");
			} else {
				viewHolder.title.setText(titles);
			}

			// The price, huxing and dis text views are filled by a chain of independent checks, so
			// the last non-blank field in this order wins. They are emptied first, as views are
			// recycled.
			viewHolder.price.setText("");
			viewHolder.huxing.setText("");
			viewHolder.dis.setText("");
			// Adult price plus its unit is the first candidate for the price line. Later checks in
			// this method can overwrite it.
			String AdultPrice = list.get(position).getAdultPrice(); //Adult 成人
			if(!StringUtil.isBlank(AdultPrice)) {
				viewHolder.price.setText(AdultPrice + list.get(position).getAdultPriceUnit());
			}
			String TripDays = list.get(position).getTripDays();
			if (!StringUtil.isBlank(TripDays)) {
				viewHolder.huxing.setText(TripDays);
			}
			String Destination = list.get(position).getDestination();
			if (!StringUtil.isBlank(Destination)) {
				viewHolder.dis.setText(Destination);
			}
			
			String TransactPrice = list.get(position).getTransactPrice();
			if (!StringUtil.isBlank(TransactPrice)) {
				viewHolder.price.setText(TransactPrice + list.get(position).getPriceUnit()
						);
			}
			if (!StringUtil.isBlank(list.get(position).getTransactAddress())) {
				viewHolder.huxing.setText(list.get(position).getTransactAddress());
			}
			if (!StringUtil.isBlank(list.get(position).getVisaTypes())) {
				viewHolder.dis.setText(list.get(position).getVisaTypes());
			}
			
			
			
			String EstimateCost = list.get(position).getEstimateCost();
			if(!StringUtil.isBlank(EstimateCost)) {
				viewHolder.price.setText(EstimateCost + list.get(position).getCostUnit());
			}
			
			if (!StringUtil.isBlank(list.get(position).getTicketPrice())) {
				// This mirrors the parser: class 6165 ticket prices carry no separate unit, so
				// only the price text is shown.
				if (classID.equals("6165")) {
					viewHolder.price.setText(list.get(position).getTicketPrice());
				}else {
					viewHolder.price.setText(list.get(position).getTicketPrice() + list.get(position).getPriceUnit());
				}
				
			}
			if (!StringUtil.isBlank(list.get(position).getTicketTypes())) {
				viewHolder.huxing.setText(list.get(position).getTicketTypes());
			}
			
			// The route text is used only when both stations are non-blank, shown as "start-end".
			if (!StringUtil.isBlank(list.get(position).getStartStation()) && !StringUtil.isBlank(list.get(position).getEndStation())) {
				viewHolder.dis.setText(list.get(position).getStartStation() + "-" + list.get(position).getEndStation());
			}
			if (!StringUtil.isBlank(list.get(position).getPerformField())) {
				viewHolder.huxing.setText(list.get(position).getPerformField());
			}
			if (!StringUtil.isBlank(list.get(position).getPerformTypes())) {
				viewHolder.dis.setText(list.get(position).getPerformTypes());
			}
			if (!StringUtil.isBlank(list.get(position).getAddress())) {
				viewHolder.huxing.setText(list.get(position).getAddress());
			}
			
			if (!StringUtil.isBlank(list.get(position).getMatchTypes())) {
				viewHolder.huxing.setText(list.get(position).getMatchTypes());
			}
			if (!StringUtil.isBlank(list.get(position).getMatchField())) {
				viewHolder.dis.setText(list.get(position).getMatchField());
			}
			if (!StringUtil.isBlank(list.get(position).getBuyTypes())) {
				viewHolder.huxing.setText(list.get(position).getBuyTypes());
			}
			// A non-blank Price overrides any earlier price text. Per-capita and daily consumption
			// below can override it again.
			if (!StringUtil.isBlank(list.get(position).getPrice())) {
				viewHolder.price.setText(list.get(position).getPrice() + list.get(position).getPriceUnit());
			}
			if (!StringUtil.isBlank(list.get(position).getRoomStyle())) {
				viewHolder.huxing.setText(list.get(position).getRoomStyle());
			}
			if (!StringUtil.isBlank(list.get(position).getHotelName())) {
				viewHolder.dis.setText(list.get(position).getHotelName());
			}
			if (!StringUtil.isBlank(list.get(position).getPerCapitaConsume())) {
				viewHolder.price.setText(list.get(position).getPerCapitaConsume() + list.get(position).getConsumeUnit());
			}
			if (!StringUtil.isBlank(list.get(position).getDoorStyle())) {
				viewHolder.huxing.setText(list.get(position).getDoorStyle());
			}
			if (!StringUtil.isBlank(list.get(position).getDailyConsume())) {
				viewHolder.price.setText(list.get(position).getDailyConsume() + list.get(position).getConsumeUnit());
			}
			// ProvideItem is the last candidate for the dis line, so a non-blank value replaces
			// the destination, visa type, route, hotel and similar text set earlier.
			if (!StringUtil.isBlank(list.get(position).getProvideItem())) {
				viewHolder.dis.setText(list.get(position).getProvideItem());
			}

			viewHolder.price.getPaint().setFakeBoldText(true); // 加粗

			// A blank publish date shows nothing. Otherwise RelativeDateFormat.formatAgo turns the
			// stored date string into relative text.
			String time = list.get(position).getPubdate();
			if (TextUtils.isEmpty(time)) {
				viewHolder.publishTime.setText("");
			} else {
				viewHolder.publishTime.setText(RelativeDateFormat
						.formatAgo(time));
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public TextView title;
			public TextView price;
			public TextView huxing;
			public TextView dis;
			public TextView publishTime;
		}

	}

	/**
	 * 品种和户型
	 */
	class FuJinPop extends PopupWindow {
		private View contentView;
		private LinearLayout bottom_layout;
		private ListView listView;
		private int width;
		private int height;
		private FuJinAdapter mAdapter;

		public FuJinPop(final Context context,
				final List<ZhaoPinSearchListEntry> qiCheXiaoLei, final String key) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The options list sits inside bottom_layout's layout. Tapping bottom_layout or
			// touching outside the window dismisses the popup.
			contentView = inflater.inflate(R.layout.chongwu_pinzhong, null);
			bottom_layout = (LinearLayout) contentView
					.findViewById(R.id.bottom_layout);
			listView = (ListView) contentView.findViewById(R.id.listview);

			// 适配器
			mAdapter = new FuJinAdapter(qiCheXiaoLei);
			listView.setAdapter(mAdapter);

			width = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getHeight();
			height = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth();

			// The popup fills the screen with a transparent background. It is focusable so it
			// takes touches until dismissed.
			setContentView(contentView);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			ColorDrawable dw = new ColorDrawable(0x00000000);
			setBackgroundDrawable(dw);
			setFocusable(true);
			setOutsideTouchable(true);// 设置点击外层销毁
			update();
			bottom_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Picking an option clears focusid and searchWord but keeps areaid. The
					// district filter therefore stays combined with the new "key-id" search value.
					focusid = "";
					page = 1;
					searchWord = "";
					search = key + "-"
							+ qiCheXiaoLei.get(position).getId();
					getMsg(4);
					dismiss();
				}
			});

		}

		/**
		 * This toggles the popup at a fixed offset. The button listeners in initClick call
		 * showAsDropDown(line) directly.
		 */
		public void showPopupWindow(View parent) {
			if (!this.isShowing()) {
				// 以下拉方式显示在anchor的偏移位置xoff，yoff的位置
				this.showAsDropDown(parent, width, 18);
			} else {
				this.dismiss();
			}
		}
	}

	/**
	 * 顶部分类弹出窗口的适配器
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
			// Views are reused here, but the text view is looked up again on every bind.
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
	 * 顶部分类弹出窗口的适配器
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
	 * 区域和生活圈的弹出窗口
	 */
	class QuanChengPop extends PopupWindow {
		private Context context;
		private View contentView;
		private LinearLayout bottom_layout;
		private int width;
		private ListView shi_listview;
		private ListView quxian_listview;
		private QuxianValue[] quxianArray;
		private AreaAdapter mAdapter;
		private ProgressBar probar;

		// 生活圈
		private ShengHuoQuanAdapter sAdapter;
		private List<ShengHuoQuan> shengHuoQuanList;
		private int requestSeq;

		public QuanChengPop(Context context) {
			this.context = context;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The constructor reads quxianArray[0] below, so the city's district array needs at
			// least one entry.
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			contentView = inflater.inflate(R.layout.quancheng_popwindow, null);
			shi_listview = (ListView) contentView
					.findViewById(R.id.shi_listview);
			quxian_listview = (ListView) contentView
					.findViewById(R.id.quxian_listview);
			bottom_layout = (LinearLayout) contentView
					.findViewById(R.id.bottom_layout);
			width = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getHeight();
			probar = (ProgressBar) contentView.findViewById(R.id.probar);
			shengHuoQuanList = new ArrayList<ShengHuoQuan>();
			setContentView(contentView);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			ColorDrawable dw = new ColorDrawable(0x00000000);
			setBackgroundDrawable(dw);
			setFocusable(true);
			setOutsideTouchable(true);// 设置点击外层销毁
			update();
			mAdapter = new AreaAdapter(context, quxianArray);
			shi_listview.setAdapter(mAdapter);
			// The first district's circles are loaded right away, so the right-hand list has
			// content the first time the popup opens.
			getShengHuoQuan(quxianArray[0].getKey(), quxianArray[0].getValue(),0);
			bottom_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			// 区县
			shi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A district tap only loads its circles; areaid is set when a circle is picked.
					getShengHuoQuan(quxianArray[position].getKey(),
							quxianArray[position].getValue(),position);
				}
			});
			// 生活圈
			quxian_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(final AdapterView<?> parent,
						View view, int position, long id) {

					// Entry 0 is the "全<name>" entry, whose focus id is the district key, so
					// areaid always becomes the selected district. Position 0 then clears focusid,
					// and any other position narrows the list to that circle.
					areaid = shengHuoQuanList.get(0).getFoucusid();
					if (position == 0) {
						focusid = "";
					} else {
						focusid = shengHuoQuanList.get(position).getFoucusid();
					}
					page = 1;
					searchWord = "";
					search = "";
					getMsg(4);
					dismiss();
				}
			});
		}

		public void showPopupWindow(View parent) {
			if (!this.isShowing()) {
				// 以下拉方式显示在anchor的偏移位置xoff，yoff的位置
				this.showAsDropDown(parent, width, 18);
			} else {
				this.dismiss();
			}
		}

		/**
		 * 获取商圈的信息
		 */
		private void getShengHuoQuan(String areaid, String name,final int pos) {
			// Each call takes a new sequence number. For example, tapping district A and then B
			// gives seq 2 and 3, and A's later reply is dropped in onSuccess because 2 does not
			// equal 3.
			final int seq = ++requestSeq;
			// The list is reset to a single "全<name>" entry, whose focus id is the district key.
			// For the last district no request is sent and the adapter is only refreshed, or
			// created first if no earlier load has created it.
			if (shengHuoQuanList != null) {
				shengHuoQuanList.clear();
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全"+name);
				shengHuoQuanList.add(sa);
				// The last entry of the district array gets no circle request. Its list keeps only
				// the "全<name>" entry.
				if (pos == quxianArray.length-1) {
					if (sAdapter == null) {
						sAdapter = new ShengHuoQuanAdapter(context, shengHuoQuanList);
						quxian_listview.setAdapter(sAdapter);
					} else {
						sAdapter.notifyDataSetChanged();
					}
					return;
				}
			}
			// Each district load uses its own client and is not cancelled by later taps. The
			// sequence check is what discards stale replies.
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// A stale reply returns before touching the list. The progress bar is still
					// hidden by onFinish.
					if (seq != requestSeq) {
						return;
					}
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"
								+ content);
						try {
							JSONObject json = new JSONObject(content);

							if (json.has("code")) {
								String code = json.getString("code");
								if (code.equals("200")) {
									if (json.has("information")) {
										JSONArray jsonArray = json
												.getJSONArray("information");
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject js = jsonArray
													.getJSONObject(i);
											ShengHuoQuan shq = new ShengHuoQuan();
											// name and foucusid are read with getString, so an
											// element missing either key throws and stops the
											// loop. The circles already added stay in the list.
											shq.setName(js.getString("name"));
											shq.setFoucusid(js
													.getString("foucusid"));
											shengHuoQuanList.add(shq);
										}
										// The circle adapter is created on the first successful
										// load and then only notified, since it wraps this same
										// list instance.
										if (sAdapter == null) {
											sAdapter = new ShengHuoQuanAdapter(
													context, shengHuoQuanList);
											quxian_listview
													.setAdapter(sAdapter);
										} else {
											sAdapter.notifyDataSetChanged();
										}
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				protected void handleFailureMessage(Throwable e,
						String responseBody) {
					super.handleFailureMessage(e, responseBody);
					probar.setVisibility(View.GONE);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					probar.setVisibility(View.GONE);
				}
			});
		}
	}
}
