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

/**
 * Shows a paged, pull-to-refresh list of users from the same myfriend request as FensiFragment,
 * keyed by the stored friend type and uid, and opens a detail screen on tap. page and pageCount
 * drive paging: resume and header pull reset page to 1, footer pull advances, and failure steps
 * back. loadHaoyou's handler merges rows into listData, which is shared with the adapter. Unlike
 * FensiFragment, onSuccess ignores non-200 codes, and visibility of the list is settled in
 * onFinish, which shows it again whenever no placeholder is present at index 3. Search hands the
 * typed text to the application object and opens SouSuoLookActivity.
 */
public class GuanzhuFragment extends BaseFragment implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, OnEnterExitListener,AdapterView.OnItemClickListener {
	
	private PullToRefreshView refreshView;
	private ListView lvGuanzhu;

    private HaoYouAdapter mAdapter;
	private AsyncHttpClient async;
	
	private String uid;
	/**
	 * Never assigned in this class, so every request sends an empty keyword.
	 */
	private String keyword = "";
	private String pageSize = "20";
	
	private int page = 1;
	/**
	 * At -1, the footer test page == pageCount fails until a non-empty page sets a real count.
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
	 * Shared by reference with the adapter, so it is mutated in place and never replaced.
	 */
	private List<HaoYouR.HaoYou> listData = new ArrayList<HaoYouR.HaoYou>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.haoyou_guanzhu, container, false);
	}
	@Override
	public void findViews() {
		show_view = (LinearLayout) findViewById(R.id.show_view);
		ll_view_1 = findViewById(R.id.ll_view_1);   
		ll_view_2 = findViewById(R.id.ll_view_2); 
		btSousuo =  findViewById(R.id.btSousuo);  
		pb_view = findViewById(R.id.pb_view);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);  
		lvGuanzhu = (ListView) findViewById(R.id.lvGuanzhu);   
		soushuo_name = (EditText) findViewById(R.id.soushuo_name);
		EditTextUtils.setHint(soushuo_name);
	}
	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		uid = dApplication.getUser_2().getUid();
		type = dApplication.getFriendType();

		mAdapter = new HaoYouAdapter(getActivity(), listData);
		lvGuanzhu.setAdapter(mAdapter);
		
		refreshView.showHeaderView(true);
		refreshView.showFooterView(true);
		SouSuoWays.setOnAnimSouSuo(getActivity(), ll_view_1, ll_view_2, btSousuo, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the box when the button is clicked and stores the text in the application
				// object. The keyword field is left untouched.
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
		
		// Resets the search bar and clears the box on every resume, as onEnter does.
		ll_view_1.setVisibility(View.VISIBLE);
		ll_view_2.setVisibility(View.GONE);
		soushuo_name.setText("");
		
		// Reloads on every resume from the first page, so the next successful load replaces the list.
		page = 1;
		loadHaoyou(MiniLocationManager.getXY());
	}
	@Override
	public void registerEvents() {
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		lvGuanzhu.setOnItemClickListener(this);
	}
	
	public void loadHaoyou(String location) {
		String uri = Constant.Urls.myfriend(type,uid,keyword,location,page+"",pageSize);
		// Sets a 5000 ms timeout. A timeout is handled by handleFailureMessage, which steps page
		// back.
		async.setTimeout(5000);
		async.get(uri,new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				pb_view.setVisibility(View.VISIBLE);
				// The list is hidden while loading and shown again by onFinish unless a
				// placeholder was added.
				refreshView.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(String json) {
				HaoYouR haoYouR = new Gson().fromJson(json, HaoYouR.class);
				// Any code other than "200" changes nothing here. Existing rows stay, and onFinish
				// decides what is visible.
				if (haoYouR.getCode().equals("200")) {
					// Four children means no placeholder is shown. A placeholder is inserted and
					// removed at index 3.
					int count = show_view.getChildCount();
					// An empty page adds the no-data placeholder only when none is present.
					// Because the child count then exceeds four, onFinish keeps the list hidden.
					if (haoYouR.getList().size() == 0) {
						if (count == 4) {
							ListViewWays.setShowNodataView(getActivity(), show_view,"亲，你还没有关注邻人",3,new View.OnClickListener() {
								public void onClick(View v) {
									// Removes itself before retrying with the current page, so the
									// next outcome can insert a new placeholder.
									show_view.removeViewAt(3);
									loadHaoyou(MiniLocationManager.getXY());
								}
							});
						}
					} else {
						refreshView.setVisibility(View.VISIBLE);
						// Data arriving after a placeholder clears it, so the child count returns
						// to four.
						if (count > 4) {
							show_view.removeViewAt(3);
						}
						// Page 1 replaces the rows and later pages append. For example, 20
						// existing rows plus a page-2 response of 20 gives 40.
						if (page == 1) {
							listData.clear();
						}
						listData.addAll(haoYouR.getList());
					    pageCount = haoYouR.getPageCount();
					}
				}
			}

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常");
				// A failed footer pull steps back so the same page is requested again.
				if (page > 1) {
					page--;
				}
				// The retry placeholder appears only when nothing has loaded and none is already
				// shown. Otherwise the loaded rows remain and onFinish shows them.
				if (show_view.getChildCount() == 4 && listData.isEmpty()) {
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
				pb_view.setVisibility(View.GONE);
				// After any outcome with no placeholder present, the list is shown again. For
				// example, a failure with 20 rows loaded keeps four children, so the rows
				// reappear.
				if (show_view.getChildCount() == 4)
					refreshView.setVisibility(View.VISIBLE);
				if(mAdapter != null)
					mAdapter.notifyDataSetChanged();
				// Both pull animations end regardless of which gesture started the load.
				refreshView.onFooterRefreshComplete();
				refreshView.onHeaderRefreshComplete();
			}
		});
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Requests stop only when page equals pageCount exactly, so a value of -1 never stops
		// them.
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
		// Skips the reset if the views have not been found yet.
		if(ll_view_1 != null && ll_view_2 != null){
			ll_view_1.setVisibility(View.VISIBLE);
			ll_view_2.setVisibility(View.GONE);
			soushuo_name.setText("");
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Uses the tapped position as the index into listData and passes the uid through the
		// application object before opening the detail activity.
		dApplication.setLookUserid(listData.get(position).getUid());
		Intent intent = new Intent(getActivity(), LinRenDetailsActivity.class);
    	intent.putExtra("channel", "nickname1");
		startActivity(intent);
	}

	

	
}
