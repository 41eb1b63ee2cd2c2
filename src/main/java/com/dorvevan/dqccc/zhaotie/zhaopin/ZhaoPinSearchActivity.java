/*
 * Searches a paged list of job listings by keyword and shows the results in a pull-to-refresh
 * list. The extras read in onCreate fix the listing type, the city and the area. The search
 * button, header pull, footer pull and retry button all call getMsg with a mode number, which
 * decides the spinner or refresh indicator the async callback updates and whether the shared list
 * is cleared first. A successful response goes to jieXiJson, which appends entries for the current
 * type to zhaoPinList, and initAdapter then binds or refreshes ZhaoPinAdapter, which reads that
 * same list instance. The page, totalPage and searchSeq fields tie load-more requests to the
 * search they extend.
 */
package com.dorvevan.dqccc.zhaotie.zhaopin;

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
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.ZhaoPinList;
import com.dorvevan.dqccc.utils.DebugLog;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.welvelix.client.util.RelativeDateFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

public class ZhaoPinSearchActivity extends BasicActivity{

	private ImageView btFanhui;
	/**
	 * Listing type passed by the caller, compared against "1", "2" and "3". It is sent as
	 * tableValue and picks the JSON fields parsed, the detail screen opened and the row layout.
	 * Any other value matches no parsing branch and opens no detail screen.
	 */
	private String ID;
	private ListView view_list;
	private ZhaoPinAdapter mAdapter;
	private PullToRefreshView listview_layout;
	/**
	 * One list instance shared with the adapter. It is cleared and appended in place and only
	 * assigned in initView, so notifyDataSetChanged sees each change.
	 */
	private List<ZhaoPinList> zhaoPinList;
	
	private EditText search;
	private RelativeLayout search_btn;
	private String cityID = "";
	private String areaid = "";
	/**
	 * Keyword captured when the search button is tapped. Header refresh, load more and retry reuse
	 * it, so they repeat the last search rather than the text now in the box.
	 */
	private String searchword = "";
	/**
	 * The 1-based page that the next request asks for. The footer pull increments it before
	 * requesting, and a failed load-more that still belongs to the current search decrements it
	 * back.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Page count from the last parsed response that carried one. It stays 0 until then, so a
	 * footer pull before any result turns page 1 into 2, fails 2 <= 0 and only shows the no-more
	 * toast.
	 */
	private int totalPage = 0;
	/**
	 * Bumped by every request except load-more. A load-more callback compares its captured copy
	 * against it to tell whether a newer search or refresh has started since.
	 */
	private int searchSeq = 0;
	private ProgressBar probar;
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaopinsearch);
		
		// These extras stay fixed for the activity's life and go into every request.
		ID = getIntent().getStringExtra("ID");
		cityID = getIntent().getStringExtra("cityID");
		areaid = getIntent().getStringExtra("areaid");
		initView();
	}
	private TextView btRetry;
	private void initView() {
		zhaoPinList = new ArrayList<ZhaoPinList>();
		btFanhui = (ImageView)findViewById(R.id.btFanhui);
		view_list = (ListView)findViewById(R.id.list);
		listview_layout = (PullToRefreshView)findViewById(R.id.list_layout);

		search = (EditText)findViewById(R.id.search);
		search_btn = (RelativeLayout)findViewById(R.id.search_btn);
		probar = (ProgressBar)findViewById(R.id.probar);
		btRetry = (TextView)findViewById(R.id.btRetry);
		
		// Header pull restarts at page 1 and footer pull loads the next page. Each request's
		// callback must call onHeaderRefreshComplete or onFooterRefreshComplete so the pull
		// indicator stops.
		listview_layout.setOnHeaderRefreshListener(new HeaderRefesh());
		listview_layout.setOnFooterRefreshListener(new FooterRefesh());

		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		search_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchword = search.getText().toString();
				// A blank keyword only shows a toast and leaves page and the list untouched.
				// Otherwise page resets to 1 and mode 1 shows the progress bar and replaces the
				// list.
				if(!StringUtils.isBlank(searchword)){
					page = 1;
					getMsg(1);
				}else{
					Toast.makeText(ZhaoPinSearchActivity.this, "请输入筛选内容", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		 view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         	@Override
         	public void onItemClick(AdapterView<?> parent, View view, int position,
         			long id) {

         		// Position indexes zhaoPinList directly, which matches the rows because the
         		// adapter reads the same list. The listing id of that entry is handed to the
         		// detail screen for the current type.
         		if(ID.equals("1")){
             		Intent intent = new Intent(ZhaoPinSearchActivity.this,QiuZhiXiangQingActivity.class);
             		intent.putExtra("ID", zhaoPinList.get(position).getId().toString());
             		startActivity(intent);
         		}else if(ID.equals("2")){
             		Intent intent = new Intent(ZhaoPinSearchActivity.this,ZhaoPinXiangQingActivity.class);
             		intent.putExtra("ID", zhaoPinList.get(position).getId().toString());
             		startActivity(intent);
         		}else if(ID.equals("3")){
             		Intent intent = new Intent(ZhaoPinSearchActivity.this,ZhaoPinHuiXiangQingActivity.class);
             		intent.putExtra("ID", zhaoPinList.get(position).getId().toString());
             		startActivity(intent);
         			
         		}
     
         	}
         });
		 btRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hiding the button first matters because the first-load failure path only shows
				// it while it is gone.
				btRetry.setVisibility(View.GONE);
				getMsg(1);
			}
		});
	}
	
	
	/**
	 * num selects the mode: 0 is the first load, which offers retry on failure; 1 is keyword
	 * search or retry with the progress bar; 2 is header refresh; 3 is load more. On success,
	 * modes 1 and 2 clear the list before parsing, mode 0 clears it only while the progress bar is
	 * visible, and mode 3 appends.
	 */
	private void getMsg(final int num){
	
		String path = "http://api.jobs.example/ClassInfo/job/CommJobList.aspx";
		RequestParams params = new RequestParams();
		params.put("cityid", cityID); //城市id

		// The optional filters are left out of the request entirely rather than sent empty.
		if(!StringUtil.isBlank(areaid)){ //地区id
			params.put("areaID", areaid);
		}
		params.put("tableValue", ID);//类型
		if(!StringUtils.isBlank(searchword)){ //筛选关键字
			params.put("searchword", searchword);	
		}		

		params.put("uid",myApplication.getUser_2().getUid());  //当前登录用户id
		// The page sent is the field, not num; a retry calls getMsg(1) without resetting
		// page, so after loading more it asks for the last page reached rather than page 1.
		params.put("page", page+"");//页码
		params.put("pageSize", pageSize+"");//每页条数
		DebugLog.i("message", "招聘列表的参数--------------------->>>" + params.toString());
		AsyncHttpClient httpClient = new AsyncHttpClient();
		// Load-more does not advance searchSeq, so it never makes an earlier answer stale. A new
		// search or refresh does make a pending load-more stale.
		if(num != 3){
			searchSeq++;
		}
		final int seq = searchSeq;
		// Each call builds its own client and callback, so overlapping requests can complete in
		// any order and each one clears or appends to the shared list on its own, except that a
		// load-more answer arriving after a newer non-load-more request is dropped.
		httpClient.get(path, params, new AsyncHttpResponseHandler(){

			@Override
			protected void handleFailureMessage(Throwable arg0, String arg1) {
				super.handleFailureMessage(arg0, arg1);
				// Each mode undoes its own indicator on failure. Only mode 0 offers the retry
				// button; mode 1 just hides the progress bar.
				if(num == 0){ //第一次加载
					if(probar != null && probar.getVisibility() == View.VISIBLE){
						probar.setVisibility(View.GONE);
					}
					if(btRetry != null && btRetry.getVisibility() == View.GONE){
						btRetry.setVisibility(View.VISIBLE);
					}
				}else if(num == 1){
					if(probar != null && probar.getVisibility() == View.VISIBLE){
						probar.setVisibility(View.GONE);
					}
				}else if(num == 2){
					listview_layout.onHeaderRefreshComplete();
				}else if(num == 3){
					// The footer listener advanced page before this request, so a failed load-more
					// from the current search steps it back. For example, page 3 fails and returns
					// to 2, and the next pull asks for 3 again. A stale one leaves page alone
					// because the newer search already reset it.
					if(seq == searchSeq){
						page--;
					}
					listview_layout.onFooterRefreshComplete();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onStart() {
				super.onStart();
				// Modes 2 and 3 rely on the pull indicator, which the list view shows itself, so
				// only 0 and 1 show the progress bar.
				if(num == 0){ //第一次加载
					if(probar != null && probar.getVisibility() == View.GONE){
						probar.setVisibility(View.VISIBLE);
					}
				}else if(num == 1){
					if(probar != null && probar.getVisibility() == View.GONE){
						probar.setVisibility(View.VISIBLE);
					}
				}
				
			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				// In mode 0 the list is cleared only while the bar is still visible. A second
				// mode-0 answer that arrives after the first one hid the bar therefore appends
				// rather than replaces.
				if(num == 0){ //第一次加载
					if(probar != null && probar.getVisibility() == View.VISIBLE){
						probar.setVisibility(View.GONE);
						zhaoPinList.clear();
					}
				}else if(num == 2){
					zhaoPinList.clear();
					listview_layout.onHeaderRefreshComplete();
				}else if(num == 3){
					listview_layout.onFooterRefreshComplete();
				}else if(num == 1){
					probar.setVisibility(View.GONE);
					zhaoPinList.clear();
				}
				// A blank body, or a load-more answer made stale by a newer search, skips parsing.
				// initAdapter still runs so the view shows the current list, which is empty if
				// this mode just cleared it.
				if(!StringUtil.isBlank(response) && (num != 3 || seq == searchSeq)){
					DebugLog.i("message", "返回的信息-------------->>>>" + response);
					jieXiJson(response);
				}else{
					initAdapter();
				}
			}
			
		});
		
	}
	
	/**
	 * Parses the response for the current listing type into new ZhaoPinList entries appended to
	 * zhaoPinList. It then refreshes the adapter, also after a JSONException. Only code "200"
	 * counts as success, and totalPage changes only when pageCount is present; otherwise the
	 * previous value stays.
	 */
	private void jieXiJson(String result) {

		if(!StringUtils.isBlank(result)){
			try {
				JSONObject json = new JSONObject(result);
				if(ID.equals("1")){ //求职
					if (json.has("code")) {
						if (json.getString("code").equals("200")) { //成功
							if (json.has("pageCount")) {
								totalPage = Integer.parseInt(json.getString("pageCount"));
							}
							// In this type a positive page count is needed before the list is
							// read. Zero pages or an empty list array show the no-data toast,
							// while a missing or non-200 code shows nothing.
							if(totalPage > 0){ //总页数大于0才有数据
								if (json.has("list")) {
									JSONArray listArray = json.getJSONArray("list");
									if(listArray == null || listArray.length() == 0){
										Toast.makeText(ZhaoPinSearchActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
									}else{
										// Entries go after whatever the callback left in the list:
										// nothing after a clear for a new search or refresh, or
										// the earlier pages for a load more. A field missing from
										// the JSON stays unset on the entry.
										for (int i = 0; i < listArray.length(); i++) {
											JSONObject js = listArray.getJSONObject(i);
											ZhaoPinList zhaoPin = new ZhaoPinList();
											if (js.has("id")) {
												zhaoPin.setId(js.getString("id"));
											}
											if (js.has("title")) {
												zhaoPin.setTitle(js.getString("title"));
											}
											if (js.has("publishdate")) {
												zhaoPin.setPublishdate(js.getString("publishdate"));
											}
											if (js.has("salary")) {
												zhaoPin.setSalary(js.getString("salary"));
											}
											if (js.has("sex")) {
												zhaoPin.setSex(js.getString("sex"));
											}
											if (js.has("age")) {
												zhaoPin.setAge(js.getString("age"));
											}
											if (js.has("education")) {
												zhaoPin.setEducation(js.getString("education"));
											}
											if (js.has("workyear")) {
												zhaoPin.setWorkyear(js.getString("workyear"));
											}
											if (js.has("istop")) {
												zhaoPin.setIstop(js.getString("istop"));
	
											}
											if (js.has("pic")) {
												zhaoPin
														.setPic(js.getString("pic"));
	
											}
											zhaoPinList.add(zhaoPin);
	
										}
									}
								}
							}else{
								Toast.makeText(ZhaoPinSearchActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}else if(ID.equals("2")){ //招聘
					if (json.has("code")) {
						if (json.getString("code").equals("200")) { //成功
							if (json.has("pageCount")) {
								totalPage = Integer.parseInt(json.getString("pageCount"));
							}
							// Unlike type 1, zero pages is silent here, while a missing or non-200
							// code shows the no-data toast.
							if(totalPage > 0){ //总页数大于0才有数据
								if (json.has("list")) {
									JSONArray listArray = json.getJSONArray("list");
									if(listArray == null || listArray.length() == 0){
										Toast.makeText(ZhaoPinSearchActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
									}else{
										for (int i = 0; i < listArray.length(); i++) {
											JSONObject js = listArray.getJSONObject(i);
											ZhaoPinList zhaoPin = new ZhaoPinList();
											if (js.has("id")) {
												zhaoPin.setId(js.getString("id"));
											}
											if (js.has("title")) {
												zhaoPin.setTitle(js.getString("title"));
											}
											if (js.has("publishdate")) {
												zhaoPin.setPublishdate(js.getString("publishdate"));
											}
											if (js.has("coname")) {
												zhaoPin.setConame(js.getString("coname"));
											}
											if (js.has("personnum")) {
												zhaoPin.setPersonnum(js.getString("personnum"));
											}
											if (js.has("education")) {
												// The server sends education and work years as a
												// pair joined by an underscore and only the part
												// after the first underscore is kept; a value
												// without an underscore is skipped.
												if(js.getString("education").split("_").length >= 2){
													zhaoPin.setEducation(js.getString("education").split("_")[1]);
												}
											}
											if (js.has("workyear")) {
												// Same rule as education, but only index 1 of the
												// split is kept: "1_2_3" splits into three parts and
												// keeps "2".
												if(js.getString("workyear").split("_").length >= 2){
													zhaoPin.setWorkyear(js.getString("workyear").split("_")[1]);
												}
											}
											zhaoPinList.add(zhaoPin);
	
										}
									}
								}
							}
						}else{
							Toast.makeText(ZhaoPinSearchActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(ZhaoPinSearchActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
					}
				}else if(ID.equals("3")){ //招聘会
					if (json.has("code")) {
						if (json.getString("code").equals("200")) { //成功
							if (json.has("pageCount")) {
								totalPage = Integer.parseInt(json.getString("pageCount"));
							}
							if(totalPage > 0){ //总页数大于0才有数据
								if (json.has("list")) {
									JSONArray listArray = json.getJSONArray("list");
									if(listArray == null || listArray.length() == 0){
										Toast.makeText(ZhaoPinSearchActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
									}else{
										for (int i = 0; i < listArray.length(); i++) {
											JSONObject js = listArray.getJSONObject(i);
											ZhaoPinList zhaoPin = new ZhaoPinList();
											if (js.has("id")) {
												zhaoPin.setId(js.getString("id"));
											}
											if (js.has("title")) {
												zhaoPin.setTitle(js.getString("title"));
											}
											if (js.has("publishdate")) {
												zhaoPin.setPublishdate(js.getString("publishdate"));
											}
											// This type carries no pic, and its rows use the
											// text-only layout.
											if (js.has("address")) {
												zhaoPin.setAddress(js.getString("address"));
											}
											if (js.has("linkman")) {
												zhaoPin.setLinkman(js.getString("linkman"));
											}
											if (js.has("mobile")) {
												zhaoPin.setMobile(js.getString("mobile"));
											}
											zhaoPinList.add(zhaoPin);
	
										}
									}
								}
							}
						}else{
							Toast.makeText(ZhaoPinSearchActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(ZhaoPinSearchActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
					}
				}
			
			initAdapter();
		} catch (JSONException e) {
			e.printStackTrace();
			initAdapter();
		}
		
	}
	}
	
    /**
     * Creates the adapter on the first result and attaches it to the list view; later calls only
     * notify it. Notifying is enough because the adapter holds the same zhaoPinList instance the
     * parser fills.
     */
    private void initAdapter() {  
    	if (mAdapter == null) {
    		mAdapter = new ZhaoPinAdapter(ZhaoPinSearchActivity.this,ID,zhaoPinList,myApplication);
    		view_list.setAdapter(mAdapter);
    	}else {
    		mAdapter.notifyDataSetChanged();
    	}
    }  
    
    /**
     * Binds zhaoPinList rows for one listing type: type 1 uses an image row and any other type a
     * text-only row. The type is fixed per adapter, so every recycled view carries the holder
     * class its branch expects.
     */
    class ZhaoPinAdapter  extends BaseAdapter{
    	
        private LayoutInflater mInflater;  
        private Context context;
        private String ID;
        private DqcccApplication myApp;
        public ZhaoPinAdapter(Context context,String ID,List<ZhaoPinList> qiCheList,DqcccApplication myApplication){
      	  this.context = context;
      	  mInflater = LayoutInflater.from(context);
      	  this.ID = ID;
      	  this.qiCheList = qiCheList;
      	  this.myApp = myApplication;
        }
        
        private List<ZhaoPinList> qiCheList;
  		@Override
  		public int getCount() {
  			// Reads the shared list's size live, so clears and appends show up on the next notify.
  			return qiCheList.size();
  		}
  
  		@Override
  		public Object getItem(int position) {
  			return qiCheList.get(position);
  		}
  
  		@Override
  		public long getItemId(int position) {
  			// The row id is the position, not the listing id. The click listener reads the listing
  			// id from the list instead.
  			return position;
  		}
  
  		@Override
  		public View getView(int position, View convertView, ViewGroup group) {
  			
  			if(ID.equals("1")){
  				ViewHolder vh;  
  				if (convertView == null) {  
  					vh = new ViewHolder();  
  					convertView = mInflater.inflate(R.layout.chongwu_item, null);  
  					vh.image = (ImageView)convertView.findViewById(R.id.image);
  					vh.title = (TextView)convertView.findViewById(R.id.title);
  					vh.price = (TextView)convertView.findViewById(R.id.price);
  					vh.huxing = (TextView)convertView.findViewById(R.id.huxing);
  					vh.time = (TextView)convertView.findViewById(R.id.time);
  					vh.dis = (TextView)convertView.findViewById(R.id.dis);
  					convertView.setTag(vh);
  				}else {  
  					vh = (ViewHolder)convertView.getTag();  
  				} 
  				String imageUrls = qiCheList.get(position).getPic();
  				// An empty pic shows the default drawable directly. Otherwise mFinalBitmap loads
  				// the URL, with the same default bitmap passed as both of its bitmap arguments.
  				// Either way a recycled row's image is replaced.
  				if(TextUtils.isEmpty(imageUrls)){
  					vh.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.huijuan_tumoren));
  				}else{
  					myApp.mFinalBitmap.display(vh.image, imageUrls, BitmapFactory.decodeResource(context.getResources(), R.drawable.huijuan_tumoren),BitmapFactory.decodeResource(context.getResources(), R.drawable.huijuan_tumoren));
  				}
  				
  				String title = qiCheList.get(position).getTitle().toString();
  				// Both branches set the text, so a recycled row never keeps the previous row's
  				// title.
  				if(!StringUtil.isBlank(title)){
  					vh.title.setText(title);
  				}else{
  					vh.title.setText("");
  				}
  				String time = qiCheList.get(position).getPublishdate().toString();
  				DebugLog.i("message", "time---------->>>" + time);
  				// A non-blank publish date is shown as converted by RelativeDateFormat.formatAgo,
  				// and a blank one clears the field, again so that recycled rows do not keep old
  				// text.
  				if(!StringUtils.isBlank(time)){
  					String timeY = RelativeDateFormat.formatAgo(time);
  					vh.time.setText(timeY);
  				}else{
  					vh.time.setText("");
  				}
  				
  			}else {
  				// Same binding as above without the image, using the second holder because this
  				// layout has no image view.
  				ViewHolder2 vh;  
  				if (convertView == null) {  
  					vh = new ViewHolder2();  
  					convertView = mInflater.inflate(R.layout.hasnoimage_item, null);  
  					vh.title = (TextView)convertView.findViewById(R.id.title);
  					vh.price = (TextView)convertView.findViewById(R.id.price);
  					vh.huxing = (TextView)convertView.findViewById(R.id.huxing);
  					vh.time = (TextView)convertView.findViewById(R.id.time);
  					vh.dis = (TextView)convertView.findViewById(R.id.dis);
  					convertView.setTag(vh);
  				}else {  
  					vh = (ViewHolder2)convertView.getTag();  
  				} 

  				String title = qiCheList.get(position).getTitle().toString();
  				if(!StringUtil.isBlank(title)){
  					vh.title.setText(title);
  				}else{
  					vh.title.setText("");
  				}
  				String time = qiCheList.get(position).getPublishdate().toString();
  				DebugLog.i("message", "time1111111111111---------->>>" + time);
  				if(!StringUtils.isBlank(time)){
  					String timeY = RelativeDateFormat.formatAgo(time);
  					vh.time.setText(timeY);
  				}else{
  					vh.time.setText("");
  				}

  			}
  			
  			return convertView;  
  		}
  		class ViewHolder{  
  			public ImageView image;  
  			public TextView title;
  			public TextView price;
  			public TextView huxing;
  			public TextView time;
  			public TextView dis;
  			
          }  
  		class ViewHolder2{  
  			public TextView title;
  			public TextView price;
  			public TextView huxing;
  			public TextView time;
  			public TextView dis;
  			
          }  
  		
    }
    
    /**
     * Handles the footer pull by requesting the next page of the current search, if the last page
     * count allows it.
     */
    class FooterRefesh implements PullToRefreshView.OnFooterRefreshListener{

		@Override
		public void onFooterRefresh(PullToRefreshView view) {

			// page is advanced before the check. With totalPage 3, page 3 becomes 4, fails 4 <= 3,
			// and only shows the no-more toast and stops the footer indicator. A header refresh or
			// a new search sets page back to 1.
			page++;
			if(page <= totalPage){
				getMsg(3);
			}else{
				Toast.makeText(ZhaoPinSearchActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
				listview_layout.onFooterRefreshComplete();
			}
		}
    	
    }
    class HeaderRefesh implements PullToRefreshView.OnHeaderRefreshListener{

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {

			// Restarts from page 1 with the last keyword. Mode 2 clears the list only when the
			// answer arrives, so the old rows stay visible until then.
			page = 1;
			getMsg(2);
		}
    	
    }
	
}
