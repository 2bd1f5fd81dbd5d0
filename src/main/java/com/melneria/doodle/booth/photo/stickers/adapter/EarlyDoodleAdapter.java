/*
 * Feeds 62 fixed doodle drawables, doodle_1 through doodle_62 in order, to an AbsListView host as
 * 80×80 pixel center-cropped image tiles. The id array is the only data: getCount, getItem and
 * getView all index it by the host's position, so valid positions run 0 to 61 and position n shows
 * doodle_(n+1).
 */
package com.melneria.doodle.booth.photo.stickers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melneria.doodle.booth.photo.stickersiblc.R;

public final class EarlyDoodleAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Array order is display order; inserting or removing an entry shifts the position of every
	 * later tile.
	 */
	private Integer[] doodleIds = {R.drawable.doodle_1, R.drawable.doodle_2, R.drawable.doodle_3,
			R.drawable.doodle_4, R.drawable.doodle_5, R.drawable.doodle_6, R.drawable.doodle_7,
			R.drawable.doodle_8, R.drawable.doodle_9, R.drawable.doodle_10, R.drawable.doodle_11,
			R.drawable.doodle_12, R.drawable.doodle_13, R.drawable.doodle_14, R.drawable.doodle_15,
			R.drawable.doodle_16, R.drawable.doodle_17, R.drawable.doodle_18, R.drawable.doodle_19,
			R.drawable.doodle_20, R.drawable.doodle_21, R.drawable.doodle_22, R.drawable.doodle_23,
			R.drawable.doodle_24, R.drawable.doodle_25, R.drawable.doodle_26, R.drawable.doodle_27,
			R.drawable.doodle_28, R.drawable.doodle_29, R.drawable.doodle_30, R.drawable.doodle_31,
			R.drawable.doodle_32, R.drawable.doodle_33, R.drawable.doodle_34, R.drawable.doodle_35,
			R.drawable.doodle_36, R.drawable.doodle_37, R.drawable.doodle_38, R.drawable.doodle_39,
			R.drawable.doodle_40, R.drawable.doodle_41, R.drawable.doodle_42, R.drawable.doodle_43,
			R.drawable.doodle_44, R.drawable.doodle_45, R.drawable.doodle_46, R.drawable.doodle_47,
			R.drawable.doodle_48, R.drawable.doodle_49, R.drawable.doodle_50, R.drawable.doodle_51,
			R.drawable.doodle_52, R.drawable.doodle_53, R.drawable.doodle_54, R.drawable.doodle_55,
			R.drawable.doodle_56, R.drawable.doodle_57, R.drawable.doodle_58, R.drawable.doodle_59,
			R.drawable.doodle_60, R.drawable.doodle_61, R.drawable.doodle_62,

	};

	public EarlyDoodleAdapter(Context context) {
		this.context = context;
	}

	public final int getCount() {
		return this.doodleIds.length;
	}

	public final Object getItem(int position) {
		// Gives the boxed drawable resource id at this position; a position outside 0–61 throws
		// ArrayIndexOutOfBoundsException.
		return this.doodleIds[position];
	}

	public final long getItemId(int position) {
		// Every row reports id 0, so the id cannot tell tiles apart; the position or getItem must
		// identify the chosen doodle.
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so each call inflates nothing but builds a fresh ImageView.
		ImageView imageView = new ImageView(this.context);
		imageView.setImageResource(this.doodleIds[position]);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The 80 is in raw pixels, not density-independent units, so the tile's physical size
		// changes with screen density.
		imageView.setLayoutParams(new AbsListView.LayoutParams(80, 80));
		return imageView;
	}
}
