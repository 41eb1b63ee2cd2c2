/*
 * Shows a paged, pull-to-refresh list of people matching a search keyword for one relationship
 * kind, reading the user id, kind and keyword from the shared DqcccApplication object. init builds
 * the adapter over listData and requests page 1. Header pulls reset page to 1 and footer pulls
 * advance it, each calling loadHaoyou, whose callbacks fill listData, record pageCount and refresh
 * the adapter. Tapping a row stores that person's uid on the application object and opens the
 * detail screen.
 */
package com.dorvevan.dqccc.haoyou;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.HaoYouAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.linren.LinRenDetailsActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.result.entries.HaoYouR;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索查看所有
 */
public class SouSuoLookActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener {

	private DqcccApplication dApplication;
	private AsyncHttpClient async;

	private String uid;
	private String keyword = "";
	private String type;
	private String pageSize = "20";
	/**
	 * page is the 1-based page last requested. pageCount stays -1 until a successful response
	 * reports the total, so the footer check cannot match before then.
	 */
	private int page = 1, pageCount = -1;

	private View btFanhui;

	private PullToRefreshView refreshView;

	private ListView lvFrivate;
	private HaoYouAdapter mAdapter;
	private List<HaoYouR.HaoYou> listData = new ArrayList<HaoYouR.HaoYou>();

	private LinearLayout show_view;
	private TextView sousuo_name;

	private View pb_view;

	/**
	 * Maps the kind code to the label used in the title and in the empty-result notice; for
	 * example, type "3" gives the title "搜索的粉丝".
	 */
	private Map<String, String> map = new HashMap<String, String>();

	@Override
	public void findView() {
		setContentView(R.layout.haoyou_sousuo_list);

		btFanhui = findViewById(R.id.btFanhui);

		pb_view = findViewById(R.id.pb_view);

		show_view = (LinearLayout) findViewById(R.id.show_view);
		sousuo_name = (TextView) findViewById(R.id.sousuo_name);

		lvFrivate = (ListView) findViewById(R.id.lvFrivate);

		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);

	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();

		uid = dApplication.getUser_2().getUid();

		type = dApplication.getFriendType();
		keyword = dApplication.getKeyword_haoyou();

		// listData is handed to the adapter once and later changed in place, so the adapter only
		// needs notifyDataSetChanged.
		mAdapter = new HaoYouAdapter(this, listData);
		lvFrivate.setAdapter(mAdapter);

		refreshView.showHeaderView(true);
		refreshView.showFooterView(true);

		map.put("1", "好友");
		map.put("2", "关注");
		map.put("3", "粉丝");
		map.put("4", "人才");
		sousuo_name.setText("搜索的" + map.get(type));

		loadHaoyou(MiniLocationManager.getXY());
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);

		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		lvFrivate.setOnItemClickListener(this);
	}

	public void loadHaoyou(String location) {
		String uri = Constant.Urls.myfriend(type, uid, keyword, location,
				page + "", pageSize);
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				pb_view.setVisibility(View.VISIBLE);
				// On the first load the list area stays hidden until a non-empty page arrives and
				// makes it visible again.
				if (listData.isEmpty()) {
					refreshView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onSuccess(String json) {
				Gson gson = new Gson();
				HaoYouR haoYouR = gson.fromJson(json, HaoYouR.class);
				if (haoYouR.getCode().equals("200")) {

					int count = show_view.getChildCount();

					// A child count of 3 is treated as the layout without the no-data notice, so
					// the notice is added only once. A higher count is taken to mean the notice is
					// present, and the child at index 2 is removed before results are shown.
					if (haoYouR.getList().size() == 0) {
						if (count == 3) {
							ListViewWays.setShowNodataView(context(),
									show_view, "亲，没有满足条件的" + map.get(type), 2,
									null);
						}
					} else {
						refreshView.setVisibility(View.VISIBLE);
						if (count > 3) {
							show_view.removeViewAt(2);
						}

						// Page 1 replaces the rows and later pages append, so a header refresh
						// discards what footer loads had gathered.
						if (page == 1) {
							listData.clear();
						}
						listData.addAll(haoYouR.getList());

						pageCount = haoYouR.getPageCount();
					}
				}

			}

			@Override
			protected void handleFailureMessage(Throwable error,
					String responseString) {
				// A network failure closes the screen instead of offering a retry.
				toast("网络异常");
				finish();
			}

			@Override
			public void onFinish() {
				pb_view.setVisibility(View.GONE);

				// Runs after both success and failure and ends both refresh animations, whichever
				// pull started the request.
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
		default:
			break;
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// With pageCount 4, pulls at pages 1 to 3 load pages 2 to 4, and the next pull at page 4
		// only shows the no-more-data toast.
		if (page == pageCount) {
			toast("没有更多数据了");
			refreshView.onFooterRefreshComplete();
		} else {
			page++;
			loadHaoyou(MiniLocationManager.getXY());
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		loadHaoyou(MiniLocationManager.getXY());

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The selected uid travels through the application object; only the channel marker goes in
		// the intent extras.
		dApplication.setLookUserid(listData.get(position).getUid());
		Intent intent = new Intent(this, LinRenDetailsActivity.class);
		intent.putExtra("channel", "nickname1");
		startActivity(intent);
	}

}
