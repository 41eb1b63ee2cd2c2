/*
 * Bottom popup whose buttons are built at run time, one per entry in phones. Each button dials its
 * trimmed number via SendSMS_CALL and then dismisses the popup. Width, focus, animation and
 * background match the other bottom popups.
 */
package com.dorvevan.dqccc.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.utils.SendSMS_CALL;

/**
 * 底部弹出的电话列表：每个号码一个按钮，点了就拨打并关闭；点到弹框之外也关闭。
 */
public class PhonePopupWindow extends PopupWindow {

	public PhonePopupWindow(final Context context, String[] phones) {
		super();
		View menuView = LayoutInflater.from(context).inflate(R.layout.phone_popupwindow, null);
		LinearLayout popPhone = (LinearLayout) menuView.findViewById(R.id.pop_phone);
		// An empty array leaves the list with no buttons; a null array throws here.
		for (final String phone : phones) {
			Button button = new Button(context);
			button.setText(phone);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Trimming strips spaces around the number before dialing, while the button
					// still shows the untrimmed text.
					SendSMS_CALL.sendCALL(context, phone.trim());
					dismiss();
				}
			});
			popPhone.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		this.setContentView(menuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focus plus the background set below lets an outside touch or Back close the list without
		// dialing.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom2);
		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
	}
}
