/*
 * Shows the liaotian_detalis layout; its only behaviour is to close itself when btFanhui is
 * clicked, and init does nothing.
 */
package com.dorvevan.dqccc.liaotian;

import android.view.View;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BaseActivity;

public class LiaoTianDetalis extends BaseActivity implements View.OnClickListener{
	
	private View btFanhui;


	@Override
	public void findView() {
		setContentView(R.layout.liaotian_detalis);
		btFanhui=findViewById(R.id.btFanhui);
	}

	@Override
	public void init() {

	}

	@Override
	public void registeredEvents() {
		// btFanhui must already be assigned by findView, or this throws a NullPointerException.
		btFanhui.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;

		default:
			break;
		}
	}


}
