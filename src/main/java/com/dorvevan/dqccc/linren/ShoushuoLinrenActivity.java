/*
 * Shows a paged list of users matching a search word that another screen stored in the application
 * object, with pull-to-refresh at both ends. init passes the word through Rhythm._encode, builds
 * the page-1 URL from it, the user's uid and MiniLocationManager.getXY(), and calls loadLinren.
 * loadLinren parses the JSON reply with Gson and fills the list that the adapter also reads, then
 * redraws it in onFinish. Pulling the header reloads page 1, and pulling the footer loads the next
 * page until pageCount is reached. Tapping a row opens the detail screen for that user.
 */
package com.dorvevan.dqccc.linren;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.eldanix.Rhythm;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.LinrenAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.result.entries.LinrenResult;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class ShoushuoLinrenActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {

	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	private View btFanhui;
	private PullToRefreshView refreshView;
	private ListView lvLinren;
	private View pb_view;
	private LinearLayout show_view;
	private LinrenAdapter mAdapter;
	/**
	 * The adapter is built on this same list instance, so changes here show up once
	 * notifyDataSetChanged runs in onFinish.
	 */
	private List<LinrenResult.LinrenUser> list = new ArrayList<LinrenResult.LinrenUser>();
	// refresh
	private int page = 1;
	/**
	 * Kept as a string because the URL builder takes page values as strings.
	 */
	private String pageSize = "20";
	private String uid;
	private String uri;
	private String name_word;
	/**
	 * Total pages from the last non-empty reply; it stays 0 until one arrives.
	 */
	private int pageCount;

	@Override
	public void findView() {
		setContentView(R.layout.linren_soushuo);
		btFanhui = findViewById(R.id.btFanhui);
		pb_view = findViewById(R.id.pb_view);
		show_view = (LinearLayout) findViewById(R.id.show_view);
		lvLinren = (ListView) findViewById(R.id.lvLinren);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		mAdapter = new LinrenAdapter(this, list);
		lvLinren.setAdapter(mAdapter);
		name_word = dApplication.getLinren_word();
		uid = dApplication.getUser_2().getUid();
		// Encoded once here; the footer and header handlers reuse this encoded value when they
		// rebuild the URL.
		name_word = Rhythm._encode(name_word);
		uri = Constant.Urls.searchnickdqnum(name_word, uid,
				MiniLocationManager.getXY(), page + "", pageSize);
		refreshView.showFooterView(true);
		refreshView.showHeaderView(true);
		loadLinren(uri);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		lvLinren.setOnItemClickListener(this);
	}

	public void loadLinren(String uri) {
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// The list is hidden while loading; an empty result leaves it hidden because only
				// the non-empty branch shows it again.
				pb_view.setVisibility(View.VISIBLE);
				refreshView.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(String json) {
				LinrenResult linren = new Gson().fromJson(json,
						LinrenResult.class);
				// Any other code leaves the list as it was, though onFinish still redraws it and
				// ends both refresh indicators.
				if (linren.getCode() == 200) {
					int count = show_view.getChildCount();
					if (linren.getList().size() == 0) {
						// The no-data view is added only when show_view holds exactly three
						// children, so repeated empty replies do not stack it.
						if (count == 3) {
							ListViewWays.setShowNodataView(context(),
									show_view, "亲，没有满足条件的邻人", 2, null);
						}
					} else {
						refreshView.setVisibility(View.VISIBLE);
						// With more than three children, the child at index 2 is removed before
						// results are shown.
						if (count > 3)
							show_view.removeViewAt(2);
						// Page 1 replaces the rows, which covers both the first load and a header
						// refresh; later pages append, so page 2 with 20 rows gives 40.
						if (page == 1)
							list.clear();
						list.addAll(linren.getList());
						// A page count that is not numeric throws NumberFormatException here.
						pageCount = Integer.valueOf(linren.getPageCount());
					}
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				// Every failure shows a toast and closes the screen rather than keeping the old
				// rows.
				toast("网络异常");
				finish();
			}

			@Override
			public void onFinish() {
				// onFinish runs after success and after failure, so both indicators end whichever
				// pull started the load.
				pb_view.setVisibility(View.GONE);
				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();
				refreshView.onHeaderRefreshComplete();
				refreshView.onFooterRefreshComplete();
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;

		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// With pageCount 3, footer pulls load pages 2 and 3, and the next pull only shows the
		// toast.
		if (page == pageCount) {
			toast("没有更多数据了");
			refreshView.onFooterRefreshComplete();
		} else {
			page++;
			uri = Constant.Urls.searchnickdqnum(name_word, uid,
					MiniLocationManager.getXY(), page + "", pageSize);
			loadLinren(uri);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting to 1 makes onSuccess clear the list before adding the fresh rows.
		page = 1;
		uri = Constant.Urls.searchnickdqnum(name_word, uid,
				MiniLocationManager.getXY(), page + "", pageSize);
		loadLinren(uri);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions match list indexes because the adapter shows this list. The user id goes
		// through the application object, and only the channel string travels in the intent.
		dApplication.setLookUserid(list.get(position).getUid());
		Intent intent = new Intent(this, LinRenDetailsActivity.class);
		intent.putExtra("channel", "nickname1");
		startActivity(intent);
	}

}
