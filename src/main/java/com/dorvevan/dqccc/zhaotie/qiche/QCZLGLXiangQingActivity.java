/*
 * Shows the full record of one hire-car listing, identified by the "itemID" extra, and lets its
 * owner refresh, delete or edit it. onCreate binds every view and hides the content, then getMsg
 * fetches the record, and jieXiXiangQing fills the screen only when the reply carries code "200".
 * The raw reply is kept in xiangqing so the edit screen can be started with it. When that screen
 * returns result 10, getMsg runs again. Refresh and delete send the same id, uid and digest
 * parameters and report the outcome with a toast; a successful delete returns result 10 to the
 * caller and closes.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QCZLGLXiangQingActivity extends BasicActivity {

	private AdGallery adgallery;
	private RelativeLayout gallery;
	private TextView gallerytext;
	/**
	 * Four no_image placeholders, passed to AdGallery.start together with the picture URLs.
	 */
	private int imageId[] ;
	/**
	 * One slot per entry of the reply's picurls array; rebuilt on every successful load that has
	 * pictures.
	 */
	private String urls[] ;
	private ScrollView scrollView;
	private RelativeLayout bottomLayout;
	private ImageView btFanhui , sendsms;
	
	private TextView xiangqing_title , xiangqing_time , xiangqing_count , zujin , chexing , xinghao , yajinyaoqiu , fabuzhe;
	private TextView contentText , lianxiren , dianhuas , qq;;
	private ProgressBar probar ;
	private TextView btRetry;
	/**
	 * Raw JSON text of the last non-blank detail reply, forwarded unchanged to QCZLUpdateActivity
	 * as the "content" extra.
	 */
	private String xiangqing;
	private LinearLayout peizhi_layout;
	private RelativeLayout flash_btn , delete_btn , update_btn;
	/**
	 * Listing id taken from the launching intent; sent as "id" by every request and forwarded to
	 * the edit screen.
	 */
	private String ID;
	/// 服务中心配置
	private TextView  banche , geren , huizhan  , hunqing , jichang , shangwu , gongcheng ,qita;
	/**
	 * Default text colors captured from banche before any highlighting, so setBaseConfig can reset
	 * all eight service labels on each reload.
	 */
	private ColorStateList peizhiColor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zlglxiangqing);
		// getStringExtra yields null when the caller gave no "itemID", and that null is then what
		// the requests send.
		ID = getIntent().getStringExtra("itemID");
		initView();
	}

	private void initView() {
		imageId = new int[]{R.drawable.no_image, R.drawable.no_image,R.drawable.no_image, R.drawable.no_image };	
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		gallery = (RelativeLayout) findViewById(R.id.gallery);
		adgallery = (AdGallery) findViewById(R.id.adgallery);
		gallerytext = (TextView) findViewById(R.id.gallerytext);
		xiangqing_title = (TextView) findViewById(R.id.xiangqing_title);
		xiangqing_time = (TextView) findViewById(R.id.xiangqing_time);
		xiangqing_count = (TextView) findViewById(R.id.xiangqing_count);
		zujin = (TextView) findViewById(R.id.zujin);
		chexing = (TextView) findViewById(R.id.chexing);
		xinghao = (TextView) findViewById(R.id.xinghao);
		yajinyaoqiu = (TextView) findViewById(R.id.yajinyaoqiu);
		fabuzhe = (TextView) findViewById(R.id.fabuzhe);
		contentText = (TextView) findViewById(R.id.content);
		
		peizhi_layout = (LinearLayout) findViewById(R.id.peizhi_layout);
		
		lianxiren = (TextView) findViewById(R.id.lianxiren);
		dianhuas = (TextView) findViewById(R.id.dianhuas);
		sendsms = (ImageView) findViewById(R.id.sendsms);
		qq = (TextView) findViewById(R.id.qq);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		scrollView = (ScrollView) findViewById(R.id.srcollview);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		flash_btn = (RelativeLayout) findViewById(R.id.flash_btn);
		delete_btn = (RelativeLayout) findViewById(R.id.delete_btn);
		update_btn = (RelativeLayout) findViewById(R.id.update_btn);
		//// 服务中心配置
		  
		banche = (TextView) findViewById(R.id.banche);
		geren = (TextView) findViewById(R.id.geren);
		huizhan = (TextView) findViewById(R.id.huizhan);
		hunqing = (TextView) findViewById(R.id.hunqing);
		jichang = (TextView) findViewById(R.id.jichang);
		shangwu = (TextView) findViewById(R.id.shangwu);
		gongcheng = (TextView) findViewById(R.id.gongcheng);
		qita = (TextView) findViewById(R.id.qita);
		// Must be read here, before any load, because setBaseConfig later recolors banche and
		// would lose its original color.
		peizhiColor = banche.getTextColors();
		/// 服务中心结束
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		sendsms.setVisibility(View.GONE);
		initClick();
		
		getMsg();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				QCZLGLXiangQingActivity.this.finish();
			}
		});
		
		// Hides itself and repeats the whole detail request; it is shown again by the failure
		// paths of getMsg or jieXiXiangQing.
		btRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				btRetry.setVisibility(View.GONE);
				getMsg();
			}
		});
		
		flash_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				flash();
			}
		});
		
		delete_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				delete();
			}
		});
		
		update_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(QCZLGLXiangQingActivity.this , QCZLUpdateActivity.class);
				intent.putExtra("itemID", ID);
				intent.putExtra("content", xiangqing);
				// Request code 10 pairs with the check in onActivityResult, which reloads only
				// when the edit screen answers with result code 10.
				startActivityForResult(intent, 10);
			}
		});  
	}
	
	/**
	 * Asks the server to refresh the listing; only a JSON reply whose "code" is the string "200"
	 * counts as success, and every other reply, blank body, parse error or network failure shows
	 * the failure toast.
	 */
	private void flash(){
		String url = "http://mobileapi.example/ClassInfo/Car/HireCarPublishDate.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		params.put("uid", myApplication.getUser_2().getUid());
		// The "md5" parameter is Md5Utils.getMd5String_32 of the same uid, so uid and digest
		// always come from the same user object.
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				// The visibility checks let the shared progress bar be shown and hidden by
				// whichever request is running without toggling it twice.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "刷新返回的信息----------->>>>"+content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(QCZLGLXiangQingActivity.this, "刷新成功!", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(QCZLGLXiangQingActivity.this, "刷新失败!", Toast.LENGTH_SHORT).show();
							} 	
						} else {
							Toast.makeText(QCZLGLXiangQingActivity.this, "刷新失败!", Toast.LENGTH_SHORT).show();
						} 
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(QCZLGLXiangQingActivity.this, "刷新失败!", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(QCZLGLXiangQingActivity.this, "刷新失败!", Toast.LENGTH_SHORT).show();
				}
			}
			
			// The failure toast appears only when the progress bar was still visible at that
			// moment.
			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
					Toast.makeText(QCZLGLXiangQingActivity.this, "刷新失败!", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();  
			}
		});
	}
	
	/**
	 * Same parameters and reply handling as flash, but on success it also ends this screen.
	 */
	private void delete(){
		String url = "http://mobileapi.example/ClassInfo/Car/HireCarDelete.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID); 
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "删除返回的信息----------->>>>"+content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(QCZLGLXiangQingActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
								// Result code 10 tells the launching screen that the listing is
								// gone; the caller decides what to do with it.
								QCZLGLXiangQingActivity.this.setResult(10);
								QCZLGLXiangQingActivity.this.finish();
							}else{
								Toast.makeText(QCZLGLXiangQingActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
							} 	
						} else {
							Toast.makeText(QCZLGLXiangQingActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
						} 
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(QCZLGLXiangQingActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(QCZLGLXiangQingActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
					Toast.makeText(QCZLGLXiangQingActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();  
			}
		});
	}
	
	/**
	 * Loads the listing detail by id alone, without uid or digest. A non-blank reply is stored and
	 * parsed; a network failure shows the retry button.
	 */
	private void getMsg(){
		String url = "http://mobileapi.example/ClassInfo/car/HireCarDetail.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);   
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}  
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				 
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "返回的详细内容-------------->>>"+content);
					// Stored before parsing, so xiangqing holds the last reply even when its code
					// is not "200".
					xiangqing = content;
					jieXiXiangQing(content);
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// A blank successful reply neither parses nor shows retry, so the screen stays
				// hidden with no prompt.
				if (btRetry != null && btRetry.getVisibility() == View.GONE) {
					btRetry.setVisibility(View.VISIBLE);
				}
			}
			
			// Runs after both success and failure, so the progress bar is always cleared once the
			// request ends.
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
	 * When the reply has no "code" key, nothing changes and no retry is offered. A code other than
	 * "200" or malformed JSON shows the retry button instead.
	 */
	private void jieXiXiangQing(String content){
		if (!StringUtils.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("code")) {
					if (json.getString("code").equals("200")) {
						
						scrollView.setVisibility(View.VISIBLE);   
						bottomLayout.setVisibility(View.VISIBLE);
						// Each plain field follows the same rule: a missing key or a blank value
						// shows "无", otherwise the text is shown as received.
						if (json.has("title")) {
							String title = json.getString("title");
							if (!StringUtils.isBlank(title)) {
								xiangqing_title.setText(title);
							} else {
								xiangqing_title.setText("无");
							}
						} else {
							xiangqing_title.setText("无");
						}
						if (json.has("publishdate")) {
							String publishdate = json.getString("publishdate");
							if (!StringUtils.isBlank(publishdate)) {
								xiangqing_time.setText(publishdate);
							} else {
								xiangqing_time.setText("无");
							}
						} else {
							xiangqing_time.setText("无");
						}
						if (json.has("browsernum")) {
							String browsernum = json.getString("browsernum");
							if (!StringUtils.isBlank(browsernum)) {
								xiangqing_count.setText(browsernum);
							} else {
								xiangqing_count.setText("无");
							}
						} else {
							xiangqing_count.setText("无");
						}
						if (json.has("price")) {
							String price = json.getString("price");
							if (!StringUtils.isBlank(price)) {
								// The unit is the last underscore-separated part of priceunit, for
								// example price "300" with priceunit "a_b" shows "300b". A missing
								// priceunit gives optString "", which splits to one empty part, so
								// only "300" is shown.
								String[] arr = json.optString("priceunit").split("_");
								zujin.setText(price+arr[arr.length - 1]);
							} else {
								zujin.setText("无");
							}
						} else {
							zujin.setText("无");
						}
						if (json.has("cartype")) {
							if (!StringUtils.isBlank(json.getString("cartype"))) {
								// Only the second part is shown, for example "3_abc" shows "abc";
								// a value without "_" falls back to "无".
								String cartype[] = json.getString("cartype").split("_");
								chexing.setText(cartype.length > 1 ? cartype[1] : "无");
							} else {
								chexing.setText("无");
							}
						} else {
							chexing.setText("无");
						}
						if (json.has("typenum")) {
							if (!StringUtils.isBlank(json.getString("typenum"))) {
								xinghao.setText(json.getString("typenum"));
							} else {
								xinghao.setText("无");
							}
						} else {
							xinghao.setText("无");
						}
						if (json.has("foregift")) {
							if (!StringUtils.isBlank(json.getString("foregift"))) {
								yajinyaoqiu.setText(json.getString("foregift"));
							} else {
								yajinyaoqiu.setText("无");
							}
						} else {
							yajinyaoqiu.setText("无");
						}
						if (json.has("publisher")) {
							String publisher = json.getString("publisher");   
							if (!StringUtils.isBlank(publisher)) {
								// Exactly "1" shows 个人; every other non-blank value shows 商家.
								if (publisher.equals("1")) {
									fabuzhe.setText("个人");
								}else {
									fabuzhe.setText("商家");
								}
							} else {
								fabuzhe.setText("无");
							}
						} else {
							fabuzhe.setText("无");
						}
						// Unlike the fields above, a missing or blank content leaves the previous
						// text in place.
						if (json.has("content")) {
							String contents = json.getString("content");
							if (!StringUtils.isBlank(contents)) {
								contentText.setText(contents);
							}
						}
						
						
						// When servicecontent is missing or blank, setBaseConfig is not called, so
						// highlighting from an earlier load stays.
						if (json.has("servicecontent")) {
							String baseconfig = json.getString("servicecontent");
							if (!StringUtils.isBlank(baseconfig)) {
								setBaseConfig(baseconfig);
							}
						}
						
						
						// Contact fields have no "无" fallback; a missing key clears the text to an
						// empty string.
						if (json.has("linkman")) { 
							lianxiren.setText(json.getString("linkman"));
						} else {
							lianxiren.setText("");
						}
						if (json.has("sex")) {
							
						}
						if (json.has("mobile")) {
							dianhuas.setText(json.getString("mobile"));
						} else {
							dianhuas.setText("");
						}
						if (json.has("qq")) {
							qq.setText(json.getString("qq"));
						} else {
							qq.setText("");
						}
						// Any non-empty array shows the gallery and restarts it with the new URLs;
						// a missing or empty array hides it.
						if (json.has("picurls")) {
							JSONArray picurls = json.getJSONArray("picurls");
							if (picurls != null && picurls.length() != 0) {
								gallery.setVisibility(View.VISIBLE);
								urls = new String[picurls.length()];
								for (int i = 0; i < picurls.length(); i++) {
									JSONObject js = picurls.getJSONObject(i);
									if (js.has("picurl")) {
										// An entry without "picurl" leaves its slot in urls null.
										urls[i] = js.getString("picurl");
									}
								}
								adgallery.start(QCZLGLXiangQingActivity.this, urls , imageId , 5000 , gallerytext , myApplication); 
							} else {
								gallery.setVisibility(View.GONE);
							}
						} else {
							gallery.setVisibility(View.GONE);
						}
					} else {
						btRetry.setVisibility(View.VISIBLE);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				btRetry.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Only request 10, the edit screen, with result 10 triggers a fresh getMsg; every other
	 * combination is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {
			switch (resultCode) {
			case 10:
				getMsg();
				break;
			default:
				break;
			}
		}
	}
	/*** 服务内容形如 515001_xxx,515002_xxx：取出每项的编号，把对应的服务项文字标成蓝色 */
	private void setBaseConfig(String baseconfig) {
		// All eight labels are reset to the default color first, so a code dropped since the last
		// load loses its highlight.
		banche.setTextColor(peizhiColor);
		geren.setTextColor(peizhiColor);
		huizhan.setTextColor(peizhiColor);
		hunqing.setTextColor(peizhiColor);
		jichang.setTextColor(peizhiColor);
		shangwu.setTextColor(peizhiColor);
		gongcheng.setTextColor(peizhiColor);
		qita.setTextColor(peizhiColor);
		if (!StringUtils.isBlank(baseconfig)) {
			List<String> list = new ArrayList<String>();
			// With commas, each item contributes its text before the first "_"; without commas,
			// the whole string counts as one item. For example, "515001_a,515003_b" gives [515001,
			// 515003].
			if (baseconfig.contains(",")) {
				String arr1[] = baseconfig.split(",");
				for (int i = 0; i < arr1.length; i++) {
					String arr2[] = arr1[i].split("_");
					list.add(arr2[0]);
				}
			}else {
				String arr1[] = baseconfig.split("_");
				list.add(arr1[0]);
			}
			// Codes 515001 to 515008 map in order to banche, geren, huizhan, hunqing, jichang,
			// shangwu, gongcheng and qita. For example, the list [515001, 515003] turns banche and
			// huizhan blue, and unknown codes are skipped.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).equals("515001")) {
					banche.setTextColor(getResources().getColor(R.color.blue));
				}else if (list.get(i).equals("515002")) {
					geren.setTextColor(getResources().getColor(R.color.blue));
				}else if (list.get(i).equals("515003")) {
					huizhan.setTextColor(getResources().getColor(R.color.blue));
				}else if (list.get(i).equals("515004")) {
					hunqing.setTextColor(getResources().getColor(R.color.blue));
				}else if (list.get(i).equals("515005")) {
					jichang.setTextColor(getResources().getColor(R.color.blue));
				}else if (list.get(i).equals("515006")) {
					shangwu.setTextColor(getResources().getColor(R.color.blue));
				}else if (list.get(i).equals("515007")) {
					gongcheng.setTextColor(getResources().getColor(R.color.blue));
				}else if (list.get(i).equals("515008")) {
					qita.setTextColor(getResources().getColor(R.color.blue));
				}
			}
		}
	}
}
