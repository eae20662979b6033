// Stand-in for the billing module behind Base.iap: it sells nothing and writes each lifecycle
// callback it receives (and ActivityResult's arguments) to android.util.Log, tag Fiap.
package com.fentavik;

import android.content.Intent;
import android.util.Log;

import cn.fentavik.fangkuai.fangkuai;

public class Fiap implements fangkuai.LifeCycle {
	private static final String TAG = "Fiap";

	public void Create() { Log.i(TAG, "Create"); }

	public void Start() { Log.i(TAG, "Start"); }

	public void Resume() { Log.i(TAG, "Resume"); }

	public void Pause() { Log.i(TAG, "Pause"); }

	public void Restart() { Log.i(TAG, "Restart"); }

	public void Stop() { Log.i(TAG, "Stop"); }

	public void Destory() { Log.i(TAG, "Destory"); }

	public void ActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "ActivityResult " + requestCode + " " + resultCode + " " + data);
	}
}
