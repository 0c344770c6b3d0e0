/*
 * Wraps an inflated tab button layout inside a LinearLayout and shows the image resource passed to
 * the constructor in that layout's image view.
 */
package com.seltavio.buttonstyle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatro.c2012033115795.R;

/** 包装了 按钮 */
public class TabButton extends LinearLayout {

	/**
	 * 
	 * @param c
	 * @param ImgBgId
	 *            按钮图片 资源ID
	 */
	public TabButton(Context c, int ImgBgId) {
		super(c);
		final LayoutInflater inflater = LayoutInflater.from(c);
		/* 设置标签布局 */
		View view = inflater.inflate(R.layout.tab_button_view, null);
		// The layout is inflated with no parent, so it is attached here.
		addView(view);
		/* 设置图片 */
		ImageView iv = (ImageView) view.findViewById(R.id.tab_button_img);
		iv.setImageResource(ImgBgId);
	}

}
