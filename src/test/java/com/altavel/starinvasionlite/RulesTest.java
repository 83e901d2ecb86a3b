/*
 * Checks the rules the play rests on, in the running game where they need it. Paths, turret stats,
 * border exits and the turret-2 pickup drop are each tested apart. Missiles and enemies for the
 * border checks, and the factory, are built directly, with no game started; the path and pickup
 * tests start one.
 */
package com.altavel.starinvasionlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altavel.starinvasionlite.entity.Ammo;
import com.altavel.starinvasionlite.entity.Enemy;
import com.altavel.starinvasionlite.entity.EntityFactory;
import com.altavel.starinvasionlite.entity.Missile;
import com.altavel.starinvasionlite.phone.Frames;
import com.altavel.starinvasionlite.screen.GameScreen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The rules the play rests on, inside the running game. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends GameHarness {

	@Test
	public void pathsAreBuiltOnTheWorldAndEachIsDrawn() {
		// The game must be started for the path arrays to be built on the world size.
		startGame();
		assertEquals(new Vector2(960, 360), LevelManager.cp1[1]);
		assertEquals(new Vector2(64, 720), LevelManager.cp2[2]);
		LevelManager levels = new LevelManager();
		// Arrays keep Object's identity equals and hashCode, so the set counts distinct path
		// arrays, not their contents.
		Set<Vector2[]> drawn = new HashSet<Vector2[]>();
		for (int i = 0; i < 300; i++) {
			drawn.add(levels.getRandomPath());
		}
		// 300 draws must give exactly five paths, each one taken from pathArray.
		assertEquals(5, drawn.size());
		for (Vector2[] path : LevelManager.pathArray) {
			assertTrue(drawn.contains(path));
		}
	}

	@Test
	public void missileDamageAndSpeedFollowTheSelectedTurret() {
		EntityFactory factory = new EntityFactory();
		// Rows give damage and speed for turrets 1 to 3; the fourth row is the case with no flag
		// set, which gets turret 3's values.
		int[][] expected = {{25, 1000}, {34, 750}, {50, 500}, {50, 500}};
		for (int turret = 1; turret <= 4; turret++) {
			// Exactly one flag is set in each pass, and none in the fourth.
			GameScreen.isTurrent1Selected = turret == 1;
			GameScreen.isTurrent2Selected = turret == 2;
			GameScreen.isTurrent3Selected = turret == 3;
			assertEquals(expected[turret - 1][0], factory.getMissileDamage());
			assertEquals(expected[turret - 1][1], factory.getMissileSpeed());
		}
	}

	@Test
	public void enemiesAndMissilesLeaveAtTheirBorders() {
		// An enemy is out once 250 beyond a side: WIDTH + 250 and -250 are out, while 249 past
		// both right and top is in.
		assertTrue(enemy(Main.WIDTH + 250, 100, 100).checkOut());
		assertFalse(enemy(Main.WIDTH + 249, Main.HEIGHT + 249, 100).checkOut());
		assertTrue(enemy(-250, 100, 100).checkOut());
		assertTrue(enemy(100, -250, 100).checkOut());

		// A missile is out at WIDTH or HEIGHT and at -10, but (-9, -9) is still in.
		assertTrue(missile(Main.WIDTH, 100).checkOut());
		assertFalse(missile(Main.WIDTH - 1, Main.HEIGHT - 1).checkOut());
		assertTrue(missile(100, Main.HEIGHT).checkOut());
		assertTrue(missile(-10, 100).checkOut());
		assertFalse(missile(-9, -9).checkOut());
	}

	private static Missile missile(float x, float y) {
		// Only the position varies between calls; the other constructor arguments stay fixed.
		return new Missile(new Vector2(x, y), 0, 25, 1, 1, 1000, false, "none");
	}

	@Test
	public void aKillDropsATurret2PickupOnlyPastSeventyHitsWhileEmptyAndAHitPickupRefills() {
		startGame();
		ValuesManager.TURRENT2_AMMO = 0;
		// The counter is set just below the drop point: with 69, a kill must drop no pickup.
		ReflectionHelpers.setField(entityManager(), "turrent2Weapon", 69);
		killOnTheLineOfFire();
		Array<Ammo> pickups = field(entityManager(), "ammo");
		assertEquals(0, pickups.size);

		// At 70, the kill drops one pickup of type 1 and resets the counter to 0.
		ReflectionHelpers.setField(entityManager(), "turrent2Weapon", 70);
		killOnTheLineOfFire();
		assertEquals(1, pickups.size);
		assertEquals(1, pickups.first().getAmmoType());
		assertEquals(0, (int) field(entityManager(), "turrent2Weapon"));

		// The pickup lies on the same line of fire, so the next shot along it hits it, which
		// removes it and refills the ammo to 50.
		touchWorld(640, 500, 6);
		assertEquals(0, pickups.size);
		assertEquals(50, ValuesManager.TURRENT2_AMMO);
	}

	/** Fires at the line (640, 500), then puts a one-hit enemy in the missile's way. */
	private void killOnTheLineOfFire() {
		// No frames run after the touch, so the missile is still near its start when the target is
		// put ahead of it.
		touchWorld(640, 500, 0);
		Array<Missile> missiles = field(entityManager(), "missiles");
		Missile shot = missiles.peek();
		// 25 health matches one turret-1 hit, so a single missile kills the target.
		Enemy target = enemy(shot.getPositionX() + 3 * shot.getDirection().x, shot.getPositionY() + 3 * shot.getDirection().y, 25);
		entityManager().addEnemy(target);
		Frames.run(launcher, 6);
		assertTrue(target.isEnemyDead());
	}
}
