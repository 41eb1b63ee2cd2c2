/*
 * Shows one article picked by the "zxId" intent extra and lets the user add it to favorites or
 * remove it. init calls loadDetails. Its background task first asks the server for this user's
 * favorite row id for the type and article, then fetches the article JSON; both must report code
 * 200, or the screen toasts and closes. On success it shows the title, time and HTML body, and
 * gives the favorite button a listener that starts a cancel task or an add task chosen by rowId.
 * Each favorite task hides the button and shows collectBar while it runs, then restores them.
 */
package com.dorvevan.dqccc.shouye;

import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solreza.dorvevan_android_utils.HttpUtils;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.ZixuanDetailsR;
import com.dorvevan.dqccc.utils.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ZiXunDetalisActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private View btFanhui;
	private TextView btShoucang;
	private TextView zixun_name;
	private TextView zixuan_time;
	private WebView zixun_content;
	private View probar;
	private View collectBar;

	private String uid;
	private String zixunId;
	/**
	 * Favorite type sent with the id lookups and with the add request from this screen.
	 */
	private String type = "1";
	private DqcccApplication dApplication;
	private ZixuanDetailsR zDetailsR;
	/**
	 * Favorite state shared by the load task and both favorite tasks: "0" means not collected, and
	 * any other value means collected.
	 */
	private String rowId;
	/**
	 * Detail URL, kept so the add request can send it as apiurl.
	 */
	private String uri;

	@Override
	public void findView() {
		setContentView(R.layout.shouye_zixun_detalis);
		btFanhui = findViewById(R.id.btFanhui);
		// 收藏有点击事件和背景
		btShoucang = (TextView) findViewById(R.id.btShoucang);
		// 文章名字
		zixun_name = (TextView) findViewById(R.id.zixun_name);
		// 时间
		zixuan_time = (TextView) findViewById(R.id.zixun_time);
		// 内容
		zixun_content = (WebView) findViewById(R.id.zixun_content);
		// 进度条
		probar = findViewById(R.id.probar);

	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		loadDetails();

	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
	}

	/**
	 * 网络加载详情的界面
	 */
	public void loadDetails() {
		// collectBar is first looked up here, so the favorite tasks that toggle it can only run
		// after loadDetails.
		collectBar = findViewById(R.id.collectBar);
		btShoucang = (TextView) findViewById(R.id.btShoucang);

		zixunId = getIntent().getStringExtra("zxId");
		uri = Constant.Urls.infoDetails(zixunId);
		// getUser_2() is dereferenced directly, so a user must already be stored in the
		// application when this screen opens.
		uid = dApplication.getUser_2().getUid();

		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				probar.setVisibility(View.VISIBLE);
			};

			@Override
			protected Boolean doInBackground(Void... params) {
				// Any exception, including a non-200 code or malformed JSON, leaves success false,
				// and onPostExecute turns that into a toast and finish().
				Boolean success = true;
				try {
					/*
					 * 获取当前收藏Id
					 */

					final String rowResult = HttpUtils
							.httpGetString(Constant.Urls.favoriteid(uid, type,
									zixunId));
					JSONObject rowResultObj = new JSONObject(rowResult);
					if (rowResultObj.getInt("code") != 200) {
						throw new Exception();
					}
					// The server returns "0" when the article is not collected yet; the button
					// text and the task a click starts both follow from it.
					rowId = rowResultObj.getString("id");

					final String infoDetails = HttpUtils
							.httpGetString(Constant.Urls
									.infoDetails(zixunId));
					zDetailsR = new Gson().fromJson(
							infoDetails, ZixuanDetailsR.class);
					// The detail code is compared as the string "200", while the id lookup above
					// compares an integer.
					if (!zDetailsR.getCode().equals("200")) {
						throw new Exception();
					}
				} catch (Exception e) {
					e.printStackTrace();
					success = false;
				}
				return success;
			};

			@Override
			protected void onPostExecute(Boolean result) {
				probar.setVisibility(View.GONE);
				if (result) {
					OtherWays.setTextP(zixun_name);
					zixun_name.setText(zDetailsR.getTitle());
					zixuan_time.setText(zDetailsR.getTime());
					// The article body is HTML text loaded as UTF-8 with an empty base URL and no
					// history URL.
					zixun_content.loadDataWithBaseURL("",
							zDetailsR.getContent(), "text/html", "UTF-8", null);
					btShoucang.setText(rowId.equals("0") ? "收藏" : "取消收藏");
					btShoucang.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The branch is chosen from rowId at click time, not at load time, so
							// after a successful add or cancel the next click takes the other
							// branch.
							if (!rowId.equals("0")) {
								new AsyncTask<Void, Void, Boolean>() {
									@Override
									protected void onPreExecute() {
										btShoucang.setVisibility(View.INVISIBLE);
										collectBar
												.setVisibility(View.VISIBLE);

									};

									@Override
									protected Boolean doInBackground(
											Void... params) {
										Boolean success = true;
										try {
											/*
											 * 更新id
											 */
											final String rowIdResult = HttpUtils
													.httpGetString(Constant.Urls
															.favoriteid(uid,
																	type,
																	zixunId));
											// The id is fetched again instead of using rowId,
											// because after an add rowId holds only the marker
											// "1", not the server's row id.
											JSONObject rowIdJsonObj = new JSONObject(
													rowIdResult);
											if (rowIdJsonObj.getInt("code") != 200) {
												throw new Exception();
											}
											/*
											 * 执行取消收藏
											 */
											final String cancelResult = HttpUtils
													.httpGetString(Constant.Urls
															.favoritecancel(
																	uid,
																	rowIdJsonObj
																			.getString("id")));
											// Success is judged by whether the raw response
											// contains "200" anywhere, not by a parsed code field.
											if (!cancelResult
													.contains("200")) {
												success = false;
											}
										} catch (Exception e) {
											success = false;
										}
										return success;
									};

									@Override
									protected void onPostExecute(
											Boolean cancelResult) {
										if (cancelResult) {
											toast("取消收藏成功");
											// Resetting to "0" makes the next click take the add
											// branch.
											rowId = "0";
											btShoucang.setText("收藏");
										} else {
											toast("取消收藏失败");
										}
										collectBar.setVisibility(View.INVISIBLE);
										btShoucang.setVisibility(View.VISIBLE);
									};
								}.execute();

							} else {
								new AsyncTask<Void, Void, Boolean>() {
									@Override
									protected void onPreExecute() {
										btShoucang.setVisibility(View.INVISIBLE);
										collectBar
												.setVisibility(View.VISIBLE);
									};

									@Override
									protected Boolean doInBackground(
											Void... params) {
										Boolean success = true;
										try {
											/*
											 * 
											 * 点击收藏
											 */
											/*
											 * 对内容最短处理；
											 */
											Document doc = Jsoup
													.parse(zDetailsR
															.getContent());
											// doc.text() drops the HTML tags. A 250-character text
											// becomes its first 100 characters plus "...", 103 in
											// all, while a 40-character text keeps all 40 and
											// gains the same suffix.
											String shoucangDesc = doc.text();
											if (shoucangDesc.length() > 100) {
												shoucangDesc = shoucangDesc
														.substring(0, 100);
											}
											shoucangDesc = shoucangDesc + "...";
											shoucangDesc = shoucangDesc
													.replaceAll("“", "\\“");
											Map<String, String> shoucangParasMap = new HashMap<String, String>();
											shoucangParasMap.put("uid",
													uid);
											shoucangParasMap.put("type", type);
											shoucangParasMap.put("infoid",
													zixunId);
											shoucangParasMap.put("title",
													zDetailsR.getTitle());
											shoucangParasMap
													.put("desc", shoucangDesc);
											shoucangParasMap.put("picurl",
													zDetailsR.getLogo());
											shoucangParasMap
													.put("apiurl",uri);
											// md5 is the hash MD5FileUtil computes over uid joined
											// with a fixed string, sent with the other fields.
											shoucangParasMap
													.put("md5",
															MD5FileUtil
																	.getMD5String(uid
																			+ "YOUR_MD5_SALT"));
											final String shouCangResultStr = HttpUtils
													.httpPostString(
															Constant.Urls
																	.favoriteadd(),
															shoucangParasMap);
											if (shouCangResultStr
													.contains("200")) {
												// Any value other than "0" marks the article as
												// collected. The real row id is not needed because
												// the cancel path looks it up again. This is written
												// on the background thread.
												rowId = "1";
											} else {
												throw new Exception();
											}
										} catch (Exception e) {
											e.printStackTrace();
											success = false;
										}
										return success;
									};

									@Override
									protected void onPostExecute(
											Boolean shouCangResult) {
										if (shouCangResult) {
											toast("收藏成功");
											btShoucang.setText("取消收藏");
										} else {
											toast("收藏失败");
										}
										collectBar.setVisibility(View.INVISIBLE);
										btShoucang.setVisibility(View.VISIBLE);
									};
								}.execute();
							}
						}
					});
					// The button is shown only after its listener is set, so it cannot be clicked
					// before the article data exists.
					collectBar.setVisibility(View.INVISIBLE);
					btShoucang.setVisibility(View.VISIBLE);
				} else {
					toast("数据加载失败");
					// Without the article data there is nothing to show, so the screen closes.
					finish();
				}
			};
		}.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;

		default:
			break;
		}
	}

}
