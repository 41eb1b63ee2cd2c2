/*
 * Shows the paged list of exchange entries for the merchant whose id the application object holds,
 * loading 20 entries per page over HTTP into listData, which the adapter displays. onResume, a
 * header pull and a footer pull each set or advance page and call loadJiaoLiu: page 1 replaces the
 * list and later pages append to it. The response callbacks share listData, page and pageCount
 * with the refresh handlers, and onFinish refreshes the adapter and ends both refresh animations.
 * When the signed-in user id equals the merchant id, the post button is hidden.
 */
package com.dorvevan.dqccc.shangjia;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.JiaoLiuAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.result.entries.ShangJiaJiaoLiuListR;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class ShangjiaJiaoliuActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private View btFanhui,btPingluen;
	
	private PullToRefreshView refreshView;  

	private ListView lvJiaoliu;
	private View pb_view;
	private LinearLayout show_view;
	
	private JiaoLiuAdapter mAdapter;

	private DqcccApplication dApplication;
	private AsyncHttpClient async;

	private String uid;
	private String shangjiaid;
	private String pageSize="20";
	private int page=1;
	/**
	 * Stays -1 until a non-empty response arrives; onFooterRefresh compares page against it, so a
	 * footer pull on page 1 before then reports no more data (1 >= -1).
	 */
	private int pageCount=-1;
	//交流列表集合
	private List<ShangJiaJiaoLiuListR.JiaoLiu> listData=new ArrayList<ShangJiaJiaoLiuListR.JiaoLiu>();
	
	
	@Override
	public void findView() {
		setContentView(R.layout.shangjia_jiaoliu);
		btFanhui=findViewById(R.id.btFanhui);
		btPingluen=findViewById(R.id.btPingluen);
		refreshView=(PullToRefreshView) findViewById(R.id.refreshView);
		lvJiaoliu=(ListView) findViewById(R.id.lvJiaoliu);
		pb_view=findViewById(R.id.pb_view);
		show_view=(LinearLayout) findViewById(R.id.show_view);
	}

	@Override
	public void init() {
		dApplication=DqcccApplication.getInstance();
		async=new AsyncHttpClient();
		uid=dApplication.getUser_2().getUid();
		shangjiaid=dApplication.getShangjiaID();
		// The adapter gets a flag that is true when the signed-in user is this merchant; the same
		// test hides the post button below.
		mAdapter=new JiaoLiuAdapter(this, listData, uid.equals(shangjiaid)?true:false);
		if(uid.equals(shangjiaid)){
			btPingluen.setVisibility(View.GONE);
		}
		lvJiaoliu.setAdapter(mAdapter);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btPingluen.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting to page 1 on every resume makes a return to this screen, for example after
		// posting, reload and replace the list from the first page.
		page=1;
		loadJiaoLiu();
	}

	public void loadJiaoLiu() {

		String url = Constant.Urls
				.ExchangeList(shangjiaid, page+"", pageSize);
		// Any failure within this 5000 ms timeout reaches handleFailureMessage, which closes the
		// screen.
		async.setTimeout(5000);
		async.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				ShangJiaJiaoLiuListR sJiaoLiuListR=new Gson().fromJson(content, ShangJiaJiaoLiuListR.class);
				if(sJiaoLiuListR.getCode().equals("200")){
					int count=show_view.getChildCount();
					if(sJiaoLiuListR.getList().size()==0){
						// An empty first page clears the list, while an empty later page keeps the
						// entries already shown.
						if(page==1){
							listData.clear();
						}
						// The no-data view is added with index 2 only while show_view has exactly
						// three children, so repeated empty responses add it once; a later
						// non-empty response removes it when the count is above three.
						if(count==3){
							ListViewWays.setShowNodataView(context(), show_view, "暂无交流信息", 2, null);
						}
					}else{
						refreshView.setVisibility(View.VISIBLE);
						if(count>3){
							show_view.removeViewAt(2);
						}
						if(page==1){
							listData.clear();
						}
						listData.addAll(sJiaoLiuListR.getList());
						// Set only on non-empty pages, so an empty later page leaves the earlier
						// total in place.
						pageCount=sJiaoLiuListR.getPageCount();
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
				pb_view.setVisibility(View.GONE);
				refreshView.showFooterView(true);
				refreshView.showHeaderView(true);
				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();
				refreshView.onFooterRefreshComplete();
				refreshView.onHeaderRefreshComplete();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btPingluen:
			//发布交流/点评
			Intent fabu_jiaoliu=new Intent(this, FaBuJiaoLliuActivity.class);
			startActivity(fabu_jiaoliu);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: with pageCount 3, pulls at pages 1 and 2 load pages 2 and 3, and a pull at page
		// 3 only shows the toast and ends the footer animation.
		if(page>=pageCount){
			toast("没有更多数据了");
			refreshView.onFooterRefreshComplete();
		}else{
			page++;
			loadJiaoLiu();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page=1;
		loadJiaoLiu();
	}

}
