// Stand-in for the ad service's banner view: the ads library is not served here. It is an empty
// View that the layout inflates; loadAd logs the request and fetches no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		// The attributes go only to View; the real AdView reads the ad size and unit id from them.
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		// Logs a load at once, whereas the real view loads over the network and reports the result
		// later through its AdListener.
		Log.i("Ads", "banner: request loaded");
	}
}
