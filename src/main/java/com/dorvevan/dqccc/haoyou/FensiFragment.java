/*
 * Shows a paged, pull-to-refresh list of users fetched over HTTP for the current uid and the
 * friend type read from the application object, and opens a detail screen when a row is tapped.
 * The page and pageCount fields carry the paging state between calls: onResume and a header pull
 * reset page to 1, a footer pull moves forward until pageCount, and a failed load steps back. Each
 * request goes through loadHaoyou, whose handler merges rows into listData, the list the adapter
 * reads, and swaps a retry or no-data placeholder in and out of show_view at index 3. The search
 * button stores the typed text in the application object and opens SouSuoLookActivity instead of
 * filtering this list.
 */
package com.dorvevan.dqccc.haoyou;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.HaoYouAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;
import com.dorvevan.dqccc.interfaces.OnEnterExitListener;
import com.dorvevan.dqccc.linren.LinRenDetailsActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.otherways.SouSuoWays;
import com.dorvevan.dqccc.result.entries.HaoYouR;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.List;

public class FensiFragment extends BaseFragment implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, OnEnterExitListener,AdapterView.OnItemClickListener {
	
	private PullToRefreshView refreshView;
	private ListView lvFensi;

    private HaoYouAdapter mAdapter;
	private AsyncHttpClient async;
	
	private String uid;
	/**
	 * Nothing in this class assigns keyword, so list requests always send an empty keyword. Text
	 * typed in the search box goes to the application object instead.
	 */
	private String keyword = "";
	private String pageSize = "20";
	
	private int page = 1;
	/**
	 * Starts at -1 so that page == pageCount cannot hold before a non-empty page arrives. Until
	 * then, each footer pull requests the next page.
	 */
	private int pageCount = -1;
	private DqcccApplication dApplication;
	
	private String type;
	
	private View pb_view;
	private View ll_view_1;
	private View ll_view_2;
	private View btSousuo;
	private EditText soushuo_name;
	private LinearLayout show_view;
	/**
	 * This instance is handed to the adapter in init and never reassigned, so clearing and adding
	 * to it, followed by notifyDataSetChanged, is how the view is updated.
	 */
	private List<HaoYouR.HaoYou> listData = new ArrayList<HaoYouR.HaoYou>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.haoyou_fensi, container, false);
	}
	@Override
	public void findViews() {
		show_view = (LinearLayout) findViewById(R.id.show_view);
		ll_view_1 = findViewById(R.id.ll_view_1);   
		ll_view_2 = findViewById(R.id.ll_view_2); 
		btSousuo =  findViewById(R.id.btSousuo);  
		pb_view = findViewById(R.id.pb_view);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);  
		lvFensi = (ListView) findViewById(R.id.lvFensi);   
		soushuo_name = (EditText) findViewById(R.id.soushuo_name);
	    EditTextUtils.setHint(soushuo_name);
	}
	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		
		// init assumes a user object exists. If getUser_2 returned null, calling getUid would
		// throw here.
		uid = dApplication.getUser_2().getUid();
		type = dApplication.getFriendType();

		mAdapter = new HaoYouAdapter(getActivity(), listData);
		lvFensi.setAdapter(mAdapter);
		
		refreshView.showHeaderView(true);
		refreshView.showFooterView(true);
		SouSuoWays.setOnAnimSouSuo(getActivity(), ll_view_1, ll_view_2, btSousuo, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This local variable shadows the keyword field. The text is read when the button
				// is clicked and handed to the application object, and the field stays empty.
				String keyword = soushuo_name.getText().toString();
				dApplication.setKeyword_haoyou(keyword);
				Intent sousuo = new Intent(getActivity(),SouSuoLookActivity.class);
				startActivity(sousuo);
			}
		},soushuo_name);

	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Each resume puts the search bar back in its first state and clears the box, the same
		// reset that onEnter performs.
		ll_view_1.setVisibility(View.VISIBLE);
		ll_view_2.setVisibility(View.GONE);
		soushuo_name.setText("");
		
		// Reloads from page 1 every time the fragment resumes, so the next success replaces the
		// list instead of appending to it.
		page = 1;
		loadHaoyou(MiniLocationManager.getXY());
	}
	@Override
	public void registerEvents() {
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		lvFensi.setOnItemClickListener(this);
	}
	
	
	public void loadHaoyou(String location) {
		String uri = Constant.Urls.myfriend(type,uid,keyword,location,page+"",pageSize);
		// Requests time out after 5000 ms and are then handled by handleFailureMessage.
		async.setTimeout(5000);
		async.get(uri,new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// The list is hidden for every request. Each outcome must later show it again or
				// leave a placeholder in its place.
				pb_view.setVisibility(View.VISIBLE);
				refreshView.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(String json) {
				// Only code "200" changes the list. Any other code leaves the data untouched and shows
				// the list again, or a retry placeholder when nothing has loaded. A response missing
				// code would throw here.
				HaoYouR haoYouR = new Gson().fromJson(json, HaoYouR.class);
				if (haoYouR.getCode().equals("200")) {
					// Four children means no placeholder is shown. More than four means a
					// placeholder sits at index 3, which is why every insert and removal uses that
					// index.
					int count = show_view.getChildCount();
					// An empty page leaves listData, page and pageCount as they are, and
					// refreshView stays hidden from onStart. Only the placeholder is added, and
					// only if none is present yet.
					if (haoYouR.getList().size() == 0) {
						if (count == 4) {
							ListViewWays.setShowNodataView(getActivity(), show_view,"亲，你还没有粉丝",3,new View.OnClickListener() {
								public void onClick(View v) {
									// The placeholder removes itself before retrying, so the
									// retry's outcome can add a fresh one at index 3. The retry
									// reuses the current page value.
									show_view.removeViewAt(3);
									loadHaoyou(MiniLocationManager.getXY());
								}
							});
						}
					} else {
						refreshView.setVisibility(View.VISIBLE);
						// A non-empty page first drops any earlier placeholder, so stale messages
						// never sit beside the data.
						if (count > 4) {
							show_view.removeViewAt(3);
						}
						// Page 1 replaces the rows and later pages append. For example, page 2
						// with 20 rows added to 20 existing rows gives 40.
						if (page == 1) {
							listData.clear();
						}
						listData.addAll(haoYouR.getList());
					    // pageCount is refreshed from every non-empty response, so the footer
					    // limit follows the server's latest count.
					    pageCount = haoYouR.getPageCount();
					}
				} else if (!listData.isEmpty()) {
					refreshView.setVisibility(View.VISIBLE);
				} else if (show_view.getChildCount() == 4) {
					ListViewWays.setShowNodataView(getActivity(), show_view,"加载数据失败，请点击重试",3,new View.OnClickListener() {
						public void onClick(View v) {
							show_view.removeViewAt(3);
							loadHaoyou(MiniLocationManager.getXY());
						}
					});
				}
			}

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常");
				// A failed footer pull steps back so the same page is requested again.
				if (page > 1) {
					page--;
				}
				if (!listData.isEmpty()) {
					refreshView.setVisibility(View.VISIBLE);
				} else if (show_view.getChildCount() == 4) {
					ListViewWays.setShowNodataView(getActivity(), show_view,"加载数据失败，请点击重试",3,new View.OnClickListener() {
						public void onClick(View v) {
							show_view.removeViewAt(3);
							loadHaoyou(MiniLocationManager.getXY());
						}
					});
				}
			}

			@Override
			public void onFinish() {
				// onFinish runs after either success or failure. It ends both pull animations,
				// whichever one started the load.
				pb_view.setVisibility(View.GONE);
				if(mAdapter != null)
					mAdapter.notifyDataSetChanged();
				refreshView.onFooterRefreshComplete();
				refreshView.onHeaderRefreshComplete();
			}
		});
	}
	

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Stops only when page exactly equals pageCount. For example, with pageCount 3 and page 3,
		// it shows a toast and sends no request.
		if(page == pageCount){
			toast("没有更多数据了");
			refreshView.onFooterRefreshComplete();
		}else{
			page++;
			loadHaoyou(MiniLocationManager.getXY());
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		loadHaoyou(MiniLocationManager.getXY());
	}
	
	@Override
	public void onEnter() {
		// Guards against onEnter arriving before findViews has assigned the views.
		if(ll_view_1 != null && ll_view_2 != null){
			ll_view_1.setVisibility(View.VISIBLE);
			ll_view_2.setVisibility(View.GONE);
			soushuo_name.setText("");
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Relies on the row position matching the listData index. The chosen uid is passed through
		// the application object, not the intent.
		dApplication.setLookUserid(listData.get(position).getUid()); 
		Intent intent = new Intent(getActivity(), LinRenDetailsActivity.class);
    	intent.putExtra("channel", "nickname1");
		startActivity(intent);
	}

	
}
