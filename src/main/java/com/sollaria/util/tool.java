package com.sollaria.util;

public class tool {
	
	public static Integer getIpInteger(String ip)  {
		String[] ipArray = ip.split("\\."); 
		int i = Integer.valueOf(ipArray[0])*(1<<24)
				+Integer.valueOf(ipArray[1])*(1<<16)
				+Integer.valueOf(ipArray[2])*(1<<8)
				+Integer.valueOf(ipArray[3]);
		return i;
		
	}
	

}
