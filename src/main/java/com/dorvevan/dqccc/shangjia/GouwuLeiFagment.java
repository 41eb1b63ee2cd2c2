/*
 * Lists shops of type "2" near the user's location as a pull-to-refresh list, twenty per page,
 * optionally narrowed by a trade id. Every onResume and every refreshValues call reloads page 1
 * using the location from MiniLocationManager, the roaming flag and the trade id. Header pulls
 * reload page 1 and footer pulls fetch the next page. Responses replace or extend listData, the
 * list the adapter shares. A failed request puts a retry view in place that reloads page 1 when
 * tapped. Tapping a shop stores its uid in the application object and opens the shop details
 * screen.
 */
package com.dorvevan.dqccc.shangjia;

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
import com.solreza.dorvevan_android_utils.StringUtils;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.ShangJiaFuWuAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;
import com.dorvevan.dqccc.interfaces.FragmentShangjiaClickListener;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.dorvevan.dqccc.result.entries.ShangJiaR;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class GouwuLeiFagment extends BaseFragment implements
AdapterView.OnItemClickListener,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener,FragmentShangjiaClickListener {

	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	/**
	 * Never changed here, so every request asks for type "2".
	 */
	private String type = "2";
	/**
	 * Read once in init, and every later request reuses this value.
	 */
	private String roaming; // 是否漫游
	/**
	 * Replaced from the application object on each onResume and by refreshValues.
	 */
	private String tradeid = "";
	private String pageSize = "20";
	private int page = 1;
	/**
	 * Stays -1 until a non-empty page arrives, so a footer pull before that only shows the
	 * no-more-data toast.
	 */
	private int pageCount = -1;
	private ShangJiaFuWuAdapter mAdapter;
	
	private ShangJiaR shangJiaR;
	private List<ShangJiaR.ShangJia> listData = new ArrayList<ShangJiaR.ShangJia>();
	private View pb_view;
	private LinearLayout show_view;
	private ListView lv_shangjia_gouwu;
	private PullToRefreshView refreshView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.shangjia_gouwulei, container, false);
	}

	@Override
	public void findViews() {
		lv_shangjia_gouwu = (ListView) findViewById(R.id.lv_shangjia_gouwu);
		show_view=(LinearLayout) findViewById(R.id.show_view);
		pb_view=findViewById(R.id.pb_view);
		refreshView = (PullToRefreshView)findViewById(R.id.refreshView);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		mAdapter = new ShangJiaFuWuAdapter(getActivity(), listData);
		lv_shangjia_gouwu.setAdapter(mAdapter);
		roaming = DqcccApplication.ManyouInfo.isManyou();
		refreshView.showFooterView(true);
		refreshView.showHeaderView(true);
	}

	@Override
	public void registerEvents() {
		lv_shangjia_gouwu.setOnItemClickListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each return to the fragment starts again from page 1, so the list is replaced rather
		// than extended.
		page = 1;
		pb_view.setVisibility(View.VISIBLE);
		tradeid =dApplication.getTradeid_dianpu();
		loadShangjia(MiniLocationManager.getMyLocation(), MiniLocationManager.getXY());
	}

	/**
	 * 商家服务列表
	 */
	public void loadShangjia(MyLocation mLocation, String location) {
		// The getters are called on the location's city, area and focus, so all three must be
		// present. location is the coordinate string from MiniLocationManager.getXY.
		String uri = Constant.Urls.shangjialist(mLocation.getCity().getCityid(),
				mLocation.getArea().getAreaid(), mLocation.getFocus()
						.getFocusid(), location, roaming, type, tradeid, page
						+ "", pageSize);
		if (uri != null && uri.trim().length() != 0) {
				DebugLog.i("message","商铺列表Uri---------->>>"+ uri.toString());
		}
		// 开启异步请求
		async.setTimeout(10000);
		async.get(uri, new AsyncHttpResponseHandler() {
			public void onSuccess(String json) {
				// A blank body, or one not starting with "{", is skipped without parsing; onFinish
				// still hides the spinner.
				if (!StringUtils.isBlank(json)) {
					DebugLog.i("message","商家json--------------------》》》"+json.toString());
					if (json.startsWith("{")) {
						shangJiaR = new Gson().fromJson(json, ShangJiaR.class);
						if (shangJiaR.getCode().equals("200")) {// 返回成功
							// Clearing happens before the empty check, so an empty page 1 also
							// empties the list.
							if (page == 1) {// 控制翻页时不清空原来值
								listData.clear();
							}
							// With 2 children no empty-state view is present; with more than 2,
							// one sits at index 1.
							int count=show_view.getChildCount();
							if (shangJiaR.getList().size() == 0) {// 数据为空
								if(count==2){
									ListViewWays.setShowNodataView(getActivity(), show_view, "没有符合的店铺", 1, null);
								}
							} else {// 数据不为空
								refreshView.setVisibility(View.VISIBLE);
								if(count>2){
									show_view.removeViewAt(1);
								}
								listData.addAll(shangJiaR.getList());
								// Here the page count arrives as a number and is stored directly.
								pageCount = shangJiaR.getPageCount();
							}
						} 
					}	
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常");
				// Removes any empty or retry view first, so at most one such view sits at index 1.
				if(show_view.getChildCount()>2){
					show_view.removeViewAt(1);
				}
				ListViewWays.setShowNodataView(getActivity(), show_view, "加载数据失败，请点击重试", 1, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes the retry view itself before reloading from page 1 with the
						// spinner shown.
						show_view.removeViewAt(1);
						pb_view.setVisibility(View.VISIBLE);
						page = 1;
						loadShangjia(MiniLocationManager.getMyLocation(), MiniLocationManager.getXY());
					}
				});
			}
			
			@Override
			public void onFinish() {
				// Runs after both outcomes, so the spinner hides and the pull animations end even
				// when the body was skipped.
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		dApplication.setShangjiaID(listData.get(arg2).getUid());
		Intent details = new Intent(getActivity(), ShangJiaDetalis.class);
		startActivity(details);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView pullView) {
		page=1;
		loadShangjia(MiniLocationManager.getMyLocation(), MiniLocationManager.getXY());
	}

	@Override
	public void onFooterRefresh(PullToRefreshView pullView) {
		// For example, with pageCount 2, a pull at page 1 loads page 2, and a pull at page 2 only
		// shows the toast and ends the footer animation.
		if(page >= pageCount){
			toast("没有更多数据了");
			refreshView.onFooterRefreshComplete();
		}else{
			page++;
			loadShangjia(MiniLocationManager.getMyLocation(), MiniLocationManager.getXY());
		}
	}

	@Override
	public void refreshValues(String tradeid) {
		this.tradeid=tradeid;
		if(async!=null){
			page = 1;
			pb_view.setVisibility(View.VISIBLE);
			loadShangjia(MiniLocationManager.getMyLocation(), MiniLocationManager.getXY());
		}
		
	}
}
