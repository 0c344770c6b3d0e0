/*
 * Fetches a page's source as text. With no charset given it hands the connection to
 * DateSource.webPageContent; otherwise it reads the whole body in 1 KB chunks and decodes the
 * bytes with the named charset. It returns an empty string on any failure.
 */
package lst.resolution;

import es.alletro.DateSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class GetSource {
	/**
	 * @param url 网络地址
	 * @param pianma 网页编码,为null时按DateSource.webPageContent的规则判断
	 * @param n 读取超时时间
	 * @return 源码,读取失败时为""
	 */
	public String getSource(String url, String pianma, int n) {
		DateSource ds = new DateSource();
		HttpURLConnection huc = ds.httpRequest(url, n);
		if (pianma == null) {
			return ds.webPageContent(huc);
		}
		try {
			InputStream in = ds.getInputStream(huc);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int len;
			while ((len = in.read(b)) != -1) {
				baos.write(b, 0, len);
			}
			in.close();
			return new String(baos.toByteArray(), pianma);
		} catch (Exception e) {
			System.out.println("lst.resolution.GetSource.getSource异常,请检测网络连接是否正常");
			return "";
		}
	}
}
