// Stand-in for the Facebook SDK (the Graph service is not rebuilt): a share posts only with a
// current access token and keeps what was posted; without one it ends in onError.
package com.facebook.share;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.List;

public final class ShareApi {
	private static final List<ShareLinkContent> posted = new ArrayList<ShareLinkContent>();

	public static void share(ShareLinkContent content, FacebookCallback<Sharer.Result> callback) {
		if (AccessToken.getCurrentAccessToken() == null) {
			callback.onError(new FacebookException("No access token: log in first"));
			return;
		}
		posted.add(content);
		callback.onSuccess(new Sharer.Result(String.valueOf(posted.size())));
	}

	public static List<ShareLinkContent> getPosted() {
		return posted;
	}
}
