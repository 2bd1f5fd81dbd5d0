/*
 * Feeds the 36 doodle drawables doodle_63 to doodle_98 to an AbsListView host as 80×80 pixel
 * center-cropped image tiles, with getCount, getItem and getView all indexing one id array by
 * position.
 */
package com.melneria.doodle.booth.photo.stickers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melneria.doodle.booth.photo.stickersiblc.R;

public final class MidDoodleAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Position n holds doodle_(63+n): position 0 is doodle_63 and position 35, the last, is
	 * doodle_98.
	 */
	private Integer[] doodleIds = {R.drawable.doodle_63, R.drawable.doodle_64, R.drawable.doodle_65,
			R.drawable.doodle_66, R.drawable.doodle_67, R.drawable.doodle_68, R.drawable.doodle_69,
			R.drawable.doodle_70, R.drawable.doodle_71, R.drawable.doodle_72, R.drawable.doodle_73,
			R.drawable.doodle_74, R.drawable.doodle_75, R.drawable.doodle_76, R.drawable.doodle_77,
			R.drawable.doodle_78, R.drawable.doodle_79, R.drawable.doodle_80, R.drawable.doodle_81,
			R.drawable.doodle_82, R.drawable.doodle_83, R.drawable.doodle_84, R.drawable.doodle_85,
			R.drawable.doodle_86, R.drawable.doodle_87, R.drawable.doodle_88, R.drawable.doodle_89,
			R.drawable.doodle_90, R.drawable.doodle_91, R.drawable.doodle_92, R.drawable.doodle_93,
			R.drawable.doodle_94, R.drawable.doodle_95, R.drawable.doodle_96, R.drawable.doodle_97,
			R.drawable.doodle_98,};

	public MidDoodleAdapter(Context context) {
		this.context = context;
	}

	public final int getCount() {
		return this.doodleIds.length;
	}

	public final Object getItem(int position) {
		// Yields the boxed resource id; any position outside 0–35 throws
		// ArrayIndexOutOfBoundsException.
		return this.doodleIds[position];
	}

	public final long getItemId(int position) {
		// Id 0 for every row, so ids cannot distinguish items.
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// Each call builds a fresh ImageView instead of reusing convertView.
		ImageView imageView = new ImageView(this.context);
		imageView.setImageResource(this.doodleIds[position]);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new AbsListView.LayoutParams(80, 80));
		return imageView;
	}
}
