/*
 * Shows a paged list of the user's feed entries fetched over HTTP, with pull-down to reload and
 * pull-up to append, and lets the owner delete one entry at a time. loadDongTai drives every
 * fetch: page 1 replaces listData, later pages append to it, and the pageCount in the response
 * limits how far paging goes. Management mode is held in flag. The popup's delete button turns it
 * on, an item tap checks an entry, and a second tap on the manage button calls loadDeleteDongtai,
 * whose onFinish leaves the mode again. The adapter wraps listData, so each change is followed by
 * notifyDataSetChanged.
 */
package com.dorvevan.dqccc.wo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.WoDongtaiAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.popupwindow.DongtaiGuanliPopupWindow;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.result.entries.WoDongTaiR;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 *<pre>
 * 我的动态
 *</pre>
 */
public class WoDongTaiActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener {

	private View btFanhui;
	private View pb_view;
	private PullToRefreshView refreshView;
	private ListView lvDongtai;
	private TextView btGuanli;
	
	private WoDongtaiAdapter mAdapter;
	private ProgressDialog mDialog;
	private LinearLayout show_view;
	private DongtaiGuanliPopupWindow mPopupWindow;
	
	private AsyncHttpClient async;
	private DqcccApplication dApplication;
	private String uid;
	/**
	 * Page size is sent as text in the list URL; page counts from 1.
	 */
	private String pageSize = "20";
	private int page = 1;
	/**
	 * Starts at -1, so a pull-up before any successful load sees page 1 >= -1 and reports that
	 * there is no more data.
	 */
	private int pageCount = -1;
	/**
	 * Set in loadDongTai's onFinish to whether uid equals the signed-in user's uid; it gates the
	 * manage button in onClick.
	 */
	private boolean isLook;
	
	/**
	 * Backing list handed to mAdapter; only the load and delete callbacks change it.
	 */
	private List<WoDongTaiR.DongTai> listData = new ArrayList<WoDongTaiR.DongTai>();
	@Override
	public void findView() {
		setContentView(R.layout.wo_dongtai);
		btFanhui = findViewById(R.id.btFanhui);
		pb_view = findViewById(R.id.pb_view);
		show_view = (LinearLayout) findViewById(R.id.dongtai_item);
		btGuanli = (TextView) findViewById(R.id.btGuanli);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		lvDongtai = (ListView) findViewById(R.id.lvDongtai);

	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		uid = dApplication.getUserid();
		async = new AsyncHttpClient();
		mPopupWindow = new DongtaiGuanliPopupWindow(this, this);
		mAdapter = new WoDongtaiAdapter(this, listData);
		lvDongtai.setAdapter(mAdapter);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btGuanli.setOnClickListener(this);
		
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		
		lvDongtai.setOnItemClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Resets to the first page on every resume, so coming back from AddDongtaiActivity reloads
		// the list instead of appending to it.
		page = 1;
		loadDongTai();
	}
	public void loadDongTai() {
		String uri = Constant.Urls.dynamiclist(uid, MiniLocationManager.getXY(), page + "", pageSize);
		// async is shared, so this 5000 ms timeout also covers the later delete request.
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(String json) {
				WoDongTaiR wDongTaiR = new Gson().fromJson(json, WoDongTaiR.class);
				if (wDongTaiR.getCode().equals("200")) {
					// Page 1 replaces the list. For example, with pageCount 3, pulling up twice
					// appends pages 2 and 3 after it.
					if (page == 1) {
						listData.clear();
					}
					listData.addAll(wDongTaiR.getList());
					pageCount = Integer.valueOf(wDongTaiR.getPageCount());
				}
			}
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常");
				// A failed load closes the screen rather than leaving it empty.
				finish();
			}
			
			@Override
			public void onFinish() {
				pb_view.setVisibility(View.GONE);

				refreshView.setVisibility(View.VISIBLE);
				refreshView.showFooterView(true);
				refreshView.showHeaderView(true);
				if (uid.equals(dApplication.getUser_2().getUid())) {
					isLook = true;
					btGuanli.setVisibility(View.VISIBLE);
				} else {
					isLook = false;
					btGuanli.setVisibility(View.GONE);
				}
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				refreshView.onFooterRefreshComplete();
				refreshView.onHeaderRefreshComplete();
			}
		});

	}
	/**
	 * On success the entry at position is removed from listData, so position must be that entry's
	 * index in listData. The signature is the MD5 of uid followed by a fixed string.
	 */
	public void loadDeleteDongtai(String dongtaiId, final int position) {
		String uri = Constant.Urls.Dynamicdelete(dongtaiId, uid,
				MD5FileUtil.getMD5String(new StringBuilder(String.valueOf(uid)).append("YOUR_SIGN_SALT").toString()));
		async.get(uri, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				mDialog = OtherWays.createDialog(context(), "正在删除动态。。。", mDialog);
			}
			
			@Override
			public void onSuccess(String json) {
				ResultCode rCode = new Gson().fromJson(json, ResultCode.class);
				if (rCode.getCode().equals("200")) {
					toast("删除成功！");
					listData.remove(position);
					if (listData.size() == 0) {
						btGuanli.setVisibility(View.GONE);
						ListViewWays.setShowNodataView(context(), show_view, "暂无动态", 2, null);
					}
					mAdapter.notifyDataSetChanged();
				} else {
					toast("删除失败：" + rCode.getDesc());
				}
			}
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常，删除失败");
				if (mDialog != null) {
					mDialog.dismiss();
				}
				// Leaves management mode here as well as in onFinish, so the button label and
				// checkboxes are reset on failure too.
				flag = false;
				btGuanli.setText("管理");
				mAdapter.hideAll();
			}
			
			@Override
			public void onFinish() {
				flag = false;
				btGuanli.setText("管理");
				mAdapter.hideAll();
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		});

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btGuanli:
			// Only the owner (isLook) can manage. Outside management mode the button opens the
			// popup. Inside it, the button deletes the single checked entry, or cancels the mode
			// if nothing is checked.
			if (isLook) {
				if (!flag) {
					mPopupWindow.showAtLocation((View) findViewById(R.id.dongtai_item), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else {
					if (mAdapter.isOneChecked()) {
						WoDongTaiR.DongTai dongTai = mAdapter.getChecked();
						loadDeleteDongtai(dongTai.getId(), dongTai.getIndex());
					} else {
						flag = false;
						btGuanli.setText("管理");
						mAdapter.hideAll();
					}
				}
			}
			break;
		case R.id.btFabu_dongtai:
			Intent add = new Intent(this, AddDongtaiActivity.class);
			startActivity(add);
			mPopupWindow.dismiss();
			break;

		// Enters management mode: the adapter shows its checkboxes and the button is relabelled to
		// cancel.
		case R.id.btDelete_dongtai:
			mAdapter.showAll();
			flag = true;
			btGuanli.setText("取消");
			mPopupWindow.dismiss();
			break;
		case R.id.btFanhui:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
		page = 1;
		loadDongTai();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView pullToRefreshView) {
		// Example: with pageCount 3 and page 3, no request is made. The footer must be closed here
		// because loadDongTai's onFinish will not run.
		if (page >= pageCount) {
			toast("没有更多数据了");
			refreshView.onFooterRefreshComplete();
		} else {
			page++;
			loadDongTai();
		}
	}
	/**
	 * True while management (delete) mode is active; it decides what the manage button and item
	 * taps do.
	 */
	private boolean flag = false;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps only select entries in management mode. The label shows delete when an entry is
		// checked and cancel otherwise.
		if (flag) {
			mAdapter.setChecked(position);
			btGuanli.setText(mAdapter.isOneChecked() ? "删除" : "取消");
		}
	}

}
