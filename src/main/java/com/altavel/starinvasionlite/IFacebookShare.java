package com.altavel.starinvasionlite;

/**
 * Callbacks that receive the current score and the best score, both as strings.
 */
public interface IFacebookShare {

	public void shareButtonClick(String score,String highest_score);
	public void postToFacebook(String score,String highest_score);
}
