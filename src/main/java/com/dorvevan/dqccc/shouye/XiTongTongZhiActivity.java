/*
 * Shows a paged list of system notices with pull-to-refresh at both ends. getTongzhi requests page
 * `page` with pageSize 20. A first page replaces listData and later pages are appended to it. A
 * header pull resets to page 1, and a footer pull advances only while page is below the server's
 * pageCount. onFinish refreshes the adapter and ends both refresh indicators after every request.
 * Tapping an item stores its id and group type "5" on the application and opens
 * TongzhiDetalisActivity.
 */
package com.dorvevan.dqccc.shouye;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.solreza.uustockcomponent.view.PullToRefreshView.OnFooterRefreshListener;
import com.solreza.uustockcomponent.view.PullToRefreshView.OnHeaderRefreshListener;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.XiTongTongZhiAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.result.entries.XiTongTongZhiR;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.NewUtils;

import java.util.ArrayList;
import java.util.List;

public class XiTongTongZhiActivity extends BaseActivity implements
		OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener,
		OnItemClickListener {

	private View btBack, pb_view;
	private LinearLayout show_view;
	private PullToRefreshView refreshView;
	private ListView lvTongzhi;
	private XiTongTongZhiAdapter mAdapter;
	private AsyncHttpClient async;
	/**
	 * Kept as a string because it is passed directly into the URL builder.
	 */
	private String pageSize = "20";
	private int page = 1;
	/**
	 * Stays -1 until the first non-empty page arrives, so footer pulls stop until then.
	 */
	private int pageCount = -1;
	private List<XiTongTongZhiR.TongZhi> listData = new ArrayList<XiTongTongZhiR.TongZhi>();

	@Override
	public void findView() {
		setContentView(R.layout.xitongtongzhi);
		btBack = findViewById(R.id.btBack);
		pb_view = findViewById(R.id.pb_view);
		show_view = (LinearLayout) findViewById(R.id.show_view);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		lvTongzhi = (ListView) findViewById(R.id.lvTongzhi);
	}

	@Override
	public void registeredEvents() {
		btBack.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		lvTongzhi.setOnItemClickListener(this);
	}

	@Override
	public void init() {
		async = new AsyncHttpClient();
		mAdapter = new XiTongTongZhiAdapter(this, listData);
		lvTongzhi.setAdapter(mAdapter);
		refreshView.showFooterView(true);
		refreshView.showHeaderView(true);
		getTongzhi();

	}

	public void getTongzhi() {
		String uri = NewUtils.systemTongzhiList(page + "", pageSize);
		async.setTimeout(5 * 1000);
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				pb_view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String json) {
				XiTongTongZhiR tongZhiR = new Gson().fromJson(json,
						XiTongTongZhiR.class);
				// A code other than "200" changes nothing, but onFinish still refreshes the
				// adapter and ends the refresh indicators.
				if (tongZhiR.getCode().equals("200")) {
					int count = show_view.getChildCount();
					// An empty first page clears the list, for example when a header refresh finds
					// nothing. The empty-state view is added only when show_view has exactly three
					// children and no data remains.
					if (tongZhiR.getList().size() == 0) {
						if (page == 1) {
							listData.clear();
						}
						if (count == 3 && listData.isEmpty()) {
							ListViewWays.setShowNodataView(context(),
									show_view, "亲，还没有系统通知", 2, null);
						}
					} else {
						// With more than three children, the child at index 2 is removed before
						// data is shown.
						if (count > 3) {
							show_view.removeViewAt(2);
						}
						if (page == 1) {
							listData.clear();
						}
						listData.addAll(tongZhiR.getList());
						// pageCount is updated only from non-empty pages.
						pageCount = tongZhiR.getPageCount();
					}
				} else
					return;
			}

			@Override
			protected void handleFailureMessage(Throwable error,
					String content) {
				toast("网络异常");
				// Any failure closes the screen, including a failed refresh or load-more.
				finish();
			}

			@Override
			public void onFinish() {
				pb_view.setVisibility(View.GONE);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				// Both indicators are ended whichever one started the request.
				refreshView.onFooterRefreshComplete();
				refreshView.onHeaderRefreshComplete();
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btBack:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting to 1 makes the success handler replace listData instead of appending to it.
		page = 1;
		getTongzhi();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Stops at or past the last page, also while pageCount is still -1 (no successful load yet).
		if (page >= pageCount) {
			toast("没有更多数据了");
			refreshView.onFooterRefreshComplete();
		} else {
			// Example: on page 1 with pageCount 3, page 2 is requested; once page reaches 3, the
			// next pull only shows the toast.
			page = page + 1;
			getTongzhi();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// No header views are added to this list, so position indexes listData directly. The
		// stored id and group type "5" are read by the details activity in init.
		DqcccApplication.getInstance().setTongZhiId(listData.get(position).getId());
		DebugLog.i("message", "ID--------------->>>"+listData.get(position).getId());
		DqcccApplication.getInstance().setGroupType("5");
		Intent intent = new Intent(this, TongzhiDetalisActivity.class);
		startActivity(intent);
	}
}
