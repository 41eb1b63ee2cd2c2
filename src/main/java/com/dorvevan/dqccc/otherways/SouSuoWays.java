/*
 * A tap on the collapsed search bar runs two animations that swap the bar for the input row. When
 * they finish, the edit text gets focus and the keyboard opens through EditTextHelper. The search
 * button only receives the caller's listener.
 */
package com.dorvevan.dqccc.otherways;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.dorvevan.dqccc.R;

/**
 * 搜索框的展开动画(同 LinRenActivity 的搜索框)
 */
public class SouSuoWays {

	/**
	 * @param viewBar   收起时显示的搜索条，点击后展开
	 * @param viewInput 展开后的输入栏
	 * @param btSousuo  搜索按钮
	 * @param onSousuo  点击搜索按钮时执行
	 * @param editText  展开后获得焦点并弹出键盘的输入框
	 */
	public static void setOnAnimSouSuo(final Context context, final View viewBar, final View viewInput,
			View btSousuo, View.OnClickListener onSousuo, final EditText editText) {
		final Animation animOut = AnimationUtils.loadAnimation(context, R.anim.soushoukuang_out);
		final Animation animIn = AnimationUtils.loadAnimation(context, R.anim.soushuo_in);
		animOut.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				// The input row is made visible as the animations start, so its entry animation is
				// seen instead of the row popping in at the end.
				viewInput.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// The bar is removed only after the animation ends, and the keyboard opens once
				// the input row is in place.
				viewBar.setVisibility(View.GONE);
				viewInput.setVisibility(View.VISIBLE);
				EditTextHelper.showJianPan(context, editText);
			}
		});
		viewBar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				viewBar.startAnimation(animOut);
				viewInput.startAnimation(animIn);
			}
		});
		btSousuo.setOnClickListener(onSousuo);
	}
}
