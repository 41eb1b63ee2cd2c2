/*
 * Shows the detail page of one vehicle rental listing, identified by the "ID" intent extra. It
 * fetches the listing as JSON, fills the detail and bottom-bar views, and sets up the favorite,
 * call and SMS buttons. Control runs onCreate → initView → initClick and getMsg; a successful
 * response triggers setShoucangView and then jieXiXiangQing, which may call setBaseConfig. The
 * fields titles, desc and urls are filled during parsing and later read by loadShouCang, so adding
 * a favorite sends whatever has been parsed by the time the button is tapped.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租凭详情
 */
public class QiCheZuLinXiangQingActivity extends BasicActivity {

	private ImageView btFanhui;// 返回
	private TextView shoucang_btn;// 收藏
	private RelativeLayout dianhua_btn;// 电话
	/**
	 * Bottom-bar contact views; lianxiren and dianhuas in the detail section receive the same
	 * linkman and mobile values, and the call and SMS handlers read the number from linkmantelnum
	 * only.
	 */
	private TextView linkman, linkmantelnum;// 电话
	// 以下是详情
	private RelativeLayout gallery;// 无图片时隐藏
	private AdGallery adgallery;// 轮播的图片
	private TextView gallerytext;
	private TextView xiangqing_title, xiangqing_time, xiangqing_count,
			zujin;
	private TextView chexing, xinghao, yajinyaoqiu;// 车型、型号、押金要求
	private TextView lianxiren, dianhuas;// 电话
	private ImageView sendsms;
	private ProgressBar probar;
	private TextView btRetry;
	private ScrollView scrollView;
	private RelativeLayout bottomLayout;
	private LinearLayout peizhi_layout;
	// 班车，个人，会展，婚庆，机场，商务，工程，其他
	private TextView banche, geren, huizhan, hunqing, jichang, shangwu, gongcheng, qita;
	private TextView fabuzhe,contentText,qq;

	/**
	 * Listing id taken from the intent; it is sent as "id" to the detail request and as the info
	 * id in every favorite request.
	 */
	private String ID;//id
	/**
	 * Four placeholder drawables passed to the gallery together with the parsed image urls.
	 */
	private int[] imageId;// 占位图片
	/**
	 * Stays null until a response carries a non-empty picurls array; loadShouCang checks for null
	 * before reading the first entry.
	 */
	private String[] urls;// 存储返回来的详情图片地址
	/**
	 * type is the category id sent with every favorite request; titles and desc start empty and
	 * are only overwritten by non-blank title and content values from the response.
	 */
	private String type="25",titles="",desc="";//分类id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qichezulinxiangqing);
		ID = getIntent().getStringExtra("ID");
		initView();
	}

	private void initView() {
		// Every placeholder slot uses the same no_image drawable.
		imageId = new int[] { R.drawable.no_image, R.drawable.no_image,
				R.drawable.no_image, R.drawable.no_image };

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
		xinghao = (TextView) findViewById(R.id.xinghao);
		yajinyaoqiu = (TextView) findViewById(R.id.yajinyaoqiu);
		
		fabuzhe=(TextView) findViewById(R.id.fabuzhe);
		contentText=(TextView) findViewById(R.id.content);

		peizhi_layout = (LinearLayout) findViewById(R.id.peizhi_layout);

		lianxiren = (TextView) findViewById(R.id.lianxiren);
		dianhuas = (TextView) findViewById(R.id.dianhuas);
		sendsms = (ImageView) findViewById(R.id.sendsms);
		qq=(TextView) findViewById(R.id.qq);

		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		scrollView = (ScrollView) findViewById(R.id.srcollview);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		// 班车，个人，会展，婚庆，机场，商务，工程，其他
		banche = (TextView) findViewById(R.id.banche);
		geren = (TextView) findViewById(R.id.geren);
		huizhan = (TextView) findViewById(R.id.huizhan);
		hunqing = (TextView) findViewById(R.id.hunqing);
		jichang = (TextView) findViewById(R.id.jichang);
		shangwu = (TextView) findViewById(R.id.shangwu);
		gongcheng = (TextView) findViewById(R.id.gongcheng);
		qita = (TextView) findViewById(R.id.qita);
		
		// The content and bottom bar stay hidden until a response with code "200" is parsed, so a
		// failed load shows only the progress bar or the retry button.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		
		initClick();
		// Listeners are attached before the first request starts.
		getMsg();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QiCheZuLinXiangQingActivity.this.finish();
			}
		});
		btRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry hides itself first; the failure handler or the parser shows it again if
				// this attempt also fails.
				btRetry.setVisibility(View.GONE);
				getMsg();
			}
		});

		// 收藏按钮
		shoucang_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The favorite state comes from shared application state, not from this activity;
				// it is blank until something has stored a value, and a tap is then ignored.
				String isShoucang = myApplication.getIsShoucang();
				if (StringUtils.isBlank(isShoucang)) {
					return;
				} else {
					// "0" means not yet a favorite, so a favorite is added; any other non-blank
					// value removes it through the favoriteid url.
					if (isShoucang.equals("0")) {
						loadShouCang();
					} else {
						String uri = Constant.Urls.favoriteid(
								myApplication.getUser_2().getUid(), type, ID);
						PostWays.GetcancelShoucang(shoucang_btn,
								QiCheZuLinXiangQingActivity.this, uri,
								new AsyncHttpClient());
					}
				}
			}
		});

		// 打电话的
		dianhua_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The number comes from the displayed text, so when the response has no mobile the
				// field is empty and the tap does nothing.
				String linkNum = linkmantelnum.getText().toString();
				if (StringUtils.isBlank(linkNum)) {
					return;
				} else {
					SendSMS_CALL.sendCALL(QiCheZuLinXiangQingActivity.this,
							linkNum);
				}
			}
		});
		// 发送短信
		sendsms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String linkNum = linkmantelnum.getText().toString();
				// Reads the title as displayed, so a listing without a title produces a message
				// containing "无" rather than the generic wording.
				String canShus = xiangqing_title.getText().toString();
				String content = "";
				if (!StringUtils.isBlank(canShus)) {
					content = "您好，我对您在示例网发布的   " + canShus
							+ " 很感兴趣，我希望能够获得更多的信息。";
				} else {
					content = "您好，我对您在示例网发布的信息很感兴趣，我希望能够获得更多的信息。";
				}
				// The message is built first, but nothing is sent without a number.
				if (StringUtils.isBlank(linkNum)) {
					return;
				} else {
					SendSMS_CALL.sendSMS(QiCheZuLinXiangQingActivity.this,
							linkNum, content);
				}
			}
		});

	}

	/**
	 * 检查是否收藏
	 */
	private void setShoucangView() {
		// Runs on each non-blank successful response, before parsing and regardless of its code,
		// so the favorite button reflects the server state for this user, category and id.
		String uri = Constant.Urls.favoriteid(myApplication.getUser_2()
				.getUid(), type, ID);
		PostWays.GetIsShouchang(QiCheZuLinXiangQingActivity.this,
				new AsyncHttpClient(), uri, shoucang_btn);
	}

	/**
	 * 加载收藏
	 */
	private void loadShouCang() {
		RequestParams rParams = new RequestParams();
		// Assumes a logged-in user, since getUser_2() is dereferenced without a check here and
		// again for the md5 value below.
		rParams.put("uid", myApplication.getUser_2().getUid());// 用户id
		rParams.put("type", type);// 分类ID
		rParams.put("infoid", ID);// 子项ID
		rParams.put("title", titles);// 收藏的标题
		rParams.put("desc", desc);// 收藏内容的摘要
		// The first image url is added only after a parsed response has filled urls.
		if (null != urls && urls.length != 0) {
			rParams.put("picurl", urls[0]);// 有图片时传第一张
		}
		rParams.put("apiurl", "");// 传空
		// The md5 parameter hashes the user id followed by a fixed suffix string; for uid 42 the
		// input is "42" with that suffix appended.
		rParams.put("md5", MD5FileUtil.getMD5String(new StringBuilder(
				String.valueOf(myApplication.getUser_2().getUid())).append("YOUR_MD5_SALT")
				.toString()));// MD5加密，格式：用户ID＋盐值

		PostWays.postShouchang(QiCheZuLinXiangQingActivity.this,
				new AsyncHttpClient(), rParams, Constant.Urls.favoriteadd(),
				shoucang_btn);
	}
	
	/**
	 * 请求数据
	 */
	private void getMsg() {
		String url ="http://api.example/ClassInfo/car/HireCarDetail.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		// The request is asynchronous; the callbacks below update views when it returns.
		new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// The progress bar is shown at the start of each attempt, including retries, and
				// hidden again in onFinish whatever the outcome.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body is ignored, so the page stays hidden and the retry button does not
				// appear.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "返回的详细内容-------------->>>"
							+ content);
					setShoucangView();
					jieXiXiangQing(content);
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// Network or HTTP failures show retry, while a server-side error code is handled
				// in jieXiXiangQing.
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
	 * 解析详情页面内容
	 * 
	 * @param content
	 */
	private void jieXiXiangQing(String content) {
		if (!StringUtils.isBlank(content)) {
			JSONObject json;
			try {
				json = new JSONObject(content);
				// A missing code or any value other than "200" shows retry, and the block below is
				// skipped, so the page stays hidden.
				if (!json.has("code") || !json.getString("code").equals("200")) {
					btRetry.setVisibility(View.VISIBLE);
				}
				if (json.has("code")) {
					if (json.getString("code").equals("200")) {
						
						// From here each field falls back to "无" when its key is absent or blank;
						// linkman, mobile and qq fall back to an empty string instead.
						scrollView.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);
						if(json.has("title")){
							String title=json.getString("title");
							if(!StringUtils.isBlank(title)){
								// The title is stored for the favorite request only when it is
								// non-blank, so a favorite saved after a "无" title sends an empty
								// title.
								titles=json.getString("title");
								xiangqing_title.setText(title);
							}else{
								xiangqing_title.setText("无");
							}
						}else{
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
								// Uses the last "_" segment of priceunit, so price "300" with
								// priceunit "2_元/天" shows "300元/天"; a missing priceunit gives ""
								// and just "300".
								String[] arr = json.optString("priceunit").split("_");
								zujin.setText(new StringBuilder(
										String.valueOf(price)).append(arr[arr.length - 1])
										.toString());
							} else {
								zujin.setText("无");
							}
						} else {
							zujin.setText("无");
						}

						if (json.has("cartype")) {
							if (!StringUtils.isBlank(json.getString("cartype"))) {
								// Shows the segment after the first "_": "3_xyz" shows "xyz",
								// while a value without "_" shows "无".
								String[] cartype = json.getString("cartype")
										.split("_");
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
						
						
						if(json.has("publisher")){
							String publisher=json.getString("publisher");
							if(!StringUtils.isBlank(publisher)){
								// Only "1" shows 个人; any other non-blank publisher value shows 商家.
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
							String contents=json.getString("content");
							if(!StringUtils.isBlank(contents)){
								// Also stored as the favorite summary; a blank content leaves both
								// the view and desc unchanged.
								desc=json.getString("content");
								contentText.setText(contents);
							}	
						}
						
						if (json.has("servicecontent")) {
							String baseconfig = json.getString("servicecontent");
							if (!StringUtils.isBlank(baseconfig)) {
								setBaseConfig(baseconfig);
							}
						}

						if (json.has("linkman")) {
							lianxiren.setText(json.getString("linkman"));
							linkman.setText(json.getString("linkman"));
						} else {
							lianxiren.setText("");
							linkman.setText("");
						}

						if (json.has("sex")) {

						}

						if (json.has("mobile")) {
							linkmantelnum.setText(json.getString("mobile"));
							dianhuas.setText(json.getString("mobile"));
						} else {
							linkmantelnum.setText("");
							dianhuas.setText("");
						}

						if(json.has("qq")){
							qq.setText(json.getString("qq"));
						}else{
							qq.setText("");
						}
						
						// 图片
						if (json.has("picurls")) {
							// getJSONArray throws if picurls is not an array, which lands in the
							// catch below after the earlier fields have already been filled.
							JSONArray picurls = json.getJSONArray("picurls");
							if (null != picurls && picurls.length() != 0) {
								gallery.setVisibility(View.VISIBLE);
								// Entries without a picurl key leave a null slot at their index,
								// so urls always has the same length as the array.
								urls = new String[picurls.length()];
								for (int i = 0; i < picurls.length(); i++) {

									JSONObject js = picurls.getJSONObject(i);
									if (js.has("picurl")) {
										urls[i] = js.getString("picurl");
									}
								}
								// Here this refers to the activity, because the method is not
								// inside the response handler; the value 5 * 1000 (5000) is passed
								// to the gallery along with the caption view.
								adgallery.start(this, urls, imageId, 5 * 1000,
										gallerytext, myApplication);
							} else {
								gallery.setVisibility(View.GONE);
							}
						} else {
							gallery.setVisibility(View.GONE);
						}

					}
				}
			} catch (JSONException e) {
				// A parse failure shows retry, but views filled before the failing key keep their
				// values and stay visible.
				e.printStackTrace();
				btRetry.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	 
	 /**
	  * Highlights the matching labels in blue for each service code; labels are never reset, so
	  * only codes in the current response and earlier loads are blue. Example: "515001_a,515004_b"
	  * gives the list [515001, 515004], so banche and hunqing turn blue.
	  */
	 private void setBaseConfig(String baseconfig){
		 if(!StringUtils.isBlank(baseconfig)){  
			 List<String> list=new ArrayList<String>();
			 // A single entry without a comma is handled separately, taking the part before its
			 // first "_".
			 if(baseconfig.contains(",")){
				 String [] arr1=baseconfig.split(",");
				 for(int i=0;i<arr1.length;i++){
					 String [] arr2=arr1[i].split("_");
					 // Only the part before the first "_" is compared; anything after it is
					 // ignored.
					 list.add(arr2[0]);
				 }
			 }else{
				 String [] arr1=baseconfig.split("_");
				 list.add(arr1[0]);
			 }
			 
			 // Codes that match none of the eight values are skipped without error, and duplicates
			 // simply set the same color again.
			 for(int i=0;i<list.size();i++){
				 if(list.get(i).equals("515001")){
					 banche.setTextColor(getResources().getColor(R.color.blue));
				 }else if(list.get(i).equals("515002")){
					 geren.setTextColor(getResources().getColor(R.color.blue));
				 }else if(list.get(i).equals("515003")){
					 huizhan.setTextColor(getResources().getColor(R.color.blue));
				 }else if(list.get(i).equals("515004")){
					 hunqing.setTextColor(getResources().getColor(R.color.blue));
				 }else if(list.get(i).equals("515005")){
					 jichang.setTextColor(getResources().getColor(R.color.blue));
				 }else if(list.get(i).equals("515006")){
					 shangwu.setTextColor(getResources().getColor(R.color.blue));
				 }else if(list.get(i).equals("515007")){
					 gongcheng.setTextColor(getResources().getColor(R.color.blue));
				 }else if(list.get(i).equals("515008")){
					 qita.setTextColor(getResources().getColor(R.color.blue));
				 }
			 }
		 }
	 }


}
