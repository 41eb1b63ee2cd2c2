/*
 * Drives the start screen and login. A pager shows two welcome images and a login page, and the
 * login button starts a chain of steps that all report back to one main-thread Handler. The steps
 * run in order: the fields are checked, a location fix is requested, the user name, phone id and
 * coordinates are posted with the password, and the reply is cached and stored on the application
 * object. The user's current place is then looked up: if it is already followed the app goes to
 * MainActivity, otherwise a dialog offers to follow it before moving on to MainActivity or
 * ShangChuanImgActivity. One ProgressDialog is shared by every step, and each step resets its
 * message and cancel listener.
 */
package com.dorvevan.dqccc.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.solreza.dorvevan_android_utils.HttpUtils;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.MainActivity;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.ViewPagerAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragmentActivity;
import com.dorvevan.dqccc.interfaces.OnSuozaidiListener;
import com.dorvevan.dqccc.interfaces.SimpleLocationListener;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.register.NewRegisterActivity1;
import com.dorvevan.dqccc.result.entries.IsGuanzhuManYouR;
import com.dorvevan.dqccc.result.entries.LoginResult;
import com.dorvevan.dqccc.utils.CacheUtils;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.NewUtils;
import com.dorvevan.dqccc.utils.SharedUtils;
import com.dorvevan.dqccc.views.CustomViewPager;
import com.welvelix.client.util.XmppTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明: 登录
 */
public class LoginActivity extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Single progress dialog reused by every stage of the login chain; each stage rewrites its
	 * message and cancel listener, so only the listener set last runs when the user cancels.
	 */
	private ProgressDialog dialog;
	/*** 欢迎背景图 */
	private List<View> welcome_views = new ArrayList<View>();
	private View welcome_1, welcome_2, welcome_3;
	/*** 登陆背景图 */
	private ViewPagerAdapter pageAdapter;
	private RadioGroup rg_welcome;
	private CustomViewPager viewPager;

	private View btLogin, btReg, btZhaopassword;
	private EditText etUserName, etPassword;
	private String locationStr;
	 private JSONObject loginResultJson;// 登陆返回的数据
	private DqcccApplication dApplication;
	private String isHaveHead;
	private boolean isAddGuanzhuDiCancel;
	private AsyncHttpClient async;
	private boolean shuozadiCancel;

	@Override
	public void findView() {
		// Pages are added in order: two image pages, then the login page; onPageSelected relies on
		// the login page being at index 2 of this list.
		setContentView(R.layout.welcom_view);
		viewPager = (CustomViewPager) findViewById(R.id.viewPager);
		rg_welcome = (RadioGroup) findViewById(R.id.rg_welcome);
		welcome_1 = LayoutInflater.from(this).inflate(
				R.layout.welcome_view_img_item, null);
		((ImageView) welcome_1.findViewById(R.id.show_img))
				.setBackgroundResource(R.drawable.welcome_1_3);
		welcome_views.add(welcome_1);

		welcome_2 = LayoutInflater.from(this).inflate(
				R.layout.welcome_view_img_item, null);
		((ImageView) welcome_2.findViewById(R.id.show_img))
				.setBackgroundResource(R.drawable.welcome_2);
		welcome_views.add(welcome_2);

		welcome_3 = LayoutInflater.from(this).inflate(R.layout.login, null);
		welcome_views.add(welcome_3);

		// These widgets belong to the inflated login page, not to the activity's content view, so
		// they are looked up through welcome_3.
		btLogin = welcome_3.findViewById(R.id.btLogin);
		btReg = welcome_3.findViewById(R.id.btReg);
		etUserName = (EditText) welcome_3.findViewById(R.id.etUserName);
		etPassword = (EditText) welcome_3.findViewById(R.id.etPassword);
		btZhaopassword = welcome_3.findViewById(R.id.btZhaopassword);
	}

	@Override
	public void registeredEvents() {
		btLogin.setOnClickListener(this);
		btReg.setOnClickListener(this);
		// Moving focus down from the user name field goes to the password field.
		etUserName.setNextFocusDownId(R.id.etPassword);
		viewPager.setOnPageChangeListener(this);
		rg_welcome.setOnCheckedChangeListener(this);
		btZhaopassword.setOnClickListener(this);
	}

	@Override
	public void init() {
		dApplication = (DqcccApplication) getApplication();
		pageAdapter = new ViewPagerAdapter(welcome_views);
		viewPager.setAdapter(pageAdapter);

		// When isFirst() is true the list is cut down to the login page alone, the adapter is told
		// the data changed, and the page indicator is hidden.
		if (dApplication.isFirst()) {

			welcome_views.clear();
			welcome_views.add(welcome_3);
			pageAdapter.notifyDataSetChanged();
			rg_welcome.setVisibility(View.GONE);
		}

		// The dialog is cancelable; cancelling it during the location step sets isCancel, which
		// makes the handler drop the pending 256 and 257 messages.
		dialog = new ProgressDialog(this);
		dialog.setCancelable(true);
		async = new AsyncHttpClient();
		
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity hides the soft keyboard, using the user name field's
		// window token.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etUserName.getWindowToken(), 0);
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btZhaopassword:
			Intent zhaopassword = new Intent(this,
					ZhaohuiPasswordActivity.class);
			startActivity(zhaopassword);
			break;
		case R.id.btLogin:
			login();
			break;
		case R.id.btReg:
			Intent zhuche = new Intent(this, NewRegisterActivity1.class);

			startActivity(zhuche);

			break;
		}
	}

	/**
	 * 1.检测经纬度 2.获得登陆result
	 */
	public void login() {
		// loginCheck also copies the field text into userName and password, which Login and the
		// 257 branch read later; nothing runs if either field is empty.
		if (loginCheck()) {
			MiniLocationManager
					.requestLocation(new SimpleLocationListener() {

						@Override
						public void onXYLoading() {
							// Reset on each attempt so a cancel from an earlier attempt does not
							// block this one.
							isCancel = false;
							dialog.setMessage("正在获取坐标信息...");

							dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {
									isCancel = true;
								}
							});

							dialog.show();
						}

						@Override
						public void onXYLoadSuccess(String x_y) {
							CacheUtils.saveXY(x_y);//保存经纬度
							// The coordinates reach the handler as what 256 so that Login starts
							// from the main thread.
							Message msg = Message.obtain(LoginHandler, 256,
									x_y);
							msg.sendToTarget();

						}

						@Override
						public void onXYLoadFailure() {
							toast("获取坐标信息失败");
							dialog.dismiss();
						}

						@Override
						public void onXYLoadFinish() {

						}
					});

		}
	}

	/*** 获取当前位置信息 */
	public void suozaidi(final String uid) {
	
		// Read here because every branch of showAddGuanzhu picks the next screen from it; a value
		// other than "0" or "1" opens no new screen and only finishes this activity.
		isHaveHead = dApplication.getUser_2().getIshashead(); //获得 "1" 或者 "0"

		MiniLocationManager.requestSuozaidi(uid, new OnSuozaidiListener() {

			@Override
			public void onSuozaidiLoading() {
				dialog.setMessage("正在获取所在地信息...");

				if (!dialog.isShowing()) {
					dialog.show();
				}

				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						shuozadiCancel = true;
					}
				});

			}

			@Override
			public void onSuozaidiSuccess(String json) {
				CacheUtils.saveSuozaidi(json);
				// Builds the query from uid plus the city, area and focus ids of the stored
				// location; each getter chain needs getMyLocation and its parts to be non-null.
				String uri = NewUtils.getIsManyou(uid,
						MiniLocationManager.getMyLocation().getCity()
								.getCityid(), MiniLocationManager
								.getMyLocation().getArea().getAreaid(),
						MiniLocationManager.getMyLocation().getFocus()
								.getFocusid());
				System.out.println(uri);
				// 查询所在地是否已是关注地
				async.setTimeout(5000);
				async.get(uri, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String json) {
						System.out.println(json);
						IsGuanzhuManYouR iYouR = new Gson().fromJson(json,
								IsGuanzhuManYouR.class);
						// "1" sends the user straight to MainActivity and finishes this activity;
						// "0" asks whether to follow the place; any other value leaves the user
						// here, with the dialog closed by onFinish.
						if (iYouR.getIsexist().equals("1")) {
							dialog.setMessage("加了所在地漫游，正在跳转首页...");

							if (!dialog.isShowing()) {
								dialog.show();
							}
							Intent shouYe = new Intent(LoginActivity.this,
									MainActivity.class);
							startActivity(shouYe);
							finish();
						} else if (iYouR.getIsexist().equals("0")) {

							showAddGuanzhu();

						}
					}
					
					@Override
					protected void handleFailureMessage(Throwable e, String responseBody) {
						toast("网络异常");
					}
					
					@Override
					public void onFinish() {
						// Runs after success and after failure, so the dialog is closed on every
						// outcome of this request.
						dialog.dismiss();
					}
				});

			}

			@Override
			public void onSuozaidiFailure() {
				toast("获取所在地信息失败");
			}

			@Override
			public void onSuozaidiFinish() {
				dialog.dismiss();
			}
		});

	}

	/**
	 * 登陆信息返回结果 1.保存到缓存 2.保存到全局变量的实体类中
	 */
	private String uid;
	private String xy;
	private String userName;
	private String password;
	private String ip;
	/**
	 * Set by the location step's cancel listener; the handler reads it before acting on 256 and
	 * 257.
	 */
	boolean isCancel;
	/**
	 * Message codes: login_success (1) runs the place lookup, 256 carries coordinates, 257 the
	 * login reply text, 258 a network failure, and 259 forwards to login_success.
	 */
	private final int login_success = 0x001;
	/**
	 * Created during field initialisation, so it binds to the main thread's looper; the worker
	 * threads post here whenever the UI must change.
	 */
	Handler LoginHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case login_success:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

				toast("登陆成功");
				// uid was set in the 257 branch just before, by way of 259.
				suozaidi(uid);
				break;
			case 256:
				String x_y = (String) msg.obj;
				// Dropped silently if the user cancelled the dialog while the fix was loading.
				if (isCancel) {
					break;
				}
				Login(x_y);//post 登陆
				break;
			case 257:
				String loginStr = (String) msg.obj;
				if (isCancel) {
					break;
				}
				// A blank reply, a reply without "code", a code other than "200" and unparsable
				// JSON all end the same way: the dialog is dismissed and a network error toast is
				// shown; only "501" gets the wrong user name or password toast.
				if(!StringUtils.isBlank(loginStr)){
					try {
						JSONObject json = new JSONObject(loginStr);
						if(json.has("code")){
							String code = json.getString("code");
							if(code.equals("200")){
								CacheUtils.saveUser(loginStr);//保存用户信息
								CacheUtils.saveXmppUser(json.getString("uid"));
								CacheUtils.saveXmppPassword(password);
								
								LoginResult loginResultEntry = new Gson().fromJson(loginStr, LoginResult.class);
								dApplication.setUser(loginResultEntry);// 保存用户数据
								
				
								// uid is read back through getUser_2 after setUser; the rest of
								// the chain, including the follow request, uses this field.
								uid = dApplication.getUser_2().getUid();

								DebugLog.i("message", "uid---------------->>>"+uid);
								
								// Goes through 259, which only re-posts login_success, so the
								// place lookup runs on a later pass of the message loop.
								LoginHandler.sendEmptyMessage(259);
			
							}else if(code.equals("501")){
								dialog.dismiss();
								toast("登陆失败，用户名或密码错误");
							}else if (code.equals("500")) {
								dialog.dismiss();
								toast("登陆失败，请检查网络连接后再试");
							}else{
								dialog.dismiss();
								toast("登陆失败，请检查网络连接后再试");
							}
						}else{
							dialog.dismiss();
							toast("登陆失败，请检查网络连接后再试");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						dialog.dismiss();
						toast("登陆失败，请检查网络连接后再试");
					}
					
				}else{
					dialog.dismiss();
					toast("登陆失败，请检查网络连接后再试");
				}
				
				break;
			case 258:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				toast("网络连接异常,请稍后再试...");
				break;
				
			case 259:
				LoginHandler.sendEmptyMessage(login_success);
				
				break;
			}
		};
	};


	/**
	 * XMPP登录
	 */
	private void login(final String user,final String pass) {

		DebugLog.i("message", "uid---------------->>>"+uid);
		
		new Thread() {

			@Override
			public void run() {
				
				try {
					// Runs on its own thread because the XMPP calls block. If login fails, the
					// account is registered and login is tried once more; only a regist result of
					// 1 leads to that retry, and any other result or an exception ends with no
					// message to the handler.
					boolean loginResult = XmppTool.getInstance()
							.login(user, pass);

					if (loginResult) {
						// Success posts login_success, which runs the same place lookup as the
						// HTTP path.
						LoginHandler.sendEmptyMessage(login_success);
					} else {// 当jabber帐号不存在时自动注册登陆

						int result = XmppTool.getInstance().regist(user, pass);

						switch (result) {

						case 1:
							boolean loginResult_2 = XmppTool.getInstance()
									.login(user, pass);

							if (loginResult_2) {
								LoginHandler.sendEmptyMessage(login_success);

							}

							break;

						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 用户登陆向服务器传递的参数 1.用户名 2. 密码 3.imei: 手机序列号 4.xy: 经纬度字符串 5.validkey: md5加密用户名和硬编码
	 */
	private void Login(String x_y) {
		dialog.show();
		dialog.setMessage("正在登录...");
		// The URL carries the user name, the phone id, the coordinates and an MD5 of the user name
		// plus a fixed suffix, while the password goes only in the POST body.
		final String url = Constant.Urls.login(userName,
				OtherWays.getPhoneid(context()), x_y, MD5FileUtil
						.getMD5String(userName + "VALIDKEY_SALT_PLACEHOLDER"));
		new Thread() {
			@Override
			public void run() {
				try {
					// The blocking post runs off the main thread; its reply text, which may be
					// blank, goes to the handler as 257, and any exception becomes 258 with no
					// payload.
					String str = HttpUtils.httpPostString(url, Collections.singletonMap("password", password));
					Message msg = Message.obtain(LoginHandler, 257, str);
					msg.sendToTarget();
				} catch (Exception e) {
					Message msg = Message.obtain(LoginHandler, 258);
					msg.sendToTarget();
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * 检查用户名和密码是否为空
	 */
	public boolean loginCheck() {
		// Null and empty are rejected, but whitespace passes. For example, user name "a" with an
		// empty password returns false and shows the password toast; the user name is checked
		// first, so when both are empty only its toast appears.
		boolean z = false;
		userName = etUserName.getText().toString();
		password = etPassword.getText().toString();

		if (userName != null && !"".equals(userName)) {

			if (password != null && !"".equals(password)) {
				z = true;
			} else {
				toast("密码不能为空");
			}
		} else {
			toast("用户名不能为空");
		}
		return z;

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		((RadioButton) rg_welcome.getChildAt(position)).setChecked(true);
		// Checking the button above also fires onCheckedChanged, which sets the pager to the same
		// index. Index 2 is the login page in the three-page list: once it is reached, swiping is
		// turned off, a "1" flag is saved through SharedUtils and the indicator is hidden, so the
		// welcome images can't be reached again.
		if (position == 2) {
			viewPager.setPagingEnabled(false);
			SharedUtils.saveXmppFirst("1");
			rg_welcome.setVisibility(View.GONE);

		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked button to its child index, so the button order in rg_welcome must match
		// the page order.
		viewPager.setCurrentItem(group.indexOfChild((RadioButton) group
				.findViewById(checkedId)));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the progress dialog; default key handling still runs because super is always
		// returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("按的是返回键");
			if (dialog != null) {

				System.out.println("返回键");
				dialog.setCancelable(true);
				dialog.dismiss();

			}

		}

		return super.onKeyDown(keyCode, event);
	}

	/*** 询问是否将所在地添加至关注地 */
	public void showAddGuanzhu() {
		// Not cancelable, so the user must pick one of the two buttons; the message names the
		// city, area and focus of the stored location.
		new AlertDialog.Builder(this)
				.setCancelable(false)

				.setMessage(
						String.format("您现在所在地为\"%s-%s-%s\"\n是否添加到关注地?",
								MiniLocationManager.getMyLocation().getCity()
										.getName(), MiniLocationManager
										.getMyLocation().getArea().getName(),
								MiniLocationManager.getMyLocation().getFocus()
										.getName()))
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining still moves on: the task shows the dialog, sets a message,
						// waits two seconds only when isHaveHead is "1", then opens the next
						// screen.
						new AsyncTask<Void, String, Void>() {

							@Override
							protected void onPreExecute() {
								LoginActivity.this.dialog
										.setOnCancelListener(new DialogInterface.OnCancelListener() {

											@Override
											public void onCancel(
													DialogInterface dialog) {
												isAddGuanzhuDiCancel = true;
											}
										});
								LoginActivity.this.dialog.show();
							}

							@Override
							protected Void doInBackground(Void... params) {
								try {

									if (isHaveHead.equals("0")) {

										onProgressUpdate("正在跳转到上传头像界面");
									} else if (isHaveHead.equals("1")) {

										onProgressUpdate("正在跳转到首页");

										Thread.sleep(2000);
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								}

								return null;
							}

							// This overload takes one String rather than the varargs AsyncTask
							// callback, and it is called straight from doInBackground on the
							// worker thread, so it posts to the UI thread itself.
							protected void onProgressUpdate(final String message) {

								runOnUiThread(new Runnable() {

									@Override
									public void run() {

										LoginActivity.this.dialog.setMessage(message);
									}
								});
							};

							@Override
							protected void onPostExecute(Void result) {

								LoginActivity.this.dialog.dismiss();

								// "0" opens the upload screen and "1" opens MainActivity; this
								// activity finishes in every case.
								if (isHaveHead.equals("0")) {
									Intent shangchuan = new Intent(
											LoginActivity.this,
											ShangChuanImgActivity.class);
									startActivity(shangchuan);
								} else if (isHaveHead.equals("1")) {

									Intent shouYe = new Intent(
											LoginActivity.this,
											MainActivity.class);
									startActivity(shouYe);
								}

								LoginActivity.this.finish();
							}
						}.execute();

					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						AsyncHttpClient client = new AsyncHttpClient();
						// Asks the server to follow the current place; validkey is the MD5 of uid
						// plus the same fixed suffix used at login.
						client.get(Constant.Urls.myattentionadd(uid,
								MiniLocationManager.getMyLocation().getCity()
										.getCityid(),
								MiniLocationManager.getMyLocation().getArea()
										.getAreaid(), MiniLocationManager
										.getMyLocation().getFocus()
										.getFocusid(), MD5FileUtil
										.getMD5String(uid + "VALIDKEY_SALT_PLACEHOLDER")),

						new JsonHttpResponseHandler() {

							@Override
							public void onStart() {
								LoginActivity.this.dialog.setMessage("正在添加到关注地...");
								LoginActivity.this.dialog.show();
							}

							@Override
							public void onSuccess(int statusCode,
									JSONObject response) {

								try {
									switch (response.getInt("code")) {

									// Codes 200 and 500 both take the success path here.
									case 200:
									case 500:

										LoginActivity.this.dialog.setMessage("添加关注地成功");

										// Waits two seconds on the success message, shows the
										// next-screen message, waits two more seconds, then opens
										// the screen chosen by isHaveHead and finishes.
										new AsyncTask<Void, String, Void>() {

											@Override
											protected Void doInBackground(
													Void... params) {

												try {

													Thread.sleep(2000);

													if (isHaveHead.equals("0")) {

														onProgressUpdate("正在跳转到上传头像界面");
													} else if (isHaveHead
															.equals("1")) {

														onProgressUpdate("正在跳转到首页");
													}

													Thread.sleep(2000);
												} catch (InterruptedException e) {
													e.printStackTrace();
												}

												return null;
											}

											protected void onProgressUpdate(
													final String message) {

												runOnUiThread(new Runnable() {

													@Override
													public void run() {

														LoginActivity.this.dialog.setMessage(message);
													}
												});
											};

											@Override
											protected void onPostExecute(
													Void result) {

												LoginActivity.this.dialog.dismiss();

												if (isHaveHead.equals("0")) {
													Intent shangchuan = new Intent(
															LoginActivity.this,
															ShangChuanImgActivity.class);
													startActivity(shangchuan);
												} else if (isHaveHead
														.equals("1")) {

													Intent shouYe = new Intent(
															LoginActivity.this,
															MainActivity.class);
													startActivity(shouYe);
												}

												LoginActivity.this.finish();
											}
										}.execute();

										break;
									// Any other code goes to handleFailureMessage, as does any
									// exception, such as a reply with no integer code.
									default:
										handleFailureMessage(null, response.toString());
										break;
									}
								} catch (Exception e) {
									handleFailureMessage(e, e.getMessage());
								}
							}

							@Override
							protected void handleFailureMessage(Throwable e,
									String responseBody) {

								// Failure still leads on: after the same two waits the user goes
								// to the upload screen or the home screen, so a failed follow
								// never keeps the user on the login page.
								LoginActivity.this.dialog.setMessage("添加关注地失败");
								new AsyncTask<Void, String, Void>() {

									@Override
									protected Void doInBackground(Void... params) {

										try {

											Thread.sleep(2000);

											if (isHaveHead.equals("0")) {

												onProgressUpdate("正在跳转到上传头像界面");
											} else if (isHaveHead.equals("1")) {

												onProgressUpdate("正在跳转到首页");
											}

											Thread.sleep(2000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}

										return null;
									}

									protected void onProgressUpdate(
											final String message) {

										runOnUiThread(new Runnable() {

											@Override
											public void run() {

												LoginActivity.this.dialog.setMessage(message);
											}
										});
									};

									@Override
									protected void onPostExecute(Void result) {

										LoginActivity.this.dialog.dismiss();

										if (isHaveHead.equals("0")) {
											Intent shangchuan = new Intent(
													LoginActivity.this,
													ShangChuanImgActivity.class);
											startActivity(shangchuan);
										} else if (isHaveHead.equals("1")) {

											Intent shouYe = new Intent(
													LoginActivity.this,
													MainActivity.class);
											startActivity(shouYe);
										}

										LoginActivity.this.finish();
									}
								}.execute();

							}

						}

						);

					}
				}).create().show();
	}
}
