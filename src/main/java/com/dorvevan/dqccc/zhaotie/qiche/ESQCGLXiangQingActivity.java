/*
 * Shows one car listing fetched from the server and lets the user refresh its publish date, delete
 * it, or open an edit screen. onCreate reads the "itemID" and "ID" extras, then initView binds the
 * views, keeps the content hidden and calls getMsg. getMsg downloads the detail JSON, and
 * jieXiXiangQing fills the text fields, the feature highlights (resetBaseConfig then
 * setBaseConfig) and the picture gallery. ID picks between two parallel sets of endpoints in
 * getMsg, flash and delete. The raw detail response is kept in xiangqing so the edit screen can
 * start from it, and a result code of 10 from that screen triggers a reload.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.widget.AdGallery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ESQCGLXiangQingActivity extends BasicActivity {

	private ImageView btFanhui;
	private TextView title;
	private AdGallery adgallery;
	/**
	 * Four placeholder drawables handed to AdGallery.start together with the downloaded picture
	 * URLs.
	 */
	private int[] imageId;
	private TextView gallerytext;
	private TextView xiangqing_title;
	private TextView xiangqing_time;
	private TextView xiangqing_count;
	private TextView zujin;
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
	private TextView lianxiren;
	private TextView dianhuas;
	private TextView qq;
	private ImageView sendsms;
	
	/**
	 * Server id of the listing, read from the launching Intent; sent as "id" by every request here
	 * and forwarded to the edit screen.
	 */
	private String itemID;
	/**
	 * Only "1" and "2" select an endpoint; with any other value the url variables in getMsg, flash
	 * and delete stay empty.
	 */
	private String ID;//1 二手车  2新车
	private ProgressBar probar;
	private TextView btRetry;
	private LinearLayout peizhi_layout;
	private TextView contentText;
	/**
	 * Picture URLs from the last parsed "picurls" array, sized to that array; an entry that has no
	 * "picurl" key leaves its slot null.
	 */
	private String[] urls;
	private RelativeLayout gallery;
	private ScrollView scrollView;
	private RelativeLayout bottomLayout;
	private RelativeLayout flash_btn;
	private RelativeLayout delete_btn;
	private RelativeLayout update_btn;
	private TextView abs;
	private TextView zhenpi;
	private TextView xunhang;
	private TextView tianchuang;
	private TextView jiareqi;
	private TextView gps;
	private TextView fangdaosuo;
	private TextView houshijing;
	private TextView diandongchuang;
	private TextView daoche;
	private TextView chezai;
	private TextView cd;
	private TextView anquan;
	private TextView zhuli;
	private TextView lv;
	/**
	 * Raw JSON body of the last non-blank detail response, passed unparsed to the edit screen as
	 * the "content" extra.
	 */
	private String xiangqing;
	/**
	 * Original text colours of the fifteen feature views, in the same order as the array built in
	 * resetBaseConfig; filled once on first use and then reused to undo highlights.
	 */
	private ColorStateList[] baseConfigColors;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_esqcglxiangqing);
		// Both extras must be read before initView, because initView ends by calling getMsg, which
		// reads ID and itemID.
		itemID = getIntent().getStringExtra("itemID");
		ID = getIntent().getStringExtra("ID");
		initView();
	}

	private void initView() {
		imageId = new int[] { R.drawable.no_image, R.drawable.no_image,
				R.drawable.no_image, R.drawable.no_image };
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		title = (TextView) findViewById(R.id.title);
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
		flash_btn = (RelativeLayout) findViewById(R.id.flash_btn);
		delete_btn = (RelativeLayout) findViewById(R.id.delete_btn);
		update_btn = (RelativeLayout) findViewById(R.id.update_btn);
		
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
		
		// Listing content and the action bar stay hidden until jieXiXiangQing sees code "200", so
		// a failed load shows only the retry button.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		// Nothing in the shown code makes this icon visible again.
		sendsms.setVisibility(View.GONE);
		
		initClick();
		
		// num 1 marks the first load, so a failed request shows the retry button.
		getMsg(1);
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
				// The button is hidden before the new request; getMsg's failure handler shows it
				// again only while it is hidden and num is 1.
				btRetry.setVisibility(View.GONE);
				getMsg(1);
			}
		});
		
		flash_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				flash();
			}
		});
		
		delete_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delete();
			}
		});
		
		update_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Request code 10 is what onActivityResult matches to decide whether to reload the
				// details after editing.
				Intent intent = new Intent(ESQCGLXiangQingActivity.this, ESQCUpdateActivity.class);
				intent.putExtra("ID", ID);
				intent.putExtra("itemID", itemID);
				// xiangqing is null if no non-blank detail response has arrived yet.
				intent.putExtra("content", xiangqing);
				startActivityForResult(intent, 10);
			}
		});
		
	}




	private void flash() {

		// Same endpoint choice as in getMsg and delete: "1" uses the second-hand-car URL and "2"
		// the new-car URL.
		String url = "";
		if (ID.equals("1")) {
			url = "http://mobileapi.classifieds.example/ClassInfo/Car/SecondHandCarPublishDate.aspx";
		} else if (ID.equals("2")) {
			url = "http://mobileapi.classifieds.example/ClassInfo/Car/NewCarPublishDate.aspx";
		}
		RequestParams params = new RequestParams();

		params.put("id", itemID);
		// The user id comes from the application object, and "md5" is the 32-character MD5 string
		// of that same uid produced by Md5Utils.
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2()
				.getUid()));

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// The visibility checks keep the progress bar from being toggled twice when it is
				// already in the wanted state.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Unlike getMsg, this handler hides the progress bar here and in the failure
				// handler rather than in onFinish.
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
				// A blank body, a body without "code", a "code" other than "200" and unparseable
				// JSON all give the same failure toast; only code "200" counts as success.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "刷新返回的信息----------->>>>" + content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {

								Toast.makeText(ESQCGLXiangQingActivity.this,
										"刷新成功!", Toast.LENGTH_SHORT).show();
							} else {

								Toast.makeText(ESQCGLXiangQingActivity.this,
										"刷新失败!", Toast.LENGTH_SHORT).show();
							}
						} else {

							Toast.makeText(ESQCGLXiangQingActivity.this,
									"刷新失败!", Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ESQCGLXiangQingActivity.this, "刷新失败!",
								Toast.LENGTH_SHORT).show();
					}
				} else {

					Toast.makeText(ESQCGLXiangQingActivity.this, "刷新失败!",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// The failure toast sits inside the visibility check, so it is shown only when the
				// progress bar was still visible at that moment.
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
					Toast.makeText(ESQCGLXiangQingActivity.this, "刷新失败!",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}



	private void delete() {

		// Endpoint selection and the id, uid and md5 parameters match flash; only the URLs and the
		// success handling differ.
		String url = "";
		if (ID.equals("1")) {
			url = "http://mobileapi.classifieds.example/ClassInfo/Car/SecondHandCarDelete.aspx";
		} else if (ID.equals("2")) {
			url = "http://mobileapi.classifieds.example/ClassInfo/Car/NewCarDelete.aspx";
		}
		RequestParams params = new RequestParams();

		params.put("id", itemID);
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2()
				.getUid()));

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "删除返回的信息----------->>>>" + content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							// Success is again recognised only by a "code" value equal to the
							// string "200".
							if (json.getString("code").equals("200")) {

								Toast.makeText(ESQCGLXiangQingActivity.this,
										"删除成功!", Toast.LENGTH_SHORT).show();
								// Result code 10 is set before finish so the screen that started
								// this activity receives it when this one closes.
								setResult(10);
								finish();
							} else {

								Toast.makeText(ESQCGLXiangQingActivity.this,
										"删除失败!", Toast.LENGTH_SHORT).show();
							}
						} else {

							Toast.makeText(ESQCGLXiangQingActivity.this,
									"删除失败!", Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ESQCGLXiangQingActivity.this, "删除失败!",
								Toast.LENGTH_SHORT).show();
					}
				} else {

					Toast.makeText(ESQCGLXiangQingActivity.this, "删除失败!",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
					Toast.makeText(ESQCGLXiangQingActivity.this, "删除失败!",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}


	/**
	 * num records why the details are loaded: 1 for the first load or a retry, 2 for the reload
	 * after editing; only num 1 shows the retry button on failure.
	 */
	private void getMsg(final int num) {

		String url = "";
		if (ID.equals("1")) {
			//二手车
			url = "http://mobileapi.classifieds.example/ClassInfo/car/SecondHandCarDetail.aspx";
		} else if (ID.equals("2")) {
			//新车
			url = "http://mobileapi.classifieds.example/ClassInfo/Car/NewCarDetail.aspx";
		}
		RequestParams params = new RequestParams();

		// Only the listing id is sent here; unlike flash and delete there are no uid or md5
		// parameters.
		params.put("id", itemID);

		AsyncHttpClient client = new AsyncHttpClient();

		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "返回的详细内容-------------->>>"
							+ content);
					// The body is stored before parsing, so the edit screen receives it even if
					// parsing later fails or the server code is not "200".
					xiangqing = content;
					jieXiXiangQing(content);
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// After an edit (num 2) a failed reload leaves the previously shown data in place
				// and shows no retry button.
				if (num == 1 && btRetry != null
						&& btRetry.getVisibility() == View.GONE) {
					btRetry.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish hides the progress bar once the request has ended, whether it succeeded
				// or failed.
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Parses the detail JSON and fills the screen; a blank string changes nothing, while a missing
	 * or non-"200" code or a JSONException shows the retry button.
	 */
	private void jieXiXiangQing(String content) {

		if (!StringUtils.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("code")) {
					if (json.getString("code").equals("200")) {

						// Content becomes visible only after a "200" code; the fields below are
						// then filled one key at a time.
						scrollView.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);
						// Most text fields follow one rule: a present, non-blank value is shown,
						// and a missing key or blank value shows the fallback text.
						if (json.has("title")) {
							String title = json.getString("title");
							if (!StringUtils.isBlank(title)) {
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
								
								// The price is displayed with a fixed unit suffix appended, so
								// "12.5" becomes "12.5" followed by that unit.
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
								// The value is split on "_" and the second segment is shown, so
								// "a_b" displays "b"; with no underscore the array has length 1
								// and the fallback is shown.
								String[] carTypes = chexings.split("_");
								chexing.setText(carTypes.length > 1 ? carTypes[1] : "无");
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
						
						if (json.has("color")) {
							String color2 = json.getString("color");
							if (!StringUtils.isBlank(color2)) {
								
								String color = json.getString("color");
								String[] colors = color.split("_");
								// Like cartype, colour, gearbox, age and mileage display the
								// second "_"-separated segment, but here without the length check
								// used for cartype.
								yanse.setText(colors[1]);
							} else {
								yanse.setText("无");
							}
						} else {
							yanse.setText("无");
						}
						
						if (json.has("biansuqi")) {
							String bianSuQi2 = json.getString("biansuqi");
							if (!StringUtils.isBlank(bianSuQi2)) {
								
								String bianSuQi = json.getString("biansuqi");
								String[] biansuqis = bianSuQi.split("_");
								biansuqi.setText(biansuqis[1]);
							} else {
								biansuqi.setText("无");
							}
						} else {
							biansuqi.setText("无");
						}
						
						if (json.has("carage")) {
							String cheLing2 = json.getString("carage");
							if (!StringUtils.isBlank(cheLing2)) {
								
								String cheling2 = json.getString("carage");
								String[] chelings = cheling2.split("_");
								cheling.setText(chelings[1]);
							} else {
								cheling.setText("无");
							}
						} else {
							cheling.setText("无");
						}
						
						if (json.has("runkm")) {
							String runkm2 = json.getString("runkm");
							if (!StringUtils.isBlank(runkm2)) {
								
								String runkm = json.getString("runkm");
								String[] runkms = runkm.split("_");
								licheng.setText(runkms[1]);
							} else {
								licheng.setText("无");
							}
						} else {
							licheng.setText("无");
						}
						
						if (json.has("publisher")) {
							String publisher = json.getString("publisher");
							if (!StringUtils.isBlank(publisher)) {

								// "1" selects the individual label; any other non-blank value
								// selects the merchant label.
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
						
						if (json.has("buycityid")) {
							String buycityid = json.getString("buycityid");
							if (!StringUtils.isBlank(buycityid)) {

							} else {
								chengshi.setText("无");
							}
						} else {
							chengshi.setText("无");
						}
						
						if (json.has("content")) {
							String contents = json.getString("content");
							if (!StringUtils.isBlank(contents)) {

								contentText.setText(contents);
							}
						}

						
						
						// Highlights from an earlier load are undone before the new baseconfig is
						// applied, so a reload after editing cannot leave a feature coloured that
						// the new data no longer lists.
						resetBaseConfig();
						if (json.has("baseconfig")) {
							String baseconfig = json.getString("baseconfig");

							if (!StringUtils.isBlank(baseconfig)) {
								setBaseConfig(baseconfig);
							}
						}
						
						if (json.has("linkman")) {
							// Contact fields fall back to an empty string rather than the fallback
							// text used above, and their values are shown without a blank check.
							lianxiren.setText(json.getString("linkman"));
						} else {
							lianxiren.setText("");
						}
						
						if (json.has("sex")) {
							
						} else {
							
						}
						
						if (json.has("mobile")) {
							dianhuas.setText(json.getString("mobile"));
						} else {
							dianhuas.setText("");
						}

						if (json.has("qq")) {
							qq.setText(json.getString("qq"));
						} else {
							qq.setText("");
						}
						
						if (json.has("picurls")) {
							JSONArray picurls = json.getJSONArray("picurls");

							// An empty array hides the gallery block, just as a missing "picurls"
							// key does.
							if (picurls == null || picurls.length() == 0) {
								gallery.setVisibility(View.GONE);
							} else {
								
								gallery.setVisibility(View.VISIBLE);
								// The array is recreated on every load, so slots never keep URLs
								// from an earlier response.
								urls = new String[picurls.length()];
								
								for (int i = 0; i < picurls.length(); i++) {
									JSONObject js = picurls.getJSONObject(i);
									if (js.has("picurl")) {
										
										urls[i] = js.getString("picurl");
									}
								}
								// Passing this makes the JSONArray handler the first argument; the
								// placeholder images, the 5000 value, the caption view and the
								// application object are passed through unchanged.
								adgallery.start(this, urls,
										imageId, 5000, gallerytext, myApplication);
							}
						} else {
							gallery.setVisibility(View.GONE);
						}
					} else {
						// A non-"200" code leaves the content hidden on the first load, but after
						// a reload the content shown earlier stays visible alongside the retry
						// button.
						btRetry.setVisibility(View.VISIBLE);
					}

				} else {
					btRetry.setVisibility(View.VISIBLE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// Any JSONException, including one thrown part-way through filling the views,
				// leaves the fields already set and shows the retry button.
				btRetry.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only requestCode 10 (the edit screen) is handled; other request or result codes are
		// ignored.
		switch (requestCode) {
		case 10:
			switch (resultCode) {
			case 10:
				// num 2 marks this as a reload, so a failed request does not bring back the retry
				// button.
				getMsg(2);
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Restores the default colours of the feature views so that setBaseConfig starts from an
	 * unhighlighted state.
	 */
	private void resetBaseConfig() {
		TextView[] views = { abs, zhenpi, xunhang, tianchuang, jiareqi, gps,
				fangdaosuo, houshijing, diandongchuang, daoche, chezai, cd,
				anquan, zhuli, lv };
		// The colours are captured only while baseConfigColors is null, which is the first call,
		// before any highlight can have changed them.
		if (baseConfigColors == null) {
			baseConfigColors = new ColorStateList[views.length];
			for (int i = 0; i < views.length; i++) {
				baseConfigColors[i] = views[i].getTextColors();
			}
		}
		// Each view gets back the ColorStateList saved at the same index, so the order of views
		// must match the order used when capturing.
		for (int i = 0; i < views.length; i++) {
			views[i].setTextColor(baseConfigColors[i]);
		}
	}

	/**
	 * 根据基本配置把对应的配置项标为蓝色
	 * @param baseconfig
	 */
	private void setBaseConfig(String baseconfig) {
		// Builds a list of codes from the part before "_" in each comma-separated entry, then
		// colours every view whose code is in the list with R.color.blue.
		if (!StringUtils.isBlank(baseconfig)) {
			
			List<String> list = new ArrayList<String>();
			// For "505001_x,505003_y" the list becomes ["505001", "505003"]; without a comma the
			// whole string is one entry, so "505002_z" gives ["505002"].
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
			DebugLog.i("message", "list-------------->>>" + list.toString());
			
			// Each code is checked on its own, so several views can be highlighted, and a
			// duplicate code changes nothing beyond the single highlight.
			if (list.contains("505001")) {
				//ABS
				abs.setTextColor(getResources().getColor(R.color.blue));
			}
			if (list.contains("505002")) {
				//真皮
				zhenpi.setTextColor(getResources().getColor(R.color.blue));
			}
			if (list.contains("505003")) {
				//巡航
				xunhang.setTextColor(getResources().getColor(R.color.blue));
			}
			if (list.contains("505004")) {
				//天窗
				tianchuang.setTextColor(getResources().getColor(R.color.blue));
			}
			if (list.contains("505005")) {
				//加热器
				jiareqi.setTextColor(getResources().getColor(R.color.blue));
			}
			if (list.contains("505006")) {
				//定位系统
				gps.setTextColor(getResources().getColor(R.color.blue));
			}
			if (list.contains("505007")) {
				//防盗锁
				fangdaosuo.setTextColor(getResources().getColor(R.color.blue));
			}
			if (list.contains("505008")) {
				//后视镜
				houshijing.setTextColor(getResources().getColor(R.color.blue));
			}
			if (list.contains("505009")) {
				//电动窗
				diandongchuang.setTextColor(getResources().getColor(R.color.blue));
			}
			if (list.contains("505010")) {
				//倒车
				daoche.setTextColor(getResources().getColor(R.color.blue));
			}
			if (list.contains("505011")) {
				//车载
				chezai.setTextColor(getResources().getColor(R.color.blue));
			}
			if (list.contains("505012")) {
				//CD
				cd.setTextColor(getResources().getColor(R.color.blue));
			}
			if (list.contains("505013")) {
				//安全
				anquan.setTextColor(getResources().getColor(R.color.blue));
			}
			if (list.contains("505014")) {
				//助力转向
				zhuli.setTextColor(getResources().getColor(R.color.blue));
			}
			// Codes not matched by any of these fifteen checks leave every view in its reset
			// colour.
			if (list.contains("505015")) {
				lv.setTextColor(getResources().getColor(R.color.blue));
			}
			
		}
		
	}

}
