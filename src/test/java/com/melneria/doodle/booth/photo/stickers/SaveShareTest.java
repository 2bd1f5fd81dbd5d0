/*
 * Checks MainActivity's Save and Share buttons. Each test opens the editor on a blue photo and
 * adds a 40x40 red sticker through MainActivity.addSticker. assertPicture decodes a saved file and
 * checks its size against the shown size, with a red centre and a blue corner. The first test also
 * covers order: Share refuses until a save has happened, and then sends the latest file.
 */
package com.melneria.doodle.booth.photo.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.melneria.doodle.booth.photo.stickersiblc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs 7 and 8: saving the photo with its stickers, and sharing the saved file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Opens the editor on a blue photo with a red sticker at its centre. */
	private MainActivity editorWithSticker() throws Exception {
		MainActivity main = Photos.openEditor(folder.getRoot());
		Bitmap sticker = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		sticker.eraseColor(Color.RED);
		MainActivity.addSticker(sticker);
		return main;
	}

	/** The saved file is a picture of the photo with the red sticker at its centre. */
	private void assertPicture(File file) {
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		// The saved picture must have the size held in MainActivity.bitmapWidth and bitmapHeight.
		assertEquals(MainActivity.bitmapWidth, saved.getWidth());
		assertEquals(MainActivity.bitmapHeight, saved.getHeight());
		int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
		int corner = saved.getPixel(5, 5);
		// The bounds 200 and 60 leave room for JPEG compression shifting the colours a little.
		assertTrue(Color.red(centre) > 200 && Color.blue(centre) < 60);
		assertTrue(Color.blue(corner) > 200 && Color.red(corner) < 60);
	}

	@Test
	public void saveWritesNumberedPicturesAndShareSendsTheSavedFile() throws Exception {
		// Marking storage as mounted sends saves to the external folder checked below. The second
		// test leaves it unset.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = editorWithSticker();

		main.findViewById(R.id.btn_share).performClick();
		// Before any save, Share only shows this toast and starts nothing.
		assertEquals("Save image first", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		main.findViewById(R.id.btn_save).performClick();
		main.findViewById(R.id.btn_save).performClick();
		File dir = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name));
		// Two saves give files numbered 1 and 2 in a folder named after the app.
		assertPicture(new File(dir, "DoodleExample_1.jpg"));
		File second = new File(dir, "DoodleExample_2.jpg");
		assertPicture(second);
		// Each save writes one ActivitySession log line, so two saves make exactly two.
		assertEquals(2, ShadowLog.getLogsForTag("ActivitySession").size());

		main.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// Share sends the second, latest file as a file Uri inside a chooser.
		assertEquals(Uri.fromFile(second), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void withoutExternalStorageTheSaveStillHoldsThePicture() throws Exception {
		MainActivity main = editorWithSticker();
		main.findViewById(R.id.btn_save).performClick();
		// Without mounted storage, the asserted file is in the app's private files folder under
		// the bare name DoodleExample_.
		assertPicture(new File(main.getFilesDir(), "DoodleExample_"));
	}
}
