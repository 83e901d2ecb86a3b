// Stand-in for the Facebook SDK: initialisation only keeps the application context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	private static Context applicationContext;

	public static void sdkInitialize(Context context) {
		applicationContext = context;
	}
}
