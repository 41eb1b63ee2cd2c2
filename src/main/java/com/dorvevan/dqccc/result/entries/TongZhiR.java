/*
 * Holds a server result of titled notice groups: a code plus groups, each with a title, a group
 * type and its own list of notices, all read only through getters.
 */
package com.dorvevan.dqccc.result.entries;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TongZhiR {

	private String code;
	public String getCode() {
		return code;
	}

	public List<Group> getGroups() {
		return groups;
	}

	private List<Group> groups;
	
	


	public class Group{
		
		private String title;
		private String groupType;
		private List<TongZhi> list;
		
		public String getTitle() {
			return title;
		}

		public String getGroupType() {
			return groupType;
		}

		public List<TongZhi> getList() {
			return list;
		}
		public class TongZhi{
			
			private String id;
			private String title;
			private String pubdate;
			private String contract;
			
			public String getId() {
				return id;
			}

			public String getTitle() {
				return title;
			}

			/**
			 * Parses pubdate and formats it back with the same pattern; parsing is lenient and
			 * stops once the pattern is matched, so "2015/3/7 10:20" comes out as "2015/03/07". A
			 * null or unparseable value throws inside the try, and the method then returns an
			 * empty string.
			 */
			public String getPubdate() {
				@SuppressLint("SimpleDateFormat")
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/mm/dd");
				String s = "";
				try {
					Date date = sdf.parse(pubdate);
					s = sdf.format(date);
				} catch (Exception e) {
					
				}
				return s;
			}

			public String getContract() {
				return contract;
			}

			
		}
	}
}
