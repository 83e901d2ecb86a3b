/*
 * Drives the player's turret. While space is held or the screen is touched, and the cooldown has
 * passed, it turns the input into world coordinates and finds the angle from the turret. It then
 * rotates the turret, works out the muzzle point, and asks `EntityManager` to add a factory-made
 * missile there. Turret 1 fires freely, while turrets 2 and 3 spend ammo from `ValuesManager`.
 */
package com.altavel.starinvasionlite.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.altavel.starinvasionlite.TextureManager;
import com.altavel.starinvasionlite.ValuesManager;
import com.altavel.starinvasionlite.camera.OrthoCamera;
import com.altavel.starinvasionlite.screen.GameScreen;

public class Player extends Entity {

	private long fireRate;
	private long lastShot;

	private Sprite turrent1;
	private Sprite turrent2;
	private Sprite turrent3;
	
	private EntityManager entityManager;
	
	private Vector3 touchPosition;
	private OrthoCamera camera;

	public Player(Vector2 pos, Vector2 dir, EntityManager em, OrthoCamera cam, long fireRate) {
		super(TextureManager.PLAYER_SPRITE, pos, dir, TextureManager.TURRENT_1_SPRITE, TextureManager.TURRENT_2_SPRITE, TextureManager.TURRENT_3_SPRITE);
		super.setEntityRotation(-45);
		entityManager = em;
		touchPosition = new Vector3();
		camera = cam;
		this.fireRate = fireRate;
	}
	
	/**
	 * Gives 80 ms between shots for turret 1 and 150 ms for turrets 2 and 3.
	 */
	public long getFireRate() {
		return !GameScreen.isTurrent2Selected && !GameScreen.isTurrent3Selected ? 80 : 150;
	}

	@Override
	public void update() {
		
		if(Gdx.input.isKeyPressed(Input.Keys.SPACE) || Gdx.input.isTouched()) {
			if(System.currentTimeMillis() - lastShot >= getFireRate()) {
				// Unprojecting maps screen pixels, with y down, to camera world coordinates, with
				// y up.
				touchPosition.set(Gdx.input.getX(), Gdx.input.getY(), 0);
				camera.unproject(touchPosition);
				float inputX = touchPosition.x;
				float inputY = touchPosition.y;
				
				
				float angle = 0;
				float adjAngle = 0;
				float dirX = 0;
				float dirY= 0;
				// This is the distance from the turret to the muzzle point along the aim
				// direction.
				float r = 100;
				boolean forthRec = false;
				
				// Only fire when the touch lies in one of the three quadrants the turret can aim at
				if((inputX > super.getTurrentPosition().x && inputY < super.getTurrentPosition().y) || (inputX < super.getTurrentPosition().x && inputY > super.getTurrentPosition().y) || (inputX > super.getTurrentPosition().x && inputY > super.getTurrentPosition().y)) {
					float deltaX = inputX- super.getTurrentPosition().x;
					float deltaY = inputY - super.getTurrentPosition().y;
					// This is the aim angle folded into 0 to 90 degrees, used to build the
					// rotation for each quadrant.
					float angleABS = (float) Math.atan2(Math.abs(deltaY),Math.abs(deltaX));
					angle = (float) Math.atan2(deltaY, deltaX);
					// These become the missile's `ix` and `iy`, which only feed atan2 for
					// rotation. A positive delta scale does not change that angle.
					dirX = (float) (10 * (Gdx.graphics.getDeltaTime()) * Math.cos(angle));
					dirY = (float) (10 * (Gdx.graphics.getDeltaTime()) * (Math.sin(angle)));
					
				    // For a touch up and to the right: at 45°, `adjAngle` = -(90-45) = -45.
				    if(inputY > super.getTurrentPosition().y && inputX > super.getTurrentPosition().x){
						dirY= -dirY;
						adjAngle =  -(90 - (float) Math.toDegrees(angleABS));
					}
					
					// For a touch down and to the right: 30° below gives -(90+30) = -120.
					if(inputY < super.getTurrentPosition().y && inputX > super.getTurrentPosition().x){
						dirY=-dirY;
						adjAngle = -(90 +  (float) Math.toDegrees(angleABS));	
					}

					// For a touch up and to the left: `adjAngle` = 90-angleABS, and `forthRec`
					// tells the missile to use the matching rotation formula.
					if(inputX < super.getTurrentPosition().x && inputY > super.getTurrentPosition().y){
						adjAngle = 90 -  (float) Math.toDegrees(angleABS);
						forthRec = true;
					}
					
					super.setEntityTurrentRotation(adjAngle);
					
					// This is a point `r` away at 90+`adjAngle` degrees. For `adjAngle` -45, that
					// is 45°, giving about (70.7, 70.7).
					float missilePosX = (float) (r * Math.cos(Math.toRadians(90 + adjAngle)));
					float missilePosY = (float) (r * Math.sin(Math.toRadians(90 + adjAngle)));
					float turretWidth = super.getTurrentSprite().getWidth() / 2;
				
					// Sine and cosine are swapped to shift the muzzle by half the turret width.
					float missleOffsetX = turretWidth * (float) Math.sin(Math.toRadians(90 + adjAngle));
					float missleOffsetY = turretWidth * (float) Math.cos(Math.toRadians(90 + adjAngle));

					if(GameScreen.isTurrent1Selected){
						missilePosX += super.getTurrentPosition().x + missleOffsetX+10;
						missilePosY += super.getTurrentPosition().y + missleOffsetY+40;
					} else if(GameScreen.isTurrent2Selected) {
						missilePosX += super.getTurrentPosition().x + missleOffsetX+10;
						missilePosY += super.getTurrentPosition().y + missleOffsetY+20;
					} else {
						missilePosX += super.getTurrentPosition().x + missleOffsetX+5;
						missilePosY += super.getTurrentPosition().y + missleOffsetY+5;
					}
				
				// Reached only for an aimable touch. An empty turret 2 or 3 fires nothing, yet
				// `lastShot` still resets, so the cooldown runs either way.
				if(GameScreen.isTurrent1Selected) {
					entityManager.addMissile(entityManager.getEntityFactory().getMissile(new Vector2(missilePosX, missilePosY), angle,dirX,dirY, forthRec, "turrent1"),missilePosX,missilePosY);
				} else if(GameScreen.isTurrent2Selected && ValuesManager.TURRENT2_AMMO > 0) {
					ValuesManager.TURRENT2_AMMO--;
					entityManager.addMissile(entityManager.getEntityFactory().getMissile(new Vector2(missilePosX, missilePosY), angle,dirX,dirY, forthRec, "turrent2"),missilePosX,missilePosY);
				} else if(GameScreen.isTurrent3Selected && ValuesManager.TURRENT3_AMMO > 0) {
					ValuesManager.TURRENT3_AMMO--;
					entityManager.addMissile(entityManager.getEntityFactory().getMissile(new Vector2(missilePosX, missilePosY), angle,dirX,dirY, forthRec, "turrent3"),missilePosX,missilePosY);
				}
				lastShot = System.currentTimeMillis();
			}
		}
	}
}
}
