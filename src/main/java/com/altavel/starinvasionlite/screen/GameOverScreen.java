/*
 * Shows the game-over menu with the last and best scores and buttons for replay, help, settings,
 * main menu and a share action. The constructor runs game-level bookkeeping once per game over: it
 * resets the enemy spawn interval, counts deaths towards an ad, requests a new ad and stores a new
 * best score. create then builds a stage of images and labels whose touch listeners fade the
 * touched button out over 0.4 seconds and switch screen through ScreenManager when the tween
 * completes, and render advances those tweens before drawing. hide disposes the screen, so each
 * visit needs a fresh instance.
 */
package com.altavel.starinvasionlite.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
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

public class GameOverScreen extends Screen implements ISoundPlay{

	private Image 				game_over;
	private Image 				replay, help, settings, menu;
	private Sprite 				game_menu;
	private Stage 				stage;
	private Preferences 		sharedPreferences;
	
	private OrthoCamera 		camera;
	
	private TweenManager 		tweenManager = new TweenManager();
	
	private Label 				lblScore, lblHighestScore;
	private BitmapFont 			font;
	private Image 				sharefb;
	private IFacebookShare 		fb;
	private IGoogleAds 			ads;
	private int 				scoreData;
	private int 				highest_scoreData;
	/**
	 * This field is static, so the death count carries over between game-over screens until it
	 * reaches ValuesManager.ADS_NUMBER.
	 */
	public static int 			NUMBER_DIED;

	public GameOverScreen(int score, int higestScore, IGoogleAds mainActivity, IFacebookShare mainActivityFb) {
		
		fb = mainActivityFb;
		this.ads = mainActivity;
		
		//restore initial enemy creation's difficulty
		ValuesManager.ENEMY_TIME_CREATION = ValuesManager.ENEMY_TIME_CREATION_CONST;
		
		//incrementing the number of deaths
		NUMBER_DIED++;
		// The count is tested for equality and then reset: if ADS_NUMBER were 3, the ad shows on
		// the third and sixth deaths, and the count restarts at 0 each time.
		if(NUMBER_DIED == ValuesManager.ADS_NUMBER){
			this.ads.showGoogleAd();
			NUMBER_DIED = 0;
		}
		this.ads.requestNewComm();
		
		// The labels built in create read these two fields, so a new record shows as the high
		// score on this same screen.
		scoreData = score;
		highest_scoreData = higestScore;
		// For example, a score of 150 against a stored 120 raises the best to 150 and writes it to
		// the preferences; a tie or a lower score writes nothing.
		if(scoreData > highest_scoreData){
			highest_scoreData = scoreData;
			//saving on the Shared Preferences
			saveSharedPreferences();
		}
		
		//handle some logical variables
		GameScreen.isGameOver = true;
		
	}

	@Override
	public void create() {
		
		Screen.setBackgroundSprite(TextureManager.BACKGROUND_MENUSCREEN_SPRITE);
		
		camera = new OrthoCamera();
		camera.resize();
		
		stage = new Stage(new StretchViewport(Main.WIDTH, Main.HEIGHT)){
			@Override
			public boolean keyDown(int keyCode) {
				// The device back key restarts the game at once, without the fade the replay
				// button uses; setCatchBackKey at the end of create lets this key reach the stage
				// instead of being handled by the system.
				if(keyCode == Keys.BACK){
					playSound("buttons");
					GameScreen.isGamePaused = false;
					ScreenManager.setScreen(new GameScreen(null, 0, 0, 0, ads, fb, 1, null));
				}
				return super.keyDown(keyCode);
			}
		};
		
		//creation of the menu's background
		game_menu 	= TextureManager.MENU_BG_SPRITE;
		
		//creating the buttons
		createButtons();
		// Order matters here: setButtons and addStageActors use the actors and labels that
		// createButtons makes.
		setButtons();
		addStageActors();
		// The stage receives all input, so the listeners below and the back-key override are what
		// react to touches and keys.
		Gdx.input.setInputProcessor(stage);
		
		//REPLAY button listener
		replay.addListener(new ClickListener(){		
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				//play button sound
				playSound("buttons");
				
				// The touched button fades to opacity 0 over 0.4 seconds, and the screen change
				// waits for the tween's COMPLETE callback, which render drives through
				// tweenManager.
				Tween.to(replay, ActorAccessor.OPACITY, .4f)
					.target(0).start(tweenManager).setCallback(new TweenCallback() {
					
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						
						if(type == TweenCallback.COMPLETE){
							// Both game flags are cleared before the new GameScreen is built, so
							// the game starts neither paused nor over.
							GameScreen.isGamePaused = false;
							GameScreen.isGameOver = false;
							ScreenManager.setScreen(new GameScreen(null, 0, 0, 0, ads, fb, 1, null));
							
						}
						
					}
				});
				
				// Returning true claims the touch, so the stage sends the rest of this touch to
				// this listener.
				return true;
			}
		});
		
		//HELP button listener
		help.addListener(new ClickListener(){		
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				//play button sound
				playSound("buttons");
				
				Tween.to(help, ActorAccessor.OPACITY, .4f)
					.target(0).start(tweenManager).setCallback(new TweenCallback() {
					
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						
						if(type == TweenCallback.COMPLETE){
							ScreenManager.setScreen(new HelpScreen(ads, fb));
							
						}
						
					}
				});
				
				return true;
			}
		});
		
		//SETTINGS button listener
		settings.addListener(new ClickListener(){		
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				//play button sound
				playSound("buttons");
				stopSound("all");
				
				Tween.to(settings, ActorAccessor.OPACITY, .4f)
					.target(0).start(tweenManager).setCallback(new TweenCallback() {
					
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						
						if(type == TweenCallback.COMPLETE){
							ScreenManager.setScreen(new SettingsScreen(ads, fb));
							
						}
						
					}
				});
				
				return true;
			}
		});
		
		//MAIN MENU button listener
		menu.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				//play button sound
				playSound("buttons");
				stopSound("music");
				
				Tween.to(menu, ActorAccessor.OPACITY, .4f)
					.target(0).start(tweenManager).setCallback(new TweenCallback() {
					
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						
						if(type == TweenCallback.COMPLETE){
							//handle some logical variables
							GameScreen.isGameOver = false;
							// Both flags are cleared, and the best score is then written again; it
							// is the value fixed in the constructor.
							GameScreen.isGamePaused = false;
							
							//saving everything in the Shared Preferences
							saveSharedPreferences();
							//up next is the menu
							ScreenManager.setScreen(new MenuScreen(ads, fb));
							
						}
						
					}
				});
				
				return true;
			}
		});
		
		
		sharefb.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				stopSound("all");
				// The score and best score are passed as text to the share handler, and then the
				// button is hidden; a hidden scene2d actor gets no touches, so sharing happens at
				// most once per visit of this screen.
				fb.shareButtonClick(String.valueOf(scoreData), String.valueOf(highest_scoreData));
				sharefb.setVisible(false);
				return true;
			};
		});	
		
		Gdx.input.setCatchBackKey(true); 
		
	}

	@Override
	public void update() {
		camera.update();
	}

	@Override
	public void render(SpriteBatch sb) {
		tweenManager.update(Gdx.graphics.getDeltaTime());	
		// A callback may have replaced this screen, and so disposed its stage: nothing is left to draw.
		if(ScreenManager.getScreen() != this) return;
		
		//updating the projection matrix
		sb.setProjectionMatrix(camera.combined);
		
		//drawing the menu's background
		sb.begin();
		
		// The background sprite is shared through Screen, so its size is set to the virtual screen
		// each frame before drawing.
		Screen.getBackgroundSprite().setSize(Main.WIDTH, Main.HEIGHT);
		Screen.getBackgroundSprite().draw(sb);
		game_menu.draw(sb);
		
		sb.end();
		
		// The stage acts and draws after sb.end(), since it uses its own batch.
		stage.act();
		stage.draw();
		
	}

	@Override
	public void resize(int width, int height) {
		camera.resize();
		// Passing true centres the camera on the StretchViewport's Main.WIDTH by Main.HEIGHT area,
		// which is stretched to fill the new window size.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void hide() {
		// Leaving the screen frees its stage and font, so this instance cannot be shown again.
		dispose();
	}
	
	@Override
	public void pause() {
		
		
	}

	@Override
	public void resume() {
		
		
	}

	@Override
	public void dispose() {
		System.out.println("Dispose GAME OVER SCREEN SCREEN");
		// Detaching the input processor first stops the stage, which is disposed next, from
		// getting events.
		Gdx.input.setInputProcessor(null);
		stage.dispose();
		font.dispose();
	}
	
	private void saveSharedPreferences(){
		//saving everything in the Shared Preferences
		sharedPreferences = Gdx.app.getPreferences("Score");
		sharedPreferences.putInteger("highest_score", highest_scoreData);
		//updating the sharedPreferences
		sharedPreferences.flush();
	}
	
	private void createButtons(){
		replay = new Image(TextureManager.REPLAY);
		help = new Image(TextureManager.HELP);
		settings = new Image(TextureManager.SETTINGS);
		menu  = new Image(TextureManager.MAIN_MENU);
		game_over = new Image(TextureManager.GAME_OVER);
		sharefb = new Image(TextureManager.FACEBOOK_SHARE);

		// A size 24 font is generated from the bundled TrueType file and shared by both score
		// labels.
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font/font.ttf"));
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = 24;
		font = generator.generateFont(parameter); 
		// The generator is no longer needed once the font exists. The font itself stays in use by
		// both labels until dispose.
		generator.dispose(); 
		
		//the score of the game
		LabelStyle styleS = new LabelStyle(font, Color.WHITE);
		lblScore = new Label("SCORE: " + String.valueOf(scoreData),styleS);
		
		//the highest score of all gameplays 
		LabelStyle styleHS = new LabelStyle(font, Color.WHITE);
		lblHighestScore = new Label("HIGH SCORE: " + String.valueOf(highest_scoreData), styleHS);
	}
	
	private void setButtons(){
		game_over.setPosition(Main.WIDTH/2 - game_over.getWidth()/2,Main.HEIGHT - game_over.getHeight()*3);
		// Replay, help and settings all step by the replay image's height: if it were 64, they
		// would sit at HEIGHT/2 + 32, - 40 and - 112, which puts them 72 apart.
		replay.setPosition(Main.WIDTH/2 - replay.getWidth()/2, Main.HEIGHT/2+4*replay.getHeight() - 224);
		help.setPosition(Main.WIDTH/2 - help.getWidth()/2, Main.HEIGHT/2+3*replay.getHeight() - 232);
		settings.setPosition(Main.WIDTH/2 - settings.getWidth()/2, Main.HEIGHT/2+2*replay.getHeight() - 240);
		menu.setPosition(Main.WIDTH/2 - menu.getWidth()/2, Main.HEIGHT/2 - menu.getHeight()*2-29);
		// Horizontally, the share button starts one share-image width to the right of the menu
		// button's left edge.
		sharefb.setPosition(Main.WIDTH/2 - menu.getWidth()/2 + sharefb.getWidth(),Main.HEIGHT/2 - menu.getHeight()/2 - 280);
		lblScore.setPosition(Main.WIDTH/2 - 125, Main.HEIGHT/2 - 224);
		lblHighestScore.setPosition(Main.WIDTH/2 - 125, Main.HEIGHT/2 - 268);
	}
	
	private void addStageActors(){
		stage.addActor(game_over);
		stage.addActor(replay);
		stage.addActor(help);
		stage.addActor(settings);
		stage.addActor(menu);
		stage.addActor(lblScore);
		stage.addActor(lblHighestScore);
		stage.addActor(sharefb);
		sharefb.setVisible(true);
	}
	
	@Override
	public void playSound(String soundName) {
		// Only the name buttons plays anything, and only when sound is on in Main; other names
		// such as all or music do nothing here.
		if(soundName == "buttons" && Main.sound_bool){
			SoundManager.button.play();
		}
		
	}
	
	@Override
	public void stopSound(String soundName) {
		// Like playSound, this reacts only to buttons while sound is on.
		if(soundName == "buttons" && Main.sound_bool){
			SoundManager.button.stop();
		}
		
	}
	
	@Override
	public void pauseSound(String soundName) {
		if(soundName == "buttons" && Main.sound_bool){
			SoundManager.button.pause();
		}
		
	}

}
