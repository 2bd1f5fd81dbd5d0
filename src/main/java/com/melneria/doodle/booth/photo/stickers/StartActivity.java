/*
 * Opens the system image picker at once. When the picker answers, the returned content URI is
 * turned into a file path through the media store, and MainActivity is started with that path.
 * Every outcome ends in finish, so this activity never stays on the back stack.
 */
package com.melneria.doodle.booth.photo.stickers;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Launcher: asks the system for a photo and hands its file path to MainActivity under
 * "ImageUri". A cancelled pick just closes.
 */
public class StartActivity extends Activity {
	private static final int PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The request code lets onActivityResult ignore answers to any other request.
		startActivityForResult(pick, PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
			// The media store's DATA column holds the picked image's file path.
			String[] column = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(data.getData(), column, null, null, null);
			cursor.moveToFirst();
			String path = cursor.getString(0);
			cursor.close();
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("ImageUri", path);
			startActivity(intent);
		}
		finish();
	}
}
