/*
 * Lists, page by page with pull-to-refresh, the events the current user has joined, fetched with
 * the fixed type "2" and the current location. Each onResume resets to page 1 and reloads. Header
 * and footer pulls reset or advance page before calling loadCanjiahuodong, whose callbacks fill
 * list, record pageCount and refresh the adapter. A failed load rolls the page back and shows a
 * tap-to-retry notice. Tapping a row stores the event id on the application object and opens the
 * event detail screen, while loadQuxiaoBaoming separately cancels a sign-up and only reports the
 * outcome in a toast.
 */
package com.dorvevan.dqccc.huodong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.MyHuoDongAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.MyHuodongR;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动参加的
 */
public class CanjiadeFragment extends BaseFragment implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener,
		AdapterView.OnItemClickListener {

	private DqcccApplication dApplication;
	private AsyncHttpClient async;

	private String uid;
	private String type = "2";
	private String pageSize = "20";
	/**
	 * pageCount is -1 until a response reports the total, and the footer guard treats that value
	 * as unknown.
	 */
	private int page = 1, pageCount = -1;

	private PullToRefreshView refreshView;
	private ListView lvCanjia_huodong;
	private MyHuoDongAdapter mAdapter;
	private List<MyHuodongR.MyHuoDong> list;

	private LinearLayout show_view;
	private View pb_view;

	private ProgressDialog mDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.huodong_canjiade, container, false);
	}

	@Override
	public void findViews() {

		pb_view = findViewById(R.id.pb_view);
		show_view = (LinearLayout) findViewById(R.id.show_view);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);

		lvCanjia_huodong = (ListView) findViewById(R.id.lvCanjia_huodong);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();

		uid = dApplication.getUser_2().getUid();

		list = new ArrayList<MyHuodongR.MyHuoDong>();
		mAdapter = new MyHuoDongAdapter(getActivity(), list);
		lvCanjia_huodong.setAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the fragment, so the list is rebuilt from page 1 after leaving,
		// for example after opening an event's details.
		page = 1;
		loadCanjiahuodong(MiniLocationManager.getXY());
	}

	@Override
	public void registerEvents() {
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		lvCanjia_huodong.setOnItemClickListener(this);
	}

	public void loadCanjiahuodong(String location) {
		String uri = Constant.Urls.myhuodong(uid, location, type, page + "",
				pageSize);
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				pb_view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String json) {
				Gson gson = new Gson();
				MyHuodongR mHuodongR = gson.fromJson(json, MyHuodongR.class);
				if (mHuodongR.getCode().equals("200")) {

					int count = show_view.getChildCount();

					if (mHuodongR.getList().size() == 0) {
						// A child count of 2 means no notice is shown yet, so the empty notice is
						// added only once. Above 2, the notice at index 1 is removed when rows
						// arrive.
						if (count == 2) {
							ListViewWays.setShowNodataView(getActivity(),
									show_view, "亲，你还没有参加活动", 1, null);
						}
					} else {
						if (count > 2) {
							show_view.removeViewAt(1);
						}
						refreshView.setVisibility(View.VISIBLE);
					}

					// Page 1 replaces the rows and later pages append; an empty page still reaches
					// this point and adds nothing.
					if (page == 1) {
						list.clear();
					}

					list.addAll(mHuodongR.getList());

					pageCount = Integer.valueOf(mHuodongR.getPageCount());
				}

			}

			@Override
			protected void handleFailureMessage(Throwable error,
					String responseString) {
				toast("网络异常");
				// If page 3 fails, page drops to 2, so the next footer pull asks for page 3 again.
				// Tapping the notice restores page 3, removes the notice and reloads.
				final int failedPage = page;
				if (page > 1) {
					page--;
				}
				ListViewWays.setShowNodataView(getActivity(), show_view,
						"加载数据失败，请点击重试", 1, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								show_view.removeViewAt(1);
								page = failedPage;
								loadCanjiahuodong(MiniLocationManager.getXY());
							}
						});

			}

			@Override
			public void onFinish() {
				pb_view.setVisibility(View.GONE);
				// Header and footer are shown after every request, whether it succeeded or failed.
				refreshView.showFooterView(true);
				refreshView.showHeaderView(true);

				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				refreshView.onFooterRefreshComplete();
				refreshView.onHeaderRefreshComplete();
			}
		});

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Before any success pageCount is -1, so the guard is skipped and the next page is
		// requested. With pageCount 3, a pull at page 3 only shows the toast.
		if (pageCount >= 0 && page >= pageCount) {
			toast("没有更多的数据了");
			refreshView.onFooterRefreshComplete();
		} else {
			page++;

			loadCanjiahuodong(MiniLocationManager.getXY());
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		loadCanjiahuodong(MiniLocationManager.getXY());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dApplication.setHuodongid(list.get(position).getId());

		Intent huodong = new Intent(getActivity(), HuoDongDetalisActivity.class);
		startActivity(huodong);
	}

	/**
	 * 取消报名
	 * 
	 * @param id
	 */
	public void loadQuxiaoBaoming(int position, String id) {
		// The md5 argument is the MD5 of the uid joined with a constant string.
		String uri = Constant.Urls.enterforcancel(uid, id,
				MD5FileUtil.getMD5String(uid + "MD5_SALT_PLACEHOLDER"));
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {

				mDialog = OtherWays.createDialog(getActivity(), "取消报名中。。。",
						mDialog);

			}

			@Override
			public void onSuccess(String json) {
				Gson gson = new Gson();
				ResultCode rCode = gson.fromJson(json, ResultCode.class);
				// The list is not reloaded here, so a cancelled event stays shown until the next
				// load.
				if (rCode.getCode().equals("200")) {
					toast("取消成功");
				} else {

					toast("取消失败:" + rCode.getDesc());
				}

			}

			@Override
			protected void handleFailureMessage(Throwable error,
					String responseString) {
				toast("网络异常,取消失败");

				if (mDialog != null) {
					mDialog.dismiss();
				}
			}

			@Override
			public void onFinish() {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		});

	}

}
