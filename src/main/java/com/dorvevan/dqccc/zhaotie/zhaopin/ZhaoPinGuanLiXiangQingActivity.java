/*
 * Shows the details of one job listing that the current user published, and lets them refresh its
 * publish date, delete it or open it for editing. onCreate reads the listing id, initView binds
 * the views and hides the content area and action bar, then getMsg fetches the detail JSON.
 * jieXiXiangQing fills every field and reveals the content only when the reply's code is "200";
 * otherwise the retry label appears. flash and delete send the id, tableValue "2", the user's uid
 * and an MD5 value of that uid to their own endpoints; a "200" reply sets result 10 and closes the
 * screen. The edit screen is started for result, and its result 10 triggers a reload.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发布的招聘信息详情
 */
public class ZhaoPinGuanLiXiangQingActivity extends BasicActivity {

	private ImageView btFanhui;
	private TextView xiangqing_title, xiangqing_time, xiangqing_count;
	private ScrollView scrollView;
	private RelativeLayout bottomLayout;
	private TextView lianxiren, dianhuas, qq;
	private ImageView sendsms;
	private ProgressBar probar;
	/**
	 * Retry label, shown when the detail cannot be loaded or parsed; its click hides it again and
	 * repeats the initial load.
	 */
	private TextView btRetry;

	/**
	 * Listing id from the "ID" intent extra. Every request sends it, and the edit screen receives
	 * it; getStringExtra gives null when the extra is absent.
	 */
	private String ID;

	/**
	 * Most of these job and company fields receive the text after the first underscore of a
	 * "prefix_label" server value; jieXiXiangQing shows the worked cases.
	 */
	private TextView zhaopinzhiwei, jingyanyaoqiu, xueliyaoqiu, zhaopinrenshu,
			xinzidaiyu, gongzuoxingzhi, gongzuodidian;
	private TextView content1;

	private TextView gongsimingcheng, suoshuhangye, gongsixingzhi,
			gongsiguimo, gongsidizhi;

	private TextView content2;

	/**
	 * Action buttons in the bottom bar, which stays hidden until a successful load.
	 */
	private RelativeLayout flash_btn, delete_btn, update_btn;

	/**
	 * Raw text of the last non-blank detail response, whatever its code. It is handed to the edit
	 * screen as the "content" extra and stays "" if no response has arrived yet.
	 */
	private String xiangqing = "";// 详情信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaopinguanlixiangqing);
		// The id must be read before initView, because initView starts the detail request that
		// sends it.
		ID = getIntent().getStringExtra("ID");
		initView();
	}

	private void initView() {
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		xiangqing_title = (TextView) findViewById(R.id.xiangqing_title);
		xiangqing_time = (TextView) findViewById(R.id.xiangqing_time);
		xiangqing_count = (TextView) findViewById(R.id.xiangqing_count);
		scrollView = (ScrollView) findViewById(R.id.srcollview);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		lianxiren = (TextView) findViewById(R.id.lianxiren);
		dianhuas = (TextView) findViewById(R.id.dianhuas);
		qq = (TextView) findViewById(R.id.qq);
		sendsms = (ImageView) findViewById(R.id.sendsms);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		zhaopinzhiwei = (TextView) findViewById(R.id.zhaopinzhiwei);
		jingyanyaoqiu = (TextView) findViewById(R.id.jingyanyaoqiu);
		xueliyaoqiu = (TextView) findViewById(R.id.xueliyaoqiu);
		zhaopinrenshu = (TextView) findViewById(R.id.zhaopinrenshu);
		xinzidaiyu = (TextView) findViewById(R.id.xinzidaiyu);
		gongzuoxingzhi = (TextView) findViewById(R.id.gongzuoxingzhi);
		gongzuodidian = (TextView) findViewById(R.id.gongzuodidian);
		content1 = (TextView) findViewById(R.id.content1);
		gongsimingcheng = (TextView) findViewById(R.id.gongsimingcheng);
		suoshuhangye = (TextView) findViewById(R.id.suoshuhangye);
		gongsixingzhi = (TextView) findViewById(R.id.gongsixingzhi);
		gongsiguimo = (TextView) findViewById(R.id.gongsiguimo);
		gongsidizhi = (TextView) findViewById(R.id.gongsidizhi);
		content2 = (TextView) findViewById(R.id.content2);
		flash_btn = (RelativeLayout) findViewById(R.id.flash_btn);
		delete_btn = (RelativeLayout) findViewById(R.id.delete_btn);
		update_btn = (RelativeLayout) findViewById(R.id.update_btn);

		// Content and actions stay hidden until jieXiXiangQing sees code "200"; nothing in this
		// class shows the SMS icon again.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		sendsms.setVisibility(View.GONE);
		// Passing 1 marks this as the first load, so a network failure shows the retry label. The
		// request is asynchronous, so wiring the clicks after it still happens before any reply is
		// handled.
		getMsg(1);
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ZhaoPinGuanLiXiangQingActivity.this.finish();
			}
		});

		btRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label is hidden first; if the new attempt fails too, the failure handler or
				// the final check in jieXiXiangQing shows it again.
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
				// Request code 10 is what onActivityResult checks. tableValue "2" matches the
				// value that flash and delete send.
				Intent intent = new Intent(ZhaoPinGuanLiXiangQingActivity.this,
						ZhaoPinUpdateActivity.class);
				intent.putExtra("ID", ID);
				intent.putExtra("tableValue", "2");
				intent.putExtra("content", xiangqing);
				startActivityForResult(intent, 10);
			}
		});
	}

	/**
	 * 刷新
	 */
	private void flash() {
		// Refreshes the listing's publish date on the server. A "200" reply closes this screen
		// with result 10; any other outcome only shows a failure toast and keeps the screen open.
		String url = "http://mobileapi.classifieds.example/ClassInfo/job/CommJobPublishDate.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		params.put("tableValue", "2");
		// The uid comes from the application's current user, and the md5 parameter is computed
		// from that uid alone, so it is the same on every request by the same user.
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("md5",
				Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// The bar is shown only when it is gone, so a request started while it is already
				// visible leaves it as is.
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

				// A blank body, a missing "code", a code other than "200" or unparsable JSON all
				// end in the same failure toast.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "刷新返回的信息----------->>>>"
							+ content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							// The code is compared as a string. org.json's getString coerces a
							// numeric 200 to "200", so either form from the server counts as
							// success.
							if (json.getString("code").equals("200")) {
								Toast.makeText(
										ZhaoPinGuanLiXiangQingActivity.this,
										"刷新成功!", Toast.LENGTH_SHORT).show();
								// Result 10 tells the calling screen that the listing changed;
								// this is the same result code that onActivityResult here reacts
								// to.
								setResult(10);
								finish();
							} else {
								Toast.makeText(
										ZhaoPinGuanLiXiangQingActivity.this,
										"刷新失败!", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(
									ZhaoPinGuanLiXiangQingActivity.this,
									"刷新失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ZhaoPinGuanLiXiangQingActivity.this,
								"刷新失败!", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ZhaoPinGuanLiXiangQingActivity.this,
							"刷新失败!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// The failure toast is shown only inside this check, so it appears only when the
				// progress bar was still visible at the time of the failure.
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);

					Toast.makeText(ZhaoPinGuanLiXiangQingActivity.this,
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
	 * 删除
	 */
	private void delete() {
		// Deletes the listing on the server with the same parameters as flash; only a "200" reply
		// closes the screen with result 10.
		String url = "http://mobileapi.classifieds.example/ClassInfo/job/CommJobDelete.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		params.put("tableValue", "2");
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
							// As in flash, this compares the string form of "code", so a numeric
							// 200 also counts as success.
							if (json.getString("code").equals("200")) {
								Toast.makeText(
										ZhaoPinGuanLiXiangQingActivity.this,
										"删除成功!", Toast.LENGTH_SHORT).show();
								setResult(10);
								finish();
							} else {
								Toast.makeText(
										ZhaoPinGuanLiXiangQingActivity.this,
										"删除失败!", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(
									ZhaoPinGuanLiXiangQingActivity.this,
									"删除失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ZhaoPinGuanLiXiangQingActivity.this,
								"删除失败!", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ZhaoPinGuanLiXiangQingActivity.this,
							"删除失败!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// As in flash, the failure toast depends on the progress bar having been visible.
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);

					Toast.makeText(ZhaoPinGuanLiXiangQingActivity.this,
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
	 * Loads the listing details by id. num is 1 for the first load or a retry and 2 for the reload
	 * after editing; only num 1 shows the retry label on a network failure. On a failed reload the
	 * content already shown stays.
	 */
	private void getMsg(final int num) {
		String url = "http://mobileapi.classifieds.example/ClassInfo/job/InviteJobDetail.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				// A blank body stores nothing and skips parsing, so neither the content nor the
				// retry label changes. On a first load that leaves only the hidden content and the
				// progress bar, which onFinish hides.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "返回的详细内容-------------->>>"
							+ content);
					// The raw reply is stored before parsing, so even a reply with a non-"200"
					// code replaces the previous one.
					xiangqing = content;
					jieXiXiangQing(content);
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				if (num == 1) {
					if (btRetry != null && btRetry.getVisibility() == View.GONE) {
						btRetry.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFinish() {
				// Hiding the bar here covers both success and failure, since neither handler in
				// this request hides it.
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Fills the detail views from the reply JSON. Only a reply whose code is "200" reveals the
	 * content and action bar. Missing or blank text fields become "无", and the contact fields and
	 * long texts fall back to an empty string.
	 */
	private void jieXiXiangQing(String content) {
		if (!StringUtils.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("code")) {
					if (json.getString("code").equals("200")) {

						// 如果请求成功,就显示操作的布局
						scrollView.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);

						// 信息标题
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

						// 发布时间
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

						// 浏览量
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

						// 联系人
						if (json.has("linkman")) {
							lianxiren.setText(json.getString("linkman"));
						} else {
							lianxiren.setText("");
						}

						// 电话
						if (json.has("mobile")) {
							dianhuas.setText(json.getString("mobile"));
						} else {
							dianhuas.setText("");
						}

						// qq
						if (json.has("qq")) {
							qq.setText(json.getString("qq"));
						} else {
							qq.setText("");
						}

						// 招聘职位
						if (json.has("positionid")) {
							if (!StringUtils.isBlank(json.getString(
									"positionid"))) {
								if(json.getString(
										"positionid").split("_").length>=2){
									zhaopinzhiwei.setText(json.getString(
											"positionid").split("_")[1]
											.toString());
								}else{
									zhaopinzhiwei.setText("无");
								}
							} else {
								zhaopinzhiwei.setText("无");
							}
						} else {
							zhaopinzhiwei.setText("无");
						}

						// 经验要求
						if (json.has("workyear")) {
							if (!StringUtils.isBlank(json.getString("workyear"))) {
								if (json.getString("workyear").split("_").length >= 2) {
									jingyanyaoqiu.setText(json
											.getString("workyear").split("_")[1]
											.toString());
								} else {
									jingyanyaoqiu.setText("无");
								}
							} else {
								jingyanyaoqiu.setText("无");
							}
						} else {
							jingyanyaoqiu.setText("无");
						}

						// 学历要求
						if (json.has("education")) {
							if (!StringUtils.isBlank(json.getString("education"))) {
								if (json.getString("education").split("_").length >= 2) {
									xueliyaoqiu.setText(json
											.getString("education").split("_")[1]
											.toString());
								} else {
									xueliyaoqiu.setText("无");
								}
							} else {
								xueliyaoqiu.setText("无");
							}
						} else {
							xueliyaoqiu.setText("无");
						}

						// 招聘人数
						if (json.has("PersonNum")) {
							if (!StringUtils.isBlank(json.getString("PersonNum"))) {
								// The raw count gets "人" appended, so "5" shows "5人"; the value is
								// not checked to be numeric.
								zhaopinrenshu.setText(json
										.getString("PersonNum") + "人");
							} else {
								zhaopinrenshu.setText("无");
							}
						} else {
							zhaopinrenshu.setText("无");
						}

						// 新资待遇
						if (json.has("salary")) {
							if (!StringUtils.isBlank(json.getString("salary"))) {
								if (json.getString("salary").split("_").length >= 2) {
									xinzidaiyu.setText(json.getString("salary")
											.split("_")[1].toString());
								} else {
									xinzidaiyu.setText("无");
								}
							} else {
								xinzidaiyu.setText("无");
							}
						} else {
							xinzidaiyu.setText("无");
						}

						// 工作性质
						if (json.has("character")) {
							if (!StringUtils.isBlank(json.getString("character"))) {
								if (json.getString("character").split("_").length >= 2) {
									gongzuoxingzhi.setText(json
											.getString("character").split("_")[1]
											.toString());
								} else {
									gongzuoxingzhi.setText("无");
								}
							} else {
								gongzuoxingzhi.setText("无");
							}
						} else {
							gongzuoxingzhi.setText("无");
						}

						// 工作地点
						if (json.has("NipaiAddress")) {
							// The work location is shown unsplit, with "无" when it is missing or
							// blank.
							if (!StringUtils.isBlank(json.getString("NipaiAddress"))) {
								gongzuodidian.setText(json.getString("NipaiAddress"));
							} else {
								gongzuodidian.setText("无");
							}
						} else {
							gongzuodidian.setText("无");
						}

						// 详细信息1
						if (json.has("content")) {
							if (!StringUtils.isBlank(json.getString("content"))) {
								content1.setText(json.getString("content"));
							} else {
								content1.setText("");
							}
						} else {
							content1.setText("");
						}

						// 公司名称
						if (json.has("CoName")) {
							if (!StringUtils.isBlank(json.getString("CoName"))) {
								gongsimingcheng.setText(json.getString("CoName"));
							} else {
								gongsimingcheng.setText("");
							}
						} else {
							gongsimingcheng.setText("");
						}

						// 公司所属行业
						if (json.has("CoTrade")) {
							if (!StringUtils.isBlank(json.getString("CoTrade"))) {
								if (json.getString("CoTrade").split("_").length >= 2) {
									suoshuhangye.setText(json
											.getString("CoTrade").split("_")[1]
											.toString());
								} else {
									suoshuhangye.setText("无");
								}
							} else {
								suoshuhangye.setText("无");
							}
						} else {
							suoshuhangye.setText("无");
						}

						// 公司性质
						if (json.has("CoType")) {
							if (!StringUtils.isBlank(json.getString("CoType"))) {
								if (json.getString("CoType").split("_").length >= 2) {
									gongsixingzhi.setText(json
											.getString("CoType").split("_")[1]
											.toString());
								} else {
									gongsixingzhi.setText("无");
								}
							} else {
								gongsixingzhi.setText("无");
							}
						} else {
							gongsixingzhi.setText("无");
						}

						// 公司规模
						if (json.has("CoSize")) {
							if (!StringUtils.isBlank(json.getString("CoSize"))) {
								if (json.getString("CoSize").split("_").length >= 2) {
									gongsiguimo.setText(json.getString("CoSize")
											.split("_")[1].toString());
								} else {
									gongsiguimo.setText("无");
								}
							} else {
								gongsiguimo.setText("无");
							}
						} else {
							gongsiguimo.setText("无");
						}

						// 公司地址
						if (json.has("CoAddress")) {
							if (!StringUtils.isBlank(json.getString("CoAddress"))) {
								gongsidizhi.setText(json.getString("CoAddress"));
							} else {
								gongsidizhi.setText("");
							}
						} else {
							gongsidizhi.setText("");
						}

						// 公司简介
						if (json.has("CoIntro")) {
							if (!StringUtils.isBlank(json.getString("CoIntro"))) {
								content2.setText(json.getString("CoIntro"));
							} else {
								content2.setText("");
							}
						} else {
							content2.setText("");
						}
					}
				}
			} catch (JSONException e) {
				// The likeliest failure is in the JSONObject constructor, before the success
				// branch. The content then stays hidden and the check below shows the retry label.
				e.printStackTrace();
			}
		}
		// This check runs on every parse attempt, whatever num was. The retry label appears
		// whenever the content is still hidden, for example after a non-"200" code.
		if (scrollView.getVisibility() != View.VISIBLE) {
			btRetry.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 10 is the edit screen, and its result 10 reloads the details with num 2. Any
		// other result code leaves the screen unchanged.
		if (requestCode == 10) {
			switch (resultCode) {
			case 10:
				getMsg(2);
				break;
			default:
				break;
			}
		}
	}

}
