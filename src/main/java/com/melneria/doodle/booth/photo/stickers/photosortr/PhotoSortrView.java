/*
 * Keeps its own copy of the sticker list and draws it in order, so later entries cover earlier
 * ones. Every touch and the centre key go to one TransformController, and the view redraws only
 * when the controller reports a change.
 */
package com.melneria.doodle.booth.photo.stickers.photosortr;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melneria.doodle.booth.photo.stickers.base.Sticker;
import com.melneria.doodle.booth.photo.stickers.base.TransformController;

import java.util.ArrayList;

/**
 * Draws the stickers over the photo, in list order, and moves them by touch through
 * TransformController.
 */
public class PhotoSortrView extends View {
	private final ArrayList<Sticker> stickers = new ArrayList<Sticker>();
	private final TransformController controller = new TransformController();

	public PhotoSortrView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Places the stickers not shown yet at the view's centre; those already shown stay where the
	 * user put them.
	 */
	public void loadStickers(Context context, ArrayList<Sticker> list) {
		for (Sticker sticker : list) {
			if (!stickers.contains(sticker)) {
				// The centre comes from the current view size, so this must run after layout.
				// Before layout, getWidth and getHeight are 0 and new stickers land in the corner.
				sticker.place(context, getWidth() / 2f, getHeight() / 2f);
			}
		}
		// The list is replaced, not merged, so stickers missing from the given list disappear from
		// the view.
		stickers.clear();
		stickers.addAll(list);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Sticker sticker : stickers) {
			sticker.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (controller.onTouchEvent(event, stickers)) {
			invalidate();
		}
		// Returning true even when no sticker was hit keeps the rest of the gesture coming to this
		// view.
		return true;
	}

	/** Switches the selected sticker between uniform and separate x/y scaling. */
	public void onCenterKeyPressed() {
		if (controller.toggleSeparateScaling()) {
			invalidate();
		}
	}
}
