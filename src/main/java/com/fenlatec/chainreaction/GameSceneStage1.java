/*
 * Runs one level of a chain-reaction dot game. createScene reads the level's target and dot count
 * from mGlobal, spawns invisible dots and slides in an info board that swallows the first tap. One
 * tap then spawns a burst. Dots and bursts live in dotMap, burstList and burstBirthRegister. Once
 * clicks reach clickLimit and no burst is left in burstList, onManagedUpdate compares popped dots
 * (starting count minus dotPopulation) with the target and raises the success or fail board. Every
 * frame it also advances the dot fades, the HUD slide and the delayed star pop-ins. The pause,
 * success and fail boards all move by yBounce, and the left or right half of each board picks the
 * action.
 */
package com.fenlatec.chainreaction;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.modifier.ease.EaseLinear;

/**
 * Silences the lint hint to use a SparseArray for the Integer-keyed dotMap.
 */
@SuppressLint("UseSparseArrays")
public class GameSceneStage1 extends GameScene implements IOnSceneTouchListener {
	
	/**
	 * Set only by levelSuccess and levelFail. Once true, it blocks taps, pausing and a second end
	 * check.
	 */
	public boolean levelEnd = false;
	/**
	 * Counted up by onSceneTouchEvent and compared with clickLimit, which createScene sets to 1,
	 * so each level gets a single tap.
	 */
	private int clicks; 
	public int clickLimit;
	public boolean HUDactivating, HUDdeactivating; 
	
	/**
	 * Fade state for all dots. Alpha rises by dotsFadeSpeed per second up to a cap of 0.75, and a
	 * fade-out stops once alpha drops below 0.5.
	 */
	public boolean dotsFadingIn, dotsFadingOut;
	public float dotsFadeSpeed, dotsAlphaLevel;
	
	/**
	 * True while the info board is on screen; the next tap dismisses the board instead of spawning
	 * a burst.
	 */
	public boolean infoLock;
	
	public Random random;
	
	//GLOBAL  VARIABLES INITIALIZED AT CREATION
	private HashMap<Integer, GameDot> dotMap;
	/**
	 * Maps each burst to SystemClock.uptimeMillis at its creation.
	 */
	private HashMap<Burst, Long> burstBirthRegister;
	private ArrayList<Burst> burstList;
	public int nextBurstID;
	
	//SPRITES	
	private Sprite mGameBackground, mGameInfo;
	
	private Sprite mGameLevelFail;
	private Sprite mGameLevelSuccess;
	private Sprite mGamePaused;

	//RATING VARIABLES
	public int mLevelRating;
	/**
	 * While set after a success, onManagedUpdate creates each flagged star once its delay after
	 * mRatingTime has passed.
	 */
	public boolean mRatingAnimation;
	public long mRatingTime;
	public boolean mStar1, mStar2, mStar3;
	
	//ON SCENE TOUCH EVENT
	/* (non-Javadoc)
	 * @see org.andengine.entity.scene.IOnSceneTouchListener#onSceneTouchEvent(org.andengine.entity.scene.Scene, org.andengine.input.touch.TouchEvent)
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionUp()) {
			// Example: with clickLimit 1, the first accepted tap makes a burst and sets clicks to
			// 1, so every later tap falls through to the else branch.
			if (getClicks() < clickLimit && levelEnd == false && infoLock == false && paused == false) {
				createBurst(pSceneTouchEvent.getX(),pSceneTouchEvent.getY(),0);
				setClicks(getClicks() + 1,99);
			} else {
				// A refused tap while the info board is up slides the board off screen and unlocks
				// play.
				if (infoLock == true) {
					yBounce(mGameInfo,0,378,960,mGlobal.SPEED,0);
					infoLock = false;
				}
			}
			// Returns true for every finger lift, even refused ones; other actions return false.
			return true;
		}
		return false;
	}
	
	//CREATE SCENE
	@Override
	public void createScene(int pCurrentLevel) {
		// The argument is ignored; the level comes from mGlobal.levelToLoad.
		createScene();
	}
	
	//ACTUALITY CREATE THE SCENE
	@Override
	public void createScene() {
		Log.d("gameScene", "creation");
		setOnSceneTouchListener(this);
		mSceneType = SceneManager.SceneType.SCENE_GAME1;
		mCamera.setHUD(mResourceManager.mHUD);

		//START PARAMETERS	
			mCurrentLevel = mGlobal.levelToLoad;
			// levelInfoMap is indexed from zero while levels start at one, so level 1 reads entry
			// 0.
			TARGET_DOTS = mGlobal.levelInfoMap.get(mCurrentLevel - 1).target;

			dotMap = new HashMap<Integer, GameDot>();
			burstBirthRegister = new HashMap<Burst, Long>();
			burstList = new ArrayList<Burst>();
			dotPopulation = 0;
			nextBurstID = 0;
			STARTING_NUMBER_OF_DOTS = mGlobal.levelInfoMap.get(mCurrentLevel - 1).number;
			levelEnd = false;
			this.clicks = 0;
			this.clickLimit = 1;
			paused = false;
			// Starts locked so the info board must be dismissed before the first burst.
			infoLock = true;
			dotsFadingIn = true;
			dotsFadingOut = false;
			dotsFadeSpeed = 1.0f;
			// Starts at zero to match the alpha the dots are created with; onManagedUpdate fades
			// them in.
			dotsAlphaLevel = 0f;
			HUDactivating = false;
			HUDdeactivating = false;
			mRatingAnimation = false;
			mStar1 = false;mStar2 = false;mStar3 = false;
			mRatingTime = 0L;
			mLevelRating = 0;
			random = new Random();
			
			mResourceManager.mTextInfo.setText(
					"Make " + String.valueOf(TARGET_DOTS) + " out of " + String.valueOf(STARTING_NUMBER_OF_DOTS) + " dots react.");

		//HUD INSTANTIATION
			this.activateHUD();

		//SCENE INSTANTIATION
			this.setBackgroundEnabled(false);	

		//Backgrounds etc	
			mGameBackground = new Sprite(0, 0, mResourceManager.mGameBackRegion, 	
					mResourceManager.mVBOM);
			// Attached first so that later children draw above the background.
			this.attachChild(mGameBackground);
									
			//BUTTONS	
			mGameLevelFail = new Sprite(0,1120,mResourceManager.mGameLevelFailRegion,
					mResourceManager.mVBOM) {
				
				@Override
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			            final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionUp()) {
						// The tap is tested against the board's own Y span in scene coordinates,
						// because the area can report touches outside the visible part.
						if (pSceneTouchEvent.getY() > this.mY && pSceneTouchEvent.getY() < this.mY + this.getHeight()) {
							float lCentreX = this.mX + this.getWidth() / 2;
							// Right half retries the level through resetScene; left half hides the
							// HUD and returns to the menu.
							if (pSceneTouchEvent.getX() > lCentreX) {
								SceneManager.getInstance().resetScene(
										SceneManager.SceneType.SCENE_GAME1);
							} else {
								deactivateHUD();
								SceneManager.getInstance().gameSceneToMenuscene(mGlobal.levelToLoad);
							}
						}
					}
					return true;
				}
			};
			this.registerTouchArea(mGameLevelFail);
			this.attachChild(mGameLevelFail);
			
			mGameLevelSuccess = new Sprite(0,1100,mResourceManager.mGameLevelSuccessRegion,
					mResourceManager.mVBOM) {
				
				@Override
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			            final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionUp()) {
						if (pSceneTouchEvent.getY() > this.mY && pSceneTouchEvent.getY() < this.mY + this.getHeight()) {
							float lCentreX = this.mX + this.getWidth()/ 2 ;
							if (pSceneTouchEvent.getX() > lCentreX) {
								//NEXT LEVEL LOGIC / ELSE MENU
								if (mCurrentLevel < 16) {
									mGlobal.levelToLoad += 1;
									SceneManager.getInstance().resetScene(
											SceneManager.SceneType.SCENE_GAME1);
									
									// The interstitial is requested after the reset of the next
									// level has been started.
									ResourceManager.getInstance().mActivity.displayInterstitial();
								} else {
									deactivateHUD();
									SceneManager.getInstance().gameSceneToMenuscene(mGlobal.levelToLoad);
								}
							} else {
								deactivateHUD();
								SceneManager.getInstance().gameSceneToMenuscene(mGlobal.levelToLoad);
							}
						}
					}
					return true;
				}
			};
			this.registerTouchArea(mGameLevelSuccess);
			this.attachChild(mGameLevelSuccess);
			
			
			mGamePaused = new Sprite(0,1120,mResourceManager.mGamePausedRegion,
					mResourceManager.mVBOM) {
				
				@Override
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			            final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionUp()) {
						if (pSceneTouchEvent.getY() > this.mY && pSceneTouchEvent.getY() < this.mY + this.getHeight()) {
							float lCentreX = this.mX + this.getWidth() / 2;
							if (pSceneTouchEvent.getX() > lCentreX) {
								//RESUME / ELSE MENU
								paused = false;
								yBounce(mGamePaused,0,360,1120,mGlobal.SPEED,0);
							} else {
								deactivateHUD();
								SceneManager.getInstance().gameSceneToMenuscene(mGlobal.levelToLoad);
							}
						}
					}
					return true;
				}
			};
			this.registerTouchArea(mGamePaused);
			this.attachChild(mGamePaused);
		
					// CREATING SPRITES, ADDING TO OVERALL LIST, AND ATTACHING TO LAYER
			for (int i = 0; i < STARTING_NUMBER_OF_DOTS; i++) {
				GameDot mDot = new GameDot(this.randomDotRegion(), mResourceManager.mVBOM, this, i,false);
				mDot.setAlpha(0.0f);
				// getDotMap ignores its argument and returns the field.
				this.getDotMap(this).put(i,mDot);
				this.attachChild(mDot);
				dotPopulation += 1;
			}
			
			//INFOBOARD
			mGameInfo = new Sprite(-540,-144,mResourceManager.mGameInfoRegion,mResourceManager.mVBOM) {
				@Override
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			            final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionUp()) {
						yBounce(mGameInfo,0,378,960,mGlobal.SPEED,0);
						infoLock = false;
					}
					return true;
				}
			};
			this.registerTouchArea(mGameInfo);
			this.attachChild(mGameInfo);
			
			// mTextInfo is a shared ResourceManager entity and an AndEngine entity can have only
			// one parent, so it is detached from any earlier board first.
			if (mResourceManager.mTextInfo.hasParent()) {
				mResourceManager.mTextInfo.getParent().detachChild(mResourceManager.mTextInfo);
			}
			mGameInfo.attachChild(mResourceManager.mTextInfo);
			// Centres the text horizontally on the board using its widest line, 60 px from the
			// board's top.
			mResourceManager.mTextInfo.setPosition(
					(mGameInfo.getWidth() - mResourceManager.mTextInfo.getLineWidthMaximum())/2,
					60);
			// After 0.3 s, slides the board from 960 up to 378.
			yBounce(mGameInfo,0.3f,960,378,mGlobal.SPEED,0);
			
	}
	
	//UPDATE

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

			//LEVEL CHECKS
			if (levelEnd == false && this.getBurstList(this).size() == 0 && this.getClicks() >= clickLimit) {
				if (STARTING_NUMBER_OF_DOTS - dotPopulation >= TARGET_DOTS) {
					this.levelSuccess();
				} else {
					this.levelFail();
				}
			} else {
				//DOTS APPEARANCE ANIMATION
				if (dotsFadingIn == true) {
					dotsAlphaLevel += pSecondsElapsed*dotsFadeSpeed;
					if (dotsAlphaLevel > 0.75f) {
						dotsAlphaLevel = 0.75f;
						dotsFadingIn = false;
					}
					// Applies one shared alpha to every dot key while fading in.
					for (int i = 0; i < STARTING_NUMBER_OF_DOTS; i++) {	
						GameDot mDot = this.getDotMap(this).get(i);
						mDot.setAlpha(dotsAlphaLevel);
					}
				}

			}
			
			// Runs whether or not the level has ended; levelSuccess starts it. It halts once alpha
			// drops below 0.5 without writing that last value, so dots stay at 0.5 or above.
			if (dotsFadingOut == true) {
				dotsAlphaLevel -= pSecondsElapsed*dotsFadeSpeed;
				if (dotsAlphaLevel < 0.5f) {
					dotsFadingOut = false;
				} else {
					for (int i = 0; i < STARTING_NUMBER_OF_DOTS; i++) {
						GameDot mDot = this.getDotMap(this).get(i);
						// Skips keys that no longer hold a dot.
						if  (mDot != null) {
							mDot.setAlpha(dotsAlphaLevel);
						}
					}
				}
			}

			//HUD Anims
			if (HUDactivating == true) {
				// Moves 4 px per frame whatever pSecondsElapsed is, so the speed depends on frame
				// rate. The sprite stops at y 0 and the three texts stop at y 20.
				float lHUDy = mResourceManager.mHUDSprite.getY() + 4;
				if (lHUDy > 0) {
					lHUDy = 0;
					HUDactivating = false;
				}
				mResourceManager.mHUDSprite.setY(lHUDy);
				float lTEXTy = mResourceManager.mTextHUDLeft.getY() + 4;
				if (lTEXTy > 20) {
					lTEXTy = 20;
				}
				mResourceManager.mTextHUDLeft.setY(lTEXTy);
				mResourceManager.mTextHUDCentre.setY(lTEXTy);
				mResourceManager.mTextHUDRight.setY(lTEXTy);
			} else if (HUDdeactivating == true) {
				// Slides out at 2 px per frame down to -60; the HUD texts are not moved here.
				float lHUDY = mResourceManager.mHUDSprite.getY() - 2;
				if (lHUDY < -60) {
					lHUDY = -60;
					HUDdeactivating = false;
				}
				mResourceManager.mHUDSprite.setPosition(
						mResourceManager.mHUDSprite.getX(), lHUDY);
			}

			//RATING ANIMATION NOT COVERED BY SPRITE ANIMATION
			if (levelEnd == true && mRatingAnimation == true) {
				// Stars appear at 250, 400 and 550 ms after mRatingTime. Clearing each flag
				// ensures a star is created only once.
				if (System.currentTimeMillis() - mRatingTime > 250 && mStar1 == true) {
					mStar1 = false;
					// Stars sit 65 px apart on the success board at x 183, 248 and 313. Each grows
					// from 0.6 to 1.2 and settles at 1.0 over 0.5 s.
					Sprite lStar1 = new Sprite(183,138,mResourceManager.mGameBigStarRegion,mResourceManager.mVBOM);
					mGameLevelSuccess.attachChild(lStar1);
					lStar1.registerEntityModifier(new SequenceEntityModifier(
							new ScaleModifier(0.375f,0.6f,1.2f),
							new ScaleModifier(0.125f,1.2f,1.0f)));
					mResourceManager.playTing();
				}
				if (System.currentTimeMillis() - mRatingTime > 400 && mStar2 == true) {
					mStar2 = false;
					Sprite lStar2 = new Sprite(248,138,mResourceManager.mGameBigStarRegion,mResourceManager.mVBOM);
					mGameLevelSuccess.attachChild(lStar2);
					lStar2.registerEntityModifier(new SequenceEntityModifier(
							new ScaleModifier(0.375f,0.6f,1.2f),
							new ScaleModifier(0.125f,1.2f,1.0f)));
					mResourceManager.playTing();
				}
				if (System.currentTimeMillis() - mRatingTime > 550 && mStar3 == true) {
					mStar3 = false;
					Sprite lStar3 = new Sprite(313,138,mResourceManager.mGameBigStarRegion,mResourceManager.mVBOM);
					mGameLevelSuccess.attachChild(lStar3);
					lStar3.registerEntityModifier(new SequenceEntityModifier(
							new ScaleModifier(0.375f,0.6f,1.2f),
							new ScaleModifier(0.125f,1.2f,1.0f)));
					mResourceManager.playTing();
				}
			}
		}
		
	@Override
	public void createBurst(float pX, float pY, int Color) {
		//defining
		TextureRegion mTextureRegion = mResourceManager.mGameBlueBurstRegion;
		// Colours 0 to 6 select a region; any other value keeps blue.
		if (Color == 0) { mTextureRegion = mResourceManager.mGameBlueBurstRegion; }
		if (Color == 1) { mTextureRegion = mResourceManager.mGameGreenBurstRegion; }
		if (Color == 2) { mTextureRegion = mResourceManager.mGamePinkBurstRegion; }
		if (Color == 3) { mTextureRegion = mResourceManager.mGamePurpleBurstRegion; }
		if (Color == 4) { mTextureRegion = mResourceManager.mGameOrangeBurstRegion; }
		if (Color == 5) { mTextureRegion = mResourceManager.mGameYellowBurstRegion; }
		if (Color == 6) { mTextureRegion = mResourceManager.mGameBlackBurstRegion; }

		//creating
		Burst mBurst = new Burst(pX,pY,mTextureRegion,mResourceManager.mVBOM,this,this.getNextBurstID());		
		// The burst grows from scale 0.3788 to 1 over 0.7 s.
		mBurst.registerEntityModifier(new ScaleModifier(0.7f,0.3788f,1));
		
		//adding
		this.getBurstList(this).add(mBurst);
		this.attachChild(mBurst);
		// Uses uptime, unlike the wall-clock System.currentTimeMillis that times the rating stars.
		this.getBurstBirthRegister(this).put(mBurst, SystemClock.uptimeMillis());
	}
	
	/**
	 * Post-increment hands out ids 0, 1, 2 and so on within a scene; createScene resets the
	 * counter to 0.
	 */
	public int getNextBurstID() {
		int mID = nextBurstID;
		nextBurstID++;
		return mID;
	}
	

	
	//LEVEL SUCCESS
	public void levelSuccess() {
		mResourceManager.playClick();
		
		dotsFadingOut = true;
		
		// The star bands are a third of the spare dots, capped at 2. Example: 20 dots with target
		// 10 gives 10/3 = 3, capped to 2. 14 or more popped earns 3 stars, 12 to 13 earns 2, and
		// 10 to 11 earns 1.
		int lAbove = STARTING_NUMBER_OF_DOTS - dotPopulation;
		int lRange = STARTING_NUMBER_OF_DOTS - TARGET_DOTS;
		lRange = lRange / 3;
		if (lRange > 2) {
			lRange = 2;
		}
		if (lAbove >= TARGET_DOTS + lRange*2) {
			mLevelRating = 3;
		} else if (lAbove >= TARGET_DOTS + lRange) {
			mLevelRating = 2;
		} else {
			mLevelRating = 1;
		}
		levelEnd = true;
		
		mRatingAnimation = true;
		mRatingTime = System.currentTimeMillis();
		
		// Dots and bursts are marked inactive before the board slides in.
		deactivateDots();
		deactivateBursts();
		mStar1 = true;
		// Star 1 always shows; stars 2 and 3 show only for higher ratings.
		if (mLevelRating > 1) {
			mStar2 = true;
		}
		if (mLevelRating > 2) {
			mStar3 = true;
		}
		
		// A z-index of 1 and a re-sort draw the board above the dots and bursts.
		mGameLevelSuccess.setZIndex(1);
		this.sortChildren(false);
		yBounce(mGameLevelSuccess,0,1100,360,mGlobal.SPEED,0);
		// Must run before setRating, because unlockNextLevel treats a stored rating of 0 as the
		// first completion.
		this.unlockNextLevel();
		mGlobal.setRating(mCurrentLevel,mLevelRating);
	}
	
	
	//LEVEL FAIL
	@Override
	public void levelFail() {
		mResourceManager.playClick();
		levelEnd = true;

		deactivateDots();
		deactivateBursts();
		
		mGameLevelFail.setZIndex(1);
		this.sortChildren(false);
		yBounce(mGameLevelFail,0,1120,360,mGlobal.SPEED,0);
	}
	
	public void unlockNextLevel() {
		// only on the first completion: unlock the first locked level of the current block of 16
		if (mGlobal.getLevelRatingMap(this).get(mCurrentLevel) == 0) {
			// Levels outside 1 to 48 unlock nothing.
			if (mCurrentLevel >= 1 && mCurrentLevel <= 16) {
				for (int i = 1;i<=16;i++) {
					if (mGlobal.getLevelLockedStatusMap(this).get(i) == true) {
						mGlobal.setLockedStatus(i,false);
						return;
					}
				}
			} else if (mCurrentLevel >= 17 && mCurrentLevel <= 32) {
				for (int i = 17;i<=32;i++) {
					if (mGlobal.getLevelLockedStatusMap(this).get(i) == true) {
						mGlobal.setLockedStatus(i,false);
						return;
					}
				}
			} else if (mCurrentLevel >= 33 && mCurrentLevel <= 48) {
				for (int i = 33;i<=48;i++) {
					if (mGlobal.getLevelLockedStatusMap(this).get(i) == true) {
						mGlobal.setLockedStatus(i,false);
						return;
					}
				}
			}
		}	
	}
	
	
	//DEACTIVATION
	public void deactivateDots() {
		// Looks up keys 0 to STARTING_NUMBER_OF_DOTS - 1 and skips any with no dot.
		for (int i = 0;i<STARTING_NUMBER_OF_DOTS;i++) {
			if (this.getDotMap(this).get(i) != null) {
				this.getDotMap(this).get(i).active = false;
			}
		}
	}
	
	public void deactivateBursts() {
		for (Burst lBurst : this.getBurstList(this)) {
			lBurst.active = false;
		}
	}
	
	//INFO BOARD YBounce
	public void yBounce(Sprite pSprite, float pDelay, float pFrom, float pTo,float pSpeed,float pXValue) {
		// Moves the sprite along Y to 20 px past pTo at pSpeed units per second, then back 20 px
		// at a third of that speed, with x held at pXValue. Example: from 960 to 378 takes the
		// else branch, moving 960 to 358 in 602/pSpeed s, then 358 to 378 in 60/pSpeed s.
		if (pFrom - pTo < 0) {
			pSprite.registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(pDelay),
				new MoveModifier((Math.abs(pFrom - pTo - 20)/pSpeed),pXValue,pXValue,pFrom,pTo + 20,EaseLinear.getInstance()),
				new MoveModifier(20/(pSpeed/3),pXValue,pXValue,pTo + 20,pTo,EaseLinear.getInstance())));			
		} else {
			pSprite.registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(pDelay),
				new MoveModifier((Math.abs(pFrom - pTo + 20)/pSpeed),pXValue,pXValue,pFrom,pTo - 20,EaseLinear.getInstance()),
				new MoveModifier(20/(pSpeed/3),pXValue,pXValue,pTo - 20,pTo,EaseLinear.getInstance())));	
		}
	}
	
	//RANDOM DOT TILE
	public TextureRegion randomDotRegion() {
		TextureRegion mTextureRegion = mResourceManager.mGameYellowDotRegion;
		// nextInt(5) yields 0 to 4, each mapped to one of five dot colours.
		int r = random.nextInt(5);
		if (r == 0) { mTextureRegion = mResourceManager.mGameBlueDotRegion; }
		if (r == 1) { mTextureRegion = mResourceManager.mGameGreenDotRegion; }
		if (r == 2) { mTextureRegion = mResourceManager.mGamePinkDotRegion; }
		if (r == 3) { mTextureRegion = mResourceManager.mGamePurpleDotRegion; }
		if (r == 4) { mTextureRegion = mResourceManager.mGameOrangeDotRegion; }
		return mTextureRegion;
	}
	
	/**
	 * Left empty; the back key is handled in onKeyDown.
	 */
	@Override
	public void onBackKeyPressed() {}

	//PRESS KEY
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		  // Menu and back both open the pause board under the same guard as pause(). Other keys
		  // return false so the caller handles them.
		  switch(pKeyCode) {
		    case KeyEvent.KEYCODE_MENU:
		    	if (levelEnd == false && infoLock == false && paused == false) {
		        	this.paused = true;
		        	mGamePaused.setZIndex(1);
		        	this.sortChildren(false);
		        	this.yBounce(mGamePaused,0,1120,360,mGlobal.SPEED,0);
		    	}
		        break;
		    case KeyEvent.KEYCODE_BACK:
		    	if (levelEnd == false && infoLock == false && paused == false) {
		        	this.paused = true;
		        	mGamePaused.setZIndex(1);
		        	this.sortChildren(false);
		        	yBounce(mGamePaused,0,1120,360,mGlobal.SPEED,0);
		    	}
		        break;
		    default:
		    	return false;
		  }
		  return true;
	}
	//GET SCENE
	@Override
	public SceneManager.SceneType getSceneType() {
		return mSceneType;
	}
	
	public void detachEntity(final Entity entity)
	{
	        // Detaching is queued to the update thread so the scene graph is not changed from
	        // another thread mid-frame.
	        ResourceManager.getInstance().mEngine.runOnUpdateThread(new Runnable()
	        {
	                @Override
	                public void run()
	                {
	                	entity.detachSelf();
	                }
	        });
	}

	public int getClicks() {
		return clicks;
	}

	/**
	 * The ID argument is ignored.
	 */
	public void setClicks(int i, int ID) {
		clicks = i;
	}

	@Override
	public HashMap<Integer, GameDot> getDotMap(Entity pEntity) {
		return dotMap;
	}

	@Override
	public ArrayList<Burst> getBurstList(Entity pEntity) {
		return burstList;
	}

	public HashMap<Burst, Long> getBurstBirthRegister(Entity pEntity) {
		return burstBirthRegister;
	}

	/**
	 * The flag makes onManagedUpdate slide the HUD sprite and texts down into view.
	 */
	public void activateHUD() {
		HUDactivating = true;
		mResourceManager.mHUD.setVisible(true);
		mResourceManager.mHUD.setIgnoreUpdate(false);
	}
	
	/**
	 * Hides the HUD and stops its updates at once. onManagedUpdate then moves the sprite toward
	 * -60.
	 */
	public void deactivateHUD() {
		HUDdeactivating = true;
		mResourceManager.mHUD.setVisible(false);
		mResourceManager.mHUD.setIgnoreUpdate(true);
	}
	
	/**
	 * Overload taking IEntity, used by disposeScene for each child.
	 */
	public void detachEntity(final IEntity pEntity)
	{
	        ResourceManager.getInstance().mEngine.runOnUpdateThread(new Runnable()
	        {
	                @Override
	                public void run()
	                {
	                        pEntity.detachSelf();
	                }

	        });
	}
	
	@Override
	public void disposeScene() {
		Log.d("gameScene", "disposing gameScene");

		// Detaches are only queued, so iterating mChildren here is not disturbed by removals. Each
		// child is disposed immediately.
		Iterator<IEntity> lIterator = this.mChildren.iterator();
		while (lIterator.hasNext())
		{
			IEntity mEntity = lIterator.next();
			detachEntity(mEntity);
			mEntity.dispose();				
		}

		// The collections are cleared after the children are disposed, leaving no references to
		// disposed dots or bursts.
		dotMap.clear();
		burstBirthRegister.clear();
		burstList.clear();

		this.detachSelf();
		this.dispose();
		Log.d("gameScene", "gameScene disposed");
	}

	@Override
	public void pause() {
		// Same guard as the menu and back keys: no pause after the level ends, while the info
		// board is up, or twice.
		if (levelEnd == false && infoLock == false && paused == false) {
        	this.paused = true;
        	mGamePaused.setZIndex(1);
        	this.sortChildren(false);
        	yBounce(mGamePaused,0,1120,360,mGlobal.SPEED,0);
    	}
	}

	/**
	 * Empty, so play stays paused until the right half of the pause board is tapped.
	 */
	@Override
	public void resume() {
		
	}
	
}
