/*
 * Holds five fixed point sequences scaled to the screen size and hands one out at random. The
 * constructor fills the shared pathArray, which getRandomPath then reads, so a LevelManager must
 * be built before any path is requested.
 */
package com.altavel.starinvasionlite;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class LevelManager {

	/**
	 * Each point is computed once, when the class is initialized, from Main.WIDTH and Main.HEIGHT
	 * as they stand at that moment; after Main.create sets 1280x720, cp1[1] is (960, 360) and
	 * cp1[3] is (64, 612).
	 */
	public static final Vector2 cp1[] = { new Vector2(Main.WIDTH, 0),
			new Vector2(Main.WIDTH * .75f, Main.HEIGHT * .5f),
			new Vector2(Main.WIDTH * .5f, Main.HEIGHT * .75f),
			new Vector2(Main.WIDTH * .05f, Main.HEIGHT * .85f) };

	/**
	 * Unlike the other four, this sequence has three points, so code reading a path must go by its
	 * length rather than assume four.
	 */
	public static final Vector2 cp2[] = { new Vector2(Main.WIDTH, Main.HEIGHT
			* .5f), new Vector2(Main.WIDTH * .25f, Main.HEIGHT * .5f),
			new Vector2(Main.WIDTH * .05f, Main.HEIGHT)

	};

	public static final Vector2 cp3[] = { new Vector2(Main.WIDTH, 0),

	new Vector2(Main.WIDTH * .5f, Main.HEIGHT * .25f),
			new Vector2(Main.WIDTH * .25f, Main.HEIGHT * .5f),
			new Vector2(Main.WIDTH * .05f, Main.HEIGHT)

	};

	public static final Vector2 cp4[] = { new Vector2(Main.WIDTH, 0),
			new Vector2(Main.WIDTH * .25f, Main.HEIGHT * .2f),
			new Vector2(Main.WIDTH * .7f, Main.HEIGHT * .45f),
			new Vector2(Main.WIDTH * .01f, Main.HEIGHT * .9f) };

	public static final Vector2 cp5[] = { new Vector2(Main.WIDTH, Main.HEIGHT),
			new Vector2(Main.WIDTH * .25f, Main.HEIGHT * .2f),
			new Vector2(Main.WIDTH * .7f, Main.HEIGHT * .45f),
			new Vector2(Main.WIDTH * .01f, Main.HEIGHT * .9f) };

	/**
	 * Static, so each constructor call replaces it with a fresh list that all instances share.
	 */
	public static Array<Vector2[]> pathArray;

	/**
	 * Constructor:
	 * 
	 * We add all waypoints in pathArray
	 **/

	public LevelManager() {
		pathArray = new Array<Vector2[]>();

		pathArray.add(cp1);

		pathArray.add(cp2);

		pathArray.add(cp3);

		pathArray.add(cp4);

		pathArray.add(cp5);

	}

	/**
	 * Method that return randomly a path from all array 
	 **/
	public Vector2[] getRandomPath() {
		Vector2[] v;
		// MathUtils.random(1, 5) includes both ends, so each case n returns index n - 1 with equal
		// chance.
		switch (MathUtils.random(1, 5)) {
		case 1:
			v = pathArray.get(0);
			break;

		case 2:
			v = pathArray.get(1);
			break;

		case 3:
			v = pathArray.get(2);
			break;

		case 4:
			v = pathArray.get(3);
			break;

		case 5:
			v = pathArray.get(4);
			break;

		default:
			v = pathArray.get(0);
		}
		return v;

	}

}
