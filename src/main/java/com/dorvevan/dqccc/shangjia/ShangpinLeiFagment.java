/*
 * Lists a merchant's products for the current trade category in pages of 20, lets the user pull to
 * reload or load more, and opens a product's detail screen on tap. onResume, a header pull, a
 * footer pull, a category change through refreshValues and the retry view all reset or advance
 * page and call loadShangping. Its callbacks fill the shared listData, which the adapter displays
 * once each request finishes. The trade id comes from the application object on resume or from
 * refreshValues, and the tapped product's id reaches the details screen through the application
 * object. A no-data or retry message is kept at index 1 of show_view.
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
import com.dorvevan.dqccc.adapter.ShangPingAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;
import com.dorvevan.dqccc.interfaces.FragmentShangjiaClickListener;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.result.entries.GouWuShangPingR;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ShangpinLeiFagment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
							FragmentShangjiaClickListener {
	private ListView lv_shangping;
	private LinearLayout show_view;
	private View pb_view;
	
	private ShangPingAdapter mAdapter;
	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	private GouWuShangPingR gShangPingR;
	
	private PullToRefreshView refreshView;  

	/**
	 * Both start as "0"; tradeid is replaced on resume when the application holds a value, and by
	 * refreshValues.
	 */
	private String shangjiaid="0", tradeid="0";
	private String pageSize = "20";
	//当前要加载的页码
	private int page=1;
	// 页面总数
	private int pageCount=-1;
	// 商品集合
	private List<GouWuShangPingR.ShangPing> listData = new ArrayList<GouWuShangPingR.ShangPing>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			return inflater.inflate(R.layout.shangjia_shangpinlei, container, false);
	}

	@Override
	public void findViews() {
		lv_shangping = (ListView) findViewById(R.id.lv_shangping);
		show_view=(LinearLayout) findViewById(R.id.show_view);
		pb_view=findViewById(R.id.pb_view);
		refreshView=(PullToRefreshView) findViewById(R.id.refreshView);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async=new AsyncHttpClient();
		mAdapter = new ShangPingAdapter(getActivity(), listData);
		lv_shangping.setAdapter(mAdapter);
		refreshView.showFooterView(true);
		refreshView.showHeaderView(true);
	}

	@Override
	public void registerEvents() {
		lv_shangping.setOnItemClickListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		page=1;
		pb_view.setVisibility(View.VISIBLE);
		// A null application value keeps the tradeid already held, including one set by
		// refreshValues; a non-null value overrides it on every resume.
		if(dApplication.getTradeid_shangping()!=null){
			tradeid=dApplication.getTradeid_shangping();
		}
		loadShangping();
	}

	/*
	 * 加载商品列表
	 */
	public void loadShangping() {

		String url = Constant.Urls.productlistshangjia(shangjiaid, tradeid, page+"", pageSize);
		if (url!=null&&url.trim().length()!=0) {
			DebugLog.i("message", "商品列表Url-------->>"+url.toString());
				}
		
		// A 40000 ms timeout; on failure handleFailureMessage puts a retry view in place of the
		// list message.
		async.setTimeout(40000);
		async.get(url,new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String content) {
				// Blank bodies and bodies not starting with '{' are skipped without touching the
				// list, but onFinish still hides the progress view and ends refreshing.
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "商家服务返回的数据---------------->>>"+content.toString());
					if(content.startsWith("{")){
						gShangPingR=new Gson().fromJson(content, GouWuShangPingR.class);
						if(gShangPingR.getCode().equals("200")){
							// Page 1 is cleared before the emptiness test, so an empty first page
							// leaves the list empty.
							if(page==1){
								listData.clear();
							}
							int count=show_view.getChildCount();
							if(gShangPingR.getList().size()==0){
								// The no-data view is added with index 1 only while show_view has
								// exactly two children, so it appears once; a later non-empty page
								// removes it when the count is above two.
								if(count==2){
									ListViewWays.setShowNodataView(getActivity(), show_view, "没有符合的商品", 1, null);
								}
							}else{
								refreshView.setVisibility(View.VISIBLE);
								if(count>2){
									show_view.removeViewAt(1);
								}
								listData.addAll(gShangPingR.getList());
								pageCount=gShangPingR.getPageCount();
							}
						}
					}
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常");
				// Drops an earlier no-data or retry view so only one sits at index 1.
				if(show_view.getChildCount()>2){
					show_view.removeViewAt(1);
				}
				// Clicking the retry view removes it from index 1, shows the progress view and
				// reloads from page 1.
				ListViewWays.setShowNodataView(getActivity(), show_view, "加载数据失败，请点击重试", 1,new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						show_view.removeViewAt(1);
						pb_view.setVisibility(View.VISIBLE);
						//重新加载
						page=1;
						loadShangping();
					}
				});
			}
			
			@Override
			public void onFinish() {
				// Runs after both outcomes and completes header and footer refresh together,
				// whichever one started the request.
				pb_view.setVisibility(View.GONE);
				if(mAdapter!=null){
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
		// position is used as an index into listData, the same list the adapter was built on; the
		// id goes through the application object rather than the intent.
		dApplication.setShangpingId(listData.get(position).getId());
		Intent details=new Intent(getActivity(), ShangPingDetalis.class);
		startActivity(details);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page=1;
		loadShangping();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: with pageCount 2, a pull at page 1 loads page 2, and a pull at page 2 shows the
		// toast and ends the footer animation.
		if(page==pageCount){
			toast("没有更多数据了");
			refreshView.onFooterRefreshComplete();
		}else{
			page++;
			loadShangping();
		}
	}

	@Override
	public void refreshValues(String tradeid) {
		// The tradeid is stored in every case, but loading starts only when async is non-null,
		// which init sets; an earlier call leaves the load to onResume, where a non-null
		// application value would replace this id.
		this.tradeid=tradeid;
		if(async!=null)
		{
			page=1;
			pb_view.setVisibility(View.VISIBLE);
			loadShangping();
		}
	}

}
