/*
 * Collects search-filter choices through pop-up picker dialogs and hands them back to the caller.
 * Each picker writes its chosen label straight into a row's TextView and its key into one of the
 * activity's string fields. The confirm button reads the keyword box at that moment, puts every
 * field as an extra on the intent that started this screen, and finishes with result code 10. The
 * position picker depends on the category picker: it needs the category key and is rebuilt from it
 * on every click. The area picker has two levels: districts come from local data, and a district's
 * sub-areas are fetched over HTTP, with a sequence counter that makes stale answers ignored.
 */
package com.dorvevan.dqccc.zhaotie.zhaopin;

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
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.QiCheDaLei;
import com.dorvevan.dqccc.entries.QiCheXiaoLeiValues;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招聘筛选
 */
public class ZhaoPinShaiXuanActivity extends BasicActivity {

	private ImageView btFanhui;
	private Button queren_btn;
	private RelativeLayout fanwei_layout;
	private TextView fanwei_textview;
	private RelativeLayout gongzuoxingzhi_layout;
	private TextView gongzuoxingzhi_textview;
	private RelativeLayout xueli_layout;
	private TextView xueli_textview;
	private RelativeLayout gongzuonianxian_layout;
	private TextView gongzuonianxian_textview;
	private RelativeLayout xinzidaiyu_layout;
	private TextView xinzidaiyu_textview;
	private RelativeLayout gongzuoleibie_layout;
	private TextView gongzuoleibie_textview;
	private RelativeLayout zhiweileibie_layout;
	private TextView zhiweileibie_textview;
	private EditText guanjianzi_edittext;
	/**
	 * Except for the position picker, these dialogs are built once in initView and reused, so each
	 * keeps its loaded list and its views across openings.
	 */
	private AreaDialog areaDialog;
	private JZLBDialog gongzuoxingzhiDialog;
	private JZLBDialog gongzuonianxianDialog;
	private JZLBDialog xueLiDialog;
	private JZLBDialog xinzidaiyuDialog;
	private LeiBieDialog leiBieDialog;
	/**
	 * Both the source of the "ID" extra and the carrier of the result extras passed to setResult.
	 */
	private Intent intent;
	/**
	 * Read by AreaDialog when it first builds its views, to load that city's districts.
	 */
	private String cityID;
	/**
	 * Category key set by LeiBieDialog; while it is blank the position picker refuses to open.
	 */
	private String key;

	/**
	 * The filter fields below start empty, and an empty string is what the result carries for any
	 * filter the user never picks.
	 */
	private String areaid = ""; // 区域ID
	private String focusid = ""; // 生活圈ID
	private String searchword = ""; // 检索关键词
	private String jobtype = ""; // 工作类别
	private String positionid = ""; // 针对职位id
	private String character = ""; // 工作性质
	private String education = ""; // 学历
	private String workyear = ""; // 工作年限
	private String salary = ""; // 薪资待遇
	private String ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaopinshaixuna);
		intent = getIntent();
		ID = intent.getStringExtra("ID");
		initView();
		
	}

	private void initView() {
		// In roaming mode the city comes from the roaming location, otherwise from the device's
		// current location; either way it is set before any dialog can be shown.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		queren_btn = (Button) findViewById(R.id.queren_btn);
		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		areaDialog = new AreaDialog(this, R.style.logindialog, fanwei_textview);
		gongzuoxingzhi_layout = (RelativeLayout) findViewById(R.id.gongzuoxingzhi_layout);
		gongzuoxingzhi_textview = (TextView) findViewById(R.id.gongzuoxingzhi_textview);
		// The last argument selects both the data set the dialog loads and the field its choice is
		// written to: 4 fills character, 1 education, 2 workyear and 3 salary.
		gongzuoxingzhiDialog = new JZLBDialog(this, R.style.logindialog,
				gongzuoxingzhi_textview, "工作性质", 4);
		xueli_layout = (RelativeLayout) findViewById(R.id.xueli_layout);
		xueli_textview = (TextView) findViewById(R.id.xueli_textview);
		xueLiDialog = new JZLBDialog(this, R.style.logindialog, xueli_textview,
				"学历", 1);
		gongzuonianxian_layout = (RelativeLayout) findViewById(R.id.gongzuonianxian_layout);
		gongzuonianxian_textview = (TextView) findViewById(R.id.gongzuonianxian_textview);
		gongzuonianxianDialog = new JZLBDialog(this, R.style.logindialog,
				gongzuonianxian_textview, "工作年限", 2);
		xinzidaiyu_layout = (RelativeLayout) findViewById(R.id.xinzidaiyu_layout);
		xinzidaiyu_textview = (TextView) findViewById(R.id.xinzidaiyu_textview);
		xinzidaiyuDialog = new JZLBDialog(this, R.style.logindialog,
				xinzidaiyu_textview, "薪资待遇", 3);
		gongzuoleibie_layout = (RelativeLayout) findViewById(R.id.gongzuoleibie_layout);
		gongzuoleibie_textview = (TextView) findViewById(R.id.gongzuoleibie_textview);
		leiBieDialog = new LeiBieDialog(this, R.style.logindialog,
				gongzuoleibie_textview, "工作类别");
		zhiweileibie_layout = (RelativeLayout) findViewById(R.id.zhiweileibie_layout);
		zhiweileibie_textview = (TextView) findViewById(R.id.zhiweileibie_textview);
		guanjianzi_edittext = (EditText) findViewById(R.id.guanjianzi_edittext);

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
				// The keyword is read only here, so text typed and then left in the box still
				// counts, and nothing is kept if the user backs out.
				searchword = guanjianzi_edittext.getText().toString();
				intent.putExtra("areaid", areaid);
				intent.putExtra("focusid", focusid);
				intent.putExtra("jobtype", jobtype);
				intent.putExtra("searchword", searchword);
				intent.putExtra("positionid", positionid);
				intent.putExtra("character", character);
				intent.putExtra("education", education);
				intent.putExtra("workyear", workyear);
				intent.putExtra("salary", salary);
				// The caller must check for code 10 to tell a confirmed filter from a plain back
				// press, which finishes with no result set.
				setResult(10, intent);
				finish();
			}
		});
		zhiweileibie_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isBlank(key)) {
					Toast.makeText(ZhaoPinShaiXuanActivity.this, "请先选择类别",
							Toast.LENGTH_SHORT).show();
				} else {
					// A new dialog is built on each click so its list follows the category
					// selected most recently.
					ZhiWeiLeiBieDialog zhiWeiDialog = new ZhiWeiLeiBieDialog(
							ZhaoPinShaiXuanActivity.this, R.style.logindialog,
							zhiweileibie_textview, "职位类别", key);
					zhiWeiDialog.show();
				}
			}
		});
		gongzuoleibie_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				leiBieDialog.show();
			}
		});
		xinzidaiyu_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				xinzidaiyuDialog.show();
			}
		});
		gongzuonianxian_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gongzuonianxianDialog.show();
			}
		});
		xueli_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				xueLiDialog.show();
			}
		});
		gongzuoxingzhi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gongzuoxingzhiDialog.show();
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
	 * Single-list picker shared by four filters; the ID passed in decides which data set is loaded
	 * and which activity field receives the chosen key, while the value is shown as the row label.
	 */
	class JZLBDialog extends Dialog {
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		private ListView listView;
		private TextView fxTextView;
		private FangXingAdapter fangXingAdapter;
		private TextView title;
		private String titleStr;
		private int ID;

		public JZLBDialog(Context context, int theme, TextView text,
				String title, int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.ID = ID;
			// Data is loaded only for IDs 1 to 4, once, at construction; the list is not reloaded
			// when the dialog is shown again.
			if (ID == 1) {
				DebugLog.i("message", "汽车车辆类型=-------->>>111111111111111111");
				qiCheXiaoLei = BaseDataHelper.getZhaoPinXiaoLei("203");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			} else if (ID == 2) {
				qiCheXiaoLei = BaseDataHelper.getZhaoPinXiaoLei("204");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			} else if (ID == 3) {
				qiCheXiaoLei = BaseDataHelper.getZhaoPinXiaoLei("201");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			} else if (ID == 4) {
				qiCheXiaoLei = BaseDataHelper.getZhaoPinXiaoLei("202");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			}
		}

		/**
		 * Dialog.onCreate runs on the first show, so the layout, adapter and click listener are
		 * set up once per dialog instance.
		 */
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
			fangXingAdapter = new FangXingAdapter(
					ZhaoPinShaiXuanActivity.this, qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The adapter shows this same array in the same order, so the clicked position
					// indexes straight into it.
					fxTextView.setText(qiCheXiaoLei[position].getValue()
							.toString());
					// The branch matches the one in the constructor: for example, a dialog built
					// with ID 3 loaded the "201" list and writes its key to salary.
					if (ID == 1) {
						education = qiCheXiaoLei[position].getKey().toString();
					} else if (ID == 2) {
						workyear = qiCheXiaoLei[position].getKey().toString();
					} else if (ID == 3) {
						salary = qiCheXiaoLei[position].getKey().toString();
					} else if (ID == 4) {
						character = qiCheXiaoLei[position].getKey().toString();
					}
					dismiss();
				}
			});
		}
	}

	/**
	 * Category picker; its choice sets both key, which gates and feeds the position picker, and
	 * jobtype, which goes into the result.
	 */
	class LeiBieDialog extends Dialog {
		private QiCheDaLei[] leiBie;
		private ListView listView;
		private TextView fxTextView;
		private LeiBieAdapter fangXingAdapter;
		private TextView title;
		private String titleStr;

		public LeiBieDialog(Context context, int theme, TextView text,
				String title) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;

			// Categories are read once, when the activity builds this dialog in initView.
			leiBie = BaseDataHelper.getZhaoPinLeiBie();
			DebugLog.i("message", "求职类别-------->>>" + leiBie.length);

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
			fangXingAdapter = new LeiBieAdapter(ZhaoPinShaiXuanActivity.this,
					leiBie);
			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dismiss();
					fxTextView
							.setText(leiBie[position].getValue().toString());
					// key drives the position dialog and jobtype goes into the result. Choosing a
					// different category clears positionid and its label, so a position picked
					// under an earlier category is not returned.
					if (!leiBie[position].getKey().toString().equals(key)) {
						positionid = "";
						zhiweileibie_textview.setText("");
					}
					key = leiBie[position].getKey().toString();
					jobtype = leiBie[position].getKey().toString();

				}
			});
		}
	}

	/**
	 * Position picker for one category; built fresh on each click with the current key, and its
	 * choice sets positionid.
	 */
	class ZhiWeiLeiBieDialog extends Dialog {
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		private ListView listView;
		private TextView fxTextView;
		private FangXingAdapter fangXingAdapter;
		private TextView title;
		private String titleStr;

		public ZhiWeiLeiBieDialog(Context context, int theme, TextView text,
				String title, String key) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			// The list is looked up from the category key, which the caller has already checked is
			// not blank.
			qiCheXiaoLei = BaseDataHelper.getZhiWeiDialog(key);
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
			fangXingAdapter = new FangXingAdapter(
					ZhaoPinShaiXuanActivity.this, qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dismiss();
					fxTextView.setText(qiCheXiaoLei[position].getValue()
							.toString());
					// Only positionid changes here; jobtype stays whatever the category picker
					// set.
					positionid = qiCheXiaoLei[position].getKey().toString();
				}
			});
		}
	}

	/**
	 * Lists the display value of each entry in one layout row; getItemId is just the position.
	 */
	class FangXingAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QiCheXiaoLeiValues[] values;

		public FangXingAdapter(Context context, QiCheXiaoLeiValues[] values) {
			mInflater = LayoutInflater.from(context);
			this.values = values;
		}

		@Override
		public int getCount() {
			return values.length;
		}

		@Override
		public Object getItem(int position) {
			return values[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
			// A recycled row already holds its ViewHolder in the tag, so only a new row inflates
			// the layout and looks up the TextView.
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(values[postion].getValue().toString());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * Same row layout and recycling as FangXingAdapter, for category entries.
	 */
	class LeiBieAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QiCheDaLei[] values;

		public LeiBieAdapter(Context context, QiCheDaLei[] values) {
			mInflater = LayoutInflater.from(context);
			this.values = values;
		}

		@Override
		public int getCount() {
			return values.length;
		}

		@Override
		public Object getItem(int position) {
			return values[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(values[postion].getValue().toString());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * Two-step area picker: the first list shows the city's districts, and picking one switches to
	 * a second list of that district's sub-areas fetched from the server, whose first row stands
	 * for the whole district.
	 */
	class AreaDialog extends Dialog {
		private QuxianValue[] quxianArray;
		private LinearLayout quxiao_layout, back_layout;
		private ListView quyulistview, shenghuoquanlistview;
		private TextView back, title, quxiao, textView;
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private RelativeLayout secondView;
		/**
		 * Name and key of the district picked most recently; the sub-area click uses them for the
		 * label and for areaid.
		 */
		private String city, cityKey;
		/**
		 * Shared by getShengHuoQuan, which appends to it, the back button, which clears it, and
		 * the sub-area adapter, which shows it live.
		 */
		private List<ShengHuoQuan> shengHuoQuanList;
		private ProgressBar probar;
		/**
		 * Raised on every fetch and on every back press; a response is used only if no raise has
		 * happened since its request was sent.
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
			// Districts are loaded on the first show, from the cityID set in initView.
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			quxiao_layout = (LinearLayout) findViewById(R.id.quxiao_layout);
			shengHuoQuanList = new ArrayList<ShengHuoQuan>();
			quxiao = (TextView) findViewById(R.id.quxiao);
			back_layout = (LinearLayout) findViewById(R.id.back_layout);
			back = (TextView) findViewById(R.id.back);
			title = (TextView) findViewById(R.id.title);
			quyulistview = (ListView) findViewById(R.id.quyulistview);
			secondView = (RelativeLayout) findViewById(R.id.secondview);
			shenghuoquanlistview = (ListView) findViewById(R.id.shenghuoquanlistview);
			probar = (ProgressBar) findViewById(R.id.probar);

			mAdapter = new AreaAdapter(
					ZhaoPinShaiXuanActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// The dialog opens on the district list, with the back link, sub-area panel and
			// progress bar hidden.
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
			// Returns to the district list and empties the sub-area list so that the next district
			// starts clean.
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					// Makes any request still pending stale, so its answer cannot refill the list
					// that is cleared next.
					requestSeq++;
					if (shengHuoQuanList != null
							&& shengHuoQuanList.size() != 0) {
						shengHuoQuanList.clear();
					}
					if (sAdapter != null) {
						sAdapter.notifyDataSetChanged();
					}
				}
			});

			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);

					// Saved before the fetch because the sub-area click needs them after the async
					// answer.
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
							// Row 0 is the whole-district row added by getShengHuoQuan, so it sets
							// the label to the district name alone and leaves focusid empty; any
							// other row yields a label such as "district-subarea" with that row's
							// focusid.
							if (position == 0) {
								textView.setText(city);
								focusid = "";
							} else {
								textView.setText(city + "-"
										+ shengHuoQuanList.get(position)
												.getName());
								focusid = shengHuoQuanList.get(position)
										.getFoucusid();
							}
							// Set from the saved district key for either kind of row.
							areaid = cityKey;
							dismiss();
						}
					});

		}

		// 请求生活圈
		private void getShengHuoQuan(String areaid, String name) {
			// Each fetch takes its own number: pick district A (1), press back (2), pick B (3);
			// A's late answer carries 1, not 3, and is dropped.
			final int seq = ++requestSeq;
			// The whole-district row goes in first so that it sits at position 0, ahead of every
			// server entry. The parameter areaid hides the activity field, so this row stores the
			// district key.
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				// On the first fetch there is no adapter yet, so this row is only seen once the
				// response creates one.
				if (sAdapter != null) {
					sAdapter.notifyDataSetChanged();
				}
			}
			AsyncHttpClient client = new AsyncHttpClient();
			// loopj's AsyncHttpResponseHandler calls these callbacks on the thread that made the
			// request, here the UI thread, so they can touch views directly.
			client.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// A late answer for a district left by back is dropped.
					if (seq != requestSeq) {
						return;
					}
					// An empty body adds nothing; the progress bar is then hidden by onFinish.
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"
								+ content);
						try {
							JSONObject json = new JSONObject(content);
							// Only a "200" code with an "information" array adds rows; any other
							// reply leaves just the whole-district row.
							if (json.has("code")
									&& json.getString("code").equals("200")) {
								if (json.has("information")) {
									JSONArray jsonArray = json
											.getJSONArray("information");
									// Each entry must carry both "name" and "foucusid". A missing
									// key throws JSONException, and the rest of the array is
									// skipped; the rows parsed so far are then shown from the
									// catch.
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject js = jsonArray
												.getJSONObject(i);
										ShengHuoQuan shq = new ShengHuoQuan();
										shq.setName(js.getString("name"));
										shq.setFoucusid(js
												.getString("foucusid"));
										shengHuoQuanList.add(shq);
									}
									// The adapter wraps the shared list itself, so later changes
									// need only a notify.
									if (sAdapter == null) {
										sAdapter = new ShengHuoQuanAdapter(
												ZhaoPinShaiXuanActivity.this,
												shengHuoQuanList);
										shenghuoquanlistview
												.setAdapter(sAdapter);
									} else {
										sAdapter.notifyDataSetChanged();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// After a parse error the rows gathered so far, at least the
							// whole-district row, are still shown.
							if (sAdapter == null) {
								sAdapter = new ShengHuoQuanAdapter(
										ZhaoPinShaiXuanActivity.this,
										shengHuoQuanList);
								shenghuoquanlistview.setAdapter(sAdapter);
							} else {
								sAdapter.notifyDataSetChanged();
							}
						}
					}
				}

				@Override
				protected void handleFailureMessage(Throwable e,
						String responseBody) {
					super.handleFailureMessage(e, responseBody);
					// Failure hides the progress bar; the list keeps whatever rows it already had.
					probar.setVisibility(View.GONE);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// onFinish runs after success or failure, so the bar is hidden even when a
					// stale or empty answer returned early.
					probar.setVisibility(View.GONE);
				}

			});
		}

	}

	/**
	 * Shows district names from the array loaded in AreaDialog, with the usual ViewHolder reuse.
	 */
	class AreaAdapter extends BaseAdapter {
		private QuxianValue[] quxianArray;
		private LayoutInflater mInflater;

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
		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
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
	 * Reads the shared sub-area list directly, so a notify after adding or clearing shows the
	 * current contents.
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

		@Override
		public View getView(int postion, View views, ViewGroup parent) {
			// Each call inflates a new row rather than reusing the recycled view, which keeps the
			// bold set below from carrying over to other rows.
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) view.findViewById(R.id.fangxingtext);
			// Row 0, the whole-district row, is drawn in bold to set it apart from the server's
			// entries.
			if (postion == 0) {
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());
			return view;
		}
	}
}
