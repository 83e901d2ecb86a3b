/*
 * Drives the phone side of the app under Robolectric: the intro activity, the commercial feed
 * downloaded from a local feed server, the hand-over to the launcher, the menu's commercial
 * overlay, the interstitial ad log and the share flow. The setup here resets the static state and
 * starts the feed server but launches nothing, so each test either goes through the intro or calls
 * launch itself. Time moves only when a test idles the main looper or runs frames. A feed result
 * is awaited by joining the download thread before idling or running frames, and the server is
 * stopped after every test.
 */
package com.altavel.starinvasionlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.altavel.starinvasionlite.android.AndroidLauncher;
import com.altavel.starinvasionlite.android.R;
import com.altavel.starinvasionlite.android.VideoActivity;
import com.altavel.starinvasionlite.android.commercials.CommercialsDownload;
import com.altavel.starinvasionlite.android.commercials.IDownloadCommercialEvent;
import com.altavel.starinvasionlite.android.commercials.ImageCommercialHolder;
import com.altavel.starinvasionlite.phone.FeedServer;
import com.altavel.starinvasionlite.phone.Frames;
import com.altavel.starinvasionlite.screen.ScreenManager;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The phone side, from the intro on: intro, commercial feed, launcher start, commercial overlay, ads and share. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest extends GameHarness {
	/**
	 * The link of the feed's entry for this game itself; the tests check that a random pick never
	 * returns it.
	 */
	private static final String OWN_GAME_LINK = "https://play.google.com/store/apps/details?id=com.example.game7";

	/**
	 * Serves the feed at the address named by the xml_url resource; it is started in setup and
	 * stopped in stopFeed, and one test stops it early so that a download finds no server.
	 */
	private HttpServer feed;

	/**
	 * Runs before each test in place of the harness's setup, so no launcher exists until a test
	 * makes one. freshProcess comes first so the feed singleton is empty before any download can
	 * begin.
	 */
	@Override
	public void startLauncher() {
		freshProcess();
		// The override cannot declare the server's checked exceptions, so a failed start is
		// rethrown as an AssertionError and fails the test.
		try {
			feed = FeedServer.start(xmlUrl());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@After
	public void stopFeed() {
		// A delay of 0 closes the server at once, without waiting for open exchanges.
		feed.stop(0);
	}

	private static String xmlUrl() {
		// The app reads the same resource, so the test and the app agree on the address; the other
		// feed files are reached by replacing the file name in it.
		return RuntimeEnvironment.getApplication().getString(R.string.xml_url);
	}

	private static void idle(long ms) {
		// Moves the main looper's clock forward by ms and runs every task that falls due in that
		// span; this is how the intro's delayed start is reached.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void awaitFeed() {
		try {
			// The thread is read from the singleton at the moment of the call, so this must follow
			// a startDownload call.
			Thread download = field(CommercialsDownload.getInstance(), "downloadThread");
			// join gives up after 10 s even if the download still runs, so a hung download shows
			// up as a failed assertion later on.
			download.join(10000);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The intro, its feed download and the hand-over to the launcher, up to the game's menu. */
	private void launchThroughIntro() {
		VideoActivity intro = Robolectric.buildActivity(VideoActivity.class).setup().get();
		awaitFeed();
		// 3500 ms is the intro's delay; the intro test shows that nothing has started at 3400 ms.
		idle(3500);
		// Passing the intent the intro started makes the launcher start as it does on a phone,
		// after the feed has finished.
		launch(shadowOf(intro).getNextStartedActivity());
	}

	private Image overlay(String name) {
		// Null when the current screen never built that image.
		return field(ScreenManager.getScreen(), name);
	}

	private Map<String, String> lastHit() {
		// Each hit maps parameter names to their values; with no hits, get(-1) throws.
		List<Map<String, String>> hits = AndroidLauncher.tracker.getHits();
		return hits.get(hits.size() - 1);
	}


	@Test
	public void introPlaysTheClipFullScreenShowsTheSplashOnErrorAndOpensTheLauncherAfter3500ms() {
		VideoActivity intro = Robolectric.buildActivity(VideoActivity.class).setup().get();
		// The intro must ask for no title bar and a full-screen window.
		assertTrue(intro.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue(shadowOf(intro.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN));
		ShadowVideoView clip = shadowOf((VideoView) intro.findViewById(R.id.videoview1));
		assertEquals(intro.getString(R.string.intro_video), clip.getVideoURIString());
		assertEquals(ShadowVideoView.START, clip.getCurrentVideoState());

		View splash = intro.findViewById(R.id.imagesync);
		assertEquals(View.GONE, splash.getVisibility());
		// Calling the clip's error listener directly must return true, meaning the error is
		// handled, and must show the splash image in place of the clip.
		assertTrue(clip.getOnErrorListener().onError(null, 1, 0));
		assertEquals(View.VISIBLE, splash.getVisibility());

		// Idling 3400 ms and then 100 more shows that the launcher starts at 3500 ms and not
		// before, and that the intro then finishes.
		idle(3400);
		assertNull(shadowOf(intro).getNextStartedActivity());
		idle(100);
		assertEquals(AndroidLauncher.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void leavingTheIntroEarlyCancelsTheLaunchAndComingBackStartsIt() {
		ActivityController<VideoActivity> intro = Robolectric.buildActivity(VideoActivity.class).setup();
		idle(1000);
		// Pausing after 1000 ms and idling 5000 more starts nothing, so the pending start is
		// dropped and is not merely late.
		intro.pause();
		idle(5000);
		assertNull(shadowOf(intro.get()).getNextStartedActivity());
		assertFalse(intro.get().isFinishing());

		intro.resume();
		// After the resume, 3500 ms is enough for the launcher to start.
		idle(3500);
		assertEquals(AndroidLauncher.class.getName(), shadowOf(intro.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void feedEntryBecomesTheMenuOverlayAndTheLauncherReportsAndLoadsAnAd() {
		launchThroughIntro();
		String link = CommercialsDownload.getInstance().finalLink;
		assertNotEquals(OWN_GAME_LINK, link);
		assertTrue(link.startsWith("https://play.google.com/store/apps/details?id=com.example.game"));
		byte[] png = ImageCommercialHolder.getByte();
		// Decoding the held bytes checks that the downloaded image reached the holder: it is 400
		// pixels wide.
		assertEquals(400, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
		assertEquals(link, Main.urlWebSite);
		assertEquals(540, Main.commercialSpriteDrawable.getSprite().getHeight(), 0);
		assertTrue(overlay("imageCommercialBtn").isVisible());

		Map<String, String> hit = lastHit();
		// On a first run nothing was stored before, so the single hit carries the action NO with a
		// fixed label.
		assertEquals(1, AndroidLauncher.tracker.getHits().size());
		assertEquals("Commercials", hit.get("&ec"));
		assertEquals("NO", hit.get("&ea"));
		assertEquals("www.error of fist time started app.com", hit.get("&el"));
		assertEquals("Start screen", hit.get("&cd"));
		// The ad load is reported by a posted callback, so one idle millisecond must pass before
		// it is logged.
		idle(1);
		assertEquals(1, adLogs("Interstitial Ad loaded."));

		// Entry 6 is this game's own and is never the one picked.
		Set<String> picked = new HashSet<String>();
		// Each pick is random, so twenty fresh downloads sample it: the own link must never
		// appear, and more than one link must.
		for (int i = 0; i < 20; i++) {
			CommercialsDownload.getInstance().startDownload(xmlUrl());
			awaitFeed();
			picked.add(CommercialsDownload.getInstance().finalLink);
		}
		assertFalse(picked.contains(OWN_GAME_LINK));
		assertTrue(picked.size() > 1);
	}

	@Test
	public void overlayImageOpensItsLinkAndStoresYesCloseStoresNoAndTheNextStartSendsIt() {
		launchThroughIntro();
		String link = Main.urlWebSite;
		// A tap followed by two frames is enough for the click to open the link and write the
		// result to the preferences.
		tap(overlay("imageCommercialBtn"), 2);
		Intent opened = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(link, opened.getDataString());
		SharedPreferences stored = launcher.getSharedPreferences("Google_analytics", 0);
		assertEquals("YES", stored.getString("Google_analytics_action", null));
		assertEquals(link, stored.getString("Google_analytics_url", null));

		// Closing the overlay overwrites the stored action with NO and hides both images.
		tap(overlay("exitCommercialBtn"), 2);
		assertEquals("NO", stored.getString("Google_analytics_action", null));
		assertFalse(overlay("imageCommercialBtn").isVisible());
		assertFalse(overlay("exitCommercialBtn").isVisible());

		// A second launch in the same test reads the same preferences, as the next start on a
		// phone would.
		launch(null);
		assertEquals("NO", lastHit().get("&ea"));
		assertEquals(link, lastHit().get("&el"));
	}

	@Test
	public void aFeedThatEndsAfterTheLauncherStartedReachesTheNextMenu() {
		launch(null);
		// Launched with no feed, the menu never builds the overlay.
		assertNull(overlay("imageCommercialBtn"));
		CommercialsDownload.getInstance().startDownload(xmlUrl());
		awaitFeed();
		// One frame carries the download result into Main, but the menu already on screen keeps no
		// overlay.
		Frames.run(launcher, 1);
		assertEquals(CommercialsDownload.getInstance().finalLink, Main.urlWebSite);
		tap(TextureManager.HELP);
		// Going to help and back builds a new menu, and that menu shows the overlay.
		back();
		assertTrue(overlay("imageCommercialBtn").isVisible());
	}

	@Test
	public void aFeedWithoutGamenumOrNoServerOrNoNetworkEndsWithoutOverlay() {
		final List<String> answers = new ArrayList<String>();
		IDownloadCommercialEvent listener = new IDownloadCommercialEvent() {
			public void showGoogleAd() {
			}

			public void downloadFaild() {
				answers.add("failed");
			}

			public void downloadFinished(Drawable d, String link) {
				answers.add(link);
			}
		};
		CommercialsDownload download = CommercialsDownload.getInstance();
		download.setDownloadListener(listener);
		// A feed file without the gamenum entry must end in downloadFaild, not downloadFinished.
		download.startDownload(xmlUrl().replace("commercials.xml", "nogamenum.xml"));
		awaitFeed();
		// With the server stopped, the next download must fail too; stopFeed later closes it a
		// second time.
		feed.stop(0);
		download.startDownload(xmlUrl());
		awaitFeed();
		assertEquals(List.of("failed", "failed"), answers);
		assertFalse(download.isDownloadFinished);

		download.clearInstance();
		// The holder is given a drawable and the network is removed, so the launch must ignore the
		// drawable: no bytes, no sprite, no overlay.
		ImageCommercialHolder.setDrawable(RuntimeEnvironment.getApplication().getDrawable(R.drawable.splash));
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		launch(null);
		assertNull(ImageCommercialHolder.getByte());
		assertNull(Main.commercialSpriteDrawable);
		assertNull(overlay("imageCommercialBtn"));
	}

	@Test
	public void showGoogleAdShowsALoadedAdOrRequestsOneAndRequestNewCommRequests() {
		launch(null);
		idle(1);
		assertEquals(1, adLogs("Interstitial Ad loaded."));
		// The first call shows the ad loaded at start; the second finds none loaded and only logs
		// that.
		launcher.showGoogleAd();
		assertEquals(1, adLogs("Interstitial Ad shown."));
		launcher.showGoogleAd();
		assertEquals(1, adLogs("Interstitial Ad shown."));
		assertEquals(1, adLogs("Unable to show interstitial. Ad not loaded."));
		idle(1);
		// Three loads in all: the one at start plus two more that followed the show and the failed
		// show.
		assertEquals(3, adLogs("Interstitial Ad loaded."));
		launcher.requestNewComm();
		idle(1);
		assertEquals(4, adLogs("Interstitial Ad loaded."));
	}

	@Test
	public void shareLogsInWithPublishPermissionThenPostsTheStoreLink() {
		launch(null);
		// A result that comes back to a launcher that started no login is passed over.
		launcher.startActivityForResult(new Intent(Intent.ACTION_PICK), 7);
		// receiveResult delivers to onActivityResult; this result must pass without effect, so the
		// share flow below still starts from scratch.
		shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		startGame();
		endGame(30);
		int posted = ShareApi.getPosted().size();
		tap(TextureManager.FACEBOOK_SHARE, 2);
		// After the tap the share button must be hidden.
		assertFalse(actorVisible(TextureManager.FACEBOOK_SHARE));
		ShadowActivity.IntentForResult login = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(LoginManager.LOGIN_ACTION, login.intent.getAction());
		// The login intent must ask for exactly the publish_actions permission.
		assertEquals(List.of("publish_actions"), login.intent.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
		shadowOf(launcher).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		assertEquals("Loggin in canceled", ShadowToast.getTextOfLatestToast());
		// A canceled login shows a toast and posts nothing.
		assertEquals(posted, ShareApi.getPosted().size());

		launcher.shareButtonClick("30", "30");
		login = shadowOf(launcher).getNextStartedActivityForResult();
		shadowOf(launcher).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
		assertEquals("Successfully shared on your timeline", ShadowToast.getTextOfLatestToast());
		// An OK login goes straight on to post: the content link is the store link with &sns=fb
		// appended.
		assertEquals(launcher.getString(R.string.googlePlay) + "&sns=fb", ShareApi.getPosted().get(posted).getContentUrl().toString());

		launcher.shareButtonClick("30", "30");
		// Once logged in, a share starts no login and posts at once, making two posts in all.
		assertNull(shadowOf(launcher).getNextStartedActivityForResult());
		assertEquals(posted + 2, ShareApi.getPosted().size());

		// With no active network, a share only shows a toast.
		shadowOf(launcher.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		launcher.shareButtonClick("30", "30");
		assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
	}
}
