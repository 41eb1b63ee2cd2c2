/*
 * Holds notices grouped in two levels: a list of TongZhiList groups, each with a type and its
 * TongZhi entries. getTime on an entry reformats its date through a parse and format, like the
 * profile birthday.
 */
package com.dorvevan.dqccc.result.entries;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SheQuTongZiR {
	private String code;
	private String name;
	private List<TongZhiList> tongzhiList;
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public List<TongZhiList> getTongzhiList() {
		return tongzhiList;
	}
	
	/**
	 * Non-static, and TongZhi inside it is non-static too. So a TongZhi needs a TongZhiList, which
	 * in turn needs a SheQuTongZiR.
	 */
	public class TongZhiList{
		private String groupType;
		private List<TongZhi> list;
		public String getGroupType() {
			return groupType;
		}
		public List<TongZhi> getList() {
			return list;
		}
		public class TongZhi{
			private String tongzhiid;
			private String title;
			private String time;
			public String getTongzhiid() {
				return tongzhiid;
			}
			public String getTitle() {
				return title;
			}
			/**
			 * Parses time with the slash pattern and formats it back with the same pattern.
			 * 2020/3/5 comes back as 2020/03/05, and trailing text after the date is dropped.
			 */
			public String getTime() {
				String s="";
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy/mm/dd");
					Date date =  sdf.parse(time);
					s=sdf.format(date);
				} catch (Exception e) {
					
				}
				// A null or unparseable time throws inside the try, and the exception is
				// swallowed, so callers get an empty string, never null.
				return s;
			}
			
		}
	}
}
