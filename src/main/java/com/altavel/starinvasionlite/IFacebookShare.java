package com.altavel.starinvasionlite;

/**
 * Callbacks that receive the best score and the current score, both as strings.
 */
public interface IFacebookShare {

	public void shareButtonClick(String highest_score,String score);
	public void postToFacebook(String highest_score,String score);
}
