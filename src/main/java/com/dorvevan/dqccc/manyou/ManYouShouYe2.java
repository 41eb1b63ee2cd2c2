/*
 * Activity whose onCreate only calls initView, which in turn calls an empty initClick; it sets no
 * layout and no listeners.
 */
package com.dorvevan.dqccc.manyou;

import android.os.Bundle;

import com.dorvevan.dqccc.base.BasicActivity;

public class ManYouShouYe2 extends BasicActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();
	}
	
	private void initView() {
		initClick();
		
	}
	private void initClick() {
		
	}
    
}
