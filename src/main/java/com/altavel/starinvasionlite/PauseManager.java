/*
 * Static holders for the scores, the turrent and bar1Value counts, a BlackHole and an
 * EntityManager; nothing here sets them.
 */
package com.altavel.starinvasionlite;

import com.altavel.starinvasionlite.entity.BlackHole;
import com.altavel.starinvasionlite.entity.EntityManager;

public class PauseManager {

	public static int score, highest_score, turrent, bar1Value;
	public static BlackHole blackhole;

	public static EntityManager entityManager;
}
