/*
 * Shows a paged list, 20 rows per request, for the friend type and uid read from the application
 * in init, loaded by asynchronous GET into listData, which backs the adapter. page and pageCount
 * drive paging: onResume and a header pull restart at page 1, a footer pull advances until page
 * equals pageCount, and a failure steps back. show_view receives a placeholder at index 3 for an
 * empty list or a failed first load, and clicking it removes the placeholder and reloads. The
 * search box stores its text in the application and opens SouSuoLookActivity. Unlike the friends
 * tab, an empty first page clears old rows, and a non-200 reply is ignored without a toast.
 */
package com.dorvevan.dqccc.haoyou;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.HaoYouAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;
import com.dorvevan.dqccc.interfaces.OnEnterExitListener;
import com.dorvevan.dqccc.linren.LinRenDetailsActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.otherways.SouSuoWays;
import com.dorvevan.dqccc.result.entries.HaoYouR;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 人才
 */
public class RencaiFragment extends BaseFragment implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener,
		AdapterView.OnItemClickListener, OnEnterExitListener {
	private View ll_view_1; // 标题
	private View ll_view_2; // 搜索框
	private ListView lvFensi; // listview
	private LinearLayout show_view; // 需要显示页面的容器
	private View pb_view; // loading页面
	private PullToRefreshView refreshView; // 下拉刷新
	private EditText soushuo_name; // 搜索关键字
	private View btSousuo; // 搜索

	private AsyncHttpClient async;
	private HaoYouAdapter mAdapter;
	private DqcccApplication dApplication;
	private String type; // 好友的类型，1:好友 2:关注 3:粉丝 4:人才
	private String uid; // 用户id
	private String keyword = ""; // 搜搜关键字
	private String pageSize = "20"; // 每页条数
	private int page = 1;// 当前页
	/**
	 * Only a successful non-empty page sets this, so until then a footer pull always asks for the
	 * next page.
	 */
	private int pageCount = -1; // 总页数

	private List<HaoYouR.HaoYou> listData = new ArrayList<HaoYouR.HaoYou>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.haoyou_rencai, container, false);
	}

	@Override
	public void findViews() {
		show_view = (LinearLayout) findViewById(R.id.show_view);
		ll_view_1 = findViewById(R.id.ll_view_1);
		ll_view_2 = findViewById(R.id.ll_view_2);
		btSousuo = findViewById(R.id.btSousuo);
		pb_view = findViewById(R.id.pb_view);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		lvFensi = (ListView) findViewById(R.id.lvFensi);
		soushuo_name = (EditText) findViewById(R.id.soushuo_name);
		EditTextUtils.setHint(soushuo_name);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		uid = dApplication.getUser_2().getUid();
		type = dApplication.getFriendType();
		mAdapter = new HaoYouAdapter(getActivity(), listData);
		// Passes 4 to the adapter before it is attached to the list. HaoyouFragment makes no such
		// call.
		mAdapter.setIsFalg(4);
		lvFensi.setAdapter(mAdapter);
		refreshView.showHeaderView(true);
		refreshView.showFooterView(true);

		// 搜索动画操作类
		SouSuoWays.setOnAnimSouSuo(getActivity(), ll_view_1, ll_view_2,
				btSousuo, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This local is separate from the keyword field, which this class never
						// reassigns.
						String keyword = soushuo_name.getText().toString();
						dApplication.setKeyword_haoyou(keyword);
						Intent sousuo = new Intent(getActivity(),
								SouSuoLookActivity.class);
						startActivity(sousuo);
					}
				}, soushuo_name);
	}

	@Override
	public void onResume() {
		// Each resume resets the search bar and requests the first page again.
		super.onResume();
		ll_view_1.setVisibility(View.VISIBLE);
		ll_view_2.setVisibility(View.GONE);
		soushuo_name.setText("");
		page = 1;
		loadHaoyou(MiniLocationManager.getXY());
	}

	@Override
	public void registerEvents() {
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		lvFensi.setOnItemClickListener(this);
	}

	public void loadHaoyou(String location) {
		String uri = Constant.Urls.myfriend(type, uid, keyword, location,
				String.valueOf(page), pageSize);
		async.setTimeout(5000);// 设置超时时间
		async.get(uri, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				pb_view.setVisibility(View.VISIBLE);
				// The pull-to-refresh list is hidden only while it holds no rows, and is made
				// visible again when a non-empty page arrives.
				if (listData.isEmpty()) {
					refreshView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onSuccess(String content) {
				HaoYouR haoYouR = new Gson().fromJson(content, HaoYouR.class);
				// Any other code falls through silently, leaving listData, pageCount and the views
				// as they were.
				if (haoYouR.getCode().equals("200")) {
					// Four children mean no placeholder is showing. The code inserts one at index
					// 3 only at that count and removes index 3 once the count exceeds 4.
					int count = show_view.getChildCount();// 子view的数量
					if (haoYouR.getList().size() == 0) {
						// An empty first page still drops old rows. That lets the placeholder
						// check below pass after a header pull that now returns nothing.
						if (page == 1) {
							listData.clear();
						}
						// An empty later page keeps the loaded rows, and listData is not empty, so
						// no placeholder is added.
						if (count == 4 && listData.isEmpty()) {
							ListViewWays.setShowNodataView(getActivity(),
									show_view, "亲，你还没有关注人才", 3,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											show_view.removeViewAt(3);
											loadHaoyou(MiniLocationManager
													.getXY());
										}
									});
						}
					} else {
						refreshView.setVisibility(View.VISIBLE);
						if (count > 4) {
							show_view.removeViewAt(3);
						}
						// For example, after a header pull with 40 rows loaded, page is 1, so the
						// 40 rows are cleared before the new 20 are added. On page 3 the 20 are
						// appended to make 60.
						if (page == 1) {
							listData.clear();
						}
						listData.addAll(haoYouR.getList());
						pageCount = haoYouR.getPageCount();
					}

				}

			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				toast("网络异常");
				// A failed footer pull steps back so the same page is requested again.
				if (page > 1) {
					page--;
				}
				// The retry view is added only when nothing is loaded and no placeholder is
				// present. With rows showing, a failure shows just the toast.
				if (show_view.getChildCount() == 4 && listData.isEmpty()) {
					ListViewWays.setShowNodataView(getActivity(), show_view,
							"加载数据失败，请点击重试", 3, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									show_view.removeViewAt(3);
									loadHaoyou(MiniLocationManager.getXY());
								}
							});

				}
			}

			@Override
			public void onFinish() {
				// The library calls this after both success and failure, so the spinner, the
				// adapter refresh and both pull indicators are always reset here.
				pb_view.setVisibility(View.GONE);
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
		// Example: with pageCount 2 and page 2, no request is sent. With page 1, page becomes 2
		// and that page is fetched.
		if (page == pageCount) {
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

	@Override
	public void onEnter() {
		// findViews has not run while these views are null, so an early onEnter does nothing.
		// onResume repeats the same reset later.
		if (ll_view_1 != null && ll_view_2 != null) {
			ll_view_1.setVisibility(View.VISIBLE);
			ll_view_2.setVisibility(View.GONE);
			soushuo_name.setText("");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes listData directly, because the adapter was built from it. The uid
		// travels through the application, not the intent.
		dApplication.setLookUserid(listData.get(position).getUid());
		Intent intent = new Intent(getActivity(), LinRenDetailsActivity.class);
		intent.putExtra("channel", "nickname1");
		startActivity(intent);
	}

}
