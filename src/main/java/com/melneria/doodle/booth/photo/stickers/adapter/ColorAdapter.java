/*
 * Turns each color string in the colorArray resource into a 50×50 pixel swatch tile, sized with
 * Gallery.LayoutParams for a Gallery parent; the strings are read once in the constructor and
 * indexed by position afterwards.
 */
package com.melneria.doodle.booth.photo.stickers.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.melneria.doodle.booth.photo.stickersiblc.R;

public final class ColorAdapter extends BaseAdapter {
	private Context context;
	public String[] colors;

	public ColorAdapter(Context context) {
		this.context = context;
		this.colors = this.context.getResources().getStringArray(R.array.colorArray);
	}

	@Override
	public final int getCount() {
		return this.colors.length;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the boxed position rather than the color string; callers read colors[position]
		// for the value.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = new ImageView(this.context);
		image.setLayoutParams(new Gallery.LayoutParams(50, 50));
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
		// array entry must be a form it accepts, such as #RRGGBB.
		image.setBackgroundColor(Color.parseColor(this.colors[position]));
		return image;
	}
}
