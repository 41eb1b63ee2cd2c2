/*
 * Switches which fragment is visible in one container: each fragment is tagged with its class
 * name, the requested one is created on first use, and the other listed ones are hidden, all in
 * one transaction.
 */
package com.dorvevan.dqccc.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment帮助类
 * 
 */
public class FragmentUtils {
	/**
	 * 显示Fragment
	 * 
	 * @param fragmentManager
	 *            Fragment管理器
	 * @param containerViewId
	 *            容器ViewId
	 * @param showFragmentClass
	 *            要显示的Fragment的类
	 * @param hideFragmentClasses
	 *            参与切换的Fragment的类数组，除要显示的外均被隐藏
	 */
	public static Fragment show(FragmentManager fragmentManager,
			int containerViewId, Class<?> showFragmentClass,
			Class<?>[] hideFragmentClasses) {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		Fragment showFragment = null;
		// The class name is also the tag passed to add below, so a later call finds and reuses the
		// instance created by an earlier one.
		Fragment tmpFragment = fragmentManager
				.findFragmentByTag(showFragmentClass.getName());
		if (tmpFragment == null) {
			try {
				Class<?> cls = Class.forName(showFragmentClass.getName());
				// Needs a public no-argument constructor; if creation fails, the stack trace is
				// printed and null is returned.
				showFragment = (Fragment) cls.newInstance();
				fragmentTransaction.add(containerViewId, showFragment,
						showFragmentClass.getName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			showFragment = tmpFragment;
		}
		for (Class<?> hideFragmentClass : hideFragmentClasses) {
			tmpFragment = fragmentManager.findFragmentByTag(hideFragmentClass
					.getName());
			// A fragment added in this same transaction is not yet found by tag, so this loop only
			// shows or hides fragments from earlier calls.
			if (tmpFragment == showFragment) {
				fragmentTransaction.show(tmpFragment);
			} else if (tmpFragment != null) {
				fragmentTransaction.hide(tmpFragment);
			}
		}
		// Commits even after the host has saved its state, so the switch can be lost if that state
		// is restored.
		fragmentTransaction.commitAllowingStateLoss();
		return showFragment;
	}
}
