/*
 * Collects a sign-up form for one event and posts it, with the user id, event id and event details
 * read from DqcccApplication. Two text watchers keep the disabled total field equal to the number
 * of men plus the number of women. On confirm, getTextValues copies the fields into members, and
 * the event's limit, its current sign-ups and its overflow flag decide whether to submit, refuse
 * or ask first. loadCanjia then sends those members as the form body. Success shows a toast and
 * closes the screen; a server error code shows its description and keeps the form open.
 */
package com.dorvevan.dqccc.huodong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dorvevan.dqccc.result.entries.HuoDongDetailsR;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.EditTextUtils;

/**
 * 活动 报名参加页
 */
public class BaoMingCanJiaActivity extends BaseActivity implements
		View.OnClickListener {

	private AsyncHttpClient async;
	private DqcccApplication dApplication;

	private String uid, huodongid;

	private EditText et_name, et_phone, et_email, et_qq, et_man_num,
			et_woman_num, et_all_num, et_content;
	private View btFanhui, btQueren;

	private ProgressDialog mDialog;

	private HuoDongDetailsR hDetailsR;

	@Override
	public void findView() {
		setContentView(R.layout.huodong_baoming_canjia);

		btFanhui = findViewById(R.id.btFanhui);
		btQueren = findViewById(R.id.btQueren);

		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_email = (EditText) findViewById(R.id.et_email);
		et_qq = (EditText) findViewById(R.id.et_qq);
		et_man_num = (EditText) findViewById(R.id.et_man_num);
		et_woman_num = (EditText) findViewById(R.id.et_woman_num);
		et_all_num = (EditText) findViewById(R.id.et_all_num);

		// Disabled so that the total can only come from the watchers below.
		et_all_num.setEnabled(false);

		et_content = (EditText) findViewById(R.id.et_content);

		EditTextUtils.setHint(et_name);
		EditTextUtils.setHint(et_phone);
		EditTextUtils.setHint(et_email);
		EditTextUtils.setHint(et_man_num);
		EditTextUtils.setHint(et_woman_num);
		EditTextUtils.setHint(et_all_num);
		EditTextUtils.setHint(et_content);

	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btQueren.setOnClickListener(this);

		et_man_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Both counts are reread from the fields instead of using s, so either watcher
				// yields the same sum. Empty or non-numeric text is caught and counts as 0; for
				// example, men "3" and women "" give "3".
				int man_num = 0;
				int woman_num = 0;
				try {
					man_num = Integer.valueOf(et_man_num.getText().toString());
				} catch (Exception e) {

				}
				try {
					woman_num = Integer.valueOf(et_woman_num.getText()
							.toString());
				} catch (Exception e) {

				}

				et_all_num.setText((man_num + woman_num) + "");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		et_woman_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				int man_num = 0;
				int woman_num = 0;
				try {
					man_num = Integer.valueOf(et_man_num.getText().toString());
				} catch (Exception e) {

				}
				try {
					woman_num = Integer.valueOf(et_woman_num.getText()
							.toString());
				} catch (Exception e) {

				}
				et_all_num.setText((man_num + woman_num) + "");

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();

		uid = dApplication.getUser_2().getUid();
		huodongid = dApplication.getHuodongid();

		hDetailsR = dApplication.gethDetailsR();
	}

	/**
	 * Sends the member fields as they stood after the last getTextValues call, so that call must
	 * come first.
	 */
	public void loadCanjia() {
		String uri = Constant.Urls.enterforhuodong();
		async.setTimeout(5000);

		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("huodongid", huodongid);
		params.put("username", name);
		params.put("phone", phone);
		params.put("email", email);
		params.put("qq", qq);
		params.put("other", other);
		params.put("message", content);
		// signupnum is the summed total from getTextValues, while malenum and femalenum are sent
		// as the raw text typed.
		params.put("signupnum", all_num + "");
		params.put("malenum", man_num);
		params.put("femalenum", woman_num);
		// The md5 field is the MD5 of the uid joined with a constant string.
		params.put("md5",
				MD5FileUtil.getMD5String(uid + "MD5_SALT_PLACEHOLDER"));

		async.post(uri, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {

				// onFinish dismisses this dialog after success or failure.
				mDialog = OtherWays.createDialog(context(), "报名中。。。", mDialog);
			}

			@Override
			public void onSuccess(String json) {
				Gson gson = new Gson();
				ResultCode rCode = gson.fromJson(json, ResultCode.class);
				if (rCode.getCode().equals("200")) {
					toast("报名成功");

					finish();
				} else {
					toast("报名失败：" + rCode.getDesc());
				}

			}

			@Override
			protected void handleFailureMessage(Throwable error,
					String responseString) {
				toast("网络异常，报名失败");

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

	private String name, phone, email, qq, man_num, woman_num;
	private String other = "";
	private String content;
	private int all_num;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();

			break;

		case R.id.btQueren:
			getTextValues();
			// Both counts must not be empty at the same time; filling in one count is enough.
			if (name.equals("") || (man_num.equals("") && woman_num.equals(""))) {
				toast("名字和人数(男和女)不能为空");
			} else {
				// A limit of "0" means no cap, so the form is submitted at once.
				if (hDetailsR.getLimitnumber().equals("0")) {
					loadCanjia();
				} else {
					// With a limit of 10 and 8 already signed up, a party of 2 passes because 8 +
					// 2 ≤ 10. A party of 3 reaches 11 and falls through to the overflow branch.
					if (((getIntNum(hDetailsR.getSignupnum()) + all_num) <= getIntNum(hDetailsR
							.getLimitnumber()))) {
						loadCanjia();
					} else {
						// When the event does not accept overflow, the toast reports the remaining
						// places (2 in the example above) and nothing is sent.
						if (hDetailsR.getIsacceptfellin().equals("0")) {

							// remaining free places
							int num = getIntNum(hDetailsR.getLimitnumber())
									- getIntNum(hDetailsR.getSignupnum());

							toast("参加人数多了,不能报名,最多还可参加：" + num + "人");
							return;
						}

						// Otherwise the user is asked whether to continue into a queue, and only
						// the continue button submits.
						OtherWays
								.createBuilder(context(), "是否继续报名",
										"人数过多，需要排队", "不继续", "继续",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										},
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												loadCanjia();
											}
										}).show();
					}
				}
			}

			break;
		default:
			break;
		}
	}

	public void getTextValues() {
		name = et_name.getText().toString();
		phone = et_phone.getText().toString();
		email = et_email.getText().toString();
		qq = et_qq.getText().toString();
		man_num = et_man_num.getText().toString();
		woman_num = et_woman_num.getText().toString();
		// Computed from the raw strings, so non-numeric text reaches Integer.valueOf in getIntNum
		// and throws, unlike the watchers, which count it as 0.
		all_num = getIntNum(man_num) + getIntNum(woman_num);
		content = et_content.getText().toString();
	}

	public int getIntNum(String num) {
		int n = 0;
		// null and "" both give 0.
		if (!(num == null) && !num.equals("")) {
			n = Integer.valueOf(num);
		}
		return n;
	}

}
