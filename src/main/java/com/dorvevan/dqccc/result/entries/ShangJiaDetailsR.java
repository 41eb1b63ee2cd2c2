/*
 * Models a nested detail response: top-level strings, a list of image addresses and two nested
 * objects. Dynamic holds two lists of id and title pairs, and Product holds a list of items that
 * each carry only an image address.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

/**
 * 商家详情（DetailSecond.aspx）：基本信息、轮播图、动态与惠券、产品
 */
public class ShangJiaDetailsR {
	/**
	 * distance and XY are kept as raw text; no number parsing or coordinate splitting happens
	 * here.
	 */
	private String code, name, distance, address, phone, content, mobileweb, XY;
	private List<String> image;
	/**
	 * dynamic and product stay null when absent, so callers must check them before reaching their
	 * lists.
	 */
	private Dynamic dynamic;
	private Product product;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getDistance() {
		return distance;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getContent() {
		return content;
	}

	public String getMobileweb() {
		return mobileweb;
	}

	public String getXY() {
		return XY;
	}

	public List<String> getImage() {
		return image;
	}

	public Dynamic getDynamic() {
		return dynamic;
	}

	public Product getProduct() {
		return product;
	}

	/** 商家动态（新闻）和惠券 */
	public static class Dynamic {
		private List<NewsList> newslist;
		private List<Quan> quan;

		public List<NewsList> getNewslist() {
			return newslist;
		}

		public List<Quan> getQuan() {
			return quan;
		}

		/**
		 * NewsList and Quan have the same two fields but remain separate types.
		 */
		public static class NewsList {
			private String id, title;

			public String getId() {
				return id;
			}

			public String getTitle() {
				return title;
			}
		}

		public static class Quan {
			private String id, title;

			public String getId() {
				return id;
			}

			public String getTitle() {
				return title;
			}
		}
	}

	/** 商家的产品，详情页只显示前三张图 */
	public static class Product {
		private List<ShangPing> list;

		public List<ShangPing> getList() {
			return list;
		}

		public static class ShangPing {
			private String image;

			public String getImage() {
				return image;
			}
		}
	}
}
