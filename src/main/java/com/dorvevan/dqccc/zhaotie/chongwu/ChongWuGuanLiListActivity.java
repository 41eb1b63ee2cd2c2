/*
 * Lists the current user's pet posts, optionally narrowed to one section, and fetches the list
 * again after a post is edited. onCreate reads the optional "tradeid" extra, then initView finds
 * the views, attaches the pull-to-refresh listeners and calls getChongWuList, which queries the
 * server with the user's uid and a digest of it. A successful reply is parsed into myList,
 * filtered by tradeid, and handed to initTieZi, which creates TieZiAdapter over that same list
 * once and afterwards only notifies it. Tapping a post starts ChongWuGuanLiXQ with request code
 * 10, and a RESULT_OK return triggers a fresh fetch.
 */
package com.dorvevan.dqccc.zhaotie.chongwu;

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

/** 
 * @功能:宠物详情 列表管理
 * 
 */
public class ChongWuGuanLiListActivity extends BasicActivity {
	private ImageView btFanhui;
	private TextView fangchan_title;
	private ListView view_list;
	private ProgressBar probar;
	private TextView btRetry;
	private PullToRefreshView listview_layout;

	private TieZiAdapter mAdapter;
	/**
	 * Shared with TieZiAdapter by reference; it is cleared and refilled in place and never
	 * replaced, so notifyDataSetChanged sees the new data.
	 */
	private List<ChongWuMyTieZi> myList;
	// 宠物管理页点的分类；从宠物菜单进来时没有，列出全部帖子
	private String tradeid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongwuguanlilist);
		tradeid = getIntent().getStringExtra("tradeid");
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

		listview_layout.setOnHeaderRefreshListener(new HeaderRefesh());
		listview_layout.setOnFooterRefreshListener(new FooterRefesh());

		getChongWuList();
		initClick();
	}

	private void initClick() {
		// Retry hides itself and repeats the fetch; handleFailureMessage shows it again if this
		// attempt also fails.
		btRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				getChongWuList();
			}
		});

		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChongWuGuanLiListActivity.this.finish();

			}
		});

		view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ChongWuGuanLiListActivity.this,
						ChongWuGuanLiXQ.class);
				// The detail screen receives the post's trade ID and ID; request code 10 ties its
				// result to the reload in onActivityResult.
				intent.putExtra("tradeID", myList.get(position).getTradeid());
				intent.putExtra("ID", myList.get(position).getId());
				startActivityForResult(intent, 10);

			}
		});

	}

	/**
	 * 此处获取调用我的帖子的接口
	 */
	private void getChongWuList() {
		String url = "http://api.example/ClassInfo/Chongwu/ChongwuList.aspx";
		RequestParams params = new RequestParams();
		// Both parameters come from the logged-in user's uid, so getUser_2 must return a user
		// before this runs.
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("md5",
				Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// onStart shows the spinner and onFinish hides it, so the spinner stays visible
				// for the whole request whether it succeeds or fails.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "我的帖子信息-------------->>>"
							+ content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							// Only code "200" replaces the list; any other code skips parsing but
							// still reaches initTieZi, so the adapter keeps showing whatever
							// myList held before.
							if (json.getString("code").equals("200")) {
								if (json.has("list")) {
									// Cleared before parsing so that a repeated fetch, such as
									// after an edit, does not append duplicates.
									if (myList != null) {
										myList.clear();
									}
									JSONArray ja = json.getJSONArray("list");
									if (ja != null && ja.length() > 0) {
										for (int i = 0; i < ja.length(); i++) {
											JSONObject js = ja.getJSONObject(i);
											ChongWuMyTieZi tiezi = new ChongWuMyTieZi();
											// Each field is copied only if its key is present; a
											// missing key leaves that field of the entry unset.
											if (js.has("id")) {
												tiezi.setId(js.getString("id"));
											}
											if (js.has("tradeid")) {
												tiezi.setTradeid(js.getString("tradeid"));
											}
											if (js.has("title")) {
												tiezi.setTitle(js
														.getString("title"));
											}
											if (js.has("browsenum")) {
												tiezi.setBrowsenum(js
														.getString("browsenum"));
											}
											if (js.has("publishdate")) {
												tiezi.setPublishdate(js
														.getString("publishdate"));
											}
											// A null tradeid keeps every post; otherwise only
											// exact matches stay, so a tradeid of "8692" drops a
											// post whose tradeid is "8693".
											if (tradeid == null || tradeid.equals(tiezi.getTradeid())) {
												myList.add(tiezi);
											}
										}
									} else {
										// An empty list array leaves myList empty after the clear,
										// so the adapter shows no rows and a toast says there are
										// no posts yet.
										Toast.makeText(
												ChongWuGuanLiListActivity.this,
												"您还未发过帖子!", Toast.LENGTH_SHORT)
												.show();
									}
								} else {
									// Without a list key nothing is cleared, so earlier rows stay
									// on screen.
									Toast.makeText(
											ChongWuGuanLiListActivity.this,
											"您还未发过帖子!", Toast.LENGTH_SHORT).show();
								}
							}
							initTieZi();
						}
					} catch (JSONException e) {
						// A malformed reply is only logged; initTieZi is skipped and the list
						// keeps its previous content.
						e.printStackTrace();
					}

				} else {
					// A blank body is treated as having no posts, and the list is left untouched.
					Toast.makeText(ChongWuGuanLiListActivity.this,
							"您还未发过帖子!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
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

	private void initTieZi() {
		// The first parse attaches the adapter and later parses only notify it, which works
		// because the adapter holds myList itself.
		if (mAdapter == null) {
			mAdapter = new TieZiAdapter(myList);
			view_list.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}

	}

	class TieZiAdapter extends BaseAdapter {
		private List<ChongWuMyTieZi> list;
		private LayoutInflater mInflater;

		public TieZiAdapter(List<ChongWuMyTieZi> list) {
			this.list = list;
			mInflater = LayoutInflater.from(ChongWuGuanLiListActivity.this);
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangchanguanli_item,
						null);
				vh.title = (TextView) convertView.findViewById(R.id.title);
				vh.readNum = (TextView) convertView.findViewById(R.id.readnum);
				vh.hasPublish = (TextView) convertView
						.findViewById(R.id.haspublish);
				vh.publishDate = (TextView) convertView
						.findViewById(R.id.publishdate);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Only the title, browse count and date are filled in; the hasPublish view keeps the
			// layout's own content.
			vh.title.setText(list.get(position).getTitle());
			vh.readNum.setText(list.get(position).getBrowsenum());
			vh.publishDate.setText(list.get(position).getPublishdate());
			return convertView;
		}

		private class ViewHolder {
			public TextView hasPublish;
			public TextView publishDate;
			public TextView readNum;
			public TextView title;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with request code 10, from the post detail screen, reloads the list; a
		// cancelled return keeps the current rows.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10:
				getChongWuList();

				break;

			default:
				break;
			}
		}
	}

	/**
	 * Message 0 ends the header refresh and message 1 ends the footer refresh, both on the main
	 * thread.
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

			default:
				break;
			}
		}
	};

	class HeaderRefesh implements PullToRefreshView.OnHeaderRefreshListener {

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// Pulling down fetches nothing; it only closes the header indicator after 2000 ms
			// through the handler.
			handler.sendEmptyMessageDelayed(0, 2000);
		}

	}

	class FooterRefesh implements PullToRefreshView.OnFooterRefreshListener {

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// Likewise closes the footer indicator after 2000 ms without loading more posts.
			handler.sendEmptyMessageDelayed(1, 2000);
		}
	}

}
