/*
 * Wraps an int code and a list of Information items; neither has a setter or constructor here.
 */
package com.dorvevan.dqccc.entries;

import java.util.List;

public class ManyouShengHuoQuan {

	private int code;	
	private List<Information> information;
	
	public List<Information> getInformation() {
		return information;
	}
	public int getCode() {
		return code;
	}
	
	/**
	 * @description 生活圈对象
	 */
	public static class Information extends ShengHuoQuan{
		/**
		 * Delegates to the inherited getFoucusid accessor.
		 */
		public String getfocusId() {
			return getFoucusid();
		}
		
		
	}

}
