/*
 * Abstract base for a serializable drawable item that keeps a center, per-axis scale, angle and an
 * axis-aligned bounding box derived from them, while subclasses supply place and draw. A
 * TransformController.Transform enters through layoutFromRect, which picks uniform or per-axis
 * scale from flags and passes on to setTransform, where the box, handle and corner points are
 * recomputed together. contains then hit-tests against that box. updateScreenSize fills
 * screenWidth and screenHeight from the current display metrics.
 */
package com.melneria.doodle.booth.photo.stickers.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import java.io.Serializable;

public abstract class Sticker implements Serializable {
	protected boolean visible = true;
	/**
	 * Transient, so the Paint is left out when the sticker is serialized.
	 */
	protected transient Paint paint = new Paint();
	protected int screenHeight;
	protected int screenWidth;
	protected boolean selected = false;
	protected boolean locked = false;
	protected int flags = 1;
	protected int baseWidth;
	protected int baseHeight;
	protected float centerX;
	protected float centerY;
	protected float scaleX;
	protected float scaleY;
	protected float angle;
	protected float left;
	protected float right;
	protected float top;
	protected float bottom;
	protected float handleX;
	protected float handleY;
	protected float cornerX;
	protected float cornerY;
	protected float anchorX;
	protected float anchorY;

	/**
	 * A 1080×1920 display gives width 1080 and height 1920 in portrait, and 1920 and 1080 in
	 * landscape.
	 */
	protected final void updateScreenSize(Resources resources) {
		DisplayMetrics dm = resources.getDisplayMetrics();
		// In landscape the width is the larger display side and the height the smaller; otherwise
		// the other way round.
		screenWidth = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math
				.max(dm.widthPixels, dm.heightPixels) : Math.min(dm.widthPixels, dm.heightPixels);
		screenHeight = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math
				.min(dm.widthPixels, dm.heightPixels) : Math.max(dm.widthPixels, dm.heightPixels);
	}

	public final boolean layoutFromRect(TransformController.Transform rect) {
		// flag 2 allows separate horizontal and vertical scaling
		float sx = (flags & 2) != 0 ? rect.getScaleX() : rect.getScale();
		float sy = (flags & 2) != 0 ? rect.getScaleY() : rect.getScale();
		return setTransform(rect.getX(), rect.getY(), sx, sy, rect.getAngle());
	}

	protected final boolean setTransform(float ox, float oy, float sx, float sy, float angle) {
		// baseWidth / 2 is integer division done before scaling, so baseWidth 101 with sx 2 gives
		// a half-width of 50 * 2 = 100 and a box 200 wide; with baseWidth and baseHeight still 0
		// the box collapses to the center point.
		float w = baseWidth / 2 * sx;
		float h = baseHeight / 2 * sy;
		left = ox - w;
		top = oy - h;
		right = ox + w;
		bottom = oy + h;
		// 40px area at the bottom-right corner
		handleX = right - 40f;
		handleY = bottom - 40f;
		cornerX = right;
		cornerY = bottom;
		this.centerX = ox;
		this.centerY = oy;
		this.scaleX = sx;
		this.scaleY = sy;
		this.angle = angle;
		return true;
	}

	public final boolean contains(float tx, float ty) {
		// The angle plays no part here: the test uses the unrotated box, and points on its edges
		// count as inside.
		if (tx >= left && tx <= right && ty >= top && ty <= bottom) {
			return true;
		}
		return false;
	}

	public abstract void place(Context context, float x, float y);

	public abstract void draw(Canvas canvas);

	public final float getCenterX() {
		return centerX;
	}

	public final float getCenterY() {
		return centerY;
	}

	public final float getScaleX() {
		return scaleX;
	}

	public final float getScaleY() {
		return scaleY;
	}

	public final float getAngle() {
		return angle;
	}
}
