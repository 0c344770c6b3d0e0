/*
 * Fetches web pages over HTTP and decodes their bytes to text, choosing the charset from the
 * header and, when needed, the page content. httpRequest opens a connection with a read timeout
 * and a browser-like User-Agent, and webPageContent then reads it fully and decodes it.
 * webPageContent returns an empty string when there is no connection or no content type. Failures
 * are printed to standard output rather than thrown. getList collects distinct regex matches, and
 * main shows the flow on one page.
 */
package es.alletro;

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

public class DateSource {
	
    /**
     * Read timeout in milliseconds, used by the one-argument httpRequest.
     */
    private static final int TIMEOUT=15000;//读取超时时间
    
    /**
     * Shared instance, used only to get the package name for log messages.
     */
    private static final DateSource dateSource = new DateSource();

    /**
     * 列表页打开连接,调用需要耗时
     * @param url
     * @return HttpURLConnection打开的链接
     */
	public HttpURLConnection httpRequest(String url)
	{
		return httpRequest(url, TIMEOUT);
		
	}
    /**
     * 列表页打开连接,调用需要耗时
     * @param url
     * @param timeout
     * @return
     */
	public HttpURLConnection httpRequest(String url,int timeout)
	{		
		HttpURLConnection huc = null;		
		try
		{			
			// If the URL is malformed or openConnection throws, huc stays null, and webPageContent
			// turns that into an empty string.
			huc = (HttpURLConnection) new URL(url).openConnection();
			// Only the read timeout is set here; no connect timeout is set.
			huc.setReadTimeout(timeout);
			huc.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
		}
		catch(MalformedURLException e)
		{
			System.out.println(dateSource.getClass().getPackage().getName() + ".DateSource.httpRequest异常,请检测URL:"+url+"网络地址是否正常");
		}
		catch(IOException e)
		{
			System.out.println(dateSource.getClass().getPackage().getName() + ".DateSource.httpRequest异常,请检测网络连接是否正常");
		}
		return huc;
	}
	/**
	 * 
	 * @param huc
	 * @return 源码
	 */
	public String webPageContent(HttpURLConnection huc)
	{		
		String result="";
		String charSet="utf-8";
		InputStream in=null;
		ByteArrayOutputStream baos=new ByteArrayOutputStream();//以byte[]转成String设置编码方式
		byte[] bytes=null;
		if(huc==null)
		{
			return "";
		}
		try
		{
			// getContentType connects and reads the response headers; a missing or blank value
			// gives an empty result.
			String contentType = huc.getContentType();
			if(contentType == null||contentType.trim().equals(""))
			{
				return "";
			}
			// gb2312 marks a header that names neither utf-8 nor a gb charset, such as text/html,
			// and sends the text to the page-content check below; charset=GBK gives gbk directly.
			if(contentType.toLowerCase().indexOf("utf-8") == -1) 
			{
				charSet="gbk";
				if(contentType.toLowerCase().indexOf("gb") == -1)
				{
					charSet="gb2312";
				}	  				
			}
			in=huc.getInputStream();
			byte[] bt1 = new byte[1024];
			int len = 0;
			// Copies the body in 1024-byte chunks until read returns -1 at the end of the stream.
			while((len=in.read(bt1, 0, 1024)) != -1)
			{
				baos.write(bt1, 0, len);
				baos.flush();					
			}
			bytes = baos.toByteArray();
			result = new String(bytes,charSet);
			// This check uses the page's own charset declaration, matched in any case. No
			// "charset=utf-8" gives gbk. Only utf-8 declared gives utf-8. If both are present, the
			// earlier one wins.
			if(charSet.equals("gb2312"))
			{
				int u = result.toLowerCase().indexOf("charset=utf-8");
				int g = result.toLowerCase().indexOf("charset=gb");	
				if(u == -1)
				{
					result = new String(bytes,"gbk");
				}
				else if(g == -1)
				{
					result = new String(bytes,"utf-8");
				}
				else if(u > g)
				{
					result = new String(bytes,"gbk");
				}
				else
				{
					result = new String(bytes,"utf-8");
				}
			}
		}
		catch(IOException e)
		{
			System.out.println(dateSource.getClass().getPackage().getName() + ".DateSource.webPageContent异常,请检测网络连接是否正常");
		}
		catch(Exception e)
		{
			System.out.println(dateSource.getClass().getPackage().getName() + ".DateSource.webPageContent异常,请检测网络连接是否正常");
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(baos!=null)
				{
					baos.close();
				}
				if(in!=null)
				{
					in.close();
				}
			}
			catch(IOException e)
			{
				System.out.println(dateSource.getClass().getPackage().getName() + ".DateSource.webPageContent异常,关闭流出错");
			}
		}
		return result;
	}

	
	//返回连接的输入流
	public InputStream getInputStream(HttpURLConnection httpUrlConnection) throws IOException
	{
		return httpUrlConnection.getInputStream();
	}

	
	public static void main(String[] args) {
		DateSource d = new DateSource();
		String content = d.webPageContent(d.httpRequest("http://laputa.china.alibaba.com/offer/ajax/OfferDesc.do?offerId=1114209338&callback=1"));
		content=content.replaceAll("\n", "");
		content=content.replaceAll("\r", "");
		// Removes every backslash, so escaped quotes such as \" become plain quotes before
		// matching.
		content=content.replaceAll("\\\\", "");
		System.out.println(content);
		
		List<String> list = getList(content, "src=\".*?\"");
		for(int i=0;i<list.size();i++)
		{
			// Keeps only the quoted value, so src="a.jpg" becomes a.jpg.
			System.out.println(list.get(i).replaceAll("src=\"(.*?)\"", "$1"));
		}
		
	}
	/**
	 * Returns each distinct match once, in order of first occurrence; the contains check scans the
	 * list, so the cost grows with the square of the match count.
	 */
	public static List<String> getList(String content,String regex)
	{
		List<String> list=new ArrayList<String>();
	    Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);
	    Matcher matcher = pattern.matcher(content);
	    System.out.println();
	    while (matcher.find()) {
	    	if(!list.contains(matcher.group()))
	    	{
	    		list.add(matcher.group());
	    	}       
	    }
		return list;
	}
	
}
