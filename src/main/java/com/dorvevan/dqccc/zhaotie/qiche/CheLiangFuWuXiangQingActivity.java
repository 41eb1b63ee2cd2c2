/*
 * Shows the details of one vehicle service listing, identified by the "ID" intent extra. onCreate
 * binds the views, hides the content and the bottom bar, and wires the clicks; then getMsg fetches
 * the detail JSON. On a non-blank response, getMsg first asks for the favorite status, then
 * jieXiXiangQing fills the views and reveals them only when code is "200". The parse stores
 * titles, desc and urls, which loadShouCang later sends; if they were never filled, it sends empty
 * text. Every failure path shows btRetry, whose click runs getMsg again.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.otherways.PostWays;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.SendSMS_CALL;
import com.dorvevan.dqccc.widget.AdGallery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆服务
 */
public class CheLiangFuWuXiangQingActivity extends BasicActivity {
	private ImageView btFanhui;
	private TextView btRetry;
	private ScrollView scrollView;
	private RelativeLayout bottomLayout;
	private TextView shoucang_btn;
	private RelativeLayout dianhua_btn;
	private AdGallery adgallery;
	private int[] imageId;
	private RelativeLayout gallery;
	private ImageView sendsms;
	private TextView dianhuas,qq;
	private TextView lianxiren;
	private TextView linkman,linkmantelnum;
	private TextView gallerytext;
	private TextView xiangqing_title,xiangqing_time,xiangqing_count;
	private TextView zujin,leixing,fabuzhe;
	private TextView contentText;
	/**
	 * Picture URLs parsed from picurls, replaced on each successful parse; null until a response
	 * carries pictures.
	 */
	private String[] urls;
	/**
	 * Listing id from the intent; getStringExtra gives null when the extra is absent. It is sent
	 * as the detail query id and as the favorite infoid.
	 */
	private String ID;
	private ProgressBar probar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cheliangfuwuxiangqing);
		ID = getIntent().getStringExtra("ID");
		initView();
	}

	
	

	private void initView() {
		// The same fallback drawable four times, handed to AdGallery.start together with the
		// picture URLs.
		imageId = new int[]{R.drawable.no_image,R.drawable.no_image,R.drawable.no_image,R.drawable.no_image};
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		shoucang_btn = (TextView) findViewById(R.id.shoucang_btn);
		dianhua_btn = (RelativeLayout) findViewById(R.id.dianhua_btn);
		linkman = (TextView) findViewById(R.id.linkman);
		linkmantelnum = (TextView) findViewById(R.id.linkmantelnum);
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
		// Both stay hidden until jieXiXiangQing sees code "200", so an empty or failed load never
		// shows blank fields.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		
		initClick();
		// The request is asynchronous; its results arrive in the handler callbacks inside getMsg.
		getMsg();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//重试
		btRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hidden before the new attempt, so it reappears only if this attempt fails again.
				btRetry.setVisibility(View.GONE);
				getMsg();
			}
		});
		
		//收藏
		shoucang_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A blank flag means the favorite status is not known yet, so the tap is ignored.
				// "0" means not yet favorited and adds a favorite; any other value cancels it.
				String flag = myApplication.getIsShoucang();
				if (StringUtils.isBlank(flag)) {
					return;
				}
				if (flag.equals("0")) {
					loadShouCang();
				}else {
					//取消收藏
					String urlString = Constant.Urls.favoriteid(myApplication.getUser_2().getUid(), type, ID);
					PostWays.GetcancelShoucang(shoucang_btn, CheLiangFuWuXiangQingActivity.this, urlString, new AsyncHttpClient());
				}
				
			}
		});
		
		dianhua_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This reads the number that jieXiXiangQing wrote from "mobile". It is empty when
				// that field was missing, so the tap does nothing.
				String tel = linkmantelnum.getText().toString();
				if (!StringUtils.isBlank(tel)) {
					SendSMS_CALL.sendCALL(CheLiangFuWuXiangQingActivity.this, tel);
				}
			}
		});
		
		sendsms.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String tel = linkmantelnum.getText().toString();
				String canShus = xiangqing_title.getText().toString();
				// The message names the listing title when one was shown, else it uses the generic
				// wording; nothing is sent without a phone number.
				String content ="";
				if (!StringUtils.isBlank(canShus)) {
					content ="您好，我对您在便民信息网发布的   "+canShus+" 很感兴趣，我希望能够获得更多的信息。";
				}else {
					content = "您好，我对您在便民信息网发布的信息很感兴趣，我希望能够获得更多的信息。";
				}
				if (!StringUtils.isBlank(tel)) {
					SendSMS_CALL.sendSMS(CheLiangFuWuXiangQingActivity.this, tel, content);
				}
			}
		});
	}

	/**
	 * Filled from the non-blank "title" and "content" fields during parsing and sent by
	 * loadShouCang; they stay empty otherwise.
	 */
	private String titles = "";
	private String desc = "";
	/**
	 * The same type value goes into the favorite add, status-check and cancel requests made from
	 * this screen.
	 */
	private String type = "26";
	/**
	 * 设置收藏页面(判断是否已经收藏)
	 */
	private void setShoucangView() {
		// This local holds the favorite lookup address and is separate from the picture-URL field
		// of the same name.
		String urls = Constant.Urls.favoriteid(myApplication.getUser_2().getUid(), type, ID);
		PostWays.GetIsShouchang(this, new AsyncHttpClient(), urls, shoucang_btn);
	}
	
	private void loadShouCang() {
		RequestParams rParams = new RequestParams();
		rParams.put("uid", myApplication.getUser_2().getUid());
		rParams.put("type", type);
		rParams.put("infoid", ID);
		rParams.put("title", titles);
		rParams.put("desc", desc);
		// Only the first picture is sent as the favorite thumbnail; the parameter is left out when
		// no pictures were parsed.
		if (urls != null && urls.length != 0) {
			rParams.put("picurl", urls[0]);
		}
		rParams.put("apiurl", "");
		// The md5 parameter is the MD5 of the user id joined with a fixed suffix.
		String md5String = myApplication.getUser_2().getUid()+"MD5_SALT_PLACEHOLDER";
		md5String = MD5FileUtil.getMD5String(md5String);
		rParams.put("md5", md5String);
		PostWays.postShouchang(this, new AsyncHttpClient(), rParams, Constant.Urls.favoriteadd(), shoucang_btn);
	}
	
	private void getMsg() {
		String urlString = "http://api.listings.example/ClassInfo/car/CarServiceDetail.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(urlString, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				// Shown when the request starts and hidden in onFinish, which follows both success
				// and failure.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body ends here with no retry button, and the content stays hidden.
				if (StringUtils.isBlank(content)) {
					return;
				}
				DebugLog.i("message", "返回的详细内容"+"-------------->>>"+content);
				//设置收藏的状态，是否已经收藏
				setShoucangView();
				jieXiXiangQing(content);
			}
			
			@Override
			protected void handleFailureMessage(Throwable error,
					String responseBody) {
				super.handleFailureMessage(error, responseBody);
				if (btRetry != null) {
					if (btRetry.getVisibility() == View.GONE) {
						btRetry.setVisibility(View.VISIBLE);
					}
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				if (probar != null) {
					if (probar.getVisibility() == View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	
	/**
	 * 车辆服务详情
	 */
	private void jieXiXiangQing(String content) {
		if (StringUtils.isBlank(content)) {
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			// The code is compared as a string; getString turns a numeric 200 into "200", so both
			// forms match.
			if (json.has("code") && json.getString("code").equals("200")) {
				scrollView.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
				if (json.has("title")) {
					String title = json.getString("title");
					if (StringUtils.isBlank(title)) {
						xiangqing_title.setText("无");
					}else {
						// titles is only updated for a non-blank title, so a later favorite falls
						// back to the previous or empty value.
						titles = json.getString("title");
						xiangqing_title.setText(title);
					}
				}else {
					xiangqing_title.setText("无");
				}
				
				if (json.has("publishdate")) {
					String publishdate = json.getString("publishdate");
					if (StringUtils.isBlank(publishdate)) {
						xiangqing_time.setText("无");
					}else {
						xiangqing_time.setText(publishdate);
					}
				}else {
					xiangqing_time.setText("无");
				}
				
				if (json.has("browsernum")) {
					String browsernum = json.getString("browsernum");
					if (StringUtils.isBlank(browsernum)) {
						xiangqing_count.setText("无");
					}else {
						xiangqing_count.setText(browsernum);
					}
				}else {
					xiangqing_count.setText("无");
				}
				
				if (json.has("price")) {
					String price = json.getString("price");
					if (!StringUtils.isBlank(price)) {
						// For example, a price of "150" is shown as "150元".
						zujin.setText(price+"元");
					}else {
						zujin.setText("无");
					}
				}else {
					zujin.setText("无");
				}
				if (json.has("servetype")) {
					if (!StringUtils.isBlank(json.getString("servetype"))) {
						String[] servetype = json.getString("servetype").split("_");
						// The text after the first underscore is shown, so "3_洗车" shows "洗车",
						// while a value without an underscore is shown whole.
						leixing.setText(servetype.length > 1 ? servetype[1] : servetype[0]);
					}else {
						leixing.setText("无");
					}
				}else {
					leixing.setText("无");
				}
				if (json.has("publisher")) {
					String publisher = json.getString("publisher");
					if (StringUtils.isBlank(publisher)) {
						fabuzhe.setText("无");
					}else {
						// "1" is shown as an individual; any other non-blank value is shown as a
						// merchant.
						if (publisher.equals("1")) {
							fabuzhe.setText("个人");
						}else {
							fabuzhe.setText("商家");
						}
					}
				}else {
					fabuzhe.setText("无");
				}
				
				// With no else branch, a missing or blank content leaves the view's layout text
				// unchanged.
				if (json.has("content")) {
					String contents = json.getString("content");
					if (!StringUtils.isBlank(contents)) {
						desc = json.getString("content");
						contentText.setText(contents);
					}
				}
				
				if (json.has("linkman")) {
					lianxiren.setText(json.getString("linkman"));
					linkman.setText(json.getString("linkman"));
				}else {
					lianxiren.setText("");
					linkman.setText("");
				}
				
				if (json.has("sex")) {
				}
				
				// Stored in linkmantelnum, which the call and SMS click handlers read back.
				if (json.has("mobile")) {
					linkmantelnum.setText(json.getString("mobile"));
					dianhuas.setText(json.getString("mobile"));
				}else {
					linkmantelnum.setText("");
					dianhuas.setText("");
				}
				
				if (json.has("qq")) {
					qq.setText(json.getString("qq"));
				}else {
					qq.setText("");
				}
				if (json.has("picurls")) {
					JSONArray picurls = json.getJSONArray("picurls");
					if (picurls != null && picurls.length() != 0) {
						gallery.setVisibility(View.VISIBLE);
						// The array is sized to picurls; an entry without "picurl" leaves its slot
						// null.
						urls = new String[picurls.length()];
						for (int i = 0; i < picurls.length(); i++) {
							JSONObject js = picurls.getJSONObject(i);
							if (js.has("picurl")) {
								urls[i] = js.getString("picurl");
							}
						}
						// The URLs, fallback drawables, caption view and application are passed
						// on, along with 5000.
						adgallery.start(this, urls, imageId, 5000, gallerytext, myApplication);
					}else {
						gallery.setVisibility(View.GONE);
					}
				}else {
					gallery.setVisibility(View.GONE);
				}
			}else {
				// A non-200 code offers a retry and leaves the content hidden.
				btRetry.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			btRetry.setVisibility(View.VISIBLE);
		}
	}

}
