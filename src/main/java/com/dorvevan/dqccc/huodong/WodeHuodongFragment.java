/*
 * Hosts three tabs and swaps the fragment in R.id.container through FragmentUtils, highlighting
 * the chosen tab button. The manage button btGuanli forwards to the current fragment's
 * onShanchuClick. The fragments call back through WodeHuodongSharedMethods to show, hide or
 * relabel that button. The first and third tab fragments are cast to OnGuanLiBtnClickListener,
 * while the second tab just hides the button.
 */
package com.dorvevan.dqccc.huodong;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BaseFragmentActivity;
import com.dorvevan.dqccc.interfaces.OnGuanLiBtnClickListener;
import com.dorvevan.dqccc.interfaces.WodeHuodongSharedMethods;
import com.dorvevan.dqccc.utils.FragmentUtils;
import com.dorvevan.dqccc.utils.TabMenuUtils;

/**
 * 我的活动
 */
public class WodeHuodongFragment extends BaseFragmentActivity implements View.OnClickListener,
		WodeHuodongSharedMethods {

	private View btFanhui, btFabuHuodong, btCanjiaHuodong, btShouchangHuodong;
	private TextView btGuanli;

	/**
	 * Same order as fragmentClasses, so index i pairs a button with its fragment class.
	 */
	private View[] menuBtns;
	private Fragment currentFragment;
	private Class<?>[] fragmentClasses;

	@Override
	public void findView() {
		setContentView(R.layout.huodong_wode);
		btFanhui = findViewById(R.id.btFanhui);
		btFabuHuodong = findViewById(R.id.btFabuHuodong);
		btCanjiaHuodong = findViewById(R.id.btCanjiaHuodong);
		btShouchangHuodong = findViewById(R.id.btShouchangHuodong);
		btGuanli = (TextView) findViewById(R.id.btGuanli);
	}

	@Override
	public void init() {
		menuBtns = new View[] { btFabuHuodong, btCanjiaHuodong, btShouchangHuodong };
		fragmentClasses = new Class<?>[] { FabudeFragment.class, CanjiadeFragment.class, ShoucangdeFragment.class };
		// Opens the first tab through the same onClick path that a user tap takes.
		btFabuHuodong.performClick();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btFabuHuodong.setOnClickListener(this);
		btCanjiaHuodong.setOnClickListener(this);
		btShouchangHuodong.setOnClickListener(this);
		btGuanli.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btGuanli:
			// The label changes before forwarding, and the fragment may overwrite it through
			// onShanchuFinished or isSelectedOneItem.
			btGuanli.setText("取消");
			((OnGuanLiBtnClickListener) currentFragment).onShanchuClick();
			break;
		case R.id.btFabuHuodong:
			// currentFragment is reassigned on each tab switch, so the manage button acts on the
			// visible tab.
			currentFragment = FragmentUtils.show(getSupportFragmentManager(), R.id.container, FabudeFragment.class,
					fragmentClasses);
			TabMenuUtils.selectButton(btFabuHuodong, menuBtns);
			((OnGuanLiBtnClickListener) currentFragment).showOrHideGuanliBtn();
			break;
		case R.id.btCanjiaHuodong:
			// This tab hides the manage button and never asks its fragment for
			// showOrHideGuanliBtn.
			btGuanli.setVisibility(View.GONE);
			currentFragment = FragmentUtils.show(getSupportFragmentManager(), R.id.container, CanjiadeFragment.class,
					fragmentClasses);
			TabMenuUtils.selectButton(btCanjiaHuodong, menuBtns);
			break;
		case R.id.btShouchangHuodong:
			currentFragment = FragmentUtils.show(getSupportFragmentManager(), R.id.container,
					ShoucangdeFragment.class, fragmentClasses);
			TabMenuUtils.selectButton(btShouchangHuodong, menuBtns);
			((OnGuanLiBtnClickListener) currentFragment).showOrHideGuanliBtn();
			break;
		}
	}

	@Override
	public void onShanchuFinished() {
		// Resets the label once the fragment leaves delete mode.
		btGuanli.setText("编辑");
	}

	@Override
	public void hideGuanLiBtn() {
		btGuanli.setVisibility(View.GONE);
	}

	@Override
	public void showGuanLiBtn() {
		btGuanli.setVisibility(View.VISIBLE);
	}

	/**
	 * The label switches to "删除" while an item is checked and back to "取消" otherwise.
	 */
	@Override
	public void isSelectedOneItem(boolean isSelected) {
		if (isSelected)
			btGuanli.setText("删除");
		else
			btGuanli.setText("取消");
	}

}
