/*
 * Loads one merchant news item, identified by the id stored on the application singleton, parses
 * it with Gson and shows its title, relative time and HTML content. pb_view is shown when the
 * request starts and hidden when it finishes. A failed request shows a toast and closes the
 * screen. A response whose code is not "200" leaves the views empty and the screen open.
 */
package com.dorvevan.dqccc.shangjia;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.ShangJiaDongTaiDetailsR;
import com.dorvevan.dqccc.utils.Constant;
import com.welvelix.client.util.RelativeDateFormat;

public class ShangjiaDongtaiDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private View btFanhui;
	/** 商家动态详情 */
	private AsyncHttpClient async;
	private DqcccApplication dApplication;
	/** 标题 */
	private TextView dongtai_name;
	/** 时间 */
	private TextView dongtai_time;
	/** 内容 */

	private WebView dongtai_content;

	private String shangjia_dongtaiID;
	private View pb_view;

	@Override
	public void findView() {
		setContentView(R.layout.shangjia_dongtai_details);

		btFanhui = findViewById(R.id.btFanhui);
		pb_view = findViewById(R.id.pb_view);
		dongtai_name = (TextView) findViewById(R.id.dongtai_name);
		dongtai_time = (TextView) findViewById(R.id.dongtai_time);
		dongtai_content = (WebView) findViewById(R.id.dongtai_content);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();

		// The news id has to be set on the application singleton before this screen starts,
		// because loadDongtaiDetails builds its URL from it.
		shangjia_dongtaiID = dApplication.getShangjia_dongtaiID();
		loadDongtaiDetails();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
	}

	public void loadDongtaiDetails() {
		String uri = Constant.Urls.shangjianewsdetail(shangjia_dongtaiID);
		async.get(uri, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// onStart and onFinish bracket both the success and failure paths, so the progress
				// view is hidden either way.
				pb_view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String json) {
				ShangJiaDongTaiDetailsR sDetailsR = new Gson().fromJson(json,
						ShangJiaDongTaiDetailsR.class);
				// Only code "200" fills the views; any other code is ignored without a message.
				if (sDetailsR.getCode().equals("200")) {
					// 加载商家新闻详情
					adapterView(sDetailsR);
				}
			}

			// Overrides the handler's failure callback even without the annotation, because the
			// signature matches that protected method.
			protected void handleFailureMessage(Throwable arg0, String arg1) {
				toast("网络异常");
				finish();
			};

			@Override
			public void onFinish() {
				pb_view.setVisibility(View.GONE);
			}
		});

	}

	public void adapterView(ShangJiaDongTaiDetailsR sDetailsR) {
		dongtai_name.setText(sDetailsR.getTitle());
		// The response's time is not shown as is; it passes through RelativeDateFormat.formatAgo
		// first.
		dongtai_time.setText(RelativeDateFormat.formatAgo(sDetailsR.getTime()));
		// The content is rendered as WebView markup through OtherWays.setWebViewValue rather than
		// set as plain text.
		OtherWays.setWebViewValue(dongtai_content, sDetailsR.getContent());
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
