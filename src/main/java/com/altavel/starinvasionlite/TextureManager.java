/*
 * Loads and holds every image the game draws, as static Texture, Sprite and SpriteDrawable fields.
 * Main.create calls queue to register file paths on Main.manager, blocks in finishLoading, then
 * calls assign to fetch each loaded texture by the same path and wrap it. destroy frees everything
 * by disposing the manager. queue and assign each end by calling SoundManager, so sounds follow
 * the same queue, load and assign order.
 */
package com.altavel.starinvasionlite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.altavel.starinvasionlite.sound.SoundManager;

/**
 * All fields are static and stay null until assign runs after a finished load.
 */
public class TextureManager {

	// MENU, PAUSE AND GAME OVER STUFFS
	public static Texture PAUSED, MAIN_MENU, RESUME, BACK, HELP_MENU, MORE_GAMES, GAME_OVER, REPLAY, ALTAVEL,
			EXIT_COM, FACEBOOK_SHARE, FB;

	public static Sprite HELP_MENU_SPRITE;
	// PLAYER STUFFS
	public static Texture PLAYER;
	/**
	 * Every sprite field wraps a texture from Main.manager, so after destroy they point at
	 * disposed textures until queue and assign run again on a new manager.
	 */
	public static Sprite PLAYER_SPRITE;

	// ENEMY STUFFS
	public static Texture ENEMY;
	public static Sprite ENEMY_SPRITE;

	// BULLETS STUFFS
	public static Texture LASER1, LASER2, LASER3;
	public static Sprite LASER1_SPRITE, LASER2_SPRITE, LASER3_SPRITE;

	public static Texture WORMWHOLE1, WORMWHOLE_PARTICLE_SMALL, WORMWHOLE_PARTICLE_LARGE, COLLIDER_BLACKHOLE;

	public static Sprite WORMWHOLE1_SPRITE, WORMWHOLE_PARTICLE_S_SPRITE, WORMWHOLE_PARTICLE_L_SPRITE,
			COLLIDER_BLACKHOLE_SPRITE;

	public static Texture BACKGROUND_GAMESCREEN, BACKGROUND_MENUSCREEN;
	public static Sprite BACKGROUND_GAMESCREEN_SPRITE, BACKGROUND_MENUSCREEN_SPRITE;

	public static Texture AMMO1, AMMO2;
	public static Sprite AMMO1_SPRITE, AMMO2_SPRITE;

	/**
	 * PLAY, SETTINGS and HELP, like the pause and game-over textures, get no sprite in assign.
	 */
	public static Texture PLAY, SETTINGS, HELP;
	public static Texture HEADING, MENU_BG, SETTINGS_MENU, SETTINGS_BUTTON_ON, SETTINGS_BUTTON_OFF;

	public static Texture TURRENT1_BUTTON, TURRENT2_BUTTON, TURRENT3_BUTTON;
	public static Sprite TURRENT1_BUTTON_SPRITE, TURRENT2_BUTTON_SPRITE, TURRENT3_BUTTON_SPRITE;

	public static Sprite HEADING_SPRITE, MENU_BG_SPRITE, SETTINGS_MENU_BACKGROUND_SPRITE;

	public static Texture TURRENT_1, TURRENT_2, TURRENT_3, SELECTOR;

	public static Sprite BUTTON_ON_SPRITE, BUTTON_OFF_SPRITE, TURRENT_1_SPRITE, TURRENT_2_SPRITE, TURRENT_3_SPRITE,
			SELECTOR_SPRITE;

	/**
	 * Drawable forms of the settings on/off buttons and the three turrent buttons, built in assign
	 * from their sprites.
	 */
	public static SpriteDrawable BUTTON_ON_SPRITE_DRAWABLE, BUTTON_OFF_SPRITE_DRAWABLE, TURRENT1_BUTTON_SPRITE_DRAWABLE,
			TURRENT2_BUTTON_SPRITE_DRAWABLE, TURRENT3_BUTTON_SPRITE_DRAWABLE;

	/**
	 * Method in wich we queue every texture and sound for loading
	 */

	public static void queue() {

		// Paths here must match those in assign exactly, because AssetManager.get throws for any
		// path that was not loaded; queueing only registers the load, and nothing is read until
		// finishLoading runs.
		Main.manager.load("back.png", Texture.class);
		Main.manager.load("pause/game_paused.png", Texture.class);
		Main.manager.load("gameover/game_over.png", Texture.class);
		Main.manager.load("pause/main_menu.png", Texture.class);
		Main.manager.load("pause/resume.png", Texture.class);
		Main.manager.load("gameplay/weapon_system/circle.png", Texture.class);
		Main.manager.load("gameplay/weapon_system/w1.png", Texture.class);
		Main.manager.load("gameplay/weapon_system/w2.png", Texture.class);
		Main.manager.load("gameplay/weapon_system/w3.png", Texture.class);
		Main.manager.load("gameplay/background/background.png", Texture.class);
		Main.manager.load("mothership.png", Texture.class);
		Main.manager.load("gameplay/enemy/enemy1.png", Texture.class);
		Main.manager.load("gameplay/bullets/laser_blue.png", Texture.class);
		Main.manager.load("gameplay/bullets/laser_purple.png", Texture.class);
		Main.manager.load("gameplay/bullets/red_ball.png", Texture.class);
		Main.manager.load("gameplay/blackhole/blackhole.png", Texture.class);
		Main.manager.load("gameplay/blackhole/particle_small.png", Texture.class);
		Main.manager.load("gameplay/blackhole/particle_large.png", Texture.class);
		Main.manager.load("gameplay/blackhole/collider_blackhole.png", Texture.class);
		Main.manager.load("menu/menu_bg.png", Texture.class);
		Main.manager.load("menu/play.png", Texture.class);
		Main.manager.load("menu/help.png", Texture.class);
		Main.manager.load("menu/settings.png", Texture.class);
		Main.manager.load("heading.png", Texture.class);
		// This root-level menu_bg.png is a different file from menu/menu_bg.png queued above;
		// assign maps the root one to MENU_BG and the other to BACKGROUND_MENUSCREEN.
		Main.manager.load("menu_bg.png", Texture.class);
		Main.manager.load("help/help_menu.png", Texture.class);
		Main.manager.load("settings/settings_menu.png", Texture.class);
		Main.manager.load("settings/on_n.png", Texture.class);
		Main.manager.load("settings/off_n.png", Texture.class);
		Main.manager.load("menu/full_gas_tank.png", Texture.class);
		Main.manager.load("menu/more_games.png", Texture.class);
		Main.manager.load("menu/fb.png", Texture.class);
		Main.manager.load("commercials/exit_com.png", Texture.class);
		Main.manager.load("gameover/sharefb.png", Texture.class);
		Main.manager.load("gameover/replay.png", Texture.class);
		Main.manager.load("turrent1.png", Texture.class);
		Main.manager.load("turrent2.png", Texture.class);
		Main.manager.load("turrent3.png", Texture.class);
		Main.manager.load("gameplay/ammo/ammo2.png", Texture.class);
		Main.manager.load("gameplay/ammo/ammo3.png", Texture.class);

		// Called last, before Main.create's finishLoading, so anything it queues is in place when
		// loading blocks.
		SoundManager.queue();

	}

	/**
	 * Method in wich we assign every texture
	 */
	public static void assign() {

		// Every path queued above is fetched here; order within this method matters only where a
		// sprite or drawable is built from something fetched earlier.
		TURRENT_1 = Main.manager.get("turrent1.png", Texture.class);
		TURRENT_2 = Main.manager.get("turrent2.png", Texture.class);
		TURRENT_3 = Main.manager.get("turrent3.png", Texture.class);

		TURRENT_1_SPRITE = new Sprite(TURRENT_1);
		TURRENT_2_SPRITE = new Sprite(TURRENT_2);
		TURRENT_3_SPRITE = new Sprite(TURRENT_3);

		SELECTOR = Main.manager.get("gameplay/weapon_system/circle.png", Texture.class);

		SELECTOR_SPRITE = new Sprite(SELECTOR);

		TURRENT1_BUTTON = Main.manager.get("gameplay/weapon_system/w1.png", Texture.class);
		TURRENT2_BUTTON = Main.manager.get("gameplay/weapon_system/w2.png", Texture.class);
		TURRENT3_BUTTON = Main.manager.get("gameplay/weapon_system/w3.png", Texture.class);

		TURRENT1_BUTTON_SPRITE = new Sprite(TURRENT1_BUTTON);
		TURRENT2_BUTTON_SPRITE = new Sprite(TURRENT2_BUTTON);
		TURRENT3_BUTTON_SPRITE = new Sprite(TURRENT3_BUTTON);

		// Each drawable wraps the sprite built just above, so these lines must come after those
		// sprites.
		TURRENT1_BUTTON_SPRITE_DRAWABLE = new SpriteDrawable(TURRENT1_BUTTON_SPRITE);
		TURRENT2_BUTTON_SPRITE_DRAWABLE = new SpriteDrawable(TURRENT2_BUTTON_SPRITE);
		TURRENT3_BUTTON_SPRITE_DRAWABLE = new SpriteDrawable(TURRENT3_BUTTON_SPRITE);

		// The numbering is offset: AMMO1 comes from ammo2.png and AMMO2 from ammo3.png.
		AMMO1 = Main.manager.get("gameplay/ammo/ammo2.png", Texture.class);
		AMMO2 = Main.manager.get("gameplay/ammo/ammo3.png", Texture.class);

		AMMO1_SPRITE = new Sprite(AMMO1);
		AMMO2_SPRITE = new Sprite(AMMO2);

		BACK = Main.manager.get("back.png", Texture.class);

		MAIN_MENU = Main.manager.get("pause/main_menu.png", Texture.class);

		RESUME = Main.manager.get("pause/resume.png", Texture.class);

		HELP_MENU = Main.manager.get("help/help_menu.png", Texture.class);

		HELP_MENU_SPRITE = new Sprite(HELP_MENU);

		MORE_GAMES = Main.manager.get("menu/more_games.png", Texture.class);

		FB = Main.manager.get("menu/fb.png", Texture.class);

		ALTAVEL = Main.manager.get("menu/full_gas_tank.png", Texture.class);

		EXIT_COM = Main.manager.get("commercials/exit_com.png", Texture.class);

		FACEBOOK_SHARE = Main.manager.get("gameover/sharefb.png", Texture.class);

		BACKGROUND_GAMESCREEN = Main.manager.get("gameplay/background/background.png", Texture.class);

		PLAYER = Main.manager.get("mothership.png", Texture.class);

		ENEMY = Main.manager.get("gameplay/enemy/enemy1.png", Texture.class);

		// Fields do not follow queue order: LASER1 takes red_ball.png, LASER2 laser_blue.png and
		// LASER3 laser_purple.png.
		LASER1 = Main.manager.get("gameplay/bullets/red_ball.png", Texture.class);

		LASER2 = Main.manager.get("gameplay/bullets/laser_blue.png", Texture.class);

		LASER3 = Main.manager.get("gameplay/bullets/laser_purple.png", Texture.class);

		WORMWHOLE1 = Main.manager.get("gameplay/blackhole/blackhole.png", Texture.class);

		WORMWHOLE_PARTICLE_SMALL = Main.manager.get("gameplay/blackhole/particle_small.png", Texture.class);

		WORMWHOLE_PARTICLE_LARGE = Main.manager.get("gameplay/blackhole/particle_large.png", Texture.class);

		COLLIDER_BLACKHOLE = Main.manager.get("gameplay/blackhole/collider_blackhole.png", Texture.class);

		PAUSED = Main.manager.get("pause/game_paused.png", Texture.class);

		GAME_OVER = Main.manager.get("gameover/game_over.png", Texture.class);

		REPLAY = Main.manager.get("gameover/replay.png", Texture.class);

		BACKGROUND_MENUSCREEN = Main.manager.get("menu/menu_bg.png", Texture.class);

		PLAY = Main.manager.get("menu/play.png", Texture.class);

		HELP = Main.manager.get("menu/help.png", Texture.class);

		SETTINGS = Main.manager.get("menu/settings.png", Texture.class);

		HEADING = Main.manager.get("heading.png", Texture.class);

		HEADING_SPRITE = new Sprite(HEADING);

		MENU_BG = Main.manager.get("menu_bg.png", Texture.class);

		MENU_BG_SPRITE = new Sprite(MENU_BG);

		SETTINGS_MENU = Main.manager.get("settings/settings_menu.png", Texture.class);

		SETTINGS_BUTTON_ON = Main.manager.get("settings/on_n.png", Texture.class);

		SETTINGS_BUTTON_OFF = Main.manager.get("settings/off_n.png", Texture.class);

		BUTTON_ON_SPRITE = new Sprite(SETTINGS_BUTTON_ON);

		BUTTON_OFF_SPRITE = new Sprite(SETTINGS_BUTTON_OFF);

		BUTTON_ON_SPRITE_DRAWABLE = new SpriteDrawable(BUTTON_ON_SPRITE);

		BUTTON_OFF_SPRITE_DRAWABLE = new SpriteDrawable(BUTTON_OFF_SPRITE);

		// Sprites from here on wrap textures fetched earlier in this method, so they must stay
		// below those fetches.
		BACKGROUND_GAMESCREEN_SPRITE = new Sprite(BACKGROUND_GAMESCREEN);

		PLAYER_SPRITE = new Sprite(PLAYER);

		ENEMY_SPRITE = new Sprite(ENEMY);

		LASER1_SPRITE = new Sprite(LASER1);

		LASER2_SPRITE = new Sprite(LASER2);

		LASER3_SPRITE = new Sprite(LASER3);

		WORMWHOLE1_SPRITE = new Sprite(WORMWHOLE1);

		WORMWHOLE_PARTICLE_S_SPRITE = new Sprite(WORMWHOLE_PARTICLE_SMALL);

		WORMWHOLE_PARTICLE_L_SPRITE = new Sprite(WORMWHOLE_PARTICLE_LARGE);

		COLLIDER_BLACKHOLE_SPRITE = new Sprite(COLLIDER_BLACKHOLE);

		BACKGROUND_MENUSCREEN_SPRITE = new Sprite(BACKGROUND_MENUSCREEN);

		SETTINGS_MENU_BACKGROUND_SPRITE = new Sprite(SETTINGS_MENU);

		// Runs after all textures are set, matching the SoundManager.queue call at the end of
		// queue.
		SoundManager.assign();

	}

	/**
	 * Method in wich we destroy every texture 
	 */

	public static void destroy() {
		// Disposing the manager frees every asset it loaded and leaves it unusable; Main.create
		// builds a new one, so queue and assign need a fresh manager before they can run again.
		Main.manager.dispose();
		System.out.println("Dispose ALL TEXTURES");

	}
}
