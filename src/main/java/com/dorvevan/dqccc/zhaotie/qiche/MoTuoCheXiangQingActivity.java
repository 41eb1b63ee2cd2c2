/*
 * Shows the details of one motorcycle listing, chosen by the "ID" intent extra, and lets the user
 * call or text the poster and add or remove a favorite. onCreate binds the views and hides the
 * content and bottom bar. It then wires the click handlers and calls getMsg, which fetches the
 * listing by id. On a non-blank response it asks for the favorite state and passes the body to
 * jieXiXiangQing, which shows the page only when code is "200" and fills each field. Parsing also
 * stores titles, desc and urls, which loadShouCang later reads, so a favorite carries listing data
 * only after a successful load.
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

public class MoTuoCheXiangQingActivity extends BasicActivity {

	private ImageView btFanhui;
	private TextView title;
	private TextView shoucang_btn;
	private RelativeLayout dianhua_btn;
	private TextView linkman;
	private TextView linkmantelnum;

	/**
	 * Picture addresses taken from picurls. This stays null until a response with pictures
	 * arrives, and its first entry becomes the favorite's picture.
	 */
	private String[] urls;
	/**
	 * Fallback drawables handed to the gallery along with urls.
	 */
	private int[] imageId;
	private RelativeLayout gallery;
	private AdGallery adgallery;
	private TextView gallerytext;

	private TextView xiangqing_title;// 详情标题
	private TextView xiangqing_time;// 详情发布时间
	private TextView xiangqing_count;// 详情浏览次数
	private TextView zujin;// 价格
	private TextView chexing;// 车型
	private TextView xinghao;// 型号
	private TextView xinjiu;// 新旧
	private TextView paizhao;// 牌照
	private TextView fabuzhe;// 发布者
	private TextView contentText;// 内容
	private TextView lianxiren;// 联系人
	private TextView dianhuas;// 联系电话
	private ImageView sendsms;// 发送短信
	private TextView qq;// qq号

	private ScrollView scrollView;
	private RelativeLayout bottomLayout;

	/**
	 * These start as empty strings and change only when parsing finds a non-blank title or
	 * content, so an early favorite sends empty text rather than null.
	 */
	private String titles = "";
	private String desc = "";

	private TextView btRetry;

	private ProgressBar probar;

	private String ID;

	/**
	 * Category code sent with every favorite check, add and cancel request from this screen.
	 */
	private String type = "22";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_motuochexiangqing);

		// If the extra is missing this is null, and it is passed unchanged into the detail and
		// favorite requests.
		ID = getIntent().getStringExtra("ID");

		initView();
	}

	private void initView() {

		// Four entries, all pointing at the same no-image drawable.
		imageId = new int[] { R.drawable.no_image, R.drawable.no_image,
				R.drawable.no_image, R.drawable.no_image };

		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		title = (TextView) findViewById(R.id.title);
		shoucang_btn = (TextView) findViewById(R.id.shoucang_btn);
		dianhua_btn = (RelativeLayout) findViewById(R.id.dianhua_btn);
		linkman = (TextView) findViewById(R.id.linkman);
		linkmantelnum = (TextView) findViewById(R.id.linkmantelnum);
		gallery = (RelativeLayout) findViewById(R.id.gallery);
		adgallery = (AdGallery) findViewById(R.id.adgallery);
		gallerytext = (TextView) findViewById(R.id.gallerytext);

		xiangqing_title = (TextView) findViewById(R.id.xiangqing_title);// 详情标题
		xiangqing_time = (TextView) findViewById(R.id.xiangqing_time);// 详情发布时间
		xiangqing_count = (TextView) findViewById(R.id.xiangqing_count);// 详情浏览次数
		zujin = (TextView) findViewById(R.id.zujin);// 价格
		chexing = (TextView) findViewById(R.id.chexing);// 车型
		xinghao = (TextView) findViewById(R.id.xinghao);// 型号
		xinjiu = (TextView) findViewById(R.id.xinjiu);// 新旧
		paizhao = (TextView) findViewById(R.id.paizhao);// 牌照
		fabuzhe = (TextView) findViewById(R.id.fabuzhe);// 发布者
		contentText = (TextView) findViewById(R.id.content);// 内容
		lianxiren = (TextView) findViewById(R.id.lianxiren);// 联系人
		dianhuas = (TextView) findViewById(R.id.dianhuas);// 联系电话
		sendsms = (ImageView) findViewById(R.id.sendsms);// 发送短信
		qq = (TextView) findViewById(R.id.qq);// QQ号
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		scrollView = (ScrollView) findViewById(R.id.srcollview);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);

		// Both stay hidden until jieXiXiangQing sees code 200, so a failed or rejected load leaves
		// only the header, progress bar or retry button.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		
		initClick();

		getMsg();
	}

	private void initClick() {
		btRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hiding retry first lets the failure handler show it again, because that handler
				// only turns the button on when it is currently GONE.
				btRetry.setVisibility(View.GONE);
				getMsg();
			}
		});
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		shoucang_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The app-wide flag picks the action: "0" adds a favorite, and any other non-blank
				// value cancels it. A blank flag makes the tap do nothing.
				String isShoucang = myApplication.getIsShoucang();
				if (!StringUtils.isBlank(isShoucang)) {
					if (isShoucang.equals("0")) {
						loadShouCang();
					} else {
						// Cancelling uses a URL built from the user id, type and listing id, with
						// no posted form.
						String uri = Constant.Urls.favoriteid(myApplication
								.getUser_2().getUid(), type, ID);
						PostWays.GetcancelShoucang(shoucang_btn,MoTuoCheXiangQingActivity.this, uri,
								new AsyncHttpClient());
					}
				}
			}
		});
		dianhua_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is read from the on-screen text, which stays empty until a response
				// containing mobile has been parsed. A blank number makes the tap do nothing.
				String linkNum = linkmantelnum.getText().toString();
				if (!StringUtils.isBlank(linkNum)) {
					SendSMS_CALL.sendCALL(MoTuoCheXiangQingActivity.this,
							linkNum);
				}
			}
		});

		sendsms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String linkNum = linkmantelnum.getText().toString();
				String canShus = xiangqing_title.getText().toString();
				String content;
				// A shown title is placed between the fixed phrases; without one, the generic
				// message is sent. Either way, nothing is sent unless a number is shown.
				if (!StringUtils.isBlank(canShus)) {
					content = "您好，我对您在示例网发布的" + "   " + canShus
							+ " 很感兴趣，我希望能够获得更多的信息。";
				} else {
					content = "您好，我对您在示例网发布的信息很感兴趣，我希望能够获得更多的信息。";
				}
				if (!StringUtils.isBlank(linkNum)) {
					SendSMS_CALL.sendSMS(MoTuoCheXiangQingActivity.this,
							linkNum, content);
				}
			}
		});
	}

	/**
	 * 判断是否收藏
	 */
	private void setShoucangView() {
		// Uses the same favoriteid URL as cancelling; PostWays handles the reply and receives
		// shoucang_btn.
		String uri = Constant.Urls.favoriteid(myApplication.getUser_2()
				.getUid(), type, ID);
		PostWays.GetIsShouchang(MoTuoCheXiangQingActivity.this,
				new AsyncHttpClient(), uri, shoucang_btn);
	}

	/**
	 * 加入收藏
	 */
	private void loadShouCang() {
		RequestParams rParams = new RequestParams();

		rParams.put("uid", myApplication.getUser_2().getUid());
		rParams.put("type", type);
		rParams.put("infoid", ID);
		rParams.put("title", titles);
		rParams.put("desc", desc);
		// Only the first picture is sent, and only if the detail response held pictures.
		if (urls != null && urls.length != 0) {
			rParams.put("picurl", urls[0]);
		}
		rParams.put("apiurl", "");

		// The check field is the MD5 digest of the user id followed by a fixed suffix, computed
		// again on each add.
		rParams.put("md5", MD5FileUtil
				.getMD5String(String.valueOf(myApplication.getUser_2().getUid())
						+ "MD5_SALT_PLACEHOLDER"));

		PostWays.postShouchang(MoTuoCheXiangQingActivity.this,
				new AsyncHttpClient(), rParams, Constant.Urls.favoriteadd(),
				shoucang_btn);
		
	}

	/**
	 * Each call builds a new client, so every retry starts its own request.
	 */
	private void getMsg() {
		String url = "http://api.cityinfo.example/ClassInfo/car/AutobikeDetail.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// onStart shows the progress bar and onFinish hides it, so it covers both success
				// and failure.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				// A blank body shows neither the page nor retry, because only the failure handler
				// reveals btRetry.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "返回的详细内容-------------->>>"
							+ content);
					// The favorite state is requested before parsing, so it is asked for even when
					// the body later fails the code check.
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
	 * A code other than "200" leaves the page hidden with no retry. A JSONException stops parsing
	 * at that field, keeps the values already set, and shows retry.
	 */
	private void jieXiXiangQing(String content) {
		if (!StringUtils.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);
				// The page is made visible before the fields are filled, so a parse error partway
				// through still leaves the page shown.
				if (json.has("code") && json.getString("code").equals("200")) {
					scrollView.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
					String title;
					String neiRong;
					// 放入标题
					if (json.has("title")) {
						title = json.getString("title");
						if (!StringUtils.isBlank(title)) {
							// titles changes only for a non-blank title, so a blank one keeps the
							// earlier value for favorites.
							titles = json.getString("title");
							xiangqing_title.setText(title);
						} else {
							xiangqing_title.setText("无");
						}
					}
					// 放入发布时间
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
					// 放入浏览次数
					if (json.has("browsernum")) {
						String browsernum = json.getString("browsernum");
						if (!StringUtils.isBlank(browsernum)) {
							xiangqing_count.setText(browsernum);
						} else {
							xiangqing_count.setText("无");
						}
					}
					// 放入价格
					if (json.has("price")) {
						String price = json.getString("price");
						if (!StringUtils.isBlank(price)) {
							zujin.setText(price);
						} else {
							zujin.setText("");
						}
					}

					// 放入车型
					if (json.has("autobiketype")) {
						String autobiketype = json.getString("autobiketype");
						if (!StringUtils.isBlank(autobiketype)) {
							// The label after the first underscore is shown. For example, "5_abc"
							// splits into ["5", "abc"] and shows "abc".
							String[] arr = autobiketype.split("_");
							chexing.setText(arr[1]);
						} else {
							chexing.setText("无");
						}
					} else {
						chexing.setText("无");
					}

					// 放入型号
					if (json.has("typenum")) {
						String typenum = json.getString("typenum");
						if (!StringUtils.isBlank(typenum)) {
							xinghao.setText(typenum);
						} else {
							xinghao.setText("无");
						}
					} else
						xinghao.setText("无");

					// 放入新旧
					if (json.has("presentcondition")) {
						String presentcondition = json
								.getString("presentcondition");
						if (!StringUtils.isBlank(presentcondition)) {
							String[] arr = presentcondition.split("_");
							// Uses the same underscore split as the model type; the text at index
							// 1 is shown.
							xinjiu.setText(arr[1]);
						} else {
							xinjiu.setText("无");
						}
					} else {
						xinjiu.setText("无");
					}

					// 放入牌照
					if (json.has("ishaslicensetag")) {
						// Only the exact string "False" counts as no license; any other value,
						// including "false" or an empty string, shows yes.
						if (json.getString("ishaslicensetag").equals("False")) {
							paizhao.setText("无");
						} else {
							paizhao.setText("有");
						}
					} else {
						paizhao.setText("无");
					}

					// 放入发布者
					if (json.has("publisher")) {
						String publisher = json.getString("publisher");
						if (!StringUtils.isBlank(publisher)) {
							// Publisher "1" is shown as an individual, and any other non-blank
							// value as a business.
							if (publisher.equals("1"))
								fabuzhe.setText("个人");
							else
								fabuzhe.setText("商家");
						} else
							fabuzhe.setText("无");
					} else
						fabuzhe.setText("无");

					// 放入内容
					if (json.has("content")) {
						neiRong = json.getString("content");
						if (!StringUtils.isBlank(neiRong)) {
							// desc is set only for non-blank content and becomes the favorite's
							// description.
							desc = json.getString("content");
							contentText.setText(neiRong);
						} else
							contentText.setText("");
					} else
						contentText.setText("");

					// 放入联系人
					if (json.has("linkman")) {
						// The contact name fills both the detail section and the bottom bar.
						lianxiren.setText(json.getString("linkman"));
						linkman.setText(json.getString("linkman"));
					} else {
						lianxiren.setText("");
						linkman.setText("");
					}

					if (json.has("sex")) {
					}

					// 放入联系电话
					if (json.has("mobile")) {
						// linkmantelnum is the copy that the call and SMS buttons read, so leaving
						// it empty turns both actions off.
						linkmantelnum.setText(json.getString("mobile"));
						dianhuas.setText(json.getString("mobile"));
					} else {
						linkmantelnum.setText("");
						dianhuas.setText("");
					}

					// 放入QQ
					if (json.has("qq")) {
						qq.setText(json.getString("qq"));
					} else
						qq.setText("");

					// 放入图片
					if (json.has("picurls")) {
						JSONArray picurls = json.getJSONArray("picurls");
						// An empty array hides the gallery, the same as a missing key.
						if (picurls != null && picurls.length() != 0) {
							gallery.setVisibility(View.VISIBLE);
							// Entries without a picurl key leave a null slot at that index.
							urls = new String[picurls.length()];
							for (int i = 0; i < picurls.length(); i++) {
								JSONObject js = picurls.getJSONObject(i);
								if (js.has("picurl")) {
									urls[i] = js.getString("picurl");
								}
							}
							// this is the activity. The gallery gets the addresses, the fallback
							// drawables, the 5000 value, the caption view and the application
							// object.
							adgallery.start(this, urls, imageId, 5000,
									gallerytext, myApplication);
						} else
							gallery.setVisibility(View.GONE);
					} else
						gallery.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Shows retry; a retry request runs the whole parse again and overwrites the
				// fields.
				btRetry.setVisibility(View.VISIBLE);
			}
		}
	}
}
