/*
 * Turns touch events into sticker transforms through a snapshot taken at each finger down or up.
 * The snapshot holds the selected sticker's centre, scales and angle in start, and the fingers'
 * anchor point, spread and angle in the start fields. Each move builds a whole new Transform from
 * that snapshot plus the fingers' change since it, so rounding doesn't build up across moves.
 * Taking a fresh snapshot whenever the finger count changes keeps the sticker from jumping.
 */
package com.melneria.doodle.booth.photo.stickers.base;

import android.view.MotionEvent;

import java.util.List;

/**
 * Touch controller for stickers. The first finger picks the topmost sticker under it; one finger
 * drags it, two fingers also scale it by the change of their distance and turn it by the change
 * of the angle between them. Every change reaches the sticker through layoutFromRect.
 */
public class TransformController {

	/** A sticker's centre, scale and angle (radians). */
	public static class Transform {
		private final float x, y, scale, scaleX, scaleY, angle;

		Transform(float x, float y, float scale, float scaleX, float scaleY, float angle) {
			this.x = x;
			this.y = y;
			this.scale = scale;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.angle = angle;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		public float getScale() {
			return scale;
		}

		public float getScaleX() {
			return scaleX;
		}

		public float getScaleY() {
			return scaleY;
		}

		public float getAngle() {
			return angle;
		}
	}

	/** Below this finger distance along an axis, that axis keeps its scale. */
	private static final float MIN_SPAN = 10f;

	private Sticker selected;
	private Transform start;
	private float startX, startY, startDx, startDy, startDistance, startAngle;
	private int startPointers;

	/** Switches the selected sticker between uniform and separate x/y scaling (flags bit 2). */
	public boolean toggleSeparateScaling() {
		if (selected == null) {
			return false;
		}
		// XOR flips only the bit of value 2 and leaves the other flag bits as they were.
		selected.flags ^= 2;
		return true;
	}

	/** Returns true when a sticker was picked or changed, so the view redraws. */
	public boolean onTouchEvent(MotionEvent event, List<Sticker> stickers) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			select(stickers, event.getX(), event.getY());
			// -1 leaves no finger out, since no pointer has that index.
			anchor(event, -1);
			// A touch that misses every sticker returns false, and later moves do nothing because
			// selected is null.
			return selected != null;
		case MotionEvent.ACTION_POINTER_DOWN:
			anchor(event, -1);
			return false;
		case MotionEvent.ACTION_POINTER_UP:
			// The lifting finger is still in this event, so its index is left out. The remaining
			// finger becomes the new anchor, which turns a two-finger gesture into a drag without
			// a jump.
			anchor(event, event.getActionIndex());
			return false;
		case MotionEvent.ACTION_MOVE:
			return move(event);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Clearing start stops moves until the next down. The selection stays, so
			// toggleSeparateScaling still acts on it after the finger lifts.
			start = null;
			return false;
		default:
			return false;
		}
	}

	private void select(List<Sticker> stickers, float x, float y) {
		if (selected != null) {
			selected.selected = false;
		}
		selected = null;
		// Searching from the end finds the sticker drawn last, which is the one on top because
		// PhotoSortrView draws in list order.
		for (int i = stickers.size() - 1; i >= 0; i--) {
			Sticker sticker = stickers.get(i);
			if (sticker.contains(x, y)) {
				selected = sticker;
				sticker.selected = true;
				return;
			}
		}
	}

	/** Starts a gesture from the fingers that stay down, leaving out the one at index up. */
	private void anchor(MotionEvent event, int up) {
		if (selected == null) {
			return;
		}
		// Example: with fingers 0, 1 and 2 and up = 0, first is 1 and second is 2. With up = 1,
		// first is 0 and second is 2.
		int first = up == 0 ? 1 : 0;
		int second = -1;
		for (int i = first + 1; i < event.getPointerCount() && second < 0; i++) {
			if (i != up) {
				second = i;
			}
		}
		startX = event.getX(first);
		startY = event.getY(first);
		startPointers = second < 0 ? 1 : 2;
		if (second >= 0) {
			startDx = event.getX(second) - startX;
			startDy = event.getY(second) - startY;
			startDistance = (float) Math.hypot(startDx, startDy);
			startAngle = (float) Math.atan2(startDy, startDx);
			// Two fingers anchor at their midpoint, the same point that move measures, so only a
			// shift of the midpoint moves the sticker.
			startX += startDx / 2;
			startY += startDy / 2;
		}
		start = new Transform(selected.getCenterX(), selected.getCenterY(), selected.getScaleX(),
				selected.getScaleX(), selected.getScaleY(), selected.getAngle());
	}

	private boolean move(MotionEvent event) {
		if (selected == null || start == null) {
			return false;
		}
		// After a pointer up, the lifted finger is gone from later events, so pointers 0 and 1
		// here are the pair that anchor chose.
		float x = event.getX(0);
		float y = event.getY(0);
		float scale = start.scale, scaleX = start.scaleX, scaleY = start.scaleY, angle = start.angle;
		if (startPointers == 2 && event.getPointerCount() >= 2) {
			float dx = event.getX(1) - x;
			float dy = event.getY(1) - y;
			x += dx / 2;
			y += dy / 2;
			// Fingers closer than MIN_SPAN at the start keep scale and angle, so a near-zero
			// distance can't blow up the factor. Example: fingers 100 px apart that are now 150 px
			// apart give scale times 1.5.
			if (startDistance >= MIN_SPAN) {
				scale *= (float) Math.hypot(dx, dy) / startDistance;
				angle += (float) Math.atan2(dy, dx) - startAngle;
			}
			// Each axis follows the same rule. The absolute values make the factor ignore which
			// finger is on which side, so fingers crossing over don't mirror the sticker.
			if (Math.abs(startDx) >= MIN_SPAN) {
				scaleX *= Math.abs(dx) / Math.abs(startDx);
			}
			if (Math.abs(startDy) >= MIN_SPAN) {
				scaleY *= Math.abs(dy) / Math.abs(startDy);
			}
		}
		// The centre moves by the anchor point's offset since the snapshot. The view redraws only
		// when layoutFromRect returns true.
		return selected.layoutFromRect(new Transform(start.x + x - startX, start.y + y - startY,
				scale, scaleX, scaleY, angle));
	}
}
