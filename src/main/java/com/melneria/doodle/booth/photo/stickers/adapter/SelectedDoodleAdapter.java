/*
 * Feeds a fixed list of 30 doodle drawables, unevenly spaced picks from doodle_1 up to doodle_112,
 * to an AbsListView host as 80×80 pixel center-cropped tiles, with every adapter method indexing
 * the same array.
 */
package com.melneria.doodle.booth.photo.stickers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melneria.doodle.booth.photo.stickersiblc.R;

public final class SelectedDoodleAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Order here sets display order: position 0 is doodle_1, position 5 is doodle_20 and position
	 * 29 is doodle_112; no formula maps position to name.
	 */
	private Integer[] doodleIds = {R.drawable.doodle_1, R.drawable.doodle_5, R.drawable.doodle_9,
			R.drawable.doodle_14, R.drawable.doodle_19, R.drawable.doodle_20, R.drawable.doodle_25,
			R.drawable.doodle_28, R.drawable.doodle_29, R.drawable.doodle_35, R.drawable.doodle_38,
			R.drawable.doodle_41, R.drawable.doodle_44, R.drawable.doodle_49, R.drawable.doodle_50,
			R.drawable.doodle_56, R.drawable.doodle_60, R.drawable.doodle_64, R.drawable.doodle_66,
			R.drawable.doodle_70, R.drawable.doodle_75, R.drawable.doodle_80, R.drawable.doodle_83,
			R.drawable.doodle_86, R.drawable.doodle_88, R.drawable.doodle_90, R.drawable.doodle_92,
			R.drawable.doodle_95, R.drawable.doodle_99, R.drawable.doodle_112};

	public SelectedDoodleAdapter(Context context) {
		this.context = context;
	}

	public final int getCount() {
		return this.doodleIds.length;
	}

	public final Object getItem(int position) {
		// Returns the boxed drawable id; positions outside 0–29 throw
		// ArrayIndexOutOfBoundsException.
		return this.doodleIds[position];
	}

	public final long getItemId(int position) {
		// All rows report id 0, so only the position or getItem identifies the doodle.
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(this.context);
		imageView.setImageResource(this.doodleIds[position]);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// 80 is in pixels, not dp.
		imageView.setLayoutParams(new AbsListView.LayoutParams(80, 80));
		return imageView;
	}
}
