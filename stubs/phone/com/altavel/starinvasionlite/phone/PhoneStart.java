// Starts the program as a phone would, on this machine; a runner, not a test: it asserts nothing.
// Robolectric is the phone: the stub feed is served at xml_url, VideoActivity plays the intro and
// hands over to AndroidLauncher after 3.5 s, and the game runs through the GPU stand-in until its
// menu is up. Each step is printed. Started by the README's command (exec:exec in pom.xml).
package com.altavel.starinvasionlite.phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import com.altavel.starinvasionlite.Main;
import com.altavel.starinvasionlite.android.AndroidLauncher;
import com.altavel.starinvasionlite.android.R;
import com.altavel.starinvasionlite.android.VideoActivity;
import com.altavel.starinvasionlite.android.commercials.CommercialsDownload;
import com.altavel.starinvasionlite.screen.ScreenManager;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhoneStart {

	@Test
	public void start() throws Exception {
		String xmlUrl = RuntimeEnvironment.getApplication().getString(R.string.xml_url);
		HttpServer feed = FeedServer.start(xmlUrl);
		System.out.println("feed: stub commercial feed served at " + xmlUrl);
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));

		VideoActivity intro = Robolectric.buildActivity(VideoActivity.class).setup().get();
		System.out.println("intro: playing " + shadowOf((VideoView) intro.findViewById(R.id.videoview1)).getVideoURIString());
		CommercialsDownload download = CommercialsDownload.getInstance();
		ReflectionHelpers.<Thread>getField(download, "downloadThread").join(10000);
		System.out.println("feed: " + (download.isDownloadFinished ? "entry picked, its link is " + download.finalLink : "download failed"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		Intent next = shadowOf(intro).getNextStartedActivity();
		System.out.println("intro: finished after 3.5 s, starting " + next.getComponent().getShortClassName());

		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class, next).setup().get();
		System.out.println("launcher: analytics event sent " + AndroidLauncher.tracker.getHits());
		Frames.surface(launcher);
		Frames.run(launcher, 30);
		System.out.println("game: screen shown is " + ScreenManager.getScreen().getClass().getSimpleName());
		System.out.println("game: commercial overlay up: " + Main.isCommercialShowed);
		feed.stop(0);
	}
}
