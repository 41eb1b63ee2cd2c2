/*
 * put takes key, value and error arguments, discards all three and returns nothing.
 */
package com.dorvevan.dqccc.entries;

public class CheckMap
{
	// 空实现，不做任何处理
	public  void put(Object key,Object value,String error)
	{
	}
}
