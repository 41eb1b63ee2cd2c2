/*
 * Shows one of the user's own listings in detail and lets them refresh, edit or delete it.
 * onCreate reads the listing kind ("1", "2" or "3") and the item id from the Intent, then initView
 * loads the detail. The kind picks the server endpoint for every request and decides which labels
 * get filled. The raw detail response is kept in cont and handed to the edit screen, and that
 * screen's OK result triggers a reload. Delete and refresh send the id, the user's uid and an MD5
 * string of the uid.
 */
package com.dorvevan.dqccc.zhaotie.ershou;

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
 * 二手管理详情页面
 */
public class ErShouGuanLiXQActivity extends BasicActivity {

	private ImageView btFanhui;
	private TextView title, xiangqing_title, xiangqing_time,
	// 发布时间
	xiangqing_count,
	// 浏览次数
	zujin,
	// 二手交易的租金
	canshu1, canshu2, canshu3,// 3个参数
	contents,// 详情内容
	lianxiren, dianhuas, qq, textView, btRetry;
	private ProgressBar probar;
	private ImageView sendsms;
	private RelativeLayout flash_btn, update_btn, delete_btn, gallery;

	/**
	 * cont holds the last non-blank detail response text as received and is forwarded as "content"
	 * to the edit screen. tableTypeValue is the kind from the Intent. direction is filled from the
	 * detail response, set to "" when absent, and forwarded for kinds "1" and "3".
	 */
	private String cont, tableTypeValue, itemID, direction,// 类型，二手交易1,二手换货2,收购废品3
			uid;

	private AdGallery adgallery;
	/**
	 * urls is rebuilt on each successful parse that has pictures. imageId holds four no_image
	 * drawables that are passed to adgallery with the urls.
	 */
	private String urls[];
	private int imageId[];
	private ScrollView scrollView;
	private RelativeLayout bottomLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ershouguanlixq);

		// Both extras must be read before initView, since every request builds its URL from
		// tableTypeValue and sends itemID as "id".
		tableTypeValue = getIntent().getStringExtra("tableTypeValue");
		itemID = getIntent().getStringExtra("ID");
		initView();
	}

	private void initView() {

		// uid comes from the application's user object and is sent, with its MD5 string, by delete
		// and refresh.
		uid = myApplication.getUser_2().getUid();
		imageId = new int[] { R.drawable.no_image, R.drawable.no_image,
				R.drawable.no_image, R.drawable.no_image };
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		title = (TextView) findViewById(R.id.title);
		flash_btn = (RelativeLayout) findViewById(R.id.flash_btn);
		update_btn = (RelativeLayout) findViewById(R.id.update_btn);
		delete_btn = (RelativeLayout) findViewById(R.id.delete_btn);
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
		scrollView = (ScrollView) findViewById(R.id.srcollview);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);

		// The content and the bottom button bar stay hidden until jieXiContent sees code "200", so
		// a failed or rejected load never shows the unfilled fields.
		title.setText("信息详情");
		sendsms.setVisibility(View.GONE);
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);

		// 0 marks a user-started load: on network failure the retry button appears instead of the
		// failure passing silently.
		getErShouXiangQing(0);
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ErShouGuanLiXQActivity.this.finish();
			}
		});
		flash_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shuaXin();
			}
		});
		update_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// tableTypeValue picks the edit screen, and direction is added only for "1" and
				// "3". Request code 10 is matched in onActivityResult to reload after a successful
				// edit.
				Intent intent = null;
				if (tableTypeValue.equals("1")) {
					intent = new Intent(ErShouGuanLiXQActivity.this,
							ErShouGuanLiUpdate.class);
					intent.putExtra("direction", direction);
				} else if (tableTypeValue.equals("2")) {
					intent = new Intent(ErShouGuanLiXQActivity.this,
							YiHuoGuanLiUpdateActivity.class);
				} else if (tableTypeValue.equals("3")) {
					intent = new Intent(ErShouGuanLiXQActivity.this,
							ShouGouWuPinGuanLiUpdate.class);
					intent.putExtra("direction", direction);
				}
				intent.putExtra("content", cont);
				intent.putExtra("tableTypeValue", tableTypeValue);
				intent.putExtra("itemID", itemID);
				startActivityForResult(intent, 10);
			}
		});
		delete_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteErShou();
			}
		});
		btRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is hidden before reloading because the failure handler shows it again
				// only when it is GONE, and shows a toast otherwise.
				btRetry.setVisibility(View.GONE);
				getErShouXiangQing(0);
			}
		});
	}

	/**
	 * Success is reported only when the JSON "code" is the string "200"; that sets RESULT_OK for
	 * the activity that started this one and then closes. A reply without "code" shows no toast at
	 * all. A blank body, bad JSON, another code or a network failure each show the failure toast.
	 */
	private void deleteErShou() {
		String url = "";
		if (tableTypeValue.equals("1")) {
			url = "http://api.app.example/ClassInfo/jiaoyi/ResTradeDelete.aspx";
		} else if (tableTypeValue.equals("2")) {
			url = "http://api.app.example/ClassInfo/jiaoyi/ResExchangeDelete.aspx";
		} else if (tableTypeValue.equals("3")) {
			url = "http://api.app.example/ClassInfo/jiaoyi/WasterRecycleDelete.aspx";
		}
		RequestParams params = new RequestParams();
		params.put("id", itemID);
		params.put("uid", uid);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		DebugLog.i("message", "params---------->>>" + params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// Both the failure handler and onFinish hide the bar, so the visibility checks
				// make repeated show and hide calls harmless.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "删除------------>>>" + content);

					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(ErShouGuanLiXQActivity.this,
										"删除成功", Toast.LENGTH_SHORT).show();
								setResult(RESULT_OK);
								finish();
							} else {
								Toast.makeText(ErShouGuanLiXQActivity.this,
										"删除失败", Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ErShouGuanLiXQActivity.this, "删除失败",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ErShouGuanLiXQActivity.this, "删除失败",
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
				Toast.makeText(ErShouGuanLiXQActivity.this, "删除失败",
						Toast.LENGTH_SHORT).show();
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
	 * Calls the kind's publish-date endpoint with the same id, uid and md5 parameters as delete,
	 * and, like delete, stays silent on a reply without "code". The result only shows a toast and
	 * does not reload the detail, so the displayed publish date stays as first loaded until the
	 * next detail fetch.
	 */
	private void shuaXin() {
		String url = "";
		if (tableTypeValue.equals("1")) {
			url = "http://api.app.example/ClassInfo/jiaoyi/ResTradePublishDate.aspx";
		} else if (tableTypeValue.equals("2")) {
			url = "http://api.app.example/ClassInfo/jiaoyi/ResExchangePublishDate.aspx";
		} else if (tableTypeValue.equals("3")) {
			url = "http://api.app.example/ClassInfo/jiaoyi/WasterRecyclePublishDate.aspx";
		}
		RequestParams params = new RequestParams();
		params.put("id", itemID);
		params.put("uid", uid);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		DebugLog.i("message", "params---------->>>" + params.toString());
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
					DebugLog.i("message", "刷新------------>>>" + content);

					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(ErShouGuanLiXQActivity.this,
										"刷新成功", Toast.LENGTH_SHORT).show();

							} else {
								Toast.makeText(ErShouGuanLiXQActivity.this,
										"刷新失败", Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ErShouGuanLiXQActivity.this, "刷新失败",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ErShouGuanLiXQActivity.this, "刷新失败",
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
				Toast.makeText(ErShouGuanLiXQActivity.this, "刷新失败",
						Toast.LENGTH_SHORT).show();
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
	 * Fetches the listing by id alone, with no uid or md5. A non-blank body is stored in cont and
	 * passed to jieXiContent; a blank body changes nothing and shows no message. num matters only
	 * on failure: 0 shows the retry button, while 1, used after an edit, fails silently and keeps
	 * the old content on screen. onFinish hides the progress bar on both paths.
	 */
	private void getErShouXiangQing(int num) {
		String url = "";
		if (tableTypeValue.equals("1")) {
			url = "http://api.app.example/ClassInfo/jiaoyi/ResTradeDetail.aspx";
		} else if (tableTypeValue.equals("2")) {
			url = "http://api.app.example/ClassInfo/jiaoyi/ResExchangeDetail.aspx";
		} else if (tableTypeValue.equals("3")) {
			url = "http://api.app.example/ClassInfo/jiaoyi/WasterRecycleDetail.aspx";
		}
		RequestParams params = new RequestParams();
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
					DebugLog.i("message", "获取的详情-------------->>>"
							+ content.toString());
					// cont is set before parsing, so even a reply with a non-200 code or bad JSON
					// replaces what the edit screen will receive.
					cont = content;
					jieXiContent(content);
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if (num == 0) {
					if (btRetry != null && btRetry.getVisibility() == View.GONE) {
						btRetry.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(ErShouGuanLiXQActivity.this, "数据刷新失败",
								Toast.LENGTH_SHORT).show();
					}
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
	 * Fills the views only when "code" equals "200". Each field is set only if its key is present,
	 * so a missing key keeps whatever the view showed before, which matters on a reload after an
	 * edit. A JSON error is only printed, and fields already set before it stay filled.
	 */
	private void jieXiContent(String content) {
		if (!StringUtils.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("code")) {
					if (json.getString("code").equals("200")) {
						scrollView.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);

						if (json.has("title")) {
							String titles = json.getString("title");
							xiangqing_title.setText(titles);
						}
						if (json.has("publishdate")) {
							xiangqing_time.setText(json
									.getString("publishdate"));
						}
						if (json.has("browsenum")) {
							xiangqing_count.setText(json.getString("browsenum"));
						}
						if (json.has("direction")) {
							direction = json.getString("direction");
						} else {
							direction = "";
						}
						if (tableTypeValue.equals("1")) {// 二手
							if (json.has("price")) {
								zujin.setText(json.getString("price"));
							}
							if (json.has("typeid")) {
								String type = json.getString("typeid");
								// Coded values show the second piece of a split on "_". For
								// example, "5_abc" splits to ["5","abc"] and shows "abc", a value
								// with no "_" is shown whole, and "1_a_b" shows only "a".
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
						} else if (tableTypeValue.equals("2")) {// 二手换货
							// For kind "2" only canshu1 is filled here, and canshu2 and canshu3
							// are not set.
							if (json.has("presentcondition")) {
								String presentcondition = json
										.getString("presentcondition");
								String[] arr1 = presentcondition.split("_");
								canshu1.setText(arr1.length > 1 ? arr1[1] : presentcondition);
							}

						} else if (tableTypeValue.equals("3")) {// 收购废品
							if (json.has("serveritem")) {
								String severt = json.getString("serveritem");
								String[] arr1 = severt.split("_");
								canshu1.setText(arr1.length > 1 ? arr1[1] : severt);
							}
							if (json.has("chargetype")) {
								String chargetype = json.getString("chargetype");
								String[] arr2 = chargetype.split("_");
								canshu2.setText(arr2.length > 1 ? arr2[1] : chargetype);
							}
						}
						if (json.has("content")) {
							contents.setText(json.getString("content"));
						}
						if (json.has("linkman")) {
							lianxiren.setText(json.getString("linkman"));
						}
						if (json.has("mobile")) {
							dianhuas.setText(json.getString("mobile"));

						}
						if (json.has("qq")) {
							qq.setText(json.getString("qq"));
						}

						if (json.has("picurls")) {
							JSONArray picurls = json.getJSONArray("picurls");
							// An empty array or a missing "picurls" key hides the gallery.
							if (picurls == null || picurls.length() == 0) {
								gallery.setVisibility(View.GONE);
							} else {
								gallery.setVisibility(View.VISIBLE);
								urls = new String[picurls.length()];
								for (int i = 0; i < picurls.length(); i++) {
									JSONObject js = picurls.getJSONObject(i);
									// Each picture prefers "picurlBig" and falls back to "picurl".
									// If neither key exists it becomes "", since optString returns
									// its fallback for a missing key.
									urls[i] = js.optString("picurlBig",
											js.optString("picurl"));
								}
								// adgallery receives the url array along with the four placeholder
								// images and the caption view textView. Here this is the activity
								// itself, because jieXiContent is an activity method.
								adgallery.start(this, urls, imageId, 5000,
										textView, myApplication);
							}
						} else {
							gallery.setVisibility(View.GONE);
						}

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10 matches the request code used by the edit button, so any other result, including a
		// cancelled edit, leaves the screen as it is. Reloading with 1 makes a failed reload
		// silent.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			getErShouXiangQing(1);
		}
	}
}
