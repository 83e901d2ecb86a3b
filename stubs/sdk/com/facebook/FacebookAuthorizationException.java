// Stand-in for the Facebook SDK: the error a login that was refused ends in.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
	public FacebookAuthorizationException(String message) {
		super(message);
	}
}
