/*
 * Lists the current user's own posts in one of four housing categories, chosen by the "num" extra
 * and titled by the "title" extra. initView wires the views and pull-to-refresh listeners, then
 * initClick registers the click handlers and starts the first fetch. getMyHouseList picks an
 * endpoint from currentNum and sends a GET with the user's uid and its MD5. It parses the "list"
 * array into fangChanGuanLiList, creates the adapter on the first success and notifies it
 * afterwards. Failures reveal a retry button that hides itself and fetches again.
 */
package com.dorvevan.dqccc.zhaotie.fangchan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChanGuanLi;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.utils.DebugLog;
import com.solreza.uustockcomponent.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FangChanGuanLiActivity extends BasicActivity {
	private ImageView btFanhui;
	private TextView btRetry;
	private TextView fangchan_title;
	private ListView view_list;
	private PullToRefreshView listview_layout;
	private ProgressBar probar;
	private FangChanGuanLiAdapter mAdapter;
	private List<FangChanGuanLi> fangChanGuanLiList;
	private String titleName;
	/** 当前页面---0代表出租房号，1代表 求租，2代表二手房出售，3代表新房销售。默认是0 */
	private int currentNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangchan_guanli);
		titleName = getIntent().getStringExtra("title");
		// When "num" is missing this falls back to 0, the rental category.
		currentNum = getIntent().getIntExtra("num", 0);
		initView();
	}

	private void initView() {
		// The list is created before any fetch because the response callback appends to it and the
		// adapter is built over this same instance.
		fangChanGuanLiList = new ArrayList<FangChanGuanLi>();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fangchan_title = (TextView) findViewById(R.id.fangchan_title);
		view_list = (ListView) findViewById(R.id.view_list);
		listview_layout = (PullToRefreshView) findViewById(R.id.listview_layout);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		fangchan_title.setText(titleName);
		// 设置headerView和footerView刷新监听
		listview_layout.setOnHeaderRefreshListener(new HeaderRefesh());
		listview_layout.setOnFooterRefreshListener(new FooterRefesh());
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FangChanGuanLiActivity.this.finish();
			}
		});
		view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent i = new Intent(FangChanGuanLiActivity.this, FangChanGuanLiXQActivity.class);
				// arg2 indexes fangChanGuanLiList directly, which lines up because the adapter
				// shows that list in order. currentnum lets the detail screen know the category.
				i.putExtra("id", fangChanGuanLiList.get(arg2).getId());
				i.putExtra("currentnum", currentNum);
				startActivity(i);

			}
		});
		btRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				// A retry runs the same request again, and each successful response appends its
				// rows to fangChanGuanLiList.
				getMyHouseList();
			}
		});
		getMyHouseList();
	}

	/**
	 * 获取我的帖子列表
	 */
	private void getMyHouseList() {

		String url = null;
		// A currentNum outside 0 to 3 leaves url null.
		if (currentNum == 0) {
			url = "http://mobileapi.example/ClassInfo/house/HouseHireList.aspx";
		} else if (currentNum == 1) {
			url = "http://mobileapi.example/ClassInfo/house/HouseSeekHireList.aspx";
		} else if (currentNum == 2) {
			url = "http://mobileapi.example/ClassInfo/house/HouseSaleList.aspx";
		} else if (currentNum == 3) {
			url = "http://mobileapi.example/ClassInfo/house/HouseNewBuildingList.aspx";
		}
		RequestParams params = new RequestParams();
		// Both parameters come from the logged-in user returned by getUser_2; no paging parameter
		// is sent.
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		AsyncHttpClient client = new AsyncHttpClient();

		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body neither fills the list nor shows the retry button; only onFinish
				// then hides the progress bar.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "获取我的帖子列表----->>>" + content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							// getString coerces a numeric code to text, so both 200 and "200" pass
							// this check.
							if (json.getString("code").equals("200")) {

								if (json.has("list")) {
									JSONArray jsonArray = json.getJSONArray("list");
									// A missing or empty "list" shows a toast instead of the retry
									// button, because the request itself succeeded.
									if (jsonArray != null && jsonArray.length() != 0) {
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject js = jsonArray.getJSONObject(i);
											FangChanGuanLi fcgl = new FangChanGuanLi();
											// Keys missing from an entry leave that field unset on
											// the FangChanGuanLi object.
											if (js.has("id")) {
												fcgl.setId(js.getString("id"));
											}
											if (js.has("title")) {
												fcgl.setTitle(js.getString("title"));
											}
											if (js.has("publishdate")) {
												fcgl.setPublishdate(js.getString("publishdate"));
											}
											if (js.has("browsenum")) {
												fcgl.setBrowseNum(js.getString("browsenum"));
											}
											fangChanGuanLiList.add(fcgl);
										}
										// The adapter is created once over the shared list; later
										// responses only notify it.
										if (mAdapter == null) {
											mAdapter = new FangChanGuanLiAdapter(FangChanGuanLiActivity.this,
													fangChanGuanLiList);
											view_list.setAdapter(mAdapter);
										} else {
											mAdapter.notifyDataSetChanged();
										}

									} else {
										Toast.makeText(FangChanGuanLiActivity.this, "您还未发不过任何房产信息", Toast.LENGTH_SHORT)
												.show();
									}

								} else {
									Toast.makeText(FangChanGuanLiActivity.this, "您还未发不过任何房产信息", Toast.LENGTH_SHORT)
											.show();
								}
							} else {
								// A response code other than "200", a missing code, or unparsable
								// JSON all end in the retry button.
								if (btRetry != null && btRetry.getVisibility() == View.GONE) {
									btRetry.setVisibility(View.VISIBLE);
								}
							}
						} else {
							if (btRetry != null && btRetry.getVisibility() == View.GONE) {
								btRetry.setVisibility(View.VISIBLE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (btRetry != null && btRetry.getVisibility() == View.GONE) {
							btRetry.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			/*
			 * 处理获取失败的消息
			 */
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				// Transport or HTTP failures also expose the retry button.
				super.handleFailureMessage(error, content);
				if (btRetry != null && btRetry.getVisibility() == View.GONE) {
					btRetry.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}
		});
	}

	/***
	 * 上啦刷新相应
	 * 
	 */
	class FooterRefesh implements PullToRefreshView.OnFooterRefreshListener {

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// 完成刷新(必须要做的事)
			listview_layout.onFooterRefreshComplete();
		}

	}

	/***
	 * 下拉刷新响应
	 * 
	 */
	class HeaderRefesh implements PullToRefreshView.OnHeaderRefreshListener {

		/**
		 * Pulling down ends the header animation at once without re-fetching.
		 */
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// 完成刷新(必须要做的事)
			listview_layout.onHeaderRefreshComplete();
		}

	}
}
