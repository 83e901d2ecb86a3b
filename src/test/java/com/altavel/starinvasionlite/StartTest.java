/*
 * Starts the game through the harness's launcher under Robolectric and checks the menu: assets and
 * settings after start, saved preferences and high score read on a fresh start, and where each
 * menu button leads. Taps, back presses and screen checks act on the shared launcher, and time
 * passes only when Frames.run moves the clock.
 */
package com.altavel.starinvasionlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.altavel.starinvasionlite.phone.Frames;
import com.altavel.starinvasionlite.screen.GameScreen;
import com.altavel.starinvasionlite.screen.HelpScreen;
import com.altavel.starinvasionlite.screen.MenuScreen;
import com.altavel.starinvasionlite.screen.SettingsScreen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game starts from AndroidLauncher and its menu works. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameHarness {

	@Test
	public void startLoadsAssetsReadsSettingsAndShowsMenuWithHighScore() {
		assertEquals(48, Main.manager.getLoadedAssets());
		// With no saved preferences, all three flags start true.
		assertTrue(Main.music_bool && Main.sound_bool && Main.vibration_bool);
		assertEquals(MenuScreen.class, screen());

		// Both preferences are written before startLauncher so that the fresh start reads them;
		// music and vibration stay true because nothing wrote them.
		launcher.getSharedPreferences("Settings", 0).edit().putBoolean("sound_bool", false).commit();
		launcher.getSharedPreferences("Score", 0).edit().putInt("highest_score", 120).commit();
		startLauncher();
		assertFalse(Main.sound_bool);
		assertTrue(Main.music_bool && Main.vibration_bool);
		assertEquals("HIGH SCORE: 120", highScoreLabel());
	}

	/**
	 * Takes the first Label on the stage as the high score text, or null when the stage holds no
	 * Label.
	 */
	private String highScoreLabel() {
		for (Actor actor : stage().getActors()) {
			if (actor instanceof Label) {
				return ((Label) actor).getText().toString();
			}
		}
		return null;
	}

	@Test
	public void playOpensTheGameAfterTheButtonTween() {
		tap(TextureManager.PLAY, 5);
		// The screen has not changed yet, because the button's tween only advances when frames
		// run; 30 frames of 16 ms move the clock about 480 ms.
		assertEquals(MenuScreen.class, screen());
		Frames.run(launcher, 30);
		assertEquals(GameScreen.class, screen());
	}

	@Test
	public void helpAndSettingsOpenTheirScreens() {
		tap(TextureManager.HELP);
		assertEquals(HelpScreen.class, screen());
		back();
		assertEquals(MenuScreen.class, screen());
		tap(TextureManager.SETTINGS);
		assertEquals(SettingsScreen.class, screen());
		tap(TextureManager.BACK);
		assertEquals(MenuScreen.class, screen());
	}

	@Test
	public void linkButtonsOpenTheirPages() {
		// Buttons and urls pair by index: tapping the i-th button must start a view intent for the
		// i-th address.
		Texture[] buttons = {TextureManager.FB, TextureManager.MORE_GAMES, TextureManager.ALTAVEL};
		String[] urls = {ValuesManager.FACEBOOK, ValuesManager.GOOGLE_PLAY, ValuesManager.WEBSITE};
		for (int i = 0; i < buttons.length; i++) {
			tap(buttons[i]);
			// Started intents are taken in order, so each pass reads the one its own tap started.
			Intent intent = shadowOf(launcher).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(urls[i], intent.getDataString());
		}
	}

	@Test
	public void backTwiceLeavesTheGame() {
		back();
		// The first back press from the menu does not finish the activity; only the second one
		// does.
		assertFalse(launcher.isFinishing());
		back();
		assertTrue(launcher.isFinishing());
	}
}
