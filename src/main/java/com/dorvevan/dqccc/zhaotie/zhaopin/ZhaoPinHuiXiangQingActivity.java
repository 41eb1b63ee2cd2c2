/*
 * Shows the detail of one job fair whose id arrives as the Intent extra "ID". onCreate calls
 * initView, which binds the views and hides the content, then getMsg sends a GET request. A
 * non-blank reply first triggers a favorite-state lookup (setShoucangView) and is then parsed by
 * jieXiXiangQing into the text views and the picture gallery. Parsing also fills titles and urls,
 * which loadShouCang later sends when the user adds a favorite. A request failure, a non-200 code
 * or bad JSON shows the retry button, and tapping it runs getMsg again.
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

public class ZhaoPinHuiXiangQingActivity extends BasicActivity {

	/**
	 * Detail id sent as the "id" query parameter, and as infoid in the favorite add and lookup
	 * requests; getStringExtra gives null when the extra is absent.
	 */
	private String ID;

	/* 收藏的标题和描述 */
	private String titles = "";
	/**
	 * Sent as the "desc" parameter of the favorite request.
	 */
	private String desc = "";
	/**
	 * Picture addresses from the "picurls" array; stays null until a reply with pictures is
	 * parsed, and only the first entry is used for the favorite.
	 */
	private String[] urls;// 图片地址

	/* 收藏 */
	private String type = "29";

	private ProgressBar probar;// 进度条

	/* 头部 */
	private TextView xiangqing_title;// 标题
	private TextView xiangqing_time;// 时间
	private TextView xiangqing_count;// 浏览人数
	private ScrollView scrollView;
	private RelativeLayout bottomLayout;
	private TextView shoucang_btn;// 收藏
	private ImageView btFanhui;// 返回
	private TextView btRetry;// 重试

	/* 图片轮播 */
	private AdGallery adgallery;
	private RelativeLayout gallery;
	private TextView gallerytext;
	/**
	 * Four placeholder drawables handed to the gallery together with the picture addresses.
	 */
	private int[] imageId;

	/* 底部 */
	private TextView zhaopinhuidizhi;// 招聘会地址
	private TextView zhaopinhuishijian;// 招聘会时间
	private TextView zhaopinhuiguimo;// 招聘会规模
	private TextView chengcheluxian;// 乘车路线
	private TextView contentText;// 招聘会详细
	private TextView linkman;// 联系人
	private TextView linkmantelnum;// 联系人电话
	private RelativeLayout dianhua_btn;
	private TextView lianxiren;
	private TextView dianhuas;
	private TextView qq;
	private ImageView sendsms;// 发短信



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaopinhuixiangqing);
		// Read before initView because initView calls getMsg, which puts this id in the request.
		ID = getIntent().getStringExtra("ID");
		initView();
	}

	private void initView() {
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		shoucang_btn = (TextView) findViewById(R.id.shoucang_btn);

		imageId = new int[] { R.drawable.no_image, R.drawable.no_image,
				R.drawable.no_image, R.drawable.no_image };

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
		qq = (TextView) findViewById(R.id.qq);
		sendsms = (ImageView) findViewById(R.id.sendsms);

		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);

		zhaopinhuidizhi = (TextView) findViewById(R.id.zhaopinhuidizhi);
		zhaopinhuishijian = (TextView) findViewById(R.id.zhaopinhuishijian);
		zhaopinhuiguimo = (TextView) findViewById(R.id.zhaopinhuiguimo);
		chengcheluxian = (TextView) findViewById(R.id.chengcheluxian);
		contentText = (TextView) findViewById(R.id.content);

		// Both stay hidden until a reply with code "200" is parsed, so a failed load never shows
		// empty fields.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);

		// The request is asynchronous, so issuing it before the listeners are wired does not delay
		// binding them.
		getMsg();
		initClick();

	}

	private void initClick() {
		//返回
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//收藏
		shoucang_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The favorite flag is kept in the application object: "0" adds a favorite, any
				// other non-blank value cancels it, and a blank value makes the tap do nothing.
				String isShoucang = myApplication.getIsShoucang();
				if (!StringUtils.isBlank(isShoucang)) {
					if (isShoucang.equals("0")) {
						// 收藏
						loadShouCang();
					} else {
						// 取消收藏
						String uri = Constant.Urls.favoriteid(myApplication
								.getUser_2().getUid(), type, ID);
						PostWays.GetcancelShoucang(shoucang_btn,
								ZhaoPinHuiXiangQingActivity.this, uri,
								new AsyncHttpClient());
					}
				}
			}
		});
		//重试
		btRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				getMsg();
			}
		});
		//拨打电话
		dianhua_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The number comes from the view filled from the reply's "mobile" field, so a tap
				// before the detail loads, or with no number, places no call.
				String linkNum = linkmantelnum.getText().toString();
				if (!StringUtils.isBlank(linkNum)) {
					SendSMS_CALL.sendCALL(ZhaoPinHuiXiangQingActivity.this,
							linkNum);
				}
			}
		});
		//发短信
		sendsms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String linkNum = linkmantelnum.getText().toString();
				String canShus = xiangqing_title.getText().toString();
				String content;
				// The message names the fair's title when one is shown and falls back to a generic
				// sentence otherwise; it is sent only if a number is present.
				if (!StringUtils.isBlank(canShus)) {
					content = "您好，我对您在示例信息网发布的   " + canShus + " 很感兴趣，我希望能够获得更多的信息。";
				} else {
					content = "您好，我对您在示例信息网发布的信息很感兴趣，我希望能够获得更多的信息。";
				}
				if (!StringUtils.isBlank(linkNum)) {
					SendSMS_CALL
							.sendSMS(ZhaoPinHuiXiangQingActivity.this, linkNum,
									content);
				}
			}
		});
	}

	/**
	 * 设置收藏按钮的状态
	 */
	private void setShoucangView() {

		// Asks the server whether this item is already a favorite; PostWays receives the button so
		// it can show the result.
		String uri = Constant.Urls.favoriteid(myApplication.getUser_2()
				.getUid(), type, ID);
		PostWays.GetIsShouchang(this, new AsyncHttpClient(), uri, shoucang_btn);

	}

	/**
	 * 收藏
	 */
	private void loadShouCang() {

		RequestParams rParams = new RequestParams();
		rParams.put("uid", myApplication.getUser_2().getUid());
		rParams.put("type", type);
		rParams.put("infoid", ID);
		rParams.put("title", titles);
		rParams.put("desc", desc);
		// urls is null before parsing and when the reply had no pictures, in which case the picurl
		// parameter is left out.
		if(urls!=null && urls.length!=0){
			rParams.put("picurl",urls[0]);//默认用第一张
		}
		rParams.put("apiurl", "");// API的地址
		// The md5 parameter is the MD5 of the user id joined with a fixed suffix string.
		rParams.put("md5",
				MD5FileUtil.getMD5String(myApplication.getUser_2().getUid()
						+ "MD5_SALT_PLACEHOLDER"));

		PostWays.postShouchang(ZhaoPinHuiXiangQingActivity.this,
				new AsyncHttpClient(), rParams,
				Constant.Urls.favoriteadd(), shoucang_btn);

	}
	/**
	 * 获取招聘会的内容
	 */
	private void getMsg() {

		String url = "http://mobileapi.cityinfo.example/ClassInfo/job/MeetJobDetail.aspx";

		RequestParams params = new RequestParams();
		params.put("id", ID);

		// Sends a GET request with the id as its only query parameter; the handler below drives
		// the progress bar and the retry button.
		new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler() {

			public void onStart() {

				// The visibility check keeps a repeated start from toggling the bar needlessly;
				// onFinish hides it again on success and on failure.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			};

			public void onSuccess(String content) {

				// A blank body is ignored, so the content stays hidden and no retry button
				// appears.
				if (!StringUtils.isBlank(content)) {

					DebugLog.i("message", "返回的详细内容-------------->>>"
							+ content);
					// 设置收藏
					setShoucangView();
					jieXiXiangQing(content);
				}
			};

			// Network or HTTP failure only reveals the retry button; its click handler hides the
			// button again before reloading.
			protected void handleFailureMessage(Throwable e,
					String responseBody) {

				if (btRetry != null && btRetry.getVisibility() == View.GONE) {
					btRetry.setVisibility(View.VISIBLE);
				}

			};

			public void onFinish() {
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			};


		});

	}
	/**
	 * 解析招聘会详细
	 * @param content
	 */
	private void jieXiXiangQing(String content) {
		if (!StringUtils.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);

				if (json.has("code")) {

					// getString turns a numeric code into text, so 200 and "200" in the reply both
					// pass this check.
					if (json.getString("code").equals("200")) {
						scrollView.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);

						// Each field follows one rule: a missing key or a blank value shows "无";
						// only a non-blank title is also kept in titles for the favorite request.
						if (json.has("title")) {
							String title = json.getString("title");

							// 收藏的参数
							if (!StringUtils.isBlank(title)) {
								titles = json.getString("title");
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

						if (json.has("browsenum")) {
							String browsernum = json.getString("browsenum");
							if (!StringUtils.isBlank(browsernum)) {
								xiangqing_count.setText(browsernum);
							} else {
								xiangqing_count.setText("无");
							}
						} else {
							xiangqing_count.setText("无");
						}

						if (json.has("address")) {
							if (!StringUtils.isBlank(json.getString("address"))) {
								zhaopinhuidizhi.setText(json
										.getString("address"));
							} else {
								zhaopinhuidizhi.setText("无");
							}

						} else {
							zhaopinhuidizhi.setText("无");
						}

						if (json.has("meetdate")) {
							if (!StringUtils.isBlank(json.getString("meetdate"))) {
								zhaopinhuishijian.setText(json
										.getString("meetdate"));
							} else {
								zhaopinhuishijian.setText("无");
							}

						} else {
							zhaopinhuishijian.setText("无");
						}

						if (json.has("meetsize")) {
							if (!StringUtils.isBlank(json.getString("meetsize"))) {
								// The size gets a people unit appended, e.g. "300" is shown as
								// "300人".
								zhaopinhuiguimo.setText(json
										.getString("meetsize") + "人");
							} else {
								zhaopinhuiguimo.setText("无");
							}

						} else {
							zhaopinhuiguimo.setText("无");
						}

						if (json.has("ride")) {
							if (!StringUtils.isBlank(json.getString("ride"))) {
								chengcheluxian.setText(json.getString("ride"));
							} else {
								chengcheluxian.setText("无");
							}

						} else {
							chengcheluxian.setText("无");
						}

						// The description falls back to an empty text, not "无", unlike the fields
						// above.
						if (json.has("servicecontent")) {
							if (!StringUtils.isBlank(json
									.getString("servicecontent"))) {
								contentText.setText(json
										.getString("servicecontent"));
							} else {
								contentText.setText("");
							}

						} else {
							contentText.setText("");
						}

						// 联系人

						if (json.has("linkman")) {

							// The contact name fills two views and is not checked for blank, so an
							// empty value is shown as it is.
							lianxiren.setText(json.getString("linkman"));
							linkman.setText(json.getString("linkman"));
						} else {
							lianxiren.setText("");
							linkman.setText("");
						}

						if (json.has("mobile")) {
							// Copied into linkmantelnum, which the call and SMS handlers read, and
							// into the visible phone view.
							linkmantelnum.setText(json.getString("mobile"));
							dianhuas.setText(json.getString("mobile"));
						} else {
							linkmantelnum.setText("");
							dianhuas.setText("");
						}

						if (json.has("qq")) {
							qq.setText(json.getString("qq"));
						} else {
							qq.setText("");
						}

						// 图片
						if (json.has("picurls")) {
							JSONArray picurls = json.getJSONArray("picurls");

							// An empty array hides the gallery just as a missing key does.
							if (picurls != null && picurls.length() != 0) {
								gallery.setVisibility(View.VISIBLE);
								// The array is sized to the reply, e.g. three entries give three
								// slots; an entry without "picurl" leaves its slot null.
								urls = new String[picurls.length()];
								for (int i = 0; i < picurls.length(); i++) {
									JSONObject js = picurls.getJSONObject(i);

									if (js.has("picurl")) {
										urls[i] = js.getString("picurl");
									}

								}

								// Starts the gallery with the addresses, the placeholder images,
								// 5000 and the caption view.
								adgallery.start(ZhaoPinHuiXiangQingActivity.this, urls,
										imageId, 5000, gallerytext, myApplication);

							}else{
								gallery.setVisibility(View.GONE);
							}

						} else {
							gallery.setVisibility(View.GONE);
						}

					} else {
						// A code other than "200" keeps the content hidden and offers a retry; a
						// reply without "code" is treated the same way below.
						btRetry.setVisibility(View.VISIBLE);
					}
				} else {
					btRetry.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A JSON error after the content was made visible leaves the fields filled so far
				// on screen, with the retry button shown.
				btRetry.setVisibility(View.VISIBLE);
			}

		}
	}

}
