package com.dorvevan.dqccc.interfaces;

/**
 * 此接口主要 上传坐标回调回来时使用。
 */
public interface SimpleOnSuozaidiLoadingListener {
	// 客户端上传坐标开始
	void onStart();

	// 上传坐标成功
	void onSuccess();

	// 上传坐标失败
	void onFailure();

	// 上传坐标完成
	void onFinish();
}
