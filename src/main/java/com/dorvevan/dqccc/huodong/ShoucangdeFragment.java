/*
 * Shows the user's favorited activities in a pull-to-refresh list, fetched page by page over HTTP
 * and parsed with Gson into listData, which the adapter displays. A resume or a header pull
 * reloads page 1, and a footer pull advances page until pageCount is reached. The host activity is
 * cast to WodeHuodongSharedMethods, so it must implement it; it calls onShanchuClick from its
 * manage button. That button toggles a delete mode (isFlag) in which item taps tick boxes instead
 * of opening details, and a later press cancels the checked favorite on the server.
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
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.ShouCangAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;
import com.dorvevan.dqccc.interfaces.OnGuanLiBtnClickListener;
import com.dorvevan.dqccc.interfaces.WodeHuodongSharedMethods;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.MyFavoriteR;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的活动碎片
 */
public class ShoucangdeFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
		OnGuanLiBtnClickListener {

	private PullToRefreshView refreshView;
	private ListView lvShouchang;
	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	private View pb_view;
	private LinearLayout show_view;
	private String uid;
	private String shouchang_type = "5";
	private String pageSize = "20";
	/**
	 * 1-based page index: resume and header pull set it to 1, and footer pull increments it before
	 * loading.
	 */
	private int page = 1;
	private ShouCangAdapter mAdapter;
	/**
	 * Total pages from the last successful response; it stays 0 until one arrives.
	 */
	private int pageCount;
	/**
	 * Handed to the adapter in init and then changed in place, each change followed by
	 * notifyDataSetChanged.
	 */
	private List<MyFavoriteR.Favorite> listData = new ArrayList<MyFavoriteR.Favorite>();
	private boolean isFlag; // 是否处于活动删除状态
	private ProgressDialog mDialog; // 活动删除等待提示

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.huodong_shoucangde, container, false);
		return view;
	}

	@Override
	public void findViews() {
		pb_view = findViewById(R.id.pb_view);
		show_view = (LinearLayout) findViewById(R.id.show_view);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		lvShouchang = (ListView) findViewById(R.id.lvShouchang);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		// uid is read once here, and every later request uses it.
		uid = dApplication.getUser_2().getUid();
		mAdapter = new ShouCangAdapter(getActivity(), listData, 1);
		lvShouchang.setAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from the detail screen refreshes the list; page is
		// reset here, so a resume after paging reloads from the first page.
		page = 1;
		loadMyFavorite(MiniLocationManager.getXY());
	}

	@Override
	public void registerEvents() {
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		lvShouchang.setOnItemClickListener(this);
	}

	/**
	 * The caller must set page first, because the URL is built from uid, location, the type, page
	 * and pageSize.
	 */
	public void loadMyFavorite(String location) {
		String uri = Constant.Urls.myfavorite(uid, location, shouchang_type, page + "", pageSize);
		// The 5000 ms timeout is set on the shared client before each request.
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				// A code other than "200" leaves listData and pageCount unchanged, but onFinish
				// still resets the refresh UI.
				MyFavoriteR mFavoriteR = new Gson().fromJson(content, MyFavoriteR.class);
				if (mFavoriteR.getCode().equals("200")) {
					// A child count of exactly 2 is when the no-data view gets added; any count
					// above 2 causes the child at index 1 to be removed before the list is shown.
					int count = show_view.getChildCount();
					if (mFavoriteR.getList().size() == 0) {
						if (getActivity() != null)
							((WodeHuodongSharedMethods) getActivity()).hideGuanLiBtn();
						if (count == 2)
							ListViewWays.setShowNodataView(getActivity(), show_view, "亲，你还没有收藏活动", 1,
									null);
					} else {
						if (getActivity() != null)
							((WodeHuodongSharedMethods) getActivity()).showGuanLiBtn();
						if (count > 2)
							show_view.removeViewAt(1);
						refreshView.setVisibility(View.VISIBLE);
					}
					// Page 1 replaces the list and later pages append: with 45 favorites and
					// pageCount 3, pages 1 to 3 leave 20, 40 and 45 items.
					if (page == 1)
						listData.clear();
					listData.addAll(mFavoriteR.getList());
					pageCount = Integer.valueOf(mFavoriteR.getPageCount());
				}
			}

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				// A network failure finishes the whole host activity, not only this tab.
				toast("网络异常");
				if (getActivity() != null)
					getActivity().finish();
			}

			@Override
			public void onFinish() {
				// Runs after both success and failure, so the spinner hides and both refresh
				// animations end either way.
				pb_view.setVisibility(View.GONE);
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
	public void onFooterRefresh(PullToRefreshView view) {
		// Stops once page reaches the page count, so a count of 0 stops it too.
		if (pageCount >= 0 && page >= pageCount) {
			toast("没有更多的数据了");
			refreshView.onFooterRefreshComplete();
		} else {
			// With pageCount 3 and page 2, page becomes 3 and loads; the next pull sees 3 >= 3 and
			// stops.
			page++;
			loadMyFavorite(MiniLocationManager.getXY());
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		loadMyFavorite(MiniLocationManager.getXY());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In delete mode a tap toggles that row's box, and the host relabels its button from
		// isOneChecked.
		if (isFlag) {
			mAdapter.setChecked(position);
			((WodeHuodongSharedMethods) getActivity()).isSelectedOneItem(mAdapter.isOneChecked());
		} else {
			// position indexes listData directly, and the id reaches the detail screen through the
			// application object, not the Intent.
			dApplication.setHuodongid(listData.get(position).getInfoid());
			Intent huodong = new Intent(getActivity(), HuoDongDetalisActivity.class);
			startActivity(huodong);
		}
	}

	/**
	 * Has three states: the first press shows checkboxes, a press with a checked item deletes it,
	 * and any other press leaves delete mode.
	 */
	@Override
	public void onShanchuClick() {
		if (!isFlag) {
			mAdapter.showBox();
			isFlag = true;
		} else if (mAdapter.isOneChecked()) {
			MyFavoriteR.Favorite f = mAdapter.getChecked();
			// getListIndex is used as the listData position that is removed once the server
			// confirms.
			GetcancelShoucang(f.getListIndex(), f.getId());
		} else {
			mAdapter.hideBox();
			isFlag = false;
			((WodeHuodongSharedMethods) getActivity()).onShanchuFinished();
		}
	}

	public void GetcancelShoucang(final int position, String id) {
		String uri = Constant.Urls.favoritecancel(uid, id);
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				mDialog = OtherWays.createDialog(getActivity(), "删除中...", mDialog);
			}

			@Override
			public void onSuccess(String json) {
				ResultCode rCode = new Gson().fromJson(json, ResultCode.class);
				if (rCode.getCode().equals("200")) {
					toast("删除成功");
					// Removes by index only after a "200" reply; a failed reply keeps the item.
					listData.remove(position);
					mAdapter.notifyDataSetChanged();
					if (listData.size() == 0) {
						((WodeHuodongSharedMethods) getActivity()).hideGuanLiBtn();
						// Matches the empty branch of loadMyFavorite and also hides refreshView.
						if (show_view.getChildCount() == 2) {
							ListViewWays.setShowNodataView(getActivity(), show_view, "亲，你还没有收藏活动", 1,
									null);
							refreshView.setVisibility(View.GONE);
						}
					}
				} else {
					toast("删除失败：" + rCode.getDesc());
				}
			}

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常，删除失败");
				mAdapter.hideBox();
				isFlag = false;
				if (mDialog != null)
					mDialog.dismiss();
				((WodeHuodongSharedMethods) getActivity()).onShanchuFinished();
			}

			@Override
			public void onFinish() {
				// Delete mode ends after every attempt, so each further deletion needs the manage
				// button pressed again.
				mAdapter.hideBox();
				isFlag = false;
				if (mDialog != null)
					mDialog.dismiss();
				((WodeHuodongSharedMethods) getActivity()).onShanchuFinished();
			}
		});
	}

	/**
	 * Lets the host sync its manage button with the current listData when this tab is shown.
	 */
	@Override
	public void showOrHideGuanliBtn() {
		if (getActivity() != null) {
			if (listData.size() == 0)
				((WodeHuodongSharedMethods) getActivity()).hideGuanLiBtn();
			else
				((WodeHuodongSharedMethods) getActivity()).showGuanLiBtn();
		}
	}
}
