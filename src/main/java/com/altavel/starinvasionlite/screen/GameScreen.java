/*
 * Runs the play screen. The first constructor either builds a fresh black hole and entity manager,
 * or adopts the ones handed back from the pause screen. create() then builds the HUD stage (health
 * bar, three turret buttons, two ammo labels) and starts the music. Each frame, update() advances
 * the camera and entities, refreshes the ammo labels and checks for game over or empty ammo, and
 * render() draws the world with the sprite batch and then the stage on top. Turret choice, score
 * and pause state live in static fields that other screens read, and dispose(), reached through
 * hide(), releases the stage, textures and font built here.
 */
package com.altavel.starinvasionlite.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar.ProgressBarStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.altavel.starinvasionlite.IFacebookShare;
import com.altavel.starinvasionlite.IGoogleAds;
import com.altavel.starinvasionlite.Main;
import com.altavel.starinvasionlite.TextureManager;
import com.altavel.starinvasionlite.ValuesManager;
import com.altavel.starinvasionlite.camera.OrthoCamera;
import com.altavel.starinvasionlite.entity.BlackHole;
import com.altavel.starinvasionlite.entity.EntityManager;

public class GameScreen extends Screen {

	// camera and objects
	private OrthoCamera camera;
	/**
	 * Its health field drives bar1 every frame, and the same object is handed to PauseScreen so a
	 * paused game keeps it.
	 */
	private BlackHole blackhole;
	private EntityManager entityManager;
	// hud elements
	ProgressBarStyle barStyle1;
	ProgressBar bar1;
	TextureRegionDrawable textureBar1;
	/**
	 * Static so addScore and other screens reach it; loadSharedPreferences resets it to 0 before a
	 * paused score is restored.
	 */
	public static int SCORE = 0;
	/**
	 * Read from the "Score" preferences under "highest_score", defaulting to 0.
	 */
	public static int HIGHSCORE;
	private ImageButtonStyle style_turrent1, style_turrent2, style_turrent3;
	private ImageButton turrent1, turrent2, turrent3;
	Stage stage;
	Skin skin1;
	Pixmap pixmap;
	private Label lbl2, lbl3;
	private BitmapFont bitmapfont;
	// progress bar 1 textures
	private Sprite progressBar1Image;
	private Sprite selector_image;
	// booleans
	public static boolean isTurrent1Selected = false;
	public static boolean isTurrent2Selected = false;
	public static boolean isTurrent3Selected = false;
	/**
	 * Set by the back key before PauseScreen is shown; the constructor reads it to choose between
	 * restoring and starting fresh, then clears it, and HelpScreen reads it to pick its heading
	 * and return screen.
	 */
	public static boolean isGamePaused = false;
	public static boolean isGameOver = false;
	// external code
	public IGoogleAds ads;
	public IFacebookShare fb;

	private Preferences sharedPreferences;

	// Starts a new game, or restores the saved state when coming back from the pause screen.
	public GameScreen(EntityManager entityManager, int bar1Value, int score, int highest_score, IGoogleAds mainActivity, IFacebookShare mainActivityFb, int turrent, BlackHole blackhole) {

		// objects
		setBackgroundSprite(TextureManager.BACKGROUND_GAMESCREEN_SPRITE);
		this.camera = new OrthoCamera();
		this.camera.resize();
		this.createProgressBars();
		this.fb = mainActivityFb;
		this.ads = mainActivity;
		this.loadSharedPreferences();
		if (isGamePaused != true) {
			this.blackhole = new BlackHole(TextureManager.WORMWHOLE1_SPRITE, TextureManager.WORMWHOLE_PARTICLE_S_SPRITE, TextureManager.WORMWHOLE_PARTICLE_L_SPRITE, TextureManager.COLLIDER_BLACKHOLE_SPRITE, 100);
			this.entityManager = new EntityManager(this.camera, this.blackhole);
			// A fresh game refills the limited turrets; turret 1 has no counter here.
			ValuesManager.TURRENT2_AMMO = 50;
			ValuesManager.TURRENT3_AMMO = 25;
			this.bar1.setValue(100);
			this.setTurrent(1);
		} else {
			this.setTurrent(turrent);
			this.blackhole = blackhole;
			this.entityManager = entityManager;
			this.bar1.setValue(bar1Value);
			SCORE = score;
			HIGHSCORE = highest_score;
			isGamePaused = false;
			// render() copies health into the bar every frame, so health must match the restored
			// bar; e.g. a bar saved at 40 sets health to 40 rather than letting the object's own
			// value overwrite it.
			this.blackhole.health = (int) this.bar1.getValue();
		}
	}

	/**
	 * Stores only the ad and share hooks; no camera, entities or bar are built by this
	 * constructor.
	 */
	public GameScreen(IGoogleAds ads, IFacebookShare fb) {
		this.ads = ads;
		this.fb = fb;
	}

	@Override
	public void create() {

		// objects
		this.selector_image = new Sprite(TextureManager.SELECTOR_SPRITE);
		// The overridden keyDown sends the back key to PauseScreen with the live entity manager,
		// bar value, score, turret and black hole, which lets the first constructor resume the
		// same game later.
		this.stage = new Stage(new StretchViewport(Main.WIDTH, Main.HEIGHT)) {

			public boolean keyDown(int keyCode) {
				// Get back button to work properly.
				if (keyCode == Keys.BACK) {
					entityManager.stopSound("music");
					isGamePaused = true;
					ScreenManager.setScreen(new PauseScreen(entityManager, (int) bar1.getValue(), SCORE, HIGHSCORE, ads, fb, getTurrent(), blackhole));
				}
				return super.keyDown(keyCode);
			}
		};

		// Create the hud elements
		this.setTurrentStyles();
		this.createLabels();

		// Add the hud elements.
		this.stage.addActor(this.bar1);
		this.stage.addActor(this.turrent1);
		this.stage.addActor(this.turrent2);
		this.stage.addActor(this.turrent3);
		this.stage.addActor(this.lbl2);
		this.stage.addActor(this.lbl3);
		// This texture belongs to the screen and is released in dispose().
		this.progressBar1Image = new Sprite(new Texture(Gdx.files.internal("gameplay/blackhole/blackhole.png")));
		this.progressBar1Image.setPosition(Main.WIDTH - 55, Main.HEIGHT - 55);
		this.progressBar1Image.setSize(50, 50);

		// Route input to the stage.
		Gdx.input.setInputProcessor(this.stage);

		// Add listener to "turrent 1" button.
		// Supply a ClickListener object, passing a method called "touchDown".
		this.turrent1.addListener(new ClickListener() {
			// Tapping the already selected turret does nothing; otherwise only this flag ends up
			// true and the selector moves. Returning true consumes the touch.
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (isTurrent1Selected != true) {
					isTurrent1Selected = !isTurrent1Selected;
					isTurrent2Selected = false;
					isTurrent3Selected = false;
					resetTurrentStyles();
				}
				return true;
			}
		});

		// Add listener to "turrent 2" button.
		// Supply a ClickListener object, passing a method called "touchDown".
		this.turrent2.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (isTurrent2Selected != true) {
					isTurrent1Selected = false;
					isTurrent2Selected = !isTurrent2Selected;
					isTurrent3Selected = false;
					resetTurrentStyles();
				}
				return true;
			}
		});

		// Add listener to "turrent 3" button.
		// Supply a ClickListener object, passing a method called "touchDown".
		this.turrent3.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (isTurrent3Selected != true) {
					isTurrent1Selected = false;
					isTurrent2Selected = false;
					isTurrent3Selected = !isTurrent3Selected;
					resetTurrentStyles();
				}
				return true;
			}
		});
		// force libgdx to catch the back button.
		Gdx.input.setCatchBackKey(true);
		// Start music.
		this.entityManager.playSound("music");
	}

	@Override
	public void update() {
		this.camera.update();
		this.entityManager.update();
		// Turns by one degree per update, so the spin speed follows the frame rate.
		this.selector_image.rotate(-1);
		this.lbl2.setText(String.valueOf(ValuesManager.TURRENT2_AMMO));
		this.lbl3.setText(String.valueOf(ValuesManager.TURRENT3_AMMO));
		// The bar holds the health copied in the previous render(), so game over is detected one
		// frame after health reaches 0.
		if (bar1.getValue() <= 0) {
			this.entityManager.stopSound("music");
			this.entityManager.playSound("game_over");
			ScreenManager.setScreen(new GameOverScreen(SCORE, HIGHSCORE, this.ads, this.fb));
		}
		// out of ammo: switch away from turrent 2
		if (isTurrent2Selected == true && ValuesManager.TURRENT2_AMMO <= 0) {
			isTurrent1Selected = !isTurrent1Selected;
			isTurrent2Selected = false;
			isTurrent3Selected = false;
			resetTurrentStyles();
		}
		// out of ammo: switch away from turrent 3
		if (isTurrent3Selected == true && ValuesManager.TURRENT3_AMMO <= 0) {
			isTurrent1Selected = !isTurrent1Selected;
			isTurrent2Selected = false;
			isTurrent3Selected = false;
			resetTurrentStyles();
		}
	}

	@Override
	public void render(SpriteBatch spritebatch) {

		// World sprites use the camera; the stage draws through its own StretchViewport
		// afterwards.
		spritebatch.setProjectionMatrix(this.camera.combined);

		spritebatch.begin();

		getBackgroundSprite().setSize(Main.WIDTH, Main.HEIGHT);
		getBackgroundSprite().draw(spritebatch);

		this.blackhole.render(spritebatch);

		this.entityManager.render(spritebatch);

		this.progressBar1Image.draw(spritebatch);

		this.selector_image.draw(spritebatch);
		spritebatch.end();
		// ProgressBar clamps the value to its 0..100 range, so negative health shows as an empty
		// bar.
		this.bar1.setValue(this.blackhole.health);
		// The stage is drawn after the batch ends, so buttons and labels appear above every batch
		// sprite.
		this.stage.act();
		this.stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		this.camera.resize();
		// The true argument recentres the stage camera on the new size.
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
		// Hiding disposes everything, so this instance cannot be shown again; returning needs a
		// new GameScreen.
		dispose();
	}

	@Override
	public void dispose() {
		// Detaches input first so the disposed stage receives no further events.
		Gdx.input.setInputProcessor(null);
		System.out.println("Dispose GAME SCREEN");
		this.stage.dispose();
		// The pixmap, the skin's texture and the bar's texture are created in the constructor, the
		// icon texture and the labels' font in create(). All are released here.
		this.pixmap.dispose();
		this.skin1.dispose();
		this.textureBar1.getRegion().getTexture().dispose();
		this.bitmapfont.dispose();
		this.progressBar1Image.getTexture().dispose();
	}

	// ////////////////////////// Custom methods
	// ///////////////////////////

	// Methods to manage score and high score.
	public static void addScore(int points) {
		// Static so game objects can add points without a reference to the screen.
		SCORE += points;
	}

	private void loadSharedPreferences() {
		this.sharedPreferences = Gdx.app.getPreferences("Score");
		SCORE = 0;
		HIGHSCORE = this.sharedPreferences.getInteger("highest_score", 0);
	}

	/**
	 * flush() writes the value to storage; putInteger alone only changes it in memory.
	 */
	private void saveSharedPreferences() {
		this.sharedPreferences = Gdx.app.getPreferences("Score");
		this.sharedPreferences.putInteger("highest_score", HIGHSCORE);
		this.sharedPreferences.flush();
	}

	// Progress bar 1.
	private void createProgressBars() {
		// A 10x10 white pixmap becomes the skin's "white" texture, tinted dark gray as the bar
		// background; progress1.png is the knob, and knobBefore reuses it so the filled part
		// matches.
		this.pixmap = new Pixmap(10, 10, Format.RGBA8888);
		this.pixmap.setColor(Color.WHITE);
		this.pixmap.fill();
		this.skin1 = new Skin();
		this.skin1.add("white", new Texture(this.pixmap));
		this.textureBar1 = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("gameplay/progressbar/progress1.png"))));
		this.barStyle1 = new ProgressBarStyle(this.skin1.newDrawable("white", Color.DARK_GRAY), this.textureBar1);
		this.barStyle1.knobBefore = this.barStyle1.knob;
		// Range 0..100 with step 1 matches the black hole's starting health of 100.
		this.bar1 = new ProgressBar(0, 100, 1, false, this.barStyle1);
		// The 300 wide bar spans WIDTH-380 to WIDTH-80, leaving room for the 50x50 icon placed at
		// WIDTH-55.
		this.bar1.setPosition(Main.WIDTH - 380, Main.HEIGHT - 55);
		this.bar1.setValue(100);
		this.bar1.setSize(300, 50);
		this.bar1.setAnimateDuration(.1f);
	}

	// Turrent stuff.
	public void setTurrent(int turrent) {
		// The flags are static, so the turret of a previous game is cleared first.
		isTurrent1Selected = isTurrent2Selected = isTurrent3Selected = false;
		// Any other value, such as 0 from getTurrent when nothing is selected, leaves all three
		// flags false.
		switch (turrent) {
			case 1:
				isTurrent1Selected = true;
				break;
			case 2:
				isTurrent2Selected = true;
				break;
			case 3:
				isTurrent3Selected = true;
				break;
		}
	}

	public int getTurrent() {
		// Checks in the order 1, 2, 3 and returns 0 when none is set; the value goes to
		// PauseScreen and back into setTurrent.
		if (isTurrent1Selected)
			return 1;
		else if (isTurrent2Selected)
			return 2;
		else if (isTurrent3Selected)
			return 3;
		else
			return 0;
	}

	public void setTurrentStyles() {
		this.style_turrent1 = new ImageButtonStyle();
		this.style_turrent2 = new ImageButtonStyle();
		this.style_turrent3 = new ImageButtonStyle();
		this.resetTurrentStyles();
		this.turrent1 = new ImageButton(this.style_turrent1);
		this.turrent2 = new ImageButton(this.style_turrent2);
		this.turrent3 = new ImageButton(this.style_turrent3);
		// Turret 2's left edge sits at the screen centre, turret 1 one button width plus 15 to its
		// left and turret 3 the same distance to its right; each y is the button height minus 50.
		this.turrent1.setPosition((Main.WIDTH / 2) - this.turrent1.getWidth() - 15, this.turrent1.getHeight() - 50);
		this.turrent2.setPosition((Main.WIDTH / 2), this.turrent2.getHeight() - 50);
		this.turrent3.setPosition((Main.WIDTH / 2) + this.turrent2.getWidth() + 15, this.turrent3.getHeight() - 50);
	}

	public void resetTurrentStyles() {
		// Uses the same coordinates as setTurrentStyles, taken from the TextureManager sprites, so
		// the selector lands on the chosen button; with no flag set it stays where it was.
		if (isTurrent1Selected) {
			this.selector_image.setPosition((Main.WIDTH / 2) - TextureManager.TURRENT1_BUTTON_SPRITE.getWidth() - 15, TextureManager.TURRENT1_BUTTON_SPRITE.getHeight() - 50);
		} else if (isTurrent2Selected) {
			this.selector_image.setPosition((Main.WIDTH / 2), TextureManager.TURRENT2_BUTTON_SPRITE.getHeight() - 50);
		} else if (isTurrent3Selected) {
			this.selector_image.setPosition((Main.WIDTH / 2) + TextureManager.TURRENT3_BUTTON_SPRITE.getWidth() + 15, TextureManager.TURRENT3_BUTTON_SPRITE.getHeight() - 50);
		}
		// default up textures
		this.style_turrent1.up = TextureManager.TURRENT1_BUTTON_SPRITE_DRAWABLE;
		this.style_turrent2.up = TextureManager.TURRENT2_BUTTON_SPRITE_DRAWABLE;
		this.style_turrent3.up = TextureManager.TURRENT3_BUTTON_SPRITE_DRAWABLE;
	}

	// Labels.
	private void createLabels() {
		// font
		FreeTypeFontGenerator fontgen = new FreeTypeFontGenerator(Gdx.files.internal("font/font.ttf"));
		FreeTypeFontParameter fontparam = new FreeTypeFontParameter();
		fontparam.size = 24;
		// The generator is disposed once the 24 px font exists; the font itself lives until
		// dispose().
		this.bitmapfont = fontgen.generateFont(fontparam);
		fontgen.dispose();
		// styles
		LabelStyle styleS2 = new LabelStyle(bitmapfont, Color.WHITE);
		this.lbl2 = new Label(String.valueOf(ValuesManager.TURRENT2_AMMO), styleS2);
		LabelStyle styleS3 = new LabelStyle(bitmapfont, Color.WHITE);
		this.lbl3 = new Label(String.valueOf(ValuesManager.TURRENT3_AMMO), styleS3);
		// ammo counters placed at the turrent 2 and turrent 3 buttons
		this.lbl2.setPosition((Main.WIDTH / 2), TextureManager.TURRENT2_BUTTON_SPRITE.getHeight() - 55);
		this.lbl3.setPosition((Main.WIDTH / 2) + TextureManager.TURRENT3_BUTTON_SPRITE.getWidth() + 15, TextureManager.TURRENT3_BUTTON_SPRITE.getHeight() - 55);
	}

}
