/*
 * Lets the user post a reply to the forum thread whose id the application singleton holds. `init`
 * copies the user id, type and thread id from that singleton. The confirm button reads the typed
 * text and, only if it is non-empty, sends it as a form POST to the reply endpoint. While the
 * request runs, a progress dialog is shown. A `"200"` code closes the screen; any other code shows
 * the server's description and keeps the text for another try.
 */
package com.dorvevan.dqccc.shequ;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.Constant;

public class SheQuBaHuiTieActivity extends BaseActivity implements
		View.OnClickListener {

	private View btFanhui;
	private View btQueren;
	private EditText et_huitie;
	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	private String uid;
	private String type;
	private String tieziId;
	/**
	 * Set from the edit text in `onClick` just before `loadHuitie` reads it, so the request always
	 * carries the text present at the moment of the tap.
	 */
	private String content;
	/**
	 * Created in `onStart` and dismissed on finish or failure; the previous instance is passed
	 * back into `createDialog` on each request.
	 */
	private ProgressDialog mDialog;

	@Override
	public void findView() {
		setContentView(R.layout.shequ_tiezi_huitie);
		btFanhui = findViewById(R.id.btFanhui);
		btQueren = findViewById(R.id.btQueren);
		et_huitie = (EditText) findViewById(R.id.et_huitie);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		// A null user from the application makes this line throw, so this screen must only be
		// opened while a user is set.
		uid = dApplication.getUser_2().getUid();
		type = dApplication.getMyType();
		tieziId = dApplication.getTieziId();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btQueren.setOnClickListener(this);
	}

	public void loadHuitie() {
		String uri = Constant.Urls.forumrevertadd();

		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("type", type);
		params.put("forumid", tieziId);
		params.put("content", content);
		// The digest is computed from the uid followed by a fixed suffix, so it changes only when
		// the uid does.
		params.put(
				"md5",
				MD5FileUtil.getMD5String(uid + "YOUR_MD5_SALT"));

		// The timeout is in milliseconds and is set on this client before every request.
		async.setTimeout(5000);
		async.post(uri, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				mDialog = OtherWays.createDialog(SheQuBaHuiTieActivity.this,
						"回帖发表中。。。", mDialog);
			}

			@Override
			public void onSuccess(String json) {

				Gson gson = new Gson();
				ResultCode rCode = gson.fromJson(json, ResultCode.class);

				// Only the string `"200"` counts as success; any other code leaves the screen open
				// with the server's `desc` shown so the user can resend.
				if (rCode.getCode().equals("200")) {
					OtherWays.showToast(SheQuBaHuiTieActivity.this, "回帖成功");
					SheQuBaHuiTieActivity.this.finish();
				} else {
					OtherWays.showToast(SheQuBaHuiTieActivity.this,
							rCode.getDesc());
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				OtherWays.showToast(SheQuBaHuiTieActivity.this, "网络异常");
				// Failure dismisses the dialog here as well as in `onFinish`, and the null check
				// covers a failure before `onStart` created it.
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}

			@Override
			public void onFinish() {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			this.finish();
			break;
		case R.id.btQueren:
			content = et_huitie.getText().toString();
			// Only an empty field is rejected; text made of spaces has a length above zero and is
			// sent.
			if (content.length() > 0) {
				loadHuitie();
			} else {
				OtherWays.showToast(this, "请输入回帖内容");
			}
			break;

		default:
			break;
		}
	}

}
