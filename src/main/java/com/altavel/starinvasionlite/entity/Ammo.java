/*
 * Projectile entity whose sprite depends on its type (1 gives AMMO1, any other value gives AMMO2).
 * It flags itself dead once update runs more than 2000 ms after creation.
 */
package com.altavel.starinvasionlite.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.altavel.starinvasionlite.TextureManager;

public class Ammo extends Entity {

	public int ammoType;
	private boolean die = false;
	/**
	 * Creation time in milliseconds. It is reset when die is set, but die never goes back to
	 * false.
	 */
	private long life = System.currentTimeMillis();
	
	public Ammo(int value, Vector2 pos) {
		super(getSprite(value), pos);
		this.ammoType = value;
	}

	@Override
	public void update() {
		if(System.currentTimeMillis() - life > 2000){
			die = true;
			life = System.currentTimeMillis();
		}
	}

	public static Sprite getSprite(int x){
		
		return x == 1 ? TextureManager.AMMO1_SPRITE : TextureManager.AMMO2_SPRITE; 
	}
	
	public boolean isDead(){
		return die;
	}
	
	public int getAmmoType(){
		return ammoType;
	}
}
