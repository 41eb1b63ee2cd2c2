/*
 * Full-screen pager over image addresses passed in the intent. onCreate builds one ImageView per
 * address and hands them to a ViewPageAdapter. It then opens the requested page and keeps a
 * position label in step through a page listener, while the back button just finishes the
 * activity.
 */
package com.dorvevan.dqccc.shangjia;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreza.uustockcomponent.adapter.ViewPageAdapter;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.otherways.OtherWays;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家资信大图：逐张翻看 "images" 里的图片，从第 "image_index" 张开始
 */
public class ShangJiaZiXinPicsActivity extends BasicActivity {
	private ViewPager viewPager;
	private TextView tvIndex;
	private String[] images;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shangjiazixin_pics);
		// The intent must carry the images array; a missing extra leaves null, and the loop below
		// cannot run.
		images = getIntent().getStringArrayExtra("images");
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tvIndex = (TextView) findViewById(R.id.tvIndex);
		findViewById(R.id.btFanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		List<View> views = new ArrayList<View>();
		for (String image : images) {
			ImageView imageView = new ImageView(this);
			OtherWays.setImg(this, image, imageView);
			views.add(imageView);
		}
		ViewPageAdapter adapter = new ViewPageAdapter();
		adapter.setShowView(views);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Position is 0-based, so the first of five pages shows 1/5.
				tvIndex.setText((position + 1) + "/" + images.length);
			}
		});
		// The label is also set here because the listener is not called when the chosen page is
		// already current, as happens with index 0.
		int index = getIntent().getIntExtra("image_index", 0);
		viewPager.setCurrentItem(index);
		tvIndex.setText((index + 1) + "/" + images.length);
	}
}
