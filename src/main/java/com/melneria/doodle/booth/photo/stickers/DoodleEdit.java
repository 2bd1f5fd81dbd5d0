/*
 * Edits a private copy of the bitmap that MainActivity left in sourceBitmap. The copy is shown in
 * doodleImage, and each tap on the colour Gallery rewrites its drawn pixels in place. The Done
 * button passes that same copy to MainActivity.addSticker and finishes. sourceBitmap must be set
 * before onCreate runs, since it is read there.
 */
package com.melneria.doodle.booth.photo.stickers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import com.melneria.doodle.booth.photo.stickers.adapter.ColorAdapter;
import com.melneria.doodle.booth.photo.stickersiblc.R;

/**
 * Recolours the picked doodle with a colour from the strip; Done adds it to the photo as a
 * sticker. Back adds nothing.
 */
public class DoodleEdit extends Activity {
	/** Set by MainActivity before this activity starts. */
	public static Bitmap sourceBitmap;

	private Bitmap doodle;
	private ImageView doodleImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doodle_edit);
		// The copy must be mutable ARGB_8888 because recolour calls setPixels on it. The source is
		// left unchanged, so a later DoodleEdit starts again from the original colours.
		doodle = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		doodleImage = (ImageView) findViewById(R.id.doodleImage);
		doodleImage.setImageBitmap(doodle);

		final ColorAdapter colorAdapter = new ColorAdapter(this);
		Gallery gallery = (Gallery) findViewById(R.id.colorGallery);
		gallery.setAdapter(colorAdapter);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The tapped position indexes ColorAdapter.colors, so those entries must be
				// strings that Color.parseColor accepts.
				recolour(Color.parseColor(colorAdapter.colors[position]));
			}
		});

		findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.addSticker(doodle);
				finish();
			}
		});
	}

	/** Gives every drawn pixel the colour, keeping its transparency. */
	private void recolour(int color) {
		int width = doodle.getWidth(), height = doodle.getHeight();
		int[] pixels = new int[width * height];
		doodle.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			// Example: 0x80FF0000 with colour 0xFF00FF00 becomes 0x8000FF00, keeping the half
			// transparency. The colour's own alpha is dropped, and pixels with alpha 0 are left
			// untouched, so the background stays clear.
			int alpha = pixels[i] >>> 24;
			if (alpha != 0) {
				pixels[i] = (alpha << 24) | (color & 0xFFFFFF);
			}
		}
		doodle.setPixels(pixels, 0, width, 0, 0, width, height);
		// The ImageView already holds this bitmap object, so invalidate is enough to show the new
		// pixels.
		doodleImage.invalidate();
	}
}
