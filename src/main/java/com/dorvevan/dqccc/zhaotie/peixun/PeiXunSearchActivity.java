/*
 * Shows a paged list of training entries for one class, city and optional area, all taken from the
 * launching intent, and can narrow it by a search word. Nothing loads at start; requests come only
 * from search, retry and pull gestures. getMsg builds the query from the shared page, totalPage
 * and searchWord fields. Its num argument picks which UI the response drives: 1 is a search or
 * retry with a spinner, 2 is a pull-down reload from page 1, and 3 appends the next page.
 * jieXiJson appends the parsed entries to entryList, which PeiXunAdapter shares by reference, and
 * then initAdapter shows or refreshes it.
 */
package com.dorvevan.dqccc.zhaotie.peixun;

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
import com.dorvevan.dqccc.entries.ZhaoPinListEntry;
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
 * 功能:培训中各种类型中的信息列表
 */
public class PeiXunSearchActivity extends BasicActivity{
	private ImageView btFanhui;
	private ListView view_list;
	private PullToRefreshView listview_layout;
	private EditText search;
	private RelativeLayout search_btn;
	private ProgressBar probar;
	private TextView btRetry;
	private PeiXunAdapter mAdapter;
	
	private List<ZhaoPinListEntry> entryList;
	
	/**
	 * page is the 1-based page to request, and pageSize is fixed at 20. totalPage comes from the
	 * server's pageCount and is 0 until a successful response, so a pull-up before any load only
	 * shows "没有更多数据".
	 */
	private int page=1,pageSize=20,totalPage=0;
	
	/**
	 * classID, cityID and areaid are read once from the intent and sent with every request;
	 * searchWord is set only by the search button.
	 */
	private String classID="",searchWord="";
	private String cityID="",areaid="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peixunsearch);
		
		//各种类型
		classID=getIntent().getStringExtra("classID");
		cityID=getIntent().getStringExtra("cityID");
		areaid=getIntent().getStringExtra("areaid");
		
		initView();
	}

	private void initView() {
		entryList=new ArrayList<ZhaoPinListEntry>();
		btFanhui=(ImageView)findViewById(R.id.btFanhui);
		view_list=(ListView)findViewById(R.id.list);
		listview_layout=(PullToRefreshView)findViewById(R.id.list_layout);
		
		search=(EditText)findViewById(R.id.search);
		search_btn=(RelativeLayout)findViewById(R.id.search_btn);
		probar=(ProgressBar)findViewById(R.id.probar);
		btRetry=(TextView)findViewById(R.id.btRetry);
		
		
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
				// The field is overwritten even when the input is blank. Later pull requests then
				// leave out the searchWord parameter.
				searchWord=search.getText().toString();
				
				if(!StringUtils.isBlank(searchWord)){
					// A new search restarts at page 1 and clears the rows at once, so old results
					// are not shown while the request runs.
					page=1;
					entryList.clear();
					if(mAdapter!=null){
						mAdapter.notifyDataSetChanged();
					}
					getMsg(1);
				}else
				{
					Toast.makeText(PeiXunSearchActivity.this, "请输入筛选内容", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(PeiXunSearchActivity.this,PeiXunXiangQingAcitivty.class);
				// Sends this screen's classID rather than a value from the entry, along with the
				// entry's id.
				intent.putExtra("classID", classID);
				intent.putExtra("ID", entryList.get(position).getId());
				// "1" tells the detail screen it was opened from this list; no result is expected
				// back.
				intent.putExtra("fromActivity", "1");
				startActivity(intent);
			}
		});
		
		btRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				// Retries with the current page and searchWord, in spinner mode.
				getMsg(1);
			}
		});
	}

	/**
	 * page must already be set by the caller, since this method only reads it; on failure only num
	 * 3 changes it, by rolling back the increment.
	 */
	private void getMsg(int num) {
		
		String path = "http://mobileapi.service.example/ClassInfo/peixun/PeixunInfoList.aspx";
		RequestParams params=new RequestParams();
		
		params.put("cityid", cityID);
		// areaID is sent only when non-blank, using jsoup's StringUtil.isBlank.
		if(!StringUtil.isBlank(areaid)){
			params.put("areaID", areaid);
		}
		params.put("ClassID", classID);
		params.put("page", page+"");
		params.put("pageSize", pageSize+"");
		
		// searchWord is sent on every request while it is non-blank, including refreshes and
		// next-page loads.
		if(!StringUtil.isBlank(searchWord)){
			params.put("searchWord", searchWord);
		}
		DebugLog.i("message", "培训列表的参数--------------------->>>"+params.toString());
		
		AsyncHttpClient client=new AsyncHttpClient();
		client.get(path, params, new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				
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
					// A pull-down reload clears the old rows only once it succeeds, before
					// parsing, so page 1 replaces them. A failed reload leaves them in place.
					entryList.clear();
					if(mAdapter!=null){
						mAdapter.notifyDataSetChanged();
					}
					listview_layout.onHeaderRefreshComplete();
				}else if(num==3){
					listview_layout.onFooterRefreshComplete();
				}
				
				// The indicators are already closed at this point, so a blank body just leaves the
				// list unchanged.
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "培训列表返回的信息----------->>>"+content);
					jieXiJson(content);
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				
				// After a failed search or retry, the button reruns the same page.
				if(num==1){
					probar.setVisibility(View.GONE);
					btRetry.setVisibility(View.VISIBLE);
				}else if(num==2){
					listview_layout.onHeaderRefreshComplete();
				}else if(num==3){
					// Undoes the footer's increment so the next pull asks for the same page again.
					// For example, page 3 fails, page goes back to 2, and the next pull-up
					// requests 3.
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
	
	private void jieXiJson(String content){
		if(!StringUtil.isBlank(content)){
			try {
				JSONObject json=new JSONObject(content);
				// Any code other than "200" is ignored, and the rows stay as they were.
				if(json.has("code")&&json.getString("code").equals("200")){
					
					if(json.has("pageCount")){
						// Updated on every successful response; if pageCount is missing, the
						// previous total is kept.
						totalPage=Integer.parseInt(json.getString("pageCount"));
					}
					
					// Zero pages skips parsing and the adapter. Search and pull-down have already
					// cleared the rows, so the list ends up empty.
					if(totalPage>0){
						if(json.has("list")){
							JSONArray listArray=json.getJSONArray("list");
							if(listArray!=null&&listArray.length()!=0){
								// Entries are appended, so pages 1, 2 and 3 build up one
								// continuous list.
								for (int i = 0; i < listArray.length(); i++) {
									JSONObject js=listArray.getJSONObject(i);
									ZhaoPinListEntry mEntry=new ZhaoPinListEntry();
									
									if(js.has("sFirstPic")){
										mEntry.setsFirstPic(js.getString("sFirstPic"));
									}
									if(js.has("bigPic")){
										mEntry.setBigPic(js.getString("bigPic"));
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
									if(js.has("CourseName")){
										mEntry.setCourseName(js.getString("CourseName"));
									}
									
									if(js.has("CourseType")){
										mEntry.setCourseType(js.getString("CourseType"));
									}
									if(js.has("ChargeStd")){
										mEntry.setChargeStd(js.getString("ChargeStd"));
									}
									if(js.has("ChargeStdUnit")){
										mEntry.setChargeStdUnit(js.getString("ChargeStdUnit"));
									}
									entryList.add(mEntry);
								}
							}
						}
						
						// Runs even when "list" is absent or empty, which refreshes the rows
						// already shown.
						initAdapter();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void initAdapter(){
		if(mAdapter==null){
			mAdapter=new PeiXunAdapter(this, entryList);
			view_list.setAdapter(mAdapter);
		}else{
			mAdapter.notifyDataSetChanged();
		}
	}
	
	
	class HeaderRefesh implements PullToRefreshView.OnHeaderRefreshListener{

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// Resets to page 1 first; clearing is left to the num 2 success path.
			page=1;
			getMsg(2);
		}
		
	}
	
	class FooterRefesh implements PullToRefreshView.OnFooterRefreshListener{

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			
			// Increments before checking. With totalPage 3 and page 3, page becomes 4, 4 <= 3
			// fails, and the toast closes the footer without a request.
			page++;
			if(page<=totalPage){
				getMsg(3);
			}else
			{
				Toast.makeText(PeiXunSearchActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
				listview_layout.onFooterRefreshComplete();
			}
		}
		
	}
	
	/**
	 * 培训列表适配器
	 */
	class PeiXunAdapter extends BaseAdapter {
		private List<ZhaoPinListEntry> list;
		private LayoutInflater mInflater;
		/**
		 * Used to load the placeholder drawable resource.
		 */
		private Context context;

		public PeiXunAdapter(Context context, List<ZhaoPinListEntry> list) {
			this.context = context;
			this.list = list;
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangchan_item_layout, null);
				
				viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.title = (TextView) convertView.findViewById(R.id.title);
				viewHolder.price = (TextView) convertView.findViewById(R.id.price);
				viewHolder.huxing = (TextView) convertView.findViewById(R.id.huxing);
				viewHolder.publishTime = (TextView) convertView.findViewById(R.id.time);
				viewHolder.dis = (TextView) convertView.findViewById(R.id.dis);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// A blank picture URL shows the bundled placeholder directly. Otherwise the URL goes
			// to myApplication.mFinalBitmap, with the same placeholder bitmap passed for both
			// extra arguments.
			if (StringUtil.isBlank(list.get(position).getsFirstPic())) {
				viewHolder.image.setImageBitmap(BitmapFactory.decodeResource(
						context.getResources(), R.drawable.huijuan_tumoren));
			}else {
			
				myApplication.mFinalBitmap.display(viewHolder.image,list.get(position).getsFirstPic(),
								BitmapFactory.decodeResource(context.getResources(),R.drawable.huijuan_tumoren),
								BitmapFactory.decodeResource(context.getResources(),R.drawable.huijuan_tumoren));
			
			}

			String titles = list.get(position).getTitle();
			// Set on every bind, because recycled rows reuse the same TextView.
			viewHolder.title.getPaint().setFakeBoldText(true);
			
			if (TextUtils.isEmpty(titles)) {
				viewHolder.title.setText("");
			} else {
				viewHolder.title.setText(titles);
			}
			
			//价格
			String prices = list.get(position).getChargeStd();
			if(StringUtils.isBlank(prices)){
				viewHolder.price.setText("");
			}else
			{
				String danwei=list.get(position).getChargeStdUnit();
				if(!StringUtils.isBlank(danwei)){
					// The unit is split on "_" and only the second piece is appended, so price
					// "300" with unit "a_b" shows "300b". A unit without "_" blanks the price
					// entirely.
					String[] arr=danwei.split("_");
					if(arr.length>1){
						viewHolder.price.setText(prices+arr[1]);
					}else
					{
						viewHolder.price.setText("");
					}
				}else
				{
					viewHolder.price.setText("");
				}
				
			}
			viewHolder.price.getPaint().setFakeBoldText(true);
			
			
			//课程名称
			String CourseName = list.get(position).getCourseName();
			if(StringUtils.isBlank(CourseName)){
				viewHolder.huxing.setText("");
			}else{
				viewHolder.huxing.setText(CourseName);
			}
			
			//课程类型
			String CourseType=list.get(position).getCourseType();
			if(StringUtils.isBlank(CourseType)){
				viewHolder.dis.setText("");
			}else
			{
				// Same split rule as the unit: "a_b" shows "b", and a value with no "_" shows
				// nothing.
				String[] arr=CourseType.split("_");
				if(arr.length>1){
					viewHolder.dis.setText(arr[1]);
				}else
				{
					viewHolder.dis.setText("");
				}
				
			}
			
			String time = list.get(position).getPubdate();
			if (TextUtils.isEmpty(time)) {
				viewHolder.publishTime.setText("");
			} else {
				// The raw pubdate string goes to RelativeDateFormat.formatAgo for relative
				// display.
				viewHolder.publishTime.setText(RelativeDateFormat.formatAgo(time));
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
}
