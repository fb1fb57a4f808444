/*
 * Builds the survival pause and game-over screens over the game background. createScene() lays out
 * a quit screen with a Continue button, which shows the HUD and returns to the stored game stage,
 * and a Quit button. createScene(int) lays out a game-over screen with the levels-completed count
 * and an Exit button. Quit and Exit both save the survival score, dispose the game stage and open
 * a new menu scene through SceneManager.
 */
package com.fenlatec.chainreaction;

import android.view.KeyEvent;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class SurvivalQuitScene extends BaseScene {

	// ===========================================================
	// Fields
	// ===========================================================

	private Sprite mQuitStaticBackground;
	private Sprite mQuitHeader;
	private Sprite mScreenText;
	private Sprite mExitButton;
	private Sprite mQuitButtonSprite;
	private Sprite mContinueButtonSprite;
	private Sprite mQuitTitle;
	private Sprite mGameOverTitle;
	private Sprite mGameOverText;

	private int mLevelsCompletedInt;
	private int mLivesRemainingInt;
	private Text mScoreText;
		
	// ===========================================================
	// Constructors
	// ===========================================================

	public SurvivalQuitScene() {
		super();
	}

	/**
	 * SceneManager uses this form with 1 for the game-over screen and the no-argument form for the
	 * progress screen.
	 */
	public SurvivalQuitScene(int level) {
		super(level);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public void onBackKeyPressed() {  

		 	

	}

	public SceneManager.SceneType getSceneType() {

		// Returns null even though createScene sets mSceneType, so SceneManager.setScene records a
		// null current type while this screen shows.
		return null;
	}

	/**
	 * Empty, so setScene's dispose call on this screen frees nothing.
	 */
	public void disposeScene() {
		
		

	}

	public boolean onKeyDown(int pKeyCode, final KeyEvent pEvent) {

		return false;
	}

	@Override
	public void createScene() {
		mSceneType = SceneManager.SceneType.SCENE_PROGRESS;
		// The counters are copied here, so later changes in Global do not reach this screen.
		mLevelsCompletedInt = Global.getInstance().mSurvivalLevelsCompleted;
		mLivesRemainingInt = Global.getInstance().mSurvivalLivesRemaining;
		
		mQuitStaticBackground = new Sprite(0, 0, mResourceManager.mGameBackRegion, mResourceManager.mVBOM);
		attachChild(mQuitStaticBackground);
		
		mQuitHeader = new Sprite(0, 0, mResourceManager.mMenuHeaderRegion, mResourceManager.mVBOM);
		attachChild(mQuitHeader);		
		
		mScreenText = new Sprite(30, 265, mResourceManager.mQuitScreenTextRegion, mResourceManager.mVBOM);
		attachChild(mScreenText);
		
		mQuitTitle = new Sprite(0, 15, mResourceManager.mQuitTitle, mResourceManager.mVBOM);
		attachChild(mQuitTitle);	

		mContinueButtonSprite = new Sprite(35, 582, mResourceManager.mProgressContinueButton, mResourceManager.mVBOM) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// Acts only on release; returning true for every event also consumes presses and
				// moves.
				if (pSceneTouchEvent.isActionUp()) {
					// The HUD is shown and resumed before the stored stage is put back on the
					// engine.
					activateHUD();
					SceneManager.getInstance().reloadGameScene(); 
					
				}
				return true;
			};
		};
		
		registerTouchArea(mContinueButtonSprite);
		attachChild(mContinueButtonSprite);
		
		mQuitButtonSprite = new Sprite(35, 702, mResourceManager.mProgressQuitButton, mResourceManager.mVBOM) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionUp()) {
					// The score comes from the counter copied at build time and is recorded before
					// the stage is disposed and a new menu replaces this screen.
					mGlobal.updateSurvivalScore(mLevelsCompletedInt);
					SceneManager.getInstance().disposeGameScene();
					SceneManager.getInstance().gameSceneToMenuscene(mGlobal.levelToLoad + 100);
					
				}
				return true;
			};
		};
		
		registerTouchArea(mQuitButtonSprite);
		attachChild(mQuitButtonSprite);		
	}
	
	public void createScene(int level) {
		mSceneType = SceneManager.SceneType.SCENE_PROGRESS;
		mLevelsCompletedInt = Global.getInstance().mSurvivalLevelsCompleted;
		mLivesRemainingInt = Global.getInstance().mSurvivalLivesRemaining;
		
		mQuitStaticBackground = new Sprite(0, 0, mResourceManager.mGameBackRegion, mResourceManager.mVBOM);
		attachChild(mQuitStaticBackground);
		
		mQuitHeader = new Sprite(0, 0, mResourceManager.mMenuHeaderRegion, mResourceManager.mVBOM);
		attachChild(mQuitHeader);		
		
		mGameOverTitle = new Sprite(0, 15, mResourceManager.mGameOverTitle, mResourceManager.mVBOM);
		attachChild(mGameOverTitle);
		
		mGameOverText = new Sprite(30, 265, mResourceManager.mGameOverText, mResourceManager.mVBOM);
		attachChild(mGameOverText);
		
		// AndEngine sizes a Text's glyph buffer from its initial string, so this 26-character
		// placeholder caps later text at 26 characters; "12 levels" uses 9.
		mScoreText = new Text(50, 500, mResourceManager.m60ptBlackFont, "abcdefghijklmnopqrstuvwxyz", mResourceManager.mVBOM);
		mScoreText.setText(Integer.toString(mLevelsCompletedInt) + " levels");
		attachChild(mScoreText);	
		// Centred after setText so the real width is used: a 480-wide camera and a 200-wide line
		// give x = (480 - 200) / 2 = 140.
		mScoreText.setPosition((mCamera.getWidth() - mScoreText.getLineWidthMaximum()) / 2, 500);

		mExitButton = new Sprite(168, 702, mResourceManager.mExitButton, mResourceManager.mVBOM) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionUp()) {
					// Same exit path as the quit screen's Quit button.
					mGlobal.updateSurvivalScore(mLevelsCompletedInt);
					SceneManager.getInstance().disposeGameScene();
					SceneManager.getInstance().gameSceneToMenuscene(mGlobal.levelToLoad + 100);
					
				}
				return true;
			};
		};
		
		registerTouchArea(mExitButton);
		attachChild(mExitButton);		
	}

	

	// ===========================================================
	// Methods
	// ===========================================================
	public void activateHUD() {
		
		// Making mHUD2 visible and no longer ignoring updates lets it draw and update again.
		mResourceManager.mHUD2.setVisible(true);
		mResourceManager.mHUD2.setIgnoreUpdate(false);

		
	}
	
	public void pause() {

	}
	
	public void resume() {

	}
}
