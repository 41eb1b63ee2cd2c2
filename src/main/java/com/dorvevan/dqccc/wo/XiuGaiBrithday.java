/*
 * Sets the date picker to the stored birthday when it parses. The done button stores the chosen
 * date as text, then stores as the new sign the BaseDataHelper zodiac entry whose value matches
 * the computed name, and closes. The back button closes without storing.
 */
package com.dorvevan.dqccc.wo;

import android.view.View;
import android.widget.DatePicker;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.entries.FenLei;
import com.dorvevan.dqccc.utils.BaseDataHelper;

/**
 * 修改生日：选好日期后存下新生日(yyyy-MM-dd)和由它得出的星座
 */
public class XiuGaiBrithday extends BaseActivity implements View.OnClickListener {

	// 各月中太阳进入下一星座的日子，星座从摩羯座起按月排
	private static final int[] START_DAY = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
	/**
	 * There are thirteen names so that a December date on or after its start day can use index 12,
	 * which is Capricorn again.
	 */
	private static final String[] XINGZUO = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
			"巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };

	private View btFanhui, btWancheng;
	private DatePicker datePicker;
	private DqcccApplication dApplication;

	@Override
	public void findView() {
		setContentView(R.layout.wo_xiugai_brithday);
		btFanhui = findViewById(R.id.btFanhui);
		btWancheng = findViewById(R.id.btWancheng);
		datePicker = (DatePicker) findViewById(R.id.datePicker);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btWancheng.setOnClickListener(this);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		String birthday = dApplication.getUser_2().getBirthday();
		// Needs a four-digit year, then a month and a day of one or two digits; anything may
		// follow, such as a time.
		if (birthday != null && birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
			// E.g. "1990-3-5 08:00" splits into 1990, 3, 5, 08, 00.
			String[] ymd = birthday.split("\\D+");
			// DatePicker months run from 0 to 11.
			datePicker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
		}
	}

	/**
	 * 生日所在的星座，month 为 1 到 12
	 */
	private static String xingzuo(int month, int day) {
		// March 10: START_DAY[2] is 21 and 10 < 21, so XINGZUO[2]. December 25: 25 ≥ 22, so
		// XINGZUO[12].
		return XINGZUO[day < START_DAY[month - 1] ? month - 1 : month];
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btWancheng:
			int month = datePicker.getMonth() + 1;
			int day = datePicker.getDayOfMonth();
			// E.g. 1990-03-05, zero-padded.
			dApplication.setWo_newsBirthday(String.format("%04d-%02d-%02d", datePicker.getYear(), month, day));
			String name = xingzuo(month, day);
			// With no matching entry, setNewsXingzuo is not called.
			for (FenLei fenLei : BaseDataHelper.getXingzuo()) {
				if (name.equals(fenLei.getValue())) {
					dApplication.setNewsXingzuo(fenLei);
				}
			}
			finish();
			break;
		}
	}
}
