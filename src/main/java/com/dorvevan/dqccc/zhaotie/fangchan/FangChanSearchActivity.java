/*
 * Runs a keyword search for property listings within the city, area and listing type handed over
 * in the launching intent, and shows the results in a pull-to-refresh list. A search-button click
 * or a retry resets to page 1 and calls SearchFangChan, which replaces the list and drives the
 * progress bar and retry view. Pulling the header reloads page 1 and pulling the footer appends
 * the next page, both through SearchFangChans. Both request methods change the shared fangChanList
 * in place and post message 100, so the handler refreshes the adapter that wraps that same list. A
 * sequence counter lets paging responses that belong to an older keyword search be dropped.
 */
package com.dorvevan.dqccc.zhaotie.fangchan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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
import com.dorvevan.dqccc.entries.FangChan;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.EditTextUtils;
import com.solreza.uustockcomponent.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description 房产的搜索
 */
public class FangChanSearchActivity extends BasicActivity{

	private PullToRefreshView listview_layout;//刷新/加载的根布局
	private ImageView btFanhui;//返回按钮
	private ListView view_list;//列表
	private FangChanAdapter mAdapter;//适配器
	private EditText search;//关键字搜索词
	private RelativeLayout search_btn;//搜索按钮
	private ProgressBar probar;//网络加载进度
	private TextView btRetry;//重试
	/**
	 * Page to request next, counted from 1; reset to 1 by every new search, retry or header
	 * refresh, and advanced by one on each footer pull.
	 */
	private int page = 1;
	/**
	 * Rows per page asked of the server, sent as a string with every request.
	 */
	private int pageSize = 20;
	/**
	 * Page count from the last 200 response that carried pageCount; while it stays 0, every footer
	 * pull finds page above it and only shows the no-more-data toast.
	 */
	private int totalPage = 0;
	private int searchSeq = 0;//每次新搜索递增
	/**
	 * cityID, location, roaming and tableTypeValue come from the launching intent and go out
	 * unchanged with every request; a missing extra stays null.
	 */
	private String cityID;//cityID
	private String location;//当前城市
	private String roaming;//区域
	private String searchword;//搜索关键字
	private String tableTypeValue;//房源类型参数
	/**
	 * Not sent with any search; only forwarded to the detail screen on item click.
	 */
	private String classId;//分类的ID

	/**
	 * The adapter holds this same instance, so both request methods clear or append here and then
	 * only notify the adapter rather than replacing the list.
	 */
	private List<FangChan> fangChanList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangchansearch);
		cityID = getIntent().getStringExtra("cityID");
		location = getIntent().getStringExtra("location");
		roaming = getIntent().getStringExtra("roaming");
		classId = getIntent().getStringExtra("classId");
		tableTypeValue = getIntent().getStringExtra("tableTypeValue");
		initView();
	}

	private void initView() {
		// Created before the adapter, which keeps this reference for its whole life.
		fangChanList = new ArrayList<FangChan>();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		listview_layout = (PullToRefreshView) findViewById(R.id.list_layout);
		view_list = (ListView) findViewById(R.id.list);
		search = (EditText) findViewById(R.id.search);
		search_btn = (RelativeLayout) findViewById(R.id.search_btn);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		mAdapter = new FangChanAdapter(this, fangChanList, myApplication);
		view_list.setAdapter(mAdapter);
		listview_layout.setOnHeaderRefreshListener(new headerRefesh());
		listview_layout.setOnFooterRefreshListener(new footerRefesh());
		EditTextUtils.setHint(search);
		initClick();
	}
	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FangChanSearchActivity.this.finish();
			}
		});
		search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The keyword is read at click time and kept in searchword, so later header and
				// footer pulls reuse it even if the box text changes afterwards.
				searchword = search.getText().toString();
				if (!StringUtils.isBlank(searchword)) {
					// Page goes back to 1 so the replacing search starts from the top.
					page = 1;
					SearchFangChan();
				}else {
					Toast.makeText(FangChanSearchActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
				}
			}
		});
		btRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Retry restarts at page 1 with the last stored keyword, since SearchFangChan
				// clears the list on success.
				btRetry.setVisibility(View.GONE);
				page = 1;
				SearchFangChan();
			}
		});
		view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The position indexes fangChanList directly, which lines up with the adapter rows
				// because no header views are added to the ListView in this class.
				Intent intent = new Intent(FangChanSearchActivity.this,ChuZuFangXiangQingActivity.class);
				intent.putExtra("ID", fangChanList.get(arg2).getId());
				intent.putExtra("classID",classId );
				intent.putExtra("distance", "");
				FangChanSearchActivity.this.startActivity(intent);
			}
			
		});
	}
	/**
	 * 
	 * @function 房产搜索
	 *
	 */
	private void SearchFangChan() {
		// Bumping the counter marks any paging request still in flight as stale; SearchFangChans
		// compares its captured copy with this field when its response arrives.
		searchSeq++;
		final String url = "http://mobileapi.house-service.example/ClassInfo/house/HouseCommList.aspx";
		RequestParams params = new RequestParams();
		params.put("cityid", cityID);
		params.put("tableTypeValue",tableTypeValue);
		params.put("searchword", searchword);
		params.put("location", location);
		params.put("page", page + "");

		params.put("pageSize", pageSize + "");
		params.put("roaming", roaming);
		DebugLog.i("message", "房产参数------------->>>" + params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The progress bar is shown only for this full search, not for header or footer
				// pulls.
				if (probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body does nothing: the list is not changed and the retry view is not
				// shown.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "商品资源返回的数据---->>>" + content);
					JSONObject json;
					try {
						json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								// 新的搜索替换原有结果
								btRetry.setVisibility(View.GONE);
								fangChanList.clear();
								// Items are parsed only when both pageCount and list are present;
								// the list has already been cleared above either way.
								if(json.has("pageCount")){
									// pageCount is read with getString and then parsed, e.g. "5"
									// lets footer pulls go up to page 5.
									totalPage = Integer.parseInt(json.getString("pageCount"));
									if (json.has("list")) {
										JSONArray jsonArray = json.getJSONArray("list");
										DebugLog.i("message", "jsonArray.length--------->>>"+jsonArray.length());
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject js = jsonArray.getJSONObject(i);
											FangChan fc = new FangChan();
											// Each field is copied only when its key is present,
											// so an absent key leaves that FangChan property at
											// its default.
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
										// Message 100 makes the handler call notifyDataSetChanged
										// once, after the whole page is parsed.
										handler.sendEmptyMessage(100);
									}
								}
							}else {
								// A non-200 code or a missing code shows the retry view, which
								// repeats the search when clicked.
								btRetry.setVisibility(View.VISIBLE);
							}
						}else {
							btRetry.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						// A malformed body is only logged; the list is not refreshed.
						DebugLog.i("message", "返回的异常信息------------>>>"+e.getMessage().toString());
						e.printStackTrace();
					}

				}
			}

			@Override
			protected void handleFailureMessage(Throwable arg0, String arg1) {
				super.handleFailureMessage(arg0, arg1);
				// A network or HTTP failure offers the retry view, and the list keeps its previous
				// contents.
				btRetry.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after success and failure alike, so the bar is hidden whichever
				// way the request ends.
				if (probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}
		});
	}
	/**
	 * Loads one page for the pull gestures. num 1 is the header refresh, which replaces the list
	 * with page 1; num 0 is the footer load, which appends the page already set by the footer
	 * listener. Unlike SearchFangChan it shows no progress bar or retry view, and it leaves
	 * searchSeq unchanged.
	 */
	private void SearchFangChans(final int num) {
		final String url = "http://mobileapi.house-service.example/ClassInfo/house/HouseCommList.aspx";
		RequestParams params = new RequestParams();
		params.put("cityid", cityID);
		params.put("tableTypeValue",tableTypeValue);
		params.put("searchword", searchword);
		params.put("location", location);
		// page and searchSeq are captured now because the fields can change before the response
		// arrives; the callbacks compare against these copies.
		final int requestPage = page;
		final int requestSeq = searchSeq;
		params.put("page", page + "");

		params.put("pageSize", pageSize + "");
		params.put("roaming", roaming);
		DebugLog.i("message", "房产参数------------->>>" + params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A new keyword search has started since this request was sent, and appending its
				// rows would mix old results into the new list, so the response is dropped;
				// onFinish still ends the pull animation.
				if (requestSeq != searchSeq) {
					return;
				}
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "商品资源返回的数据---->>>" + content);
					JSONObject json;
					try {
						json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								// Only the header refresh clears; a footer load keeps the existing
								// rows and appends below them.
								if (num == 1) {
									if (fangChanList != null) {
										fangChanList.clear();
									}
								}
								if(json.has("pageCount")){
									totalPage = Integer.parseInt(json.getString("pageCount"));
									if (json.has("list")) {
										JSONArray jsonArray = json.getJSONArray("list");
										DebugLog.i("message", "jsonArray.length--------->>>"+jsonArray.length());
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
										handler.sendEmptyMessage(100);
									}
								}
							}else if (num == 0 && page == requestPage) {
								page = requestPage - 1;
							}
						}
					} catch (JSONException e) {
						DebugLog.i("message", "返回的异常信息------------>>>"+e.getMessage().toString());
						e.printStackTrace();
					}

				}
			}

			@Override
			protected void handleFailureMessage(Throwable arg0, String arg1) {
				super.handleFailureMessage(arg0, arg1);
				// The same rollback on network failure; a header refresh has nothing to roll back
				// because it always asks for page 1.
				if (num == 0 && page == requestPage) {
					page = requestPage - 1;
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// num decides which pull indicator to stop, and onFinish fires even for dropped
				// stale responses, so the gesture still ends.
				if (num == 1) {
					listview_layout.onHeaderRefreshComplete();
				}else if (num == 0) {
					listview_layout.onFooterRefreshComplete();
				}

			}
		});
	}
	/**
	 * Only message 100 is handled: it redraws the list from the already updated fangChanList; any
	 * other code is ignored.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 100:
					DebugLog.i("message", "fangchanList.size()----------->>>>"+fangChanList.size());
					mAdapter.notifyDataSetChanged();
					break;
			}
		}
	};
	//刷新
	class headerRefesh implements PullToRefreshView.OnHeaderRefreshListener{
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// A header refresh always restarts from page 1 with the stored keyword; before any
			// button search, searchword is still null.
			page = 1;
			SearchFangChans(1);
		}
	}

	//加载
	class footerRefesh implements PullToRefreshView.OnFooterRefreshListener{
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// page is advanced first and then checked against totalPage: with page 2 and totalPage
			// 3 it loads page 3; with page 3 and totalPage 3 it becomes 4 and only shows the
			// toast.
			page = page +1;
			if (page <= totalPage) {
				SearchFangChans(0);
			}else {
				// The footer indicator has to be stopped here, because no request is sent and so
				// no onFinish will stop it.
				listview_layout.onFooterRefreshComplete();
				Toast.makeText(FangChanSearchActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
