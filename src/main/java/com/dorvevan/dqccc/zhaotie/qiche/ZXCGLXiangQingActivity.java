/*
 * Shows the details of one bike listing, named by the "itemID" extra, and lets its owner refresh,
 * delete or edit it. onCreate reads the ID, and initView binds the views, hides the content and
 * bottom buttons, wires the clicks and calls getMsg to fetch the detail JSON. jieXiXiangQing fills
 * the text views and image gallery from that JSON and reveals the content only when its "code" is
 * "200"; the raw response is kept in xiangqing for the edit screen. Refresh and delete send the
 * id, the uid and an MD5 of the uid; a delete answered with "200" sets a result and closes the
 * screen, and a return from the edit screen reloads the details.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZXCGLXiangQingActivity extends BasicActivity {

	private ImageView btFanhui;
	private RelativeLayout gallery;
	private AdGallery adgallery;
	/**
	 * Four no_image drawables, handed to adgallery.start together with urls once pictures arrive.
	 */
	private int[] imageId;// 图片id
	/**
	 * Filled from the "picurls" array, so index i here matches element i of that array.
	 */
	private String[] urls;// 图片的url地址
	private TextView gallerytext;
	private TextView xiangqing_title;
	private TextView xiangqing_time;
	private TextView xiangqing_count;
	private TextView zujin;
	private TextView chexing;
	private TextView leibie;
	private TextView xinjiu;
	private TextView fabuzhe;
	private TextView contentText;// 详细内容

	private TextView lianxiren;// 联系人
	private TextView dianhuas;
	private ImageView sendsms;// 发短信但是暂时不可见
	private TextView qq;

	private ProgressBar probar;
	private TextView btRetry;
	private ScrollView scrollView;// 联网加载数据之后显示的数据
	private RelativeLayout bottomLayout;// 底部三个按钮
	private RelativeLayout flash_btn;// 刷新按钮
	private RelativeLayout delete_btn;
	private RelativeLayout update_btn;

	/**
	 * Taken from the "itemID" extra; it is sent as "id" by all three requests and passed on to the
	 * edit screen. It is null if the extra was not supplied.
	 */
	private String ID;
	/**
	 * Raw body of the latest non-blank detail response. It is stored before parsing, so it holds
	 * text even when the code is not "200" or the JSON fails to parse.
	 */
	private String xiangqing;// 详情数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxcglxiangqing);
		Intent intent = getIntent();
		ID = intent.getStringExtra("itemID");
		initView();
	}

	private void initView() {
		imageId = new int[] { R.drawable.no_image, R.drawable.no_image,
				R.drawable.no_image, R.drawable.no_image };
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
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
		// 联系人，qq，手机
		lianxiren = (TextView) findViewById(R.id.lianxiren);
		dianhuas = (TextView) findViewById(R.id.dianhuas);
		sendsms = (ImageView) findViewById(R.id.sendsms);
		qq = (TextView) findViewById(R.id.qq);

		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		scrollView = (ScrollView) findViewById(R.id.srcollview);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		flash_btn = (RelativeLayout) findViewById(R.id.flash_btn);
		delete_btn = (RelativeLayout) findViewById(R.id.delete_btn);
		update_btn = (RelativeLayout) findViewById(R.id.update_btn);
		// Kept hidden until jieXiXiangQing sees code "200", so the refresh, delete and edit
		// buttons never appear before a listing has loaded.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		sendsms.setVisibility(View.GONE);// 发送短信功能不可见
		// Listeners are set before getMsg runs, so the retry button already works when a failed
		// request makes it visible.
		initClick();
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
				// Hiding it first matters because the failure handler in getMsg shows it again
				// only when it is currently GONE.
				btRetry.setVisibility(View.GONE);
				getMsg();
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
				Intent intent=new Intent(ZXCGLXiangQingActivity.this, ZXCUpdateActivity.class);
				intent.putExtra("itemID", ID);
				intent.putExtra("content", xiangqing);
				// Request code UPDATETOHERE ties this call to onActivityResult, which reloads the
				// details when the edit screen finishes with result code 10.
				startActivityForResult(intent, UPDATETOHERE);
				
			}
		});

	}

	// 刷新信息
	private void flash() {
		// Reports success only when the body is non-blank JSON whose "code" is "200"; a blank
		// body, a missing or other code, or unparsable JSON all show the failure toast. The shown
		// details are not reloaded afterwards.
		String url = "http://api.classifieds.example/ClassInfo/Car/BikePublishDate.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("md5",
				Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// The bar is shown only if it was GONE, so a bar already visible from another
				// request is left as is.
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
					DebugLog.i("message", "刷新返回的信息----------->>>>"
							+ content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								// 刷新成功
								Toast.makeText(ZXCGLXiangQingActivity.this,
										"刷新成功!", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(ZXCGLXiangQingActivity.this,
										"刷新失败!", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(ZXCGLXiangQingActivity.this, "刷新失败!",
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ZXCGLXiangQingActivity.this, "刷新失败!",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(ZXCGLXiangQingActivity.this, "刷新失败!",
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// The failure toast appears only while the progress bar is still visible, since it
				// sits inside this check.
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
					Toast.makeText(ZXCGLXiangQingActivity.this, "刷新失败!",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

		});

	}

	// 删除信息
	private void delete() {
		// Uses the same id, uid and MD5 parameters and the same response checks as flash, but on
		// success also leaves the screen.
		String url = "http://api.classifieds.example/ClassInfo/Car/BikeDelete.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("md5",
				Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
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
					DebugLog.i("message", "删除返回的信息----------->>>>"
							+ content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								// 删除成功
								Toast.makeText(ZXCGLXiangQingActivity.this,
										"删除成功!", Toast.LENGTH_SHORT).show();
								// Sets result code 10 for the caller, and finish delivers it back.
								setResult(DELETETOHERE);
								finish();
							} else {
								Toast.makeText(ZXCGLXiangQingActivity.this,
										"删除失败!", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(ZXCGLXiangQingActivity.this, "删除失败!",
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ZXCGLXiangQingActivity.this, "删除失败!",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(ZXCGLXiangQingActivity.this, "删除失败!",
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
					Toast.makeText(ZXCGLXiangQingActivity.this, "删除失败!",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

		});

	}

	// 获取信息
	private void getMsg() {
		// Only the listing id is sent here; no uid or MD5 is needed to read the details.
		String url = "http://api.classifieds.example/ClassInfo/car/BikeDetail.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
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
				// On a blank body neither xiangqing nor the views change and the retry button
				// stays hidden; onFinish still removes the progress bar.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "返回的详细内容-------------->>>"
							+ content);
					xiangqing = content;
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
				// Hiding the bar here covers both the success and failure paths, whereas flash and
				// delete hide it inside each handler.
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}

		});
	}

	// 解析详情
	private void jieXiXiangQing(String content) {
		if (!StringUtils.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);
				// A missing or non-"200" code shows retry, and the block below then does nothing,
				// so the content area stays hidden.
				if (!json.has("code") || !json.getString("code").equals("200")) {
					btRetry.setVisibility(View.VISIBLE);
				}
				if (json.has("code")) {
					if (json.getString("code").equals("200")) {
						scrollView.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);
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
							String time = json.getString("publishdate");
							if (!StringUtils.isBlank(time)) {
								xiangqing_time.setText(time);
							} else {
								xiangqing_time.setText("无");
							}
						} else {
							xiangqing_time.setText("无");
						}
						if (json.has("browsernum")) {
							String count = json.getString("browsernum");
							if (!StringUtils.isBlank(count)) {
								xiangqing_count.setText(count);
							} else {
								xiangqing_count.setText("无");
							}
						} else {
							xiangqing_count.setText("无");
						}
						// The value is shown with "元" appended, for example "300" becomes "300元";
						// blank or absent gives "无".
						if (json.has("price")) {
							String price = json.getString("price");
							if (!StringUtils.isBlank(price)) {
								zujin.setText(price + "元");
							} else {
								zujin.setText("无");
							}
						} else {
							zujin.setText("无");
						}
						if (json.has("biketype")) {
							String isChexing = json.getString("biketype");
							if (!StringUtils.isBlank(isChexing)) {
								// 車型
								String[] biketype = json.getString("biketype")
										.split("_");
								chexing.setText(biketype.length > 1 ? biketype[1] : "无");
							} else {
								chexing.setText("无");
							}
						} else {
							chexing.setText("无");
						}
						if (json.has("classtype")) {
							String isChexing = json.getString("classtype");
							if (!StringUtils.isBlank(isChexing)) {
								// 类别
								String[] biketype = json.getString("classtype")
										.split("_");
								leibie.setText(biketype.length > 1 ? biketype[1] : "无");
							} else {
								leibie.setText("无");
							}
						} else {
							leibie.setText("无");
						}
						if (json.has("presentcondition")) {
							String isChexing = json
									.getString("presentcondition");
							if (!StringUtils.isBlank(isChexing)) {
								// 新旧程度
								String[] biketype = json.getString(
										"presentcondition").split("_");
								xinjiu.setText(biketype.length > 1 ? biketype[1] : "无");
							} else {
								xinjiu.setText("无");
							}
						} else {
							xinjiu.setText("无");
						}

						if (json.has("publisher")) {
							// The local name shadows the field, which is why the view is reached
							// through this.fabuzhe.
							String fabuzhe = json.getString("publisher");
							if (!StringUtils.isBlank(fabuzhe)) {
								// "1" shows "个人"; any other non-blank value shows "商家".
								if (fabuzhe.equals("1")) {
									this.fabuzhe.setText("个人");
								} else {
									this.fabuzhe.setText("商家");
								}
							} else {
								this.fabuzhe.setText("无");
							}
						} else {
							this.fabuzhe.setText("无");
						}
						// With no or blank content the view keeps whatever text it already had,
						// unlike the fields above that fall back to "无".
						if (json.has("content")) {
							String content1 = json.getString("content");
							if (!StringUtils.isBlank(content1)) {
								this.contentText.setText(content1);
							}
						}

						// Contact fields are shown verbatim and cleared to an empty string when
						// absent, with no "无" fallback.
						if (json.has("linkman")) {
							lianxiren.setText(json.getString("linkman"));
						} else {
							lianxiren.setText("");
						}
						if (json.has("sex")) {
							// 性别不显示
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
							JSONArray jsonArray = json.getJSONArray("picurls");
							// An empty array hides the gallery, the same as when "picurls" is
							// missing.
							if (jsonArray != null && jsonArray.length() != 0) {
								gallery.setVisibility(View.VISIBLE);
								// A fresh array is allocated on each load, so pictures from an
								// earlier response are not carried over.
								urls = new String[jsonArray.length()];
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject js = jsonArray.getJSONObject(i);
									if (js.has("picurl")) {
										urls[i] = js.getString("picurl");
									}
								}
								// The gallery is started only after every URL has been collected,
								// with the placeholders in imageId and the caption view
								// gallerytext.
								adgallery.start(ZXCGLXiangQingActivity.this,
										urls, imageId, 5000, gallerytext,
										myApplication);
							} else {
								gallery.setVisibility(View.GONE);
							}
						} else {
							gallery.setVisibility(View.GONE);
						}
					}
				}

			} catch (JSONException e) {
				// Fields already set before the failing key stay on screen; the retry button lets
				// the user fetch again.
				e.printStackTrace();
				btRetry.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Used both as the request code for the edit screen and as the result code that
	 * onActivityResult expects back from it.
	 */
	private static final int UPDATETOHERE = 10;// 从跟新界面返回的值
	private static final int DELETETOHERE = 10;// 删除成功后返回的值

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A reload happens only for the edit request finishing with result code 10; any other
		// result, such as a back press giving RESULT_CANCELED, leaves the screen unchanged.
		if (requestCode == UPDATETOHERE) {
			switch (resultCode) {
			case UPDATETOHERE:
				getMsg();
				break;

			default:
				break;
			}

		}	
	}

}
