/*
 * Searches information entries for a category and city and shows them in a paged list. The intent
 * supplies classID, cityID and areaid, and the search button, retry button and both pull gestures
 * all go through getMsg. Its num argument picks how the UI reacts: 1 for a new search or retry
 * with a progress bar, 2 for a pull-down refresh from page 1, 3 for loading the next page.
 * jieXiJson appends parsed entries to entryList and records the page count, and setView binds
 * entryList to a ZiXunAdapter. The page field moves forward on pull-up and steps back when there
 * is no next page or the request fails.
 */
package com.dorvevan.dqccc.zhaotie.zixun;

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
import com.dorvevan.dqccc.entries.ZiXun;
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
 * @Description: 资讯 -  搜索
 */
public class ZiXunSearchActivity extends BasicActivity {
	
	private ListView view_list;
	private RelativeLayout search_btn;
	private PullToRefreshView listview_layout;// 滚动组件
	private ImageView btFanhui;
	private EditText search;
	private ZiXunAdapter mAdapter;
	private ProgressBar probar;
	private TextView btRetry;
	
	/**
	 * One-based page number sent to the server; a pull-down or a new search resets it to 1.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Filled from the response's pageCount; while it stays 0, every pull-up is refused because
	 * page 2 is already past it.
	 */
	private int totalPage = 0;
	private String classID = "";
	/**
	 * Shared with the adapter and changed in place: cleared for modes 1 and 2, appended to by
	 * jieXiJson.
	 */
	private List<ZiXun> entryList;
	/**
	 * Set only by the search button; once set, it is sent with every later request, including
	 * refreshes and further pages.
	 */
	private String searchWord = "";
	private String cityID = "";
	private String areaid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zixunsearch);
		// classID is also forwarded unchanged to the detail screen when a row is tapped.
		classID = this.getIntent().getStringExtra("classID");
		cityID = this.getIntent().getStringExtra("cityID");
		areaid = this.getIntent().getStringExtra("areaid");
		initView();
	}
	
	/** 
	 * 初始化视图
	 */
	private void initView() {
		entryList = new ArrayList<ZiXun>();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		view_list = (ListView) findViewById(R.id.list);
		listview_layout = (PullToRefreshView) findViewById(R.id.list_layout);
		search = (EditText) findViewById(R.id.search);
		search_btn = (RelativeLayout) findViewById(R.id.search_btn);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		
		listview_layout.setOnHeaderRefreshListener(new HeaderRefesh());
		listview_layout.setOnFooterRefreshListener(new FooterRefesh());
		
		initClick();
	}

	/** 
	 * 设置监听
	 */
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
				searchWord = search.getText().toString();
				// Blank input only shows a toast; a real word restarts at page 1 in progress-bar
				// mode.
				if(!StringUtils.isBlank(searchWord)) {
					page = 1;
					getMsg(1);
				}else {
					Toast.makeText(ZiXunSearchActivity.this, "请输入筛选内容", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ZiXunSearchActivity.this, ZiXunXiangQingActivity.class);
				// fromActivity "1" tells the detail screen the caller is search; it is started
				// without expecting a result.
				intent.putExtra("ID", entryList.get(position).getId());
				intent.putExtra("classID", classID);
				intent.putExtra("fromActivity", "1");
				startActivity(intent);
			}
		});
		
		btRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				// Retry repeats mode 1 with the current page and search word.
				getMsg(1);
			}
		});
	}

	/*** 获取列表信息 ***/
	private void getMsg(final int num) {
		// Nothing in this class requests data at start, so the list stays empty until a search or
		// a pull-down.
		String path = "http://mobileapi.host.example/ClassInfo/Zixun/ZixunInfoList.aspx";
		RequestParams params = new RequestParams();
		params.put("cityid", cityID);
		// areaID and searchWord are added only when non-blank; cityid, ClassID, page and pageSize
		// are always sent.
		if (!StringUtil.isBlank(areaid)) 
			params.put("areaID", areaid); // 区Id
		params.put("ClassID", classID);
		params.put("page", page + "");
		params.put("pageSize", pageSize + "");
		if (!StringUtil.isBlank(searchWord)) 
			params.put("searchWord", searchWord);
		DebugLog.i("message", "培训列表的参数--------------------->>>" + params.toString());

		new AsyncHttpClient().get(path, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// Only mode 1 shows the progress bar; the pull modes rely on the refresh view's
				// own indicator.
				if (num == 1) 
					probar.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Old rows are cleared before the body is checked, so in modes 1 and 2 a blank
				// response leaves an empty list; mode 3 keeps the rows and appends to them.
				if (num == 1) {
					probar.setVisibility(View.GONE);
					entryList.clear();
					if (mAdapter != null) mAdapter.notifyDataSetChanged();
				}else if (num == 2) {
					entryList.clear();
					if (mAdapter != null) mAdapter.notifyDataSetChanged();
					listview_layout.onHeaderRefreshComplete();
				}else if (num == 3) {
					listview_layout.onFooterRefreshComplete();
				}
				
				// A blank body ends with a toast and no parsing.
				if (StringUtils.isBlank(content)) {
					Toast.makeText(ZiXunSearchActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
					return;
				}
				DebugLog.i("message", "培训列表返回的信息----------->>>" + content);
				
				jieXiJson(content);
			}
			
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// Mode 1 hides the bar and shows retry, mode 2 just ends the pull, and mode 3 ends
				// the pull and undoes the page++ from FooterRefesh so the same page is requested
				// next time.
				if (num == 1) {
					probar.setVisibility(View.GONE);
					btRetry.setVisibility(View.VISIBLE);
				}else if (num == 2) {
					listview_layout.onHeaderRefreshComplete();
				}else if (num == 3) {
					listview_layout.onFooterRefreshComplete();
					page--;
				}
			}
			
			public void onFinish() {
				super.onFinish();
				
			}
		});
	}

	/***  解析json ***/
	private void jieXiJson(String content) {
		if (StringUtil.isBlank(content)) 
			return;
		try {
			JSONObject json = new JSONObject(content);
			if (json.has("code")) {
				if (json.getString("code").equals("200")) {
					// pageCount arrives as text and is parsed to an int here.
					if (json.has("pageCount")) 
						totalPage = Integer.parseInt(json.getString("pageCount"));

					if (json.has("list")) {
						JSONArray listArray = json.getJSONArray("list");
						// Rows are only appended here; any clearing has already happened in
						// onSuccess before this method runs.
						if (listArray != null && listArray.length() != 0) {
							for (int i = 0; i < listArray.length(); i++) {
								JSONObject js = listArray.getJSONObject(i);
								
								ZiXun zixun = new ZiXun();
								if (js.has("sFirstPic")) 
									zixun.setsFirstPic(js.getString("sFirstPic"));
								if (js.has("id")) 
									zixun.setId(js.getString("id"));
								if (js.has("title")) 
									zixun.setTitle(js.getString("title"));
								if (js.has("pubdate")) 
									zixun.setPubdate(js.getString("pubdate"));
								if (js.has("direction")) 
									zixun.setDirection(js.getString("direction"));
								entryList.add(zixun);
							}
						}
					}
				
					// Binding happens only for code 200 or after a parse error; any other code
					// skips it.
					setView();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Entries added before the parse error stay in the list and are shown.
			setView();
		}
	}

	/***  设置视图 ***/
	private void setView() {
		// The first successful parse creates the adapter; later ones only notify, since the
		// adapter holds entryList itself.
		if (mAdapter == null) {
			mAdapter = new ZiXunAdapter(ZiXunSearchActivity.this, entryList);
			view_list.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/*** 适配器 ***/
	class ZiXunAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<ZiXun> list;
		private Context context;

		public ZiXunAdapter(Context mContext, List<ZiXun> list) {
			this.context = mContext;
			this.list = list;
			this.mInflater = LayoutInflater.from(context);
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
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangchan_item_layout, null);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.title = (TextView) convertView.findViewById(R.id.title);
				viewHolder.price = (TextView) convertView.findViewById(R.id.price);
				viewHolder.huxing = (TextView) convertView.findViewById(R.id.huxing);
				viewHolder.publishTime = (TextView) convertView.findViewById(R.id.time);
				viewHolder.dis = (TextView) convertView.findViewById(R.id.dis);
				convertView.setTag(viewHolder); // 绑定ViewHolder对象
			} else {
				viewHolder = (ViewHolder) convertView.getTag(); // 获取ViewHolder对象
			}

			// 设置图片
			if(StringUtil.isBlank(list.get(position).getsFirstPic())){
				viewHolder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.huijuan_tumoren));
			} else {
				myApplication.mFinalBitmap.display(viewHolder.image, list.get(position).getsFirstPic(),
						BitmapFactory.decodeResource(context.getResources(), R.drawable.huijuan_tumoren),
						BitmapFactory.decodeResource(context.getResources(), R.drawable.huijuan_tumoren));
			}

			// 设置标题
			String titles = list.get(position).getTitle();
			viewHolder.title.getPaint().setFakeBoldText(true);
			if (TextUtils.isEmpty(titles)) {
				viewHolder.title.setText("");
			} else {
				viewHolder.title.setText(titles);
			}

			// 设置服务类型
			String prices = list.get(position).getDirection();
			// direction "1" shows 提供服务, "2" shows 寻求服务, and a blank value clears the text.
			if (StringUtils.isBlank(prices)) {
				viewHolder.price.setText("");
			} else if (prices.equals("1")) {
				viewHolder.price.setText("提供服务");
			}else if (prices.equals("2")) {
				viewHolder.price.setText("寻求服务");
			}
			viewHolder.price.getPaint().setFakeBoldText(true);
			
			// 设置时间
			String time = list.get(position).getPubdate();
			// A non-blank pubdate is shown through RelativeDateFormat.formatAgo; a blank one
			// clears the text.
			if (StringUtil.isBlank(time)) {
				viewHolder.publishTime.setText("");
			}else {
				viewHolder.publishTime.setText(RelativeDateFormat.formatAgo(time));
			}
			
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public TextView title;
			public TextView price;
			public TextView huxing;
			public TextView publishTime;
			public TextView dis;
		}
	}

	/**  下拉刷新 **/
	class HeaderRefesh implements PullToRefreshView.OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view) {
			// A pull-down restarts at page 1 in mode 2 and keeps the current search word.
			page = 1;
			getMsg(2);
		}
	}

	/*** 上提刷新 ***/
	class FooterRefesh implements PullToRefreshView.OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view) {
			// Example: with totalPage 3 and page 3, page becomes 4, and 4 > 3, so it returns to 3,
			// shows a toast and ends the pull. With page 2 it becomes 3, and mode 3 fetches page
			// 3.
			page++;
			if (page <= totalPage) 
				getMsg(3);
			else {
				page--;
				Toast.makeText(ZiXunSearchActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
				listview_layout.onFooterRefreshComplete();
			}
		}
	}
}
