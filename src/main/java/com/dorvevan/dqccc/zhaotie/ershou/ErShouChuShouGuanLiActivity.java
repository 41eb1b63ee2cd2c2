/*
 * Shows the signed-in user's own posts for one trading category and lets the user open any post to
 * manage it. onCreate reads the category from the intent. initView wires up the views and calls
 * getChongWuList, which fetches the list over HTTP, refills myList in the response callback and
 * refreshes the adapter through initTieZi. myList is shared by reference with TieZiAdapter, so the
 * adapter always renders its current contents. A RESULT_OK return from the detail screen reloads
 * the list.
 */
package com.dorvevan.dqccc.zhaotie.ershou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.dorvevan.dqccc.entries.ChongWuMyTieZi;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.utils.DebugLog;
import com.solreza.uustockcomponent.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErShouChuShouGuanLiActivity extends BasicActivity {

	private ImageView btFanhui;
	private TextView fangchan_title;
	private PullToRefreshView listview_layout;
	private ListView view_list;
	private TieZiAdapter mAdapter;
	private ProgressBar probar;
	private TextView btRetry;
	/**
	 * Category code passed in by the caller; getChongWuList picks the endpoint from it ("1", "2"
	 * or "3"), and it is passed on to the detail screen.
	 */
	private String tableTypeValue;

	/**
	 * Backing list for the adapter; created once in initView and afterwards only cleared and
	 * refilled, because TieZiAdapter holds this same object.
	 */
	private List<ChongWuMyTieZi> myList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ershouchushouguanli);
		tableTypeValue = getIntent().getStringExtra("tableTypeValue");
		initView();
	}

	private void initView() {
		myList = new ArrayList<ChongWuMyTieZi>();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fangchan_title = (TextView) findViewById(R.id.fangchan_title);
		view_list = (ListView) findViewById(R.id.view_list);
		listview_layout = (PullToRefreshView) findViewById(R.id.listview_layout);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);

		fangchan_title.setText("我的帖子");
		// Both pull gestures only schedule the indicator to close after two seconds; neither one
		// calls getChongWuList.
		listview_layout.setOnHeaderRefreshListener(new HeaderRefesh());
		listview_layout.setOnFooterRefreshListener(new FooterRefesh());
		getChongWuList();
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ErShouChuShouGuanLiActivity.this, ErShouGuanLiXQActivity.class);
				// position indexes myList directly, which matches the rows because the adapter
				// renders this same list.
				intent.putExtra("ID", myList.get(position).getId());
				intent.putExtra("tableTypeValue", tableTypeValue);
				// Request code 10 is the value onActivityResult checks before reloading the list
				// when the detail screen returns.
				startActivityForResult(intent, 10);
			}
		});

		if (btRetry != null) {
			btRetry.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Hides the retry button before reloading; handleFailureMessage shows it again
					// if this attempt also fails.
					btRetry.setVisibility(View.GONE);
					getChongWuList();
				}
			});
		}

	}

	/**
	 * Loads the user's posts for tableTypeValue asynchronously, sending the uid and its Md5Utils
	 * hash. The response replaces myList only when code is "200" and a list key is present. The
	 * trailing initTieZi runs before the response arrives, so on the first call it attaches the
	 * adapter to the current, possibly empty, list.
	 */
	private void getChongWuList() {
		String url = "";
		if (tableTypeValue.equals("1")) {
			url = "http://mobileapi.portal.example/ClassInfo/jiaoyi/ResTradeList.aspx";
		}else if (tableTypeValue.equals("2")) {
			url = "http://mobileapi.portal.example/ClassInfo/jiaoyi/ResExchangeList.aspx";
		}else if (tableTypeValue.equals("3")) {
			url = "http://mobileapi.portal.example/ClassInfo/jiaoyi/WasterRecycleList.aspx";
		}
		
		RequestParams params = new RequestParams();
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));

		AsyncHttpClient httpClient = new AsyncHttpClient();

		httpClient.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if (probar != null) {
					if (probar.getVisibility() == View.GONE) {
						probar.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body, a missing list key or an empty list each show the no-posts toast;
				// a code other than "200" leaves myList and the screen unchanged and shows no
				// toast.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "我的帖子信息-------------->>>" + content);
					try {
						JSONObject json = new JSONObject(content);

						if (json.has("code") && json.getString("code").equals("200")) {
							if (json.has("list")) {
								if (myList != null) {
									// Cleared only once the response is confirmed, so a failed or
									// rejected request keeps the previous rows on screen.
									myList.clear();
								}
								JSONArray ja = json.getJSONArray("list");
								if (ja != null && ja.length() > 0) {
									for (int i = 0; i < ja.length(); i++) {
										JSONObject js = ja.getJSONObject(i);
										ChongWuMyTieZi tiezi = new ChongWuMyTieZi();
										// Each field is copied only when its key is present, so a
										// missing key leaves that field of ChongWuMyTieZi unset.
										if (js.has("id")) {
											tiezi.setId(js.getString("id"));
										}
										if (js.has("tradeid")) {
											tiezi.setTradeid(js.getString("tradeid"));
										}
										if (js.has("title")) {
											tiezi.setTitle(js.getString("title"));
										}
										if (js.has("browsenum")) {
											tiezi.setBrowsenum(js.getString("browsenum"));
										}
										if (js.has("publishdate")) {
											tiezi.setPublishdate(js.getString("publishdate"));
										}

										myList.add(tiezi);
									}

								} else {
									Toast.makeText(ErShouChuShouGuanLiActivity.this, "您还未发过帖子!", Toast.LENGTH_SHORT).show();
								}
								// the list was changed after the adapter was set, refresh it
								initTieZi();
							} else {
								Toast.makeText(ErShouChuShouGuanLiActivity.this, "您还未发过帖子!", Toast.LENGTH_SHORT).show();
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(ErShouChuShouGuanLiActivity.this, "您还未发过帖子!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable error, String responseBody) {
				super.handleFailureMessage(error, responseBody);
				if (btRetry != null) {
					if (btRetry.getVisibility() == View.GONE) {
						btRetry.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (probar != null) {
					if (probar.getVisibility() == View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
				}
			}
		});

		initTieZi();
	}

	/**
	 * Creates and attaches the adapter on the first call and afterwards only notifies it, because
	 * myList is changed in place and never replaced.
	 */
	private void initTieZi() {
		if (mAdapter == null) {
			mAdapter = new TieZiAdapter(myList);
			view_list.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A reload happens only for an OK result with request code 10; any other return keeps the
		// current list.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 10:
				getChongWuList();
				break;

			default:
				break;
			}
		}
	}

	class FooterRefesh implements PullToRefreshView.OnFooterRefreshListener {
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			handler.sendEmptyMessageDelayed(1, 2000);
		}
	}

	class HeaderRefesh implements PullToRefreshView.OnHeaderRefreshListener {
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			handler.sendEmptyMessageDelayed(0, 2000);
		}
	}

	/**
	 * Message 0 closes the header indicator and message 1 closes the footer indicator;
	 * HeaderRefesh and FooterRefesh post them with a 2000 ms delay.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				listview_layout.onHeaderRefreshComplete();
				break;

			case 1:
				listview_layout.onFooterRefreshComplete();
				break;
			}
		}
	};

	class TieZiAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<ChongWuMyTieZi> list;

		public TieZiAdapter(List<ChongWuMyTieZi> list) {
			// Keeps the caller's list reference, so changes to myList appear after
			// notifyDataSetChanged.
			this.list = list;
			mInflater = LayoutInflater.from(ErShouChuShouGuanLiActivity.this);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the row position as the id, matching the position-based lookup in the item
			// click handler.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A row is inflated and its views cached in a ViewHolder only when no recycled view is
			// offered; recycled rows reuse the holder stored in their tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangchanguanli_item, null);
				vh.title = (TextView) convertView.findViewById(R.id.title);
				vh.readNum = (TextView) convertView.findViewById(R.id.readnum);
				vh.hasPublish = (TextView) convertView.findViewById(R.id.haspublish);
				vh.publishDate = (TextView) convertView.findViewById(R.id.publishdate);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			vh.title.setText(list.get(position).getTitle());
			vh.readNum.setText(list.get(position).getBrowsenum());
			vh.publishDate.setText(list.get(position).getPublishdate());

			return convertView;
		}

		private class ViewHolder {
			public TextView title;
			public TextView readNum;
			public TextView hasPublish;
			public TextView publishDate;

		}

	}

}
