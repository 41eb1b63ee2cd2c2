/*
 * Shows a paged list of training listings for one class ID in the current city, fetched from a web
 * service and narrowed by area, by two server-defined option groups, and by the search and filter
 * screens. getMsg builds its request from the shared fields cityID, areaid, focusid, search,
 * searchWord and page, so every caller sets those fields first. It then calls getMsg with a mode
 * number: 1 is the first load or a retry, 2 a pull-down refresh, 3 the next page, and 4 a reload
 * after a filter change. jieXiJson parses the reply into entryList and, once only, into
 * searchList; setView then shows the filter bar, builds the two option popups and binds the list
 * adapter. The area popup, the option popups and onActivityResult change the filter fields, reset
 * page to 1 and reload in mode 4.
 */
package com.dorvevan.dqccc.zhaotie.peixun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.entries.ZhaoPinListEntry;
import com.dorvevan.dqccc.entries.ZhaoPinSearchEntry;
import com.dorvevan.dqccc.entries.ZhaoPinSearchListEntry;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.welvelix.client.util.RelativeDateFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

/*
 * 培训列表
 */
public class PeiXunAcitivty extends BasicActivity {

	/**
	 * City sent as cityid; initView sets it before the area popup is built, because that popup
	 * reads it to load its districts.
	 */
	private String cityID = "";
	/**
	 * Circle within the chosen area, sent as focusID only when not blank; empty means the whole
	 * area.
	 */
	private String focusid = "";
	/**
	 * Area sent as areaID only when not blank; set by the area popup or by the filter screen's
	 * result.
	 */
	private String areaid = "";
	/**
	 * Class ID from the launching intent, sent with every list request and passed to the search,
	 * publish and detail screens.
	 */
	private String ClassID = "";
	/**
	 * One-based page to request next; reset to 1 on every refresh or filter change and raised by
	 * the footer refresh.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Page count from the last reply that carried pageCount; the footer refresh compares page
	 * against it, and while it is 0 a first load shows nothing.
	 */
	private int totalPage = 0;
	/**
	 * An option popup builds this as FieldName-id, so key A with option id 5 gives A-5. Only one
	 * pair is held, so a pick in one popup replaces a pick in the other.
	 */
	private String search = "";// 搜索使用的key-value值
	/**
	 * Free-text term, sent only when not blank; set only from a filter screen result.
	 */
	private String searchWord = "";
	/**
	 * Raw body of the last non-blank reply, handed to the filter screen under the extra named
	 * context.
	 */
	private String mMessage = "";
	
	private AsyncHttpClient asyncHttpClient;
	private PullToRefreshView listview_layout;
	private ListView view_list;
	private PeiXunAdapter mAdapter;
	private RelativeLayout search_layout,shaixuan_layout;
	private ImageView line;
	private LinearLayout fujin_layout, zujin_layout, huxing_layout,title_btn_layout;
	private TextView pinzhong_text, huxing_text;
	private RelativeLayout rightbtn;

	/**
	 * Built once in initView; pop1 and pop2 stay null until setView has run, and every later
	 * setView call rebuilds them.
	 */
	private QuanChengPop quYuPop;
	private FuJinPop pop1, pop2;
	/**
	 * Option groups from the reply's search array; setView reads the first two, and jieXiJson
	 * fills this list only while it is empty.
	 */
	private List<ZhaoPinSearchEntry> searchList;
	/**
	 * Rows shown in the list. The adapter holds this same list object, so changes appear after
	 * notifyDataSetChanged, and a row's position indexes it directly.
	 */
	private List<ZhaoPinListEntry> entryList;
	private ProgressBar probar;
	private TextView btRetry;
	private ImageView back;

	/**
	 * Shows the option names of one filter group, one zhaotielist_item row per option, and reuses
	 * row views through a holder stored as the row's tag.
	 */
	class FuJinAdapter extends BaseAdapter {

		private List<ZhaoPinSearchListEntry> qiCheXiaoLei;

		public FuJinAdapter(List<ZhaoPinSearchListEntry> qiCheXiaoLei) {
			this.qiCheXiaoLei = qiCheXiaoLei;
		}

		@Override
		public int getCount() {
			return qiCheXiaoLei.size();
		}

		@Override
		public Object getItem(int position) {
			return qiCheXiaoLei.get(position);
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
				convertView = LayoutInflater.from(PeiXunAcitivty.this).inflate(
						R.layout.zhaotielist_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(qiCheXiaoLei.get(position).getName().toString());
			return convertView;
		}

		private class ViewHolder {
			TextView text;
		}
	}

	/**
	 * Full-screen popup with a transparent background that lists one group's options; a tap on its
	 * bottom area or outside it closes it.
	 */
	class FuJinPop extends PopupWindow {
		private View contentView;
		private ListView listView;
		private FuJinAdapter mAdapter;
		private LinearLayout bottom_layout;
		private int width,height;

		@SuppressWarnings("deprecation")
		public FuJinPop(Context context,
				final List<ZhaoPinSearchListEntry> qiCheXiaoLei,final String key) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.chongwu_pinzhong, null);

			bottom_layout = (LinearLayout) contentView
					.findViewById(R.id.bottom_layout);
			listView = (ListView) contentView.findViewById(R.id.listview);

			mAdapter = new FuJinAdapter(qiCheXiaoLei);
			listView.setAdapter(mAdapter);
			width = ((Activity) context).getWindowManager().getDefaultDisplay()
					.getHeight();
			height = ((Activity) context).getWindowManager().getDefaultDisplay()
					.getWidth();
			setContentView(contentView);
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			// The background drawable is set together with focusable and outside-touchable so that
			// a touch outside the content dismisses the popup.
			ColorDrawable dw = new ColorDrawable(0x00000000);
			setBackgroundDrawable(dw);
			setFocusable(true);
			setOutsideTouchable(true);
			update();

			bottom_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A pick drops any circle and search word but keeps areaid, so an area and one
					// option combine. Page goes back to 1 and the list reloads in mode 4 before
					// the popup closes.
					focusid="";
					page=1;
					searchWord="";
					search=key+"-"+qiCheXiaoLei.get(position).getId();
					getMsg(4);
					dismiss();
				}
			});
		}

		/**
		 * If the popup is hidden, shows it below the given view, offset by the width field across
		 * and 18 pixels down; if it is showing, dismisses it.
		 */
		public void showPopupWindow(View parent) {
			if (!isShowing()) {
				showAsDropDown(parent, width, 18);
			} else {
				dismiss();
			}
		}
	}

	/**
	 * Full-screen area popup with two lists. The left list holds the city's districts from
	 * BaseDataHelper; the right list holds the circles of the picked district, headed by an entry
	 * for the whole district.
	 */
	class QuanChengPop extends PopupWindow {
		private View contentView;
		private LinearLayout bottom_layout;
		private int width;
		private ListView shi_listview, quxian_listview;
		private QuxianValue[] quxianArray;
		private Context context;
		private ShengHuoQuanAdapter sAdapter;
		private List<ShengHuoQuan> shengHuoQuanList;
		private AreaAdapter mAdapter;
		private ProgressBar probar;
		/**
		 * Numbers each circle request. A reply whose number is no longer the latest is dropped, so
		 * a slow reply for an earlier district cannot add its circles to a later district's list.
		 */
		private int requestSeq;

		@SuppressWarnings("deprecation")
		public QuanChengPop(Context context) {
			this.context = context;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Reads cityID, so the activity must set it before building this popup. The array
			// needs at least one district, since index 0 is loaded below.
			quxianArray = BaseDataHelper.quxianArrays(cityID);

			contentView = inflater.inflate(R.layout.quancheng_popwindow, null);
			shi_listview = (ListView) contentView
					.findViewById(R.id.shi_listview);
			quxian_listview = (ListView) contentView
					.findViewById(R.id.quxian_listview);
			bottom_layout = (LinearLayout) contentView
					.findViewById(R.id.bottom_layout);
			width = ((Activity) context).getWindowManager().getDefaultDisplay()
					.getHeight();
			probar = (ProgressBar) contentView.findViewById(R.id.probar);
			shengHuoQuanList = new ArrayList<ShengHuoQuan>();

			setContentView(contentView);
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			ColorDrawable dw = new ColorDrawable(0x00000000);
			setBackgroundDrawable(dw);
			setFocusable(true);
			setOutsideTouchable(true);
			update();

			mAdapter = new AreaAdapter(context, quxianArray);
			shi_listview.setAdapter(mAdapter);
			// Loads the first district's circles at once, so the right list is filled on the first
			// show.
			getShengHuoQuan(quxianArray[0].getKey(),
					quxianArray[0].getValue(), 0);

			bottom_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			shi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A district tap only loads its circles; areaid is set when a circle is picked.
					getShengHuoQuan(quxianArray[position].getKey(),
							quxianArray[position].getValue(), position);
				}
			});

			quxian_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// Element 0 is always the whole-district entry added by getShengHuoQuan, whose
					// foucusid is the district key, so areaid becomes the district whichever row
					// was tapped. Position 0 means no single circle.
					areaid = shengHuoQuanList.get(0).getFoucusid();
					if (position == 0) {
						focusid = "";
					} else {
						focusid = shengHuoQuanList.get(position).getFoucusid();
					}
					// Picking an area also clears the option popups' search pair and any search
					// word, then reloads from page 1 in mode 4.
					page=1;
					searchWord="";
					search="";
					getMsg(4);
					dismiss();
				}
			});
		}

		public void showPopupWindow(View parent) {
			if (!isShowing()) {
				showAsDropDown(parent, width, 18);
			} else {
				dismiss();
			}
		}

		/**
		 * 获取区域的生活圈信息
		 * 
		 * @param areaid
		 */
		private void getShengHuoQuan(String areaid, String name, int pos) {
			// Takes this request's number first, so the check in onSuccess can tell whether a
			// later district tap has replaced it.
			final int seq = ++requestSeq;

			// The list is rebuilt in place because the adapter holds this same object. Its first
			// row is the whole-district entry: the district key as foucusid, with 全 before the
			// name. The last district gets no request, so with five districts, pos 4 returns here
			// showing only that one row.
			if (shengHuoQuanList != null) {
				shengHuoQuanList.clear();
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				if (pos == quxianArray.length - 1) {
					// sAdapter may not exist yet if the last area is chosen first, so it is
					// created here in that case.
					if (sAdapter == null) {
						sAdapter = new ShengHuoQuanAdapter(context, shengHuoQuanList);
						quxian_listview.setAdapter(sAdapter);
					} else {
						sAdapter.notifyDataSetChanged();
					}
					return;
				}
			}

			// Each call uses a new client; circles fetched from the roam URL for the district key
			// are appended after the whole-district row.
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(Constant.Urls.roam(areaid),
					new AsyncHttpResponseHandler() {

						@Override
						public void onStart() {
							super.onStart();
							probar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							// Stale replies stop here; onFinish still hides the progress bar for
							// them.
							if (seq != requestSeq) {
								return;
							}
							// An empty body adds nothing and leaves hiding the progress bar to
							// onFinish.
							if (!TextUtils.isEmpty(content)) {
								probar.setVisibility(View.GONE);
								DebugLog.i("message", "获取的生活圈信息--------->>>"
										+ content);
								try {
									JSONObject json = new JSONObject(content);
									// Only code 200 with an information array adds rows. Each row
									// needs name and foucusid; a missing key throws JSONException,
									// which is caught below and ends parsing of this reply.
									if (json.has("code")
											&& json.getString("code").equals(
													"200")) {
										if (json.has("information")) {
											JSONArray jsonArray = json
													.getJSONArray("information");
											for (int i = 0; i < jsonArray
													.length(); i++) {
												JSONObject js = jsonArray
														.getJSONObject(i);
												ShengHuoQuan shq = new ShengHuoQuan();
												shq.setName(js
														.getString("name"));
												shq.setFoucusid(js
														.getString("foucusid"));
												shengHuoQuanList.add(shq);
											}

											// The adapter is made on the first filled reply and
											// shares shengHuoQuanList, so later replies only need
											// a notify.
											if (sAdapter == null) {
												sAdapter = new ShengHuoQuanAdapter(
														context,
														shengHuoQuanList);
												quxian_listview
														.setAdapter(sAdapter);
											} else {
												sAdapter.notifyDataSetChanged();
											}
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						protected void handleFailureMessage(Throwable e,
								String responseBody) {
							super.handleFailureMessage(e, responseBody);
							probar.setVisibility(View.GONE);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							probar.setVisibility(View.GONE);
						}
					});
		}
	}

	/**
	 * Shows each district's value in a quxian_item row; a recycled row is reused, but its text
	 * view is looked up again on every call.
	 */
	class AreaAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;

		public AreaAdapter(Context context, QuxianValue[] quxianArray) {
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return quxianArray.length;
		}

		@Override
		public Object getItem(int position) {
			return quxianArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			if (contentView == null) {
				contentView = mInflater.inflate(R.layout.quxian_item, null);
			}
			ViewHolder vh = new ViewHolder();
			vh.text = (TextView) contentView.findViewById(R.id.text);
			vh.text.setText(quxianArray[position].getValue().toString());
			return contentView;
		}

		private class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * Shows each circle's name in the same row layout. It reads the popup's list object directly,
	 * so after a notify it reflects the popup's in-place edits.
	 */
	class ShengHuoQuanAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<ShengHuoQuan> shengHuoQuanList;

		public ShengHuoQuanAdapter(Context context,
				List<ShengHuoQuan> shengHuoQuanList) {
			this.shengHuoQuanList = shengHuoQuanList;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return shengHuoQuanList.size();
		}

		@Override
		public Object getItem(int position) {
			return shengHuoQuanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			if (contentView == null) {
				contentView = mInflater.inflate(R.layout.quxian_item, null);
			}
			ViewHolder vh = new ViewHolder();
			vh.text = (TextView) contentView.findViewById(R.id.text);
			vh.text.setText(shengHuoQuanList.get(position).getName().toString());
			return contentView;
		}

		private class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * Binds each listing to a fangchan_item_layout row and keeps its views in a ViewHolder stored
	 * as the row's tag, so recycled rows skip the lookups.
	 */
	class PeiXunAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mInflater;
		private List<ZhaoPinListEntry> list;

		public PeiXunAdapter(Context context, List<ZhaoPinListEntry> list) {
			this.context = context;
			this.list = list;
			mInflater = LayoutInflater.from(context);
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

			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangchan_item_layout,
						null);
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.image);
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.title);
				viewHolder.price = (TextView) convertView
						.findViewById(R.id.price);
				viewHolder.huxing = (TextView) convertView
						.findViewById(R.id.huxing);
				viewHolder.publishTime = (TextView) convertView
						.findViewById(R.id.time);
				viewHolder.dis = (TextView) convertView.findViewById(R.id.dis);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// A blank picture URL shows the bundled default image. Otherwise the application's
			// mFinalBitmap loads the URL, using that same image while loading and on failure.
			if (StringUtil.isBlank(list.get(position).getsFirstPic())) {
				viewHolder.image.setImageBitmap(BitmapFactory.decodeResource(
						context.getResources(), R.drawable.huijuan_tumoren));
			} else {
				myApplication.mFinalBitmap
						.display(
								viewHolder.image,
								list.get(position).getsFirstPic(),
								BitmapFactory.decodeResource(
										context.getResources(),
										R.drawable.huijuan_tumoren),
								BitmapFactory.decodeResource(
										context.getResources(),
										R.drawable.huijuan_tumoren));
			}

			String titles = list.get(position).getTitle();
			viewHolder.title.getPaint().setFakeBoldText(true);
			if (TextUtils.isEmpty(titles)) {
				viewHolder.title.setText("");
			} else {
				viewHolder.title.setText(titles);
			}

			// A price shows only when ChargeStd and a ChargeStdUnit containing an underscore are
			// both present; the text after the first underscore, up to any next one, becomes the
			// unit. For example, 200 with unit 2_/h gives 200/h, while a unit with no underscore
			// blanks the price.
			String prices = list.get(position).getChargeStd();
			if (StringUtils.isBlank(prices)) {
				viewHolder.price.setText("");
			} else {
				String danwei = list.get(position).getChargeStdUnit();
				if (!StringUtils.isBlank(danwei)) {
					String[] arr = danwei.split("_");
					if (arr.length > 1) {
						viewHolder.price.setText(prices + arr[1]);
					} else {
						viewHolder.price.setText("");
					}
				} else {
					viewHolder.price.setText("");
				}

			}
			viewHolder.price.getPaint().setFakeBoldText(true);
			// The huxing view carries the course name.
			String CourseName = list.get(position).getCourseName();
			if (StringUtils.isBlank(CourseName)) {
				viewHolder.huxing.setText("");
			} else {
				viewHolder.huxing.setText(CourseName);
			}

			// CourseType is read as an underscore-joined pair, and only the second part is shown:
			// 4_x shows x, and a value without an underscore shows nothing.
			String CourseType = list.get(position).getCourseType();
			if (StringUtils.isBlank(CourseType)) {
				viewHolder.dis.setText("");
			} else {
				String[] arr = CourseType.split("_");
				if (arr.length > 1) {
					viewHolder.dis.setText(arr[1]);
				} else {
					viewHolder.dis.setText("");
				}
			}

			// A non-blank publish date is shown relative to now by RelativeDateFormat.formatAgo.
			String time = list.get(position).getPubdate();
			if (StringUtil.isBlank(time)) {
				viewHolder.publishTime.setText("");
			} else {
				viewHolder.publishTime
						.setText(RelativeDateFormat.formatAgo(time));
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public TextView title;
			public TextView price;
			public TextView huxing;
			public TextView publishTime;
			public TextView dis;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peixun);
		// Must be read before initView, whose chain ends in the first request, and that request
		// sends ClassID.
		ClassID = getIntent().getStringExtra("classID");
		
		initView();
	}

	private void initView() {
		// The city comes from DqcccApplication.ManyouInfo's location while isManyouShow is set,
		// and otherwise from MiniLocationManager's current location. It must be known before
		// QuanChengPop is built below.
		if(DqcccApplication.ManyouInfo.isManyouShow){
			cityID=DqcccApplication.ManyouInfo.location.getCity().getCityid();
		}else{
			cityID=MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		
		asyncHttpClient = new AsyncHttpClient();
		searchList = new ArrayList<ZhaoPinSearchEntry>();
		entryList = new ArrayList<ZhaoPinListEntry>();

		back = (ImageView) findViewById(R.id.btFanhui);
		search_layout = (RelativeLayout) findViewById(R.id.search_layout);
		rightbtn = (RelativeLayout) findViewById(R.id.rightbtn);
		title_btn_layout = (LinearLayout) findViewById(R.id.title_btn_layout);
		fujin_layout = (LinearLayout) findViewById(R.id.fujin_layout);
		zujin_layout = (LinearLayout) findViewById(R.id.zujin_layout);
		pinzhong_text = (TextView) findViewById(R.id.pinzhong_text);
		huxing_layout = (LinearLayout) findViewById(R.id.huxing_layout);
		huxing_text = (TextView) findViewById(R.id.huxing_text);
		shaixuan_layout = (RelativeLayout) findViewById(R.id.shaixuan_layout);
		line = (ImageView) findViewById(R.id.line);
		listview_layout = (PullToRefreshView) findViewById(R.id.listview_layout);
		view_list = (ListView) findViewById(R.id.view_list);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);

		// Building the popup starts loading its first district's circles right away, using the
		// cityID set above.
		quYuPop = new QuanChengPop(PeiXunAcitivty.this);

		listview_layout.setOnHeaderRefreshListener(new HeaderRefesh());
		listview_layout.setOnFooterRefreshListener(new FooterRefesh());
		
		// Hidden until setView runs after a reply that has rows or arrives once a list is shown.
		title_btn_layout.setVisibility(View.GONE);
		
		initClick();
	}

	/**
	 * Wires every click handler and then starts the first load in mode 1; it runs last in initView
	 * because both the handlers and the load use the views and lists created there.
	 */
	private void initClick() {
		/**
		 * 返回
		 */
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * 搜索
		 */
		search_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PeiXunAcitivty.this,PeiXunSearchActivity.class);
				intent.putExtra("classID", ClassID);
				intent.putExtra("cityID", cityID);
				intent.putExtra("areaid", areaid);
				startActivity(intent);
			}
		});
		/**
		 * 发布
		 */
		rightbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PeiXunAcitivty.this,PeiXunFaBuActivity.class);
				intent.putExtra("ClassID", ClassID);
				startActivityForResult(intent, 10);
			}
		});
		/**
		 * 选择区域范围
		 */
		fujin_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				quYuPop.showAsDropDown(line);
			}
		});
		/**
		 * 第一项筛选条件
		 */
		zujin_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop1.showAsDropDown(line);
			}
		});
		/**
		 * 第二项筛选条件
		 */
		huxing_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop2.showAsDropDown(line);
			}
		});
		/**
		 * 筛选
		 */
		shaixuan_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PeiXunAcitivty.this,PeiXunShaiXuanActivity.class);
				intent.putExtra("context", mMessage);
				intent.putExtra("cityID", cityID);
				startActivityForResult(intent, 10);
			}
		});
		
		// Repeats a mode 1 load with the current page and filters; the button reappears if that
		// load fails again.
		btRetry.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				getMsg(1);
			}
		});
		// The position indexes entryList directly. The detail screen receives the row's id, the
		// class ID and fromActivity 1.
		view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(PeiXunAcitivty.this,PeiXunXiangQingAcitivty.class);
				intent.putExtra("ID",entryList.get(position).getId());
				intent.putExtra("classID",ClassID);
				intent.putExtra("fromActivity", "1");
				startActivity(intent);
			}
		});
		getMsg(1);
	}

	/**
	 * 获取信息
	 */
	private void getMsg(final int num) {
		String path = "http://mobileapi.example/ClassInfo/peixun/PeixunInfoList.aspx";
		RequestParams params = new RequestParams();
		params.put("cityid",cityID);
		if (!StringUtil.isBlank(areaid)) {
			params.put("areaID", areaid);
		}
		if (!StringUtil.isBlank(focusid)) {
			params.put("focusID", focusid);
		}
		params.put("ClassID",ClassID);
		params.put("page", page + "");
		params.put("pageSize", pageSize + "");
		if (!StringUtil.isBlank(search)) {
			params.put("search", search);
		}
		if (!StringUtil.isBlank(searchWord)) {
			params.put("searchWord", searchWord);
		}
		
		DebugLog.i("message", "培训列表的参数--------------------->>>" + params.toString());
		
		// Sets a 30-second timeout; every call reuses the single client made in initView.
		asyncHttpClient.setTimeout(30 * 1000);
		asyncHttpClient.get(path, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// Modes 1 and 4 show the full-screen progress bar; modes 2 and 3 rely on the pull
				// view's own indicator.
				if (num == 1) {
					probar.setVisibility(View.VISIBLE);
				} else if (num == 2) {
					
				} else if (num == 3) {
					
				} else if (num == 4) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Modes 2 and 4 empty the list before parsing, so the new page replaces the old
				// rows, while modes 1 and 3 append. An empty body in mode 2 or 4 leaves the list
				// empty.
				if (num == 1) {
					probar.setVisibility(View.GONE);
				} else if (num == 2) {
					entryList.clear();
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					listview_layout.onHeaderRefreshComplete();
				} else if (num == 3) {
					listview_layout.onFooterRefreshComplete();
				} else if (num == 4) {
					entryList.clear();
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					probar.setVisibility(View.GONE);
				}
				
				if (!StringUtil.isBlank(content)) {
					DebugLog.i("message", "培训列表返回的详细信息------------------>>>>" + content);
					// Saved so the filter screen can be given the latest raw reply.
					mMessage=content;
					jieXiJson(content, num);
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// Mode 1 offers the retry button. Mode 3 steps page back, so the next pull asks
				// for the same page again. Mode 4 only shows a toast and keeps the old rows.
				if (num == 1) {
					probar.setVisibility(View.GONE);
					btRetry.setVisibility(View.VISIBLE);
				} else if (num == 2) {
					listview_layout.onHeaderRefreshComplete();
				} else if (num == 3) {
					page = page - 1;
					listview_layout.onFooterRefreshComplete();
				} else if (num == 4) {
					probar.setVisibility(View.GONE);
					Toast.makeText(PeiXunAcitivty.this, "网络链接超时,请求数据失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	/**
	 * 解析json信息
	 */
	private void jieXiJson(String content, int num) {
		if (!StringUtil.isBlank(content)) {

			try {
				JSONObject json = new JSONObject(content);
				if (json.has("code") && json.getString("code").equals("200")) {
					if (json.has("pageCount")) {
						// A reply without pageCount keeps the previous count.
						totalPage = Integer.parseInt(json
								.getString("pageCount"));
					}
					// Rows are parsed and setView runs when pageCount is above 0, or when a list is
					// shown, which an empty answer must clear. A zero page count on the first load
					// leaves the filter bar hidden.
					if (totalPage > 0 || mAdapter != null) {
						if (json.has("list")) {
							JSONArray listArray = json.getJSONArray("list");
							// An empty list array adds no rows, but setView below still runs.
							if (listArray == null || listArray.length() == 0) {
							} else {
								for (int i = 0; i < listArray.length(); i++) {
									JSONObject js = listArray.getJSONObject(i);
									ZhaoPinListEntry mEntry = new ZhaoPinListEntry();
									// Each key is copied only if present; otherwise that field of
									// the entry stays unset.
									if (js.has("sFirstPic")) {
										mEntry.setsFirstPic(js
												.getString("sFirstPic"));
									}
									if (js.has("bigPic")) {
										mEntry.setBigPic(js.getString("bigPic"));
									}
									if (js.has("id")) {
										mEntry.setId(js.getString("id"));
									}
									if (js.has("title")) {
										mEntry.setTitle(js.getString("title"));
									}
									if (js.has("pubdate")) {
										mEntry.setPubdate(js
												.getString("pubdate"));
									}
									if (js.has("CourseName")) {
										mEntry.setCourseName(js
												.getString("CourseName"));
									}
									if (js.has("CourseType")) {
										mEntry.setCourseType(js
												.getString("CourseType"));
									}
									if (js.has("ChargeStd")) {
										mEntry.setChargeStd(js
												.getString("ChargeStd"));
									}
									if (js.has("ChargeStdUnit")) {
										mEntry.setChargeStdUnit(js
												.getString("ChargeStdUnit"));
									}
									entryList.add(mEntry);
								}
							}
						}

						// The filter definitions are read once, on the first load that has rows
						// (a category may be empty until its first post). Later loads reuse
						// searchList, so appending there again would duplicate the groups.
						if (searchList.isEmpty()) {
							if (json.has("search")) {
								// Inside this block, this local array hides the String field named
								// search.
								JSONArray search = json.getJSONArray("search");
								for (int i = 0; i < search.length(); i++) {
									JSONObject js = search.getJSONObject(i);
									ZhaoPinSearchEntry entry = new ZhaoPinSearchEntry();
									if (js.has("FieldName")) {
										entry.setFieldName(js
												.getString("FieldName"));
									}
									if (js.has("FieldNameC")) {
										entry.setFieldNameC(js
												.getString("FieldNameC"));
									}

									if (js.has("list")) {
										// This local JSONArray hides the field searchList until
										// its if block closes; the add below goes to the field
										// again.
										JSONArray searchList = js
												.getJSONArray("list");
										List<ZhaoPinSearchListEntry> list = new ArrayList<ZhaoPinSearchListEntry>();
										for (int j = 0; j < searchList.length(); j++) {
											JSONObject searchjs = searchList
													.getJSONObject(j);
											ZhaoPinSearchListEntry entry1 = new ZhaoPinSearchListEntry();
											if (searchjs.has("id")) {
												entry1.setId(searchjs
														.getString("id"));
											}
											if (searchjs.has("name")) {
												entry1.setName(searchjs
														.getString("name"));
											}
											list.add(entry1);
										}
										entry.setSearchList(list);
									}
									searchList.add(entry);
								}
							}
						} 
						setView();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Needs at least two groups in searchList. It labels the two filter buttons with their
	 * FieldNameC and rebuilds both option popups on every call, each using its group's FieldName
	 * as key. The list adapter is created once and only notified after that, since it holds
	 * entryList itself.
	 */
	private void setView() {
		title_btn_layout.setVisibility(View.VISIBLE);
		pinzhong_text.setText(searchList.get(0).getFieldNameC());
		huxing_text.setText(searchList.get(1).getFieldNameC());

		pop1 = new FuJinPop(PeiXunAcitivty.this, searchList.get(0)
				.getSearchList(),searchList.get(0).getFieldName());
		pop2 = new FuJinPop(PeiXunAcitivty.this, searchList.get(1)
				.getSearchList(),searchList.get(1).getFieldName());

		if (entryList != null) {
			if (mAdapter == null) {
				mAdapter = new PeiXunAdapter(PeiXunAcitivty.this, entryList);
				view_list.setAdapter(mAdapter);
			}  else {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * A pull-down restarts at page 1 in mode 2 and keeps all filters; the old rows are dropped
	 * only when the reply arrives.
	 */
	class HeaderRefesh implements PullToRefreshView.OnHeaderRefreshListener {
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			page = 1;
			getMsg(2);
		}
	}

	/**
	 * page is raised before the check. With totalPage 3 and page 3, page becomes 4, which is over
	 * 3, so no request is made and a no-more-data toast shows. A failed mode 3 request steps page
	 * back.
	 */
	class FooterRefesh implements PullToRefreshView.OnFooterRefreshListener {

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			page = page + 1;
			if (page <= totalPage) {
				getMsg(3);
			} else {
				listview_layout.onFooterRefreshComplete();
				Toast.makeText(PeiXunAcitivty.this, "没有更多数据", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * The publish and filter screens both use request code 10. Result 10 must carry all four
	 * filter extras, which replace the current ones, and result 11 clears every filter. Both
	 * reload from page 1 in mode 4; any other result changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {
			switch (resultCode) {
			case 10:// 数据刷新
				page=1;
				focusid=data.getStringExtra("focusid");
				areaid=data.getStringExtra("areaid");
				searchWord=data.getStringExtra("searchWord");
				search=data.getStringExtra("search");
				getMsg(4);
				break;
			case 11:
				page=1;
				focusid="";
				areaid="";
				searchWord="";
				search="";
				getMsg(4);
				break;
			}
		}
	}
}
