// Stand-in for the legacy AdMob SDK (com.google.ads): with no ad server here, a loaded banner is a
// plain solid bar of the banner's height with the word "Ad".
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
	private final AdSize adSize;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
	}

	public void loadAd(AdRequest adRequest) {
		setMinHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(0x1f, 0x3a, 0x93));
		setTextColor(Color.WHITE);
		setText("Ad");
	}
}
