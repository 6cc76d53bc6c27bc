/*
 * Holds one IP range with its country and area, and tests whether an address falls inside it by
 * comparing the integer forms that tool.getIpInteger gives.
 */
package com.sollaria.util;

import java.io.Serializable;

public class IPLocation implements Serializable {
	private static final long serialVersionUID = 1L;
	/* 国家，地区，ip的开始，ip的结束 */
	private String country;
	private String area;
	private String startIp;
	private String endIp;

	public IPLocation(String country, String area, String startIp, String endIp) {
		this.country = country;
		this.area = area;
		this.startIp = startIp;
		this.endIp = endIp;
	}

	public String getCountry() {
		return country;
	}

	/** ip是否在开始和结束之间（含两端） **/
	public boolean isIpHere(String ip) {
		int i = tool.getIpInteger(ip);
		return i >= tool.getIpInteger(startIp) && i <= tool.getIpInteger(endIp);
	}
}
