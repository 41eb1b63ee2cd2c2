/*
 * Lists nearby residential compounds or office buildings page by page, and starts a keyword
 * search. init takes type from DqcccApplication, sets the title, binds listData to
 * ShequNearAdapter, and loads page 1 for the current city and coordinates from
 * MiniLocationManager. Pulling down resets page to 1, and pulling up asks for the next page until
 * page equals pageCount. Each reply replaces listData on page 1 or extends it otherwise, and
 * onFinish refreshes the adapter and closes both refresh indicators. Tapping a row stores its id
 * in DqcccApplication and opens SheQuDetailsActvity. The search button passes the keyword the same
 * way to SheQuSouShuoDetails.
 */
package com.dorvevan.dqccc.shequ;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.dorvevan.dqccc.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SheQuSouShuo extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	
	/**标题*/
	private View btFanhui,btSoushuo;
	private EditText etKeyword;
	private TextView tvSoushuoName;
	private LinearLayout show_view;
	
//	1	小区
//
//	2	写字楼
	private String type;
	
	private PullToRefreshView refreshView;
	private ListView lvSoushuo;
	
	private ShequNearAdapter mAdapter;
	private List<NearShequRuselt.ListNear> listData;
	
	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	
	/**
	 * Holds the title text for each type; a type other than "1" or "2" maps to null and leaves the
	 * title empty.
	 */
	private HashMap<String, String> mapShequ ;
	
	/**
	 * The keyword is empty until the search button is pressed, so the first load is an unfiltered
	 * nearby search. After a search tap, later refreshes here reuse the typed keyword.
	 */
	private String keyword = "";
	
	private View pb_view;
	
	/**
	 * page is the next page to request, counted from 1. pageCount stays -1 until a non-empty reply
	 * arrives, so before that the footer check never matches and every pull-up asks for another
	 * page.
	 */
	private int page = 1,pageCount = -1;
	private String pageSize = "20";
	
	@Override
	public void findView() {
		setContentView(R.layout.shequ_soushuo);
		btFanhui = findViewById(R.id.btFanhui);
		pb_view = findViewById(R.id.pb_view);
		btSoushuo = findViewById(R.id.btSoushuo);
		
		show_view = (LinearLayout) findViewById(R.id.show_view);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		etKeyword = (EditText) findViewById(R.id.etKeyword);
		
		lvSoushuo = (ListView) findViewById(R.id.lvSoushuo);
		tvSoushuoName = (TextView) findViewById(R.id.tvSoushuoName);
		EditTextUtils.setHint(etKeyword);
		
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		
		type = dApplication.getMyType();
		
		mapShequ = new HashMap<String, String>();
		mapShequ.put("1", "附近的小区");
		mapShequ.put("2", "附近的写字楼");
		
		tvSoushuoName.setText(mapShequ.get(type));
		
		listData = new ArrayList<NearShequRuselt.ListNear>();
		mAdapter = new ShequNearAdapter(this, listData);
		lvSoushuo.setAdapter(mAdapter);
		
		refreshView.showFooterView(true);
		refreshView.showHeaderView(true);
		
	
		loadNearShequ(MiniLocationManager.getMyLocation().getCity().getCityid(), MiniLocationManager.getXY());
		
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btSoushuo.setOnClickListener(this);
		lvSoushuo.setOnItemClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btSoushuo://跳转详情
			keyword  = etKeyword.getText().toString();
			// At least two characters are needed: "a" is refused, while "ab" opens the results
			// screen.
			if (keyword.length()>1) {
				dApplication.setKeyword(keyword);
				Intent intent = new Intent(this, SheQuSouShuoDetails.class);
				startActivity(intent);
			}else {
				this.toast("至少输入2个字");
			}
			
			break;

		default:
			break;
		}
	}
	
	public void loadNearShequ(String cityid,String location) {
		
		String encodedKeyword = Rhythm._encode(keyword);
		
		// The 40000 ms timeout is set on the shared client, so it also holds for every refresh and
		// later page.
		async.setTimeout(40000);
		
		String uri = Constant.Urls.searchlist(cityid, location, type, encodedKeyword, page+"", pageSize);
		
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String json) {
				NearShequRuselt nShequRuselt = new Gson().fromJson(json, NearShequRuselt.class);
				if (nShequRuselt.getCode().equals("200")) {
					
					// The child count shows whether the no-data view is present. With 4 children
					// none is shown; a fifth child is the one inserted at index 3 by the empty
					// branch below.
					int count = show_view.getChildCount();
					
					// An empty reply on a later page keeps the rows already loaded, but on page 1
					// it empties the list. Either way, the no-data view is added only once.
					if (nShequRuselt.getList().size() == 0) {
						if (page == 1) {
							listData.clear();
						}
						
						if (count == 4) {
							ListViewWays.setShowNodataView(context(), show_view, "附近没有社区", 3, null);
						}
						
						
					}else {
						refreshView.setVisibility(View.VISIBLE);
						if (count > 4) {
							// When results arrive, the earlier no-data view at index 3 is removed,
							// so the list shows again.
							show_view.removeViewAt(3);
						}
						
						if (page == 1) {
							listData.clear();
						}
						listData.addAll(nShequRuselt.getList());
						// pageCount changes only on non-empty replies, so an empty later page
						// leaves it as it was.
						pageCount = nShequRuselt.getPageCount();
					}
					
					
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				toast("网络异常");
				// Any network failure closes the whole screen, including a failure while loading a
				// later page.
				finish();
				
			}

			@Override
			public void onFinish() {
				pb_view.setVisibility(View.GONE);
				// This runs after either outcome, so the adapter sees the cleared or extended
				// listData, and neither refresh indicator stays spinning.
				if (mAdapter!=null) {
					mAdapter.notifyDataSetChanged();
				}
				refreshView.onHeaderRefreshComplete();
				refreshView.onFooterRefreshComplete();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both branches store the row's id the same way; only the "type" extra differs, "4" for
		// type "1" and "5" for any other type.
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

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// With pageCount 3, pulls at pages 1 and 2 load pages 2 and 3. The next pull, at page 3,
		// shows the toast and only closes the footer.
		if (page == pageCount) {
			toast("没有更多数据了");
			refreshView.onFooterRefreshComplete();
		}else {
			page++;
			loadNearShequ(MiniLocationManager.getMyLocation().getCity().getCityid(), MiniLocationManager.getXY());
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Going back to page 1 makes onSuccess clear listData before adding rows, so the refreshed
		// results replace the old ones instead of adding to them.
		page = 1;
		loadNearShequ(MiniLocationManager.getMyLocation().getCity().getCityid(), MiniLocationManager.getXY());
	}


}
