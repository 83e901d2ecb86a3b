/*
 * Loads five particle effects from the particle folder into pools, and plays at most one instance
 * of each at a time at coordinates the caller writes into the public fields. A create method takes
 * an effect from its pool, places it at the current coordinates and starts it. draw is called each
 * frame inside an open SpriteBatch: it advances and renders every active effect, then returns
 * finished ones to their pools and clears the matching static flag on EntityManager. The three
 * turret effects share one coordinate pair and one flag.
 */
package com.altavel.starinvasionlite.particlesys;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.altavel.starinvasionlite.entity.EntityManager;

public class ParticleSys {

	/**
	 * Each pool is paired with a field holding the effect last obtained from it, or null when none
	 * is running.
	 */
	private ParticleEffectPool 			explosionEffectPool;
	private PooledEffect 				effectExplosion;
	private ParticleEffectPool 			blackHoleEffectPool;
	private PooledEffect 				effectBlackHole;
	private ParticleEffectPool 			turrent1EffectPool;
	private PooledEffect 				effectTurrent1;
	private ParticleEffectPool 			turrent2EffectPool;
	private PooledEffect 				effectTurrent2;
	private ParticleEffectPool 			turrent3EffectPool;
	private PooledEffect 				effectTurrent3;
	
	/**
	 * These are read only when a create method runs, so they must be set before that call;
	 * changing them later does not move an effect already playing.
	 */
	public float xExplosion=0.0f;
	public float yExplosion=0.0f;
	public float xBlackHole=0.0f;
	public float yBlackHole=0.0f;
	public float xTurrent=0.0f;
	public float yTurrent=0.0f;
	
	public ParticleSys(){
		//creating explosion
		ParticleEffect explosion = new ParticleEffect();
		// The second argument is the folder where the effect's images are looked up.
		explosion.load(Gdx.files.internal("particle/explosion1.p"), Gdx.files.internal("particle"));
		// Initial capacity 1 and maximum 1, so the pool keeps at most one freed effect for reuse.
		explosionEffectPool = new ParticleEffectPool(explosion, 1, 1);
		
		//creating black hole
		ParticleEffect blackHole = new ParticleEffect();
		blackHole.load(Gdx.files.internal("particle/test2.p"), Gdx.files.internal("particle"));
		blackHoleEffectPool = new ParticleEffectPool(blackHole, 1, 1);
		
		//creating turrent1
		ParticleEffect turrent1 = new ParticleEffect();
		turrent1.load(Gdx.files.internal("particle/turrent1.p"), Gdx.files.internal("particle"));
		turrent1EffectPool = new ParticleEffectPool(turrent1, 1, 1);
		
		//creating turrent2
		ParticleEffect turrent2 = new ParticleEffect();
		turrent2.load(Gdx.files.internal("particle/turrent2.p"), Gdx.files.internal("particle"));
		turrent2EffectPool = new ParticleEffectPool(turrent2, 1, 1);
		
		//creating turrent3
		ParticleEffect turrent3 = new ParticleEffect();
		turrent3.load(Gdx.files.internal("particle/turrent3.p"), Gdx.files.internal("particle"));
		turrent3EffectPool = new ParticleEffectPool(turrent3, 1, 1);
	}
	
	public void createExplosion(){
		effectExplosion = explosionEffectPool.obtain();
		effectExplosion.setPosition(xExplosion, yExplosion);
		effectExplosion.start();
	}
	
	public void createBlackHole(){
		effectBlackHole = blackHoleEffectPool.obtain();
		effectBlackHole.setPosition(xBlackHole, yBlackHole);
		effectBlackHole.start();
	}
	
	public void createTurrent1(){
		effectTurrent1 = turrent1EffectPool.obtain();
		// All three turret effects start at the same xTurrent/yTurrent point.
		effectTurrent1.setPosition(xTurrent, yTurrent);
		effectTurrent1.start();
	}
	
	public void createTurrent2(){
		effectTurrent2 = turrent2EffectPool.obtain();
		effectTurrent2.setPosition(xTurrent, yTurrent);
		effectTurrent2.start();
	}
	
	public void createTurrent3(){
		effectTurrent3 = turrent3EffectPool.obtain();
		effectTurrent3.setPosition(xTurrent, yTurrent);
		effectTurrent3.start();
	}

	/**
	 * Effects are null and skipped until their create method has been called, and again once
	 * they have finished. Every effect is drawn and advanced by the frame delta before any
	 * finished one is freed.
	 */
	public void draw(SpriteBatch sb){
		// Passing the frame delta makes each draw also advance the effect's simulation, so this
		// must run once per frame between sb.begin() and sb.end().
		if(effectExplosion != null) effectExplosion.draw(sb, Gdx.graphics.getDeltaTime());
		if(effectBlackHole != null) effectBlackHole.draw(sb, Gdx.graphics.getDeltaTime());
		
		if(effectTurrent1 != null) effectTurrent1.draw(sb, Gdx.graphics.getDeltaTime());
		if(effectTurrent2 != null) effectTurrent2.draw(sb, Gdx.graphics.getDeltaTime());
		if(effectTurrent3 != null) effectTurrent3.draw(sb, Gdx.graphics.getDeltaTime());
		
		// Once an effect completes, it goes back to its pool (which resets and restarts it), is
		// dropped from its field and the matching EntityManager flag is cleared.
		if(effectExplosion != null && effectExplosion.isComplete()){
			effectExplosion.free();
			effectExplosion = null;
			EntityManager.enemyDead = false;
		}
		if(effectBlackHole != null && effectBlackHole.isComplete()){
			effectBlackHole.free();
			effectBlackHole = null;
			EntityManager.enemyInBlackHole = false;
		}
		if(effectTurrent1 != null && effectTurrent1.isComplete()){
			effectTurrent1.free();
			effectTurrent1 = null;
			// The three turret effects clear the same flag, so whichever finishes first resets it.
			EntityManager.turrentFire = false;
		}
		
		if(effectTurrent2 != null && effectTurrent2.isComplete()){
			effectTurrent2.free();
			effectTurrent2 = null;
			EntityManager.turrentFire = false;
		}
		
		if(effectTurrent3 != null && effectTurrent3.isComplete()){
			effectTurrent3.free();
			effectTurrent3 = null;
			EntityManager.turrentFire = false;
		}
	}

}
