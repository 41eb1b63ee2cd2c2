/*
 * Shows a paged list, 20 rows per request, fetched by an asynchronous GET built from the friend
 * type and uid read from the application in init. page and pageCount hold the paging state.
 * onResume and a header pull reset page to 1, a footer pull advances it until it equals pageCount,
 * and a network failure steps it back. Responses are merged into listData, which backs the
 * adapter. When there is nothing to show, a placeholder is inserted into show_view at index 3, and
 * clicking it retries the load. The search box hands its text to the application and opens
 * SouSuoLookActivity instead of filtering this list.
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
 * 好友
 */
public class HaoyouFragment extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, OnEnterExitListener,
		AdapterView.OnItemClickListener {
	private View ll_view_1; // 标题
	private View ll_view_2; // 搜索框
	private ListView lvHaoyou; // listview
	private LinearLayout show_view; // 需要显示页面的容器
	private View pb_view; // loading页面
	private PullToRefreshView refreshView; // 下拉刷新
	private View btSousuo; // 搜索
	private EditText soushuo_name; // 搜索关键字

	private AsyncHttpClient async;
	private HaoYouAdapter mAdapter;
	private DqcccApplication dApplication;
	private String type; // 好友的类型，1:好友 2:关注 3:粉丝 4:人才
	private String uid; // 用户id
	private String keyword = ""; // 搜搜关键字
	private String pageSize = "20"; // 每页条数
	private int page = 1;// 当前页
	/**
	 * Stays -1 until the first successful non-empty page. Before then, the page == pageCount test
	 * in onFooterRefresh never matches, so a footer pull always requests the next page.
	 */
	private int pageCount = -1; // 总页数

	private List<HaoYouR.HaoYou> listData = new ArrayList<HaoYouR.HaoYou>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.haoyou_haoyou, container, false);
	}

	@Override
	public void findViews() {
		show_view = (LinearLayout) findViewById(R.id.show_view);
		ll_view_1 = findViewById(R.id.ll_view_1);
		ll_view_2 = findViewById(R.id.ll_view_2);
		btSousuo = findViewById(R.id.btSousuo);
		pb_view = findViewById(R.id.pb_view);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		lvHaoyou = (ListView) findViewById(R.id.lvHaoyou);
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
		lvHaoyou.setAdapter(mAdapter);
		refreshView.showHeaderView(true);
		refreshView.showFooterView(true);

		// 搜索动画操作类
		SouSuoWays.setOnAnimSouSuo(getActivity(), ll_view_1, ll_view_2,
				btSousuo, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This local keyword is separate from the keyword field, which this class
						// never reassigns.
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
		super.onResume();
		// Resets the search bar to the title state and reloads from the first page every
		// time the fragment comes back.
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
		lvHaoyou.setOnItemClickListener(this);
	}

	public void loadHaoyou(String location) {
		String uri = Constant.Urls.myfriend(type, uid, keyword, location,
				String.valueOf(page), pageSize);
		async.setTimeout(5000);// 设置超时时间
		async.get(uri, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				pb_view.setVisibility(View.VISIBLE);
				// An empty list stays hidden until a non-empty page arrives. An empty result leaves
				// only the no-data view.
				if (listData.isEmpty()) {
					refreshView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onSuccess(String content) {
				HaoYouR haoYouR = new Gson().fromJson(content, HaoYouR.class);
				if (haoYouR.getCode().equals("200")) {
					// Four children mean no placeholder is showing. One is added at index 3 only
					// when the count is 4, and index 3 is removed when the count exceeds 4.
					int count = show_view.getChildCount();// 子view的数量
					if (haoYouR.getList().size() == 0) {
						// An empty page adds the no-friends view only if no placeholder is
						// showing. listData and pageCount keep their old values.
						if (count == 4) {
							ListViewWays
									.setShowNodataView(
											getActivity(),
											show_view,
											"亲，你还没有好友",
											3,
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
						// Page 1 replaces the rows and later pages append. For example, after a
						// header pull with 30 rows loaded, page is 1, so the 30 rows are dropped
						// before the new 20 are added.
						if (page == 1) {
							listData.clear();
						}
						listData.addAll(haoYouR.getList());
						pageCount = haoYouR.getPageCount();
					}
				} else {
					// listData and pageCount are left unchanged, and page keeps the value it was
					// requested with.
					toast("获取数据失败.. 错误码 " + haoYouR.getCode());
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				toast("网络异常");
				// A failed footer pull steps back so the same page is requested again.
				if (page > 1) {
					page--;
				}
				// The retry view appears only when no rows are loaded. With rows on screen, a
				// failure shows just the toast.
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
		// Example: with pageCount 3 and page 3, no request is made. With page 2, page becomes 3
		// and that page is loaded.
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
		// The views are null until findViews runs, so an onEnter that arrives earlier does
		// nothing. onResume performs the same reset later.
		if (ll_view_1 != null && ll_view_2 != null) {
			ll_view_1.setVisibility(View.VISIBLE);
			ll_view_2.setVisibility(View.GONE);
			soushuo_name.setText("");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes listData directly, because the adapter was built from that list. The
		// chosen uid travels through the application, not the intent.
		dApplication.setLookUserid(listData.get(position).getUid());
		Intent intent = new Intent(getActivity(), LinRenDetailsActivity.class);
		intent.putExtra("channel", "nickname1");
		startActivity(intent);

	}

}
