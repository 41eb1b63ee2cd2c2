/*
 * Shows the details of one job-seeking post, chosen by the "ID" intent extra, and lets its owner
 * refresh, delete or edit it. On start, getXiangQing fetches the post and jieXiXiangQing fills the
 * views from the JSON reply; the content views stay hidden until the reply carries code "200". The
 * refresh and delete requests send the same id, table value and user credentials, and on code
 * "200" they set result 10 and close the screen. Editing opens QiuZhiUpdateActivity with the raw
 * reply held in xiangqing, and a result of 10 from it triggers a reload.
 */
package com.dorvevan.dqccc.zhaotie.zhaopin;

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
 * 
 * 类的作用:点击招贴求职管理子项的结果详情
 * 
 *
 */
public class QiuZhiGuanLiXiangQingActivity extends BasicActivity {
	private ImageView btFanhui;
	/**
	 * Four placeholder drawables handed to AdGallery.start alongside the picture URLs.
	 */
	private int imageId[];
    private AdGallery adgallery;
	private TextView gallerytext,xiangqing_title,xiangqing_time,xiangqing_count,lianxiren,dianhuas,qq,
	                 shengri,xinzi,zhiweileibie,xianrenzhiwei,xueli,gongzuonianxian,gongzuoxingzhi,
	                 gongzuoleibie,btRetry,contentText;
	private RelativeLayout gallery,flash_btn,delete_btn,update_btn;
	private ScrollView scrollView;
	private RelativeLayout bottomLayout;
	/**
	 * Picture URLs from the reply's "picurls" array, one slot per array element; slots whose
	 * element lacks "picurl" stay null.
	 */
	private String urls[];
	private ImageView sendsms;
	/**
	 * Last non-blank detail response as raw JSON text; the edit screen receives it as its
	 * "content" extra, so it is empty until the first load succeeds.
	 */
	private String xiangqing="";
	/**
	 * Post id from the launching intent; it is sent unchanged in every request and can be null if
	 * the extra was not supplied.
	 */
	private String ID;
	private ProgressBar probar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiuzhiguanlixiangqing);
		ID=getIntent().getStringExtra("ID");
		initView();
	}
	private void initView(){
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		imageId=new int[]{ R.drawable.no_image,R.drawable.no_image, R.drawable.no_image, R.drawable.no_image};
		adgallery=(AdGallery) findViewById(R.id.adgallery);
		gallerytext=(TextView) findViewById(R.id.gallerytext);
		xiangqing_title=(TextView) findViewById(R.id.xiangqing_title);
		xiangqing_time=(TextView) findViewById(R.id.xiangqing_time);
		xiangqing_count=(TextView) findViewById(R.id.xiangqing_count);
		gallery=(RelativeLayout) findViewById(R.id.gallery);
		scrollView=(ScrollView) findViewById(R.id.srcollview);
		bottomLayout=(RelativeLayout) findViewById(R.id.bottom_layout);
		lianxiren=(TextView) findViewById(R.id.lianxiren);
		dianhuas=(TextView) findViewById(R.id.dianhuas);
		qq=(TextView) findViewById(R.id.qq);
		sendsms=(ImageView) findViewById(R.id.sendsms);
		probar=(ProgressBar) findViewById(R.id.probar);
		btRetry=(TextView) findViewById(R.id.btRetry);
		shengri=(TextView) findViewById(R.id.shengri);
		xinzi=(TextView) findViewById(R.id.xinzi);
		zhiweileibie=(TextView) findViewById(R.id.zhiweileibie);
		xianrenzhiwei=(TextView) findViewById(R.id.xianrenzhiwei);
		xueli=(TextView) findViewById(R.id.xueli);
		gongzuonianxian=(TextView) findViewById(R.id.gongzuonianxian);
		gongzuoxingzhi=(TextView) findViewById(R.id.gongzuoxingzhi);
		gongzuoleibie=(TextView) findViewById(R.id.gongzuoleibie);
		contentText=(TextView) findViewById(R.id.content);
		flash_btn=(RelativeLayout) findViewById(R.id.flash_btn);
		delete_btn=(RelativeLayout) findViewById(R.id.delete_btn);
		update_btn=(RelativeLayout) findViewById(R.id.update_btn);
		// Content, bottom bar and SMS icon start hidden; jieXiXiangQing reveals the first two only
		// on a code "200" reply, and the SMS icon stays hidden on this screen.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		sendsms.setVisibility(View.GONE);
		// Pass 1 so that a failed first load shows the retry button.
		getXiangQing(1);
		initClick();
	}
	private void initClick(){
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hide the button before reloading; it reappears if this attempt fails again.
				btRetry.setVisibility(View.GONE);
				getXiangQing(1);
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
			Intent intent = new Intent(QiuZhiGuanLiXiangQingActivity.this, QiuZhiUpdateActivity.class);
			intent.putExtra("ID", ID);
			// Table value "1" matches the value the refresh and delete requests send for the same
			// post.
			intent.putExtra("tableValue", "1");
			intent.putExtra("content", xiangqing);
			// Request code 10 is matched in onActivityResult, where a result code of 10 reloads
			// the details.
			startActivityForResult(intent, 10);
			}
		});
	}
   //刷新
	private void flash() {
		String url="http://mobileapi.classinfo.example/ClassInfo/job/CommJobPublishDate.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		params.put("tableValue", "1");
		params.put("uid", myApplication.getUser_2().getUid());
		// The md5 parameter is the Md5Utils digest of the same uid sent alongside it, so both come
		// from the current user held in myApplication.
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.get(url, params,new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// Show the progress bar only if it is currently hidden, since another request may
				// already have made it visible.
				if(probar!=null&&probar.getVisibility()==View.GONE){
					probar.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Hide the bar first so every outcome below, including parse errors, leaves it
				// hidden.
				if(probar!=null&&probar.getVisibility()==View.VISIBLE){
					probar.setVisibility(View.GONE);
				}
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "刷新返回的信息----------->>>>"+content);
					try {
						JSONObject json=new JSONObject(content);
						if(json.has("code")){
							// Only the exact string "200" counts as success; a missing code, any
							// other code, a blank body or malformed JSON all lead to the same
							// failure toast.
							if(json.getString("code").equals("200")){
								Toast.makeText(QiuZhiGuanLiXiangQingActivity.this,"刷新成功!",Toast.LENGTH_SHORT).show();
								// Result code 10 tells the launching screen that the post changed
								// before this one closes.
								setResult(10);
								finish();
							}else{
								Toast.makeText(QiuZhiGuanLiXiangQingActivity.this,"刷新失败!",Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(QiuZhiGuanLiXiangQingActivity.this,"刷新失败!",Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(QiuZhiGuanLiXiangQingActivity.this,"刷新失败!",Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(QiuZhiGuanLiXiangQingActivity.this,"刷新失败!",Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				super.handleFailureMessage(error, content);
				// The failure toast sits inside this visibility check, so it appears only when the
				// progress bar was still showing.
				if(probar!=null&&probar.getVisibility()==View.VISIBLE){
					probar.setVisibility(View.GONE);
					Toast.makeText(QiuZhiGuanLiXiangQingActivity.this,"刷新失败!",Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
		
	}
   //删除
	private void delete() {
		String url="http://mobileapi.classinfo.example/ClassInfo/job/CommJobDelete.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		params.put("tableValue", "1");
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.get(url, params,new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if(probar!=null&&probar.getVisibility()==View.GONE){
					probar.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(probar!=null&&probar.getVisibility()==View.VISIBLE){
					probar.setVisibility(View.GONE);
				}
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "删除返回的信息----------->>>>"+content);
					try {
						JSONObject json=new JSONObject(content);
						if(json.has("code")){
							if(json.getString("code").equals("200")){
								Toast.makeText(QiuZhiGuanLiXiangQingActivity.this,"删除成功!",Toast.LENGTH_SHORT).show();
								// As with refresh, a successful delete closes the screen with
								// result 10 and does not reload the deleted post.
								setResult(10);
								finish();
							}else{
								Toast.makeText(QiuZhiGuanLiXiangQingActivity.this,"删除失败!",Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(QiuZhiGuanLiXiangQingActivity.this,"删除失败!",Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(QiuZhiGuanLiXiangQingActivity.this,"删除失败!",Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(QiuZhiGuanLiXiangQingActivity.this,"删除失败!",Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				super.handleFailureMessage(error, content);
				if(probar!=null&&probar.getVisibility()==View.VISIBLE){
					probar.setVisibility(View.GONE);
					Toast.makeText(QiuZhiGuanLiXiangQingActivity.this,"删除失败!",Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
		
	}
	/**
	 * Loads the post details by id; num is 1 for the first load and retries, and 2 for the reload
	 * after an edit, which differ only in whether a network failure shows the retry button.
	 */
	private void getXiangQing(final int num) {
		String url="http://mobileapi.classinfo.example/ClassInfo/job/ApplyJobDetail.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.get(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					if(probar != null && probar.getVisibility()==View.GONE){
						probar.setVisibility(View.VISIBLE);
					}
				}
				@Override
				public void onSuccess(String content) {
					// A blank body is ignored: xiangqing keeps its previous value and the views
					// stay as they were, with no retry button.
					if(!StringUtils.isBlank(content)){
						DebugLog.i("message", "返回的详细内容-------------->>>"+content);
						// Stored before parsing, so xiangqing holds the reply even if it later
						// turns out not to carry code "200".
						xiangqing=content;
						jieXiXiangQing(content);
					}

					}
				@Override
				protected void handleFailureMessage(Throwable error, String content) {
					// After an edit (num 2) a failed reload leaves the existing details shown
					// instead of offering a retry.
					if(num==1){
						if(btRetry!=null&&btRetry.getVisibility()==View.GONE){
							 btRetry.setVisibility(View.VISIBLE);
						 }
					}
				}
				@Override
				public void onFinish() {
					// The bar is hidden here, not in onSuccess, so it is cleared after both
					// success and failure.
					if(probar!=null&&probar.getVisibility()==View.VISIBLE){
						probar.setVisibility(View.GONE);
					}
				}
			});
		
		
		
	}
	/**
	 * Fills every detail view from the JSON reply; a missing or blank text field shows "无", while
	 * contact fields fall back to an empty string.
	 */
	private void jieXiXiangQing(String content) {
		if(!StringUtils.isBlank(content)){
			try {
				JSONObject json=new JSONObject(content);
				// The scroll view and bottom bar become visible before any field is read, so a
				// JSONException partway through leaves them shown with only some fields filled,
				// plus the retry button.
				if(json.has("code")&&json.getString("code").equals("200")){
					scrollView.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
					if(json.has("title")){
						String title=json.getString("title");
						if(!StringUtils.isBlank(title)){
							xiangqing_title.setText(title);
						}else{
							xiangqing_title.setText("无");
						}
					}else{
						xiangqing_title.setText("无");
					}
					if(json.has("publishdate")){
						String publishdate=json.getString("publishdate");
						if(!StringUtils.isBlank(publishdate)){
							// Only the text before the first space is kept, so a value "A B" shows
							// "A".
							xiangqing_time.setText(publishdate.split(" ")[0]);
						}else{
							xiangqing_time.setText("无");
						 }
					}else{
						xiangqing_time.setText("无");
					}
					if(json.has("browsenum")){
						String browsernum=json.getString("browsenum");
						if(!StringUtils.isBlank(browsernum)){
							xiangqing_count.setText(browsernum);
						}else{
							xiangqing_count.setText("无");
						 }
					}else{
						xiangqing_count.setText("无");
					}
					if(json.has("salary")){
						if(!StringUtils.isBlank(json.getString("salary"))){
							// Values of this kind are underscore-separated and the second segment
							// is displayed: "3_abc" shows "abc", "a_b_c" shows "b", and a value
							// with no underscore shows "无".
							if(json.getString("salary").split("_").length>=2){
								xinzi.setText(json.getString("salary").split("_")[1].toString());
							}else{
								xinzi.setText("无");
							}
						}else{
							xinzi.setText("无");
						}
					}else{
						xinzi.setText("无");
					}
					if(json.has("positionid")){
						if(!StringUtils.isBlank(json.getString("positionid"))){
							if(json.getString("positionid").split("_").length>=2){
								zhiweileibie.setText(json.getString("positionid").split("_")[1].toString());
							}else{
								zhiweileibie.setText("无");
							}
						}else{
							zhiweileibie.setText("无");
						}
					}else{
						zhiweileibie.setText("无");
					}
					if(json.has("currentposition")){
						if(!StringUtils.isBlank(json.getString("currentposition"))){
								xianrenzhiwei.setText(json.getString("currentposition"));
						}else{
							xianrenzhiwei.setText("无");
						}
					}else{
						xianrenzhiwei.setText("无");
					}
					if(json.has("education")){
						if(!StringUtils.isBlank(json.getString("education"))){
							if(json.getString("education").split("_").length>=2){
								xueli.setText(json.getString("education").split("_")[1].toString());
							}else{
								xueli.setText("无");
							}
						}else{
							xueli.setText("无");
						}
					}else{
						xueli.setText("无");
					}
					
					if(json.has("workyear")){
						if(!StringUtils.isBlank(json.getString("workyear"))){
							if(json.getString("workyear").split("_").length>=2){
								gongzuonianxian.setText(json.getString("workyear").split("_")[1].toString());
							}else{
								gongzuonianxian.setText("无");
							}
						}else{
							gongzuonianxian.setText("无");
						}
					}else{
						gongzuonianxian.setText("无");
					}
					if(json.has("character")){
						if(!StringUtils.isBlank(json.getString("character"))){
							if(json.getString("character").split("_").length>=2){
								gongzuoxingzhi.setText(json.getString("character").split("_")[1].toString());
							}else{
								gongzuoxingzhi.setText("无");
							}
						}else{
							gongzuoxingzhi.setText("无");
						}
					}else{
						gongzuoxingzhi.setText("无");
					}
					if(json.has("jobtype")){
						if(!StringUtils.isBlank(json.getString("jobtype"))){
							if(json.getString("jobtype").split("_").length>=2){
								gongzuoleibie.setText(json.getString("jobtype").split("_")[1].toString());
							}else{
								gongzuoleibie.setText("无");
							}
						}else{
							gongzuoleibie.setText("无");
						}
					}else{
						gongzuoleibie.setText("无");
					}
					// A missing or blank content leaves the view's existing text unchanged, unlike
					// the fields above which fall back to "无".
					if(json.has("content")){
						String contents=json.getString("content");
						if(!StringUtils.isBlank(contents)){
							contentText.setText(contents);
						}
					}
					// These contact fields are shown without a blank check, so an empty value from
					// the server appears as empty text.
					if(json.has("linkman")){
						lianxiren.setText(json.getString("linkman"));
					}else{
						lianxiren.setText("");
					}
					if(json.has("birthday")){
						// Unlike publishdate there is no blank check, and the part before the
						// first space is shown, so "A B" gives "A" and an empty string stays
						// empty.
						shengri.setText(json.getString("birthday").split(" ")[0]);
					}else{
						shengri.setText("");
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
					if(json.has("picurls")){
						// getJSONArray throws if "picurls" is not an array; the catch below then
						// shows the retry button.
						JSONArray picurls=json.getJSONArray("picurls");
						if(picurls!=null&&picurls.length()!=0){
							gallery.setVisibility(View.VISIBLE);
							urls=new String[picurls.length()];
							for (int i = 0; i < picurls.length(); i++) {
								JSONObject js=picurls.getJSONObject(i);
								if(js.has("picurl")){
									urls[i]=js.getString("picurl");
								}
							}
							// Only called when at least one picture exists; otherwise the gallery
							// block is hidden and AdGallery is never started.
							adgallery.start(QiuZhiGuanLiXiangQingActivity.this, urls, imageId, 5000, gallerytext, myApplication);
						}else{
							gallery.setVisibility(View.GONE);
						}
					}else{
						gallery.setVisibility(View.GONE);
					}
				}else{
					// A reply without code "200" leaves the content hidden and offers a retry.
					btRetry.setVisibility(View.VISIBLE);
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
		// Only results from the edit screen (request code 10) are handled, and only result code 10
		// triggers a reload.
		if(requestCode==10){
			switch (resultCode) {
			case 10:
				// Passing 2 means a failed reload after editing does not show the retry button.
				getXiangQing(2);
				break;

			default:
				break;
			}
		}
	}
}
