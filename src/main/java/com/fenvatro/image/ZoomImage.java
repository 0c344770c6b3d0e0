/*
 * Builds the helper service's resize address: the picture address is URL-encoded as UTF-8 and sent
 * with the wanted width and height.
 */
package com.fenvatro.image;

import java.net.URLEncoder;

public class ZoomImage {
	/**
	 * @return 经辅助服务缩放到width x height的图片地址
	 */
	public String imageZoomUrl(String url, int width, int height) {
		try {
			url = URLEncoder.encode(url, "utf-8");
		} catch (Exception e) {
		}
		return "http://helper.example/html/ZoomImage?width=" + width + "&height=" + height + "&url=" + url;
	}
}
