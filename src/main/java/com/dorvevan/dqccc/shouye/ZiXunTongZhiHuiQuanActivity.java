/*
 * Hosts ZiXunFragment, TongZhiFragment and HuiQuanFragment in one container and switches between
 * them with FragmentUtils.show, keeping the shown fragment in currentFragment. The start tab comes
 * from the INIT_PAGE intent extra, an index into btMenus, and is opened by simulating a click on
 * its button. Each tab's callback sets up btFenlei: it is hidden for ZiXunFragment and opens a
 * TongZhiPopupWindow for TongZhiFragment. For HuiQuanFragment it opens HuiQuanFenLeiActivity,
 * whose result is passed back to that fragment through onActivityResult.
 */
package com.dorvevan.dqccc.shouye;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BaseFragmentActivity;
import com.dorvevan.dqccc.interfaces.FragmentHuiquanSharedMethods;
import com.dorvevan.dqccc.interfaces.HuiJuanClickListener;
import com.dorvevan.dqccc.popupwindow.TongZhiPopupWindow;
import com.dorvevan.dqccc.utils.FragmentUtils;
import com.dorvevan.dqccc.utils.TabMenuUtils;

public class ZiXunTongZhiHuiQuanActivity extends BaseFragmentActivity implements
		android.view.View.OnClickListener {

	/**
	 * 导航条
	 */
	private View btFanhui;
	private View btZixun;
	private View btTongzhi;
	private View btHuiquan;
	private View btFenlei;

	private View[] btMenus;

	/**
	 * Listed in the same order as btMenus, so indexes 0, 1 and 2 match the IntentValues page
	 * constants.
	 */
	private Class<?>[] fragmentClasses;

	/**
	 * Set on each tab switch and read by onActivityResult to decide whether a category result
	 * applies.
	 */
	private Fragment currentFragment;

	private TongZhiPopupWindow tPopupWindow;

	private int INIT_PAGE;

	public static class IntentKeys {
		public static String INIT_PAGE = "INIT_PAGE";
	}

	public static class IntentValues {
		public static int PAGE_ZIXUN = 0;
		public static int PAGE_TONGZHI = 1;
		public static int PAGE_HUIQUAN = 2;
	};

	@Override
	public void findView() {
		setContentView(R.layout.shouye_zixun_tongzhi_huiquan);
		btFanhui = findViewById(R.id.btFanhui);
		btZixun = findViewById(R.id.btZixun);
		btTongzhi = findViewById(R.id.btTongzhi);
		btHuiquan = findViewById(R.id.btHuiquan);
		btFenlei = findViewById(R.id.btFenlei);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btZixun.setOnClickListener(this);
		btTongzhi.setOnClickListener(this);
		btHuiquan.setOnClickListener(this);
		// onClick has no case for btFenlei, so what it does comes from the listener each tab
		// callback installs over this one.
		btFenlei.setOnClickListener(this);
	}

	@Override
	public void init() {
		btMenus = new View[] { btZixun, btTongzhi, btHuiquan };

		fragmentClasses = new Class<?>[] { ZiXunFragment.class,
				TongZhiFragment.class, HuiQuanFragment.class };

		// Defaults to PAGE_HUIQUAN, 2, when the extra is absent; the value must be 0, 1 or 2
		// because it indexes btMenus.
		INIT_PAGE = getIntent().getIntExtra(IntentKeys.INIT_PAGE,
				IntentValues.PAGE_HUIQUAN);

		// performClick goes through onClick, so the first tab gets the same fragment and button
		// setup as a user tap; btMenus must be built before this call.
		btMenus[INIT_PAGE].performClick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btZixun:
			currentFragment = FragmentUtils.show(getSupportFragmentManager(),
					R.id.fragmentContainer, ZiXunFragment.class,
					fragmentClasses);
			TabMenuUtils.selectButton(btZixun, btMenus, new TabMenuUtils.Callback() {
				@Override
				public void onCallback() {
					btFenlei.setVisibility(View.INVISIBLE);
				}
			});
			break;
		case R.id.btTongzhi:
			currentFragment = FragmentUtils.show(getSupportFragmentManager(),
					R.id.fragmentContainer, TongZhiFragment.class,
					fragmentClasses);
			TabMenuUtils.selectButton(btTongzhi, btMenus, new TabMenuUtils.Callback() {
				@Override
				public void onCallback() {
					btFenlei.setVisibility(View.VISIBLE);
					btFenlei.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The popup gets the fragment looked up by the tag equal to
							// TongZhiFragment's class name.
							tPopupWindow = new TongZhiPopupWindow(context(),
									getSupportFragmentManager().findFragmentByTag(
											TongZhiFragment.class.getName()));
							tPopupWindow.showAtLocation(
									(View) findViewById(R.id.tongzhi_item),
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						}
					});
				}
			});
			break;
		case R.id.btHuiquan:
			currentFragment = FragmentUtils.show(getSupportFragmentManager(),
					R.id.fragmentContainer, HuiQuanFragment.class,
					fragmentClasses);
			// The cast requires HuiQuanFragment to implement HuiJuanClickListener; reVulesHuijaun
			// runs on every switch to this tab.
			HuiJuanClickListener huiquan = (HuiJuanClickListener) currentFragment;
			huiquan.reVulesHuijaun();
			TabMenuUtils.selectButton(btHuiquan, btMenus, new TabMenuUtils.Callback() {
				@Override
				public void onCallback() {
					btFenlei.setVisibility(View.VISIBLE);
					/*
					 * 点击回券分类的按钮
					 */
					btFenlei.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent fenlei = new Intent(
									ZiXunTongZhiHuiQuanActivity.this,
									HuiQuanFenLeiActivity.class);
							// Request code 1 is the one onActivityResult matches.
							startActivityForResult(fenlei, 1);
						}
					});
				}
			});
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// The result is applied only while HuiQuanFragment is current; a cancelled result,
				// another request code or a different current fragment is ignored.
				if (currentFragment != null
						&& currentFragment instanceof HuiQuanFragment) {
					FragmentHuiquanSharedMethods huiQuanMethods = (FragmentHuiquanSharedMethods) currentFragment;
					huiQuanMethods.refresh(data);
				}
				break;
			}
		}
	}
}
