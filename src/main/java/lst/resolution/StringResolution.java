/*
 * Cuts a piece out of page source between two markers, searching for the end marker only after the
 * start marker. It then either captures rows from the piece with CaptureUtil or strips a regular
 * expression from it.
 */
package lst.resolution;

import es.alletro.CaptureUtil;

import java.util.ArrayList;
import java.util.List;

public class StringResolution {
	/**
	 * 截取start到其后第一个end之间的源码,a和b分别移动两个截取点,再按&need;标签取出内容
	 * @return 缺少start或end时为空列表
	 */
	public List<String[]> sourceToList(String source, String model, String start, int a, String end, int b) {
		int i = source.indexOf(start);
		int j = i == -1 ? -1 : source.indexOf(end, i + start.length());
		if (j == -1) {
			return new ArrayList<String[]>();
		}
		// With start at 8 and end at 25, offsets of 9 and 9 cut from 17 to 34. Offsets that pass
		// the source's bounds make substring throw.
		return new CaptureUtil().sourceToList(source.substring(i + a, j + b), model);
	}

	/**
	 * 从s1起截取到其后的s2之前,再去掉model匹配的部分
	 * @return 缺少s1或s2时为""
	 */
	public String sourceToContent(String source, String s1, String s2, String model) {
		int i = source.indexOf(s1);
		int j = i == -1 ? -1 : source.indexOf(s2, i + s1.length());
		if (j == -1) {
			return "";
		}
		return source.substring(i, j).replaceAll(model, "");
	}
}
