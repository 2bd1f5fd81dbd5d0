/*
 * Builds test photos and opens the editing screen on them. write saves a solid bitmap as a
 * quality-90 JPEG named by its size and returns its absolute path. openEditor starts MainActivity
 * on a 400x300 blue photo through the ImageUri extra that StartActivity sends.
 */
package com.melneria.doodle.booth.photo.stickers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helper: writes a one-colour JPEG photo and opens the editing screen with it. */
final class Photos {
	private Photos() {
	}

	static String write(File dir, int width, int height, int color) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = new File(dir, "photo_" + width + "x" + height + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getAbsolutePath();
	}

	static MainActivity openEditor(File dir) throws IOException {
		// The list is static, so without this, stickers from an earlier test in the same process
		// would carry over.
		MainActivity.stickers.clear();
		Intent intent = new Intent().putExtra("ImageUri", write(dir, 400, 300, Color.BLUE));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
		return controller.setup().get();
	}
}
