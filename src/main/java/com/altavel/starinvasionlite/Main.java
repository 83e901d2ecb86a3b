/*
 * Starts the game and drives its lifecycle. The constructor decodes a commercial image from raw
 * bytes. create then sets the 1280x720 size, turns that image into a drawable, loads every asset
 * through one blocking AssetManager pass, reads the settings and opens the menu. The other
 * lifecycle callbacks forward to whatever screen ScreenManager holds, and static fields carry the
 * size, the asset manager, the setting flags and the commercial state to other classes.
 */
package com.altavel.starinvasionlite;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.altavel.starinvasionlite.screen.MenuScreen;
import com.altavel.starinvasionlite.screen.ScreenManager;

public class Main extends ApplicationAdapter {

	public static int WIDTH, HEIGHT, VIRTUAL_WIDTH, VIRTUAL_HEIGHT;

	public Preferences sharedPreferences;

	public static String urlWebSite;

	public static SpriteDrawable commercialSpriteDrawable;

	private static TextureRegion commercialTexture;

	private static Pixmap pxmap;

	public static AssetManager manager;

	public static boolean sound_bool, vibration_bool, music_bool, isCommercialShowed;

	private SpriteBatch batch;

	private IGoogleAds ads;

	private IFacebookShare fb;

	private static Sprite commercialSprite;

	/**
	 * Only decodes the bytes into a Pixmap here, because the Texture needs the GL context, which
	 * exists only once create runs; null or undecodable bytes are caught, and pxmap and urlWebSite
	 * then stay unchanged.
	 */
	public Main(byte[] bytes, String urlW, IGoogleAds googleAds, IFacebookShare fb2) {
		this.fb = fb2;

		ads = googleAds;

		try {

			pxmap = new Pixmap(bytes, 0, bytes.length);

			urlWebSite = urlW;

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	@Override
	public void create() {

		VIRTUAL_WIDTH = 1280;

		VIRTUAL_HEIGHT = 720;

		WIDTH = VIRTUAL_WIDTH;
		// These must be set before LevelManager is first used, because its static points read them
		// once.
		HEIGHT = VIRTUAL_HEIGHT;

		if (pxmap != null) {

			commercialTexture = new TextureRegion(new Texture(pxmap));

			if (commercialTexture != null) {

				commercialSprite = new Sprite(commercialTexture);

				if (commercialSprite != null)

					commercialSpriteDrawable = new SpriteDrawable(commercialSprite);

			}
		}

		// The order is required: queue adds loads to this new manager, finishLoading blocks until
		// all of them are in, and only then can assign fetch them.
		manager = new AssetManager();

		TextureManager.queue();

		manager.finishLoading();

		TextureManager.assign();

		batch = new SpriteBatch();

		loadSharedPreferences();

		ScreenManager.setScreen(new MenuScreen(ads, fb));

	}

	@Override
	public void render() {

		Gdx.gl.glClearColor(0, 0, 0, 1);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if (ScreenManager.getScreen() != null) {

			ScreenManager.getScreen().update();

		}

		if (ScreenManager.getScreen() != null) {

			ScreenManager.getScreen().render(batch);

		}

	}

	@Override
	public void dispose() {

		System.out.println("DISPOSE TEXTURES AND SOUNDS");

		if (ScreenManager.getScreen() != null) {

			ScreenManager.getScreen().dispose();

		}
		TextureManager.destroy();
		// Reset here and in pause, so the commercial flag is false again after the app leaves the
		// foreground or closes.
		isCommercialShowed = false;

		batch.dispose();

	}

	@Override
	public void resize(int width, int height) {

		if (ScreenManager.getScreen() != null) {

			ScreenManager.getScreen().resize(width, height);

		}

	}

	@Override
	public void pause() {

		if (ScreenManager.getScreen() != null) {

			ScreenManager.getScreen().pause();

		}
		isCommercialShowed = false;

	}

	@Override
	public void resume() {

		if (ScreenManager.getScreen() != null) {

			ScreenManager.getScreen().resume();

		}

	}

	/**
	 * Takes a commercial that arrives after the game was built. Call it on the render thread: the
	 * sprite needs the GL context. The next menu shows it.
	 */
	public void setCommercial(byte[] bytes, String urlW) {
		// All steps share one try: a decode failure changes nothing, but a later failure leaves
		// pxmap and urlWebSite replaced while the drawable still shows the previous commercial.
		try {
			pxmap = new Pixmap(bytes, 0, bytes.length);
			urlWebSite = urlW;
			commercialTexture = new TextureRegion(new Texture(pxmap));
			commercialSprite = new Sprite(commercialTexture);
			commercialSpriteDrawable = new SpriteDrawable(commercialSprite);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadSharedPreferences() {

		sharedPreferences = Gdx.app.getPreferences("Settings");

		// Each flag falls back to true when its key is absent from the "Settings" store.
		music_bool = sharedPreferences.getBoolean("music_bool", true);
		sound_bool = sharedPreferences.getBoolean("sound_bool", true);
		vibration_bool = sharedPreferences.getBoolean("vibration_bool", true);

	}

}
