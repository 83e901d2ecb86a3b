/*
 * Shows the pause menu over a suspended game, with Resume, Help, Settings and Main Menu buttons
 * plus the current and highest score. The long constructor copies the game's state into
 * PauseManager's static fields. Both ways back into play, the Resume button and the device back
 * key, build a new GameScreen from those fields, so the state also survives a trip to Settings
 * that returns through the short constructor. Each button tap starts a 0.4 s fade on tweenManager,
 * and the fade's completion callback, run from render, switches screens through ScreenManager,
 * which calls hide and so dispose here.
 */
package com.altavel.starinvasionlite.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.altavel.starinvasionlite.IFacebookShare;
import com.altavel.starinvasionlite.IGoogleAds;
import com.altavel.starinvasionlite.Main;
import com.altavel.starinvasionlite.PauseManager;
import com.altavel.starinvasionlite.TextureManager;
import com.altavel.starinvasionlite.accessors.ActorAccessor;
import com.altavel.starinvasionlite.camera.OrthoCamera;
import com.altavel.starinvasionlite.entity.BlackHole;
import com.altavel.starinvasionlite.entity.EntityManager;
import com.altavel.starinvasionlite.sound.ISoundPlay;
import com.altavel.starinvasionlite.sound.SoundManager;

public class PauseScreen extends Screen implements ISoundPlay
{
    private Stage stage;
    private OrthoCamera camera;
    /**
     * Drives the button fades; it advances only when render updates it, so fade callbacks run from
     * inside render.
     */
    private TweenManager tweenManager = new TweenManager();
    private Sprite game_menu;

    private Image resume;
    private Image help;
    private Image settings;
    private Image menu;
    private Image paused;

    private Label lblScore;
    private Label lblHighestScore;
    private BitmapFont font;

    private Preferences sharedPreferences;

    private IFacebookShare fb;
    private IGoogleAds ads;

    private int scoreData;
    private int highest_scoreData;

    private EntityManager entityManager;
    private int bar1Value;

    /**
     * Leaves PauseManager untouched, so resuming uses whatever state an earlier long-constructor
     * call stored there.
     */
    public PauseScreen(int score, int higestScore, IGoogleAds mainActivity, IFacebookShare mainActivityFb)
    {
        this.fb = mainActivityFb;
        this.ads = mainActivity;
        this.scoreData = score;
        this.highest_scoreData = higestScore;
    }

    /**
     * turrent and blackHole are not kept on the instance; they only pass through to PauseManager
     * for the next GameScreen.
     */
    public PauseScreen(EntityManager em, int bar1Value, int score,int higestScore, IGoogleAds mainActivity, IFacebookShare mainActivityFb, int turrent, BlackHole blackHole)
    {
        this.fb = mainActivityFb;
        this.ads = mainActivity;
        this.scoreData = score;
        this.highest_scoreData = higestScore;
        this.entityManager = em;
        this.bar1Value = bar1Value;

        PauseManager.score = scoreData;
        PauseManager.highest_score = highest_scoreData;
        PauseManager.entityManager = entityManager;
        PauseManager.bar1Value = this.bar1Value;
        PauseManager.turrent = turrent;
        PauseManager.blackhole = blackHole;
    }
    @Override
    public void create()
    {
        // The background sprite is a static shared by all screens, so setting it here changes what
        // Screen.getBackgroundSprite returns everywhere.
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
                // The back key resumes at once, without the fade the Resume button plays.
                if(keyCode == Input.Keys.BACK)
                {
                    //Sound
                    playSound("buttons");

                    ScreenManager.setScreen(new GameScreen(PauseManager.entityManager, PauseManager.bar1Value, PauseManager.score, PauseManager.highest_score, ads, fb, PauseManager.turrent, PauseManager.blackhole));
                }

                return super.keyDown(keyCode);
            }
        };

        game_menu = TextureManager.MENU_BG_SPRITE;

        // Order matters: createButtons builds the images, labels and font, setButtons positions
        // them by their sizes, and addStageActors then puts them on the stage.
        createButtons();
        setButtons();
        addStageActors();

        //Input Processor will listen to buttons clicking on screen
        Gdx.input.setInputProcessor(stage);

        //Adding listeners to buttons
        resume.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                //Sound
                playSound("buttons");

                // Fades the button to opacity 0 over 0.4 s; attaching the callback after start
                // still works because the tween does not advance until the next render.
                Tween.to(resume, ActorAccessor.OPACITY, 0.4f).target(0).start(tweenManager).setCallback(new TweenCallback()
                {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween)
                    {
                        // Only the COMPLETE event switches screens, so the new screen appears once
                        // the fade has finished.
                        if(i == TweenCallback.COMPLETE)
                        {
                            ScreenManager.setScreen(new GameScreen(PauseManager.entityManager, PauseManager.bar1Value, PauseManager.score, PauseManager.highest_score, ads, fb, PauseManager.turrent, PauseManager.blackhole));
                        }
                    }
                });

				return true;
			}
        });

        help.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                //Sound
                playSound("buttons");

                Tween.to(help, ActorAccessor.OPACITY, 0.4f).target(0).start(tweenManager).setCallback(new TweenCallback()
                {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween)
                    {
                        if(i == TweenCallback.COMPLETE)
                        {
                            ScreenManager.setScreen(new HelpScreen(ads, fb));
                        }
                    }
                });

                return true;
            }
        });

        settings.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                //Sound
                playSound("buttons");
                stopSound("all");

                Tween.to(settings, ActorAccessor.OPACITY, 0.4f).target(0).start(tweenManager).setCallback(new TweenCallback()
                {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween)
                    {
                        if(i == TweenCallback.COMPLETE)
                        {
                            ScreenManager.setScreen(new SettingsScreen(ads, fb));
                        }
                    }
                });

                return true;
            }
        });

        menu.addListener(new ClickListener()
            {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                {
                    //Sound
                    playSound("buttons");
                    stopSound("music");

                    Tween.to(menu, ActorAccessor.OPACITY, 0.4f).target(0).start(tweenManager).setCallback(new TweenCallback()
                    {
                        @Override
                        public void onEvent(int i, BaseTween<?> baseTween)
                        {
                            if(i == TweenCallback.COMPLETE)
                            {
                                // Clearing both flags tells SettingsScreen, which picks its
                                // heading and Back target from them, that later visits come from
                                // the main menu.
                                GameScreen.isGameOver = false;
                                GameScreen.isGamePaused = false;
                                // Stores the high score this screen was built with under
                                // "highest_score" in the "Score" preferences before leaving.
                                saveSharedPreferences();
                                ScreenManager.setScreen(new MenuScreen(ads, fb));
                            }
                        }
                    });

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
        // Advances every running fade by the frame time; a finished fade's callback runs here and
        // may replace this screen.
        tweenManager.update(Gdx.graphics.getDeltaTime());
        // A callback may have replaced this screen, and so disposed its stage: nothing is left to draw.
        if(ScreenManager.getScreen() != this) return;

        // The background and menu panel go through the passed batch, which must end before
        // stage.draw, since the stage draws with a batch of its own.
        sb.setProjectionMatrix(camera.combined);
        sb.begin();

        //Draw background
        Screen.getBackgroundSprite().setSize(Main.WIDTH, Main.HEIGHT);
        Screen.getBackgroundSprite().draw(sb);

        // game_menu is the shared TextureManager panel sprite, drawn at whatever position it
        // already holds.
        game_menu.draw(sb);

        sb.end();

        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height)
    {
        camera.resize();
        // Passing true recentres the stage camera on the Main.WIDTH by Main.HEIGHT virtual area,
        // which the StretchViewport stretches over the new window.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void hide()
    {
        // ScreenManager calls hide whenever another screen replaces this one, so leaving the pause
        // menu frees its stage and font.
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
        System.out.println("Dispose PAUSE SCREEN");
        // Detaches the stage from input before disposing it so no further events reach it.
        Gdx.input.setInputProcessor(null);
        stage.dispose();
        // The font is generated per instance in createButtons, so this screen owns it and must
        // free it.
        font.dispose();
    }
    private void saveSharedPreferences()
    {
        // flush writes the value to storage; without it the put is held only in memory.
        sharedPreferences = Gdx.app.getPreferences("Score");
        sharedPreferences.putInteger("highest_score", highest_scoreData);
        sharedPreferences.flush();
    }
    private void createButtons()
    {
        resume = new Image(TextureManager.RESUME);
        help = new Image(TextureManager.HELP);
        settings = new Image(TextureManager.SETTINGS);
        menu = new Image(TextureManager.MAIN_MENU);
        paused = new Image(TextureManager.PAUSED);

        // Initialize font for Score and Highest Score labels.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font/font.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 24;
        font = generator.generateFont(parameter);
        generator.dispose();

        Label.LabelStyle styleS = new Label.LabelStyle(font, Color.WHITE);
        // The labels show the scores fixed at construction; nothing updates them while the screen
        // is open.
        lblScore = new Label("SCORE:   "+String.valueOf(scoreData), styleS);

        Label.LabelStyle styleHS = new Label.LabelStyle(font, Color.WHITE);
        lblHighestScore = new Label("HIGH SCORE:   "+String.valueOf(highest_scoreData), styleHS);
    }
    private void setButtons()
    {
        // Each actor is centred horizontally at Main.WIDTH / 2 minus half its width; the heading
        // sits three of its own heights below the top.
        paused.setPosition(Main.WIDTH / 2 - paused.getWidth() / 2, Main.HEIGHT - paused.getHeight() * 3);
        // Resume, Help and Settings all step down by the Resume height h: the offsets 4h - 224, 3h
        // - 232 and 2h - 240 put each button h + 8 pixels below the one above.
        resume.setPosition(Main.WIDTH / 2 - resume.getWidth() / 2, Main.HEIGHT / 2 + resume.getHeight() * 4 - 224);
        help.setPosition(Main.WIDTH / 2 - help.getWidth() / 2, Main.HEIGHT / 2 + resume.getHeight() * 3 - 232);
        settings.setPosition(Main.WIDTH / 2 - settings.getWidth() / 2, Main.HEIGHT / 2 + resume.getHeight() * 2 - 240);
        // Main Menu is placed from its own height instead, two heights plus 29 pixels below the
        // centre line.
        menu.setPosition(Main.WIDTH / 2 - menu.getWidth() / 2, Main.HEIGHT / 2 - menu.getHeight() * 2 - 29);

        lblScore.setPosition(Main.WIDTH / 2 - 125, Main.HEIGHT / 2 - 224);
        lblHighestScore.setPosition(Main.WIDTH / 2 - 125, Main.HEIGHT / 2 - 268);
    }
    private void addStageActors()
    {
        // Actors draw in the order added, so later ones appear on top where they overlap.
        stage.addActor(paused);
        stage.addActor(resume);
        stage.addActor(help);
        stage.addActor(settings);
        stage.addActor(menu);
        stage.addActor(lblScore);
        stage.addActor(lblHighestScore);
    }

    @Override
    public void playSound(String soundName)
    {
        // Only the name "buttons" has an effect, and the click plays only while Main.sound_bool is
        // set.
        if(soundName == "buttons")
        {
            if(Main.sound_bool)
                SoundManager.button.play();
        }
    }
    @Override
    public void stopSound(String soundName)
    {
        // Acts only on "buttons", whatever Main.sound_bool holds.
        if(soundName == "buttons")
        {
            SoundManager.button.stop();
        }
    }
    @Override
    public void pauseSound(String soundName)
    {
        // Like stopSound, only "buttons" is handled and Main.sound_bool is not checked.
        if(soundName == "buttons")
        {
            SoundManager.button.pause();
        }
    }
}
