/*
 * Runs one survival-mode level of a chain-reaction game. createScene rolls a random dot count and
 * a reaction target, adds dots that fade in, and shows an info panel; a tap closes the panel, and
 * the next tap spawns the level's single burst. Each frame, onManagedUpdate waits until no bursts
 * remain and the click limit is spent. It then calls levelSuccess or levelFail, which count
 * reacted dots as the starting count minus dotPopulation. Success rates the level with one to
 * three stars, animated over time, and the third star adds a life; failure costs a life and either
 * offers a retry or opens the game-over scene. Lives and progress pass to later scenes through
 * mGlobal.
 */
package com.fenlatec.chainreaction;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.modifier.ease.EaseLinear;

/**
 * Silences the lint hint that suggests SparseArray for the Integer-keyed maps below.
 */
@SuppressLint("UseSparseArrays")
public class GameSceneStageSurvival extends GameScene implements IOnSceneTouchListener {
	
/**
 * Set by levelSuccess and levelFail; it blocks new bursts and the pause menu, stops the end check
 * from firing twice, and gates the star animation.
 */
public boolean levelEnd = false;

	/**
	 * Dots keyed 0 to STARTING_NUMBER_OF_DOTS - 1; the fade-in loop reads every key without a null
	 * check.
	 */
	private HashMap<Integer, GameDot> dotMap;

	/**
	 * Creation time of each burst from SystemClock.uptimeMillis, written in createBurst.
	 */
	private HashMap<Burst, Long> burstBirthRegister;
	/**
	 * The end-of-level check in onManagedUpdate runs only while this list is empty.
	 */
	private ArrayList<Burst> burstList;
	
	/**
	 * Used only for the dot count and target percentage; dot colours come from the separate random
	 * field.
	 */
	private Random mRandom;

	/**
	 * Reset to 0 in createScene and advanced by getNextBurstID.
	 */
	public int nextBurstID;

	private Sprite mGameBackground;

	/**
	 * The fail, success and pause panels start offscreen at y 1120 and are brought in with
	 * yBounce.
	 */
	private Sprite mGameLevelFail;
	private Sprite mGameLevelSuccess;
	private Sprite mGamePaused;
	private Sprite mGameInfo;


	/**
	 * Set to 1 in createScene, so each level allows one tap-made burst.
	 */
	public int clickLimit;

	private int clicks;

	/**
	 * True while the info panel is up: a tap then closes the panel instead of making a burst, and
	 * pausing is refused.
	 */
	public boolean infoLock;
	
	/**
	 * Alpha changes by dotsFadeSpeed per second; fade-in caps at 0.75, and fade-out after success
	 * stops below 0.5.
	 */
	public float dotsFadeSpeed;
	public boolean dotsFadingIn;
	public boolean dotsFadingOut;
	public float dotsAlphaLevel;
	
	public int mLevelRating;

	/**
	 * When true, onManagedUpdate slides the HUD sprite down 4 px per frame until it reaches y 0.
	 */
	public boolean HUDactivating;
	public boolean HUDdeactivating;
	
	/**
	 * Each mStar flag means that star is still waiting to appear; it is cleared once the star is
	 * attached, so each star shows once.
	 */
	public boolean mRatingAnimation;
	public boolean mStar1;
	public boolean mStar2;
	public boolean mStar3;
	/**
	 * Wall-clock milliseconds when levelSuccess ran; star delays are measured from it.
	 */
	public long mRatingTime;
	
	
	/**
	 * Fraction of the starting dots that must react, built in createScene.
	 */
	public float PERCENT_DOTS;
	
	public Text mLevelsCompletedText;
	public Text mLivesRemainingText;

	/**
	 * Copied from mGlobal on creation and written back to mGlobal on each change.
	 */
	public int mLives;
	
	public Random random;
	
	@Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
	    boolean handled = false;
	    
	    // Only finger-up events act; other events return false.
	    if (pSceneTouchEvent.isActionUp()) {

		    // A burst needs a click left, a running level, the info panel closed and no pause; the
		    // else branch means the tap that closes the panel never makes a burst.
		    if (this.getClicks() < clickLimit && levelEnd == false && infoLock == false && paused == false) {
			
		    	this.createBurst(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), 0);
		    	this.setClicks(getClicks() + 1, 99);

		    } else if (infoLock == true) {
					// Slides the info panel from 408 down to 960, off the play area.
					yBounce(mGameInfo, 0, 408, 960, mGlobal.SPEED, 0);
			    	infoLock = false;
		    }
	        handled = true; 
	    }
	    return handled;
	}
	

	/**
	 * The level argument is ignored; the level comes from mGlobal.levelToLoad.
	 */
	@Override
	public void createScene(int pCurrentLevel) {
		createScene();
	}

	@Override
	public void createScene() {
		Log.d("gameScene", "creation");
	    setOnSceneTouchListener(this);
		mSceneType = SceneManager.SceneType.SCENE_GAME_SURVIVAL;
		mCamera.setHUD(mResourceManager.mHUD2);
		mCurrentLevel = mGlobal.levelToLoad;

		mRandom = new Random();
		
		// The first three draws are discarded
		mRandom.nextInt(21);
		mRandom.nextInt(21);
		mRandom.nextInt(21);
		// nextInt(21) yields 0 to 20, so a level has 20 to 40 dots.
		STARTING_NUMBER_OF_DOTS = mRandom.nextInt(21);
		STARTING_NUMBER_OF_DOTS += 20;
	
		// The base is 20 to 40, and half the dot count (integer division) is added, plus 0, 10 or
		// 20 by level band. Example: 30 dots, roll 25, level 12 gives 25 + 15 + 10 = 50, then 0.5
		// after the division, and a target of 15.
		PERCENT_DOTS = mRandom.nextInt(21);
		PERCENT_DOTS += 20;
		
		if (mCurrentLevel < 10){
			PERCENT_DOTS += (STARTING_NUMBER_OF_DOTS / 2);
		}
		else if (mCurrentLevel < 20){
			PERCENT_DOTS += ((STARTING_NUMBER_OF_DOTS / 2) + 10);
		}
		else{
			PERCENT_DOTS += ((STARTING_NUMBER_OF_DOTS / 2) + 20);
		}
		// PERCENT_DOTS is a float, so this is a true division; results range from 0.30 to 0.80.
		PERCENT_DOTS /= 100;
		
		// The cast truncates, so 0.45 × 31 = 13.95 gives a target of 13.
		TARGET_DOTS = (int) (PERCENT_DOTS * STARTING_NUMBER_OF_DOTS);
		
		dotMap = new HashMap<Integer, GameDot>();
		burstBirthRegister = new HashMap<Burst, Long>();
		burstList = new ArrayList<Burst>();
		// Every createScene resets all per-level state, so resetScene starts the level clean.
		dotPopulation = 0;
		nextBurstID = 0;

		levelEnd = false;
		clicks = 0;
		clickLimit = 1;
		paused = false;
		// The first tap only closes the info panel.
		infoLock = true;
		
		dotsFadingIn = true;
		dotsFadingOut = false;
		dotsFadeSpeed = 1;
		dotsAlphaLevel = 0;
		
		HUDactivating = false;
		HUDdeactivating = false;
		
		mRatingAnimation = false;
		mStar1 = false;
		mStar2 = false;
		mStar3 = false;
		mRatingTime = 0;
		
		mLevelRating = 0;
		
		mLives = mGlobal.mSurvivalLivesRemaining;
		
		random = new Random();

		mResourceManager.mTextInfo.setText("Make " + TARGET_DOTS + " out of " + STARTING_NUMBER_OF_DOTS + " dots react.");
		
		activateHUD();
		
		// The full-screen background sprite below replaces the cleared background colour.
		setBackgroundEnabled(false);
		
		this.mGameBackground = new Sprite(0, 0, mResourceManager.mGameBackRegion, mResourceManager.mVBOM);
		this.attachChild(mGameBackground);
		
		// Touches on this panel split at its horizontal centre: the right half restarts the same
		// level, and the left half saves lives, hides the HUD and opens the progress scene.
		this.mGameLevelFail = new Sprite(0, 1120,
				mResourceManager.mGameLevelFail2Region, mResourceManager.mVBOM) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()) {
					
					float centerX = this.mX + (this.getWidth()/2);
					
					if (pSceneTouchEvent.getX() > centerX) {
						// Restart Level
						SceneManager.getInstance().resetScene(SceneManager.SceneType.SCENE_GAME_SURVIVAL);
					} else {
						mGlobal.mSurvivalLivesRemaining = mLives;
						deactivateHUD();
						SceneManager.getInstance().createScene(SceneManager.SceneType.SCENE_PROGRESS);
					}
				}
				// Returns true for every event, so touches on the panel do not reach what lies
				// below it.
				return true;
			}
		};
		this.registerTouchArea(mGameLevelFail);
		this.attachChild(mGameLevelFail);
		
		// The right half increments mGlobal.levelToLoad before resetScene, so the rebuilt scene
		// reads the next level, then shows an interstitial. The left half returns to progress.
		this.mGameLevelSuccess = new Sprite(0, 1120, mResourceManager.mGameLevelSuccessSurvivalRegion, mResourceManager.mVBOM) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()) {
					
					float centerX = this.mX + (this.getWidth()/2);
					
					if (pSceneTouchEvent.getX() > centerX) {
						// Restart Level with incremented level
						mGlobal.levelToLoad+=1;
						SceneManager.getInstance().resetScene(SceneManager.SceneType.SCENE_GAME_SURVIVAL);
						ResourceManager.getInstance().mActivity.displayInterstitial();
					} else {
						// Go back from here
						deactivateHUD();
						SceneManager.getInstance().resetScene(SceneManager.SceneType.SCENE_PROGRESS);
					}
				}
				return true;
			}
		};
		this.registerTouchArea(mGameLevelSuccess);
		this.attachChild(mGameLevelSuccess);
		
		// 50 is the Text's maximum character count; for level numbers of 10 or more the text
		// shifts left 5 px to fit two digits.
		mLevelsCompletedText = new Text(21, 138, mResourceManager.m60ptWhiteFont, Integer.toString(mCurrentLevel), 50, mResourceManager.mVBOM);
		
		if (mCurrentLevel >= 10){
			mLevelsCompletedText.setPosition(16,138);
		}
		
		mGameLevelSuccess.attachChild(mLevelsCompletedText);
		
		mLivesRemainingText = new Text(43, 232, mResourceManager.m60ptWhiteFont, Integer.toString(mLives), 50, mResourceManager.mVBOM);
		
		mGameLevelSuccess.attachChild(mLivesRemainingText);
		
		// This panel also requires the touch's Y to lie within the sprite. The right half unpauses
		// and slides the panel back to 1120; the left half saves lives and leaves.
		this.mGamePaused = new Sprite(0, 1120,
				mResourceManager.mGamePausedRegion, mResourceManager.mVBOM) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp() && pSceneTouchEvent.getY() > this.mY && pSceneTouchEvent.getY() < this.mY + this.getHeight()) {
					
					float centerX = this.mX + (this.getWidth()/2);
					
					if (pSceneTouchEvent.getX() > centerX) {
						// Reanimate into Play
						paused = false;
						yBounce(mGamePaused, 0, 360, 1120, mGlobal.SPEED, 0);
					} else {
						// Go back from here
						
						mGlobal.mSurvivalLivesRemaining = mLives;
						deactivateHUD();
						SceneManager.getInstance().resetScene(SceneManager.SceneType.SCENE_PROGRESS);
					}
				}
				return true;
			}
		};
		this.registerTouchArea(mGamePaused);
		this.attachChild(mGamePaused);

		// Dots start at alpha 0 so the fade-in can bring them up; dotPopulation counts each dot
		// added.
		for (int i = 0; i < STARTING_NUMBER_OF_DOTS; i++) {
			GameDot dot = new GameDot(randomDotRegion(), mResourceManager.mVBOM, this, i, false);
			dot.setAlpha(0);
			this.getDotMap(this).put(i, dot);
			this.attachChild(dot);
			dotPopulation += 1;
			}

		// x starts at -540, but yBounce is called with pXValue 0, so the slide also moves the
		// panel to x 0.
		this.mGameInfo = new Sprite(-540, -144, mResourceManager.mGameInfoRegion, mResourceManager.mVBOM) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					Log.d("GameScene", "ACTION UP!!");
					yBounce(mGameInfo, 0, 408, 960, mGlobal.SPEED, 0);
					infoLock = false;
				}
				return true;
			}
		};
		this.registerTouchArea(mGameInfo);
		this.attachChild(mGameInfo);
		
        // mTextInfo is one shared ResourceManager entity, and an entity can have only one parent,
        // so it is detached from the previous scene before reuse.
        if(mResourceManager.mTextInfo.hasParent())
    		mResourceManager.mTextInfo.getParent().detachChild(mResourceManager.mTextInfo);
        
		this.mGameInfo.attachChild(mResourceManager.mTextInfo);
		
		// Centres the text horizontally using its widest line.
		mResourceManager.mTextInfo.setPosition((this.mGameInfo.getWidth() - mResourceManager.mTextInfo.getLineWidthMaximum()) / 2, 60);
		
		Log.d("gameScene", "mResourceManager.mTextInfo.getLineWidthMaximum() = " + mResourceManager.mTextInfo.getLineWidthMaximum());
		
		// After a 0.3 s delay, the panel slides from 960 up to 408 with an overshoot.
		yBounce(this.mGameInfo, 0.3f, 960, 408, mGlobal.SPEED, 0);
	}
	
	@Override
	public void onManagedUpdate(final float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		
		// Example: 30 dots and a target of 15 succeed once dotPopulation is 15 or fewer. Because
		// both outcomes set levelEnd, this fires once, and the else means the fade-in advances
		// only on frames where no end check fires.
		if (levelEnd == false && getBurstList(this).size() == 0 && getClicks() >= clickLimit) {
			////Level Success disables onSceneTouchListener using levelEnd == true
			if (STARTING_NUMBER_OF_DOTS - dotPopulation >= TARGET_DOTS) {
				// Winning Condition
				levelSuccess();
			} else {
				// Losing Condition
				Log.d("firing level fail", "this.clicks=" + getClicks() + ",this.clickLimit=" + clickLimit);
				levelFail();
			}
		} else if (dotsFadingIn) {
			
			float timeForFadingIn = pSecondsElapsed;
			// With speed 1, alpha reaches the 0.75 cap in about 0.75 s of frame time.
			dotsAlphaLevel += (dotsFadeSpeed * timeForFadingIn);
			
			Log.d("dotsFadingIn", "timeForFadingIn = " + timeForFadingIn + ", dotAlphaLevel = " + dotsAlphaLevel);
						
			if (dotsAlphaLevel > 0.75f) {
				dotsAlphaLevel = 0.75f;
				dotsFadingIn = false;
			}
			
			// No null check here: every key from 0 to the dot count must exist in dotMap.
			for (int i = 0; i < STARTING_NUMBER_OF_DOTS; i++) {
				GameDot mDot = this.getDotMap(this).get(i);
				mDot.setAlpha(dotsAlphaLevel);
			}
		}
		
		if (dotsFadingOut) {
			
			float timeForFadingOut = pSecondsElapsed;
			// Starting from 0.75 at speed 1, fading ends after about 0.25 s. The step that crosses
			// 0.5 is not applied, so dots keep the last value at or above 0.5.
			dotsAlphaLevel -= (dotsFadeSpeed * timeForFadingOut);
			
			Log.d("dotsFadingOut", "timeForFadingOut = " + timeForFadingOut + ", dotAlphaLevel = " + dotsAlphaLevel);
						
			if (dotsAlphaLevel < 0.5f) {
				dotsFadingOut = false;
			} else {
			
				for (int i = 0; i < STARTING_NUMBER_OF_DOTS; i++) {
					GameDot mDot = this.getDotMap(this).get(i);
					if (mDot != null)
						mDot.setAlpha(dotsAlphaLevel);
				}
			}
		}
		
		if (HUDactivating) {
			// Moves 4 px per frame, not per second, so the slide's duration depends on frame rate.
			float HUDy = mResourceManager.mHUD2Sprite.getY() + 4;
			if (HUDy > 0) {
				HUDy = 0;
				HUDactivating = false;
			}
			
			mResourceManager.mHUD2Sprite.setY(HUDy);
			
			float TEXTy = mResourceManager.mTextHUD2Left.getY() + 4;
			
			// The HUD texts clamp at y 20 but do not end the slide; only the sprite reaching 0
			// clears HUDactivating.
			if (TEXTy > 20){
				TEXTy = 20;
			}
			
			mResourceManager.mTextHUD2Left.setY(TEXTy);
			mResourceManager.mTextHUD2CentreLeft.setY(TEXTy);					
			mResourceManager.mTextHUD2CentreRight.setY(TEXTy);
			mResourceManager.mTextHUD2Right.setY(TEXTy);
		}
		
		if (levelEnd && mRatingAnimation){
			// Stars appear 250, 400 and 550 ms after success, 65 px apart. Each grows from 0.6 to
			// 1.2 in 0.375 s and settles to 1 in 0.125 s, with a sound.
			if ((System.currentTimeMillis() - mRatingTime) > 250 && mStar1) {
				mStar1 = false;
				final Sprite lStar1 = new Sprite(183, 338, mResourceManager.mGameBigStarRegion, mResourceManager.mVBOM);
				mGameLevelSuccess.attachChild(lStar1);
				lStar1.registerEntityModifier( new SequenceEntityModifier(new ScaleModifier(0.375f, 0.6f, 1.2f), new ScaleModifier(0.125f, 1.2f, 1f)));
				mResourceManager.playTing();
			}
			if ((System.currentTimeMillis() - mRatingTime) > 400 && mStar2) {
				mStar2 = false;
				final Sprite lStar2 = new Sprite(248, 338, mResourceManager.mGameBigStarRegion, mResourceManager.mVBOM);
				mGameLevelSuccess.attachChild(lStar2);
				lStar2.registerEntityModifier( new SequenceEntityModifier(new ScaleModifier(0.375f, 0.6f, 1.2f), new ScaleModifier(0.125f, 1.2f, 1f)));
				mResourceManager.playTing();
			}	
			if ((System.currentTimeMillis() - mRatingTime) > 550 && mStar3) {
				mStar3 = false;
				final Sprite lStar3 = new Sprite(313, 338, mResourceManager.mGameBigStarRegion, mResourceManager.mVBOM);
				mGameLevelSuccess.attachChild(lStar3);
				lStar3.registerEntityModifier( new SequenceEntityModifier(new ScaleModifier(0.375f, 0.6f, 1.2f), new ScaleModifier(0.125f, 1.2f, 1f)));
				mResourceManager.playTing();
				
				//Give a Life!
				mLives += 1;
				// The life is saved to mGlobal at once, so a later exit keeps it.
				mGlobal.mSurvivalLivesRemaining = mLives;
				mLivesRemainingText.setText(Integer.toString(mLives));
				mLivesRemainingText.registerEntityModifier( new SequenceEntityModifier(new ScaleModifier(0.375f, 0.6f, 1.5f), new ScaleModifier(0.125f, 1.5f, 1f)));
			}
			
		}
	}
	
	
	@Override
	final public void createBurst(final float pX, final float pY, int Color) {

		// Blue is both the value for 0 and the fallback for any colour outside 0 to 6; touches
		// always pass 0.
		TextureRegion mTextureRegion = mResourceManager.mGameBlueBurstRegion;

		if (Color == 0) {
			mTextureRegion = mResourceManager.mGameBlueBurstRegion;
		}
		
		if (Color == 1) {
			mTextureRegion = mResourceManager.mGameGreenBurstRegion;
		}
		
		if (Color == 2) {
			mTextureRegion = mResourceManager.mGamePinkBurstRegion;
		}

		if (Color == 3) {
			mTextureRegion = mResourceManager.mGamePurpleBurstRegion;
		}
		
		if (Color == 4) {
			mTextureRegion = mResourceManager.mGameOrangeBurstRegion;
		}

		if (Color == 5) {
			mTextureRegion = mResourceManager.mGameYellowBurstRegion;
		}

		if (Color == 6) {
			mTextureRegion = mResourceManager.mGameBlackBurstRegion;
		}

		final Burst mBurst = new Burst(pX, pY, mTextureRegion, mResourceManager.mVBOM, this, this.getNextBurstID());
		// The burst grows from 0.3788 to full scale over 0.7 s.
		mBurst.registerEntityModifier( new ScaleModifier(0.7f, 0.3788f, 1f));

		this.getBurstList(this).add(mBurst);
		this.attachChild(mBurst);
		// Birth time uses uptimeMillis, unlike the star timing, which uses wall-clock time.
		this.getBurstBirthRegister(this).put(mBurst, SystemClock.uptimeMillis());
	}
	
	public int getNextBurstID() {
		// Post-increment: it returns the current id and then advances, giving 0, 1, 2 and so on.
		final int t = nextBurstID;
		this.nextBurstID++;
		return t;
	}

	public void levelSuccess() {
		// This is successful level completion
		mResourceManager.playClick();
		this.dotsFadingOut = true;
		// Records the current level as the furthest survival level completed.
		this.mGlobal.mSurvivalLevelsCompleted = mCurrentLevel;
		this.mGlobal.mSurvivalLivesRemaining = mLives;
		int reactedDots = STARTING_NUMBER_OF_DOTS - this.dotPopulation;
		// The margin is a third of the slack, capped at 2. Example: 30 dots and a target of 15
		// give 5, capped to 2, so 19+ reacted earns 3 stars, 17+ earns 2, and fewer earns 1. With
		// slack under 3 the margin is 0, and any win earns 3 stars.
		int successMargin = (STARTING_NUMBER_OF_DOTS - TARGET_DOTS)/3;
		if (successMargin > 2) successMargin = 2;
		
		if (reactedDots >= TARGET_DOTS + (successMargin * 2)) {
			mLevelRating = 3;
		} else if (reactedDots >= TARGET_DOTS + successMargin) {
			mLevelRating = 2;
		} else {
			mLevelRating = 1;
		}
		levelEnd = true;
		
		this.mRatingAnimation = true;
		this.mRatingTime = System.currentTimeMillis();
		// Stops dots and bursts from acting once the result is fixed.
		this.deactivateDots();
		deactivateBursts();
		this.mStar1 = true;
		if (mLevelRating > 1) mStar2 = true;
		if (mLevelRating > 2) mStar3 = true;
		
	
		// Raises the panel above the dots and bursts before it slides from 1020 to 260.
		mGameLevelSuccess.setZIndex(1);
		sortChildren(false);
		yBounce(mGameLevelSuccess, 0, 1020, 260, mGlobal.SPEED, 0);
	}

	@Override
	public void levelFail() {
		Log.d("gameScene", "levelFail()");
		mResourceManager.playClick();
		levelEnd = true;
		// Lives may drop to 0 or below; either ends the run, because the check is <= 0.
		mLives -= 1;
		mGlobal.mSurvivalLivesRemaining = mLives;
	
		if (mLives <= 0){
			// Setting paused keeps the pause menu shut while the game-over scene takes over.
			paused = true;
			deactivateHUD();
			SceneManager.getInstance().createScene(SceneManager.SceneType.SCENE_GAMEOVER);
		} else {
			deactivateDots();
			deactivateBursts();
			mGameLevelFail.setZIndex(1);
			sortChildren(false);
			// With lives left, the fail panel is raised above play and slides up from 1120 to 360.
			yBounce(mGameLevelFail, 0, 1120, 360, mGlobal.SPEED, 0);
		}
	}

	final public void unlockNextLevel() {

		// Only when the current level's stored rating is 0, this finds the first still-locked
		// level in the same block of 16 (1–16, 17–32 or 33–48) and unlocks it; levels outside 1–48
		// change nothing.
		if (mGlobal.getLevelRatingMap(this).get(mCurrentLevel) == 0) {
			if (mCurrentLevel >= 1 && mCurrentLevel <= 16)
				for (int i = 1; i <= 16; i++) {
					if (mGlobal.getLevelLockedStatusMap(this).get(i)) {
						// Change level locked status
						mGlobal.setLockedStatus(i, false);
						break;
					}
				}
			else if (mCurrentLevel >= 17 && mCurrentLevel <= 32)
				for (int i = 17; i <= 32; i++) {
					if (mGlobal.getLevelLockedStatusMap(this).get(i)) {
						// Change level locked status
						mGlobal.setLockedStatus(i, false);
						break;
					}
				}
			else if (mCurrentLevel >= 33 && mCurrentLevel <= 48)
				for (int i = 33; i <= 48; i++) {
					if (mGlobal.getLevelLockedStatusMap(this).get(i)) {
						// Change level locked status
						mGlobal.setLockedStatus(i, false);
						break;
					}
				}

		}
	}

	public void deactivateDots() {
		// Skips keys with no dot in the map.
		for (int i = 0; i < STARTING_NUMBER_OF_DOTS; i++) {
			if (this.getDotMap(this).get(i) != null)
				this.getDotMap(this).get(i).active = false;
		}
	}
	public void deactivateBursts() {
		for (Burst burst : this.getBurstList(this)) {
			burst.active = false;
		}
	}
	
	////Moving sprite from one point to another, offscreen with a bounce in effect.
	public void yBounce(final Sprite pSprite, final float pDelay, final float pFrom, final float pTo, final float pSpeed, final float pXValue) {
		
		// Moves in two linear legs with x fixed at pXValue: first to 20 px past pTo at pSpeed
		// px/s, then back 20 px at a third of that speed. Example: 1120 to 360 goes to 340 in
		// 780/pSpeed s, then to 360 in 60/pSpeed s.
		Log.d("yBounce", "yBouncing");
	
		// Moving toward larger y overshoots by +20, and moving toward smaller y by -20, so the
		// overshoot always passes the target.
		if (pFrom - pTo < 0) {
		pSprite.registerEntityModifier( new SequenceEntityModifier(
				new DelayModifier(pDelay), 
				new MoveModifier((Math.abs(pFrom - (pTo + 20))/pSpeed), pXValue, pXValue, pFrom, pTo + 20,
						EaseLinear.getInstance()),
						new MoveModifier(20/(pSpeed/3), pXValue, pXValue, pTo + 20, pTo,
								EaseLinear.getInstance())));
		
		} else {
			pSprite.registerEntityModifier( new SequenceEntityModifier(
					new DelayModifier(pDelay), 
					new MoveModifier((Math.abs(pFrom - (pTo - 20))/pSpeed), pXValue, pXValue, pFrom, pTo - 20,
							EaseLinear.getInstance()),
							new MoveModifier(20/(pSpeed/3), pXValue, pXValue, pTo - 20, pTo,
									EaseLinear.getInstance())));
			
		}

	}
	
    /**
     * Empty; the back key is handled in onKeyDown instead.
     */
    @Override
    public void onBackKeyPressed() 
    {            
    }
    
    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
            boolean consumed = false;
            switch(pKeyCode){
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_BACK:
            	// Menu and back open the pause panel only during active play; both keys are
            	// consumed even when ignored, so back never leaves the scene here, and other keys
            	// are not consumed.
            	if(!(levelEnd == true || infoLock == true || paused == true)){
            		paused = true;
            		mGamePaused.setZIndex(1);
            		sortChildren(false);
            		yBounce(mGamePaused, 0, 1120, 360, mGlobal.SPEED, 0);
            		}
            	consumed = true;
            	break;
            }
            return consumed;
    }

	@Override
	public SceneManager.SceneType getSceneType() {
		return mSceneType;
	}

	public void detachEntity(final Entity entity){
		// Detaching on the update thread keeps the scene graph from changing while it is being
		// updated or drawn.
		ResourceManager.getInstance().mEngine.runOnUpdateThread(new Runnable(){
			@Override
			public void run(){
				entity.detachSelf();
			}
		});
	}
	
	public int getClicks() {
		return clicks;
	}
	/**
	 * ID is used only in the log line, to tag the caller; the touch handler passes 99.
	 */
	public void setClicks(final int i,int ID) {
		Log.d("Global","set clicks to " + i+". ID = "+ID);
		this.clicks = i;
	}
	
	@Override
	public HashMap<Integer, GameDot> getDotMap(Entity pEntity) {
		return this.dotMap;
	}
	
	@Override
	public ArrayList<Burst> getBurstList(Entity pEntity) {
		return this.burstList;
	}
	
	public HashMap<Burst, Long> getBurstBirthRegister(Entity pEntity) {
		return this.burstBirthRegister;
	}

	/**
	 * Shows the HUD and resumes its updates; the slide-in itself runs in onManagedUpdate.
	 */
	final public void activateHUD() {
		this.HUDactivating = true;
		this.mResourceManager.mHUD2.setVisible(true);
		this.mResourceManager.mHUD2.setIgnoreUpdate(false);
	}

	/**
	 * Hides the HUD and freezes its updates before the scene switches.
	 */
	final public void deactivateHUD() {
		this.HUDdeactivating = true;
		this.mResourceManager.mHUD2.setVisible(false);
		this.mResourceManager.mHUD2.setIgnoreUpdate(true);
	}

	final public void detachEntity(final IEntity pEntity){
		ResourceManager.getInstance().mEngine.runOnUpdateThread(new Runnable(){
			@Override
			public void run(){
				pEntity.detachSelf();
			}
		});
	}

	@Override
	public void disposeScene() {
	}

	@Override
	public void pause(){
		// Applies the same checks and panel slide as the menu and back keys.
		if (!(levelEnd == true || infoLock == true || paused == true)) {
			paused = true;
			mGamePaused.setZIndex(1);
			sortChildren(false);
			yBounce(mGamePaused, 0, 1120, 360, mGlobal.SPEED, 0);
		}
	}

	@Override
	public void resume(){
	}
	
	public TextureRegion randomDotRegion(){
		// nextInt(5) yields 0 to 4, and each value maps to one dot colour.
		int r = random.nextInt(5);
		TextureRegion mTextureRegion = mResourceManager.mGameYellowDotRegion;
		if (r==0){mTextureRegion = mResourceManager.mGameBlueDotRegion;}
		if (r==1){mTextureRegion = mResourceManager.mGameGreenDotRegion;}
		if (r==2){mTextureRegion = mResourceManager.mGamePinkDotRegion;}
		if (r==3){mTextureRegion = mResourceManager.mGamePurpleDotRegion;}
		if (r==4){mTextureRegion = mResourceManager.mGameOrangeDotRegion;}
		return mTextureRegion;
	}

}
