package com.altavel.starinvasionlite.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

//Providing structure for other screens, because we cant have every game state in one screen, we cant have multiple main loops at the same time
public abstract class Screen
{
    /**
     * Shared by every screen. Each create() sets it, so all renders draw the choice of the last
     * screen created.
     */
    private static Sprite BACKGROUND_SPRITE;

    /**
     * ScreenManager calls hide() on the old screen before create() on the new one.
     */
    public abstract void create();
    public abstract void update();
    public abstract void render(SpriteBatch sb);
    public abstract void resize(int width, int height);
    public abstract void pause();
    public abstract void resume();
    public abstract void dispose();
    public abstract void hide();

    public static Sprite getBackgroundSprite()
    {
        return BACKGROUND_SPRITE;
    }

    public static void setBackgroundSprite(Sprite bg)
    {
        BACKGROUND_SPRITE = bg;
    }
}
