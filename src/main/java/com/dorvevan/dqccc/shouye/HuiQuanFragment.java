/*
 * Shows a paged, pull-to-refresh list of discount entries fetched over HTTP and parsed with Gson
 * into HuiJuanR. findViews, init and registerEvents set up the views, adapter and listeners, and
 * init starts the first load. Every reload goes through loadHuiJuan, which builds the request from
 * the current location and the shared fields order, ptypeid, page and pageSize. Sort tabs, header
 * pulls, filter changes and resets set page back to 1 so the response replaces the list, while a
 * footer pull advances page so the response is appended.
 */
package com.dorvevan.dqccc.shouye;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.solreza.uustockcomponent.view.PullToRefreshView.OnFooterRefreshListener;
import com.solreza.uustockcomponent.view.PullToRefreshView.OnHeaderRefreshListener;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.HuiJuanAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;
import com.dorvevan.dqccc.interfaces.FragmentHuiquanSharedMethods;
import com.dorvevan.dqccc.interfaces.HuiJuanClickListener;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.result.entries.HuiJuanR;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.TabMenuUtils;

import java.util.ArrayList;
import java.util.List;

public class HuiQuanFragment extends BaseFragment implements
		OnItemClickListener, OnClickListener, OnHeaderRefreshListener,
		OnFooterRefreshListener, FragmentHuiquanSharedMethods, HuiJuanClickListener {
	private ListView lv_huijuan;
	private View btDistance;
	private View btTime;
	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	/**
	 * Passed to the adapter in init; onFinish calls notifyDataSetChanged after the success handler
	 * clears or appends to it.
	 */
	private List<HuiJuanR.Info> listData;
	private PullToRefreshView refreshView;
	private HuiJuanAdapter mAdapter;
	private LinearLayout show_view;
	private View pb_view;
	/** 排序字段参数 */
	private String order = "1";
	/** 商品类型字段参数 */
	private String ptypeid = "0";
	private String pageSize = "20";
	/**
	 * One-based page number sent with each request.
	 */
	private int page = 1;
	/**
	 * Stays -1 until a successful, non-empty response sets it from the server's page count.
	 */
	private int pageCount = -1;

	/** 是否为漫游模式 */
	private String roaming;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.shouye_huiquan, container, false);
	}

	@Override
	public void findViews() {
		lv_huijuan=(ListView) findViewById(R.id.lv_huijuan);
		btTime=findViewById(R.id.btTime);
		btDistance=findViewById(R.id.btDistance);
		refreshView=(PullToRefreshView) findViewById(R.id.refreshView);
		show_view = (LinearLayout) findViewById(R.id.show_view);
		pb_view = findViewById(R.id.pb_view);
	}

	@Override
	public void init() {
		TabMenuUtils.selectButton(btTime, new View[]{btTime,btDistance});
		dApplication=DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		listData=new ArrayList<HuiJuanR.Info>();
		mAdapter=new HuiJuanAdapter(getActivity(), listData);
		lv_huijuan.setAdapter(mAdapter);

		// Both pull directions are enabled; the footer pull pages forward and the header pull
		// reloads page 1.
		refreshView.showFooterView(true);
		refreshView.showHeaderView(true);
		// Read only here, then sent unchanged with every request.
		roaming = DqcccApplication.ManyouInfo.isManyou();
		loadHuiJuan(MiniLocationManager.getMyLocation(),MiniLocationManager.getXY());

	}

	@Override
	public void registerEvents() {
		lv_huijuan.setOnItemClickListener(this);
		btDistance.setOnClickListener(this);
		btTime.setOnClickListener(this);

		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

	}
	public void loadHuiJuan(MyLocation mLocation,String location) {
		String uri = Constant.Urls.huiQuanInfoList(
				mLocation.getCity().getCityid(),
				mLocation.getArea().getAreaid(),
				mLocation.getFocus().getFocusid(),
				location, //定位坐标
				roaming, //漫游模式
				order,
				ptypeid,
				page+"",
				pageSize
		);
		// Timeout of 5000 ms, set again before each request.
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String json) {
				// A null body goes through the failure path, so the retry message is shown.
				if (null == json) {
					handleFailureMessage(new Exception("onSuccess(json) is Null!"), null);
					return;
				}
				HuiJuanR huiJuanR = new Gson().fromJson(json, HuiJuanR.class);
				// Only code "200" touches the list; any other code leaves it as is, and onFinish
				// still ends the spinners.
				if(huiJuanR.getCode().equals("200")){
					// A count above 3 is treated as a message view sitting at index 2, the
					// position passed to setShowNodataView.
					int count = show_view.getChildCount();
					// An empty page 1 clears the list; an empty later page, say page 3, keeps the
					// rows already shown.
					if (huiJuanR.getInfo().size() == 0 ) {
						if (page==1) {
							listData.clear();
						}
						// The message is added only when none is present and the list is empty, so
						// it is never stacked twice.
						if (count==3 && listData.isEmpty()) {
							ListViewWays.setShowNodataView(getActivity(), show_view, "没有打折信息",2,null);
						}
					} else {
						refreshView.setVisibility(View.VISIBLE);
						if (count > 3) {
							// Data arrived, so the message view at index 2 is dropped.
							show_view.removeViewAt(2);
						}
						if (page==1) {
							listData.clear();
						}
						listData.addAll(huiJuanR.getInfo());
						pageCount = Integer.valueOf(huiJuanR.getPageCount());

					}
				}
			}
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常");
				// Steps page back so the next footer pull asks for the same page again.
				if (page > 1) {
					page--;
				}
				if (show_view.getChildCount() > 3) {
					show_view.removeViewAt(2);
				}
				// The retry click removes this message, shows the progress view and reloads from
				// page 1.
				ListViewWays.setShowNodataView(getActivity(), show_view, "数据加载失败，请点击重试",2,new OnClickListener() {
					@Override
					public void onClick(View v) {
						show_view.removeViewAt(2);
						pb_view.setVisibility(View.VISIBLE);
						page = 1;
						loadHuiJuan(MiniLocationManager.getMyLocation(), MiniLocationManager.getXY());
					}
				});
			}

			@Override
			public void onFinish() {
				// The library calls onFinish after both success and failure, so the progress view
				// is hidden and the list redrawn either way.
				pb_view.setVisibility(View.GONE);
				
				if(mAdapter!=null)
					mAdapter.notifyDataSetChanged();
				
				// Both completions are called because the request may have come from either pull
				// direction.
				refreshView.onHeaderRefreshComplete();
				refreshView.onFooterRefreshComplete();
			}
		});
		
	}
	//ListView条目的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//把Id 存储到Application，跳转到详情界面，然后取出使用。
		dApplication.setHuijuanId(listData.get(position).getId());
		// The detail screen gets the id from the application object rather than from the intent.
		Intent intent=new Intent(getActivity(), HuiJuanDetailsActivity.class);
		startActivity(intent);
	}
	
	//点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btTime:
			// Changing the sort order resets page, so the list reloads from the first page
			// in the new order.
			order="1";
			page = 1;
			// The chosen order is also stored in the application object.
			dApplication.setOrder(order);
			loadHuiJuan(MiniLocationManager.getMyLocation(),MiniLocationManager.getXY());
			TabMenuUtils.selectButton(btTime, new View[]{btTime,btDistance});
			break;
		case R.id.btDistance:
			order="2";
			page = 1;
			dApplication.setOrder(order);
			loadHuiJuan(MiniLocationManager.getMyLocation(),MiniLocationManager.getXY());
			TabMenuUtils.selectButton(btDistance, new View[]{btTime,btDistance});
			break;
		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Stops at or past the last page, also while pageCount is still -1. If a load fails, page
		// is stepped back.
		if (page>=pageCount) {
			toast("没有更多数据了");
			refreshView.onFooterRefreshComplete();
		} else {
			// page is advanced before the request; a failed request steps it back, so the next
			// footer pull asks for that page again.
			page ++;
			loadHuiJuan(MiniLocationManager.getMyLocation(),MiniLocationManager.getXY());
		}
		
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting to page 1 makes the response replace the list rather than append to it.
		page = 1;
		loadHuiJuan(MiniLocationManager.getMyLocation(),MiniLocationManager.getXY());
		
	}

	@Override
	public void refresh(Intent data) {
		pb_view.setVisibility(View.VISIBLE);
		// The category comes from the intent's "key" extra; page 1 restarts the list for the new
		// filter.
		ptypeid = data.getStringExtra("key");
		page = 1;
		loadHuiJuan(MiniLocationManager.getMyLocation(),MiniLocationManager.getXY());
	}
	
	@Override
	public void reVulesHuijaun() {
		// async is created in init, so this skips the reload until init has run and the views
		// exist.
		if (async!=null) {
			// Sends an empty category string instead of the initial "0".
			ptypeid = "";
			page = 1;
			pb_view.setVisibility(View.VISIBLE);
			loadHuiJuan(MiniLocationManager.getMyLocation(),MiniLocationManager.getXY());
		}
		
	}

}
