/*
 * Screen that posts a text message to a shop. findView inflates the layout and finds the two
 * buttons and the text box, init takes the user uid and the selected shop id from the application
 * singleton, and registeredEvents hooks both buttons. Confirm copies the text into the content
 * field and calls loadFabuJiaoliu, which posts it with a progress dialog and closes the screen
 * once the server answers code "200".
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
import com.dorvevan.dqccc.utils.Constant;

/**
 *发布商家交流
 *
 */
public class FaBuJiaoLliuActivity extends BaseActivity implements View.OnClickListener{

	private EditText et_content;
	
	private DqcccApplication dApplication;
	private View btFanhui,btQueren;
	private String uid;
	private AsyncHttpClient async;
	private String content;
	private String shangjiaid;
	private ProgressDialog mDialog;
	
	/**
	 * Must run before registeredEvents, which sets listeners on the views found here.
	 */
	@Override
	public void findView() {
		setContentView(R.layout.shangjia_jiaoliu_fabu);
		btFanhui = findViewById(R.id.btFanhui);
		btQueren = findViewById(R.id.btQueren);
		et_content = (EditText)findViewById(R.id.et_content);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		uid = dApplication.getUser_2().getUid();
		shangjiaid = dApplication.getShangjiaID();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btQueren.setOnClickListener(this);
	}
	
	/**
	 * Reads uid, shangjiaid and content from fields rather than parameters, so init and the
	 * confirm click must have set them first; the md5 value depends on uid only, not on the
	 * message.
	 */
	public void loadFabuJiaoliu(){
			String uri = Constant.Urls.ExchangeAdd();
			RequestParams params = new RequestParams();
			params.put("uid", uid);
			params.put("shopuid", shangjiaid);
			params.put("userip", OtherWays.getPhoneid(this));
			params.put("content", content);
			// request signature: MD5 of uid plus the shared salt
			String md5 = MD5FileUtil.getMD5String(uid+"YOUR_MD5_SALT");
			params.put("md5", md5);
			async.post(uri, params, new AsyncHttpResponseHandler() {

				@Override
				public void onStart() {
					mDialog = OtherWays.createDialog(context(), "发布交流。。。", mDialog);
				}

				@Override
				public void onSuccess(String json) {
					ResultCode rCode = new Gson().fromJson(json, ResultCode.class);
					if (rCode.getCode().equals("200")) {
						toast("发布成功");
						finish();
					}else {
						toast("发布失败："+rCode.getDesc());
					}
				}

				@Override
				protected void handleFailureMessage(Throwable error,
						String responseBody) {
					toast("网络异常，发布失败");
					if (mDialog!=null) {
						mDialog.dismiss();
					}
				}

				// Runs after either outcome, so the progress dialog also closes on success.
				@Override
				public void onFinish() {
					if (mDialog!=null) {
						mDialog.dismiss();
					}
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
			// Whitespace-only text passes the check below because only the length is tested.
			content = et_content.getText().toString();
			if (content!=null && content.length() > 0) {
				loadFabuJiaoliu();
			}else {
				toast("内容不能为空！");
			}
			break;

		default:
			break;
		}
		
	}

	

	

}
