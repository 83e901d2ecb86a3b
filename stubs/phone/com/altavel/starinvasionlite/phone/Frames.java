// Stand-in for the phone's display and GL thread (a device, not rebuilt here): gives the game view
// an 800x480 surface with the GL stand-in, then drives the backend's own onSurfaceChanged (whose
// first call runs Main.create) and onDrawFrame (input, runnables, render), moving Robolectric's
// clock one frame ahead each time so deltaTime and the game's timers advance.
package com.altavel.starinvasionlite.phone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

public final class Frames {
	public static final int SCREEN_WIDTH = 800, SCREEN_HEIGHT = 480;
	public static final long FRAME_MS = 16;

	public static void surface(AndroidApplication app) {
		AndroidGraphics graphics = (AndroidGraphics) app.getGraphics();
		graphics.setGL20(StandInGL20.create());
		GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> null);
		graphics.onSurfaceChanged(gl10, SCREEN_WIDTH, SCREEN_HEIGHT);
	}

	public static void run(AndroidApplication app, int frames) {
		for (int i = 0; i < frames; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			((AndroidGraphics) app.getGraphics()).onDrawFrame(null);
		}
	}
}
