/*
 * A straight-line projectile. Its per-update step is fixed once at construction from the current
 * frame's delta time, the speed and the angle. Its sprite comes from whichever turret is selected,
 * its rotation from the aim vector, and it plays the firing sound when created. `EntityManager`
 * moves it with `update` and removes it once `checkOut` reports it off screen.
 */
package com.altavel.starinvasionlite.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.altavel.starinvasionlite.Main;
import com.altavel.starinvasionlite.TextureManager;
import com.altavel.starinvasionlite.screen.GameScreen;
import com.altavel.starinvasionlite.sound.ISoundPlay;
import com.altavel.starinvasionlite.sound.SoundManager;

public class Missile extends Entity implements ISoundPlay{

	private float angle;
	private float damage;
	private float missileSpeed;
	
	private long lastTime;

	private String sound;
	
	
	/**
	 * `ix` and `iy` only set the sprite rotation. If atan2(iy, ix) is 30°, `forthRec` gives
	 * -(90-30) = -60 and otherwise -(90+30) = -120.
	 */
	public Missile(Vector2 pos, float angle, float damage,float ix,float iy,float missileSpeed,boolean forthRec,String sound) {
		super(getLaser(), pos, new Vector2((float)((Gdx.graphics.getDeltaTime() *missileSpeed) * Math.cos(angle)),(float)((Gdx.graphics.getDeltaTime() *missileSpeed) * Math.sin(angle))));
		this.sound = sound;
		if(forthRec){
			super.setEntityRotation(-(90 -  (float)Math.toDegrees(Math.atan2(iy, ix))));
		}else{
			super.setEntityRotation(-(90 +  (float)Math.toDegrees(Math.atan2(iy, ix))));	
		}
		this.angle = angle;
		this.damage = damage;
		this.missileSpeed = missileSpeed;
		playSound(sound);
		
	}

	@Override
	public void update() {
		// The step is not rescaled by later frame times.
		position.add(direction);
	}
	
	public boolean checkOut() {
		// The right and top edges cull at the screen bound. The left and bottom allow a 10-unit
		// margin below zero.
		if(getPositionX() >= Main.WIDTH || getPositionY() >= Main.HEIGHT || getPositionX() <= -10 || getPositionY() <= -10) {
			return true;
		} else {
			return false;
		}
	}
	
	public float getDamage() {
		return damage;
	}

	/**
	 * Turret 1 takes priority, then turret 2, and otherwise turret 3's laser is used.
	 */
	public static Sprite getLaser() {
		return GameScreen.isTurrent1Selected ? TextureManager.LASER1_SPRITE : GameScreen.isTurrent2Selected ? TextureManager.LASER2_SPRITE : TextureManager.LASER3_SPRITE;
	}

	@Override
	public void playSound(String soundName) {
		if(soundName == "turrent1" && Main.sound_bool == true){
			SoundManager.fire1.play();
		}
		if(soundName == "turrent2" && Main.sound_bool == true){
			SoundManager.fire2.play();
		}
		if(soundName == "turrent3" && Main.sound_bool == true){
			SoundManager.fire3.play();
		}	
	}

	/**
	 * `stopSound` and `pauseSound` do nothing for missiles.
	 */
	@Override
	public void stopSound(String soundName) {
		
		
	}

	@Override
	public void pauseSound(String soundName) {
		
	}

}
