/*
 * Hosts the Unity player and forwards Android lifecycle callbacks to the static Base.iap and
 * Base.ad objects through the nested LifeCycle interface. On first launch it installs a
 * home-screen shortcut, and on each start it opens a Flurry session and, once per install, logs
 * the build's channel. Both one-time actions are tracked by string flags in a private
 * SharedPreferences file named after the package: "quicklunch" for the shortcut and "channel" for
 * the channel report.
 */
package cn.fentavik.fangkuai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fentavik.Base;
import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class fangkuai extends com.unity3d.player.UnityPlayerNativeActivity {

	/**
	 * Broadcasts a launcher install-shortcut intent whose target is a MAIN/LAUNCHER intent for the
	 * given activity's own class, labelled AppName with the DrawableID icon; "duplicate" is set to
	 * false so a repeat broadcast does not add a second copy.
	 */
	public void creatShortCut(Activity activity, String AppName, int DrawableID){
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setClass(activity, activity.getClass());
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, AppName);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(activity, DrawableID));
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		activity.sendBroadcast(shortcut);
	}

	/**
	 * Each activity override below calls the matching method here on Base.iap, and some also on
	 * Base.ad.
	 */
	public interface LifeCycle {

		public void Create();

		public void Start();

		public void Resume();

		public void Pause();

		public void Restart();

		public void Stop();

		public void Destory();
		
		public void ActivityResult(int  requestCode, int resultCode, Intent  data);
	}

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		new Base();
		// currActivity is assigned before Base.iap.Create runs, so that callback already sees it
		// set.
		Base.currActivity = UnityPlayer.currentActivity;
		
		Base.iap.Create();


		// Stored value is "none" when absent, so the first launch installs the home-screen
		// shortcut and stores "true"; afterwards the flag stays "true" and no shortcut is sent.
		if (!android_read_preferences().equals("true")) {
			creatShortCut(this, getString(R.string.app_name), R.drawable.app_icon);
			android_write_preferences("true");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Base.iap.Start();
		Base.ad.Start();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		String channel = "";
		try {
			String pkName = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).packageName;
			channel = this.getSharedPreferences(pkName, Context.MODE_PRIVATE)
					.getString("channel", "no");		
		} catch (Exception e) {
		}
		// The flag reads "no" when absent but stays "" if the lookup threw, and "" is not "no", so
		// an exception skips the report; otherwise the manifest meta-data CHANNEL is logged, with
		// "FentaVik" when missing, and the flag becomes "yes" so later starts skip this block.
		if(channel == null || channel.equals("no")){
			channel = null;
			try {
				ApplicationInfo appInfo = this.getPackageManager()
					    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
				channel = appInfo.metaData.getString("CHANNEL");	
			} catch (Exception e) {
			}
			if(channel == null)
				channel = "FentaVik";
			
			Map<String, String> data = new HashMap<String, String>();
			data.put("Game Channel ID", channel);
			FlurryAgent.logEvent("Channel info ", data);
		
			try {
				String pkName = this.getPackageManager().getPackageInfo(
						this.getPackageName(), 0).packageName;
				SharedPreferences.Editor sharedata = this.getSharedPreferences(
						pkName, Context.MODE_PRIVATE).edit();
				sharedata.putString("channel", "yes");
				sharedata.commit();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Base.ad receives only Start, Pause and Destory; the other callbacks go to Base.iap alone.
	 */
	protected void onPause() {
		super.onPause();
		Base.iap.Pause();
		Base.ad.Pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Base.iap.Resume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		Base.iap.Stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Base.iap.Destory();
		Base.ad.Destory();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Base.iap.Restart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Base.iap.ActivityResult(requestCode, resultCode, data);

	}

	public void android_write_preferences(String _value) {
		try {
			String pkName = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).packageName;
			SharedPreferences.Editor sharedata = this.getSharedPreferences(
					pkName, Context.MODE_PRIVATE).edit();
			sharedata.putString("quicklunch", _value);
			sharedata.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns "none" when the key was never written, and "" when it is empty, null or the lookup
	 * threw, so only a stored "true" suppresses the shortcut.
	 */
	public String android_read_preferences() {
		String data = "";
		try {
			String pkName = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).packageName;
			data = this.getSharedPreferences(pkName, Context.MODE_PRIVATE)
					.getString("quicklunch", "none");
		} catch (Exception e) {
		}

		if (data == null)
			return "";
		if (data.equals("")) {
			return "";
		} else {
			return data;
		}
	}

}
