/*
 * Shows the people signed up for one activity as a paged, pull-to-refresh list, and lets the
 * current user cancel their own sign-up. The activity id and user id come from the application
 * object in init, which then loads page 1. Each list request shares the page, pageCount and
 * listData fields with the header and footer refresh callbacks. A long press on the user's own
 * entry asks for confirmation and then sends a cancel request that removes the row locally.
 */
package com.dorvevan.dqccc.huodong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.CanjiaHuodongAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.CanJiaHuoDongListR;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import xmpp.client.ui.ChatsActivity;

public class HuoDongCanJiaListActivity extends BaseActivity implements
		View.OnClickListener ,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener,AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener{
	private View btFanhui;
	private View pb_view;
	private LinearLayout show_view;
	private PullToRefreshView refreshView;
	private ListView lvCanjia;
	private ProgressDialog mDialog;
	private CanjiaHuodongAdapter mAdapter;
	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	private String uid;
	/**
	 * Kept as a string because it is passed straight into the request URL.
	 */
	private String pageSize = "20";
	private String huodongid;
	private int page = 1;
	/**
	 * Stays -1 until a response arrives, so a footer pull before then never matches page and
	 * always asks for the next page.
	 */
	private int pageCount = -1;
	/**
	 * The adapter is built on this same list object, so it must be changed in place (clear,
	 * addAll, remove) and never replaced.
	 */
	private List<CanJiaHuoDongListR.CanJia> listData = new ArrayList<CanJiaHuoDongListR.CanJia>();

	@Override
	public void findView() {
		setContentView(R.layout.huodong_canjia_list);
		btFanhui = findViewById(R.id.btFanhui);
		pb_view = findViewById(R.id.pb_view);
		show_view = (LinearLayout) findViewById(R.id.show_view);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		lvCanjia = (ListView) findViewById(R.id.lvCanjia);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		// The logged-in user's id is read once here and reused by both the list request and the
		// cancel request.
		uid = dApplication.getUser_2().getUid();
		huodongid = dApplication.getHuodongid();
		mAdapter = new CanjiaHuodongAdapter(this, listData);
		lvCanjia.setAdapter(mAdapter);
		// The hint dialog appears every time init runs; its button only closes it.
		OtherWays.createBuilder(context(), "长按可以取消活动报名",
				"确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).show();
		loadCanjiaList();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		lvCanjia.setOnItemLongClickListener(this);
		lvCanjia.setOnItemClickListener(this);
	}

	/**
	 * 加载报名列表
	 */
	public void loadCanjiaList() {
		String uri = Constant.Urls.enterforlist(huodongid, uid, page + "",
				pageSize);
		// The timeout is set on the shared client before every request, because both requests go
		// through this one client.
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String json) {
				CanJiaHuoDongListR cDongListR = new Gson().fromJson(json,
						CanJiaHuoDongListR.class);
				// Only a "200" code changes the data; any other code leaves the list as it was,
				// but onFinish still runs.
				if (cDongListR.getCode().equals("200")) {
					// The container counts as having no placeholder when it holds 3 children; a
					// count above 3 means the empty-list view was inserted.
					int count = show_view.getChildCount();
					if (cDongListR.getList().size() == 0) {
						switch (count) {
						case 3:
							// The empty-list view is added only when the count is exactly 3, so
							// repeated empty responses never add a second one.
							ListViewWays.setShowNodataView(context(),
									show_view, "该活动还没有人参加", 2, null);
							break;
						}
					} else {
						if (count > 3) {
							// A non-empty page removes the view at index 2, which is the
							// placeholder inserted for an earlier empty result.
							show_view.removeViewAt(2);
						}
						refreshView.setVisibility(View.VISIBLE);
					}
					// Page 1 replaces the data and later pages append. For example, a header pull
					// sets page 1 and clears the list, while a footer pull to page 2 adds the next
					// 20 rows after the first 20.
					if (page == 1) {
						listData.clear();
					}
					listData.addAll(cDongListR.getList());
					pageCount = cDongListR.getPageCount();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable arg0, String arg1) {
				toast("网络异常");
				// A network failure closes the screen instead of leaving a half-loaded list.
				finish();
			}

			@Override
			public void onFinish() {
				// onFinish runs after both success and failure. It hides the spinner, redraws the
				// list and ends both refresh animations, whichever one started the load.
				pb_view.setVisibility(View.GONE);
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
		// With pageCount 3, a pull on page 3 shows the no-more-data toast and leaves page
		// unchanged; on page 2 it moves to page 3 and loads.
		if (page == pageCount) {
			toast("没有更多的数据了");
			refreshView.onFooterRefreshComplete();
		} else {
			page++;
			loadCanjiaList();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting to page 1 makes the next success handler clear the list before adding.
		page = 1;
		loadCanjiaList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// A candelete value of "1" marks the row as the current user's own sign-up, so no chat is
		// opened for it.
		if(listData.get(position).getCandelete().equals("1")){
			toast("点击的是本人");
		}else{
			// The tapped user's id is stored on the application first, and the toUid extra then
			// reads it back from there.
			dApplication.setLookUserid(listData.get(position).getUid());
			Intent chatIntent = new Intent(this,ChatsActivity.class);
			chatIntent.putExtra("USERID", DqcccApplication.getInstance().getUser_2().getUid());
			chatIntent.putExtra("toUid", DqcccApplication.getInstance().getLookUserid());
			chatIntent.putExtra("toNickName",listData.get(position).getNickname());
			chatIntent.putExtra("toHead",listData.get(position).getImage());
			chatIntent.putExtra("channel","nickname4");
			startActivity(chatIntent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view,
			final int position, long arg3) {
		final CanJiaHuoDongListR.CanJia canJia = listData.get(position);
		// Only the user's own rows get the cancel dialog; other rows do nothing, but the press is
		// still consumed.
		if(canJia.getCandelete().equals("1")){
			OtherWays.createBuilder(this, "确定要取消活动报名", "取消", "确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
								/**
								 * 取消报名操作
								 */
								loadQuxiaoBaoming(position,canJia.getId());
						}
					}).show();
		}
		else if(canJia.getCandelete().equals("0")){
		}
		// Returning true consumes the long press, so the item click handler does not also fire.
		return true;
	}
	
	
	/**
	 * 加载取消报名
	 * @param position
	 */
	public void loadQuxiaoBaoming(final int position,String id){
		// The request carries an MD5 of the user id next to the raw id.
		String uri = Constant.Urls.enterforcancel(uid, id,
				Md5Utils.getMd5String_32(uid));
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// The progress dialog is created in onStart and dismissed in onFinish, which runs
				// on both success and failure.
				mDialog = OtherWays.createDialog(context(), "取消报名中。。。");
			}

			@Override
			public void onSuccess(String json) {
				ResultCode rCode = new Gson().fromJson(json, ResultCode.class);
				if (rCode.getCode().equals("200")) {
					toast("取消成功");
					// The row is removed by its list position instead of reloading the page.
					listData.remove(position);
					// When the last row goes and no placeholder exists yet (3 children), the
					// empty-list view is shown, following the same rule as in loadCanjiaList.
					if(listData.size() == 0&&show_view.getChildCount() == 3){
						ListViewWays.setShowNodataView(context(),
					show_view, "该活动还没有人参加", 2, null);
					}
					mAdapter.notifyDataSetChanged();
					
				}else{
					toast("取消失败:"+rCode.getDesc());
				}
			}

			@Override
			protected void handleFailureMessage(Throwable arg0, String arg1) {
				toast("网络异常,取消失败");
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
