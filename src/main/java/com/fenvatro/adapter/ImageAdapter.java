/*
 * Feeds a gallery an endless run of four drawable pictures. The count is Integer.MAX_VALUE, and
 * getView folds each position back onto the four-entry array, so the same pictures repeat as the
 * user scrolls.
 */
package com.fenvatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenvatro.c2012033115795.R;

public class ImageAdapter extends BaseAdapter {
	private int[] gimage = { R.drawable.gallery_pic01h,R.drawable.gallery_pic02h,
			R.drawable.gallery_pic03h,R.drawable.gallery_pic04h};
	private Context context;
	private LayoutInflater inflater;
	public ImageAdapter(Context c) {
		context = c;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Reported as the largest int so the gallery never reaches an end; getView maps every
		// position back into the array.
		return Integer.MAX_VALUE;
	}

	public Object getItem(Object position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.image_list, null);
		ImageView iView = (ImageView) view.findViewById(R.id.imageList_img);

		// Position 5 shows gimage[1], since 5 % 4 is 1.
		iView.setBackgroundResource(gimage[position%gimage.length]);
		iView.setAdjustViewBounds(true);
		iView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return view;

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

}
