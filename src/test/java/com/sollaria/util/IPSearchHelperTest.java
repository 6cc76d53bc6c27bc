/*
 * Exercises IPSearchHelper in four ways: loading a tab-separated range file and looking addresses
 * up, loading the bundled map, building a helper from a supplied map, and running main with its
 * output captured.
 */
package com.sollaria.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.TreeMap;

import org.junit.Test;

public class IPSearchHelperTest {

	@Test
	public void textFile() throws Exception {
		File file = File.createTempFile("ranges", ".txt");
		file.deleteOnExit();
		// The third row has only two fields, yet LoadDataSets is still expected to return true.
		Files.write(file.toPath(), "10.0.0.0\t10.0.0.255\tA\n20.0.0.0\t20.0.255.255\tB\n30.0.0.0\tC\n".getBytes("UTF-8"));
		IPSearchHelper helper = new IPSearchHelper();
		assertTrue(helper.LoadDataSets(file.getPath()));
		assertEquals("A", helper.seekIpLocation("10.0.0.0").getCountry());
		assertEquals("B", helper.seekIpLocation("20.0.7.77").getCountry());
		assertNull(helper.seekIpLocation("10.0.1.0"));
		assertNull(helper.seekIpLocation("5.0.0.0"));
		assertFalse(helper.LoadDataSets(file.getPath() + ".missing"));
	}

	@Test
	public void bundledMap() {
		IPSearchHelper helper = new IPSearchHelper();
		assertTrue(helper.LoadDataMapFromObjFile());
		assertEquals("United States", helper.seekIpLocation("8.0.0.0").getCountry());
	}

	@Test
	public void helpersKeepTheirOwnMap() {
		TreeMap<Integer, IPLocation> map = new TreeMap<Integer, IPLocation>();
		map.put(tool.getIpInteger("40.0.0.0"), new IPLocation("D", "", "40.0.0.0", "40.0.0.9"));
		IPSearchHelper helper = new IPSearchHelper(map);
		// A second helper is built afterwards to check that it leaves the first helper's map in
		// place.
		new IPSearchHelper();
		assertEquals("D", helper.seekIpLocation("40.0.0.5").getCountry());
	}

	@Test
	public void program() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream saved = System.out;
		// Output is captured as UTF-8 so that the Chinese start and end lines compare exactly, and
		// System.out is restored in finally.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			IPSearchHelper.main(new String[0]);
		} finally {
			System.setOut(saved);
		}
		String[] lines = out.toString("UTF-8").split("\n");
		assertEquals("查询开始", lines[0]);
		assertTrue(lines[lines.length - 1].startsWith("查询结束"));
	}
}
