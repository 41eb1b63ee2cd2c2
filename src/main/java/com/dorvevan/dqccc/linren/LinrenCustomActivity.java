/*
 * Switches between an ordinary tab and a talent tab that share one fragment container. Each tab
 * button asks FragmentUtils to show its fragment class, out of the classes listed in
 * fragmentClasses, and TabMenuUtils to mark that button as selected among menuBtns.
 */
package com.dorvevan.dqccc.linren;

import android.view.View;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BaseFragmentActivity;
import com.dorvevan.dqccc.utils.FragmentUtils;
import com.dorvevan.dqccc.utils.TabMenuUtils;

/**
 * 自定义界面，切换普通/人才两个标签
 * 
 */
public class LinrenCustomActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private View btFanhui;
	private View btPutong, btRencai;
	private Class<?>[] fragmentClasses;
	private View[] menuBtns;

	@Override
	public void findView() {
		setContentView(R.layout.linren_custom);
		btFanhui = findViewById(R.id.btFanhui);
		btPutong = findViewById(R.id.btPutong);
		btRencai = findViewById(R.id.btRencai);

	}

	@Override
	public void init() {
		// Buttons and fragment classes are kept in the same order: ordinary first, talent second.
		menuBtns = new View[] { btPutong, btRencai };
		fragmentClasses = new Class[] { CustomPutongFragmen.class,
				CustomRencaiFragment.class };
		
		// The screen opens on the talent tab by simulating a click, which reaches onClick only if
		// its click listener is already set.
		btRencai.performClick();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btPutong.setOnClickListener(this);
		btRencai.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btRencai:
			FragmentUtils.show(getSupportFragmentManager(),
					R.id.fragmentContainer, CustomRencaiFragment.class,
					fragmentClasses);
			TabMenuUtils.selectButton(btRencai, menuBtns);
			break;
		case R.id.btPutong:
			FragmentUtils.show(getSupportFragmentManager(),
					R.id.fragmentContainer, CustomPutongFragmen.class,
					fragmentClasses);
			TabMenuUtils.selectButton(btPutong, menuBtns);
			break;

		}
	}

}
