/*
 * Checks the page-parsing helpers against pages served by the local helper. It covers list
 * building from marked parts of guide pages, joining two pages, next-page detection, the marker
 * and offset rules of StringResolution, and value cleaning in CaptureUtil. It also covers charset
 * choice in both DateSource copies and the output of their main methods.
 */
package com.fenvatro.c2012033115795;

import com.fenvatro.creatlist.creatlist;

import es.alletro.CaptureUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import lst.resolution.StringResolution;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CreatlistTest {
	private static final String GUIDE = "http://www.guide-site.example/html/zhinan/";
	private static final String LIST = "<div class=\"list\">";
	private static final String PAGER = "<div id=\"page_redian\">";

	@Before
	public void helper() throws Exception {
		// Routes HTTP through the helper serving stubs/sites, which is started once per JVM.
		Host.startHelper();
	}

	/**
	 * Joins each row's Arrays.toString so a whole list compares as one string, e.g. [a, b][c, d].
	 */
	private static String rows(java.util.List<String[]> rows) {
		StringBuilder out = new StringBuilder();
		for (String[] row : rows) {
			out.append(Arrays.toString(row));
		}
		return out.toString();
	}

	@Test
	public void aBuilderCutsRowsFromThePartBetweenTheMarkers() {
		assertEquals("[" + GUIDE + "1.html, 乘机流程][" + GUIDE + "2.html, 行李托运规定]",
				rows(creatlist.creatlistitem(GUIDE, "<a href=\"&need;\">&need;</a></dt>", LIST, 0, PAGER, 0, null)));
	}

	@Test
	public void getcontentJoinsThePartsOfSeveralPages() {
		// Two pages of two rows each give four rows, in page order.
		ArrayList<String[]> rows = creatlist.getcontent(new String[] { GUIDE, GUIDE + "list_4_2.html" }, LIST, 0, PAGER, 0,
				"<a href=\"&need;\">&need;</a>", null);
		assertEquals(4, rows.size());
		assertEquals("[" + GUIDE + "1.html, 乘机流程]", Arrays.toString(rows.get(0)));
		assertEquals("[" + GUIDE + "4.html, 航班延误怎么办]", Arrays.toString(rows.get(3)));
	}

	@Test
	public void isnextpageTellsAPageWithANextPageLink() {
		Content_web web = Robolectric.buildActivity(Content_web.class).get();
		// The activity is only built, not created; isnextpage is called directly on the two guide
		// pages.
		assertTrue(web.isnextpage(GUIDE));
		assertFalse(web.isnextpage(GUIDE + "list_4_2.html"));
	}

	@Test
	public void markersAndOffsetsBoundTheCut() {
		StringResolution sr = new StringResolution();
		// "[" is at index 8 and "]" at 25, and the source is 34 long; offsets 0,0 cut 8..25 and
		// offsets 9,9 cut 17..34.
		String source = "<b>x</b>[<b>1</b><b>2</b>]<b>3</b>";
		String bold = "<b>&need;</b>";
		assertEquals("[1][2]", rows(sr.sourceToList(source, bold, "[", 0, "]", 0)));
		assertEquals("the offsets move both cut points", "[2][3]", rows(sr.sourceToList(source, bold, "[", 9, "]", 9)));
		assertEquals("the end is looked for after the start", "", rows(sr.sourceToList("]<b>1</b>[", bold, "[", 0, "]", 0)));
		assertEquals("", rows(sr.sourceToList(source, bold, "{", 0, "]", 0)));
		// sourceToContent keeps s1 and drops s2. An empty model leaves the cut unchanged, and
		// "<.*?>" removes every tag.
		assertEquals("[<b>1</b>", sr.sourceToContent(source, "[", "<b>2", ""));
		assertEquals("[12", sr.sourceToContent(source, "[", "]", "<.*?>"));
		assertEquals("", sr.sourceToContent(source, "[", "}", ""));
	}

	@Test
	public void captureCleansEachValueAndATemplateThatFindsNothingGivesNoRows() {
		// The expected value shows markup and &nbsp; removed from the captured text.
		assertEquals("[/a.html, 昆明北京]", rows(new CaptureUtil().sourceToList(
				"<A href=\"/a.html\" target=_blank>昆明&nbsp;<B>北京</B></A>", "<A href=\"&need;\"&need;</A>")));
		// Templates that match nothing on the guide page make creatnewlistitem return null, not an
		// empty list.
		assertNull(creatlist.creatnewlistitem(GUIDE, "&need;</FONT>"));
		assertNull(creatlist.creatnewlistitem(GUIDE, "<FONT color=&need;>&need;"));
	}

	/** A page served as plain text/html, with no charset in the header. */
	private static HttpURLConnection served(String page) throws Exception {
		// connect and disconnect do nothing, and the body is the page's UTF-8 bytes. So no network
		// is touched, and the charset must come from the page itself.
		return new HttpURLConnection(new URL(GUIDE)) {
			public String getContentType() {
				return "text/html";
			}

			public InputStream getInputStream() {
				return new ByteArrayInputStream(page.getBytes(StandardCharsets.UTF_8));
			}

			public void connect() {
			}

			public void disconnect() {
			}

			public boolean usingProxy() {
				return false;
			}
		};
	}

	@Test
	public void bothDateSourcesDecodeAPageByItsFirstCharset() throws Exception {
		// The second page names utf-8 before a later gb2312 on a script tag; getting the page text
		// back unchanged means the first charset was used.
		String[] pages = { "<meta charset=UTF-8><title>乘机流程</title>",
				"<meta http-equiv=Content-Type content=\"text/html; charset=utf-8\"><script src=a.js charset=gb2312></script>乘机流程" };
		for (String page : pages) {
			assertEquals(page, new com.fenvatro.creatlist.DateSource().webPageContent(served(page)));
			assertEquals(page, new es.alletro.DateSource().webPageContent(served(page)));
		}
	}

	@Test
	public void bothDateSourceMainsPrintThePictureAddressesOfTheirPage() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a UTF-8 stream and restored in finally, so later tests print
		// normally.
		System.setOut(new PrintStream(printed, true, "utf-8"));
		try {
			com.fenvatro.creatlist.DateSource.main(new String[0]);
			es.alletro.DateSource.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		java.util.List<String> lines = Arrays.asList(printed.toString("utf-8").split("\n"));
		for (int n = 1; n <= 2; n++) {
			// Each of the two picture addresses must appear exactly twice in the combined output
			// of both mains.
			assertEquals(2, Collections.frequency(lines, "http://img.china.alibaba.com/img/ibank/2012/101/" + n + ".jpg"));
		}
	}
}
