/*
 * Bottom popup for managing posts. It inflates its layout, sends both button taps to one caller
 * listener, and sets full width, content height, focus, a slide animation and a translucent
 * background.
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
 * 动态管理的底部弹出框：发布动态(btFabu_dongtai)、删除动态(btDelete_dongtai)；
 * 按钮都交给调用方的点击监听，由它按 id 区分并关闭弹框；点到弹框之外也关闭。
 */
public class DongtaiGuanliPopupWindow extends PopupWindow {

	public DongtaiGuanliPopupWindow(Context context, View.OnClickListener itemOnClick) {
		super();
		// Inflating with a null parent drops the layout root's own size attributes, which is why
		// width and height are set explicitly below.
		View menuView = LayoutInflater.from(context).inflate(R.layout.dongtai_guanli_popupwindow, null);
		menuView.findViewById(R.id.btFabu_dongtai).setOnClickListener(itemOnClick);
		menuView.findViewById(R.id.btDelete_dongtai).setOnClickListener(itemOnClick);

		this.setContentView(menuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom2);
		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
	}
}
