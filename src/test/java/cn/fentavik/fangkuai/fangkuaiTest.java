/*
 * Robolectric tests of fangkuai's launch and lifecycle, checked from outside through broadcasts
 * sent to the application, SharedPreferences values, and the lines Fiap and FlurryAgent log under
 * their own tags. Calling launch() twice in one test starts a second activity over the same stored
 * preferences, which is how the run-once behaviours are checked.
 */
package cn.fentavik.fangkuai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fentavik.Base;
import com.fentavik.Fad;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class fangkuaiTest {
	/**
	 * setup() takes the activity through create, start, postCreate, resume and visible, so both
	 * onCreate and onResume have run when it returns.
	 */
	private static fangkuai launch() {
		return Robolectric.buildActivity(fangkuai.class).setup().get();
	}

	private static List<Intent> broadcasts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
	}

	private static List<String> log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	@Test
	public void firstLaunchSetsUpBaseAndInstallsShortcutOnce() {
		fangkuai activity = launch();
		assertSame(activity, Base.currActivity);
		assertNotNull(Base.ad);
		// The test writes nothing, so the value "true" must come from the launch itself.
		assertEquals("true", activity.android_read_preferences());
		assertEquals(1, broadcasts().size());
		Intent shortcut = broadcasts().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("fangkuai", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals("cn.fentavik.fangkuai:drawable/app_icon", icon.resourceName);
		Intent start = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(Intent.ACTION_MAIN, start.getAction());
		assertTrue(start.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertEquals(fangkuai.class.getName(), start.getComponent().getClassName());

		// A second launch over the stored preferences must not broadcast another shortcut, so the
		// count stays at 1.
		launch();
		assertEquals(1, broadcasts().size());
	}

	@Test
	public void preferencesGiveNoneBeforeAWriteAndTheWrittenValueAfter() {
		// Built without create(), so the launch-time write seen in the first test has not happened
		// and the read falls back to "none".
		fangkuai activity = Robolectric.buildActivity(fangkuai.class).get();
		assertEquals("none", activity.android_read_preferences());
		activity.android_write_preferences("level 3");
		assertEquals("level 3", activity.android_read_preferences());
	}

	@Test
	public void firstStartLogsChannelEventOnce() {
		fangkuai activity = launch();
		// Index 1 because one FlurryAgent line is expected before the event; the parameter map
		// prints as {key=value}.
		assertEquals("logEvent Channel info {Game Channel ID=FentaVik}", log("FlurryAgent").get(1));
		// The "channel" key set to "yes" in the package-named preferences file is the marker that
		// the event was sent, and the second launch below logs no further event.
		assertEquals("yes", activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
				.getString("channel", null));
		launch();
		assertEquals(1, log("FlurryAgent").stream().filter(m -> m.startsWith("logEvent")).count());
	}

	@Test
	public void channelEventCarriesManifestChannel() {
		Bundle metaData = new Bundle();
		metaData.putString("CHANNEL", "store7");
		Context app = RuntimeEnvironment.getApplication();
		// Puts CHANNEL into the application's meta-data before launch, so the event carries store7
		// in place of the default channel ID.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData = metaData;
		launch();
		assertEquals("logEvent Channel info {Game Channel ID=store7}", log("FlurryAgent").get(1));
	}

	@Test
	public void lifecycleReachesIapAdAndFlurry() {
		// Only create() has run, so the Fad that creation stored in Base.ad can be swapped for a
		// recording subclass before any start or pause reaches it.
		ActivityController<fangkuai> controller = Robolectric.buildActivity(fangkuai.class).create();
		List<String> ad = new ArrayList<>();
		Base.ad = new Fad() {
			public void Start() { ad.add("Start"); }
			public void Pause() { ad.add("Pause"); }
			public void Destory() { ad.add("Destory"); }
		};
		// From stopped, restart() drives onRestart and onStart only, so the second pass logs Start
		// without Resume, and the later stop() comes without a pause.
		controller.start().resume().pause().stop().restart();
		Intent data = new Intent("result");
		controller.get().onActivityResult(7, Activity.RESULT_OK, data);
		controller.stop().destroy();

		// Fiap hears every callback; the result line prints -1 because Activity.RESULT_OK is -1,
		// and the intent prints through its toString.
		assertEquals(List.of("Create", "Start", "Resume", "Pause", "Stop", "Restart", "Start",
				"ActivityResult 7 -1 " + data, "Stop", "Destory"), log("Fiap"));
		assertEquals(List.of("Start", "Pause", "Start", "Destory"), ad);
		List<String> flurry = log("FlurryAgent");
		// Each start opens a Flurry session with the key and each stop ends it; logEvent lines are
		// filtered out because the channel event is also logged on first start.
		assertEquals(List.of("onStartSession YOUR_FLURRY_API_KEY", "onEndSession",
				"onStartSession YOUR_FLURRY_API_KEY", "onEndSession"),
				flurry.stream().filter(m -> !m.startsWith("logEvent")).collect(Collectors.toList()));
	}
}
