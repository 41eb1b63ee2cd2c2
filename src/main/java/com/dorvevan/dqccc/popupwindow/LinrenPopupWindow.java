/*
 * Neighbour filter popup with four buttons, all routed to one listener that must tell them apart
 * by view id. Sizing, focus, animation and background match the other bottom popups.
 */
package com.dorvevan.dqccc.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorvevan.dqccc.R;

/**
 * 邻人筛选的底部弹出框：自定义(btCustom)、男(btMan)、女(btWoman)、全部(btAll)；
 * 按钮都交给调用方的点击监听，由它按 id 区分并关闭弹框；点到弹框之外也关闭。
 */
public class LinrenPopupWindow extends PopupWindow {

	public LinrenPopupWindow(Context context, View.OnClickListener itemOnClick) {
		super();
		View menuView = LayoutInflater.from(context).inflate(R.layout.linren_popupwindow, null);
		menuView.findViewById(R.id.btCustom).setOnClickListener(itemOnClick);
		menuView.findViewById(R.id.btMan).setOnClickListener(itemOnClick);
		menuView.findViewById(R.id.btWoman).setOnClickListener(itemOnClick);
		// Each id looked up here must exist in linren_popupwindow, since a null from findViewById
		// would throw on setOnClickListener.
		menuView.findViewById(R.id.btAll).setOnClickListener(itemOnClick);

		this.setContentView(menuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom2);
		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
	}
}
