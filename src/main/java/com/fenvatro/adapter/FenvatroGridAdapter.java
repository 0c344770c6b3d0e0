/*
 * Binds a list of string arrays to grid cells. Each row of arrayList becomes one cell: chosen
 * array entries are copied into TextViews, and when an image view id is given, one entry is used
 * as an image address. getView inflates the layout only when no recycled view is passed in, then
 * fills it. Images come through AsyncImageLoader, whose callback finds the target ImageView in
 * gridView by its URL tag. The five-argument constructor leaves imageID at 0, which turns off the
 * image step and leaves gridView unset.
 */
package com.fenvatro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.image.AsyncImageLoader;
import com.fenvatro.image.ZoomImage;

import java.util.ArrayList;

public class FenvatroGridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;///定义LayOutInflater对象;
	private int imageID = 0;
	private int layoutID;
	private ArrayList<String[]> arrayList;
	/**
	 * Index into each row's String[] of the entry used to build the image address.
	 */
	private int imagePosition;
	/**
	 * textViewsID[i] names the TextView that receives row[textPosition[i]], so textPosition must
	 * have at least as many entries as textViewsID.
	 */
	private int[] textViewsID;
	private int[] textPosition;
	private GridView gridView;
	private AsyncImageLoader imageLoader = new AsyncImageLoader();
	private TextView[] textViews;
	private ImageView imageView;

	public FenvatroGridAdapter(Context context, int layoutID,
			ArrayList<String[]> arrayList, int imageID, int imagePosition,
			int textViewsID[], int textPosition[], GridView gridView) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutID = layoutID;
		this.arrayList = arrayList;
		this.gridView = gridView;
		this.imageID = imageID;
		this.imagePosition = imagePosition;
		this.textViewsID = textViewsID;
		this.textPosition = textPosition;
	}

	public FenvatroGridAdapter(Context context, int layoutID,
			ArrayList<String[]> arrayList, int textViewsID[], int textPosition[]) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutID = layoutID;
		this.arrayList = arrayList;
		this.textViewsID = textViewsID;
		this.textPosition = textPosition;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled cell keeps its old contents, so every view with a nonzero id is
			// overwritten below on each call.
			convertView = mInflater.inflate(layoutID, null);
		}

		if (imageID != 0) {
			imageView = (ImageView) convertView.findViewById(imageID);
			ZoomImage zoomImage = new ZoomImage();
			// The request address is built from the row's image entry, with the fixed arguments
			// 132 and 92 passed to imageZoomUrl.
			String imageTrueUrl = zoomImage.imageZoomUrl(
					arrayList.get(position)[imagePosition], 132, 92);
			// The URL tag lets the callback find this view later; if the cell is recycled for
			// another row first, its tag changes and the late image is not put on it.
			imageView.setTag(imageTrueUrl);
			Drawable cachedImage = imageLoader.loadDrawable(imageTrueUrl,
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							ImageView imageViewByTag = (ImageView) gridView
									.findViewWithTag(imageUrl);
							if (imageViewByTag != null) {
								imageViewByTag.setImageDrawable(imageDrawable);
							}
						}
					});
			// Whatever loadDrawable returns now is shown at once; an image that arrives later goes
			// through the callback.
			imageView.setImageDrawable(cachedImage);
		}
		if (textViewsID != null) {
			textViews = new TextView[textViewsID.length];
		}
		for (int i = 0; i < textViews.length; i++) {
			// An id of 0 skips that slot. Example: ids {a, 0, b} with positions {2, 5, 0} set a to
			// row[2] and b to row[0], and never read row[5].
			if (textViewsID[i] != 0) {
				textViews[i] = (TextView) convertView
						.findViewById(textViewsID[i]);
				textViews[i].setText(arrayList.get(position)[textPosition[i]]
						.toString());// 和键值对应
			}
		}
		return convertView;
	}

}
