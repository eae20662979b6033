package com.fentavik;

import android.app.Activity;

import cn.fentavik.fangkuai.fangkuai;

/**
 * Shared state of the game's Java side: the running activity, the billing module and the ads.
 * Built on the main thread in fangkuai.onCreate, so Fad's Handler gets the main looper.
 */
public class Base {
	public static Activity currActivity;
	public static fangkuai.LifeCycle iap;
	public static Fad ad;

	public Base() {
		iap = new Fiap();
		ad = new Fad();
	}

	/**
	 * Leaves the game by finishing the running activity.
	 */
	public static void c2d_exit() {
		currActivity.finish();
	}
}
