package es.alletro;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaptureUtil {
	/**
	 * 
	 * @param content 源码
	 * @param mod 正则标签
	 * @return ArrayList信息
	 */
	public List<String[]> sourceToList(String content,String mod)
	{
		/* 去掉回车符 */
		content=content.replaceAll("\n","");
		content=content.replaceAll("\r","");
		List<String[]> l=new ArrayList<String[]>();
		// Each &need; becomes a lazy wildcard. Line breaks are stripped first because '.' does not
		// match them without DOTALL.
		List<String> list=getList(content,mod.replaceAll("&need;",".*?"));
		/* 按要求处理 源码 */ 
		for(int i=0;i<list.size();i++)
		{			
			String[] s=getModSplit(list.get(i),mod,"&need;");
			/* 按规定的返回 */
			l.add(s);
		}
		return l;
	}
	/**
	 * 简单标签，使系统默认执行
	 * @param mod
	 * @return
	 */
	public static String getNewRegex(String mod)
	{
		/* 只保留包含&need;的标签部分 */
		int begin=mod.lastIndexOf("<", mod.indexOf("&need;"));
		int end=mod.indexOf(">", mod.lastIndexOf("&need;"));
		// Without a '<' before the first &need; the part starts at the template's start, and
		// without a '>' after the last one it runs to the template's end.
		mod=mod.substring(Math.max(begin, 0), end==-1 ? mod.length() : end+1);
		return  mod;

	}
	/**
	 * 查找指定字符
	 * @param content
	 * @param regex
	 * @return
	 */	
	public static List<String> getList(String content,String regex)
	{
		List<String> list=new ArrayList<String>();
	    Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);
	    Matcher matcher = pattern.matcher(content);
	    while (matcher.find()) {
	    	// Repeated matches are dropped, and the first-seen order is kept.
	    	if(!list.contains(matcher.group()))
	    	{
	    		list.add(matcher.group());
	    	}       
	    }
		return list;
	}
	/**
	 * 分割标签&need;的值
	 * @param content
	 * @param mod
	 * @param split
	 * @return
	 */
	public String[] getModSplit(String content,String mod,String split)
	{
		//取出中间的正则标签保护的文字
	    String[] s = mod.split(split);
	    //用特殊的&lst;用于分割
	    int j=s.length;
	    for (int i=0;i<j;i++)
	    {
	    	// The template pieces are used as regexes. For "A&need;B&need;C", A and C are removed
	    	// and B becomes the &lst; separator, which yields two values.
	    	if(i==0||i==j-1)
	    	{
	    		content=content.replaceFirst(s[i],"");	    		
	    	}
	    	else
	    	{
	    		content=content.replaceFirst(s[i],"&lst;");
	    	}
	    }
	    //除去源码中的标签,终级处理
	    String[] str = content.split("&lst;");
	    for(int i=0;i<str.length;i++)
	    {
	    	// Strips tags, every whitespace character, text left before a stray '>' and &nbsp;
	    	// from each value.
	    	str[i]=str[i].replaceAll("<.*?>|\\s+|[^<]*?>|&nbsp;","");
	    }
		return str;
	}

}
