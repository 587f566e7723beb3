// Stand-in for the ad service's AdRequest: the ads library is not served here. Nothing is sent anywhere.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		/**
		 * The device id is ignored; the real builder records it so that this device is served test
		 * ads.
		 */
		public Builder addTestDevice(String device) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
