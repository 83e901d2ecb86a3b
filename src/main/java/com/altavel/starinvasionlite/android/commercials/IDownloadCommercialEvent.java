/*
 * Callbacks for a CommercialsDownload listener: downloadFaild on failure, downloadFinished with
 * the image and link on success.
 */
package com.altavel.starinvasionlite.android.commercials;

import android.graphics.drawable.Drawable;

public interface IDownloadCommercialEvent {
	public void showGoogleAd();
	public void downloadFaild();
	public void downloadFinished(Drawable d, String finalLink);
}
