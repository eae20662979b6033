/*
 * Launches fangkuai under Robolectric the way a host engine would, makes each Java call the game
 * uses once, and prints what comes back rather than asserting. Each call that posts UI work is
 * followed by idle() so the printed state includes it, and TimeServer runs only around
 * GetServerDate.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.fentavik.fangkuai.fangkuai;
import com.fentavik.Base;
import com.fentavik.fangkuai.Functions;
import gameserver.TimeServer;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The engine's part: launches fangkuai as Android does, then makes each call of the game's scripts
 * once and prints what comes back. Run with: mvn -B test -Dtest=UnityHost
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	@Test
	public void run() throws Exception {
		// Sends android.util.Log output, including the Fiap and FlurryAgent lines, to standard
		// output among the printed results.
		ShadowLog.stream = System.out;
		ActivityController<fangkuai> controller = Robolectric.buildActivity(fangkuai.class).setup();
		fangkuai activity = controller.get();
		System.out.println("launched: " + Base.currActivity + ", quicklunch = " + activity.android_read_preferences());

		activity.android_write_preferences("hello");
		System.out.println("android_read_preferences() = " + activity.android_read_preferences());

		Base.ad.android_open_ad();
		idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Takes the content view's last child as the banner, so this expects android_open_ad to
		// have added its layout after every other child.
		View banner = content.getChildAt(content.getChildCount() - 1);
		System.out.println("banner after android_open_ad: shown = " + banner.isShown());
		Base.ad.android_close_ad();
		idle();
		System.out.println("banner after android_close_ad: shown = " + banner.isShown());

		Base.ad.android_show_popupad();
		idle();
		System.out.println("popup ad showing: " + ShadowDialog.getLatestDialog().isShowing() + ", toast: " + ShadowToast.getTextOfLatestToast());
		ShadowDialog.getLatestDialog().dismiss();

		Functions.showProgress();
		idle();
		System.out.println("progress showing: " + Functions.dialog.isShowing());
		Functions.closeProgress();
		System.out.println("progress after closeProgress: " + Functions.dialog.isShowing());

		TimeServer.start();
		// Runs the call on a worker thread; get() blocks for the string and rethrows any failure
		// wrapped in an ExecutionException.
		String date = Executors.newSingleThreadExecutor().submit(Functions::GetServerDate).get();
		TimeServer.stop();
		System.out.println("GetServerDate() = " + date);

		Functions.exit();
		idle();
		// The cast expects exit() to have shown an AlertDialog; any other dialog type throws
		// ClassCastException here.
		AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
		System.out.println("quit dialog: " + shadowOf(quit).getMessage());
		quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		System.out.println("after Yes, finishing = " + activity.isFinishing());

		controller.pause().stop().destroy();
	}

	/**
	 * Runs every task queued on the main looper so far, so posted UI changes are visible to the
	 * next check.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
