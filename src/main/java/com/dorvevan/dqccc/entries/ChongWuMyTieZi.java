/*
 * Bean for one post row holding id, tradeid, title, browsenum and publishdate, each a String with
 * a getter and setter. Nothing is parsed here, so the view count and publish time pass through
 * exactly as supplied and callers convert them.
 */
package com.dorvevan.dqccc.entries;

/**
 * 宠物 我的帖子
 * @ClassName:ChongWuMyTieZi
 */
public class ChongWuMyTieZi
{
	private String id;              //帖子id
	private String tradeid;         //类型id
	private String title;           //查看标题
	private String browsenum;       // 浏览数
	private String publishdate;     //发布时间

	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public String getTradeid()
	{
		return tradeid;
	}
	public void setTradeid(String tradeid)
	{
		this.tradeid = tradeid;
	}
	public String getTitle()
	{
		return title;
	}
	public void setTitle(String title)
	{
		this.title = title;
	}
	public String getBrowsenum()
	{
		return browsenum;
	}
	public void setBrowsenum(String browsenum)
	{
		this.browsenum = browsenum;
	}
	public String getPublishdate()
	{
		return publishdate;
	}
	public void setPublishdate(String publishdate)
	{
		this.publishdate = publishdate;
	}
}
