/*
 * Shows the details of one motorcycle listing, picked by the itemID intent extra, and lets the
 * user refresh, delete or edit it. onCreate binds the views in initView, which wires the click
 * handlers and then calls getMsg. getMsg fetches the detail JSON, keeps the raw text in xiangqing
 * and passes it to jieXiXiangQing, which fills the views and reveals the page only when the
 * reply's code is 200. flash and delete send the id with the user's uid and its MD5 hash. The edit
 * screen is started with request code 10, and a result of 10 from it reloads the details.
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
 * 车辆管理---摩托车
 *
 */
public class MTCGLXiangQingActivity extends BasicActivity {

	private ScrollView scrollView;
	private ImageView btFanhui;
	private TextView title;
	private RelativeLayout gallery;
	private AdGallery adgallery;
	private TextView gallerytext;
	private TextView xiangqing_title;
	private TextView xiangqing_time;
	private TextView xiangqing_count;
	private TextView zujin;
	private TextView chexing;
	private TextView xinghao;
	private TextView xinjiu;
	private TextView paizhao;
	private TextView fabuzhe;
	private TextView contentText;
	private TextView lianxiren;
	private TextView dianhuas;
	private ImageView sendsms;
	private TextView qq;

	/**
	 * Four copies of the no_image drawable, handed to the gallery together with the picture URLs
	 * when it starts.
	 */
	private int[] imageId;
	/**
	 * Picture URLs from the latest detail reply, one slot per entry of its picurls array; rebuilt
	 * on each successful parse that has pictures.
	 */
	private String[] urls;
	
	private ProgressBar probar;
	private TextView btRetry;
	
	/**
	 * Listing id from the itemID extra; sent as the id parameter by all three requests and passed
	 * on to the edit screen.
	 */
	private String ID;
	
	/**
	 * Holds the refresh, delete and edit buttons; kept hidden until a detail reply with code 200
	 * has been parsed.
	 */
	private RelativeLayout bottomLayout;
	private RelativeLayout flash_btn;
	private RelativeLayout delete_btn;
	private RelativeLayout update_btn;
	/**
	 * Raw JSON text of the last non-blank detail reply, passed to the edit screen as its content
	 * extra so it can start from the current values.
	 */
	private String xiangqing;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mtcglxiangqing);
		// Read before initView, because getMsg, called at the end of initView, sends this id at
		// once.
		ID = getIntent().getStringExtra("itemID");
		initView();
	}

	private void initView() {
		imageId = new int[]{R.drawable.no_image,R.drawable.no_image,R.drawable.no_image,R.drawable.no_image};
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		title = (TextView)findViewById(R.id.title);
		gallery = (RelativeLayout)findViewById(R.id.gallery);
		adgallery = (AdGallery)findViewById(R.id.adgallery);
		gallerytext = (TextView)findViewById(R.id.gallerytext);
		xiangqing_title = (TextView)findViewById(R.id.xiangqing_title);
		xiangqing_time = (TextView)findViewById(R.id.xiangqing_time);
		xiangqing_count = (TextView)findViewById(R.id.xiangqing_count);
		zujin = (TextView)findViewById(R.id.zujin);
		chexing = (TextView)findViewById(R.id.chexing);
		xinghao = (TextView)findViewById(R.id.xinghao);
		xinjiu = (TextView)findViewById(R.id.xinjiu);
		paizhao = (TextView)findViewById(R.id.paizhao);
		fabuzhe = (TextView)findViewById(R.id.fabuzhe);
		contentText = (TextView)findViewById(R.id.content);
		lianxiren = (TextView)findViewById(R.id.lianxiren);
		dianhuas = (TextView)findViewById(R.id.dianhuas);
		sendsms = (ImageView)findViewById(R.id.sendsms);
		qq = (TextView)findViewById(R.id.qq);
		
		probar = (ProgressBar)findViewById(R.id.probar);
		btRetry = (TextView)findViewById(R.id.btRetry);
		scrollView = (ScrollView)findViewById(R.id.srcollview);
		
		bottomLayout = (RelativeLayout)findViewById(R.id.bottom_layout);
		flash_btn = (RelativeLayout)findViewById(R.id.flash_btn);
		delete_btn = (RelativeLayout)findViewById(R.id.delete_btn);
		update_btn = (RelativeLayout)findViewById(R.id.update_btn);
		
		// The content, the action bar and the SMS icon start hidden, so nothing shows until
		// jieXiXiangQing gets a code-200 reply; sendsms is never shown again in this class.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		sendsms.setVisibility(View.GONE);
		
		// Handlers are attached before the first request starts, so the retry button already works
		// if that request fails.
		initClick();
		getMsg();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button is hidden before the new request, and getMsg's failure handler shows
				// it again only when it is gone, so each failure shows it once.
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
				Intent intent = new Intent(MTCGLXiangQingActivity.this,
						MTCUpdateActivity.class);
				intent.putExtra("itemID", ID);
				intent.putExtra("content", xiangqing);
				// Request code 10 is matched in onActivityResult, where a result of 10 from the
				// edit screen reloads the details.
				startActivityForResult(intent, 10);
			}
		});
	}
	
	//刷新
	private void flash(){
		String url = "http://mobileapi.classifieds.example/ClassInfo/Car/AutobikePublishDate.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		// The uid is paired with its hash from Md5Utils.getMd5String_32 in the md5 parameter;
		// delete sends the same three parameters.
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				// The visibility checks keep the spinner in a known state when several requests
				// overlap, since getMsg, flash and delete all share probar.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				// The spinner is hidden here and in the failure handler rather than in onFinish,
				// so each result path clears it itself.
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "刷新返回的信息----------->>>>"
							+ content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							// Only a code field equal to the string "200" counts as success; a
							// missing code, any other code, unparsable JSON or a blank body all
							// show the same failure toast.
							if (json.getString("code").equals("200")) {
								Toast.makeText(MTCGLXiangQingActivity.this, "刷新成功!",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(MTCGLXiangQingActivity.this, "刷新失败!",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(MTCGLXiangQingActivity.this, "刷新失败!",
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(MTCGLXiangQingActivity.this, "刷新失败!",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(MTCGLXiangQingActivity.this, "刷新失败!",
							Toast.LENGTH_SHORT).show();
				}
			}

			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// The failure toast sits inside the visibility check, so it appears only if the
				// spinner was still showing when the request failed.
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
					Toast.makeText(MTCGLXiangQingActivity.this, "刷新失败!",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
	
	//删除
	private void delete(){
		String url = "http://mobileapi.classifieds.example/ClassInfo/Car/AutobikeDelete.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler(){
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
					DebugLog.i("message", "删除返回的信息----------->>>>"
							+ content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							// On success the screen sets result code 10 for the screen that opened
							// it and closes; every other outcome keeps the screen open with a
							// failure toast.
							if (json.getString("code").equals("200")) {
								Toast.makeText(MTCGLXiangQingActivity.this, "删除成功!",
										Toast.LENGTH_SHORT).show();
								setResult(10);
								finish();
							} else {
								Toast.makeText(MTCGLXiangQingActivity.this, "删除失败!",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(MTCGLXiangQingActivity.this, "删除失败!",
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(MTCGLXiangQingActivity.this, "删除失败!",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(MTCGLXiangQingActivity.this, "删除失败!",
							Toast.LENGTH_SHORT).show();
				}
			}

			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
					Toast.makeText(MTCGLXiangQingActivity.this, "删除失败!",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
	
	
	private void getMsg() {
		// Unlike flash and delete, this request sends only the listing id, with no uid or hash.
		String url = "http://mobileapi.classifieds.example/ClassInfo/car/AutobikeDetail.aspx";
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

				// A blank body is neither stored nor parsed, so the page stays hidden and the
				// retry button is not shown for it.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "返回的详细内容-------------->>>"
							+ content);
					// Stored before parsing, so the edit screen receives the raw text even when
					// parsing fails or the code is not 200.
					xiangqing = content;
					jieXiXiangQing(content);
				}
			}

			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// Only the retry button is shown here; onFinish, which runs after success or
				// failure, hides the spinner.
				if (btRetry != null && btRetry.getVisibility() == View.GONE) {
					btRetry.setVisibility(View.VISIBLE);
				}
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
	 * Fills the detail views from the reply. Missing or blank fields mostly show the placeholder
	 * 无, while price and content fall back to an empty string. A missing code, a code other than
	 * 200 or a JSON error shows the retry button instead.
	 */
	private void jieXiXiangQing(String content) {
		if (!StringUtils.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("code")) {
					if (json.getString("code").equals("200")) {
						scrollView.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);
						// With no title key, the title view keeps its layout text; browsernum and
						// price have no else branch either and behave the same way.
						if(json.has("title")){
							String title = json.getString("title");
							if(!StringUtils.isBlank(title)){
								xiangqing_title.setText(title);
							}else{
								xiangqing_title.setText("无");
							}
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
						}
						if(json.has("price")){
							String price = json.getString("price");
							if(!StringUtils.isBlank(price)){
								zujin.setText(price);
							}else{
								zujin.setText("");
							}
						}
						if(json.has("autobiketype")){
							String autobiketype = json.getString("autobiketype");
							if(!StringUtils.isBlank(autobiketype)){
								// The type value is split on the underscore and its second part is
								// shown, so a value like a_b shows b; presentcondition below is
								// handled the same way.
								String[] arr = autobiketype.split("_");
								chexing.setText(arr[1]);
							}else{
								chexing.setText("无");
							}
						}else{
							chexing.setText("无");
						}
						if(json.has("typenum")){
							String typenum = json.getString("typenum");
							if(!StringUtils.isBlank(typenum)){
								xinghao.setText(typenum);
							}else{
								xinghao.setText("无");
							}
						}else{
							xinghao.setText("无");
						}
						if(json.has("presentcondition")){
							String	presentcondition = json.getString("presentcondition");
							if(!StringUtils.isBlank(presentcondition)){
								String[] arr = presentcondition.split("_");
								xinjiu.setText(arr[1]);
							}else{
								xinjiu.setText("无");
							}
						}else{
							xinjiu.setText("无");
						}
						if(json.has("ishaslicensetag")){
							// Only the exact string "False" shows 无; any other value, including
							// "false", shows 有.
							if(json.getString("ishaslicensetag").equals("False")){
								paizhao.setText("无");
							}else{
								paizhao.setText("有");
							}
						}else{
							paizhao.setText("无");
						}
						if(json.has("publisher")){
							String publisher = json.getString("publisher");
							if(!StringUtils.isBlank(publisher)){
								// A publisher of "1" shows 个人 (individual), any other non-blank
								// value shows 商家 (merchant).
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
						if(json.has("content")){
							String neiRong = json.getString("content");
							if(!StringUtils.isBlank(neiRong)){
								contentText.setText(neiRong);
							}else{
								contentText.setText("");
							}
						}else{
							contentText.setText("");
						}
						// Contact name, mobile and QQ are shown as the server sends them, with no
						// blank check, and are cleared to an empty string when their key is
						// missing.
						if(json.has("linkman")){
							lianxiren.setText(json.getString("linkman"));
						}else{
							lianxiren.setText("");
						}
						if(json.has("sex")){
							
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
							JSONArray picurls = json.getJSONArray("picurls");
							// The gallery is shown only when picurls has at least one entry; an
							// empty array or a missing key hides it.
							if(picurls!=null && picurls.length()!=0){
								gallery.setVisibility(View.VISIBLE);
								// The array length is taken from the reply, so for three pictures
								// urls gets three slots, each filled from that entry's picurl
								// field.
								urls=new String[picurls.length()];
								for (int i = 0; i < picurls.length(); i++) {
									JSONObject	js = picurls.getJSONObject(i);
									if(js.has("picurl")){
										urls[i]=js.getString("picurl");
									}
								}
								// Here this is the activity itself, because the method belongs to
								// the activity and not to a request handler.
								adgallery.start(this, urls, imageId, 5000, gallerytext, myApplication);
							}else{
								gallery.setVisibility(View.GONE);
							}
						}else{
							gallery.setVisibility(View.GONE);
						}
					} else {
						// The page keeps whatever it showed before; only the retry button is
						// added, which calls getMsg again when tapped.
						btRetry.setVisibility(View.VISIBLE);
					}
				} else {
					btRetry.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				btRetry.setVisibility(View.VISIBLE);
			}
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10 (the edit screen) is handled; any other request or result code is
		// ignored.
		switch (requestCode) {
		case 10:
			switch (resultCode) {
			case 10:
				// Reloading refreshes both the views and xiangqing, so a later edit starts from
				// the saved values.
				getMsg();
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
