/*
 * Builds and runs the main menu: a camera draws the background, heading and menu panel as sprites,
 * and a scene2d stage on top holds image buttons, a high-score label read from preferences, and,
 * once per run, a promotional image with a close button over a dimmed backdrop. create() builds
 * the camera, stage and font, so it must run before update, render or dispose. A button touch
 * starts a 0.4 second fade, and because render advances the tween manager, the tween callback that
 * swaps screens fires from inside render. hide() calls dispose(), which releases input, the stage
 * and the font.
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
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.altavel.starinvasionlite.IFacebookShare;
import com.altavel.starinvasionlite.IGoogleAds;
import com.altavel.starinvasionlite.Main;
import com.altavel.starinvasionlite.TextureManager;
import com.altavel.starinvasionlite.ValuesManager;
import com.altavel.starinvasionlite.accessors.ActorAccessor;
import com.altavel.starinvasionlite.camera.OrthoCamera;
import com.altavel.starinvasionlite.sound.ISoundPlay;
import com.altavel.starinvasionlite.sound.SoundManager;

public class MenuScreen extends Screen implements ISoundPlay{

    private OrthoCamera camera;

    private Stage stage;
    private Image playBtn, helpBtn, settingsBtn, fb_btn, more_games, full_gas_tank, imageCommercialBtn, exitCommercialBtn;
    private TweenManager tweenManager = new TweenManager();

    private Sprite heading, menu_bg;

    private Label lblHighestScore;
    private BitmapFont font;
    private Preferences sharedPreferences;
    /**
     * Counts every key press since create(), not only Back, so Back exits once it is at least the
     * second press: Back, Back gives 1 then 2 and exits, and any key followed by Back also exits.
     */
    private int quitGame = 0;
    /**
     * Set by the promotional listeners just before saveSharedPreferencesGoogleAnalytics() writes
     * them.
     */
    private String _ACTION_ANALYTICS, _URL_ANALYTICS;
    private IGoogleAds ads;
    private IFacebookShare fb;

    /**
     * Keeps the ad and share handles only to hand them to the screens this menu opens; the turret
     * ammo is reset to 50 and 25 each time a menu is built.
     */
    public MenuScreen(IGoogleAds mainActivity, IFacebookShare mainActivityFB){
        ads = mainActivity;
        fb = mainActivityFB;
        // reset turret ammo
        ValuesManager.TURRENT2_AMMO = 50;
        ValuesManager.TURRENT3_AMMO = 25;
    }

    @Override
    public void create() {
        // setting background
        Screen.setBackgroundSprite(TextureManager.BACKGROUND_MENUSCREEN_SPRITE);

        // Restored to its starting value on every entry to the menu.
        ValuesManager.ENEMY_TIME_CREATION = ValuesManager.ENEMY_TIME_CREATION_CONST;

        //CAMERA
        camera = new OrthoCamera();
        // Centres the camera on the fixed virtual Main.WIDTH by Main.HEIGHT area, so sprite
        // positions below are in virtual units.
        camera.updateViewport();
        camera.setPosition(Main.WIDTH/2, Main.HEIGHT/2);

        quitGame = 0;

        // StretchViewport scales the same virtual size to the window without letterboxing, so
        // stage and sprite coordinates line up.
        stage = new Stage(new StretchViewport(Main.WIDTH, Main.HEIGHT)) {
            @Override
            public boolean keyDown(int keyCode) {
                playSound("buttons");
                quitGame++;
                if (keyCode == Input.Keys.BACK && quitGame >= 2)
                {
                    // Frees the promotional texture before the app exits.
                    if(Main.commercialSpriteDrawable != null)
                    {
                        Main.commercialSpriteDrawable.getSprite().getTexture().dispose();
                    }

                    Gdx.app.exit();
                }
                // Passing the key on keeps normal stage dispatch to actors.
                return super.keyDown(keyCode);
            }
        };

        // Runs on every create(); registers the accessor whose OPACITY mode the button fades use.
        Tween.setCombinedAttributesLimit(4);
        Tween.registerAccessor(Actor.class, new ActorAccessor());

        // SPRITES
        heading = TextureManager.HEADING_SPRITE;
        heading.setSize(Main.WIDTH-200, Main.HEIGHT/6);
        // With heading height h, the bottom sits at Main.HEIGHT - 1.5h, leaving half a heading
        // height of space above it.
        heading.setPosition( Main.WIDTH /2 - heading.getWidth()/2, Main.HEIGHT - (heading.getHeight()/2 * 3));

        // Main.isCommercialShowed is set at once, so the promotion appears on the first menu only,
        // even if neither of its buttons is touched.
        if(Main.commercialSpriteDrawable != null && Main.isCommercialShowed == false)
        {
            imageCommercialBtn = new Image(Main.commercialSpriteDrawable.getSprite().getTexture());
            exitCommercialBtn = new Image(TextureManager.EXIT_COM);

            // Width follows the promotional sprite, height is three quarters of the screen, and
            // both axes are centred.
            imageCommercialBtn.setSize(Main.commercialSpriteDrawable.getSprite().getWidth(), Main.HEIGHT*3/4);

            imageCommercialBtn.setPosition(  Main.WIDTH/2 - Main.commercialSpriteDrawable.getSprite().getWidth()/2,  Main.HEIGHT/2 - imageCommercialBtn.getHeight()/2);
            // Places the close button at the image's top right, 20 units inside the right edge
            // with its bottom on the image's top edge.
            exitCommercialBtn.setPosition(Main.WIDTH/2 + Main.commercialSpriteDrawable.getSprite().getWidth()/2 - 20, Main.HEIGHT/2 + imageCommercialBtn.getHeight()/2);

            Main.isCommercialShowed = true;
        }

        menu_bg = TextureManager.MENU_BG_SPRITE;
        // Centres the menu panel, then lowers it 75 units below screen centre.
        menu_bg.setPosition(Main.WIDTH/2 - TextureManager.MENU_BG_SPRITE.getWidth()/2, Main.HEIGHT/2 - TextureManager.MENU_BG_SPRITE.getHeight()/2 - 75);

        // BUTTONS
        createButtons();
        setButtons();

        //LABELS
        createLabels();
        setLabels();


        //FIRST ADD ACTOR TO STAGE, THEN EACH TO LISTENER
        addStageActor(true);
        // The stage takes input from here until dispose() clears it.
        Gdx.input.setInputProcessor(stage);

        //LISTENERS
        if(imageCommercialBtn != null && exitCommercialBtn != null)
        {
            //image listener
            imageCommercialBtn.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                {
                    Main.isCommercialShowed = true;

                    _ACTION_ANALYTICS = "YES";
                    _URL_ANALYTICS = Main.urlWebSite;
                    saveSharedPreferencesGoogleAnalytics();

                    // Leaves the promotion on screen after opening the site; only the close button
                    // removes it.
                    Gdx.net.openURI(Main.urlWebSite);

                    return true;
                }
            });

            //image Exit listener
            exitCommercialBtn.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    Main.isCommercialShowed = true;

                    _ACTION_ANALYTICS = "NO";
                    _URL_ANALYTICS = Main.urlWebSite;
                    saveSharedPreferencesGoogleAnalytics();

                    imageCommercialBtn.setVisible(false);
                    exitCommercialBtn.setVisible(false);
                    // Clearing the stage takes the backdrop off too, whose setStage(null) override
                    // then frees its pixmap and texture; the buttons are re-added without the
                    // promotion.
                    stage.clear();
                    addStageActor(false);
                    return true;
                }
            });
        }
        playBtn.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                stopSound("menu");
                playSound("buttons");
                       // The tween's default callback trigger is COMPLETE, so onEvent runs once,
                       // after the button has faded to transparent.
                       Tween.to(playBtn, ActorAccessor.OPACITY, .4f).target(0)
                        .start(tweenManager).setCallback(new TweenCallback()
                        {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween)
                            {
                                if(i  == TweenCallback.COMPLETE)
                                {
                                    // Clears the pause flag so the new game starts running.
                                    GameScreen.isGamePaused = false;
                                }
                                // The screen is replaced here, which is why render() returns early
                                // after the tween update that fired this.
                                ScreenManager.setScreen(new GameScreen(null, 0, 0, 0,ads,fb, 1, null));
                            }
                        });

                return true;
            }
        });

        helpBtn.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playSound("buttons");
                Tween.to(helpBtn, ActorAccessor.OPACITY, .4f).target(0)
                        .start(tweenManager).setCallback(new TweenCallback()
                {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween)
                    {
                        if(i  == TweenCallback.COMPLETE)
                        {
                            // The help screen gets the same ad and share handles.
                            ScreenManager.setScreen(new HelpScreen(ads,fb));
                        }
                    }
                });
                return true;
            }
        });

        settingsBtn.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playSound("buttons");
                stopSound("all");
                Tween.to(settingsBtn, ActorAccessor.OPACITY, .4f).target(0)
                        .start(tweenManager).setCallback(new TweenCallback()
                {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween)
                    {
                        if(i  == TweenCallback.COMPLETE)
                        {
                            ScreenManager.setScreen(new SettingsScreen(ads,fb));
                        }
                    }
                });
                return true;
            }
        });

        fb_btn.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playSound("buttons");
                stopSound("all");
                // Opens an external page; the menu stays active.
                Gdx.net.openURI(ValuesManager.FACEBOOK);
                return true;
            }
        });
        more_games.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playSound("buttons");
                stopSound("all");
                Gdx.net.openURI(ValuesManager.GOOGLE_PLAY);
                return true;
            }
        });
        full_gas_tank.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playSound("buttons");
                stopSound("all");
                Gdx.net.openURI(ValuesManager.WEBSITE);
                return true;
            }
        });

        playSound("menu");
    }
//update
    @Override
    public void update() {
        camera.update();
    }
// render
    @Override
    public void render(SpriteBatch sb) {
        // Tweens advance only while render runs, so the fades and the screen changes they trigger
        // depend on it.
        tweenManager.update(Gdx.graphics.getDeltaTime());
        // A callback may have replaced this screen, and so disposed its stage: nothing is left to draw.
        if(ScreenManager.getScreen() != this) return;

        sb.setProjectionMatrix(camera.combined);
        sb.begin();
        // Resized every frame to the full virtual size, since the background sprite is shared
        // through Screen.
        Screen.getBackgroundSprite().setSize(Main.WIDTH, Main.HEIGHT);
        Screen.getBackgroundSprite().draw(sb);
        heading.draw(sb);
        menu_bg.draw(sb);
        sb.end();

        // Drawn after sb.end(), so the stage uses its own batch and always covers the sprites.
        stage.act();
        stage.draw();
    }
//resize
    @Override
    public void resize(int width, int height) {
        camera.resize();
        camera.updateViewport();
        // true re-centres the stage camera on the virtual area after a resize.
        stage.getViewport().update(width, height, true);
    }
//pause
    @Override
    public void pause() {

    }
//resume
    @Override
    public void resume() {

    }
//dispose
    @Override
    public void dispose() {
        System.out.println("Dispose MENU SCREEN");
        // Input is detached before the stage is disposed, so no event reaches a freed stage.
        Gdx.input.setInputProcessor(null);
        stage.dispose();
        font.dispose();
    }
//hide
    @Override
    public void hide() {
        // Hiding disposes, so a hidden menu cannot be shown again; a new MenuScreen must be built.
        dispose();
    }

    /**
     * Draw order follows add order: buttons and label first, then the backdrop over them, the
     * promotional image, and the close button on top. false rebuilds only the buttons and label.
     */
    private void addStageActor(boolean isNoListener)
    {
        stage.addActor(playBtn);
        stage.addActor(helpBtn);
        stage.addActor(settingsBtn);
        stage.addActor(lblHighestScore);
        stage.addActor(fb_btn);
        stage.addActor(more_games);
        stage.addActor(full_gas_tank);
        if(isNoListener)
        {
            if(imageCommercialBtn != null)
            {
                stage.addActor(new CommercialBG());
                stage.addActor(imageCommercialBtn);
            }
            if(exitCommercialBtn != null)
            {
                stage.addActor(exitCommercialBtn);
            }
        }
    }

    private void createButtons() {
        playBtn = new Image(TextureManager.PLAY);
        helpBtn = new Image(TextureManager.HELP);
        settingsBtn = new Image(TextureManager.SETTINGS);
        fb_btn = new Image(TextureManager.FB);
        more_games = new Image(TextureManager.MORE_GAMES);
        full_gas_tank = new Image(TextureManager.ALTAVEL);
    }

    private void setButtons() {
        // Stacks play above centre, help just below, and settings lowest, each centred
        // horizontally by its own width.
        playBtn.setPosition(Main.WIDTH/2 - playBtn.getWidth()/2, Main.HEIGHT/2 + playBtn.getHeight() - 50);
        helpBtn.setPosition(Main.WIDTH/2 - helpBtn.getWidth()/2, Main.HEIGHT/2 - 75);
        settingsBtn.setPosition(Main.WIDTH/2 - settingsBtn.getWidth()/2, Main.HEIGHT/2 - settingsBtn.getHeight() - 100);

        // Bottom-row links: more games at the left, the other two near the right edge.
        more_games.setPosition(20, 33);
        fb_btn.setPosition(Main.WIDTH - 220, 35);
        full_gas_tank.setPosition(Main.WIDTH - 120, 40);
    }

    private void createLabels()
    {
        // Reads "highest_score" from the "Score" preferences, giving 0 when nothing has been saved
        // yet.
        sharedPreferences = Gdx.app.getPreferences("Score");
        int highest_scoreData = sharedPreferences.getInteger("highest_score",0);

        // the generator is disposed right after the font is created from it
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font/font.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Font size 36; the font is kept in a field because dispose() frees it.
        parameter.size = 36;
        font =  generator.generateFont(parameter);
        generator.dispose();

        Label.LabelStyle styleHS = new Label.LabelStyle(font,Color.WHITE);
        // The label shows the score as read at create(); it does not update while the menu is
        // open.
        lblHighestScore = new Label("HIGH SCORE: " + String.valueOf(highest_scoreData),styleHS);
    }

    private void setLabels()
    {
        lblHighestScore.setPosition(Main.WIDTH/2 - 165, Main.HEIGHT/2 - 268);
    }

    private void saveSharedPreferencesGoogleAnalytics()
    {
        // Each touch overwrites the single stored action and URL, so only the latest choice is
        // kept; each value is flushed separately.
        sharedPreferences = Gdx.app.getPreferences("Google_analytics");
        sharedPreferences.putString("Google_analytics_action",_ACTION_ANALYTICS);
        sharedPreferences.flush();

        sharedPreferences = Gdx.app.getPreferences("Google_analytics");
        sharedPreferences.putString("Google_analytics_url",_URL_ANALYTICS);
        sharedPreferences.flush();
    }

    /**
     * Full-screen half-transparent black layer that dims the menu behind the promotional image.
     */
    private class CommercialBG extends Actor
    {
        /**
         * Created when the actor is built, at the virtual screen size, so batch.draw at 0,0 covers
         * the whole stage.
         */
        Pixmap bgPixmap = new Pixmap(Main.WIDTH, Main.HEIGHT, Pixmap.Format.RGBA8888);
        Texture commTexture = new Texture(bgPixmap);

        public CommercialBG()
        {

        }

        // Taken off the stage (closed, or the stage cleared or disposed): its pixmap and texture
        // go with it.
        @Override
        protected void setStage(Stage stage)
        {
            // A null stage means the actor was removed, which happens when the stage is cleared or
            // disposed.
            super.setStage(stage);
            if(stage == null)
            {
                commTexture.dispose();
                bgPixmap.dispose();
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha)
        {
            // Refills the pixmap and uploads it to the texture on every frame; parentAlpha is not
            // applied.
            bgPixmap.setColor(0, 0, 0, .5f);
            bgPixmap.fill();
            commTexture.draw(bgPixmap, 0, 0);
            batch.draw(commTexture, 0, 0);
        }
    }

    @Override
    public void playSound(String sound)
    {
        // == compares references; it matches here because the callers pass the literal "buttons",
        // which Java interns, and the sound plays only while Main.sound_bool is true.
        if(sound == "buttons" && Main.sound_bool == true)
        {
            SoundManager.button.play();
        }
    }

    @Override
    public void stopSound(String soundName)
    {

    }

    @Override
    public void pauseSound(String soundName)
    {

    }
}
