/*
 * Shows one pet listing belonging to the current user and lets the user refresh its publish time,
 * edit it or delete it, each through a GET request. onCreate reads the listing IDs from the
 * intent, then initView binds the views, hides the content and starts the first detail load with
 * num 0. A successful detail response is kept raw in cont and parsed by jieXiContent, which fills
 * the views and reveals them only when the code is "200". Editing opens ChongWuUpdateActivity with
 * request code 10, and a RESULT_OK reply reloads the details with num 1. All three requests share
 * the single progress bar, showing it in onStart and hiding it in onFinish.
 */
package com.dorvevan.dqccc.zhaotie.chongwu;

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

public class ChongWuGuanLiXQ extends BasicActivity {

	private ImageView btFanhui;
	private TextView title, btRetry;
	private RelativeLayout flash_btn, update_btn, delete_btn;
	private ProgressBar probar;

	// 内容
	private TextView xiangqing_title, xiangqing_time, xiangqing_count,
			zujin, canshu1, canshu2, canshu3, contents;

	// 底部按钮
	private ImageView sendsms;
	private TextView lianxiren, dianhuas, qq;
	
	/**
	 * User id taken from the application's user in initView; the refresh and delete requests send
	 * it both plain and as the md5 parameter.
	 */
	private String uid;
	
	private AdGallery adgallery;
	/**
	 * Four placeholder drawables handed to the gallery together with urls.
	 */
	private int[] imageId;
	/**
	 * Large picture URLs from the last "200" detail response, one slot per picurls entry; a slot
	 * stays null when its entry has no picurlBig key.
	 */
	private String[] urls;
	private RelativeLayout gallery;
	private TextView textView;
	private ScrollView scrollView;
	private RelativeLayout bottomLayout;
	/**
	 * Raw body of the last non-blank detail response, forwarded unchanged to the update screen; it
	 * stays null until the first response arrives.
	 */
	private String cont;
	/**
	 * itemID comes from the "ID" extra and is sent as id or DataID; tradeID is only passed on to
	 * the update screen.
	 */
	private String itemID, tradeID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongwuguanlixq);
		// Both extras must be read before initView, because initView starts the detail request
		// that sends itemID.
		tradeID = getIntent().getStringExtra("tradeID");
		itemID = getIntent().getStringExtra("ID");
		initView();
	}

	
	/** 初始化界面 */
	private void initView() {
		uid= myApplication.getUser_2().getUid();
		
		// These placeholders are only used by the gallery, so its array length of four is
		// independent of how many picture URLs arrive.
		imageId = new int[] { R.drawable.no_image, R.drawable.no_image,
				R.drawable.no_image, R.drawable.no_image };
		
		btFanhui = (ImageView)findViewById(R.id.btFanhui);
		title = (TextView)findViewById(R.id.title);
		flash_btn = (RelativeLayout)findViewById(R.id.flash_btn);
		update_btn = (RelativeLayout)findViewById(R.id.update_btn);
		delete_btn = (RelativeLayout)findViewById(R.id.delete_btn);
		probar = (ProgressBar)findViewById(R.id.probar);
		btRetry = (TextView)findViewById(R.id.btRetry);

		xiangqing_title = (TextView)findViewById(R.id.xiangqing_title);
		xiangqing_time = (TextView)findViewById(R.id.xiangqing_time);
		xiangqing_count = (TextView)findViewById(R.id.xiangqing_count);
		zujin = (TextView)findViewById(R.id.zujin);
		canshu1 = (TextView)findViewById(R.id.canshu1);
		canshu2 = (TextView)findViewById(R.id.canshu2);
		canshu3 = (TextView)findViewById(R.id.canshu3);
		contents = (TextView)findViewById(R.id.content);

		lianxiren = (TextView)findViewById(R.id.lianxiren);
		dianhuas = (TextView)findViewById(R.id.dianhuas);
		sendsms = (ImageView)findViewById(R.id.sendsms);
		qq = (TextView)findViewById(R.id.qq);

		adgallery = (AdGallery)findViewById(R.id.adgallery);
		gallery = (RelativeLayout)findViewById(R.id.gallery);
		textView = (TextView)findViewById(R.id.gallerytext);
		scrollView = (ScrollView) findViewById(R.id.srcollview);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		title.setText("信息详情");
		sendsms.setVisibility(View.GONE);
		
		//在这里隐藏下面的控件，当数据加载完毕之后在显示这些控件，避免一进详情页面时ScrollView控件横版显示，从而界面混乱；
		scrollView.setVisibility(View.GONE);
		// The bottom bar stays hidden with the scroll view until a "200" response is parsed.
		bottomLayout.setVisibility(View.GONE);
		
		// num 0 marks a first load, so a network failure reveals the retry button instead of
		// staying silent.
		getChongWuXiangQing(0);
		// The request is asynchronous, so its callbacks run after these listeners are already
		// registered.
		initClick();
	}
	
	
	/** 注册按钮监听方法 */
	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		flash_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 刷新
				shuaXin();
			}
		});
		update_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChongWuGuanLiXQ.this,
						ChongWuUpdateActivity.class);
				intent.putExtra("content", cont);
				intent.putExtra("tradeID", tradeID);
				intent.putExtra("itemID", itemID);
				// Request code 10 is the value onActivityResult checks before reloading.
				startActivityForResult(intent, 10);
			}
		});
		delete_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shanChu();
			}
		});
		btRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button hides itself first, so if this retry fails too it is GONE again and
				// the failure handler shows it once more.
				btRetry.setVisibility(View.GONE);
				// 刷新
				getChongWuXiangQing(0);
			}
		});

	}
	
	
	// 刷新
	private void shuaXin() {

		// Result handling: code "200" shows a success toast; any other code, a blank body or
		// unparsable JSON shows a failure toast; JSON without a code key shows nothing. The
		// displayed details are not reloaded afterwards.
		String url = "http://mobileapi.classifieds.example/ClassInfo/Chongwu/ChongwuPublishDate.aspx";
		// 参数类
		RequestParams params = new RequestParams();
		params.put("id", itemID); // 动物信息的ID
		params.put("uid", uid); // 用户id
		String md5str = Md5Utils.getMd5String_32(uid);
		params.put("md5", md5str);
		DebugLog.i("message", "params---------->>>" + params.toString());

		new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// Shown only when hidden, so a request started while the bar is already visible
				// leaves it as it is.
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
								Toast.makeText(ChongWuGuanLiXQ.this, "刷新成功", Toast.LENGTH_SHORT)
										.show();
							} else {
								Toast.makeText(ChongWuGuanLiXQ.this, "刷新失败", Toast.LENGTH_SHORT)
										.show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ChongWuGuanLiXQ.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(ChongWuGuanLiXQ.this, "刷新失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);

				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					// onFinish hides the bar as well; the visibility check makes the second hide a
					// no-op.
					probar.setVisibility(View.GONE);
				}

				Toast.makeText(ChongWuGuanLiXQ.this, "刷新失败", Toast.LENGTH_SHORT).show();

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

	// 删除
	private void shanChu() {
		// Sends the same three parameters as the refresh request; the tap goes straight to the
		// request with no confirmation step.
		String url = "http://mobileapi.classifieds.example/ClassInfo/Chongwu/ChongwuDelete.aspx";
		// 参数类
		RequestParams params = new RequestParams();
		params.put("id", itemID); // 动物信息的ID
		params.put("uid", uid); // 用户id
		String md5str = Md5Utils.getMd5String_32(uid);
		params.put("md5", md5str);
		DebugLog.i("message", "params---------->>>" + params.toString());

		new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler() {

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

					DebugLog.i("message", "删除------------>>>" + content);

					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {

							if (json.getString("code").equals("200")) {
								Toast.makeText(ChongWuGuanLiXQ.this, "删除成功", Toast.LENGTH_SHORT)
										.show();

								// RESULT_OK lets the calling screen know the listing was deleted,
								// and finish closes this now-empty detail page.
								setResult(RESULT_OK);
								finish();

							} else {
								Toast.makeText(ChongWuGuanLiXQ.this, "删除失败", Toast.LENGTH_SHORT)
										.show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ChongWuGuanLiXQ.this, "删除失败", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(ChongWuGuanLiXQ.this, "删除失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);

				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}

				Toast.makeText(ChongWuGuanLiXQ.this, "删除失败", Toast.LENGTH_SHORT).show();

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

	
	// 获取信息详情
	private void getChongWuXiangQing(final int num) {
		// num is 0 for the first load and for retries, and 1 for the reload after a successful
		// edit; it only changes how network failures are reported.
		final String url = "http://mobileapi.classifieds.example/ClassInfo/chongwu/ChongwuInfoDetail.aspx";
		RequestParams params = new RequestParams();
		params.put("DataID", itemID); // 动物信息的ID
		new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler() {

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
					DebugLog
							.i("message", "获取的详情-------------->>>" + content.toString());
					// Stored before parsing, so cont holds the body even when its code is not
					// "200" or it fails to parse.
					cont = content;
					jieXiContent(content);
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);

				// With num 0 and retry hidden the button is shown; with num 0 and retry already
				// visible a toast appears; with num 1 nothing happens and the shown content stays.
				if (num == 0) {
					// 是第一次加载数据

					if (btRetry != null && btRetry.getVisibility() == View.GONE) {
						btRetry.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(ChongWuGuanLiXQ.this, "数据刷新失败", Toast.LENGTH_SHORT).show();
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

	// 解析信息详情
	private void jieXiContent(String content) {
		// Each field is set only when its key is present, so a missing key leaves the text from
		// the layout or from an earlier load.
		if (!StringUtils.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("code")) {
					// A body with another code, or without a code key, changes nothing, so on a
					// first load the content stays hidden and no retry button appears.
					if (json.getString("code").equals("200")) {
						
						//在这显示下面的控件，避免一进详情页面时ScrollView控件横版显示，从而界面混乱；
						scrollView.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);
						if (json.has("title")) {
							xiangqing_title.setText(json.getString("title"));
						}
						if (json.has("browsenum")) {
							xiangqing_count
									.setText(json.getString("browsenum"));
						}
						if (json.has("publishdate")) {
							xiangqing_time.setText(json
									.getString("publishdate"));
						}
						if (json.has("Price")) {
							zujin.setText(json.getString("Price"));
						}
						if (json.has("content")) {
							contents.setText(json.getString("content"));
						}

						if (json.has("SupplyOrDemand")) {
							canshu1.setText(json.getString("SupplyOrDemand"));
						}
						// Breed wins when both keys exist; Categories is used only when Breed is
						// absent.
						if(json.has("Breed")){
							canshu2.setText(json.getString("Breed"));
						}else if (json.has("Categories")) {
							canshu2.setText(json.getString("Categories"));
						}
						// Age and AgeUnit are joined with no separator, e.g. "2" and "月" give
						// "2月"; if either is missing the text is cleared instead of kept.
						if (json.has("Age") && json.has("AgeUnit")) {
							canshu3.setText(json.getString("Age")
									+ json.getString("AgeUnit"));
						} else {
							canshu3.setText("");
						}

						if (json.has("linkman")) {
							lianxiren.setText(json.getString("linkman"));
						}
						if (json.has("telephone")) {
							dianhuas.setText(json.getString("telephone"));
						}
						if (json.has("qq")) {
							qq.setText(json.getString("qq"));
						}

						// 图片
						if (json.has("picurls")) {
							JSONArray picurls = json.getJSONArray("picurls");
							// An empty array hides the gallery just as a missing picurls key does.
							if (picurls == null || picurls.length() == 0) {
								gallery.setVisibility(View.GONE);
							} else {
								gallery.setVisibility(View.VISIBLE);
								urls = new String[picurls.length()];
								for (int i = 0; i < picurls.length(); i++) {
									JSONObject js = picurls.getJSONObject(i);
									if (js.has("picurlBig")) {
										urls[i] = js.getString("picurlBig");
									}
								}
								// 加载轮播图片
								adgallery.start(ChongWuGuanLiXQ.this, urls,
										imageId, 5000, textView, myApplication);

							}
						} else {
							gallery.setVisibility(View.GONE);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Retry appears only if content was never shown, so a bad reload after an edit
				// keeps the earlier details on screen.
				if (scrollView.getVisibility() != View.VISIBLE)
					btRetry.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request code 10 triggers the reload; other codes or a
		// cancelled edit leave the page as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10:
				getChongWuXiangQing(1);
				break;
			}
		}

	}
}
