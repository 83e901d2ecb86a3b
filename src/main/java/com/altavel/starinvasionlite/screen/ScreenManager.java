/*
 * Holds the one active screen; setScreen hides the old screen, which the shown screens answer by
 * disposing, then creates the new one.
 */
package com.altavel.starinvasionlite.screen;

public class ScreenManager
{
    //This is currently opened screen
    private static Screen currentScreen;

    public static void setScreen(Screen screen)
    {
        if(currentScreen != null)
            currentScreen.hide();

        currentScreen = screen;
        currentScreen.create();
    }

    public static Screen getScreen()
    {
        return currentScreen;
    }
}
