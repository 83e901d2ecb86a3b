/*
 * Runs one frame of the game world. `update()` spawns enemies on a timer, then moves and culls
 * enemies, missiles and ammo pickups, then updates the player, then resolves collisions. The
 * player fires through `addMissile`, which also places the turret muzzle particle effect. The
 * static flags `enemyDead`, `turrentFire` and `enemyInBlackHole` are set true here and read by
 * `render` to decide when to draw the shared particle system. Ammo counts in `ValuesManager` are
 * shared with `Player`: here they are refilled, there they are spent.
 */
package com.altavel.starinvasionlite.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.altavel.starinvasionlite.Main;
import com.altavel.starinvasionlite.TextureManager;
import com.altavel.starinvasionlite.ValuesManager;
import com.altavel.starinvasionlite.camera.OrthoCamera;
import com.altavel.starinvasionlite.particlesys.ParticleSys;
import com.altavel.starinvasionlite.screen.GameScreen;
import com.altavel.starinvasionlite.sound.ISoundPlay;
import com.altavel.starinvasionlite.sound.SoundManager;

import java.util.Iterator;

public class EntityManager implements ISoundPlay{
	
	/**
	 * Count missile hits landed while that turret has no ammo. When an enemy dies and a count is
	 * above its threshold (70 for turret 2, 90 for turret 3), a pickup drops and that count resets
	 * to 0.
	 */
	private int turrent2Weapon = 0;
	private int turrent3Weapon = 0;
   
	/**
	 * These are static, so they are shared by every manager. They are only ever set true in this
	 * class.
	 */
	public static boolean enemyDead = false;
	public static boolean turrentFire = false;
	public static boolean enemyInBlackHole = false;
	
	/**
	 * This starts at 0, so the first `update()` measures from the epoch and, for any realistic
	 * interval, spawns an enemy at once.
	 */
	private long lastTimeEnemy;
	
	/**
	 * Holds the live enemies; `checkCollision` removes those killed or swallowed by the black
	 * hole.
	 */
	private Array<Enemy> list = new Array<Enemy>();
	private Array<Missile> missiles = new Array<Missile>();
	private Array<Ammo> ammo = new Array<Ammo>();
	private final EntityFactory entityFactory = new EntityFactory();
	private final Player player;
	private final ParticleSys particleSys;
	
	  private BlackHole blackhole;
	 

	/**
	 * The player starts off screen to the left at x = -100 and gets this manager so it can add
	 * missiles. The black hole is shared, and its health is lowered here.
	 */
	public EntityManager(OrthoCamera cam, BlackHole bl) {
		player = entityFactory.getPlayer(new Vector2(-100, Main.HEIGHT / 2 - TextureManager.PLAYER_SPRITE.getHeight() / 2 - 250), new Vector2(0, 0), this, cam);
		particleSys = entityFactory.getEnemyParticle();
		blackhole = bl;
	}

	/**
	 * The player updates before the collision check, so a missile fired this frame is already
	 * tested for hits in the same frame.
	 */
	public void update() {
		if(System.currentTimeMillis() - lastTimeEnemy >= ValuesManager.ENEMY_TIME_CREATION) {
			addEnemy(entityFactory.getEnemy());
			lastTimeEnemy = System.currentTimeMillis();
		}
		// Removed through the iterator, so the next one in the array is still updated.
		for(Iterator<Enemy> it = list.iterator(); it.hasNext();) {
			Enemy e = it.next();
			e.update();
			if(e.checkOut()) it.remove();
		}
		for(Iterator<Missile> it = missiles.iterator(); it.hasNext();) {
			Missile m = it.next();
			m.update();
			if(m.checkOut()) it.remove();
		}
		for(Iterator<Ammo> it = ammo.iterator(); it.hasNext();) {
			Ammo a = it.next();
			a.update();
			if(a.isDead()) it.remove();
		}
		player.update();
		checkCollision();
	}
	
	/**
	 * Missiles are drawn under the player, and enemies and pickups above it. Particles come last
	 * so effects sit on top.
	 */
	public void render(SpriteBatch sb) {
		for(Missile m : missiles) {
			m.render(sb);
		}
		player.render(sb);
		for(Enemy e : list) {
			e.render(sb);
		}
		for(Ammo a : ammo) {
			a.render(sb);
		}
		if (enemyDead) {
			particleSys.draw(sb);	
		}
		if (enemyInBlackHole) {
			particleSys.draw(sb);	
		}
		if (turrentFire) {
			particleSys.draw(sb);
		}
	}
	
	 
	public void addEnemy(Enemy value) {
		list.add(value);
	}
	
	/**
	 * Adds the missile, marks turret fire for render and starts the selected turret's muzzle
	 * effect at x, y.
	 */
	public void addMissile(Missile value, float x, float y) {
		turrentFire = true;
		particleSys.xTurrent = x;
		particleSys.yTurrent = y;
		if(GameScreen.isTurrent1Selected) particleSys.createTurrent1();
		else if(GameScreen.isTurrent2Selected) particleSys.createTurrent2();
		else particleSys.createTurrent3();
		missiles.add(value);
	}

	public EntityFactory getEntityFactory() {
		return entityFactory;
	}
	
	/**
	 * Runs in three stages: pickups against missiles, then each enemy against missiles, then that
	 * enemy against the black hole.
	 */
	public void checkCollision() {
		for(Ammo a : ammo) {
			for(Missile m : missiles) {
				// A missile touching a pickup collects it: type 1 adds 50 turret-2 shots and type
				// 2 adds 25 turret-3 shots. Both objects are removed, and no other missile takes
				// the same pickup.
				if(Intersector.intersectRectangles(a.getBounds(), m.getBounds(), m.getBounds())) {
					if(a.getAmmoType() == 1) {
						ValuesManager.TURRENT2_AMMO += 50;
					}
					else if(a.getAmmoType() == 2) {
						ValuesManager.TURRENT3_AMMO +=25;
					}
					ammo.removeValue(a, false);
					missiles.removeValue(m, false);
					break;
				}
			}
		}
		for(Enemy e : list) {
			  for(Missile m : missiles) {
				if(Intersector.intersectRectangles(e.getBounds(), m.getBounds(), m.getBounds())) {
					// At most one counter advances per hit. Turret 3's counter moves only while
					// turret 2 still has ammo and turret 3 has none.
					if(ValuesManager.TURRENT2_AMMO == 0) turrent2Weapon++;
					else if(ValuesManager.TURRENT3_AMMO == 0) turrent3Weapon++;
					e.shot(m.getDamage());
					// The missile is spent on any hit, whether or not the enemy dies.
					missiles.removeValue(m, false);
					if(e.isEnemyDead()) {
						// The explosion is centred on the sprite, e.g. x 200 plus half of a width
						// of 64 gives 232.
						particleSys.xExplosion = e.getPositionX()+(e.sprite.getWidth()/2) ;
						particleSys.yExplosion = e.getPositionY()+(e.sprite.getHeight()/2);
						EntityManager.enemyDead = true;
						particleSys.createExplosion();
						GameScreen.addScore(5);
						playSound("explosion");
						// The threshold is strict, so 71 qualifying hits are needed. The pickup
						// appears at the dead enemy's position.
						if(turrent2Weapon > 70 && ValuesManager.TURRENT2_AMMO == 0) {
							turrent2Weapon = 0;
							ammo.add(new Ammo(1, e.getPosition()));
						}
						if(turrent3Weapon > 90 && ValuesManager.TURRENT3_AMMO == 0) {
							turrent3Weapon = 0;
							ammo.add(new Ammo(2, e.getPosition()));
						}
						list.removeValue(e, false);
						// A dead enemy takes no further missile.
						break;
					}
				}
			}
		
			// An enemy reaching the black hole costs it the enemy's attack value. If enabled, the
			// device vibrates for 40 ms, and the enemy leaves without score. One killed this frame
			// no longer reaches it.
			if(!e.isEnemyDead() && Intersector.intersectRectangles(e.getBounds(), blackhole.getBounds(), blackhole.getBounds())) {
				EntityManager.enemyInBlackHole = true;
				particleSys.xBlackHole = e.getPositionX()+(e.sprite.getWidth()/2);
				particleSys.yBlackHole = e.getPositionY()+(e.sprite.getHeight()/2);
				particleSys.createBlackHole();
				blackhole.health-= e.getEnemyAttack();
				if(Main.vibration_bool) Gdx.input.vibrate(40);
				playSound("wormhole");
				list.removeValue(e, false);  
			}
		}
	}


	/**
	 * Matches the name against fixed keys. "music" and "game_over" are gated by the music setting,
	 * and the rest by the sound setting. Music is set to loop, and an unknown name does nothing.
	 */
	@Override
	public void playSound(String soundName) {
		
		if(soundName == "music" && Main.music_bool == true){
			SoundManager.music.play();
			SoundManager.music.setLooping(true);
		}
		
		if(soundName == "wormhole" && Main.sound_bool == true){
			SoundManager.wormhole.play();
		}
		
		if(soundName == "explosion" && Main.sound_bool == true){
			SoundManager.explosion.play();
		}

		if(soundName == "turrent1" && Main.sound_bool == true){
			SoundManager.fire1.play();
		}
		if(soundName == "turrent2" && Main.sound_bool == true){
			SoundManager.fire2.play();
		}
		if(soundName == "turrent3" && Main.sound_bool == true){
			SoundManager.fire3.play();
		}
		if(soundName == "buttons" && Main.sound_bool == true){
			SoundManager.button.play();
		}
		
		if(soundName == "game_over" && Main.music_bool == true){
			SoundManager.gameover.play();
		}
		
	}
	/**
	 * Uses the same keys and gating as `playSound`, so a sound whose setting is off is not stopped
	 * here.
	 */
	@Override
	public void stopSound(String soundName) {
		
		if(soundName == "music" && Main.music_bool == true){
			SoundManager.music.stop();
		}
		
		if(soundName == "wormhole" && Main.sound_bool == true){
			SoundManager.wormhole.stop();
	
		}
		
		if(soundName == "explosion" && Main.sound_bool == true){
			SoundManager.explosion.stop();
		}

		if(soundName == "turrent1" && Main.sound_bool == true){
			SoundManager.fire1.stop();
		}
		if(soundName == "turrent2" && Main.sound_bool == true){
			SoundManager.fire2.stop();
		}
		if(soundName == "turrent3" && Main.sound_bool == true){
			SoundManager.fire3.stop();
		}
		if(soundName == "buttons" && Main.sound_bool == true){
			SoundManager.button.stop();
		}
		
		if(soundName == "game_over" && Main.music_bool == true){
			SoundManager.gameover.stop();
		}
		
	}
	/**
	 * Mirrors `stopSound` with the same keys and settings, but pauses instead.
	 */
	@Override
	public void pauseSound(String soundName) {
		if(soundName == "music" && Main.music_bool == true){
			SoundManager.music.pause();
		}
		
		if(soundName == "wormhole" && Main.sound_bool == true){
			SoundManager.wormhole.pause();
	
		}
		
		if(soundName == "explosion" && Main.sound_bool == true){
			SoundManager.explosion.pause();
		}

		if(soundName == "turrent1" && Main.sound_bool == true){
			SoundManager.fire1.pause();
		}
		if(soundName == "turrent2" && Main.sound_bool == true){
			SoundManager.fire2.pause();
		}
		if(soundName == "turrent3" && Main.sound_bool == true){
			SoundManager.fire3.pause();
		}
		if(soundName == "buttons" && Main.sound_bool == true){
			SoundManager.button.pause();
		}
		
		if(soundName == "game_over" && Main.music_bool == true){
			SoundManager.gameover.pause();
		}
	}
	
}
