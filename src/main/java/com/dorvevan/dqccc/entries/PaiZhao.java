/*
 * Pairs a picked photo's result Intent with num, its slot index. num is 0 until setNum runs.
 */
package com.dorvevan.dqccc.entries;

import android.content.Intent;

/**
 * 发布时选的一张照片：选图返回的 Intent 与它在第几个位置
 */
public class PaiZhao {
	private Intent data;
	private int num;

	public Intent getData() {
		return data;
	}

	public void setData(Intent data) {
		this.data = data;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
