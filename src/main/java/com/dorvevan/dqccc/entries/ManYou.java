/*
 * Stores one chosen roaming place as name and id pairs for four levels: shengZhiXia, shi, quXian
 * and shengHuoQuan. Setters return this so that calls chain, for example new
 * ManYou().setShiName(a).setShiId(b). Names and ids are independent fields, and nothing checks
 * that a pair matches.
 */
package com.dorvevan.dqccc.entries;

//保存漫游地点数据
public class ManYou{
		private String shengZhiXiaName;
		private String shengZhiXiaId;
		private String shiName;
		private String shiId;
		private String quXianName;
		private String quXianId;
		private String shengHuoQuanName;
		private String shengHuoQuanId;
		public String getShengZhiXiaName() {
			return shengZhiXiaName;
		}
		public ManYou setShengZhiXiaName(String shengZhiXiaName) {
			this.shengZhiXiaName = shengZhiXiaName;
			return this;
		}
		public String getShengZhiXiaId() {
			return shengZhiXiaId;
		}
		/**
		 * This setter returns void, unlike the others, so it can end a chain of calls but cannot
		 * sit in the middle of one.
		 */
		public void setShengZhiXiaId(String shengZhiXiaId) {
			this.shengZhiXiaId = shengZhiXiaId;
		}
		public String getShiName() {
			return shiName;
		}
		public ManYou setShiName(String shiName) {
			this.shiName = shiName;
			return this;
		}
		public String getShiId() {
			return shiId;
		}
		public ManYou setShiId(String shiId) {
			this.shiId = shiId;
			return this;
		}
		public String getQuXianName() {
			return quXianName;
		}
		public ManYou setQuXianName(String quXianName) {
			this.quXianName = quXianName;
			return this;
		}
		public String getQuXianId() {
			return quXianId;
		}
		public ManYou setQuXianId(String quXianId) {
			this.quXianId = quXianId;
			return this;
		}
		public String getShengHuoQuanName() {
			return shengHuoQuanName;
		}
		public ManYou setShengHuoQuanName(String shengHuoQuanName) {
			this.shengHuoQuanName = shengHuoQuanName;
			return this;
		}
		public String getShengHuoQuanId() {
			return shengHuoQuanId;
		}
		public ManYou setShengHuoQuanId(String shengHuoQuanId) {
			this.shengHuoQuanId = shengHuoQuanId;
			return this;
		}
		
		
	}
