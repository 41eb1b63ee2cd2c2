/*
 * Searches a paged remote list of listings and shows the results in a pull-to-refresh list. The
 * search button, the retry button and the header and footer pull gestures all lead into getMsg.
 * getMsg sends a GET request with the city, area, class, page and search word, and tags the call
 * with a mode: 1 for a fresh load, 2 for pull-down refresh, 3 for the next page. A successful
 * response goes to jieXiJson, which appends parsed entries to entryList, and initAdapter then
 * shows that same list through PeiXunAdapter. page, totalPage, searchWord and entryList are shared
 * across calls, and tapping a row opens the detail screen for that entry's id.
 */
package com.dorvevan.dqccc.zhaotie.piaowu;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.PiaoWuEntry;
import com.dorvevan.dqccc.utils.DebugLog;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.welvelix.client.util.RelativeDateFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

/**
 * 票务搜索的页面
 */
public class PiaoWuSearchActivity extends BasicActivity {

	private PullToRefreshView listview_layout;
	private ListView view_list;
	private PeiXunAdapter mAdapter;
	/**
	 * Single list object shared with the adapter. Parsing appends to it and clears happen in
	 * place, so the adapter sees every change without being rebuilt.
	 */
	private List<PiaoWuEntry> entryList;
	/**当前页码*/
	private int page=1;
	/**每页数目*/
	private int pageSize=20;
	/**总页码*/
	private int totalPage=0;
	
	private ImageView btFanhui;
	private RelativeLayout search_btn;
	private ProgressBar probar;
	private TextView btRetry;
	/**
	 * classID and tableID come from the launching intent. tableID selects the endpoint in getMsg,
	 * and both are forwarded to the detail screen on item click.
	 */
	private String classID="";
	private String tableID="";
	/**
	 * Last text accepted by the search button. It is kept so that later refresh and next-page
	 * requests reuse the same filter.
	 */
	private String searchWord="";
	/**
	 * Sent as cityid on every request, whatever its value.
	 */
	private String cityID="";
	/**区域级别ID*/
	private String areaid="";
	private EditText search;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piaowusearch);
		classID=getIntent().getStringExtra("classID");
		tableID=getIntent().getStringExtra("tableID");
		cityID=getIntent().getStringExtra("cityID");
		areaid=getIntent().getStringExtra("areaid");
		initView();
	}
	
	private void initView() {
		// The list is created before any handler is attached, so no click or response ever sees a
		// null list.
		entryList=new ArrayList<>();
		btFanhui=(ImageView) findViewById(R.id.btFanhui);
		view_list=(ListView) findViewById(R.id.list);
		listview_layout=(PullToRefreshView) findViewById(R.id.list_layout);
		search=(EditText) findViewById(R.id.search);
		search_btn=(RelativeLayout) findViewById(R.id.search_btn);
		probar=(ProgressBar)findViewById(R.id.probar);
		btRetry=(TextView)findViewById(R.id.btRetry);
		
		
		// The header gesture maps to mode 2 of getMsg and the footer gesture to mode 3.
		listview_layout.setOnHeaderRefreshListener(new HeaderRefesh());
		listview_layout.setOnFooterRefreshListener(new FooterRefesh());
		
		initClick();
	}
	
	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PiaoWuSearchActivity.this.finish();
			}
		});
		search_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new search starts again from page 1 with an empty list.
				searchWord=search.getText().toString();
				// Blank input sends no request and only shows a prompt, so the previous results
				// stay on screen.
				if(!StringUtils.isBlank(searchWord)){
					page=1;
					entryList.clear();
					// initAdapter runs before the request so the emptied list shows at once
					// instead of after the response.
					initAdapter();
					getMsg(1);
				}else{
					Toast.makeText(PiaoWuSearchActivity.this, "请输入筛选内容", Toast.LENGTH_SHORT).show();
				}
			}
		});
		view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(PiaoWuSearchActivity.this,
						PiaoWuXiangQingActivity.class);
				// position indexes entryList directly, the same list the adapter draws its rows
				// from.
				intent.putExtra("ID",entryList.get(position).getId());
				intent.putExtra("classID", classID);
				intent.putExtra("tableID", tableID);
				// A fixed marker passed along with the id; what it changes is decided by the
				// detail screen.
				intent.putExtra("fromActivity", "1");
				startActivity(intent);
			}
		});
		btRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				// Retry reuses mode 1 so the progress bar shows again. page and searchWord keep
				// whatever values they had when the load failed.
				getMsg(1);
			}
		});
	}
	
	/**
	 * num selects how the loading indicators and the list are handled: 1 shows the progress bar, 2
	 * replaces the list with the response, 3 appends the next page. The request reads page,
	 * pageSize, searchWord and the ids from fields at call time, so callers set page before
	 * calling.
	 */
	private void getMsg(final int num){
		String path="";
		// Only these three tableID values select an endpoint path.
		if(tableID.equals("6")){
			path="http://mobileapi.example/ClassInfo/travel/TravelVisaInfoList.aspx";
		}else if(tableID.equals("8")){
			path="http://mobileapi.example/ClassInfo/travel/TicketInfoList.aspx";
		}else if(tableID.equals("5151")){
			path="http://mobileapi.example/ClassInfo/travel/LodgingInfoList.aspx";
		}
		RequestParams params=new RequestParams();
		params.put("cityid", cityID);
		// areaID and searchWord are added only when they are not blank, so an empty filter sends
		// no key at all rather than an empty value.
		if(!StringUtil.isBlank(areaid)){
			params.put("areaID", areaid);
		}
		params.put("ClassID", classID);
		// page and pageSize are sent as strings; with pageSize 20 and page 2 the server is asked
		// for the second block of 20 entries.
		params.put("page", page+"");
		params.put("pageSize", pageSize+"");
		if(!StringUtil.isBlank(searchWord)){
			params.put("searchWord", searchWord);
		}
		DebugLog.i("message", "培训列表的参数--------------------->>>"+params.toString());
		AsyncHttpClient client=new AsyncHttpClient();
		client.get(path, params, new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				// The progress bar is only for mode 1, because the pull gestures show their own
				// header and footer indicators.
				if(num==1){
					probar.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(num==1){
					probar.setVisibility(View.GONE);
				}else if(num==2){
					// Pull-down refresh clears only once the response has arrived. Old rows stay
					// visible while loading and are then replaced by the fresh first page.
					entryList.clear();
					initAdapter();
					listview_layout.onHeaderRefreshComplete();
				}else if(num==3){
					listview_layout.onFooterRefreshComplete();
				}
				// A blank body only shows a toast and leaves the list as it is.
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "培训列表返回的信息----------->>>"+content);
					jieXiJson(content);
				}else{
					Toast.makeText(PiaoWuSearchActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
				}	
			}
			
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if(num==1){
					probar.setVisibility(View.GONE);
					btRetry.setVisibility(View.VISIBLE);
				}else if(num==2){
					listview_layout.onHeaderRefreshComplete();
				}else if(num==3){
					// A failed next-page load undoes the increment made in FooterRefesh. For
					// example, page goes 2 to 3, the request fails, page returns to 2, and the
					// next pull-up asks for page 3 again.
					page--;
					listview_layout.onFooterRefreshComplete();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
			
		});
	}
	/**
	 * Parses the response and appends one PiaoWuEntry per element of list to entryList, then
	 * refreshes the adapter. Every field is optional: a missing key simply leaves that setter
	 * uncalled. Each failed check on code, pageCount or list shows the same no-data toast. A
	 * JSONException anywhere stops parsing, and entries already appended stay in the list.
	 */
	private void jieXiJson(String content) {
		if(!StringUtil.isBlank(content)){
			try {
				JSONObject json=new JSONObject(content);
				if(json.has("code")){
					String code=json.getString("code");
					// code is compared as a string, so the value must equal the text 200.
					if(code.equals("200")){
						if(json.has("pageCount")){
							// totalPage keeps its previous value when pageCount is absent, and
							// FooterRefesh compares page against it.
							totalPage=Integer.parseInt(json.getString("pageCount"));
						}
						// A page count of 0 means no results: only a toast is shown and the list
						// is left untouched.
						if(totalPage>0){
							if(json.has("list")){
								JSONArray listArray=json.getJSONArray("list");
								if(listArray!=null&&listArray.length()!=0){
									// Each element becomes a new entry, and the blocks below fill
									// the fields for whichever listing kind the element carries.
									for (int i = 0; i < listArray.length(); i++) {
										JSONObject js=listArray.getJSONObject(i);
										PiaoWuEntry mEntry=new PiaoWuEntry();
										if(js.has("sFirstPic")){
											mEntry.setsFirstPic(js.getString("sFirstPic"));
										}
										if(js.has("id")){
											mEntry.setId(js.getString("id"));
										}
										if(js.has("title")){
											mEntry.setTitle(js.getString("title"));
										}
										if(js.has("pubdate")){
											mEntry.setPubdate(js.getString("pubdate"));
										}
										//签证
										if(js.has("AdultPrice")){
											mEntry.setAdultPrice(js.getString("AdultPrice"));
											// The unit arrives as a prefix and a text joined by an
											// underscore, and only the second piece is kept. For
											// example, 7_USD gives USD and a_b_c gives b. A value
											// with no underscore splits into one piece, so the
											// unit stays unset.
											if(js.has("AdultPriceUnit")){
												String AdultPriceUnit=js.getString("AdultPriceUnit");
												if(!StringUtil.isBlank(AdultPriceUnit)){
													String[] arr=AdultPriceUnit.split("_");
													if(arr.length>1){
														mEntry.setAdultPriceUnit(arr[1]);
													}
												}
											}
										}
										if(js.has("EstimateCost")){
											mEntry.setEstimateCost(js.getString("EstimateCost"));
											if(js.has("CostUnit")){
												String AdultPriceUnit=js.getString("CostUnit");
												if(!StringUtil.isBlank(AdultPriceUnit)){
													String[] arr=AdultPriceUnit.split("_");
													if(arr.length>1){
														mEntry.setCostUnit(arr[1]);
													}
												}
											}
										}
										
										// TripDays, Destination and the type fields below follow
										// the same rule: only the text after the first underscore
										// is stored.
										if(js.has("TripDays")){
											if(!StringUtil.isBlank(js.getString("TripDays"))){
												String[] arr=js.getString("TripDays").split("_");
												if(arr.length>1){
													mEntry.setTripDays(arr[1]);
												}
											}
										}
										if(js.has("Destination")){
											if(!StringUtil.isBlank(js.getString("Destination"))){
												String[] arr=js.getString("Destination").split("_");
												if(arr.length>1){
													mEntry.setDestination(arr[1]);
												}
											}
										}
										if(js.has("TransactPrice")){
											mEntry.setTransactPrice(js.getString("TransactPrice"));
											// TransactPrice, TicketPrice and Price all read the
											// same PriceUnit key. Whichever block runs stores the
											// same unit value.
											if(js.has("PriceUnit")){
												String AdultPriceUnit=js.getString("PriceUnit");
												if(!StringUtil.isBlank(AdultPriceUnit)){
													String[] arr=AdultPriceUnit.split("_");
													if(arr.length>1){
														mEntry.setPriceUnit(arr[1]);
													}
												}
											}
										}
										if(js.has("TransactAddress")){
											mEntry.setTransactAddress(js.getString("TransactAddress"));
										}
										//end签证
										if(js.has("VisaTypes")){
											if(!StringUtil.isBlank(js.getString("VisaTypes"))){
												String[] arr=js.getString("VisaTypes").split("_");
												if(arr.length>1){
													mEntry.setVisaTypes(arr[1]);
												}
											}
										}
										
										if(js.has("TicketPrice")){
											mEntry.setTicketPrice(js.getString("TicketPrice"));
											if(js.has("PriceUnit")){
												String AdultPriceUnit=js.getString("PriceUnit");
												if(!StringUtil.isBlank(AdultPriceUnit)){
													String[] arr=AdultPriceUnit.split("_");
													if(arr.length>1){
														mEntry.setPriceUnit(arr[1]);
													}
												}
											}
										}
										//机票
										if(js.has("TicketTypes")){
											if(!StringUtil.isBlank(js.getString("TicketTypes"))){
												String[] arr=js.getString("TicketTypes").split("_");
												if(arr.length>1){
													mEntry.setTicketTypes(arr[1]);
												}
											}
										}
										if(js.has("StartStation")){
											mEntry.setStartStation(js.getString("StartStation"));
										}
										if(js.has("EndStation")){
											mEntry.setEndStation(js.getString("EndStation"));
										}
										
										if(js.has("PerformField")){
											mEntry.setPerformField(js.getString("PerformField"));
										}
										if(js.has("PerformTypes")){
											if(!StringUtil.isBlank(js.getString("PerformTypes"))){
												String[] arr=js.getString("PerformTypes").split("_");
												if(arr.length>1){
													mEntry.setPerformTypes(arr[1]);
												}
											}
										}
										if(js.has("Address")){
											mEntry.setAddress(js.getString("Address"));
										}
										
										if(js.has("MatchField")){
											mEntry.setMatchField(js.getString("MatchField"));
										}
										if(js.has("MatchTypes")){
											if(!StringUtil.isBlank(js.getString("MatchTypes"))){
												String[] arr=js.getString("MatchTypes").split("_");
												if(arr.length>1){
													mEntry.setMatchTypes(arr[1]);
												}
											}
										}
										
										if(js.has("BuyTypes")){
											if(!StringUtil.isBlank(js.getString("BuyTypes"))){
												String[] arr=js.getString("BuyTypes").split("_");
												if(arr.length>1){
													mEntry.setBuyTypes(arr[1]);
												}
											}
										}
										if(js.has("Price")){
											mEntry.setPrice(js.getString("Price"));
											if(js.has("PriceUnit")){
												String AdultPriceUnit=js.getString("PriceUnit");
												if(!StringUtil.isBlank(AdultPriceUnit)){
													String[] arr=AdultPriceUnit.split("_");
													if(arr.length>1){
														mEntry.setPriceUnit(arr[1]);
													}
												}
											}
										}
										//酒店
										if(js.has("HotelName")){
											mEntry.setHotelName(js.getString("HotelName"));
										}
										if(js.has("RoomStyle")){
											if(!StringUtil.isBlank(js.getString("RoomStyle"))){
												// A comma-separated RoomStyle has its last character
												// cut off before splitting. For example, 1_A,2_B,
												// becomes 1_A,2_B, splits into 1_A and 2_B, and
												// gives A,B,. With 1_A, only one piece is left, so
												// the else branch splits the whole text and gives A,
												// instead.
												if(js.getString("RoomStyle").contains(",")){
													String[] arr1=js.getString("RoomStyle").
															substring(0, js.getString("RoomStyle").length()-1).split(",");
													if(arr1.length!=1){
														StringBuffer buffer=new StringBuffer();
														for (int j = 0; j < arr1.length; j++) {
															String[] arr=arr1[j].split("_");
															if(arr.length>1){
																buffer.append(arr[1]+",");
															}
														}
														mEntry.setRoomStyle(buffer.toString());
													}else{
														String[] arr=js.getString("RoomStyle").split("_");
														if(arr.length>1){
															mEntry.setRoomStyle(arr[1]);
														}
													}
												}else{
													String[] arr=js.getString("RoomStyle").split("_");
													if(arr.length>1){
														mEntry.setRoomStyle(arr[1]);
													}
												}
											}
										}
										if(js.has("PerCapitaConsume")){
											mEntry.setPerCapitaConsume(js.getString("PerCapitaConsume"));
											// PerCapitaConsume and DailyConsume both read
											// ConsumeUnit, so both blocks set the same unit.
											if(js.has("ConsumeUnit")){
												String AdultPriceUnit=js.getString("ConsumeUnit");
												if(!StringUtil.isBlank(AdultPriceUnit)){
													String[] arr=AdultPriceUnit.split("_");
													if(arr.length>1){
														mEntry.setConsumeUnit(arr[1]);
													}
												}
											}
										}
										//酒店end
										//住所
										if(js.has("DoorStyle")){
											if(!StringUtil.isBlank(js.getString("DoorStyle"))){
												String[] arr=js.getString("DoorStyle").split("_");
												if(arr.length>1){
													mEntry.setDoorStyle(arr[1]);
												}
											}
										}
										if(js.has("DailyConsume")){
											mEntry.setDailyConsume(js.getString("DailyConsume"));
											if(js.has("ConsumeUnit")){
												String AdultPriceUnit=js.getString("ConsumeUnit");
												if(!StringUtil.isBlank(AdultPriceUnit)){
													String[] arr=AdultPriceUnit.split("_");
													if(arr.length>1){
														mEntry.setConsumeUnit(arr[1]);
													}
												}
											}
										}
										if(js.has("ProvideItem")){
											String ProvideItem=js.getString("ProvideItem");
											if(!StringUtil.isBlank(ProvideItem)){
												// Unlike RoomStyle, nothing is cut before splitting
												// on commas. For example, 1_X,2_Y gives X,Y, with a
												// trailing comma. 1_X, splits into one piece because
												// split drops the trailing empty string, so the else
												// branch gives X, instead.
												if(ProvideItem.contains(",")){
													String[] arr1=ProvideItem.split(",");
													if(arr1.length!=1){
														StringBuffer buffer=new StringBuffer();
														for (int j = 0; j < arr1.length; j++) {
															String[] arr=arr1[j].split("_");
															if(arr.length>1){
																buffer.append(arr[1]+",");
															}
														}
														mEntry.setProvideItem(buffer.toString());
													}else{
														String[] arr=ProvideItem.split("_");
														if(arr.length>1){
															mEntry.setProvideItem(arr[1]);
														}
													}
												}else{
													String[] arr=ProvideItem.split("_");
													if(arr.length>1){
														mEntry.setProvideItem(arr[1]);
													}
												}
											}
										}
										//end住所
										entryList.add(mEntry);
									}
								}else{
									Toast.makeText(this, "没有相关数据", Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(this, "没有相关数据", Toast.LENGTH_SHORT).show();
							}
							// The adapter is refreshed once after the loop, also when the array
							// was missing or empty.
							initAdapter();
						}else{
							Toast.makeText(this, "没有相关数据", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(this, "没有相关数据", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this, "没有相关数据", Toast.LENGTH_SHORT).show();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				DebugLog.exception("message", "异常信息", e);
			}
		}
	}
	
	/**
	 * Creates the adapter on the first call and attaches it to the list view. Later calls only
	 * notify it, which works because the adapter holds the same entryList object.
	 */
	private void initAdapter() {
		if(mAdapter==null){
			mAdapter=new PeiXunAdapter(this, entryList);
			view_list.setAdapter(mAdapter);
		}else{
			mAdapter.notifyDataSetChanged();
		}
	}
	
	//下拉刷新   
	class HeaderRefesh implements PullToRefreshView.OnHeaderRefreshListener{

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// page is reset before the request so mode 2 fetches the first page. The list itself
			// is cleared only on success.
			page=1;
			getMsg(2);  
		}
	}
	//上拉加载更多
	class FooterRefesh implements PullToRefreshView.OnFooterRefreshListener{

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// page is incremented before the check. For example, with totalPage 3 and page 3, the
			// new value 4 fails the test and only a toast is shown. The footer indicator is closed
			// here because no request will close it.
			page++;  
			if(page<=totalPage){
				getMsg(3);
			}else{
				Toast.makeText(PiaoWuSearchActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
				listview_layout.onFooterRefreshComplete();
			}
		}
	}
	/**
	 * 培训
	 */
	class PeiXunAdapter extends BaseAdapter{
		
		private LayoutInflater mInflater;
		private List<PiaoWuEntry> list;
		private Context context;
		
		public PeiXunAdapter(Context context,List<PiaoWuEntry> list) {
			this.context=context;
			this.list=list;
			mInflater=LayoutInflater.from(context);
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
			// Row ids are just positions, so they do not follow an entry when the list is cleared
			// or refilled.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the holder stored as the view's tag, so the views are looked up
			// only when a row is first inflated.
			ViewHolder viewHolder=null;
			if(convertView==null){
				viewHolder=new ViewHolder();
				convertView=mInflater.inflate(R.layout.fangchan_item_layout, null);
				viewHolder.image=(ImageView) convertView.findViewById(R.id.image);
				viewHolder.title=(TextView) convertView.findViewById(R.id.title);
				viewHolder.price=(TextView) convertView.findViewById(R.id.price);
				viewHolder.huxing=(TextView) convertView.findViewById(R.id.huxing);
				viewHolder.publishTime=(TextView) convertView.findViewById(R.id.time);
				viewHolder.dis=(TextView) convertView.findViewById(R.id.dis);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			// Rows with no picture get the default drawable. Otherwise the URL is passed to the
			// shared display call, with the same drawable as both extra arguments.
			if(StringUtil.isBlank(list.get(position).getsFirstPic())){
				viewHolder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.huijuan_tumoren));
			}else{
				myApplication.mFinalBitmap.display(viewHolder.image, list.get(position).getsFirstPic(), 
						BitmapFactory.decodeResource(context.getResources(), R.drawable.huijuan_tumoren),
						BitmapFactory.decodeResource(context.getResources(), R.drawable.huijuan_tumoren));
			}
			
			String titles=list.get(position).getTitle();
			viewHolder.title.getPaint().setFakeBoldText(true);
			if(TextUtils.isEmpty(titles)){
				viewHolder.title.setText("");
			}else{
				viewHolder.title.setText(titles);
			}
			
			// The three text fields are blanked first because the view may be recycled. Without
			// this, a row whose entry lacks a field would keep the previous row's text.
			viewHolder.price.setText("");
			viewHolder.huxing.setText("");
			viewHolder.dis.setText("");
			//签证
			String AdultPrice=list.get(position).getAdultPrice();
			if(!StringUtil.isBlank(AdultPrice)){
				viewHolder.price.setText(AdultPrice+list.get(position).getAdultPriceUnit());
			}
			String TripDays=list.get(position).getTripDays();
			if(!StringUtil.isBlank(TripDays)){
				viewHolder.huxing.setText(TripDays);
			}
			String Destination=list.get(position).getDestination();
			if(!StringUtil.isBlank(Destination)){
				viewHolder.dis.setText(Destination);
			}
			String TransactPrice=list.get(position).getTransactPrice();
			if(!StringUtil.isBlank(TransactPrice)){
				viewHolder.price.setText(TransactPrice+list.get(position).getPriceUnit());
			}
			if(!StringUtil.isBlank(list.get(position).getTransactAddress())){
				viewHolder.huxing.setText(list.get(position).getTransactAddress());
			}
			//end签证
			if(!StringUtil.isBlank(list.get(position).getVisaTypes())){
				viewHolder.dis.setText(list.get(position).getVisaTypes());
			}
			String EstimateCost=list.get(position).getEstimateCost();
			if(!StringUtil.isBlank(EstimateCost)){
				viewHolder.price.setText(EstimateCost+list.get(position).getCostUnit());
			}
			if(!StringUtil.isBlank(list.get(position).getTicketPrice())){
				viewHolder.price.setText(list.get(position).getTicketPrice()+list.get(position).getPriceUnit());
			}
			//机票
			if(!StringUtil.isBlank(list.get(position).getTicketTypes())){
				viewHolder.huxing.setText(list.get(position).getTicketTypes());
			}
			// The route text is shown only when both stations are present, joined by a hyphen.
			if(!StringUtil.isBlank(list.get(position).getStartStation())&&!StringUtil.isBlank(list.get(position).getEndStation())){
				viewHolder.dis.setText(list.get(position).getStartStation()+
						"-"+list.get(position).getEndStation());
			}
			if(!StringUtil.isBlank(list.get(position).getPerformField())){
				viewHolder.huxing.setText(list.get(position).getPerformField());
			}
			if(!StringUtil.isBlank(list.get(position).getPerformTypes())){
				viewHolder.dis.setText(list.get(position).getPerformTypes());
			}
			if(!StringUtil.isBlank(list.get(position).getAddress())){
				viewHolder.huxing.setText(list.get(position).getAddress());
			}
			if(!StringUtil.isBlank(list.get(position).getMatchTypes())){
				viewHolder.huxing.setText(list.get(position).getMatchTypes());
			}
			if(!StringUtil.isBlank(list.get(position).getMatchField())){
				viewHolder.dis.setText(list.get(position).getMatchField());
			}
			if(!StringUtil.isBlank(list.get(position).getBuyTypes())){
				viewHolder.huxing.setText(list.get(position).getBuyTypes());
			}
			if(!StringUtil.isBlank(list.get(position).getPrice())){
				viewHolder.price.setText(list.get(position).getPrice()+list.get(position).getPriceUnit());
			}
			//酒店
			if(!StringUtil.isBlank(list.get(position).getRoomStyle())){
				viewHolder.huxing.setText(list.get(position).getRoomStyle());
			}
			if(!StringUtil.isBlank(list.get(position).getHotelName())){
				viewHolder.dis.setText(list.get(position).getHotelName());
			}
			if(!StringUtil.isBlank(list.get(position).getPerCapitaConsume())){
				viewHolder.price.setText(list.get(position).getPerCapitaConsume()+list.get(position).getConsumeUnit());
			}
			//end酒店
			//住房
			if(!StringUtil.isBlank(list.get(position).getDoorStyle())){
				viewHolder.huxing.setText(list.get(position).getDoorStyle());
			}
			if(!StringUtil.isBlank(list.get(position).getDailyConsume())){
				viewHolder.price.setText(list.get(position).getDailyConsume()+list.get(position).getConsumeUnit());
			}
			if(!StringUtil.isBlank(list.get(position).getProvideItem())){
				viewHolder.dis.setText(list.get(position).getProvideItem());
			}
			//end住房
			viewHolder.price.getPaint().setFakeBoldText(true);
			// A publish date that is present is passed through RelativeDateFormat.formatAgo; an
			// empty one clears the field.
			String time=list.get(position).getPubdate();
			if(TextUtils.isEmpty(time)){
				viewHolder.publishTime.setText("");
			}else{
				viewHolder.publishTime.setText(RelativeDateFormat.formatAgo(time));
			}
			return convertView;
		}
		/**
		 * Holds the child views of one inflated row so getView does not look them up again on
		 * reuse.
		 */
		public class ViewHolder{
			public ImageView image;
			public TextView title;
			public TextView price;
			public TextView huxing;
			public TextView dis;
			public TextView publishTime;
		}
	}
}
