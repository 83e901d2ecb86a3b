package com.altavel.starinvasionlite;

/**
 * we use this class for show/request ads
 **/

public interface IGoogleAds {
	/**
	 * Main receives an instance of this in its constructor and passes it on to MenuScreen.
	 */
	public void showGoogleAd();
	public void requestNewComm();
}
