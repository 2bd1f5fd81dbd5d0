// Plain stand-in for the ad service's banner view: the ad service is not rebuilt here. It is an
// empty View that the layout inflates; loadAd keeps the request and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdRequest lastRequest;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		lastRequest = request;
	}

	/**
	 * Not in the real AdView; it lets tests read the request.
	 */
	public AdRequest getLastRequest() {
		return lastRequest;
	}
}
