/*
 * Splits a number of seconds into year, month, day, hour, minute and second counts, using fixed
 * 30-day months and 360-day years. It then formats the largest non-zero count as an "ago" label.
 * getDisparityDate returns a new object, and toReadable reads the fields of the object it is
 * called on, so it must be called on that returned object.
 */
package com.eldanix;

/****
 * 
 * <p>
 * <b>时间转换辅助类</b><br>
 * 
 *
 */
public class EldanixSecDateFormation {
	public int n = 0;//年
	public int y = 0;//月
	public int r = 0;//日
	public int s = 0;//时
	public int f = 0;//分
	public int m = 0;//秒
	public long t = 0;
	
	/**
	* 获取间隔时间换算常量
	* @param disparity_seconds 间隔秒数(取绝对值)
	*/
	public EldanixSecDateFormation getDisparityDate(long disparity_seconds){
		// Negative and positive intervals give the same result.
		disparity_seconds = Math.abs(disparity_seconds); 
		EldanixSecDateFormation dis = new EldanixSecDateFormation();
		// Example: 90061 seconds gives 0 years and 0 months, 1 day (86400), then 3661 left gives 1
		// hour, 1 minute and 1 second; toReadable returns "1 天前".
		int years = 12*30*24*3600;
		int months = 30*24*3600;
		int days = 24*3600;
		int hours = 3600;
		int minutes = 60;
		int seconds = 1;
		
		//years
		dis.n = (int)(disparity_seconds/years);
		// The long cast keeps n*years from overflowing int for large n. After this step the
		// remainder is below one year, so the later products fit in int.
		disparity_seconds -= (long)dis.n*years;
		//months
		dis.y = (int)(disparity_seconds/months);
		disparity_seconds -= dis.y*months;
		//days
		dis.r = (int)(disparity_seconds/days);
		disparity_seconds -= dis.r*days;
		//hours
		dis.s = (int)(disparity_seconds/hours);
		disparity_seconds -= dis.s*hours;
		//minutes
		dis.f = (int)(disparity_seconds/minutes);
		disparity_seconds -= dis.f*minutes;
		
		dis.m = (int)(disparity_seconds/seconds);
		
		
		return dis;
	}
	
	
	/**
	* 比较明确的时间界面,
	* 年月日时分秒，从大到小哪个不为零就用哪个
	* @return
	*/
	public String toReadable(){
		String read = "";
		// The first non-zero unit from years down wins; all zero gives "刚刚".
		if(n>0){read=n+" 年前";}
		else if(y>0){read=y+" 月前";}
		else if(r>0){read=r+" 天前";}
		else if(s>0){read=s+" 时前";}
		else if(f>0){read=f+" 分前";}
		else if(m>0){read=m+" 秒前";}
		else{read="刚刚";}
		
		return read;
	}

}
