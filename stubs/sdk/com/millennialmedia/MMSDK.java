// Stand-in for the Millennial Media SDK: initialisation keeps the context and the app info.
package com.millennialmedia;

import android.content.Context;

public final class MMSDK {
	private static Context context;
	private static AppInfo appInfo;

	public static void initialize(Context applicationContext) {
		context = applicationContext;
	}

	public static void setAppInfo(AppInfo info) {
		appInfo = info;
	}
}
