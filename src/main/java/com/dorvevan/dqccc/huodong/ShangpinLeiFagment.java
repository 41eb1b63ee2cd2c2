/*
 * Fragment that only inflates its category layout without attaching it to the container, and
 * leaves findViews empty.
 */
package com.dorvevan.dqccc.huodong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BaseFragment;

/**
 * 商家信息》商品》商品类别
 *
 */
public class ShangpinLeiFagment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.shangjia_shangpinlei, container,false);
    }
    
	/**
	 * Empty because the inflated layout needs no view lookups.
	 */
	@Override
	public void findViews() {
		
	}
	
}
