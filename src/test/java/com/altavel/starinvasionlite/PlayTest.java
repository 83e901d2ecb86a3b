/*
 * Plays the running game through touches converted to screen coordinates, then reads the entity
 * manager's private state by reflection. startGame clears the enemy list and stops enemies
 * spawning on their own, so every enemy is one a test puts down. A missile's position and
 * direction decide where a test puts an enemy, so that the next frames bring the two together.
 */
package com.altavel.starinvasionlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;

import com.altavel.starinvasionlite.entity.Enemy;
import com.altavel.starinvasionlite.entity.EntityManager;
import com.altavel.starinvasionlite.entity.Missile;
import com.altavel.starinvasionlite.particlesys.ParticleSys;
import com.altavel.starinvasionlite.phone.Frames;
import com.altavel.starinvasionlite.screen.GameOverScreen;
import com.altavel.starinvasionlite.screen.GameScreen;
import com.altavel.starinvasionlite.sound.SoundManager;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Play, through touches on the running game. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest extends GameHarness {

	private Array<Missile> missiles() {
		// The entity manager's private list of missiles in flight.
		return field(entityManager(), "missiles");
	}

	@Test
	public void touchFiresTurret1TowardItWithTheMuzzleEffectAtTheMuzzle() {
		startGame();
		// Zero frames after the touch, so the missile is read while it is still at its start.
		touchWorld(640, 500, 0);
		assertEquals(1, missiles().size);
		Missile missile = missiles().first();
		Vector2 direction = missile.getDirection();
		// The direction must point from (144, 70) to the touch: atan2(430, 496) is about 0.714
		// rad, within 0.01.
		assertEquals(Math.atan2(500 - 70, 640 - 144), Math.atan2(direction.y, direction.x), 0.01);
		assertEquals(25, missile.getDamage(), 0);

		ParticleSys particles = field(entityManager(), "particleSys");
		// The muzzle effect is placed where the missile starts.
		assertEquals(missile.getPositionX(), particles.xTurrent, 0);
		assertEquals(missile.getPositionY(), particles.yTurrent, 0);
		assertNotNull(field(particles, "effectTurrent1"));
		assertNull(field(particles, "effectTurrent2"));
		assertTrue(EntityManager.turrentFire);

		// A touch below-left of the turret is outside its reach: no second missile.
		touchWorld(20, 20, 10);
		// Ten frames after that touch, the list still holds only the first missile.
		assertEquals(1, missiles().size);
	}

	@Test
	public void hitsCostEnemyHealthAndAKillScoresFiveWithAnExplosion() {
		startGame();
		touchWorld(640, 500, 0);
		Missile first = missiles().first();
		// The enemy is put three direction steps ahead of the missile, on its line, so the hit
		// comes within the next frames.
		Enemy enemy = enemyAt(first.getPositionX() + 3 * first.getDirection().x, first.getPositionY() + 3 * first.getDirection().y);
		Frames.run(launcher, 6);
		// One turret-1 hit of 25 leaves 75; the kill has not yet scored.
		assertEquals(75f, (float) field(enemy, "enemyHealth"), 0);
		assertEquals(0, GameScreen.SCORE);
		// Three more hits take 75 to 50, 25 and 0; six frames each let every missile arrive.
		for (int shot = 0; shot < 3; shot++) {
			touchWorld(640, 500, 6);
		}
		assertTrue(enemy.isEnemyDead());
		assertEquals(5, GameScreen.SCORE);
		assertTrue(EntityManager.enemyDead);
		// A dead enemy is removed from the list at once.
		assertEquals(0, this.<Array<Enemy>>field(entityManager(), "list").size);

		// The explosion plays once: when it is over, it is not started again.
		Frames.run(launcher, 50);
		assertNull(field(field(entityManager(), "particleSys"), "effectExplosion"));
		assertFalse(EntityManager.enemyDead);
	}

	@Test
	public void turret2SpendsAmmoAndFallsBackToTurret1WhenEmpty() {
		startGame();
		// The tap selects turret 2 through its button, as a player does.
		tap(TextureManager.TURRENT2_BUTTON, 10);
		assertTrue(GameScreen.isTurrent2Selected);
		// Two rounds: the first shot must leave one, the second must empty it.
		ValuesManager.TURRENT2_AMMO = 2;
		touchWorld(640, 500, 10);
		assertEquals(1, ValuesManager.TURRENT2_AMMO);
		// peek is the newest missile, the one turret 2 just fired, with damage 34.
		assertEquals(34, missiles().peek().getDamage(), 0);
		assertNotNull(field(field(entityManager(), "particleSys"), "effectTurrent2"));
		touchWorld(640, 500, 1);
		assertEquals(0, ValuesManager.TURRENT2_AMMO);
		// An empty turret 2 gives the selection back to turret 1.
		assertTrue(GameScreen.isTurrent1Selected);
		assertFalse(GameScreen.isTurrent2Selected);
	}

	@Test
	public void enemyInTheBlackHoleLowersTheBarVibratesWhileOnAndAtZeroEndsTheGame() {
		GameScreen game = startGame();
		ProgressBar bar = field(game, "bar1");
		// (50, 600) lies in the black hole, so one frame is enough for the enemy to reach it.
		enemyAt(50, 600);
		Frames.run(launcher, 1);
		// Each enemy that reaches the black hole costs 5 health, 100 to 95, and the bar shows the
		// same value.
		assertEquals(95, blackHole().health);
		assertEquals(95, bar.getValue(), 0);
		assertEquals(40, shadowOf(launcher.getSystemService(Vibrator.class)).getMilliseconds());
		assertTrue(SoundManager.wormhole.isPlaying());

		// With vibration and sound switched off and the earlier effects reset, the next loss must
		// neither vibrate nor play the sound.
		Main.vibration_bool = false;
		Main.sound_bool = false;
		SoundManager.wormhole.stop();
		shadowOf(launcher.getSystemService(Vibrator.class)).reset();
		enemyAt(50, 600);
		Frames.run(launcher, 1);
		assertEquals(90, blackHole().health);
		assertEquals(0, shadowOf(launcher.getSystemService(Vibrator.class)).getMilliseconds());
		assertFalse(SoundManager.wormhole.isPlaying());

		// At 5 health, one more enemy takes it to 0, and three frames reach the game-over screen.
		blackHole().health = 5;
		enemyAt(50, 600);
		Frames.run(launcher, 3);
		assertEquals(GameOverScreen.class, screen());
	}
}
