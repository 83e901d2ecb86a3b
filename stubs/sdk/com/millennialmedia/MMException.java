// Stand-in for the Millennial Media SDK (ad services are not rebuilt): its checked exception.
package com.millennialmedia;

public class MMException extends Exception {
	public MMException(String message) {
		super(message);
	}
}
