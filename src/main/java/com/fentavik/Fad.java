/*
 * Manages a bottom-aligned banner and a self-showing interstitial for the Unity activity, driven
 * by numbered messages to one Handler. The public android_* methods and Create only post message
 * codes; handleMessage builds, shows or hides views on the UI thread through runOnUiThread, so
 * callers on any thread share the state in the adView, parentLayout and interstitialAd fields. The
 * banner container must be built (code 5) before it is shown (code 2) or hidden (code 4).
 */
package com.fentavik;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.fentavik.fangkuai.fangkuai;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

public class Fad implements fangkuai.LifeCycle {
	// 广告
	private AdView adView;
	RelativeLayout parentLayout;
	RelativeLayout.LayoutParams layoutParams;
	RelativeLayout.LayoutParams parentLayoutParams;
	private InterstitialAd interstitialAd;

	/**
	 * Created with the no-argument constructor, so messages run on the looper of the thread that
	 * constructs this object. Codes: 1 toast after a failed interstitial, 2 show banner, 3 load
	 * interstitial, 4 hide banner, 5 build banner.
	 */
	Handler adHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Toast.makeText(
						Base.currActivity,
						"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
						Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 2) {
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						parentLayout.setVisibility(RelativeLayout.VISIBLE);
					}
				});
			}
			if (msg.what == 3) {
				// A fresh interstitial is built on every code 3 and shown as soon as its ad
				// arrives; a failed load posts code 1.
				interstitialAd = new InterstitialAd(Base.currActivity,
						"YOUR_INTERSTITIAL_AD_UNIT_ID");
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onReceiveAd(Ad ad) {
						interstitialAd.show();
					}

					@Override
					public void onPresentScreen(Ad ad) {
					}

					@Override
					public void onLeaveApplication(Ad ad) {
					}

					@Override
					public void onFailedToReceiveAd(Ad ad,
							AdRequest.ErrorCode errorCode) {
						Fad.this.adHandler.sendEmptyMessage(1);
					}

					@Override
					public void onDismissScreen(Ad ad) {
					}
				});
				AdRequest adRequest = new AdRequest();
				interstitialAd.loadAd(adRequest);
			}
			if (msg.what == 4) {
				// Hiding before the banner was ever built does nothing.
				if (parentLayout == null) {
					return;
				}
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						parentLayout.setVisibility(RelativeLayout.INVISIBLE);
					}
				});
			}
			if (msg.what == 5) {
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A second request queued before the first build ran finds the layout.
						if (parentLayout != null) {
							return;
						}
						Log.v("fentavik", "Where 5 is being calling");
						// The container fills the activity over the Unity view, while the banner's
						// params below pin it to the bottom edge at its natural height.
						parentLayout = new RelativeLayout(
								UnityPlayer.currentActivity
										.getApplicationContext());
						parentLayoutParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT,
								RelativeLayout.LayoutParams.FILL_PARENT);
						layoutParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);

						// The layout, its params and the banner view are built once.
						if (adView == null) {
							adView = new AdView(UnityPlayer.currentActivity,
									AdSize.BANNER, "YOUR_BANNER_AD_UNIT_ID");
						}

						UnityPlayer.currentActivity.addContentView(
								parentLayout, parentLayoutParams); // 将RelativeLayout添加到Activity
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
								RelativeLayout.TRUE);
						parentLayout.addView(adView, layoutParams); // 将adView添加到RelativeLayout
						AdRequest adRequest = new AdRequest();
						adView.loadAd(adRequest);
						// Starts hidden, so the banner loads in the background until code 2 makes
						// it visible.
						parentLayout.setVisibility(RelativeLayout.INVISIBLE);
					}
				});
			}
		}
	};

	public void android_open_ad() {
		System.out.println("open ad");
		// Code 5 is queued ahead of code 2, so on the first call the layout exists before it is
		// shown; later calls only post 2.
		if (adView == null) {
			adHandler.sendEmptyMessage(5);
		}
		adHandler.sendEmptyMessage(2);
	}

	public void android_show_popupad() {
		adHandler.sendEmptyMessage(3);
	}

	public void android_close_ad() {
		Log.i("fentavik", "android_close_ad");
		adHandler.sendEmptyMessage(4);
	}

	@Override
	public void Create() {
		adHandler.sendEmptyMessage(5);
	}

	@Override
	public void Start() {
			
	}
	
	@Override
	public void Resume() {
		
	}
	
	@Override
	public void Pause() {
		

	}

	@Override
	public void Restart() {
		

	}

	@Override
	public void Stop() {
	}

	@Override
	public void Destory() {
	}

	@Override
	public void ActivityResult(int  requestCode, int resultCode, Intent  data) {
	}
}
