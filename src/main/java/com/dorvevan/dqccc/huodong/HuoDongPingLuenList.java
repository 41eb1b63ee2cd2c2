/*
 * Shows a paged list of comments for the current activity, with pull-down refresh and pull-up
 * paging. page and pageCount drive loadPingluen: page 1 replaces listData and higher pages append
 * to it. The adapter shares listData, so notifying it redraws the rows. onResume reloads page 1,
 * so the list is fresh when the user comes back from HuoDongPingLuen after posting.
 */
package com.dorvevan.dqccc.huodong;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.PingLuenListAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.result.entries.HuoDongPingluenR;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动评论列表 
 */
public class HuoDongPingLuenList extends BaseActivity implements View.OnClickListener,
PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	private String uid;
	private View btFanhui, btPingluen;
	private PullToRefreshView refreshView;
	private PingLuenListAdapter mAdapter;
	private ListView lvPingluen;
	/**
	 * The page size is kept as text because it goes straight into the URL.
	 */
	private String pageSize = "20", huodongid;
	/**
	 * pageCount -1 means no page count has been received yet, so paging is not limited.
	 */
	private int page = 1, pageCount = -1;
	private List<HuoDongPingluenR.PingLuen> listData = new ArrayList<HuoDongPingluenR.PingLuen>();

	@Override
	public void findView() {
		setContentView(R.layout.huodong_pingluen_list);
		btFanhui = findViewById(R.id.btFanhui);
		btPingluen = findViewById(R.id.btPingluen);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		lvPingluen = (ListView) findViewById(R.id.lv_pingluen);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		uid = dApplication.getUser_2().getUid();
		huodongid = dApplication.getHuodongid();
		// The adapter holds this same list, so changes to listData show up after
		// notifyDataSetChanged.
		mAdapter = new PingLuenListAdapter(this, listData);
		lvPingluen.setAdapter(mAdapter);
		ListViewWays.showLoadView(lvPingluen, this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resets to the first page on every return, so a newly added comment appears.
		page = 1;
		loadPingluen();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btPingluen.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	/**
	 * 加载评论
	 */
	public void loadPingluen() {
		String uri = Constant.Urls.huodongleaveword(huodongid,uid, page+"", pageSize);
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String json) {
				HuoDongPingluenR hPingluenR = new Gson().fromJson(json, HuoDongPingluenR.class);
				if (hPingluenR.getCode().equals("200")) {
					// The first page replaces earlier rows; later pages append to them.
					if (page == 1) {
						listData.clear();
					}
					listData.addAll(hPingluenR.getList());
					// The server sends the page count as text; a non-numeric value makes
					// Integer.valueOf throw.
					pageCount = Integer.valueOf(hPingluenR.getPageCount());
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// Rolls back the increment from onFooterRefresh so the next pull retries the same
				// page; page 1 is never lowered.
				if (page > 1) {
					page--;
				}
			}

			@Override
			public void onFinish() {
				// Runs after both success and failure, ending both refresh animations and
				// redrawing the list.
				refreshView.showFooterView(true);
				refreshView.showHeaderView(true);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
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
		case R.id.btPingluen:
			Intent pingluen = new Intent(this, HuoDongPingLuen.class);
			startActivity(pingluen);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView arg0) {
		page = 1;
		loadPingluen();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView arg0) {
		// With pageCount 3 and page 3, no request is sent; while pageCount is still -1, the next
		// page is always tried.
		if(pageCount>=0 && page>=pageCount){
			toast("没有更多的数据了");
			refreshView.onFooterRefreshComplete();
		}else{
			page++;
			loadPingluen();
		}
	}

	
}
