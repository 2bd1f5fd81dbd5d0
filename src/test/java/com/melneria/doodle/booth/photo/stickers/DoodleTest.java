/*
 * Robolectric tests of picking a doodle. pick clicks a category button on MainActivity, builds the
 * grid activity from the intent it started, and taps one cell. It then hands the grid's result
 * back to MainActivity and checks that the DoodleEdit it starts got the same bitmap as the tapped
 * cell's resource. Each test starts from Photos.openEditor, which empties MainActivity.stickers,
 * so sticker counts begin at zero.
 */
package com.melneria.doodle.booth.photo.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.melneria.doodle.booth.photo.stickersiblc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 3 and 4: a category grid, the picked doodle in DoodleEdit, recolouring and adding it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoodleTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Opens the category's grid from MainActivity, taps position count - 1 - back and checks that
	 * DoodleEdit gets the doodle that the grid shows there.
	 */
	private DoodleEdit pick(MainActivity main, int button, int count, int back) {
		ShadowActivity shadow = shadowOf(main);
		main.findViewById(button).performClick();
		// Robolectric records started activities instead of running them, so each step builds the
		// next activity from the recorded intent and passes results back by hand.
		Intent gridIntent = shadow.getNextStartedActivity();
		OfflineGridLayoutActivity grid = Robolectric.buildActivity(OfflineGridLayoutActivity.class, gridIntent).setup().get();
		GridView gridview = (GridView) grid.findViewById(R.id.gridview);
		ListAdapter adapter = gridview.getAdapter();
		assertEquals(count, adapter.getCount());

		// Example: count 62 and back 1 tap position 60.
		int position = count - 1 - back;
		gridview.performItemClick(null, position, 0);
		assertTrue(grid.isFinishing());
		// This delivers the grid's result intent to MainActivity's onActivityResult, which is what
		// must start DoodleEdit.
		shadow.receiveResult(gridIntent, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
		Intent editIntent = shadow.getNextStartedActivity();
		assertEquals(DoodleEdit.class.getName(), editIntent.getComponent().getClassName());
		// The grid's items are drawable resource ids, so decoding the tapped one gives the bitmap
		// DoodleEdit must hold.
		Bitmap expected = BitmapFactory.decodeResource(main.getResources(), (Integer) adapter.getItem(position));
		assertTrue(expected.sameAs(DoodleEdit.sourceBitmap));
		return Robolectric.buildActivity(DoodleEdit.class, editIntent).setup().get();
	}

	@Test
	public void eachCategoryOpensItsGridAndThePickedDoodle() throws Exception {
		MainActivity main = Photos.openEditor(folder.getRoot());
		// Each count is the number of cells that category's grid must have.
		pick(main, R.id.btn_mix, 30, 0);
		pick(main, R.id.btn_smiley, 62, 1);
		pick(main, R.id.btn_text, 36, 0);
		pick(main, R.id.btn_other, 84, 23); // position 60, past the missing doodle_159
	}

	@Test
	public void colourRecoloursTheDoodleAndDoneAddsIt() throws Exception {
		MainActivity main = Photos.openEditor(folder.getRoot());
		DoodleEdit edit = pick(main, R.id.btn_smiley, 62, 0);
		// Tapping position 2 is checked against colors[2], so this test assumes ColorAdapter lists
		// colorArray in the same order.
		String[] colors = main.getResources().getStringArray(R.array.colorArray);
		((Gallery) edit.findViewById(R.id.colorGallery)).performItemClick(null, 2, 2);
		Bitmap doodle = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.doodleImage)).getDrawable()).getBitmap();
		// Equality with the parsed colour needs the doodle pixel at 24,24 to be fully opaque and
		// the colour to be opaque, because recolour keeps the pixel's alpha. The corner must stay
		// fully transparent.
		assertEquals(Color.parseColor(colors[2]), doodle.getPixel(24, 24));
		assertEquals(0, Color.alpha(doodle.getPixel(0, 0)));

		edit.findViewById(R.id.btn_done).performClick();
		assertTrue(edit.isFinishing());
		// Done must add exactly one sticker.
		assertEquals(1, MainActivity.stickers.size());
	}

	@Test
	public void backAddsNothing() throws Exception {
		MainActivity main = Photos.openEditor(folder.getRoot());
		DoodleEdit edit = pick(main, R.id.btn_text, 36, 5);
		// DoodleEdit keeps the default onBackPressed, which finishes without calling addSticker.
		edit.onBackPressed();
		assertTrue(edit.isFinishing());
		assertEquals(0, MainActivity.stickers.size());
	}
}
