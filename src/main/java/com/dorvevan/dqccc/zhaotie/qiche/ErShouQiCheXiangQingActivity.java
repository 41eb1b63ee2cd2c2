/*
 * Shows the detail page of one car listing and lets the user favorite it, call the contact or send
 * the contact a text message. The listing id comes from the "ID" intent extra, and the "IDS" extra
 * ("1" or "2") picks the detail endpoint. onCreate reads both extras, then initView binds the
 * views, hides the content, sets the favorite type code and calls initClick and getMsg. getMsg's
 * success callback asks PostWays for the favorite state and passes the JSON body to
 * jieXiXiangQing, which fills the views, keeps titles, desc and urls for later favorite requests,
 * and passes the equipment list to setBaseConfig.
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
 * 二手汽车、新车详情
 *
 */
public class ErShouQiCheXiangQingActivity extends BasicActivity {
	private ImageView btFanhui;
	private TextView title;
	private TextView shoucang_btn;// 收藏按钮
	private TextView linkman;
	private TextView linkmantelnum;
	private RelativeLayout dianhua_btn;
	private AdGallery adgallery;
	private TextView gallerytext;
	/**
	 * Four placeholder drawables, all the same no_image resource, handed to the gallery together
	 * with the picture URLs.
	 */
	private int imageId[];// 轮播广告图片资源
	private TextView xiangqing_title;// 标题
	private TextView xiangqing_time;// 发布时间
	private TextView xiangqing_count;// 浏览次数
	private TextView zujin;// 价格
	private TextView chexing;
	private TextView pinpai;
	private TextView xinghao;
	private TextView pailiang;
	private TextView yanse;
	private TextView biansuqi;
	private TextView cheling;
	private TextView licheng;
	private TextView fabuzhe;
	private TextView chengshi;
	private TextView lianxiren, dianhuas;// 车主信息
	private TextView qq;
	private ImageView sendsms;// 发送短信
	private ProgressBar probar;
	private TextView btRetry;
	private LinearLayout peizhi_layout;
	private TextView contentText;
	private RelativeLayout gallery;
	private ScrollView scrollView;
	private RelativeLayout bottomLayout;
	private String ID; // 信息id
	private String IDS; // 哪里传过来的
	/**
	 * titles and desc are sent by loadShouCang; they stay "" unless a response carries a non-blank
	 * title or content.
	 */
	private String titles = "";
	private String desc = "";
	/**
	 * Favorite type code shared by every favorite request; initView sets "20" for IDS "1" and "21"
	 * for IDS "2", and any other IDS keeps this default.
	 */
	private String type = "20";
	/**
	 * Null until a response has a non-empty picurls array; an entry whose object lacks "picurl"
	 * stays null, and only urls[0] is sent when favoriting.
	 */
	private String[] urls;

	/**
	 * Equipment labels; setBaseConfig turns the ones listed in the response's baseconfig blue and
	 * never resets them.
	 */
	private TextView abs, zhenpi, xunhang, tianchuang, jiareqi, gps,
			fangdaosuo, houshijing, diandongchuang, daoche, chezai, cd,
			anquan, zhuli, lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ershouqichexiangqing);
		// The extras must be read before initView, because initView and getMsg both branch on IDS.
		ID = getIntent().getStringExtra("ID");
		IDS = getIntent().getStringExtra("IDS");
		initView();
	}

	private void initView() {
		imageId = new int[] { R.drawable.no_image, R.drawable.no_image,
				R.drawable.no_image, R.drawable.no_image };
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		title = (TextView) findViewById(R.id.title);
		shoucang_btn = (TextView) findViewById(R.id.shoucang_btn);
		linkman = (TextView) findViewById(R.id.linkman);
		linkmantelnum = (TextView) findViewById(R.id.linkmantelnum);
		dianhua_btn = (RelativeLayout) findViewById(R.id.dianhua_btn);
		adgallery = (AdGallery) findViewById(R.id.adgallery);
		gallerytext = (TextView) findViewById(R.id.gallerytext);
		xiangqing_title = (TextView) findViewById(R.id.xiangqing_title);
		xiangqing_time = (TextView) findViewById(R.id.xiangqing_time);
		xiangqing_count = (TextView) findViewById(R.id.xiangqing_count);
		zujin = (TextView) findViewById(R.id.zujin);
		chexing = (TextView) findViewById(R.id.chexing);
		pinpai = (TextView) findViewById(R.id.pinpai);
		xinghao = (TextView) findViewById(R.id.xinghao);
		pailiang = (TextView) findViewById(R.id.pailiang);
		yanse = (TextView) findViewById(R.id.yanse);
		biansuqi = (TextView) findViewById(R.id.biansuqi);
		cheling = (TextView) findViewById(R.id.cheling);
		licheng = (TextView) findViewById(R.id.licheng);
		fabuzhe = (TextView) findViewById(R.id.fabuzhe);
		chengshi = (TextView) findViewById(R.id.chengshi);
		lianxiren = (TextView) findViewById(R.id.lianxiren);
		dianhuas = (TextView) findViewById(R.id.dianhuas);
		qq = (TextView) findViewById(R.id.qq);
		sendsms = (ImageView) findViewById(R.id.sendsms);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		peizhi_layout = (LinearLayout) findViewById(R.id.peizhi_layout);
		contentText = (TextView) findViewById(R.id.content);
		gallery = (RelativeLayout) findViewById(R.id.gallery);
		scrollView = (ScrollView) findViewById(R.id.srcollview);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);

		abs = (TextView) findViewById(R.id.abs);
		zhenpi = (TextView) findViewById(R.id.zhenpi);
		xunhang = (TextView) findViewById(R.id.xunhang);
		tianchuang = (TextView) findViewById(R.id.tianchuang);
		jiareqi = (TextView) findViewById(R.id.jiareqi);
		gps = (TextView) findViewById(R.id.gps);
		fangdaosuo = (TextView) findViewById(R.id.fangdaosuo);
		houshijing = (TextView) findViewById(R.id.houshijing);
		diandongchuang = (TextView) findViewById(R.id.diandongchuang);
		daoche = (TextView) findViewById(R.id.daoche);
		chezai = (TextView) findViewById(R.id.chezai);
		cd = (TextView) findViewById(R.id.cd);
		anquan = (TextView) findViewById(R.id.anquan);
		zhuli = (TextView) findViewById(R.id.zhuli);
		lv = (TextView) findViewById(R.id.lv);

		// Content and bottom bar stay hidden until jieXiXiangQing receives a response whose code
		// is "200".
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		// IDS is dereferenced here, so the launching intent must supply the "IDS" extra.
		if (IDS.equals("1")) {
			type = "20";
		} else if (IDS.equals("2")) {
			type = "21";
		}
		// Listeners are attached before the first request so that the retry button works if that
		// request fails.
		initClick();// 初始化点击事件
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
				// Retry hides itself and reissues the request; onStart then shows the progress bar
				// again.
				btRetry.setVisibility(View.GONE);
				getMsg();
			}
		});
		shoucang_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 检查是否已经收藏过
				String isShoucang = myApplication.getIsShoucang();
				if (!StringUtils.isBlank(isShoucang)) {
					// 是否收藏
					if (isShoucang.equals("0")) {
						// 未收藏，加入收藏
						loadShouCang();
					} else {
						// 已收藏，取消收藏
						String uri = Constant.Urls.favoriteid(myApplication
								.getUser_2().getUid(), type, ID);
						PostWays.GetcancelShoucang(shoucang_btn,
								ErShouQiCheXiangQingActivity.this, uri,
								new AsyncHttpClient());

					}
				}

			}
		});
		dianhua_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The number is read from the displayed linkmantelnum text, which jieXiXiangQing
				// fills from "mobile"; if it is blank, no call is placed.
				String linkNum = linkmantelnum.getText().toString();
				if (!StringUtils.isBlank(linkNum)) {
					SendSMS_CALL.sendCALL(ErShouQiCheXiangQingActivity.this,
							linkNum);
				}
			}
		});
		sendsms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String linkNum = linkmantelnum.getText().toString();
				// The message quotes the displayed title, or uses generic wording when it is
				// blank; after a load with no title the view holds "无", so the message quotes "无".
				String canShus = xiangqing_title.getText().toString();
				String content = "";
				if (!StringUtils.isBlank(canShus)) {
					content = "您好，我对您在示例网发布的" + "   " + canShus + " "
							+ "很感兴趣，我希望能够获得更多的信息。";
				} else {
					content = "您好，我对您在示例网发布的" + "信息" + "很感兴趣，我希望能够获得更多的信息。";
				}
				// Without a contact number, the message is built but not sent.
				if (!StringUtils.isBlank(linkNum)) {
					SendSMS_CALL.sendSMS(ErShouQiCheXiangQingActivity.this,
							linkNum, content);
				}
			}
		});
	}

	private void setShoucangView() {
		// Builds the same favorite URL as the cancel path; PostWays.GetIsShouchang uses it to
		// update shoucang_btn, and getMsg calls this on each non-blank response.
		String uri = Constant.Urls.favoriteid(myApplication.getUser_2()
				.getUid(), type, ID);
		PostWays.GetIsShouchang(ErShouQiCheXiangQingActivity.this,
				new AsyncHttpClient(), uri, shoucang_btn);
	}

	// 收藏
	private void loadShouCang() {
		// The request carries uid, type, infoid, title and desc, plus picurl only when at least
		// one picture URL exists.
		RequestParams rParams = new RequestParams();
		rParams.put("uid", myApplication.getUser_2().getUid());
		rParams.put("type", type);
		rParams.put("infoid", ID);
		rParams.put("title", titles);
		rParams.put("desc", desc);
		if ((urls != null) && !(urls.length == 0)) {
			rParams.put("picurl", urls[0]);
		}
		// apiurl is always sent empty, and md5 is the MD5 string of the uid followed by a fixed
		// suffix.
		rParams.put("apiurl", "");
		rParams.put("md5", MD5FileUtil.getMD5String(myApplication.getUser_2()
				.getUid() + "YOUR_MD5_SALT"));
		PostWays.postShouchang(ErShouQiCheXiangQingActivity.this,
				new AsyncHttpClient(), rParams, Constant.Urls.favoriteadd(),
				shoucang_btn);
	}

	private void getMsg() {
		// An IDS other than "1" or "2" leaves the URL empty.
		String url = "";
		if (IDS.equals("1")) {
			url = "http://mobileapi.example/ClassInfo/car/SecondHandCarDetail.aspx";
		} else if (IDS.equals("2")) {
			url = "http://mobileapi.example/ClassInfo/Car/NewCarDetail.aspx";
		}
		RequestParams params = new RequestParams();
		params.put("id", ID);
		AsyncHttpClient client = new AsyncHttpClient();
		// onStart shows the progress bar, a failure shows retry, and onFinish hides the bar; a
		// blank success body is neither parsed nor followed by retry.
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if ((probar != null) && (probar.getVisibility() == View.GONE)) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "返回的详细内容-------------->>>"
							+ content);
					// The favorite state is requested before parsing, whatever the response code
					// turns out to be.
					setShoucangView();
					jieXiXiangQing(content);
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if ((btRetry != null) && (btRetry.getVisibility() == View.GONE)) {
					btRetry.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if ((probar != null) && (probar.getVisibility() == View.VISIBLE)) {
					probar.setVisibility(View.GONE);
				}
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void jieXiXiangQing(String content) {
		if (!StringUtils.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);
				// Only a "code" string equal to "200" reveals the content; any other code shows
				// retry instead.
				if (json.has("code") && json.getString("code").equals("200")) {
					scrollView.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);

					// Most text fields follow one rule: a missing key or a blank value displays
					// "无".
					if (json.has("title")) {
						String title = json.getString("title");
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
							// Price gets a unit suffix, so "12.5" displays as "12.5万元".
							zujin.setText(price + "万元");
						} else {
							zujin.setText("无");
						}
					} else {
						zujin.setText("无");
					}
					if (json.has("cartype")) {
						String chexings = json.getString("cartype");
						if (!StringUtils.isBlank(chexings)) {
							// cartype has the form "a_b" and the part after the underscore is
							// shown, so "x_y" displays "y"; a value without an underscore displays
							// "无".
							String[] s = chexings.split("_");
							chexing.setText(s.length > 1 ? s[1] : "无");
						} else {
							chexing.setText("无");
						}
					} else {
						chexing.setText("无");
					}
					if (json.has("trademark")) {
						String trademark = json.getString("trademark");
						if (!StringUtils.isBlank(trademark)) {
							pinpai.setText(trademark);
						} else {
							pinpai.setText("无");
						}
					} else {
						pinpai.setText("无");
					}
					if (json.has("typenum")) {
						String typenum = json.getString("typenum");
						if (!StringUtils.isBlank(typenum)) {
							xinghao.setText(typenum);
						} else {
							xinghao.setText("无");
						}
					} else {
						xinghao.setText("无");
					}
					if (json.has("outputvolumn")) {
						String outputvolumn = json.getString("outputvolumn");
						if (!StringUtils.isBlank(outputvolumn)) {
							pailiang.setText(outputvolumn);
						} else {
							pailiang.setText("无");
						}
					} else {
						pailiang.setText("无");
					}
					// color, biansuqi, carage and runkm use the same "a_b" form and display s[1],
					// the segment after the first underscore.
					if (json.has("color")) {
						if (!StringUtils.isBlank(json.getString("color"))) {
							String[] color = json.getString("color")
									.split("_");
							yanse.setText(color[1]);
						} else {
							yanse.setText("无");
						}

					} else {
						yanse.setText("无");
					}
					if (json.has("biansuqi")) {
						if (!StringUtils.isBlank(json.getString("biansuqi"))) {
							String[] biansuqis = json.getString("biansuqi")
									.split("_");
							biansuqi.setText(biansuqis[1]);
						} else {
							biansuqi.setText("无");
						}

					} else {
						biansuqi.setText("无");
					}
					if (json.has("carage")) {
						if (!StringUtils.isBlank(json.getString("carage"))) {
							String[] carage = json.getString("carage").split(
									"_");
							cheling.setText(carage[1]);
						} else {
							cheling.setText("无");
						}

					} else {
						cheling.setText("无");
					}
					if (json.has("runkm")) {
						if (!StringUtils.isBlank(json.getString("runkm"))) {
							String[] runkm = json.getString("runkm").split("_");
							licheng.setText(runkm[1]);
						} else {
							licheng.setText("无");
						}

					} else {
						licheng.setText("无");
					}
					if (json.has("publisher")) {
						String publisher = json.getString("publisher");
						if (!StringUtils.isBlank(publisher)) {
							// publisher "1" shows 个人, and any other non-blank value shows 商家.
							if (publisher.equals("1")) {
								fabuzhe.setText("个人");
							} else {
								fabuzhe.setText("商家");
							}
						} else {
							fabuzhe.setText("无");
						}
					} else {
						fabuzhe.setText("无");
					}
					// chengshi is written only when buycityid is missing or blank; otherwise it
					// keeps its layout text.
					if (json.has("buycityid")) {
						if (StringUtils.isBlank(json.getString("buycityid"))) {
							chengshi.setText("无");
						}
					} else {
						chengshi.setText("无");
					}
					// desc and the content view change only for a non-blank "content"; otherwise
					// they keep their previous values.
					if (json.has("content")) {
						String contents = json.getString("content");
						if (!StringUtils.isBlank(contents)) {
							desc = json.getString("content");
							contentText.setText(contents);
						}
					}
					if (json.has("baseconfig")) {
						String baseconfig = json.getString("baseconfig");
						if (!StringUtils.isBlank(baseconfig)) {
							// A non-blank baseconfig marks the equipment that is present.
							setBaseConfig(baseconfig);
						}
					}
					// 车主信息
					if (json.has("linkman")) {
						// Each contact value fills two views; linkmantelnum is the copy the call
						// and SMS buttons read, so clearing it to "" disables both.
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
					if (json.has("qq")) {
						qq.setText(json.getString("qq"));
					} else {
						qq.setText("");
					}
					if (json.has("picurls")) {
						JSONArray picurls = json.getJSONArray("picurls");
						// The gallery is shown only for a non-empty picurls array; urls is
						// re-created at that length on every successful load.
						if ((picurls != null) && !(picurls.length() == 0)) {
							gallery.setVisibility(View.VISIBLE);
							urls = new String[picurls.length()];
							for (int i = 0; i < picurls.length(); i++) {
								JSONObject js = picurls.getJSONObject(i);
								if (js.has("picurl")) {
									urls[i] = js.getString("picurl");
								}
							}
							// The URLs, placeholders, 5000, the caption view and myApplication are
							// handed to AdGallery.start; this runs on the activity because
							// jieXiXiangQing is its own method.
							adgallery.start(this, urls, imageId,
									5000, gallerytext,
									myApplication);
						} else {
							gallery.setVisibility(View.GONE);
						}
					} else {
						gallery.setVisibility(View.GONE);
					}
				} else {
					// Shows retry for a parseable response whose code is not "200"; the content
					// stays hidden.
					btRetry.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				// On malformed JSON, views already filled before the exception keep their new
				// text, and retry is shown.
				e.printStackTrace();
				btRetry.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * baseconfig is a comma-separated list of "code_label" entries, and only the code before each
	 * first underscore is kept; for example "505001_a,505006_b" yields [505001, 505006] and turns
	 * abs and gps blue.
	 */
	private void setBaseConfig(String baseconfig) {
		if (!StringUtils.isBlank(baseconfig)) {
			List<String> list = new ArrayList<String>();
			if (baseconfig.contains(",")) {
				String[] arr1 = baseconfig.split(",");
				for (int i = 0; i < arr1.length; i++) {
					String[] arr2 = arr1[i].split("_");
					list.add(arr2[0]);
				}
			} else {
				String[] arr1 = baseconfig.split("_");
				list.add(arr1[0]);
			}
			// Each known code maps to exactly one label view; unknown codes are ignored, and a
			// repeated code only recolors the same view again.
			for (int j = 0; j < list.size(); j++) {
				if (list.get(j).equals("505001")) {
					abs.setTextColor(getResources().getColor(R.color.blue));
				} else if (list.get(j).equals("505002")) {
					zhenpi.setTextColor(getResources().getColor(R.color.blue));
				} else if (list.get(j).equals("505003")) {
					xunhang.setTextColor(getResources().getColor(R.color.blue));
				} else if (list.get(j).equals("505004")) {
					tianchuang.setTextColor(getResources()
							.getColor(R.color.blue));
				} else if (list.get(j).equals("505005")) {
					jiareqi.setTextColor(getResources()
							.getColor(R.color.blue));
				} else if (list.get(j).equals("505006")) {
					gps.setTextColor(getResources().getColor(R.color.blue));
				} else if (list.get(j).equals("505007")) {
					fangdaosuo.setTextColor(getResources().getColor(
							R.color.blue));
				} else if (list.get(j).equals("505008")) {
					houshijing.setTextColor(getResources().getColor(
							R.color.blue));
				} else if (list.get(j).equals("505009")) {
					diandongchuang.setTextColor(getResources().getColor(
							R.color.blue));
				} else if (list.get(j).equals("505010")) {
					daoche.setTextColor(getResources().getColor(R.color.blue));
				} else if (list.get(j).equals("505011")) {
					chezai.setTextColor(getResources().getColor(R.color.blue));
				} else if (list.get(j).equals("505012")) {
					cd.setTextColor(getResources().getColor(R.color.blue));
				} else if (list.get(j).equals("505013")) {
					anquan.setTextColor(getResources().getColor(R.color.blue));
				} else if (list.get(j).equals("505014")) {
					zhuli.setTextColor(getResources().getColor(R.color.blue));
				} else if (list.get(j).equals("505015")) {
					lv.setTextColor(getResources().getColor(R.color.blue));
				}
			}
		}
	}

}
