/*
 * Shows the details of one second-hand listing and lets the user favourite it, call the poster or
 * text the poster. onCreate reads the listing kind, ID and distance from the intent, then initView
 * hides the content and calls getXQ, which picks an endpoint and favourite type code from the kind
 * and fetches the listing as JSON. On a non-blank response, setShoucangView asks for the favourite
 * state and jieXiJson fills the views and reveals the content. The fields type, titles, desc and
 * urls are set by getXQ and jieXiJson, and loadShouCang later reads them when posting a favourite.
 */
package com.dorvevan.dqccc.zhaotie.ershou;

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
 * 各种二手资源详情
 */
public class ErShouXiangQingActivity extends BasicActivity {

	private AdGallery adgallery;
	/**
	 * Four placeholder drawables passed to the gallery together with urls.
	 */
	private int[] imageId;
	/**
	 * Stays null until a response with pictures is parsed; loadShouCang sends its first entry as
	 * the picture of the favourite.
	 */
	private String[] urls;
	private RelativeLayout gallery;
	private RelativeLayout dianhua_btn;
	private TextView linkmantelnum;
	private TextView linkman;
	private ImageView btFanhui;
	private TextView title;
	/**
	 * Listing id from the intent, sent as "id" in the detail request and as "infoid" when
	 * favouriting.
	 */
	private String ID;
	/**
	 * "1", "2" or "3"; selects the endpoint and type code in getXQ and which parameter rows
	 * jieXiJson fills.
	 */
	private String tableTypeValue;
	private TextView shoucang_btn;
	private TextView gallerytext;
	private TextView xiangqing_title;
	private TextView xiangqing_time;
	private TextView xiangqing_count;
	private TextView zujin;
	private TextView canshu1;
	private TextView canshu2;
	private TextView canshu3;
	private TextView contentss;
	private TextView lianxiren;
	private TextView dianhuas;
	private TextView qq;
	private ImageView sendsms;
	private ProgressBar probar;
	private ScrollView scrollView;
	private RelativeLayout bottomLayout;
	private TextView btRetry;
	private String uid;
	/**
	 * titles and desc start empty, so a favourite posted before the detail loads sends empty
	 * strings.
	 */
	private String titles = "";
	private String desc = "";
	/**
	 * Favourite type code; getXQ overwrites it with 17, 18 or 19 before any favourite request is
	 * made.
	 */
	private String type = "17";
	/**
	 * Shown in juli only after a successful response; blank or missing clears juli.
	 */
	private String distance;
	private TextView juli;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ershouxiangqing);
		tableTypeValue = getIntent().getStringExtra("tableTypeValue");
		ID = getIntent().getStringExtra("ID");
		distance = getIntent().getStringExtra("distance");
		DebugLog.i("message", "ID----------->>>" + ID);
		initView();
	}

	private void initView() {
		// uid is read once here for loadShouCang, while the favourite check and cancel read it
		// from the application again.
		uid = myApplication.getUser_2().getUid();
		imageId = new int[] { R.drawable.no_image, R.drawable.no_image,
				R.drawable.no_image, R.drawable.no_image, };

		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		title = (TextView) findViewById(R.id.title);
		shoucang_btn = (TextView) findViewById(R.id.shoucang_btn);
		dianhua_btn = (RelativeLayout)findViewById(R.id.dianhua_btn);
		
		linkman = (TextView) findViewById(R.id.linkman);

		linkmantelnum = (TextView) findViewById(R.id.linkmantelnum);

		adgallery = (AdGallery) findViewById(R.id.adgallery);

		gallerytext = (TextView) findViewById(R.id.gallerytext);
		xiangqing_title = (TextView) findViewById(R.id.xiangqing_title);
		xiangqing_time = (TextView) findViewById(R.id.xiangqing_time);

		xiangqing_count = (TextView) findViewById(R.id.xiangqing_count);
		gallery = (RelativeLayout)findViewById(R.id.gallery);

		zujin = (TextView) findViewById(R.id.zujin);

		canshu1 = (TextView) findViewById(R.id.canshu1);
		canshu2 = (TextView) findViewById(R.id.canshu2);
		canshu3 = (TextView) findViewById(R.id.canshu3);

		contentss = (TextView) findViewById(R.id.content);
		lianxiren = (TextView) findViewById(R.id.lianxiren);
		dianhuas = (TextView) findViewById(R.id.dianhuas);
		qq = (TextView) findViewById(R.id.qq);
		sendsms = (ImageView) findViewById(R.id.sendsms);

		probar = (ProgressBar) findViewById(R.id.probar);

		btRetry = (TextView) findViewById(R.id.btRetry);
		scrollView = (ScrollView) findViewById(R.id.srcollview);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		
		juli = (TextView)findViewById(R.id.juli);
		
		title.setText("信息详情");

		// Both stay hidden until jieXiJson sees code "200", so any other code leaves the screen
		// showing only the header.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		getXQ();

		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		
		shoucang_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "0" adds a favourite, any other non-blank value cancels it, and a blank value
				// makes the tap do nothing.
				String isShoucang = myApplication.getIsShoucang();
				if(!StringUtils.isBlank(isShoucang)){
					if(isShoucang.equals("0")){
						loadShouCang();
					}else{
						String uri = Constant.Urls.favoriteid(myApplication.getUser_2().getUid(), type, ID);
						PostWays.GetcancelShoucang(shoucang_btn, ErShouXiangQingActivity.this, uri,new AsyncHttpClient());
					}
				}
			}

		});

		dianhua_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number comes from the text jieXiJson puts in linkmantelnum from "mobile", so
				// before loading it is blank and the tap is ignored.
				String linkNum = linkmantelnum.getText().toString();
				if(!StringUtils.isBlank(linkNum)){
					SendSMS_CALL.sendCALL(ErShouXiangQingActivity.this, linkNum);
				}
			}
		});

		sendsms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String linkNum = linkmantelnum.getText().toString();
				String canShus = xiangqing_title.getText().toString();
				String content = "";
				// Puts the listing title into the message when one is shown, otherwise sends the
				// generic wording.
				if(!StringUtils.isBlank(canShus)){
					content = "您好，我对您在示例平台发布的   "+canShus+" 很感兴趣，我希望能够获得更多的信息。";
				}else{
					content = "您好，我对您在示例平台发布的信息很感兴趣，我希望能够获得更多的信息。";
				}
				if(!StringUtils.isBlank(linkNum)){
					SendSMS_CALL.sendSMS(ErShouXiangQingActivity.this, linkNum, content);
				}
			}
		});

		btRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the button before requesting again; the failure handler shows it again if
				// this attempt also fails.
				btRetry.setVisibility(View.GONE);
				getXQ();
			}
		});

	}
	
	

	// 获取二手资源详情
	private void getXQ() {
		String url = "";

		// 1 maps to type 17 and the trade endpoint, 2 to 18 and the exchange endpoint, 3 to 19 and
		// the recycle endpoint; any other value leaves url empty and type unchanged.
		if (tableTypeValue.equals("1")) {
			type = "17";
			url = "http://mobileapi.example/ClassInfo/jiaoyi/ResTradeDetail.aspx";
		} else if (tableTypeValue.equals("2")) {
			type = "18";
			url = "http://mobileapi.example/ClassInfo/jiaoyi/ResExchangeDetail.aspx";
		} else if (tableTypeValue.equals("3")) {
			type = "19";
			url = "http://mobileapi.example/ClassInfo/jiaoyi/WasterRecycleDetail.aspx";
		}
		RequestParams params = new RequestParams();
		params.put("id", ID);

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// Shows the spinner only when it is currently GONE; onFinish hides it again after
				// success or failure.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body is ignored: the spinner is hidden by onFinish but the retry button
				// is not shown.
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "返回的详细内容-------------->>>"+content);
					// Favourite state is queried before parsing, whatever code the response
					// carries.
					setShoucangView();
					jieXiJson(content);
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// Network or HTTP failure exposes the retry button so the user can call getXQ
				// again.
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

	private void jieXiJson(String content) {
		try {
			if(!StringUtils.isBlank(content)){
				JSONObject json = new JSONObject(content);
				// A missing code or one other than "200" changes nothing and shows no retry
				// button.
				if (json.has("code")) {
					String code = json.getString("code");
					if (code.equals("200")) {
						if(!StringUtils.isBlank(distance)){
							juli.setText(distance);
						}else{
							juli.setText("");
						}
						scrollView.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);

						if (json.has("title")) {
							titles = json.getString("title");
							xiangqing_title.setText(titles);
						}
						if (json.has("publishdate")) {
							String publishDate = json
									.getString("publishdate");
							xiangqing_time.setText(publishDate);

						}
						if (json.has("browsenum")) {
							String browseNums = json.getString("browsenum");
							xiangqing_count.setText(browseNums);
						}
						if (tableTypeValue.equals("1")) {
							if (json.has("price")) {
								String price = json.getString("price");
								zujin.setText(price);
							}
							if (json.has("typeid")) {

								// This local shadows the field type, so the favourite type code is
								// not overwritten.
								String type = json.getString("typeid");
								// Values look like "prefix_label"; for example "5_abc" splits into
								// two parts and shows "abc", while a value without an underscore
								// is shown whole.
								String[] arr1 = type.split("_");
								canshu1.setText(arr1.length > 1 ? arr1[1] : type);
							}
							if (json.has("restype")) {
								String resType = json.getString("restype");
								String[] arr2 = resType.split("_");
								canshu2.setText(arr2.length > 1 ? arr2[1] : resType);
							}
							if (json.has("presentcondition")) {
								String presentcondition = json
										.getString("presentcondition");
								String[] arr3 = presentcondition.split("_");
								canshu3.setText(arr3.length > 1 ? arr3[1] : presentcondition);
							}
						} else if (tableTypeValue.equals("2")) {

							// Kind 2 fills only the first parameter row, from presentcondition.
							if (json.has("presentcondition")) {
								String serveritem = json
										.getString("presentcondition");
								String[] arr1 = serveritem.split("_");
								canshu1.setText(arr1.length > 1 ? arr1[1] : serveritem);
							}

						} else if (tableTypeValue.equals("3")) {

							if (json.has("serveritem")) {
								String serveritem = json
										.getString("serveritem");
								String[] arr1 = serveritem.split("_");
								canshu1.setText(arr1.length > 1 ? arr1[1] : serveritem);
							}

							if (json.has("chargetype")) {
								String chargetype = json
										.getString("chargetype");
								String[] arr2 = chargetype.split("_");
								canshu2.setText(arr2.length > 1 ? arr2[1] : chargetype);
							}
						}

						// desc is kept for the favourite post made by loadShouCang.
						if (json.has("content")) {
							desc = json.getString("content");
							contentss.setText(json.getString("content"));
						}

						if (json.has("linkman")) {
							linkman.setText(json.getString("linkman"));
							lianxiren.setText(json.getString("linkman"));
						}
						if (json.has("mobile")) {
							linkmantelnum.setText(json.getString("mobile"));
							dianhuas.setText(json.getString("mobile"));
						}

						if (json.has("qq")) {
							qq.setText(json.getString("qq"));
						}

						// A missing or empty picurls array hides the gallery block.
						if (json.has("picurls")) {
							JSONArray picurls = json.getJSONArray("picurls");
							if (picurls == null || picurls.length() == 0) {
								gallery.setVisibility(View.GONE);
							} else {
								gallery.setVisibility(View.VISIBLE);
								// Entries without a picurl key leave a null slot at that index of
								// urls.
								urls = new String[picurls.length()];
								for (int i = 0; i < picurls.length(); i++) {
									JSONObject js = picurls.getJSONObject(i);
									if (js.has("picurl")) {
										String picurl = js.getString("picurl");
										urls[i] = picurl;
									}
								}
								// Passes the collected urls with the placeholder ids, the value
								// 5000, the caption view and the application to the gallery.
								adgallery.start(this, urls, imageId, 5000,
										gallerytext,myApplication);
							}
						} else {
							gallery.setVisibility(View.GONE);
						}

					}

				}
			}
		} catch (JSONException e) {
			// On a parse error the retry button appears, while views already filled before the
			// error keep their values.
			e.printStackTrace();
			btRetry.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds the favourite lookup address from the user id, type code and listing ID and lets
	 * PostWays update shoucang_btn.
	 */
	private void setShoucangView(){
		
		String uri = Constant.Urls.favoriteid(myApplication.getUser_2().getUid(),type,ID);
		PostWays.GetIsShouchang(this, new AsyncHttpClient(), uri, shoucang_btn);
	}
	/**
	 * Posts a new favourite using the title, description and first picture captured by jieXiJson,
	 * with an empty apiurl.
	 */
	private void loadShouCang(){
		
		RequestParams rParams = new RequestParams();
		rParams.put("uid", uid);
		rParams.put("type", type);
		rParams.put("infoid", ID);
		rParams.put("title", titles);
		rParams.put("desc", desc);
		// The picture parameter is omitted when the listing has no pictures or the detail has not
		// loaded.
		if(urls != null && urls.length != 0){
			rParams.put("picurl", urls[0]);
		}
		rParams.put("apiurl", "");
		// The signature is the MD5 of the uid with a fixed suffix appended.
		rParams.put("md5", 
				MD5FileUtil.getMD5String(uid+"YOUR_MD5_SALT"));
		
		PostWays.postShouchang(ErShouXiangQingActivity.this, new AsyncHttpClient()
		, rParams, Constant.Urls.favoriteadd(), shoucang_btn);
	   
	}

}
