/*
 * Shows merchant detail text, received as the "content" extra, in a WebView through
 * OtherWays.setWebViewValue; the back button finishes the screen.
 */
package com.dorvevan.dqccc.shangjia;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.otherways.OtherWays;

public class ShangJiaMoreActivity extends BasicActivity {
	private ImageView btFanhui;
	private WebView shangjia_content;
	private String content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shangjiamore);
		content = getIntent().getStringExtra("content");
		// initView calls findViewById, so it has to run after setContentView has inflated the
		// layout.
		initView();
	}
	private void initView() {
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		shangjia_content = (WebView) findViewById(R.id.shangjia_content);
			OtherWays.setWebViewValue(shangjia_content, content);
		initClick();
	}
	
	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	
}
