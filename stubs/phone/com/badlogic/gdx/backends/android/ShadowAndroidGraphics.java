// Stand-in for the phone's GPU (a device, not rebuilt here): Robolectric has no EGL or GLES, so
// this shadow of libGDX's AndroidGraphics makes the game view without the EGL check and without a
// GL thread, and does on the caller's thread what the GL thread would do. Frames are driven by
// com.altavel.starinvasionlite.phone.Frames. It sits in the backend's package to reach its fields.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@RealObject
	private AndroidGraphics real;

	@Implementation
	protected GLSurfaceView20 createGLSurfaceView(AndroidApplicationBase application, ResolutionStrategy resolutionStrategy) {
		return new GLSurfaceView20(application.getContext(), resolutionStrategy, 2);
	}

	// Every frame is drawn on request of Frames, so the render mode has nothing to switch.
	@Implementation
	protected void setContinuousRendering(boolean isContinuous) {
	}

	@Implementation
	protected void requestRendering() {
	}

	// The GL thread would pick the pause up in its next frame; here that frame runs at once.
	@Implementation
	protected void pause() {
		if (!real.running) {
			return;
		}
		real.running = false;
		real.pause = true;
		real.onDrawFrame(null);
	}

	@Implementation
	protected void destroy() {
		real.running = false;
		real.destroy = true;
		real.onDrawFrame(null);
	}
}
