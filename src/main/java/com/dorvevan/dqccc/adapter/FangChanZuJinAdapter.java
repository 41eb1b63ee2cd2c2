/*
 * Adds nothing to FangChanGuanLiListAdapter: the constructor passes the context and price-range
 * strings straight up.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;

import com.dorvevan.dqccc.zhaotie.fangchan.FangChanGuanLiListAdapter;

import java.util.List;

/**
 * 房产列表“租金”弹窗里的价格区间：每行一个文字，与 FangChanGuanLiListAdapter 一样
 */
public class FangChanZuJinAdapter extends FangChanGuanLiListAdapter {

	public FangChanZuJinAdapter(Context c, List<String> list) {
		super(c, list);
	}
}
