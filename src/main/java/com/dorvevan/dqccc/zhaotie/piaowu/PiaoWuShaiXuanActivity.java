/*
 * Builds a filter form from a JSON string passed in the launching intent, and returns the user's
 * choices to the caller. jiXiContext parses that string into searchList, and setView inflates one
 * row per criterion. Each row opens a YouXiaoQiDialog, which stores the picked option id in that
 * criterion's entry. AreaDialog lists districts from BaseDataHelper, then fetches a district's
 * sub-areas over HTTP and writes areaid and focusid back into this activity. On confirm, those
 * ids, the keyword and the string built by getSearch are added to the intent and returned with
 * result code 10.
 */
package com.dorvevan.dqccc.zhaotie.piaowu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.entries.ZhaoPinSearchEntry;
import com.dorvevan.dqccc.entries.ZhaoPinSearchListEntry;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PiaoWuShaiXuanActivity extends BasicActivity {
	/**
	 * Holds the launching intent itself, which is later passed to setResult, so its original
	 * extras go back to the caller along with the new ones.
	 */
	private Intent intent;
	private ImageView btFanhui;
	private Button queren_btn;
	private RelativeLayout fanwei_layout;
	private TextView fanwei_textview;
	private EditText guanjianzi_edittext;
	private String searchWord;
	private String context;// 传入的筛选条件JSON
	private LinearLayout layout;
	private LayoutInflater mInflater;
	private List<ZhaoPinSearchEntry> searchList;// 内部存有筛选条件
	private String search;// 若有几组筛选条件--->>>团购标题-Y2,团购标题-N2，随结果返回
	private String cityID;
	/**
	 * Starts empty and is changed only when a sub-area row is picked in AreaDialog, so confirming
	 * without choosing an area sends an empty string.
	 */
	private String areaid = "";
	private String focusid = "";
	private AreaDialog areaDialog;// 选择区域时的dialog

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piaowushaixuan);
		// cityID is read here, before initView, because AreaDialog reads it when it loads its
		// district list.
		intent = getIntent();
		context = getIntent().getStringExtra("context");
		cityID = getIntent().getStringExtra("cityID");
		initView();
	}

	private void initView() {
		searchList = new ArrayList<ZhaoPinSearchEntry>();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		queren_btn = (Button) findViewById(R.id.queren_btn);
		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		guanjianzi_edittext = (EditText) findViewById(R.id.guanjianzi_edittext);
		layout = (LinearLayout) findViewById(R.id.layout);
		mInflater = LayoutInflater.from(this);
		// The dialog is only built here; its onCreate, which loads the districts and finds its
		// views, runs on the first show().
		areaDialog = new AreaDialog(this, R.style.logindialog, fanwei_textview);// 初始化选择区域的dialog
		// Has to run after layout and mInflater are assigned, because setView inflates rows into
		// layout.
		jiXiContext(context);// 解析context，获得筛选条件
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		queren_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// areaid and focusid are always put, even when empty, while the keyword and search
				// extras below are only added when not blank.
				intent.putExtra("areaid", areaid);
				intent.putExtra("focusid", focusid);
				searchWord = guanjianzi_edittext.getText().toString();
				if (!StringUtils.isBlank(searchWord)) {
					intent.putExtra("searchWord", searchWord);
				}
				// The combined criteria string is built from each entry's values at confirm time,
				// so later edits to earlier choices are already included.
				search = getSearch();
				DebugLog.i("message", "search------------>>>" + search);
				if (!StringUtils.isBlank(search)) {
					intent.putExtra("search", search);
				}
				// Result code 10 is the value the caller receives together with this intent.
				setResult(10, intent);
				finish();
			}
		});
		fanwei_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});
	}

	/**
	 * 若有几组筛选条件--->>>团购标题-Y2,团购标题-N2，随结果返回
	 * 
	 * @return
	 */
	private String getSearch() {
		// Joins every criterion that has a value as FieldName-values, separated by commas. For
		// example, entries ("a", "1"), ("b", blank) and ("c", "7") give "a-1,c-7", and if no
		// criterion has a value the result is "".
		if (searchList.size() != 0) {
			StringBuffer str = new StringBuffer();
			for (int i = 0; i < searchList.size(); i++) {
				String values = searchList.get(i).getValues();
				if (!StringUtils.isBlank(values)) {
					str.append(searchList.get(i).getFieldName() + "-" + values);
					str.append(",");
				}

			}
			// Cuts the trailing comma that each append leaves behind, so "a-1,c-7," becomes
			// "a-1,c-7".
			return StringUtils.isBlank(str.toString()) ? "" : str.toString()
					.substring(0, str.toString().length() - 1);
		} else {
			return "";
		}

	}

	/**
	 * 解析context，获得筛选条件
	 * 
	 * @param context
	 */
	private void jiXiContext(String context) {
		// Expects {"code":"200","search":[{"FieldName","FieldNameC","list":[{"id","name"}]}]}; a
		// blank string leaves the form with no criterion rows.
		if (!StringUtils.isBlank(context)) {
			try {
				JSONObject json = new JSONObject(context);
				if (json.has("code")) {
					String code = json.getString("code");
					// Any code other than "200" skips both parsing and setView, so no rows appear.
					if (code.equals("200")) {
						if (json.has("search")) {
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
									// This local JSONArray has the same name as the field but is
									// scoped to this block, so the add further down still goes
									// into the field.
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

										// Each option keeps the id that later becomes the
										// criterion's value, and the name that is shown in the
										// dialog.
										list.add(entry1);
									}
									entry.setSearchList(list);
								}
								searchList.add(entry);
							}
						}
						// Called even when "search" is absent; in that case searchList is empty
						// and setView adds nothing.
						setView(); // 根据获得的筛选条件生成相应的组件显示
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 根据获得的筛选条件生成相应的显示
	 */
	@SuppressLint("InflateParams")
	private void setView() {
		if (searchList.size() != 0) {
			for (int i = 0; i < searchList.size(); i++) {
				// final so the click listener can hand this exact entry to the dialog, which
				// writes the chosen id into it for getSearch to read.
				final ZhaoPinSearchEntry entry = searchList.get(i);
				View danXuan = mInflater.inflate(
						R.layout.peixun_danxuan_item, null);
				TextView fangxing_text = (TextView) danXuan
						.findViewById(R.id.fangxing_text);
				RelativeLayout fangxing_layout = (RelativeLayout) danXuan
						.findViewById(R.id.fangxing_layout);
				final TextView fangxing_textview = (TextView) danXuan
						.findViewById(R.id.fangxing_textview);
				fangxing_text.setText(searchList.get(i).getFieldNameC()
						.toString());
				final String dialogTitle = searchList.get(i).getFieldNameC()
						.toString();
				fangxing_textview.setHint("请选择"
						+ searchList.get(i).getFieldNameC().toString());
				// Copies the parsed options into cells, the type YouXiaoQiAdapter displays; this
				// list is built once per row and reused by every dialog that row opens.
				final List<FangChanTiaoJianCell> cellList = new ArrayList<FangChanTiaoJianCell>();
				for (int j = 0; j < searchList.get(i).getSearchList().size(); j++) {
					FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
					cell.setId(searchList.get(i).getSearchList().get(j).getId());
					cell.setName(searchList.get(i).getSearchList().get(j)
							.getName());
					cellList.add(cell);
				}
				// A new dialog is created on every tap, bound to this row's text view, its options
				// and its entry.
				fangxing_layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						YouXiaoQiDialog dialog = new YouXiaoQiDialog(
								PiaoWuShaiXuanActivity.this,
								R.style.logindialog, fangxing_textview,
								cellList, dialogTitle, entry);
						dialog.show();
					}
				});
				// Rows are appended in the order the criteria appear in the JSON.
				layout.addView(danXuan);
			}
		}

	}

	/**
	 * 选择区域中填充区的数据适配器
	 * 
	 */
	class AreaAdapter extends BaseAdapter {
		private QuxianValue[] quxianArray;
		private LayoutInflater mInflater;

		public AreaAdapter(Context context, QuxianValue[] quxianArray) {// 区域列表
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The district array comes from BaseDataHelper for the activity's cityID.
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
		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
			// Recycles row views through the ViewHolder tag, so each row is inflated only once.
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(quxianArray[postion].getValue());

			return views;
		}

		public class ViewHolder {
			public TextView text;

		}
	}

	/**
	 * 选择区域的dialog
	 * 
	 */
	class AreaDialog extends Dialog {
		private LinearLayout quxiao_layout;// 取消
		private LinearLayout back_layout;// 返回
		private TextView back;
		private TextView quxiao;
		private TextView title;
		private ListView quyulistview;// 区域列表
		private RelativeLayout secondView;
		private ListView shenghuoquanlistview;// 生活圈列表
		private AreaAdapter mAdapter;
		private QuxianValue[] quxianArray;
		private ProgressBar probar;
		private TextView textView;// 主界面上填充区域的TextView
		/**
		 * city and cityKey keep the district name and key chosen on the first level, for use when
		 * a sub-area is picked.
		 */
		private String city, cityKey;
		private ShengHuoQuanAdapter sAdapter;
		private List<ShengHuoQuan> shengHuoQuanList;// 生活圈列表数据源
		/**
		 * Raised on every fetch and every back press; a response carrying an older number is
		 * ignored, so a slow reply cannot fill the list for another district.
		 */
		private int requestSeq;

		public AreaDialog(Context context, int theme, TextView textView) {
			super(context, theme);
			this.textView = textView;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			setCanceledOnTouchOutside(true);
			findView();

		}

		private void findView() {
			// Runs on the first show(), so it uses whatever cityID holds at that point.
			quxianArray = BaseDataHelper.quxianArrays(cityID);// 初始化区域列表列表
			quxiao_layout = (LinearLayout) findViewById(R.id.quxiao_layout);// 取消
			shengHuoQuanList = new ArrayList<ShengHuoQuan>();
			quxiao = (TextView) findViewById(R.id.quxiao);
			back_layout = (LinearLayout) findViewById(R.id.back_layout);
			back = (TextView) findViewById(R.id.back);
			title = (TextView) findViewById(R.id.title);
			quyulistview = (ListView) findViewById(R.id.quyulistview);
			secondView = (RelativeLayout) findViewById(R.id.secondview);
			shenghuoquanlistview = (ListView) findViewById(R.id.shenghuoquanlistview);
			sAdapter = new ShengHuoQuanAdapter(PiaoWuShaiXuanActivity.this, shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar = (ProgressBar) findViewById(R.id.probar);
			mAdapter = new AreaAdapter(PiaoWuShaiXuanActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// The dialog opens on the district level, with the back button, the sub-area list and
			// the progress bar hidden.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			initClick();
		}

		private void initClick() {
			quxiao_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					// Invalidates any request still running, so its reply does not refill the list
					// cleared below.
					requestSeq++;
					if (shengHuoQuanList != null) {
						if (shengHuoQuanList.size() != 0) {
							// Clearing matters because getShengHuoQuan appends: without it, the
							// next district's rows would follow this one's.
							shengHuoQuanList.clear();
						}
					}
					if (sAdapter != null) {
						sAdapter.notifyDataSetChanged();// 通知生活圈数据适配器更改UI更新数据
					}

				}
			});
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Switches to the second level; the sub-area list is filled by
					// getShengHuoQuan.
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					city = quxianArray[position].getValue();
					cityKey = quxianArray[position].getKey();
					getShengHuoQuan(quxianArray[position].getKey(),
							quxianArray[position].getValue());

				}
			});
			shenghuoquanlistview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Row 0 is the locally added "全" + district row. Choosing it shows
							// only the district name and clears focusid; any other row shows
							// "district-subarea" and uses that row's focusid.
							if (position == 0) {
								textView.setText(city);// 更新选择区域主界面的TextView
								focusid = "";
							} else {
								textView.setText(city
										+ "-"
										+ shengHuoQuanList.get(position)
												.getName());// 更新选择区域主界面的TextView
								focusid = shengHuoQuanList.get(position)
										.getFoucusid();
							}

							// areaid is set only here, so picking a district and then cancelling
							// keeps the previous areaid and focusid.
							areaid = cityKey;
							dismiss();
						}
					});

		}

		// 获取生活圈，areaid是市区id
		private void getShengHuoQuan(final String areaid, String name) {
			// The number of this request, compared against requestSeq when the reply arrives.
			final int seq = ++requestSeq;

			if (shengHuoQuanList != null) {
				// Adds the whole-district row before the request is sent, so it is always position
				// 0 and is shown bold by ShengHuoQuanAdapter.
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				sAdapter.notifyDataSetChanged();
			}

			// A new client is made for each district selection.
			AsyncHttpClient client = new AsyncHttpClient();
			// The response is appended to the same list the adapter holds, unless the user went back
			// and picked another district meanwhile.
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
							// A stale reply returns here without touching the list; the progress
							// bar is still hidden in onFinish.
							if (seq != requestSeq) return;
							// On an empty body the bar stays on until onFinish hides it.
							if (!TextUtils.isEmpty(content)) {
								probar.setVisibility(View.GONE);
								DebugLog.i("message", "获取的生活圈信息--------->>>"
										+ content);
								try {
									JSONObject json = new JSONObject(content);
									if (json.has("code")) {
										String code = json.getString("code");
										// Sub-areas are appended after the whole-district row. A
										// missing name or foucusid in any item throws and ends the
										// loop, and the items added before it stay in the list.
										if (code.equals("200")) {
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
												sAdapter.notifyDataSetChanged();

											}
										}
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

						// Hides the bar on failure; the list keeps only the whole-district row.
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
	 * 选择区域中生活圈的数据适配器
	 * 
	 */
	class ShengHuoQuanAdapter extends BaseAdapter {
		private List<ShengHuoQuan> list;
		private LayoutInflater mInflater;

		public ShengHuoQuanAdapter(Context context, List<ShengHuoQuan> list) {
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

		@SuppressLint("InflateParams")
		@Override
		public View getView(int postion, View views, ViewGroup parent) {
			// A new row is inflated every time instead of being recycled, so the bold text set for
			// row 0 never carries over into a reused view.
			views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) views.findViewById(R.id.fangxingtext);
			if (postion == 0) {
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());
			return views;
		}
	}

	/**
	 * 筛选条件选择框的数据适配器
	 * 
	 */
	class YouXiaoQiAdapter extends BaseAdapter {
		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;

		public YouXiaoQiAdapter(Context context, List<FangChanTiaoJianCell> list) {
			fxList = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fxList.size();
		}

		@Override
		public Object getItem(int position) {
			return fxList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
			// Uses the same ViewHolder recycling as AreaAdapter.
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(fxList.get(postion).getName().toString());

			return views;
		}

		public class ViewHolder {
			public TextView text;

		}
	}

	/**
	 * 筛选条件选择框
	 * 
	 */
	class YouXiaoQiDialog extends Dialog {
		private TextView title;
		private String titleStr;
		private ListView listView;
		private YouXiaoQiAdapter fangXingAdapter;
		private TextView fxTextView;// 主界面上显示该筛选条件的TextView（从listView中选取条目后更新）
		private List<FangChanTiaoJianCell> cellList;
		/**
		 * The criterion this dialog edits; its values are replaced with the chosen option's id.
		 */
		private ZhaoPinSearchEntry entry;

		public YouXiaoQiDialog(Context context, int theme, TextView text,
				List<FangChanTiaoJianCell> list, String title,
				ZhaoPinSearchEntry entry) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
			cellList = list;
			this.entry = entry;

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new YouXiaoQiAdapter(PiaoWuShaiXuanActivity.this,
					cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Only the last pick is kept: each selection overwrites both the row text and
					// the entry's values.
					dismiss();
					fxTextView.setText(cellList.get(position).getName()
							.toString());
					// The id is stored, not the displayed name, so getSearch sends FieldName-id.
					entry.setValues(cellList.get(position).getId().toString());

				}
			});
		}

	}

}
