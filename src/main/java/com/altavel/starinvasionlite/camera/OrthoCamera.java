package com.altavel.starinvasionlite.camera;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.altavel.starinvasionlite.Main;

/**
 * Orthographic camera that shows the Main.WIDTH x Main.HEIGHT world on the whole screen, so
 * unproject maps a touch anywhere on a screen of any size into world coordinates.
 */
public class OrthoCamera extends OrthographicCamera {

	public OrthoCamera() {
		super(Main.WIDTH, Main.HEIGHT);
		setPosition(Main.WIDTH / 2f, Main.HEIGHT / 2f);
	}

	public void setPosition(float x, float y) {
		position.set(x, y, 0);
		update();
	}

	// Keeps the world size, whatever the screen size, after a resize.
	public void resize() {
		viewportWidth = Main.WIDTH;
		viewportHeight = Main.HEIGHT;
		update();
	}

	// Draws on the whole screen.
	public void updateViewport() {
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
}
