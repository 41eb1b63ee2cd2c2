/*
 * Shows a given list of views as pager pages.
 */
package com.dorvevan.dqccc.adapter;

import android.view.View;

import com.solreza.uustockcomponent.adapter.ViewPageAdapter;

import java.util.List;

/**
 * 与 ViewPageAdapter 相同，视图列表在构造时给出；列表改动后 notifyDataSetChanged 使各页重建。
 */
public class ViewPagerAdapter extends ViewPageAdapter {

	public ViewPagerAdapter(List<View> views) {
		setShowView(views);
	}

	/**
	 * POSITION_NONE makes ViewPager drop every current page on each data change rather than keep
	 * it by position.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
