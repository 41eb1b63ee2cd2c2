/*
 * Shows one carpool posting's details, named by the "itemID" intent extra, and lets the user
 * refresh, delete or edit it. onCreate reads the id and calls initView, which binds views, hides
 * the content and bottom bar, wires the buttons and starts getMsg. getMsg fetches the detail JSON,
 * keeps the raw body in xiangqing, and hands it to jieXiXiangQing, which reveals and fills the
 * views only when "code" is "200". Editing opens PCUpdateActivity with request code 10, and a
 * result of 10 reloads the details. A successful delete sets result 10 and finishes. All three
 * requests share the probar spinner.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.widget.AdGallery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in the bound views plus ID and xiangqing, which the button handlers read when
 * they are clicked.
 */
public class PCGLXiangQingActivity extends BasicActivity {
	private AdGallery adgallery;
	private RelativeLayout gallery;
	private TextView gallerytext;
	
	
	private TextView xiangqing_title;	//标题
	private TextView xiangqing_time;	//刷新时间
	private TextView xiangqing_count;	//浏览次数
	private TextView zujin;				//租金
	private TextView leixing;			//类型
	private TextView xingbie;			//性别
	private TextView zhouqi;			//周期
	private TextView chexing;			//车型
	
	private TextView qichengriqi;		//起程日期
	private TextView chufashijian;		//出发时间
	private TextView shifazhan;			//始发站
	private TextView renshu;			//人数
	private TextView fabuzhe;			//发布者
	
	private TextView contentText;		//内容
	
	private TextView lianxiren;			//联系人
	private TextView dianhuas;	//电话
	private TextView qq;					//qq号
	
	private TextView gongqiu;
	
	/**
	 * Picture addresses taken from "picurls" and passed to adgallery together with imageId.
	 */
	private String[] urls;
	/**
	 * Four placeholder drawables, all no_image, passed to adgallery next to urls.
	 */
	private int[] imageId;
	
	private ScrollView scrollView;
	
	private ImageView btFanhui;
	private TextView btRetry;
	private RelativeLayout bottomLayout;
	/**
	 * Posting id sent as "id" by the detail, refresh and delete requests. It is null when the
	 * launching intent has no "itemID" extra.
	 */
	private String ID;
	
	
	
	private RelativeLayout flash_btn;
	private RelativeLayout delete_btn;
	private RelativeLayout update_btn;
	/**
	 * Raw body of the last non-blank detail response, forwarded as "content" to the edit screen.
	 * It stays null until a detail response arrives.
	 */
	private String xiangqing;
	private ImageView sendsms;
	
	/**
	 * One spinner shared by all three requests. The checks on its visibility before each change
	 * only switch it when it is in the opposite state.
	 */
	private ProgressBar probar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_pcglxiangqing);
		
		// getStringExtra returns null when the extra is absent, and that null is then sent as the
		// id.
		ID = getIntent().getStringExtra("itemID");
		initView();
	}

	/**
	 * Binds every view first, because initClick and the response handlers dereference these
	 * fields.
	 */
	private void initView() {
		imageId = new int[]{R.drawable.no_image,R.drawable.no_image,R.drawable.no_image,R.drawable.no_image};
		btFanhui = (ImageView) findViewById(R.id.btFanhui);//返回按钮
		gallery = (RelativeLayout) findViewById(R.id.gallery);//图片滚动父控件
		adgallery = (AdGallery) findViewById(R.id.adgallery);//图片滚动
		gallerytext = (TextView) findViewById(R.id.gallerytext);
		
		xiangqing_title = (TextView) findViewById(R.id.xiangqing_title);
		xiangqing_time = (TextView) findViewById(R.id.xiangqing_time);
		xiangqing_count = (TextView) findViewById(R.id.xiangqing_count);
		zujin = (TextView) findViewById(R.id.zujin);
		leixing = (TextView) findViewById(R.id.leixing);
		xingbie = (TextView) findViewById(R.id.xingbie);
		zhouqi = (TextView) findViewById(R.id.zhouqi);
		chexing = (TextView) findViewById(R.id.chexing);
		
		qichengriqi = (TextView) findViewById(R.id.qichengriqi);
		chufashijian = (TextView) findViewById(R.id.chufashijian);
		shifazhan = (TextView) findViewById(R.id.shifazhan);
		renshu = (TextView) findViewById(R.id.renshu);
		fabuzhe = (TextView) findViewById(R.id.fabuzhe);
		
		contentText = (TextView) findViewById(R.id.content);
		
		lianxiren = (TextView) findViewById(R.id.lianxiren);
		dianhuas = (TextView) findViewById(R.id.dianhuas);
		qq = (TextView) findViewById(R.id.qq);
		sendsms = (ImageView) findViewById(R.id.sendsms);
		
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		scrollView = (ScrollView) findViewById(R.id.srcollview);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		
		gongqiu = (TextView) findViewById(R.id.gongqiu);
		
		
		
		
		flash_btn = (RelativeLayout) findViewById(R.id.flash_btn);
		delete_btn = (RelativeLayout) findViewById(R.id.delete_btn);
		update_btn = (RelativeLayout) findViewById(R.id.update_btn);
		
		
		// Content and action bar stay hidden until jieXiXiangQing sees code "200". A failed load
		// therefore shows only the retry button.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		initClick();
		// Listeners are attached before the first request, so retry works as soon as a failure
		// makes it visible.
		getMsg();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Retry hides itself and reissues the detail request. It becomes visible again on a
		// network failure, a non-200 code or unparsable JSON.
		btRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				getMsg();
			}
		});
		
		flash_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				flash();
			}
		});
		delete_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delete();
			}
		});
		
		update_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Request code 10 is matched in onActivityResult. The raw detail JSON goes along
				// as "content", so the edit screen gets the fetched body.
				Intent intent = new Intent(PCGLXiangQingActivity.this,PCUpdateActivity.class);
				intent.putExtra("itemID", ID);
				intent.putExtra("content", xiangqing);
				startActivityForResult(intent, 10);
			}
		});
		
	}

	/**
	 * Asks the server to refresh the posting, reports the outcome with a toast and leaves the
	 * shown details as they are.
	 */
	private void flash() {
		String url = "http://mobileapi.example/ClassInfo/Car/CarpoolPublishDate.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		// uid and its Md5Utils 32-character string travel with the id, which ties the request to
		// the current user from myApplication.
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		new AsyncHttpClient().get(url,params, new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				if(probar != null && probar.getVisibility() == View.GONE){
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(probar != null && probar.getVisibility() == View.VISIBLE){
					probar.setVisibility(View.GONE);
				}
				
				// An empty or blank body counts as a failed refresh.
				if (!StringUtils.isBlank(content)) {
					
					DebugLog.i("message", "刷新返回的信息----------->>>>"+content);
					
					JSONObject json;
					try {
						json = new JSONObject(content);
						if(json.has("code")){
							// getString coerces numbers, so both "code":"200" and "code":200
							// match. Any other value, or a missing code, gives the failure toast.
							if(json.getString("code").equals("200")){
								Toast.makeText(PCGLXiangQingActivity.this, "刷新成功!", Toast.LENGTH_SHORT).show();;
								
							}else{
								Toast.makeText(PCGLXiangQingActivity.this, "刷新失败!", Toast.LENGTH_SHORT).show();;
							}
						}else{
							Toast.makeText(PCGLXiangQingActivity.this, "刷新失败!", Toast.LENGTH_SHORT).show();;
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(PCGLXiangQingActivity.this, "刷新失败!", Toast.LENGTH_SHORT).show();;
					}
					
					
					
				}else{
					Toast.makeText(PCGLXiangQingActivity.this, "刷新失败!", Toast.LENGTH_SHORT).show();;
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if(probar != null && probar.getVisibility() == View.VISIBLE){
					probar.setVisibility(View.GONE);
					Toast.makeText(PCGLXiangQingActivity.this, "刷新失败!", Toast.LENGTH_SHORT).show();;
				}
			}

			// Unlike getMsg, onFinish adds nothing here. The spinner is hidden in onSuccess and
			// handleFailureMessage instead.
			@Override
			public void onFinish() {
				super.onFinish();
				
			}
			
		});
	}

	/**
	 * Sends the same id, uid and md5 parameters as flash, to the delete endpoint.
	 */
	private void delete() {
		String url = "http://mobileapi.example/ClassInfo/Car/CarpoolDelete.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		
		new AsyncHttpClient().get(url,params, new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				if(probar != null && probar.getVisibility() == View.GONE){
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(probar != null && probar.getVisibility() == View.VISIBLE){
					probar.setVisibility(View.GONE);
				}
				
				if (!StringUtils.isBlank(content)) {
					
					DebugLog.i("message", "删除返回的信息----------->>>>"+content);
					
					JSONObject json;
					try {
						json = new JSONObject(content);
						if(json.has("code")){
							if(json.getString("code").equals("200")){
								Toast.makeText(PCGLXiangQingActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();;
								
								// Result code 10 tells the launching screen that the posting was
								// deleted, before this screen closes.
								setResult(10);
								finish();
							}else{
								Toast.makeText(PCGLXiangQingActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();;
							}
						}else{
							Toast.makeText(PCGLXiangQingActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();;
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(PCGLXiangQingActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();;
					}
					
				}else{
					Toast.makeText(PCGLXiangQingActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();;
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if(probar != null && probar.getVisibility() == View.VISIBLE){
					probar.setVisibility(View.GONE);
					Toast.makeText(PCGLXiangQingActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();;
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				
			}
			
		});
	}

	/**
	 * Loads the posting details. Only the id is sent, with no user fields.
	 */
	private void getMsg() {
		String url = "http://mobileapi.example/ClassInfo/car/CarpoolDetail.aspx";
		RequestParams params = new RequestParams();
		
		
		params.put("id", ID);
		
		
		new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				if(probar != null && probar.getVisibility() == View.GONE){
					probar.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					// The body is kept before parsing, so the edit screen receives it even when
					// its code is not 200.
					xiangqing = content;
					DebugLog.i("message", "返回的详细内容-------------->>>"+content);
					jieXiXiangQing(content);
					
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				super.handleFailureMessage(error, content);
				if(btRetry != null && btRetry.getVisibility() == View.GONE){
					btRetry.setVisibility(View.VISIBLE);
					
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
	 * Fills the views from the detail JSON. Keys that are missing or blank mostly fall back to an
	 * empty string or 无, though a few branches leave the previous text.
	 */
	private void jieXiXiangQing(String content) {
		if (!StringUtils.isBlank(content)) {
			JSONObject json;
			try {
				json = new JSONObject(content);
				// For example {"code":"500"} makes retry visible while the content stays hidden,
				// because the block below needs "200".
				if(!json.has("code") || !json.getString("code").equals("200")){
					btRetry.setVisibility(View.VISIBLE);
				}
				if(json.has("code")){
					if(json.getString("code").equals("200")){
						scrollView.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);
						
						// A missing title leaves whatever text the view already had, since there
						// is no else branch here.
						if(json.has("title")){
							String title = json.getString("title");
							if(!StringUtils.isBlank(title)){
								xiangqing_title.setText(title);
							}else{
								xiangqing_title.setText("");
							}
						}
						
						
						if(json.has("publishdate")){
							String publishdate = json.getString("publishdate");
							if(!StringUtils.isBlank(publishdate)){
								
								xiangqing_time.setText(publishdate);
							}else{
								xiangqing_time.setText("");
							}
						}else{
							xiangqing_time.setText("");
						}
						// direction "1" shows 车主, any other non-blank value shows 乘客, and blank or
						// missing shows 无.
						if(json.has("direction")){
							if(!StringUtils.isBlank(json.getString("direction"))){
								if(json.getString("direction").equals("1")){
									gongqiu.setText("车主");
								}else{
									gongqiu.setText("乘客");
								}
								
							}else{
								gongqiu.setText("无");
							}
						}else{
							gongqiu.setText("无");
						}
						
						
						if(json.has("browsernum")){
							String browsernum = json.getString("browsernum");
							if(!StringUtils.isBlank(browsernum)){
								xiangqing_count.setText(browsernum);
							}else{
								xiangqing_count.setText("");
							}
						}else{
							xiangqing_count.setText("");
						}
						// The unit label is the part after "_" in priceunit. Price "50" with
						// priceunit "2_abc" shows "50abc", and a priceunit without "_" shows just
						// "50".
						if(json.has("price")){
							String price = json.getString("price");
							if(!StringUtils.isBlank(price)){
								
								if(json.has("priceunit")){
									String priceunit = json.getString("priceunit");
									if(!StringUtils.isBlank(priceunit)){
										String[] arr = priceunit.split("_");
										zujin.setText(price+(arr.length>1?arr[1]:""));
									}
								}else{
									zujin.setText("");
								}
								
							}else{
								zujin.setText("");
							}
						}else{
							zujin.setText("");
						}
						
						// These fields are "key_label" strings and only the label is shown.
						// "1_abc" shows "abc", a value without "_" shows 无, and a missing key
						// leaves the text unchanged.
						if(json.has("carpooltype")){
							if(!StringUtils.isBlank(json.getString("carpooltype"))){
								String[] arr = json.getString("carpooltype").split("_");
								leixing.setText(arr.length>1?arr[1]:"无");
							}else{
								leixing.setText("无");
							}
						}
						if(json.has("sexrequest")){
							if(!StringUtils.isBlank(json.getString("sexrequest"))){
								String[] arr = json.getString("sexrequest").split("_");
								xingbie.setText(arr.length>1?arr[1]:"无");
							}else{
								xingbie.setText("无");
							}
						}
						
						if(json.has("cycle")){
							if(!StringUtils.isBlank(json.getString("cycle"))){
								String[] arr = json.getString("cycle").split("_");
								zhouqi.setText(arr.length>1?arr[1]:"无");
							}else{
								zhouqi.setText("无");
							}
						}else{
							zhouqi.setText("无");
						}

						if(json.has("cartype")){
							if(!StringUtils.isBlank(json.getString("cartype"))){
								String[] arr = json.getString("cartype").split("_");
								chexing.setText(arr.length>1?arr[1]:"无");
							}else{
								chexing.setText("无");
							}
						}else{
							chexing.setText("无");
						}
						
						// setoutdate is split on a space into a date part and a time part. A value
						// "d t" fills qichengriqi with "d" and chufashijian with "t", and a value
						// with no space leaves the time as 无.
						if(json.has("setoutdate")){
							if(!StringUtils.isBlank(json.getString("setoutdate"))){
								String[] arr = json.getString("setoutdate").split(" ");
								qichengriqi.setText(arr[0]);
								chufashijian.setText(arr.length>1?arr[1]:"无");
							}else{
								qichengriqi.setText("无");
								chufashijian.setText("无");
							}
						}else{
							qichengriqi.setText("无");
							chufashijian.setText("无");
						}

						if(json.has("startstation")){
							if(!StringUtils.isBlank(json.getString("startstation"))){
								
								shifazhan.setText(json.getString("startstation"));
							}else{
								shifazhan.setText("无");
							}
						}
						
						
						if(json.has("personnum")){
							if(!StringUtils.isBlank(json.getString("personnum"))){
								String[] personnum = json.getString("personnum").split("_");
								renshu.setText(personnum.length>1?personnum[1]:"无");
							}else{
								renshu.setText("无");
							}
						}
						
						// publisher "1" shows 个人, any other non-blank value shows 商家, and blank
						// shows 无.
						if(json.has("publisher")){
							if(!StringUtils.isBlank(json.getString("publisher"))){
								if(json.getString("publisher").equals("1")){
									fabuzhe.setText("个人");
								}else{
									fabuzhe.setText("商家");
								}
							}else{
								fabuzhe.setText("无");
							}
						}

						// content, linkman, mobile and qq are copied without a blank check, so an
						// empty string shows as empty.
						if(json.has("content")){
							contentText.setText(json.getString("content"));
						}else{
							contentText.setText("");
						}
						
						if(json.has("linkman")){
							
						}else{
							
						}

						if(json.has("linkman")){
							lianxiren.setText(json.getString("linkman"));
						}else{
							lianxiren.setText("");
						}
						
						if(json.has("sex")){
							
						}else{
							
						}
						
						if(json.has("mobile")){
							dianhuas.setText(json.getString("mobile"));
						}else{
							dianhuas.setText("");
						}
						
						if(json.has("qq")){
							qq.setText(json.getString("qq"));
						}else{
							qq.setText("");
						}
						
						// getJSONArray throws if "picurls" is not an array, and that throw lands
						// in the catch below, which shows retry.
						if(json.has("picurls")){
							JSONArray picurls = json.getJSONArray("picurls");
							if(picurls != null && picurls.length() != 0){
								gallery.setVisibility(View.VISIBLE);
								// urls has one slot per array entry. With three entries it has
								// length 3, and an entry without "picurl" leaves a null slot.
								urls  = new String[picurls.length()];
								for(int i=0;i<picurls.length();i++){
									JSONObject js = picurls.getJSONObject(i);
									if(js.has("picurl")){
										urls[i] = js.getString("picurl");
									}
								}
								
								// The gallery gets the urls, the placeholders, the 5000 value, the
								// caption view and myApplication. Here "this" is the activity,
								// because this method is not in an anonymous class.
								adgallery.start(this, urls, imageId, 5000, gallerytext, myApplication);
								
							}else{
								gallery.setVisibility(View.GONE);
							}
						}else{
							gallery.setVisibility(View.GONE);
						}
						
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				btRetry.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the edit screen's request code 10 combined with result 10 triggers a reload. Any
		// other result leaves the shown details alone.
		if (requestCode == 10 && resultCode == 10) {
			getMsg();
		}
	}
}
