/*
 * Lets the user enter a new age, offered pre-filled by the caller unless the caller sent the "未填写"
 * placeholder. Pressing back opens a dialog. One choice closes without saving. The other checks
 * that the input is a whole number from 0 to 255 and then stores it in the application singleton,
 * where the edit screen's onResume picks it up.
 */
package com.dorvevan.dqccc.nicheng;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.utils.EditTextUtils;

/**
 * 修改年纪
 * 
 */
public class XiuGaiAge extends BaseActivity implements View.OnClickListener {

	private View btFanhui;
	private EditText etNewsAge;
	private String newsAge;

	@Override
	public void findView() {
		setContentView(R.layout.nicheng_xiugai_age);
		btFanhui = findViewById(R.id.btFanhui);
		etNewsAge = (EditText) findViewById(R.id.etNewsAge);
		EditTextUtils.setHint(etNewsAge);
	}

	@Override
	public void init() {
		String age = getIntent().getStringExtra("age");
		// The placeholder is not copied in, so the hint stays visible for an unset age.
		if (!age.equals("未填写")) {
			etNewsAge.setText(age);
		}
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			// The text is captured when back is pressed, before the dialog appears.
			newsAge = etNewsAge.getText().toString();
			OtherWays.createBuilder(XiuGaiAge.this,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dia, int whichButton) {
							finish();
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Empty input is rejected. For example, "25" is stored, while "300"
							// and "abc" (parsed as -1) both trigger the range toast and keep the
							// screen open.
							if (newsAge.length() > 0) {
								int age;
								try {
									age=Integer.parseInt(newsAge);
								} catch (NumberFormatException e) {
									// not a number or out of int range
									age = -1;
								}
								if (age>=0&&age<=255) {
									DqcccApplication.getInstance().setNewsAge(newsAge);
									finish();
								} else {
									toast("年龄在(0-255)之间");
								}
							} else {
								OtherWays.showToast(XiuGaiAge.this, "没有修改数据，请重新填写！");
							}
						}
					}).show();
			break;
		default:
			break;
		}

	}
}
