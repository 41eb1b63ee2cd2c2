/*
 * Plain holder of two strings, title and tradeid, with getters and setters and no validation; both
 * stay null until they are set.
 */
package com.dorvevan.dqccc.entries;

/**
 * 宠物
 * @ClassName:ChongWu
 */
public class ChongWu
{
	private String title;  // 标题
	private String tradeid; // 类型
	
	public String getTitle()
	{
		return title;
	}
	public void setTitle(String title)
	{
		this.title = title;
	}
	public String getTradeid()
	{
		return tradeid;
	}
	public void setTradeid(String tradeid)
	{
		this.tradeid = tradeid;
	}
}
