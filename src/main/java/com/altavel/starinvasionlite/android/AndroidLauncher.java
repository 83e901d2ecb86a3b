/*
 * Android activity that hosts the libGDX game Main and serves as the game's ad and sharing
 * callbacks and the listener for the downloaded commercial image. onCreate fills the image holder,
 * starts the Facebook SDK, sends one analytics event built from stored preferences, creates and
 * loads the interstitial ad, loads libGDX natives, then builds Main from the holder's bytes and
 * link and shows its view. A download that ends later is forwarded to the game on the render
 * thread. Ad display and Facebook sharing run when the game calls showGoogleAd and
 * shareButtonClick.
 */
package com.altavel.starinvasionlite.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.altavel.starinvasionlite.IFacebookShare;
import com.altavel.starinvasionlite.IGoogleAds;
import com.altavel.starinvasionlite.Main;
import com.altavel.starinvasionlite.android.commercials.CommercialsDownload;
import com.altavel.starinvasionlite.android.commercials.IDownloadCommercialEvent;
import com.altavel.starinvasionlite.android.commercials.ImageCommercialHolder;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.millennialmedia.AppInfo;
import com.millennialmedia.InterstitialAd;
import com.millennialmedia.MMException;
import com.millennialmedia.MMSDK;

import java.util.Arrays;
import java.util.List;

public class AndroidLauncher extends AndroidApplication implements IDownloadCommercialEvent, IGoogleAds, IFacebookShare{
	/**
	 * Reassigned in every onCreate, so these static fields refer to the instances made by the most
	 * recently created activity.
	 */
	public static GoogleAnalytics analytics;
	public static Tracker tracker;
	private InterstitialAd mInterstitialAd;
	private SharedPreferences sharedPreferences;
	/**
	 * Read from the "Google_analytics" preferences and used as the action and label of the
	 * start-screen event.
	 */
	private String _ACTIONS, _URL;
	private CallbackManager callbackManager;
    private LoginManager loginManager;
    /**
     * The publish permission asked for when a share needs a fresh login.
     */
    private List<String> permissionNeeds = Arrays.asList("publish_actions");
    /**
     * Holds the commercial image and its link; Main reads it once at construction.
     */
    private ImageCommercialHolder imageHolder;
    /**
     * Stays null if creation throws MMException, which is why every use checks for null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Null until Main is built in onCreate; downloadFinished uses this to decide whether to
     * forward the result.
     */
    private Main game;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Declaring image holder
		imageHolder = new ImageCommercialHolder();
		// Main is built below from the holder's getByte and getUrl, so the holder is filled first.
		// If the download is already done, its result is copied now. Otherwise this activity
		// becomes the listener and hands the result on to the game when it comes. With no
		// network, the holder is cleared.
		if(isNetworkAvailable(this)){
			if(CommercialsDownload.getInstance().isDownloadFinished){
				downloadFinished(CommercialsDownload.getInstance().d,CommercialsDownload.getInstance().finalLink);
			}else{
				CommercialsDownload.getInstance().setDownloadListener( this);
			}
		}else{
			downloadFaild();
		}
		
		//Definign FacebookSDK
		FacebookSdk.sdkInitialize(getApplicationContext());
	
		//Defining Google Analytics
		sharedPreferences = getSharedPreferences("Google_analytics", 0);
		_ACTIONS = sharedPreferences.getString("Google_analytics_action", "NO");
		_URL = sharedPreferences.getString("Google_analytics_url", "www.error of fist time started app.com");
		
		analytics = GoogleAnalytics.getInstance(this);
		// Analytics hits are queued locally and sent in batches every 1800 seconds.
		analytics.setLocalDispatchPeriod(1800);

		tracker = analytics.newTracker(getResources().getString(R.string.banner_analytics_id));
		tracker.setScreenName("Start screen");
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory("Commercials")
				.setAction(_ACTIONS)
				.setLabel(_URL)
				.build());
		// Clears the screen name after the event so later hits on the shared tracker do not carry
		// "Start screen".
		tracker.setScreenName(null);
		
		
		//define Millennial Media ads
		MMSDK.initialize(this);
        AppInfo appInfo = new AppInfo();
        MMSDK.setAppInfo(appInfo);
		
	    try {     
	        // The ad unit id comes from resources; a failure here is only logged, leaving
	        // interstitialAd null.
	        interstitialAd = InterstitialAd.createInstance(getResources().getString(R.string.banner_ad_unit_id));
	        interstitialAd.setListener(new InterstitialAd.InterstitialListener() {
	            
	            //Required Listener Callbacks	            
	            @Override
	            public void onLoaded(InterstitialAd ad) {
	                Log.i("Ads", "Interstitial Ad loaded.");
	            }
				@Override
				public void onLoadFailed(InterstitialAd ad,
						InterstitialAd.InterstitialErrorStatus errorStatus) {
	                Log.i("Ads", "Interstitial Ad load failed.");
				}
				@Override
				public void onShown(InterstitialAd interstitialAd) {
	                Log.i("Ads", "Interstitial Ad shown.");
				}
				@Override
				public void onShowFailed(InterstitialAd interstitialAd,
						InterstitialAd.InterstitialErrorStatus errorStatus) {
	                Log.i("Ads", "Interstitial Ad show failed.");
				}
				@Override
				public void onClosed(InterstitialAd interstitialAd) {
	                Log.i("Ads", "Interstitial Ad closed.");
				}
				@Override
				public void onClicked(InterstitialAd interstitialAd) {
	                Log.i("Ads", "Interstitial Ad clicked.");
				}
				@Override
				public void onAdLeftApplication(InterstitialAd interstitialAd) {
	                Log.i("Ads", "Interstitial Ad left application.");
				}
				@Override
				public void onExpired(InterstitialAd interstitialAd) {		
	                Log.i("Ads", "Interstitial Ad expired.");
				}
	        });
	        
	    } catch (MMException e) {
	        //Handle instantiating ad exception here
            Log.e("Ads", "Error creating interstitial ad", e);
	    }
        // Starts the first load so an ad may be ready by the time the game asks for one; does
        // nothing if creation failed.
        requestNewInterstitial();  
		
        RelativeLayout.LayoutParams params;
    	params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();

		
		// Main decodes the commercial with libGDX's natives, which initializeForView would load
		// only after Main is built.
		GdxNativesLoader.load();
		game = new Main(imageHolder.getByte(),imageHolder.getUrl(),this,this);
		// Creates the libGDX view that drives Main's lifecycle and render loop.
		View gameView = initializeForView(game, cfg);
		
		gameView.setLayoutParams(params);
		
		
		setContentView(gameView);
	}
	
	@Override
	public void downloadFinished(Drawable d,String finalLink) {
		// Stored in the holder even before the game exists, so the constructor at game creation
		// picks it up.
		imageHolder.setDrawable(d);
		imageHolder.setUrl(finalLink);
		// A download that ends after the game was built is handed on to it on the render thread.
		if(game != null){
			// The bytes are taken from the holder now, and postRunnable runs setCommercial on the
			// render thread, where Main's own code runs.
			final byte[] bytes = imageHolder.getByte();
			postRunnable(new Runnable(){
				@Override
				public void run() {
					game.setCommercial(bytes, finalLink);
				}
			});
		}
	}
	
	@Override
	public void downloadFaild() {
		// With no network or a failed download, Main is built with null bytes and a null link.
		imageHolder.setDrawable(null);
		imageHolder.setUrl(null);
	}
	
	public boolean isNetworkAvailable(Context context) {
	    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // Returns false when there is no active network, and also when one exists but is not
	    // connected.
	    return connectivityManager.getActiveNetworkInfo() != null
	    	      && connectivityManager.getActiveNetworkInfo().isConnected();
	}

	/**
     * Loads interstitial ad content.  Results reported to listener's onLoaded or onLoadFailed callback methods.
     */
    private void requestNewInterstitial() {
        if(interstitialAd != null){
            interstitialAd.load(this, null);
        }
    }

	@Override
	public void showGoogleAd() {
        // Shows only an ad that has finished loading; isReady is false while a load is pending or
        // after it failed.
        if(interstitialAd != null && interstitialAd.isReady()){
            try {
	            InterstitialAd.DisplayOptions options = new InterstitialAd.DisplayOptions();
	            // Shows the ad in immersive mode.
	            options.setImmersive(true);
                interstitialAd.show(this, options);
                // Starts loading the next ad right after showing, so a later call has one ready.
                requestNewInterstitial();
            } catch (MMException e) {
                //Handle interstitial show issue
                Log.i("Ads", "Unable to show interstitial ad content, exception occurred");
                e.printStackTrace();
            }
        }else{
            // Nothing is shown this time; a load is started so a later call can succeed.
            requestNewInterstitial();
            Log.w("Ads", "Unable to show interstitial. Ad not loaded.");
        }
	}
	
	@Override
	public void requestNewComm() {
		requestNewInterstitial();
	}

	@Override
	public void shareButtonClick(final String score, final String highScore) {
		// Toasts and the login screen must run on the Android UI thread, so the whole share flow
		// is posted there.
		runOnUiThread(new Runnable(){
			
			@Override
			public void run() {
				if(isNetworkAvailable(AndroidLauncher.this)){
			        // With a saved access token, the link is posted at once, without a login.
			        if (AccessToken.getCurrentAccessToken() != null) {
			            postToFacebook(score,highScore);
			        } else {
			            // A new callback manager is made for each login; onActivityResult hands
			            // the login result to whichever one is current.
			            callbackManager = CallbackManager.Factory.create();
			            // Set up the login manager to use the callbackManager, and register for callbacks
			            loginManager = LoginManager.getInstance();
			            // The login result arrives later through onActivityResult, after this
			            // run() returns, so registering the callback on the next line still
			            // catches it.
			            loginManager.logInWithPublishPermissions(AndroidLauncher.this, permissionNeeds);
			            loginManager.registerCallback(callbackManager,
			                    new FacebookCallback<LoginResult>() {
			                        @Override
			                        public void onSuccess(LoginResult loginResult) {
			                            // The first click that needs a login posts once the login
			                            // succeeds, with no second click.
			                            postToFacebook(score,highScore);
			                            loginManager = null;
			                        }
			 
			                        @Override
			                        public void onCancel() {
			                            Toast.makeText(AndroidLauncher.this, "Loggin in canceled", Toast.LENGTH_SHORT).show();
			                        }
			 
			                        @Override
			                        public void onError(FacebookException exception) {
			                            // An authorization error while a token still exists logs
			                            // the user out, so the next click starts a fresh login.
			                            if (exception instanceof FacebookAuthorizationException) {
			                                if (AccessToken.getCurrentAccessToken() != null) {
			                                    Toast.makeText(AndroidLauncher.this, "Error occurred", Toast.LENGTH_SHORT).show();
			                                    LoginManager.getInstance().logOut();
			                                    return;
			                                }
			                            }
                                        Toast.makeText(AndroidLauncher.this, "Error occurred", Toast.LENGTH_SHORT).show();
			                        }
			                    }
			            );
			        }
			    }else{
		            Toast.makeText(AndroidLauncher.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
			    }
			}
		});
	}

	@Override
	public void postToFacebook(final String score, final String highScore) {
	    // The shared content is only the Play store link from resources with "&sns=fb" appended;
	    // score and highScore are not placed in it.
	    ShareLinkContent linkContent = new ShareLinkContent.Builder()
	    	    .setContentUrl(Uri.parse(getResources().getString(R.string.googlePlay)+"&sns=fb"))
	                .build();
	    // ShareApi posts straight to the timeline with no dialog, so it depends on the publish
	    // permission requested above.
	    ShareApi.share(linkContent, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
                Toast.makeText(AndroidLauncher.this, "Successfully shared on your timeline", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onCancel() {
                Toast.makeText(AndroidLauncher.this, "Share canceled;", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onError(FacebookException error) {
                Toast.makeText(AndroidLauncher.this, "Error occurred", Toast.LENGTH_SHORT).show();
			}
	    });
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Passes the Facebook login activity's result back so the registered FacebookCallback fires.
	// Without a login started in this instance there is no callbackManager to pass it to.
	if(callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, data);
	} 
}
