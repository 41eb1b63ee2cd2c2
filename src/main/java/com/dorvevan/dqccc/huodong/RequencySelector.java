/*
 * Shows a bottom sheet of choices for a repeating activity and returns the tapped one to the
 * caller. Extra "type" picks the mode. Mode 0 lists weekly, monthly and daily, and returns a
 * frequency code of "1", "2" or "3". Mode 1 lists the numbers 1 to N, where N comes from the
 * "frequency" extra, and returns the tapped number as "fnum". Each tap sets RESULT_OK with "value"
 * and "type" and closes with a slide-out animation.
 */
package com.dorvevan.dqccc.huodong;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BaseActivity;

/**
 * 关于“循环”
 */
public class RequencySelector extends BaseActivity {
	private LinearLayout llWrapper;
	private View view;
	private TextView  tvNum;
	/**
	 * The mode read in init; it is sent back with every result so the caller knows which picker
	 * answered.
	 */
	private int type;

	@Override
	public void findView() {
		setContentView(R.layout.requency_selector);
		llWrapper = (LinearLayout) findViewById(R.id.llWrapper);
	}

	@Override
	public void finish() {
		super.finish();
		// Plays the slide-down exit on every close, including after a choice.
		overridePendingTransition(0, R.anim.push_bottom_out);
	}

	@Override
	public void init() {
		type = getIntent().getIntExtra("type", 0);

		switch (type) {
		case 0:

			String[] values = { "每周", "每月", "每天" };
			for (int i = 0; i < values.length; i++) {
				// A final copy for each row so its click listener returns that row's label.
				final String type0Value = values[i];
				view = getLayoutInflater().inflate(
						R.layout.requency_selector_tv, null);
				tvNum = (TextView) view.findViewById(R.id.tvNum);
				tvNum.setTextColor(Color.rgb(0, 0, 0));
				tvNum.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						   
						Intent data = new Intent();
						data.putExtra("value", type0Value);
						
						// Maps the label to its frequency code; only one of these three tests can
						// match.
						if ("每周".equals(type0Value)) {
							
							data.putExtra("frequency", "1");
						}
						if ("每月".equals(type0Value)) {
							
							data.putExtra("frequency", "2");
						}
						if ("每天".equals(type0Value)) {
							
							data.putExtra("frequency", "3");
						}
						
						data.putExtra("type", type);
						setResult(RESULT_OK, data);
						finish();
						
					
					}
				});
				tvNum.setText(type0Value);
				llWrapper.addView(view);
			}

			break;

		case 1:
			
			int   num = 0;
			// Defaults to 3 when the extra is missing. Codes map to 7 rows for 1, 31 for 2 and 1
			// for 3; any other code leaves num at 0, so no rows appear.
			int   frequency = getIntent().getIntExtra("frequency", 3);
			switch (frequency) {
			case 1:
				num =7;
				break;
			case 2:
				num=31;
				break;
			case 3:
				num=1;
				break;

			default:
				break;
			}

			// Rows run from 1 up to num inclusive; for example, frequency 2 gives rows "1" to
			// "31".
			for (int i = 1; i <=num; i++) {
				final String type1Value = String.valueOf(i);
				view = getLayoutInflater().inflate(
						R.layout.requency_selector_tv, null);
				tvNum = (TextView) view.findViewById(R.id.tvNum);
				tvNum.setTextColor(Color.rgb(0, 0, 0));
				tvNum.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent data = new Intent();
						data.putExtra("value", type1Value);
						data.putExtra("fnum", type1Value);
						data.putExtra("type", type);
						setResult(RESULT_OK, data);
						finish();
					}
				});
				tvNum.setText(type1Value);
				llWrapper.addView(view);
			}

			break;
		}

	}

}
