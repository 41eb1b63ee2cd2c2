/*
 * Searches pet listings by keyword and shows them as a paged list that can be refreshed by pulling
 * down and extended by pulling up. The search button, the retry button, pull-down and pull-up all
 * call getChongWuList with a mode number. The response is parsed by jieXiJson into the shared
 * chongWuLists, and initAdapter then binds or refreshes the ListView. Modes 0 (search or retry)
 * and 1 (pull-down) clear the list before parsing, so page 1 replaces the old rows, while mode 2
 * (pull-up) appends. Tapping a row opens ChongWuXiangQingActivity with that row's id.
 */
package com.dorvevan.dqccc.zhaotie.chongwu;

import android.content.Intent;
import android.os.Bundle;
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
import com.dorvevan.dqccc.entries.ChongWuList;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.EditTextUtils;
import com.solreza.uustockcomponent.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宠物搜索
 */
public class ChongWuSearchActivity extends BasicActivity {

	private TextView btRetry;
	private ImageView btFanhui;
	private ProgressBar probar;
	private EditText search;
	private RelativeLayout search_btn;
	private ListView view_list;
	private PullToRefreshView listview_layout;
	/**
	 * Created once in initView and passed as the same instance to ChongWuAdapter, then cleared or
	 * appended to by the response handlers, so the adapter and the parser share this one list.
	 */
	private List<ChongWuList> chongWuLists;
	private ChongWuAdapter mAdapter;
	/**
	 * The keyword from the last search-button press; retry and both refresh directions reuse it
	 * instead of re-reading the EditText.
	 */
	private String searchWord;

	private String tradeid;
	/**
	 * page is 1-based. totalPage stays 0 until a successful response carries pageCount, so a
	 * pull-up before any load always ends with "没有更多数据".
	 */
	private int page = 1;
	private int pageSize = 20;
	private int totalPage = 0;
	private String cityID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongwusearch);
		// Both extras go out as ClassID and cityid on every list request, and tradeid is also
		// given to the adapter.
		tradeid = getIntent().getStringExtra("tradeid");
		cityID = getIntent().getStringExtra("cityID");
		initView();
	}

	private void initView() {
		chongWuLists = new ArrayList<ChongWuList>();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		search = (EditText) findViewById(R.id.search);
		search_btn = (RelativeLayout) findViewById(R.id.search_btn);
		listview_layout = (PullToRefreshView) findViewById(R.id.list_layout);
		view_list = (ListView) findViewById(R.id.list);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);

		// Pull-down calls getChongWuList(1) and pull-up calls getChongWuList(2). These are the
		// only callers of modes 1 and 2.
		listview_layout.setOnHeaderRefreshListener(new HeaderRefesh());
		listview_layout.setOnFooterRefreshListener(new FooterRefesh());

		// 设置搜索框的hint属性
		EditTextUtils.setHint(search);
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
				// A blank keyword only shows a toast. Otherwise page resets to 1 so a new search
				// starts from the first page.
				searchWord = search.getText().toString();
				if (!StringUtils.isBlank(searchWord)) {
					page = 1;
					getChongWuList(0);
				} else
					Toast.makeText(ChongWuSearchActivity.this, "请输入关键字",
							Toast.LENGTH_SHORT).show();
			}
		});

		if (btRetry != null)
			btRetry.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					btRetry.setVisibility(View.GONE);
					// Retries with the current page and searchWord. If no search has run yet,
					// searchWord is null and no searchword parameter is sent.
					getChongWuList(0);
				}
			});

		view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ChongWuSearchActivity.this,
						ChongWuXiangQingActivity.class);
				// The row position is used directly as an index into chongWuLists to find the id
				// of the tapped item.
				intent.putExtra("itemID", chongWuLists
						.get(position).getId());
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取相关的列表信息
	 */
	private void getChongWuList(final int num) {
		// num selects the UI handling in every callback: 0 and 4 drive the progress bar, 1 ends
		// the header refresh and 2 ends the footer refresh. Callers must set page before calling.
		final String url = "http://mobileapi.lexiang.example/ClassInfo/chongwu/ChongwuInfoList.aspx";

		final RequestParams params = new RequestParams();
		params.put("ClassID", tradeid);
		params.put("cityid", cityID);

		// With a blank keyword the searchword parameter is left out, so the request carries only
		// category, city and paging.
		if (!StringUtils.isBlank(searchWord))
			params.put("searchword", searchWord);

		params.put("page", page + "");
		params.put("pageSize", pageSize + "");
		DebugLog.i("message", "params------------>>>" + params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// Only modes 0 and 4 show the progress bar. The pull-to-refresh modes rely on the
				// PullToRefreshView's own indicator.
				if (num == 0) {
					if (probar != null && probar.getVisibility() == View.GONE)
						probar.setVisibility(View.VISIBLE);
				} else if (num == 1) {

				} else if (num == 2) {

				} else if (num == 4) {
					if (probar != null && probar.getVisibility() == View.GONE)
						probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Clearing happens here, before parsing, so the parsed page replaces the rows.
				// Mode 2 skips the clear and appends the next page.
				if (num == 0) {
					if (probar != null && probar.getVisibility() == View.VISIBLE)
						probar.setVisibility(View.GONE);
					if (chongWuLists != null)
						chongWuLists.clear();
				} else if (num == 1) {
					listview_layout.onHeaderRefreshComplete();
					if (chongWuLists != null)
						chongWuLists.clear();
				} else if (num == 2) {
					listview_layout.onFooterRefreshComplete();
				} else if (num == 4) {
					if (probar != null && probar.getVisibility() == View.VISIBLE)
						probar.setVisibility(View.GONE);
					if (chongWuLists != null)
						chongWuLists.clear();

				}
				// Parsing, and so the adapter update, happens only when the body is not blank.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "宠物列表返回的信息---------------->>>"
							+ content);
					jieXiJson(content, num);
				}
			}

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				super.handleFailureMessage(error, content);
				if (num == 0) {
					if (probar != null && probar.getVisibility() == View.VISIBLE)
						probar.setVisibility(View.GONE);
					if (btRetry != null && btRetry.getVisibility() == View.GONE)
						btRetry.setVisibility(View.VISIBLE);
				} else if (num == 1) {
					listview_layout.onHeaderRefreshComplete();
				} else if (num == 2) {
					// A failed pull-up undoes the earlier page++, so the next pull-up asks for the
					// same page again.
					page--;
					listview_layout.onFooterRefreshComplete();
				} else if (num == 4) {
					if (probar != null && probar.getVisibility() == View.VISIBLE)
						probar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();

			}
		});
	}

	/**
	 * 解析宠物列表的json
	 * 
	 * @param content
	 */
	private void jieXiJson(String content, int num) {
		// The rows are added only when code is the string "200". pageCount updates totalPage
		// first, so the pull-up bound reflects the latest response.
		if (!StringUtils.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("code")) {
					if (json.getString("code").equals("200")) {

						if (json.has("pageCount"))
							totalPage = Integer.parseInt(json
									.getString("pageCount"));

						if (json.has("list")) {
							JSONArray list = json
									.getJSONArray("list");
							// An empty or missing list adds nothing. An empty array also shows
							// "没有相关数据", so a cleared page-1 load leaves an empty list view.
							if (list != null && list.length() != 0) {

								for (int i = 0; i < list.length(); i++) {
									JSONObject js = list.getJSONObject(i);
									ChongWuList chongWuList = new ChongWuList();
									// Each field is set only when its key exists, so absent keys
									// leave that ChongWuList field unset.
									if (js.has("sFirstPic"))// 图片
										chongWuList
												.setsFirstPic(js
														.getString("sFirstPic"));
									if (js.has("pubdate"))// 发布时间
										chongWuList.setPubdate(js
												.getString("pubdate"));
									if (js.has("publisher"))
										chongWuList.setPublisher(js
												.getString("publisher"));
									if (js.has("isTop"))
										chongWuList
												.setIsTop(js.getString("isTop"));
									if (js.has("id"))
										chongWuList.setId(js
												.getString("id"));

									if (js.has("title"))
										chongWuList.setTitle(js
												.getString("title"));
									if (js.has("SupplyOrDemand"))
										chongWuList.setSupplyOrDemand(js
												.getString("SupplyOrDemand"));

									if (js.has("Categories")) {
										chongWuList.setCategories(js
												.getString("Categories"));
									}
									if (js.has("Breed")) {
										chongWuList.setBreed(js
												.getString("Breed"));
									}

									if (js.has("Sex")) {
										chongWuList.setSex(js
												.getString("Sex"));
									}
									if (js.has("Age")) {
										chongWuList.setAge(js
												.getString("Age"));
									}

									if (js.has("Bacterin")) {
										chongWuList.setBacterin(js
												.getString("Bacterin"));
									}
									if (js.has("Ancestry")) {
										chongWuList.setAncestry(js
												.getString("Ancestry"));
									}
									if (js.has("Price")) {
										chongWuList.setPrice(js
												.getString("Price"));
									}

									chongWuLists.add(chongWuList);
								}
							} else {
								Toast.makeText(ChongWuSearchActivity.this,
										"没有相关数据", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs after any non-blank body, including a non-200 code or a JSONException, so the
			// list view always reflects the current contents of chongWuLists.
			initAdapter();
		}
	}

	private void initAdapter() {
		// The first call creates the adapter over chongWuLists and attaches it. Later calls only
		// notify, because the adapter already holds the same list.
		if (mAdapter == null) {
			mAdapter = new ChongWuAdapter(this, chongWuLists, myApplication,
					tradeid);
			view_list.setAdapter(mAdapter);
		} else
			mAdapter.notifyDataSetChanged();
	}

	class HeaderRefesh implements PullToRefreshView.OnHeaderRefreshListener {

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// Pull-down keeps searchWord and restarts from page 1, and its success handler clears
			// the old rows.
			page = 1;
			getChongWuList(1);
		}
	}

	class FooterRefesh implements PullToRefreshView.OnFooterRefreshListener {

		@Override
		public void onFooterRefresh(PullToRefreshView view) {

			// page is incremented before the check. For example, with totalPage 3 and page 2, page
			// becomes 3 and loads. The next pull makes it 4, which is greater than 3, so no
			// request is sent and the footer is closed with a toast.
			page++;
			if (page <= totalPage)
				getChongWuList(2);
			else {
				listview_layout.onFooterRefreshComplete();
				Toast.makeText(ChongWuSearchActivity.this, "没有更多数据",
						Toast.LENGTH_SHORT).show();
			}

		}
	}
}
