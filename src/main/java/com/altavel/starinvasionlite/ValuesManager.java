/*
 * Holds tuning numbers as mutable static ints read across the game; ENEMY_TIME_CREATION starts at
 * the final ENEMY_TIME_CREATION_CONST value of 700, which stays available after the mutable copy
 * changes.
 */
package com.altavel.starinvasionlite;

public class ValuesManager {

	public static int TURRENT1_BULLET_SPEED = 1000;
	public static int TURRENT2_BULLET_SPEED = 750;
	public static int TURRENT3_BULLET_SPEED = 500;
	public static int FIRE_RATE = 150;
	public static int TURRENT2_AMMO = 50;
	public static int TURRENT3_AMMO = 25;
	public static int SPEED_ENEMY = 8;
	public static int HEALTH_ENEMY = 100;
	public static int ENEMY_ATTACK = 5;
	public static final int ENEMY_TIME_CREATION_CONST = 700;

	public static int ENEMY_TIME_CREATION = ENEMY_TIME_CREATION_CONST;

	public static int ADS_NUMBER = 1;

	public static String FACEBOOK = "http://www.facebook.com/examplestudio";

	public static String GOOGLE_PLAY = "http://play.google.com/store/apps/developer?id=Example+Studio";

	public static String WEBSITE = "http://www.studio.example/";
}
