/*
 * Shows a single image. findView sets the layout and binds the close button and image view,
 * registeredEvents attaches the click listener, and init reads the imgUrl string extra and passes
 * it to OtherWays.setImg. BaseActivity.onCreate calls the three in that order.
 */
package com.dorvevan.dqccc.custom;

import android.view.View;
import android.widget.ImageView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.OtherWays;

/**
 * 展示大图
 */
public class ShowImageActivity extends BaseActivity implements View.OnClickListener {
	private View btGuanbi;
	private ImageView ivImage;
	private String imgUrl;

	@Override
	public void findView() {
		setContentView(R.layout.show_image);
		btGuanbi = findViewById(R.id.btGuanbi);
		ivImage = (ImageView) findViewById(R.id.ivImage);
	}
	@Override
	public void init() {
		imgUrl = getData("imgUrl");
		OtherWays.setImg(imgUrl, ivImage);
	}

	@Override
	public void registeredEvents() {
		btGuanbi.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btGuanbi:
			// overridePendingTransition must directly follow finish to replace the default exit
			// animation.
			finish();
			overridePendingTransition(R.anim.put_view_on, R.anim.put_view_out);
			break;
		}
	}
	
	
	
}
