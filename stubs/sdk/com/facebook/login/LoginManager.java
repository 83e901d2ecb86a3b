// Stand-in for the Facebook SDK (sign-in is not rebuilt): a login is an activity started for a
// result; RESULT_OK logs in with the asked permissions, RESULT_CANCELED cancels, anything else fails.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
	public static final String LOGIN_ACTION = "com.facebook.LOGIN";
	public static final String EXTRA_PERMISSIONS = "permissions";
	public static final int LOGIN_REQUEST_CODE = 64206;

	private static LoginManager instance;

	private Collection<String> permissions = new ArrayList<String>();

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		this.permissions = new ArrayList<String>(permissions);
		Intent intent = new Intent(LOGIN_ACTION);
		intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<String>(permissions));
		activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				if (resultCode == Activity.RESULT_OK) {
					// The token grants exactly the permissions of the latest login call, with no
					// server answer, unlike the SDK, where the user may decline some of them.
					AccessToken token = new AccessToken(permissions);
					AccessToken.setCurrentAccessToken(token);
					callback.onSuccess(new LoginResult(token));
				} else if (resultCode == Activity.RESULT_CANCELED) {
					callback.onCancel();
				} else {
					callback.onError(new FacebookAuthorizationException("Login failed"));
				}
			}
		});
	}

	public void logOut() {
		// Only the token is cleared here; the SDK's logOut also clears the current profile.
		AccessToken.setCurrentAccessToken(null);
	}
}
