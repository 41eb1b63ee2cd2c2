/*
 * Shows a searchable, paged list of second-hand listings of one kind, fetched from a remote list
 * endpoint. Filter values arrive in the launching intent and are stored once in onCreate. Every
 * load goes through getLists, whose num argument tells the callbacks which indicator to show or
 * end and whether to clear the list first. The search button, the retry button and the header pull
 * start from page 1 or the current page, and the footer pull asks for the next page. Parsed rows
 * are appended to erShouList, which ErShouAdapter holds by reference, so notifyDataSetChanged in
 * initAdapter is all the display needs.
 */
package com.dorvevan.dqccc.zhaotie.ershou;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.ErShouList;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.utils.DebugLog;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.welvelix.client.util.RelativeDateFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErShouGaoJiShaiXuanActivity extends BasicActivity {

	private ImageView btFanhui;
	private ListView view_list;
	private PullToRefreshView listview_layout;
	private EditText search;
	private ProgressBar probar;
	private TextView btRetry;
	private RelativeLayout search_btn;

	/**
	 * ErShouAdapter holds this same object, and getLists clears and refills it in place. Assigning
	 * a new list here would leave the adapter showing the old one.
	 */
	private List<ErShouList> erShouList;
	private ErShouAdapter mAdapter;
	/**
	 * Pages are 1-based. totalPage stays 0 until an answer carries pageCount, so a footer pull
	 * before that makes page 2, which is more than 0, and ends in the no-more-data branch.
	 */
	private int page = 1;
	private int pageSize = 20;
	private int totalPage = 0;
	private String cityID;
	private String roaming;
	private String direction;
	private String areaID;
	private String location;
	/**
	 * 搜索内容
	 */
	private String searchword;
	/**
	 * Chooses which JSON fields each row is read from. The parser knows "1", "2" and "3"; any
	 * other value still adds one row per item, with every field left unset.
	 */
	private String tableTypeValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ershougaoji);
		cityID = getIntent().getStringExtra("cityID");
		location = getIntent().getStringExtra("location");
		roaming = getIntent().getStringExtra("roaming");
		direction = getIntent().getStringExtra("direction");
		tableTypeValue = getIntent().getStringExtra("tableTypeValue");
		// The intent must carry tableTypeValue, and cityID too when tableTypeValue is "1"; a
		// missing extra makes equals throw a NullPointerException here.
		if (tableTypeValue.equals("1")) {
			// areaID is filled from the current location only for type "1" with cityID "2".
			// Otherwise it is empty, and getLists then leaves areaid out of the request.
			if (cityID.equals("2")) {
				areaID = MiniLocationManager.getMyLocation().getArea()
						.getAreaid();
			} else {
				areaID = "";
			}
		} else {
			areaID = "";
		}
		// initView starts no request, so the list stays empty until the user searches, pulls the
		// header or taps retry.
		initView();
	}

	private void initView() {
		erShouList = new ArrayList<ErShouList>();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		view_list = (ListView) findViewById(R.id.list);
		listview_layout = (PullToRefreshView) findViewById(R.id.list_layout);
		search = (EditText) findViewById(R.id.search);
		search_btn = (RelativeLayout) findViewById(R.id.search_btn);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		listview_layout.setOnHeaderRefreshListener(new HeaderRefesh());
		listview_layout.setOnFooterRefreshListener(new FooterRefesh());
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		search_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// searchword is overwritten before the blank check. A blank tap therefore clears
				// the word that later pulls and retries would have sent.
				searchword = search.getText().toString();
				if (!StringUtils.isBlank(searchword)) {
					page = 1;
					getLists(1);
				} else {
					Toast.makeText(ErShouGaoJiShaiXuanActivity.this, "请输入筛选内容",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		btRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				getLists(1);
			}
		});
		view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ErShouGaoJiShaiXuanActivity.this,
						ErShouXiangQingActivity.class);
				intent.putExtra("ID", erShouList.get(position).getId());
				intent.putExtra("tableTypeValue", tableTypeValue);
				intent.putExtra("distance", "");
				DebugLog.i("message", "ID----------->>>" + erShouList.get(position).getId());
				startActivity(intent);
			}
		});
	}

	/**
	 * Callers pass num 1 for a search or retry, 2 for a header pull and 3 for a footer pull. num
	 * picks the indicator that onStart shows and that onSuccess or the failure handler ends. It
	 * also decides whether onSuccess clears the list before appending.
	 */
	private void getLists(final int num) {
		String url = "http://api.example/ClassInfo/jiaoyi/JiaoYiCommList.aspx";
		RequestParams params = new RequestParams();
		params.put("cityid", cityID);
		params.put("tableTypeValue", tableTypeValue);
		// page and pageSize are sent as text. page carries over between calls; a search starts
		// again from page 1.
		params.put("page", page + "");
		params.put("pageSize", pageSize + "");
		params.put("roaming", roaming);
		params.put("location", location);
		params.put("Direction", direction);
		// A blank word is left out, so the server receives an unfiltered query.
		if (!StringUtils.isBlank(searchword)) {
			params.put("searchword", searchword);
		}
		if (!StringUtils.isBlank(areaID)) {
			params.put("areaid", areaID);
		}
		DebugLog.i("message", "\u4e8c\u624b\u5217\u8868\u53c2\u6570\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d>>>>" + params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// Only num 1 shows the progress bar; the pull loads rely on the
				// PullToRefreshView's own indicator.
				if (num == 1) {
					if (probar != null && probar.getVisibility() == View.GONE) {
						probar.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (num == 0) {
					if (probar != null && probar.getVisibility() == View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
				} else if (num == 1) {
					// The clear depends on the bar being visible, which onStart arranged for num
					// 1. The rows of a new search or retry therefore replace the old ones.
					if (probar != null && probar.getVisibility() == View.VISIBLE) {
						erShouList.clear();
						probar.setVisibility(View.GONE);
					}
				} else if (num == 2) {
					// A header pull replaces the rows with page 1. A footer pull (num 3) keeps
					// them and appends the next page below.
					erShouList.clear();
					listview_layout.onHeaderRefreshComplete();
				} else if (num == 3) {
					listview_layout.onFooterRefreshComplete();
				}
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "获取的二手信息列表--------------->>>" + content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							String code = json.getString("code");
							// With any other code nothing is parsed. For num 1 and 2 the list was
							// already cleared, so the screen is left empty.
							if (code.equals("200")) {
								// pageCount arrives as a string and is parsed into the bound that
								// FooterRefesh checks against.
								if (json.has("pageCount")) {
									totalPage = Integer.parseInt(json
											.getString("pageCount"));
								}
								if (json.has("list")) {
									JSONArray jsonList = json
											.getJSONArray("list");
									for (int i = 0; i < jsonList.length(); i++) {
										JSONObject js = jsonList
												.getJSONObject(i);
										ErShouList erShou = new ErShouList();
										// Each type reads its own field set. Only "1" reads Price
										// and type, so rows of types "2" and "3" show no price.
										if (tableTypeValue.equals("1")) {
											if (js.has("id")) {
												erShou.setId(js.getString("id"));
											}
											if (js.has("sFirstPic")) {
												erShou.setsFirstPic(js
														.getString("sFirstPic"));
											}
											if (js.has("title")) {
												erShou.setTitle(js
														.getString("title"));
											}

											if (js.has("Price")) {
												erShou.setPrice(js
														.getString("Price"));
											}
											if (js.has("PresentCondition")) {
												erShou.setPresentCondition(js
														.getString("PresentCondition"));
											}
											if (js.has("type")) {
												erShou.setType(js
														.getString("type"));
											}
											if (js.has("isTop")) {
												erShou.setIsTop(js
														.getString("isTop"));
											}
											if (js.has("pubdate")) {
												erShou.setPubdate(js
														.getString("pubdate"));
											}
										} else if (tableTypeValue.equals("3")) {
											if (js.has("id")) {
												erShou.setId(js.getString("id"));
											}
											if (js.has("sFirstPic")) {
												erShou.setsFirstPic(js
														.getString("sFirstPic"));
											}
											if (js.has("title")) {
												erShou.setTitle(js
														.getString("title"));
											}
											// serveritem is stored as PresentCondition, so the
											// adapter shows it in the same huxing text view
											// through the same underscore split.
											if (js.has("serveritem")) {
												erShou.setPresentCondition(js.getString("serveritem"));
											}
											if (js.has("isTop")) {
												erShou.setIsTop(js
														.getString("isTop"));
											}
											if (js.has("pubdate")) {
												erShou.setPubdate(js
														.getString("pubdate"));
											}
										} else if (tableTypeValue.equals("2")) {
											if (js.has("id")) {
												erShou.setId(js.getString("id"));
											}
											if (js.has("sFirstPic")) {
												erShou.setsFirstPic(js
														.getString("sFirstPic"));
											}
											if (js.has("title")) {
												erShou.setTitle(js
														.getString("title"));
											}

											if (js.has("PresentCondition")) {
												erShou.setPresentCondition(js.getString("PresentCondition"));
											}
											if (js.has("isTop")) {
												erShou.setIsTop(js
														.getString("isTop"));
											}
											if (js.has("pubdate")) {
												erShou.setPubdate(js
														.getString("pubdate"));
											}
										}
										// A row is added even when some fields were absent; the
										// adapter shows those fields as empty text.
										erShouList.add(erShou);
									}
								}
							}
						}
					} catch (JSONException e) {
						// Rows parsed before the error stay in the list, and initAdapter below
						// still shows them.
						e.printStackTrace();
					}
					initAdapter();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// Failure mirrors onSuccess: a first or search load shows the retry button, and a
				// pull only ends its indicator. The page was already advanced for a load-more, so
				// it is stepped back and the next pull asks for the failed page again.
				if (num == 0) {
					if (probar != null && probar.getVisibility() == View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
					if (btRetry != null && btRetry.getVisibility() == View.GONE) {
						btRetry.setVisibility(View.VISIBLE);
					}
				} else if (num == 1) {
					if (probar != null && probar.getVisibility() == View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
					if (btRetry != null && btRetry.getVisibility() == View.GONE) {
						btRetry.setVisibility(View.VISIBLE);
					}
				} else if (num == 2) {
					listview_layout.onHeaderRefreshComplete();
				} else if (num == 3) {
					page--;
					listview_layout.onFooterRefreshComplete();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
		// This runs as soon as the request is sent; the answer's rows are shown by the call in
		// onSuccess. On the first call it binds the adapter to the shared erShouList.
		initAdapter();
	}

	/**
	 * Makes the adapter once over the shared list. Later calls only notify it, since the list
	 * object never changes.
	 */
	private void initAdapter() {
		if (mAdapter == null) {
			mAdapter = new ErShouAdapter(ErShouGaoJiShaiXuanActivity.this,
					erShouList, myApplication);
			view_list.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	class FooterRefesh implements PullToRefreshView.OnFooterRefreshListener {

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// The page is raised before the bound check. For example, with totalPage 3 and page 3,
			// the pull makes page 4, shows the toast, and page stays 4 until a header refresh or a
			// search sets it back to 1.
			page++;
			if (page <= totalPage) {
				getLists(3);
			} else {
				listview_layout.onFooterRefreshComplete();
				Toast.makeText(ErShouGaoJiShaiXuanActivity.this, "没有更多数据",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	class HeaderRefesh implements PullToRefreshView.OnHeaderRefreshListener {

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// A header refresh or a search resets page. A retry sends whatever page is current.
			page = 1;
			getLists(2);
		}
	}

	/**
	 * Reads from the activity's erShouList by reference, so it sees every clear and append after
	 * each notifyDataSetChanged.
	 */
	class ErShouAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mInflater;
		private DqcccApplication myApplication;
		private List<ErShouList> erShouList;

		public ErShouAdapter(Context context, List<ErShouList> erShouList,
				DqcccApplication myApplication) {
			this.context = context;
			this.erShouList = erShouList;
			this.myApplication = myApplication;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return erShouList.size();
		}

		@Override
		public Object getItem(int position) {
			return erShouList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position, which the activity's item click also uses as the index into
			// erShouList.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.chongwu_item, null);
				vh.image = (ImageView) convertView.findViewById(R.id.image);
				vh.title = (TextView) convertView.findViewById(R.id.title);
				vh.price = (TextView) convertView.findViewById(R.id.price);
				vh.huxing = (TextView) convertView.findViewById(R.id.huxing);
				vh.time = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.title.setText(erShouList.get(position).getTitle());
			// The price string is shown with a yuan suffix, so "300" becomes "300元".
			if (!StringUtils.isBlank(erShouList.get(position).getPrice())) {
				vh.price.setText(erShouList.get(position).getPrice().toString()
						+ "元");
			} else {
				vh.price.setText("");
			}
			String PC = erShouList.get(position).getPresentCondition();
			if (!StringUtils.isBlank(PC)) {
				// PresentCondition is expected as "prefix_text", and the part after the first
				// underscore is shown. A value with no underscore is shown whole.
				String[] arr = PC.split("_");
				// Only the second piece is kept, so "a_b_c" shows "b".
				vh.huxing.setText(arr.length > 1 ? arr[1] : PC);
			} else {
				vh.huxing.setText("");
			}
			
			String time = erShouList.get(position).getPubdate();
			DebugLog.i("message", "time---------->>>" +time);
			if (!StringUtils.isBlank(time)) {
				// The raw pubdate string is handed over as received, with no parsing here.
				vh.time.setText(RelativeDateFormat.formatAgo(time));
			} else {
				vh.time.setText("");
			}
			String imageUrls = erShouList.get(position).getsFirstPic();
			// A null or empty URL sets the placeholder directly. Otherwise mFinalBitmap gets the
			// URL and the same placeholder bitmap, passed twice.
			if (TextUtils.isEmpty(imageUrls)) {
				vh.image.setImageBitmap(BitmapFactory.decodeResource(
						context.getResources(), R.drawable.huijuan_tumoren));
			} else {
				myApplication.mFinalBitmap.display(vh.image, imageUrls,
						BitmapFactory.decodeResource(context.getResources(),
								R.drawable.huijuan_tumoren),
						BitmapFactory.decodeResource(context.getResources(),
								R.drawable.huijuan_tumoren));
			}
			return convertView;
		}

		private class ViewHolder {
			ImageView image;
			TextView title;
			TextView price;
			TextView huxing;
			TextView time;
		}
	}
}
