/*
 * No setter or constructor here assigns small, id or big; only getters are provided.
 */
package com.dorvevan.dqccc.entries;

public class Image {

	private String small;
	private String id;
	private String big;
	
	public String getId() {
		return id;
	}
	public String getSmall() {
		return small;
	}

	public String getBig() {
		return big;
	}
	
}
