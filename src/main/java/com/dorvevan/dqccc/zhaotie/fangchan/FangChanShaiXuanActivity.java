/*
 * Shows a housing search-filter screen and returns the user's choices to the screen that started
 * it. Each row opens a reusable dialog listing fixed options. Picking an option writes its label
 * into that row's TextView and stores its ID in one of the activity's result fields. The dialogs
 * are inner classes, so they write those shared fields directly. The confirm button copies the
 * fields and the typed keyword onto the launching intent and finishes with RESULT_OK, so any row
 * never picked goes back as a null extra.
 */
package com.dorvevan.dqccc.zhaotie.fangchan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChanShaiXuan;
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity owns every result field; the inner dialog and adapter classes reach them through
 * the enclosing instance rather than through callbacks.
 */
public class FangChanShaiXuanActivity extends BasicActivity {

	private ImageView btFanhui;
	private Button config;
	private RelativeLayout fanwei_layout,zujin_layout,huxing_layout,laiyuan_layout,tese_layout,leixing_layout;
	private TextView fanwei_textview;
	private TextView zujin_textview,zujin_text;
	private TextView huxing_textview;
	private TextView laiyuan_textview;
	private TextView leixing_textview;
	private TextView test_textview;
	private EditText guanjianzi_edittext;
	/**
	 * classID comes from the launching intent and chooses the price and source option sets; cityID
	 * comes from the location manager and chooses the district list.
	 */
	private String classID,cityID;
	private AreaDialog areaDialog;
	/**
	 * Each list is built once in initView and handed to its dialog, which keeps the same reference
	 * for its lifetime.
	 */
	private List<FangChanShaiXuan> jiaGeList,huXingList,laiYuanList,mianJiList;
	/**
	 * One dialog class serves price, area and source; the int passed to its constructor decides
	 * which result field a pick writes.
	 */
	private JiaGeDialog jiaGeDialog,laiYuanDialog,mianJiDialog;
	private HuXingDialog huXingDialog;
	private FangXingDialog fangXingDialog;
	/**
	 * Starts as an empty list and is replaced by the shared list that getFangXingList finds, if
	 * one matches.
	 */
	private List<FangChanTiaoJianCell> fangXingList;
	//传回去的数据
	private String areaid,MonthPrice,houseTypeValue,Room,BuildArea,searchword,IsAgency;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangchanshaixuan);
		classID = getIntent().getStringExtra("classID");
		DebugLog.i("message", "classID------------->>>"+classID);
		initView();
	}
	
	private void initView() {
		// Read once here; AreaDialog only uses it when its own onCreate runs on first show.
		cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		config = (Button) findViewById(R.id.queren_btn);
		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview =(TextView) findViewById(R.id.fanwei_textview);
		zujin_layout = (RelativeLayout) findViewById(R.id.zujin_layout);
		zujin_textview = (TextView) findViewById(R.id.zujin_textview);
		huxing_layout = (RelativeLayout) findViewById(R.id.huxing_layout);
		huxing_textview = (TextView) findViewById(R.id.huxing_textview);
		laiyuan_layout = (RelativeLayout) findViewById(R.id.laiyuan_layout);
		laiyuan_textview = (TextView) findViewById(R.id.laiyuan_textview);
		tese_layout = (RelativeLayout) findViewById(R.id.tese_layout);
		test_textview = (TextView) findViewById(R.id.test_textview);
		leixing_layout = (RelativeLayout) findViewById(R.id.leixing_layout);
		leixing_textview = (TextView) findViewById(R.id.leixing_textview);
		guanjianzi_edittext = (EditText) findViewById(R.id.guanjianzi_edittext);
		zujin_text = (TextView) findViewById(R.id.zujin_text);
		
		// Only the dialog objects are created here; their layouts and lists are not built until
		// each dialog is first shown.
		areaDialog = new AreaDialog(this, R.style.logindialog, fanwei_textview);
		
		fangXingList = new ArrayList<FangChanTiaoJianCell>();
		// Must run before FangXingDialog is constructed below, since that dialog keeps whatever
		// list reference fangXingList holds at that moment.
		getFangXingList();
		
		// Chooses the price label, hint and options by classID. For example, "2" gives the six
		// zongJia ranges titled 总价, "5" gives the ten danJia ranges, and any other value gives the
		// five jiaGeList ranges. All three dialogs use mode 0, so a pick fills MonthPrice.
		if(classID.equals("2")){
			zujin_text.setText("总        价");
			jiaGeList = zongJia();
			zujin_textview.setHint("请选择总价");
			jiaGeDialog = new JiaGeDialog(this, R.style.logindialog, zujin_textview, "总价", 0, jiaGeList);
		}
		else if(classID.equals("5")){
			zujin_text.setText("单        价");
			jiaGeList = danJia();
			zujin_textview.setHint("请选择单价");
			jiaGeDialog = new JiaGeDialog(this, R.style.logindialog, zujin_textview, "单价", 0, jiaGeList);
		}
		else {
			zujin_text.setText("价        格");
			jiaGeList = jiaGeList();
			zujin_textview.setHint("请选择价格");
			jiaGeDialog = new JiaGeDialog(this, R.style.logindialog, zujin_textview, "价格", 0, jiaGeList);
		}
		// The room-count dialog has its own class, because it always writes Room and needs no mode
		// number.
		huXingList = huXing();
		huXingDialog = new HuXingDialog(this, R.style.logindialog, huxing_textview, "户型", huXingList);
		// Labelled 房型 but bound to laiyuan_textview; its pick fills houseTypeValue.
		fangXingDialog = new FangXingDialog(this, R.style.logindialog, laiyuan_textview, fangXingList, "房型");
		mianJiList = colMianJiList();
		// Mode 1 routes the pick to BuildArea, and the label appears in test_textview inside the
		// tese row.
		mianJiDialog = new JiaGeDialog(this, R.style.logindialog, test_textview, "面积", 1, mianJiList);
		//房产与商圈请选择不同的分类时来源显示不同的类目
		if(classID.equals("5")){
			laiYuanList = laiYuanList2();
		}
		else {
			laiYuanList = laiYuanList1();
		}
		// Mode 2 routes the pick to IsAgency, and the label appears in leixing_textview.
		laiYuanDialog = new JiaGeDialog(this, R.style.logindialog, leixing_textview, "来源", 2, laiYuanList);
		EditTextUtils.setHint(guanjianzi_edittext);
		initClick();
	}

	/**
	 * Each row's listener only shows its dialog; all result fields are set inside the dialogs, not
	 * here.
	 */
	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		config.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The keyword is the only value read at confirm time, so it is always a string,
				// possibly empty, while the other extras stay null unless their dialog was used.
				searchword = guanjianzi_edittext.getText().toString();
				// The extras are added to the intent that started this activity, so extras it
				// already carried, such as classID, also go back to the caller.
				Intent intent = getIntent();
				intent.putExtra("areaid", areaid);
				intent.putExtra("MonthPrice", MonthPrice);
				intent.putExtra("houseTypeValue", houseTypeValue);
				intent.putExtra("Room", Room);
				intent.putExtra("BuildArea", BuildArea);
				intent.putExtra("searchword", searchword);
				intent.putExtra("IsAgency", IsAgency);
				// The caller only receives these extras through its result callback; pressing back
				// uses finish alone and sends no result.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				areaDialog.show();
			}
		});
		
		zujin_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				jiaGeDialog.show();
			}
		});
		
		huxing_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				huXingDialog.show();
			}
		});
		
		laiyuan_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				fangXingDialog.show();
			}
		});
		
		tese_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mianJiDialog.show();
			}
		});
		
		leixing_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			laiYuanDialog.show();	
			}
		});
		
	}

	/**
	 * A district picker with a single list; the second panel, back row and progress bar in its
	 * layout are hidden and never shown here.
	 */
	class AreaDialog extends Dialog {
		private TextView back, title;
		private TextView textView;

		private LinearLayout quxiao_layout,back_layout;
		private RelativeLayout secondView;
		private ListView quyulistview;


		private ListView shenghuoquanlistview;

		/**
		 * The districts for the current city, used both as adapter data and for lookup by clicked
		 * position.
		 */
		private QuxianValue[] quxianArray;
		private AreaAdapter mAdapter;

		private TextView quxiao;
		private ChuZuFangFaBuActivity.ShengHuoQuanAdapter sAdapter;
		private String city;
		private List<ShengHuoQuan> shengHuoQuanList;
		private ProgressBar probar;

		/**
		 * The TextView is the row label that a pick overwrites with the district name.
		 */
		public AreaDialog(Context context, int theme, TextView text) {
			super(context, theme);
			this.textView = text;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			
			// Uses the cityID that initView read, so the district list reflects the city known
			// when the dialog is first shown.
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

			mAdapter = new AreaAdapter(FangChanShaiXuanActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);
			// Hides controls the shared area_dialog layout provides but this one-level picker does
			// not use.
			quxiao.setVisibility(View.GONE);
			title.setText("选择区域");
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			// Calls the dialog's own initClick, not the activity's method of the same name.
			initClick();
		}

		private void initClick() {
			quxiao_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,	int arg2, long arg3) {
					// The list has no header rows, so the click position indexes quxianArray
					// directly. The value is shown as text, and the key becomes areaid for the
					// result intent.
					city = quxianArray[arg2].getValue();
					areaid = quxianArray[arg2].getKey();
					textView.setText(city);
					dismiss();
				}
			});
		}

	}
	
	/**
	 * Adapts the district array to rows that show only each entry's value.
	 */
	class AreaAdapter extends BaseAdapter{

		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;
		public class ViewHolder{
			public TextView text;
		}
		
		public AreaAdapter(Context context, QuxianValue[] quxianArray) {
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// The row count is the array length, so the array must be non-null when the adapter is
			// set.
			return quxianArray.length;
		}

		@Override
		public Object getItem(int arg0) {
			return quxianArray[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			ViewHolder mHolder = null;
			if(views==null){
				mHolder= new ViewHolder();
				views =mInflater.inflate(R.layout.fangxing_dialog_item, null);
				mHolder.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(mHolder);
			}
			else{
				mHolder=(ViewHolder) views.getTag();
			}
			mHolder.text.setText(quxianArray[postion].getValue());
			return views;
		}
		
	}
	
	/**
	 * A single-choice list dialog shared by price, area and source. Its title, target TextView,
	 * options and mode are fixed at construction.
	 */
	class JiaGeDialog extends Dialog{
		private TextView title;
		private ListView listView;
		private JiaGeAdapter mAdapter;
		private TextView fxTextView;
		private String titleStr;
		private List<FangChanShaiXuan> list;
		private int ID;//这是来标识是哪个集合的id
		
		public JiaGeDialog(Context context, int theme,TextView text,String title,int ID,List<FangChanShaiXuan> list) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.list = list;
			this.ID = ID;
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
			mAdapter = new JiaGeAdapter(FangChanShaiXuanActivity.this, list);
			listView.setAdapter(mAdapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The label shown to the user is the option's cell text, while the stored
					// value is its ID.
					fxTextView.setText(list.get(arg2).getCell().toString());
					// Mode 0 writes MonthPrice, 1 writes BuildArea and 2 writes IsAgency; any
					// other mode would only update the label. For example, picking "1000-2000" in
					// a mode 0 dialog sets MonthPrice to "1000-2000".
					if(ID==0){
						MonthPrice = list.get(arg2).getID();
					}
					else if(ID==1){
						BuildArea = list.get(arg2).getID();
					}
					else if(ID==2){
						IsAgency = list.get(arg2).getID();
					}
					dismiss();
				}
			});
		}
	}
	
	/**
	 * Renders FangChanShaiXuan options by their cell text, and is shared by JiaGeDialog and
	 * HuXingDialog.
	 */
	class JiaGeAdapter extends BaseAdapter{
		private List<FangChanShaiXuan> list;
		private LayoutInflater mInflater;
		
		public JiaGeAdapter(Context context,List<FangChanShaiXuan> list) {
			super();
			this.list = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View contentView, ViewGroup arg2) {
			ViewHolder holder = null;
			if(contentView == null){
				holder = new ViewHolder();
				contentView =mInflater.inflate(R.layout.fangxing_dialog_item, null);
				holder.text = (TextView) contentView.findViewById(R.id.fangxingtext);
				contentView.setTag(holder);
			}
			else{
				holder=(ViewHolder) contentView.getTag();
			}
			// Calls toString on the cell, so every option needs a non-null cell.
			holder.text.setText(list.get(postion).getCell().toString());
			return contentView;
		}
		class ViewHolder{
			public TextView text;
		}
	}
	
	/**
	 * Same layout and adapter as JiaGeDialog, but a pick always writes Room.
	 */
	class HuXingDialog extends Dialog{
		private TextView title;
		private ListView listView;
		private JiaGeAdapter mAdapter;
		private TextView fxTextView;
		private String titleStr;
		private List<FangChanShaiXuan> list;
		
		public HuXingDialog(Context context, int theme,TextView text,String title,List<FangChanShaiXuan> list) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.list = list;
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
			mAdapter = new JiaGeAdapter(FangChanShaiXuanActivity.this, list);
			listView.setAdapter(mAdapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					fxTextView.setText(list.get(arg2).getCell().toString());
					// Room receives the option's ID, e.g. "3" for 三室 or "5" for 五室以上.
					Room = list.get(arg2).getID();
					dismiss();
				}
			});
		}
	}
	
	/**
	 * Lists FangChanTiaoJianCell entries from shared data, unlike the other dialogs, which use
	 * lists built in this file.
	 */
	class FangXingDialog extends Dialog{
		private TextView title;
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		private TextView fxTextView;
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;
		
		public FangXingDialog(Context context, int theme,TextView text,List<FangChanTiaoJianCell> list,String title) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.cellList = list;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.fangxing_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}
		
		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(FangChanShaiXuanActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					fxTextView.setText(cellList.get(arg2).getName().toString());
					// Stores the entry's id in houseTypeValue, while its name is shown in the row.
					houseTypeValue = cellList.get(arg2).getId();
					dismiss();
				}
			});
		}
	}
	
	/**
	 * Renders FangChanTiaoJianCell entries by name, recycling rows the same way as the other
	 * adapters.
	 */
	class FangXingAdapter extends BaseAdapter{
		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;
		
		public FangXingAdapter(Context context,List<FangChanTiaoJianCell> list) {
			super();
			this.fxList = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fxList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return fxList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			ViewHolder vh = null;
			if(views == null){
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			}
			else{
				vh=(ViewHolder) views.getTag();
			}
			vh.text.setText(fxList.get(postion).getName().toString());
			return views;
		}
		public class ViewHolder{
			public TextView text;
		}
	}
	
	/**
	 * Five price ranges. Closed ranges use "low-high" as the ID, while each open-ended range uses
	 * a single bound: "500以下" gives "500" and "3000以上" gives "3000".
	 */
	private List<FangChanShaiXuan> jiaGeList(){
		List<FangChanShaiXuan> list = new ArrayList<FangChanShaiXuan>();
		FangChanShaiXuan fc1 = new FangChanShaiXuan();
		fc1.setCell("500以下");
		fc1.setID("500");
		FangChanShaiXuan fc2 = new FangChanShaiXuan();
		fc2.setCell("500-1000");
		fc2.setID("500-1000");
		FangChanShaiXuan fc3 = new FangChanShaiXuan();
		fc3.setCell("1000-2000");
		fc3.setID("1000-2000");
		FangChanShaiXuan fc4 = new FangChanShaiXuan();
		fc4.setCell("2000-3000");
		fc4.setID("2000-3000");
		FangChanShaiXuan fc5 = new FangChanShaiXuan();
		fc5.setCell("3000以上");
		fc5.setID("3000");
		list.add(fc1);
		list.add(fc2);
		list.add(fc3);
		list.add(fc4);
		list.add(fc5);
		return list;
	}
	
	/**
	 * Six total-price ranges whose IDs drop the 万 unit, e.g. "50万-80万" gives "50-80". The first
	 * range uses the single bound "50", and there is no option above 200万.
	 */
	private List<FangChanShaiXuan> zongJia(){
		List<FangChanShaiXuan> list = new ArrayList<FangChanShaiXuan>();
		FangChanShaiXuan fc1 = new FangChanShaiXuan();
		fc1.setCell("50万以下");
		fc1.setID("50");
		FangChanShaiXuan fc2 = new FangChanShaiXuan();
		fc2.setCell("50万-80万");
		fc2.setID("50-80");
		FangChanShaiXuan fc3 = new FangChanShaiXuan();
		fc3.setCell("80万-100万");
		fc3.setID("80-100");
		FangChanShaiXuan fc4 = new FangChanShaiXuan();
		fc4.setCell("100万-120万");
		fc4.setID("100-120");
		FangChanShaiXuan fc5 = new FangChanShaiXuan();
		fc5.setCell("120万-150万");
		fc5.setID("120-150");
		FangChanShaiXuan fc6 = new FangChanShaiXuan();
		fc6.setCell("150万-200万");
		fc6.setID("150-200");
		list.add(fc1);
		list.add(fc2);
		list.add(fc3);
		list.add(fc4);
		list.add(fc5);
		list.add(fc6);
		return list;
	}
	
	/**
	 * Ten unit-price ranges in ascending order. fc10 is added before fc9, so "16000-18000" comes
	 * before the open-ended "18000以上", whose ID is "18000".
	 */
	private List<FangChanShaiXuan> danJia(){
		List<FangChanShaiXuan> list = new ArrayList<FangChanShaiXuan>();
		FangChanShaiXuan fc1 = new FangChanShaiXuan();
		fc1.setCell("2000以下");
		fc1.setID("2000");
		FangChanShaiXuan fc2 = new FangChanShaiXuan();
		fc2.setCell("2000-4000");
		fc2.setID("2000-4000");
		FangChanShaiXuan fc3 = new FangChanShaiXuan();
		fc3.setCell("4000-6000");
		fc3.setID("4000-6000");
		FangChanShaiXuan fc4 = new FangChanShaiXuan();
		fc4.setCell("6000-8000");
		fc4.setID("6000-8000");
		FangChanShaiXuan fc5 = new FangChanShaiXuan();
		fc5.setCell("8000-10000");
		fc5.setID("8000-10000");
		FangChanShaiXuan fc6 = new FangChanShaiXuan();
		fc6.setCell("10000-12000");
		fc6.setID("10000-12000");
		FangChanShaiXuan fc7 = new FangChanShaiXuan();
		fc7.setCell("12000-14000");
		fc7.setID("12000-14000");
		FangChanShaiXuan fc8 = new FangChanShaiXuan();
		fc8.setCell("14000-16000");
		fc8.setID("14000-16000");
		FangChanShaiXuan fc10 = new FangChanShaiXuan();
		fc10.setCell("16000-18000");
		fc10.setID("16000-18000");
		FangChanShaiXuan fc9 = new FangChanShaiXuan();
		fc9.setCell("18000以上");
		fc9.setID("18000");
		list.add(fc1);
		list.add(fc2);
		list.add(fc3);
		list.add(fc4);
		list.add(fc5);
		list.add(fc6);
		list.add(fc7);
		list.add(fc8);
		list.add(fc10);
		list.add(fc9);
		return list;
	}
	
	/**
	 * Room counts whose IDs are the digits 1 to 5, with the last entry covering five rooms or
	 * more.
	 */
	private List<FangChanShaiXuan> huXing(){
		List<FangChanShaiXuan> list = new ArrayList<FangChanShaiXuan>();
		FangChanShaiXuan fc1 = new FangChanShaiXuan();
		fc1.setCell("一室");
		fc1.setID("1");
		FangChanShaiXuan fc2 = new FangChanShaiXuan();
		fc2.setCell("二室");
		fc2.setID("2");
		FangChanShaiXuan fc3 = new FangChanShaiXuan();
		fc3.setCell("三室");
		fc3.setID("3");
		FangChanShaiXuan fc4 = new FangChanShaiXuan();
		fc4.setCell("四室");
		fc4.setID("4");
		FangChanShaiXuan fc5 = new FangChanShaiXuan();
		fc5.setCell("五室以上");
		fc5.setID("5");
		list.add(fc1);
		list.add(fc2);
		list.add(fc3);
		list.add(fc4);
		list.add(fc5);
		return list;
	}
	
	/**
	 * Eight area ranges whose IDs drop the 平米 unit. The open ends use single bounds: "50" for
	 * below 50 and "200" for above 200.
	 */
	private List<FangChanShaiXuan> colMianJiList(){
		List<FangChanShaiXuan> list = new ArrayList<FangChanShaiXuan>();
		FangChanShaiXuan fc1 = new FangChanShaiXuan();
		fc1.setCell("50平米以下");
		fc1.setID("50");
		FangChanShaiXuan fc2 = new FangChanShaiXuan();
		fc2.setCell("50-70平米");
		fc2.setID("50-70");
		FangChanShaiXuan fc3 = new FangChanShaiXuan();
		fc3.setCell("70-90平米");
		fc3.setID("70-90");
		FangChanShaiXuan fc4 = new FangChanShaiXuan();
		fc4.setCell("90-110平米");
		fc4.setID("90-110");
		FangChanShaiXuan fc5 = new FangChanShaiXuan();
		fc5.setCell("110-130平米");
		fc5.setID("110-130");
		FangChanShaiXuan fc6 = new FangChanShaiXuan();
		fc6.setCell("130-150平米");
		fc6.setID("130-150");
		FangChanShaiXuan fc7 = new FangChanShaiXuan();
		fc7.setCell("150-200平米");
		fc7.setID("150-200");
		FangChanShaiXuan fc8 = new FangChanShaiXuan();
		fc8.setCell("200平米以上");
		fc8.setID("200");
		list.add(fc1);
		list.add(fc2);
		list.add(fc3);
		list.add(fc4);
		list.add(fc5);
		list.add(fc6);
		list.add(fc7);
		list.add(fc8);
		return list;
	}
	
	/**
	 * Source options with IDs "", "1" and "2"; "2" is labelled 中介 here.
	 */
	private List<FangChanShaiXuan> laiYuanList1(){
		List<FangChanShaiXuan> list = new ArrayList<FangChanShaiXuan>();
		FangChanShaiXuan fc1 = new FangChanShaiXuan();
		fc1.setCell("全部");
		fc1.setID("");
		FangChanShaiXuan fc2 = new FangChanShaiXuan();
		fc2.setCell("个人");
		fc2.setID("1");
		FangChanShaiXuan fc3 = new FangChanShaiXuan();
		fc3.setCell("中介");
		fc3.setID("2");
		list.add(fc1);
		list.add(fc2);
		list.add(fc3);
		return list;
	}
	
	/**
	 * Same IDs as laiYuanList1, but "2" is labelled 商家; it is chosen when classID is "5".
	 */
	private List<FangChanShaiXuan> laiYuanList2(){
		List<FangChanShaiXuan> list = new ArrayList<FangChanShaiXuan>();
		FangChanShaiXuan fc1 = new FangChanShaiXuan();
		fc1.setCell("全部");
		fc1.setID("");
		FangChanShaiXuan fc2 = new FangChanShaiXuan();
		fc2.setCell("个人");
		fc2.setID("1");
		FangChanShaiXuan fc3 = new FangChanShaiXuan();
		fc3.setCell("商家");
		fc3.setID("2");
		list.add(fc1);
		list.add(fc2);
		list.add(fc3);
		return list;
	}
	
	private void getFangXingList(){
		// Takes the first entry in the shared fang chan list whose id is "100" and adopts its
		// cells. If none matches, fangXingList stays the empty list made in initView, and the
		// dialog shows no rows.
		for(int i =0;i<myApplication.getFangChanList().size();i++){
			if(myApplication.getFangChanList().get(i).getId().equals("100")){
				fangXingList = myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
}
