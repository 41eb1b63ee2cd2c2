/*
 * Shows the details of one car-service listing, identified by the "itemID" extra, and lets its
 * owner refresh, delete or edit it. onCreate stores the id and calls initView. initView binds the
 * views, hides the content, wires the click listeners and then fetches the detail with getMsg. A
 * successful detail response is kept in xiangqing and parsed by jieXiXiangQing, which reveals the
 * content and fills each field, using "无" where a key is missing or blank. flash and delete send
 * the id with the user's uid and an MD5 of that uid; the edit screen opens with request code 10,
 * and a result code of 10 triggers a reload.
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
 * Reports a successful delete to the screen that opened it through setResult(10) before finishing.
 */
public class CLFWGLXiangQingActivity extends BasicActivity {

	//通用控件：
	private ImageView btFanhui;
	/**
	 * Shown when the detail load fails or the server reply is not code 200; tapping it hides
	 * itself and requests the detail again.
	 */
	private TextView btRetry;
	/**
	 * Shared progress indicator for all three requests; each handler checks the current visibility
	 * before toggling, so repeated calls leave it in a consistent state.
	 */
	private ProgressBar probar;
	
	//画面内部控件定义：
	private String ID;                       //传过来的id
	private RelativeLayout gallery;       //相册部分
	private AdGallery adgallery;            //相册主体
	/**
	 * Filled from the picurls array; an entry whose object lacks picurl stays null.
	 */
	private String[] urls;                  //网络图片地址
	/**
	 * Four placeholder drawables handed to the gallery together with urls.
	 */
	private int[] imageId = null;     //本地图片显示
	/**
	 * Raw JSON of the last non-blank detail response, passed unchanged to the edit screen as
	 * "content"; null until a load returns a body.
	 */
	private String xiangqing;          //保存详细信息
	
	private TextView gallerytext;          //相册描述
	private TextView xiangqing_title;    //详情标题
	private TextView xiangqing_time;     //详情发布时间
	private TextView xiangqing_count;    //详情浏览次数
	private TextView zujin;                 //租金
	private TextView leixing;               //类型
	private TextView fabuzhe;              //发布者
	private TextView contentText;          //内容描述
	private TextView lianxiren;             //联系人
	private TextView dianhuas;           //电话
	private TextView qq;                   //QQ
	
	private ScrollView scrollView;           //滚动控件
	private ImageView sendsms;              //发短信控件
	
	private RelativeLayout bottomLayout;   //底部部分
	private RelativeLayout flash_btn;       //刷新按钮
	private RelativeLayout delete_btn;     //删除按钮
	private RelativeLayout update_btn;     //修改按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clfwglxiangqing);
		// If the extra is absent this is null, and that null is what every request sends as its id
		// parameter.
		ID = getIntent().getStringExtra("itemID");
		initView();
	}

	//初始化控件
	private void initView() {
		imageId = new int[] { R.drawable.no_image, R.drawable.no_image, R.drawable.no_image,R.drawable.no_image};
		
		//获取画面控件
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		gallery = (RelativeLayout) findViewById(R.id.gallery);
		adgallery = (AdGallery) findViewById(R.id.adgallery);
		gallerytext = (TextView) findViewById(R.id.gallerytext);
		xiangqing_title = (TextView) findViewById(R.id.xiangqing_title);
		xiangqing_time = (TextView) findViewById(R.id.xiangqing_time);
		xiangqing_count = (TextView) findViewById(R.id.xiangqing_count);
		zujin = (TextView) findViewById(R.id.zujin);
		leixing = (TextView) findViewById(R.id.leixing);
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
		flash_btn = (RelativeLayout) findViewById(R.id.flash_btn);
		delete_btn = (RelativeLayout) findViewById(R.id.delete_btn);
		update_btn = (RelativeLayout) findViewById(R.id.update_btn);
		
		//设置默认状态
		scrollView.setVisibility(View.GONE);
		// Content stays hidden until jieXiXiangQing sees code 200, so a failed load leaves only
		// the title bar and the retry button.
		bottomLayout.setVisibility(View.GONE);
		sendsms.setVisibility(View.GONE);
		
		// Listeners are set before getMsg, so the retry button already works if the first request
		// fails.
		intiClick();
		getMsg();
	}
	
	private void intiClick(){
		//返回
		btFanhui.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//重试按钮
		btRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				// Runs the same request with the same ID; a later success overwrites every field
				// it parses.
				getMsg();
			}
		});
		
		//刷新
		flash_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				flash();
			}
		});
		
		//删除
		delete_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delete();
			}
		});
		
		//修改
		update_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The edit screen receives both the id and the raw JSON, so it gets the current
				// detail without another request; before the first successful load the content
				// extra is null.
				Intent intent = new Intent(CLFWGLXiangQingActivity.this,CLFWUpdateActivity.class);
				intent.putExtra("itemID", ID);
				intent.putExtra("content", xiangqing);
				// Request code 10 is matched in onActivityResult, which reloads the detail only if
				// the edit screen also returns result code 10.
				startActivityForResult(intent, 10);
			}
		});
	}
	/**刷新*/
	private void flash(){
		// Calls the publish-date endpoint for this item; the reply counts as success only when its
		// code field equals the string "200".
		String url = "http://api.example/ClassInfo/Car/CarServicePublishDate.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		params.put("uid", myApplication.getUser_2().getUid());
		// The md5 parameter is the 32-character MD5 of the uid, the same value delete sends.
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler(){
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
				// A blank body, a missing code, any other code or unparsable JSON all end in the
				// same failure toast.
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "刷新返回的信息----------->>>>"+content);
					try {
						JSONObject json = new JSONObject(content);
						if(json.has("code")){
							if(json.getString("code").equals("200")){
								Toast.makeText(CLFWGLXiangQingActivity.this, "刷新成功!", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(CLFWGLXiangQingActivity.this, "刷新失败!", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(CLFWGLXiangQingActivity.this, "刷新失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(CLFWGLXiangQingActivity.this, "刷新失败!", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(CLFWGLXiangQingActivity.this, "刷新失败!", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// The failure toast appears only if the bar is still visible at this point.
				if(probar != null && probar.getVisibility() == View.VISIBLE){
					probar.setVisibility(View.GONE);
					Toast.makeText(CLFWGLXiangQingActivity.this, "刷新失败!", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
	/**删除*/
	private void delete(){
		// Same request shape as flash, sent to the delete endpoint; only a code of "200" closes
		// the screen.
		String url = "http://api.example/ClassInfo/Car/CarServiceDelete.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler(){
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
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "删除返回的信息----------->>>>"+content);
					try {
						JSONObject json = new JSONObject(content);
						if(json.has("code")){
							if(json.getString("code").equals("200")){
								Toast.makeText(CLFWGLXiangQingActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
								// Result code 10 tells the opening screen the item was removed;
								// finish follows so the detail page of the deleted item does not
								// stay open.
								setResult(10);
								finish();
							}else{
								Toast.makeText(CLFWGLXiangQingActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(CLFWGLXiangQingActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(CLFWGLXiangQingActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(CLFWGLXiangQingActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if(probar != null && probar.getVisibility() == View.VISIBLE){
					probar.setVisibility(View.GONE);
					Toast.makeText(CLFWGLXiangQingActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
	
	//获取详细信息
	private void getMsg(){
		// Unlike flash and delete, the detail request sends only the id, without uid or md5.
		String url = "http://api.example/ClassInfo/car/CarServiceDetail.aspx";
		RequestParams params = new RequestParams();
	    params.put("id", ID);
	    
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler(){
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
				// A blank body does nothing here: the content stays hidden and no retry button
				// appears, while onFinish still hides the progress bar.
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "返回的详细内容-------------->>>"+content);
					xiangqing = content;
					jieXiXiangQing(content);
				}
			}
			@Override
			protected void handleFailureMessage(Throwable e,String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// Transport failures show retry; the progress bar is hidden in onFinish, which
				// runs after both the success and failure callbacks.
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
	
	//解析详细信息
	private void jieXiXiangQing(String content){
		// Called only from getMsg's success path, with the body already checked as non-blank.
		if(!StringUtils.isBlank(content)){
			try {
				JSONObject json = new JSONObject(content);
				// A missing code or any value other than "200" shows retry and keeps the content
				// hidden.
				if(json.has("code")&&json.getString("code").equals("200")){
					scrollView.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
					if(json.has("title")){
						String title = json.getString("title");
						if(!StringUtils.isBlank(title)){
							xiangqing_title.setText(title);
						}else{
							xiangqing_title.setText("无");
						}
					}else{
						xiangqing_title.setText("无");
					}
					if(json.has("publishdate")){
						String publishdate = json.getString("publishdate");
						if(!StringUtils.isBlank(publishdate)){
							xiangqing_time.setText(publishdate);
						}else{
							xiangqing_time.setText("无");
						}
					}else{
						xiangqing_time.setText("无");
					}
					if(json.has("browsernum")){
						String browsernum = json.getString("browsernum");
						if(!StringUtils.isBlank(browsernum)){
							xiangqing_count.setText(browsernum);
						}else{
							xiangqing_count.setText("无");
						}
					}else{
						xiangqing_count.setText("无");
					}
					if(json.has("price")){
						String price = json.getString("price");
						if(!StringUtils.isBlank(price)){
							// Price is shown with the 元 suffix, so "300" becomes "300元".
							zujin.setText(price+"元");
						}else{
							zujin.setText("无");
						}
					}else{
						zujin.setText("无");
					}
					if(json.has("servetype")){
						if(!StringUtils.isBlank(json.getString("servetype"))){
							// servetype is split on underscores, and the second part is shown when
							// it exists: "3_abc" shows "abc", while "abc" alone shows itself.
							String[] servetype=json.getString("servetype").split("_");
							leixing.setText(servetype.length > 1 ? servetype[1] : servetype[0]);
						}else{
							leixing.setText("无");
						}
					}else{
						leixing.setText("无");
					}
					if(json.has("publisher")){
						// Only the exact string "1" maps to 个人; any other non-blank value, such as
						// "0" or "2", shows 商家.
						String publisher = json.getString("publisher"); //1为个人，其他为商家
						if(!StringUtils.isBlank(publisher)){
							if(publisher.equals("1")){
								fabuzhe.setText("个人");
							}else{
								fabuzhe.setText("商家");
							}
						}else{
							fabuzhe.setText("无");
						}
					}else{
						fabuzhe.setText("无");
					}
					// Unlike the fields above, a missing or blank content leaves the text view
					// unchanged instead of writing 无.
					if(json.has("content")){
						String contents = json.getString("content");
						if(!StringUtils.isBlank(contents)){
							contentText.setText(contents);
						}
					}
					// Contact fields fall back to an empty string rather than 无.
					if(json.has("linkman")){
						lianxiren.setText(json.getString("linkman"));
					}else{
						lianxiren.setText("");
					}
					
					json.has("sex");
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
					if(json.has("picurls")){                    //图片地址
						// A picurls value that is not an array throws here and reaches the catch
						// below, which shows retry after the fields above are already filled and
						// visible.
						JSONArray picurls = json.getJSONArray("picurls");
						if(picurls != null && picurls.length() != 0){
							gallery.setVisibility(View.VISIBLE);
							// urls gets one slot per array element, so the gallery receives
							// exactly as many entries as picurls has, including any null slots.
							urls = new String[picurls.length()];
							for(int i=0;i<picurls.length();i++){
								JSONObject js = picurls.getJSONObject(i);
								if(js.has("picurl")){
									urls[i] = js.getString("picurl");
								}
							}
							adgallery.start(CLFWGLXiangQingActivity.this, urls, imageId, 5000,gallerytext , myApplication);
						}else{
							gallery.setVisibility(View.GONE);
						}
					}else{
						gallery.setVisibility(View.GONE);
					}
					
				}else{
					btRetry.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Parse errors show the same retry button as a non-200 code.
				btRetry.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 10; any other result, including a cancelled edit, leaves the shown
		// detail as it is.
		if (requestCode == 10 && resultCode == 10) {
			getMsg();
		}
	}
}
