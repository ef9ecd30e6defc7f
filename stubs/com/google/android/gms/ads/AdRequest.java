// Stand-in for the Google Mobile Ads request, which no reachable registry serves. It carries
// nothing.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
