// Stand-in for the Facebook SDK: hands an activity result to the callback registered for its request code.
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

public interface CallbackManager {

	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	/** What a registered request does with its activity result. */
	interface Callback {
		void onActivityResult(int resultCode, Intent data);
	}

	void registerCallback(int requestCode, Callback callback);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
				private final SparseArray<Callback> callbacks = new SparseArray<Callback>();

				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					Callback callback = callbacks.get(requestCode);
					if (callback == null) {
						return false;
					}
					callback.onActivityResult(resultCode, data);
					return true;
				}

				@Override
				public void registerCallback(int requestCode, Callback callback) {
					callbacks.put(requestCode, callback);
				}
			};
		}
	}
}
