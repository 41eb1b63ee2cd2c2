/*
 * Holds tel, url and a boolean flag. Both setTel overloads share one name: the String one sets
 * tel, and the boolean one sets the flag that isTel returns.
 */
package com.dorvevan.dqccc.entries;

public class IsTel
{
	private String tel;
	private String url;
	private boolean isTel;
	
	public String getTel()
	{
		return tel;
	}
	public void setTel(String tel)
	{
		this.tel = tel;
	}
	public boolean isTel()
	{
		return isTel;
	}
	public void setTel(boolean isTel)
	{
		this.isTel = isTel;
	}
	public String getUrl()
	{
		return url;
	}
	public void setUrl(String url)
	{
		this.url = url;
	}
}
