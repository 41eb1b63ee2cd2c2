/*
 * Lists the activities that match the filter values stored in the application's shared map,
 * loading them page by page from the search endpoint into a pull-to-refresh list. init binds the
 * adapter to listData and starts the first load. Pulling down resets page to 1 and pulling up
 * advances it, and both call loadShaixuanHuodong. A page-1 reply replaces listData and later pages
 * append to it. onFinish refreshes the adapter and closes both refresh indicators. Tapping a row
 * stores that activity's id on the application and opens the detail screen.
 */
package com.dorvevan.dqccc.huodong;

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
import com.dorvevan.dqccc.adapter.ShaiXuanHuoDongAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.dorvevan.dqccc.result.entries.NearHuoDongR;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HuoDongShaiXuanListActivity extends BaseActivity implements
View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{
	private DqcccApplication dApplication;
	private View btFanhui;
	private ListView lvHuodong;
	private ShaiXuanHuoDongAdapter mAdapter;
	private LinearLayout show_view;
	private View pb_view;
	private PullToRefreshView refreshView;
	/**
	 * Backing list owned by mAdapter; it is changed in place so notifyDataSetChanged shows the
	 * edits.
	 */
	private List<NearHuoDongR.HuoDong> listData = new ArrayList<NearHuoDongR.HuoDong>();
	private Map<String, String> mapHuodong;
	private AsyncHttpClient async;
	/**
	 * Overwritten in init with the roaming flag before any request is built.
	 */
	private String roaming = "1";
	  private String pageSize = "20" ;
	    /**
	     * One-based page number sent with each request; changed only by the two refresh callbacks.
	     */
	    private int    page     = 1 ;
	    /**
	     * Total page count from the last non-empty reply; stays -1 until one arrives, and an empty
	     * reply leaves it unchanged.
	     */
	    private int    pageCount   = -1 ;

	@Override
	public void findView() {
		setContentView(R.layout.huodong_shaixuan_list);
		btFanhui = findViewById(R.id.btFanhui);
		show_view = (LinearLayout) findViewById(R.id.show_view);
		pb_view = findViewById(R.id.pb_view);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		lvHuodong = (ListView) findViewById(R.id.lvHuodong);
	}

	@Override
	public void init() {

		dApplication = DqcccApplication.getInstance();
		// Filter criteria read by key in loadShaixuanHuodong: acttype, acttime, frequency, fnum,
		// typeid and order.
		mapHuodong = dApplication.getMapHuodong();

		roaming = DqcccApplication.ManyouInfo.isManyou();
		async = new AsyncHttpClient();
		mAdapter = new ShaiXuanHuoDongAdapter(this, listData);
		lvHuodong.setAdapter(mAdapter);
		// First load uses page 1, the field's initial value.
		loadShaixuanHuodong(MiniLocationManager.getMyLocation(), MiniLocationManager.getXY());

	}

	@Override
	public void registeredEvents() {

		btFanhui.setOnClickListener(this);
		lvHuodong.setOnItemClickListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);	
	}

	public void loadShaixuanHuodong(MyLocation mLocation, String location) {
		
		
		
		// The current page and every filter value from mapHuodong go into the URL, so a new page
		// must be set before this call.
		String uri = Constant.Urls.searchhuodong(
				                           dApplication.getUser_2().getUid(),
				                           mLocation.getCity().getCityid(), 
				                           mLocation.getArea().getAreaid(),
				                           mLocation.getFocus().getFocusid(),
				                           location,
				                          
				                           roaming,
				                           mapHuodong.get("acttype"),
				                           mapHuodong.get("acttime"),
				                           mapHuodong.get("frequency"),
				                           mapHuodong.get("fnum"), 
				                           mapHuodong.get("typeid"), 
				                           mapHuodong.get("order"), 
				                           page+"",
				                           pageSize);

		// Sets a 5000 ms timeout on the shared client before each request.
		async.setTimeout(5 * 1000);
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				NearHuoDongR nHuoDongR = new Gson().fromJson(response,
						NearHuoDongR.class);
				// Any code other than "200" changes neither list nor views, but onFinish still
				// runs.
				if (nHuoDongR.getCode().equals("200")) {

					// The branches below use show_view's child count: exactly 3 adds the no-data
					// view, and more than 3 removes the child at index 2.
					int count = show_view.getChildCount();

					if (nHuoDongR.getList().size() == 0) {
						// On page 1 an empty reply still clears old rows, so a refresh with no
						// matches shows an empty list.
						if (page==1) {
							listData.clear();
						}

						if (count == 3) {
							ListViewWays.setShowNodataView(context(),
									show_view, "没有满足条件的活动", 2, null);
						}

					} else {
						refreshView.setVisibility(View.VISIBLE);

						if (count > 3) {
							show_view.removeViewAt(2);
						}
						// Page 1 replaces rows and later pages append; for example page 2 with 20
						// items grows 20 rows to 40.
						if (page==1) {
							listData.clear();
						}
						
						listData.addAll(nHuoDongR.getList());
						pageCount = nHuoDongR.getPageCount();

					}
				}

			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				// Any failure closes the screen after the toast.
				toast("网络异常");
				finish();
			}
			@Override
			public void onFinish() {
				pb_view.setVisibility(View.GONE);
				if (mAdapter!=null) {
					mAdapter.notifyDataSetChanged();
				}
				refreshView.onHeaderRefreshComplete();
				refreshView.onFooterRefreshComplete();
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes listData, the list given to the adapter.
		dApplication.setHuodongid(listData.get(position).getId());
		Intent detail = new Intent(this,HuoDongDetalisActivity.class);
		startActivity(detail);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page=1;
		 loadShaixuanHuodong (MiniLocationManager.getMyLocation(), MiniLocationManager.getXY());
		
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {

    // Stops only when page equals pageCount; for example pageCount 3 and page 3 shows the toast,
    // while pageCount -1 lets paging continue.
    if (page == pageCount) {
        toast("没有更多数据了");
        refreshView.onFooterRefreshComplete();

    } else {
        page++ ;
        loadShaixuanHuodong (MiniLocationManager.getMyLocation(), MiniLocationManager.getXY());
    }
	}
	
}
