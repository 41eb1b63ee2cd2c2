/*
 * Shows the details of one carpool listing, whose id comes from the "ID" intent extra. onCreate
 * binds the views, hides the content and bottom bar, and wires the click handlers. getMsg then
 * fetches the listing over HTTP, and a non-blank reply triggers the favorite-state check and
 * jieXiXiangQing, which fills the views and reveals them only when the JSON code is "200". Parsing
 * stores titles, desc and urls, which loadShouCang later sends when the listing is favorited. The
 * call and SMS buttons read the phone number back from linkmantelnum, so they act only once mobile
 * has been shown.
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

public class PinCheXiangQingActivity extends BasicActivity {
	private ImageView btFanhui;
	private TextView shoucang_btn;
	private RelativeLayout dianhua_btn;
	private TextView linkman;
	private TextView linkmantelnum;
	private RelativeLayout gallery;
	private AdGallery adgallery;
	private TextView gallerytext;
	/**
	 * Four placeholder drawables handed to adgallery.start together with urls.
	 */
	private int[] imageId;
	/**
	 * Picture URLs from the last parse; null until a reply carries a non-empty picurls array. An
	 * entry stays null when its object has no picurl. The first entry becomes the favorite's
	 * picurl.
	 */
	private String[] urls;
	/**
	 * Listing id from the intent, sent as the detail request id and as the favorite infoid.
	 */
	private String ID;
	private TextView xiangqing_title;
	private TextView xiangqing_time;
	private TextView xiangqing_count;
	private ProgressBar probar;
	private TextView btRetry;
	private TextView zujin;
	private TextView leixing;
	private TextView xingbie;
	private TextView zhouqi;
	private TextView chexing;
	private TextView qichengriqi;
	private TextView chufashijian;
	private TextView shifazhan;
	private TextView renshu;
	private TextView fabuzhe;
	private TextView contentText;
	private TextView lianxiren;
	private TextView dianhuas;
	private TextView gongqiu;
	private TextView qq;
	/**
	 * Starts empty; set by jieXiXiangQing and sent as the favorite title.
	 */
	private String titles="";
	private String desc="";
	/**
	 * Sent as the favorite type both in the check and cancel URL and in the add request.
	 */
	private String type="24";//拼车类型
	private ScrollView scrollView;
	private RelativeLayout bottomLayout;
	private ImageView sendsms;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pinchexiangqing);
		this.ID=getIntent().getStringExtra("ID");
		initView();
	}

	private void initView() {
		imageId=new int[]{R.drawable.no_image,R.drawable.no_image,R.drawable.no_image,R.drawable.no_image};
		this.btFanhui=(ImageView)findViewById(R.id.btFanhui);
		this.shoucang_btn=(TextView)findViewById(R.id.shoucang_btn);
		this.dianhua_btn=(RelativeLayout)findViewById(R.id.dianhua_btn);
		this.linkman=(TextView)findViewById(R.id.linkman);
		this.linkmantelnum=(TextView)findViewById(R.id.linkmantelnum);
		this.gallery=(RelativeLayout)findViewById(R.id.gallery);
		this.adgallery=(AdGallery)findViewById(R.id.adgallery);
		this.gallerytext=(TextView)findViewById(R.id.gallerytext); 
		this.xiangqing_title=(TextView)findViewById(R.id.xiangqing_title);
		this.xiangqing_time=(TextView)findViewById(R.id.xiangqing_time);
		this.xiangqing_count=(TextView)findViewById(R.id.xiangqing_count);
		this.zujin=(TextView)findViewById(R.id.zujin);
		this.leixing=(TextView)findViewById(R.id.leixing);
		this.xingbie=(TextView)findViewById(R.id.xingbie);
		this.zhouqi=(TextView)findViewById(R.id.zhouqi);
		this.chexing=(TextView)findViewById(R.id.chexing);
		this.qichengriqi=(TextView)findViewById(R.id.qichengriqi);
		this.chufashijian=(TextView)findViewById(R.id.chufashijian);
		this.shifazhan=(TextView)findViewById(R.id.shifazhan);
		this.renshu=(TextView)findViewById(R.id.renshu);
		this.fabuzhe=(TextView)findViewById(R.id.fabuzhe);
		this.contentText=(TextView)findViewById(R.id.content);
		this.lianxiren=(TextView)findViewById(R.id.lianxiren);
		this.dianhuas=(TextView)findViewById(R.id.dianhuas);
		this.gongqiu=(TextView)findViewById(R.id.gongqiu);
		this.qq=(TextView)findViewById(R.id.qq);
		sendsms=(ImageView)findViewById(R.id.sendsms);
		this.probar=(ProgressBar)findViewById(R.id.probar);
		this.btRetry=(TextView)findViewById(R.id.btRetry);
		scrollView=(ScrollView)findViewById(R.id.srcollview);
		bottomLayout=(RelativeLayout)findViewById(R.id.bottom_layout);
		// Both stay hidden until jieXiXiangQing sees code "200", so a failed or rejected load
		// shows only the retry button.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		
		initClick();
		getMsg();
	}
	
	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PinCheXiangQingActivity.this.finish();
			}
		});
		
		// The retry button hides itself before refetching; it comes back through the failure
		// handler or a non-200 or unparsable reply.
		this.btRetry.setOnClickListener(new View.OnClickListener() {//重新加载详情
			@Override
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				getMsg();
			}
		});
		
		shoucang_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//收藏
				// "0" adds the favorite through loadShouCang, and any other non-blank value
				// cancels it. A blank value does nothing.
				String isShoucang = myApplication.getIsShoucang();
				if(!StringUtils.isBlank(isShoucang)){
					if(isShoucang.equals("0")){
						loadShouCang();
					}else{
						String uri=Constant.Urls.favoriteid(myApplication.getUser_2().getUid(), type, ID);
						PostWays.GetcancelShoucang(shoucang_btn,PinCheXiangQingActivity.this, uri, new AsyncHttpClient());
					}
				}
			}
		});
		
		dianhua_btn.setOnClickListener(new View.OnClickListener() {//打电话
			@Override
			public void onClick(View v) {
				// The number is read from the displayed text, so it stays blank until mobile has
				// been parsed, and a blank number skips the call.
				String linkNum = linkmantelnum.getText().toString();
				if(!StringUtils.isBlank(linkNum)){
					SendSMS_CALL.sendCALL(PinCheXiangQingActivity.this, linkNum);
				}
			}
		});
		
		sendsms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String linkNum = linkmantelnum.getText().toString();
				// When the shown title is non-blank it is embedded in the message; otherwise the
				// generic message is used. Nothing is sent without a number.
				String canShus = xiangqing_title.getText().toString();
				String content="";
				if(!StringUtils.isBlank(canShus)){
					content="您好，我对您在示例平台发布的   "+canShus+" 很感兴趣，我希望能够获得更多的信息。";
				}else{
					content="您好，我对您在示例平台发布的信息很感兴趣，我希望能够获得更多的信息。";
				}
				if(!StringUtils.isBlank(linkNum)){
					SendSMS_CALL.sendSMS(PinCheXiangQingActivity.this, linkNum, content);
				}
			}
		});
	}
	
	private void setShoucangView(){
		// Builds the favorite URL from the user's uid, type and ID and passes shoucang_btn along
		// to PostWays.GetIsShouchang.
		String uri=Constant.Urls.favoriteid(myApplication.getUser_2().getUid(), type, ID);
		PostWays.GetIsShouchang(this, new AsyncHttpClient(), uri,shoucang_btn);
		
	}
	
	/**
	 * Sends whatever parsing has stored so far: titles, desc and the first picture URL. picurl is
	 * left out when urls is null or empty.
	 */
	private void loadShouCang() {
		RequestParams rParams = new RequestParams();
		rParams.put("uid", myApplication.getUser_2().getUid());
		rParams.put("type", type);
		rParams.put("infoid",ID);
		rParams.put("title",titles);
		rParams.put("desc",desc);
		if(urls!=null&&urls.length!=0){
			rParams.put("picurl",urls[0]);
		}
		rParams.put("apiurl","");
		// md5 is the MD5 of the uid with the salt constant appended.
		rParams.put("md5", MD5FileUtil.getMD5String(new StringBuilder().append(myApplication.getUser_2().getUid()).append("YOUR_MD5_SALT").toString()));
		PostWays.postShouchang(this, new AsyncHttpClient(), rParams, Constant.Urls.favoriteadd(),shoucang_btn);
	}
	
	/**
	 * A GET with the listing id; onStart shows the progress bar, onFinish hides it, and a failure
	 * shows the retry button.
	 */
	private void getMsg(){
		String url ="http://api.example/ClassInfo/car/CarpoolDetail.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				// Shown only when currently GONE, so repeated retries do not toggle it.
				if (probar!= null&&probar.getVisibility()==View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body is ignored: neither parsing nor the retry button follows. The
				// favorite-state request is issued before parsing begins.
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "返回的详细内容-------------->>>"+content);
					setShoucangView();
					jieXiXiangQing(content);
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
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
	 * Missing keys are handled per field. Most fall back to "" or "无", but title, carpooltype,
	 * sexrequest, startstation, personnum and publisher leave their previous text when absent. An
	 * exception partway through leaves the earlier fields filled.
	 */
	private void jieXiXiangQing(String content){
		if(!StringUtils.isBlank(content)){
			try {
				JSONObject json=new JSONObject(content);
				if(json.has("code")&&json.getString("code").equals("200")){
					scrollView.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
					
					if(json.has("title")){
						String title=json.getString("title");
						if(!StringUtils.isBlank(title)){
							// titles changes only for a non-blank title; a blank title clears the
							// view but keeps the stored value.
							titles=json.getString("title");
							xiangqing_title.setText(title); 
						}else{
							xiangqing_title.setText("");
						}
					}
					
					if(json.has("publishdate")){
						String publishdate=json.getString("publishdate");
						if(!StringUtils.isBlank(publishdate)){
							xiangqing_time.setText(publishdate);
						}else{
							xiangqing_time.setText("");
						}
					}else{
						xiangqing_time.setText("");
					}
					
					if(json.has("browsernum")){
						String browsernum=json.getString("browsernum");
						if(!StringUtils.isBlank(browsernum)){
							xiangqing_count.setText(browsernum);
						}else{
							xiangqing_count.setText("");
						}
					}else{
						xiangqing_count.setText("");
					}
					
					// The unit is the part of priceunit after its first underscore; for example,
					// price "50" with priceunit "x_/day" gives "50/day". A blank priceunit leaves
					// zujin unchanged, and with no underscore the price shows alone.
					if(json.has("price")){
						String price=json.getString("price");
						if(!StringUtils.isBlank(price)){
							if(json.has("priceunit")){
								String priceunit=json.getString("priceunit");
								if(!StringUtils.isBlank(priceunit)){
									String[] arr=priceunit.split("_");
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
				
					// "1" shows 车主, and any other non-blank value shows 乘客.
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
					
					if(json.has("carpooltype")){
						if(!StringUtils.isBlank(json.getString("carpooltype"))){
							// Coded values go through label; for example, "2_abc" shows "abc".
							leixing.setText(label(json.getString("carpooltype")));
						}else{
							leixing.setText("无");
						}
					}
					
					if(json.has("sexrequest")){
						if(!StringUtils.isBlank(json.getString("sexrequest"))){
							xingbie.setText(label(json.getString("sexrequest")));
						}else{
							xingbie.setText("无");
						}
					}
					
					if(json.has("cycle")){
						if(!StringUtils.isBlank(json.getString("cycle"))){
							zhouqi.setText(label(json.getString("cycle")));
						}else{
							zhouqi.setText("无");
						}
					}else{
						zhouqi.setText("无");
					}
					
					if(json.has("cartype")){
						if(!StringUtils.isBlank(json.getString("cartype"))){
							chexing.setText(label(json.getString("cartype")));
						}else{
							chexing.setText("无");
						}
					}else{
						chexing.setText("无");
					}
					
					if(json.has("setoutdate")){
						if(!StringUtils.isBlank(json.getString("setoutdate"))){
							// The text before the first space is the date and the next part is the
							// time; "a b" gives "a" and "b". With no space, the time shows "无".
							String[] arr=json.getString("setoutdate").split(" ");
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
							renshu.setText(label(json.getString("personnum")));
						}else{
							renshu.setText("无");
						}
					}
					
					if(json.has("publisher")){
						if(!StringUtils.isBlank(json.getString("publisher"))){
							// "1" shows 个人, and any other non-blank value shows 商家.
							if(json.getString("publisher").equals("1")){
								fabuzhe.setText("个人");
							}else{
								fabuzhe.setText("商家");
							}
						}else{
							fabuzhe.setText("无");
						}
					}
					
					if(json.has("content")){
						// The raw content is also kept as desc for the favorite request.
						desc=json.getString("content");
						contentText.setText(json.getString("content"));
					}else{
						contentText.setText("");
					}
					
					// The contact name fills both the details section and the bottom bar.
					if(json.has("linkman")){
						lianxiren.setText(json.getString("linkman"));
						linkman.setText(json.getString("linkman"));
					}else{
						lianxiren.setText("");
						linkman.setText("");
					}
					
					if(json.has("sex")){
						
					}
					
					if(json.has("mobile")){
						// linkmantelnum is the source the call and SMS buttons read from.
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
					
					// urls is replaced only when a non-empty array arrives; a missing or empty
					// array hides the gallery but keeps the old urls.
					if(json.has("picurls")){
						JSONArray picurls=json.getJSONArray("picurls");
						if(picurls!=null&&picurls.length()!=0){
							gallery.setVisibility(View.VISIBLE);
							urls=new String[picurls.length()];
							JSONObject js=null;
							for (int i = 0; i < picurls.length(); i++) {
								js=picurls.getJSONObject(i);
								if(js.has("picurl")){
									urls[i]=js.getString("picurl");
								}
							}
							// Starts the gallery with the collected URLs, the placeholders and a
							// 5000 interval.
							adgallery.start(this, urls, imageId, 5000,gallerytext,myApplication);
						}else{
							gallery.setVisibility(View.GONE);
						}
					}else{
						gallery.setVisibility(View.GONE);
					}
				}else{
					// Any code other than "200", or no code at all, keeps the content hidden and
					// offers a retry.
					btRetry.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				btRetry.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Returns the part between the first and second underscore, or "无" when there is none; "3_x"
	 * gives "x", "a_b_c" gives "b", and "abc" gives "无".
	 */
	private static String label(String value){
		String[] arr=value.split("_");
		return arr.length>1?arr[1]:"无";
	}
}
