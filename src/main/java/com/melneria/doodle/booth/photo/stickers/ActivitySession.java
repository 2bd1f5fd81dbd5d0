/*
 * Counts the images its activity saves and writes one info log line under the ActivitySession tag
 * per save, with the activity's local class name and the running total, so SaveShareTest can count
 * saves by counting those lines.
 */
package com.melneria.doodle.booth.photo.stickers;

import android.app.Activity;
import android.util.Log;

/**
 * Made with its activity; counts the images saved while that activity lives and logs the count.
 */
public class ActivitySession {
	private final Activity activity;
	private int imagesSaved = 0;

	public ActivitySession(Activity activity) {
		this.activity = activity;
	}

	public void onImageSaved() {
		imagesSaved++;
		Log.i("ActivitySession", activity.getLocalClassName() + " saved " + imagesSaved + " image(s)");
	}
}
