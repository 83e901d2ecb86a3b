/*
 * Stops, pauses or plays a sound selected by name.
 */
package com.altavel.starinvasionlite.sound;

public interface ISoundPlay
{
    void stopSound(String name);
    void pauseSound(String name);
    void playSound(String name);
}
