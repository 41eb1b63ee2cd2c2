/*
 * Shows one job fair's details to the merchant who owns it and lets them refresh, delete or edit
 * it. The ID from the launching intent drives every request: getMsg fetches the detail, keeps the
 * raw response in xiangqing, and jieXiXiangQing fills the views and reveals the hidden content.
 * flash and delete send the ID, tableValue "3", the user's uid and its MD5, and on code "200" set
 * result 10 and close. Edit opens ZhaoPinHuiUpdateActivity with the raw response; when it returns
 * result 10 for request 10, onActivityResult reloads with getMsg(2).
 */
package com.dorvevan.dqccc.zhaotie.zhaopin;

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

/**
 * 招聘会的管理(商家)
 */
public class ZhaoPinHuiGuanLiXiangQingActivity extends BasicActivity {
	private ImageView btFanhui;// 返回按钮
	private TextView btRetry;// 重新发送请求的按钮
	/**
	 * Read from the "ID" intent extra in onCreate; sent as "id" in all three requests and passed
	 * on to the edit screen.
	 */
	private String ID;// 招聘会的id
	/**
	 * Holds the last non-blank detail response as raw JSON, even one whose code is not "200";
	 * still empty if edit is tapped before any load succeeds.
	 */
	private String xiangqing = "";// 详情的字符串

	/**
	 * Four placeholder drawables passed to adgallery.start alongside the picture URLs.
	 */
	private int[] imageId;// 图片数组

	private TextView lianxiren;// 联系人
	private TextView dianhuas;// 电话
	private TextView qq;// Q_Q号码
	private ImageView sendsms;// 发送短信的按钮

	private ProgressBar probar;// 进度条

	private TextView zhaopinhuidizhi;// 招聘会地址
	private TextView zhaopinhuishijian;// 招聘会时间
	private TextView zhaopinhuiguimo;// 招聘会规模
	private TextView chengcheluxian;// 乘车路线

	private RelativeLayout flash_btn;
	private RelativeLayout delete_btn;
	private RelativeLayout update_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaopinhuiguanlixiangqing);
		// Must be set before initView, because initView starts the detail request that reads ID.
		ID = getIntent().getStringExtra("ID");
		initView();
	}

	private AdGallery adgallery;
	private TextView gallerytext;
	private String[] urls;
	private TextView contentText;
	private TextView xiangqing_title, xiangqing_time, xiangqing_count;

	private RelativeLayout gallery;
	private ScrollView scrollView;
	private RelativeLayout bottomLayout;

	private void initView() {
		btFanhui = (ImageView) findViewById(R.id.btFanhui);

		imageId = new int[] { R.drawable.no_image, R.drawable.no_image,
				R.drawable.no_image, R.drawable.no_image };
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

		flash_btn = (RelativeLayout) findViewById(R.id.flash_btn);
		delete_btn = (RelativeLayout) findViewById(R.id.delete_btn);
		update_btn = (RelativeLayout) findViewById(R.id.update_btn);

		// Content and action bar stay hidden until jieXiXiangQing gets code "200", so empty fields
		// and the refresh/delete/edit buttons are never shown before a load.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		// Nothing in this class makes sendsms visible again.
		sendsms.setVisibility(View.GONE);

		// num 1 means a failed load shows the retry button; the request is asynchronous, so the
		// listeners below are attached before any callback runs.
		getMsg(1);
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new onClickMode());
		btRetry.setOnClickListener(new onClickMode());
		flash_btn.setOnClickListener(new onClickMode());
		delete_btn.setOnClickListener(new onClickMode());
		update_btn.setOnClickListener(new onClickMode());
	}

	/**
	 * One listener type for all five clickable views, dispatching on the clicked view's id.
	 */
	class onClickMode implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btFanhui:
				finish();
				break;
			case R.id.btRetry:// 重新发送请求
				// Hidden before retrying; the failure handler shows it again only when it is gone,
				// and a non-"200" or unparsable reply also shows it.
				btRetry.setVisibility(View.GONE);
				getMsg(1);
				break;
			case R.id.flash_btn:// 刷新当前的招聘
				flash();
				break;
			case R.id.delete_btn:// 删除该招聘
				delete();
				break;
			case R.id.update_btn:// 修改该招聘
				Intent intent = new Intent(ZhaoPinHuiGuanLiXiangQingActivity.this,
						ZhaoPinHuiUpdateActivity.class);
				intent.putExtra("ID", ID);
				// Same table value as the refresh and delete requests send.
				intent.putExtra("tableValue", "3");
				// The whole raw detail JSON, not a parsed field, is handed to the edit screen.
				intent.putExtra("content", xiangqing);
				// Request code 10 is the one onActivityResult checks; the edit screen must return
				// result 10 for a reload to happen.
				startActivityForResult(intent, 10);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Refreshes the listing on the server; on success it closes this screen instead of reloading
	 * it.
	 */
	private void flash() {
		String url = "http://mobileapi.portal.example/ClassInfo/job/CommJobPublishDate.aspx";

		RequestParams requestParams = new RequestParams();
		requestParams.put("id", ID);
		requestParams.put("tableValue", "3");
		// The server gets the uid both plain and as a 32-character MD5 digest from Md5Utils.
		requestParams.put("uid", myApplication.getUser_2().getUid());
		requestParams.put("md5",
				Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		new AsyncHttpClient().get(url, requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// Shown only if currently gone, so overlapping requests do not toggle it
						// twice.
						if (probar != null
								&& probar.getVisibility() == View.GONE) {
							probar.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						if (probar != null
								&& probar.getVisibility() == View.VISIBLE) {
							probar.setVisibility(View.GONE);
						}

						// A blank body counts as failure and gets the same toast as a bad code.
						if (!StringUtils.isBlank(response)) {
							DebugLog.i("message", "刷新返回的信息----------->>>>"
									+ response);
							try {
								JSONObject json = new JSONObject(response);

								if (json.has("code")) {
									// Only code "200" is success; Android's getString coerces a
									// numeric 200 to "200" as well.
									if (json.getString("code").equals("200")) {
										Toast.makeText(
												ZhaoPinHuiGuanLiXiangQingActivity.this,
												"刷新成功!", Toast.LENGTH_SHORT)
												.show();
										// Result code 10 tells the caller something changed; it is
										// the same value this activity checks from its own edit
										// screen.
										setResult(10);
										// Closes right after the toast, so nothing on this screen
										// is reloaded.
										finish();
									} else {
										Toast.makeText(
												ZhaoPinHuiGuanLiXiangQingActivity.this,
												"刷新失败!", Toast.LENGTH_SHORT)
												.show();
									}
								} else {
									Toast.makeText(
											ZhaoPinHuiGuanLiXiangQingActivity.this,
											"刷新失败!", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(
										ZhaoPinHuiGuanLiXiangQingActivity.this,
										"刷新失败!", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(
									ZhaoPinHuiGuanLiXiangQingActivity.this,
									"刷新失败!", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					protected void handleFailureMessage(Throwable e,
							String responseBody) {
						super.handleFailureMessage(e, responseBody);
						if (probar != null
								&& probar.getVisibility() == View.VISIBLE) {
							probar.setVisibility(View.GONE);
							Toast.makeText(
									ZhaoPinHuiGuanLiXiangQingActivity.this,
									"刷新失败!", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	/**
	 * Same parameters and response handling as flash, sent to the delete endpoint; success also
	 * sets result 10 and closes.
	 */
	private void delete() {
		String url = "http://mobileapi.portal.example/ClassInfo/job/CommJobDelete.aspx";

		RequestParams requestParams = new RequestParams();
		requestParams.put("id", ID);
		requestParams.put("tableValue", "3");
		// Requires a logged-in user from myApplication, as flash does.
		requestParams.put("uid", myApplication.getUser_2().getUid());
		requestParams.put("md5",
				Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		new AsyncHttpClient().get(url, requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						if (probar != null
								&& probar.getVisibility() == View.GONE) {
							probar.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						if (probar != null
								&& probar.getVisibility() == View.VISIBLE) {
							probar.setVisibility(View.GONE);
						}

						if (!StringUtils.isBlank(response)) {
							DebugLog.i("message", "删除返回的信息----------->>>>"
									+ response);
							try {
								JSONObject json = new JSONObject(response);

								if (json.has("code")) {
									if (json.getString("code").equals("200")) {
										Toast.makeText(
												ZhaoPinHuiGuanLiXiangQingActivity.this,
												"删除成功!", Toast.LENGTH_SHORT)
												.show();
										// Same result code as a successful refresh, so the caller
										// cannot tell delete from refresh by it.
										setResult(10);
										finish();
									} else {
										Toast.makeText(
												ZhaoPinHuiGuanLiXiangQingActivity.this,
												"删除失败!", Toast.LENGTH_SHORT)
												.show();
									}
								} else {
									Toast.makeText(
											ZhaoPinHuiGuanLiXiangQingActivity.this,
											"删除失败!", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(
										ZhaoPinHuiGuanLiXiangQingActivity.this,
										"删除失败!", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(
									ZhaoPinHuiGuanLiXiangQingActivity.this,
									"删除失败!", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					protected void handleFailureMessage(Throwable e,
							String responseBody) {
						super.handleFailureMessage(e, responseBody);
						if (probar != null
								&& probar.getVisibility() == View.VISIBLE) {
							probar.setVisibility(View.GONE);
							Toast.makeText(
									ZhaoPinHuiGuanLiXiangQingActivity.this,
									"删除失败!", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	/**
	 * 获取招聘会的详情
	 */
	private void getMsg(final int num) {
		// num is 1 for the first load and retries, 2 for the reload after an edit; it only changes
		// failure handling.
		String url = "http://mobileapi.portal.example/ClassInfo/job/MeetJobDetail.aspx";

		RequestParams requestParams = new RequestParams();
		requestParams.put("id", ID);

		new AsyncHttpClient().get(url, requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						// Unlike flash and delete, these callbacks do not call the superclass
						// methods.
						if (probar != null
								&& probar.getVisibility() == View.GONE) {
							probar.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onSuccess(String response) {
						// A blank body parses nothing and shows no retry; the bar is still hidden
						// by onFinish.
						if (!StringUtils.isBlank(response)) {
							DebugLog.i("message", "返回的详细内容-------------->>>"
									+ response);
							// Stored before parsing, so the edit screen receives exactly what the
							// server sent.
							xiangqing = response;
							jieXiXiangQing(response);
						}
					}

					@Override
					protected void handleFailureMessage(Throwable e,
							String responseBody) {
						// For a reload after editing (num 2) a failure leaves the existing content
						// on screen with no retry button.
						if (num == 1) {
							if (btRetry != null
									&& btRetry.getVisibility() == View.GONE) {
								btRetry.setVisibility(View.VISIBLE);
							}
						}
					}

					@Override
					public void onFinish() {
						// Runs after success or failure, so the bar is hidden in both cases.
						if (probar != null
								&& probar.getVisibility() == View.VISIBLE) {
							probar.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * 解析详情的内容
	 * 
	 * @param jsonStr
	 */
	private void jieXiXiangQing(String jsonStr) {
		// Fills every detail view from the JSON; any JSONException jumps to the catch, which shows
		// retry but keeps what was already set.
		if (!StringUtils.isBlank(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				if (jsonObject.has("code")) {
					// Only code "200" reveals the content; a missing or other code shows retry
					// and, on a first load, leaves the content hidden.
					if (jsonObject.getString("code").equals("200")) {
						scrollView.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);

						// A missing or blank field shows the same placeholder character in this
						// and the next six blocks.
						if (jsonObject.has("title")) {
							String title = jsonObject.getString("title");
							if (!StringUtils.isBlank(title)) {
								xiangqing_title.setText(title);
							} else {
								xiangqing_title.setText("无");
							}
						} else {
							xiangqing_title.setText("无");
						}

						if (jsonObject.has("publishdate")) {
							String publishdate = jsonObject
									.getString("publishdate");
							if (!StringUtils.isBlank(publishdate)) {
								xiangqing_time.setText(publishdate);
							} else {
								xiangqing_time.setText("无");
							}
						} else {
							xiangqing_time.setText("无");
						}

						if (jsonObject.has("browsenum")) {
							String browsernum = jsonObject
									.getString("browsenum");
							if (!StringUtils.isBlank(browsernum)) {
								xiangqing_count.setText(browsernum);
							} else {
								xiangqing_count.setText("无");
							}
						} else {
							xiangqing_count.setText("无");
						}

						if (jsonObject.has("address")) {
							if (!StringUtils.isBlank(jsonObject
									.getString("address"))) {
								zhaopinhuidizhi.setText(jsonObject
										.getString("address"));
							} else {
								zhaopinhuidizhi.setText("无");
							}
						} else {
							zhaopinhuidizhi.setText("无");
						}

						if (jsonObject.has("meetdate")) {
							if (!StringUtils.isBlank(jsonObject
									.getString("meetdate"))) {
								zhaopinhuishijian.setText(jsonObject
										.getString("meetdate"));
							} else {
								zhaopinhuishijian.setText("无");
							}
						} else {
							zhaopinhuishijian.setText("无");
						}

						if (jsonObject.has("meetsize")) {
							if (!StringUtils.isBlank(jsonObject
									.getString("meetsize"))) {
								// A unit character is appended, so meetsize "500" shows as "500人";
								// blank still gets the plain placeholder.
								zhaopinhuiguimo.setText(jsonObject
										.getString("meetsize") + "人");
							} else {
								zhaopinhuiguimo.setText("无");
							}
						} else {
							zhaopinhuiguimo.setText("无");
						}

						if (jsonObject.has("ride")) {
							if (!StringUtils.isBlank(jsonObject
									.getString("ride"))) {
								chengcheluxian.setText(jsonObject
										.getString("ride"));
							} else {
								chengcheluxian.setText("无");
							}
						} else {
							chengcheluxian.setText("无");
						}

						// Blank or missing service content is shown as empty text, not the
						// placeholder.
						if (jsonObject.has("servicecontent")) {
							if (!StringUtils.isBlank(jsonObject
									.getString("servicecontent"))) {
								contentText.setText(jsonObject
										.getString("servicecontent"));
							} else {
								contentText.setText("");
							}
						} else {
							contentText.setText("");
						}

						// Contact fields skip the blank check: a present value is shown as is,
						// even if blank, and a missing key gives empty text.
						if (jsonObject.has("linkman")) {
							lianxiren.setText(jsonObject.getString("linkman"));
						} else {
							lianxiren.setText("");
						}

						if (jsonObject.has("mobile")) {
							dianhuas.setText(jsonObject.getString("mobile"));
						} else {
							dianhuas.setText("");
						}

						if (jsonObject.has("qq")) {
							qq.setText(jsonObject.getString("qq"));
						} else {
							qq.setText("");
						}

						// A value that is not an array makes getJSONArray throw, reaching the
						// catch with the text fields already filled.
						if (jsonObject.has("picurls")) {
							JSONArray picurls = jsonObject
									.getJSONArray("picurls");
							if (picurls == null || picurls.length() == 0) {
								gallery.setVisibility(View.GONE);
							} else {
								gallery.setVisibility(View.VISIBLE);
								// Sized to the array; an entry without "picurl" leaves its slot
								// null, e.g. three entries with the middle one lacking it give [a,
								// null, c].
								urls = new String[picurls.length()];
								for (int i = 0; i < picurls.length(); i++) {
									JSONObject js = picurls.getJSONObject(i);
									if (js.has("picurl")) {
										urls[i] = js.getString("picurl");
									}
								}
								// Passes the URLs, the four placeholders, 5000, the caption view
								// and the application object to AdGallery.
								adgallery.start(
										ZhaoPinHuiGuanLiXiangQingActivity.this,
										urls, imageId, 5000, gallerytext,
										myApplication);
							}
						} else {
							gallery.setVisibility(View.GONE);
						}
					} else {
						// Any code other than "200" offers retry regardless of num.
						btRetry.setVisibility(View.VISIBLE);
					}
				} else {
					btRetry.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				btRetry.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 10 with result 10 reloads; other results, such as the edit screen being
		// backed out of, change nothing here.
		switch (requestCode) {
		case 10:
			switch (resultCode) {
			case 10:
				// num 2 keeps the retry button hidden if this reload fails, leaving the previous
				// details on screen.
				getMsg(2);
				break;
			}
			break;
		}
	}
}
