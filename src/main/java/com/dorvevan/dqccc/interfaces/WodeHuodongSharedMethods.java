package com.dorvevan.dqccc.interfaces;

/**
 * 提供给fragmen的共享方法
 * 用于被选中大于0的时候调用
 *
 */
public interface WodeHuodongSharedMethods {

	/**
	 * 用于被选中大于0的时候调用。显示管理按钮
	 */
	public void showGuanLiBtn();
	
	/**
	 * 当底部“删除”被点击后，删除的异步任务执行结束后回调此方法
	 * 用于该方法中做一些提示工作
	 */
	public void onShanchuFinished();
	
	/**
	 * 当子Fragment中item被选中，或者删除完毕后执行的操作
	 * 通知管理按钮隐藏
	 */
	public void hideGuanLiBtn();
	
	/**
	 * 用于判断Fragment各item中是否只有一个item被选中
	 * isSelectedOneItem :只有一个item被选中为true，否则为false
	 */
	public void isSelectedOneItem(boolean isSelectedOneItem);
}
