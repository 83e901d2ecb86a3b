/*
 * Builds game entities from ValuesManager constants and the current turret selection in
 * GameScreen. Each factory creates one LevelManager, which gives each new enemy a random path.
 * Missile damage and speed are chosen in the same order: turret 1, then turret 2, with turret 3 as
 * the fallback when neither flag is set.
 */
package com.altavel.starinvasionlite.entity;

import com.badlogic.gdx.math.Vector2;
import com.altavel.starinvasionlite.LevelManager;
import com.altavel.starinvasionlite.ValuesManager;
import com.altavel.starinvasionlite.camera.OrthoCamera;
import com.altavel.starinvasionlite.particlesys.ParticleSys;
import com.altavel.starinvasionlite.screen.GameScreen;

public class EntityFactory {

	private LevelManager lvlm;

	public EntityFactory() {
		lvlm = new LevelManager();
	}

	public Player getPlayer(Vector2 playerPos, Vector2 playerDirInit, EntityManager entityManager, OrthoCamera gameCam) {
		return new Player(playerPos, playerDirInit, entityManager, gameCam, ValuesManager.FIRE_RATE);
	}

	public Missile getMissile(Vector2 originatePos, float rot, float dirX, float dirY, boolean playerOrEnemy, String bulletSizeName) {
		return new Missile(originatePos, rot, getMissileDamage(), dirX, dirY, getMissileSpeed(), playerOrEnemy, bulletSizeName);
	}

	public Enemy getEnemy() {
		return new Enemy(ValuesManager.SPEED_ENEMY, ValuesManager.HEALTH_ENEMY, lvlm.getRandomPath(), ValuesManager.ENEMY_ATTACK);
	}

	public ParticleSys getEnemyParticle() {
		return new ParticleSys();
	}

	public int getMissileDamage() {
		// Example: only turret 2 selected gives 34; no flag set gives 50. The value is read once,
		// when the missile is built.
		return GameScreen.isTurrent1Selected ? 25 : GameScreen.isTurrent2Selected ? 34 : 50;
	}

	public int getMissileSpeed() {
		return GameScreen.isTurrent1Selected ? ValuesManager.TURRENT1_BULLET_SPEED : GameScreen.isTurrent2Selected ? ValuesManager.TURRENT2_BULLET_SPEED : ValuesManager.TURRENT3_BULLET_SPEED;
	}

}
