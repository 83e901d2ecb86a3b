/*
 * Moves between pause, game over, help and settings with taps and back presses, checking which
 * screen class is current. The tests also check whether the same entity manager survives a screen
 * change, what lands in the Score and Settings preferences, and that the count of managed textures
 * returns to its earlier value. Game state is set by writing statics and fields, then one frame
 * runs before it is read.
 */
package com.altavel.starinvasionlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.altavel.starinvasionlite.entity.EntityManager;
import com.altavel.starinvasionlite.phone.Frames;
import com.altavel.starinvasionlite.screen.GameOverScreen;
import com.altavel.starinvasionlite.screen.GameScreen;
import com.altavel.starinvasionlite.screen.HelpScreen;
import com.altavel.starinvasionlite.screen.MenuScreen;
import com.altavel.starinvasionlite.screen.PauseScreen;
import com.altavel.starinvasionlite.screen.ScreenManager;
import com.altavel.starinvasionlite.screen.SettingsScreen;
import com.altavel.starinvasionlite.sound.SoundManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pause, game over, help and settings in the running game. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends GameHarness {

	private SharedPreferences prefs(String name) {
		// Mode 0 is Context.MODE_PRIVATE; these are the files the game writes.
		return launcher.getSharedPreferences(name, 0);
	}


	private Texture heading() {
		// Help and settings draw the heading of the screen they were opened from, so its texture
		// tells where they came from.
		return this.<Sprite>field(ScreenManager.getScreen(), "heading").getTexture();
	}

	@Test
	public void pauseResumesTheSameGameAndItsMenuSavesTheHighScore() {
		// A stored best of 40, above the score of 15 set later, must stay 40.
		prefs("Score").edit().putInt("highest_score", 40).commit();
		startGame();
		EntityManager game = entityManager();
		tap(TextureManager.TURRENT3_BUTTON, 10);
		GameScreen.SCORE = 15;
		blackHole().health = 80;
		// One frame lets the game draw its set state before the textures are counted.
		Frames.run(launcher, 1);
		int textures = Texture.getNumManagedTextures();

		back();
		assertEquals(PauseScreen.class, screen());
		// Pausing stops the music.
		assertFalse(SoundManager.music.isPlaying());
		tap(TextureManager.RESUME);
		assertEquals(GameScreen.class, screen());
		// Resuming must keep the same entity manager, not build a new game, along with the score,
		// health and selected turret.
		assertSame(game, entityManager());
		assertEquals(15, GameScreen.SCORE);
		assertEquals(80, blackHole().health);
		assertTrue(GameScreen.isTurrent3Selected);
		// The paused screen and the game left for it freed their fonts and textures.
		assertEquals(textures, Texture.getNumManagedTextures());

		back();
		tap(TextureManager.MAIN_MENU);
		assertEquals(MenuScreen.class, screen());
		// A score below the best leaves it unchanged, and leaving through the menu clears the
		// paused flag.
		assertEquals(40, prefs("Score").getInt("highest_score", 0));
		assertFalse(GameScreen.isGamePaused);
	}

	@Test
	public void helpAndSettingsFromPauseComeBackToPauseAndBackResumes() {
		startGame();
		EntityManager game = entityManager();
		back();
		tap(TextureManager.HELP);
		assertEquals(HelpScreen.class, screen());
		// Help opened from pause shows the paused heading.
		assertSame(TextureManager.PAUSED, heading());
		back();
		assertEquals(PauseScreen.class, screen());
		tap(TextureManager.SETTINGS);
		assertEquals(SettingsScreen.class, screen());
		assertSame(TextureManager.PAUSED, heading());
		tap(TextureManager.BACK);
		assertEquals(PauseScreen.class, screen());
		// Back on the pause screen resumes the same game.
		back();
		assertEquals(GameScreen.class, screen());
		assertSame(game, entityManager());
	}

	@Test
	public void gameOverKeepsTheBestScoreShowsTheAdEveryAdsNumberAndReplays() {
		prefs("Score").edit().putInt("highest_score", 20).commit();
		// With ADS_NUMBER at 2, the ad is shown only at the second game over.
		ValuesManager.ADS_NUMBER = 2;
		try {
			startGame();
			EntityManager first = entityManager();
			long loads = adLogs("Interstitial Ad loaded.");
			// Turret 2 is selected first, so the replay must be seen to reset the selection to
			// turret 1.
			tap(TextureManager.TURRENT2_BUTTON, 10);
			endGame(10);
			assertEquals(GameOverScreen.class, screen());
			assertEquals(20, prefs("Score").getInt("highest_score", 0));
			assertEquals(0, adLogs("Interstitial Ad shown."));
			// The first game over shows no ad but loads one more.
			assertEquals(loads + 1, adLogs("Interstitial Ad loaded."));

			tap(TextureManager.REPLAY);
			assertEquals(GameScreen.class, screen());
			// Replay builds a new entity manager, with score 0 and full health.
			assertNotSame(first, entityManager());
			assertEquals(0, GameScreen.SCORE);
			assertEquals(100, blackHole().health);
			assertTrue(GameScreen.isTurrent1Selected);
			assertFalse(GameScreen.isTurrent2Selected);

			endGame(30);
			assertEquals(30, prefs("Score").getInt("highest_score", 0));
			assertEquals(1, adLogs("Interstitial Ad shown."));
			// A score of 30 beats the best of 20 and is saved; the second game over shows the ad,
			// and the loads rise by two in all.
			assertEquals(loads + 3, adLogs("Interstitial Ad loaded."));
		} finally {
			// The static is put back to 1 even when an assertion fails.
			ValuesManager.ADS_NUMBER = 1;
		}
	}

	@Test
	public void helpAndSettingsFromGameOverComeBackToGameOver() {
		startGame();
		endGame(0);
		// Counted at the game-over screen, before help is opened.
		int textures = Texture.getNumManagedTextures();
		tap(TextureManager.HELP);
		assertEquals(HelpScreen.class, screen());
		assertSame(TextureManager.GAME_OVER, heading());
		tap(TextureManager.BACK);
		assertEquals(GameOverScreen.class, screen());
		// The game-over screen left for help freed its font.
		assertEquals(textures, Texture.getNumManagedTextures());
		tap(TextureManager.SETTINGS);
		assertEquals(SettingsScreen.class, screen());
		// The back key on settings returns to game over, as the back button on help does.
		back();
		assertEquals(GameOverScreen.class, screen());
		tap(TextureManager.MAIN_MENU);
		assertEquals(MenuScreen.class, screen());
	}

	@Test
	public void settingsTogglesFlipFlagImageAndSavedValueAndTheGameFollows() {
		tap(TextureManager.SETTINGS);
		String[] keys = {"music_bool", "sound_bool", "vibration_bool"};
		for (int i = 0; i < 3; i++) {
			// Each toggle is the first child of the tables t1, t2 and t3, in the same order as the
			// keys.
			ImageButton toggle = (ImageButton) this.<Table>field(ScreenManager.getScreen(), "t" + (i + 1)).getChildren().first();
			tap(toggle, 2);
			// Each tap saves false under its key and shows the off image.
			assertFalse(prefs("Settings").getBoolean(keys[i], true));
			assertSame(TextureManager.BUTTON_OFF_SPRITE_DRAWABLE, toggle.getStyle().up);
		}
		assertFalse(Main.music_bool || Main.sound_bool || Main.vibration_bool);
		ImageButton vibration = (ImageButton) this.<Table>field(ScreenManager.getScreen(), "t3").getChildren().first();
		// Tapping vibration again turns it back on, saves true and shows the on image.
		tap(vibration, 2);
		assertTrue(Main.vibration_bool);
		assertTrue(prefs("Settings").getBoolean("vibration_bool", false));
		assertSame(TextureManager.BUTTON_ON_SPRITE_DRAWABLE, vibration.getStyle().up);

		tap(TextureManager.BACK);
		startGame();
		// With music off, a game started after settings does not play it.
		assertFalse(SoundManager.music.isPlaying());
	}
}
