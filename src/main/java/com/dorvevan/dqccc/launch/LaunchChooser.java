/*
 * Chooses the screen shown at launch. If the cached login, location and xy values are all present,
 * it restores them into MiniLocationManager and the application and opens MainActivity. Otherwise
 * it opens LoginActivity, and first sets the application's first-use flag when
 * SharedUtils.xmppFirst() is true. Both paths then finish this activity.
 */
package com.dorvevan.dqccc.launch;

import android.content.Intent;

import com.dorvevan.dqccc.MainActivity;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragmentActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.login.LoginActivity;
import com.dorvevan.dqccc.result.entries.LoginResult;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.dorvevan.dqccc.utils.CacheUtils;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.SharedUtils;

public class LaunchChooser extends BaseFragmentActivity {

	@Override
	public void init() {
		LoginResult user = CacheUtils.loginResult();
		MyLocation myLocation = CacheUtils.suozaidi();
		String xy = CacheUtils.xy();
		// All three caches must be non-null; a saved login without a cached location still goes to
		// LoginActivity.
		if (user != null && myLocation != null && xy != null) {
			try {
				MiniLocationManager.setXy(xy);
				DqcccApplication.getInstance().setUser(user);
				MiniLocationManager.setMyLocation(myLocation);
			} catch (Exception e) {
				DebugLog.i("message", "定位异常---------->>>"+e.getMessage());
				e.printStackTrace();
			}
			Intent shouye = new Intent(this, MainActivity.class);
			shouye.putExtra("noLogin", "1");//如果不为空，说明用户是没有点击登录，直接登录的。
			startActivity(shouye);
		} else {
			// 第一次使用时，设置true
			if (SharedUtils.xmppFirst()) {
				DqcccApplication.getInstance().setFirst(true);
			}
			startActivity(new Intent(this, LoginActivity.class));
		}
		finish();
	}
}
