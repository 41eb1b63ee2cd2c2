/*
 * Shows the signed-in user's own posts in one of seven vehicle categories, chosen by the "ID"
 * intent extra, and opens a category-specific detail screen when a row is tapped. onCreate reads
 * the extra and calls initView, which binds the views and calls getMsg. getMsg fetches the
 * category's list with the user's uid, refills the shared myList and refreshes TieZiAdapter
 * through initTieZi. The adapter holds the same myList object, so the list is cleared and refilled
 * in place rather than replaced. When a detail screen returns result code 10, the list is fetched
 * again, while pull-to-refresh gestures only end their animations after a two-second delay.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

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

public class QiCheGuanLiListActivity extends BasicActivity {
	/**
	 * Created once in initView and handed to the adapter by reference; getMsg clears and refills
	 * it but never reassigns it, so notifyDataSetChanged sees the new contents.
	 */
	private List<ChongWuMyTieZi> myList;
	private ImageView btFanhui;
	private TextView fangchan_title;
	private PullToRefreshView listview_layout;
	private ListView 	   view_list;
	private TextView 	   btRetry;
	private ProgressBar    probar;
	/**
	 * Empty-state label, shown when the response is blank, has no "list" key or has an empty one,
	 * and hidden once items arrive.
	 */
	private TextView tiezi;
	/**
	 * Category key from the launching intent; the same "1" to "7" values pick both the request URL
	 * in getMsg and the detail activity in the item click handler.
	 */
	private String ID;
	private TieZiAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivty_qicheguanlilist);
		ID=getIntent().getStringExtra("ID");
		initView();
	}

	/**
	 * myList is created before getMsg runs, so the adapter built in initTieZi always receives a
	 * non-null list.
	 */
	private void initView() {
		myList = new ArrayList<ChongWuMyTieZi>();
		btFanhui =(ImageView) findViewById(R.id.btFanhui);
		fangchan_title =(TextView) findViewById(R.id.fangchan_title);
		view_list =(ListView) findViewById(R.id.view_list);
		listview_layout =(PullToRefreshView) findViewById(R.id.listview_layout);
		probar =(ProgressBar) findViewById(R.id.probar);
		btRetry =(TextView) findViewById(R.id.btRetry);
		tiezi =(TextView) findViewById(R.id.tiezi);

		fangchan_title.setText("我的帖子");
		
		listview_layout.setOnHeaderRefreshListener(new HeaderRefesh());
		//设置可以上拉刷新  
		listview_layout.setOnFooterRefreshListener(new FooterRefesh());
		// getMsg needs the views and listeners already bound, because its callbacks and its
		// trailing initTieZi call touch them.
		getMsg() ;
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hidden before the new request; handleFailureMessage or a JSON parse error shows
				// it again.
				btRetry.setVisibility(View.GONE);
				getMsg() ;
			}
		});

		view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Categories "1" and "2" share one detail screen, which is also passed ID; the
				// others receive only the item id. An ID outside "1" to "7" opens nothing. Request
				// code 10 is the one onActivityResult checks.
				if(ID.equals("1") || ID.equals("2")){
					Intent intent=new Intent(QiCheGuanLiListActivity.this,ESQCGLXiangQingActivity.class);
					intent.putExtra("itemID", myList.get(position).getId().toString());//传入自己的id
					intent.putExtra("ID", ID);
					startActivityForResult(intent, 10);
				}else if(ID.equals("3")){
					Intent intent=new Intent(QiCheGuanLiListActivity.this,MTCGLXiangQingActivity.class);
					intent.putExtra("itemID", myList.get(position).getId().toString());//传入自己的id
					startActivityForResult(intent, 10);
				}else if(ID.equals("4")){
					Intent intent=new Intent(QiCheGuanLiListActivity.this,ZXCGLXiangQingActivity.class);
					intent.putExtra("itemID", myList.get(position).getId().toString());//传入自己的id
					startActivityForResult(intent, 10);
				}else if(ID.equals("5")){
					Intent intent=new Intent(QiCheGuanLiListActivity.this,PCGLXiangQingActivity.class);
					intent.putExtra("itemID", myList.get(position).getId().toString());//传入自己的id
					startActivityForResult(intent, 10);
				}else if(ID.equals("6")){
					Intent intent=new Intent(QiCheGuanLiListActivity.this,QCZLGLXiangQingActivity.class);
					intent.putExtra("itemID", myList.get(position).getId().toString());//传入自己的id
					startActivityForResult(intent, 10);
				}else if(ID.equals("7")){
					Intent intent=new Intent(QiCheGuanLiListActivity.this,CLFWGLXiangQingActivity.class);
					intent.putExtra("itemID", myList.get(position).getId().toString());//传入自己的id
					startActivityForResult(intent, 10);
				}
			}
		});
	}
	/** 获得车辆管理信息列表 */
	private void getMsg() {
		
		String url="";
		if(ID.equals("1")){
			url="http://mobileapi.cityinfo.example/ClassInfo/car/SecondHandCarList.aspx";
		}else if(ID.equals("2")){
			url="http://mobileapi.cityinfo.example/ClassInfo/car/NewCarList.aspx";
		}else if(ID.equals("3")){
			url="http://mobileapi.cityinfo.example/ClassInfo/car/AutobikeList.aspx";
		}else if(ID.equals("4")){
			url="http://mobileapi.cityinfo.example/ClassInfo/car/BikeList.aspx";
		}else if(ID.equals("5")){
			url="http://mobileapi.cityinfo.example/ClassInfo/car/CarpoolList.aspx";
		}else if(ID.equals("6")){
			url="http://mobileapi.cityinfo.example/ClassInfo/car/HireCarList.aspx";
		}else if(ID.equals("7")){
			url="http://mobileapi.cityinfo.example/ClassInfo/car/CarServiceList.aspx";
		}
		RequestParams params = new RequestParams();
		// The uid is sent together with the value Md5Utils.getMd5String_32 derives from that same
		// uid.
		params.put("uid",myApplication.getUser_2().getUid());
		params.put("md5",Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		new AsyncHttpClient().get(url, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// Shown when the request starts; onFinish hides it after either success or
						// failure.
						if (probar != null && probar.getVisibility() == View.GONE) {
							probar.setVisibility(View.VISIBLE);
						}
					}
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!StringUtils.isBlank(content)) {
							DebugLog.i("message", "我的帖子信息-------------->>>" +content);
							try {
								JSONObject json = new JSONObject(content);
								// A response whose code is missing or not "200" changes neither
								// the list nor the empty-state label.
								if (json.has("code")
										&& json.getString("code").equals("200")) {
									if (json.has("list")) {
										// The list is cleared before parsing, so old rows
										// disappear even if parsing later fails.
										if (myList != null) {
											myList.clear();
										}
										JSONArray ja = json.getJSONArray("list");
										if (ja != null && ja.length() > 0) {
											tiezi.setVisibility(View.GONE);
											// Inside this loop the local variable named tiezi is a
											// post object and hides the empty-state TextView field
											// of the same name.
											for (int i = 0; i < ja.length(); i++) {
												JSONObject js = ja.getJSONObject(i);
												ChongWuMyTieZi tiezi = new ChongWuMyTieZi();
												if (js.has("id"))
													tiezi.setId(js.getString("id"));
												if (js.has("tradeid"))
													tiezi.setTradeid(js.getString("tradeid"));
												if (js.has("title"))
													tiezi.setTitle(js.getString("title"));
												if (js.has("browsernum"))
													tiezi.setBrowsenum(js.getString("browsernum"));
												if (js.has("publishdate"))
													tiezi.setPublishdate(js.getString("publishdate"));
												myList.add(tiezi);
											}
										} else {
											Toast.makeText(QiCheGuanLiListActivity.this, "您还未发过帖子!",
													Toast.LENGTH_SHORT).show();
											tiezi.setVisibility(View.VISIBLE);
										}
										// Runs for both empty and filled arrays, so the adapter
										// always reflects the cleared or refilled list.
										initTieZi();
									} else {
										Toast.makeText(QiCheGuanLiListActivity.this, "您还未发过帖子!",
												Toast.LENGTH_SHORT).show();
										tiezi.setVisibility(View.VISIBLE);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								// Because the list was cleared first, the adapter shows whatever
								// items were parsed before the exception.
								initTieZi();
								btRetry.setVisibility(View.VISIBLE);
							}
						} else{
							// A blank body is treated the same as having no posts.
							Toast.makeText(QiCheGuanLiListActivity.this, "您还未发过帖子!",	Toast.LENGTH_SHORT).show();
							tiezi.setVisibility(View.VISIBLE);
						}
					}
					@Override
					protected void handleFailureMessage(Throwable e,
							String responseBody) {
						// Only the retry button is handled here; the progress bar is hidden by
						// onFinish.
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
		// Runs as soon as the request is queued, before any callback. On the first call it
		// attaches the adapter to the still-empty list, so rows appear once onSuccess fills the
		// list and calls initTieZi again.
		initTieZi();
	}

	/**
	 * The first call creates the adapter and attaches it to view_list; every later call only
	 * notifies it, relying on myList being the same object the adapter holds.
	 */
	private void initTieZi() {
		if (mAdapter == null) {
			mAdapter = new TieZiAdapter(myList);
			view_list.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Reads rows directly from the list it was built with, so its count follows every change the
	 * activity makes to myList.
	 */
	class TieZiAdapter extends BaseAdapter {
		private List<ChongWuMyTieZi> list;
		private LayoutInflater mInflater;
		public TieZiAdapter(List<ChongWuMyTieZi> list) {
			this.list = list;
			mInflater = LayoutInflater.from(QiCheGuanLiListActivity.this);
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
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A recycled row keeps its ViewHolder in the tag, so the child view lookups happen
			// only once per inflated row.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangchanguanli_item,null);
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
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10 from a detail screen triggers a reload; any other result leaves the
		// list as it is.
		if (requestCode == 10) {
			switch (resultCode) {
			case 10:
				getMsg() ;
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Ends the pull-to-refresh animations: what 0 finishes the header and what 1 finishes the
	 * footer.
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
	//刷新的事件
	class HeaderRefesh implements PullToRefreshView.OnHeaderRefreshListener {
		@Override
		public void onHeaderRefresh(PullToRefreshView arg0) {
			// Issues no request; it only schedules the end of the header animation 2000 ms later.
			handler.sendEmptyMessageDelayed(0, 2000);
		}
	}
	//加载的事件
	class FooterRefesh implements PullToRefreshView.OnFooterRefreshListener {
		@Override
		public void onFooterRefresh(PullToRefreshView arg0) {
			// Likewise loads no further items; the footer animation ends after 2000 ms.
			handler.sendEmptyMessageDelayed(1, 2000);
		}
	}
}
