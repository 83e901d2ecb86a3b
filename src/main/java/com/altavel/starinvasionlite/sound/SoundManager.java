/*
 * Registers eight audio files with the shared Main.manager, then copies the loaded assets into
 * public static fields used elsewhere. Call queue first, and call assign only after the manager
 * has finished loading them.
 */
package com.altavel.starinvasionlite.sound;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.altavel.starinvasionlite.Main;

public class SoundManager
{
    /**
     * Only the three firing effects are held as Sound and the rest as Music; each field's type
     * must match the class used for its path in both methods.
     */
    public static Music button;
    public static Sound fire1;
    public static Sound fire2;
    public static Music explosion;
    public static Music gameover;
    public static Sound fire3;
    public static Music wormhole;
    public static Music music;

    public static void queue()
    {
        Main.manager.load("sound/button.ogg", Music.class);
        Main.manager.load("sound/ball_canon.ogg", Sound.class);
        Main.manager.load("sound/electrical_laser.ogg", Sound.class);
        Main.manager.load("sound/explosion.ogg", Music.class);
        Main.manager.load("sound/game_over.ogg", Music.class);
        Main.manager.load("sound/laser.ogg", Sound.class);
        Main.manager.load("sound/wormhole.ogg", Music.class);
        Main.manager.load("sound/music.ogg", Music.class);
    }

    public static void assign()
    {
        // Looks up the same path and class pairs that queue registered, so both lists must be
        // edited together.
        button = Main.manager.get("sound/button.ogg", Music.class);
        fire1 = Main.manager.get("sound/ball_canon.ogg", Sound.class);
        fire2 = Main.manager.get("sound/electrical_laser.ogg", Sound.class);
        explosion = Main.manager.get("sound/explosion.ogg", Music.class);
        gameover = Main.manager.get("sound/game_over.ogg", Music.class);
        fire3 = Main.manager.get("sound/laser.ogg", Sound.class);
        wormhole = Main.manager.get("sound/wormhole.ogg", Music.class);
        music = Main.manager.get("sound/music.ogg", Music.class);
    }
}
