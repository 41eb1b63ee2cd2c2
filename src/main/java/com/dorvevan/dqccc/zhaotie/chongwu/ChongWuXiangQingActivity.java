/*
 * Shows one pet listing fetched by the itemID extra, and offers favorite, call and SMS actions on
 * it. The scroll content and the bottom bar stay hidden until a response with code "200" is parsed
 * by jieXiContent. A successful fetch first asks PostWays for the favorite state and then fills
 * the views. jieXiContent also stores the title, content and picture URLs in fields that
 * loadShouCang later sends when adding a favorite. The call and SMS buttons read the phone number
 * back from the linkmantelnum view, so they do nothing before the details load.
 */
package com.dorvevan.dqccc.zhaotie.chongwu;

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
 * 宠物详情
 */
public class ChongWuXiangQingActivity extends BasicActivity {

	private ImageView btFanhui, sendsms;
	private TextView btRetry, shoucang_btn;
	private ProgressBar probar;
	private TextView title, xiangqing_title, xiangqing_time,
			xiangqing_count, zujin, canshu1, canshu2, canshu3,
			contents, lianxiren, dianhuas, qq, linkman, linkmantelnum;
	private RelativeLayout dianhua_btn, bottomLayout;
	private String itemID;
	private ScrollView scrollView;
	/**
	 * type "16" is sent both in the favorite-add request and in the check and cancel URLs. titles
	 * and desc start empty and are filled only by jieXiContent.
	 */
	private String uid, type = "16", titles = "", desc = "";
	private AdGallery adgallery;
	/**
	 * Filled from the response's picurls. Its first element becomes the favorite's picurl.
	 */
	private String[] urls;
	private TextView textView;
	/**
	 * Four no_image drawables passed to AdGallery together with urls.
	 */
	private int[] imageId;
	private RelativeLayout gallery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongwuxiangqing);
		itemID = getIntent().getStringExtra("itemID");
		initView();
	}

	private void initView() {
		// uid is read once here for adding a favorite. The check and cancel paths read the uid
		// from myApplication again each time.
		uid = myApplication.getUser_2().getUid();

		imageId = new int[] { R.drawable.no_image, R.drawable.no_image,
				R.drawable.no_image, R.drawable.no_image };

		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		title = (TextView) findViewById(R.id.title);
		shoucang_btn = (TextView) findViewById(R.id.shoucang_btn);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);

		xiangqing_title = (TextView) findViewById(R.id.xiangqing_title);
		xiangqing_time = (TextView) findViewById(R.id.xiangqing_time);
		xiangqing_count = (TextView) findViewById(R.id.xiangqing_count);
		zujin = (TextView) findViewById(R.id.zujin);

		canshu1 = (TextView) findViewById(R.id.canshu1);
		canshu2 = (TextView) findViewById(R.id.canshu2);
		canshu3 = (TextView) findViewById(R.id.canshu3);

		contents = (TextView) findViewById(R.id.content);
		lianxiren = (TextView) findViewById(R.id.lianxiren);
		dianhuas = (TextView) findViewById(R.id.dianhuas);
		sendsms = (ImageView) findViewById(R.id.sendsms);
		qq = (TextView) findViewById(R.id.qq);

		adgallery = (AdGallery) findViewById(R.id.adgallery);
		gallery = (RelativeLayout) findViewById(R.id.gallery);
		textView = (TextView) findViewById(R.id.gallerytext);

		dianhua_btn = (RelativeLayout) findViewById(R.id.dianhua_btn);
		linkman = (TextView) findViewById(R.id.linkman);
		linkmantelnum = (TextView) findViewById(R.id.linkmantelnum);

		scrollView = (ScrollView) findViewById(R.id.srcollview);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		title.setText("信息详情");
		// Hidden until jieXiContent sees code "200". Any other code leaves the page blank without
		// showing retry.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		getChongWuXiangQing();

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
				// When myApplication.getIsShoucang() returns "0" the click adds a favorite. Any
				// other value calls the cancel URL built from the uid, type and itemID.
				if (myApplication.getIsShoucang().equals("0")) {
					loadShouCang();
				} else {
					final String url = Constant.Urls.favoriteid(myApplication
							.getUser_2().getUid(), type, itemID);

					PostWays.GetcancelShoucang(shoucang_btn,
							ChongWuXiangQingActivity.this, url,
							new AsyncHttpClient());
				}
			}
		});

		btRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				getChongWuXiangQing();
			}
		});

		dianhua_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the number from the view that jieXiContent filled from telephone. It stays
				// blank, and nothing happens, until the details load.
				String linkNum = linkmantelnum.getText().toString();
				if (!StringUtils.isBlank(linkNum))
					SendSMS_CALL.sendCALL(ChongWuXiangQingActivity.this,
							linkNum);
			}
		});

		sendsms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String linkNum = linkmantelnum.getText().toString();
				String canShus = xiangqing_title.getText().toString();
				String content;
				// The listing title is embedded in the message when present. Otherwise a generic
				// message is used.
				if (!StringUtils.isBlank(canShus))
					content = "您好，我对您在乐享信息平台发布的   " + canShus
							+ " 很感兴趣，我希望能够获得更多的信息。";
				else
					content = "您好，我对您在乐享信息平台发布的信息很感兴趣，我希望能够获得更多的信息。";

				if (!StringUtils.isBlank(linkNum)) {
					SendSMS_CALL.sendSMS(ChongWuXiangQingActivity.this,
							linkNum, content);

				}
			}
		});
	}

	/**
	 * 获取宠物详情
	 */
	private void getChongWuXiangQing() {
		String url = "http://mobileapi.lexiang.example/ClassInfo/chongwu/ChongwuInfoDetail.aspx";
		RequestParams params = new RequestParams();
		params.put("DataID", itemID);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if (probar != null && probar.getVisibility() == View.GONE)
					probar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// The favorite state is requested only after a non-blank detail response, and
				// before parsing.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "获取的详情-------------->>>"
							+ content.toString());
					setShoucangView();
					jieXiContent(content);
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// Failure only reveals retry. onFinish hides the progress bar after both success
				// and failure.
				if (btRetry != null && btRetry.getVisibility() == View.GONE)
					btRetry.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (probar != null && probar.getVisibility() == View.VISIBLE)
					probar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 设置是否收藏
	 */
	private void setShoucangView() {
		final String url = Constant.Urls.favoriteid(myApplication.getUser_2()
				.getUid(), type, itemID);

		PostWays.GetIsShouchang(this, new AsyncHttpClient(), url, shoucang_btn);
	}

	private void loadShouCang() {

		// If this runs before the details load, title and desc go out empty and picurl is omitted.
		RequestParams rParams = new RequestParams();
		rParams.put("uid", uid);
		rParams.put("type", type);
		rParams.put("infoid", itemID);
		rParams.put("title", titles);
		rParams.put("desc", desc);
		// The first picture URL is sent only when at least one picture was parsed.
		if (urls != null && urls.length != 0)
			rParams.put("picurl", urls[0]);

		rParams.put("apiurl", "");
		// The md5 parameter is the MD5 of the uid concatenated with a fixed suffix string.
		rParams.put(
				"md5",
				MD5FileUtil.getMD5String(uid
						+ "YOUR_MD5_SALT"));

		PostWays.postShouchang(ChongWuXiangQingActivity.this,
				new AsyncHttpClient(), rParams, Constant.Urls.favoriteadd(),
				shoucang_btn);
	}

	private void jieXiContent(String content) {
		if (!StringUtils.isBlank(content)) {
			JSONObject json;
			try {
				json = new JSONObject(content);
				if (json.has("code"))
					if (json.getString("code").equals("200")) {
						scrollView.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);

						if (json.has("title")) {
							titles = json.getString("title");
							xiangqing_title.setText(titles);
						}
						if (json.has("browsenum"))
							xiangqing_count.setText(json
									.getString("browsenum"));
						if (json.has("publishdate"))
							xiangqing_time.setText(json
									.getString("publishdate"));
						if (json.has("Price"))
							zujin.setText(json.getString("Price"));
						if (json.has("content")) {
							desc = json.getString("content");
							contents.setText(json
									.getString("content"));
						}

						if (json.has("SupplyOrDemand"))
							canshu1.setText(json
									.getString("SupplyOrDemand"));
						// Breed is preferred. Categories is shown only when Breed is absent.
						if (json.has("Breed"))
							canshu2.setText(json
									.getString("Breed"));
						else if (json.has("Categories"))
							canshu2.setText(json
									.getString("Categories"));

						// Age and AgeUnit are joined with no separator, for example "3" and "个月"
						// give "3个月". If either key is missing the view is cleared.
						if (json.has("Age")
								&& json.has("AgeUnit"))
							canshu3.setText(json
									.getString("Age")
									+ json.getString("AgeUnit"));
						else
							canshu3.setText("");

						if (json.has("linkman")) {
							linkman.setText(json
									.getString("linkman"));
							lianxiren.setText(json
									.getString("linkman"));
						}

						if (json.has("telephone")) {
							linkmantelnum.setText(json
									.getString("telephone"));
							dianhuas.setText(json
									.getString("telephone"));
						}

						if (json.has("qq"))
							qq.setText(json.getString("qq"));

						if (json.has("picurls")) {
							JSONArray picurls = json
									.getJSONArray("picurls");
							if (picurls != null && picurls.length() != 0) {
								gallery.setVisibility(View.VISIBLE);
								// The array has one slot per picture entry, and an entry without
								// picurl leaves its slot null.
								urls = new String[picurls.length()];

								for (int i = 0; i < picurls.length(); i++) {
									JSONObject js = picurls.getJSONObject(i);
									if (js.has("picurl")) {
										// Uses picurlBig when present and falls back to picurl.
										// getString("picurl") is evaluated either way as the
										// default argument.
										urls[i] = js.optString("picurlBig",
												js.getString("picurl"));
									}
								}

								adgallery.start(ChongWuXiangQingActivity.this,
										urls, imageId, 5000, textView,
										myApplication);

							} else
								gallery.setVisibility(View.GONE);
						} else
							gallery.setVisibility(View.GONE);
					}
			} catch (JSONException e) {
				e.printStackTrace();
				// Retry appears only if the exception came before the views were made visible. A
				// failure after that point leaves the partly filled page showing.
				if (scrollView.getVisibility() != View.VISIBLE)
					btRetry.setVisibility(View.VISIBLE);
			}
		}
	}
}
