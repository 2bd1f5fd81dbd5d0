/*
 * Feeds 84 doodle drawables, from doodle_99 to doodle_183, to an AbsListView host as 80×80 pixel
 * center-cropped image tiles. getCount, getItem and getView all read the one id array by the
 * position the host supplies, so valid positions run 0 to 83. doodle_158 is followed directly by
 * doodle_160, which changes the position-to-name mapping partway through the list.
 */
package com.melneria.doodle.booth.photo.stickers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melneria.doodle.booth.photo.stickersiblc.R;

public final class LateDoodleAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Position n holds doodle_(99+n) up to position 59, which holds doodle_158; from position 60,
	 * which holds doodle_160, it is doodle_(100+n), ending with position 83 at doodle_183.
	 */
	private Integer[] doodleIds = {R.drawable.doodle_99, R.drawable.doodle_100, R.drawable.doodle_101,
			R.drawable.doodle_102, R.drawable.doodle_103, R.drawable.doodle_104,
			R.drawable.doodle_105, R.drawable.doodle_106, R.drawable.doodle_107,
			R.drawable.doodle_108, R.drawable.doodle_109, R.drawable.doodle_110,
			R.drawable.doodle_111, R.drawable.doodle_112, R.drawable.doodle_113,
			R.drawable.doodle_114, R.drawable.doodle_115, R.drawable.doodle_116,
			R.drawable.doodle_117, R.drawable.doodle_118, R.drawable.doodle_119,
			R.drawable.doodle_120, R.drawable.doodle_121, R.drawable.doodle_122,
			R.drawable.doodle_123, R.drawable.doodle_124, R.drawable.doodle_125,
			R.drawable.doodle_126, R.drawable.doodle_127, R.drawable.doodle_128,
			R.drawable.doodle_129, R.drawable.doodle_130, R.drawable.doodle_131,
			R.drawable.doodle_132, R.drawable.doodle_133, R.drawable.doodle_134,
			R.drawable.doodle_135, R.drawable.doodle_136, R.drawable.doodle_137,
			R.drawable.doodle_138, R.drawable.doodle_139, R.drawable.doodle_140,
			R.drawable.doodle_141, R.drawable.doodle_142, R.drawable.doodle_143,
			R.drawable.doodle_144, R.drawable.doodle_145, R.drawable.doodle_146,
			R.drawable.doodle_147, R.drawable.doodle_148, R.drawable.doodle_149,
			R.drawable.doodle_150, R.drawable.doodle_151, R.drawable.doodle_152,
			R.drawable.doodle_153, R.drawable.doodle_154, R.drawable.doodle_155,
			R.drawable.doodle_156, R.drawable.doodle_157, R.drawable.doodle_158,
			R.drawable.doodle_160, R.drawable.doodle_161, R.drawable.doodle_162,
			R.drawable.doodle_163, R.drawable.doodle_164, R.drawable.doodle_165,
			R.drawable.doodle_166, R.drawable.doodle_167, R.drawable.doodle_168,
			R.drawable.doodle_169, R.drawable.doodle_170, R.drawable.doodle_171,
			R.drawable.doodle_172, R.drawable.doodle_173, R.drawable.doodle_174,
			R.drawable.doodle_175, R.drawable.doodle_176, R.drawable.doodle_177,
			R.drawable.doodle_178, R.drawable.doodle_179, R.drawable.doodle_180,
			R.drawable.doodle_181, R.drawable.doodle_182, R.drawable.doodle_183,};

	public LateDoodleAdapter(Context context) {
		this.context = context;
	}

	public final int getCount() {
		return this.doodleIds.length;
	}

	public final Object getItem(int position) {
		// Returns the boxed drawable id for the position; indexes past 83 throw
		// ArrayIndexOutOfBoundsException.
		return this.doodleIds[position];
	}

	public final long getItemId(int position) {
		// Every item reports id 0, so callers must rely on the position or getItem to know which
		// doodle was picked.
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is created on each call; the recycled convertView passed in is ignored.
		ImageView imageView = new ImageView(this.context);
		imageView.setImageResource(this.doodleIds[position]);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Sizes are raw pixels handed to AbsListView.LayoutParams, so the tile looks smaller on
		// denser screens.
		imageView.setLayoutParams(new AbsListView.LayoutParams(80, 80));
		return imageView;
	}
}
