// Stand-in for the legacy AdMob SDK (com.google.ads): with no ad server here, an interstitial
// loads whenever the device has an active network, and shows as a plain full-screen dialog with
// the word "Ad".
package com.google.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InterstitialAd implements Ad {
	private final Activity activity;
	private AdListener listener;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.activity = activity;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest adRequest) {
		NetworkInfo network = ((ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network != null && network.isConnected()) {
			listener.onReceiveAd(this);
		} else {
			listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NETWORK_ERROR);
		}
	}

	public void show() {
		AdView view = new AdView(activity, AdSize.BANNER, null);
		view.loadAd(null);
		Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(view);
		dialog.show();
	}
}
