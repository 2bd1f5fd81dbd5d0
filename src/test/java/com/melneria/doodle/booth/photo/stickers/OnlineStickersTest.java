/*
 * Runs the Online flow against a local HTTP server started on the port of the app's
 * online_stickers_url, with the files in stubs/stickerserver/images. openOnlineGrid clicks the
 * Online button, builds OnlineStickers from the recorded intent, and pumps the main looper until
 * the feed task has set an adapter. The tests check the grid size and that a tapped sticker
 * reaches DoodleEdit. They also check that a failed download shows a toast and starts nothing, and
 * that an unreachable feed leaves the grid empty.
 */
package com.melneria.doodle.booth.photo.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.melneria.doodle.booth.photo.stickersiblc.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import stickerserver.StickerServer;

/** Job 9: the Online button, the feed's grid, and the tapped sticker downloaded into DoodleEdit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineStickersTest {
	private static final File IMAGES = new File("stubs/stickerserver/images");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Runs the main looper until the background work has answered, for 10 s at the most. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of a 20 ms sleep make the 10 s limit. idle runs the main-thread work queued
		// in the meantime, such as onPostExecute.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checking once more makes a timeout fail the test instead of returning quietly.
		assertTrue(done.getAsBoolean());
	}

	/** Opens the online grid from MainActivity's Online button and waits for the feed. */
	private GridView openOnlineGrid(MainActivity main, ShadowActivity.IntentForResult[] request) throws Exception {
		main.findViewById(R.id.btn_online).performClick();
		request[0] = shadowOf(main).getNextStartedActivityForResult();
		// The Online click must use request code 2. The same intent also sits in the plain
		// started-activity queue, and reading it here empties that queue for later checks.
		assertEquals(2, request[0].requestCode);
		assertEquals(request[0].intent, shadowOf(main).getNextStartedActivity());
		OnlineStickers online = Robolectric.buildActivity(OnlineStickers.class, request[0].intent).setup().get();
		GridView grid = (GridView) online.findViewById(R.id.gridview);
		// The adapter is set only in onPostExecute, so its presence means the feed task has
		// finished, whatever it loaded.
		await(() -> grid.getAdapter() != null);
		return grid;
	}

	@Test
	public void tappedOnlineStickerOpensInDoodleEdit() throws Exception {
		MainActivity main = Photos.openEditor(folder.getRoot());
		HttpServer server = StickerServer.start(Uri.parse(main.getString(R.string.online_stickers_url)).getPort(), IMAGES);
		try {
			ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
			GridView grid = openOnlineGrid(main, request);
			// The grid must have one cell per file in the images folder.
			assertEquals(IMAGES.list().length, grid.getAdapter().getCount());

			// Position 1 is checked below against sticker_2.png.
			grid.performItemClick(null, 1, 1);
			Activity online = (Activity) grid.getContext();
			assertTrue(online.isFinishing());
			shadowOf(main).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(online).getResultIntent());
			// DoodleEdit's start is awaited rather than checked at once, because it follows
			// background work.
			await(() -> shadowOf(main).peekNextStartedActivity() != null);
			assertEquals(DoodleEdit.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			assertTrue(BitmapFactory.decodeFile(new File(IMAGES, "sticker_2.png").getPath()).sameAs(DoodleEdit.sourceBitmap));

			// With the server stopped, delivering the same result again must fail: a Download
			// failed toast appears and no activity starts.
			server.stop(0);
			shadowOf(main).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(online).getResultIntent());
			await(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(null, shadowOf(main).getNextStartedActivity());
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void unreachableFeedLeavesAnEmptyGrid() throws Exception {
		// No server runs in this test, so the feed can't be read and LoadFeedTask returns its
		// empty list.
		MainActivity main = Photos.openEditor(folder.getRoot());
		GridView grid = openOnlineGrid(main, new ShadowActivity.IntentForResult[1]);
		assertEquals(0, grid.getAdapter().getCount());
	}
}
