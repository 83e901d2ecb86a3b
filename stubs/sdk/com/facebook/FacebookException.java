// Stand-in for the Facebook SDK (not served by the registries here): the SDK's base exception.
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
