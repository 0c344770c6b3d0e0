/*
 * Builds rows of String arrays from web pages for display in a list. Each builder fetches page
 * source through DateSource, GetSource or Capture, and gets its rows from
 * StringResolution.sourceToList or from Capture.getList. It then strips HTML tags and entities
 * from chosen fields with regexes. The builders differ in how many fields they keep, which rows
 * they skip and which text they remove. Every list builder except getArrayList returns null
 * instead of an empty list, and the static fields hold the source fetched most recently,
 * overwritten on each call.
 */
package com.fenvatro.creatlist;

import android.content.Context;
import android.widget.ListView;
import android.widget.RadioGroup;

import es.alletro.Capture;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import lst.resolution.GetSource;
import lst.resolution.StringResolution;

public class creatlist {
	/** Source Code */
	private static String sourse ;
	/**
	 * sourse1 holds the page last read by creatlistitem, creatlistsix or creatlistfive; sourse2
	 * holds the last text from getcontentString2 or from each page in getcontent. Because these
	 * fields are static, each call overwrites what the previous one left.
	 */
	private static String sourse1 ;
	private static String sourse2 ;
	
	/**
	 * Set only by the four-argument constructor; the no-argument constructor leaves it null.
	 */
	public Context context;
	
	public creatlist() {}
	
	public creatlist(Context context, ListView myListView,
			ArrayList<String[]> titleStrings, RadioGroup radioGroup) {
		this.context = context;
	}
	public static ArrayList<String []> creatlistitem(String args,String s1,String s2,int a,String s3,int b,String pianma)
	{
		ArrayList<String []> listStrings = new ArrayList<String []>();
		StringResolution sr = new StringResolution();
		DateSource ds = new DateSource();
		HttpURLConnection conn = ds.httpRequest(args);
		sourse1 = ds.webPageContent(conn);
		
		List<String[]> l = sr.sourceToList(sourse1, s1, s2, a, s3, b);
		for (int i = 0; i < l.size(); i++) {
			// All whitespace is removed from field 1, not just collapsed, so "New  Item\n" becomes
			// "NewItem". Each row needs at least two fields.
			String[] s =  {l.get(i)[0],l.get(i)[1].replaceAll("\\s{1,}", "")};
			System.out.println(i);
			listStrings.add(s);
		}
		// An empty result is turned into null, so callers must test for null rather than for size
		// zero.
		if(listStrings.size() == 0){
			System.out.println("++++++++++++++++++++++++++++liststring 为空");
			listStrings = null;
		}
		return listStrings;
	}
	

	
	
	
	public static ArrayList<String []> creatnewlistitemfortwo(String args1,String args2,String s1,String pianma)
	{
		ArrayList<String []> listStrings = new ArrayList<String []>();
		Capture capture = new Capture();
		// Both URLs are read with the same pattern s1 and the value 5000. In the result, the rows
		// of args1 come before those of args2.
		List<String[]> l = capture.getList(args1, s1, 5000);
		List<String[]> l2 = capture.getList(args2, s1, 5000);
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		for (int i = 0; i < l.size(); i++) {
			// Strips HTML tags and &nbsp; from the title field; the lazy ".*?" removes each tag
			// separately instead of everything between the first "<" and the last ">".
			String[] s =  {l.get(i)[0],l.get(i)[1].replaceAll("<.*?>|&nbsp;", "")};

			listStrings.add(s);
		}
		for (int i = 0; i < l2.size(); i++) {
			String[] s =  {l2.get(i)[0],l2.get(i)[1].replaceAll("<.*?>|&nbsp;", "")};

			listStrings.add(s);
		}
		
		if(listStrings.size() == 0){
			System.out.println("++++++++++++++++++++++++++++liststring 为空");
			listStrings = null;
		}
		return listStrings;
	}
	
	
	public static ArrayList<String []> creatnewlistitem(String args,String s1)
	{
		ArrayList<String []> listStrings = new ArrayList<String []>();
		Capture capture = new Capture();
		List<String[]> l = capture.getList(args, s1, 15000);
		
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		for (int i = 0; i < l.size(); i++) {
			String[] s =  {l.get(i)[0],l.get(i)[1].replaceAll("<.*?>|&nbsp;", "")};

			listStrings.add(s);
		}
		
		if(listStrings.size() == 0){
			System.out.println("++++++++++++++++++++++++++++liststring 为空");
			listStrings = null;
		}
		return listStrings;
	}	
	
	public static ArrayList<String []> creatnewlistitem_sign_2(String args,String s1)
	{
		ArrayList<String []> listStrings = new ArrayList<String []>();
		Capture capture = new Capture();
		List<String[]> l = capture.getList(args, s1, 15000);
		
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		// Stops one short, so the last row is dropped: 5 rows keep rows 0 to 3. With 0 rows,
		// size()-1 is -1 and the loop does not run, and a single row ends up as null.
		for (int i = 0; i < l.size()-1; i++) {
			String[] s =  {l.get(i)[0],l.get(i)[1].replaceAll("<.*?>|&nbsp;", "")};
			listStrings.add(s);
		}
		
		if(listStrings.size() == 0){
			System.out.println("++++++++++++++++++++++++++++liststring 为空");
			listStrings = null;
		}
		return listStrings;
	}
	
	public static ArrayList<String []> creatlistforfive(String args,String s1)
	{
		ArrayList<String []> listStrings = new ArrayList<String []>();
		Capture capture = new Capture();
		List<String[]> l = capture.getList(args, s1, 15000);
		
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		for (int i = 0; i < l.size(); i++) {
			// Rows need at least five fields, or reading field 4 throws
			// ArrayIndexOutOfBoundsException. Fields 1 to 4 are cleaned, while field 0 is copied
			// as it is.
			String[] s =  {l.get(i)[0],l.get(i)[1].replaceAll("<.*?>|&nbsp;", ""),l.get(i)[2].replaceAll("<.*?>|&nbsp;", ""),l.get(i)[3].replaceAll("<.*?>|&nbsp;", ""),l.get(i)[4].replaceAll("<.*?>|&nbsp;", "")};

			listStrings.add(s);
		}
		
		if(listStrings.size() == 0){
			System.out.println("++++++++++++++++++++++++++++liststring 为空");
			listStrings = null;
		}
		return listStrings;
	}	
	
	public static ArrayList<String []> creatlistforfour(String args,String s1)
	{
		ArrayList<String []> listStrings = new ArrayList<String []>();
		Capture capture = new Capture();
		List<String[]> l = capture.getList(args, s1, 15000);
		
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		for (int i = 0; i < l.size(); i++) {
			// Same steps as creatlistforfive with four fields, so each row needs at least four.
			String[] s =  {l.get(i)[0],l.get(i)[1].replaceAll("<.*?>|&nbsp;", ""),l.get(i)[2].replaceAll("<.*?>|&nbsp;", ""),l.get(i)[3].replaceAll("<.*?>|&nbsp;", "")};

			listStrings.add(s);
		}
		
		if(listStrings.size() == 0){
			System.out.println("++++++++++++++++++++++++++++liststring 为空");
			listStrings = null;
		}
		return listStrings;
	}	
	
	public static ArrayList<String []> creatlistforthree(String args,String s1)
	{
		ArrayList<String []> listStrings = new ArrayList<String []>();
		Capture capture = new Capture();
		List<String[]> l = capture.getList(args, s1, 15000);
		
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		// Starts at 1, so the first row is skipped: 4 rows give 3, and a single row gives an empty
		// list and therefore null.
		for (int i = 1; i < l.size(); i++) {
			String[] s =  {l.get(i)[0],l.get(i)[1].replaceAll("<.*?>|&nbsp;", ""),l.get(i)[2].replaceAll("<.*?>|&nbsp;", "")};

			listStrings.add(s);
		}
		
		if(listStrings.size() == 0){
			System.out.println("++++++++++++++++++++++++++++liststring 为空");
			listStrings = null;
		}
		return listStrings;
	}
	
	
	public static ArrayList<String []> creatlistitemfortwo(String url1,String model,String start,int a,String end,int b,String pianma)
	{
		ArrayList<String []> listStrings = new ArrayList<String []>();
		
		StringResolution sr = new StringResolution();

		GetSource gs = new GetSource();
		
		
		
		System.out.println("方法中的正则"+model+"******"+start+"****"+end+"****");
		sourse = gs.getSource(url1, pianma, 200);
		// The Java literal holds two backslashes, which the regex reads as one literal backslash,
		// so every backslash in the source is removed before parsing.
		sourse = sourse.replaceAll("\\\\", "");
		List<String[]> l = sr.sourceToList(sourse, model, start, a, end, b);
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		for (int i = 0; i < l.size(); i++) {
			// Prints every field of each raw row, although only fields 0 and 1 are kept.
			for (int j = 0; j < l.get(i).length; j++) {
				System.out.println(l.get(i)[j]);
			}
			String[] s =  {l.get(i)[0],l.get(i)[1].replaceAll("<.*?>|&nbsp;", "")};

			listStrings.add(s);
		}
		
		if(listStrings.size() == 0){
			System.out.println("++++++++++++++++++++++++++++liststring 为空");
			listStrings = null;
		}
		return listStrings;
	}
	
	public static ArrayList<String []> creatlistitemforone(String url1,String model,String start,int a,String end,int b,String pianma)
	{
		ArrayList<String []> listStrings = new ArrayList<String []>();
		
		StringResolution sr = new StringResolution();

		GetSource gs = new GetSource();
		
		
		
		System.out.println("方法中的正则"+model+"******"+start+"****"+end+"****");
		sourse = gs.getSource(url1, pianma, 200);
		sourse = sourse.replaceAll("\\\\", "");
		List<String[]> l = sr.sourceToList(sourse, model, start, a, end, b);
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		for (int i = 0; i < l.size(); i++) {
			for (int j = 0; j < l.get(i).length; j++) {
				System.out.println(l.get(i)[j]);
			}
			// Only field 0 is kept, unchanged, so each returned row has one element.
			String[] s =  {l.get(i)[0]};

			listStrings.add(s);
		}
		
		if(listStrings.size() == 0){
			System.out.println("++++++++++++++++++++++++++++liststring 为空");
			listStrings = null;
		}
		return listStrings;
	}
	
	public static ArrayList<String []> creatlistsix(String args,String s1,String s2,int a,String s3,int b,String pianma)
	{
		ArrayList<String []> listStrings = new ArrayList<String []>();
		StringResolution sr = new StringResolution();
		DateSource ds = new DateSource();
		HttpURLConnection conn = ds.httpRequest(args);
		sourse1 = ds.webPageContent(conn);
		System.out.println(sourse1);
		
		List<String[]> l = sr.sourceToList(sourse1, s1, s2, a, s3, b);
		for (int i = 0; i < l.size(); i++) {
			// All six fields are cleaned of tags and &nbsp;, the first one too, unlike the
			// two-field builders; rows need at least six entries.
			String[] s =  {l.get(i)[0].replaceAll("<.*?>|&nbsp;", ""),l.get(i)[1].replaceAll("<.*?>|&nbsp;", ""),l.get(i)[2].replaceAll("<.*?>|&nbsp;", ""),l.get(i)[3].replaceAll("<.*?>|&nbsp;", ""),l.get(i)[4].replaceAll("<.*?>|&nbsp;", ""),l.get(i)[5].replaceAll("<.*?>|&nbsp;", "")};
			listStrings.add(s);
		}
		// Prints the cleaned rows field by field and leaves the result unchanged.
		for (int i = 0; i < listStrings.size(); i++) {
			for (int j = 0; j < listStrings.get(i).length; j++) {
				System.out.println(listStrings.get(i)[j]);
			}
		}
		if(listStrings.size() == 0){
			System.out.println("++++++++++++++++++++++++++++liststring 为空");
			listStrings = null;
		}
		return listStrings;
	}
	
	public static ArrayList<String []> creatlistfive(String url1,String model,String start,int a,String end,int b,String pianma)
	{
		ArrayList<String []> listStrings = new ArrayList<String []>();
		StringResolution sr = new StringResolution();
		GetSource gs = new GetSource();
		
		// Order matters: whitespace runs become single spaces first, then each lowercase <br>
		// becomes a newline, so the breaks survive the collapse. In fields 1 to 4 a break with a
		// space on each side forms a run that the \s{2,} alternative removes, so "a <br> b" ends
		// as "ab".
		sourse1 = gs.getSource(url1, pianma, 1500).replaceAll("\\s{1,}", " ").replaceAll("<br>", "\n");
		List<String[]> l = sr.sourceToList(sourse1, model, start, a, end, b);

		for (int i = 0; i < l.size(); i++) {

			// Runs of two or more spaces and &ldquo; are also removed from fields 1 to 4, but not
			// from field 0.
			String[] s =  {l.get(i)[0].replaceAll("<.*?>|&nbsp;", ""),l.get(i)[1].replaceAll("<.*?>|&nbsp;|\\s{2,}|&ldquo;", ""),l.get(i)[2].replaceAll("<.*?>|&nbsp;|\\s{2,}|&ldquo;", ""),l.get(i)[3].replaceAll("<.*?>|&nbsp;|\\s{2,}|&ldquo;", ""),l.get(i)[4].replaceAll("<.*?>|&nbsp;|\\s{2,}|&ldquo;", "")};

			listStrings.add(s);
		}
		
		if(listStrings.size() == 0){
			System.out.println("++++++++++++++++++++++++++++liststring 为空");
			listStrings = null;
		}
		return listStrings;
	}
	
		
	public static String getcontentString(String url,String s1,String s2,String model,String pianma) 
	{
		StringResolution sr = new StringResolution();
		GetSource gs = new GetSource();
		// Returns the result of sourceToContent directly, with none of the null conversion the
		// list builders apply.
		String source = gs.getSource(url, pianma, 15000);
		return sr.sourceToContent(source, s1,s2,model);
	}
	
	public static String getcontentString2(String args)
	{
		Capture capture = new Capture();
		// The fetched text is also left in the static sourse2.
		sourse2 = capture.getContent(args);
		return sourse2;
	}
	
	public static ArrayList <String []> getcontent(String [] args,String s1,int a,String s2,int b,String model,String pianma)
	{
		ArrayList<String []> listStrings = new ArrayList<String []>();
		StringResolution sr = new StringResolution();
		List<String[]> l = new ArrayList<String[]>();
		
		String lastcontent = "";
		String sourse = "";
		GetSource gs = new GetSource();
		
		// Each URL is fetched in turn, and the pieces cut out by sourceToContent with an empty
		// model are joined in order. The combined text is then split into rows only once.
		for(int i=0;i<args.length;i++)
		{
			sourse = gs.getSource(args[i], pianma, 10);
			
			// Only the uppercase <BR> is turned into a newline here.
			sourse = sourse.replaceAll("<BR>", "\n");
			sourse2 = sr.sourceToContent(sourse, s1,s2,"");
			lastcontent = lastcontent + sourse2;

		}
		// Fixed markup is appended after the last page, so the combined text ends with it when
		// sourceToList splits it using s1 and s2. With an empty args array the text is only this
		// markup.
		lastcontent = lastcontent + "<div id=\"page_redian\">" + "<span id=\"InfoInterface1__ctl0_Label2\">";
		l = sr.sourceToList(lastcontent, model, s1, a, s2, b);
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		for (int i = 0; i < l.size(); i++) {
			// Also removes the numeric entities &#8221;, &#8220; and &#8226; from the title field.
			String[] s =  {l.get(i)[0],l.get(i)[1].replaceAll("<.*?>|&nbsp;|&#8221;|&#8220;|&#8226;", "")};

			listStrings.add(s);
		}

		if(listStrings.size() == 0){
			System.out.println("++++++++++++++++++++++++++++liststring 为空");
			listStrings = null;
		}
		return listStrings;
	}
	
	public static ArrayList<String []> getArrayList( String url1,String title1,String url2,String title2)
	{
		ArrayList<String []> list = new ArrayList<String []>();
		// Builds exactly two rows, [url1, title1] and [url2, title2], without fetching anything,
		// and unlike the builders above never returns null.
		String[][] string = {
		        {url1,title1}, 
		        {url2,title2},
		};
		for(int i = 0;i<string.length;i++){
			String[] s =  {string[i][0],string[i][1]};
			list.add(s);
		}
		return list;
	}
}
