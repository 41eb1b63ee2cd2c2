/*
 * Shows one forum thread and a paged list of its replies. A header view holds the title, author,
 * relative post time, view count, HTML content and image. `init` requests the thread details, and
 * only a `"200"` details response triggers the first reply request. Replies are fetched 20 per
 * page into a list shared with the adapter: a pull on the header reloads page 1, and a pull on the
 * footer fetches the next page until `pageCount` is reached. `onResume` also reloads page 1, so a
 * reply posted from the reply screen appears on return.
 */
package com.dorvevan.dqccc.shequ;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.SheQuHuiTieAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.TieZiDetailsR;
import com.dorvevan.dqccc.result.entries.TieZiHuiTieR;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.welvelix.client.util.RelativeDateFormat;

import java.util.ArrayList;
import java.util.List;

public class SheQuBaTieZiDetails extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private View btFanhui;
	private View btHuitie;
	private PullToRefreshView refreshView;
	private TextView tiezi_name;
	private TextView fatie_name;
	private TextView fatie_time;
	private TextView tiezi_rate;
	private WebView tiezi_content;
	private ImageView tiezi_img;
	private View headView;
	private ListView lvTiezi_huitie;
	private AsyncHttpClient async;
	private String type;
	private String tieZiId;
	private DqcccApplication dApplication;
	/**
	 * Owned by this activity and handed to the adapter; `loadHuiTie` mutates it in place and
	 * `onFinish` notifies the adapter afterwards.
	 */
	private List<TieZiHuiTieR.HuiTie> listData = new ArrayList<TieZiHuiTieR.HuiTie>();
	/**
	 * One-based page index; page 1 replaces the list contents and any later page appends to them.
	 */
	private int page = 1;
	private String pageSize = "20";
	/**
	 * Total pages from the last successful reply response; it stays 0 before one arrives, so a
	 * footer pull at page 1 reports no more data.
	 */
	private int pageCount;
	private SheQuHuiTieAdapter mAdapter;
	private View pb_view;

	@Override
	public void findView() {
		setContentView(R.layout.shequ_tiezi_details);
		btFanhui = findViewById(R.id.btFanhui);
		btHuitie = findViewById(R.id.btHuiTie);
		pb_view = findViewById(R.id.pb_view);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		lvTiezi_huitie = (ListView) findViewById(R.id.tiezi_huitie);

		headView = LayoutInflater.from(this).inflate(
				R.layout.shequ_tiezi_details_head_item, null);
		tiezi_name = (TextView) headView.findViewById(R.id.tiezi_name);
		fatie_name = (TextView) headView.findViewById(R.id.fatie_name);
		fatie_time = (TextView) headView.findViewById(R.id.fatie_time);
		tiezi_rate = (TextView) headView.findViewById(R.id.fatie_rate);
		tiezi_content = (WebView) headView.findViewById(R.id.tiezi_content);
		tiezi_img = (ImageView) headView.findViewById(R.id.tiezi_img);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		type = dApplication.getMyType();
		tieZiId = dApplication.getTieziId();

		// The header is added before `setAdapter` because older Android versions reject
		// `addHeaderView` once an adapter is set.
		lvTiezi_huitie.addHeaderView(headView);
		mAdapter = new SheQuHuiTieAdapter(this, listData);
		lvTiezi_huitie.setAdapter(mAdapter);
		refreshView.showFooterView(true);
		refreshView.showHeaderView(true);
		// Only the details are requested here; replies follow from the details callback once its
		// code is `"200"`.
		loadTieZiDetails();

	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btHuitie.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

	}

	public void loadTieZiDetails() {

		String uri = Constant.Urls.forumdetail(type, tieZiId);

		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String json) {
				DebugLog.i("message", "社区返回的数据-------------->>>"
						+ json.toString());
				Gson gson = new Gson();
				TieZiDetailsR tDetailsR = gson.fromJson(json,
						TieZiDetailsR.class);

				// A non-`"200"` code leaves the header empty and skips the reply request, yet
				// `onFinish` still reveals the list.
				if (tDetailsR.getCode().equals("200")) {
					adapterView(tDetailsR);
					loadHuiTie();
				}

			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				toast("网络异常");
				// A network failure on the details request closes the screen instead of showing a
				// partial thread.
				finish();
			}

			@Override
			public void onFinish() {
				// Runs after success or failure, swapping the loading spinner for the refreshable
				// list.
				pb_view.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
			}
		});

	}

	public void loadHuiTie() {
		String uri = Constant.Urls.forumrevertlist(type, tieZiId, page + "",
				pageSize);

		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String json) {

				Gson gson = new Gson();
				TieZiHuiTieR huiTieR = gson.fromJson(json, TieZiHuiTieR.class);
				if (huiTieR.getCode().equals("200")) {
					// Clearing only for page 1 makes a header refresh replace the replies, while
					// later pages append below them.
					if (page == 1) {
						listData.clear();
					}
					listData.addAll(huiTieR.getList());
					// The page count arrives as a string; a non-numeric value throws here.
					pageCount = Integer.valueOf(huiTieR.getPageCount());
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				// Undoes the increment made by `onFooterRefresh`, so the next pull asks for the
				// same page again; for example, a failed page 3 returns `page` to 2.
				if (page > 1) {
					page--;
				}
			}

			@Override
			public void onFinish() {
				// Both completions are signalled because either the header or the footer pull may
				// have started this request.
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				refreshView.onHeaderRefreshComplete();
				refreshView.onFooterRefreshComplete();
			}
		});
	}

	public void adapterView(TieZiDetailsR tDetailsR) {
		tiezi_name.setText(tDetailsR.getTitle());
		fatie_name.setText(tDetailsR.getNickname());
		// The publish date is shown relative to now rather than as a raw timestamp.
		fatie_time.setText(RelativeDateFormat.formatAgo(tDetailsR.getPubdate()));
		tiezi_rate.setText("浏览" + tDetailsR.getRate() + "次");
		OtherWays.setWebViewValue(tiezi_content, tDetailsR.getContent());
		OtherWays.setImg(tDetailsR.getImage(), tiezi_img);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets to the first page, since the reply list may have grown while another screen was
		// on top.
		page = 1;
		loadHuiTie();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			this.finish();
			break;
		case R.id.btHuiTie:
			Intent huitie = new Intent(this, SheQuBaHuiTieActivity.class);
			startActivity(huitie);
			break;

		default:
			break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
		page = 1;
		loadHuiTie();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView pullToRefreshView) {

		// With `pageCount` 3, a pull at page 3 shows the toast, while at page 2 it loads page 3.
		// No request runs on this branch, so the footer is completed here.
		if (page >= pageCount) {
			OtherWays.showToast(this, "没有更多数据了");
			refreshView.onFooterRefreshComplete();
		} else {
			page++;
			loadHuiTie();
		}
	}

}
