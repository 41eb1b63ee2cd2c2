/*
 * Shows the details of one listing whose id arrives as the "ID" intent extra. The content area and
 * bottom bar start hidden, click handlers are wired, and a GET request fetches the details. On a
 * non-blank reply, it starts a favorite-state query and parses the JSON into the text views and
 * image gallery. If the request fails or the reply's code is not "200", a retry button appears.
 * Parsing also fills titles, desc and urls, which loadShouCang later sends when the user adds a
 * favorite, so favoriting before a successful parse sends empty values.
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
 * 自行车详情
 *
 */
public class ZiXingCheXiangQingActivity extends BasicActivity {
	
	private ImageView btFanhui;
	
	private AdGallery adgallery;
	private RelativeLayout gallery,dianhua_btn;
	private TextView gallerytext,xiangqing_title,xiangqing_time,xiangqing_count,zujin,chexing,leibie,xinjiu,
				fabuzhe,contentText,lianxiren,dianhuas,qq,shoucang_btn,btRetry,linkman,linkmantelnum;
	private ImageView sendsms;
	/**
	 * Listing id from the intent. It is sent with the detail request and with every favorite
	 * query, add and cancel.
	 */
	private String ID;
	/**
	 * Set only when the parsed title is non-blank. Otherwise it stays "" and is sent as the
	 * favorite title.
	 */
	private String titles = "";
	/**
	 * Set only from a non-blank "content" field, and sent as the favorite description.
	 */
	private String desc = "";
	private ProgressBar probar;
	private ScrollView scrollView;
	private RelativeLayout bottomLayout;
	
	/**
	 * Four copies of the no_image drawable, passed to the gallery together with urls.
	 */
	private int[] imageId;
	/**
	 * Stays null until "picurls" is parsed. Entries without a "picurl" key stay null.
	 */
	private String[] urls;
	/**
	 * Fixed type value sent with the favorite state query, the cancel request and the add request.
	 */
	private String type = "23";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zixingchexiangqing);
		
		ID = getIntent().getStringExtra("ID");
		
		initView();
	}

	private void initView() {
		imageId = new int[]{R.drawable.no_image, R.drawable.no_image, R.drawable.no_image, R.drawable.no_image};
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
		chexing = (TextView) findViewById(R.id.chexing);
		leibie = (TextView) findViewById(R.id.leibie);
		xinjiu = (TextView) findViewById(R.id.xinjiu);
		fabuzhe = (TextView) findViewById(R.id.fabuzhe);
		contentText = (TextView) findViewById(R.id.content);
		
		lianxiren  = (TextView) findViewById(R.id.lianxiren);
		dianhuas = (TextView) findViewById(R.id.dianhuas);
		sendsms = (ImageView) findViewById(R.id.sendsms);
		qq = (TextView) findViewById(R.id.qq);
		probar  = (ProgressBar)findViewById(R.id.probar);
		btRetry = (TextView)findViewById(R.id.btRetry);
		scrollView = (ScrollView)findViewById(R.id.srcollview);
		bottomLayout = (RelativeLayout)findViewById(R.id.bottom_layout);
		
		// Both stay hidden until jieXiXiangQing sees code "200", so a failed or rejected load
		// never shows empty fields.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		
		// Handlers are attached before the first fetch, so the retry button already works if that
		// fetch fails.
		initClick();
		getMsg();
	}
	
	private void initClick(){
		btFanhui.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		// Retry hides itself and fetches again. The failure path or the parse makes it visible
		// again if needed.
		btRetry.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				getMsg();
			}
		});
		
		shoucang_btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// A value of "0" adds a favorite, any other non-blank value cancels it, and a
				// blank value does nothing.
				String isShoucang = myApplication.getIsShoucang();
				if(!StringUtils.isBlank(isShoucang)){
					if(isShoucang.equals("0")){
						loadShouCang();
					}else{
						String uri = Constant.Urls.favoriteid(myApplication.getUser_2().getUid(), type, ID);
						PostWays.GetcancelShoucang(shoucang_btn, ZiXingCheXiangQingActivity.this, uri, new AsyncHttpClient());
					}
				}
			}
		});
		
		dianhua_btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The number comes from linkmantelnum, which the parse fills from "mobile". If it
				// is blank, no call is made.
				String linkNum = linkmantelnum.getText().toString();
				if(StringUtils.isBlank(linkNum))
					return;
				SendSMS_CALL.sendCALL(ZiXingCheXiangQingActivity.this, linkNum);
			}
		});
		
		sendsms.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String linkNum = linkmantelnum.getText().toString();
				String titleText = xiangqing_title.getText().toString();
				// The default message is used when the title view is blank. Otherwise the title is
				// inserted into the text. A blank number still stops the send, after the message
				// is built.
				String content = "您好，我对您在同城信息平台发布的信息很感兴趣，我希望能够获得更多的信息。";
				if(!StringUtils.isBlank(titleText)){
					content = "您好，我对您在同城信息平台发布的   "+titleText+" 很感兴趣，我希望能够获得更多的信息。";
				}
				if(StringUtils.isBlank(linkNum))
					return;
				SendSMS_CALL.sendSMS(ZiXingCheXiangQingActivity.this, linkNum, content);
			}
		});
		
	}
	
	private void setShoucangView(){
		// Builds the same favorite URL as the cancel path, and hands shoucang_btn to PostWays to
		// show the result.
		String uri = Constant.Urls.favoriteid(myApplication.getUser_2().getUid(), type, ID);
		PostWays.GetIsShouchang(this, new AsyncHttpClient(), uri, shoucang_btn);
	}
	
	private void loadShouCang(){
		RequestParams rParams = new RequestParams();
		rParams.put("uid", myApplication.getUser_2().getUid());
		rParams.put("type", type);
		rParams.put("infoid", ID);
		rParams.put("title", titles);
		rParams.put("desc", desc);
		// Only the first image URL is sent. It can be null if the first picurls entry had no
		// "picurl" key.
		if(urls != null && urls.length != 0)
			rParams.put("picurl", urls[0]);
		rParams.put("apiurl","");
		// The md5 value is the hash of the user id joined with a fixed string.
		rParams.put("md5", MD5FileUtil.getMD5String(myApplication.getUser_2().getUid()+ "YOUR_MD5_SALT"));
		PostWays.postShouchang(this, new AsyncHttpClient(), rParams, Constant.Urls.favoriteadd(), shoucang_btn);
	}
	
	private void getMsg(){
		String url = "https://api.cityinfo.example/ClassInfo/car/BikeDetail.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				// Shows the progress bar when the request starts. The onFinish check hides it
				// again.
				if(probar != null && probar.getVisibility() == View.GONE)
					probar.setVisibility(View.VISIBLE);
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body does nothing: it shows no content and no retry button, and the
				// progress bar still hides in onFinish.
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "返回的详细内容-------------->>>"+content);
					// The favorite state query runs before parsing, even when the reply's code
					// turns out not to be "200".
					setShoucangView();
					jieXiXiangQing(content);
				}
			}
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// Any transport failure shows the retry button, so the user can fetch again.
				if(btRetry != null && btRetry.getVisibility() == View.GONE){
					btRetry.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure, so the progress bar never stays
				// visible after a request ends.
				if(probar != null && probar.getVisibility() == View.VISIBLE)
					probar.setVisibility(View.GONE);
			}
		});
	}
	
	private void jieXiXiangQing(String content){
		if(!StringUtils.isBlank(content)){
			try {
				JSONObject json = new JSONObject(content);
				// A missing code or any value other than "200" shows retry, and the content stays
				// hidden.
				if(!json.has("code") || !json.getString("code").equals("200")){
					btRetry.setVisibility(View.VISIBLE);
				}
				if(json.has("code")){
					if(json.getString("code").equals("200")){
						scrollView.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);
						if(json.has("title")){
							String title = json.getString("title");
							if(!StringUtils.isBlank(title)){
								// Keeps the title for loadShouCang. A blank or missing title shows
								// "无" and leaves titles unchanged.
								titles = json.getString("title");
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
								// The currency unit is appended, for example "300" shows as
								// "300元".
								zujin.setText(price + "元");
							}else{
								zujin.setText("无");
							}
						}else{
							zujin.setText("无");
						}
						if(json.has("biketype")){
							if(!StringUtils.isBlank(json.getString("biketype"))){
								// The value is split on "_" and the second part is shown, for
								// example "3_abc" shows "abc". A value with no underscore shows
								// "无".
								String[] biketype = json.getString("biketype").split("_");
								chexing.setText(biketype.length>1?biketype[1]:"无");
							}else{
								chexing.setText("无");
							}
						}else{
							chexing.setText("无");
						}
						if(json.has("classtype")){
							if(!StringUtils.isBlank(json.getString("classtype"))){
								String[] biketype = json.getString("classtype").split("_");
								leibie.setText(biketype.length>1?biketype[1]:"无");
							}else{
								leibie.setText("无");
							}
						}else{
							leibie.setText("无");
						}
						if(json.has("presentcondition")){
							if(!StringUtils.isBlank(json.getString("presentcondition"))){
								String[] biketype = json.getString("presentcondition").split("_");
								xinjiu.setText(biketype.length>1?biketype[1]:"无");
							}else{
								xinjiu.setText("无");
							}
						}else{
							xinjiu.setText("无");
						}
						if(json.has("publisher")){
							String publisher = json.getString("publisher");
							if(!StringUtils.isBlank(publisher)){
								// "1" shows 个人, and any other non-blank value shows 商家.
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
						
						// If content is missing or blank, the content view and desc are left
						// unchanged.
						if(json.has("content")){
							String contents = json.getString("content");
							if(!StringUtils.isBlank(contents)){
								desc = json.getString("content");
								contentText.setText(contents);
							}
						}
						
						// The contact name fills two views. A missing key clears both.
						if(json.has("linkman")){
							lianxiren.setText(json.getString("linkman"));
							linkman.setText(json.getString("linkman"));
						}else{
							lianxiren.setText("");
							linkman.setText("");
						}
						json.has("sex");
						if(json.has("mobile")){
							// linkmantelnum is the source that the call and SMS handlers read, so
							// a missing "mobile" disables both.
							linkmantelnum.setText(json.getString("mobile"));
							dianhuas.setText(json.getString("mobile"));
						}else{
							linkmantelnum.setText("");
							dianhuas.setText("");
						}
						if(json.has("qq")){
							qq.setText(json.getString("qq"));
						}else{
							qq.setText("");
						}
						
						if(json.has("picurls")){
							JSONArray picurls = json.getJSONArray("picurls");
							// The gallery shows only for a non-empty array. A missing or empty
							// array hides it.
							if(picurls != null && picurls.length() != 0){
								gallery.setVisibility(View.VISIBLE);
								urls = new String[picurls.length()];
								for(int i=0;i<picurls.length();i++){
									JSONObject js = picurls.getJSONObject(i);
									if(js.has("picurl")){
										urls[i] = js.getString("picurl");
									}
								}
								// The gallery receives every collected URL, including nulls, along
								// with the placeholder images, the value 5000 and the caption
								// view.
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
				// A malformed reply or a wrongly typed field shows retry. Any views already filled
				// before the error keep their values.
				e.printStackTrace();
				btRetry.setVisibility(View.VISIBLE);
			}
		}
	}

}
