/*
 * Shows one merchant's service items as a pull-to-refresh list, twenty per page, and opens a
 * details screen for a tapped item. init reads the merchant id from the application object and
 * loads page 1 at once. Header pulls reset to page 1 and footer pulls move to the next page, and
 * both go through loadXiangmu. Each response either replaces (page 1) or extends listData, the
 * list the adapter shares, and onFinish redraws it and ends any refresh animation. A network
 * failure shows a toast and closes the screen.
 */
package com.dorvevan.dqccc.shangjia;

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
import com.dorvevan.dqccc.adapter.FuWuXiangMuAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.result.entries.FuWuXiangMuR;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/*
 * 查看商家服务项目列表界面 shangjia_xiangmu_list
 */
public class FuwuXiangMuListActivity extends BaseActivity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener,AdapterView.OnItemClickListener{

	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	private String shangjiaid;
	private String pageSize = "20";
	private int page = 1;
	/**
	 * Stays -1 until a non-empty response sets it, so a footer pull before then is refused, since
	 * page 1 >= -1.
	 */
	private int pageCount = -1;
	
	private FuWuXiangMuAdapter mAdapter;
	/**
	 * This is the same list instance the adapter was built on. It is cleared and refilled in place
	 * and never reassigned, so notifyDataSetChanged sees every change.
	 */
	private List<FuWuXiangMuR.XiangMu> listData = new ArrayList<FuWuXiangMuR.XiangMu>();
	
	private View btFanhui;//按钮
	private View pb_view;
	private LinearLayout show_view;
	private ListView lvXiangmu;
	private PullToRefreshView refreshView;
	@Override
	public void findView() {
		setContentView(R.layout.shangjia_xiangmu_list);
		btFanhui = findViewById(R.id.btFanhui);
		pb_view=findViewById(R.id.pb_view);
		show_view=(LinearLayout) findViewById(R.id.show_view);
		lvXiangmu = (ListView)findViewById(R.id.lvXiangmu);
		refreshView = (PullToRefreshView)findViewById(R.id.refreshView);
	}
	
	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		shangjiaid = dApplication.getShangjiaID();
		mAdapter = new FuWuXiangMuAdapter(this, listData);
		lvXiangmu.setAdapter(mAdapter);
		loadXiangmu();
	}
	
	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		lvXiangmu.setOnItemClickListener(this);
	}
	
	public void loadXiangmu(){
		// page is read when the URL is built, so callers set it before calling; page and pageSize
		// are sent as strings.
		String uri = Constant.Urls.serviceitemlist(shangjiaid, page +"", pageSize);
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler(){
			public void onSuccess(String arg0) {
				FuWuXiangMuR fXiangMuR = new Gson().fromJson(arg0, FuWuXiangMuR.class);
				if(fXiangMuR.getCode().equals("200")){
					// The child count of show_view tells whether the empty-state view is present:
					// with 3 children it is absent, and with more than 3 it sits at index 2.
					int count=show_view.getChildCount();
					if(fXiangMuR.getList().size()==0){
						if(page==1){
							listData.clear();
						}
						if(count==3){
							ListViewWays.setShowNodataView(context(), show_view, "暂无服务项目", 2, null);
						}
					}else{
						refreshView.setVisibility(View.VISIBLE);
						if(count>3){
							// Takes out the empty-state view so the refreshed list is visible
							// again.
							show_view.removeViewAt(2);
						}
						if(page==1){
							listData.clear();
						}
						listData.addAll(fXiangMuR.getList());
						// Only non-empty pages set this, so an empty page leaves the previous
						// count in place.
						pageCount = Integer.valueOf(fXiangMuR.getPageCount());
					}
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常");
				finish();
			}
			
			@Override
			public void onFinish() {
				// Runs after both success and failure, so the spinner always hides and both pull
				// animations are always completed.
				pb_view.setVisibility(View.GONE);
				refreshView.showFooterView(true);
				refreshView.showHeaderView(true);
				if(mAdapter != null){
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
		case R.id.btFanhui://返回上一级目录
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView pullView) {
		page = 1;
		loadXiangmu();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView pullView) {
		// For example, with pageCount 3, pulls at pages 1 and 2 load pages 2 and 3, and at page 3
		// only the toast shows. No request runs in that case, so the footer animation is ended
		// here.
		if(page >= pageCount){
			toast("没有更多数据了");
			refreshView.onFooterRefreshComplete();
		}else{
			page++;
			loadXiangmu();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The Intent carries no extras, so the tapped item's id reaches the details screen only
		// through the application object.
		dApplication.setXiangmuId(listData.get(arg2).getId());
		Intent xiangmu = new Intent(this, XiangMuDetailsActivity.class);
		startActivity(xiangmu);
	}
	
	
}
