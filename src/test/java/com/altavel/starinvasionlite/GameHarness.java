package com.altavel.starinvasionlite;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.altavel.starinvasionlite.android.AndroidLauncher;
import com.altavel.starinvasionlite.phone.Frames;
import com.altavel.starinvasionlite.screen.ScreenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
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

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts AndroidLauncher as a phone does and plays it with touches and key presses. */
public abstract class GameHarness {
	protected AndroidLauncher launcher;

	@Before
	public void startLauncher() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		Frames.surface(launcher);
		Frames.run(launcher, 1);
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

	/** Touches the middle of the control that shows this texture, then lets the tween and frames run. */
	protected void tap(Texture texture) {
		Actor actor = actorOf(texture);
		Vector2 world = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		touchWorld(world.x, world.y, 40);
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

	protected void back() {
		gameView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		gameView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Frames.run(launcher, 2);
	}
}
