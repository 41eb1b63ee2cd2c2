/*
 * Shows a shop's goods in three tabs: products, shopping and services. Each tab puts its own
 * fragment into one container. The active tab's type code ("8", "7" or "6") is stored on the
 * application singleton, and the category and favorites buttons read it later. init uses the views
 * set up by findView, and its simulated click reaches onClick only after registeredEvents has
 * attached the listeners.
 */
package com.dorvevan.dqccc.shangjia;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragmentActivity;
import com.dorvevan.dqccc.interfaces.FragmentShangjiaClickListener;
import com.dorvevan.dqccc.shoucang.ShouCangDetalis;
import com.dorvevan.dqccc.utils.FragmentUtils;
import com.dorvevan.dqccc.utils.TabMenuUtils;

/** 商家信息：商品、购物、服务三个标签页 */
public class ShangJiaActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private View btFanhui;
	/** 服务标签 */
	private View btFuwu;
	/** 购物标签 */
	private View btGouwu;
	/** 商品标签 */
	private View btShangpin;
	/** 分类标签 */
	private View btFenlei;
	/** 收藏商家 */
	private View btShoucang_shangjia;
	/** 收藏商品-服务 */
	private View btShoucang_shangpin;

	/**
	 * Tab buttons, kept in the same order as fragmentClasses: product, shopping, service.
	 */
	private View[] menuBtns;

	/**
	 * Every tab fragment class. The whole array is passed to FragmentUtils.show on each tab
	 * switch.
	 */
	private Class<?>[] fragmentClasses;

	private Fragment currentFragment;

	private DqcccApplication dApplication;

	@Override
	public void findView() {
		setContentView(R.layout.shangjia);
		btFanhui = findViewById(R.id.btFanhui);
		btFuwu = findViewById(R.id.btFuwu);
		btGouwu = findViewById(R.id.btGouwu);
		btShangpin = findViewById(R.id.btShangpin);
		btFenlei = findViewById(R.id.btFenlei);
		btShoucang_shangjia = findViewById(R.id.btShoucang_shangjia);
		btShoucang_shangpin = findViewById(R.id.btShoucang_shangpin);

	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btFuwu.setOnClickListener(this);
		btGouwu.setOnClickListener(this);
		btShangpin.setOnClickListener(this);
		btFenlei.setOnClickListener(this);
		btShoucang_shangjia.setOnClickListener(this);
		btShoucang_shangpin.setOnClickListener(this);

	}

	@Override
	public void init() {
		menuBtns = new View[] { btShangpin, btGouwu, btFuwu };
		fragmentClasses = new Class[] { ShangpinLeiFagment.class,
				GouwuLeiFagment.class, FuwuLeiFagment.class };
		dApplication=DqcccApplication.getInstance();
		// performClick calls onClick right away, so the product tab is shown before init returns.
		// The next line sets type "8" again, so the type is correct even if no listener was
		// attached.
		btShangpin.performClick();
		dApplication.setShangjia_type("8");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btFanhui:
				finish();
				break;
			case R.id.btShangpin:
				// Type codes by tab: product "8", shopping "7", service "6". Other screens read
				// the stored code.
				dApplication.setShangjia_type("8");
				currentFragment = FragmentUtils.show(
						this.getSupportFragmentManager(), R.id.fragmentContainer,
						ShangpinLeiFagment.class, fragmentClasses);
				// The cast below needs each tab fragment to implement
				// FragmentShangjiaClickListener, or a ClassCastException is thrown.
				// refreshValues("") reloads the tab every time it is selected.
				TabMenuUtils.selectButton(btShangpin, menuBtns);
				((FragmentShangjiaClickListener)currentFragment).refreshValues("");

				break;
			case R.id.btGouwu:
				dApplication.setShangjia_type("7");
				currentFragment = FragmentUtils.show(
						this.getSupportFragmentManager(), R.id.fragmentContainer,
						GouwuLeiFagment.class, fragmentClasses);

				TabMenuUtils.selectButton(btGouwu, menuBtns);
				((FragmentShangjiaClickListener)currentFragment).refreshValues("");

				break;
			case R.id.btFuwu:
				dApplication.setShangjia_type("6");
				currentFragment = FragmentUtils.show(
						this.getSupportFragmentManager(), R.id.fragmentContainer,
						FuwuLeiFagment.class, fragmentClasses);

				TabMenuUtils.selectButton(btFuwu, menuBtns);
				((FragmentShangjiaClickListener)currentFragment).refreshValues("");

				break;
			case R.id.btFenlei:
				// Each of the three known codes opens the same category screen. Any other code
				// opens nothing.
				String shangjia_type = dApplication.getShangjia_type();
				if(shangjia_type.equals("6")){
				Intent intent6=new Intent(ShangJiaActivity.this,ShangJiaFenLeiActivity.class);
				startActivity(intent6);

				
				}else if(shangjia_type.equals("7")){
				Intent intent7=new Intent(ShangJiaActivity.this,ShangJiaFenLeiActivity.class);
				startActivity(intent7);

				}else if(shangjia_type.equals("8")){
					Intent intent8=new Intent(ShangJiaActivity.this,ShangJiaFenLeiActivity.class);
					startActivity(intent8);

				}
				break;
			
			case R.id.btShoucang_shangjia:
				// Maps the tab to a favorites view. "6" gives SHOU 2; "7" gives SHOU 3; any other
				// code, such as "8" from the product tab, is stored as "7" and also gives SHOU 3.
				String shoucang_type = dApplication.getShangjia_type();
				Intent shoucang=new Intent(ShangJiaActivity.this,ShouCangDetalis.class);
				if(shoucang_type.equals("6")){
					dApplication.setShouchang_type(shoucang_type);
					shoucang.putExtra("SHOU", 2);
					startActivity(shoucang);	
					}else if(shoucang_type.equals("7")){
					dApplication.setShouchang_type(shoucang_type);
					shoucang.putExtra("SHOU", 3);
						startActivity(shoucang);
					}else {
					dApplication.setShouchang_type("7");
					shoucang.putExtra("SHOU", 3);
						startActivity(shoucang);
			}
				break;
			
			case R.id.btShoucang_shangpin:
				// Product favorites don't depend on the current tab: they always use type "8" and
				// SHOU 4.
				dApplication.setShouchang_type("8");
				Intent shoucang_shangping=new Intent(ShangJiaActivity.this,ShouCangDetalis.class);
				shoucang_shangping.putExtra("SHOU", 4);
				startActivity(shoucang_shangping);	
				break;
				
		}
	}



}
