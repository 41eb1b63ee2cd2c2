/*
 * Shows a paged, pull-to-refresh list of shops filtered by trade id, with type fixed at "1", and
 * opens a detail screen on tap. Every load goes through loadShangjia with the current location;
 * onResume, pull-down, a retry click and refreshValues reset page to 1, while pull-up advances
 * page until it reaches pageCount. Page 1 responses replace listData and later pages append to it;
 * the adapter wraps that same list, so onFinish only has to notify it. show_view counts more than
 * two children only while a message view sits at index 1.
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

public class FuwuLeiFagment extends BaseFragment implements AdapterView.OnItemClickListener , PullToRefreshView.OnFooterRefreshListener ,PullToRefreshView.OnHeaderRefreshListener, FragmentShangjiaClickListener{

	private LinearLayout show_view;
	private ListView lv_shangjia;
	private View pb_view;
	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	private String roaming;
	private String type = "1";
	private String tradeid = "" ;//行业id
	private String pageSize = "20";
	private int page = 1;
	/**
	 * Stays -1 until a non-empty page arrives, so a pull-up before then stops at once because page
	 * 1 is already >= -1.
	 */
	private int pageCount = -1;
	private ShangJiaR shangJiaR;
	private List<ShangJiaR.ShangJia> listData = new ArrayList<ShangJiaR.ShangJia>();
	private ShangJiaFuWuAdapter mAdapter;
	private PullToRefreshView refreshView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.shangjia_fuwulei, container, false);

	}

	@Override
	public void findViews() {
		lv_shangjia = (ListView)findViewById(R.id.lv_shangjia);
		show_view = (LinearLayout)findViewById(R.id.show_view);
		pb_view = findViewById(R.id.pb_view);
		refreshView = (PullToRefreshView)findViewById(R.id.refreshView);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		tradeid = dApplication.getTradeid();
		mAdapter = new ShangJiaFuWuAdapter(getActivity(), listData);
		lv_shangjia.setAdapter(mAdapter);
		// The roaming value is read once here, so a later change is picked up only if init runs
		// again.
		roaming = DqcccApplication.ManyouInfo.isManyou();
		refreshView.showFooterView(true);
		refreshView.showHeaderView(true);
	}

	@Override
	public void registerEvents() {
		lv_shangjia.setOnItemClickListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		page = 1;
		pb_view.setVisibility(View.VISIBLE);
		// Reloads tradeid from the application on every resume, overwriting any value set earlier
		// by refreshValues.
		tradeid = dApplication.getTradeid();
		loadShangjia(MiniLocationManager.getMyLocation(), MiniLocationManager.getXY());
	}

	/**
	 * 商家列表
	 * 
	 * @param mLocation
	 * @param location
	 */
	public void loadShangjia(MyLocation mLocation, String location) {

		String uri = Constant.Urls.shangjialist(mLocation.getCity().getCityid(),
				mLocation.getArea().getAreaid(), mLocation.getFocus().getFocusid(),
				location, roaming, type, tradeid,page+"", pageSize);
		
		// Sets the shared client's timeout to 10000 ms before every request.
		async.setTimeout(10000);
		async.get(uri, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String json) {
				if (StringUtils.isBlank(json)) return;
				DebugLog.i("message", "商家服务返回的数据---------------->>>" + json.toString());
				// Bodies not starting with "{" and codes other than "200" are dropped silently;
				// onFinish still runs, so the spinner and both refresh indicators still close.
				if (json.startsWith("{")) {
					shangJiaR = new Gson().fromJson(json, ShangJiaR.class);
					if (shangJiaR != null) {
						if (shangJiaR.getCode().equals("200")) {
							// Clearing only on page 1 keeps earlier pages when appending; an empty
							// first page therefore also clears the old rows.
							if (page==1) {
								listData.clear();
							}
							int count = show_view.getChildCount();
							if (shangJiaR.getList().size()==0) {
								// Adds the no-data message only when no message view is at index 1
								// yet (child count exactly two), so repeated empty loads don't
								// stack messages.
								if (count==2) {
									ListViewWays.setShowNodataView(getActivity(), show_view, "没有符合的商家", 1, null);
								}
							}else {
								refreshView.setVisibility(View.VISIBLE);
								if (count > 2) {
									show_view.removeViewAt(1);
								}
								listData.addAll(shangJiaR.getList());
								// pageCount updates only from non-empty pages; an empty later page
								// keeps the previous value.
								pageCount = shangJiaR.getPageCount();
							}
						}
					}
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable error,
					String responseBody) {
				toast("网络异常");
				// Drops any existing message view first so only one sits at index 1 before the
				// failure view is added.
				if (show_view.getChildCount() > 2) {
					show_view.removeViewAt(1);
				}
				ListViewWays.setShowNodataView(getActivity(), show_view,
						"加载数据失败，请点击重试", 1, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								show_view.removeViewAt(1);
								pb_view.setVisibility(View.VISIBLE);
								page = 1;
								loadShangjia(MiniLocationManager.getMyLocation(),
										MiniLocationManager.getXY());
							}
						});
			}

			@Override
			public void onFinish() {
				pb_view.setVisibility(View.GONE);
				if (mAdapter!=null) {
					mAdapter.notifyDataSetChanged();
				}
				refreshView.onFooterRefreshComplete();
				refreshView.onHeaderRefreshComplete();
			}

		});
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes the chosen shop's uid through the application object rather than through Intent
		// extras.
		dApplication.setShangjiaID(listData.get(position).getUid());
		Intent details = new Intent(getActivity(),ShangJiaDetalis.class);
		startActivity(details);	
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		loadShangjia(MiniLocationManager.getMyLocation(), MiniLocationManager.getXY());
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: with pageCount 3, pulls move page from 1 to 2 to 3, and the next pull finds 3
		// >= 3 and stops with a toast.
		if (page >= pageCount){
			toast("没有更多数据了");
			refreshView.onFooterRefreshComplete();
		}else{
			page ++;
			loadShangjia(MiniLocationManager.getMyLocation(), MiniLocationManager.getXY());
		}
	}

	@Override
	public void refreshValues(String tradeid) {
		this.tradeid = tradeid;
		// async is null until init runs, so an earlier call only stores tradeid without loading.
		if (async!=null) {
			page = 1;
			pb_view.setVisibility(View.VISIBLE);
			loadShangjia(MiniLocationManager.getMyLocation(), MiniLocationManager.getXY());
		}
	}

}
