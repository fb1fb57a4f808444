/*
 * Runs one level of a one-tap chain-reaction puzzle. Dots fade in behind a goal panel, and the
 * first tap after that panel is dismissed spawns a blue burst. Once the burst list is empty and
 * the tap is spent, STARTING_NUMBER_OF_DOTS minus dotPopulation decides success or failure. Touch
 * and key handlers mostly set flags and start animations, while onManagedUpdate reads those flags
 * each frame to fade dots, slide the HUD, judge the level and reveal rating stars. Result and
 * pause panels are built at y 1120, bounce to 360 when needed, and split into left and right
 * halves that lead to the menu, a retry, the next level or resuming. createScene must run before
 * any update, because it builds the maps, list and sprites that every other method reads.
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
 * Suppresses the Android lint suggestion to use SparseArray for the Integer-keyed dotMap.
 */
@SuppressLint("UseSparseArrays")
public class GameSceneStage3 extends GameScene implements IOnSceneTouchListener
{
	
	/**
	 * Counter behind getNextBurstID; createScene resets it to 0, so burst ids restart with each
	 * level.
	 */
	public int nextBurstID;
	/**
	 * Taps spent this attempt; compared with clickLimit both when a tap arrives and in the
	 * end-of-level check.
	 */
	private int clicks;
	public int clickLimit;
	private HashMap<Integer, GameDot> dotMap;
	/**
	 * Each burst's creation time from SystemClock.uptimeMillis, a different clock from the
	 * System.currentTimeMillis used for mRatingTime.
	 */
	private HashMap<Burst, Long> burstBirthRegister;
	/**
	 * Bursts in play; the level is only judged on a frame where this list is empty.
	 */
	private ArrayList<Burst> burstList;

	private Sprite mGameInfo;
	private Sprite mGameBackground;
	private Sprite mGamePaused;
	/**
	 * Both result panels are built at y 1120 and brought to y 360 by yBounce when the level ends.
	 */
	private Sprite mGameLevelSuccess;
	private Sprite mGameLevelFail;
	/**
	 * 1 to 3 stars, set only by levelSuccess; stays 0 after a failure.
	 */
	public int mLevelRating;
	public boolean mRatingAnimation;
	/**
	 * Wall-clock start of the star reveal; each star appears a fixed number of milliseconds after
	 * it.
	 */
	public long mRatingTime;
	/**
	 * Each star flag means that star is still waiting to be drawn; onManagedUpdate clears it when
	 * it attaches the star, so each star appears at most once.
	 */
	public boolean mStar1;
	public boolean mStar2;
	public boolean mStar3;
	
	
	/**
	 * Set by levelSuccess or levelFail; blocks taps, pausing and any second judgement of the same
	 * level.
	 */
	public boolean levelEnd = false;
	public boolean infoLock;
	public boolean dotsFadingOut;
	public boolean dotsFadingIn;
	public float dotsFadeSpeed;
	/**
	 * Shared alpha for every dot; fade-in raises it and fade-out lowers it from wherever fade-in
	 * left it.
	 */
	public float dotsAlphaLevel;
	/**
	 * Per-frame HUD slide flags; when both are set, activation is handled first.
	 */
	public boolean HUDactivating;
	public boolean HUDdeactivating;
	
	public Random random;

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) 
	{
		boolean handled = false;
		// Only the finger-up event counts, so one tap produces at most one burst; other touch
		// events return false.
		if ((pSceneTouchEvent.isActionUp())) 
		{
			// While the info panel is up, this branch fails on infoLock and the tap dismisses the
			// panel instead of spending the click.
			if((this.getClicks() < clickLimit) && !levelEnd && !infoLock && !paused)
			{
				createBurst(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), 0);
				// The 99 is only written to the log by setClicks.
				this.setClicks(this.getClicks()+1, 99);
				
			}
			else if(infoLock)
			{
				yBounce(mGameInfo, 0, 408, 960, mGlobal.SPEED, 0);
				infoLock = false;
			}
			
			handled = true;
		}
		
		return handled;
	}
	
	@Override
	public void createScene(int pCurrentLevel)
	{
		// The level argument is ignored; the level comes from mGlobal.levelToLoad instead.
		createScene();
	}
	
	//createScene() creates all the objects for the scene.
	@Override
	public void createScene() 
	{
		Log.d("gameScene", "creation");
		this.setOnSceneTouchListener(this);
		
		mSceneType = SceneManager.SceneType.SCENE_GAME3;
		mCamera.setHUD(mResourceManager.mHUD);
		
		mCurrentLevel = mGlobal.levelToLoad;
		
		// Levels are numbered from 1 but levelInfoMap is read from index 0, so level 1 reads entry
		// 0.
		this.TARGET_DOTS = mGlobal.levelInfoMap.get(this.mCurrentLevel-1).target;
		
		dotMap = new HashMap<Integer, GameDot>();//Create the dotMaps new HashMap
		burstBirthRegister = new HashMap<Burst, Long>();//Create the burstBirthRegister new HashMap
		burstList = new ArrayList<Burst>();//Create the burstList new ArrayList
		// dotPopulation counts dots still in play; the success test treats STARTING_NUMBER_OF_DOTS
		// minus it as the number that reacted.
		dotPopulation = 0;
		nextBurstID = 0;
		
		this.STARTING_NUMBER_OF_DOTS = mGlobal.levelInfoMap.get(this.mCurrentLevel-1).number;
		levelEnd = false;
		clicks = 0;
		// A limit of 1 gives the player a single burst per attempt.
		clickLimit = 1;
		paused = false;
		// Starting locked means the first tap only dismisses the goal panel.
		infoLock = true;
		dotsFadingIn = true;
		dotsFadingOut = false;
		// At 1.0 alpha per second from 0, the fade-in passes 0.75 after about three quarters of a
		// second.
		dotsFadeSpeed = 1.0f;
		dotsAlphaLevel = 0;
		HUDactivating = false;
		HUDdeactivating = false;
		mRatingAnimation = false;
		mStar1 = false;
		mStar2 = false;
		mStar3 = false;
		mRatingTime = 0;
		mLevelRating = 0;
		
		this.random = new Random();
		
		mResourceManager.mTextInfo.setText("Make " + TARGET_DOTS + " more coloured dots");
		mResourceManager.mTextInfo2.setText("react than black dots.");
		
		// Only sets the flag and shows the HUD; the slide itself happens frame by frame in
		// onManagedUpdate.
		activateHUD();

		
		
		setBackgroundEnabled(false);//disables drawing of the scene background
		mGameBackground = new Sprite(0,0,mResourceManager.mGameBackRegion,mResourceManager.mVBOM);//makes the mGameBackground sprite at the origin
		this.attachChild(mGameBackground);//attaches mGameBackground to the scene
		
		mGameLevelFail = new Sprite(0, 1120, mResourceManager.mGameLevelFailRegion, mResourceManager.mVBOM)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float X, final float Y) 
			{
				// Only the vertical extent is checked in scene coordinates; the local X and Y
				// parameters go unused, and the x position only chooses the half.
				if ((pSceneTouchEvent.isActionUp()) && pSceneTouchEvent.getY() > mY && pSceneTouchEvent.getY() < mY + this.getHeight())//If touch was released within the sprite's height...
				{
					float halfX = mX + (this.getWidth()/2);
					if(pSceneTouchEvent.getX() > halfX)//right half clicked
					{
						// Right half retries by rebuilding this scene type with the same
						// levelToLoad.
						SceneManager.getInstance().resetScene(SceneManager.SceneType.SCENE_GAME3);
					}
					else//left half clicked
					{
						deactivateHUD();
						SceneManager.getInstance().gameSceneToMenuscene(mGlobal.levelToLoad);
					}
				}
				return true;
			}
		};
		registerTouchArea(mGameLevelFail);
		this.attachChild(mGameLevelFail);
		
		mGameLevelSuccess = new Sprite(0, 1120, mResourceManager.mGameLevelSuccessRegion, mResourceManager.mVBOM)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float X, final float Y) 
			{
				if ((pSceneTouchEvent.isActionUp()) && pSceneTouchEvent.getY() > mY && pSceneTouchEvent.getY() < mY + this.getHeight())//If touch was released within the sprite's height...
				{
					float halfX = mX + (this.getWidth()/2);
					if(pSceneTouchEvent.getX() > halfX)//right half clicked
					{
						// The right half advances only from levels 33 to 47; for example, clearing
						// 47 loads 48, while clearing 48 or any level outside that range returns
						// to the menu.
						if(mCurrentLevel > 32 && mCurrentLevel < 48)
						{
							// levelToLoad is raised before resetScene so that the rebuilt scene's
							// createScene reads the next level's entry.
							mGlobal.levelToLoad = mGlobal.levelToLoad +1;
							SceneManager.getInstance().resetScene(SceneManager.SceneType.SCENE_GAME3);
							ResourceManager.getInstance().mActivity.displayInterstitial();
						}
						
						else
						{
							deactivateHUD();
							SceneManager.getInstance().gameSceneToMenuscene(mGlobal.levelToLoad);
						}
					}
					else//left half clicked
					{
						deactivateHUD();
						SceneManager.getInstance().gameSceneToMenuscene(mGlobal.levelToLoad);
					}
				}
				return true;
			}
		};
		registerTouchArea(mGameLevelSuccess);
		this.attachChild(mGameLevelSuccess);
		
		mGamePaused = new Sprite(0, 1120, mResourceManager.mGamePausedRegion, mResourceManager.mVBOM)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float X, final float Y) 
			{
				if ((pSceneTouchEvent.isActionUp()) && pSceneTouchEvent.getY() > mY && pSceneTouchEvent.getY() < mY + this.getHeight())//If touch was released within the sprite's height...
				{
					float halfX = mX + (this.getWidth()/2);
					if(pSceneTouchEvent.getX() > halfX)//right half clicked
					{
						paused = false;
						// Resuming clears paused at once and slides the panel back from 360 to
						// 1120.
						yBounce(mGamePaused, 0, 360, 1120, mGlobal.SPEED, 0);
					}
					else//left half clicked
					{
						deactivateHUD();
						SceneManager.getInstance().gameSceneToMenuscene(mGlobal.levelToLoad);
					}
				}
				return true;
			}
		};
		registerTouchArea(mGamePaused);
		this.attachChild(mGamePaused);
		
		//Create dots. Note the id values are 0 - n-1. Keep this in mind for all subsequent loops dealing with 0 - n-1 values.
		for(int i = 0; i < STARTING_NUMBER_OF_DOTS; i++)
		{
			Log.d("stage3", "i="+i);
			// Integer division makes the first quarter of indices black: 10 dots give 2 black dots
			// (indices 0 and 1) and 8 of random colour, while fewer than 4 dots give no black
			// dots.
			int blackDotCount = (STARTING_NUMBER_OF_DOTS/4);
			Log.d("stage3", "blackDotCount="+blackDotCount);
			if(i < blackDotCount)
			{
				Log.d("stage3", "i<halfway");
				GameDot dot = new GameDotStage3(mResourceManager.mGameBlackDotRegion, mResourceManager.mVBOM, this, i);
				// Dots start invisible so the fade-in in onManagedUpdate can raise them together.
				dot.setAlpha(0);
				this.getDotMap(this).put(i, dot);
				this.attachChild(dot);
				this.dotPopulation++;
			}
			else
			{
				Log.d("stage3", "else");
				GameDot dot = new GameDotStage3(this.randomDotRegion(), mResourceManager.mVBOM, this, i);
				dot.setAlpha(0);
				this.getDotMap(this).put(i, dot);
				this.attachChild(dot);
				this.dotPopulation++;
			}
		}
		
		//infoLock stays true until the user dismisses the info panel, which shows the level's goal.

		mGameInfo = new Sprite(-490, -144, mResourceManager.mGameInfoRegion, mResourceManager.mVBOM)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float X, final float Y) 
			{
				if ((pSceneTouchEvent.isActionUp())) 
				{
					Log.d("GameScene", "ACTION UP!!");
					yBounce(mGameInfo, 0, 408, 960, mGlobal.SPEED, 0);
					infoLock = false;
				}
				return true;
			}
		};
		registerTouchArea(mGameInfo);
		this.attachChild(mGameInfo);
		
		// The two info texts are shared ResourceManager entities that may still hang under an
		// earlier scene's panel; AndEngine will not attach an entity that already has a parent, so
		// they are detached first.
		if (mResourceManager.mTextInfo.hasParent()) 
		{
			mResourceManager.mTextInfo.getParent().detachChild(mResourceManager.mTextInfo);
		}
		mGameInfo.attachChild(mResourceManager.mTextInfo);
		// Centres the line horizontally: a 490-wide panel and a 300-wide line give x = 95; the two
		// lines sit at y 10 and 60.
		mResourceManager.mTextInfo.setPosition((mGameInfo.getWidth() - mResourceManager.mTextInfo.getLineWidthMaximum()) / 2, 10);
		
		if (mResourceManager.mTextInfo2.hasParent()) 
		{
			mResourceManager.mTextInfo2.getParent().detachChild(mResourceManager.mTextInfo2);
		}
		mGameInfo.attachChild(mResourceManager.mTextInfo2);
		mResourceManager.mTextInfo2.setPosition((mGameInfo.getWidth() - mResourceManager.mTextInfo2.getLineWidthMaximum()) / 2, 60);
		
		
		
		Log.d("gameScene", "mResourceManager.mTextInfo.getLineWidthMaximum() = " + mResourceManager.mTextInfo.getLineWidthMaximum());
		yBounce(mGameInfo, 0.3f, 960, 408, mGlobal.SPEED, 0);
	}
	
	@Override
	public void onManagedUpdate(final float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		
		// Judging happens on the first frame with no bursts and the tap spent; levelEnd then stops
		// it from running again.
		if((getBurstList(this).size() == 0) && this.getClicks() >= clickLimit && !levelEnd )//No active bursts, all clicks used, and level hasn't already ended.
		{
			//If level success:
			if(STARTING_NUMBER_OF_DOTS - dotPopulation >= TARGET_DOTS)//Dots reacted >= Dots Needed
			{
				levelSuccess();
			}
			else//Level fail.
			{
				Log.d("firing level fail", "this.clicks="+this.getClicks()+",this.clickLimit="+this.clickLimit);
				levelFail();
			}
		}
		else
		{
			// Fade-in lives in the else branch, so it stops on the frame the level is judged.
			if(this.dotsFadingIn)
			{
				float timeForFadingIn = pSecondsElapsed;
				this.dotsAlphaLevel = this.dotsAlphaLevel + (this.dotsFadeSpeed * timeForFadingIn);
				Log.d("dotsFadingIn", "timeForFadingIn = " + timeForFadingIn + ", dotAlphaLevel = " + dotsAlphaLevel);
				// The step that crosses 0.75 is not applied, so the dots keep the last value at or
				// below 0.75.
				if(this.dotsAlphaLevel > 0.75f)
				{
					//stop the fading dots in.
					this.dotsFadingIn = false;
				}
				else
				{
					//fade dots in until alpha exceeds 0.75.
					for(int i = 0; i < STARTING_NUMBER_OF_DOTS; i++)
					{
						GameDot mDot = this.getDotMap(this).get(i);
						mDot.setAlpha(this.dotsAlphaLevel);
					}
				}
				
			}
		}
		
		// Only levelSuccess sets this, so dots dim after a success but not after a failure.
		if(this.dotsFadingOut)
		{
			float timeForFadingOut = pSecondsElapsed;
			this.dotsAlphaLevel = this.dotsAlphaLevel - (this.dotsFadeSpeed * timeForFadingOut);
			Log.d("dotsFadingOut", "timeForFadingOut = " + timeForFadingOut + ", dotAlphaLevel = " + dotsAlphaLevel);
			if(this.dotsAlphaLevel < 0.5f)
			{
				//stop the fading dots out.
				this.dotsFadingOut = false;
			}
			else
			{
				//fade dots out until alpha drops below 0.5.
				for(int i = 0; i < STARTING_NUMBER_OF_DOTS; i++)
				{
					GameDot mDot = this.getDotMap(this).get(i);

					// Indices with no entry in dotMap are skipped here.
					if(mDot != null)
					{
						mDot.setAlpha(this.dotsAlphaLevel);
					}
					
				}
			}
			
		}
		
		if(this.HUDactivating)
		{
			// Moves 4 units per frame with no scaling by pSecondsElapsed, so the slide speed
			// depends on frame rate; from -60, where deactivation leaves it, 15 frames reach 0.
			float HUDy = this.mResourceManager.mHUDSprite.getY() + 4;
			
			if(HUDy > 0)
			{
				HUDy = 0;
				this.HUDactivating = false;
			}
			
			this.mResourceManager.mHUDSprite.setY(HUDy);
			
			float TEXTy = this.mResourceManager.mTextHUDLeft.getY() + 4;
			
			// Text is clamped at 20 but stops wherever it is once the sprite reaches 0 and the
			// flag clears.
			if(TEXTy > 20)
			{
				TEXTy = 20;
			}
			
			this.mResourceManager.mTextHUDLeft.setY(TEXTy);
			this.mResourceManager.mTextHUDCentre.setY(TEXTy);
			this.mResourceManager.mTextHUDRight.setY(TEXTy);
			
		}
		
		else if(this.HUDdeactivating)
		{
			// Slides down 2 units per frame to -60; the HUD texts are not moved back.
			float HUDY = this.mResourceManager.mHUDSprite.getY() - 2;
			
			if(HUDY < -60)
			{
				HUDY = -60;
				this.HUDdeactivating = false;
			}
			
			this.mResourceManager.mHUDSprite.setPosition(this.mResourceManager.mHUDSprite.getX(), HUDY);
		}
		
		if(levelEnd && this.mRatingAnimation)
		{			
			// Stars appear at 250, 400 and 550 ms, 65 units apart at x 183, 248 and 313; each
			// grows from 0.6 to 1.2 in 0.375 s and then settles to 1.0 in 0.125 s.
			if((System.currentTimeMillis() - this.mRatingTime) > 250 && mStar1)
			{
				this.mStar1 = false;
				final Sprite lStar1 = new Sprite(183, 138, this.mResourceManager.mGameBigStarRegion, this.mResourceManager.mVBOM);
				this.mGameLevelSuccess.attachChild(lStar1);
				lStar1.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.375f, 0.6f, 1.2f), new ScaleModifier(0.125f, 1.2f, 1.0f)));
				this.mResourceManager.playTing();
			}
			
			if((System.currentTimeMillis() - this.mRatingTime) > 400 && mStar2)
			{
				this.mStar2 = false;
				final Sprite lStar2 = new Sprite(248, 138, this.mResourceManager.mGameBigStarRegion, this.mResourceManager.mVBOM);
				this.mGameLevelSuccess.attachChild(lStar2);
				lStar2.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.375f, 0.6f, 1.2f), new ScaleModifier(0.125f, 1.2f, 1.0f)));
				this.mResourceManager.playTing();
			}
			
			if((System.currentTimeMillis() - this.mRatingTime) > 550 && mStar3)
			{
				this.mStar3 = false;
				final Sprite lStar3 = new Sprite(313, 138, this.mResourceManager.mGameBigStarRegion, this.mResourceManager.mVBOM);
				this.mGameLevelSuccess.attachChild(lStar3);
				lStar3.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.375f, 0.6f, 1.2f), new ScaleModifier(0.125f, 1.2f, 1.0f)));
				this.mResourceManager.playTing();
			}

		}
		
	}
	
	@Override
	public void createBurst(float pX, float pY, int Color)
	{
		// Colour values 0 to 6 choose a texture; any other value keeps this blue default.
		TextureRegion mTextureRegion = mResourceManager.mGameBlueBurstRegion;
		if(Color == 0){mTextureRegion = this.mResourceManager.mGameBlueBurstRegion;}
		if(Color == 1){mTextureRegion = this.mResourceManager.mGameGreenBurstRegion;}
		if(Color == 2){mTextureRegion = this.mResourceManager.mGamePinkBurstRegion;}
		if(Color == 3){mTextureRegion = this.mResourceManager.mGamePurpleBurstRegion;}
		if(Color == 4){mTextureRegion = this.mResourceManager.mGameOrangeBurstRegion;}
		if(Color == 5){mTextureRegion = this.mResourceManager.mGameYellowBurstRegion;}
		if(Color == 6){mTextureRegion = this.mResourceManager.mGameBlackBurstRegion;}
		Burst mBurst = new Burst(pX, pY, mTextureRegion, mResourceManager.mVBOM, this, this.getNextBurstID());
		
		// The burst grows from 0.3788 to full scale over 0.7 s.
		mBurst.registerEntityModifier(new ScaleModifier(0.7f, 0.3788f, 1));
		
		// Adding to burstList holds off the end-of-level check until the burst leaves the list.
		getBurstList(this).add(mBurst);
		attachChild(mBurst);
		getBurstBirthRegister(this).put(mBurst, SystemClock.uptimeMillis());

	}


	public int getNextBurstID() {
		// Post-increment hands out 0, 1, 2 and so on.
		int t = this.nextBurstID;
		this.nextBurstID++;
		return t;
	}
	
	public void levelSuccess()
	{
		mResourceManager.playClick();
		this.dotsFadingOut = true;
		//stars system
		int reactedDots = STARTING_NUMBER_OF_DOTS - dotPopulation;
		// Star thresholds are a third of the spare dots, capped at 2. With 20 dots and a target of
		// 10, 10/3 = 3 is capped to 2, so 14 or more reacted dots give 3 stars, 12 or 13 give 2,
		// and 10 or 11 give 1. With fewer than 3 spare dots the margin is 0 and any success gives
		// 3 stars.
		int successMargin = STARTING_NUMBER_OF_DOTS - TARGET_DOTS;
		successMargin = successMargin/3;
		
		if(successMargin > 2)
		{
			successMargin = 2;
		}
		
		if(reactedDots >= TARGET_DOTS + 2 * successMargin)
		{
			mLevelRating = 3;
		}
		else if(reactedDots >= TARGET_DOTS + successMargin)
		{
			mLevelRating = 2;
		}
		else
		{
			mLevelRating = 1;
		}
		
		levelEnd = true;
		mRatingAnimation = true;
		mRatingTime = System.currentTimeMillis();
		this.deactivateDots();
		this.deactivateBursts();
		mStar1 = true;
		if(mLevelRating>1){mStar2 = true;}
		if(mLevelRating>2){mStar3 = true;}
		// A z-index of 1 with sortChildren draws the panel above children left at the default
		// z-index, such as dots and bursts.
		mGameLevelSuccess.setZIndex(1);
		this.sortChildren(false);
		this.yBounce(mGameLevelSuccess, 0, 1120, 360, mGlobal.SPEED, 0);
		//On click, mGameLevelSuccess loads the next level or returns to the menu. Handled in its onAreaTouched(...) method.
		
		this.unlockNextLevel();
		mGlobal.setRating(mCurrentLevel, mLevelRating);
	}
	

	@Override
	public void levelFail()
	{
		Log.d("gameScene", "levelFail()");
		mResourceManager.playClick();
		
		levelEnd = true;
		this.deactivateDots();
		this.deactivateBursts();
		mGameLevelFail.setZIndex(1);
		this.sortChildren(false);
		this.yBounce(mGameLevelFail, 0, 1120, 360, mGlobal.SPEED, 0);
		//On click, mGameLevelFail retries the level or returns to the menu. Handled in its onAreaTouched(...) method.
	}
	
	//UNLOCK
	public void unlockNextLevel()
	{
		// Only a level's first rating unlocks anything, so replaying a rated level unlocks
		// nothing.
		if(mGlobal.getLevelRatingMap(this).get(this.mCurrentLevel) == 0)//This level has not been rated yet
		{
			// Within the 16-level block that holds the current level, the lowest-numbered locked
			// level is unlocked and the search stops. For example, first clearing level 20 with 17
			// to 21 open unlocks 22. Levels outside 1 to 48 unlock nothing.
			if(this.mCurrentLevel >= 1 && this.mCurrentLevel <= 16)
			{
				for(int i = 1; i <= 16; i++)
				{
					if(mGlobal.getLevelLockedStatusMap(this).get(i) == true)
					{
						mGlobal.setLockedStatus(i, false);
						return;
					}
				}
			}
			else if(this.mCurrentLevel >= 17 && this.mCurrentLevel <= 32)
			{
				for(int i = 17; i <= 32; i++)
				{
					if(mGlobal.getLevelLockedStatusMap(this).get(i) == true)
					{
						mGlobal.setLockedStatus(i, false);
						return;
					}
				}
			}
			else if(this.mCurrentLevel >= 33 && this.mCurrentLevel <= 48)
			{
				for(int i = 33; i <= 48; i++)
				{
					if(mGlobal.getLevelLockedStatusMap(this).get(i) == true)
					{
						mGlobal.setLockedStatus(i, false);
						return;
					}
				}
			}
		}
	}
	
	//DEACTIVATE DOTS
	public void deactivateDots()
	{
		for(int i = 0; i < STARTING_NUMBER_OF_DOTS; i++)
		{
			// Indices with no entry in dotMap are skipped.
			if(getDotMap(this).get(i) != null)
			{
				getDotMap(this).get(i).active = false;
			}
		}
	}
	
	//DEACTIVATE BURSTS
	public void deactivateBursts()
	{
		Iterator<Burst> it = getBurstList(this).iterator();
		while(it.hasNext())
		{
			it.next().active = false;
		}
	}
	
	//Y BOUNCE
	//--------------------------------------------------------------------------------------------------------------------------------------------------------
	public void yBounce(Sprite pSprite, float pDelay, float pFrom, float pTo, float pSpeed, float pXValue) 
	{ 
		Log.d("yBounce", "yBouncing");
		// The sprite moves 20 units past pTo at pSpeed units per second, then returns those 20
		// units at a third of that speed. For example, from 960 to 408 it goes 960 to 388 in
		// 572/pSpeed s, then 388 to 408 in 60/pSpeed s. The x coordinate is held at pXValue
		// throughout.
		float bounceOvershoot = 20;
		if(pFrom - pTo < 0)//Moving towards a larger y: overshoot past pTo, then settle back
		{
			pSprite.registerEntityModifier(new SequenceEntityModifier( 
					new DelayModifier(pDelay),
						new MoveModifier((Math.abs(pFrom-pTo-bounceOvershoot))/pSpeed, pXValue, pXValue, pFrom, pTo + bounceOvershoot, EaseLinear.getInstance()), 
						new MoveModifier((bounceOvershoot)/(pSpeed/3), pXValue, pXValue, pTo + bounceOvershoot, pTo, EaseLinear.getInstance())));
			
		}
		else//Moving towards a smaller y: overshoot past pTo, then settle back
		{
			pSprite.registerEntityModifier(new SequenceEntityModifier( 
					new DelayModifier(pDelay),
						new MoveModifier((Math.abs(pFrom-pTo+bounceOvershoot))/pSpeed, pXValue, pXValue, pFrom, pTo - bounceOvershoot, EaseLinear.getInstance()), 
						new MoveModifier((bounceOvershoot)/(pSpeed/3), pXValue, pXValue, pTo - bounceOvershoot, pTo, EaseLinear.getInstance())));
			
		}
	}
	
	public TextureRegion randomDotRegion()
	{
		// Each of the five values 0 to 4 maps to its own colour, so the five colours are equally
		// likely.
		int r = random.nextInt(5);
		TextureRegion mTextureRegion = mResourceManager.mGameYellowDotRegion;//Yellow is the default texture.
		if(r == 0){mTextureRegion = this.mResourceManager.mGameBlueDotRegion;}
		if(r == 1){mTextureRegion = this.mResourceManager.mGameGreenDotRegion;}
		if(r == 2){mTextureRegion = this.mResourceManager.mGamePinkDotRegion;}
		if(r == 3){mTextureRegion = this.mResourceManager.mGamePurpleDotRegion;}
		if(r == 4){mTextureRegion = this.mResourceManager.mGameOrangeDotRegion;}
		
		return mTextureRegion;
	}
	
	@Override
	public void onBackKeyPressed()
	{
		// The back key is acted on in onKeyDown instead.
		return;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean consumed = false;
		if((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU))
		{
			// Pausing is allowed only during active play; back and menu are still consumed when
			// nothing happens.
			if(!levelEnd && !infoLock && !paused)
			{
				paused = true;
				mGamePaused.setZIndex(1);
				this.sortChildren(false);
				this.yBounce(mGamePaused, 0, 1120, 360, mGlobal.SPEED, 0);
			}
			consumed = true;
		}
		return consumed;
	}
	
	//getSceneType() allows the SceneManager to know what type of scene this is.
	@Override
	public SceneManager.SceneType getSceneType() 
	{
		return mSceneType;
	}
	
	//detachEntity(final Entity entity) detaches the given entity from its parent on the update thread.
	public void detachEntity(final Entity entity)
	{
		// The detach is queued on the engine's update thread rather than done at once.
		ResourceManager.getInstance().mEngine.runOnUpdateThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					entity.detachSelf();//detaches the entity from its parent.
				}
			});
	}
	
	public int getClicks()
    {
        return clicks;
    }
	public void setClicks(int i, int ID)
    {
		Log.d("Global", "set clicks to " + i + ". ID = " + ID);
        clicks = i;
    }
	
	@Override
	public HashMap<Integer, GameDot> getDotMap(Entity pEntity)
	{
		return dotMap;
	}
	
	@Override
	public ArrayList<Burst> getBurstList(Entity pEntity)
	{
		return burstList;
	}
	
	public HashMap<Burst, Long> getBurstBirthRegister(Entity pEntity)
	{
		return burstBirthRegister;
	}
	
	public void activateHUD()
	{
		Log.d("GameScene", "activate HUD");
		this.HUDactivating = true;
		Log.d("GameScene", "HUDActivating = " + HUDactivating);
		// Shows the HUD and lets it update again; its y position is handled by the HUDactivating
		// slide.
		this.mResourceManager.mHUD.setVisible(true);
		this.mResourceManager.mHUD.setIgnoreUpdate(false);
	}
	
	public void deactivateHUD()
	{
		Log.d("GameScene", "deactivate HUD");
		this.HUDdeactivating = true;
		// Hides the HUD and stops its updates at the same moment the slide-down flag is set.
		this.mResourceManager.mHUD.setVisible(false);
		this.mResourceManager.mHUD.setIgnoreUpdate(true);
	}
	
    /**
     * This IEntity overload is the one disposeScene picks, because it iterates IEntity children.
     */
    public void detachEntity(final IEntity pEntity) {
        ResourceManager.getInstance().mEngine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                pEntity.detachSelf();
            }
        });
        
    }

    @Override
    public void disposeScene() {//disposeScene() detaches and disposes every child entity, clears all HashMaps/ArrayLists, then detaches itself and disposes itself. 
    	Log.d("gameScene", "disposing gameScene");
    	// Detaches are only queued on the update thread, so mChildren is not changed while this
    	// loop walks it; each child is disposed at once.
    	for(IEntity mEntity : mChildren) {
    		this.detachEntity(mEntity);
    		mEntity.dispose();
    	}
    	this.dotMap.clear();
    	this.burstBirthRegister.clear();
    	this.burstList.clear(); 
        this.detachSelf();
        this.dispose();
        Log.d("gameScene", "gameScene disposed");
    }
    
	//pause() sets the paused flag and shows the pause panel.
	@Override
	public void pause()
	{
		// Unlike the key path, this places the pause panel at (0, 400) directly, with no bounce.
		if(!levelEnd && !infoLock && !paused)
		{
			paused = true;
			mGamePaused.setZIndex(1);
			this.sortChildren(false);
			mGamePaused.setPosition(0, 400);
		}
	}
	
	
	/**
	 * Resuming is done only through the right half of the pause panel.
	 */
	@Override
	public void resume() 
	{
	}
	


	

}
