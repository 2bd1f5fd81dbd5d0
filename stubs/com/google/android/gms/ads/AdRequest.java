// Plain stand-in for the ad service's request: the ad service is not rebuilt here. It carries
// nothing; the Builder only makes one.
package com.google.android.gms.ads;

public final class AdRequest {
	private AdRequest() {
	}

	/**
	 * Unlike the real Builder, it has no targeting setters.
	 */
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
