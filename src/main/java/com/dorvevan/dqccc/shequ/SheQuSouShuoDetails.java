/*
 * Shows paged search results for the keyword that the search screen stored in DqcccApplication,
 * filtered by the stored type. init reads both values, sets the title, binds listData to
 * ShequNearAdapter, and loads page 1 for the current city and coordinates. Pulling down reloads
 * page 1, which replaces the list, and pulling up appends the next page until page reaches
 * pageCount. Tapping a row stores its id in DqcccApplication and opens SheQuDetailsActvity with a
 * type extra.
 */
package com.dorvevan.dqccc.shequ;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.eldanix.Rhythm;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.ShequNearAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.result.entries.NearShequRuselt;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SheQuSouShuoDetails extends BaseActivity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener,AdapterView.OnItemClickListener{
	
	/**标题*/
	private View btFanhui,btMap;
	private TextView tvSoushuoName;
	
	private PullToRefreshView refreshView;
	private ListView lvShequSoushuo;
	
//	1	小区
//
//	2	写字楼
	private String type;
	
	private ShequNearAdapter mAdapter;
	private List<NearShequRuselt.ListNear> listData;
	
	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	
	/**
	 * Holds the title text for each type; any other type maps to null and leaves the title empty.
	 */
	private HashMap<String, String> map;
	
	/**
	 * Read once in init, so every page and refresh on this screen uses the same keyword.
	 */
	private String keyword = "";
	
	private View pb_view;
	private LinearLayout show_view;
	
	/**
	 * page is the next page to fetch, counted from 1. pageCount stays -1 until a non-empty reply,
	 * so before that every pull-up asks for another page.
	 */
	private int page = 1,pageCount = -1;
	private String pageSize = "20";
	

	@Override
	public void findView() {
		setContentView(R.layout.shequ_soushuo_details);
		btFanhui = findViewById(R.id.btFanhui);
		btMap = findViewById(R.id.btMap);
		pb_view = findViewById(R.id.pb_view);
		
		show_view = (LinearLayout) findViewById(R.id.show_view);
		
		tvSoushuoName = (TextView) findViewById(R.id.tvSoushuoName);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		lvShequSoushuo = (ListView) findViewById(R.id.lvShequSoushuo);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		
		keyword = dApplication.getKeyword();
		type = dApplication.getMyType();
		
		map = new HashMap<String, String>();
		map.put("1", "小区");
		map.put("2", "写字楼");
		
		tvSoushuoName.setText(map.get(type));
		
		listData = new ArrayList<NearShequRuselt.ListNear>();
		mAdapter = new ShequNearAdapter(this, listData);
		lvShequSoushuo.setAdapter(mAdapter);
		
		refreshView.showFooterView(true);
		refreshView.showHeaderView(true);
		
		loadNearShequ(MiniLocationManager.getMyLocation().getCity().getCityid(), MiniLocationManager.getXY());
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		lvShequSoushuo.setOnItemClickListener(this);
		
	}
	
	public void loadNearShequ(String cityid,String location) {
		
		// This screen uses a 5000 ms timeout, shorter than the 40000 ms the search screen sets on
		// its own client.
		async.setTimeout(5000);
		String uri = Constant.Urls.searchlist(cityid, location, type, Rhythm._encode(keyword), page+"", pageSize);
		
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String json) {
				NearShequRuselt nShequRuselt = new Gson().fromJson(json, NearShequRuselt.class);
				if (nShequRuselt.getCode().equals("200")) {
					
					// With 3 children no no-data view is shown; a fourth child is the one inserted
					// at index 2 by the empty branch.
					int count = show_view.getChildCount();
					
					// An empty page 1 clears the list and shows the no-data message once. An empty
					// later page keeps the rows already loaded.
					if (nShequRuselt.getList().size() == 0) {
						if (page == 1) {
							listData.clear();
						}
						
						if (count == 3) {
							ListViewWays.setShowNodataView(context(), show_view, "没有满足条件的社区", 2, null);
						}
						
						
					}else {
						refreshView.setVisibility(View.VISIBLE);
						if (count > 3) {
							// When results return, the earlier no-data view at index 2 is removed
							// so the list shows again.
							show_view.removeViewAt(2);
						}
						
						if (page == 1) {
							listData.clear();
						}
						listData.addAll(nShequRuselt.getList());
						// pageCount is taken only from non-empty replies, so the last known total
						// stays in place after an empty page.
						pageCount = nShequRuselt.getPageCount();
					}
					
					
				}
			}
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				toast("网络异常");
				// A failed request closes the screen, even when it happens during a
				// pull-to-refresh or a later page.
				finish();
				
			}

			@Override
			public void onFinish() {
				// This runs after either outcome, which keeps the adapter in step with listData
				// and closes both refresh indicators.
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
	public void onFooterRefresh(PullToRefreshView view) {
		
		// With pageCount 2, a pull at page 1 loads page 2; the next pull only shows the toast and
		// closes the footer.
		if (page == pageCount) {
			Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
			refreshView.onFooterRefreshComplete();
		}else {
			page++;
			loadNearShequ(MiniLocationManager.getMyLocation().getCity().getCityid(), MiniLocationManager.getXY());
		}
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Because page is 1 again, onSuccess clears listData before adding rows, so the results
		// replace the old list instead of growing it.
		page = 1;
		loadNearShequ(MiniLocationManager.getMyLocation().getCity().getCityid(), MiniLocationManager.getXY());
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Type "1" sends the extra "4" and any other type sends "5"; the stored id is the same in
		// both branches.
		if (type.equals("1")) {//小区
			dApplication.setSheQuid(listData.get(position).getId());
			Intent details = new Intent(this, SheQuDetailsActvity.class);
			details.putExtra("type", "4");
			startActivity(details);
			
		}else { //写字楼 
			dApplication.setSheQuid(listData.get(position).getId());
			Intent details = new Intent(this, SheQuDetailsActvity.class);
			details.putExtra("type", "5");
			startActivity(details);
		}
	}
	
	
}
