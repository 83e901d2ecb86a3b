/*
 * Shows music, sound and vibration toggles whose state lives in Main's static flags; each tap
 * flips a flag, swaps that button's up drawable and writes all three flags to the "Settings"
 * preferences. The screen is reached from the main menu, the pause menu or the game-over screen.
 * GameScreen.isGamePaused and isGameOver, checked in that order, pick both the heading drawn and
 * the screen that Back, the button or the device key, returns to. The switch goes through
 * ScreenManager, which hides and so disposes this screen.
 */
package com.altavel.starinvasionlite.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.altavel.starinvasionlite.IFacebookShare;
import com.altavel.starinvasionlite.IGoogleAds;
import com.altavel.starinvasionlite.Main;
import com.altavel.starinvasionlite.TextureManager;
import com.altavel.starinvasionlite.camera.OrthoCamera;

public class SettingsScreen extends Screen
{
    private Stage stage;
    private OrthoCamera camera;

    private Sprite heading;

    private Sprite settings_menu;

    /**
     * table is never placed on the stage; only its height is read when the three button tables are
     * positioned.
     */
    private Table table;
    /**
     * Each of t1, t2 and t3 holds a single toggle: music, sound and vibration in turn.
     */
    private Table t1, t2, t3;

    private Image back;

    private ImageButton music;
    private ImageButton sound;
    private ImageButton vibration;

    /**
     * The styles are kept so a toggle can change its up drawable and then re-apply the style to
     * its button.
     */
    private ImageButton.ImageButtonStyle style_music;
    private ImageButton.ImageButtonStyle style_sound;
    private ImageButton.ImageButtonStyle style_vibration;

    private Preferences sharedPreferences;

    private IGoogleAds ads;
    private IFacebookShare fb;

    public SettingsScreen(IGoogleAds mainActivity, IFacebookShare mainActivityFb)
    {
        this.ads = mainActivity;
        this.fb = mainActivityFb;
    }

    @Override
    public void create()
    {
        Screen.setBackgroundSprite(TextureManager.BACKGROUND_MENUSCREEN_SPRITE);

        //Initialize Camera
        camera = new OrthoCamera();
        camera.resize();

        //Initialize Stage (Buttons)
        stage = new Stage(new StretchViewport(Main.WIDTH, Main.HEIGHT))
        {
            @Override
            public boolean keyDown(int keyCode)
            {
                if(keyCode == Input.Keys.BACK)
                {
                    // Paused is checked before game over, so if both flags are set the pause menu
                    // wins.
                    if (GameScreen.isGamePaused) //Back from Pause Menu
                    {
                        saveSharedPreferences();
                        // The short PauseScreen constructor carries only the scores; the game
                        // itself is later rebuilt from what PauseManager still holds.
                        ScreenManager.setScreen(new PauseScreen(GameScreen.SCORE, GameScreen.HIGHSCORE, ads, fb));
                    }
                    else if (GameScreen.isGameOver) //Back from Game Over Menu
                    {
                        saveSharedPreferences();
                        ScreenManager.setScreen(new GameOverScreen(GameScreen.SCORE, GameScreen.HIGHSCORE, ads, fb));
                    }
                    else //Back from Main Menu
                    {
                        saveSharedPreferences();
                        ScreenManager.setScreen(new MenuScreen(ads, fb));
                    }
                }

                return super.keyDown(keyCode);
            }
        };

        // The pause and game-over headings are new sprites on each visit, so positioning them
        // touches nothing shared.
        if(GameScreen.isGamePaused)
        {
            heading = new Sprite(TextureManager.PAUSED);
            heading.setPosition(Main.WIDTH / 2 - heading.getWidth() / 2, Main.HEIGHT - heading.getHeight() * 3);
        }
        else if(GameScreen.isGameOver)
        {
            heading = new Sprite(TextureManager.GAME_OVER);
            heading.setPosition(Main.WIDTH / 2 - heading.getWidth() / 2, Main.HEIGHT - heading.getHeight() * 3);
        }
        else
        {
            // The main-menu heading is the shared TextureManager sprite, so resizing it here
            // changes it for every screen that draws it; with a height of Main.HEIGHT / 6,
            // subtracting 1.5 heights puts its bottom a quarter of the screen height below the
            // top.
            heading = TextureManager.HEADING_SPRITE;
            heading.setSize(Main.WIDTH-200, Main.HEIGHT/6);
            heading.setPosition(Main.WIDTH / 2 - heading.getWidth() / 2, Main.HEIGHT - heading.getHeight() / 2 * 3);
        }

        settings_menu = TextureManager.SETTINGS_MENU_BACKGROUND_SPRITE;
        // The panel is centred on the SETTINGS_MENU texture size and lowered 75 pixels below the
        // screen centre.
        settings_menu.setPosition(Main.WIDTH / 2 - TextureManager.SETTINGS_MENU.getWidth() / 2, Main.HEIGHT / 2 - TextureManager.SETTINGS_MENU.getHeight() / 2 - 75);

        setButtonsTable();

        back = new Image(TextureManager.BACK);
        // x puts Back's right edge 10 pixels beyond Main.WIDTH / 2 plus half the panel width, and
        // y puts its top 50 pixels below Main.HEIGHT / 2 plus half the panel height.
        back.setPosition(Main.WIDTH / 2 + settings_menu.getWidth() / 2 - back.getWidth() + 10, Main.HEIGHT / 2 + settings_menu.getHeight() / 2 - back.getHeight() - 50);

        stage.addActor(back);

        stage.addActor(t1);
        stage.addActor(t2);
        stage.addActor(t3);
        stage.addActor(back);

        // Input Processor will listen to buttons clicking on screen
        Gdx.input.setInputProcessor(stage);

        // Adding listeners to buttons
        back.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                // Same three-way choice as the device back key, so both exits lead to the same
                // screen.
                if (GameScreen.isGamePaused)
                {
                    saveSharedPreferences();
                    ScreenManager.setScreen(new PauseScreen(GameScreen.SCORE, GameScreen.HIGHSCORE, ads, fb));
                }
                else if (GameScreen.isGameOver)
                {
                    saveSharedPreferences();
                    ScreenManager.setScreen(new GameOverScreen(GameScreen.SCORE, GameScreen.HIGHSCORE, ads, fb));
                }
                else
                {
                    saveSharedPreferences();
                    ScreenManager.setScreen(new MenuScreen(ads, fb));
                }
                return true;
            }
        });
        music.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                // The flag and drawable flip first, setStyle re-applies the changed style to the
                // button, and the new value is saved at once.
                setNewMusicStyle();
                music.setStyle(style_music);
                saveSharedPreferences();
                return true;
            }
        });
        sound.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                // Same order as the music toggle, for Main.sound_bool.
                setNewSoundStyle();
                sound.setStyle(style_sound);
                saveSharedPreferences();
                return true;
            }
        });
        vibration.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                // Same order again, for Main.vibration_bool.
                setNewVibrationStyle();
                vibration.setStyle(style_vibration);
                saveSharedPreferences();
                return true;
            }
        });

        // Let the stage handle the back key instead of the system.
        Gdx.input.setCatchBackKey(true);
    }
    @Override
    public void update()
    {
        camera.update();
    }

    @Override
    public void render(SpriteBatch sb)
    {
        // Background, heading and panel go through the passed batch, which must end before the
        // stage draws the toggles and Back with its own batch on top.
        sb.setProjectionMatrix(camera.combined);
        sb.begin();

        //Draw background
        Screen.getBackgroundSprite().setSize(Main.WIDTH, Main.HEIGHT);
        Screen.getBackgroundSprite().draw(sb);

        heading.draw(sb);

        settings_menu.draw(sb);

        sb.end();

        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height)
    {
        camera.resize();
        // Passing true recentres the stage camera on the virtual Main.WIDTH by Main.HEIGHT area
        // after the window changes size.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void hide()
    {
        // Called by ScreenManager when another screen replaces this one, so every exit frees the
        // stage.
        dispose();
    }

    @Override
    public void pause()
    {
    }

    @Override
    public void resume()
    {
    }

    @Override
    public void dispose()
    {
        System.out.println("Dispose SETTINGS SCREEN");
        // Detaches the stage from input before freeing it, so no event reaches a disposed stage.
        Gdx.input.setInputProcessor(null);
        stage.dispose();
    }
    /**
     * Writes all three flags every time, not just the one that changed, flushing after each put.
     */
    private void saveSharedPreferences()
    {
        //Save musicBool, soundBool and vibrationBool to local device (sharedPreferences)
        sharedPreferences = Gdx.app.getPreferences("Settings");
        sharedPreferences.putBoolean("music_bool", Main.music_bool);
        sharedPreferences.flush();
        sharedPreferences.putBoolean("sound_bool", Main.sound_bool);
        sharedPreferences.flush();
        sharedPreferences.putBoolean("vibration_bool", Main.vibration_bool);
        sharedPreferences.flush();
    }
    /**
     * Sets each style's up drawable from the current flag, so buttons built from these styles
     * start in the stored state.
     */
    private void setAllStyles()
    {
        //Set correct button style depending on music_bool, sound_bool and vibration_bool
        if (Main.music_bool) style_music.up = TextureManager.BUTTON_ON_SPRITE_DRAWABLE;
        else style_music.up = TextureManager.BUTTON_OFF_SPRITE_DRAWABLE;

        if (Main.sound_bool) style_sound.up = TextureManager.BUTTON_ON_SPRITE_DRAWABLE;
        else style_sound.up = TextureManager.BUTTON_OFF_SPRITE_DRAWABLE;

        if (Main.vibration_bool) style_vibration.up = TextureManager.BUTTON_ON_SPRITE_DRAWABLE;
        else style_vibration.up = TextureManager.BUTTON_OFF_SPRITE_DRAWABLE;
    }
    private void setNewMusicStyle()
    {
        // Picks the drawable for the new state, then negates the flag: music_bool true gives the
        // OFF drawable and leaves the flag false.
        if (Main.music_bool)
        {
            style_music.up = TextureManager.BUTTON_OFF_SPRITE_DRAWABLE;
            Main.music_bool = !Main.music_bool;
        }
        else
        {
            style_music.up = TextureManager.BUTTON_ON_SPRITE_DRAWABLE;
            Main.music_bool = !Main.music_bool;
        }
    }
    private void setNewSoundStyle()
    {
        // Same pattern as the music toggle: the drawable for the new state, then the negated flag.
        if (Main.sound_bool)
        {
            style_sound.up = TextureManager.BUTTON_OFF_SPRITE_DRAWABLE;
            Main.sound_bool = !Main.sound_bool;
        }
        else
        {
            style_sound.up = TextureManager.BUTTON_ON_SPRITE_DRAWABLE;
            Main.sound_bool = !Main.sound_bool;
        }
    }
    private void setNewVibrationStyle()
    {
        // Same pattern again for vibration.
        if (Main.vibration_bool)
        {
            style_vibration.up = TextureManager.BUTTON_OFF_SPRITE_DRAWABLE;
            Main.vibration_bool = !Main.vibration_bool;
        }
        else
        {
            style_vibration.up = TextureManager.BUTTON_ON_SPRITE_DRAWABLE;
            Main.vibration_bool = !Main.vibration_bool;
        }
    }

    /**
     * Must run in create before the listeners are added, since it builds the buttons they attach
     * to; the styles are filled by setAllStyles before each ImageButton is made from them.
     */
    public void setButtonsTable()
    {
        //Create table
        table = new Table();
        t1 = new Table();
        t2 = new Table();
        t3 = new Table();

        //Create custom button style
        style_music = new ImageButton.ImageButtonStyle();
        style_sound = new ImageButton.ImageButtonStyle();
        style_vibration = new ImageButton.ImageButtonStyle();

        //Set correct button style depending on music_bool, sound_bool and vibration_bool
        setAllStyles();

        //Create music, sound and vibration button out of ImageButtonStyles "style"
        music = new ImageButton(style_music);
        sound = new ImageButton(style_sound);
        vibration = new ImageButton(style_vibration);

        // All three tables share one point: x is the screen centre plus 1.5 toggle widths less 75,
        // and y is the centre less the toggle height and 10, since table is a new empty Table
        // whose height reads 0.
        t1.setPosition(Main.WIDTH / 2 + TextureManager.SETTINGS_BUTTON_OFF.getWidth() * 1.5f - 75, Main.HEIGHT / 2 - table.getHeight() / 2 - TextureManager.SETTINGS_BUTTON_OFF.getHeight() - 10);
        t2.setPosition(Main.WIDTH / 2 + TextureManager.SETTINGS_BUTTON_OFF.getWidth() * 1.5f - 75, Main.HEIGHT / 2 - table.getHeight() / 2 - TextureManager.SETTINGS_BUTTON_OFF.getHeight() - 10);
        t3.setPosition(Main.WIDTH / 2 + TextureManager.SETTINGS_BUTTON_OFF.getWidth() * 1.5f - 75, Main.HEIGHT / 2 - table.getHeight() / 2 - TextureManager.SETTINGS_BUTTON_OFF.getHeight() - 10);

        // With one shared position, the toggles are spaced only by cell padding: music padded 235
        // below, sound 35 above, vibration 315 above.
        t1.add(music).padBottom(235);
        t2.add(sound).padTop(35);
        t3.add(vibration).padTop(315);
    }
}
