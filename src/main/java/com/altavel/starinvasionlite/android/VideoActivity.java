package com.altavel.starinvasionlite.android;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import com.altavel.starinvasionlite.android.commercials.CommercialsDownload;

/**
 * Intro screen. It starts the commercial download, plays the intro video and opens AndroidLauncher
 * after a fixed delay.
 */
public class VideoActivity extends Activity {
	Runnable launchTask;
	Handler uiThread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video);
		
		// The download starts here, ahead of the game, so it may already be finished when
		// AndroidLauncher checks isDownloadFinished.
		CommercialsDownload.getInstance().startDownload(getResources().getString(R.string.xml_url));
		
	    uiThread = new Handler();
	  
		final VideoView mVideoView = findViewById(R.id.videoview1);
		mVideoView.setOnTouchListener(null);
		Uri video = Uri.parse(getResources().getString(R.string.intro_video));
		mVideoView.setVideoURI(video);
		mVideoView.requestFocus();
		// show the splash image if the intro video cannot be played
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
		    @Override
		    public boolean onError(MediaPlayer mp, int what, int extra) {
		    	ImageView splash = findViewById(R.id.imagesync);
		    	splash.setVisibility(View.VISIBLE);
		    	
		        // Returning true marks the error as handled, so VideoView shows no error dialog of
		        // its own.
		        return true;

		    }
		});
		mVideoView.start();

		// start the game after the intro
		launchTask = new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(getApplicationContext(), AndroidLauncher.class);
				startActivity(intent);
				finish();
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The game opens after 3500 ms whether the video finished, failed or is still playing.
		// Posted on every return to this screen, since onPause removes it.
		uiThread.postDelayed(launchTask, 3500);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removing the pending launch keeps the game from being started while this screen is not
		// in the foreground.
		uiThread.removeCallbacks(launchTask);
	}
	}
