/*
 * Declares one method, onSelect, that hands the implementer an int position.
 */
package com.dorvevan.dqccc.interfaces;

public interface FragmentTongzhiSharedMethods {
	
	/**
	 * 用于在MainActivity切换fragment时，告诉fragment，请加载相应的数据
	 * 此刻，Activity调用Fragment中的方法
	 */
	public void onSelect(int position);

}
