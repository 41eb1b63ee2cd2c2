/*
 * Shows a paged, pull-to-refresh list of news items that AsyncHttpClient loads from the info list
 * URL, ten per page. init creates listData and the adapter that share it, then loads page 1. A
 * header pull reloads page 1 and a footer pull loads the next page; each response clears the list
 * when page is 1 and appends to it otherwise. show_view hosts a no-data or retry view that the
 * code inserts and removes at child index 1. Tapping an item stores the list and position in the
 * application and opens ZiXunDetalisActivity with the item's id.
 */
package com.dorvevan.dqccc.shouye;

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
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.ZiXunAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.result.entries.ZiXunInfoList;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ZiXunFragment extends BaseFragment implements
		AdapterView.OnItemClickListener,
	PullToRefreshView.OnHeaderRefreshListener,
	PullToRefreshView.OnFooterRefreshListener
{
	private ListView lvZixun;
	private List<ZiXunInfoList.ZiXunInfo> listData;
	private ZiXunAdapter mAdapter;
	private View pb_view;
	private PullToRefreshView refreshView;
	private LinearLayout show_view;
	private int page = 1;
	/**
	 * Total pages reported by the server. It stays -1 until the first non-empty load, so a footer
	 * pull before then reports no more data.
	 */
	private int pageCount = -1;
	private String pageSize = "10";
	private AsyncHttpClient async;
	private DqcccApplication dApplication;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.shouye_zixun, container, false);

	}

	@Override
	public void findViews()
	{
		lvZixun = (ListView) findViewById(R.id.lvZixun);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		show_view = (LinearLayout) findViewById(R.id.show_view);
		pb_view = findViewById(R.id.pb_view);
	}

	@Override
	public void init()
	{
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		listData = new ArrayList<ZiXunInfoList.ZiXunInfo>();
		mAdapter = new ZiXunAdapter(getActivity(),listData);
		lvZixun.setAdapter(mAdapter);
		refreshView.showFooterView(true);
		refreshView.showHeaderView(true);
		loadZixun();
	}

	@Override
	public void registerEvents()
	{
		lvZixun.setOnItemClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	/**
	 * 加载资讯信息
	 */
	public void loadZixun()
	{
		/*
		 * 设置超时时间
		 */
		async.setTimeout(5000);
		async.get(Constant.Urls.infoList(page + "", pageSize),
				new AsyncHttpResponseHandler()
				{

					@Override
					public void onSuccess(String json)
					{
						DebugLog.i("message", "资讯列表返回的数据--------->>>"
								+ json.toString());
						ZiXunInfoList zixun = new Gson().fromJson(json,
								ZiXunInfoList.class);

						if (zixun.getCode().equals("200"))
						{
							// 获取当前现实的子view的个数
							int count = show_view.getChildCount();
							if (zixun.getInfo().size() == 0)
							{
								// An empty page 1 means the server has no items, so old items are
								// dropped; an empty later page keeps what is shown.
								if (page == 1)
									listData.clear();
								if (count == 2 && listData.isEmpty())
								{
									// 没有数据
									ListViewWays.setShowNodataView(
											getActivity(), show_view,
											"暂无资讯", 1, null);
								}
							}
							else
							{
								refreshView.setVisibility(View.VISIBLE);
								if (count > 2)
								{
									show_view.removeViewAt(1);
								}
								if (page == 1)
									listData.clear();
								listData.addAll(zixun.getInfo());
								pageCount = zixun.getPageCount();
							}
						}
					}

					@Override
					protected void handleFailureMessage(Throwable e,
							String responseBody)
					{
						// Undoes the increment made by onFooterRefresh. A failed page 3 leaves
						// page at 2, so the next footer pull asks for page 3 again.
						if (page > 1)
							page--;
						toast("网络异常");
						if (show_view.getChildCount() > 2)
							show_view.removeViewAt(1);
						ListViewWays.setShowNodataView(getActivity(),
								show_view, "加载数据失败，点击重试", 1,
								new View.OnClickListener()
								{

									@Override
									public void onClick(View v)
									{
										show_view.removeViewAt(1);
										pb_view.setVisibility(View.VISIBLE);
										// A retry always starts over from the first page.
										page = 1;
										loadZixun();
									}
								});

					}

					@Override
					public void onFinish()
					{
						// Runs after both success and failure, so the spinner is hidden, the
						// adapter is told listData changed, and both refresh indicators are reset
						// every time.
						pb_view.setVisibility(View.GONE);
						if (mAdapter != null)
							mAdapter.notifyDataSetChanged();
						refreshView.onHeaderRefreshComplete();
						refreshView.onFooterRefreshComplete();
					}
				});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		// With pageCount 3, pulls move page from 1 to 2 to 3; at 3 a pull only toasts and closes
		// the footer, with no request.
		if (page >= pageCount)
		{
			toast("没有更多数据了");
			refreshView.onFooterRefreshComplete();
		}
		else
		{
			page++;
			loadZixun();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		page = 1;
		loadZixun();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView,
			int position, long id)
	{
		// The whole list and the tapped position go to the application; only the item id travels
		// in the intent.
		dApplication.setListZixun(listData);
		dApplication.setPosition(position);
		Intent intent = new Intent(getActivity(), ZiXunDetalisActivity.class);
		intent.putExtra("zxId", listData.get(position).getLiebiaoid());
		startActivity(intent);

	}

}
