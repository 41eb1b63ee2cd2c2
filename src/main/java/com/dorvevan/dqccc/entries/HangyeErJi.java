package com.dorvevan.dqccc.entries;

/**
 * 行业二级：与 hangyefenlei_yiji.json 同序，第 n 项是第 n 个一级行业下的行业
 */
public class HangyeErJi {
	private Value[] value;

	public Value[] getValue() {
		return value;
	}

	/**
	 * 一个二级行业，checked 记录是否被选中
	 */
	public static class Value extends FenLei {
		private boolean checked;

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}
	}
}
