/*
 * Shows one notice in full. init reads the notice id and group type from the application
 * singleton, where the list screens store them before starting this activity, and builds the
 * details URL from them. The response is parsed with Gson and its title, time, source and content
 * fill the views. A failure shows a toast and closes the screen. onFinish hides the progress view
 * and shows the scroll view after either outcome.
 */
package com.dorvevan.dqccc.shouye;

import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.TongZhiDetailsR;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

/**
 * 通知详情
 */
public class TongzhiDetalisActivity extends BaseActivity implements
		OnClickListener {
	private View btFanhui;
	private View sv_view, pb_view;
	private TextView tongzhi_name, tongzhi_time, tongzhi_jigou;
	private WebView tongzhi_content;
	private AsyncHttpClient async;
	private DqcccApplication dApplication;
	private String tongZiId, groupType;

	@Override
	public void findView() {
		setContentView(R.layout.shouye_tongzhi_detalis);
		btFanhui = findViewById(R.id.btFanhui);
		pb_view = findViewById(R.id.pb_view);
		sv_view = findViewById(R.id.sv_view);
		tongzhi_name = (TextView) findViewById(R.id.tongzhi_name);
		tongzhi_time = (TextView) findViewById(R.id.tongzhi_time);
		tongzhi_jigou = (TextView) findViewById(R.id.tongzhi_jigou);
		tongzhi_content = (WebView) findViewById(R.id.tongzhi_content);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		// 获得通知ID
		tongZiId = dApplication.getTongZhiId();
		// The notice list stores its group's type here, while the system notice list always stores
		// "5".
		groupType = dApplication.getGroupType();
		loadTongzhiDetails();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
	}

	public void loadTongzhiDetails() {
		String uri = Constant.Urls.tongZhiInfoDetails(groupType, tongZiId);
		// Uses an 8-second timeout, longer than the 5 seconds the list screens use.
		async.setTimeout(8 * 1000);
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String json) {
				DebugLog.i("message", "通知详情接口返回数据--------------->>>"
						+ json.toString());
				TongZhiDetailsR tDetailsR = new Gson().fromJson(json,
						TongZhiDetailsR.class);
				adapterView(tDetailsR);
			}

			@Override
			protected void handleFailureMessage(Throwable error,
					String content) {
				toast("网络异常");
				finish();
			}

			@Override
			public void onFinish() {
				pb_view.setVisibility(View.GONE);
				// Runs after both success and failure, so the scroll view is shown even when the
				// content was not filled.
				sv_view.setVisibility(View.VISIBLE);
			}

		});
	}

	/**
	 * 适配数据到VIEW
	 * 
	 * @param tDetailsR
	 */
	public void adapterView(TongZhiDetailsR tDetailsR) {
		tongzhi_name.setText(tDetailsR.getTitle());
		// When time or source is an empty string, the label is followed by "未知" (unknown) instead
		// of the value.
		if (!tDetailsR.getTime().equals("")) {
			tongzhi_time.setText("发布时间：" + tDetailsR.getTime());
		} else {
			tongzhi_time.setText("发布时间：" + tDetailsR.getTime() + "未知");
		}
		if (!tDetailsR.getSource().equals("")) {
			tongzhi_jigou.setText(tDetailsR.getSource());
		} else {
			tongzhi_jigou.setText(tDetailsR.getSource() + "未知");
		}

		// When the content is empty, the web view is left untouched.
		if (!tDetailsR.getContent().equals("")) {
			OtherWays.setWebViewValue(tongzhi_content, tDetailsR.getContent());
		}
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
