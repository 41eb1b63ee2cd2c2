/*
 * Shows a paged list of pet listings for the trade id passed in the intent, fetched as JSON with
 * AsyncHttpClient, and lets the user narrow it with three drop-down popups, a filter screen, a
 * search screen and a publish screen. getChongWuList builds the query from shared fields (tradeid,
 * cityID, areaid, focusid, search, searchWord, IsAgency, page) and passes a mode number (0 first
 * load, 1 pull-down refresh, 2 load more, 4 filter change) through to its callbacks and to
 * jieXiJson. jieXiJson appends the parsed rows to chongWuLists and, on the first load only, fills
 * the breed or category options. A choice in any popup, or an OK result from the filter or publish
 * screen, rewrites some filter fields, resets page to 1 and reloads in mode 4. The adapters hold
 * the same list objects that the parsers fill in place, so a refresh only needs
 * notifyDataSetChanged.
 */
package com.dorvevan.dqccc.zhaotie.chongwu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.ChongWu;
import com.dorvevan.dqccc.entries.ChongWuList;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.solreza.uustockcomponent.view.PullToRefreshView.OnFooterRefreshListener;
import com.solreza.uustockcomponent.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宠物列表
 * **/
public class ChongWuActivity extends BasicActivity{
	private ListView view_list;
	/**
	 * fujin_layout opens the area popup (quYu), zujin_layout opens the breed or category popup
	 * (fuJinPop), and huxing_layout opens the publisher popup (faBuZhe); see initClick.
	 */
	private LinearLayout fujin_layout,zujin_layout,huxing_layout;
	private TextView pinzhong_text;
	/**
	 * Anchor view below which all three popups drop down.
	 */
	private ImageView line;
	private FuJinPop fuJinPop;
	private QuanChengPop quYu;
	private FaBuZhe faBuZhe;
	/**
	 * Class id from the launching intent, sent as ClassID and passed on to every child screen.
	 * When it is 8692 or 8693, breed options are used instead of categories. It must be present,
	 * because initView calls equals on it.
	 */
	private String tradeid;
	private List<ChongWuList> chongWuLists;//宠物的列表list
	/**
	 * Filled only by the first load (mode 0); FuJinPop's adapter holds this same list object.
	 */
	private List<ChongWu> pinZhongList;//品种的list集合
	private int page = 1;//网络请求用到的页数
	private int pageSize=20;//网络请求用到的每一页大小
	/**
	 * Set from pageCount in each successful reply, and FooterRefesh stops requesting once page
	 * passes it. It stays 0 until a reply arrives, so a load more before then only shows the end
	 * toast.
	 */
	private int totalPage = 0;//总页数
	/**
	 * Fixed publisher options built by setFaBuZhe; FaBuZhe's adapter holds this same list object.
	 */
	private List<ChongWu> faBuZheList;
	private ProgressBar probar;
	private TextView btRetry;
	private ImageView btFanhui;
	private RelativeLayout search_layout;
	private PullToRefreshView listview_layout;
	private RelativeLayout shaixuan_layout;
	/**
	 * areaid and focusid are the area and circle filters. They stay null unless the roaming
	 * location supplies them, a circle is picked in QuanChengPop, or the filter screen returns
	 * them; an empty focusid selects the whole district.
	 */
	private String areaid;
	private String focusid;
	private String cityID;//城市ID
	private RelativeLayout rightbtn;
	/**
	 * search holds a "Breed-<id>" or "Categories-<id>" filter, searchWord holds a keyword and
	 * IsAgency holds a publisher id. Each is sent only when it is not blank.
	 */
	private String search = "";
	private String searchWord="";
	private String IsAgency="";
	private ChongWuAdapter mAdapter;
	/**
	 * Created on the activity's thread. Message 10 is posted with a one-second delay after the
	 * publish screen returns OK, and it reloads from the first page in mode 4.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10:
				page = 1;
				getChongWuList(4);
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongwu);
		tradeid=getIntent().getStringExtra("tradeid");
		// In roaming mode, city, area and focus come from the stored roaming location and stay
		// null if none is stored. Otherwise only the city comes from the current location, and no
		// area or circle filter is set.
		if(DqcccApplication.ManyouInfo.isManyouShow){
			if(DqcccApplication.ManyouInfo.location!=null){
				cityID=DqcccApplication.ManyouInfo.location.getCity().getCityid();
				areaid=DqcccApplication.ManyouInfo.location.getArea().getAreaid();
				focusid=DqcccApplication.ManyouInfo.location.getFocus().getFocusid();
			}
		}else{
			cityID=MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		// Runs after tradeid and cityID are set, because initView reads tradeid and QuanChengPop's
		// constructor looks up districts by cityID.
		initView();
	 }
	private void initView(){
		// Must run before FaBuZhe is built, because that popup's adapter wraps faBuZheList.
		setFaBuZhe();//设置发布者
		// Both lists are created before the popups and adapters that keep references to them.
		// Later loads fill them in place rather than replacing them.
		pinZhongList=new ArrayList<>();
		chongWuLists=new ArrayList<>();
		btFanhui=(ImageView) findViewById(R.id.btFanhui);
		search_layout=(RelativeLayout) findViewById(R.id.search_layout);
		rightbtn=(RelativeLayout) findViewById(R.id.rightbtn);
		listview_layout=(PullToRefreshView) findViewById(R.id.listview_layout);
		view_list=(ListView) findViewById(R.id.view_list);
		probar=(ProgressBar) findViewById(R.id.probar);
		btRetry=(TextView) findViewById(R.id.btRetry);
		shaixuan_layout=(RelativeLayout) findViewById(R.id.shaixuan_layout);
		fujin_layout=(LinearLayout) findViewById(R.id.fujin_layout);
		zujin_layout=(LinearLayout) findViewById(R.id.zujin_layout);
		pinzhong_text=(TextView) findViewById(R.id.pinzhong_text);
		huxing_layout=(LinearLayout) findViewById(R.id.huxing_layout);
		line=(ImageView) findViewById(R.id.line);
		/**创建对象*/
		fuJinPop=new FuJinPop(this);
		// Building this popup already starts a circle request for the city's first district.
		quYu=new QuanChengPop(this);
		faBuZhe=new FaBuZhe(this);
		// Pull-down resets to page 1 (mode 1); pull-up asks for the next page (mode 2).
		listview_layout.setOnHeaderRefreshListener(new HeaderRefesh());
		listview_layout.setOnFooterRefreshListener(new FooterRefesh());
		// The third tab label follows the same tradeid test that jieXiJson and FuJinPop use to
		// choose breed over category.
		if(tradeid.equals("8692")||tradeid.equals("8693")){
			pinzhong_text.setText("品种");
		}else{
			pinzhong_text.setText("类型");
		}
		// Mode 0 shows the progress bar, offers retry on failure, and also parses the breed or
		// category options.
		getChongWuList(0);
		initClick();
	}
	private void initClick() {
		fujin_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				quYu.showAsDropDown(line);
			}
		});
		zujin_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fuJinPop.showAsDropDown(line);
			}
		});
		huxing_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				faBuZhe.showAsDropDown(line);
			}
		});
		btFanhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();//返回
			}
		});
		// The search screen is started without asking for a result, so nothing here reloads when
		// it closes.
		search_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ChongWuActivity.this,ChongWuSearchActivity.class);
				intent.putExtra("tradeid", tradeid);
				intent.putExtra("cityID", cityID);
				startActivity(intent);
			}
		});
		// Request code 11: an OK result schedules a delayed reload through handler (see
		// onActivityResult).
		rightbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ChongWuActivity.this,ChongWuFaBuActivity.class);
				intent.putExtra("tradeid", tradeid);
				startActivityForResult(intent, 11);
			}
		});
		// Retry repeats the first load in mode 0. That mode does not clear the list, which works
		// because a failed first load added no rows.
		btRetry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				getChongWuList(0);
			}
		});
		// Request code 10: an OK result replaces every filter with the extras the filter screen
		// returns.
		shaixuan_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ChongWuActivity.this,ChongWuShaiXuan.class);
				intent.putExtra("tradeid", tradeid);
				startActivityForResult(intent, 10);
			}
		});
		view_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(ChongWuActivity.this,ChongWuXiangQingActivity.class);
				// position indexes chongWuLists directly, which matches the rows shown because the
				// adapter wraps the same list.
				intent.putExtra("itemID",chongWuLists.get(position).getId());
				startActivity(intent);
			}
		});
		
	}
	/**
	 * Requests page number page with the current filters. num is only compared in the callbacks: 0
	 * first load, 1 pull-down refresh, 2 load more, 4 filter change; any other value skips every
	 * mode-specific step. Modes 1 and 4 clear chongWuLists only on success, just before the reply
	 * is parsed, so the old rows stay shown if the request fails.
	 */
	private void getChongWuList(final int num){
		String path="http://mobileapi.example/ClassInfo/chongwu/ChongwuInfoList.aspx";
		RequestParams params=new RequestParams();
		params.put("ClassID",tradeid);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		params.put("focusid", focusid);
		// Optional filters are added only when non-blank, so setting a field to an empty string
		// drops it from the query.
		if(!StringUtils.isBlank(IsAgency))
		params.put("Publisher", IsAgency);
		if(!StringUtils.isBlank(search))
		params.put("Search", search);
		if(!StringUtils.isBlank(searchWord))
		params.put("searchword", searchWord);
		params.put("page", page+"");
		params.put("pageSize", pageSize+"");
		DebugLog.i("message", "params------------>>>"+params.toString());
		AsyncHttpClient client=new AsyncHttpClient();
		client.get(path, params, new AsyncHttpResponseHandler(){
			public void onStart() {
				super.onStart();
				// Only modes 0 and 4 show the progress bar; the refresh modes rely on the
				// pull-to-refresh header or footer instead.
				if(num==0){
					if(probar!=null&&probar.getVisibility()==View.GONE){
						probar.setVisibility(View.VISIBLE);
					}
				}else if(num==1){
					
				}else if(num==2){
				}else if(num==4){
					if(probar!=null&&probar.getVisibility()==View.GONE){
						probar.setVisibility(View.VISIBLE);
					}
				}
			};
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Each mode first ends its own indicator. Mode 2 keeps the existing rows, so the
				// new page is appended below them.
				if(num==0){
					if(probar!=null&&probar.getVisibility()==View.VISIBLE){
						probar.setVisibility(View.GONE);
					}
				}else if(num==1){
					listview_layout.onHeaderRefreshComplete();
					if(chongWuLists!=null){
						chongWuLists.clear();
					}
				}else if(num==2){
					listview_layout.onFooterRefreshComplete();
				}else if(num==4){//搜索
					if(probar!=null&&probar.getVisibility()==View.VISIBLE){
						probar.setVisibility(View.GONE);
					}
					if(chongWuLists!=null){
						chongWuLists.clear();
					}
				}
				// A blank body is not parsed, so initAdapter is not called for it.
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "宠物列表返回的信息---------------->>>"+content);
					jieXiJson(content,num);
				}
			}
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if(num==0){
					if(probar!=null&&probar.getVisibility()==View.VISIBLE){
						probar.setVisibility(View.GONE);
					}
					// Only the first load offers a retry; a failed refresh, load more or filter
					// ends its indicator, and a failed load more also steps the page back.
					if(btRetry!=null&&btRetry.getVisibility()==View.GONE){
						btRetry.setVisibility(View.VISIBLE);
					}
				}else if(num==1){
					listview_layout.onHeaderRefreshComplete();
				}else if(num==2){
					// Undoes the increment made in FooterRefesh, so the next pull asks for the
					// same page again.
					page-=1;
					listview_layout.onFooterRefreshComplete();
				}else if(num==4){//搜索
					if(probar!=null&&probar.getVisibility()==View.VISIBLE){
						probar.setVisibility(View.GONE);
					}
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
	/**
	 * Parses a listing reply into chongWuLists and refreshes the adapter. Nothing is read unless
	 * code is "200". A JSON error stops parsing partway and keeps the rows added before it, and
	 * initAdapter still runs afterwards.
	 */
	private void jieXiJson(String content,int num) {
		if(!StringUtils.isBlank(content)){
			try {
				JSONObject json=new JSONObject(content);
				if(json.has("code")&&json.getString("code").equals("200")){
					if(json.has("pageCount")){
						// getString returns the value as text, so pageCount is parsed the same way
						// whether it arrives as a JSON string or a number.
						totalPage=Integer.parseInt(json.getString("pageCount"));
					}
					if(json.has("list")){
						JSONArray list=json.getJSONArray("list");
						// An empty array only shows a no-data toast. In modes 1 and 4 the old rows
						// were already cleared, so the list ends up empty; in mode 2 the rows
						// already shown stay.
						if(list!=null&&list.length()!=0){
							for(int i=0;i<list.length();i++){
								JSONObject js=list.getJSONObject(i);
								ChongWuList chongWuList=new ChongWuList();
								// Each field is copied only if its key exists, so an absent key
								// leaves that field of the entity unset.
								if(js.has("sFirstPic")){chongWuList.setsFirstPic(js.getString("sFirstPic"));}
								if(js.has("pubdate")){chongWuList.setPubdate(js.getString("pubdate"));}
								if(js.has("publisher")){chongWuList.setPublisher(js.getString("publisher"));}
								if(js.has("isTop")){chongWuList.setIsTop(js.getString("isTop"));}
								if(js.has("id")){chongWuList.setId(js.getString("id"));}
								if(js.has("title")){chongWuList.setTitle(js.getString("title"));}
								if(js.has("SupplyOrDemand")){chongWuList.setSupplyOrDemand(js.getString("SupplyOrDemand"));}
								if(js.has("Categories")){chongWuList.setCategories(js.getString("Categories"));}
								if(js.has("Breed")){chongWuList.setBreed(js.getString("Breed"));}
								if(js.has("Sex")){chongWuList.setSex(js.getString("Sex"));}
								if(js.has("Age")){chongWuList.setAge(js.getString("Age"));}
								if(js.has("Bacterin")){chongWuList.setBacterin(js.getString("Bacterin"));}
								if(js.has("Ancestry")){chongWuList.setAncestry(js.getString("Ancestry"));}
								if(js.has("Price")){chongWuList.setPrice(js.getString("Price"));}
								chongWuLists.add(chongWuList);
							}
						}else{
							Toast.makeText(this, "没有相关数据", Toast.LENGTH_SHORT).show();
						}
					}
					// Options are parsed only in mode 0, so pinZhongList is filled by the first
					// load and later reloads do not add to it. A retry after a failed first load
					// also runs in mode 0.
					if(num==0){
						if(json.has("search")){
							JSONArray ja=json.getJSONArray("search");
							if(ja!=null){
								for(int i=0;i<ja.length();i++){
									JSONObject js=ja.getJSONObject(i);
									// Of the search array, only the first entry carrying a Breed
									// key (tradeid 8692 or 8693) or a Categories key (any other
									// tradeid) is used. Its list array supplies the options, and
									// the break skips the remaining entries.
									if(tradeid.equals("8692")||tradeid.equals("8693")){
										if(js.has("Breed")){
											JSONArray list=js.getJSONArray("list");
											for(int j=0;j<list.length();j++){
												JSONObject cwjs=list.getJSONObject(j);
												// Each option object is read as id-to-title pairs,
												// and with several keys the last one read wins. For
												// {"5":"Cat"} the option gets tradeid "5" and title
												// "Cat", and picking it later sends Search=Breed-5.
												Iterator<String> keys=cwjs.keys();
												ChongWu cw=new ChongWu();
												while(keys.hasNext()){
													String key=keys.next();
													cw.setTradeid(key);
													cw.setTitle(cwjs.getString(key));
												}
												pinZhongList.add(cw);
											}
											break;
										}
									}else{
										if(js.has("Categories")){
											JSONArray list=js.getJSONArray("list");
											for(int j=0;j<list.length();j++){
												JSONObject cwjs=list.getJSONObject(j);
												Iterator<String> keys=cwjs.keys();
												ChongWu cw=new ChongWu();
												while(keys.hasNext()){
													String key=keys.next();
													cw.setTradeid(key);
													cw.setTitle(cwjs.getString(key));
												}
												pinZhongList.add(cw);
											}
											break;
										}
									}
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			initAdapter();
		}
	}
	/**
	 * Creates the adapter once around chongWuLists. Later calls only notify it, since that list
	 * object is never replaced.
	 */
	private void initAdapter() {
		if(mAdapter==null){
			mAdapter=new ChongWuAdapter(this,chongWuLists,myApplication,tradeid);
			view_list.setAdapter(mAdapter);
		}else{
			mAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Builds the two fixed publisher choices, whose ids "1" and "2" are sent as the Publisher
	 * parameter. Each call appends both entries again; initView calls it once.
	 */
	private void setFaBuZhe() {
		if(faBuZheList==null){
			faBuZheList=new ArrayList<>();
		}
		ChongWu cw1=new ChongWu();
		cw1.setTitle("个人");
		cw1.setTradeid("1");
		ChongWu cw2=new ChongWu();
		cw2.setTitle("商家");
		cw2.setTradeid("2");
		faBuZheList.add(cw1);
		faBuZheList.add(cw2);
	}
	/**品种*/
	class FuJinPop extends PopupWindow{
		private View contentView;
		private ListView listView;
		private FuJinAdapter mAdapter;
		private int width,height;
		private LinearLayout bottom_layout;
		/**
		 * Full-screen, transparent popup listing pinZhongList; tapping bottom_layout closes it.
		 * Picking an option sets search to that breed or category and reloads the listings.
		 */
		@SuppressWarnings("deprecation")
		public FuJinPop(Context context) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);  
			contentView=inflater.inflate(R.layout.chongwu_pinzhong, null);
			bottom_layout=(LinearLayout) contentView.findViewById(R.id.bottom_layout);
			listView=(ListView) contentView.findViewById(R.id.listview);
			mAdapter=new FuJinAdapter(pinZhongList);
			listView.setAdapter(mAdapter);
		    // width is used only by showPopupWindow, as its horizontal offset.
		    width=((Activity)context).getWindowManager().getDefaultDisplay().getHeight(); 
		    height=((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
			setContentView(contentView);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			setBackgroundDrawable(dw);
			// With a background set and focus and outside touches enabled, a touch outside the
			// content or the back key dismisses the popup.
			setFocusable(true);
			setOutsideTouchable(true);
			update();
			bottom_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if(tradeid.equals("8692")||tradeid.equals("8693")){
						// The chosen option's id becomes "Breed-<id>" or "Categories-<id>". The
						// keyword and publisher filters are cleared, while areaid and focusid
						// stay, so any area choice still applies.
						search="Breed-"+pinZhongList.get(position).getTradeid();
					}else{
						search="Categories-"+pinZhongList.get(position).getTradeid();
					}
					searchWord = "";
					IsAgency="";
					dismiss();
					page = 1;
					getChongWuList(4);
				}
			});
		}
		/**
		 * Toggles the popup: shows it offset by width horizontally and 18 pixels down, or closes
		 * it if it is already showing.
		 */
		public void showPopupWindow(View parent) {  
			if (!this.isShowing()) {
				showAsDropDown(parent,width, 18); 
			} else {  
				this.dismiss();  
			}  
		}
	}
	/**
	 * Shared by the breed/category popup and the publisher popup. It shows each ChongWu title in
	 * zhaotielist_item rows and reuses recycled rows through a holder stored in the view tag.
	 */
	class FuJinAdapter extends BaseAdapter{
		private List<ChongWu> pinZhongList;
		public FuJinAdapter(List<ChongWu> pinZhongList) {
			this.pinZhongList=pinZhongList;
		}
		@Override
		public int getCount() {
			return pinZhongList.size();
		}

		@Override
		public Object getItem(int position) {
			return pinZhongList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if(convertView==null){
				vh=new ViewHolder();
				convertView=LayoutInflater.from(ChongWuActivity.this).inflate(R.layout.zhaotielist_item, null);
				vh.text=(TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(vh);
			}else{
				vh=(ViewHolder) convertView.getTag();
			}
				vh.text.setText(pinZhongList.get(position).getTitle().toString());
			return convertView;
		}
		private class ViewHolder {  
            TextView text;  
	    }  
	}
	
	/**发布者*/
	class FaBuZhe extends PopupWindow{
		/**
		 * Same full-screen layout and dismissal as FuJinPop, but listing the two publisher
		 * choices.
		 */
		private View contentView;
		private ListView listView;
		private FuJinAdapter mAdapter;
		private int width,height;
		private LinearLayout bottom_layout;
		@SuppressWarnings("deprecation")
		public FaBuZhe(Context context) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);  
			contentView=inflater.inflate(R.layout.chongwu_pinzhong, null);
			bottom_layout=(LinearLayout) contentView.findViewById(R.id.bottom_layout);
			listView=(ListView) contentView.findViewById(R.id.listview);
			mAdapter=new FuJinAdapter(faBuZheList);
			listView.setAdapter(mAdapter);
		    width=((Activity)context).getWindowManager().getDefaultDisplay().getHeight(); 
		    height=((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
			setContentView(contentView);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			setBackgroundDrawable(dw);
			setFocusable(true);
			setOutsideTouchable(true);
			update();
			bottom_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Publisher id "1" or "2" replaces the breed/category and keyword filters,
					// while the area filter stays.
					IsAgency=faBuZheList.get(position).getTradeid();
					search = "";
					searchWord="";
					dismiss();
					page = 1;
					getChongWuList(4);
				}
			});
		}
		public void showPopupWindow(View parent) {  
			if (!this.isShowing()) {
				showAsDropDown(parent,width, 18); 
			} else {  
				this.dismiss();  
			}  
		}
	}
	/**区域*/
	class QuanChengPop extends PopupWindow{
		/**
		 * Two-column area picker: the left list shows the city's districts, and the right list
		 * shows the circles of the tapped district, led by a whole-district row.
		 */
		private View contentView;
		private ListView shi_listview,quxian_listview;
		private Context context;
		private QuxianValue[] quxianArray;//存放该城市的所有区县
		private ProgressBar probar;
		private List<ShengHuoQuan> shengHuoQuanList;
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private int shqRequest;
		private int width;
		private LinearLayout bottom_layout;
		@SuppressWarnings("deprecation")
		public QuanChengPop(Context context) {
			this.context=context;
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
			// Looked up once, at construction, for the cityID current at that time. Element 0 is
			// indexed below, so at least one district is expected.
			quxianArray = BaseDataHelper.quxianArrays(cityID);/**取出该城市的所有区县*/
			contentView=inflater.inflate(R.layout.quancheng_popwindow, null);
			shi_listview=(ListView) contentView.findViewById(R.id.shi_listview);
			quxian_listview=(ListView) contentView.findViewById(R.id.quxian_listview);
			bottom_layout=(LinearLayout) contentView.findViewById(R.id.bottom_layout);
			width=((Activity)context).getWindowManager().getDefaultDisplay().getHeight(); 
			probar=(ProgressBar) contentView.findViewById(R.id.probar);
			shengHuoQuanList=new ArrayList<ShengHuoQuan>();
			setContentView(contentView);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			setBackgroundDrawable(dw);
			setFocusable(true);
			setOutsideTouchable(true);
			update();
			mAdapter=new AreaAdapter(context, quxianArray);
			shi_listview.setAdapter(mAdapter);
			// Preloads the first district's circles, so the right column is filled before the
			// popup is first opened.
			getShengHuoQuan(quxianArray[0].getKey(), quxianArray[0].getValue(), 0);
			bottom_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			shi_listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// A district tap only loads its circles; areaid is set when a circle is picked.
					getShengHuoQuan(quxianArray[position].getKey(),quxianArray[position].getValue(), position);
				}
			});
			quxian_listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Index 0 is always the whole-district row, whose id is the district key, so
					// areaid becomes the district last tapped. Row 0 clears focusid to select the
					// whole district; any other row also sets that circle's id.
					areaid = shengHuoQuanList.get(0).getFoucusid();
					page = 1;
					if (position == 0)
						focusid = "";
					else
						focusid = shengHuoQuanList.get(position).getFoucusid();
					// Clears the other filters, so only the area applies to the reload.
					search = "";
					searchWord="";
					IsAgency="";
					dismiss();
					page = 1;
					getChongWuList(4);
				}
			});
		}
		public void showPopupWindow(View parent) {  
			if (!this.isShowing()) {
				showAsDropDown(parent,width, 18); 
			} else {  
				this.dismiss();  
			}  
		}
		
		/****获取生活圈*/
		private void getShengHuoQuan(String areaid, String name,int pos) {
			// Each call takes a new request number. The reply handler compares it and drops
			// replies from an earlier tap, so quick taps across districts cannot mix their
			// circles.
			final int req = ++shqRequest;
			// The list is reset to a single "全<name>" row carrying the district key before any
			// request is made, which keeps index 0 as the whole-district choice.
			if (shengHuoQuanList != null) {
				shengHuoQuanList.clear();
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				// For the last district no request is made, and the right column shows only the
				// whole-district row. With five districts, tapping position 4 stops here.
				if (pos == quxianArray.length - 1) {
					if (sAdapter == null) {
						sAdapter = new ShengHuoQuanAdapter(context,shengHuoQuanList);
						quxian_listview.setAdapter(sAdapter);
					} else {
						sAdapter.notifyDataSetChanged();
					}
					return;
				}
			}
			AsyncHttpClient client = new AsyncHttpClient();
			String path = Constant.Urls.roam(areaid);
			// Results are appended to the list already cleared above. Replies to an earlier
			// tap are ignored.
			client.get(path, new AsyncHttpResponseHandler() {
				public void onStart() {
					super.onStart();
						probar.setVisibility(View.VISIBLE);
				};

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// A stale reply is dropped here, because the list now belongs to a later tap.
					if (req != shqRequest)
						return;
					if (!TextUtils.isEmpty(content)) {
						// The bar is hidden here only for a non-empty body; onFinish hides it as
						// well.
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
						try {
							JSONObject json = new JSONObject(content);
							if (json.has("code")
									&& json.getString("code").equals("200")) {
								if (json.has("information")) {
									JSONArray jsonArray = json.getJSONArray("information");
									// Each circle needs both the name and foucusid keys. A missing
									// key throws, ends the loop and keeps the circles added before
									// it.
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject js = jsonArray.getJSONObject(i);
										ShengHuoQuan shq = new ShengHuoQuan();
										shq.setName(js.getString("name"));
										shq.setFoucusid(js.getString("foucusid"));
										shengHuoQuanList.add(shq);
									}
									// Circles are appended after the whole-district row, so
									// position n (n ≥ 1) is the n-th circle of the reply. The
									// adapter is created on the first reply and only notified
									// after that.
									if (sAdapter == null) {
										sAdapter = new ShengHuoQuanAdapter(context,shengHuoQuanList);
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
	/**
	 * Shows each district's value text in quxian_item rows. Its positions match quxianArray
	 * indices, which the district click handler relies on.
	 */
	class AreaAdapter extends BaseAdapter {
		private QuxianValue[] quxianArray;
		private LayoutInflater mInflater;

		public AreaAdapter(Context context, QuxianValue[] quxianArray) {
			this.quxianArray = quxianArray;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return quxianArray.length;
		}

		@Override
		public Object getItem(int arg0) {
			return quxianArray[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			if (contentView == null)
				contentView = mInflater.inflate(R.layout.quxian_item, null);

			ViewHolder vh = new ViewHolder();
			vh.text = (TextView) contentView.findViewById(R.id.text);
			vh.text.setText(quxianArray[position].getValue().toString());
			return contentView;
		}

		private class ViewHolder {
			public TextView text;
		}
	}
	/***
	 * 生活圈
	 * */
	class ShengHuoQuanAdapter extends BaseAdapter {
		/**
		 * Holds the popup's own circle list object, so rows that getShengHuoQuan clears and adds
		 * show after the next notify.
		 */
		private List<ShengHuoQuan> shengHuoQuanList;
		private LayoutInflater mInflater;

		public ShengHuoQuanAdapter(Context context,
				List<ShengHuoQuan> shengHuoQuanList) {
			this.shengHuoQuanList = shengHuoQuanList;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return shengHuoQuanList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return shengHuoQuanList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			if (contentView == null)
				contentView = mInflater.inflate(R.layout.quxian_item, null);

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
	 * Pull-down reloads page 1 in mode 1, which replaces the rows on success.
	 */
	class HeaderRefesh implements OnHeaderRefreshListener{
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			page=1;
			getChongWuList(1);
		}
	}
	/**
	 * Advances page first, then requests only while page stays within totalPage. With totalPage 3
	 * and page 3, a pull makes page 4, shows the no-more toast and sends nothing. A failed mode 2
	 * request steps page back.
	 */
	class FooterRefesh implements OnFooterRefreshListener{
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			page+=1;
			if(page<=totalPage){
				getChongWuList(2);
			}else{
				listview_layout.onFooterRefreshComplete();
				Toast.makeText(ChongWuActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Only RESULT_OK results act; a cancelled screen leaves the filters and the rows unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 10://筛选
				// Every filter field is replaced by the screen's extras, including the values set
				// earlier by the popups.
				areaid = data.getStringExtra("areaid");
				focusid = data.getStringExtra("focusid");
				search=data.getStringExtra("search");
				searchWord=data.getStringExtra("searchWord");
				IsAgency=data.getStringExtra("publisher");
				page = 1;
				getChongWuList(4);
				break;
			case 11:
				// Reloads after one second, through handler message 10, rather than at once.
				handler.sendEmptyMessageDelayed(10, 1000);
				break;
			default:
				break;
			}
		}
	}
}
