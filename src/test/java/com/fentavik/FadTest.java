/*
 * Robolectric tests of the ad calls on Base.ad: the banner layout that android_open_ad shows and
 * android_close_ad hides, and the popup ad, which shows as a dialog with a network and becomes a
 * toast without one. Ad calls reach the UI through the main looper, so each is followed by idle()
 * before checking.
 */
package com.fentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.fentavik.fangkuai.fangkuai;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FadTest {
	/**
	 * A field initializer, so every test method, run on its own instance, starts with a newly
	 * set-up activity and the Base.ad built with it.
	 */
	private final fangkuai activity = Robolectric.buildActivity(fangkuai.class).setup().get();

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void openAdShowsBannerAtBottomAndCloseHidesIt() {
		// Opened twice before idling; the reopen checks below still expect one layout holding one
		// banner.
		Base.ad.android_open_ad();
		Base.ad.android_open_ad();
		idle();
		RelativeLayout layout = Base.ad.parentLayout;
		assertTrue(layout.isShown());
		AdView banner = (AdView) layout.getChildAt(0);
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams())
				.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

		Base.ad.android_close_ad();
		idle();
		assertEquals(View.INVISIBLE, layout.getVisibility());

		// Reopening after a close reuses the same layout and banner and only makes them visible
		// again.
		Base.ad.android_open_ad();
		idle();
		assertSame(layout, Base.ad.parentLayout);
		assertEquals(1, layout.getChildCount());
		assertSame(banner, layout.getChildAt(0));
		assertTrue(layout.isShown());
	}

	@Test
	public void closeAdBeforeAnyLayoutChangesNothing() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		int children = content.getChildCount();
		// Closing before any open leaves parentLayout null and adds nothing to the content view.
		Base.ad.android_close_ad();
		idle();
		assertNull(Base.ad.parentLayout);
		assertEquals(children, content.getChildCount());
	}

	@Test
	public void popupAdShowsOnceLoaded() {
		Base.ad.android_show_popupad();
		idle();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void popupAdWithoutNetworkShowsToastInstead() {
		// With no active network, InterstitialAd.loadAd reports NETWORK_ERROR to the listener, so
		// no dialog appears and exactly one toast is shown.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		Base.ad.android_show_popupad();
		idle();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
