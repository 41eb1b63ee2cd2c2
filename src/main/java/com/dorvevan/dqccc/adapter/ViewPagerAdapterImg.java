/*
 * Pages through a list of images, building one ImageView per page on demand and loading that
 * image's getBig value into it. Pages are added to and removed from the pager's container as
 * ViewPager asks.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvevan.dqccc.entries.Image;
import com.dorvevan.dqccc.otherways.OtherWays;

import java.util.List;

/**
 * 大图浏览：每页一张大图
 */
public class ViewPagerAdapterImg extends PagerAdapter {

	private Context c;
	private List<Image> images;

	public ViewPagerAdapterImg(Context context, List<Image> images) {
		this.c = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(c);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		OtherWays.setImg(images.get(position).getBig(), iv);
		container.addView(iv);
		// The ImageView itself is the page key, which is why isViewFromObject compares by
		// identity.
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 删除图片后各页重建
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
