/*
 * Fetches a web page over HTTP, turns its body into a String, and pulls regex matches out of text.
 * httpRequest prepares a connection with a read timeout and a browser User-Agent header.
 * webPageContent then reads that connection, choosing the charset from the Content-Type header
 * and, for the gb2312 fallback, from the page text as well. getList collects the distinct matches
 * of a pattern. Most failures are printed to standard output and end in a null connection or an
 * empty string rather than an exception.
 */
package com.fenvatro.creatlist;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数据源，负责对网络的请求的数据的读取
 * 
 */
public class DateSource {

	/** 默认读取超时时间 */
	private static final int TIMEOUT = 1500000;
	/**
	 * Shared instance used only to look up the package name printed in the error messages below.
	 */
	private static final DateSource dateSource = new DateSource();

	/** 构造方法 */
	public DateSource() {

	}

	/***************************************************************************
	 * 作 用：根据网络地址，使用默认超时时间建立HttpURLConnection 参数：String webUrl 返回值：
	 * HttpURLConnection
	 **************************************************************************/
	public HttpURLConnection httpRequest(String webUrl) {
		// setReadTimeout counts milliseconds, so the default of 1500000 is 1500 seconds, or 25
		// minutes.
		return httpRequest(webUrl, TIMEOUT);
	}

	/***************************************************************************
	 * 作 用：根据网络地址和超时时间，建立HttpURLConnection 参数：String webUrl,int timeout 返回值：
	 * HttpURLConnection
	 **************************************************************************/

	public HttpURLConnection httpRequest(String webUrl, int timeout) {
		HttpURLConnection conn = null;

		try {
			URL url = new URL(webUrl);
			// openConnection does not contact the server yet; the request goes out when
			// webPageContent first asks for the content type. On a malformed URL or an I/O error a
			// message is printed and null is returned, which webPageContent treats as an empty
			// page.
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(timeout);
			conn
					.setRequestProperty("User-Agent",
							"Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");

		} catch (MalformedURLException e) {
			System.out
					.println(dateSource.getClass().getPackage().getName()
							+ ".DateSource.httpRequest异常,请检测URL:" + webUrl
							+ "网络地址是否正常");
		} catch (IOException e) {
			System.out.println(dateSource.getClass().getPackage().getName()
					+ ".DateSource.httpRequest异常,请检测网络连接是否正常");
		}

		return conn;
	}

	/***************************************************************************
	 * 作 用：读取HttpURLConnection返回的输入流，将信息转换成String字符串 参数：HttpURLConnection conn
	 * 返回值：网页的内容
	 **************************************************************************/

	public String webPageContent(HttpURLConnection conn) {
		// Stays empty unless the first decode below is reached, so a null connection, a missing
		// Content-Type or a read failure all yield "" rather than null.
		String content = "";
		String charSet = "utf-8";
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		InputStream inStream = null;

		try {
			if (conn == null) {
				return content;
			}

			String contentType = conn.getContentType();

			if (contentType == null || contentType.trim().equals("")) {
				return content;
			}

			// Header choice: "text/html; charset=UTF-8" keeps utf-8; "text/html; charset=GBK" or
			// "charset=GB2312" contains "gb" and gives gbk; plain "text/html" gives gb2312, which
			// is re-checked against the page text below.
			if (contentType.toLowerCase().indexOf("utf-8") == -1) {
				charSet = "gbk";
				if (contentType.toLowerCase().indexOf("gb") == -1) {
					charSet = "gb2312";
				}
			}

			inStream = conn.getInputStream();

			byte b[] = new byte[1024];

			int readLnt;

			// Copies the body in chunks of up to 1024 bytes until read returns -1. Decoding waits
			// until all bytes are in, so a multi-byte character split across two chunks is still
			// decoded whole.
			while (true) {
				if ((readLnt = inStream.read(b, 0, 1024)) == -1) {
					break;
				}
				bos.write(b, 0, readLnt);
				bos.flush();
			}

			byte[] bytes = bos.toByteArray();

			content = new String(bytes, charSet);

			// Only the gb2312 fallback is re-checked against the page's own meta text, in any
			// case; if "charset=utf-8" is absent the bytes are re-read as gbk, if only it is
			// present as UTF-8, and if both appear the earlier one wins.
			if (charSet.equals("gb2312")) {
				int indexUTF8 = content.toLowerCase().indexOf("charset=utf-8");
				int indexGB = content.toLowerCase().indexOf("charset=gb");
				if (indexUTF8 == -1) {
					content = new String(bytes, "gbk");
				} else if (indexGB == -1) {
					content = new String(bytes, "utf-8");
				} else {
					if (indexUTF8 > indexGB) {
						content = new String(bytes, "gbk");
					} else {
						content = new String(bytes, "utf-8");
					}
				}
			}

		} catch (IOException ex) {
			// If this is reached before the first decode, content is still empty; if it is reached
			// during the re-decode, the first decoding is returned.
			System.out.println(dateSource.getClass().getPackage().getName()
					+ ".DateSource.webPageContent异常,请检测网络连接是否正常");
			return content;

		} catch (Exception e) {
			System.out.println(dateSource.getClass().getPackage().getName()
					+ ".DateSource.webPageContent异常,请检测网络连接是否正常");
			e.printStackTrace();
			return content;

		} finally {
			// This block runs even after the returns above. Closing the input stream releases the
			// response stream, while closing a ByteArrayOutputStream has no effect.
			try {
				if (bos != null) {
					bos.close();
				}

				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException ex) {
				System.out.println(dateSource.getClass().getPackage()
						.getName()
						+ ".DateSource.webPageContent异常,关闭流出错");
			}

		}

		return content;

	}

	public InputStream getInputStream(HttpURLConnection conn)
			throws IOException {
		// Unlike the methods above, this lets the IOException reach the caller, and a null
		// connection throws NullPointerException.
		return conn.getInputStream();
	}

	public static void main(String[] args) {
		// Demo that fetches one page and removes its line breaks and backslashes. It prints the
		// page, then prints the value inside each distinct src="..." attribute.
		DateSource dateSource = new DateSource();
		HttpURLConnection conn = dateSource
				.httpRequest("http://laputa.china.alibaba.com/offer/ajax/OfferDesc.do?offerId=1114209338&callback=1");
		String content = dateSource.webPageContent(conn);
		content = content.replaceAll("\n", "").replaceAll("\r", "");
		content = content.replaceAll("\\\\", "");
		System.out.println(content);
		List<String> ss = getList(content, "src=\".*?\"");
		for (int i = 0; i < ss.size(); i++) {
			// The capture group keeps only the quoted value, so src="a.jpg" becomes a.jpg.
			String t = ss.get(i).replaceAll("src=\"(.*?)\"", "$1");
			System.out.println(t);
		}
	}

	/**
	 * @param content
	 *            网页Html
	 * @param s
	 *            正则表达式对象
	 */
	public static List<String> getList(String content, String s) {
		List<String> al = new ArrayList<String>();
		// MULTILINE lets ^ and $ match at each line break as well as at the ends of the text.
		Pattern p = Pattern.compile(s, Pattern.MULTILINE);
		Matcher m = p.matcher(content);
		System.out.println();
		while (m.find()) {
			// Keeps the first occurrence of each match in order, so matches a, b, a give [a, b].
			// The contains check scans the whole list, so cost grows with the square of the number
			// of matches.
			if (!al.contains(m.group()))
				al.add(m.group());
		}
		return al;
	}
}
