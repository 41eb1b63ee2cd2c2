/*
 * Same shape as FuWu, but its list holds FwtlistInfo items instead of Info. The name and picture
 * strings sit beside the list, and nothing ties them to its contents. The list is stored by
 * reference, so later changes to it show through.
 */
package com.dorvevan.dqccc.entries;

import java.util.List;

/**
 * 服务通。
 * 其中包含有 服务通列表图片和 服务通顶部性名称
 * @ClassName:Fwtlist
 */
public class Fwtlist
{
	private String positionname;  // 服务通列表顶部显示名称。
	private String positionpic;   // 服务通列表顶部显示图片。
	private List<FwtlistInfo> fwtlistInfos; // 数据
	
	public String getPositionname()
	{
		return positionname;
	}
	public void setPositionname(String positionname)
	{
		this.positionname = positionname;
	}
	public String getPositionpic()
	{
		return positionpic;
	}
	public void setPositionpic(String positionpic)
	{
		this.positionpic = positionpic;
	}
	public List<FwtlistInfo> getFwtlistInfos()
	{
		return fwtlistInfos;
	}
	public void setFwtlistInfos(List<FwtlistInfo> fwtlistInfos)
	{
		this.fwtlistInfos = fwtlistInfos;
	}
}
