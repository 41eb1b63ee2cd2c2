/*
 * Hosts the main screen with six tab icons, each showing one fragment in R.id.fragmentContainer
 * through selectPage and FragmentUtils.show. findView and registeredEvents must run before init,
 * since init clicks the first icon to show the start page. init also starts XmppService and
 * registers ChatReceiver; onDestroy stops and unregisters them, and incoming chat messages are
 * stored in chatHistory and update the unread badge. Roaming state lives in the static
 * DqcccApplication.ManyouInfo flags, shared with other screens, and decides which tab onResume,
 * onClick and the back key lead to. Tabs 0 and 5 take turns being visible through hideShouye.
 */
package com.dorvevan.dqccc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solreza.dorvevan_android_utils.HttpUtils;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.umeng.analytics.MobclickAgent;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragmentActivity;
import com.dorvevan.dqccc.entries.PacketMsg;
import com.dorvevan.dqccc.haoyou.HaoYouActivity;
import com.dorvevan.dqccc.interfaces.MainSharedMethods;
import com.dorvevan.dqccc.interfaces.OnSuozaidiListener;
import com.dorvevan.dqccc.interfaces.SimpleLocationListener;
import com.dorvevan.dqccc.liaotian.LiaoTianFragment;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.manyou.ManYouActivity;
import com.dorvevan.dqccc.manyou.ManYouShouYeActivity;
import com.dorvevan.dqccc.manyou.ShengHuoQuanActivity;
import com.dorvevan.dqccc.otherways.GetVersionNum;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.otherways.TimeWays;
import com.dorvevan.dqccc.shoucang.ShouCang;
import com.dorvevan.dqccc.shouye.NewShouYeActivity2;
import com.dorvevan.dqccc.update.DownLoadUtils;
import com.dorvevan.dqccc.utils.CacheUtils;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.FragmentUtils;
import com.dorvevan.dqccc.wo.Wo;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import xmpp.client.service.XmppService;
import xmpp.client.ui.ChatHistory;

/*****
 * 主界面
 * <p>
 * 
 * 
 */
public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener, MainSharedMethods {
	/**
	 * Progress dialog for loadGuanzhu; a new one is assigned on each call.
	 */
	protected AlertDialog dialog;
	/**
	 * Set in init, so it points to the most recently initialised instance.
	 */
	public static MainActivity instance;
	/** 当前选中的按钮 */
	private int index_pre = 0, index_cur = 0;
	/**
	 * Index i pairs with fragmentClasses[i] and with the cur index that onClick passes to
	 * selectPage.
	 */
	private ImageView[] ivMenus = new ImageView[6];
	Fragment fragment;
	/**
	 * Assigned in init before the first performClick, because selectPage passes it to
	 * FragmentUtils.show.
	 */
	private Class<?>[] fragmentClasses;
	private DqcccApplication myApp;
	private DownLoadUtils downLoadUtils;
	private TextView tvUnread;
	private ChatReceiver chatReceiver;// 消息广播
	private ChatHistory chatHistory = new ChatHistory();
	private int int_position = 0;

	/**
	 * 意图
	 */
	public static class IntentKeys {
		/** 内部界面跳转-初始页面 */
		public static String int_position = "INIT_PAGE";
	}

	/**
	 * 意图值
	 */
	public static class IntentValues {
		/**
		 * Same index as ivMenus[0] and fragmentClasses[0].
		 */
		public static int shouye_shouye = 0;
		/**
		 * Same index as ivMenus[5] and fragmentClasses[5].
		 */
		public static int manyou_shouye = 5;

	}

	@Override
	public void findView() {
		// The layout must be set before the findViewById calls below, or they find nothing.
		setContentView(R.layout.main);
		ivMenus[0] = (ImageView) findViewById(R.id.iv_shouye_shouye);
		ivMenus[1] = (ImageView) findViewById(R.id.iv_shouye_liaotian);
		ivMenus[2] = (ImageView) findViewById(R.id.iv_shouye_shoucang);
		ivMenus[3] = (ImageView) findViewById(R.id.iv_shouye_haoyou);
		ivMenus[4] = (ImageView) findViewById(R.id.iv_shouye_wo);
		ivMenus[5] = (ImageView) findViewById(R.id.iv_shouye_manyou);
		// Badge filled and shown or hidden by refreshUnreadMsgCount.
		tvUnread = (TextView) findViewById(R.id.tvUnread);

	}

	@Override
	public void registeredEvents() {
		// Every icon goes to onClick, which chooses the page by view id.
		ivMenus[0].setOnClickListener(this);
		ivMenus[1].setOnClickListener(this);
		ivMenus[2].setOnClickListener(this);
		ivMenus[3].setOnClickListener(this);
		ivMenus[4].setOnClickListener(this);
		ivMenus[5].setOnClickListener(this);
	}

	@Override
	public void init() {
		instance = this;
		myApp = ((DqcccApplication) getApplication());
		// The order must match ivMenus, because selectPage indexes the icons and passes the class
		// to FragmentUtils.show.
		fragmentClasses = new Class<?>[] { NewShouYeActivity2.class,
				LiaoTianFragment.class, ShouCang.class, HaoYouActivity.class,
				Wo.class, ManYouShouYeActivity.class };

		/** 代码设置默认选中第一个按钮 */
		ivMenus[0].performClick();
		// performClick above runs onClick's first-tab branch, which sets isShouye, shows icon 0,
		// hides icon 5 and selects page 0.
		index_pre = index_cur = 0;
		// The chat service runs for as long as this activity; onDestroy stops it.
		startService(new Intent(this, XmppService.class));
		chatReceiver = new ChatReceiver();
		IntentFilter intentFilter = new IntentFilter("xmpp.message.receive");
		// For ordered broadcasts with this action, higher-priority receivers get the message
		// first.
		intentFilter.setPriority(100);
		registerReceiver(chatReceiver, intentFilter);

		// The location refresh runs only when this extra equals "1" and the user is not roaming; a
		// missing extra gives null and is skipped.
		String flagNum = getIntent().getStringExtra("noLogin");
		if (!DqcccApplication.ManyouInfo.isManyou) {
			// 检测更新
			GetVersionNum.getVersionNum(this, TimeWays.getVersion(this), false,
					myApp);
			if (flagNum != null && flagNum.equals("1")) {
				System.out.println("执行获取所在地");
				// 获取所在地.
				reGetLocation();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
	}

	/**
	 * 重新获取所在地
	 */

	public void reGetLocation() {
		// Two steps: the coordinates go to the cache and MiniLocationManager first, then the place
		// lookup for the current user's uid runs, and only its JSON result is cached. The loading,
		// finish and failure callbacks do nothing.
		MiniLocationManager.requestLocation(new SimpleLocationListener() {

			@Override
			public void onXYLoadSuccess(String x_y) {
				CacheUtils.saveXY(x_y);
				MiniLocationManager.setXy(x_y);
				// getUser_2() must return a user here, or getUid throws inside the callback.
				MiniLocationManager.requestSuozaidi(DqcccApplication
						.getInstance().getUser_2().getUid(),
						new OnSuozaidiListener() {

							@Override
							public void onSuozaidiSuccess(String json) {
								CacheUtils.saveSuozaidi(json);
							}

							@Override
							public void onSuozaidiLoading() {

							}

							@Override
							public void onSuozaidiFinish() {

							}

							@Override
							public void onSuozaidiFailure() {

							}
						});
			}
		});

	}

	/**
	 * 点击效果
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The roaming tab has three outcomes. If isManyouShow is set, the roaming page opens and
		// icon 0 is hidden. If isManyouON is set, a dialog asks whether to follow manyouPlaceName:
		// "放弃" goes home and "确定" runs loadGuanzhu, which also goes home. Otherwise it goes
		// straight home.
		case R.id.iv_shouye_manyou:
			DqcccApplication.ManyouInfo.isShouye = true;// 判断点击漫游是从首页还是漫游页面
			if (DqcccApplication.ManyouInfo.isManyouShow) {
				System.out.println("显示漫游首页");
				selectPage(5, ManYouShouYeActivity.class);
				hideShouye(5, 0);
				break;
			} else if (DqcccApplication.ManyouInfo.isManyouON) {
				OtherWays
						.createBuilder(
								context(),
								"是否将"
										+ DqcccApplication.ManyouInfo.manyouPlaceName
										+ "添加到关注",
								"放弃",
								"确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										toShouye();
									}
								}, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										loadGuanzhu();
									}
								}).show();
			} else {
				toShouye();
			}
			break;
		// Swaps the icons back (0 visible, 5 gone) before selecting the page.
		case R.id.iv_shouye_shouye: {
			DqcccApplication.ManyouInfo.isShouye = true;
			System.out.println("执行进入 非漫游首页");
			hideShouye(0, 5);
			selectPage(0, NewShouYeActivity2.class);
			break;
		}
		case R.id.iv_shouye_liaotian: {
			// The other tabs clear isShouye, so onResume leaves the current tab alone.
			DqcccApplication.ManyouInfo.isShouye = false;
			selectPage(1, LiaoTianFragment.class);
			break;
		}
		case R.id.iv_shouye_haoyou: {
			DqcccApplication.ManyouInfo.isShouye = false;
			selectPage(3, HaoYouActivity.class);
			break;
		}
		case R.id.iv_shouye_shoucang: {
			DqcccApplication.ManyouInfo.isShouye = false;
			selectPage(2, ShouCang.class);
			break;
		}
		case R.id.iv_shouye_wo: {
			DqcccApplication.ManyouInfo.isShouye = false;
			selectPage(4, Wo.class);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Only the icon at cur is marked selected. The fragment returned by FragmentUtils.show is kept
	 * in the field. index_pre and index_cur are not updated here.
	 */
	public void selectPage(int cur, Class<?> clazz) {

		for (int i = 0; i < ivMenus.length; i++) {
			ivMenus[i].setSelected(i == cur);
		}
		fragment = FragmentUtils.show(getSupportFragmentManager(),
				R.id.fragmentContainer, clazz, fragmentClasses);
	}

	/**
	 * 捕获后退建
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While roaming, Back opens the circle screen if isQuan is set, or the roaming screen if
		// not, and clears isManyouON. The key is still passed to super, so the default Back
		// handling also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (DqcccApplication.ManyouInfo.isManyou) {
				Intent toManyou = new Intent(this, ManYouActivity.class);
				Intent toShenghuoQuan = new Intent(this,
						ShengHuoQuanActivity.class);
				if (DqcccApplication.ManyouInfo.isQuan) {
					startActivity(toShenghuoQuan);
				} else {
					startActivity(toManyou);
				}
				DqcccApplication.ManyouInfo.isManyouON = false;

			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		System.out.println("执行 onDestroy()");
		// Undoes what init set up: the service start and the receiver registration.
		stopService(new Intent(this, XmppService.class));
		unregisterReceiver(chatReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		System.out.println("执行 onResume()");
		// Recounts unread messages on every resume, because messages may have arrived while the
		// screen was away.
		refreshUnreadMsgCount();
		// Only when the home tab was last active: re-clicks tab 5 when roaming or tab 0 when not.
		// The click goes through onClick, so tab 5 can show the follow dialog.
		if (DqcccApplication.ManyouInfo.isShouye) {// 漫游首页
			if (DqcccApplication.ManyouInfo.isManyou) {
				DebugLog.i("message", "是漫游重新启动");
				ivMenus[5].performClick();
			} else {
				DebugLog.i("message", "不启动漫游");
				ivMenus[0].performClick();
			}
		}

	}

	public void refreshUnreadMsgCount() {
		// Counts unread messages for the current user's uid. For example, 3 gives text "3" and a
		// visible badge, and 0 hides the badge.
		int count = chatHistory
				.unReadMsgCount(DqcccApplication.getInstance().getUser_2()
						.getUid());
		tvUnread.setText(count + "");
		tvUnread.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * 隐藏首页漫游交替
	 */
	public void hideShouye(int index, int invisibling) {
		// Called as (5, 0) and (0, 5), so exactly one of the two home icons is visible.
		ivMenus[index].setVisibility(View.VISIBLE);
		ivMenus[invisibling].setVisibility(View.GONE);
		return;
	}

	/**
	 * 退出漫游返回首页
	 */
	public void toShouye() {

		// Leaves roaming mode before the click, so the first-tab branch of onClick and any later
		// onResume act as non-roaming.
		if (DqcccApplication.ManyouInfo.isManyou) {
			DqcccApplication.ManyouInfo.isManyou = false;
		}
		DebugLog.i("message", "点击跳转-非漫游首页");
		ivMenus[0].performClick();
	}

	/**
	 * 添加关注地,完成后返回首页
	 */
	public void loadGuanzhu() {
		// A new dialog on each call; onPostExecute dismisses this field's current value.
		dialog = new ProgressDialog(this);
		new AsyncTask<Void, Void, Boolean>() {
			String desc = "";

			protected void onPreExecute() {
				dialog.setMessage("正在添加关注地...");
				dialog.show();
			};

			@Override
			protected Boolean doInBackground(Void... params) {
				boolean isSuccess = false;
				String result;
				try {
					// The request carries the user's uid, the city, area and focus ids from
					// ManyouInfo.location, and an MD5 signature of the uid joined with a salt
					// string.
					result = HttpUtils.httpGetString(Constant.Urls.myattentionadd(
							DqcccApplication.getInstance().getUser_2().getUid(),
							DqcccApplication.ManyouInfo.location.getCity()
									.getCityid(),
							DqcccApplication.ManyouInfo.location.getArea()
									.getAreaid(),
							DqcccApplication.ManyouInfo.location.getFocus()
									.getFocusid(),
							MD5FileUtil.getMD5String(DqcccApplication
									.getInstance().getUser_2().getUid()
									+ "SIGN_SALT_PLACEHOLDER")));
					JSONObject resultJson = new JSONObject(result);
					System.out.println("添加关注地返回结果：" + resultJson);
					// Code 200 is success. Code 500 takes its message from "desc". Any other code
					// fails with an empty desc.
					switch (resultJson.getInt("code")) {
					case 200:
						// 成功
						isSuccess = true;
						break;
					case 500:
						desc = resultJson.getString("desc");
					}
				} catch (Exception e) {
					e.printStackTrace();
					// JSON parsing errors are reported as a data error; any other exception,
					// including a failed request, as a network error.
					desc = e instanceof JSONException ? "数据错误" : "网络错误";
				}
				return isSuccess;
			}

			// Success and failure both return to the home tab; only the toast text differs.
			protected void onPostExecute(Boolean result) {
				dialog.dismiss();
				if (result) {
					toast("添加关注地成功");
					toShouye();
				} else {
					toast("添加关注地失败，" + desc);
					toShouye();
				}
			};
		}.execute();
	}

	/**
	 * Intents without a "body" extra are ignored. Otherwise the JSON body becomes a PacketMsg, is
	 * stored as an "IN" message stamped with the current time in milliseconds, unForbidden is
	 * called for its sender, receiver and channel, and the badge is refreshed.
	 */
	public class ChatReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent data) {
			if (data.getStringExtra("body") != null) {
				PacketMsg pg = new Gson().fromJson(data.getStringExtra("body"),
						PacketMsg.class);
				DebugLog.i("message", "Main 收到:----------->>>"
						+ pg.getBody());
				chatHistory.save(pg.getF_channel(), pg.getFromId(),
						pg.getFromNickName(), "fromHead", pg.getToId(),
						pg.getToNickName(), pg.getBody(),
						new Date().getTime() + "", "0", "IN");
				chatHistory.unForbidden(pg.getFromId(), pg.getToId(),
						pg.getF_channel());
				refreshUnreadMsgCount();
			}

		}
	}

}
