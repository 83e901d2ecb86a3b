/*
 * Shows the help panel with a heading and a back button, and returns to whichever screen led here.
 * The back key and the back image both check GameScreen's static isGamePaused and then isGameOver
 * flags to choose PauseScreen, GameOverScreen or MenuScreen, passing on the shared score and high
 * score. The heading follows the same flags. Taps and key presses play the button sound through
 * playSound, which honours Main.sound_bool.
 */
package com.altavel.starinvasionlite.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.altavel.starinvasionlite.IFacebookShare;
import com.altavel.starinvasionlite.IGoogleAds;
import com.altavel.starinvasionlite.Main;
import com.altavel.starinvasionlite.TextureManager;
import com.altavel.starinvasionlite.camera.OrthoCamera;
import com.altavel.starinvasionlite.sound.ISoundPlay;
import com.altavel.starinvasionlite.sound.SoundManager;

public class HelpScreen extends Screen implements ISoundPlay {

	private OrthoCamera camera;
	private Sprite heading;
	private Sprite help_menu;
	private Image back;
	private Stage stage;
	private IGoogleAds ads;
	private IFacebookShare fb;

	public HelpScreen(IGoogleAds mainActivity, IFacebookShare mainActivityFb) {
		this.fb = mainActivityFb;
		this.ads = mainActivity;
	}

	@Override
	public void create() {
		setBackgroundSprite(TextureManager.BACKGROUND_MENUSCREEN_SPRITE);
		this.camera = new OrthoCamera();
		this.camera.resize();
		this.stage = new Stage(new StretchViewport(Main.WIDTH, Main.HEIGHT)) {
			public boolean keyDown(int keyCode) {
				// Plays for every key press, not only back.
				playSound("buttons");
				// Get back button to work properly.
				if (keyCode == Keys.BACK) {
					// Paused is checked before game over, so if both flags are true the pause
					// screen wins.
					if (GameScreen.isGamePaused) {
						ScreenManager.setScreen(new PauseScreen(GameScreen.SCORE, GameScreen.HIGHSCORE, ads, fb));
					} else if (GameScreen.isGameOver) {
						ScreenManager.setScreen(new GameOverScreen(GameScreen.SCORE, GameScreen.HIGHSCORE, ads, fb));
					} else {
						ScreenManager.setScreen(new MenuScreen(ads, fb));
					}
				}
				return super.keyDown(keyCode);
			}
		};

		if (GameScreen.isGamePaused) {
			// A new Sprite is made per visit here, while the menu branch below reuses and resizes
			// the shared TextureManager sprite.
			this.heading = new Sprite(TextureManager.PAUSED);
			// Centred horizontally, with its bottom edge three heading heights below the top.
			this.heading.setPosition(Main.WIDTH / 2 - this.heading.getWidth() / 2, Main.HEIGHT - (this.heading.getHeight() * 3));
		} else if (GameScreen.isGameOver) {
			this.heading = new Sprite(TextureManager.GAME_OVER);
			this.heading.setPosition(Main.WIDTH / 2 - this.heading.getWidth() / 2, Main.HEIGHT - (this.heading.getHeight() * 3));
		} else {
			// setSize and setPosition below change this shared sprite for every screen that draws
			// it.
			this.heading = TextureManager.HEADING_SPRITE;
			this.heading.setSize(Main.WIDTH - 200, Main.HEIGHT / 6);
			this.heading.setPosition(Main.WIDTH / 2 - this.heading.getWidth() / 2, Main.HEIGHT - ((this.heading.getHeight() / 2) * 3));
		}
		this.help_menu = TextureManager.HELP_MENU_SPRITE;
		// Centred horizontally and shifted 75 below the vertical centre.
		this.help_menu.setPosition(Main.WIDTH / 2 - this.help_menu.getWidth() / 2, Main.HEIGHT / 2 - this.help_menu.getHeight() / 2 - 75);
		this.back = new Image(TextureManager.BACK);
		// Puts the back image at the panel's top right, its right edge 10 past the panel and its
		// top 50 below the panel's top.
		this.back.setPosition(Main.WIDTH / 2 + this.help_menu.getWidth() / 2 - this.back.getWidth() + 10, Main.HEIGHT / 2 + this.help_menu.getHeight() / 2 - this.back.getHeight() - 50);
		this.stage.addActor(this.back);
		// The stage takes input so both the back image and the back key reach it.
		Gdx.input.setInputProcessor(this.stage);
		this.back.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				playSound("buttons");
				if (GameScreen.isGamePaused) {
					ScreenManager.setScreen(new PauseScreen(GameScreen.SCORE, GameScreen.HIGHSCORE, ads, fb));
				} else if (GameScreen.isGameOver) {
					ScreenManager.setScreen(new GameOverScreen(GameScreen.SCORE, GameScreen.HIGHSCORE, ads, fb));
				} else {
					ScreenManager.setScreen(new MenuScreen(ads, fb));
				}
				return true;
			}
		});
		// force libgdx to catch the back button.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void update() {
		this.camera.update();
	}

	@Override
	public void render(SpriteBatch spritebatch) {
		spritebatch.setProjectionMatrix(this.camera.combined);
		spritebatch.begin();
		getBackgroundSprite().setSize(Main.WIDTH, Main.HEIGHT);
		getBackgroundSprite().draw(spritebatch);
		this.heading.draw(spritebatch);
		this.help_menu.draw(spritebatch);
		spritebatch.end();
		this.stage.act();
		this.stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		this.camera.resize();
		this.stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		// Hiding disposes the stage, so a new HelpScreen is built each time.
		dispose();
	}

	@Override
	public void dispose() {
		System.out.println("Dispose HELP SCREEN");
		Gdx.input.setInputProcessor(null);
		this.stage.dispose();
	}

	@Override
	public void playSound(String soundName) {
		// Only "buttons" makes a sound; stopSound and pauseSound do nothing here.
		if ("buttons".equals(soundName)) {
			if (Main.sound_bool) {
				SoundManager.button.play();
			}
		}
	}

	@Override
	public void stopSound(String soundName) {
	}

	@Override
	public void pauseSound(String soundName) {
	}
}
