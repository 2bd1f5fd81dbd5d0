/*
 * Tests the launcher and the editing screen's sizing under Robolectric. A ContentProvider
 * registered under the media authority answers StartActivity's query with a chosen path, so the
 * picker flow runs without a gallery. The other tests start MainActivity directly with the
 * ImageUri extra. They check MainActivity.bitmapWidth and bitmapHeight and mainLayout's background
 * bitmap against the screen size.
 */
package com.melneria.doodle.booth.photo.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.android.gms.ads.AdView;
import com.melneria.doodle.booth.photo.stickersiblc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * Jobs 1, 2 and 10. Run alone with -Dphoto=/path/to/photo.jpg, the first test hands that photo to
 * the app as the system picker would and opens the editing screen with it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The system's media store, as far as the launcher asks it: the picked image's file path. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * The field is static so the test can set it before the provider is built. Every query
		 * answers with this one path, whatever the URI.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The only column is DATA, which StartActivity reads at index 0. Projection and
			// selection are ignored.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void launcherHandsThePickedPhotoToTheEditor() throws Exception {
		// Without the photo property, a 400x300 blue JPEG from Photos is used.
		String photo = System.getProperty("photo", Photos.write(folder.getRoot(), 400, 300, Color.BLUE));
		MediaStoreProvider.path = new File(photo).getAbsolutePath();
		Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");

		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(start);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		// The picker request must be a pick of external images.
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

		shadow.receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent editor = shadow.getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(MediaStoreProvider.path, editor.getStringExtra("ImageUri"));
		assertTrue(start.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, editor).setup().get();
		System.out.println("Editing screen open with " + editor.getStringExtra("ImageUri") + ", shown at "
				+ MainActivity.bitmapWidth + "x" + MainActivity.bitmapHeight);
		// The AdView must hold a request once MainActivity has been set up.
		assertNotNull(((AdView) main.findViewById(R.id.adView)).getLastRequest());
	}

	@Test
	public void cancelledPickJustCloses() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(start);
		// The pick intent was started for a result, so it also sits in the plain started queue.
		// Cancelling with no data must start nothing and still finish.
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals(null, shadow.getNextStartedActivity());
		assertTrue(start.isFinishing());
	}

	private Point screen(Activity activity) {
		Point size = new Point();
		// getSize gives the display size in pixels, the unit both sizing checks use.
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return size;
	}

	private void assertShown(MainActivity main, int width, int height) {
		assertEquals(width, MainActivity.bitmapWidth);
		assertEquals(height, MainActivity.bitmapHeight);
		// The background of mainLayout must be a bitmap of exactly that size, not just the static
		// fields.
		Bitmap background = ((BitmapDrawable) main.findViewById(R.id.mainLayout).getBackground()).getBitmap();
		assertEquals(width, background.getWidth());
		assertEquals(height, background.getHeight());
	}

	@Test
	public void landscapePhotoIsSampledAndFitsTheScreenWidth() throws Exception {
		Intent intent = new Intent().putExtra("ImageUri", Photos.write(folder.getRoot(), 4000, 3000, Color.RED));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		Point screen = screen(main);
		// Example: a 4000x3000 photo on a screen 480 wide must show at 480x360, keeping its 4:3
		// ratio at full width.
		assertShown(main, screen.x, (int) (0.75f * screen.x));
	}

	@Test
	public void portraitPhotoTakesTheScreenHeightLess160() throws Exception {
		Intent intent = new Intent().putExtra("ImageUri", Photos.write(folder.getRoot(), 3000, 4000, Color.RED));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		Point screen = screen(main);
		// Example: a 3000x4000 photo on a screen 800 tall must show at 480x640, where 640 is the
		// height less 160 and 480 is 0.75 times that.
		assertShown(main, (int) (0.75f * (screen.y - 160)), screen.y - 160);
	}
}
