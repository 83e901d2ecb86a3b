/*
 * Enemy entity that follows a closed Catmull-Rom spline through the given control points. Each
 * frame it advances the spline parameter by frame time divided by speed, so a larger speed value
 * moves it more slowly. The sprite is rotated from the angle between the previous point and the
 * new one, and shot lowers health until isEnemyDead sees zero or less.
 */
package com.altavel.starinvasionlite.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector2;
import com.altavel.starinvasionlite.Main;
import com.altavel.starinvasionlite.TextureManager;

public class Enemy extends Entity {

	private CatmullRomSpline<Vector2> path;
	private float enemyHealth, t = 0;
	private int enemySpeed, enemyAttack;
	private Vector2 lastPos;

	public Enemy(int s, int h, Vector2[] arrayVec, int enemyAttack) {
		// Position is a copy of the first control point, so valueAt writing into position leaves
		// the spline's array alone; the second point becomes the direction.
		super(TextureManager.ENEMY_SPRITE, new Vector2(arrayVec[0]), new Vector2(arrayVec[1].x, arrayVec[1].y)); // Creates a new entity with enemy sprite with
																				// position and
																				// direction.
		this.enemyAttack = enemyAttack;
		path = new CatmullRomSpline<Vector2>(arrayVec, true);
		enemySpeed = s;
		enemyHealth = h;
		lastPos = arrayVec[0];

	}

	@Override
	public void update() {
		// Example: speed 4 at 60 fps adds about 0.0042 per frame, so t goes from 0 to 1 in about 4
		// seconds.
		t += Gdx.graphics.getDeltaTime() / enemySpeed;
		Vector2 tmp = new Vector2();
		path.valueAt(tmp, t);

		// Rotate sprite from the difference between the last and the next point on the path.
		float deltaX = lastPos.x - tmp.x;
		float deltaY = lastPos.y - tmp.y;

		super.setEntityRotation((float) Math.toDegrees(Math.atan2(deltaY, deltaX)));

		path.valueAt(position, t);
		// lastPos now refers to the same Vector2 as position, which the next frame's valueAt
		// overwrites.
		lastPos = position;

	}

	public boolean isEnemyDead() {
		return enemyHealth <= 0;
	}

	public void shot(float size) {
		enemyHealth -= size;
		System.out.println("Enemy health: " + enemyHealth);
	}

	public boolean checkOut() {
		// Out of play once more than 250 units past any screen edge, for example x at WIDTH + 250.
		return getPositionX() >= Main.WIDTH + 250 || getPositionY() >= Main.HEIGHT + 250 || getPositionX() <= -250 || getPositionY() <= -250;
	}

	public int getEnemyAttack() {
		return enemyAttack;
	}
	
}
