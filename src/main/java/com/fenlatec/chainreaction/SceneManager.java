/*
 * Keeps one shared scene controller that builds, switches and disposes the game's screens on the
 * AndEngine engine. Startup runs through createSplashScene, which hands the splash scene to the
 * engine callback, and then loadResourcesAndCreateMenuScene. After that, every switch goes through
 * setScene, which disposes the current scene before installing the next. createScene and
 * resetScene map a SceneType to a builder: menu, stage, progress and game-over types get a fresh
 * instance, while splash and loading reuse stored fields. The current stage is kept in mGameScene
 * so the progress screen can return to it or dispose it.
 */
package com.fenlatec.chainreaction;

import android.util.Log;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class SceneManager {

	// ===========================================================
	// Fields
	// ===========================================================

	private static final SceneManager INSTANCE = new SceneManager();

	/**
	 * Starts as SCENE_SPLASH so the splash phase reports its type before any setScene call.
	 * Afterwards it holds whatever the new scene's getSceneType returns, which may be null.
	 */
	public SceneType mCurrentSceneType = SceneType.SCENE_SPLASH;
	public BaseScene mCurrentScene;
	/**
	 * Copied once, when INSTANCE is built, so ResourceManager must already hold the engine when
	 * this class is first used; later changes there are not seen here.
	 */
	public Engine mEngine = ResourceManager.getInstance().mEngine;

	private BaseScene mSplashScene;
	private BaseScene mMenuScene;
	/**
	 * Holds whichever numbered or survival stage was built last; reloadGameScene and
	 * disposeGameScene act on it.
	 */
	private BaseScene mGameScene;
	private BaseScene mLoadingScene;
	/**
	 * Shared by the progress and game-over builders, so only the one built last is kept.
	 */
	private BaseScene mProgressScene;

	public enum SceneType {
		SCENE_SPLASH,
		SCENE_MENU,
		SCENE_GAME1,
		SCENE_GAME2,
		SCENE_GAME3,
		SCENE_GAME4,
		SCENE_GAME_SURVIVAL,
		SCENE_LOADING,
		SCENE_PROGRESS,
		SCENE_GAMEOVER,
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void setScene(BaseScene aScene) {

		Log.d("SCeneManager", "setScene to " + aScene + ", mCurrentScene: "
				+ mCurrentScene + "mEngine: " + mEngine);
		// Needs mCurrentScene to be set, which createSplashScene does before any switch; the old
		// scene is disposed before the engine shows the new one.
		mCurrentScene.disposeScene();
		mEngine.setScene(aScene);
		mCurrentScene = aScene;
		// A scene whose getSceneType returns null, as SurvivalQuitScene's does, leaves the
		// recorded type null.
		mCurrentSceneType = aScene.getSceneType();
	}

	/**
	 * Builds a new scene for the given type and shows it through setScene; the SCENE_SPLASH and
	 * SCENE_LOADING cases show the stored instances instead of building.
	 */
	public void createScene(SceneType aSceneType) {
		switch (aSceneType) {

		case SCENE_MENU:

			createMenuScene();

			break;

		case SCENE_GAME1:

			createGameSceneStage1();

			break;

		case SCENE_GAME2:

			createGameSceneStage2();

			break;

		case SCENE_GAME3:

			createGameSceneStage3();

			break;

		case SCENE_GAME4:

			createGameSceneStage4();

			break;

		case SCENE_GAME_SURVIVAL:

			createGameSceneStageSurvival();

			break;

		case SCENE_LOADING:

			setScene(mLoadingScene);

			break;

		case SCENE_SPLASH:

			setScene(mSplashScene);

			break;
			
		case SCENE_PROGRESS:

			createProgressScene();

			break;
			
		case SCENE_GAMEOVER:

			createGameOverScene();

			break;
		default:
			break;
		}
	}

	/**
	 * Same mapping as createScene, and each reset builder also constructs a fresh instance rather
	 * than reusing the old one.
	 */
	public void resetScene(SceneType aSceneType) {
		switch (aSceneType) {

		case SCENE_MENU:

			resetMenuScene();

			break;

		case SCENE_GAME1:

			resetGameSceneStage1();

			break;

		case SCENE_GAME2:

			resetGameSceneStage2();

			break;

		case SCENE_GAME3:

			resetGameSceneStage3();

			break;

		case SCENE_GAME4:

			resetGameSceneStage4();

			break;

		case SCENE_GAME_SURVIVAL:

			resetGameSceneStageSurvival();

			break;

		case SCENE_LOADING:

			setScene(mLoadingScene);

			break;

		case SCENE_SPLASH:

			setScene(mSplashScene);

			break;
			
		case SCENE_PROGRESS:

			resetProgressScene();

			break;
			
		case SCENE_GAMEOVER:

			resetGameOverScene();

			break;
		default:
			break;
		}
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns mCurrentSceneType in either branch: the null check only picks the log line, and the
	 * argument is used just for logging. The BaseGameActivity overload behaves the same way.
	 */
	public SceneType getCurrentSceneType(SceneManager sceneManager) {
		Log.d("SceneManager", "getCurrentSceneType accessed by " + sceneManager);
		if (mCurrentSceneType != null) {
			Log.d("SceneManager", "getCurrentSceneType returning"
					+ mCurrentSceneType);
			return mCurrentSceneType;
		}
		Log.d("SceneManager", "getCurrentSceneType returning null");
		return null;
	}

	public SceneType getCurrentSceneType(BaseGameActivity baseGameActivity) {
		Log.d("SceneManager", "getCurrentSceneType accessed by " + baseGameActivity);
		if (mCurrentSceneType != null) {
			Log.d("SceneManager", "getCurrentSceneType returning"
					+ mCurrentSceneType);
			return mCurrentSceneType;
		}
		Log.d("SceneManager", "getCurrentSceneType returning null");
		return null;
	}

	/**
	 * Like the type getters, this returns mCurrentScene, null included, and only logs the caller.
	 */
	public BaseScene getCurrentScene(SceneManager sceneManager) {
		Log.d("SceneManager", "getCurrentScene accessed by " + sceneManager);
		if (mCurrentScene != null) {
			Log.d("SceneManager", "getCurrentScene returning" + mCurrentScene);
			return mCurrentScene;
		}
		Log.d("SceneManager", "getCurrentScene returning null");
		return null;
	}

	public BaseScene getCurrentScene(BaseGameActivity baseGameActivity) {
		Log.d("SceneManager", "getCurrentScene accessed by " + baseGameActivity);
		if (mCurrentScene != null) {
			Log.d("SceneManager", "getCurrentScene returning" + mCurrentScene);
			return mCurrentScene;
		}
		Log.d("SceneManager", "getCurrentScene returning null");
		return null;
	}

	public void loadSplashSceneResources() {

	}

	public void loadSceneResources() {

	}

	/**
	 * Sets mCurrentScene directly instead of calling setScene because there is no earlier scene to
	 * dispose; the engine receives the splash scene through the callback.
	 */
	public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		ResourceManager.getInstance().loadSplashScreen();
		mSplashScene = new SplashScene();
		mCurrentScene = mSplashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(mSplashScene);
	}

	/**
	 * Loads menu and game resources before the menu scene is built, then switches, which disposes
	 * the splash scene.
	 */
	public void loadResourcesAndCreateMenuScene() {
		ResourceManager.getInstance().loadMenuResources();
		ResourceManager.getInstance().loadGameResources();
		mMenuScene = new MenuScene();
		setScene(mMenuScene);
	}

	private void createMenuScene() {
		mMenuScene = new MenuScene();
		setScene(mMenuScene);
	}

	private void createGameSceneStage1() {
		mGameScene = new GameSceneStage1();
		setScene(mGameScene);
	}

	private void createGameSceneStage2() {
		mGameScene = new GameSceneStage2();
		setScene(mGameScene);
	}

	private void createGameSceneStage3() {
		mGameScene = new GameSceneStage3();
		setScene(mGameScene);
	}

	private void createGameSceneStage4() {
		mGameScene = new GameSceneStage4();
		setScene(mGameScene);
	}

	private void createGameSceneStageSurvival() {
		mGameScene = new GameSceneStageSurvival();
		setScene(mGameScene);
	}

	private void createProgressScene() {
		mProgressScene = new SurvivalQuitScene();
		setScene(mProgressScene);
	}
	
	/**
	 * Passing 1 to the level-taking constructor is the only thing that separates this from
	 * createProgressScene.
	 */
	private void createGameOverScene() {
		mProgressScene = new SurvivalQuitScene(1);
		setScene(mProgressScene);
	}

	private void resetMenuScene() {
		mMenuScene = new MenuScene();
		setScene(mMenuScene);
	}
	
	/**
	 * Builds a menu scene that takes the given int, then switches to it; SurvivalQuitScene passes
	 * levelToLoad plus 100.
	 */
	public void gameSceneToMenuscene(int aButtonToFlash) {
		mMenuScene = new MenuScene(aButtonToFlash);
		setScene(mMenuScene);
	}

	private void resetGameSceneStage1() {
		mGameScene = new GameSceneStage1();
		setScene(mGameScene);
	}

	private void resetGameSceneStage2() {
		mGameScene = new GameSceneStage2();
		setScene(mGameScene);
	}

	private void resetGameSceneStage3() {
		mGameScene = new GameSceneStage3();
		setScene(mGameScene);
	}

	private void resetGameSceneStage4() {
		mGameScene = new GameSceneStage4();
		setScene(mGameScene);
	}

	private void resetGameSceneStageSurvival() {
		mGameScene = new GameSceneStageSurvival();
		setScene(mGameScene);
	}

	public void resetProgressScene() {
		mProgressScene = new SurvivalQuitScene();
		setScene(mProgressScene);
	}
	
	private void resetGameOverScene() {
		mProgressScene = new SurvivalQuitScene(1);
		setScene(mProgressScene);
	}

	/**
	 * Shows the stored stage instance again without building a new one.
	 */
	public void reloadGameScene() {
		setScene(mGameScene);
	}

	/**
	 * The null guard is needed because mGameScene stays null until a stage has been built.
	 */
	public void disposeGameScene() {
		if (mGameScene != null) {
			mGameScene.disposeScene();
		}
	}
}
