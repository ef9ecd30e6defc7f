// Stand-in for the Google Mobile Ads banner view, which no reachable registry serves. It is an
// empty view that the layout can hold; loadAd only logs the request and loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		// The stand-in shows no banner, so the size changes nothing.
	}

	public void loadAd(AdRequest adRequest) {
		Log.i("AdView", "ad requested for unit " + adUnitId + "; the stand-in loads none");
	}
}
