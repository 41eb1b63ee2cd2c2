/*
 * Shows the full detail of one job-seeker posting whose ID arrives in the launching Intent.
 * initView binds the views, hides the content and contact bar, starts the detail request and wires
 * the click handlers. A successful response first triggers a favourite-status query, then
 * jieXiXiangQing fills every field and reveals the content. The parsed title, content and picture
 * URLs are kept in fields so the favourite button can send them later. Call and SMS buttons read
 * the phone number that parsing wrote into linkmantelnum.
 */
package com.dorvevan.dqccc.zhaotie.zhaopin;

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

//求职详情界面
public class QiuZhiXiangQingActivity extends BasicActivity {
	private ImageView btFanhui;
	private TextView shoucang_btn;
	/**
	 * Four placeholder drawables handed to the gallery together with the downloaded URLs.
	 */
	private int[] imageId;
	private TextView linkman;
	private TextView linkmantelnum;
	private RelativeLayout dianhua_btn;
	private AdGallery adgallery;
	private RelativeLayout gallery;
	private TextView gallerytext;
	/**
	 * Posting ID taken from the "ID" Intent extra; it is sent to the detail request and to every
	 * favourite request.
	 */
	private String ID;
	private TextView xiangqing_title;
	private TextView xiangqing_time;
	private TextView xiangqing_count;
	/**
	 * Stays null until a response with a non-empty picurls array is parsed; loadShouCang checks
	 * for this before reading the first entry.
	 */
	private String[] urls;
	private ProgressBar probar;
	private TextView btRetry;
	private ScrollView scrollView;
	private RelativeLayout bottomLayout;
	private TextView shengri;
	private TextView xinzi;
	private TextView zhiweileibie;
	private TextView xianrenzhiwei;
	private TextView xueli;
	private TextView gongzuonianxian;
	private TextView gongzuoxingzhi;
	private TextView gongzuoleibie;
	private TextView contentText;
	private TextView qq;
	private TextView lianxiren;
	private TextView dianhuas;
	private ImageView sendsms;
	/**
	 * Empty until parsing finds a non-blank title; sent as the favourite title, so favouriting
	 * before the detail loads sends an empty string.
	 */
	private String titles="";
	/**
	 * Filled from the response's "content" field and sent as the favourite description.
	 */
	private String desc="";
	/**
	 * Category code sent as the "type" of every favourite request made from this screen.
	 */
	private String type="27";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiuzhixiangqing);
		// Read before initView because initView immediately starts the request that uses it.
		ID = getIntent().getStringExtra("ID");
		initView();
	}

	/**
	 * The content and bottom bar start hidden, and only a response with code "200" reveals them.
	 */
	private void initView() {
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		shoucang_btn = (TextView) findViewById(R.id.shoucang_btn);
		// Four entries regardless of how many pictures the response contains.
		imageId = new int[] {R.drawable.no_image, R.drawable.no_image,R.drawable.no_image, R.drawable.no_image };
		linkman = (TextView) findViewById(R.id.linkman);
		linkmantelnum = (TextView) findViewById(R.id.linkmantelnum);
		dianhua_btn = (RelativeLayout) findViewById(R.id.dianhua_btn);
		adgallery = (AdGallery) findViewById(R.id.adgallery);
		gallerytext = (TextView) findViewById(R.id.gallerytext);
		xiangqing_title = (TextView) findViewById(R.id.xiangqing_title);
		xiangqing_time = (TextView) findViewById(R.id.xiangqing_time);
		xiangqing_count = (TextView) findViewById(R.id.xiangqing_count);
		gallery = (RelativeLayout) findViewById(R.id.gallery);
		scrollView = (ScrollView) findViewById(R.id.srcollview);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		lianxiren = (TextView) findViewById(R.id.lianxiren);
		dianhuas = (TextView) findViewById(R.id.dianhuas);
		qq=(TextView) findViewById(R.id.qq);
		sendsms = (ImageView) findViewById(R.id.sendsms);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		shengri = (TextView) findViewById(R.id.shengri);
		xinzi = (TextView) findViewById(R.id.xinzi);
		zhiweileibie = (TextView) findViewById(R.id.zhiweileibie);
		xianrenzhiwei = (TextView) findViewById(R.id.xianrenzhiwei);
		xueli = (TextView) findViewById(R.id.xueli);
		gongzuonianxian = (TextView) findViewById(R.id.gongzuonianxian);
		gongzuoxingzhi = (TextView) findViewById(R.id.gongzuoxingzhi);
		gongzuoleibie = (TextView) findViewById(R.id.gongzuoleibie);
		contentText = (TextView) findViewById(R.id.content);

		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
				
		// The request is asynchronous, so the click handlers below are attached before any
		// response can arrive.
		getXiangQing();

		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// 返回
				finish();
			}
		});
		shoucang_btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// A blank flag does nothing, "0" adds a favourite, and any other value cancels it.
				String isShoucang = myApplication.getIsShoucang();
				
				if (!StringUtils.isBlank(isShoucang)) {
					
						if (isShoucang.equals("0")) {	
							loadShouCang();
						} else {
							// The cancel path builds its URI from the same user, type and ID as
							// the status query in setShoucangView.
							String uri = Constant.Urls.favoriteid(myApplication.getUser_2().getUid(), type, ID);
							PostWays.GetcancelShoucang(shoucang_btn, QiuZhiXiangQingActivity.this, uri, new AsyncHttpClient());
						}
				}
			}

		});
		// Retry hides itself and reissues the same detail request; the failure handler shows it
		// again if that request fails too.
		btRetry.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				getXiangQing();
			}
		});
		
		dianhua_btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// 打电话
				String linkNum = linkmantelnum.getText().toString();
				if (!StringUtils.isBlank(linkNum)) {
					SendSMS_CALL.sendCALL(QiuZhiXiangQingActivity.this, linkNum);
				}
			}
		});
		sendsms.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// 发信息
				String linkNum = linkmantelnum.getText().toString();
				String titleStr = xiangqing_title.getText().toString();
				String content = "";
				// The message embeds the displayed title when there is one and otherwise uses a
				// generic sentence.
				if(!StringUtils.isBlank(titleStr)){
					content = "您好，我对您在示例网发布的   "+titleStr+ " 很感兴趣，我希望能够获得更多的信息。";
				}else{
					content = "您好，我对您在示例网发布的信息很感兴趣，我希望能够获得更多的信息。";
				}
				if(!StringUtils.isBlank(linkNum)){
					SendSMS_CALL.sendSMS(QiuZhiXiangQingActivity.this, linkNum, content);
				}
			}

		});
	}
	
	/**
	 * 查询当前信息是否已收藏，并更新收藏按钮
	 */
	private void setShoucangView() {
		// Passes the favourite button to PostWays so that the result of the status query can be
		// shown on it.
		String uri = Constant.Urls.favoriteid(myApplication.getUser_2().getUid(), type, ID);
		
		PostWays.GetIsShouchang(this, new AsyncHttpClient(),uri, shoucang_btn);

	}
	
	/**
	 * Builds the add-favourite request from the fields that parsing filled: titles, desc, and the
	 * first picture URL when one exists.
	 */
	private void loadShouCang() {
		RequestParams rParams = new RequestParams();
		rParams.put("uid", myApplication.getUser_2().getUid());
		rParams.put("type", type);
		rParams.put("infoid", ID);
		rParams.put("title", titles);
		rParams.put("desc", desc);
		// Without pictures the picurl parameter is simply left out.
		if (urls != null && urls.length != 0) {
			rParams.put("picurl", urls[0]);
		}
		rParams.put("apiurl", "");
		// The md5 parameter is the MD5 of the user id followed by a fixed suffix.
		rParams.put("md5", MD5FileUtil.getMD5String(myApplication.getUser_2().getUid()+ "YOUR_MD5_SALT"));
		PostWays.postShouchang(this, new AsyncHttpClient(), rParams, Constant.Urls.favoriteadd(), shoucang_btn);
	}

	private void getXiangQing() {
		// 提交到服务器的求职信息的id
		String url = "http://mobileapi.site.example/ClassInfo/job/ApplyJobDetail.aspx";
		RequestParams params = new RequestParams();
		// The posting ID is the only query parameter.
		params.put("id", ID);
		
		new AsyncHttpClient().get(url, params,new AsyncHttpResponseHandler() {

					public void onStart() {
						// The visibility checks only change the progress bar and retry button when
						// they are not already in the target state.
						if (probar != null && probar.getVisibility() == View.GONE) {
							probar .setVisibility(View.VISIBLE);
						}
					}

					// An empty body is ignored, so the content stays hidden and no retry button
					// appears.
					public void onSuccess(String content) {
						if (!StringUtils.isBlank(content)) {
							DebugLog.i("message", "返回的详细内容-------------->>>" + content);
							// 查询收藏状态
							setShoucangView();
							jieXiXiangQing(content);
						}
					}

					// Only a transport failure shows the retry button; a parse error or a code
					// other than "200" leaves the screen without one.
					protected void handleFailureMessage(Throwable e, String responseBody) {
						if (btRetry != null && btRetry.getVisibility() == View.GONE) {
							btRetry.setVisibility(View.VISIBLE);
						}
					}

					// Runs after success and after failure, so the progress bar is always hidden
					// once the request ends.
					public void onFinish() {
						if (probar != null && probar.getVisibility() == View.VISIBLE) {
							probar.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * 解析服务器返回的详情数据
	 * 
	 * @param content
	 */
	private void jieXiXiangQing(String content) {
		// Everything depends on a "code" field equal to the string "200"; any other response
		// leaves the views hidden.
		if (!StringUtils.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);

				if (json.has("code") && json.getString("code").equals("200")) {
					scrollView.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
					
					if (json.has("title")) {
						String title = json.getString("title");
						if(!StringUtils.isBlank(title)){
							// Only a non-blank title is remembered for favouriting; the "无"
							// fallback is shown but never stored.
							titles=json.getString("title");
							xiangqing_title.setText(title);
						}else{
							xiangqing_title.setText("无");
						}
						
					}else {
						xiangqing_title.setText("无");
					}
					
					if (json.has("publishdate")) {
						String publishdate = json.getString("publishdate");
						if(!StringUtils.isBlank(publishdate)){
							// Keeps only the text before the first space, so "12 34" displays as
							// "12".
							xiangqing_time.setText(publishdate.split(" ")[0]);
						}else{
							xiangqing_time.setText("无");
						}
					}else {
						xiangqing_time.setText("无");
					}
					
					if (json.has("browsenum")) {
						String browsernum = json.getString("browsenum");
						if(!StringUtils.isBlank(browsernum)){
							xiangqing_count.setText(browsernum);
						}else{
							xiangqing_count.setText("无");
						}
					}else {
						xiangqing_count.setText("无");
					}
					
					if (json.has("salary")) {
							if(!StringUtils.isBlank(json.getString("salary"))){
								// Coded fields use "key_label" form and show the part after the
								// first underscore, so "2_abc" displays "abc"; a value with no
								// underscore shows "无". The same rule is applied to positionid,
								// education, workyear, character and jobtype.
								if(json.getString("salary").split("_").length >= 2){
									xinzi.setText(json.getString("salary").split("_")[1].toString());
								}else{
									xinzi.setText("无");
								}
							}else{
								xinzi.setText("无");
							}
							
					}else {
						xinzi.setText("无");
					}
					
					if (json.has("positionid")) {
						if(!StringUtils.isBlank(json.getString("positionid"))){
							if(json.getString("positionid").split("_").length >= 2){
								zhiweileibie.setText(json.getString("positionid").split("_")[1].toString());
							}else{
								zhiweileibie.setText("无");
							}
						}else{
							zhiweileibie.setText("无");
						}
					}else {
						zhiweileibie.setText("无");
					}
					
					if (json.has("currentposition")) {
						if(!StringUtils.isBlank(json.getString("currentposition"))){
							xianrenzhiwei.setText(json.getString("currentposition"));
						}else{
							xianrenzhiwei.setText("无");
						}
					}else {
						xianrenzhiwei.setText("无");
					}
					if (json.has("education")) {
						if(!StringUtils.isBlank(json.getString("education"))){
							if(json.getString("education").split("_").length >= 2){
								xueli.setText(json.getString("education").split("_")[1].toString());
							}else{
								xueli.setText("无");
							}
						}else{
							xueli.setText("无");
						}
					}else {
						xueli.setText("无");
					}
					
					if (json.has("workyear")) {
						if(!StringUtils.isBlank(json.getString("workyear"))){
							if(json.getString("workyear").split("_").length >= 2){
								gongzuonianxian.setText(json.getString("workyear").split("_")[1].toString());
							}else{
								gongzuonianxian.setText("无");
							}
						}else{
							gongzuonianxian.setText("无");
						}
					}else {
						gongzuonianxian.setText("无");
					}
					
					if (json.has("character")) {
						if(!StringUtils.isBlank(json.getString("character"))){
							if(json.getString("character").split("_").length >= 2){
								gongzuoxingzhi.setText(json.getString("character").split("_")[1].toString());
							}else{
								gongzuoxingzhi.setText("无");
							}
						}else{
							gongzuoxingzhi.setText("无");
						}
					}else {
						gongzuoxingzhi.setText("无");
					}
					
					if (json.has("jobtype")) {
						if(!StringUtils.isBlank(json.getString("jobtype"))){
							if(json.getString("jobtype").split("_").length >= 2){
								gongzuoleibie.setText(json.getString("jobtype").split("_")[1].toString());
							}else{
								gongzuoleibie.setText("无");
							}
						}else{
							gongzuoleibie.setText("无");
						}
						
					}else {
						gongzuoleibie.setText("无");
					}
					
					if (json.has("content")) {
						String contents = json.getString("content");
						if(!StringUtils.isBlank(contents)){
							// Unlike the other fields, a missing or blank content keeps the
							// layout's own text and sets no fallback.
							desc=json.getString("content");
							contentText.setText(contents);
						}
					}
					// The contact name is written to two views, the detail section and the bottom
					// bar.
					if (json.has("linkman")) {
						lianxiren.setText(json.getString("linkman"));
						
						linkman.setText(json.getString("linkman"));
					}else {
						lianxiren.setText("");
						
						linkman.setText("");
					}
					
					if (json.has("birthday")) {
						// Keeps only the part before the first space, as with publishdate, but has
						// no blank check or "无" fallback.
						shengri.setText(json.getString("birthday").split(" ")[0]);
						
					}else {
						shengri.setText("");
					}
					
					// linkmantelnum feeds the call and SMS buttons, and dianhuas shows the same
					// number in the detail section.
					if (json.has("mobile")) {
						linkmantelnum.setText(json.getString("mobile"));
						dianhuas.setText(json.getString("mobile"));
					}else {
						linkmantelnum.setText("");
						
						dianhuas.setText("");
					}
					
					if (json.has("qq")) {
				    qq.setText(json.getString("qq"));
					}else{
						qq.setText("");
					}
					
					/**
					 * 图片轮播
					 */
					if (json.has("picurls")) {
						JSONArray picurls = json.getJSONArray("picurls");
						// With an empty array the gallery area is hidden, just as when the key is
						// missing.
						if (picurls != null && picurls.length() != 0) {
							gallery.setVisibility(View.VISIBLE);
							// An entry without a picurl key leaves its slot null.
							urls = new String[picurls.length()];
							for (int i = 0; i < picurls.length(); i++) {
								JSONObject picObject = picurls.getJSONObject(i);
								if (picObject.has("picurl")) {
									urls[i] = picObject.getString("picurl");
								}
							}

							// The gallery switches images every 5000 ms and uses gallerytext for
							// captions.
							adgallery.start(this, urls, imageId, 5000,gallerytext, myApplication);

						} else {
							gallery.setVisibility(View.GONE);
						}
					} else {
						gallery.setVisibility(View.GONE);
					}

				}
			} catch (JSONException e) {
				// A malformed field throws here and stops parsing, so fields after it keep their
				// earlier values; the content may already have been made visible.
				e.printStackTrace();
			}
		}
	}

	

}
