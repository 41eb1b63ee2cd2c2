/*
 * Lets the user build a filter for a listing search and returns it to the caller as result extras.
 * The filter fields arrive as a JSON string in the "context" extra, and each parsed field becomes
 * a row. Tapping a row opens a single-choice dialog, and the chosen option id is written back into
 * that field's entry. A separate two-level area dialog picks a district from local data and then a
 * sub-area fetched over HTTP, setting the shared areaid and focusid fields. On confirm, the
 * keyword, the area ids and a "FieldName-id" list built from the entries are put on the starting
 * intent and returned with result code 10.
 */
package com.dorvevan.dqccc.zhaotie.peixun;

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

public class PeiXunShaiXuanActivity extends BasicActivity {
	
	private ImageView btFanhui;
	private Button queren_btn;
	private RelativeLayout fanwei_layout;
	private TextView fanwei_textview;
	private EditText guanjianzi_edittext;
	
	/**
	 * Created once in initView and reused for every tap on the area row, so its views and the
	 * level it was left at persist between shows.
	 */
	private AreaDialog areaDialog;
	// 筛选条件的List
	private List<ZhaoPinSearchEntry> searchList;
	private LinearLayout layout;
	private LayoutInflater mInflater;
	/**
	 * The intent that started this activity. The confirm handler adds extras to it and hands it
	 * back as the result, so the extras the caller sent, such as "context" and "cityID", travel
	 * back with it.
	 */
	private Intent intent;
	/**
	 * Raw JSON text describing the filter fields, not an Android Context; jiXiContext parses it
	 * once during initView.
	 */
	private String context;
	
	/**
	 * Both start empty and are set only when a row in the area dialog's second list is chosen.
	 * Confirm always sends them, so an untouched area filter reaches the caller as empty strings.
	 */
	private String areaid="";
	private String focusid = "";
	private String searchWord;
	private String search; //限制条件
	/**
	 * Passed to BaseDataHelper.quxianArrays to load the district list when the area dialog builds
	 * its views.
	 */
	private String cityID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peixunshaixuan);
		intent = getIntent();
		context = getIntent().getStringExtra("context");
		cityID = getIntent().getStringExtra("cityID");
		initView();
	}
	
	private void initView(){
		searchList = new ArrayList<ZhaoPinSearchEntry>();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		queren_btn = (Button) findViewById(R.id.queren_btn);
		
		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		guanjianzi_edittext = (EditText) findViewById(R.id.guanjianzi_edittext);
		layout = (LinearLayout) findViewById(R.id.layout);
		
		mInflater = LayoutInflater.from(this);
		
		// The dialog gets the area label so it can write the chosen district text into it
		// directly.
		areaDialog = new AreaDialog(PeiXunShaiXuanActivity.this, R.style.logindialog, fanwei_textview);
		
		// Must run after mInflater and layout are assigned, because parsing ends by inflating the
		// filter rows into layout.
		jiXiContext(context);
		
		initClick();
	}
	
	private void initClick(){
		
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		queren_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The keyword and filter string are added only when non-blank, so the caller sees
				// them as absent rather than empty. areaid and focusid are always present.
				intent.putExtra("areaid", areaid);
				intent.putExtra("focusid", focusid);
				searchWord = guanjianzi_edittext.getText().toString();
				if(!StringUtils.isBlank(searchWord)){
					intent.putExtra("searchWord", searchWord);
				}
				search = getSearch();
				DebugLog.i("message", "search------------>>>" + search);
				if(!StringUtils.isBlank(search)){
					intent.putExtra("search",search);
				}
				
				// The caller has to check for result code 10. Leaving through btFanhui finishes
				// without setting any result.
				setResult(10,intent);
				finish();
			}
		});
		
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				areaDialog.show();
			}
		});
		
	}
	
	/**
	 * Joins every entry that has a chosen value as "FieldName-value", separated by commas, and
	 * skips entries never picked. For entries (a,"3"), (b, nothing) and (c,"7") the buffer becomes
	 * "a-3,c-7,", and the last character is cut to give "a-3,c-7". With no picks, or an empty
	 * list, it returns "".
	 */
	private String getSearch(){
		if(searchList.size() != 0){
			StringBuffer buffer = new StringBuffer();
			for(int i = 0; i < searchList.size(); i++){
				String values = searchList.get(i).getValues();
				if(!StringUtils.isBlank(values)){
					buffer.append(searchList.get(i).getFieldName() + "-" +values);
					buffer.append(",");
				}
			}
			return StringUtils.isBlank(buffer.toString()) ? "" : buffer.toString().substring(0, buffer.toString().length() -1);
		}
		
		return "";
	}
	
	// 解析请求查询返回的数据
	private void jiXiContext(String context) {
		// Entries and rows are built only from a response whose code is "200". Blank input, any
		// other code, or a JSONException leaves the screen with no filter rows, because setView is
		// never reached.
		if (!StringUtils.isBlank(context)) {
			try {
				JSONObject json = new JSONObject(context);
				if (json.has("code") && json.getString("code").equals("200")) {
					if(json.has("search")){
						JSONArray search = json.getJSONArray("search");
						for(int i = 0; i < search.length(); i++){
							JSONObject js = search.getJSONObject(i);
							ZhaoPinSearchEntry entry = new ZhaoPinSearchEntry();
							// Keys missing from an item are left unset on the entry instead of
							// failing. "FieldName" is the key used in the search string and
							// "FieldNameC" is the label shown on the row.
							if(js.has("FieldName")){
								entry.setFieldName(js.getString("FieldName"));
							}
							if(js.has("FieldNameC")){
								entry.setFieldNameC(js.getString("FieldNameC"));
							}
							if(js.has("list")){
								JSONArray searchList = js.getJSONArray("list");
								List<ZhaoPinSearchListEntry> list = new ArrayList<ZhaoPinSearchListEntry>();
								for(int j = 0; j < searchList.length(); j++){
									JSONObject searchjs = searchList.getJSONObject(j);
									ZhaoPinSearchListEntry entry1 = new ZhaoPinSearchListEntry();
									if(searchjs.has("id")){
										entry1.setId(searchjs.getString("id"));
									}
									if(searchjs.has("name")){
										entry1.setName(searchjs.getString("name"));
									}
									list.add(entry1);
								}
								entry.setSearchList(list);
							}
							// "this." is needed because the local JSONArray named searchList above
							// shadows the field.
							this.searchList.add(entry);
						}
					}
					// Runs even when "search" is absent; with an empty list it adds no rows.
					setView();
				}
						
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
	}
	
	/**
	 * For each entry, inflates one row showing the field label with a "请选择…" hint, and copies the
	 * entry's options into FangChanTiaoJianCell items for its dialog.
	 */
	private void setView(){
		if(searchList.size() != 0){
			for(int i = 0; i < searchList.size(); i++){
				// Captured per row together with cellList and the row's text view, so each row's
				// dialog edits its own entry. This is the same object held in searchList, so a
				// pick is what getSearch later reads.
				final ZhaoPinSearchEntry entry = searchList.get(i);
				View danXuan = mInflater.inflate(R.layout.peixun_danxuan_item, null);
				TextView fangxing_text = (TextView) danXuan.findViewById(R.id.fangxing_text);
				RelativeLayout fangxing_layout = (RelativeLayout) danXuan.findViewById(R.id.fangxing_layout);
				final TextView fangxing_textview = (TextView) danXuan.findViewById(R.id.fangxing_textview);
				fangxing_text.setText(searchList.get(i).getFieldNameC().toString());
				final String dialogTitle = searchList.get(i).getFieldNameC().toString();
				fangxing_textview.setHint("请选择" + searchList.get(i).getFieldNameC().toString());
				final List<FangChanTiaoJianCell> cellList = new ArrayList<FangChanTiaoJianCell>();
				for(int j = 0; j < searchList.get(i).getSearchList().size(); j++){
					FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
					cell.setId(searchList.get(i).getSearchList().get(j).getId());
					cell.setName(searchList.get(i).getSearchList().get(j).getName());
					cellList.add(cell);
				}
				
				fangxing_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A new dialog is built on every tap, so it always starts from the
						// captured option list and title.
						YouXiaoQiDialog dialog = new YouXiaoQiDialog(PeiXunShaiXuanActivity.this, R.style.logindialog, 
								fangxing_textview, cellList, dialogTitle, entry);
						dialog.show();
					}
				});
				layout.addView(danXuan);
				
			}
		}
	}
	
	
	
	/**
	 * 筛选项选择 dialog
	 */
	class YouXiaoQiDialog extends Dialog{
		
		private TextView title;
		private ListView listView ;
		private YouXiaoQiAdapter fangXingAdapter;
		
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;
		private ZhaoPinSearchEntry entry;
		
		private TextView fxTextView;

		/**
		 * Only stores references; the list view and click handling are set up in onCreate when the
		 * dialog is first shown.
		 */
		public YouXiaoQiDialog(Context context,int theme,final TextView text,final List<FangChanTiaoJianCell> list,String title,final ZhaoPinSearchEntry entry) {
			super(context,theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.cellList = list;
			this.entry = entry;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.jianzhuleibie_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}
		
		private void findView() {
			title  =(TextView) this.findViewById(R.id.title);
			listView = (ListView) this.findViewById(R.id.fangchanlistview);
			
			title.setText(titleStr);
			
			fangXingAdapter = new YouXiaoQiAdapter(PeiXunShaiXuanActivity.this,cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int postion, long id) {
					// Dismisses, shows the option's name in the row's text view and stores the
					// option's id as the entry's value; picking again overwrites it.
					dismiss();
					fxTextView.setText(cellList.get(postion).getName().toString());
					entry.setValues(cellList.get(postion).getId().toString());
				}
			});
		}
	}
	
	/**
	 * Adapter over the option cells. The ViewHolder tag lets a recycled row skip the findViewById
	 * lookup.
	 */
	class YouXiaoQiAdapter extends BaseAdapter{
		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;
		
		public YouXiaoQiAdapter(final Context context,final List<FangChanTiaoJianCell> list){
			this.fxList = list;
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
			// The item id is just the position; the click handler reads the cell's own id from the
			// list by position.
			return position;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
			if(views == null){
				vh =new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			}else{
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(fxList.get(postion).getName().toString());
			return views;
		}
		public class ViewHolder{
			public TextView text;
		}
	}

	
	/**
	 * 获取选择区域的dialog
	 */
	class AreaDialog extends Dialog{
		
		private ListView quyulistview;
		private ListView shenghuoquanlistview;
		private AreaAdapter mAdapter;
		/**
		 * District entries from local data. getValue is the displayed name, and getKey is the id
		 * sent in the request and later stored as areaid.
		 */
		private QuxianValue[] quxianArray;
		/**
		 * Rows of the second list. Row 0 is the "全…" entry that getShengHuoQuan adds before
		 * fetching, followed by the fetched sub-areas.
		 */
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Generation counter. Each request captures the incremented value, and back also
		 * increments it, so a response whose captured value no longer matches belongs to an
		 * abandoned district and is dropped.
		 */
		private int requestSeq;
		/**
		 * Display name of the district last tapped; it prefixes the label written when a sub-area
		 * row is chosen.
		 */
		private String city;
		private String cityKey;
		private ShengHuoQuanAdapter sAdapter;
		
		/**
		 * 返回按钮
		 */
		private LinearLayout back_layout;
		private LinearLayout quxiao_layout;
		private TextView back;
		private TextView quxiao;
		private TextView title;
		private RelativeLayout secondView;
		private ProgressBar probar;
		
		/**
		 * Label on the activity that receives the chosen area text.
		 */
		private TextView textView;

		public AreaDialog(Context context,int theme,final TextView textview) {
			super(context,theme);
			this.textView = textview;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.area_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}
		
		private void findView(){
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			quxiao_layout = (LinearLayout) this.findViewById(R.id.quxiao_layout);
			shengHuoQuanList = new ArrayList<ShengHuoQuan>();
			
			quxiao = (TextView) this.findViewById(R.id.quxiao);
			back_layout = (LinearLayout) this.findViewById(R.id.back_layout);
			back = (TextView) this.findViewById(R.id.back);
			title = (TextView) this.findViewById(R.id.title);
			
			quyulistview = (ListView) this.findViewById(R.id.quyulistview);
			secondView = (RelativeLayout) this.findViewById(R.id.secondview);
			shenghuoquanlistview = (ListView) this.findViewById(R.id.shenghuoquanlistview);
			probar = (ProgressBar) this.findViewById(R.id.probar);
			
			mAdapter = new AreaAdapter(PeiXunShaiXuanActivity.this,quxianArray);
			quyulistview.setAdapter(mAdapter);
			
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// Starts at the district level, with the back button, the second list and the spinner
			// hidden.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			
			initClick();
		}
		
		private void initClick(){
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
			
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Back is the only way from the sub-area level to the district list, because
					// the district list and cancel are hidden there. Bumping requestSeq discards
					// any response still in flight. Clearing the list keeps the next district's
					// rows from being appended after this one's.
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					requestSeq++;
					
					if(shengHuoQuanList != null && shengHuoQuanList.size() != 0){
						shengHuoQuanList.clear();
					}
					if(sAdapter != null){
						sAdapter.notifyDataSetChanged();
					}
				}
			});
			
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterview, View v,
						int postion, long id) {
					// Switches to the sub-area level before fetching, so the "全…" row and later
					// results appear in the second list.
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					
					city = quxianArray[postion].getValue();
					// The district key is kept here and only copied to areaid once a row in the
					// second list is chosen, so cancelling leaves the previous choice intact.
					cityKey = quxianArray[postion].getKey();
					getShengHuoQuan(quxianArray[postion].getKey(),quxianArray[postion].getValue());
				}
			});
			
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterview, View v,
						int postion, long id) {
					// Row 0 is the "全…" row: the label shows only the district and focusid is
					// cleared to mean the whole district. Other rows send their own foucusid.
					// Either way, areaid takes the tapped district's key.
					if(postion == 0){
						textView.setText(city);
						focusid = "";
					}else{
						textView.setText(city+"-"+shengHuoQuanList.get(postion).getName());
						focusid = shengHuoQuanList.get(postion).getFoucusid();
					}
					areaid = cityKey;
					
					dismiss();
				}
			});
		}
		
		
		/**
		 * The parameter areaid is the district key and shadows the activity field of the same
		 * name, which this method does not change.
		 */
		private void getShengHuoQuan(String areaid,String name){
			// Pre-increment, so the first request gets 1 and any later request or back press moves
			// requestSeq past the value this callback holds.
			final int seq = ++requestSeq;
			if(shengHuoQuanList != null){
				// The synthetic row is added before the request so it sits at position 0 ahead of
				// the fetched rows. Until the first successful response creates sAdapter, the
				// second list has no adapter and shows nothing.
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				if(sAdapter != null){
					sAdapter.notifyDataSetChanged();
				}
			}
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// Stale responses are ignored entirely, including their rows, so a slow reply
					// for an earlier district cannot mix into the current list.
					if(seq != requestSeq) return;
					if(!TextUtils.isEmpty(content)){
						// Hidden here only for a non-empty, current response; onFinish hides it in
						// the remaining cases.
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
						
						try {
							JSONObject json = new JSONObject(content);
							if(json.has("code") && json.getString("code").equals("200")){
								if(json.has("information")){
									JSONArray jsonArray = json.getJSONArray("information");
									for(int i = 0; i < jsonArray.length(); i++){
										JSONObject js = jsonArray.getJSONObject(i);
										ShengHuoQuan shq = new ShengHuoQuan();
										shq.setName(js.getString("name"));
										shq.setFoucusid(js.getString("foucusid"));
										
										
										shengHuoQuanList.add(shq);
									}
									
									// Created lazily on the first successful response and then
									// reused. It wraps the same list object, so later appends and
									// clears show after notifyDataSetChanged.
									if(sAdapter == null){
										sAdapter = new ShengHuoQuanAdapter(PeiXunShaiXuanActivity.this,shengHuoQuanList);
										shenghuoquanlistview.setAdapter(sAdapter);
									}else{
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
	
	class ShengHuoQuanAdapter extends BaseAdapter{
		private List<ShengHuoQuan> list;
		
		private LayoutInflater mInflater;
		
		public ShengHuoQuanAdapter(final Context context,final List<ShengHuoQuan> list){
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
			// A fresh view is inflated on every call instead of reusing one, so the bold paint set
			// for row 0 cannot carry over to a recycled row showing another entry.
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) view.findViewById(R.id.fangxingtext);
			if(postion == 0){
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());
			return view;
		}
	}
	
	/**
	 * Lists the district names by value; the key is read from quxianArray by position in the click
	 * handler.
	 */
	class AreaAdapter extends BaseAdapter{
		
		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;
		
		public AreaAdapter(final Context context,final QuxianValue[] array){
			this.quxianArray = array;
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
			ViewHolder vh ;
			if(views == null){
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				
				views.setTag(vh);
			}else{
				vh = (ViewHolder) views.getTag();
			}
			
			// Shows only the display name; the key never appears in the list.
			vh.text.setText(quxianArray[postion].getValue());
			
			return views;
		}
		public class ViewHolder{
			public TextView text;
		}
	}
}
