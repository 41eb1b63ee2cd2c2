/*
 * A dialog that lets the user pick a date and a 24-hour time. On confirm, it formats the choice as
 * one string and hands it to a callback, a target TextView, or both when set. onCreate inflates
 * the layout, wires both buttons, then configures the pickers, in that order because listeners and
 * settings need the views found first.
 */
package com.dorvevan.dqccc.huodong;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorvevan.dqccc.R;

public class DateTimePicker extends AlertDialog implements android.view.View.OnClickListener {

	private DatePicker datePicker;
	private TimePicker timePicker;
	private View btConfirm;
	private View btCancel;

	private TextView tvDatetime;
	private Callback callback;

	/**
	 * Callback-only constructor: tvDatetime stays null, so confirm reaches only the callback.
	 */
	protected DateTimePicker(Context context, Callback callback) {
		super(context);
		this.callback = callback;
	}

	/**
	 * TextView-only constructor: callback stays null, so confirm only writes the picked string
	 * into tv.
	 */
	public DateTimePicker(Context context, TextView tv) {
		super(context);
		this.tvDatetime = tv;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		findViews();
		registerEvents();
		init();
	}

	private void findViews() {

		setContentView(R.layout.date_time_picker);
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		btCancel = findViewById(R.id.btCancel);
		btConfirm = findViewById(R.id.btConfirm);
	}

	private void registerEvents() {
		btConfirm.setOnClickListener(this);
		btCancel.setOnClickListener(this);
	}

	private void init() {
		datePicker.setCameraDistance(0.3f);
		timePicker.setIs24HourView(true);
	}

	public static interface Callback {
		void onDateTimePicked(String dateTime);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btConfirm:
		case R.id.btCancel:
			// Both buttons share this case and always dismiss; only confirm builds the string,
			// where month index 0 becomes "01" and minute 5 becomes "05".
			if (v == btConfirm) {
				// DatePicker months are zero-based
				String dateTime = String.format("%02d-%02d-%02d %02d:%02d", datePicker.getYear(),
						datePicker.getMonth() + 1, datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
						timePicker.getCurrentMinute());
				if (callback != null) {
					callback.onDateTimePicked(dateTime);
				}
				if (tvDatetime != null) {
					tvDatetime.setText(dateTime);
				}
			}
			this.dismiss();
			break;
		}
	}
}
