/*
 * Collects the registration form, checks it one rule at a time, gets a location fix, and then
 * posts the form and the chosen avatar image to the server on a background thread. Only the first
 * failed rule in registerWithCheck is reported, either as a toast or in the shared alert dialog.
 * Registration starts only if the location arrives and the user has not cancelled the progress
 * dialog. The worker thread reports back through RegHandler messages, which run the progress
 * dialog, the toasts and the closing of the activity on the main thread. onActivityResult sets the
 * avatar path after the user picks an image through the popup.
 */
package com.dorvevan.dqccc.register;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.minihttpclient.core.MiniHttpClient;
import com.android.minihttpclient.core.RequestParts;
import com.loopj.android.http.AsyncHttpClient;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BaseFragmentActivity;
import com.dorvevan.dqccc.interfaces.SimpleLocationListener;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.EditTextHelper;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.popupwindow.ShaiXuanImgPopupWindow;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.NewUtils;
import com.welvelix.client.util.XmppTool;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 功能：注册页面
 */
public class RegisterActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private View btFanhui, btSex, btZhuche, btWancheng;

	private TextView tv_sex, et_email;

	/**
	 * registerWithCheck fills these from the form before register() starts, and the worker thread
	 * reads them from there; imgPath is set separately by onActivityResult.
	 */
	private String password1, password2, sex, username,nickname, email, uri,
			location,imgPath;

	private EditText et_name,et_nickname, et_password1, et_password2;

	private ImageView userimg;

	/**
	 * isRegisterCancel becomes true when the location progress dialog is cancelled, and
	 * onXYLoadSuccess checks it so that a late fix does not start registration.
	 */
	private boolean isRegisterCancel, isKefuRegistered;

	private ShaiXuanImgPopupWindow popupWindow;
	private AlertDialog alertDialog;
	private ProgressDialog dialog;
	private AsyncHttpClient async;

	@Override
	public void findView() {
		setContentView(R.layout.register);
		btFanhui = findViewById(R.id.btFanhui);
		btSex = findViewById(R.id.btSex);
		btZhuche = findViewById(R.id.btZhuche);
		btWancheng = findViewById(R.id.btWancheng);

		tv_sex = (TextView) findViewById(R.id.tv_sex);
		et_name = (EditText) findViewById(R.id.et_name);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		et_email = (EditText) findViewById(R.id.et_email);
		et_password1 = (EditText) findViewById(R.id.et_password1);
		et_password2 = (EditText) findViewById(R.id.et_password2);

		userimg = (ImageView) findViewById(R.id.userimg);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btSex.setOnClickListener(this);
		btZhuche.setOnClickListener(this);
		userimg.setOnClickListener(this);
		btWancheng.setOnClickListener(this);
	}

	@Override
	public void init() {
		dialog=new ProgressDialog(this);
		popupWindow = new ShaiXuanImgPopupWindow(this, this);
		// One alert dialog serves every long validation message; setMessage replaces the old text
		// before each show.
		alertDialog = new AlertDialog.Builder(this).setPositiveButton("确定",null).create();
	}

	/*
	 * 注册信息验证
	 */
	public void registerWithCheck() {
		username = et_name.getText().toString();//用户名
		nickname=et_nickname.getText().toString();//昵称
		
		
		password1 = et_password1.getText().toString();//密码
		password2 = et_password2.getText().toString();//重复密码
		email=et_email.getText().toString();//邮箱
		sex = tv_sex.getText().toString();//性别
		// The checks run in order and only the first failure is shown; for example, an empty
		// username gives a toast, while "abc" passes that check and fails checkName because it has
		// fewer than 6 characters.
		if ("".equals(username)) {
			toast("用户名不能为空");
		} else if (!checkName(username)) {
			alertDialog.setMessage("用户名须为6-20 个字符(包括英文字母、数字、下划线)，不区分大小写。");
			alertDialog.show();
		} else if ("".equals(nickname)) {
			toast("昵称不能为空");
		} else if (!checkNickName(nickname)) {
			alertDialog.setMessage("昵称不能超过10个汉字或20个字符！");
			alertDialog.show();
		} else if ("".equals(password1)) {
			toast("请填写密码");
		} else if (!checkPassword(password1)) {
			alertDialog.setMessage("密码须为6-18 个字符(包括英文字母、数字以及~!@#$%^&*()_-<>+)，区分大小写。");
			alertDialog.show();
		} else if ("".equals(password2)) {
			toast("请填写确认密码");
		} else if (!password1.equals(password2)) {
			toast("两次输入密码不一致");
		} else if (!isEmail(email)) {
			alertDialog.setMessage("请正确输入有效邮箱，用于修改找回密码");
			alertDialog.show();
		} else if (!(imgFile = new File(new StringBuilder(String.valueOf(imgPath)).toString())).exists()) {
			toast("请选择头像");
		} else {
				try {//这是中文编码
					// Nickname and sex may contain Chinese characters, so they are URL-encoded as
					// UTF-8; an encoding exception ends the attempt with a toast.
					uri = Constant.Urls.register(username, URLEncoder.encode(
							nickname, "utf-8"), password1,URLEncoder.encode(sex,"utf-8"), "",MD5FileUtil.getMD5String(username + "SIGNING_SALT"));
				} catch (UnsupportedEncodingException e) {
					toast("请检查是否有非法字符");
					return;
				}
				// The flag is reset for each attempt, so a cancel from an earlier attempt does not
				// block this one.
				isRegisterCancel = false;
				// The location callbacks drive the rest of the flow: onXYLoading shows the
				// progress dialog, onXYLoadSuccess stores the coordinates and calls register(),
				// and onXYLoadFinish dismisses the dialog.
				MiniLocationManager.requestLocation(new SimpleLocationListener() {
					@Override
					public void onXYLoading() {
						dialog.setMessage("正在获取您的坐标信息");
						dialog.show();
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(
									DialogInterface dialog) {
								isRegisterCancel = true;
							}
						});
					}
					@Override
					public void onXYLoadSuccess(String x_y) {
						// The coordinates are stored even when the user has cancelled, but
						// registration does not proceed.
						location = x_y;
						if (isRegisterCancel) {
							return;
						}
						register();
					}
					@Override
					public void onXYLoadFailure() {
						toast( "未您获取到您的坐标信息");
					}
					@Override
					public void onXYLoadFinish() {
						dialog.dismiss();
					}
				});
		}
	}

	private File imgFile;
	/**
	 * 开启线程进行注册操作
	 */
	public void register(){
		// Network and XMPP calls run on a plain thread; every UI change goes through regHandler
		// because views may only be touched on the main thread.
		new Thread(){
			@Override
			public void run() {
				try {
					// reg_start shows the "registering" dialog, and the finally block always sends
					// reg_finish to dismiss it, whichever path is taken.
					regHandler.sendEmptyMessage(reg_start);
					String uri=NewUtils.register();
					 // Builds the multipart body from the text fields, the avatar File and an MD5
					 // of the username.
					 RequestParts data=new RequestParts();
					 data.put("username", username);
					 data.put("nickname", nickname);
					 data.put("password", password1);
					 data.put("email", email);
					 data.put("sex", sex);
					 data.put("image", imgFile);
					 data.put("location", location);
					 data.put("md5", Md5Utils.getMd5String_32(username));
					String result = MiniHttpClient.doPost(uri, data);
					JSONObject resultJson=new JSONObject(result);
					int code=resultJson.getInt("code");
					// Code 500 reports failure with the server's desc appended, and 501 reports
					// that the username exists; any other code counts as success and needs a "uid"
					// in the JSON, otherwise getString throws and the catch block reports it.
					switch (code) {
					case 500:{
						errMsg=regHandler.obtainMessage();
						errMsg.what=reg_error;
						errMsg.obj="注册失败"+resultJson.getString("desc");
						errMsg.sendToTarget();
						return;
					}
					case 501:{
						errMsg=regHandler.obtainMessage();
						errMsg.what=reg_error;
						errMsg.obj="用户名已存在";
						errMsg.sendToTarget();
						return;
					}
					default:{
						//进行xmpp服务器注册
						int returnResult= XmppTool.getInstance().regist(resultJson.getString("uid"), password1);
						switch (returnResult) {
						case 0:{
							throw new Exception();
						}case 1:{
							regHandler.sendEmptyMessage(reg_success);
							break;
						}case 2:{
							errMsg=regHandler.obtainMessage();
							errMsg.what=reg_error;
							errMsg.obj="用户名已存在";
							errMsg.sendToTarget();
							break;
						}case 3:{
							errMsg=regHandler.obtainMessage();
							errMsg.what=reg_error;
							errMsg.obj="注册失败";
							errMsg.sendToTarget();
							break;
						}
						}
						break;
					}
					}
				}catch (Exception e) {
					// Every exception, including a non-JSON response and XMPP result 0, ends with
					// this one network-check message.
					errMsg=regHandler.obtainMessage();
					errMsg.what=reg_error;
					errMsg.obj="注册失败，请检查网络链接后再试";
					errMsg.sendToTarget();
					e.printStackTrace();
				}
				finally{
					regHandler.sendEmptyMessage(reg_finish);
				}
			};
		}.start();
	}
	private Message errMsg;
	private RegHandler regHandler = new RegHandler();
	/**
	 * These message codes are shared between the worker thread and RegHandler.handleMessage.
	 */
	private final int reg_start=0,reg_success=1,reg_error=2,reg_finish=3;
	private ProgressDialog mDialog;
	
	/**
	 * The handler is created by a field initializer while the activity is being built on the main
	 * thread, so handleMessage runs on the main looper.
	 */
	private class RegHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case reg_start:
				dialog.setMessage("正在注册...");
				dialog.show();
				break;
			case reg_success:
				toast("注册成功");
				// Finishing here does not skip cleanup, because reg_finish arrives afterwards and
				// dismisses the dialog.
				finish();
				break;
			case reg_finish:
				dialog.dismiss();
				break;
			case reg_error:
				toast(msg.obj);
				break;
			}
		}
	}

    /**
     * ASCII characters (below 0x80) count as 1 and all others as 2, with a limit of 20. For
     * example, 10 Chinese characters total 20 and pass, while "abc" plus 9 Chinese characters
     * total 21 and fail. An empty string passes, so emptiness is checked separately.
     */
    public static boolean checkNickName(String nickname){
	int length=0;
	for (int i = 0; i < nickname.length(); i++) {
		length += nickname.charAt(i) < 0x80 ? 1 : 2;
	}
	if (length <= 20) {
	return true;
	}
	return false;
	}
	
	/*
	 * 正则 用户名
	 */
	public static boolean checkName(String name) {
		// Only letters, digits and underscores are allowed, 6 to 20 of them; "user_01" passes, but
		// "user-01" fails because of the hyphen.
		Pattern pattern = Pattern.compile("^[a-zA-Z0-9\\_]{6,20}$");
		Matcher matcher = pattern.matcher(name);
		return matcher.matches();
	}

	/*
	 * 正则 密码
	 */
	public static boolean checkPassword(String password) {
		// The password must be 6 to 18 characters drawn from letters, digits and the listed
		// symbols; a space or a period makes it fail.
		Pattern pattern = Pattern
				.compile("^[a-zA-Z0-9\\-\\_\\~\\!\\@\\#\\$\\%\\^\\&\\*\\(\\)\\<\\>\\+]{6,18}$");
		Matcher matcher = pattern.matcher(password);
		return matcher.matches();
	}

	/**
	 * 正则验证邮箱
	 * 
	 * @param strEmail
	 * @return
	 */
	public static boolean isEmail(String strEmail) {
		String strPattern = "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		// Both buttons lead to the same validation and registration path.
		case R.id.btWancheng:
		case R.id.btZhuche:// 完成注册
			registerWithCheck();
			break;
		case R.id.userimg:// 选择图片
			EditTextHelper.hideJianpan(this, v);
			popupWindow.showAtLocation((View) findViewById(R.id.register_item),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// These ids are not registered in registeredEvents, so they reach this method only through
		// a view given this listener elsewhere, such as the popup built in init; each case
		// dismisses the popup after starting the picker.
		case R.id.btXiangche:
			ImageWays.getXiangce(this);
			popupWindow.dismiss();
			break;
		case R.id.btXiangji:
			ImageWays.getXiangji(this);
			popupWindow.dismiss();
			break;
		case R.id.btSex:
			// Toggles the label: "男" becomes "女", and any other text becomes "男".
			sex = tv_sex.getText().toString();
			tv_sex.setText("男".equals(sex) ? "女" : "男");
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves imgPath as it was, so an earlier choice stays; request codes
		// other than 2 and 3 are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				imgPath = ImageWays.getImgPath(this, data, userimg);
				break;
			case 3:
				imgPath = ImageWays.getImgPath(data, userimg);
				break;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity hide the soft keyboard; et_name supplies the window
		// token.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
		return super.onTouchEvent(event);
	}

}
