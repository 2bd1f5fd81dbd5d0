/*
 * Opens the photo editor under Robolectric with native graphics, adds plain-colour stickers and
 * sends synthetic one- and two-finger MotionEvents straight to the photoSorter view, then checks
 * sticker centres, scales, angles and drawn pixels. The setup stores the view's centre, where
 * every new sticker is expected to land, so each gesture is written relative to cx and cy. The
 * gesture helpers send events in the order Android delivers them: down, pointer down, move,
 * pointer up, up.
 */
package com.melneria.doodle.booth.photo.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.melneria.doodle.booth.photo.stickers.base.Sticker;
import com.melneria.doodle.booth.photo.stickersiblc.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 5 and 6: stickers on the photo, moved, scaled and turned by touch; the D-pad centre key. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTouchTest {
	/**
	 * Tolerance for float comparisons of pixel positions, scales and angles in radians.
	 */
	private static final float DELTA = 0.01f;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MainActivity main;
	private View sorter;
	private float cx, cy;

	@Before
	public void openEditor() throws Exception {
		main = Photos.openEditor(folder.getRoot());
		sorter = main.findViewById(R.id.photoSorter);
		// Half the laid-out size; the tests expect each new sticker to be centred here.
		cx = sorter.getWidth() / 2f;
		cy = sorter.getHeight() / 2f;
	}

	/** Adds a 40x40 sticker of one colour, as DoodleEdit's Done does. */
	private Sticker add(int color) {
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		MainActivity.addSticker(bitmap);
		// The new sticker is read back as the last entry of MainActivity.stickers, so this relies
		// on addSticker appending to that list.
		return MainActivity.stickers.get(MainActivity.stickers.size() - 1);
	}

	/** A touch event with one or two fingers at the given x, y pairs. */
	private void touch(int action, float... xy) {
		// xy holds x, y pairs, so the pointer count is half its length; pointer ids equal their
		// index, which the two-finger helper relies on when it lifts index 1.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Both times, meta and button state, device, edge flags, source and flags are zero and
		// both precisions are 1.
		sorter.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		// The whole offset arrives in a single move event.
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	/** Two fingers put down at the first pair of points and moved to the second. */
	private void twoFingers(float x1, float y1, float x2, float y2, float toX1, float toY1, float toX2, float toY2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Index 1 shifted into the action marks the second finger as the one going down, while the
		// event carries both pointers.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x1, y1, x2, y2);
		touch(MotionEvent.ACTION_MOVE, toX1, toY1, toX2, toY2);
		// The second finger lifts first, and the final up carries only finger 0.
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), toX1, toY1, toX2, toY2);
		touch(MotionEvent.ACTION_UP, toX1, toY1);
	}

	private void assertAt(Sticker sticker, float x, float y) {
		assertEquals(x, sticker.getCenterX(), DELTA);
		assertEquals(y, sticker.getCenterY(), DELTA);
	}

	@Test
	public void dragMovesOnlyTheTouchedStickerAndAddingLeavesOthersWhereTheyAre() {
		Sticker first = add(Color.RED);
		assertAt(first, cx, cy);
		// The grab point is 5 px right of the centre and moves by -100, so the centre goes from cx
		// to cx - 100; the offset is kept rather than snapping the centre to the finger.
		drag(cx + 5, cy, cx - 95, cy);
		assertAt(first, cx - 100, cy);

		Sticker second = add(Color.YELLOW);
		assertAt(second, cx, cy);
		assertAt(first, cx - 100, cy);
		// (cx + 5, cy + 5) lies inside the new sticker at the centre but 105 px from the red one,
		// so only yellow moves by (+50, +30).
		drag(cx + 5, cy + 5, cx + 55, cy + 35);
		assertAt(second, cx + 50, cy + 30);
		assertAt(first, cx - 100, cy);

		drag(1, 1, 30, 30); // on no sticker: nothing moves
		assertAt(second, cx + 50, cy + 30);
		assertAt(first, cx - 100, cy);

		Bitmap shown = Bitmap.createBitmap(sorter.getWidth(), sorter.getHeight(), Bitmap.Config.ARGB_8888);
		sorter.draw(new Canvas(shown));
		assertEquals(Color.RED, shown.getPixel((int) cx - 100, (int) cy));
		assertEquals(Color.YELLOW, shown.getPixel((int) cx + 50, (int) cy + 30));
		// This point lies outside both moved stickers, and 0 means fully transparent, so nothing
		// else is drawn there.
		assertEquals(0, shown.getPixel((int) cx, (int) cy - 40));
	}

	@Test
	public void twoFingersScaleAndTurnTheTopmostSticker() {
		Sticker below = add(Color.RED);
		Sticker top = add(Color.YELLOW);
		// Fingers 20 px apart end 40 px apart, so the scale is 2; both stickers overlap at the
		// centre, yet only the top one changes.
		twoFingers(cx - 10, cy, cx + 10, cy, cx - 20, cy, cx + 20, cy);
		assertEquals(2f, top.getScaleX(), DELTA);
		assertEquals(2f, top.getScaleY(), DELTA);
		assertEquals(1f, below.getScaleX(), DELTA);

		// The fingers stay 40 px apart, so the scale holds at 2; the line between them turns from
		// horizontal to vertical, giving π/2, and its midpoint stays at the centre.
		twoFingers(cx - 20, cy, cx + 20, cy, cx, cy - 20, cx, cy + 20);
		assertEquals(Math.PI / 2, top.getAngle(), DELTA);
		assertEquals(2f, top.getScaleX(), DELTA);
		assertAt(top, cx, cy);
		assertEquals(0f, below.getAngle(), DELTA);
	}

	@Test
	public void centreKeySwitchesTheSelectedStickerToSeparateScaling() {
		Sticker sticker = add(Color.RED);
		// A drag with no movement is a tap, which selects the sticker.
		drag(cx, cy, cx, cy); // selects it
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
		twoFingers(cx - 10, cy, cx + 10, cy, cx - 20, cy, cx + 20, cy);
		// With separate scaling, a horizontal spread from 20 to 40 px doubles only X.
		assertEquals(2f, sticker.getScaleX(), DELTA);
		assertEquals(1f, sticker.getScaleY(), DELTA);

		main.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		twoFingers(cx - 10, cy, cx + 10, cy, cx - 20, cy, cx + 20, cy);
		// A second press switches back, and only equal X and Y scales are asserted, not a
		// particular value.
		assertEquals(sticker.getScaleX(), sticker.getScaleY(), DELTA);
	}
}
