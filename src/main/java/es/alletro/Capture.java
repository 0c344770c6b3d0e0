package es.alletro;

import java.util.List;

public class Capture {
   
	private static final long serialVersionUID = 1L;
	/**
     * 
     * @param url 需要打开的网络地址
     * @return 源码
     */
	public String getContent(String url) {		 
		DateSource ds = new DateSource();
		return ds.webPageContent(ds.httpRequest(url));
	}   
	/**
     * 
     * @param url 需要打开的网络地址
     * @param regex 使用自定的标签
     * @return 内容
     */       
    public List<String[]> getList(String url,String regex) {		
		DateSource ds = new DateSource();
		String content = ds.webPageContent(ds.httpRequest(url));
		List<String[]> list=new CaptureUtil().sourceToList(content,regex);
		// If the full template matches nothing (an empty list), retry with only the tag span that
		// encloses the &need; markers.
		if(list==null||list.size()==0)
		{
			list=new CaptureUtil().sourceToList(content,CaptureUtil.getNewRegex(regex));	
		}	
		return list;
	}
    /**
     * 
     * @param url 需要打开的网络地址
     * @param regex 使用自定的标签
     * @param timeOut 读取超时时间
     * @return 内容
     */
    public List<String[]> getList(String url,String regex,int timeOut) {		
		DateSource ds = new DateSource();
		String content = ds.webPageContent(ds.httpRequest(url,timeOut));
		// Same as above; only the read timeout differs.
		List<String[]> list=new CaptureUtil().sourceToList(content,regex);
		if(list==null||list.size()==0)
		{
			list=new CaptureUtil().sourceToList(content,CaptureUtil.getNewRegex(regex));	
		}	
		return list;
	}       
    
}
