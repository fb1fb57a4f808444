/*
 * Runs one level of a chain-reaction puzzle: a tap spawns a Burst, the dots held in dotMap react,
 * and onManagedUpdate checks each frame whether the touch budget is spent and no bursts remain,
 * then calls levelSuccess or levelFail. createScene must run first; it resets every field, builds
 * the background, the fail, success and pause panels parked at y 1120, and the dots with dot 0 as
 * the black dot, then drops in the info panel. While the info panel is up, infoLock makes taps
 * dismiss it instead of firing. Panels move through yBounce, while the HUD slide, dot fades and
 * star reveal are stepped per frame by flags. Bursts get this scene and share burstList and
 * burstBirthRegister through the getters.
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
 * Suppresses the lint hint to use SparseArray for the Integer-keyed dotMap.
 */
@SuppressLint("UseSparseArrays")
public class GameSceneStage2 extends GameScene implements IOnSceneTouchListener{

	/**
	 * Once true, taps no longer spawn bursts, the win/fail check stops firing and pausing is
	 * blocked.
	 */
	public boolean levelEnd = false;
	/**
	 * Counts bursts spawned by taps; createScene sets clickLimit to 1, so each level allows one
	 * tap.
	 */
	private int clicks;
	public int clickLimit;
	private Sprite mGameBackground;
	private Sprite mGameLevelSuccess;
	private Sprite mGameLevelFail;
	private Sprite mGamePaused;
	private Sprite mGameInfo;
	/**
	 * True while the info panel is shown; taps then dismiss it instead of firing, and pausing is
	 * blocked.
	 */
	public boolean infoLock;
	
	public int nextBurstID;
	
	/**
	 * The fade flags drive dotsAlphaLevel in onManagedUpdate, where dotsFadeSpeed is alpha change
	 * per second.
	 */
	public boolean dotsFadingIn;
	public boolean dotsFadingOut;
	public float dotsFadeSpeed;
	public float dotsAlphaLevel;
	
	/**
	 * While set, onManagedUpdate moves the HUD a few units per frame until it reaches its target
	 * y.
	 */
	public boolean HUDactivating;
	public boolean HUDdeactivating;
	
	/**
	 * Each mStar flag marks a star still waiting to be shown; it is cleared when that star is
	 * attached.
	 */
	public boolean mRatingAnimation;
	public boolean mStar1;
	public boolean mStar2;
	public boolean mStar3;
	
	public int mLevelRating;
	/**
	 * Wall-clock millis taken in levelSuccess; the star delays of 250, 400 and 550 ms count from
	 * it.
	 */
	public long mRatingTime;
	
	//HashMap to hold all the GameDots for this level in GameScene. Only for the convenience of accessing particular dots.
	private HashMap<Integer, GameDot> dotMap;
	//HashMap to keep track of the mBurst objects and when they were created.
	private HashMap<Burst, Long> burstBirthRegister;
	//The ArrayList to hold all mBurst objects in GameScene.
	private ArrayList<Burst> burstList;
	
	/**
	 * Picks the colour of every dot except the black one.
	 */
	public Random random;
	
	/**
	 * Only ACTION_UP is consumed; down and move events return false so they pass on.
	 */
	public boolean onSceneTouchEvent(Scene pScene,TouchEvent pSceneTouchEvent){
		
		/*
		 * Here, if the action is "ACTION_UP", createBurst is called with the point where the touch event occured.
		 * So, when there is a touch detected, this method spawns a Burst. If the info panel is still shown,
		 * the touch dismisses it instead.
		 */
		if(pSceneTouchEvent.isActionUp()){
			
			// A burst fires only while taps remain, the level is running, the info panel is gone
			// and the game is not paused.
			if(getClicks() < clickLimit && !levelEnd && !infoLock && !paused){
				createBurst(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), 0);
				// The 99 is only written to the log by setClicks.
				setClicks(getClicks()+1, 99);
			}
			else if(this.infoLock){
				// Sends the info panel back from 408 to 960, where it came in.
				yBounce(mGameInfo, 0.0f, 408, 960, mGlobal.SPEED, 0f);
				this.infoLock = false;
			}
			
		return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * The level number is ignored; createScene reads the level from mGlobal.levelToLoad.
	 */
	public void createScene(int pCurrentLevel){
		createScene();
	}
	//Once the resources have been loaded (images), this method creates the scene.
	public void createScene(){
		Log.d("gameScene","creation");
		
		// Registers this scene so taps reach onSceneTouchEvent.
		setOnSceneTouchListener(this);
		mSceneType = SceneManager.SceneType.SCENE_GAME2;
		this.mCamera.setHUD(mResourceManager.mHUD);
		
		//The target and STARTING_NUMBER_OF_DOTS are taken from the info of the level to load.
		mCurrentLevel = mGlobal.levelToLoad;
		// levelInfoMap is zero-based, so level 1 reads entry 0.
		TARGET_DOTS = mGlobal.levelInfoMap.get(mCurrentLevel-1).target;
		
		
		// Fresh collections so a resetScene starts with no dots or bursts from the last attempt.
		this.dotMap = new HashMap<Integer, GameDot>();
		this.burstBirthRegister = new HashMap<Burst, Long>(); 
		this.burstList = new ArrayList<Burst>();
		this.dotPopulation = 0;
		this.nextBurstID = 0;
		this.STARTING_NUMBER_OF_DOTS = mGlobal.levelInfoMap.get(mCurrentLevel-1).number;
		
		this.levelEnd = false;
		this.clicks = 0;
		this.clickLimit = 1;
		
		this.paused = false;
		// Starts locked so the first tap closes the info panel rather than firing a burst.
		this.infoLock = true;
		this.dotsFadingIn = true;
		this.dotsFadingOut = false;
		this.dotsFadeSpeed = 1;
		// Dots start invisible and fade in through onManagedUpdate.
		this.dotsAlphaLevel = 0;
		this.HUDactivating = false;
		this.HUDdeactivating = false;
		
		this.mRatingAnimation = false;
		this.mStar1 = false;
		this.mStar2 = false;
		this.mStar3 = false;
		this.mRatingTime = 0;
		this.mLevelRating = 0;
		
		random = new Random();
		
		
		mResourceManager.mTextInfo.setText("Make " + TARGET_DOTS + " out of " + STARTING_NUMBER_OF_DOTS + " dots react");
		mResourceManager.mTextInfo2.setText("without making the black dot react.");
		
		// Only sets the flag and shows the HUD; the slide happens frame by frame in
		// onManagedUpdate.
		activateHUD();
		this.setBackgroundEnabled(false);
		mGameBackground = new Sprite(0,0,mResourceManager.mGameBackRegion,mResourceManager.mVBOM);
		attachChild(mGameBackground);
		
		
		// Parked at y 1120 until levelFail bounces it to 360. Only ACTION_UP acts; a tap in the
		// right half of the panel retries and a tap in the left half goes to the menu.
		mGameLevelFail = new Sprite(0,1120,mResourceManager.mGameLevelFailRegion,mResourceManager.mVBOM){
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float X,float Y){
				if(!pSceneTouchEvent.isActionUp()){
					return true;
				}
				// Ignores taps outside the panel's vertical band.
				if(pSceneTouchEvent.getY()>this.mY && pSceneTouchEvent.getY()<this.mY+this.getHeight()){
					if(pSceneTouchEvent.getX()>this.mX+this.getWidth()/2){
						//retry button.
						SceneManager.getInstance().resetScene(SceneManager.SceneType.SCENE_GAME2);
					}
					else{
						//menu button.
						deactivateHUD();
						SceneManager.getInstance().gameSceneToMenuscene(mGlobal.levelToLoad);
					}
				}
				
				return true;
			}
		};
		this.registerTouchArea(mGameLevelFail);
		attachChild(mGameLevelFail);
		
		// Right half continues: for levels 17 to 31 it loads the next level and shows an
		// interstitial, and for any other level it returns to the menu; the left half always
		// returns to the menu.
		mGameLevelSuccess = new Sprite(0,1120,mResourceManager.mGameLevelSuccessRegion,mResourceManager.mVBOM){
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float X,float Y){
				if(!pSceneTouchEvent.isActionUp()){
					return true;
				}
				if(pSceneTouchEvent.getY()>mY && pSceneTouchEvent.getY()<mY+this.getHeight()){
					if(pSceneTouchEvent.getX()>mX+this.getWidth()/2){
						//continue button.
						if(mCurrentLevel>16 && mCurrentLevel<32){
							//show full screen advert
							mGlobal.levelToLoad++;
							SceneManager.getInstance().resetScene(SceneManager.SceneType.SCENE_GAME2);
							ResourceManager.getInstance().mActivity.displayInterstitial();
						}
						else{
							deactivateHUD();
							SceneManager.getInstance().gameSceneToMenuscene(mGlobal.levelToLoad);
						}
					
					}
					else{
						//menu button
						deactivateHUD();
						SceneManager.getInstance().gameSceneToMenuscene(mGlobal.levelToLoad);
					}
				}
				return true;
			}
		};
		this.registerTouchArea(mGameLevelSuccess);
		attachChild(mGameLevelSuccess);
		
		// The right half resumes by clearing paused and bouncing the panel back to 1120; the left
		// half leaves for the menu.
		mGamePaused = new Sprite(0,1120,mResourceManager.mGamePausedRegion,mResourceManager.mVBOM){
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float X,float Y){
				if(!pSceneTouchEvent.isActionUp()){
					return true;
				}
				if(pSceneTouchEvent.getY()>this.mY && pSceneTouchEvent.getY()<this.mY+this.getHeight()){
					if(pSceneTouchEvent.getX()>this.mX+this.getWidth()/2){
						//resume button.
						paused = false;
						yBounce(mGamePaused, 0, 360, 1120, mGlobal.SPEED, 0);
					}
					else{
						//menu button.
						deactivateHUD();
						SceneManager.getInstance().gameSceneToMenuscene(mGlobal.levelToLoad);
					}
				}
				
				return true;
			}
		};
		this.registerTouchArea(mGamePaused);
		attachChild(mGamePaused);
		
		// Dot 0 is always the black dot and the rest get random colours; all are keyed 0 to N-1 so
		// later loops can look them up by index. levelSuccess counts reacted dots as
		// STARTING_NUMBER_OF_DOTS minus dotPopulation.
		for(int i=0;i<STARTING_NUMBER_OF_DOTS;i++){
			if(i==0){
				GameDot mDot = new GameDot(mResourceManager.mGameBlackDotRegion, mResourceManager.mVBOM, this, i, true);
				mDot.setAlpha(0);
				this.getDotMap(this).put(i, mDot);
				this.attachChild(mDot);
				this.dotPopulation++;
			}
			else{
				GameDot mDot = new GameDot(randomDotRegion(), mResourceManager.mVBOM, this, i, false);
				mDot.setAlpha(0);
				this.getDotMap(this).put(i, mDot);
				this.attachChild(mDot);
				this.dotPopulation++;
			}
		}
		
		// Any ACTION_UP on the info panel dismisses it and clears infoLock.
		mGameInfo = new Sprite(-490,-144,mResourceManager.mGameInfoRegion,mResourceManager.mVBOM){
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float X,float Y){
				if(pSceneTouchEvent.isActionUp()){
					Log.d("GameScene","ACTION UP!!");
					yBounce(mGameInfo, 0, 408, 960, mGlobal.SPEED, 0);
					infoLock = false;
				}
				return true;
			}
		};
		this.registerTouchArea(mGameInfo);
		attachChild(mGameInfo);
		// The shared Text objects may still hang on an earlier scene's panel, so they are detached
		// before being attached here.
		if(mResourceManager.mTextInfo.hasParent())
			mResourceManager.mTextInfo.getParent().detachChild(mResourceManager.mTextInfo);
		mGameInfo.attachChild(mResourceManager.mTextInfo);
		// Centres the text: x = (panel width - text width) / 2, e.g. 400 and 300 give x 50.
		mResourceManager.mTextInfo.setPosition((mGameInfo.getWidth()-mResourceManager.mTextInfo.getLineWidthMaximum())/2, 10);
		
		if(mResourceManager.mTextInfo2.hasParent())
			mResourceManager.mTextInfo2.getParent().detachChild(mResourceManager.mTextInfo2);
		mGameInfo.attachChild(mResourceManager.mTextInfo2);
		mResourceManager.mTextInfo2.setPosition((mGameInfo.getWidth()-mResourceManager.mTextInfo2.getLineWidthMaximum())/2, 60);
		Log.d("gameScene",
				"mResourceManager.mTextInfo.getLineWidthMaximum() = " + mResourceManager.mTextInfo2.getLineWidthMaximum());
		// Brings the info panel in from 960 to 408 after a 0.3 s delay.
		yBounce(mGameInfo, 0.3f, 960, 408, mGlobal.SPEED,0f);
		
	}
	public void onManagedUpdate(float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		int blackDotReacted;
		// An active black dot has not reacted; this assumes the level has at least one dot at key
		// 0.
		if(this.getDotMap(this).get(0).active){
			blackDotReacted = 0;
		}
		else{
			blackDotReacted = 1;
		}
		//FIRE LEVEL SUCCESS/FAIL
		if(!this.levelEnd && this.getBurstList(this).size()==0 && this.getClicks()>=this.clickLimit){
			if(this.STARTING_NUMBER_OF_DOTS-this.dotPopulation>=this.TARGET_DOTS && blackDotReacted==0){
				levelSuccess();
			}
			else{
				Log.d("firing level fail","this.clicks="+this.getClicks()+",this.clickLimit="+this.clickLimit);
				levelFail();
			}
		}
		else if(this.dotsFadingIn){
			float timeForFadingIn = pSecondsElapsed;
			// Alpha grows by speed times seconds; at speed 1 it passes 0.75 after about 0.75 s,
			// and the value that passes it is not applied.
			this.dotsAlphaLevel += this.dotsFadeSpeed*timeForFadingIn;
			Log.d("dotsFadingIn", "timeForFadingIn = " + timeForFadingIn + ", dotAlphaLevel = " + dotsAlphaLevel);
			if(this.dotsAlphaLevel > 0.75f){
				this.dotsFadingIn = false;
			}
			else{
				for(int i=0;i<this.STARTING_NUMBER_OF_DOTS;i++){
					GameDot mDot = this.getDotMap(this).get(i);
					mDot.setAlpha(this.dotsAlphaLevel);
				}
			}
		}
		
		// levelSuccess starts this fade; it lowers alpha until below 0.5 and skips indices with no
		// dot in dotMap.
		if(this.dotsFadingOut){
			float timeForFadingOut = pSecondsElapsed;
			this.dotsAlphaLevel -= this.dotsFadeSpeed*timeForFadingOut;
			Log.d("dotsFadingOut", "timeForFadingOut = " + timeForFadingOut + ", dotAlphaLevel = " + dotsAlphaLevel);
			if(this.dotsAlphaLevel < 0.5f){
				this.dotsFadingOut = false;
			}
			else{
				for(int i=0;i<this.STARTING_NUMBER_OF_DOTS;i++){
					GameDot mDot = this.getDotMap(this).get(i);
					if(mDot!=null){
						mDot.setAlpha(this.dotsAlphaLevel);
					}
				}
			}
		}
		
		
		
		// Frame-based, not time-based: the HUD moves 4 units per frame up to y 0 and the texts up
		// to 20, so from -60 it takes 15 frames.
		if(this.HUDactivating){
			float HUDy = mResourceManager.mHUDSprite.getY();
			HUDy = HUDy+4;
			if(HUDy>0){
				HUDy = 0;
				this.HUDactivating = false;
			}
			mResourceManager.mHUDSprite.setY(HUDy);
			float TEXTy = mResourceManager.mTextHUDLeft.getY();
			TEXTy = TEXTy+4;
			if(TEXTy>20){
				TEXTy = 20;
			}
			mResourceManager.mTextHUDLeft.setY(TEXTy);
			mResourceManager.mTextHUDCentre.setY(TEXTy);
			mResourceManager.mTextHUDRight.setY(TEXTy);
		}
		
		else if(this.HUDdeactivating){
			float HUDY = mResourceManager.mHUDSprite.getY();
			HUDY = HUDY-2;
			if(HUDY<-60){
				HUDY=-60;
				this.HUDdeactivating=false;
			}
			mResourceManager.mHUDSprite.setPosition(mResourceManager.mHUDSprite.getX(), HUDY);
		}
		
		// Stars appear 250, 400 and 550 ms after success, only those flagged by the rating. Each
		// flag is cleared first so a star attaches once, then pops from 0.6 to 1.2 over 0.375 s
		// and settles at 1 over 0.125 s.
		if(this.levelEnd && this.mRatingAnimation){
			if(System.currentTimeMillis()-this.mRatingTime>250 && this.mStar1){
				this.mStar1 = false;
				Sprite lStar1 = new Sprite(183,138,mResourceManager.mGameBigStarRegion,mResourceManager.mVBOM);
				this.mGameLevelSuccess.attachChild(lStar1);
				lStar1.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.375f,0.6f,1.2f),new ScaleModifier(0.125f,1.2f,1f)));
				mResourceManager.playTing();
			}
			if(System.currentTimeMillis()-this.mRatingTime>400 && this.mStar2){
				this.mStar2 = false;
				Sprite lStar2 = new Sprite(248,138,mResourceManager.mGameBigStarRegion,mResourceManager.mVBOM);
				this.mGameLevelSuccess.attachChild(lStar2);
				lStar2.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.375f,0.6f,1.2f),new ScaleModifier(0.125f,1.2f,1f)));
				mResourceManager.playTing();
			}
			if(System.currentTimeMillis()-this.mRatingTime>550 && this.mStar3){
				this.mStar3 = false;
				Sprite lStar3 = new Sprite(313,138,mResourceManager.mGameBigStarRegion,mResourceManager.mVBOM);
				this.mGameLevelSuccess.attachChild(lStar3);
				lStar3.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.375f,0.6f,1.2f),new ScaleModifier(0.125f,1.2f,1f)));
				mResourceManager.playTing();
			}
		}
	}
	
	//The mBurst type (black or coloured) is chosen by the colour passed in; colour 6 is black.
	public void createBurst(float pX, float pY, int Color){
		//This looks complicated, but it's really not! It is checking the colour passed into the function, and it is setting the
		//Texture to match that.
		TextureRegion mTextureRegion = this.mResourceManager.mGameBlueBurstRegion;
		if(Color==0){
			mTextureRegion = this.mResourceManager.mGameBlueBurstRegion;
		}
		if(Color==1){
			mTextureRegion = this.mResourceManager.mGameGreenBurstRegion;
		}
		if(Color==2){
			mTextureRegion = this.mResourceManager.mGamePinkBurstRegion;
		}
		if(Color==3){
			mTextureRegion = this.mResourceManager.mGamePurpleBurstRegion;
		}
		if(Color==4){
			mTextureRegion = this.mResourceManager.mGameOrangeBurstRegion;
		}
		if(Color==5){
			mTextureRegion = this.mResourceManager.mGameYellowBurstRegion;
		}
		if(Color==6){
			mTextureRegion = this.mResourceManager.mGameBlackBurstRegion;
		}
		
		// Colour 6 builds a BlackBurstStage2. Either type grows from 0.3788 to 1 over 0.7 s and
		// joins burstList, which the end check waits to empty, and the birth register with its
		// uptime.
		if(Color==6){
			BlackBurstStage2 mBurst = new BlackBurstStage2(pX, pY, mTextureRegion, this.mResourceManager.mVBOM, this, this.getNextBurstID());
			mBurst.registerEntityModifier(new ScaleModifier(0.7f,0.3788f, 1f));
			this.getBurstList(this).add(mBurst);
			this.attachChild(mBurst);
			this.getBurstBirthRegister(this).put(mBurst, SystemClock.uptimeMillis());
		}
		else{
			Burst mBurst = new Burst(pX, pY, mTextureRegion, this.mResourceManager.mVBOM, this, this.getNextBurstID());
			mBurst.registerEntityModifier(new ScaleModifier(0.7f,0.3788f, 1f));
			this.getBurstList(this).add(mBurst);
			this.attachChild(mBurst);
			this.getBurstBirthRegister(this).put(mBurst, SystemClock.uptimeMillis());
		}
	}
	
	/**
	 * Post-increment: returns 0, 1, 2 and so on, restarting at 0 with each createScene.
	 */
	public int getNextBurstID() {
		int t = this.nextBurstID;
		this.nextBurstID++;
		return t;
	}
	
	public void levelSuccess(){
		mResourceManager.playClick();
		
		this.dotsFadingOut = true;
		
			// successMargin is (dots - target) / 3, capped at 2; three stars need target + 2 *
			// margin and two need target + margin. With 20 dots and target 12 the margin is 2, so
			// 16+ gives 3, 14-15 gives 2 and 12-13 gives 1; if dots - target is under 3, every
			// success gets 3.
			int reactedDots = this.STARTING_NUMBER_OF_DOTS-this.dotPopulation;
			int successMargin = this.STARTING_NUMBER_OF_DOTS-this.TARGET_DOTS;
			successMargin/=3;
			if(successMargin>2){
				successMargin = 2;
			}

			if(reactedDots>=this.TARGET_DOTS+successMargin*2){
				mLevelRating = 3;
			}
			else if(reactedDots>=this.TARGET_DOTS+successMargin){
				mLevelRating = 2;
			}
			else{
				mLevelRating = 1;
			}
		
		
		this.levelEnd = true;
		this.mRatingAnimation = true;
		// Sets the start time the star delays in onManagedUpdate count from.
		this.mRatingTime = System.currentTimeMillis();
		this.deactivateDots();
		this.deactivateBursts();
		this.mStar1 = true;
		if(mLevelRating>1){
			this.mStar2 = true;			
		}
		if(mLevelRating>2){
			this.mStar3 = true;
		}
		// Z-index 1 plus sortChildren puts the panel above the dots and bursts.
		this.mGameLevelSuccess.setZIndex(1);
		sortChildren(false);
		this.yBounce(this.mGameLevelSuccess, 0, 1120, 360, mGlobal.SPEED, 0);
		//You should now unlock the next level, if the next level is locked.
		this.unlockNextLevel();
		mGlobal.setRating(this.mCurrentLevel, this.mLevelRating);
	}
	
	public void levelFail(){
		Log.d("gameScene","levelFail()");
		mResourceManager.playClick();
		this.levelEnd = true;
		this.deactivateDots();
		this.deactivateBursts();
		// Raises the fail panel above the play area before bouncing it to 360.
		this.mGameLevelFail.setZIndex(1);
		sortChildren(false);
		this.yBounce(this.mGameLevelFail, 0, 1120, 360, mGlobal.SPEED, 0);
	}
	
	/**
	 * On a first completion only, unlocks the first still-locked level in the current 16-level
	 * bracket; levels outside 1 to 48 unlock nothing.
	 */
	public void unlockNextLevel(){
		//DO NOT UNLOCK NEXT IF THIS HAS BEEN COMPLETED BEFORE (it already has a rating).
		if(mGlobal.getLevelRatingMap(this).get(mCurrentLevel) == 0){
			//Unlock the first locked level in the current bracket.
			if(mCurrentLevel>=1 && mCurrentLevel<=16){
				for(int i=1;i<=16;i++){
					if(mGlobal.getLevelLockedStatusMap(this).get(i) == true){
						mGlobal.setLockedStatus(i, false);
						return;
					}
				}
			}
			else if(mCurrentLevel>=17 && mCurrentLevel<=32){
				for(int i=17;i<=32;i++){
					if(mGlobal.getLevelLockedStatusMap(this).get(i) == true){
						mGlobal.setLockedStatus(i, false);
						return;
					}
				}
			}
			else if(mCurrentLevel>=33 && mCurrentLevel<=48){
				for(int i=33;i<=48;i++){
					if(mGlobal.getLevelLockedStatusMap(this).get(i) == true){
						mGlobal.setLockedStatus(i, false);
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Clearing active on every dot makes the black-dot test read as reacted and stops the dots
	 * from taking part.
	 */
	public void deactivateDots(){
		for(int i=0;i<this.STARTING_NUMBER_OF_DOTS;i++){
			if(this.getDotMap(this).get(i)!=null){
				this.getDotMap(this).get(i).active = false;
			}
		}
	}
	
	/**
	 * Marks every listed burst inactive; the list itself is not emptied.
	 */
	public void deactivateBursts(){
		Iterator<Burst> burstIterator = this.getBurstList(this).iterator();
		while(burstIterator.hasNext()){
			burstIterator.next().active = false;
		}
	}
	
	//This method yBounces a supplied sprite from the first Y value, to the second Y value.
	public void yBounce(final Sprite pSprite,final float pDelay,final float pFrom,final float pTo,final float pSpeed,final float pXValue){
		Log.d("yBounce","yBouncing");
		// Moving to a larger y overshoots to pTo + 20, e.g. 360 to 1120 goes through 1140 in 780 /
		// speed seconds.
		if(pFrom - pTo < 0){
			pSprite.registerEntityModifier
	
			//Depending on which direction it is coming from, it will bounce 20 pixels lower/higher and then back.
			( new SequenceEntityModifier(new DelayModifier(pDelay),
					
					new MoveModifier(
							Math.abs(pFrom - pTo - 20) / pSpeed, 
							pXValue, 
							pXValue, 
							pFrom,
							pTo + 20,
							EaseLinear.getInstance()),
					
					new MoveModifier(
							(20) / ((pSpeed)/3),
							pXValue,
							pXValue,
							pTo + 20, 
							pTo,
							EaseLinear.getInstance())));
		}
		else{
			pSprite.registerEntityModifier
	
			//Depending on which direction it is coming from, it will bounce 20 pixels lower/higher and then back.
			( new SequenceEntityModifier(new DelayModifier(pDelay),
					
					new MoveModifier(
							Math.abs(pFrom - pTo + 20) / pSpeed, 
							pXValue, 
							pXValue, 
							pFrom,
							pTo - 20,
							EaseLinear.getInstance()),
					
					new MoveModifier(
							(20) / ((pSpeed)/3),
							pXValue,
							pXValue,
							pTo - 20, 
							pTo,
							EaseLinear.getInstance())));
		}
	}
	
	public TextureRegion randomDotRegion(){
		// nextInt(5) yields 0 to 4, each mapped to one of five dot colours.
		int r = this.random.nextInt(5);
		TextureRegion mTextureRegion = mResourceManager.mGameYellowDotRegion;
		if(r==0){
			mTextureRegion = mResourceManager.mGameBlueDotRegion;
		}
		if(r==1){
			mTextureRegion = mResourceManager.mGameGreenDotRegion;
		}
		if(r==2){
			mTextureRegion = mResourceManager.mGamePinkDotRegion;
		}
		if(r==3){
			mTextureRegion = mResourceManager.mGamePurpleDotRegion;
		}
		if(r==4){
			mTextureRegion = mResourceManager.mGameOrangeDotRegion;
		}
		return mTextureRegion;
	}

	public void onBackKeyPressed(){
		
	}
	
	/**
	 * Back and Menu are always consumed, but they pause only while play is live, bouncing the
	 * pause panel to 360.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean consumed = false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU){
			if(!this.levelEnd && !this.infoLock && !this.paused){
				this.paused = true;
				this.mGamePaused.setZIndex(1);
				sortChildren(false);
				this.yBounce(this.mGamePaused, 0, 1120, 360, mGlobal.SPEED, 0);
			}
			consumed = true;
		}
		
		return consumed;
	}
	
	public SceneManager.SceneType getSceneType(){
		return mSceneType;
	}
	
	/**
	 * Detaching runs on the update thread so children are not removed while the engine is
	 * iterating them.
	 */
	public void detachEntity(final Entity entity){
		ResourceManager.getInstance().mEngine.runOnUpdateThread(new Runnable() {
	            @Override
	            public void run() {
	                    entity.detachSelf();
	            }
		    });
	}
	
	public int getClicks(){
		return this.clicks;
	}
	
	/**
	 * ID is only logged.
	 */
	public void setClicks(int i,int ID){
		Log.d("Global", "set clicks to " + i + ". ID = " + ID);
		this.clicks = i;
	}
	
	/**
	 * The parameter is ignored; the live map is returned, so callers change the scene's own state.
	 */
	public HashMap<Integer, GameDot> getDotMap(Entity pEntity) {
		return this.dotMap;
	}

	public ArrayList<Burst> getBurstList(Entity pEntity) {
		return this.burstList;
	}
	
	public HashMap<Burst, Long> getBurstBirthRegister(Entity pEntity){
		return this.burstBirthRegister;
	}
	public void activateHUD(){
		Log.d("GameScene","activate HUD");
		//This will make the HUD scroll into view.
		this.HUDactivating = true;
		Log.d("GameScene","HUDActivating = " + this.HUDactivating);
		mResourceManager.mHUD.setVisible(true);
		mResourceManager.mHUD.setIgnoreUpdate(false);
	}
	/**
	 * Hides the HUD at once and sets the flag that slides it down to -60.
	 */
	public void deactivateHUD(){
		Log.d("GameScene","deactivate HUD");
		//This will make the HUD disappear.
		this.HUDdeactivating = true;

		mResourceManager.mHUD.setVisible(false);
		mResourceManager.mHUD.setIgnoreUpdate(true);
	}
	
	public void detachEntity(final IEntity pEntity){
		ResourceManager.getInstance().mEngine.runOnUpdateThread(new Runnable() {
	            @Override
	            public void run() {
	                    pEntity.detachSelf();
	            }
		    });
	}
	/**
	 * Detaches are queued on the update thread, so iterating mChildren here is not disturbed by
	 * removals, while each child is disposed at once.
	 */
	public void disposeScene(){
		Log.d("gameScene", "disposing gameScene");
		Iterator<IEntity> entityIterator = this.mChildren.iterator();
		while(entityIterator.hasNext()){
			IEntity mEntity = entityIterator.next();
			detachEntity(mEntity);
			mEntity.dispose();
		}
		this.dotMap.clear();
		this.burstBirthRegister.clear();
		this.burstList.clear();
		this.detachSelf();
		this.dispose();
		Log.d("gameScene", "gameScene disposed");
	}
	@Override
	public void resume() {
		
	}
	@Override
	public void pause() {
		// Same rules as onKeyDown, but the pause panel is placed straight at y 400 without a
		// bounce.
		if(!this.levelEnd && !this.infoLock && !this.paused){
			this.paused = true;
			this.mGamePaused.setZIndex(1);
			sortChildren(false);
			this.mGamePaused.setPosition(0, 400);
		}
		
	}
}
