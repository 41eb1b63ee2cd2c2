/*
 * Loads a server-defined form for editing an existing listing, fills it with the record's current
 * values, and posts the edited values back. onCreate reads the intent extras and initView binds
 * the fixed widgets. initClick wires the listeners and then calls getMsg, whose response goes to
 * jieXiJson. jieXiJson inflates one row per field definition into addview and records each row in
 * fieldNameList. jieXiXiangQing then copies the record JSON into those rows, and the submit button
 * runs configParams followed by sendFaBu. The inner dialogs write their picks straight into
 * activity state (areaid, focusid, validatedate) or into the PeiXunFieldName entries they were
 * given.
 */
package com.dorvevan.dqccc.zhaotie.piaowu;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.dorvevan.dqccc.entries.PeiXunFieldName;
import com.dorvevan.dqccc.entries.PeiXunFieldNameArea;
import com.dorvevan.dqccc.entries.PiaoWuCheckBox;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.entries.ShengZhixia;
import com.dorvevan.dqccc.entries.ShiValue;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

/**
 * Sets result code 11 only when the server answers the update with code "200"; the activity then
 * finishes. Every other outcome leaves it open and shows a toast.
 */
public class PiaoWuUpdateActivity extends BasicActivity {

	private ImageView backImage;
	private ProgressBar probar;
	private RelativeLayout bottom_layout;
	private Button fabu_btn;
	private TextView btRetry;
	private ScrollView scrollview;//发布界面统一的
	/**
	 * uid comes from the logged-in user in myApplication and goes into every request together with
	 * its MD5. cityID starts from the roaming location or the device location, and the prefilled
	 * record's "cityid" can replace it.
	 */
	private String uid,cityID;
	private LinearLayout addview;
	private RelativeLayout fanwei_layout;
	private TextView fanwei_textview;
	private LayoutInflater mInflater;//渲染布局
	/**
	 * Holds one PeiXunFieldName per dynamic row, in build order, except that an input-with-unit
	 * row adds two entries. configParams validates it, sendFaBu turns it into request parameters
	 * and jieXiXiangQing fills it, and all three dispatch on the same type strings.
	 */
	private List<PeiXunFieldName> fieldNameList;
	private EditText biaoti_textview;//标题，统一的
	/**
	 * Built once with fanwei_textview as its display. On a pick it writes the activity fields
	 * areaid and focusid, which sendFaBu later posts.
	 */
	private AreaDialog areaDialog;
	private EditText shuoming_textview;//简单描述，统一的
	private EditText lianxiren_textview;//联系人是统一的
	private Button xingbie_left_btn,xingbie_right_btn;
	private EditText shouji_textview;
	private EditText qq_textview;
	/**
	 * Runs in mode 2, so a pick stores the option id in validatedate and does not touch any
	 * PeiXunFieldName.
	 */
	private YouXiaoQiDialog youXiaoQiDialog;
	private RelativeLayout youxiaoqi_layout;
	private TextView youxiaoqi_textview;
	/**
	 * Fixed validity-period options built by getYouXiaoQiList. The list must exist before
	 * youXiaoQiDialog is constructed, because the dialog keeps this reference.
	 */
	private List<FangChanTiaoJianCell> youXiaoQiList;
	
	/**
	 * configParams copies these from the widgets at submit time. jieXiXiangQing also seeds them
	 * from the record, and the sex buttons and youXiaoQiDialog update sex and validatedate
	 * directly.
	 */
	private String title,content,linkman,sex,mobile,qq,validatedate;
	private String classID;//分区ID
	private String tableID;//表单ID，决定提交地址
	/**
	 * Blank means no life-circle was chosen, and sendFaBu then leaves the focusid parameter out
	 * entirely.
	 */
	private String focusid;
	private String ID;//这条信息的ID
	private String xiangqing;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piaowuupdate);
		// classID is sent as tradeid when fetching fields and as TradeId on update. ID becomes the
		// update's dataid, tableID picks the endpoint, and the "context" extra holds the record
		// JSON used for prefill.
		classID = getIntent().getStringExtra("classID");
		ID = getIntent().getStringExtra("ID");
		tableID = getIntent().getStringExtra("tableID");
		xiangqing = getIntent().getStringExtra("context");
	
		// The form stays hidden until the field definitions arrive; initView only prepares widgets
		// and listeners.
		initView();
	}

	private void initView() {
		// The roaming location takes precedence whenever roaming display is on. Either source must
		// already hold a city, because getCity() is dereferenced without checks.
		if(DqcccApplication.ManyouInfo.isManyouShow){
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		}else{
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		// Must run before the YouXiaoQiDialog constructor below, which captures youXiaoQiList.
		getYouXiaoQiList();
		fieldNameList = new ArrayList<PeiXunFieldName>();
		mInflater = LayoutInflater.from(PiaoWuUpdateActivity.this);
		backImage = (ImageView) findViewById(R.id.btFanhui);
		uid = myApplication.getUser_2().getUid();
		bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		addview = (LinearLayout) findViewById(R.id.addview);
		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		// The dialog's view lookups happen in its onCreate, which runs on the first show(). Its
		// district list therefore uses whatever cityID holds at that moment, including a value
		// replaced by the prefill.
		areaDialog = new AreaDialog(PiaoWuUpdateActivity.this,R.style.logindialog,fanwei_textview);
		
		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);
		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
		xingbie_left_btn = (Button)findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button)findViewById(R.id.xingbie_right_btn);
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		qq_textview = (EditText) findViewById(R.id.qq_textview);
		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView)findViewById(R.id.youxiaoqi_textview);
		// Mode 2 with a null field: this dialog stores its choice in validatedate. Field rows
		// create their own dialogs in mode 1, which write into a PeiXunFieldName instead.
		youXiaoQiDialog = new YouXiaoQiDialog(PiaoWuUpdateActivity.this,R.style.logindialog,youxiaoqi_textview,youXiaoQiList,"有效期",null,2);
	
		// Phone and QQ accept digits only, via the numeric keyboard.
		shouji_textview.setInputType(InputType.TYPE_CLASS_NUMBER);
		qq_textview.setInputType(InputType.TYPE_CLASS_NUMBER);
		// scrollview and bottom_layout are revealed in jieXiJson only after a code "200" response,
		// so the user cannot submit an empty form.
		scrollview.setVisibility(View.GONE);
		bottom_layout.setVisibility(View.GONE);
		// Sex is "1" for the left button and "2" for the right one. It stays "1" unless the user
		// taps a button or the record supplies a value.
		sex = "1";//默认是男的
	
		initClick();
	}

	private void initClick() {
		backImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PiaoWuUpdateActivity.this.finish();
			}
		});
		
		// Hides itself and asks again. A failed parse has already cleared addview and
		// fieldNameList, so the second attempt does not add duplicate rows.
		btRetry.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				getMsg();
			}
		});
		
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				areaDialog.show();
			}
		});
		
		// The two sex buttons act as a toggle pair. Each click repaints both, so exactly one looks
		// pressed, and then sets sex to match.
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
				sex = "1";
			}
		});
		
		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
				sex = "2";
			}
		});
		
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
		
		// Validation and submission run only from this button; configParams calls sendFaBu once
		// every check passes.
		fabu_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				configParams();
			}
		});
		
		// Called after all listeners are attached, so the retry button is already wired if this
		// first request fails.
		getMsg();
	}
	
	/**
	 * Checks fields in a fixed order: area, title, each dynamic field in fieldNameList order, then
	 * description, contact, phone and QQ. The first failure shows a toast and stops, so at most
	 * one message appears per tap and nothing is sent.
	 */
	private void configParams(){
		if(StringUtils.isBlank(areaid)){
			Toast.makeText(PiaoWuUpdateActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
		}else{
			// Title, description, contact, phone and QQ are read from the widgets here,
			// overwriting anything the prefill stored in the same fields.
			title = biaoti_textview.getText().toString();
			if(!StringUtils.isBlank(title)){
				// Each type has its own emptiness rule. Input rows read the live EditText,
				// checkbox rows need at least one ticked value, and single-choice and date rows
				// need a stored value, which only dialogs or the prefill set.
				for(int i = 0;i < fieldNameList.size();i++){
					String type = fieldNameList.get(i).getType();
					if(type.equals("input")){
						String str = fieldNameList.get(i).getEditText().getText().toString();
						if(StringUtils.isBlank(str)){
							Toast.makeText(PiaoWuUpdateActivity.this, fieldNameList.get(i).getFieldNameC() + "不能为空", Toast.LENGTH_SHORT).show();
							return;
						}
					}else if(type.equals("checkbox")){
						// The checkbox listeners keep this list in step with the ticked boxes, so
						// it is empty until the user ticks something or the prefill checks a box.
						List<String> list = fieldNameList.get(i).getValuesList();//点的checkbox
						if(list == null || list.size() == 0){
							Toast.makeText(PiaoWuUpdateActivity.this, fieldNameList.get(i).getFieldNameC() + "不能为空", Toast.LENGTH_SHORT).show();
							return;
						}
					}else if(type.equals("danxuan")){
						String value = fieldNameList.get(i).getValue();
						if(StringUtils.isBlank(value)){
							Toast.makeText(PiaoWuUpdateActivity.this, fieldNameList.get(i).getFieldNameC() + "不能为空", Toast.LENGTH_SHORT).show();
							return;
						}
					}else if(type.equals("areacity")){
						// Each area entry gets its value from the area dialogs or the prefill. For
						// a two-level field where the city was picked but the dialog was closed
						// before a district was chosen, the "Second" entry is still blank and this
						// check fails.
						List<PeiXunFieldNameArea> list = fieldNameList.get(i).getServiceList();
						if(list == null || list.size() == 0){
							Toast.makeText(PiaoWuUpdateActivity.this, fieldNameList.get(i).getFieldNameC() + "不能为空", Toast.LENGTH_SHORT).show();
							return;
						}
						for(int j = 0;j < list.size();j++){
							if(StringUtils.isBlank(list.get(j).getValue())){
								Toast.makeText(PiaoWuUpdateActivity.this, fieldNameList.get(i).getFieldNameC() + "不能为空", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}else if(type.equals("dateselect")){
						String value = fieldNameList.get(i).getValue();
						if(StringUtils.isBlank(value)){
							Toast.makeText(PiaoWuUpdateActivity.this, fieldNameList.get(i).getFieldNameC() + "不能为空", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
			
				content = shuoming_textview.getText().toString();
				if(StringUtils.isBlank(content)){
					Toast.makeText(PiaoWuUpdateActivity.this, "请填写简单描述", Toast.LENGTH_SHORT).show();
				}else{
					linkman = lianxiren_textview.getText().toString();
					if(StringUtils.isBlank(linkman)){
						Toast.makeText(PiaoWuUpdateActivity.this, "请填写联系人", Toast.LENGTH_SHORT).show();
					}else{
						mobile = shouji_textview.getText().toString();
						if(StringUtils.isBlank(mobile)){
							Toast.makeText(PiaoWuUpdateActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
						}else{
							qq = qq_textview.getText().toString();
							if(StringUtils.isBlank(qq)){
								Toast.makeText(PiaoWuUpdateActivity.this, "请填写QQ", Toast.LENGTH_SHORT).show();
							}else{
								// Reached only when every check has passed. In particular, every
								// checkbox list is non-empty here, which basePeiZhi relies on.
								sendFaBu();
							}
						}
					}
				}
			}else{
				Toast.makeText(PiaoWuUpdateActivity.this, "请填写标题", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Joins the ticked values with commas, in the order they were ticked. For example
	 * ["3","7","9"] gives "3,7,9" and ["3"] gives "3". The list must be non-empty, and
	 * configParams guarantees that before sendFaBu calls this.
	 */
	private String basePeiZhi(List<String> peiZhiList){
		String baseconfig;
		if(peiZhiList.size() != 1){
			StringBuffer buffer = new StringBuffer();
			for(int i = 0;i < peiZhiList.size() - 1;i++){
				buffer.append(peiZhiList.get(i).toString()).append(",");
			}
			buffer.append(peiZhiList.get(peiZhiList.size() - 1).toString());
			baseconfig = buffer.toString();
		}else{
			baseconfig = peiZhiList.get(0).toString();
		}
		return baseconfig;
	}
	
	private void sendFaBu(){
		String path = "";
		// tableID selects the update endpoint; only "6", "8" and "5151" are mapped here.
		if(tableID.equals("6")){//签证
			path = "http://api.ticketapp.example/ClassInfo/travel/TravelVisaInfoUpdate.aspx";
		}else if(tableID.equals("8")){//机票
			path = "http://api.ticketapp.example/ClassInfo/travel/TicketInfoUpdate.aspx";
		}else if(tableID.equals("5151")){//酒店
			path = "http://api.ticketapp.example/ClassInfo/travel/LodgingInfoUpdate.aspx";
		}
		RequestParams params = new RequestParams();
		// dataid is the existing record's ID from the intent, which makes this request an update
		// rather than a new listing.
		params.put("dataid", ID);
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		// A blank focusid, for example after the user picks the whole-area entry in AreaDialog,
		// sends no focusid parameter at all.
		if(!StringUtils.isBlank(focusid)){
			params.put("focusid", focusid);
		}
		params.put("TradeId", classID);
		params.put("title", title);
		params.put("content", content);
		params.put("linkman", linkman);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("qq", qq);
		params.put("validatedate", validatedate);
		// The md5 parameter is the 32-character MD5 of uid. getMsg sends the same pair.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip", OtherWays.getPhoneid(PiaoWuUpdateActivity.this));
		
		// Mirrors the validation loop: each entry is posted under its getFieldNameShow() name. The
		// exception is an area field, which posts one parameter per area entry, keyed by that
		// entry's own key.
		for(int i = 0;i < fieldNameList.size();i++){
			String type = fieldNameList.get(i).getType();
			if(type.equals("input")){
				String str = fieldNameList.get(i).getEditText().getText().toString();
				params.put(fieldNameList.get(i).getFieldNameShow(), str);
				
			}else if(type.equals("checkbox")){
				List<String> list = fieldNameList.get(i).getValuesList();
				// Checkbox fields are sent as one comma-joined string; for example ticking values
				// 2 and 5 posts "2,5".
				params.put(fieldNameList.get(i).getFieldNameShow(), basePeiZhi(list));
				
			}else if(type.equals("danxuan")){
				String value = fieldNameList.get(i).getValue();
				params.put(fieldNameList.get(i).getFieldNameShow(), value);
				
			}else if(type.equals("areacity")){
				List<PeiXunFieldNameArea> list = fieldNameList.get(i).getServiceList();
				if(list != null && list.size() != 0){
					for(int j = 0;j < list.size();j++){
						// A two-level area field posts two parameters, one holding the city key
						// and one the district key.
						params.put(list.get(j).getKey(), list.get(j).getValue());
					}
				}
			}else if(type.equals("dateselect")){
				String value = fieldNameList.get(i).getValue();
				params.put(fieldNameList.get(i).getFieldNameShow(), value);
			}
		}
		DebugLog.i("message", "发布培训参数--------------->>>>" + params.toString());
		AsyncHttpClient aClient = new AsyncHttpClient();
		// The response handler is created on the UI thread, so its callbacks may update widgets
		// and show toasts directly.
		aClient.post(path, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "出租房发布时返回的结果--------->>>" + content.toString());
					try {
						JSONObject json = new JSONObject(content);
						if(json.has("code")){
							// Only a JSON body whose "code" equals "200" counts as success. An
							// empty body, a missing code, another code or unparsable JSON all end
							// in the same failure toast.
							if(json.getString("code").equals("200")){
								Toast.makeText(PiaoWuUpdateActivity.this, "发布成功!", Toast.LENGTH_SHORT).show();
								// Sets the result before finish() so the caller receives code 11.
								PiaoWuUpdateActivity.this.setResult(11);
								PiaoWuUpdateActivity.this.finish();
							}else{
								Toast.makeText(PiaoWuUpdateActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(PiaoWuUpdateActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(PiaoWuUpdateActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}else{
					Toast.makeText(PiaoWuUpdateActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
				}
			}
			
			// Network or HTTP errors land here and show the same failure toast as a rejected
			// response.
			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				Toast.makeText(PiaoWuUpdateActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onStart() {
				super.onStart();
				// The visibility checks make onStart and onFinish toggle the progress bar only
				// when its state actually changes.
				if(probar != null && probar.getVisibility() == View.GONE){
					probar.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				if(probar != null && probar.getVisibility() == View.VISIBLE){
					probar.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Fetches the field definitions for classID with a GET. The response drives jieXiJson, and a
	 * network failure shows the retry button.
	 */
	private void getMsg(){
		String path = "http://api.ticketapp.example/ClassInfo/travel/TravelField.aspx";
		RequestParams params = new RequestParams();
		params.put("tradeid", classID);
		params.put("uid", uid);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		DebugLog.i("message", "票务发布指标-------------->>>" + path + "?" + params.toString());
		AsyncHttpClient aClient = new AsyncHttpClient();
		aClient.get(path, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An empty body is ignored: no rows, no retry button, and the form stays hidden.
				if(!StringUtil.isBlank(content)){
					DebugLog.i("message", "发布界面返回的信息--------------->>>" + content);
					jieXiJson(content);
				}
			}
			
			@Override
			public void onStart() {
				super.onStart();
				probar.setVisibility(View.VISIBLE);
			}
			
			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// This is the only place the retry button appears for a network failure; parse
				// failures show it from jieXiJson.
				btRetry.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				probar.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Turns each element of "list" into a form row. The row type comes from "type1" and, when
	 * present, "type2". The label comes from FieldNameC, and each row's PeiXunFieldName records
	 * FieldNameShow as its submission name. Rows are appended to addview and fieldNameList in
	 * array order, and the form is revealed only after every element has been processed.
	 */
	private void jieXiJson(String content){
		if(!StringUtil.isBlank(content)){
			try {
				JSONObject json = new JSONObject(content);
				if(json.has("code")){
					String code = json.getString("code");
					if(code.equals("200")){
						if(json.has("list")){
							JSONArray list = json.getJSONArray("list");
							for(int i = 0;i< list.length();i++){
								JSONObject js = list.getJSONObject(i);
								// Elements without "type2" are single-widget rows. The only
								// two-widget case handled is an input with a unit picker, further
								// down.
								if(!js.has("type2")){//只有一个type
									String type1 = js.getString("type1");
									if(type1.equals("input")){
										// The first SingleFieldShow element's "type" decides the
										// keyboard: "int" gives digits only, and anything else
										// leaves the layout's default.
										JSONArray ja = js.getJSONArray("SingleFieldShow");
										String type = ja.getJSONObject(0).getString("type");
										DebugLog.i("message", "type------------->>>>" + type);
										View input = mInflater.inflate(R.layout.peixun_input_item, null);
										TextView title = (TextView) input.findViewById(R.id.biaoti_text);//标题
										EditText edit = (EditText) input.findViewById(R.id.biaoti_textview);//值
										if(type.equals("int")){
											edit.setInputType(InputType.TYPE_CLASS_NUMBER);
										}
										
										// Labels of two or three characters are padded so they
										// line up with longer labels. For example a two-character
										// name "AB" becomes "A    B", and "ABC" becomes "A  B  C".
										// Other lengths are shown as given.
										if(js.getString("FieldNameC").length() == 2){
											title.setText(js.getString("FieldNameC").substring(0,1) + "    " + js.getString("FieldNameC").substring(1,2));
										}else if(js.getString("FieldNameC").length() == 3){
											title.setText(js.getString("FieldNameC").substring(0,1) + "  " + js.getString("FieldNameC").substring(1,2) + "  " + js.getString("FieldNameC").substring(2,3));
										}else{
											title.setText(js.getString("FieldNameC"));
										}
										
										edit.setHint("请填写" + js.getString("FieldNameC"));
										PeiXunFieldName fieldName = new PeiXunFieldName();
										fieldName.setFieldNameC(js.getString("FieldNameC"));
										fieldName.setFieldNameShow(js.getString("FieldNameShow"));
										fieldName.setType("input");
										fieldName.setEditText(edit);
										fieldNameList.add(fieldName);
										addview.addView(input);
									}else if(type1.equals("danxuan")){
										// These five FieldNameShow names become area pickers of
										// type "areacity"; every other single-choice field becomes
										// a list picker.
										if(js.getString("FieldNameShow").equals("ServiceArea") || js.getString("FieldNameShow").equals("ServiceAreaA") || js.getString("FieldNameShow").equals("ServiceAreaC") ||
												js.getString("FieldNameShow").equals("LocalityAreaA") || js.getString("FieldNameShow").equals("LocalityAreaC")){
											View danxuan = mInflater.inflate(R.layout.peixun_danxuan_item, null);
											TextView title = (TextView) danxuan.findViewById(R.id.fangxing_text);//标题
											final TextView text = (TextView) danxuan.findViewById(R.id.fangxing_textview);//值
											RelativeLayout fangxing_layout = (RelativeLayout) danxuan.findViewById(R.id.fangxing_layout);
											
											if(js.getString("FieldNameC").length() == 2){
												title.setText(js.getString("FieldNameC").substring(0,1) + "    " + js.getString("FieldNameC").substring(1,2));
											}else if(js.getString("FieldNameC").length() == 3){
												title.setText(js.getString("FieldNameC").substring(0,1) + "  " + js.getString("FieldNameC").substring(1,2) + "  " + js.getString("FieldNameC").substring(2,3));
											}else{
												title.setText(js.getString("FieldNameC"));
											}
											
											final String dialogTitle = js.getString("FieldNameC");
											text.setHint("请选择" + js.getString("FieldNameC"));
											JSONArray ja = js.getJSONArray("SingleFieldShow");
											// Each key of the first danxuan object names an area
											// level, and its value is the parameter name that
											// level is posted under.
											final JSONObject service = ja.getJSONObject(0).getJSONArray("danxuan").getJSONObject(0);
											Iterator<String> it = service.keys(); 
											final List<String> serviceList = new ArrayList<String>();//key获得的list
											final List<PeiXunFieldNameArea> areaList = new ArrayList<PeiXunFieldNameArea>();
											// Builds one PeiXunFieldNameArea per key. The key goes
											// into weizhi, which the dialogs and the prefill match
											// against "First" and "Second", and the key's value
											// goes into key. Values start unset until the user
											// picks or the prefill runs.
											while (it.hasNext()) { 
												String key = it.next(); 
												DebugLog.i("message", "key----------------->>>" + key);
												serviceList.add(key);
												PeiXunFieldNameArea area = new PeiXunFieldNameArea();
												area.setWeizhi(key);
												area.setKey(service.getString(key));
												areaList.add(area);
											}
											
											DebugLog.i("message1", "地区--------------->>>" + areaList.size());
											final PeiXunFieldName fieldName = new PeiXunFieldName();
											fieldName.setFieldNameC(js.getString("FieldNameC"));
											fieldName.setFieldNameShow(js.getString("FieldNameShow"));
											fieldName.setType("areacity");
											fieldName.setTextView(text);
											// A new dialog is created on every tap, and all of
											// them share areaList and fieldName. Earlier picks
											// stay in those objects even after their dialog is
											// gone.
											fangxing_layout.setOnClickListener(new View.OnClickListener() {
												public void onClick(View v) {
													// One area key opens the province-to-city dialog and
													// two keys open the province-city-district dialog.
													// Any other count makes the tap do nothing.
													if(serviceList.size() == 1){
														SelectOneAreaDialog areaDialog = new SelectOneAreaDialog(PiaoWuUpdateActivity.this,R.style.logindialog,
																text,dialogTitle,areaList,fieldName);
														areaDialog.show();
													}else if(serviceList.size() == 2){
														SelectAreaDialog areaDialog = new SelectAreaDialog(PiaoWuUpdateActivity.this,R.style.logindialog,
																text,dialogTitle,areaList,fieldName);
														areaDialog.show();
													}
												}
											});
											// The same areaList object is shared with the dialogs
											// and the prefill. Values they set here are what
											// configParams checks and sendFaBu posts.
											fieldName.setServiceList(areaList);
											fieldNameList.add(fieldName);
											addview.addView(danxuan);
										}else{
											View danxuan = mInflater.inflate(R.layout.peixun_danxuan_item, null);
											TextView title = (TextView) danxuan.findViewById(R.id.fangxing_text);//标题
											final TextView text = (TextView) danxuan.findViewById(R.id.fangxing_textview);//值
											RelativeLayout fangxing_layout = (RelativeLayout) danxuan.findViewById(R.id.fangxing_layout);
											
											if(js.getString("FieldNameC").length() == 2){
												title.setText(js.getString("FieldNameC").substring(0,1) + "    " + js.getString("FieldNameC").substring(1,2));
											}else if(js.getString("FieldNameC").length() == 3){
												title.setText(js.getString("FieldNameC").substring(0,1) + "  " + js.getString("FieldNameC").substring(1,2) + "  " + js.getString("FieldNameC").substring(2,3));
											}else{
												title.setText(js.getString("FieldNameC"));
											}
											
											final String dialogTitle = js.getString("FieldNameC");
											text.setHint("请选择" + js.getString("FieldNameC"));
											// Each SingleFieldShow element contributes one option,
											// taken from the "value" and "name" of its first
											// danxuan object.
											final List<FangChanTiaoJianCell> lists = new ArrayList<FangChanTiaoJianCell>();
											JSONArray ja = js.getJSONArray("SingleFieldShow");
											for(int j = 0;j < ja.length();j++){
												FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
												JSONArray single = ja.getJSONObject(j).getJSONArray("danxuan");
												cell.setId(single.getJSONObject(0).getString("value"));
												cell.setName(single.getJSONObject(0).getString("name"));
												lists.add(cell);
											}
											
											final PeiXunFieldName fieldName = new PeiXunFieldName();
											fieldName.setFieldNameC(js.getString("FieldNameC"));
											fieldName.setFieldNameShow(js.getString("FieldNameShow"));
											fieldName.setType("danxuan");
											fieldName.setTextView(text);
											fangxing_layout.setOnClickListener(new View.OnClickListener() {
												public void onClick(View v) {
													// Mode 1 makes the dialog write the picked option's
													// id into this field's PeiXunFieldName and its name
													// into the row text.
													YouXiaoQiDialog dialog = new YouXiaoQiDialog(PiaoWuUpdateActivity.this,R.style.logindialog,text,lists,dialogTitle,fieldName,1);
													dialog.show();
												}
											});
											fieldNameList.add(fieldName);
											addview.addView(danxuan);
										}
									}
									
									// Starts a new if chain rather than continuing the one above;
									// because type1 holds a single string, at most one branch runs
									// per element.
									if(type1.equals("checkbox")){
										if(js.has("SingleFieldShow")){
											JSONArray single = js.getJSONArray("SingleFieldShow");
											View checkbox = mInflater.inflate(R.layout.piaowu_checkbox_item, null);
											TextView peixun_text = (TextView) checkbox.findViewById(R.id.peixun_text);
											LinearLayout layout = (LinearLayout) checkbox.findViewById(R.id.check_layout);
											peixun_text.setText(js.getString("FieldNameC"));
											// Shared by both listeners of every box in this field
											// and later handed to the PeiXunFieldName. It holds
											// the values of the ticked boxes, in the order they
											// were ticked.
											final List<String> valuesList = new ArrayList<String>();//被点了的checkbox集合
											List<PiaoWuCheckBox> checkboxList = new ArrayList<PiaoWuCheckBox>();
											// Options are laid out two per row. With an even count
											// n there are n/2 full rows; for example 4 options
											// give rows (0,1) and (2,3).
											if(single.length() % 2 == 0){//偶数
												for(int j = 0;j < single.length() / 2;j++){
													View checkbox_item = mInflater.inflate(R.layout.piaowu_checkbox_item_item, null);
													final CheckBox radio1 = (CheckBox) checkbox_item.findViewById(R.id.radio1);
													final CheckBox radio2 = (CheckBox) checkbox_item.findViewById(R.id.radio2);
													// Option j*2 goes on the left box and j*2+1 on the
													// right. Each option's name and value come from the
													// first object of its "checkbox" array.
													radio1.setText(single.getJSONObject(j * 2).getJSONArray("checkbox").getJSONObject(0).getString("name"));
													radio2.setText(single.getJSONObject(j * 2 + 1).getJSONArray("checkbox").getJSONObject(0).getString("name"));
													
													// PiaoWuCheckBox pairs a box with its submit value
													// so jieXiXiangQing can find the box that matches a
													// stored value.
													final PiaoWuCheckBox check1 = new PiaoWuCheckBox();
													check1.setCheckbox(radio1);
													check1.setValues(single.getJSONObject(j * 2).getJSONArray("checkbox").getJSONObject(0).getString("value"));
													final PiaoWuCheckBox check2 = new PiaoWuCheckBox();
													check2.setCheckbox(radio2);
													check2.setValues(single.getJSONObject(j * 2 + 1).getJSONArray("checkbox").getJSONObject(0).getString("value"));
													
													final String a = single.getJSONObject(j * 2).getJSONArray("checkbox").getJSONObject(0).getString("value");
													final String b = single.getJSONObject(j * 2 + 1).getJSONArray("checkbox").getJSONObject(0).getString("value");
													// Ticking adds the option's value to valuesList and
													// turns the text white; unticking removes one copy
													// of the value and restores the normal colour.
													radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
														public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
															if(isChecked){
																radio1.setChecked(true);
																radio1.setTextColor(Color.WHITE);
																valuesList.add(a);
															}else{
																radio1.setChecked(false);
																radio1.setTextColor(getResources().getColor(R.color.qiche_text));
																valuesList.remove(a);
															}
														}
													});
													
													radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
														public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
															if(isChecked){
																radio2.setChecked(true);
																radio2.setTextColor(Color.WHITE);
																valuesList.add(b);
															}else{
																radio2.setChecked(false);
																radio2.setTextColor(getResources().getColor(R.color.qiche_text));
																valuesList.remove(b);
															}
														}
													});
													checkboxList.add(check1);
													checkboxList.add(check2);
													layout.addView(checkbox_item);
												}
											}else{//奇数
												// With an odd count n the loop runs n/2+1 times. For
												// example 5 options give rows (0,1) and (2,3), and
												// row 2 holds only option 4.
												for(int j = 0;j <= single.length() / 2;j++){
													View checkbox_item = mInflater.inflate(R.layout.piaowu_checkbox_item_item, null);
													final CheckBox radio1 = (CheckBox) checkbox_item.findViewById(R.id.radio1);
													final CheckBox radio2 = (CheckBox) checkbox_item.findViewById(R.id.radio2);
													
													final String a;
													final String b;
													// Full rows take options j*2 and j*2+1 exactly as in
													// the even case.
													if(j < (single.length() / 2)){
														radio1.setText(single.getJSONObject(j * 2).getJSONArray("checkbox").getJSONObject(0).getString("name"));
														radio2.setText(single.getJSONObject(j * 2 + 1).getJSONArray("checkbox").getJSONObject(0).getString("name"));
														
														a = single.getJSONObject(j * 2).getJSONArray("checkbox").getJSONObject(0).getString("value");
														b = single.getJSONObject(j * 2 + 1).getJSONArray("checkbox").getJSONObject(0).getString("value");
														
														final PiaoWuCheckBox check1 = new PiaoWuCheckBox();
														check1.setCheckbox(radio1);
														check1.setValues(single.getJSONObject(j * 2).getJSONArray("checkbox").getJSONObject(0).getString("value"));
														final PiaoWuCheckBox check2 = new PiaoWuCheckBox();
														check2.setCheckbox(radio2);
														check2.setValues(single.getJSONObject(j * 2 + 1).getJSONArray("checkbox").getJSONObject(0).getString("value"));
														
														checkboxList.add(check1);
														checkboxList.add(check2);
													}else{
														radio1.setText(single.getJSONObject(j * 2).getJSONArray("checkbox").getJSONObject(0).getString("name"));
														radio2.setVisibility(View.INVISIBLE);
														
														a = single.getJSONObject(j * 2).getJSONArray("checkbox").getJSONObject(0).getString("value");
														b = "";
														final PiaoWuCheckBox check1 = new PiaoWuCheckBox();
														check1.setCheckbox(radio1);
														check1.setValues(single.getJSONObject(j * 2).getJSONArray("checkbox").getJSONObject(0).getString("value"));
														
														checkboxList.add(check1);
													}
													
													radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
														public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
															if(isChecked){
																radio1.setChecked(true);
																radio1.setTextColor(Color.WHITE);
																valuesList.add(a);
															}else{
																radio1.setChecked(false);
																radio1.setTextColor(getResources().getColor(R.color.qiche_text));
																valuesList.remove(a);
															}
														}
													});
													
													radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
														public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
															if(isChecked){
																radio2.setChecked(true);
																radio2.setTextColor(Color.WHITE);
																valuesList.add(b);
															}else{
																radio2.setChecked(false);
																radio2.setTextColor(getResources().getColor(R.color.qiche_text));
																valuesList.remove(b);
															}
														}
													});
													
													layout.addView(checkbox_item);
												}
											}
											// Registers the field with both the live valuesList
											// and the box list, so validation, submission and
											// prefill all work on the same objects the listeners
											// change.
											PeiXunFieldName fieldName = new PeiXunFieldName();
											fieldName.setFieldNameC(js.getString("FieldNameC"));
											fieldName.setFieldNameShow(js.getString("FieldNameShow"));
											fieldName.setType("checkbox");
											fieldName.setValuesList(valuesList);
											fieldName.setCheckList(checkboxList);
											fieldNameList.add(fieldName);
											addview.addView(checkbox);
										}
									}else if(type1.equals("textarea")){
										View input = mInflater.inflate(R.layout.peixun_diit_item, null);
										TextView title = (TextView) input.findViewById(R.id.shuoming_text);//标题
										EditText edit = (EditText) input.findViewById(R.id.shuoming_textview);//值
										if(js.getString("FieldNameC").length() == 2){
											title.setText(js.getString("FieldNameC").substring(0,1) + "    " + js.getString("FieldNameC").substring(1,2));
										}else if(js.getString("FieldNameC").length() == 3){
											title.setText(js.getString("FieldNameC").substring(0,1) + "  " + js.getString("FieldNameC").substring(1,2) + "  " + js.getString("FieldNameC").substring(2,3));
										}else{
											title.setText(js.getString("FieldNameC"));
										}
										edit.setHint("请填写" + js.getString("FieldNameC"));
										PeiXunFieldName fieldName = new PeiXunFieldName();
										fieldName.setFieldNameC(js.getString("FieldNameC"));
										fieldName.setFieldNameShow(js.getString("FieldNameShow"));
										fieldName.setType("input");
										fieldName.setEditText(edit);
										fieldNameList.add(fieldName);
										addview.addView(input);
									}else if(type1.equals("dateselect")){
										View danxuan = mInflater.inflate(R.layout.peixun_danxuan_item, null);
										TextView title = (TextView) danxuan.findViewById(R.id.fangxing_text);//标题
										final TextView text = (TextView) danxuan.findViewById(R.id.fangxing_textview);//值
										RelativeLayout fangxing_layout = (RelativeLayout) danxuan.findViewById(R.id.fangxing_layout);
										
										if(js.getString("FieldNameC").length() == 2){
											title.setText(js.getString("FieldNameC").substring(0,1) + "    " + js.getString("FieldNameC").substring(1,2));
										}else if(js.getString("FieldNameC").length() == 3){
											title.setText(js.getString("FieldNameC").substring(0,1) + "  " + js.getString("FieldNameC").substring(1,2) + "  " + js.getString("FieldNameC").substring(2,3));
										}else{
											title.setText(js.getString("FieldNameC"));
										}
										
										final PeiXunFieldName fieldName = new PeiXunFieldName();
										fieldName.setFieldNameC(js.getString("FieldNameC"));
										fieldName.setFieldNameShow(js.getString("FieldNameShow"));
										fieldName.setType("dateselect");
										fieldName.setTextView(text);
										
										fangxing_layout.setOnClickListener(new View.OnClickListener() {
											public void onClick(View v) {
												// The picker opens on today's date on each tap. The
												// chosen date is stored through MyDateListener,
												// which holds this row's text view and field.
												final Calendar cal = Calendar.getInstance();
										        year = cal.get(Calendar.YEAR);
										        month = cal.get(Calendar.MONTH);
										        day = cal.get(Calendar.DAY_OF_MONTH);
										        DatePickerDialog dpd = new DatePickerDialog(PiaoWuUpdateActivity.this,new MyDateListener(text,fieldName),year,month,day);
										        dpd.show();
											}
										});
										
										fieldNameList.add(fieldName);
										addview.addView(danxuan);
									}
								}else{//有type2
									String type1 = js.getString("type1");
									String type2 = js.getString("type2");
									if(type1.equals("input") && type2.equals("danxuan")){
										JSONArray ja = js.getJSONArray("SingleFieldShow");
										// As for plain inputs, an "int" type in the first
										// SingleFieldShow element switches to the numeric
										// keyboard.
										String type = ja.getJSONObject(0).getString("type");
										View view3 = mInflater.inflate(R.layout.peixun_input_danxuan_item, null);
										TextView title = (TextView) view3.findViewById(R.id.zujin_text);//标题
										EditText edit = (EditText) view3.findViewById(R.id.zujin_textview);//值
										final TextView zujindanwei_textview = (TextView) view3.findViewById(R.id.zujindanwei_textview);//单位值
										RelativeLayout zujindanwei_layout = (RelativeLayout) view3.findViewById(R.id.zujindanwei_layout);
										if(type.equals("int")){
											edit.setInputType(InputType.TYPE_CLASS_NUMBER);
										}
										
										if(js.getString("FieldNameC").length() == 2){
											title.setText(js.getString("FieldNameC").substring(0,1) + "    " + js.getString("FieldNameC").substring(1,2));
										}else if(js.getString("FieldNameC").length() == 3){
											title.setText(js.getString("FieldNameC").substring(0,1) + "  " + js.getString("FieldNameC").substring(1,2) + "  " + js.getString("FieldNameC").substring(2,3));
										}else{
											title.setText(js.getString("FieldNameC"));
										}
										
										edit.setHint("请填写" + js.getString("FieldNameC"));
										zujindanwei_textview.setText("请选择" + js.getString("FieldNameC") + "单位");
										final String dialogTitle = js.getString("FieldNameC") + "单位";
										
										final List<FangChanTiaoJianCell> lists = new ArrayList<FangChanTiaoJianCell>();
										
										// Element 0 describes the text input, so the unit options
										// start at index 1. For example 3 elements give 2 unit
										// choices.
										for(int j = 1;j < ja.length();j++){
											FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
											JSONArray single = ja.getJSONObject(j).getJSONArray("danxuan");
											cell.setId(single.getJSONObject(0).getString("value"));
											cell.setName(single.getJSONObject(0).getString("name"));
											lists.add(cell);
										}
										
										// The unit is posted under the "fieldnameshow" of the
										// first unit option. That means at least two
										// SingleFieldShow elements are needed, otherwise the JSON
										// lookup throws and the catch below resets the form.
										String danwei = ja.getJSONObject(1).getJSONArray("danxuan").getJSONObject(0).getString("fieldnameshow");
										// The amount and the unit become two separate entries.
										// Both are validated and posted independently: the amount
										// as an input, the unit as a single choice.
										final PeiXunFieldName fieldName1 = new PeiXunFieldName();
										fieldName1.setFieldNameC(js.getString("FieldNameC"));
										fieldName1.setFieldNameShow(js.getString("FieldNameShow"));
										fieldName1.setEditText(edit);
										fieldName1.setType("input");
										fieldNameList.add(fieldName1);
										
										final PeiXunFieldName fieldName2 = new PeiXunFieldName();
										fieldName2.setFieldNameC(js.getString("FieldNameC") + "单位");
										fieldName2.setFieldNameShow(danwei);
										fieldName2.setTextView(zujindanwei_textview);//单位选择TextView
										fieldName2.setType("danxuan");
										zujindanwei_layout.setOnClickListener(new View.OnClickListener() {
											public void onClick(View v) {
												YouXiaoQiDialog dialog = new YouXiaoQiDialog(PiaoWuUpdateActivity.this,R.style.logindialog,zujindanwei_textview,lists,dialogTitle,fieldName2,1);
												dialog.show();
											}
										});
										fieldNameList.add(fieldName2);//单位
										addview.addView(view3);
									}
								}
							}
						}
						// Reached only after every element has been processed without a
						// JSONException, so a partial form is never shown.
						scrollview.setVisibility(View.VISIBLE);
						bottom_layout.setVisibility(View.VISIBLE);
						// The prefill must run after the rows exist, because it writes into the
						// widgets and values held by fieldNameList.
						jieXiXiangQing(xiangqing);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				addview.removeAllViews();
				fieldNameList.clear();
				btRetry.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Copies an existing record into the form. The argument is the "context" JSON from the intent,
	 * and it is used only when its "code" is "200". It writes the fixed fields, then each dynamic
	 * field by matching its FieldNameShow (or, for area fields, each entry's key) against the
	 * record's keys. Finally it stores cityid, areaid and focusid and calls getArea to show the
	 * saved location.
	 */
	private void jieXiXiangQing(String xiangqing){
		if(!StringUtils.isBlank(xiangqing)){
			try {
				JSONObject json = new JSONObject(xiangqing);
				if(json.has("code")){
					String code = json.getString("code");
					if(code.equals("200")){
						if(json.has("title")){
							title = json.getString("title");
							// A missing or blank title leaves the field empty, and configParams
							// will then ask for one.
							if(!StringUtils.isBlank(title)){
								biaoti_textview.setText(title);
							}
						}
						
						// Fields absent from the record keep their empty state. Fields present are
						// filled according to their type.
						for(int i = 0;i < fieldNameList.size();i++){
							String type = fieldNameList.get(i).getType();
							String fieldNameShow = fieldNameList.get(i).getFieldNameShow();
							if(type.equals("input")){
								if(json.has(fieldNameShow)){
									fieldNameList.get(i).getEditText().setText(json.getString(fieldNameShow));
									// The value is stored as well as shown, although configParams
									// and sendFaBu read input rows from the EditText itself.
									fieldNameList.get(i).setValue(json.getString(fieldNameShow));
								}
							}else if(type.equals("checkbox")){//格式为value_name，多个用逗号分隔，取value
								if(json.has(fieldNameShow)){
									List<PiaoWuCheckBox> checkList = fieldNameList.get(i).getCheckList();//checkbox的List
									List<String> valuesList = fieldNameList.get(i).getValuesList();//传值的List
									// Stored as "value_name", with several pairs joined by commas;
									// only the value part is matched against the boxes.
									String checkStr = json.getString(fieldNameShow);//获得checkbox点击过的数值
									if(!StringUtils.isBlank(checkStr)){
										if(checkStr.contains(",")){
											// For example "2_Foo,5_Bar" splits into "2_Foo" and
											// "5_Bar", and the boxes whose values are "2" and "5"
											// get ticked. Pieces without an underscore are
											// skipped.
											String[] arr1 = checkStr.split(",");
											for(int j = 0;j < arr1.length;j++){
												String[] arr2 = arr1[j].split("_");
												if(arr2.length > 1){
													for(int t = 0;t < checkList.size();t++){
														if(arr2[0].equals(checkList.get(t).getValues())){
															// setChecked(true) changes the state of an unticked
															// box and so fires its OnCheckedChangeListener. That
															// listener adds the value to valuesList, so
															// prefilled boxes count for validation and
															// submission exactly like boxes the user ticked.
															checkList.get(t).getCheckbox().setChecked(true);//选择
															checkList.get(t).getCheckbox().setTextColor(Color.WHITE);//设置顏色
														}
													}
												}
											}
										}else{
											// A single stored pair without commas, for example
											// "4_Foo", ticks the box whose value is "4".
											String[] arr = checkStr.split("_");
											if(arr.length > 1){
												for(int j = 0;j < checkList.size();j++){
													if(arr[0].equals(checkList.get(j).getValues())){
														checkList.get(j).getCheckbox().setChecked(true);//选择
														checkList.get(j).getCheckbox().setTextColor(Color.WHITE);//设置顏色
													}
												}
											}
										}
									}
								}
							}else if(type.equals("danxuan")){//格式为value_name
								if(json.has(fieldNameShow)){
									if(!StringUtils.isBlank(json.getString(fieldNameShow))){
										// A value of "7_Foo" shows "Foo" in the row and stores "7"
										// as the value to submit. A value without an underscore
										// leaves the field unset.
										if(json.getString(fieldNameShow).contains("_")){
											String[] arr = json.getString(fieldNameShow).split("_");
											if(arr.length > 1){
												fieldNameList.get(i).getTextView().setText(arr[1]);
												fieldNameList.get(i).setValue(arr[0]);
											}
										}
									}
								}
							}else if(type.equals("dateselect")){
								if(json.has(fieldNameShow)){
									DebugLog.i("message", "日期-------------------->>>" + json.getString(fieldNameShow));
									// Dates are shown and stored exactly as the record holds them,
									// without parsing. That can differ from the unpadded format
									// MyDateListener produces.
									fieldNameList.get(i).getTextView().setText(json.getString(fieldNameShow));
									fieldNameList.get(i).setValue(json.getString(fieldNameShow));
								}
							}else if(type.equals("areacity")){//区域，格式为value_name
								List<PeiXunFieldNameArea> areaList = fieldNameList.get(i).getServiceList();
								if(areaList != null && areaList.size() != 0){
									// For two-level areas each entry reads its own record key.
									// Both values are stored, but only the "Second" entry's name
									// is shown. For example "12_X" and "34_Y" store 12 and 34 and
									// display "Y".
									if(areaList.size() == 2){
										for(int t = 0;t < areaList.size();t++){
											if(json.has(areaList.get(t).getKey())){
												String[] arr = json.getString(areaList.get(t).getKey()).split("_");
												if(arr.length > 1){
													areaList.get(t).setValue(arr[0]);
													if(areaList.get(t).getWeizhi().equals("Second")){
														fieldNameList.get(i).getTextView().setText(arr[1]);
													}
												}
											}
										}
									}else if(areaList.size() == 1){
										// For a one-level area, "12_X" stores 12 and displays "X".
										if(json.has(areaList.get(0).getKey())){
											String[] arr = json.getString(areaList.get(0).getKey()).split("_");
											if(arr.length > 1){
												areaList.get(0).setValue(arr[0]);
												fieldNameList.get(i).getTextView().setText(arr[1]);
											}
										}
									}
								}
							}
						}
						
						if(json.has("content")){
							String contents = json.getString("content");
							if(!StringUtils.isBlank(contents)){
								// A blank content from the record leaves both the field and the
								// widget untouched.
								content = json.getString("content");
								shuoming_textview.setText(contents);
							}
						}
						
						if(json.has("linkman")){
							linkman = json.getString("linkman");
							lianxiren_textview.setText(json.getString("linkman"));
						}
						
						if(json.has("telephone")){
							mobile = json.getString("telephone");
							shouji_textview.setText(json.getString("telephone"));
						}
						
						if(json.has("qq")){
							qq = json.getString("qq");
							qq_textview.setText(json.getString("qq"));
						}
						
						if(json.has("sex")){
							sex = json.getString("sex");
							if(!StringUtils.isBlank(sex)){
								// Any non-blank value other than "1" paints the right button as
								// pressed, while sex keeps the raw value from the record.
								if(sex.equals("1")){//男
									xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
									xingbie_left_btn.setTextColor(Color.WHITE);
									xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
									xingbie_right_btn.setTextColor(Color.BLACK);
								}else{
									xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
									xingbie_left_btn.setTextColor(Color.BLACK);
									xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
									xingbie_right_btn.setTextColor(Color.WHITE);
								}
							}
						}
						
						if(json.has("validatedate")){
							validatedate = json.getString("validatedate");
							// Shows the stored value as-is, not one of the youXiaoQiList names;
							// validatedate is posted unchanged unless the user picks a new period.
							youxiaoqi_textview.setText(validatedate);
						}
						
						// These replace the location values taken in initView, so the update is
						// posted with the record's own city, area and life-circle unless the user
						// changes them in AreaDialog.
						if(json.has("cityid")){
							cityID = json.getString("cityid");
						}
						
						if(json.has("areaid")){
							areaid = json.getString("areaid");
						}
						
						if(json.has("focusid")){
							focusid = json.getString("focusid");
						}
						// Runs last, after cityID, areaid and focusid are all settled, so the area
						// label reflects the record.
						getArea(cityID,areaid,focusid);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取有效期
	 */
	private void getYouXiaoQiList(){
		// The options appear in this list order (30, 60, 15, 7, 3). Each id is the number of days
		// as a string, which becomes validatedate when picked.
		youXiaoQiList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell cell1 = new FangChanTiaoJianCell();
		cell1.setName("30天");
		cell1.setId("30");
		FangChanTiaoJianCell cell2 = new FangChanTiaoJianCell();
		cell2.setName("60天");
		cell2.setId("60");
		FangChanTiaoJianCell cell3 = new FangChanTiaoJianCell();
		cell3.setName("15天");
		cell3.setId("15");
		FangChanTiaoJianCell cell4 = new FangChanTiaoJianCell();
		cell4.setName("7天");
		cell4.setId("7");
		FangChanTiaoJianCell cell5 = new FangChanTiaoJianCell();
		cell5.setName("3天");
		cell5.setId("3");
		
		youXiaoQiList.add(cell1);
		youXiaoQiList.add(cell2);
		youXiaoQiList.add(cell3);
		youXiaoQiList.add(cell4);
		youXiaoQiList.add(cell5);
	}
	
	/**
	 * Set by a pick in AreaDialog or by the record's "areaid". configParams refuses to submit
	 * while it is blank.
	 */
	private String areaid;
	/**
	 * Shared by the date row's click handler, which seeds them with today, and by MyDateListener,
	 * which overwrites them with the picked date.
	 */
	private int month,day,year;
	/**
	 * 进入界面的时候获取区域
	 */
	private void getArea(String cityID,String areaID,String foucusid){
		// Needs both a city and an area id; otherwise the area label stays as it is.
		if(!StringUtils.isBlank(cityID) && !StringUtils.isBlank(areaID)){
			String area = "";
			// Looks up the district name by matching areaID against the keys of the city's
			// district table. If nothing matches, area stays "" and the label ends up empty or
			// starting with "-".
			QuxianValue[] quxianArrays = BaseDataHelper.quxianArrays(cityID);
			for(int i = 0;i < quxianArrays.length;i++){
				if(areaID.equals(quxianArrays[i].getKey())){
					area = quxianArrays[i].getValue();
					break;
				}
			}
			
			// With a life-circle the label is filled asynchronously by getShengHuoQuans as
			// "area-name"; without one it shows only the area name immediately.
			if(!StringUtils.isBlank(foucusid)){
				getShengHuoQuans(areaID,foucusid,area);
			}else{
				fanwei_textview.setText(area);
			}
		}
	}
	
	/**
	 * Fetches the life-circle list for areaid and labels fanwei_textview with "area-name" for the
	 * entry whose "foucusid" equals foucusid. If no entry matches or the request fails, the label
	 * is left unchanged.
	 */
	private void getShengHuoQuans(String areaid,final String foucusid,final String area){
		if(!StringUtils.isBlank(areaid) && !StringUtils.isBlank(foucusid)){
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
					if(!TextUtils.isEmpty(content)){
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
						try {
							JSONObject json = new JSONObject(content);
							if(json.has("code") && json.getString("code").equals("200")){
								if(json.has("information")){
									JSONArray jsonArray = json.getJSONArray("information");
									for(int i = 0;i < jsonArray.length();i++){
										JSONObject js = jsonArray.getJSONObject(i);
										// Stops at the first match; the comparison is exact string
										// equality on the id.
										if(foucusid.equals(js.getString("foucusid"))){
											fanwei_textview.setText(area + "-" + js.getString("name"));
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
	 * Two-step picker: first a district of cityID, then a life-circle inside it. The second list
	 * starts with a synthetic entry for the whole district. Picking from that second list sets the
	 * activity's areaid and focusid and writes the label into textView.
	 */
	class AreaDialog extends Dialog{
		private LinearLayout quxiao_layout;
		private TextView quxiao;
		private LinearLayout back_layout;
		private TextView back,title;
		private ListView quyulistview;
		private RelativeLayout secondView;
		private ListView shenghuoquanlistview;
		private ProgressBar probar;
		private TextView textView;
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private QuxianValue[] quxianArray;
		private String city;
		private String quyuid;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Counts life-circle requests and back presses. A response is applied only if no newer
		 * request or back press happened since it was sent, so a slow reply cannot fill the list
		 * after the user has left or moved on.
		 */
		private int requestSeq;
		public AreaDialog(Context context,int theme,TextView textView) {
			super(context,theme);
			this.textView = textView;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.area_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}
		
		private void findView() {
			// Reads cityID when the dialog is first shown, not when it is constructed.
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			quxiao_layout = (LinearLayout)findViewById(R.id.quxiao_layout);
			shengHuoQuanList = new ArrayList<ShengHuoQuan>();
			quxiao = (TextView) findViewById(R.id.quxiao);
			back_layout = (LinearLayout)findViewById(R.id.back_layout);
			back = (TextView) findViewById(R.id.back);
			title = (TextView) findViewById(R.id.title);
			quyulistview = (ListView)findViewById(R.id.quyulistview);
			secondView = (RelativeLayout)findViewById(R.id.secondview);
			shenghuoquanlistview = (ListView) findViewById(R.id.shenghuoquanlistview);
			sAdapter = new ShengHuoQuanAdapter(PiaoWuUpdateActivity.this,shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar = (ProgressBar) findViewById(R.id.probar);
			mAdapter = new AreaAdapter(PiaoWuUpdateActivity.this,quxianArray);
			quyulistview.setAdapter(mAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// Opens on the district list, with the back bar, the life-circle list and the spinner
			// all hidden.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			initClick();
		}
		
		private void initClick() {
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AreaDialog.this.dismiss();
				}
			});
			
			// Returns to the district list, clears the life-circle entries and bumps requestSeq so
			// any reply still in flight is ignored.
			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AreaDialog.this.back_layout.setVisibility(View.GONE);
					AreaDialog.this.secondView.setVisibility(View.GONE);
					AreaDialog.this.quxiao_layout.setVisibility(View.VISIBLE);
					AreaDialog.this.quyulistview.setVisibility(View.VISIBLE);
					requestSeq++;
					if(shengHuoQuanList != null && shengHuoQuanList.size() != 0){
						shengHuoQuanList.clear();
					}
					
					if(sAdapter != null){
						sAdapter.notifyDataSetChanged();
					}
				}
			});
			
			// Remembers the district's name and key for the final label and areaid, then loads its
			// life-circles.
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					AreaDialog.this.back_layout.setVisibility(View.VISIBLE);
					AreaDialog.this.secondView.setVisibility(View.VISIBLE);
					AreaDialog.this.quxiao_layout.setVisibility(View.GONE);
					AreaDialog.this.quyulistview.setVisibility(View.GONE);
					
					city = AreaDialog.this.quxianArray[position].getValue();
					quyuid = AreaDialog.this.quxianArray[position].getKey();
					getShengHuoQuan(AreaDialog.this.quxianArray[position].getKey(),AreaDialog.this.quxianArray[position].getValue());
				}
			});
			
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//区域+生活圈
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					/**
					 * 选择"全X",这个时候不传focusid,只传区域ID
					 */
					if(position == 0){
						// Position 0 is the synthetic whole-district entry. It shows just the
						// district name and clears focusid, so sendFaBu posts only areaid.
						AreaDialog.this.textView.setText(city);
						focusid = "";
					}else{
						// Other positions show "district-circle" and store that circle's id as
						// focusid.
						AreaDialog.this.textView.setText(city + "-" + AreaDialog.this.shengHuoQuanList.get(position).getName());
						focusid = AreaDialog.this.shengHuoQuanList.get(position).getFoucusid();
					}
					// areaid changes only when a second-level entry is picked. Dismissing the
					// dialog earlier keeps the previous area.
					areaid = quyuid;
					AreaDialog.this.dismiss();
				}
			});
		}
		
		private void getShengHuoQuan(String areaid,String name){
			// The seq captured here is compared with requestSeq when the response arrives; any
			// later request or back press makes this response stale.
			final int seq = ++requestSeq;
			if(shengHuoQuanList != null){
				// The whole-district entry is inserted before the request so it is always at
				// position 0. Its foucusid is the district id itself.
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全"+name);
				shengHuoQuanList.add(sa);
				sAdapter.notifyDataSetChanged();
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
					// Stale responses are dropped before touching the list, and the spinner is
					// cleared by onFinish either way.
					if(seq != requestSeq) return;
					if(!TextUtils.isEmpty(content)){
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
						try {
							JSONObject json = new JSONObject(content);
							if(json.has("code") && json.getString("code").equals("200")){
								if(json.has("information")){
									JSONArray jsonArray = json.getJSONArray("information");
									// Server entries are appended after the synthetic first entry,
									// in response order.
									for(int i = 0;i < jsonArray.length();i++){
										JSONObject js = jsonArray.getJSONObject(i);
										ShengHuoQuan shq = new ShengHuoQuan();
										shq.setName(js.getString("name"));
										shq.setFoucusid(js.getString("foucusid"));
										shengHuoQuanList.add(shq);
									}
									
									sAdapter.notifyDataSetChanged();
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
	 * Lists the districts of one city by their display value; it backs AreaDialog's first list.
	 */
	class AreaAdapter extends BaseAdapter{
		private QuxianValue[] quxianArray;
		private LayoutInflater mInflater;
		public AreaAdapter(Context context,QuxianValue[] quxianArray){
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}
		
		public int getCount() {
			return quxianArray.length;
		}

		public Object getItem(int position) {
			return quxianArray[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
			// Reuses the recycled row and its cached ViewHolder when the ListView passes one in,
			// inflating only when there is none.
			if(views == null){
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			}else{
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(quxianArray[postion].getValue());
			return views;
		}
		
		public class ViewHolder{
			public TextView text;
		}
	}
	
	/**
	 * Lists life-circles from the same list object AreaDialog mutates, so notifyDataSetChanged
	 * after each change is enough to refresh it.
	 */
	class ShengHuoQuanAdapter extends BaseAdapter{
		private List<ShengHuoQuan> list;
		private LayoutInflater mInflater;
		public ShengHuoQuanAdapter(Context context,List<ShengHuoQuan> list){
			this.list = list;
			mInflater = LayoutInflater.from(context);
		}
		
		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int postion, View views, ViewGroup parent) {
			// Inflates a fresh row on every call. The bold paint set on row 0 therefore never
			// carries over to a row that is reused for another position.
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
	 * Lists districts by display value for the third level of SelectAreaDialog, inflating a new
	 * row on each call.
	 */
	class SelectShengHuoQuanAdapter extends BaseAdapter{
		private QuxianValue[] quxianArray;
		private LayoutInflater mInflater;
		public SelectShengHuoQuanAdapter(Context context,QuxianValue[] quxianArray){
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}
		
		public int getCount() {
			return quxianArray.length;
		}

		public Object getItem(int position) {
			return quxianArray[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int postion, View views, ViewGroup parent) {
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) view.findViewById(R.id.fangxingtext);
			text.setText(quxianArray[postion].getValue().toString());
			return view;
		}
	}
	
	/**
	 * 省-市-区三级选择
	 */
	class SelectAreaDialog extends Dialog{
		/**
		 * Three-level picker (province, city, district) used for two-key area fields. The city
		 * pick writes the city key into the "First" area entry, and the district pick writes the
		 * district key into "Second" and sets the "province-city-district" label.
		 */
		private LinearLayout quxiao_layout;
		private TextView quxiao;
		private LinearLayout back_layout;
		private TextView back,title;
		private ListView quyulistview;
		private RelativeLayout secondView;
		private ListView shenghuoquanlistview;
		private ProgressBar probar;
		private RelativeLayout thirdview;//第三个View
		private ListView thirdlistview;//第三个ListView,区域
		private TextView textView;//显示区域变化的
		private ShengZhixia[] shengArray;//省直辖所有的City
		private SelectShengAdapter shengAdapter;
		private ShiValue[] shiArray;//省里头所有的City
		private QuxianValue[] quxianArray;
		private SelectShengHuoQuanAdapter sAdapter;
		private String sheng,shi,qu;
		/**
		 * Set to 2 when the district list opens. Back from 2 returns to the city list and sets 1;
		 * back at 1 returns to the province list and sets 0.
		 */
		private int num = 0;
		private String dialogTitle;//弹出框标题
		private List<PeiXunFieldNameArea> areaList;//区域字段的key和值
		private PeiXunFieldName fieldName;
		public SelectAreaDialog(Context context,int theme,TextView textView,String dialogTitle,List<PeiXunFieldNameArea> areaList,PeiXunFieldName fieldName) {
			super(context,theme);
			this.textView = textView;
			this.dialogTitle = dialogTitle;
			this.areaList = areaList;
			this.fieldName = fieldName;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.piaowu_area_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}
		
		private void findView() {
			// Province data is read when the dialog is first shown; each tap on an area row builds
			// a new dialog, so this reload happens on every tap.
			shengArray = BaseDataHelper.shengZhixiaArrays();
			quxiao_layout = (LinearLayout)findViewById(R.id.quxiao_layout);
			quxiao = (TextView) findViewById(R.id.quxiao);
			back_layout = (LinearLayout)findViewById(R.id.back_layout);
			back = (TextView) findViewById(R.id.back);
			title = (TextView) findViewById(R.id.title);
			quyulistview = (ListView)findViewById(R.id.quyulistview);
			secondView = (RelativeLayout)findViewById(R.id.secondview);
			thirdview = (RelativeLayout) findViewById(R.id.thirdview);
			thirdlistview = (ListView) findViewById(R.id.thirdlistview);
			shenghuoquanlistview = (ListView) findViewById(R.id.shenghuoquanlistview);
			probar = (ProgressBar) findViewById(R.id.probar);
			shengAdapter = new SelectShengAdapter(PiaoWuUpdateActivity.this,shengArray);
			quyulistview.setAdapter(shengAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText(dialogTitle);
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			thirdview.setVisibility(View.GONE);
			initClick();
		}
		
		private void initClick() {
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SelectAreaDialog.this.dismiss();
				}
			});
			
			back.setOnClickListener(new View.OnClickListener() {//返回上一级
				public void onClick(View v) {
					if(num == 2){//当前在第三个界面
						SelectAreaDialog.this.thirdview.setVisibility(View.GONE);
						SelectAreaDialog.this.secondView.setVisibility(View.VISIBLE);
						num = 1;
					}else if(num == 1){
						SelectAreaDialog.this.back_layout.setVisibility(View.GONE);
						SelectAreaDialog.this.secondView.setVisibility(View.GONE);
						SelectAreaDialog.this.thirdview.setVisibility(View.GONE);
						SelectAreaDialog.this.quxiao_layout.setVisibility(View.VISIBLE);
						SelectAreaDialog.this.quyulistview.setVisibility(View.VISIBLE);
						num = 0;
					}
				}
			});
			
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					DebugLog.i("message", "省地址--------------->>>" + shengArray[position].getKey());
					sheng = shengArray[position].getValue();//取省的value
					// Replaces the second list's adapter with the chosen province's cities, so
					// that list never shows a stale province.
					shiArray = BaseDataHelper.shiArrays(shengArray[position].getKey());//该省的市
					SelectAreaAdapter mAdapter = new SelectAreaAdapter(PiaoWuUpdateActivity.this,shiArray);
					SelectAreaDialog.this.back_layout.setVisibility(View.VISIBLE);
					SelectAreaDialog.this.secondView.setVisibility(View.VISIBLE);
					SelectAreaDialog.this.quxiao_layout.setVisibility(View.GONE);
					SelectAreaDialog.this.quyulistview.setVisibility(View.GONE);
					SelectAreaDialog.this.thirdview.setVisibility(View.GONE);
					shenghuoquanlistview.setAdapter(mAdapter);
				}
			});
			
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					shi = shiArray[position].getValue();
					SelectAreaDialog.this.thirdview.setVisibility(View.VISIBLE);
					SelectAreaDialog.this.secondView.setVisibility(View.GONE);
					quxianArray = BaseDataHelper.quxianArrays(shiArray[position].getKey());
					sAdapter = new SelectShengHuoQuanAdapter(PiaoWuUpdateActivity.this,quxianArray);
					thirdlistview.setAdapter(sAdapter);
					num = 2;
					// Stores the city key immediately, before a district is chosen. If the dialog
					// is then closed, "First" holds the new city while "Second" keeps its earlier
					// value.
					for(int i = 0;i < areaList.size();i++){
						if(areaList.get(i).getWeizhi().equals("First")){
							areaList.get(i).setValue(shiArray[position].getKey());
							break;
						}
					}
				}
			});
			
			thirdlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//地区
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					qu = quxianArray[position].getValue();
					// The label is built from the names remembered at each level, for example
					// "P-C-D".
					SelectAreaDialog.this.textView.setText(sheng + "-" + shi + "-" +qu);
					for(int i = 0;i < areaList.size();i++){
						if(areaList.get(i).getWeizhi().equals("Second")){
							areaList.get(i).setValue(quxianArray[position].getKey());
							break;
						}
					}
					SelectAreaDialog.this.dismiss();
				}
			});
		}
	}
	
	/**
	 * Two-level picker (province, city) used for one-key area fields. Picking a city writes its
	 * key into the single area entry and sets the "province-city" label.
	 */
	class SelectOneAreaDialog extends Dialog{
		private LinearLayout quxiao_layout;
		private TextView quxiao;
		private LinearLayout back_layout;
		private TextView back,title;
		private ListView quyulistview;
		private RelativeLayout secondView;
		private ListView shenghuoquanlistview;
		private ProgressBar probar;
		private RelativeLayout thirdview;//第三个View
		private ListView thirdlistview;//第三个ListView,区域
		private TextView textView;//显示区域变化的
		private ShengZhixia[] shengArray;//省直辖所有的City
		private SelectShengAdapter shengAdapter;
		private ShiValue[] shiArray;//省里头所有的City
		private String sheng,shi;
		private String dialogTitle;//弹出框标题
		private List<PeiXunFieldNameArea> areaList;//区域字段的key和值
		private PeiXunFieldName fieldName;
		public SelectOneAreaDialog(Context context,int theme,TextView textView,String dialogTitle,List<PeiXunFieldNameArea> areaList,PeiXunFieldName fieldName) {
			super(context,theme);
			this.textView = textView;
			this.dialogTitle = dialogTitle;
			this.areaList = areaList;
			this.fieldName = fieldName;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.piaowu_area_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}
		
		private void findView() {
			shengArray = BaseDataHelper.shengZhixiaArrays();
			quxiao_layout = (LinearLayout)findViewById(R.id.quxiao_layout);
			quxiao = (TextView) findViewById(R.id.quxiao);
			back_layout = (LinearLayout)findViewById(R.id.back_layout);
			back = (TextView) findViewById(R.id.back);
			title = (TextView) findViewById(R.id.title);
			quyulistview = (ListView)findViewById(R.id.quyulistview);
			secondView = (RelativeLayout)findViewById(R.id.secondview);
			thirdview = (RelativeLayout) findViewById(R.id.thirdview);
			thirdlistview = (ListView) findViewById(R.id.thirdlistview);
			shenghuoquanlistview = (ListView) findViewById(R.id.shenghuoquanlistview);
			probar = (ProgressBar) findViewById(R.id.probar);
			shengAdapter = new SelectShengAdapter(PiaoWuUpdateActivity.this,shengArray);
			quyulistview.setAdapter(shengAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText(dialogTitle);
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			thirdview.setVisibility(View.GONE);
			initClick();
		}
		
		private void initClick() {
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SelectOneAreaDialog.this.dismiss();
				}
			});
			
			// Back always returns straight to the province list; there is no deeper level to step
			// through.
			back.setOnClickListener(new View.OnClickListener() {//返回初始化
				public void onClick(View v) {
					SelectOneAreaDialog.this.back_layout.setVisibility(View.GONE);
					SelectOneAreaDialog.this.secondView.setVisibility(View.GONE);
					SelectOneAreaDialog.this.thirdview.setVisibility(View.GONE);
					SelectOneAreaDialog.this.quxiao_layout.setVisibility(View.VISIBLE);
					SelectOneAreaDialog.this.quyulistview.setVisibility(View.VISIBLE);
				}
			});
			
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					DebugLog.i("message", "省地址--------------->>>" + shengArray[position].getKey());
					sheng = shengArray[position].getValue();//取省的value
					shiArray = BaseDataHelper.shiArrays(shengArray[position].getKey());//该省的市
					SelectAreaAdapter mAdapter = new SelectAreaAdapter(PiaoWuUpdateActivity.this,shiArray);
					SelectOneAreaDialog.this.back_layout.setVisibility(View.VISIBLE);
					SelectOneAreaDialog.this.secondView.setVisibility(View.VISIBLE);
					SelectOneAreaDialog.this.quxiao_layout.setVisibility(View.GONE);
					SelectOneAreaDialog.this.quyulistview.setVisibility(View.GONE);
					SelectOneAreaDialog.this.thirdview.setVisibility(View.GONE);
					shenghuoquanlistview.setAdapter(mAdapter);
				}
			});
			
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					shi = shiArray[position].getValue();
					SelectOneAreaDialog.this.textView.setText(sheng + "-" + shi);
					// Writes the first and only area entry; the click handler opens this dialog
					// only when the field has exactly one key.
					areaList.get(0).setValue(shiArray[position].getKey());
					SelectOneAreaDialog.this.dismiss();
				}
			});
		}
	}
	
	/**
	 * Lists districts by display value with view recycling, the same way AreaAdapter does.
	 */
	class SelectOneAreaAdapter extends BaseAdapter{
		private QuxianValue[] quxianArray;
		private LayoutInflater mInflater;
		public SelectOneAreaAdapter(Context context,QuxianValue[] quxianArray){
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}
		
		public int getCount() {
			return quxianArray.length;
		}

		public Object getItem(int position) {
			return quxianArray[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
			if(views == null){
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			}else{
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(quxianArray[postion].getValue());
			return views;
		}
		
		public class ViewHolder{
			public TextView text;
		}
	}
	
	/**
	 * Despite its field name, this adapter lists cities (ShiValue) by display value; both
	 * province-based dialogs use it for their second list.
	 */
	class SelectAreaAdapter extends BaseAdapter{
		private ShiValue[] quxianArray;
		private LayoutInflater mInflater;
		public SelectAreaAdapter(Context context,ShiValue[] quxianArray){
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}
		
		public int getCount() {
			return quxianArray.length;
		}

		public Object getItem(int position) {
			return quxianArray[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
			if(views == null){
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			}else{
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(quxianArray[postion].getValue());
			return views;
		}
		
		public class ViewHolder{
			public TextView text;
		}
	}
	
	/**
	 * Lists provinces (ShengZhixia) by display value; it backs the first list in both
	 * province-based dialogs.
	 */
	class SelectShengAdapter extends BaseAdapter{
		private ShengZhixia[] quxianArray;
		private LayoutInflater mInflater;
		public SelectShengAdapter(Context context,ShengZhixia[] quxianArray){
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}
		
		public int getCount() {
			return quxianArray.length;
		}

		public Object getItem(int position) {
			return quxianArray[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
			if(views == null){
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			}else{
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(quxianArray[postion].getValue());
			return views;
		}
		
		public class ViewHolder{
			public TextView text;
		}
	}
	
	/**
	 * Shows each option's name. The ids stay in the list and are read by YouXiaoQiDialog on a
	 * click.
	 */
	class YouXiaoQiAdapter extends BaseAdapter{
		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;
		public YouXiaoQiAdapter(Context context,List<FangChanTiaoJianCell> list){
			this.fxList = list;
			mInflater = LayoutInflater.from(context);
		}
		
		public int getCount() {
			return fxList.size();
		}

		public Object getItem(int position) {
			return fxList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
			if(views == null){
				vh = new ViewHolder();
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
	 * Single-choice list dialog shared by the validity picker and the single-choice field rows. A
	 * pick shows the option's name in fxTextView and stores its id according to the mode.
	 */
	class YouXiaoQiDialog extends Dialog{
		private YouXiaoQiAdapter fangXingAdapter;
		private ListView listView;
		private TextView title;
		private TextView fxTextView;
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;
		private PeiXunFieldName fieldName;
		/**
		 * Mode switch: 1 stores the id in fieldName's value, 2 stores it in the activity's
		 * validatedate. Any other value only updates the text.
		 */
		private int ID;
		public YouXiaoQiDialog(Context context,int theme,TextView text,List<FangChanTiaoJianCell> list,String title,PeiXunFieldName fieldName,int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.cellList = list;
			this.fieldName = fieldName;
			this.ID = ID;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.jianzhuleibie_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}
		
		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView)findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new YouXiaoQiAdapter(PiaoWuUpdateActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Dismissing first has no effect on the reads below, because cellList and
					// fxTextView are held by the dialog object itself.
					YouXiaoQiDialog.this.dismiss();
					YouXiaoQiDialog.this.fxTextView.setText(cellList.get(position).getName().toString());
					if(ID == 1){
						// In mode 1, fieldName must be non-null; the field rows always pass their
						// own PeiXunFieldName.
						fieldName.setValue(cellList.get(position).getId().toString());
					}else if(ID == 2){
						validatedate = cellList.get(position).getId().toString();
					}
				}
			});
		}
	}
	
	/**
	 * Receives the date chosen in a date row's picker and writes it both to that row's text view
	 * and to its PeiXunFieldName, which is the value that is validated and posted.
	 */
	class MyDateListener implements DatePickerDialog.OnDateSetListener{
		private TextView text;
		private PeiXunFieldName fieldName;
		public MyDateListener(TextView text,PeiXunFieldName fieldName){
			this.text = text;
			this.fieldName = fieldName;
		}
		
		@Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            // Copies the pick into the activity-wide year, month and day before formatting.
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;
            updateDate();
        }
		
		private void updateDate() {
            // DatePicker months start at 0, so one is added. Month index 2 with day 5 gives
            // "<year>-3-5", with no zero padding.
            int i = month + 1;
            String nowTime = year + "-" + i + "-" + day;
        	fieldName.setValue(nowTime);
        	text.setText(nowTime);
		}
	}
}
