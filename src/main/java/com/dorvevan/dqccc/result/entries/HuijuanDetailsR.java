/*
 * A detail reply for one item: its title, timeLimit, logo and content, plus a shoplist of ShopList
 * entries that each give a shop's name, address and phone.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class HuijuanDetailsR {

	private String code,title,timeLimit,logo,content;
	private List<ShopList> shoplist;
	public String getCode() {
		return code;
	}
	public String getTitle() {
		return title;
	}
	public String getTimeLimit() {
		return timeLimit;
	}
	public String getLogo() {
		return logo;
	}
	public String getContent() {
		return content;
	}
	public List<ShopList> getShoplist() {
		return shoplist;
	}
	/**
	 * A non-static inner class, so it needs an enclosing HuijuanDetailsR. The field holding these
	 * entries is named shoplist, so the getter is getShoplist.
	 */
	public class ShopList{
		private String shopname,address,phone;

		public String getShopname() {
			return shopname;
		}

		public String getAddress() {
			return address;
		}

		public String getPhone() {
			return phone;
		}
		
	}
}
