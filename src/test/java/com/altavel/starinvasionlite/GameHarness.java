package com.altavel.starinvasionlite;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.altavel.starinvasionlite.android.AndroidLauncher;
import com.altavel.starinvasionlite.android.commercials.CommercialsDownload;
import com.altavel.starinvasionlite.android.commercials.ImageCommercialHolder;
import com.altavel.starinvasionlite.phone.Frames;
import com.altavel.starinvasionlite.screen.ScreenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import com.altavel.starinvasionlite.entity.BlackHole;
import com.altavel.starinvasionlite.entity.Enemy;
import com.altavel.starinvasionlite.entity.EntityManager;
import com.altavel.starinvasionlite.screen.GameOverScreen;
import com.altavel.starinvasionlite.screen.GameScreen;
import com.badlogic.gdx.utils.Array;

import com.facebook.AccessToken;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Starts AndroidLauncher as a phone does and plays it with touches and key presses. */
public abstract class GameHarness {
	protected AndroidLauncher launcher;

	@Before
	public void startLauncher() {
		freshProcess();
		launch(null);
	}

	/** Starts AndroidLauncher (with the intent that started it, if any) and draws its first frame. */
	protected void launch(Intent intent) {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
		launcher = Robolectric.buildActivity(AndroidLauncher.class, intent).setup().get();
		Frames.surface(launcher);
		refuseDeletedPrograms((AndroidGraphics) launcher.getGraphics());
		Frames.run(launcher, 1);
	}

	/** A phone's GL refuses a shader program once deleted: here its use fails the test. */
	private static void refuseDeletedPrograms(AndroidGraphics graphics) {
		final GL20 gl = graphics.getGL20();
		final Set<Object> deleted = new HashSet<Object>();
		graphics.setGL20((GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
			if (method.getName().equals("glDeleteProgram")) {
				deleted.add(args[0]);
			} else if (method.getName().equals("glUseProgram") && deleted.contains(args[0])) {
				throw new AssertionError("shader program " + args[0] + " used after its deletion");
			}
			return method.invoke(gl, args);
		}));
	}

	/** A phone starts each run in a new process, where the game's static state starts empty. */
	protected static void freshProcess() {
		GameScreen.isGamePaused = GameScreen.isGameOver = false;
		GameOverScreen.NUMBER_DIED = 0;
		CommercialsDownload feed = CommercialsDownload.getInstance();
		feed.clearInstance();
		feed.isDownloadFinished = false;
		feed.d = null;
		feed.finalLink = null;
		ImageCommercialHolder.setDrawable(null);
		ImageCommercialHolder.setUrl(null);
		ReflectionHelpers.setStaticField(Main.class, "pxmap", null);
		Main.commercialSpriteDrawable = null;
		Main.urlWebSite = null;
		Main.isCommercialShowed = false;
		AccessToken.setCurrentAccessToken(null);
	}

	protected View gameView() {
		return ((AndroidGraphics) launcher.getGraphics()).getView();
	}

	protected Stage stage() {
		return (Stage) Gdx.input.getInputProcessor();
	}

	protected Class<?> screen() {
		return ScreenManager.getScreen().getClass();
	}

	/** The actor of the current stage that draws this texture. */
	protected Actor actorOf(Texture texture) {
		Actor found = find(stage().getRoot(), texture);
		if (found == null) {
			throw new AssertionError("no actor shows " + texture);
		}
		return found;
	}

	private Actor find(Group group, Texture texture) {
		for (Actor actor : group.getChildren()) {
			Drawable drawable = actor instanceof Image ? ((Image) actor).getDrawable()
					: actor instanceof ImageButton ? ((ImageButton) actor).getStyle().up : null;
			Texture shown = drawable instanceof TextureRegionDrawable ? ((TextureRegionDrawable) drawable).getRegion().getTexture()
					: drawable instanceof SpriteDrawable ? ((SpriteDrawable) drawable).getSprite().getTexture() : null;
			if (shown == texture && actor.isVisible()) {
				return actor;
			}
			if (actor instanceof Group) {
				Actor inner = find((Group) actor, texture);
				if (inner != null) {
					return inner;
				}
			}
		}
		return null;
	}

	protected boolean actorVisible(Texture texture) {
		return find(stage().getRoot(), texture) != null;
	}

	/** Touches the middle of the control that shows this texture, then lets the tween and frames run. */
	protected void tap(Texture texture) {
		tap(texture, 40);
	}

	protected void tap(Texture texture, int framesAfter) {
		tap(actorOf(texture), framesAfter);
	}

	protected void tap(Actor actor, int framesAfter) {
		Vector2 world = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		touchWorld(world.x, world.y, framesAfter);
	}

	/** Touches the screen where this world point is shown, holds it one frame, then runs frames. */
	protected void touchWorld(float x, float y, int framesAfter) {
		float screenX = x * Frames.SCREEN_WIDTH / Main.WIDTH;
		float screenY = Frames.SCREEN_HEIGHT - y * Frames.SCREEN_HEIGHT / Main.HEIGHT;
		gameView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, screenX, screenY, 0));
		Frames.run(launcher, 1);
		gameView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, screenX, screenY, 0));
		Frames.run(launcher, framesAfter);
	}

	/** Opens the game from the menu, with no enemy on the field and none spawning on its own. */
	protected GameScreen startGame() {
		tap(TextureManager.PLAY);
		ValuesManager.ENEMY_TIME_CREATION = Integer.MAX_VALUE;
		GameScreen game = (GameScreen) ScreenManager.getScreen();
		this.<Array<?>>field(entityManager(), "list").clear();
		return game;
	}

	protected void endGame(int score) {
		GameScreen.SCORE = score;
		blackHole().health = 0;
		Frames.run(launcher, 3);
	}

	protected EntityManager entityManager() {
		return field(ScreenManager.getScreen(), "entityManager");
	}

	protected BlackHole blackHole() {
		return field(ScreenManager.getScreen(), "blackhole");
	}

	/** An enemy on the field that stays (almost) where it is put. */
	protected Enemy enemyAt(float x, float y) {
		Enemy enemy = enemy(x, y, ValuesManager.HEALTH_ENEMY);
		entityManager().addEnemy(enemy);
		return enemy;
	}

	protected static Enemy enemy(float x, float y, int health) {
		return new Enemy(1000000, health, new Vector2[] {new Vector2(x, y), new Vector2(x + 1, y), new Vector2(x + 1, y + 1)}, ValuesManager.ENEMY_ATTACK);
	}

	/** How often the launcher's interstitial listener has logged this message. */
	protected static long adLogs(String message) {
		return ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.equals(message)).count();
	}

	protected static <T> T field(Object owner, String name) {
		return ReflectionHelpers.getField(owner, name);
	}

	protected void back() {
		gameView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		gameView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Frames.run(launcher, 2);
	}
}
