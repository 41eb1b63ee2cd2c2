/*
 * Lets a shop write a reply to one exchange message and send it to the server. The selected
 * exchange and the shop id come from the application singleton. If the exchange already has a
 * reply, that reply is put in the text box. findView must run before init, because init writes
 * into the text box. Confirm posts the reply asynchronously. A "200" result closes the screen; any
 * other result shows its description and keeps the text so the user can send again.
 */
package com.dorvevan.dqccc.shangjia;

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
import com.dorvevan.dqccc.result.entries.ShangJiaJiaoLiuListR;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.EditTextUtils;

/**
 * 普通交流回复<br>
 * 输入参数说明
 * <ul>
 * 	<li>id: 从交流查询到的id, 标识此交流</li>
 * 	<li>content: string, 回复的内容</li>
 * </ul>
 * 输出参数说明
 * <ul>
 * 	<li>code: string, 执行代码</li>
 * 	<li>desc: string, 如出错,有错误说明</li>
 * </ul>
 */
public class JiaoLiuHuiFuActivity extends BaseActivity implements
		View.OnClickListener {

	private View btFanhui;
	private EditText et_content;
	private View btQueren;
	private String content;
	private ProgressDialog mDialog;
	private DqcccApplication dApplication;
	private String shangjiaid;
	private AsyncHttpClient async;
	private ShangJiaJiaoLiuListR.JiaoLiu jiaoLiu;

	@Override
	public void findView() {
		setContentView(R.layout.shangjia_jiaoliu_fabu);
		btFanhui = findViewById(R.id.btFanhui);
		btQueren = findViewById(R.id.btQueren);
		et_content = (EditText) findViewById(R.id.et_content);
		EditTextUtils.setHint(et_content);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		// The exchange must already be stored on the application before this screen opens, because
		// the next lines read from it directly.
		jiaoLiu = dApplication.getJiaoLiu();
		shangjiaid = dApplication.getShangjiaID();
		// An isreply value of 1 marks an exchange that already has a reply, so that reply is
		// loaded for editing.
		if(jiaoLiu.getIsreply() == 1) {
			et_content.setText(jiaoLiu.getReplycontent());
		}
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btQueren.setOnClickListener(this);
	}

	/** 发布回复 */
	public void loadFabuJiaoliu() {
		String uri = Constant.Urls.ExchangeReply();

		RequestParams params = new RequestParams();
		params.put("id",jiaoLiu.getId());
		params.put("shopuid", shangjiaid);
		params.put("userip", OtherWays.getPhoneid(JiaoLiuHuiFuActivity.this));
		params.put("content", content);
		// The signature is the MD5 of the shop id followed by a fixed suffix. String.valueOf turns
		// a null id into the text "null" before hashing.
		params.put("md5",
				MD5FileUtil.getMD5String(new StringBuilder(String.valueOf(shangjiaid))
						.append("YOUR_MD5_SALT").toString()));

		async.post(uri, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// The dialog that is returned is stored in the field so that the failure and
				// finish callbacks can dismiss it.
				mDialog = OtherWays.createDialog(context(),"回复交流。。。",mDialog);
			}  

			@Override
			public void onSuccess(String json) {
				Gson gson = new Gson();
				ResultCode rCode = gson.fromJson(json, ResultCode.class);
				// Only the exact string "200" counts as success.
				if (rCode.getCode().equals("200")) {
					toast("发布成功");
					finish();	
				} else {	
					toast("发布失败：" + rCode.getDesc());
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				toast("网络异常，发布失败");
				if (mDialog != null)
					mDialog.dismiss();
			}

			@Override
			public void onFinish() {
				if (mDialog != null)
					mDialog.dismiss();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btFanhui:
				finish();
				break;
			case R.id.btQueren:
				content=et_content.getText().toString();
				// An empty box shows a toast and sends nothing. Text made only of spaces still
				// counts as content and is sent.
				if (content != null && content.length() > 0) {
					loadFabuJiaoliu();
				}else {
					toast("内容不能为空！");
				}
			
				break;
		}
	}
}
