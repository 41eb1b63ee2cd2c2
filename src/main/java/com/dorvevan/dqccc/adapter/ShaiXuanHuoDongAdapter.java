/*
 * Inherits everything from HuoDongNearAdapter. The constructor only passes the filtered activity
 * list up, so rows look the same.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;

import com.dorvevan.dqccc.result.entries.NearHuoDongR;

import java.util.List;

/**
 * 筛选出的活动列表，和附近的活动列表显示相同
 */
public class ShaiXuanHuoDongAdapter extends HuoDongNearAdapter {

	public ShaiXuanHuoDongAdapter(Context context, List<NearHuoDongR.HuoDong> list) {
		super(context, list);
	}
}
