/*
 * Shows the signed-in user's blocked list from a paged server query and lets the user unblock one
 * entry at a time. onResume and a header pull reload page 1, and a footer pull asks for the next
 * page until pageCount is reached. loadHaoyou fills listData, which is the same list the adapter
 * displays, and it adds or removes a no-data view inside show_view. The edit button toggles flag:
 * while flag is set, item clicks toggle checks. A second press then either unblocks the checked
 * entry through loadEachOther or leaves edit mode.
 */
package com.dorvevan.dqccc.wo;

import android.app.ProgressDialog;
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
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.HaoYouR;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 拉黑名单
 *
 */
public class HeiMingdanActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	private View pb_view;
	private LinearLayout show_view;
	private ProgressDialog mDialog;
	private PullToRefreshView refreshView;
	private ListView lvBlakname;
	private AsyncHttpClient async;

	// 拉黑名单参数
	private String uid;
	private String type = "5";// 5拉黑名单
	private String keyword = "";
	private String pageSize = "20";
	/**
	 * page is 1-based. pageCount stays -1 until a non-empty response arrives, so a footer pull
	 * before then finds page >= pageCount (1 >= -1) and reports no more data.
	 */
	private int page = 1;
	private int pageCount = -1;
	private DqcccApplication dApplication;

	/**
	 * The adapter is built on this exact list, so it is changed in place and then redrawn with
	 * notifyDataSetChanged.
	 */
	private List<HaoYouR.HaoYou> listData = new ArrayList<HaoYouR.HaoYou>();
	private HaoYouAdapter mAdapter;
	private View btFanhui;
	private TextView btBianji;
	
	@Override
	public void findView() {
		setContentView(R.layout.heimingdan_view);
		show_view = (LinearLayout) findViewById(R.id.show_view);
		pb_view = findViewById(R.id.pb_view);
		
		btFanhui=findViewById(R.id.btFanhui);
		btBianji=(TextView) findViewById(R.id.btBianji);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		lvBlakname = (ListView) findViewById(R.id.lvBlakname);

	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		uid = dApplication.getUser_2().getUid();
		mAdapter = new HaoYouAdapter(this, listData);
		mAdapter.setIsFalg(5);
		lvBlakname.setAdapter(mAdapter);
		refreshView.showHeaderView(true);
		refreshView.showFooterView(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resetting to page 1 makes a return to the screen replace the rows instead of appending a
		// repeat of the last page.
		page = 1;
		loadHaoyou(MiniLocationManager.getXY());
	}

	@Override
	public void registeredEvents() {
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		lvBlakname.setOnItemClickListener(this);
		btFanhui.setOnClickListener(this);
		btBianji.setOnClickListener(this);
	}

	/************************************* 加载网络黑名单********************************************/
	public void loadHaoyou(String location) {
		String uri = Constant.Urls.myfriend(type, uid, keyword, location,
				page + "", pageSize);
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String json) {
				HaoYouR haoYouR = new Gson().fromJson(json, HaoYouR.class);
				if (haoYouR.getCode().equals("200")) {
					// The code treats more than 3 children in show_view as meaning the no-data
					// view is present at index 2. It therefore adds that view only when the count
					// is 3, and removes index 2 when the count is higher.
					int count = show_view.getChildCount();
					if (haoYouR.getList().size() == 0) {
						// An empty first page means the list is empty on the server, so stale rows
						// are dropped. An empty later page leaves the rows already loaded.
						if (page == 1) {
							listData.clear();
						}
						if (count == 3 && listData.isEmpty()) {
							ListViewWays.setShowNodataView(context(), show_view,
									"亲，你还没有拉黑邻人", 2, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Retry shows the spinner, removes the no-data view at
											// index 2 and reloads with the current page value.
											pb_view.setVisibility(View.VISIBLE);
											show_view.removeViewAt(2);
											loadHaoyou(MiniLocationManager
													.getXY());
										}
									});
						}
					} else {
						refreshView.setVisibility(View.VISIBLE);
						btBianji.setVisibility(View.VISIBLE);
						if (count > 3) {
							show_view.removeViewAt(2);
						}
						if (page == 1) {
							listData.clear();
						}
						listData.addAll(haoYouR.getList());
						// pageCount is updated only from responses that contain rows.
						pageCount = haoYouR.getPageCount();
					}

				} else {
					// A non-200 code leaves listData unchanged.
					toast("获取数据失败.. " + "错误码 " + haoYouR.getCode());
				}

			}

			@Override
			protected void handleFailureMessage(Throwable error,
					String content) {
				toast("网络异常");
				// A network failure closes the screen instead of showing the no-data view.
				finish();
			}

			@Override
			public void onFinish() {
				// onFinish runs after both success and failure, so both refresh indicators are
				// always completed.
				pb_view.setVisibility(View.GONE);
				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();
				refreshView.onFooterRefreshComplete();
				refreshView.onHeaderRefreshComplete();
			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// For example, with pageCount 3, a pull on page 3 only shows the toast, while a pull on
		// page 2 loads page 3 and appends it.
		if (page >= pageCount) {
			toast("没有更多数据了");
			refreshView.onFooterRefreshComplete();
		} else {
			page += 1;
			loadHaoyou(MiniLocationManager.getXY());
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		loadHaoyou(MiniLocationManager.getXY());
	}

	/**
	 * True while checkboxes are shown. Outside edit mode, item clicks do nothing.
	 */
	private boolean flag=false;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (flag) {
			mAdapter.setChecked(position);
			btBianji.setText(mAdapter.isOneChecked() ? "删除" : "取消");
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btBianji:
			// The first press enters edit mode. Later presses unblock the checked entry if there
			// is one, otherwise they exit edit mode.
			if (!flag) {
				mAdapter.showBox();
				btBianji.setText("取消");
				flag = true;
			} else {
				if (mAdapter.isOneChecked()) {
					HaoYouR.HaoYou haoYou=mAdapter.getChecked();
					// The list index is passed so the row can be removed locally once the server
					// confirms.
					loadEachOther(haoYou.getListIndex(),haoYou.getUid());
				} else {
					btBianji.setText("编辑");
					mAdapter.hideBox();
					flag = false;
				}
			}
			break;

		default:
			break;
		}
	}
	
	/***************
	 * 3 取消拉黑
	 *******************************/
	public void loadEachOther(final int position,final String id) {
		// The uid's MD5 digest goes in the last argument, with the fixed values "3" and "0" before
		// it.
		String uri = Constant.Urls.eachother(uid, id, "3", "0",
				Md5Utils.getMd5String_32(uid));
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				mDialog = OtherWays.createDialog(context(), "正在取消黑名单。。。");
			}

			@Override
			public void onSuccess(String json) {
				ResultCode rCode = new Gson().fromJson(json, ResultCode.class);
				if (rCode.getCode().equals("200")) {
					toast("操作成功");
					// position comes from getListIndex, so it must still match this row's index in
					// listData.
					listData.remove(position);
					// Removing the last entry hides the edit button and shows the no-data view.
					// Otherwise edit mode is closed.
					if (listData.size()==0) {
						btBianji.setVisibility(View.GONE);
						ListViewWays.setShowNodataView(context(), show_view,"亲，你还没有拉黑邻人", 2, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										pb_view.setVisibility(View.VISIBLE);
										show_view.removeViewAt(2);
										loadHaoyou(MiniLocationManager.getXY());
									}
								});
					}else {
						mAdapter.hideBox();
						btBianji.setText("编辑");
						flag = false;
					}
					mAdapter.notifyDataSetChanged();
				} else {
					toast("删除失败");
				}
			}

			@Override
			protected void handleFailureMessage(Throwable error,
					String content) {
				// On a request failure, edit mode and the checked row stay as they were.
				toast("操作失败");
			}

			@Override
			public void onFinish() {
				if (mDialog != null)
					mDialog.dismiss();
			}
		});
	}
}
