/*
 * Maps IPv4 addresses to IPLocation records kept in a map keyed by the integer form of each
 * range's first address. The map is filled either by deserializing the classpath resource
 * resource/map.dat or by parsing a tab-separated text file. A lookup takes the nearest range start
 * at or below the address, then checks that the address lies inside that range.
 */
package com.sollaria.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class IPSearchHelper {
	/**
	 * Must be a TreeMap, because seekIpLocation casts it to one to call floorEntry.
	 */
	public Map<Integer, IPLocation> ipMap;
	String filePath;
	
	/** 构造器 **/
	public IPSearchHelper() {
		ipMap = new TreeMap<Integer, IPLocation>();
	}
	
	public IPSearchHelper(TreeMap<Integer, IPLocation> ipMap) {
		super();
		this.ipMap = ipMap;
	}

	/**
	 * 从二进制文件反序列化数据
	 */
	public boolean LoadDataMapFromObjFile() {
		ObjectInputStream in;
		try {
			in = new ObjectInputStream
				(IPSearchHelper.class.getClassLoader()
				.getResourceAsStream("resource/map.dat"));
			try {
				// Replaces the whole map; if the stream holds another Map type, the failure shows
				// up only later at seekIpLocation's cast.
				ipMap = (Map<Integer, IPLocation>) in.readObject();
			} finally {
				in.close();
			}
		} 
		catch (IOException e) {
			// On either failure ipMap keeps its previous contents and false is returned.
			e.printStackTrace(); return false;
		} 
		catch (ClassNotFoundException e) {
			e.printStackTrace(); return false;
		}
		return true;
	}
	
	/**从文本文件读入数据源
	 */
	public boolean LoadDataSets(String filePath) throws IOException {
		System.out.println("Start load the ip info---");
		FileReader reader;
		BufferedReader br;
		int n = 0;
		try {
			reader = new FileReader(filePath);
			br = new BufferedReader(reader);
		} 
		catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		try {
			while (br.ready()) {
				/* ip的开始,ip的结束，国家，地区 */
				String dataLine = br.readLine();
				String[] segs = dataLine.split("\t");
				if (segs.length >= 3)
				{
					// Lines with fewer than three tab fields are skipped, and the region is left
					// empty.
					IPLocation ipLocation = new IPLocation(segs[2],"",segs[0],segs[1]);
					// Entries are added to the current map, so a repeated start address replaces
					// the earlier range.
					ipMap.put(tool.getIpInteger(segs[0]), ipLocation);
					n++;
				}
			}
		} finally {
			br.close();
		}
		return true;
	}
	
	public IPLocation seekIpLocation(String ip){
		// With range starts 10 and 20, an address of 15 finds the range starting at 10; isIpHere
		// then rejects it if 15 is past that range's end.
		Map.Entry<Integer, IPLocation> floor = ((TreeMap<Integer, IPLocation>) ipMap).floorEntry(tool.getIpInteger(ip));
		IPLocation ipLocation = floor==null ? null : floor.getValue();
		if(ipLocation!=null &&ipLocation.isIpHere(ip)){
			return ipLocation;
		}
		return null;
	}

	/**
	 * Times 300000 lookups of random addresses and prints the elapsed milliseconds.
	 */
	public static void main(String[] args) throws Exception{
		IPSearchHelper ipSearchHelper = new IPSearchHelper();
		ipSearchHelper.LoadDataMapFromObjFile();
		System.out.println("查询开始");
		long start = System.currentTimeMillis();
		Random r =new Random();
		for(int i=0;i<3*100000;i++){
			
			String[] ip = new String[4];
			ip[0]=Integer.toString(r.nextInt(256));
			ip[1]=Integer.toString(r.nextInt(256));
			ip[2]=Integer.toString(r.nextInt(256));
			ip[3]=Integer.toString(r.nextInt(256));
			
			String completeIp = ip[0]+"."+ip[1]+"."+ip[2]+"."+ip[3];
			
			IPLocation ipLocation =ipSearchHelper.seekIpLocation(completeIp);
			
			if(ipLocation==null){
				System.out.println("not found!");
				System.out.println(ip[0]+"."+ip[1]+"."+ip[2]+"."+ip[3]);
			}
			else{
				System.out.println(ip[0]+"."+ip[1]+"."+ip[2]+"."+ip[3]);
				System.out.println(ipLocation.getCountry());
			}
		}
		System.out.println("查询结束"+(System.currentTimeMillis()-start));
	}
}
