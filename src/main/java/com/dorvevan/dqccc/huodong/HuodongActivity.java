/*
 * Shows nearby activities for the user's location in a pull-to-refresh list, ten per page, and
 * links to filtering, publishing, settings and "mine" screens. init reads the user id and roaming
 * flag, binds the adapter to listData and loads page 1. Pulling down resets page to 1 and pulling
 * up advances it, and each reload goes through loadNearHuoDong. A reply is applied only if page
 * still equals the page it was requested for. A page-1 reply replaces the rows and later pages
 * append. Row taps store the chosen id on the application before the detail screen opens.
 */
package com.dorvevan.dqccc.huodong;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.HuoDongNearAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragmentActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.nicheng.NiChengXiuGai;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.dorvevan.dqccc.result.entries.NearHuoDongR;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class HuodongActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private View btShezhi;
	private View btFabu;
	private View btWode;
	private View btFanhui;
	private View btShaixuan;
	private ListView lvHuodong;
	private HuoDongNearAdapter mAdapter;
	/**
	 * Created in init and passed to the adapter; later loads change this same list in place.
	 */
	private List<NearHuoDongR.HuoDong> listData;
	private String roaming;
	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	private String uid;
	private PullToRefreshView refreshView;
	private View probar;
	/**
	 * Items per page; pageCount from the server is read against this size.
	 */
	private String pageSize = "10" ;
    private int    page     = 1 ;
    /**
     * -1 until the first successful reply; onFooterRefresh reads it as unknown.
     */
    private int    pageCount   = -1 ;

	@Override
	public void findView() {
		setContentView(R.layout.huodong_activity);
		btFabu = findViewById(R.id.btFabu);
		btShezhi = findViewById(R.id.btShezhi);
		btWode = findViewById(R.id.btWode);
		btFanhui = findViewById(R.id.btFanhui);
		btShaixuan = findViewById(R.id.btShaixuan);
		lvHuodong = (ListView) findViewById(R.id.lvHuodong);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		probar = findViewById(R.id.probar);

	}

	@Override
	public void registeredEvents() {

		btFabu.setOnClickListener(this);
		btShezhi.setOnClickListener(this);
		btWode.setOnClickListener(this);
		btFanhui.setOnClickListener(this);
		btShaixuan.setOnClickListener(this);
		lvHuodong.setOnItemClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void init() {

		roaming = DqcccApplication.ManyouInfo.isManyou();
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		// Read once here, so every later request uses this uid.
		uid = dApplication.getUser_2().getUid();
		listData = new ArrayList<NearHuoDongR.HuoDong>();
		mAdapter = new HuoDongNearAdapter(this, listData);
		lvHuodong.setAdapter(mAdapter);
		
		// Shows both the pull-down and pull-up areas so both refresh callbacks can fire.
		refreshView.showHeaderView(true);
		refreshView.showFooterView(true);
		loadNearHuoDong (MiniLocationManager.getMyLocation(), MiniLocationManager.getXY());
	}

	public void loadNearHuoDong(MyLocation mLocation, String location) {

		// Records the page this request is for, so a late reply can be compared with the current
		// page.
		final int reqPage = page;
		String uri = Constant.Urls.huodonglist(uid, 
				mLocation.getCity().getCityid(),
				mLocation.getArea().getAreaid(),
				mLocation.getFocus().getFocusid(),
				location, 
				roaming, 
				page+"",
				pageSize);
		async.setTimeout(5 * 1000);
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {

				NearHuoDongR nHuoDongR = new Gson().fromJson(response,
						NearHuoDongR.class);
				// Drops replies for an older page; for example, if page 2 is in flight and a
				// pull-down sets page to 1, the page-2 reply is not appended.
				if (nHuoDongR.getCode().equals("200") && reqPage == page) {

					if (page==1) {
						listData.clear();
					}
					
					listData.addAll(nHuoDongR.getList());
					 pageCount = nHuoDongR.getPageCount();
					
				}

			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				toast("网络异常");
				// A network failure closes the activity, including during a refresh or a later
				// page.
				finish();
			}
			@Override
			public void onFinish() {
				// Runs whether or not the reply was applied, so indicators never stay stuck.
				probar.setVisibility(View.GONE);
				if (mAdapter!=null) {
					mAdapter.notifyDataSetChanged();
				}
				
				
				refreshView.onHeaderRefreshComplete ();
				refreshView.onFooterRefreshComplete ();
			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btFanhui:
			finish();
			break;

		case R.id.btShaixuan: {
			Intent shaixuan = new Intent(this, HuoDongShaiXuan.class);

			startActivity(shaixuan);
			break;
		}
		case R.id.btShezhi: {
			// Stores "4" on the application before the settings screen starts.
			dApplication.setNicknameNum("4");
			Intent sheZhi = new Intent(this, NiChengXiuGai.class);
			startActivity(sheZhi);
			break;
		}

		case R.id.btFabu: {
			Intent fabu = new Intent(this, FabuHuodongActivity.class);
			startActivity(fabu);
			break;
		}

		case R.id.btWode: {
			Intent wode = new Intent(this, WodeHuodongFragment.class);
			startActivity(wode);
			break;
		}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent huodongdetails = new Intent(this,HuoDongDetalisActivity.class);
		dApplication.setHuodongid(listData.get(position).getId());
		startActivity(huodongdetails);
	}

	

	@Override
	public void onFooterRefresh(PullToRefreshView  view) {
		  // Stops once page reaches or passes the server's page count; pageCount -1 before the
		  // first reply means "unknown, keep loading".
		  if (pageCount >= 0 && page >= pageCount) {
	            toast("没有更多的数据了");
	            refreshView.onFooterRefreshComplete();

	        } else {
	            // page moves ahead before the request; a dropped or failed reply does not roll it
	            // back.
	            page++ ;
	            loadNearHuoDong (MiniLocationManager.getMyLocation(), MiniLocationManager.getXY());
	        }
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page =1;
		loadNearHuoDong (MiniLocationManager.getMyLocation(), MiniLocationManager.getXY());
	}

}
