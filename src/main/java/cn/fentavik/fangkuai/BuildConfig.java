package cn.fentavik.fangkuai;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
