/*
 * Shows one merchant's products as a pull-to-refresh list, twenty per page, with distance hidden
 * in each row. init reads the merchant id from the application object and loads page 1. Header
 * pulls reset to page 1 and footer pulls advance the page through loadShangping, filling listData
 * in place for the shared adapter. onFinish redraws the list and ends both pull animations, and a
 * network failure closes the screen. Tapping a product stores its id and a type of "8" in the
 * application object before the product details screen opens.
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
import com.dorvevan.dqccc.adapter.ShangPingAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.result.entries.GouWuShangPingR;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/*
 * 商家的商品列表界面 shangjia_shangping_list
 */
public class GouwuShangpingListActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener,View.OnClickListener,AdapterView.OnItemClickListener {

	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	private String shangjiaid;
	/**
	 * Never changed in this class, so every request sends trade id "0".
	 */
	private String tradeid = "0";
	private String pageSize = "20";
	private int page = 1;
	/**
	 * Starts at -1, so a footer pull before any non-empty page gives the no-more-data toast, since
	 * 1 >= -1.
	 */
	private int pageCount = -1;
	private ShangPingAdapter mAdapter;
	private List<GouWuShangPingR.ShangPing> listData = new ArrayList<GouWuShangPingR.ShangPing>();
	
	private View btFanhui;
	private View pb_view;
	private LinearLayout show_view;
	private ListView lvShangping;
	private PullToRefreshView refreshView;
	@Override
	public void findView() {
		setContentView(R.layout.shangjia_shangping_list);
		btFanhui = findViewById(R.id.btFanhui);
		pb_view=findViewById(R.id.pb_view);
		show_view=(LinearLayout) findViewById(R.id.show_view);
		lvShangping = (ListView)findViewById(R.id.lvShangping);
		refreshView = (PullToRefreshView)findViewById(R.id.refreshView);
	}
	
	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		shangjiaid = dApplication.getShangjiaID();
		mAdapter = new ShangPingAdapter(this, listData);
		lvShangping.setAdapter(mAdapter);
		// Rows built by this adapter hide the distance on this screen.
		mAdapter.setShowDistance(false);
		loadShangping();
	}
	
	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		lvShangping.setOnItemClickListener(this);
	}
	
	public void loadShangping(){
		// page is read when the URL is built, so onFooterRefresh increments it before calling.
		String uri = Constant.Urls.productlistshangjia(shangjiaid,tradeid, page +"", pageSize);
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler(){
			public void onSuccess(String arg0) {
				GouWuShangPingR gShangPingR = new Gson().fromJson(arg0, GouWuShangPingR.class);
				if(gShangPingR.getCode().equals("200")){
					// The layout is treated as having 3 children without the empty-state view; a
					// fourth child is that view at index 2.
					int count=show_view.getChildCount();
					if(gShangPingR.getList().size()==0){
						// An empty page 1 still clears old rows, so a refresh that returns nothing
						// leaves the list empty.
						if(page==1){
							listData.clear();
						}
						if(count==3){
							ListViewWays.setShowNodataView(context(), show_view, "暂无商品项目", 2, null);
						}
					}else{
						refreshView.setVisibility(View.VISIBLE);
						if(count>3){
							show_view.removeViewAt(2);
						}
						if(page==1){
							listData.clear();
						}
						listData.addAll(gShangPingR.getList());
						// The page count arrives as a string and is parsed; a non-numeric value
						// makes Integer.valueOf throw NumberFormatException.
						pageCount = Integer.valueOf(gShangPingR.getPageCount());
					}
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常");
				// Any network failure ends this screen rather than offering a retry.
				finish();
			}
			
			@Override
			public void onFinish() {
				// Runs after both success and failure, so the spinner always hides.
				pb_view.setVisibility(View.GONE);
				refreshView.showFooterView(true);
				refreshView.showHeaderView(true);
				if(mAdapter != null){
					mAdapter.notifyDataSetChanged();
				}
				refreshView.onHeaderRefreshComplete();
				refreshView.onFooterRefreshComplete();
			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView pullView) {
		// For example, with pageCount 4, a pull at page 4 only shows the toast, and the footer
		// animation is ended here because no request runs.
		if(page >= pageCount){
			toast("没有更多数据了");
			refreshView.onFooterRefreshComplete();
		}else{
			page++;
			loadShangping();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView pullView) {
		page=1;
		loadShangping();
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

	/**
	 * 点击列表，进入到指定的商品详情
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The Intent carries no extras, so the product id and the type value "8" reach
		// ShangPingDetalis only through the application object.
		dApplication.setShangpingId(listData.get(arg2).getId());
		dApplication.setShangjia_type("8");
		Intent shangping = new Intent(this, ShangPingDetalis.class);
		startActivity(shangping);
	}
}
