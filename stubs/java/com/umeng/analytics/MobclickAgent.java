// Stand-in for Umeng analytics' MobclickAgent (an analytics service, not rebuilt): the page
// life-cycle hooks the activities call, recording nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
