package com.dorvevan.dqccc.entries;

import java.util.List;

/**
 * Holds a service name, a service URL string and a list of strings named infobyname, each with a
 * getter and setter. FuWu keeps a list of these objects.
 */
public class Info {

	private String servicename;
	private List<String> infobyname;
	private String serviceurl;

	public String getServicename() {
		return servicename;
	}
	public void setServicename(String servicename) {
		this.servicename = servicename;
	}
	public List<String> getInfobyname() {
		return infobyname;
	}
	public void setInfobyname(List<String> infobyname) {
		this.infobyname = infobyname;
	}
	public String getServiceurl() {
		return serviceurl;
	}
	public void setServiceurl(String serviceurl) {
		this.serviceurl = serviceurl;
	}
	
	
}
