package com.fenlatec.chainreaction;

import android.os.SystemClock;
import android.view.KeyEvent;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

import com.fenlatec.chainreaction.SceneManager.SceneType;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher activity. It sets up the managers, shows the splash scene, and after the splash
 * delay loads the menu and game resources and shows the menu. Keys and pause/resume go to the
 * scene on screen.
 */
public class MainActivity extends BaseGameActivity
{
	//---------------------------------------------
	// CONSTANTS
	//---------------------------------------------
	private static final int CAMERA_WIDTH = 540;
	private static final int CAMERA_HEIGHT = 960;
	private static final float SPLASH_DURATION = 2.0f;
	// at most one interstitial a minute
	private static final long INTERSTITIAL_INTERVAL = 60000;
	
	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------
	public boolean mLeftMenu;	// set when Play leaves the main menu
	public boolean mEnteredGame;	// set when MenuScene launches a stage's game scene
	
	private Camera mCamera;
	InterstitialAd mInterstitialAd;
	
	//---------------------------------------------
	// ENGINE SET-UP
	//---------------------------------------------
	@Override
	public EngineOptions onCreateEngineOptions()
	{
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions lEngineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
		lEngineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return lEngineOptions;
	}
	
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback)
	{
		mInterstitialAd = new InterstitialAd(this);
		ResourceManager.prepareManager(mEngine, this, mCamera, getVertexBufferObjectManager());
		Global.getInstance().prepareGlobal();
		// SceneManager reads the engine only when its class loads, so each launch hands it its own.
		SceneManager.getInstance().mEngine = mEngine;
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
	{
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}
	
	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback)
	{
		mEngine.registerUpdateHandler(new TimerHandler(SPLASH_DURATION, new ITimerCallback()
		{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				mEngine.unregisterUpdateHandler(pTimerHandler);
				SceneManager.getInstance().loadResourcesAndCreateMenuScene();
				ResourceManager.getInstance().unloadSplashScreen();
			}
		}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	//---------------------------------------------
	// KEYS, PAUSE AND RESUME
	//---------------------------------------------
	/**
	 * The scene on screen decides about each key: a key it does not take (Back during a menu
	 * slide, say) does nothing, and only the menu's own Back closes the activity.
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
	{
		BaseScene lScene = SceneManager.getInstance().getCurrentScene(this);
		if(lScene != null)
			return lScene.onKeyDown(pKeyCode, pEvent);
		return super.onKeyDown(pKeyCode, pEvent);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		BaseScene lScene = SceneManager.getInstance().getCurrentScene(this);
		if(lScene != null)
			lScene.pause();
		if(ResourceManager.getInstance().musicNotNull())
			ResourceManager.getInstance().pauseMusic();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		BaseScene lScene = SceneManager.getInstance().getCurrentScene(this);
		if(lScene != null)
			lScene.resume();
		// The splash shows before this launch loads its music, so a track there is an earlier launch's.
		if(ResourceManager.getInstance().musicNotNull() && Global.getInstance().musicEnabled
				&& lScene.getSceneType() != SceneType.SCENE_SPLASH)
			ResourceManager.getInstance().playMusic();
	}
	
	//---------------------------------------------
	// ADS
	//---------------------------------------------
	public void displayInterstitial()
	{
		if(SystemClock.uptimeMillis() - Global.getInstance().interstitialTime >= INTERSTITIAL_INTERVAL)
		{
			mInterstitialAd.show();
			Global.getInstance().interstitialTime = SystemClock.uptimeMillis();
		}
	}
	
	/**
	 * Shows an interstitial only between leaving the main menu and entering a game.
	 */
	public void displayInterstitialOnStart()
	{
		if(mLeftMenu && !mEnteredGame)
			displayInterstitial();
	}
}
