/*
 * Adds nothing to FangChanGuanLiListAdapter: the constructor passes the context and age-range
 * strings straight up, so rows behave exactly as there.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;

import com.dorvevan.dqccc.zhaotie.fangchan.FangChanGuanLiListAdapter;

import java.util.List;

/**
 * 年龄段选择列表：每行一个文字，与 FangChanGuanLiListAdapter 一样
 */
public class FenLeiAgeChooseAdapter extends FangChanGuanLiListAdapter {

	public FenLeiAgeChooseAdapter(Context context, List<String> list) {
		super(context, list);
	}
}
