/*
 * Shows the signed-in user's own posts in a list loaded from a server over HTTP. getMsg sends the
 * user id and its MD5 digest, refills the shared myList from the JSON "list" array, and calls
 * initTieZi. initTieZi binds that same list to a TieZiAdapter, or tells the existing adapter it
 * changed. Tapping a row opens ZiXunXiangQingActivity for a result, and a result code of 10 from
 * it triggers a reload. The pull-down and pull-up gestures only end their animations through the
 * Handler after two seconds and request no data.
 */
package com.dorvevan.dqccc.zhaotie.zixun;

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
 * @Description: 资讯 - 资讯管理
 */
public class ZiXunGuanLiActivity extends BasicActivity {

	private ListView view_list;
	private PullToRefreshView listview_layout;// 滚动组件
	private ImageView back;
	private TextView fangchan_title;
	/**
	 * Created on the first bind and then reused; it holds the same list object as myList, so
	 * changes to myList appear once notifyDataSetChanged is called.
	 */
	private TieZiAdapter mAdapter;
	private String titles = "我的帖子";

	/**
	 * Shared with the adapter; getMsg clears and refills it in place rather than replacing it,
	 * which keeps the adapter's reference pointing at current data.
	 */
	private List<ChongWuMyTieZi> myList;
	private ProgressBar probar;
	private TextView btRetry;
	/**
	 * Hint view made visible whenever the server reports no posts.
	 */
	private TextView tiezi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piaowuguanli);
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// Must exist before getMsg runs, because the response handler clears it and appends to it.
		myList = new ArrayList<ChongWuMyTieZi>();
		back = (ImageView) findViewById(R.id.btFanhui);
		fangchan_title = (TextView) findViewById(R.id.fangchan_title);
		view_list = (ListView) findViewById(R.id.view_list);
		listview_layout = (PullToRefreshView) findViewById(R.id.listview_layout);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		tiezi = (TextView) findViewById(R.id.tiezi);

		fangchan_title.setText(titles);
		listview_layout.setOnHeaderRefreshListener(new HeaderRefesh());
		listview_layout.setOnFooterRefreshListener(new FooterRefesh());

		initClick();
	}

	/**
	 * 设置监听
	 */
	private void initClick() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retry hides itself and reloads with num 0, so a further network failure shows it
				// again.
				btRetry.setVisibility(View.GONE);
				getMsg(0);
			}
		});
		
		view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the row's tradeid as classID and its id as ID; fromActivity "2" marks
				// this list as the caller, while the search screen sends "1". Request code 10 is
				// matched in onActivityResult.
				Intent intent = new Intent(ZiXunGuanLiActivity.this, ZiXunXiangQingActivity.class);
				intent.putExtra("classID", myList.get(position).getTradeid());
				intent.putExtra("ID", myList.get(position).getId());
				intent.putExtra("fromActivity", "2");
				startActivityForResult(intent, 10);
			}
		});

		// The first load starts as soon as the listeners are set, with num 0 so that a network
		// failure reveals the retry button.
		getMsg(0);
	}

	/***
	 * 获取我的帖子列表
	 ***/
	private void getMsg(final int num) {
		// num is 0 for the first load and for retry, and 1 for the reload after the detail screen
		// returns; it only decides whether a failure shows the retry button.
		String path = "http://mobileapi.host.example/ClassInfo/Zixun/ZixunList.aspx";
		RequestParams params = new RequestParams();
		params.put("uid", myApplication.getUser_2().getUid());
		// The md5 parameter is Md5Utils.getMd5String_32 of the same uid that is sent alongside it.
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));

		new AsyncHttpClient().get(path, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The progress bar is shown here and hidden again in onFinish, which runs after
				// both success and failure.
				if (probar != null) {
					if (probar.getVisibility() == View.GONE) 
						probar.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body is treated as having no posts: toast, show the hint, and return
				// without rebinding, so the list keeps whatever rows it showed before.
				if (StringUtils.isBlank(content)) {
					Toast.makeText(ZiXunGuanLiActivity.this, "您还未发过帖子!", Toast.LENGTH_SHORT).show();
					tiezi.setVisibility(View.VISIBLE);
					return;
				} 
				DebugLog.i("message", "咨询-【表情】-------------->>>" + content);
				try {
					JSONObject json = new JSONObject(content);
					// Only responses carrying a code field reach initTieZi; without one nothing is
					// rebound.
					if(json.has("code")) {
						if (json.getString("code").equals("200")) {
							if (json.has("list")) {
								// The list is cleared only for code 200 with a "list" key; a
								// non-200 code or a missing array leaves the old rows in place.
								if (myList != null) {
									myList.clear();
								}
								JSONArray ja = json.getJSONArray("list");
								if (ja != null && ja.length() > 0) {
									for (int i = 0; i < ja.length(); i++) {
										JSONObject js = ja.getJSONObject(i);
										// Each field is copied only if its key is present; a
										// missing key leaves that setter uncalled.
										ChongWuMyTieZi tiezi = new ChongWuMyTieZi();
										if (js.has("id")) 
											tiezi.setId(js.getString("id"));
										if (js.has("tradeid")) 
											tiezi.setTradeid(js.getString("tradeid"));
										if (js.has("title")) 
											tiezi.setTitle(js.getString("title"));
										if (js.has("browsenum")) 
											tiezi.setBrowsenum(js.getString("browsenum"));
										if (js.has("publishdate")) 
											tiezi.setPublishdate(js.getString("publishdate"));
										myList.add(tiezi);
									}
								} else {
									// An empty array leaves myList cleared, so the screen shows no
									// rows together with the hint.
									Toast.makeText(ZiXunGuanLiActivity.this, "您还未发过帖子!", Toast.LENGTH_SHORT).show();
									tiezi.setVisibility(View.VISIBLE);
								}
							} else {
								Toast.makeText(ZiXunGuanLiActivity.this, "您还未发过帖子!", Toast.LENGTH_SHORT).show();
								tiezi.setVisibility(View.VISIBLE);
							}
						} else {
							Toast.makeText(ZiXunGuanLiActivity.this, "您还未发过帖子!", Toast.LENGTH_SHORT).show();
							tiezi.setVisibility(View.VISIBLE);
						}
						// Binds or refreshes the list for every response with a code, including
						// the empty and non-200 cases.
						initTieZi();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// On malformed JSON, whatever myList holds is still bound, including rows
					// added before the parse error; then a toast and the retry button appear.
					initTieZi();
					Toast.makeText(ZiXunGuanLiActivity.this, "数据加载失败，请重试", Toast.LENGTH_SHORT).show();
					if (btRetry != null) {
						btRetry.setVisibility(View.VISIBLE);
					}
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// Only num 0 reveals retry; a failed reload after returning from the detail screen
				// stays silent.
				if (num == 0) {
					if (btRetry != null) {
						if (btRetry.getVisibility() == View.GONE) 
							btRetry.setVisibility(View.VISIBLE);
					}
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				if (probar != null) {
					if (probar.getVisibility() == View.VISIBLE) 
						probar.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 适配器
	 **/
	class TieZiAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<ChongWuMyTieZi> list;// 定义一个集合，用于存放这些数据

		public TieZiAdapter(List<ChongWuMyTieZi> list) {
			// Keeps the caller's list reference, so the adapter reflects later edits made to
			// myList.
			this.list = list;
			this.mInflater = LayoutInflater.from(ZiXunGuanLiActivity.this);
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A row is inflated only when no recycled view is offered, and its child TextViews are
			// cached in the tag so later binds skip findViewById.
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

	/**
	 * 初始化帖子列表
	 **/
	private void initTieZi() {
		// The first call creates the adapter and attaches it; later calls only notify, because the
		// adapter already holds myList.
		if (mAdapter == null) {
			mAdapter = new TieZiAdapter(myList);
			view_list.setAdapter(mAdapter);
		}else {
			mAdapter.notifyDataSetChanged();
		}
	}

	// 子Activity返回id
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the detail screen was opened with request 10 and finished with result
        // 10; any other result code is ignored.
        if (requestCode == 10) {
			switch (resultCode) {
			case 10:
				getMsg(1);
				break;
			}
		}
    }
    
    /*** 下拉刷新监听 ***/
    Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 0 ends a header refresh and 1 ends a footer refresh; each message is posted
			// 2000 ms after its gesture.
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

    /*** 下拉刷新 ***/
    class HeaderRefesh implements PullToRefreshView.OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view) {
			// Schedules only the completion message; no request is sent, so the rows stay as they
			// were.
			handler.sendEmptyMessageDelayed(0, 2000);
		}
	}

    /*** 上提刷新 ***/
	class FooterRefesh implements PullToRefreshView.OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view) {
			handler.sendEmptyMessageDelayed(1, 2000);
		}
	}
}
