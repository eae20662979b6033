// Stand-in for the legacy AdMob SDK (com.google.ads): a banner's height in dp.
package com.google.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(50);

	final int height;

	private AdSize(int height) {
		this.height = height;
	}
}
