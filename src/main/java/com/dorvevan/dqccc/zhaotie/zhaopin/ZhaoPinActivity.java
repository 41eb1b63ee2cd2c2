/*
 * Shows a paged list of job posts loaded from a server, where the "ID" intent extra picks the list
 * kind (1 job seekers, 2 job offers, 3 job fairs) and with it the row layout, the publish and
 * detail screens and the JSON fields that are read. Filter state lives in activity fields (area,
 * circle, search word, job type, position, character, education, work years, salary) plus the page
 * number. Three drop-down popups, the filter screen's result and pull-to-refresh each set these
 * fields and then call getMsg with a mode number. getMsg sends the non-blank fields, clears or
 * keeps zhaoPinList by mode, and passes the body to jieXiJson. jieXiJson appends rows, records the
 * page count and calls initAdapter to create or refresh the adapter that shares that list.
 */
package com.dorvevan.dqccc.zhaotie.zhaopin;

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
import com.dorvevan.dqccc.entries.QiCheDaLei;
import com.dorvevan.dqccc.entries.QiCheXiaoLeiValues;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.entries.ZhaoPinList;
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

public class ZhaoPinActivity extends BasicActivity {

	private ImageView btFanhui;
	private RelativeLayout rightbtn;
	/**
	 * List kind from the intent extra, compared against "1", "2" and "3" all through the class and
	 * sent as "tableValue"; initView calls ID.equals with no null check, so the extra must be
	 * present.
	 */
	private String ID;
	private RelativeLayout shaixuan_layout;
	/**
	 * fujin_layout opens the area popup, zujin_layout the job category popup and huxing_layout the
	 * single list popup; the names do not match what they open.
	 */
	private LinearLayout fujin_layout,zujin_layout,huxing_layout;
	/**
	 * Anchor view under which all three popups drop down.
	 */
	private ImageView line;
	private LinearLayout title_btn_layout;
	private PullToRefreshView listview_layout;
	private ListView view_list;
	/**
	 * The three popups are built once in initView and reused; each one writes straight into this
	 * activity's filter fields.
	 */
	private QuanChengPop quanChengPop;
	private FuJinPop fuJinPop;
	private LeiBiePop leiBiePop;
	/**
	 * One-based page sent to the server; every new filter, header refresh and publish result puts
	 * it back to 1, the footer increments it before loading, and a failed footer load takes it
	 * back down.
	 */
	private int page = 1;
	private ZhaoPinAdapter mAdapter;
	private int pageSize = 20;
	/**
	 * Page count from the last parsed "pageCount"; it stays 0 until one arrives and keeps its old
	 * value when a response lacks the key, and the footer only loads while page is at most this
	 * number.
	 */
	private int totalPage = 0;
	private TextView btRetry;
	private ProgressBar probar;
	private RelativeLayout search_layout;
	/**
	 * Area key of the chosen district, set by the area popup or the filter screen; while blank, no
	 * "areaID" is sent.
	 */
	private String areaid="";
	private String cityID;
	/**
	 * The filter fields from here down to Salary are each sent only when not blank, so an empty
	 * string means that filter is off.
	 */
	private String focusid = "";
	private String searchword = "";
	private String JobType = "";
	private String PositionID = "";
	private String Character ="";
	private String Education = "";
	private String WorkYear = "";
	private String Salary = "";
	private String uid;
	
	/**
	 * The one row list for the screen, handed by reference to ZhaoPinAdapter, so clearing and
	 * appending here followed by notifyDataSetChanged is enough to redraw; item clicks index it by
	 * list position.
	 */
	private List<ZhaoPinList> zhaoPinList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaopin);
		// ID must be read before initView, which branches on it and passes it to the first
		// request.
		ID = getIntent().getStringExtra("ID");
		initView();
	}

	private void initView() {
		// Created before the first getMsg so the response handlers always have a list to clear and
		// fill.
		zhaoPinList = new ArrayList<ZhaoPinList>();
		// The city comes from the roaming location while roaming display is on; it has to be set
		// before the popups are built because QuanChengPop loads its districts from cityID.
		if(DqcccApplication.ManyouInfo.isManyouShow){
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		}else{//使用自己的定位信息
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		uid = myApplication.getUser_2().getUid();
		search_layout = (RelativeLayout) findViewById(R.id.search_layout);
		probar = (ProgressBar) findViewById(R.id.probar);
		listview_layout = (PullToRefreshView) findViewById(R.id.listview_layout);
		view_list = (ListView) findViewById(R.id.view_list);
		btRetry = (TextView) findViewById(R.id.btRetry);

		
		btFanhui = (ImageView) findViewById(R.id.btFanhui);

		rightbtn = (RelativeLayout) findViewById(R.id.rightbtn);
		shaixuan_layout = (RelativeLayout) findViewById(R.id.shaixuan_layout);
		fujin_layout = (LinearLayout) findViewById(R.id.fujin_layout);
		zujin_layout = (LinearLayout) findViewById(R.id.zujin_layout);
		huxing_layout = (LinearLayout) findViewById(R.id.huxing_layout);
		line = (ImageView) findViewById(R.id.line);
		title_btn_layout = (LinearLayout) findViewById(R.id.title_btn_layout);
		
		// Building QuanChengPop starts a network request at once for the first district's circles,
		// before the popup is ever shown.
		quanChengPop =new QuanChengPop(this);
		fuJinPop = new FuJinPop(this);
		leiBiePop =new LeiBiePop(this);
		listview_layout.setOnHeaderRefreshListener(new HeaderRefesh());
		listview_layout.setOnFooterRefreshListener(new FooterRefesh());
		// The title button row is shown only for kinds 1 and 2 and hidden for kind 3.
		if(ID.equals("1") || ID.equals("2")){
			title_btn_layout.setVisibility(View.VISIBLE);
		}else{
			title_btn_layout.setVisibility(View.GONE);
		}
		// First load in mode 0 with every filter empty; the response is handled later on the main
		// thread, so adding the click listeners afterwards changes nothing.
		getMsg(0);
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		// Opens the publish screen that matches the list kind with request code 10, so that result
		// code 11 from it reloads the list in onActivityResult.
		rightbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(ID.equals("1")){//求职信息
					
					Intent intent = new Intent(ZhaoPinActivity.this,QiuZhiFaBuActivity.class);
					intent.putExtra("ID", ID);
					startActivityForResult(intent, 10);
				}else if(ID.equals("2")){//招聘信息
					
					Intent intent = new Intent(ZhaoPinActivity.this,ZhaoPinFaBuActivity.class);
					intent.putExtra("ID", ID);
					startActivityForResult(intent, 10);
				}else if(ID.equals("3")){//招聘会
					Intent intent = new Intent(ZhaoPinActivity.this,ZhaoPinHuiFaBuActivity.class);
					intent.putExtra("ID", ID);
					startActivityForResult(intent, 10);
				}
			}
		});
		
		// The filter screen gets the kind under the key "id"; result code 10 brings back all nine
		// filter values, which replace the current ones.
		shaixuan_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(ZhaoPinActivity.this,ZhaoPinShaiXuanActivity.class);
				intent.putExtra("id", ID);
				startActivityForResult(intent, 10);
			}
		});
		
		// Search is started without asking for a result, so nothing returned by it changes this
		// list.
		search_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(ZhaoPinActivity.this,ZhaoPinSearchActivity.class);
				intent.putExtra("ID", ID);
				intent.putExtra("cityID", cityID);
				intent.putExtra("areaid", areaid);
				startActivity(intent);
			}
		});
		
		zujin_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				leiBiePop.showAsDropDown(line);
			}
		});
		
		huxing_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				fuJinPop.showAsDropDown(line);
			}
		});
		
		fujin_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				quanChengPop.showAsDropDown(line);
			}
		});
		
		// pos indexes zhaoPinList directly, and the detail screen for the current kind gets that
		// row's id.
		view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				
				if(ID.equals("1")){//求职信息
					Intent intent = new Intent(ZhaoPinActivity.this,QiuZhiXiangQingActivity.class);
					intent.putExtra("ID", zhaoPinList.get(pos).getId().toString());
					startActivity(intent);
				}else if(ID.equals("2")){//招聘信息
					Intent intent = new Intent(ZhaoPinActivity.this,ZhaoPinXiangQingActivity.class);
					intent.putExtra("ID", zhaoPinList.get(pos).getId().toString());
					startActivity(intent);
				}else if(ID.equals("3")){//招聘会
					Intent intent = new Intent(ZhaoPinActivity.this,ZhaoPinHuiXiangQingActivity.class);
					intent.putExtra("ID", zhaoPinList.get(pos).getId().toString());
					startActivity(intent);
				}
			}
		});
		
		btRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 重试-->1.设置重试为不可见，2，显示进度条，3，显示数据
				btRetry.setVisibility(View.GONE);
				getMsg(0);
			}
		});
		
	}
	
	//区县二级列表适配器
	class AreaAdapter extends BaseAdapter{
		
		/**
		 * Districts of the current city shown in the area popup's left column; position 0 is also
		 * read unconditionally by QuanChengPop, so the array must not be empty.
		 */
		private QuxianValue[] quxianArray;
		private LayoutInflater mInflater;

		public AreaAdapter(Context context,QuxianValue[]quxianArray) {
			
			this.quxianArray=quxianArray;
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
		public View getView(int position, View contentView, ViewGroup arg2) {
			
			// An inflated row is reused when given, but the text view is looked up again on every
			// call and the holder is not stored as a tag.
			if(contentView == null){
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
	
	

	//商圈适配器
	class ShengHuoQuanAdapter extends BaseAdapter{
		
		/**
		 * Rows for the area popup's right column; this is the same list object QuanChengPop clears
		 * and fills, so notifyDataSetChanged shows its changes and row 0 is always the "全" +
		 * district row added there.
		 */
		private List<ShengHuoQuan> shengHuoQuanList;
		private LayoutInflater mInflater;

		public ShengHuoQuanAdapter(Context context,List<ShengHuoQuan> shengHuoQuanList) {
			
			this.shengHuoQuanList=shengHuoQuanList;
			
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
		public View getView(int position, View contentView, ViewGroup arg2) {
			
			if(contentView == null){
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
	
	
	
	//职位类别列表适配器
	class LeiBieAdapter extends BaseAdapter{
		
		/**
		 * Top level job categories for the left column of the category popup, taken from local
		 * base data.
		 */
		private QiCheDaLei[] leiBie;
		private LayoutInflater mInflater;

		public LeiBieAdapter(Context context,QiCheDaLei[] leiBie) {
			
			this.leiBie=leiBie;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			
			return leiBie.length;
		}

		@Override
		public Object getItem(int position) {
			
			return leiBie[position];
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup arg2) {
			
			if(contentView == null){
				contentView = mInflater.inflate(R.layout.zhaopin_pop_item, null);
			}
			
			ViewHolder vh = new ViewHolder();
			vh.text = (TextView) contentView.findViewById(R.id.text);
			vh.text.setText(leiBie[position].getValue().toString());
			
			return contentView;
		}
		
		private class ViewHolder {
			public TextView text;
		}
	}
	
	//职位小类列表适配器
	class XiaoLeiBieAdapter extends BaseAdapter{
		
		/**
		 * Sub-categories of one job category; LeiBiePop builds a new instance for each category it
		 * shows.
		 */
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		private LayoutInflater mInflater;

		public XiaoLeiBieAdapter(Context context,QiCheXiaoLeiValues[] qiCheXiaoLei) {
			
			this.qiCheXiaoLei=qiCheXiaoLei;
			
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			
			return qiCheXiaoLei.length;
		}

		@Override
		public Object getItem(int position) {
			
			return qiCheXiaoLei[position];
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup arg2) {
			
			if(contentView == null){
				contentView = mInflater.inflate(R.layout.zhaopin_pop_item, null);
			}
			
			ViewHolder vh = new ViewHolder();
			vh.text = (TextView) contentView.findViewById(R.id.text);
			vh.text.setText(qiCheXiaoLei[position].getValue().toString());
			
			return contentView;
		}
		
		private class ViewHolder {
			public TextView text;
		}
	}
	
	class FuJinAdapter extends BaseAdapter{
		
		/**
		 * Values for the single list popup; unlike the other adapters here it keeps its holder in
		 * the row's tag, so a recycled row skips the findViewById call.
		 */
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		

		public FuJinAdapter(QiCheXiaoLeiValues[] qiCheXiaoLei) {
			
			this.qiCheXiaoLei=qiCheXiaoLei;
		}

		@Override
		public int getCount() {
			
			return qiCheXiaoLei.length;
		}

		@Override
		public Object getItem(int position) {
			
			return qiCheXiaoLei[position];
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup arg2) {
			
			ViewHolder vh;
			if(contentView == null){
				vh = new ViewHolder();
				contentView = LayoutInflater.from(ZhaoPinActivity.this).inflate(R.layout.zhaotielist_item, null);
				vh.text = (TextView) contentView.findViewById(R.id.item_text);
				contentView.setTag(vh);
			}else{
				vh = (ViewHolder) contentView.getTag();
			}
			vh.text.setText(qiCheXiaoLei[position].getValue().toString());
			return contentView;
		}
		
		private class ViewHolder {
			TextView text;
		}
	}
	
		/**
		 * Two-column area picker: the left column lists districts of cityID, and tapping one loads
		 * its circles into the right column over the network; picking a right row sets areaid and
		 * focusid and reloads the list in mode 1.
		 */
		class QuanChengPop extends PopupWindow{
			private ShengHuoQuanAdapter sAdapter;
			private AreaAdapter mAdapter;
			private Context context;
			private QuxianValue[]quxianArray;
			private View contentView;
			private int width;
			private ListView shi_listview,quxian_listview;
			private LinearLayout bottom_layout;
			private List<ShengHuoQuan> shengHuoQuanList;
			private ProgressBar probar;
			/**
			 * Counter bumped by every getShengHuoQuan call; a response only applies if its
			 * captured value still equals this, so only the most recent district tap can fill the
			 * list.
			 */
			private int requestSeq;
			
			public QuanChengPop(Context context){
				
				this.context=context;
				LayoutInflater inflater=(LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				quxianArray =BaseDataHelper.quxianArrays(cityID);
				contentView=inflater.inflate(R.layout.quancheng_popwindow, null);
				shi_listview = (ListView) contentView.findViewById(R.id.shi_listview);
				quxian_listview = (ListView) contentView.findViewById(R.id.quxian_listview);
				bottom_layout = (LinearLayout) contentView.findViewById(R.id.bottom_layout);
				width=((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
				probar = (ProgressBar) contentView.findViewById(R.id.probar);
				shengHuoQuanList = new ArrayList<ShengHuoQuan>();
				setContentView(contentView);
				setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				// A transparent background drawable, together with focusable and
				// outside-touchable, lets a touch outside the popup or the back key dismiss it.
				ColorDrawable dw = new ColorDrawable(0);
				setBackgroundDrawable(dw);
				setFocusable(true);
				setOutsideTouchable(true);
				update();
				mAdapter = new AreaAdapter(context,quxianArray);
				shi_listview.setAdapter(mAdapter);
				// Preloads the circles of the first district so the right column is filled before
				// any tap.
				getShengHuoQuan(quxianArray[0].getKey(), quxianArray[0].getValue(),0);
				
				bottom_layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						dismiss();
					}
				});
				shi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
						
						// A district tap only loads its circles; areaid is set when a circle is picked.
						getShengHuoQuan(quxianArray[position].getKey(), quxianArray[position].getValue(),position);
					}
				});
				
				quxian_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
						
						// Row 0 is the synthetic whole-district row whose foucusid holds the
						// district key, so any pick sets areaid to the district; picking row 0
						// clears focusid to mean the whole district. Example: district key K with
						// a circle F at row 2 gives areaid K and focusid F.
						areaid = shengHuoQuanList.get(0).getFoucusid();
						if(position==0){
							focusid = "";
						}else{
							focusid=shengHuoQuanList.get(position).getFoucusid();
						}
						
						// An area pick resets every other filter and the page, so it replaces
						// choices made in the filter screen or the other popups.
						page = 1;
						searchword = "";
						JobType = "";
						PositionID = "";
						Character = "";
						Education = "";
						WorkYear = "";
						Salary = "";
						dismiss();
						getMsg(1);
					}
				});

			}
			
			/**
			 * @param parent 代表兄对象
			 */
			public void showPopupWindow(View parent){
				// Toggles: shows the popup when hidden and dismisses it when shown.
				if(!isShowing()){
					showAsDropDown(parent, width, 18);
				}else{
					dismiss();
				}
			}
			
			
			/**地址第三级的请求方法
			 * @param key 传递进来的区县ID
			 */
			private void getShengHuoQuan(String key ,String value,int pos){
				// Captured for the handler below; see requestSeq.
				final int seq = ++requestSeq;
				
				// The list is cleared and the "全" + district row added at once, before any
				// request, so the right column shows only that row until the response arrives.
				if(shengHuoQuanList != null){
					
					shengHuoQuanList.clear();
					
					ShengHuoQuan sa = new ShengHuoQuan();
					sa.setFoucusid(key);
					sa.setName("全"+value);
					shengHuoQuanList.add(sa);
					// For the last district in the array no request is made; the right column
					// holds only the whole-district row.
					if(pos == quxianArray.length - 1){
						if(sAdapter == null){
							sAdapter = new ShengHuoQuanAdapter(context,shengHuoQuanList);
							quxian_listview.setAdapter(sAdapter);
						}else{
							sAdapter.notifyDataSetChanged();
						}
						return;
					}
				}
				
				AsyncHttpClient client = new AsyncHttpClient();
				// Circles are requested by district key; the body is expected to carry "code" and
				// an "information" array of objects with "name" and "foucusid".
				client.get(Constant.Urls.roam(key),new AsyncHttpResponseHandler(){
					@Override
					public void onStart() {
						super.onStart();
						probar.setVisibility(View.VISIBLE);
					}
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// A late answer for a district tapped before the last one is dropped.
						if(seq != requestSeq){
							return;
						}
						
						// An empty body leaves the spinner visible until onFinish hides it.
						if(!TextUtils.isEmpty(content)){
							probar.setVisibility(View.GONE);
							DebugLog.i("message", "获取的生活圈信息--------->>>"+content);
							try {
								JSONObject json = new JSONObject(content);
								// Rows are appended only when the code is "200" and "information"
								// is present; otherwise the list keeps just the synthetic row.
								if(json.has("code") && json.getString("code").equals("200")){
									if(json.has("information")){
										
										JSONArray jsonArray = json.getJSONArray("information");
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject js = jsonArray.getJSONObject(i);
											ShengHuoQuan shq = new ShengHuoQuan();
											shq.setName(js.getString("name"));
											shq.setFoucusid(js.getString("foucusid"));
											shengHuoQuanList.add(shq);
										}
										if(sAdapter == null){
											sAdapter = new ShengHuoQuanAdapter(context,shengHuoQuanList);
											quxian_listview.setAdapter(sAdapter);
										}else{
											sAdapter.notifyDataSetChanged();
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								if(sAdapter == null){
									sAdapter = new ShengHuoQuanAdapter(context,shengHuoQuanList);
									quxian_listview.setAdapter(sAdapter);
								}else{
									sAdapter.notifyDataSetChanged();
								}
							}
						}
					}
					@Override
					protected void handleFailureMessage(Throwable arg0,
							String arg1) {
						super.handleFailureMessage(arg0, arg1);
						// The spinner is hidden here and again in onFinish, so it goes away on
						// failure whichever callback runs.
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
		 * Single list popup whose values come from local base data; a pick sets Character to that
		 * value's key, clears every other filter and reloads in mode 1.
		 */
		class FuJinPop extends PopupWindow{
			private FuJinAdapter mAdapter;
			private View contentView;
			private int width,height;
			private ListView listView;
			private QiCheXiaoLeiValues[] qiCheXiaoLei;
			private LinearLayout bottom_layout;

			public FuJinPop(Context context) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				qiCheXiaoLei = BaseDataHelper.getZhaoPinXiaoLei("202");
				contentView = inflater.inflate(R.layout.chongwu_pinzhong, null);
				bottom_layout = (LinearLayout) contentView.findViewById(R.id.bottom_layout);
				listView = (ListView) contentView.findViewById(R.id.listview);
				mAdapter = new FuJinAdapter(qiCheXiaoLei);
				listView.setAdapter(mAdapter);
				width = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
				height = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
				setContentView(contentView);
				setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				ColorDrawable dw = new ColorDrawable(0);
				setBackgroundDrawable(dw);
				setFocusable(true);
				setOutsideTouchable(true);
				update();
				//底部点击事件
				bottom_layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
				
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
						
						focusid = "";
						page = 1;
						searchword = "";
						PositionID = "";
						// Only Character is kept from this pick; area, circle, job type, position
						// and the rest are cleared, so this popup replaces all earlier filtering.
						Character = qiCheXiaoLei[position].getKey().toString();
						Education = "";
						JobType = "";
						WorkYear = "";
						Salary = "";
						getMsg(1);
						dismiss();
					}
				});

			}

			/**
			 * @param parent
			 *            代表兄对象
			 */
			public void showPopupWindow(View parent) {
				if (!isShowing()) {
					// 以下拉方式显示popupwindow，确定pop宽度高度
					showAsDropDown(parent, width, 18);
				} else {
					dismiss();
				}
			}

		}
		
		/**
		 * Two-column category picker with no network use: categories on the left and their
		 * sub-categories on the right, both from local base data, so its spinner is hidden at
		 * once.
		 */
		class LeiBiePop extends PopupWindow{
			private LeiBieAdapter mAdapter;
			private XiaoLeiBieAdapter sAdapter;
			private View contentView;
			private Context context;
			private int width;
			private ListView shi_listview,quxian_listview;
			private LinearLayout bottom_layout;
			private QiCheDaLei[] leiBie;
			private ProgressBar probar;
			private QiCheXiaoLeiValues[] qiCheXiaoLei;
			
			public LeiBiePop(Context context){
				
				
				this.context=context;
				LayoutInflater inflater=(LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				leiBie =BaseDataHelper.getZhaoPinLeiBie();
				contentView=inflater.inflate(R.layout.quancheng_popwindow, null);
				shi_listview = (ListView) contentView.findViewById(R.id.shi_listview);
				quxian_listview = (ListView) contentView.findViewById(R.id.quxian_listview);
				bottom_layout = (LinearLayout) contentView.findViewById(R.id.bottom_layout);
				width=((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
				probar = (ProgressBar) contentView.findViewById(R.id.probar);
				probar.setVisibility(View.GONE);
				setContentView(contentView);
				setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				ColorDrawable dw = new ColorDrawable(0);
				setBackgroundDrawable(dw);
				setFocusable(true);
				setOutsideTouchable(true);
				update();
				mAdapter = new LeiBieAdapter(context,leiBie);
				shi_listview.setAdapter(mAdapter);
				// Shows the first category's sub-categories at start, but JobType is not set until
				// a category is tapped.
				getShengHuoQuan(leiBie[0].getKey());
				bottom_layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						dismiss();
					}
				});
				shi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
						
						// Tapping a category sets JobType at once without reloading the list; the
						// request only goes out when a sub-category is picked.
						JobType=leiBie[position].getKey();
						getShengHuoQuan(JobType);
					}
				});
				
				quxian_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
						
						// JobType is not touched here, so it keeps the last category tapped in
						// this popup, or whatever value it had before if none was tapped;
						// PositionID comes from the sub-category array currently shown.
						focusid = "";
						page = 1;
						searchword = "";
						PositionID=qiCheXiaoLei[position].getKey();
						Character = "";
						Education = "";
						WorkYear = "";
						Salary = "";
						getMsg(1);
						dismiss();
					}
				});

			}
			
			/**
			 * @param parent 代表兄对象
			 */
			public void showPopupWindow(View parent){
				if(!isShowing()){
					showAsDropDown(parent, width, 18);
				}else{
					dismiss();
				}
			}
			/**按职位类别加载职位小类列表
			 * @param key 职位类别的ID
			 */
			private void getShengHuoQuan(String key){
				
				// A new array is returned for each category, so a fresh adapter is set instead of
				// notifying the old one.
				qiCheXiaoLei = BaseDataHelper.getZhiWeiDialog(key);
				sAdapter = new XiaoLeiBieAdapter(context, qiCheXiaoLei);
				quxian_listview.setAdapter(sAdapter);
				}
		}
		
		/**
		 * Loads the next page in mode 3 while it exists. Example: totalPage 3 and page 2; a pull
		 * makes page 3 and loads it, and the next pull makes page 4, which is past 3, so no
		 * request is made and a "no more data" toast is shown.
		 */
		class FooterRefesh implements PullToRefreshView.OnFooterRefreshListener {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {

				page++;
				if (page <= totalPage) {
					getMsg(3);
				}else{
					listview_layout.onFooterRefreshComplete();
					Toast.makeText(ZhaoPinActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
				}
			}
		}

		/**
		 * Reloads page 1 in mode 2 with all current filters kept; getMsg clears the list only when
		 * the response arrives.
		 */
		class HeaderRefesh implements PullToRefreshView.OnHeaderRefreshListener {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				page = 1;
				getMsg(2);
			}
		}

		/**
		 * Row adapter over the shared zhaoPinList. Kind 1 uses a layout with an image, and kinds 2
		 * and 3 a text-only one; the adapter's ID is fixed, so a recycled row always carries the
		 * holder type its branch expects.
		 */
		class ZhaoPinAdapter extends BaseAdapter {
			private LayoutInflater mInflater;
			private String ID;
			private List<ZhaoPinList> qiCheList;
			private Context context;
			private DqcccApplication myApp;

			public ZhaoPinAdapter(Context context, String ID,
					List<ZhaoPinList> qiCheList, DqcccApplication myApplication) {
				this.context = context;
				this.mInflater = LayoutInflater.from(context);
				this.ID = ID;
				this.qiCheList = qiCheList;
				this.myApp = myApplication;
			}

			@Override
			public int getCount() {

				return qiCheList.size();
			}

			@Override
			public Object getItem(int position) {

				return qiCheList.get(position);
			}

			@Override
			public long getItemId(int position) {

				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				if (ID.equals("1")) {
					ViewHolder vh;
					if (convertView == null) {
						vh = new ViewHolder();
						convertView = mInflater.inflate(R.layout.chongwu_item,
								null);
						vh.image = (ImageView) convertView
								.findViewById(R.id.image);
						vh.title = (TextView) convertView
								.findViewById(R.id.title);
						vh.price = (TextView) convertView
								.findViewById(R.id.price);
						vh.huxing = (TextView) convertView
								.findViewById(R.id.huxing);
						vh.time = (TextView) convertView.findViewById(R.id.time);
						vh.dis = (TextView) convertView.findViewById(R.id.dis);
						convertView.setTag(vh);
					} else {
						vh = (ViewHolder) convertView.getTag();
					}
					// A blank picture URL shows the default drawable; otherwise the image loader
					// shows the same drawable while loading and on failure.
					String imageUrls = qiCheList.get(position).getPic();

					if (TextUtils.isEmpty(imageUrls)) {
						vh.image.setImageBitmap(BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.huijuan_tumoren));
					} else {
						myApp.mFinalBitmap.display(vh.image, imageUrls,
								BitmapFactory.decodeResource(
										context.getResources(),
										R.drawable.huijuan_tumoren),
								BitmapFactory.decodeResource(
										context.getResources(),
										R.drawable.huijuan_tumoren));
					}
					String title = qiCheList.get(position).getTitle().toString();
					if (!StringUtil.isBlank(title)) {
						vh.title.setText(title);
					} else {
						vh.title.setText("");
					}
					
					// Publish dates are shown as a relative "time ago" text through
					// RelativeDateFormat.formatAgo; a blank date leaves the field empty.
					String time = qiCheList.get(position).getPublishdate().toString(); 
					DebugLog.i("message", "time---------->>>"+time);
					if(!StringUtils.isBlank(time)){
						vh.time.setText(RelativeDateFormat.formatAgo(time));
					}else{
						vh.time.setText("");
					}
					
					// For kind 1 the salary fills the price field; for kind 2 it fills the dis
					// field below, and kind 3 rows show no salary.
					if (!StringUtils.isBlank(qiCheList.get(position).getSalary())) {
						vh.price.setText(qiCheList.get(position).getSalary());
					} else {
						vh.price.setText("");
					}
				}
				else{
					ViewHolder2 vh;
					if (convertView == null) {
						vh = new ViewHolder2();
						convertView = mInflater.inflate(R.layout.hasnoimage_item,
								null);

						vh.title = (TextView) convertView
								.findViewById(R.id.title);
						vh.price = (TextView) convertView
								.findViewById(R.id.price);
						vh.huxing = (TextView) convertView
								.findViewById(R.id.huxing);
						vh.time = (TextView) convertView.findViewById(R.id.time);
						vh.dis = (TextView) convertView.findViewById(R.id.dis);
						convertView.setTag(vh);
					} else {
						vh = (ViewHolder2) convertView.getTag();
					}
					String title = qiCheList.get(position).getTitle().toString();
					if (!StringUtil.isBlank(title)) {
						vh.title.setText(title);
					} else {
						vh.title.setText("");
					}
					String time = qiCheList.get(position).getPublishdate().toString(); 
					if(!StringUtils.isBlank(time)){
						vh.time.setText(RelativeDateFormat.formatAgo(time));
					}else{
						vh.time.setText("");
					}
					// dis is written only for kind 2, so for kind 3 it keeps whatever the layout
					// sets.
					if (ID.equals("2")) {
						if (!StringUtils.isBlank(qiCheList.get(position).getSalary())) {
							vh.dis.setText(qiCheList.get(position).getSalary());
						} else {
							vh.dis.setText("");
						}
					}
					
				}

				return convertView;
			}

			class ViewHolder {
				ImageView image;
				TextView title;
				TextView price;
				TextView huxing;
				TextView time;
				TextView dis;
			}
			
			class ViewHolder2 {
				TextView title;
				TextView price;
				TextView huxing;
				TextView time;
				TextView dis;
			}

		}

		/**
		 * @param num 0 首次加载，1 条件筛选后加载，2 下拉刷新，3 上拉加载更多
		 */
		private void getMsg(final int num) {
			
			// cityid, tableValue, page and pageSize are always sent; every other parameter is
			// added only when its field is not blank, which leaves that filter off on the server.
			// Modes: 0 first load or reload, 1 new filter, 2 header refresh, 3 next page.
			String path = "http://api.classifieds.example/ClassInfo/job/CommJobList.aspx";
			RequestParams params = new RequestParams();
			params.put("cityid", cityID);
			if(!StringUtil.isBlank(areaid)){
				params.put("areaID", areaid);
			}
			if(!StringUtil.isBlank(focusid)){
				params.put("focusID", focusid);
			}
			params.put("tableValue", ID);
			if (!StringUtils.isBlank(searchword)) {
				params.put("searchword", searchword);
			}
			if (!StringUtils.isBlank(JobType)) {
				params.put("JobType", JobType);
			}
			if (!StringUtils.isBlank(PositionID)) {
				params.put("PositionID", PositionID);
			}
			// The user id goes along when one is known.
			if (!StringUtils.isBlank(uid)) {
				params.put("uid", uid);
			}
			if(!StringUtils.isBlank(Character)){
				params.put("Character", Character);
			}
			if(!StringUtils.isBlank(Education)){
				params.put("Education", Education);
			}
			if(!StringUtils.isBlank(WorkYear)){
				params.put("WorkYear", WorkYear);
			}
			if(!StringUtils.isBlank(Salary)){
				params.put("Salary", Salary);
			}
			params.put("page", page+"");
			params.put("pageSize", pageSize+"");
			DebugLog.i("message", "招聘列表的参数--------------------->>>"+params.toString());
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(path, params, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {

					super.onStart();
					// Only modes 0 and 1 show the centre spinner; modes 2 and 3 rely on the pull
					// view's own header and footer indicators.
					if (num == 0) {
						if (probar != null
								&& probar.getVisibility() == View.GONE) {
							probar.setVisibility(View.VISIBLE);
						}
					} else if (num == 1) {
						if (probar != null
								&& probar.getVisibility() == View.GONE) {
							probar.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void onSuccess(String content) {

					super.onSuccess(content);
					// Mode 0 clears the list only if the spinner is visible, which onStart
					// ensures. Modes 1 and 2 always clear, and mode 3 keeps the rows so the next
					// page is appended. Example: after page 1 with 20 rows, a mode 3 load of page
					// 2 leaves 40 rows.
					if (num == 0) {
						if (probar != null
								&& probar.getVisibility() == View.VISIBLE) {
							probar.setVisibility(View.GONE);
							// 清空列表
							zhaoPinList.clear();
						}
					} else if (num == 2) {
						zhaoPinList.clear();
						listview_layout.onHeaderRefreshComplete();
					} else if (num == 3) {
						listview_layout.onFooterRefreshComplete();
					} else if (num == 1) {
						probar.setVisibility(View.GONE);
						zhaoPinList.clear();
					}

					// The list is cleared before the body is checked, so an empty response leaves
					// the list empty. initAdapter still runs in that case so the list is redrawn.
					if (!StringUtil.isBlank(content)) {
						// 对获取的json数据进行解析
						DebugLog.i("message", "返回的信息-------------->>>>"+content);
						jieXiJson(content);
					} else {
						initAdapter();
					}

				}

				@Override
				protected void handleFailureMessage(Throwable arg0, String arg1) {
					super.handleFailureMessage(arg0, arg1);
					// On failure the rows already shown stay. Mode 0 swaps the spinner for the
					// retry button, mode 2 closes the header, and mode 3 closes the footer and
					// steps page back so the same page is asked for on the next pull.
					if (num == 0) {
						if (probar != null
								&& probar.getVisibility() == View.VISIBLE) {
							probar.setVisibility(View.GONE);
						}
						if (btRetry != null
								&& btRetry.getVisibility() == View.GONE) {
							btRetry.setVisibility(View.VISIBLE);// 失败时显示重试按钮
						}
					} else if (num == 2) {
						listview_layout.onHeaderRefreshComplete();
					} else if (num == 3) {
						page--;
						listview_layout.onFooterRefreshComplete();
					} else if (num == 1) {
						if (probar != null
								&& probar.getVisibility() == View.VISIBLE) {
							probar.setVisibility(View.GONE);
						}
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();

				}
			});
		}

		/**
		 * Parses the list body for the current kind. Only code "200" is read; "pageCount" goes to
		 * totalPage, and each "list" element becomes a ZhaoPinList appended to the shared list.
		 * initAdapter runs after a full parse and after a JSONException, so rows read before an
		 * error are still shown.
		 */
		private void jieXiJson(String content) {

			if (!StringUtils.isBlank(content)) {
				try {
					JSONObject json = new JSONObject(content);
					// For kind 1 a missing or non-"200" code passes silently with no toast, while
					// kinds 2 and 3 show the no-data toast in those cases.
					if(ID.equals("1")) {//求职
						if (json.has("code")) {
							if(json.getString("code").equals("200")){
								
								if (json.has("pageCount")) {

									totalPage = Integer.parseInt(json.getString("pageCount"));
								}

								// A zero page count shows the no-data toast and adds nothing;
								// because the list was already cleared in getMsg, the screen shows
								// an empty list.
								if(totalPage > 0){

									if(json.has("list")){
										JSONArray listArray = json.getJSONArray("list");
										if (listArray == null || listArray.length() == 0) {

											Toast.makeText(ZhaoPinActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();

										} else {

											for (int i = 0; i < listArray.length(); i++) {
												JSONObject js = listArray.getJSONObject(i);
												ZhaoPinList zhaoPin = new ZhaoPinList();
												if(js.has("id")){
													zhaoPin.setId(js.getString("id"));
												}
												if (js.has("title")) {
													zhaoPin.setTitle(js.getString("title"));
												}
												if (js.has("publishdate")) {
													zhaoPin.setPublishdate(js.getString("publishdate"));
												}
												if(js.has("salary")){
													// Coded values look like "a_b", and the text after
													// the first "_" is kept: "a_b" gives "b", "a_b_c"
													// also gives "b", and a value with no "_" leaves
													// salary unset.
													if(js.getString("salary").split("_").length >= 2){
														zhaoPin.setSalary(js.getString("salary").split("_")[1]);
													}
												}
												if(js.has("sex")){
													zhaoPin.setSex(js.getString("sex"));
												}
												if(js.has("age")){
													zhaoPin.setAge(js.getString("age"));
												}
												if(js.has("education")){
													zhaoPin.setEducation(js.getString("education"));
												}
												if(js.has("workyear")){
													zhaoPin.setWorkyear(js.getString("workyear"));
												}
												if(js.has("istop")){
													zhaoPin.setIstop(js.getString("istop"));
												}
												if (js.has("pic")) {
													zhaoPin.setPic(js.getString("pic"));
												}
												
												zhaoPinList.add(zhaoPin);
											}
										}
									}
								}else{
									Toast.makeText(ZhaoPinActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}else if(ID.equals("2")) {//招聘
						if (json.has("code")) {
							if(json.getString("code").equals("200")){
								if (json.has("pageCount")) {
									totalPage = Integer.parseInt(json.getString("pageCount"));
								}

								if(totalPage > 0){
									if(json.has("list")){
										JSONArray listArray = json.getJSONArray("list");
										if (listArray == null || listArray.length() == 0) {
											Toast.makeText(ZhaoPinActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
										} else {
											for (int i = 0; i < listArray.length(); i++) {
												JSONObject js = listArray.getJSONObject(i);
												ZhaoPinList zhaoPin = new ZhaoPinList();
												if(js.has("id")){
													zhaoPin.setId(js.getString("id"));
												}
												if (js.has("title")) {
													zhaoPin.setTitle(js.getString("title"));
												}
												if (js.has("publishdate")) {
													zhaoPin.setPublishdate(js.getString("publishdate"));
												}
												// Here "salary" is read without a has() check, so a
												// row without it throws JSONException. That stops
												// the parse for the rest of the page.
												if(js.getString("salary").split("_").length >= 2){
													zhaoPin.setSalary(js.getString("salary").split("_")[1]);
												}
												// Kind 2 rows also carry the company name and head
												// count, stored as given.
												if(js.has("coname")){
													zhaoPin.setConame(js.getString("coname"));
												}
												if(js.has("personnum")){
													zhaoPin.setPersonnum(js.getString("personnum"));
												}
												if(js.has("education")){
													// Education and workyear keep the part after "_". A
													// value with no "_" is skipped.
													if(js.getString("education").split("_").length >= 2){
														zhaoPin.setEducation(js.getString("education").split("_")[1]);
													}
												}
												if(js.has("workyear")){
													if(js.getString("workyear").split("_").length >= 2){
														zhaoPin.setWorkyear(js.getString("workyear").split("_")[1]);
													}
												}
												
												zhaoPinList.add(zhaoPin);
											}
										}
									}
								}
							}else{
								Toast.makeText(ZhaoPinActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(ZhaoPinActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
						}
					}else if(ID.equals("3")) {//招聘会
						if (json.has("code")) {
							if(json.getString("code").equals("200")){
								if (json.has("pageCount")) {
									totalPage = Integer.parseInt(json.getString("pageCount"));
								}

								if(totalPage > 0){
									if(json.has("list")){
										JSONArray listArray = json.getJSONArray("list");
										if (listArray == null || listArray.length() == 0) {
											Toast.makeText(ZhaoPinActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
										} else {
											for (int i = 0; i < listArray.length(); i++) {
												JSONObject js = listArray.getJSONObject(i);
												ZhaoPinList zhaoPin = new ZhaoPinList();
												if(js.has("id")){
													zhaoPin.setId(js.getString("id"));
												}
												if (js.has("title")) {
													zhaoPin.setTitle(js.getString("title"));
												}
												if (js.has("publishdate")) {
													zhaoPin.setPublishdate(js.getString("publishdate"));
												}
												// Kind 3 rows carry address, contact person and
												// mobile in place of salary fields.
												if(js.has("address")){
													zhaoPin.setAddress(js.getString("address"));
												}
												if(js.has("linkman")){
													zhaoPin.setLinkman(js.getString("linkman"));
												}
												if(js.has("mobile")){
													zhaoPin.setMobile(js.getString("mobile"));
												}
												
												zhaoPinList.add(zhaoPin);
											}
										}
									}
								}
							}else{
								Toast.makeText(ZhaoPinActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(ZhaoPinActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
						}
					}
					// Called after every branch, including when the kind matched none of them, so
					// the list view is always bound or refreshed once parsing ends.
					initAdapter();
				} catch (JSONException e) {
					e.printStackTrace();
					initAdapter();
				}
			}

		}

		/**
		 * The first call builds the adapter on zhaoPinList and attaches it; later calls only
		 * notify, which works because the list object is cleared and filled but never replaced.
		 */
		private void initAdapter() {
			if(mAdapter == null){
				mAdapter = new ZhaoPinAdapter(ZhaoPinActivity.this,ID,zhaoPinList,myApplication);
				view_list.setAdapter(mAdapter);
			}else{
				mAdapter.notifyDataSetChanged();
			}
			
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			
			super.onActivityResult(requestCode, resultCode, data);
			
			// The filter screen and all three publish screens share request code 10, and the
			// result code tells them apart; any other result code, a cancelled screen included,
			// leaves the list as it is.
			switch (requestCode) {
			case 10://筛选请求码
                switch (resultCode) {
                case 10://筛选结果码
                	// The filter screen's values replace all nine filter fields, area and circle
                	// included, and the list reloads from page 1 in mode 1.
                	page = 1;
                	focusid = data.getStringExtra("focusid");
                	areaid = data.getStringExtra("areaid");
                	searchword = data.getStringExtra("searchword");
                	JobType = data.getStringExtra("jobtype");
                	PositionID = data.getStringExtra("positionid");
                	Character = data.getStringExtra("character");
                	Education = data.getStringExtra("education");
                	WorkYear = data.getStringExtra("workyear");
                	Salary = data.getStringExtra("salary");
                	getMsg(1);
					break;
				case 11://发布提交后->刷新的结果码
					// After publishing, the list reloads in mode 0 with the current filters from
					// page 1.
					page = 1;
					getMsg(0);
					
					break;

				default:
					break;
				}
				break;

			default:
				break;
			}
		}
}
