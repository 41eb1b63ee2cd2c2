/*
 * Runs a form for posting a job fair: text fields plus two pickers, sent to the server in one HTTP
 * POST. The area and validity dialogs write their choices into the activity's fields (areaid,
 * focusid, validatedate) and into a label, and clickQuRen reads those fields together with the
 * edit texts. Area picking has two levels: districts from BaseDataHelper for the current cityID,
 * then sub-areas fetched over HTTP for the chosen district, guarded by a sequence counter against
 * stale replies. A server code of "200" closes the screen with a result; any other outcome shows a
 * failure toast and leaves the form open.
 */
package com.dorvevan.dqccc.zhaotie.zhaopin;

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
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//招聘会发布
public class ZhaoPinHuiFaBuActivity extends BasicActivity{
	private ImageView btFanhui;//返回
	private Button fabu_btn;//确认发布
	
	private RelativeLayout fanwei_layout,youxiaoqi_layout;
	private TextView fanwei_textview,youxiaoqi_textview;//范围,有效期
	private EditText biaoti_textview,zhaopinhuidizhi_textview,shijian_textview,guimo_textview,
					luxian_textview,fuwuneirong_textview,lianxiren_textview,shouji_textview,qq_textview;//标题,招聘地址,时间,规模,路线,服务内容,联系人,手机,qq
	private Button xingbie_left_btn,xingbie_right_btn;//性别
	private ProgressBar probar;
	
	/**
	 * Options for the validity dialog. getYouXiaoQiList builds them before the dialog is
	 * constructed, because the dialog keeps this list reference and reads it when first shown.
	 */
	private List<FangChanTiaoJianCell> youXiaoQiList;//发布有效期
	private AreaDialog areaDialog;
	private YouXiaoQiDialog youXiaoQiDialog;
	
	/**
	 * clickQuRen fills these from the edit texts, and the dialogs fill focusid and validatedate.
	 * sendFaBu then reads them as the POST values, so it must only run after clickQuRen has passed
	 * every check. uid is set in initView and sex by the toggle buttons.
	 */
	private String focusid,title,meetdate,meetsize,servicecontent,linkman,mobile,qq,ride,sex,uid,validatedate,address;
	/**
	 * areaid stays null until a sub-area row is picked in the area dialog, which the first check
	 * in clickQuRen relies on. cityID is set once in initView and is also read by AreaDialog to
	 * load districts.
	 */
	private String areaid,cityID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaopinhuifabu);
		initView();
	}

	private void initView() {
		getYouXiaoQiList();
		btFanhui=(ImageView) findViewById(R.id.btFanhui);
		
		uid=myApplication.getUser_2().getUid();
		
		// When the roaming flag is on, the city comes from the roaming location instead of the
		// device location, so both the district list and the posted cityid follow it.
		if(DqcccApplication.ManyouInfo.isManyouShow){
			cityID=DqcccApplication.ManyouInfo.location.getCity().getCityid();
		}else{
			cityID=MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		
		btFanhui=(ImageView) findViewById(R.id.btFanhui);
		//确认发布
		fabu_btn=(Button)findViewById(R.id.fabu_btn);
		
		//范围
		fanwei_layout=(RelativeLayout)findViewById(R.id.fanwei_layout);
		fanwei_textview=(TextView)findViewById(R.id.fanwei_textview);
		// The dialog's views are not built here. Dialog.onCreate runs on the first show(), so the
		// district list is read from cityID at that point.
		areaDialog=new AreaDialog(ZhaoPinHuiFaBuActivity.this, R.style.logindialog,fanwei_textview);
		
		//标题
		biaoti_textview=(EditText)findViewById(R.id.biaoti_textview);
		//招聘会地址
		zhaopinhuidizhi_textview=(EditText)findViewById(R.id.zhaopinhuidizhi_textview);
		//日期
		shijian_textview=(EditText)findViewById(R.id.shijian_textview);
		//规模
		guimo_textview=(EditText)findViewById(R.id.guimo_textview);
		//路线
		luxian_textview=(EditText)findViewById(R.id.luxian_textview);
		//有效期
		youxiaoqi_layout=(RelativeLayout)findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview=(TextView)findViewById(R.id.youxiaoqi_textview);
		// The dialog gets the label to write into and the option list; the picked option's id
		// becomes validatedate.
		youXiaoQiDialog=new YouXiaoQiDialog(ZhaoPinHuiFaBuActivity.this, R.style.logindialog,youxiaoqi_textview,youXiaoQiList,"有效期",0);
		//服务内容
		fuwuneirong_textview=(EditText)findViewById(R.id.fuwuneirong_textview);
		//联系人
		lianxiren_textview=(EditText)findViewById(R.id.lianxiren_textview);
		//性别
		xingbie_left_btn=(Button)findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn=(Button)findViewById(R.id.xingbie_right_btn);
		//手机
		shouji_textview=(EditText)findViewById(R.id.shouji_textview);
		//qq
		qq_textview=(EditText)findViewById(R.id.qq_textview);
		//等待
		probar=(ProgressBar)findViewById(R.id.probar);
		
		
		// Defaults to "1", the value the left sex button sets, so a post made without touching the
		// toggle sends "1".
		sex="1";
		
		//提示
		EditTextUtils.setHint(biaoti_textview);
		EditTextUtils.setHint(zhaopinhuidizhi_textview);
		EditTextUtils.setHint(shijian_textview);
		EditTextUtils.setHint(guimo_textview);
		EditTextUtils.setHint(luxian_textview);
		EditTextUtils.setHint(fuwuneirong_textview);
		EditTextUtils.setHint(lianxiren_textview);
		EditTextUtils.setHint(shouji_textview);
		EditTextUtils.setHint(qq_textview);
		
		//点击事件
		initClick();
	}

	private void initClick(){
		//范围
		fanwei_layout.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				areaDialog.show();
			}
		});
		
		//有效期
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				youXiaoQiDialog.show();
			}
		});
		//性别
		xingbie_left_btn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				// The two buttons act as one toggle. Each sets sex and swaps the pressed/normal
				// backgrounds and white/black text on both buttons, so only the chosen one looks
				// pressed.
				sex="1";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
			}
		});
		//性别
		xingbie_right_btn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				sex="2";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
			}
		});
		//返回
		btFanhui.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				finish();
			}
		});
		//确认发布
		fabu_btn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				clickQuRen();
			}
		});
	}
	
	/**
	 * Builds five fixed options whose display name carries the day count and whose id is the bare
	 * number sent as validatedate. For example, picking "7天" sets validatedate to "7".
	 */
	private void getYouXiaoQiList(){
		youXiaoQiList=new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell fangChanTiaoJianCell1=new FangChanTiaoJianCell();
		fangChanTiaoJianCell1.setName("30天");
		fangChanTiaoJianCell1.setId("30");
		
		FangChanTiaoJianCell fangChanTiaoJianCell2=new FangChanTiaoJianCell();
		fangChanTiaoJianCell2.setName("60天");
		fangChanTiaoJianCell2.setId("60");
		
		FangChanTiaoJianCell fangChanTiaoJianCell3=new FangChanTiaoJianCell();
		fangChanTiaoJianCell3.setName("15天");
		fangChanTiaoJianCell3.setId("15");
		
		FangChanTiaoJianCell fangChanTiaoJianCell5=new FangChanTiaoJianCell();
		fangChanTiaoJianCell5.setName("7天");
		fangChanTiaoJianCell5.setId("7");
		
		FangChanTiaoJianCell fangChanTiaoJianCell6=new FangChanTiaoJianCell();
		fangChanTiaoJianCell6.setName("3天");
		fangChanTiaoJianCell6.setId("3");

		// Insertion order is display order in the dialog: 30, 60, 15, 7, 3.
		youXiaoQiList.add(fangChanTiaoJianCell1);
		youXiaoQiList.add(fangChanTiaoJianCell2);
		youXiaoQiList.add(fangChanTiaoJianCell3);
		youXiaoQiList.add(fangChanTiaoJianCell5);
		youXiaoQiList.add(fangChanTiaoJianCell6);
	}
	
	/**
	 * Checks run in a fixed order, area first, then each field. The first blank value shows its
	 * toast and stops, so only one message appears per tap and nothing is sent. Each value is
	 * stored in its field as it passes, which is what sendFaBu later reads.
	 */
	private void clickQuRen(){
		if(StringUtils.isBlank(areaid)){
			Toast.makeText(ZhaoPinHuiFaBuActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
		}else{
			
			title=biaoti_textview.getText().toString();
			if(StringUtils.isBlank(title)){
				Toast.makeText(ZhaoPinHuiFaBuActivity.this, "请填写标题", Toast.LENGTH_SHORT).show();
			}else{
				
				address=zhaopinhuidizhi_textview.getText().toString();
				if(StringUtils.isBlank(address)){
					Toast.makeText(ZhaoPinHuiFaBuActivity.this, "请填写招聘会地址", Toast.LENGTH_SHORT).show();
				}else{
					
					meetdate=shijian_textview.getText().toString();
					if(StringUtils.isBlank(meetdate)){
						Toast.makeText(ZhaoPinHuiFaBuActivity.this, "请填写招聘会时间", Toast.LENGTH_SHORT).show();
					}else{
						
						meetsize=guimo_textview.getText().toString();
						if(StringUtils.isBlank(meetsize)){
							Toast.makeText(ZhaoPinHuiFaBuActivity.this, "请填写招聘会规模", Toast.LENGTH_SHORT).show();
						}else{
							
							ride=luxian_textview.getText().toString();
							if(StringUtils.isBlank(ride)){
								Toast.makeText(ZhaoPinHuiFaBuActivity.this, "请填写招聘会规模", Toast.LENGTH_SHORT).show();
							}else{
								
								// validatedate is not read from a view. It is only set when a row
								// in the validity dialog is tapped, so it stays blank until then.
								if(StringUtils.isBlank(validatedate)){
									Toast.makeText(ZhaoPinHuiFaBuActivity.this, "请选择有效期", Toast.LENGTH_SHORT).show();
								}else{
									
									servicecontent=fuwuneirong_textview.getText().toString();
									if(StringUtils.isBlank(servicecontent)){
										Toast.makeText(ZhaoPinHuiFaBuActivity.this, "请填写招聘会服务内容", Toast.LENGTH_SHORT).show();
									}else{
										
										linkman=lianxiren_textview.getText().toString();
										if(StringUtils.isBlank(linkman)){
											Toast.makeText(ZhaoPinHuiFaBuActivity.this, "请填写联系人", Toast.LENGTH_SHORT).show();
										}else{
											
											mobile=shouji_textview.getText().toString();
											if(StringUtils.isBlank(mobile)){
												Toast.makeText(ZhaoPinHuiFaBuActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
											}else{
												
												qq=qq_textview.getText().toString();
												if(StringUtils.isBlank(qq)){
													Toast.makeText(ZhaoPinHuiFaBuActivity.this, "请填写QQ号", Toast.LENGTH_SHORT).show();
												}else{
													// Reached only when all eleven checks pass.
													sendFaBu();
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	//发布
	private void sendFaBu(){
		String url="http://mobileapi.example/ClassInfo/job/MeetJobAdd.aspx";
		
			RequestParams rp=new RequestParams();
			rp.put("uid", uid);
			rp.put("cityid", cityID);
			rp.put("areaid", areaid);
			
			// focusid is "" when the whole-district row was picked, so the parameter is left out
			// and only areaid identifies the area.
			if(!StringUtils.isBlank(focusid)){
				rp.put("focusid", focusid);
			}
		
			rp.put("title", title);
			rp.put("servicecontent", servicecontent);
			rp.put("linkman", linkman);
			rp.put("sex", sex);
			rp.put("mobile", mobile);
			rp.put("qq", qq);
			rp.put("validatedate", validatedate);
			// The md5 field is derived from uid alone, so two posts by the same user send the same
			// value.
			rp.put("md5", Md5Utils.getMd5String_32(uid));
			rp.put("ip", OtherWays.getPhoneid(ZhaoPinHuiFaBuActivity.this));
			rp.put("address", address);
			rp.put("meetdate", meetdate);
			rp.put("meetsize", meetsize);
			rp.put("ride", ride);
			
			
			DebugLog.i("message", "招聘会发表时参数--------->>>"+rp.toString());
			AsyncHttpClient httpClient=new AsyncHttpClient();
			// The handler is created on the UI thread, so loopj runs its callbacks there, which is
			// why they can touch views and show toasts directly.
			httpClient.post(url, rp, new AsyncHttpResponseHandler(){
			@Override  
			         public void onStart() {  
			            super.onStart();  
			   			// Uses the activity's own probar; the area dialog has a separate field
			   			// with the same name.
			   			if(probar!=null&&probar.getVisibility()==View.GONE){
			   				probar.setVisibility(View.VISIBLE);
			   				}
			          }  
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// Success requires a non-empty body that parses as JSON and has code equal to
					// "200"; getString also returns "200" for a numeric 200. Every other path,
					// including a parse error, shows the same failure toast and leaves the form
					// filled in so the user can tap again.
					if(!StringUtils.isBlank(content)){
						DebugLog.i("message", "出租房发布时返回的结果--------->>>"+content.toString());
						try {
							JSONObject json=new JSONObject(content);
							if(json.has("code")){
								if(json.getString("code").equals("200")){
									Toast.makeText(ZhaoPinHuiFaBuActivity.this, "发布成功!", Toast.LENGTH_SHORT).show();
									// setResult runs before finish so the caller sees the result
									// code; failures never set one.
									setResult(11);finish();
								}else{
									Toast.makeText(ZhaoPinHuiFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(ZhaoPinHuiFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							Toast.makeText(ZhaoPinHuiFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}else{
						Toast.makeText(ZhaoPinHuiFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
					}
				}
				
				@Override
				protected void handleFailureMessage(Throwable arg0, String arg1) {
					super.handleFailureMessage(arg0, arg1);
					Toast.makeText(ZhaoPinHuiFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
				}
				
				@Override  
			        	public void onFinish() {  
			            super.onFinish();  
			   			if(probar!=null&&probar.getVisibility()==View.VISIBLE){
			   				probar.setVisibility(View.GONE);
			   				}
		   				 }  
			});
	}
	
	//发布有效期
	class YouXiaoQiAdapter extends BaseAdapter{
		/**
		 * Rows for the validity dialog. Row views are recycled through a ViewHolder stored in the
		 * view tag.
		 */
		private LayoutInflater mInflater;
		private List<FangChanTiaoJianCell> fxList;
		
		public YouXiaoQiAdapter(Context context,List<FangChanTiaoJianCell> list){
			this.fxList=list;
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

		/**
		 * A null convertView gets a fresh row and holder, while a recycled one reuses the holder
		 * from its tag. Either way the text is set again for the new position.
		 */
		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			ViewHolder vh=null;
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
	
	//发布有效期
	class YouXiaoQiDialog extends Dialog{
		/**
		 * Single-level picker: shows the option list under a title. On a tap it writes the option
		 * name to the label and its id to the activity's validatedate, then closes.
		 */
		private ListView listView;
		private TextView title;
		
		private int ID;
		private YouXiaoQiAdapter fangXingAdapter;
		private List<FangChanTiaoJianCell> cellList;
		
		private String titleStr;
		private TextView fxTextView;
		
		public YouXiaoQiDialog(Context context, int theme,TextView text,List<FangChanTiaoJianCell> list,String title,int ID) {
			super(context, theme);
			this.fxTextView=text;
			this.titleStr=title;
			cellList=list;
			this.ID=ID;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		/**
		 * Called from onCreate, so it runs once per dialog instance; later show() calls reuse the
		 * same list and adapter.
		 */
		private void findView() {
			title=(TextView)findViewById(R.id.title);
			listView=(ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			
			fangXingAdapter=new YouXiaoQiAdapter(ZhaoPinHuiFaBuActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int postion, long arg3) {
					fxTextView.setText(cellList.get(postion).getName().toString());
					// Writes to the outer activity's field, not the dialog's, which is how
					// clickQuRen sees the choice.
					validatedate=cellList.get(postion).getId().toString();
					dismiss();
				}
			});
		}
	}
	
	//创建范围类
	class AreaAdapter extends BaseAdapter{
		/**
		 * Same row layout and ViewHolder recycling as YouXiaoQiAdapter, but backed by the district
		 * array and showing each entry's value.
		 */
		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;
		
		public AreaAdapter(Context context,QuxianValue[] quxianArray){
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
		public View getView(int postion, View views, ViewGroup arg2) {
			ViewHolder vh=null;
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
	
	//范围
	class AreaDialog extends Dialog{
		/**
		 * Two-level area picker. Level one lists districts; tapping one hides that list, shows the
		 * back control and the second list, and loads the district's sub-areas. Tapping a sub-area
		 * sets the label, focusid and areaid, then closes the dialog.
		 */
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private ListView quyulistview,shenghuoquanlistview;
		
		private TextView back;
		private TextView quxiao,title;
		
		private LinearLayout quxiao_layout,back_layout;
		
		/**
		 * Separate from the activity's probar; this one tracks only the sub-area request.
		 */
		private ProgressBar probar;
		private RelativeLayout secondView;
		private List<ShengHuoQuan> shengHuoQuanList;
		
		private QuxianValue[] quxianArray;
		/**
		 * Hold the district last tapped, so the sub-area click can build the label and set areaid.
		 */
		private String city, cityKey;
		/**
		 * Bumped by back and by each new sub-area request. A response is applied only if the
		 * number it captured still equals this.
		 */
		private int requestSeq;
		
		private TextView textView;
		
		public AreaDialog(Context context, int theme,TextView textView) {
			super(context, theme);
			this.textView=textView;
		}  
		
        @Override  
        protected void onCreate(Bundle savedInstanceState) {  
            super.onCreate(savedInstanceState);  
            setContentView(R.layout.area_dialog);  
            setCanceledOnTouchOutside(true);
            findView();
        } 
        
        private void findView(){
			//区域
			quxianArray=BaseDataHelper.quxianArrays(cityID);
			quxiao_layout=(LinearLayout)findViewById(R.id.quxiao_layout);
			//生活圈集合
			shengHuoQuanList=new ArrayList<ShengHuoQuan>();
			//取消
			quxiao=(TextView)findViewById(R.id.quxiao);
			back_layout=(LinearLayout)findViewById(R.id.back_layout);
			//返回
			back=(TextView)findViewById(R.id.back);
			//标题
			title=(TextView)findViewById(R.id.title);
			//区域
			quyulistview=(ListView) findViewById(R.id.quyulistview);
			secondView=(RelativeLayout)findViewById(R.id.secondview);
			//生活圈
			shenghuoquanlistview=(ListView) findViewById(R.id.shenghuoquanlistview);
			sAdapter=new ShengHuoQuanAdapter(ZhaoPinHuiFaBuActivity.this,shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			//等待
			probar=(ProgressBar)findViewById(R.id.probar);
			
			//区域填充
			mAdapter=new AreaAdapter(ZhaoPinHuiFaBuActivity.this,quxianArray);
			quyulistview.setAdapter(mAdapter);
			
			//标签类
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			
			//标题类
			title.setText("选择区域");
			
			//布局类
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			//启用监听
			initClick();
        }
        
        private void initClick(){
        	//取消
        	quxiao_layout.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					dismiss();
				}
			});
           	//返回
        	back.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					// Going back restores level one and bumps requestSeq, so a reply still in
					// flight for the old district is ignored. The list is cleared so the next
					// district does not show old rows.
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					requestSeq++;
					//清空数据
					if(shengHuoQuanList!=null&&shengHuoQuanList.size()!=0){
						shengHuoQuanList.clear();
					}
					if(sAdapter!=null){
						sAdapter.notifyDataSetChanged();
					}
				}
			});
        	
        	//区域
        	quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				// Switches to level two and records the district before the request, since the
				// sub-area click needs city and cityKey.
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int postion, long arg3) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					//城市位置
					city=quxianArray[postion].getValue();
					cityKey=quxianArray[postion].getKey();
					
					getShengHuoQuan(quxianArray[postion].getKey(),quxianArray[postion].getValue());
				}
			});
			
        	//生活圈
        	shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Row 0 is the whole-district row added locally in getShengHuoQuan. For
					// district A, row 0 gives label "A" and sets focusid to "", so sendFaBu omits
					// it. Row 2 gives "A-" plus that row's name and sets that row's focusid.
					if(position==0){
						textView.setText(city);
						focusid="";
					}else{
						textView.setText(city+"-"+shengHuoQuanList.get(position).getName());
						focusid=shengHuoQuanList.get(position).getFoucusid();
					}
					// areaid is set only here, so closing with cancel leaves any earlier choice
					// unchanged.
					areaid=cityKey;
					dismiss();
				}
			});
        }
        
        /**
         * The areaid parameter is the district key and shadows the activity's areaid field inside
         * this method.
         */
        private void getShengHuoQuan(String areaid,String name){
			// Worked example: tapping district A sets requestSeq to 1, back makes it 2, and
			// tapping B makes it 3. When A's reply arrives, its seq 1 is not 3, so it is dropped.
			final int seq=++requestSeq;
			// The whole-district row is added before the request, so it is always row 0, even if
			// the request fails or returns nothing.
			if(shengHuoQuanList!=null){
				ShengHuoQuan sa=new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全"+name);
				shengHuoQuanList.add(sa);
				sAdapter.notifyDataSetChanged();
			}
        	String url=Constant.Urls.roam(areaid);
        	AsyncHttpClient httpClient = new AsyncHttpClient();
			httpClient.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// A stale reply returns here before touching the list; onFinish still hides
					// the spinner.
					if(seq!=requestSeq) return;
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"+content);
						
						try {
							JSONObject json=new JSONObject(content);
							if(json.has("code")){
								if(json.getString("code").equals("200")){
									if(json.has("information")){
									JSONArray jsonArray = json.getJSONArray("information");
									// Each element must carry "name" and "foucusid". A missing key
									// throws, which stops the loop and skips notifyDataSetChanged,
									// leaving the rows added so far in the list without a refresh.
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject js = jsonArray.getJSONObject(i);
										ShengHuoQuan shq=new ShengHuoQuan();
										shq.setName(js.getString("name"));
										shq.setFoucusid(js.getString("foucusid"));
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
				
				@Override
				protected void handleFailureMessage(Throwable arg0, String arg1) {
					super.handleFailureMessage(arg0, arg1);
					probar.setVisibility(View.GONE);
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					// Hides the spinner on every outcome, covering the branches of onSuccess that
					// leave it visible.
					probar.setVisibility(View.GONE);
				}
			});
		}
	}
	
	//获取生活圈
	class ShengHuoQuanAdapter extends BaseAdapter {
		/**
		 * Sub-area rows; row 0 is drawn in bold to mark the whole-district entry.
		 */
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
		public Object getItem(int postion) {
			return list.get(postion);
		}

		@Override
		public long getItemId(int postion) {
			return postion;
		}

		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			// Inflates a new row on each call instead of reusing convertView, so the fake-bold
			// text set for row 0 never carries over to another position.
			views = mInflater.inflate(R.layout.fangxing_dialog_item, null);

			TextView text = (TextView) views.findViewById(R.id.fangxingtext);
			
			if(postion==0){
				text.getPaint().setFakeBoldText(true);
			}
			
			text.setText(list.get(postion).getName().toString());

			return views;
		}
	}
}
