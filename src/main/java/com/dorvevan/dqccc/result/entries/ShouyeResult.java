/*
 * Holds a code and a list of Info blocks. Each block has a scope type, logo, title, time, an id
 * and an int type, plus its own list of Info1 items that each give an id and a title. If nothing
 * fills infotype, it reads 0.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class ShouyeResult {

	private String code;
	private List<Info> info;

	public String getCode() {
		return code;
	}

	public List<Info> getInfo() {
		return info;
	}

	/**
	 * Non-static inner class, so each Info needs an enclosing ShouyeResult instance.
	 */
	public class Info {
		private String scopetype;
		private String logo;
		private String title;
		private String time;
		private String xiaoquid;
		/**
		 * Unlike the text fields, this reads 0, not null, when absent. Callers branching on it
		 * should treat 0 as that case.
		 */
		private int infotype;
		private List<Info1> info1;

		public String getScopetype() {
			return scopetype;
		}

		public String getLogo() {
			return logo;
		}

		public String getTitle() {
			return title;
		}

		public String getTime() {
			return time;
		}

		public String getXiaoquid() {
			return xiaoquid;
		}

		public int getInfotype() {
			return infotype;
		}

		public List<Info1> getInfo1() {
			return info1;
		}

		/**
		 * Nested two levels deep and non-static, so it needs an Info instance, which in turn needs
		 * a ShouyeResult.
		 */
		public class Info1 {
			private String infoid;
			private String title1;

			public String getInfoid() {
				return infoid;
			}

			public String getTitle1() {
				return title1;
			}

		}
	}

}
