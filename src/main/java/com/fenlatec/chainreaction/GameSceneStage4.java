/*
 * Runs one touch-limited chain-reaction level: the player gets two taps, each creating a burst,
 * and the level is won when enough of the randomly coloured dots have reacted. createScene reads
 * the level's target and dot count from mGlobal.levelInfoMap, builds the background, the fail,
 * success and pause panels and the info panel, then spawns the dots invisible. After the info
 * panel is dismissed, touch-ups create bursts until clickLimit is reached. onManagedUpdate runs
 * every frame: it checks the end condition, drives the dot fades and the HUD slide, and times the
 * rating stars. dotMap, burstList and the fade, HUD and star flags are the state shared between
 * these paths.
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
 * Suppresses the lint advice to replace the Integer-keyed HashMap used for dotMap with a
 * SparseArray.
 */
@SuppressLint("UseSparseArrays")
public class GameSceneStage4 extends GameScene implements IOnSceneTouchListener{

	/////
	// GAME DATA
	//
	// non permanent info that change during gameplay
	public boolean infoLock;
	/**
	 * Set to true by levelSuccess and levelFail; it blocks further taps and pausing, and stops the
	 * end check in onManagedUpdate from firing again.
	 */
	public boolean levelEnd = false;
	/**
	 * Counted up by onSceneTouchEvent; the level ends once this reaches clickLimit and burstList
	 * is empty.
	 */
	private int clicks;
	public int clickLimit;
	
	/**
	 * Bursts that are still live; an empty list is half of the end condition.
	 */
	private ArrayList<Burst> burstList;
	/**
	 * Maps each burst to the SystemClock.uptimeMillis value at the moment createBurst made it.
	 */
	private HashMap<Burst, Long> burstBirthRegister;
	/**
	 * Dots keyed by their creation index, 0 to STARTING_NUMBER_OF_DOTS-1; the loops in
	 * deactivateDots and onManagedUpdate look dots up by these keys.
	 */
	private HashMap<Integer, GameDot> dotMap;
	
	private Sprite mGameBackground;
	private Sprite mGameInfo;
	private Sprite mGamePaused;
	private Sprite mGameLevelSuccess;
	private Sprite mGameLevelFail;
	
	public Random random;
	
	/**
	 * Next ID that getNextBurstID hands out, starting at 0 for each scene.
	 */
	public int nextBurstID;
	
	/**
	 * One alpha value shared by every dot: it rises from 0 to 0.75 while fading in and falls while
	 * fading out until it drops below 0.5.
	 */
	public float dotsAlphaLevel;
	public boolean dotsFadingIn;
	public boolean dotsFadingOut;
	public float dotsFadeSpeed;
	public boolean HUDactivating;
	public boolean HUDdeactivating;
	
	/**
	 * Star count from 1 to 3 set by levelSuccess; mRatingTime is the wall-clock start of the star
	 * animation, and each mStar flag marks a star still waiting to be shown.
	 */
	public int mLevelRating;
	public long mRatingTime;
	public boolean mRatingAnimation;
	public boolean mStar1, mStar2, mStar3;

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Only the finger-up action counts, so one tap makes at most one burst.
		if(pSceneTouchEvent.isActionUp()){
			// A burst is created only while taps remain, the level is running, the info panel is
			// gone and the game is not paused.
			if (getClicks()<clickLimit && !levelEnd && !infoLock && !paused) {
				createBurst(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), 0);
				// The second argument is only written to the log.
				setClicks(getClicks()+1, 99);
			} else if(infoLock){
				// dismiss the info sprite instead of bursting
				yBounce(mGameInfo, 0, 408, 960, mGlobal.SPEED , 0);
				infoLock = false;
			}
			// Every up event is consumed, including ones that were ignored.
			return true;
		}
		return false;
	}
	
	@Override
	public void createScene(int pCurrentLevel) {
		// The level argument is not used; the level comes from mGlobal.levelToLoad instead.
		createScene();
	}

	@Override
	public void createScene() {
		Log.d("gameScene", "creation");
		
		// register touch listener for the scene
		this.setOnSceneTouchListener(this);
		
		///////
		// GAME SETTINGS
		//
		this.mSceneType = SceneManager.SceneType.SCENE_GAME4;
		
		mCamera.setHUD(mResourceManager.mHUD);
				
		// levelInfoMap is zero-based, so level 1 reads entry 0.
		mCurrentLevel = mGlobal.levelToLoad;
		// set target dots for this level
		TARGET_DOTS = mGlobal.levelInfoMap.get(mCurrentLevel-1).target;	
		
		dotMap = new HashMap<Integer, GameDot>();
		burstBirthRegister = new HashMap<Burst, Long>();
		burstList = new ArrayList<Burst>();
		dotPopulation = 0;
		nextBurstID = 0;
		// set the number of dots for this level
		STARTING_NUMBER_OF_DOTS = mGlobal.levelInfoMap.get(mCurrentLevel-1).number;
		
		levelEnd = false;
		clicks = 0;
		clickLimit = 2;
		paused = false;
		// Starts locked so that the first tap dismisses the info panel instead of creating a
		// burst.
		infoLock = true;
		
		dotsFadingIn = true;
		dotsFadingOut = false;
		dotsFadeSpeed = 1f;
		// Dots start fully transparent; onManagedUpdate raises the alpha while dotsFadingIn is
		// true.
		dotsAlphaLevel = 0f;
		HUDactivating = false;
		HUDdeactivating = false;
		
		mRatingAnimation = false;
		mStar1 = false;
		mStar2 = false;
		mStar3 = false;
		mRatingTime = 0;
		mLevelRating = 0;
		
		random = new Random();
		
		mResourceManager.mTextInfo.setText("Make "+TARGET_DOTS+" out of "+STARTING_NUMBER_OF_DOTS+" dots react.");
		mResourceManager.mTextInfo2.setText("You can touch the screen twice.");
		
		// Only sets the HUD flag and shows the HUD; the slide into place happens frame by frame in
		// onManagedUpdate.
		activateHUD();
		
		// end of settings
		
		
		// CREATE GRAPHICS
		
		// disable the scene background, the background sprite covers it
		this.setBackgroundEnabled(false);
		// current level background
		mGameBackground = new Sprite(0,0,mResourceManager.mGameBackRegion,mResourceManager.mVBOM);
		// Attached first so that every later child draws over it.
		this.attachChild(mGameBackground);
		
		// create level failed screen
		mGameLevelFail = new Sprite(0, 1120, mResourceManager.mGameLevelFailRegion, mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float X, float Y) 
			{
				// Accepts only touch-ups whose y lies inside the panel's own vertical span.
				if (pSceneTouchEvent.isActionUp() && pSceneTouchEvent.getY() > this.mY && pSceneTouchEvent.getY() < this.mY+this.getHeight()){
					// The panel is split at its horizontal midpoint: if it sits at x 0 with width
					// 540 the divider is 270, so a tap at x 300 restarts the level and a tap at x
					// 200 returns to the menu.
					float mDividerX = mX+this.getWidth()/2;
					if (pSceneTouchEvent.getX() > mDividerX) {
						// restart level
						// game scene to game scene
						SceneManager.getInstance().resetScene(SceneManager.SceneType.SCENE_GAME4);	
					} else {
						// game scene to menu scene
						deactivateHUD();
						
						// TODO reset the correct stage selection display depending on game type
						SceneManager.getInstance().gameSceneToMenuscene(mGlobal.levelToLoad);
					}
					
				}
				return true;
			}
		};
		registerTouchArea(mGameLevelFail);
		this.attachChild(mGameLevelFail);
		
		// create level success screen
		mGameLevelSuccess = new Sprite(0, 1120, mResourceManager.mGameLevelSuccessRegion, mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float X, float Y) 
			{
				if (pSceneTouchEvent.isActionUp() && pSceneTouchEvent.getY() > this.mY && pSceneTouchEvent.getY() < this.mY+this.getHeight()){
					
					float mDividerX = mX+this.getWidth()/2;
					if (pSceneTouchEvent.getX() > mDividerX) {
						// next level if possible
						if (mCurrentLevel < 64) {
							// Incremented before the reset so that the new scene's createScene
							// reads the next level's data from levelToLoad.
							mGlobal.levelToLoad += 1;
							
							// game scene to game scene
							SceneManager.getInstance().resetScene(SceneManager.SceneType.SCENE_GAME4);
							ResourceManager.getInstance().mActivity.displayInterstitial();
							
						} else {
							// game scene to menu scene
							deactivateHUD();
							
							// TODO reset the correct stage selection display depending on game type
							SceneManager.getInstance().gameSceneToMenuscene(mGlobal.levelToLoad);
						}
					} else {
						// game scene to menu scene
						deactivateHUD();
						
						// TODO reset the correct stage selection display depending on game type
						SceneManager.getInstance().gameSceneToMenuscene(mGlobal.levelToLoad);
					}
					
				}
				return true;
			}
		};
		registerTouchArea(mGameLevelSuccess);
		this.attachChild(mGameLevelSuccess);
		
		// create game paused screen
		mGamePaused = new Sprite(0, 1120, mResourceManager.mGamePausedRegion, mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float X, float Y) 
			{
				if (pSceneTouchEvent.isActionUp() && pSceneTouchEvent.getY() > this.mY && pSceneTouchEvent.getY() < this.mY+this.getHeight()){
					
					float mDividerX = mX+this.getWidth()/2;
					if (pSceneTouchEvent.getX() > mDividerX) {
						// resume level
						paused = false;
						// Resuming sends the panel back from 360 to 1120.
						yBounce(mGamePaused, 0, 360, 1120, mGlobal.SPEED, 0);
					} else {
						// game scene to menu scene
						deactivateHUD();
												
						// TODO reset the correct stage selection display depending on game type
						SceneManager.getInstance().gameSceneToMenuscene(mGlobal.levelToLoad);
					}
					
				}
				return true;
			}
		};
		registerTouchArea(mGamePaused);
		this.attachChild(mGamePaused);
		
		// create dots
		for (int i = 0; i < STARTING_NUMBER_OF_DOTS ; i++){
			// The index doubles as the dotMap key, so keys run without gaps from 0.
			GameDot mDot = new GameDot(randomDotRegion(),mResourceManager.mVBOM,this, i, false);
			// Invisible until the per-frame fade-in raises the alpha.
			mDot.setAlpha(0);
			// put dot in the map
			getDotMap(this).put(i,mDot);
			// attach to scene
			this.attachChild(mDot);
			dotPopulation ++;
		}
		
		
		
		// create infoSprite
		mGameInfo = new Sprite(-540, -144, mResourceManager.mGameInfoRegion, mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float X, float Y) 
			{
				// Any touch-up on the panel dismisses it, the same as a scene tap does while
				// infoLock is set.
				if (pSceneTouchEvent.isActionUp()){
					Log.d("GameScene", "ACTION UP!!");
					yBounce(mGameInfo, 0, 408, 960, mGlobal.SPEED, 0);
					infoLock = false;
				}
				
				return true;
			}
		};
		registerTouchArea(mGameInfo);
		this.attachChild(mGameInfo);
		//// attach text info
		// X of text is half the difference of width text to info
		if (mResourceManager.mTextInfo.hasParent()) 
		{
		    // The text entities belong to the resource manager and outlive each scene, so they are
		    // detached from their previous parent first; AndEngine refuses to attach an entity
		    // that already has a parent.
		    mResourceManager.mTextInfo.getParent().detachChild(mResourceManager.mTextInfo);
		}
		// Y of text = 10
		mGameInfo.attachChild(mResourceManager.mTextInfo);
		// Centred horizontally: with a 540-wide panel and a 400-wide text line, x = (540-400)/2 =
		// 70.
		mResourceManager.mTextInfo.setPosition((mGameInfo.getWidth()-mResourceManager.mTextInfo.getLineWidthMaximum())/2, 10);
		// attach text info2
		if (mResourceManager.mTextInfo2.hasParent()) 
		{
		    mResourceManager.mTextInfo2.getParent().detachChild(mResourceManager.mTextInfo2);
		}
		mGameInfo.attachChild(mResourceManager.mTextInfo2);
		mResourceManager.mTextInfo2.setPosition((mGameInfo.getWidth()-mResourceManager.mTextInfo2.getLineWidthMaximum())/2, 60);
		Log.d ("gameScene", "mResourceManager.mTextInfo.getLineWidthMaximum() = "+mResourceManager.mTextInfo.getLineWidthMaximum());
		
		// After a 0.3 s delay the panel bounces in from y 960 to y 408.
		yBounce(mGameInfo, 0.3f, 960, 408, mGlobal.SPEED, 0);
	}
	
	/**
	 * Back presses are handled in onKeyDown, which pauses the game.
	 */
	@Override
	public void onBackKeyPressed(){
	}
	
	@Override
	public SceneManager.SceneType getSceneType() {
		return mSceneType;
	}
	
	
	@Override
	public void disposeScene() {
		Log.d ("gameScene","disposing gameScene");
		
		// Detaching is queued for the update thread so the child list is not changed during this
		// iteration, but each entity is disposed at once.
		final Iterator<IEntity> itr = this.mChildren.iterator();
		while(itr.hasNext()){
			IEntity mEntity = itr.next();
			detachEntity(mEntity);
			mEntity.dispose();
		}
		
		
		// clear map and lists of this scene
		dotMap.clear();
		burstBirthRegister.clear();
		burstList.clear();
		
		this.detachSelf();
		this.dispose();
		
		Log.d ("gameScene","gameScene disposed");
	}
	
	/**
	 * Runs only the first time a level is cleared, meaning its stored rating is still 0. Levels
	 * come in blocks of 16, and the lowest-numbered locked level in the current block is unlocked:
	 * after a first clear of level 5, with levels 1 to 5 open, level 6 opens. It must run before
	 * setRating, which would make the rating non-zero.
	 */
	public void unlockNextLevel() {
		// only when the level had no rating yet
		if(mGlobal.getLevelRatingMap(this).get(mCurrentLevel)==0) {
			// levels 1 - 16: unlock the first locked level of that stage
			if (mCurrentLevel >= 1 && mCurrentLevel <= 16) {
				for (int i=1; i<=16; i++) {
					if (mGlobal.getLevelLockedStatusMap(this).get(i) == true) {
						mGlobal.setLockedStatus(i,false);
						break;
					}
				}
				// levels 17 - 32: unlock the first locked level of that stage
			} else if (mCurrentLevel >= 17 && mCurrentLevel <= 32) {
				for (int i=17; i<=32; i++) {
					if (mGlobal.getLevelLockedStatusMap(this).get(i) == true){
						mGlobal.setLockedStatus(i,false);
						break;
					}
				}
				// levels 33 - 48: unlock the first locked level of that stage
			} else if (mCurrentLevel >= 33 && mCurrentLevel <= 48) {
				for (int i=33; i<=48; i++) {
					if (mGlobal.getLevelLockedStatusMap(this).get(i) == true) {
						mGlobal.setLockedStatus(i,false);
						break;
					}
				}
				// levels 49 - 64: unlock the first locked level of that stage
			} else if (mCurrentLevel >= 49 && mCurrentLevel <= 64) {
				for (int i=49; i<=64; i++) {
					if (mGlobal.getLevelLockedStatusMap(this).get(i) == true) {
						mGlobal.setLockedStatus(i,false);
						break;
					}
				}
			}
		}
		
	}
		
	@Override
	public void levelFail() {
		Log.d("gameScene", "levelFail()");
		// failure sound
		mResourceManager.playClick();
		// Setting this first stops onManagedUpdate from calling levelFail again on the next frame.
		levelEnd = true;
		deactivateDots();
		deactivateBursts();
		// Raising the z-index and re-sorting draws the panel above the dots and bursts, which were
		// attached after it.
		mGameLevelFail.setZIndex(1);
		this.sortChildren(false);
		yBounce(mGameLevelFail, 0, 1120, 360, mGlobal.SPEED, 0);
	}
	
	public void levelSuccess(){
		// success sound
		mResourceManager.playClick();
		
		// Dots dim frame by frame until the alpha falls below 0.5.
		dotsFadingOut = true;
		
		// evaluate rating and award stars
		int spareDots = STARTING_NUMBER_OF_DOTS - this.TARGET_DOTS;
		int reactedDots = STARTING_NUMBER_OF_DOTS - dotPopulation;
		int successMargin = spareDots / 3;
		if (successMargin > 2) {
			successMargin = 2;
		}

        if (reactedDots >= (this.TARGET_DOTS + successMargin*2)) {
            this.mLevelRating = 3;
        } else if (reactedDots >= (this.TARGET_DOTS + successMargin)) {
            this.mLevelRating = 2;
        } else {
            this.mLevelRating = 1;
        }
		
		levelEnd = true;
		mRatingAnimation = true;
		// Wall-clock start for the star delays checked in onManagedUpdate.
		mRatingTime = System.currentTimeMillis();
		deactivateDots();
		deactivateBursts();
		
		// Each flag queues one star; onManagedUpdate clears it when it adds that star.
		mStar1 = true;
        if (mLevelRating>1) {
    		mStar2 = true;
        }
        if (mLevelRating>2) {
    		mStar3 = true;
        }
		
		mGameLevelSuccess.setZIndex(1);
		this.sortChildren(false);
		yBounce(mGameLevelSuccess, 0, 1120, 360, mGlobal.SPEED, 0);
		
		// a level has been completed - unlock the next level
		unlockNextLevel();
		mGlobal.setRating(mCurrentLevel, mLevelRating);
	}
	
	public void deactivateDots() {
		// deactivate all dots
		for(int i=0; i < STARTING_NUMBER_OF_DOTS ; i++){
			// Skips keys that no longer map to a dot.
			if (getDotMap(this).get(i) != null)getDotMap(this).get(i).active = false;
		}
	}

	public void deactivateBursts() {
		// deactivate all bursts
		Burst mBurst;
		final Iterator<Burst> itr = getBurstList(this).iterator();
		while(itr.hasNext()){
			mBurst = itr.next();
			mBurst.active = false;
		}
	}
	
	/**
	 * Moves the sprite vertically, overshooting the target by 20 and then settling back. The first
	 * leg's duration is distance-plus-20 divided by pSpeed, and the second leg always takes
	 * 20/(pSpeed/3) = 60/pSpeed. The info panel going from 960 to 408 first moves to 388 over
	 * 572/pSpeed, then to 408 over 60/pSpeed. The x stays at pXValue during both legs.
	 */
	public void yBounce(final Sprite pSprite, float pDelay, float pFrom, float pTo, float pSpeed, float pXValue) {
		Log.d("yBounce", "yBouncing");
		// overshoot the target by 20 in the direction of travel, then settle back
		if (pFrom - pTo < 0) {
			// moving down
			pSprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(pDelay),new MoveModifier(Math.abs(pFrom-pTo-20)/pSpeed,pXValue,pXValue,pFrom,pTo+20, EaseLinear.getInstance()), 
					new MoveModifier((20)/(pSpeed/3), pXValue, pXValue, pTo+20, pTo, EaseLinear.getInstance())));
		} else {
			// moving up
			pSprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(pDelay),new MoveModifier(Math.abs(pFrom-pTo+20)/pSpeed,pXValue,pXValue,pFrom,pTo-20, EaseLinear.getInstance()), 
					new MoveModifier((20)/(pSpeed/3), pXValue, pXValue, pTo-20, pTo, EaseLinear.getInstance())));
		}
	}
	
	public TextureRegion randomDotRegion() {
		// nextInt(5) returns 0 to 4, each mapped to one of five colours with equal chance.
		int r = random.nextInt(5);
		TextureRegion mTextureRegion = mResourceManager.mGameYellowDotRegion;
		
		if (r==0) {
			mTextureRegion = mResourceManager.mGameBlueDotRegion;
		}
		if (r==1) {
			mTextureRegion = mResourceManager.mGameGreenDotRegion;
		}
		if (r==2) {
			mTextureRegion = mResourceManager.mGamePinkDotRegion;
		}
		if (r==3) {
			mTextureRegion = mResourceManager.mGamePurpleDotRegion;
		}
		if (r==4) {
			mTextureRegion = mResourceManager.mGameOrangeDotRegion;
		}
		
		return mTextureRegion;
	}
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
	{
		// The menu and back keys both act as pause.
		if(pKeyCode == KeyEvent.KEYCODE_MENU || pKeyCode == KeyEvent.KEYCODE_BACK)
		{
			// PAUSE RESUME
			// if level not ended and the info sprite is dismissed
			if (!levelEnd && !infoLock && !paused) {
				paused = true;
				this.mGamePaused.setZIndex(1);
				this.sortChildren(false);
				yBounce(mGamePaused, 0, 1120, 360, mGlobal.SPEED, 0);
			}
			// Both keys are consumed even when no pause happens.
			return true;
		}
		else
			return false;
	}
	
	/**
	 * The detach runs later on the engine's update thread instead of the calling thread.
	 */
	public void detachEntity(final Entity entity) {
		ResourceManager.getInstance().mEngine.runOnUpdateThread(new Runnable(){
			@Override
			public void run(){
				entity.detachSelf();
			}
		});
	}
	
	public void detachEntity(final IEntity pEntity) {
		ResourceManager.getInstance().mEngine.runOnUpdateThread(new Runnable(){
			@Override
			public void run(){
				pEntity.detachSelf();
			}
		});
	}
	
	public int getClicks() {
		return clicks;
	}
	
	/**
	 * ID only tags the log line.
	 */
	public void setClicks(int i, int ID) {
		Log.d("Global", "set clicks to "+i+". ID = "+ID);
		this.clicks = i;
	}
	
	@Override
	public void pause() {
		if (!levelEnd && !infoLock && !paused) {
			paused = true;
			this.mGamePaused.setZIndex(1);
			this.sortChildren(false);
			yBounce(mGamePaused, 0, 1120, 360, mGlobal.SPEED, 0);
		}
	}
	
	@Override
	public void resume() {
	}
	
	@Override
	public HashMap<Integer, GameDot> getDotMap(Entity pEntity) {
		return dotMap;
	}
	
	public int getNextBurstID(){
		// Post-increment: returns the current value, so IDs run 0, 1, 2 and so on.
		int t = this.nextBurstID;
		this.nextBurstID++;
		return t;
	}
	
	@Override
	public ArrayList<Burst> getBurstList(Entity pEntity){
		return burstList;
	}
	
	public HashMap<Burst, Long> getBurstBirthRegister(Entity pEntity){
		return burstBirthRegister;
	}
	
	@Override
	public void createBurst(float pX, float pY, int Color) {
		// pick the burst texture for the colour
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
		
		Burst mBurst = new Burst(pX,pY,mTextureRegion,mResourceManager.mVBOM,this, getNextBurstID());
		// apply entity modifier
		mBurst.registerEntityModifier(new ScaleModifier(0.7f, 0.3788f, 1));
		// put burst into burst list
		// add sprite to current scene
		// put current time into burst's birth register
		getBurstList(this).add(mBurst);
		
		this.attachChild(mBurst);
		// Uses the uptime clock, unlike the wall-clock mRatingTime used for the stars.
		getBurstBirthRegister(this).put(mBurst, SystemClock.uptimeMillis());
	}
	
	public void activateHUD() {
		Log.d("GameScene", "activate HUD");
		HUDactivating = true;
		Log.d("GameScene", "HUDActivating = "+HUDactivating);
		mResourceManager.mHUD.setVisible(true);
		// Re-enables HUD updates that deactivateHUD turned off.
		mResourceManager.mHUD.setIgnoreUpdate(false);
	}

	public void deactivateHUD() {
		Log.d("GameScene", "deactivate HUD");
		HUDdeactivating = true;
		mResourceManager.mHUD.setVisible(false);
		// stop hud update
		mResourceManager.mHUD.setIgnoreUpdate(true);
	}
	
	@Override
	public void onManagedUpdate(final float pSecondsElapsed) {
		// Children and their modifiers update before the checks below.
		super.onManagedUpdate(pSecondsElapsed);
		
		// The level is decided only after both taps are used and every burst has left burstList.
		if (!levelEnd && getBurstList(this).size() == 0 && getClicks() >= clickLimit) {
			// Reacted dots are the starting count minus the remaining dotPopulation: with 20 dots,
			// 6 left and a target of 12, 14 ≥ 12, so the level is won.
			if (STARTING_NUMBER_OF_DOTS - dotPopulation >= TARGET_DOTS) {
				levelSuccess();
			} else {
				Log.d("firing level fail", "this.clicks="+getClicks()+",this.clickLimit="+clickLimit);
				levelFail();
			}
		} else {
			// The fade-in runs only while the end condition is not met.
			if (dotsFadingIn) {
				float timeForFadingIn = pSecondsElapsed;
				// Time-based fade: at a speed of 1 the alpha gains 1 per second, so it reaches
				// 0.75 after about 0.75 s; a 0.016 s frame adds 0.016.
				dotsAlphaLevel = dotsAlphaLevel + dotsFadeSpeed*timeForFadingIn;
				Log.d("dotsFadingIn", "timeForFadingIn = "+timeForFadingIn+", dotAlphaLevel = "+dotsAlphaLevel);
				if (dotsAlphaLevel > 0.75f) {
					dotsAlphaLevel = 0.75f;
					dotsFadingIn = false;
				}
				for(int i=0; i < STARTING_NUMBER_OF_DOTS ; i++){
					GameDot mDot = getDotMap(this).get(i);
					mDot.setAlpha(dotsAlphaLevel);
				}
			}
		}
		
		
		// The fade-out runs after the end. The frame that takes the alpha below 0.5 stops the fade
		// without applying that value, so the dots keep the last alpha that was at or above 0.5.
		if (dotsFadingOut) {
			float timeForFadingOut = pSecondsElapsed;
			dotsAlphaLevel = dotsAlphaLevel - dotsFadeSpeed*timeForFadingOut;
			Log.d("dotsFadingOut", "timeForFadingOut = "+timeForFadingOut+", dotAlphaLevel = "+dotsAlphaLevel);
			if (dotsAlphaLevel < 0.5f) {
				dotsFadingOut = false;
			} else {
				// fade dots out

				for(int i=0; i < STARTING_NUMBER_OF_DOTS ; i++){
					GameDot mDot = getDotMap(this).get(i);
					if (mDot != null)mDot.setAlpha(dotsAlphaLevel);
				}
			}
		}
		
		// HUD SLIDE UP AND DOWN
		if (HUDactivating) {
			// The HUD slides 4 units per frame, not per second, and stops at y 0.
			float HUDy = mResourceManager.mHUDSprite.getY();
			HUDy = HUDy + 4;
			if (HUDy > 0) {
				HUDy = 0;
				HUDactivating = false;
			}
			mResourceManager.mHUDSprite.setY(HUDy);

			// slide the HUD texts along
			float TEXTy = mResourceManager.mTextHUDLeft.getY();
			TEXTy = TEXTy + 4;
			if (TEXTy > 20) {
				TEXTy = 20;
			}
			mResourceManager.mTextHUDLeft.setY(TEXTy);
			mResourceManager.mTextHUDCentre.setY(TEXTy);
			mResourceManager.mTextHUDRight.setY(TEXTy);

		} else if (HUDdeactivating) {
			// Slides out 2 units per frame and stops at -60.
			float HUDY = mResourceManager.mHUDSprite.getY();
			HUDY = HUDY - 2;
			if (HUDY < -60) {
				HUDY = -60;
				HUDdeactivating = false;
			}
			mResourceManager.mHUDSprite.setPosition(mResourceManager.mHUDSprite.getX(), HUDY);
		}
	
		if (levelEnd && mRatingAnimation) {
			// animate little stars
			// after 1/4 second
			if (System.currentTimeMillis()-mRatingTime > 250 && mStar1) {
				mStar1 = false;
				Sprite lStar1 = new Sprite(183, 138, mResourceManager.mGameBigStarRegion, mResourceManager.mVBOM);
				mGameLevelSuccess.attachChild(lStar1);
				// star appear scale
				lStar1.registerEntityModifier(new SequenceEntityModifier(
						new ScaleModifier(3f/8f,0.6f,1.2f),
						new ScaleModifier(1f/8f,1.2f,1)));
				mResourceManager.playTing();
			}
			if (System.currentTimeMillis()-mRatingTime > 400 && mStar2) {
				mStar2 = false;
				Sprite lStar2 = new Sprite(248, 138, mResourceManager.mGameBigStarRegion, mResourceManager.mVBOM);
				mGameLevelSuccess.attachChild(lStar2);
				// star appear scale
				lStar2.registerEntityModifier(new SequenceEntityModifier(
						new ScaleModifier(3f/8f,0.6f,1.2f),
						new ScaleModifier(1f/8f,1.2f,1)));
				mResourceManager.playTing();
			}
			if (System.currentTimeMillis()-mRatingTime > 550 && mStar3) {
				mStar3 = false;
				Sprite lStar3 = new Sprite(313, 138, mResourceManager.mGameBigStarRegion, mResourceManager.mVBOM);
				mGameLevelSuccess.attachChild(lStar3);
				// star appear scale
				lStar3.registerEntityModifier(new SequenceEntityModifier(
						new ScaleModifier(3f/8f,0.6f,1.2f),
						new ScaleModifier(1f/8f,1.2f,1)));
				mResourceManager.playTing();
			}
			
		}

	}
	
}
