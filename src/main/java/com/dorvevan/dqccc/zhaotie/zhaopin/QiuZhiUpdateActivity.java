/*
 * Edits an existing job-seeking post: the intent carries the post id and its current details as
 * JSON, setView fills the form from that JSON, and a successful save posts every field to the
 * server and finishes with result 10. Coded fields (category, position, education, work years,
 * salary, work type, trade) are each held twice: the key in a String field, which is what gets
 * sent, and the label in a TextView. The selection dialogs and setView both write those pairs, and
 * clickQueRen checks them in a fixed order before sendFaBu posts them. The area picker has two
 * levels: districts come from BaseDataHelper for cityID, then the focus areas of the chosen
 * district are fetched over HTTP. A request counter makes the picker drop replies for a district
 * the user has already left.
 */
package com.dorvevan.dqccc.zhaotie.zhaopin;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.entries.QiCheDaLei;
import com.dorvevan.dqccc.entries.QiCheXiaoLeiValues;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiuZhiUpdateActivity extends BasicActivity {

	// 返回按钮
	private ImageView btFanhui;
	// 确定发布
	private Button fabu_btn;
	// 所在区域
	private RelativeLayout fanwei_layout;
	private TextView fanwei_textview;
	/**
	 * Writes its result into fanwei_textview and into the activity fields areaid and focusid, and
	 * clickQueRen requires areaid.
	 */
	private AreaDialog areaDialog;

	// 标题
	private EditText biaoti_textview;

	// 求职类别
	private RelativeLayout leibie_layout;
	private TextView leibie_textview;
	/**
	 * A choice here sets both key and jobtype; a change of category also clears the chosen
	 * position.
	 */
	private LeiBieDialog leiBieDialog;

	// 职位类别
	private RelativeLayout zhiweileibie_layout;
	private TextView zhiweileibie_textview;

	// 现任职位
	private EditText xianrenzhiwei_textview;

	// 个人简介
	private EditText shuoming_textview;

	// 学历
	private RelativeLayout xueli_layout;
	private TextView xueli_textview;
	/**
	 * This field and the other JZLBDialog fields share one dialog class; the int passed to the
	 * constructor picks both the list to show and the activity field that receives the chosen key.
	 */
	private JZLBDialog xueLiDialog;

	// 期望薪资
	private RelativeLayout xinziyaoqiu_layout;
	private TextView xinziyaoqiu_textview;
	private JZLBDialog xinZiDialog;

	// 工作性质
	private RelativeLayout gongzuoxingzhi_layout;
	private TextView gongzuoxingzhi_textview;
	private JZLBDialog gongzuoXingZhiDialog;

	// 出生日期
	private RelativeLayout chushengriqi_layout;
	private TextView chushengriqi_textview;

	// 有效期
	private RelativeLayout youxiaoqi_layout;
	/**
	 * Built from youXiaoQiList, so that list must exist before this dialog is constructed.
	 */
	private YouXiaoQiDialog youXiaoQiDialog;
	private TextView youxiaoqi_textview;

	// 工作年限
	private RelativeLayout gongzuonianxian_layout;
	private TextView gongzuonianxian_textview;
	private JZLBDialog gongzuoDialog;

	// 行业要求
	private RelativeLayout hangye_layout;
	private TextView hangye_textview;
	private HangYeDialog hangYeDialog;

	// 性别
	private Button xingbie_left_btn;
	private Button xingbie_right_btn;

	// 籍贯、现居住地
	private EditText jiguan_textview;
	private EditText xianjuzhudi_textview;

	private EditText lianxiren_textview;
	private EditText shouji_textview;
	private EditText qq_textview;

	private ProgressBar probar;
	/**
	 * focusid may be blank, meaning the whole district was picked; sendFaBu then leaves the
	 * focusid parameter out.
	 */
	private String uid, areaid, focusid, cityID;
	/**
	 * key mirrors jobtype and gates the position dialog: it must be non-blank before
	 * ZhiWeiLeiBieDialog can be opened.
	 */
	private String title, content, salary,
			key;
	private String linkman, sex, mobile, qq, validatedate;
	private String jobtype; //求职类别
	private String positionid; //职业类别
	private String currentposition; //现任职位
	private String education;  //学历
	private String tradeId;	//行业要求
	private String workyear; //工作年限
	private String character; //工作性质
	private String birthday;	//出生日期
	private String nativeplace;	//籍贯
	private String livingplace;	//现居住地

	private List<FangChanTiaoJianCell> youXiaoQiList;
	
	private String tableValue;  //数据库名字
	private String ID; //数据库ID
	
	private String xiangqing; //详情数据 等待解析 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiuzhiupdate);
		
		// setContentView must run before initView, because initView looks up every widget by id;
		// the "content" extra is the JSON that setView parses.
		ID = getIntent().getStringExtra("ID");
		tableValue = getIntent().getStringExtra("tableValue");
		xiangqing = getIntent().getStringExtra("content");
		initView();
	}

	private void initView() {
		// Must run before YouXiaoQiDialog is constructed below, which receives this list by
		// reference.
		getYouXiaoQiList();
		// This cityID comes from the roaming location or the device location, but setView may
		// replace it with the post's stored cityid. AreaDialog reads cityID only when it is first
		// shown, so it sees the replaced value.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		
		// The uid is sent with the update and is also the input to the md5 parameter in sendFaBu.
		uid = myApplication.getUser_2().getUid();
		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		areaDialog = new AreaDialog(this, R.style.logindialog, fanwei_textview);

		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);

		leibie_layout = (RelativeLayout) findViewById(R.id.leibie_layout);
		leibie_textview = (TextView) findViewById(R.id.leibie_textview);
		leiBieDialog = new LeiBieDialog(this, R.style.logindialog,
				leibie_textview, "类别");

		zhiweileibie_layout = (RelativeLayout) findViewById(R.id.zhiweileibie_layout);
		zhiweileibie_textview = (TextView) findViewById(R.id.zhiweileibie_textview);

		xianrenzhiwei_textview = (EditText) findViewById(R.id.xianrenzhiwei_textview);

		xueli_layout = (RelativeLayout) findViewById(R.id.xueli_layout);
		xueli_textview = (TextView) findViewById(R.id.xueli_textview);
		// Mapping of the last argument: 1 is education, 2 is work years, 3 is salary, 4 is work
		// type; see JZLBDialog for where each key is stored.
		xueLiDialog = new JZLBDialog(this, R.style.logindialog, xueli_textview,
				"学历", 1);

		hangye_layout = (RelativeLayout) findViewById(R.id.hangye_layout);
		hangye_textview = (TextView) findViewById(R.id.hangye_textview);
		hangYeDialog = new HangYeDialog(this, R.style.logindialog,
				hangye_textview, "行业要求");

		gongzuonianxian_layout = (RelativeLayout) findViewById(R.id.gongzuonianxian_layout);
		gongzuonianxian_textview = (TextView) findViewById(R.id.gongzuonianxian_textview);
		gongzuoDialog = new JZLBDialog(this, R.style.logindialog,
				gongzuonianxian_textview, "工作年限", 2);

		xinziyaoqiu_layout = (RelativeLayout) findViewById(R.id.xinziyaoqiu_layout);
		xinziyaoqiu_textview = (TextView) findViewById(R.id.xinziyaoqiu_textview);
		xinZiDialog = new JZLBDialog(this, R.style.logindialog,
				xinziyaoqiu_textview, "薪资要求", 3);

		gongzuoxingzhi_layout = (RelativeLayout) findViewById(R.id.gongzuoxingzhi_layout);
		gongzuoxingzhi_textview = (TextView) findViewById(R.id.gongzuoxingzhi_textview);
		gongzuoXingZhiDialog = new JZLBDialog(this, R.style.logindialog,
				gongzuoxingzhi_textview, "工作性质", 4);

		chushengriqi_layout = (RelativeLayout) findViewById(R.id.chushengriqi_layout);
		chushengriqi_textview = (TextView) findViewById(R.id.chushengriqi_textview);
		
		jiguan_textview = (EditText) findViewById(R.id.jiguan_textview);
		xianjuzhudi_textview = (EditText) findViewById(R.id.xianjuzhudi_textview);

		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		// The trailing 0 is stored by the dialog but its click handler does not read it.
		youXiaoQiDialog = new YouXiaoQiDialog(this, R.style.logindialog,
				youxiaoqi_textview, youXiaoQiList, "有效期", 0);

		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		qq_textview = (EditText) findViewById(R.id.qq_textview);
		
		probar = (ProgressBar) findViewById(R.id.probar);
		
		// This default is set before setView, so a "sex" value in the post JSON replaces it.
		sex = "1";
		// Runs after all widgets are found, because it writes into them, and before initClick.
		// Values it restores count as already chosen, so clickQueRen accepts them without the user
		// opening the dialogs again.
		setView(xiangqing);
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 确认发布
		fabu_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickQueRen();
			}
		});

		// 区域范围
		fanwei_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});

		// 类别
		leibie_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				leiBieDialog.show();
			}
		});

		// 职位类别
		zhiweileibie_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position list depends on the job category key, so the category has to be
				// chosen first. A new dialog is built on each tap, so it always lists the
				// positions for the current key.
				if (StringUtils.isBlank(key)) {
					Toast.makeText(QiuZhiUpdateActivity.this, "请先选择类别", Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					ZhiWeiLeiBieDialog zhiWeiDialog = new ZhiWeiLeiBieDialog(
							QiuZhiUpdateActivity.this, R.style.logindialog, zhiweileibie_textview,
							"职位类别", key);
					zhiWeiDialog.show();
				}
			}
		});

		// 学历
		xueli_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				xueLiDialog.show();
			}
		});

		// 行业要求
		hangye_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hangYeDialog.show();
			}
		});

		// 工作年限
		gongzuonianxian_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gongzuoDialog.show();
			}
		});

		// 薪资要求
		xinziyaoqiu_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				xinZiDialog.show();
			}
		});

		// 工作性质
		gongzuoxingzhi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gongzuoXingZhiDialog.show();
			}
		});

		// 出生日期
		chushengriqi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With the managed-dialog API the Activity calls onCreateDialog(10) only the first
				// time and then reuses that dialog, so its starting date is fixed when it is first
				// opened.
				showDialog(10);
			}
		});

		// 有效期
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});

		// 性别的点击
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The left button means "1" and the right one "2". Each handler sets the value and
				// swaps the pressed and normal backgrounds and text colours of both buttons;
				// setView uses the same pairs.
				sex = "1";
				xingbie_left_btn
						.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
			}
		});

		// 性别的点击
		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sex = "2";
				xingbie_left_btn
						.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
			}
		});
	}

	/**
	 * Formats the picked date as year-month-day with two-digit month and day. DatePicker months
	 * are zero-based, so 1. For example, year 1990, monthOfYear 2 and dayOfMonth 5 give
	 * "1990-03-05". clickQueRen later reads this text back as the birthday.
	 */
	DatePickerDialog.OnDateSetListener shangPaiListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(year + "-");
			if (monthOfYear + 1 > 0 && monthOfYear + 1 < 10) {
				buffer.append("0" + (monthOfYear + 1) + "-");
			} else {
				buffer.append((monthOfYear + 1) + "-");
			}
			if (dayOfMonth > 0 && dayOfMonth < 10) {
				buffer.append("0" + dayOfMonth);
			} else {
				buffer.append(dayOfMonth);
			}
			chushengriqi_textview.setText(buffer.toString());
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dlg = null;
		switch (id) {
		case 10:
			// The picker starts at the current date.
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			dlg = new DatePickerDialog(this, shangPaiListener,
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DATE));
			break;
		default:
			dlg = super.onCreateDialog(id);
			break;
		}
		return dlg;
	}

	/**
	 * Lists the validity choices; a tap shows the chosen name in the target TextView and stores
	 * its id in validatedate.
	 */
	class YouXiaoQiDialog extends Dialog {
		private ListView listView;
		private TextView title;
		private String titleStr;
		private TextView fxTextView;
		private List<FangChanTiaoJianCell> cellList;
		private int ID;

		public YouXiaoQiDialog(Context context, int theme, TextView text,
				List<FangChanTiaoJianCell> list, String title, int ID) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
			this.cellList = list;
			this.ID = ID;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Dialog.onCreate runs on the first show(), so the list view and its adapter are
			// created then, not in the constructor.
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private YouXiaoQiAdapter fangXingAdapter;

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new YouXiaoQiAdapter(QiuZhiUpdateActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Shows the name and sends the id, for example "30天" shown and "30" stored.
					dismiss();
					fxTextView.setText(cellList.get(arg2).getName().toString());
					validatedate = cellList.get(arg2).getId().toString();
				}
			});
		}
	}

	/**
	 * Displays the name of each validity cell, reusing recycled rows through the ViewHolder kept
	 * in the row tag.
	 */
	class YouXiaoQiAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<FangChanTiaoJianCell> fxList;

		public YouXiaoQiAdapter(Context context,
				List<FangChanTiaoJianCell> list) {
			this.fxList = list;
			mInflater = LayoutInflater.from(context);
		}

		public class ViewHolder {
			public TextView text;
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

		@Override
		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
			// A null convertView means no recycled row is available, so a row is inflated and its
			// TextView cached in the tag. Otherwise the cached holder is reused.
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
	}

	/**
	 * Shows the value of each QiCheXiaoLeiValues entry; used by JZLBDialog and ZhiWeiLeiBieDialog.
	 */
	class FangXingAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QiCheXiaoLeiValues[] values;

		public class ViewHolder {
			public TextView text;
		}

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
	}

	/**
	 * Same row layout and recycling as FangXingAdapter, but for QiCheDaLei arrays; used by the
	 * category and trade dialogs.
	 */
	class LeiBieAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QiCheDaLei[] values;

		public class ViewHolder {
			public TextView text;
		}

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
	}

	/**
	 * Job category picker; the category data is loaded from BaseDataHelper when the dialog is
	 * constructed in initView.
	 */
	class LeiBieDialog extends Dialog {
		private ListView listView;
		private TextView title;
		private String titleStr;
		private TextView fxTextView;
		private QiCheDaLei[] leiBie;

		public LeiBieDialog(Context context, int theme, TextView text,
				String title) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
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

		private LeiBieAdapter fangXingAdapter;

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new LeiBieAdapter(QiuZhiUpdateActivity.this, leiBie);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					dismiss();
					fxTextView.setText(leiBie[arg2].getValue().toString());
					// Compares with the previous category. Picking a different one drops the
					// chosen position, both key and text, because positions belong to a category.
					// Picking the same one keeps the position.
					if (!leiBie[arg2].getKey().toString().equals(jobtype)) {
						positionid = null;
						zhiweileibie_textview.setText("");
					}
					// key and jobtype get the same value: key feeds the position dialog and
					// jobtype is what gets validated and sent.
					key = leiBie[arg2].getKey().toString();
					jobtype = leiBie[arg2].getKey().toString();
				}
			});
		}
	}

	/**
	 * Trade picker; it reuses the category layout and adapter but loads its list from
	 * BaseDataHelper.getHangYe() and writes only tradeId.
	 */
	class HangYeDialog extends Dialog {
		private ListView listView;
		private TextView title;
		private String titleStr;
		private TextView fxTextView;
		private QiCheDaLei[] leiBie;

		public HangYeDialog(Context context, int theme, TextView text,
				String title) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
			leiBie = BaseDataHelper.getHangYe();
			DebugLog.i("message", "求职类别-------->>>" + leiBie.length);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private LeiBieAdapter fangXingAdapter;

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new LeiBieAdapter(QiuZhiUpdateActivity.this, leiBie);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					dismiss();
					fxTextView.setText(leiBie[arg2].getValue().toString());
					
					tradeId = leiBie[arg2].getKey().toString();
				}
			});
		}
	}

	/**
	 * Shared picker for four coded fields. The ID chosen in the constructor decides both which
	 * BaseDataHelper list is loaded and which activity field the click writes.
	 */
	class JZLBDialog extends Dialog {
		private ListView listView;
		private TextView title;
		private String titleStr;
		private TextView fxTextView;
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		private int ID;

		public JZLBDialog(Context context, int theme, TextView text,
				String title, int ID) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
			this.ID = ID;
			// Only IDs 1 to 4 load a list; each passes its own code to getZhaoPinXiaoLei.
			if (ID == 1) {
				qiCheXiaoLei = BaseDataHelper.getZhaoPinXiaoLei("203");
				DebugLog.i("message", "汽车车辆类型=-------->>>"
						+ qiCheXiaoLei.length);
			} else if (ID == 2) {
				qiCheXiaoLei = BaseDataHelper.getZhaoPinXiaoLei("204");
				DebugLog.i("message", "汽车车辆类型=-------->>>"
						+ qiCheXiaoLei.length);
			} else if (ID == 3) {
				qiCheXiaoLei = BaseDataHelper.getZhaoPinXiaoLei("201");
				DebugLog.i("message", "汽车车辆类型=-------->>>"
						+ qiCheXiaoLei.length);
			} else if (ID == 4) {
				qiCheXiaoLei = BaseDataHelper.getZhaoPinXiaoLei("202");
				DebugLog.i("message", "汽车车辆类型=-------->>>"
						+ qiCheXiaoLei.length);
			}
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private FangXingAdapter fangXingAdapter;

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(QiuZhiUpdateActivity.this, qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					dismiss();
					fxTextView.setText(qiCheXiaoLei[arg2].getValue().toString());

					// Stores the key of the tapped entry in the field that matches this dialog's
					// ID, the same mapping as in the constructor.
					if (ID == 1) {
						education = qiCheXiaoLei[arg2].getKey().toString();
					} else if (ID == 2) {
						workyear = qiCheXiaoLei[arg2].getKey().toString();
					} else if (ID == 3) {
						salary = qiCheXiaoLei[arg2].getKey().toString();
					} else if (ID == 4) {
						character = qiCheXiaoLei[arg2].getKey().toString();
					}
				}
			});

		}
	}

	/**
	 * Position picker; its list comes from BaseDataHelper.getZhiWeiDialog for the category key
	 * given at construction.
	 */
	class ZhiWeiLeiBieDialog extends Dialog {
		private ListView listView;
		private TextView title;
		private String titleStr;
		private TextView fxTextView;
		private QiCheXiaoLeiValues[] qiCheXiaoLei;

		public ZhiWeiLeiBieDialog(Context context, int theme, TextView text,
				String title, String key) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
			qiCheXiaoLei = BaseDataHelper.getZhiWeiDialog(key);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private FangXingAdapter fangXingAdapter;

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(QiuZhiUpdateActivity.this, qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					dismiss();
					fxTextView.setText(qiCheXiaoLei[arg2].getValue().toString());
					// positionid is cleared again by LeiBieDialog if the category later changes.
					positionid = qiCheXiaoLei[arg2].getKey().toString();
				}
			});

		}
	}

	/**
	 * Two-panel area picker: the first list shows the districts of cityID, and choosing one
	 * switches to a second panel whose focus-area list is fetched from the server. city and
	 * cityKey remember the chosen district until a focus area is tapped.
	 */
	class AreaDialog extends Dialog {
		private ListView quyulistview;
		private ListView shenghuoquanlistview;
		private QuxianValue[] quxianArray;
		private AreaAdapter mAdapter;
		private RelativeLayout secondView;
		private LinearLayout back_layout;
		private TextView textView;
		private LinearLayout quxiao_layout;
		private ProgressBar probar;
		private TextView back;
		private TextView title;
		private String city, cityKey;
		private ShengHuoQuanAdapter sAdapter;
		private List<ShengHuoQuan> shengHuoQuanList;
		private TextView quxiao;
		/**
		 * Incremented on each fetch and on back. A reply is used only if its captured number still
		 * equals this value.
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
			// Read on the first show, so it uses whatever cityID setView or initView left at that
			// moment.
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

			mAdapter = new AreaAdapter(QiuZhiUpdateActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);

			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");

			// The dialog opens on the district list; the back bar, focus panel and spinner stay
			// hidden until a district is chosen.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);

			initClick();
		}

		private void initClick() {
			quxiao_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Back returns to the district list. It bumps requestSeq so a reply still in
					// flight is ignored, and it empties the focus list so the next district starts
					// with only its own entries.
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);

					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);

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

			// Choosing a district swaps the panels, remembers its name and key, and starts the
			// focus-area fetch.
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);

					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);

					city = quxianArray[arg2].getValue();
					cityKey = quxianArray[arg2].getKey();
					getShengHuoQuan(quxianArray[arg2].getKey(),
							quxianArray[arg2].getValue());
				}
			});

			shenghuoquanlistview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {

							// Row 0 is the "全"+district entry that getShengHuoQuan adds first,
							// meaning the whole district. It shows only the district name and sets
							// focusid to "", so sendFaBu omits focusid. Other rows show
							// "district-name" and store that row's focus id.
							if (arg2 == 0) {
								textView.setText(city);
								focusid = "";
							} else {
								textView.setText(city + "-"
										+ shengHuoQuanList.get(arg2).getName());
								focusid = shengHuoQuanList.get(arg2).getFoucusid();
							}

							// Only a tap in the second panel commits areaid; leaving after picking
							// a district changes nothing.
							areaid = cityKey;
							dismiss();
						}
					});
		}

		/**
		 * Fills shengHuoQuanList for one district: a local whole-district entry first, then the
		 * entries from the server reply appended after it.
		 */
		private void getShengHuoQuan(final String areaid, final String name) {
			// Captures this request's number. For example, open district A (seq 1), press back
			// (requestSeq 2), open district B (seq 3): A's late reply sees 1 ≠ 3 and leaves B's
			// list alone.
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null) {
				// This entry carries the district key as its focus id, but row 0's click handler
				// stores "" instead.
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				if (sAdapter != null) {
					sAdapter.notifyDataSetChanged();
				}
			}

			new AsyncHttpClient().get(Constant.Urls.roam(areaid),
					new AsyncHttpResponseHandler() {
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

							// An empty body leaves the spinner for onFinish to hide.
							if (!TextUtils.isEmpty(content)) {
								probar.setVisibility(View.GONE);
								DebugLog.i("message", "获取的生活圈信息--------->>>"
										+ content);
								try {
									JSONObject json = new JSONObject(content);
									if (json.has("code")
											&& json.getString("code").equals(
													"200")) {
										// Each element of "information" needs "name" and
										// "foucusid"; a missing key throws JSONException and ends
										// the loop, keeping the rows added so far.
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
											// The adapter is created on the first filled reply and
											// reused afterwards, since it wraps the same list that
											// back clears.
											if (sAdapter == null) {
												sAdapter = new ShengHuoQuanAdapter(
														QiuZhiUpdateActivity.this, shengHuoQuanList);
												shenghuoquanlistview
														.setAdapter(sAdapter);
											} else {
												sAdapter.notifyDataSetChanged();
											}
										} else {
											return;
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
									// After a parse error the adapter is still attached, so the
									// whole-district row and any rows already parsed can be
									// tapped.
									if (sAdapter == null) {
										sAdapter = new ShengHuoQuanAdapter(
												QiuZhiUpdateActivity.this, shengHuoQuanList);
										shenghuoquanlistview.setAdapter(sAdapter);
									} else {
										sAdapter.notifyDataSetChanged();
									}
								}
							}
						}

						@Override
						protected void handleFailureMessage(Throwable error,
								String content) {
							super.handleFailureMessage(error, content);
							probar.setVisibility(View.GONE);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// onFinish follows both success and failure, so the spinner is hidden
							// even when onSuccess returned early.
							probar.setVisibility(View.GONE);
						}
					});
		}
	}

	class AreaAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;

		public class ViewHolder {
			public TextView text;
		}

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
				views = mInflater.inflate(R.layout.fangxing_dialog_item,
						null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(quxianArray[postion].getValue());
			return views;
		}
	}

	/**
	 * Unlike the other adapters this one inflates a new row on every call, so the bold text
	 * applied to row 0 never carries over to a recycled row.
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
			View view = mInflater.inflate(R.layout.fangxing_dialog_item,
					null);
			TextView text = (TextView) view
					.findViewById(R.id.fangxingtext);
			// Row 0 is the whole-district entry and is drawn in fake bold to set it apart from the
			// fetched focus areas.
			if (postion == 0) {
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());

			return view;
		}
	}

	/**
	 * Builds the five validity choices. Each name is shown and each id is sent as validatedate;
	 * the list is shown in the order added here: 30, 60, 15, 7, 3.
	 */
	private void getYouXiaoQiList() {
		youXiaoQiList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
		cell.setName("30天");
		cell.setId("30");

		FangChanTiaoJianCell cella = new FangChanTiaoJianCell();
		cella.setName("60天");
		cella.setId("60");

		FangChanTiaoJianCell cellb = new FangChanTiaoJianCell();
		cellb.setName("15天");
		cellb.setId("15");

		FangChanTiaoJianCell cellc = new FangChanTiaoJianCell();
		cellc.setName("7天");
		cellc.setId("7");

		FangChanTiaoJianCell celld = new FangChanTiaoJianCell();
		celld.setName("3天");
		celld.setId("3");

		youXiaoQiList.add(cell);
		youXiaoQiList.add(cella);
		youXiaoQiList.add(cellb);
		youXiaoQiList.add(cellc);
		youXiaoQiList.add(celld);
	}

	// 确认按键的点击事件
	private void clickQueRen() {
		// The checks run in a fixed order and stop at the first missing value with a toast, so the
		// user fixes one field per tap. Only when every check passes does sendFaBu run.
		if (StringUtils.isBlank(areaid)) {
			Toast.makeText(QiuZhiUpdateActivity.this, "请选择区域!", Toast.LENGTH_SHORT)
					.show();
			return;
		} else {
			// 标题
			title = biaoti_textview.getText().toString();
			// Text fields are read into their String fields here, so values set by setView are
			// replaced by whatever is in the widget now.
			if (StringUtils.isBlank(title)) {
				Toast.makeText(QiuZhiUpdateActivity.this, "请填写标题",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// 求职类别
			if (StringUtils.isBlank(jobtype)) {
				Toast.makeText(QiuZhiUpdateActivity.this, "请选择类别", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			//职业类别
			if (StringUtils.isBlank(positionid)) {
				Toast.makeText(QiuZhiUpdateActivity.this, "请选择职位类别", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			
			//现任职位
			currentposition = xianrenzhiwei_textview.getText().toString();
			if (StringUtils.isBlank(currentposition)) {
				Toast.makeText(QiuZhiUpdateActivity.this, "请填写现任职位",
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			// 学历
			if (StringUtils.isBlank(education)) {
				Toast.makeText(QiuZhiUpdateActivity.this, "请选择学历", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			
			//行业要求
			if (StringUtils.isBlank(tradeId)) {
				Toast.makeText(QiuZhiUpdateActivity.this, "请选择行业要求", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			//工作年限
			if (StringUtils.isBlank(workyear)) {
				Toast.makeText(QiuZhiUpdateActivity.this, "请选择工作年限", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			
			//薪资要求
			if (StringUtils.isBlank(salary)) {
				Toast.makeText(QiuZhiUpdateActivity.this, "请选择薪资要求", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			
			//工作性质
			if (StringUtils.isBlank(character)) {
				Toast.makeText(QiuZhiUpdateActivity.this, "请选择工作性质", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			
			//出生日期
			birthday = chushengriqi_textview.getText().toString();
			// Taken from the TextView, so a stored birthday with a time part is sent as the
			// date-only text setView displayed.
			if (StringUtils.isBlank(birthday)) {
				Toast.makeText(QiuZhiUpdateActivity.this, "请选择出生日期", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			
			//籍贯
			nativeplace = jiguan_textview.getText().toString();
			if (StringUtils.isBlank(nativeplace)) {
				Toast.makeText(QiuZhiUpdateActivity.this, "请填写籍贯",
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			//现居住地
			livingplace = xianjuzhudi_textview.getText().toString();
			if (StringUtils.isBlank(livingplace)) {
				Toast.makeText(QiuZhiUpdateActivity.this, "请填写现居住地",
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			//有效期
			if (StringUtils.isBlank(validatedate)) {
				Toast.makeText(QiuZhiUpdateActivity.this, "请选择有效期", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// 内容
			content = shuoming_textview.getText().toString();
			if (StringUtils.isBlank(content)) {
				Toast.makeText(QiuZhiUpdateActivity.this, "请填写个人简介",
						Toast.LENGTH_SHORT).show();
				return;
			}

			//联系人
			linkman = lianxiren_textview.getText().toString();
			if (StringUtils.isBlank(linkman)) {
				Toast.makeText(QiuZhiUpdateActivity.this, "请填写联系人",
						Toast.LENGTH_SHORT).show();
				return;
			}
          
			//手机号
			mobile = shouji_textview.getText().toString();
			if (StringUtils.isBlank(mobile)) {
				Toast.makeText(QiuZhiUpdateActivity.this, "请填写手机号",
						Toast.LENGTH_SHORT).show();
				return;
			} 
			
			//QQ号
			qq = qq_textview.getText().toString();
			if (StringUtils.isBlank(qq)) {
				Toast.makeText(QiuZhiUpdateActivity.this, "请填写QQ号",
						Toast.LENGTH_SHORT).show();
				return;
			} 
			// Reached only when every check above has passed.
			sendFaBu();
		}
	}

	/**
	 * Posts the form as request parameters. A reply with code "200" shows success, sets result 10
	 * and closes the screen; a reply with any other code, a body without "code", unparsable JSON,
	 * an empty body or an HTTP failure shows the failure toast and keeps the form open.
	 */
	private void sendFaBu() {
		String url = "http://mobileapi.example/ClassInfo/job/ApplyJobUpdate.aspx";
		RequestParams params = new RequestParams();
		// ID is the intent extra identifying the post being updated.
		params.put("id", ID);
		params.put("uid", uid);
		params.put("cityid", cityID); //所在区域
		params.put("areaid", areaid); //所在区域
		// A blank focusid, meaning the whole district or none restored, is left out of the
		// request.
		if (!StringUtils.isBlank(focusid)) {
			params.put("focusid", focusid); //所在区域
		}
		params.put("title", title);
		params.put("content", content);
		params.put("linkman", linkman);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("qq", qq);
		params.put("validatedate", validatedate);
		// Derived from uid through Md5Utils.getMd5String_32.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip", OtherWays.getPhoneid(this));
		params.put("jobtype", jobtype);
		params.put("positionid", positionid);
		params.put("currentposition", currentposition);
		params.put("education", education);
		params.put("tradeId", tradeId);
		params.put("workyear", workyear);
		params.put("salary", salary);
		params.put("character", character);
		params.put("birthday", birthday);
		params.put("nativeplace", nativeplace);
		params.put("livingplace", livingplace);
		DebugLog.i("message", "求职发表时参数--------->>>" + params.toString());
		new AsyncHttpClient().post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The visibility checks keep the spinner calls idempotent between onStart and
				// onFinish.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message",
							"出租房发布时返回的结果--------->>>" + content.toString());
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(QiuZhiUpdateActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
								// Result code 10 is what the caller receives on a successful
								// update.
								setResult(10);
								finish();
							} else {
								Toast.makeText(QiuZhiUpdateActivity.this, "修改失败", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							Toast.makeText(QiuZhiUpdateActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(QiuZhiUpdateActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				} else {
					Toast.makeText(QiuZhiUpdateActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				super.handleFailureMessage(error, content);
				Toast.makeText(QiuZhiUpdateActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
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

	
	
	/**
	 * Fills the form from the post's JSON, but only when "code" is "200". Most coded fields arrive
	 * as "key_label": the part before the first underscore is stored for sending and the second
	 * part is shown. For example "12_Label" gives salary "12" and shows "Label". A value without
	 * an underscore leaves both the field and the text unset, and clickQueRen will ask for it. A
	 * JSONException stops the remaining prefill and keeps the fields already set.
	 */
	private void setView(String xiangqing) {
    	if (!StringUtils.isBlank(xiangqing)) {
			try {
				JSONObject json = new JSONObject(xiangqing);
				if (json.has("code") && json.getString("code").equals("200")) {
					
					//标题
					if (json.has("title")) {
						title = json.getString("title");
						if (!StringUtils.isBlank(title)) {
							biaoti_textview.setText(title);
						}
					}
					
					//期望薪资
					if (json.has("salary") && !StringUtils.isBlank(json.getString("salary"))) {
						// Only parts 0 and 1 are used, so for "5_a_b" the text shows "a".
						if (json.getString("salary").split("_").length >= 2) {
							salary = json.getString("salary").split("_")[0].toString();
							xinziyaoqiu_textview.setText(json.getString("salary").split("_")[1].toString());
						}
					}
					
					//求职职位
					if (json.has("positionid") && !StringUtils.isBlank(json.getString("positionid"))) {
						if (json.getString("positionid").split("_").length >= 2) {
							positionid = json.getString("positionid").split("_")[0].toString();
							zhiweileibie_textview.setText(json.getString("positionid").split("_")[1].toString());
						}
					}
					
					//现任职位
					if (json.has("currentposition") && !StringUtils.isBlank(json.getString("currentposition"))) {
						currentposition = json.getString("currentposition");
						xianrenzhiwei_textview.setText(json.getString("currentposition"));
					}
					
					//学历
					if (json.has("education") && !StringUtils.isBlank(json.getString("education"))) {
						if (json.getString("education").split("_").length >= 2) {
							education = json.getString("education").split("_")[0].toString();
							xueli_textview.setText(json.getString("education").split("_")[1].toString());
						}
					}
					
					//工作年限
					if (json.has("workyear") && !StringUtils.isBlank(json.getString("workyear"))) {
						if (json.getString("workyear").split("_").length >= 2) {
							workyear = json.getString("workyear").split("_")[0].toString();
							gongzuonianxian_textview.setText(json.getString("workyear").split("_")[1].toString());
						}
					}
					
					//工作性质
					if (json.has("character") && !StringUtils.isBlank(json.getString("character"))) {
						if (json.getString("character").split("_").length >= 2) {
							character = json.getString("character").split("_")[0].toString();
							gongzuoxingzhi_textview.setText(json.getString("character").split("_")[1].toString());
						}
					}
					
					//求职类别
					if (json.has("jobtype") && !StringUtils.isBlank(json.getString("jobtype"))) {
						if (json.getString("jobtype").split("_").length >=2) {
							jobtype = json.getString("jobtype").split("_")[0].toString();
							// key is restored with jobtype so the position dialog can open without
							// picking the category again.
							key = jobtype;
							leibie_textview.setText(json.getString("jobtype").split("_")[1].toString());
						}
					}
					
					//个人简介
					if (json.has("content")) {
						String contents = json.getString("content");
						if (!StringUtils.isBlank(contents)) {
							content = json.getString("content");
							shuoming_textview.setText(contents);
						}
					}
					
					//联系人
					if (json.has("linkman")) {
						linkman = json.getString("linkman");
						lianxiren_textview.setText(json.getString("linkman"));
					}
					
					//出生日期
					if (json.has("birthday")) {
						birthday = json.getString("birthday");
						// The TextView shows only the part before the first space; the field keeps
						// the full value until clickQueRen rereads the text.
						chushengriqi_textview.setText(json.getString("birthday").split(" ")[0]);
					}
					
					//手机号
					if (json.has("mobile")) {
						mobile = json.getString("mobile");
						shouji_textview.setText(json.getString("mobile"));
					}
					
					//qq
					if (json.has("qq")) {
						qq = json.getString("qq");
						qq_textview.setText(json.getString("qq"));
					}
					
					//性别
					if (json.has("sex")) {
						// Any non-blank value other than "1" highlights the right button; a blank
						// value leaves the buttons as they were but still replaces the default in
						// sex.
						sex = json.getString("sex");
						if (!StringUtils.isBlank(sex)) {
							if (sex.equals("1")) {
								xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
								xingbie_left_btn.setTextColor(Color.WHITE);
								xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
								xingbie_right_btn.setTextColor(Color.BLACK);
							} else {
								xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
								xingbie_left_btn.setTextColor(Color.BLACK);
								xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
								xingbie_right_btn.setTextColor(Color.WHITE);
							}
						}
					}
					
					//有效期
					if (json.has("validatedate")) {
						// Shown as the raw stored value, not as one of the list names from
						// getYouXiaoQiList.
						validatedate = json.getString("validatedate");
						youxiaoqi_textview.setText(validatedate);
					}
					
					//现居住地
					if (json.has("livingplace")) {
						livingplace = json.getString("livingplace");
						xianjuzhudi_textview.setText(livingplace);
					}
					
					//籍贯
					if (json.has("nativeplace")) {
						nativeplace = json.getString("nativeplace");
						jiguan_textview.setText(nativeplace);
					}
					
					//行业要求
					if (json.has("tradeid") && !StringUtils.isBlank(json.getString("tradeid"))) {
						if (json.getString("tradeid").split("_").length >= 2) {
							tradeId = json.getString("tradeid").split("_")[0].toString();
							hangye_textview.setText(json.getString("tradeid").split("_")[1].toString());
						}
					}
					
					//区域
					if (json.has("cityid")) {
						// Overrides the location-based cityID, which is then sent as cityid and
						// used for the area picker's district list.
						cityID = json.getString("cityid");
					}
					if (json.has("areaid")) {
						areaid = json.getString("areaid");
					}
					if (json.has("focusid")) {
						focusid = json.getString("focusid"); 
					}
					// Restores the area text from the stored keys; areaid set here already
					// satisfies the first check in clickQueRen.
					getArea(cityID, areaid, focusid);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Finds the district name for areaID in cityID's district list, leaving "" when no key
	 * matches. With a focus id the full "district-name" text is set later by the network reply;
	 * without one the district name is shown at once.
	 */
	private void getArea(String cityID, String areaID, String foucusid) {
		if (StringUtils.isBlank(cityID) || StringUtils.isBlank(areaID)) {
			return;
		} else {
			String area = "";
			QuxianValue[] quxianArrays = BaseDataHelper.quxianArrays(cityID);
			// Linear search; the first matching key wins.
			for (int i = 0; i < quxianArrays.length; i++) {
				if (areaID.equals(quxianArrays[i].getKey())) {
					area = quxianArrays[i].getValue();
					break;
				}
			}
			if (!StringUtils.isBlank(foucusid)) {
				getShengHuoQuans(areaID, foucusid, area);
			} else {
				fanwei_textview.setText(area);
			}
		}
	}

	
	/**
	 * Fetches the focus areas of the district only to find the name matching foucusid, then shows
	 * "area-name". No match, a non-200 code or a parse error leaves fanwei_textview unchanged.
	 * This fetch has no request counter, since only one runs per setView.
	 */
	private void getShengHuoQuans(String areaid, final String foucusid, final String area) {
		if (StringUtils.isBlank(areaid)) {
			return;
		}
		if (StringUtils.isBlank(foucusid)) {
			return;
		} else {
			new AsyncHttpClient().get(Constant.Urls.roam(areaid),
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
							probar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);

							if (!TextUtils.isEmpty(content)) {
								probar.setVisibility(View.GONE);
								DebugLog.i("message", "获取的生活圈信息--------->>>"
										+ content);
								try {
									JSONObject json = new JSONObject(content);
									if (json.has("code")
											&& json.getString("code").equals(
													"200")) {
										if (json.has("information")) {
											JSONArray jsonArray = json
													.getJSONArray("information");
												for (int i = 0; i < jsonArray.length(); i++) {
													JSONObject js = jsonArray
															.getJSONObject(i);
													// Compared as strings against each entry's
													// "foucusid"; the loop stops at the first match.
													if (foucusid.equals(js.getString("foucusid"))) {
														fanwei_textview.setText(area+ "-"+ js.getString("name"));
														break;
													}
												}
										} 
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						protected void handleFailureMessage(Throwable error,
								String content) {
							super.handleFailureMessage(error, content);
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
	
}
