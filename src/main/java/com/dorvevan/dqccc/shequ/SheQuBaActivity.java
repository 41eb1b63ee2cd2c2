/*
 * Shows the paged post list of one community forum, using the type and community id from the
 * application object. Pull-down reloads page 1, and pull-up asks for the next page until the page
 * count from the server is reached. A category picked on the category screen is read back on
 * resume as the board filter. Tapping a post stores its id in the application and opens the post's
 * detail screen.
 */
package com.dorvevan.dqccc.shequ;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.SheQuBaAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.result.entries.SheQuBaR;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区吧
 */
public class SheQuBaActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener {

	private View btFanhui, btFenlei, pb_view;
	private SheQuBaAdapter mAdapter;
	private ListView lvShequba;
	private AsyncHttpClient async;
	private PullToRefreshView refreshView;

	private DqcccApplication dApplication;
	private String type, shequid;

	/**
	 * The paging state is sent with each request. page is 1-based, and pageCount stays -1 until a
	 * non-empty page has been received.
	 */
	private String pageSize = "20";
	private String brdid = "";
	private int page = 1;
	private int pageCount = -1;

	/**
	 * The adapter shares this list, so it is changed in place and the adapter is then notified
	 * rather than rebuilt.
	 */
	private List<SheQuBaR.TieZi> listData = new ArrayList<SheQuBaR.TieZi>();

	private LinearLayout show_view;

	@Override
	public void findView() {
		setContentView(R.layout.shequ_shequba);

		btFanhui = findViewById(R.id.btFanhui);
		btFenlei = findViewById(R.id.btFenlei);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		lvShequba = (ListView) findViewById(R.id.lv_shequba);
		show_view = (LinearLayout) findViewById(R.id.show_view);
		pb_view = findViewById(R.id.pb_view);
	}

	@Override
	public void init() {

		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		type = dApplication.getMyType();
		shequid = dApplication.getSheQuid();
		mAdapter = new SheQuBaAdapter(this, listData);
		lvShequba.setAdapter(mAdapter);
		refreshView.showFooterView(true);
		refreshView.showHeaderView(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts again from page 1, so a list that had scrolled through several pages
		// is replaced by the first page.
		page = 1;
		// The category flag is set by btFenlei before the category screen opens. While it is true,
		// each resume re-reads the chosen board id.
		if (dApplication.isTieziChoose()) {
			brdid = dApplication.getFenlieid();
		}
		loadShequBa();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btFenlei.setOnClickListener(this);
		lvShequba.setOnItemClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	// 获取社区吧列表
	public void loadShequBa() {

		String URL = Constant.Urls.forumlist(type, shequid, brdid, page + "",
				pageSize);

		DebugLog.i("message", "社区吧URL --------------------->>>" + URL);

		async.setTimeout(5 * 1000);

		async.get(URL, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String responese) {

				SheQuBaR sheQuBaR = new Gson().fromJson(responese,
						SheQuBaR.class);
				if (sheQuBaR.getCode().equals("200")) {
					// A child count of 3 is treated as the base layout. A larger count means an
					// extra no-data view is present, and it is removed at index 2, the index
					// passed to setShowNodataView.
					int count = show_view.getChildCount();
					if (sheQuBaR.getList().size() == 0) {
						// An empty first page clears the old posts. An empty later page keeps what
						// is already loaded.
						if (page == 1) {
							listData.clear();
						}
						if (count == 3) {
							ListViewWays.setShowNodataView(SheQuBaActivity.this
									.context(), show_view, "该社区暂无帖子", 2, null);
						}
					} else {
						refreshView.setVisibility(View.VISIBLE);
						if (count > 3) {
							show_view.removeViewAt(2);
						}

						// Page 1 replaces the list and later pages append, so a header refresh
						// never duplicates posts.
						if (page == 1) {
							listData.clear();
						}
						listData.addAll(sheQuBaR.getList());
						// Throws if the server's page count is not numeric.
						pageCount = Integer.valueOf(sheQuBaR.getPageCount());
					}
				}
			}

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常");
				finish();
			}

			@Override
			public void onFinish() {
				// Runs after both success and failure, so the adapter is notified and both pull
				// indicators are reset in every case.
				pb_view.setVisibility(View.GONE);

				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				refreshView.onFooterRefreshComplete();
				refreshView.onHeaderRefreshComplete();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;

		case R.id.btFenlei:
			dApplication.setTieziChoose(true);
			Intent fatei = new Intent(SheQuBaActivity.this,
					SheQuBanKuaiActivity.class);
			startActivity(fatei);
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// With pageCount 3 and page 3, the toast is shown and no request is sent. While pageCount
		// is still -1, this check never matches, so each pull requests the next page.
		if (page == pageCount) {
			Toast.makeText(this, "没有更多的数据了", Toast.LENGTH_SHORT).show();
			refreshView.onFooterRefreshComplete();
		} else {
			page++;
			loadShequBa();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes listData directly, which matches the adapter because the adapter was
		// built on the same list.
		dApplication.setTieziId(listData.get(position).getId());
		Intent intent = new Intent(SheQuBaActivity.this,
				SheQuBaTieZiDetails.class);
		startActivity(intent);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		loadShequBa();
	}

}
