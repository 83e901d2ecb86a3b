// Stand-in for the Millennial Media SDK (ad services are not rebuilt): an interstitial with no ad
// server behind it. A load finishes on the main thread's next turn, making it ready; show tells the
// listener it was shown and closed, and it is not ready again until the next load finishes.
package com.millennialmedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	public interface InterstitialListener {
		void onLoaded(InterstitialAd ad);

		void onLoadFailed(InterstitialAd ad, InterstitialErrorStatus errorStatus);

		void onShown(InterstitialAd ad);

		void onShowFailed(InterstitialAd ad, InterstitialErrorStatus errorStatus);

		void onClosed(InterstitialAd ad);

		void onClicked(InterstitialAd ad);

		void onAdLeftApplication(InterstitialAd ad);

		void onExpired(InterstitialAd ad);
	}

	public static class InterstitialErrorStatus {
		public static final int NOT_LOADED = 1;

		private final int errorCode;

		public InterstitialErrorStatus(int errorCode) {
			this.errorCode = errorCode;
		}
	}

	public static class DisplayOptions {
		private boolean immersive;

		public DisplayOptions setImmersive(boolean immersive) {
			this.immersive = immersive;
			return this;
		}
	}

	private final String placementId;
	private InterstitialListener listener;
	private boolean ready;

	private InterstitialAd(String placementId) {
		this.placementId = placementId;
	}

	public static InterstitialAd createInstance(String placementId) throws MMException {
		if (placementId == null || placementId.isEmpty()) {
			throw new MMException("Unable to create instance, placement ID is required");
		}
		return new InterstitialAd(placementId);
	}

	public void setListener(InterstitialListener listener) {
		this.listener = listener;
	}

	public void load(Context context, Object adMetadata) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ready = true;
				if (listener != null) {
					listener.onLoaded(InterstitialAd.this);
				}
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void show(Context context, DisplayOptions options) throws MMException {
		if (!ready) {
			if (listener != null) {
				listener.onShowFailed(this, new InterstitialErrorStatus(InterstitialErrorStatus.NOT_LOADED));
			}
			throw new MMException("Interstitial is not loaded");
		}
		ready = false;
		if (listener != null) {
			listener.onShown(this);
			listener.onClosed(this);
		}
	}
}
