/*
 * Shows the shouye_zixun_tongzhi_huiquan layout, and the only behavior coded here is a back button
 * that closes the activity.
 */
package com.dorvevan.dqccc.shequ;

import android.view.View;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BaseFragmentActivity;

public class ZixunTongzhiHuiQuan extends BaseFragmentActivity implements
		View.OnClickListener {
	private View btFanhui;

	@Override
	public void findView() {
		setContentView(R.layout.shouye_zixun_tongzhi_huiquan);
		btFanhui = findViewById(R.id.btFanhui);
	}

	@Override
	public void registeredEvents() {
		// The back button uses its own anonymous listener, so a click goes straight to finish.
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void init() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			break;

		}
	}
}
