/*
 * Hosts two tab fragments for publishing an event and switches between them from two tab buttons.
 * The publish button is forwarded to whichever fragment is current, along with the progress view.
 * On a switch, the old fragment gets onExit and the new one onEnter. The map manager is created
 * before the layout and is stopped, started and destroyed with the activity. While any back
 * runnables are registered, they take the back key.
 */
package com.dorvevan.dqccc.huodong;

import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.MapView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragmentActivity;
import com.dorvevan.dqccc.utils.FragmentUtils;
import com.dorvevan.dqccc.utils.TabMenuUtils;

import java.util.ArrayList;
import java.util.List;

public class FabuHuodongActivity extends BaseFragmentActivity implements View.OnClickListener {
	private BMapManager mBMapMan = null;
	private MapView mMapView = null;

	private List<Runnable> backRunnables = new ArrayList<Runnable>();

	// 按钮
	private View btFanhui;// 返回
	private View btDingqi;// 定期按钮
	private View btFeidingqi;// 非定期按钮
	private View btFabu;// 发布

	private View probar;
	private Fragment fragment;
	private Class<?>[] fragmentClasses;
	private View[] tabMenus;

	@Override
	public void findView() {
		// Created and initialised before setContentView, so it already exists when the layout
		// holding the map view is inflated.
		mBMapMan = new BMapManager(DqcccApplication.getInstance());
		mBMapMan.init(new MKGeneralListener() {

			@Override
			public void onGetPermissionState(int i) {

			}

			@Override
			public void onGetNetworkState(int iError) {

			}
		});
		setContentView(R.layout.huodong_fabu);
		btFanhui = findViewById(R.id.btFanhui);
		btDingqi = findViewById(R.id.btDingqi);
		btFeidingqi = findViewById(R.id.btFeidingqi);
		btFabu = findViewById(R.id.btFabu);
		probar = findViewById(R.id.probar);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btDingqi.setOnClickListener(this);
		btFeidingqi.setOnClickListener(this);
		btFabu.setOnClickListener(this);
	}

	@Override
	public void init() {
		fragmentClasses = new Class<?>[] { DingqiFragment.class, FeidingqiFragment.class };
		tabMenus = new View[] { btFeidingqi, btDingqi };
		// performClick calls onClick synchronously, so fragment is set when init returns; the
		// btDingqi branch relies on this because it calls onExit without a null check.
		btFeidingqi.performClick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btFabu:
			((OnFabuBtnClickListener) fragment).fabu(probar);
			break;
		case R.id.btFeidingqi:
			if (fragment != null) {
				((OnEnterOrExitListener) fragment).onExit();
			}
			// The fragment returned by show becomes current; both classes are passed along with
			// the one to display.
			fragment = FragmentUtils.show(getSupportFragmentManager(), R.id.fragmentContainer, FeidingqiFragment.class,
					fragmentClasses);
			TabMenuUtils.selectButton(btFeidingqi, tabMenus);
			((OnEnterOrExitListener)fragment).onEnter();
			break;
		case R.id.btDingqi:
			((OnEnterOrExitListener)fragment).onExit();
			fragment = FragmentUtils.show(getSupportFragmentManager(), R.id.fragmentContainer, DingqiFragment.class,
					fragmentClasses);
			TabMenuUtils.selectButton(btDingqi, tabMenus);
			((OnEnterOrExitListener)fragment).onEnter();
			break;
		}
	}

	public interface OnFabuBtnClickListener {
		void fabu(View probar);
		
	}
	
	/**
	 * A registered runnable takes over the back key: while any are present, back runs them instead
	 * of leaving.
	 */
	public void addBackRunnable(Runnable runnable) {
		backRunnables.add(runnable);
	}
	
	public void removeBackRunnable(Runnable runnable) {
		backRunnables.remove(runnable);
	}
	@Override
	public void onBackPressed() {
		if (backRunnables.size() > 0) {
			// runs and removes every pending runnable, front first
			List<Runnable> pending = new ArrayList<Runnable>(backRunnables);
			for (Runnable runnable : pending) {
				// Removing before running lets a runnable re-register itself for the next back
				// press; only those pending when back was pressed run now.
				if (backRunnables.remove(runnable)) {
					runnable.run();
				}
			}
		} else {
			// Back falls through to the default behaviour only when no runnables are registered.
			super.onBackPressed();
		}
	}
	
	public  static interface OnEnterOrExitListener{
		void onEnter();
		void onExit();
	}
	
	@Override
	protected void onDestroy() {
		if (mMapView != null)
			mMapView.destroy();
		if (mBMapMan != null) {
			mBMapMan.destroy();
			mBMapMan = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (mMapView != null)
			mMapView.onPause();
		if (mBMapMan != null) {
			// The manager is stopped on pause and started again on resume, alongside the map
			// view's own pause and resume.
			mBMapMan.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mMapView != null)
			mMapView.onResume();
		if (mBMapMan != null) {
			mBMapMan.start();
		}
		super.onResume();
	}
}
