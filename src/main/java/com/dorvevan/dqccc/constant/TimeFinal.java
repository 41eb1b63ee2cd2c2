/*
 * Holds two public int constants: dingqi_meiyue is 2 and dingqi_meizhou is 1.
 */
package com.dorvevan.dqccc.constant;

/**
 * 关于时间的 定义。
 */
public class TimeFinal
{
	public static final int dingqi_meiyue = 2;
	public static final int dingqi_meizhou =1 ;
}
