/*
 * Each page is one of the views from setShowView: it is added to the pager when shown and removed
 * when dropped. The page object is the view itself.
 */
package com.solreza.uustockcomponent.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的适配器：每页是 setShowView 给的一个视图（轮播图片等），给完后再 setAdapter。
 */
public class ViewPageAdapter extends PagerAdapter {

	private List<View> showView = new ArrayList<View>();

	public void setShowView(List<View> showView) {
		// The list is kept by reference; set it before the pager first asks for the count.
		this.showView = showView;
	}

	@Override
	public int getCount() {
		return showView.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = showView.get(position);
		// A view that already has a parent makes addView throw.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
