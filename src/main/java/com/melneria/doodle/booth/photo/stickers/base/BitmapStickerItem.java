/*
 * Draws one bitmap as a sticker. place sets baseWidth and baseHeight to the bitmap's pixel size
 * and puts the centre at the given point, with scale 1 and no turn. draw fills the sticker's
 * current box with the bitmap under a canvas rotation. place must run before the first draw.
 */
package com.melneria.doodle.booth.photo.stickers.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A sticker that shows a bitmap in its box, turned by its angle about its centre.
 */
public class BitmapStickerItem extends Sticker {
	private final transient Bitmap bitmap;

	public BitmapStickerItem(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public void place(Context context, float x, float y) {
		updateScreenSize(context.getResources());
		baseWidth = bitmap.getWidth();
		baseHeight = bitmap.getHeight();
		setTransform(x, y, 1f, 1f, 0f);
	}

	@Override
	public void draw(Canvas canvas) {
		if (!visible) {
			return;
		}
		// save and restore keep the rotation from reaching stickers drawn after this one.
		canvas.save();
		// angle is in radians, as TransformController measures it
		canvas.rotate((float) Math.toDegrees(angle), centerX, centerY);
		canvas.drawBitmap(bitmap, null, new RectF(left, top, right, bottom), paint);
		canvas.restore();
	}
}
