/*
 * Builds and runs the game's front-end menu as one AndEngine scene. It holds the main menu, stage
 * select, four 16-level stage grids, the survival page with its rules and top scores, the options
 * page and six help pages. Every screen's sprites are attached to this scene and grouped into
 * MenuPage objects held in the shared global state, and navigation slides all pages together by
 * columns or rows. Touch handlers act only on a finger release while the global page-finished flag
 * is set, and they clear that flag before starting a slide, so further releases do nothing until
 * the flag is raised again. createScene runs the build steps in a fixed order; after that,
 * onManagedUpdate fades the 30 background dots and, half a second after a level or survival pick,
 * asks SceneManager for the game scene.
 */
package com.fenlatec.chainreaction;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.ease.EaseLinear;

/**
 * The lint rule that suggests SparseArray for Integer-keyed maps is silenced because dotMap is a
 * HashMap keyed by Integer.
 */
@SuppressLint("UseSparseArrays")
public class MenuScene extends BaseScene{	
	
	/**
	 * While true, mCover2's own per-frame update lowers its alpha and keeps the page-finished flag
	 * cleared. Toggle 3 sets it when switched on; it is cleared when the fade ends, when toggle 3
	 * is switched off, or when the options back button is pressed.
	 */
	private boolean cover2FadeOut;
	/**
	 * The reset toggle sets this just before asking SceneManager to reset the menu scene, so
	 * disposeScene on this instance leaves its children alone.
	 */
	private boolean dontDispose = false;
	public boolean menuPaused = false;
	private Random random;
	/**
	 * Dots are keyed by index 0 to MENU_NUMBER_OF_DOTS-1. createDots fills them and the fade loops
	 * read them back by index, so the keys must stay contiguous from zero.
	 */
	private HashMap<Integer,MenuDot> dotMap;
	private int MENU_NUMBER_OF_DOTS;
	/**
	 * One alpha value shared by every dot; it rises from 0 to just over 0.5 during the fade-in and
	 * later falls below 0 during the fade-out.
	 */
	private float dotsAlphaLevel;
	private boolean dotsFadingIn;
	/**
	 * The fade-out only advances once the fade-in has ended, because onManagedUpdate checks it in
	 * an else-if branch.
	 */
	private boolean dotsFadingOut;
	/**
	 * Alpha change per second, used both by the dots and by the mCover2 fade; at 1.0 a fade from 1
	 * to 0 takes about a second.
	 */
	public float dotsFadeSpeed;
	public float adHeight;
	/**
	 * Set by a tap on an unlocked level together with a millisecond timestamp; onManagedUpdate
	 * polls both and creates the game scene once more than 500 ms have passed.
	 */
	private boolean launchGameAfterDelay;
	private long launchGameTimer;
	/**
	 * The survival counterpart of the level launch: the start button sets it and onManagedUpdate
	 * checks it against launchProgressTimer.
	 */
	private boolean launchSurvivalAfterDelay;
	private long launchProgressTimer;
	/**
	 * Selects the game scene to create: 1 to 4 from the grid that was tapped, 0 before any tap.
	 */
	private int stageToLaunch;
	
	// OPTIONS SCREEN SPRITES
	private Sprite mCover;
	/**
	 * Overlay near toggle 4 on the options page. It fades away when toggle 3 turns on, and is put
	 * back at full alpha when toggle 3 turns off, toggle 4 turns off or the options page is left.
	 */
	private Sprite mCover2;
	/**
	 * Slider knobs that move 60 px between two x positions. Toggles 1 and 2 sit at 350 when their
	 * setting is on and 290 when it is off; toggles 3 and 4 start at 290 and move to 350.
	 */
	private Sprite mToggle1;
	private Sprite mToggle2;
	private Sprite mToggle3;
	private Sprite mToggle4;
	private Sprite mMenuOptionsTitle;
	
	// SELECT LEVEL SCREEN SPRITES
	private Sprite mMenuStageBackButton1;
	/**
	 * Each stage page gets its own back button, all at (168,754); they differ only in texture and
	 * in the page they are added to.
	 */
	private Sprite mMenuStageBackButton2;
	private Sprite mMenuStageBackButton3;
	private Sprite mMenuStageBackButton4;
	
	private Sprite mMenuStage1Button;
	private Sprite mMenuStage2Button;
	private Sprite mMenuStage3Button;
	private Sprite mMenuStage4Button;
	private Sprite mMenuStageSurvivalButton;
	
	private Sprite mMenuStage1Title;
	private Sprite mMenuStage2Title;
	private Sprite mMenuStage3Title;
	private Sprite mMenuStage4Title;
	
	private Sprite mMenuStageSurvivalTitle;
	private Sprite mMenuRulesTitle;
	
	private Sprite mMenuSurvivalStart;
	private Sprite mMenuSurvivalRules;
	private Sprite mMenuSurvivalTopScores;
	private Sprite mMenuSurvivalBackButton;
	private Sprite mMenuStageSelectTitle;
	private Sprite mMenuStageSelectBackButton;
	private Sprite mMenuSurvivalHelpBackButton;
	
	// MENU PAGE SPRITES
	private Sprite mMenuStaticBackground;
	private Sprite mMenuHeader;
	private Sprite mMenuTitle;
	private Sprite mMenuItem1;
	private Sprite mMenuItem2;
	private Sprite mMenuItem3;
	private Sprite mMenuItem4;
	
	// HELP SCREEN SPRITES
	private Sprite mMenuHelpTitle1;
	private Sprite mHelp1Screen;
	
	private Sprite mMenuHelpTitle2;
	private Sprite mHelp2Screen;
	
	private Sprite mMenuHelpTitle3;
	private Sprite mHelp3Screen;
	
	private Sprite mMenuHelpTitle4;
	private Sprite mHelp4Screen;
	
	private Sprite mMenuHelpTitle5;
	private Sprite mHelp5Screen;
	
	private Sprite mMenuHelpTitle6;
	private Sprite mHelp6Screen;
	
	private Sprite mMenuSurvivalHelpScreen;
	
	private Sprite mOptionsScreen;
	
	private Sprite mOptionsBackButton;
	
	/**
	 * Help pages 1 to 5 pair a back button at x 26 with a next button at x 406; page 6's next
	 * button leads to the main menu instead.
	 */
	private Sprite mMenuBackButtonHelp1;
	private Sprite mMenuNextButtonHelp1;
	
	private Sprite mMenuBackButtonHelp2;
	private Sprite mMenuNextButtonHelp2;
	
	private Sprite mMenuBackButtonHelp3;
	private Sprite mMenuNextButtonHelp3;
	
	private Sprite mMenuBackButtonHelp4;
	private Sprite mMenuNextButtonHelp4;
	
	private Sprite mMenuBackButtonHelp5;
	private Sprite mMenuNextButtonHelp5;
	
	private Sprite mMenuBackButtonHelp6;
	private Sprite mMenuNextButtonHelp6;
	
	/**
	 * Show the top three survival results, one Text for each rank.
	 */
	private Text mSurvivalText1;
	private Text mSurvivalText2;
	private Text mSurvivalText3;
	
	// CONSTRUCTORS
	public MenuScene(final int pLayerID){
		super(pLayerID);
	}
	
	public MenuScene(){
		super();
	}

	/**
	 * Resets all per-scene state. createScene calls it first because createDots needs random and
	 * dotMap, and the dot fade starts from dotsAlphaLevel 0.
	 */
	public void sceneVariableSetup(){
		mSceneType = SceneManager.SceneType.SCENE_MENU;
		// Scene background drawing is off; mMenuStaticBackground, attached first in
		// initMenuSprites, is drawn instead.
		setBackgroundEnabled(false);
		
		mGlobal.prepareMenuSceneVariables();
		
		cover2FadeOut = false;
		random = new Random();
		dotMap = new HashMap<Integer,MenuDot>();
		// The same count drives createDots and both fade loops in onManagedUpdate.
		MENU_NUMBER_OF_DOTS = 30;
		dotsFadingIn = true;
		dotsFadingOut = false;
		dotsFadeSpeed = 1.0f;
		launchGameAfterDelay = false;
		launchGameTimer = 0;
		launchSurvivalAfterDelay = false;
		launchProgressTimer = 0;
		stageToLaunch = 0;
		dotsAlphaLevel = 0.0f;
	}
	
	/**
	 * Creates the main-menu header, title and four items but attaches only the background. That
	 * puts the background first among the children, so it is drawn under the dots and everything
	 * attached later.
	 */
	public void initMenuSprites(){		
		mMenuStaticBackground = new Sprite(0,0,mResourceManager.mGameBackRegion,mResourceManager.mVBOM);
		mMenuTitle = new Sprite(0,15,mResourceManager.mMenuTitleRegion,mResourceManager.mVBOM);
		mMenuItem1 = new Sprite(50,150,mResourceManager.mMenuPlayRegion,mResourceManager.mVBOM){
			// Turns on GL dithering while this sprite draws, which softens colour banding in its
			// texture; the other menu and stage buttons do the same.
			@Override
		    protected void preDraw(GLState pGLState, Camera pCamera) {
		        super.preDraw(pGLState, pCamera);
		        pGLState.enableDither();
		    }
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				// Clearing the page-finished flag before any slide starts keeps a second release
				// from launching another slide partway through the move.
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){
					mActivity.mLeftMenu = true;
					mActivity.displayInterstitialOnStart();
					mGlobal.setPageFinished(false, this);
					// If the stage-select page reports a non-zero current row, every page except
					// the main menu and stage select is shifted instantly by minus that row (row 2
					// gives -2). Then all pages slide one column with colTransition(-1).
					if(mGlobal.stageSelectPage.mCurrRow != 0){
						rowApartFromTransition(-mGlobal.stageSelectPage.mCurrRow,mGlobal.menuPage);
					}
					colTransition(-1);
				}
				return true;
			}
		};
		
		mMenuItem2 = new Sprite(50,315,mResourceManager.mMenuOptionsRegion,mResourceManager.mVBOM){
			@Override
		    protected void preDraw(GLState pGLState, Camera pCamera) {
		        super.preDraw(pGLState, pCamera);
		        pGLState.enableDither();
		    }
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){
					mGlobal.setPageFinished(false, this);
					// Same realignment as the play item, measured against the options page's
					// current row.
					if(mGlobal.optionsPage.mCurrRow != 0){
						rowApartFromTransition(-mGlobal.optionsPage.mCurrRow,mGlobal.menuPage);
					}
					colTransition(-1);
				}
				return true;
			}
		};
		mMenuItem3 = new Sprite(50,480,mResourceManager.mMenuHelpRegion,mResourceManager.mVBOM){
			@Override
		    protected void preDraw(GLState pGLState, Camera pCamera) {
		        super.preDraw(pGLState, pCamera);
		        pGLState.enableDither();
		    }
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){
					mGlobal.setPageFinished(false, this);
					// Same realignment, measured against the first help page's current row.
					if(mGlobal.help1Page.mCurrRow != 0){
						rowApartFromTransition(-mGlobal.help1Page.mCurrRow,mGlobal.menuPage);
					}
					colTransition(-1);
				}
				return true;
			}
		};
		mMenuItem4 = new Sprite(50,645,mResourceManager.mMenuExitRegion,mResourceManager.mVBOM){
			@Override
		    protected void preDraw(GLState pGLState, Camera pCamera) {
		        super.preDraw(pGLState, pCamera);
		        pGLState.enableDither();
		    }
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				// The exit item still clears the flag, so no other button can start a slide while
				// the activity finishes.
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					mActivity.finish();
				}
				return true;
			}
		};
		mMenuHeader = new Sprite(0,0,mResourceManager.mMenuHeaderRegion,mResourceManager.mVBOM);
		
		attachChild(mMenuStaticBackground);
	}
	
	/**
	 * Creates the dots with a random colour each, invisible at alpha 0 until the fade-in raises
	 * them. Dot i is stored under key i. Because they are attached after the background and before
	 * the menu sprites, they are drawn between the two.
	 */
	public void createDots(){
		for(int i = 0; i < MENU_NUMBER_OF_DOTS; i++){
			MenuDot dot = new MenuDot(randomDotRegion(),mResourceManager.mVBOM,this,i);
			dot.setAlpha(0);
			getDotMap(this).put(i, dot);
			attachChild(dot);
		}
	}
	
	/**
	 * Touch areas must be registered for onAreaTouched to be called. The header, title and items
	 * are attached after the dots so they draw on top of them.
	 */
	public void attachMenuSprites(){
		registerTouchArea(mMenuItem1);
		registerTouchArea(mMenuItem2);
		registerTouchArea(mMenuItem3);
		registerTouchArea(mMenuItem4);
		attachChild(mMenuHeader);
		attachChild(mMenuTitle);
		attachChild(mMenuItem1);
		attachChild(mMenuItem2);
		attachChild(mMenuItem3);
		attachChild(mMenuItem4);
	}
	
	/**
	 * Creates the back and next buttons of every page, plus the survival help screen, and
	 * registers and attaches each one at once. Several buttons share a position and are told apart
	 * only by the page attachSpritesToPages puts them on.
	 */
	public void initBackAndForwardButtons(){
		mMenuStageSelectBackButton = new Sprite(168,754,mResourceManager.mDarkGreyLongBackRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				// Back buttons slide every page one column with colTransition(1), the reverse of
				// the -1 that forward buttons use.
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					mGlobal.mResetStagePages = true;
					colTransition(1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuStageSelectBackButton);
		attachChild(mMenuStageSelectBackButton);
		
		mMenuSurvivalBackButton = new Sprite(168,754,mResourceManager.mPurpleBackRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					mGlobal.mResetStagePages = true;
					colTransition(1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuSurvivalBackButton);
		attachChild(mMenuSurvivalBackButton);
		
		mMenuSurvivalHelpBackButton = new Sprite(168,754,mResourceManager.mGreyLongBackRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					mGlobal.mResetStagePages = true;
					colTransition(1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuSurvivalHelpBackButton);
		attachChild(mMenuSurvivalHelpBackButton);
		
		mMenuSurvivalHelpScreen = new Sprite(23,160,mResourceManager.mMenuHelpSurvivalScreenRegion,mResourceManager.mVBOM);
		attachChild(mMenuSurvivalHelpScreen);
		
		mMenuStageBackButton1 = new Sprite(168,754,mResourceManager.mBackRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					mGlobal.mResetStagePages = true;
					colTransition(1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuStageBackButton1);
		attachChild(mMenuStageBackButton1);
		
		mMenuStageBackButton2 = new Sprite(168,754,mResourceManager.mRedBackRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					mGlobal.mResetStagePages = true;
					colTransition(1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuStageBackButton2);
		attachChild(mMenuStageBackButton2);
		
		mMenuStageBackButton3 = new Sprite(168,754,mResourceManager.mBlueBackRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					mGlobal.mResetStagePages = true;
					colTransition(1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuStageBackButton3);
		attachChild(mMenuStageBackButton3);
		
		mMenuStageBackButton4 = new Sprite(168,754,mResourceManager.mOrangeBackRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					mGlobal.mResetStagePages = true;
					colTransition(1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuStageBackButton4);
		attachChild(mMenuStageBackButton4);
		
		mOptionsBackButton =  new Sprite(168,754,mResourceManager.mGreyLongBackRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					// Before leaving options, toggles 3 and 4 are put back at their off x of 290
					// with no animation; a knob that is on sits at 350, and 350 - 60 = 290.
					if(mToggle3.getX() != 290)
						mToggle3.setPosition(mToggle3.getX()-60, mToggle3.getY());
					if(mToggle4.getX() != 290)
						mToggle4.setPosition(mToggle4.getX()-60, mToggle4.getY());
					mGlobal.setPageFinished(false, this);
					colTransition(1);
					// If the fade had detached mCover2 it is re-attached, then reset to full alpha
					// with the fade stopped. Toggle 4 is made untouchable again, so the next visit
					// starts with it covered.
					if(!mCover2.hasParent())										
						getParent().attachChild(mCover2);
					mCover2.setAlpha(1);
					cover2FadeOut = false;
					unregisterToggle4();
				}
				return true;
			}
		};
		registerTouchArea(mOptionsBackButton);
		attachChild(mOptionsBackButton);
		
		// Next buttons use colTransition(-1) and back buttons colTransition(1), so the help pages
		// must sit in consecutive columns.
		mMenuBackButtonHelp1 = new Sprite(26,754,mResourceManager.mGreyBackRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					colTransition(1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuBackButtonHelp1);
		attachChild(mMenuBackButtonHelp1);
		
		mMenuNextButtonHelp1 = new Sprite(406,754,mResourceManager.mGreyNextRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					colTransition(-1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuNextButtonHelp1);
		attachChild(mMenuNextButtonHelp1);
		
		mMenuBackButtonHelp2 = new Sprite(26,754,mResourceManager.mGreyBackRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					colTransition(1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuBackButtonHelp2);
		attachChild(mMenuBackButtonHelp2);
		
		mMenuNextButtonHelp2 = new Sprite(406,754,mResourceManager.mGreyNextRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					colTransition(-1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuNextButtonHelp2);
		attachChild(mMenuNextButtonHelp2);
		
		mMenuBackButtonHelp3 = new Sprite(26,754,mResourceManager.mGreyBackRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					colTransition(1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuBackButtonHelp3);
		attachChild(mMenuBackButtonHelp3);
		
		mMenuNextButtonHelp3 = new Sprite(406,754,mResourceManager.mGreyNextRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					colTransition(-1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuNextButtonHelp3);
		attachChild(mMenuNextButtonHelp3);
		
		mMenuBackButtonHelp4 = new Sprite(26,754,mResourceManager.mGreyBackRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					colTransition(1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuBackButtonHelp4);
		attachChild(mMenuBackButtonHelp4);
		
		mMenuNextButtonHelp4 = new Sprite(406,754,mResourceManager.mGreyNextRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					colTransition(-1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuNextButtonHelp4);
		attachChild(mMenuNextButtonHelp4);
		
		mMenuBackButtonHelp5 = new Sprite(26,754,mResourceManager.mGreyBackRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					colTransition(1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuBackButtonHelp5);
		attachChild(mMenuBackButtonHelp5);
		
		mMenuNextButtonHelp5 = new Sprite(406,754,mResourceManager.mGreyNextRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);					
					colTransition(-1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuNextButtonHelp5);
		attachChild(mMenuNextButtonHelp5);
		
		mMenuBackButtonHelp6 = new Sprite(26,754,mResourceManager.mGreyBackRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					colTransition(1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuBackButtonHelp6);
		attachChild(mMenuBackButtonHelp6);
		
		mMenuNextButtonHelp6 = new Sprite(406,754,mResourceManager.mGreyNextRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){	
					mGlobal.setPageFinished(false, this);
					// jump the pages back and slide the main menu in
					movePagesBy(0,6);
					// swipeOn(menuPage,-1) first jumps the menu page one column the other way and
					// then animates it back, so that page is seen sliding in while the others jump
					// instantly.
					swipeOn(mGlobal.menuPage,-1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuNextButtonHelp6);
		attachChild(mMenuNextButtonHelp6);
	}

	/**
	 * Builds stage select, the four level grids and the survival page. The 64 level sprites go
	 * into the global sprite maps under indices 0 to 63, so attachSpritesToPages and
	 * getLevelSprite can find them later.
	 */
	public void initStageSprites(){
		mMenuStageSelectTitle = new Sprite(0,15,mResourceManager.mMenuStageSelectRegion,mResourceManager.mVBOM);
		attachChild(mMenuStageSelectTitle);
		
		mMenuStage1Button = new Sprite(35,110,mResourceManager.mStage1ButtonRegion,mResourceManager.mVBOM){
			@Override
		    protected void preDraw(GLState pGLState, Camera pCamera) {
		        super.preDraw(pGLState, pCamera);
		        pGLState.enableDither();
		    }
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){
					mGlobal.setPageFinished(false, this);
					// Each stage button reads its own page's current row and, if it is not zero,
					// moves all six stage-related pages back by that many rows at once; row 2
					// moves them by -2 before the column slide.
					if(mGlobal.stage1Page.mCurrRow != 0){
						stagePageRowTransition(-mGlobal.stage1Page.mCurrRow);
					}
					colTransition(-1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuStage1Button);
		attachChild(mMenuStage1Button);
		
		mMenuStage2Button = new Sprite(35,230,mResourceManager.mStage2ButtonRegion,mResourceManager.mVBOM){
			@Override
		    protected void preDraw(GLState pGLState, Camera pCamera) {
		        super.preDraw(pGLState, pCamera);
		        pGLState.enableDither();
		    }
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){
					mGlobal.setPageFinished(false, this);
					if(mGlobal.stage2Page.mCurrRow != 0){
						stagePageRowTransition(-mGlobal.stage2Page.mCurrRow);
					}
					colTransition(-1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuStage2Button);
		attachChild(mMenuStage2Button);
		
		mMenuStage3Button = new Sprite(35,350,mResourceManager.mStage3ButtonRegion,mResourceManager.mVBOM){
			@Override
		    protected void preDraw(GLState pGLState, Camera pCamera) {
		        super.preDraw(pGLState, pCamera);
		        pGLState.enableDither();
		    }
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){
					mGlobal.setPageFinished(false, this);
					if(mGlobal.stage3Page.mCurrRow != 0){
						stagePageRowTransition(-mGlobal.stage3Page.mCurrRow);
					}
					colTransition(-1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuStage3Button);
		attachChild(mMenuStage3Button);
		
		mMenuStage4Button = new Sprite(35,470,mResourceManager.mStage4ButtonRegion,mResourceManager.mVBOM){
			@Override
		    protected void preDraw(GLState pGLState, Camera pCamera) {
		        super.preDraw(pGLState, pCamera);
		        pGLState.enableDither();
		    }
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){
					mGlobal.setPageFinished(false, this);
					if(mGlobal.stage4Page.mCurrRow != 0){
						stagePageRowTransition(-mGlobal.stage4Page.mCurrRow);
					}
					colTransition(-1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuStage4Button);
		attachChild(mMenuStage4Button);
		
		mMenuStageSurvivalButton = new Sprite(35,590,mResourceManager.mStageSurvivalButtonRegion,mResourceManager.mVBOM){
			@Override
		    protected void preDraw(GLState pGLState, Camera pCamera) {
		        super.preDraw(pGLState, pCamera);
		        pGLState.enableDither();
		    }
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){
					mGlobal.setPageFinished(false, this);
					if(mGlobal.stageSurvivalPage.mCurrRow != 0){
						stagePageRowTransition(-mGlobal.stageSurvivalPage.mCurrRow);
					}
					colTransition(-1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuStageSurvivalButton);
		attachChild(mMenuStageSurvivalButton);
		
		mMenuStage1Title = new Sprite(0,15,mResourceManager.mMenuStage1TitleRegion,mResourceManager.mVBOM);
		attachChild(mMenuStage1Title);
		
		// Index j maps to a 4x4 grid of 128 px cells with its origin at (28,199). For j = 6 that
		// gives row 1, column 2, so (284,327), and the sprite is placed 2 px up and left at
		// (282,325).
		for(int j=0; j<16;j++){
			// Both maps need an entry for every level number read here, 1 to 64, because the
			// values are unboxed to primitives.
			boolean lockedStatus = mGlobal.getLevelLockedStatusMap(this).get(j+1);
			int rating = mGlobal.getLevelRatingMap(this).get(j+1);
			int row = j/4;
			int col = j%4;
			float xPos = ((col*128)+28);
			float yPos = ((row*128)+199);
			
			// The label uses (j+1)%16, so levels 1 to 15 show their own number and level 16 gives
			// 0, which getNumberLevelRegion draws as 16; every stage therefore shows 1 to 16.
			LevelSpriteWithAlpha lLevelSprite = new LevelSpriteWithAlpha(xPos-2,yPos-2,mResourceManager.mLevelRegion,getNumberLevelRegion(lockedStatus,rating,(j+1)%16),mResourceManager.mVBOM,j,lockedStatus){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
					// Only unlocked levels react, yet a release on a locked one is still consumed
					// by returning true. A launch does the following: levelToLoad becomes the
					// 1-based ID+1; the stage and timestamp are set so the game scene is created
					// after 500 ms; the dots start fading out; all pages slide forward; the header
					// moves to y -300 with an overshoot.
					if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){
						if(!locked){
							Global.getInstance().levelToLoad = this.ID+1;
							launchGameAfterDelay = true;
							launchGameTimer = System.currentTimeMillis();
							stageToLaunch = 1;
							dotsFadingOut = true;
							mGlobal.setPageFinished(false, this);
							colTransition(-1);
							yBounce(mMenuHeader,0,mMenuHeader.getY(),-300,mGlobal.HALF_SPEED,0);
							ResourceManager.getInstance().mActivity.displayInterstitial();
						}
					}
					return true;
				}
			};
			lLevelSprite.setAlpha(0.99f);
			mGlobal.getLevelSpriteMap(this).put(j,lLevelSprite);
			mGlobal.getLevelReverseSpriteMap(this).put(lLevelSprite,j);
			registerTouchArea(lLevelSprite);
			attachChild(lLevelSprite);
			
			// A rating of 1 to 3 adds that many stars as children at x 9, 39 and 69 (y 69), so a
			// rating of 2 gives stars at 9 and 39. As children, they move with the level sprite
			// when pages slide.
			if(rating > 0){
				Sprite star = new Sprite(9,69,mResourceManager.mStarRegion,mResourceManager.mVBOM);
				lLevelSprite.attachChild(star);
			}
			if(rating > 1){
				Sprite star = new Sprite(39,69,mResourceManager.mStarRegion,mResourceManager.mVBOM);
				lLevelSprite.attachChild(star);
			}
			if(rating > 2){
				Sprite star = new Sprite(69,69,mResourceManager.mStarRegion,mResourceManager.mVBOM);
				lLevelSprite.attachChild(star);
			}
		}
		
		mMenuStage2Title = new Sprite(0,15,mResourceManager.mMenuStage2TitleRegion,mResourceManager.mVBOM);
		attachChild(mMenuStage2Title);
		
		// Stage 2 repeats the grid for indices 16 to 31 using x = k-16. For example, k = 21 gives
		// x 5, row 1, column 1, and the label (21+1)%16 = 6.
		for(int k=16; k<32;k++){
			boolean lockedStatus = mGlobal.getLevelLockedStatusMap(this).get(k+1);
			int rating = mGlobal.getLevelRatingMap(this).get(k+1);
			int x = k-16;
			int row = x/4;
			int col = x%4;
			float xPos = ((col*128)+28);
			float yPos = ((row*128)+199);
			
			LevelSpriteWithAlpha lLevelSprite = new LevelSpriteWithAlpha(xPos-2,yPos-2,mResourceManager.mRedLevelRegion,getNumberLevelRegion(lockedStatus,rating,(k+1)%16),mResourceManager.mVBOM,k,lockedStatus){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
					if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){
						if(!locked){
							Global.getInstance().levelToLoad = this.ID+1;
							launchGameAfterDelay = true;
							launchGameTimer = System.currentTimeMillis();
							stageToLaunch = 2;
							dotsFadingOut = true;
							mGlobal.setPageFinished(false, this);
							colTransition(-1);
							yBounce(mMenuHeader,0,mMenuHeader.getY(),-300,mGlobal.HALF_SPEED,0);
							ResourceManager.getInstance().mActivity.displayInterstitial();
						}
					}
					return true;
				}	
			};
			mGlobal.getLevelSpriteMap(this).put(k,lLevelSprite);
			mGlobal.getLevelReverseSpriteMap(this).put(lLevelSprite,k);
			registerTouchArea(lLevelSprite);
			attachChild(lLevelSprite);
			
			if(rating > 0){
				Sprite star = new Sprite(9,69,mResourceManager.mStarRegion,mResourceManager.mVBOM);
				lLevelSprite.attachChild(star);
			}
			if(rating > 1){
				Sprite star = new Sprite(39,69,mResourceManager.mStarRegion,mResourceManager.mVBOM);
				lLevelSprite.attachChild(star);
			}
			if(rating > 2){
				Sprite star = new Sprite(69,69,mResourceManager.mStarRegion,mResourceManager.mVBOM);
				lLevelSprite.attachChild(star);
			}
		}
		
		mMenuStage3Title = new Sprite(0,15,mResourceManager.mMenuStage3TitleRegion,mResourceManager.mVBOM);
		attachChild(mMenuStage3Title);
		
		// Stage 3 covers indices 32 to 47 with the same layout, offset by 32, on the blue tile
		// texture.
		for(int l=32; l<48; l++){
			boolean lockedStatus = mGlobal.getLevelLockedStatusMap(this).get(l+1);
			int rating = mGlobal.getLevelRatingMap(this).get(l+1);
			int x = l-32;
			int row = x/4;
			int col = x%4;
			float xPos = ((col*128)+28);
			float yPos = ((row*128)+199);
			
			LevelSpriteWithAlpha lLevelSprite = new LevelSpriteWithAlpha(xPos-2,yPos-2,mResourceManager.mBlueLevelRegion,getNumberLevelRegion(lockedStatus,rating,(l+1)%16),mResourceManager.mVBOM,l,lockedStatus){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
					if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){
						if(!locked){
							Global.getInstance().levelToLoad = this.ID+1;
							launchGameAfterDelay = true;
							launchGameTimer = System.currentTimeMillis();
							stageToLaunch = 3;
							dotsFadingOut = true;
							mGlobal.setPageFinished(false, this);
							colTransition(-1);
							yBounce(mMenuHeader,0,mMenuHeader.getY(),-300,mGlobal.HALF_SPEED,0);
							ResourceManager.getInstance().mActivity.displayInterstitial();
						}
					}
					return true;
				}
			};
			mGlobal.getLevelSpriteMap(this).put(l,lLevelSprite);
			mGlobal.getLevelReverseSpriteMap(this).put(lLevelSprite,l);
			registerTouchArea(lLevelSprite);
			attachChild(lLevelSprite);
			
			if(rating > 0){
				Sprite star = new Sprite(9,69,mResourceManager.mStarRegion,mResourceManager.mVBOM);
				lLevelSprite.attachChild(star);
			}
			if(rating > 1){
				Sprite star = new Sprite(39,69,mResourceManager.mStarRegion,mResourceManager.mVBOM);
				lLevelSprite.attachChild(star);
			}
			if(rating > 2){
				Sprite star = new Sprite(69,69,mResourceManager.mStarRegion,mResourceManager.mVBOM);
				lLevelSprite.attachChild(star);
			}
		}
		
		mMenuStage4Title = new Sprite(0,15,mResourceManager.mMenuStage4TitleRegion,mResourceManager.mVBOM);
		attachChild(mMenuStage4Title);
		
		// Stage 4 covers indices 48 to 63. Its launch bounces the header only to -150, instead of
		// the -300 used by stages 1 to 3.
		for(int m=48; m<64; m++){
			boolean lockedStatus = mGlobal.getLevelLockedStatusMap(this).get(m+1);
			int rating = mGlobal.getLevelRatingMap(this).get(m+1);
			int x = m-48;
			int row = x/4;
			int col = x%4;
			float xPos = ((col*128)+28);
			float yPos = ((row*128)+199);

			LevelSpriteWithAlpha lLevelSprite = new LevelSpriteWithAlpha(xPos-2,yPos-2,mResourceManager.mOrangeLevelRegion,getNumberLevelRegion(lockedStatus,rating,(m+1)%16),mResourceManager.mVBOM,m,lockedStatus){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
					if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){
						if(!locked){
							Global.getInstance().levelToLoad = this.ID+1;
							launchGameAfterDelay = true;
							launchGameTimer = System.currentTimeMillis();
							stageToLaunch = 4;
							dotsFadingOut = true;
							mGlobal.setPageFinished(false, this);
							colTransition(-1);
							yBounce(mMenuHeader,0,mMenuHeader.getY(),-150,mGlobal.HALF_SPEED,0);
							ResourceManager.getInstance().mActivity.displayInterstitial();
						}
					}
					return true;
				}
			};
			mGlobal.getLevelSpriteMap(this).put(m,lLevelSprite);
			mGlobal.getLevelReverseSpriteMap(this).put(lLevelSprite,m);
			registerTouchArea(lLevelSprite);
			attachChild(lLevelSprite);
			
			if(rating > 0){
				Sprite star = new Sprite(9,69,mResourceManager.mStarRegion,mResourceManager.mVBOM);
				lLevelSprite.attachChild(star);
			}
			if(rating > 1){
				Sprite star = new Sprite(39,69,mResourceManager.mStarRegion,mResourceManager.mVBOM);
				lLevelSprite.attachChild(star);
			}
			if(rating > 2){
				Sprite star = new Sprite(69,69,mResourceManager.mStarRegion,mResourceManager.mVBOM);
				lLevelSprite.attachChild(star);
			}
		}
		
		mMenuStageSurvivalTitle = new Sprite (0,15,mResourceManager.mMenuStageSurvivalTitleRegion,mResourceManager.mVBOM);
		attachChild(mMenuStageSurvivalTitle);
		
		mMenuRulesTitle = new Sprite (0,15,mResourceManager.mRulesTitle,mResourceManager.mVBOM);
		attachChild(mMenuRulesTitle);
		
		mMenuSurvivalStart = new Sprite(35,140,mResourceManager.mSurvivalPlayRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){
					// Survival start shifts every page except the menu and survival pages by 10
					// rows and resets the run to 5 lives and 0 levels. Only a release on a settled
					// page is consumed.
					rowApartFromTransition(10,mGlobal.stageSurvivalPage);
					Global.getInstance().mSurvivalLevelsCompleted = 0;
					Global.getInstance().mSurvivalLivesRemaining = 5;
					// More than 500 ms later onManagedUpdate sets levelToLoad to 1 and creates the
					// survival game scene.
					launchSurvivalAfterDelay = true;
					launchProgressTimer = System.currentTimeMillis();
					dotsFadingOut = true;
					mGlobal.setPageFinished(false, this);
					yBounce(mMenuHeader,0,mMenuHeader.getY(),-150,mGlobal.HALF_SPEED,0);
					colTransition(-1);
					return true;
				}
				else{
					// Unlike most buttons here, non-release events return false, leaving them to
					// other touch areas.
					return false;
				}
			}
		};
		registerTouchArea(mMenuSurvivalStart);
		attachChild(mMenuSurvivalStart);
		
		mMenuSurvivalRules = new Sprite(35,284,mResourceManager.mSurvivalRulesRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp() && mGlobal.getPageFinished()){
					mGlobal.setPageFinished(false, this);
					colTransition(-1);
				}
				return true;
			}
		};
		registerTouchArea(mMenuSurvivalRules);
		attachChild(mMenuSurvivalRules);
		
		mMenuSurvivalTopScores = new Sprite(0,435,mResourceManager.mSurvivalTopScoresRegion,mResourceManager.mVBOM);
		attachChild(mMenuSurvivalTopScores);
		
		// Each Text starts with a 26-character placeholder because AndEngine sizes a Text's
		// character capacity from its initial string. Later setText values such as "12 levels"
		// must stay within that length.
		mSurvivalText1 = new Text(106,518,mResourceManager.m53ptBlackFont,"abcdefghijklmnopqrstuvwxyz",mResourceManager.mVBOM);
		mSurvivalText2 = new Text(106,583,mResourceManager.m53ptBlackFont,"abcdefghijklmnopqrstuvwxyz",mResourceManager.mVBOM);
		mSurvivalText3 = new Text(106,644,mResourceManager.m53ptBlackFont,"abcdefghijklmnopqrstuvwxyz",mResourceManager.mVBOM);
		
		// A stored score of zero or less is shown as "-"; otherwise a score of 12 is shown as "12
		// levels".
		if(mGlobal.getSurvival1() <= 0){
			mSurvivalText1.setText("-");
		}
		else{
			mSurvivalText1.setText(Integer.toString(mGlobal.getSurvival1())+" levels");
		}
		if(mGlobal.getSurvival2() <= 0){
			mSurvivalText2.setText("-");
		}
		else{
			mSurvivalText2.setText(Integer.toString(mGlobal.getSurvival2())+" levels");
		}
		if(mGlobal.getSurvival3() <= 0){
			mSurvivalText3.setText("-");
		}
		else{
			mSurvivalText3.setText(Integer.toString(mGlobal.getSurvival3())+" levels");
		}
		
		attachChild(mSurvivalText1);
		attachChild(mSurvivalText2);
		attachChild(mSurvivalText3);
	}

	/**
	 * Builds the options page. Toggles 1 and 2 start at x 350 and are moved to 290 at the end if
	 * their setting is off. Toggle 4 is attached but not registered, so it cannot be touched until
	 * toggle 3 is switched on.
	 */
	public void initOptionsScreenSprites(){
		mCover = new Sprite(335,201,mResourceManager.mMenuCoverRegion,mResourceManager.mVBOM);
		attachChild(mCover);
		
		mToggle1 = new Sprite(350,189,mResourceManager.mMenuToggleRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				// Each release slides the knob 60 px over 240/SPEED seconds, left when sound is
				// turned off and right when it is turned on, and stores the new setting. The
				// toggles do not check the page-finished flag.
				if(pSceneTouchEvent.isActionUp()){
					if(Global.getInstance().soundEnabled){
						this.registerEntityModifier(new MoveModifier(240/Global.getInstance().SPEED,this.getX(),this.getX()-60,this.getY(),this.getY(),EaseLinear.getInstance()));
						mGlobal.enableSound(false);
					}else{
						this.registerEntityModifier(new MoveModifier(240/Global.getInstance().SPEED,this.getX(),this.getX()+60,this.getY(),this.getY(),EaseLinear.getInstance()));
						mGlobal.enableSound(true);
					}
					return true;
				}
				else{
					return false;
				}
			}
		};
		registerTouchArea(mToggle1);
		attachChild(mToggle1);
		
		mToggle2 = new Sprite(350,271,mResourceManager.mMenuToggleRegion,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				// Same behaviour as the sound toggle, applied to musicEnabled.
				if(pSceneTouchEvent.isActionUp()){
					if(Global.getInstance().musicEnabled){
						this.registerEntityModifier(new MoveModifier(240/Global.getInstance().SPEED,this.getX(),this.getX()-60,this.getY(),this.getY(),EaseLinear.getInstance()));
						mGlobal.enableMusic(false);
					}else{
						this.registerEntityModifier(new MoveModifier(240/Global.getInstance().SPEED,this.getX(),this.getX()+60,this.getY(),this.getY(),EaseLinear.getInstance()));
						mGlobal.enableMusic(true);
					}
					return true;
				}
				else{
					return false;
				}
			}
		};
		registerTouchArea(mToggle2);
		attachChild(mToggle2);
		
		mToggle3 = new Sprite(290,353,mResourceManager.mMenuToggle2Region,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp()){
					// The x position is the toggle's state: exactly 290 means off and 350 means
					// on, so a release while the knob is still sliding matches neither branch and
					// changes nothing. Turning it on starts mCover2's fade and registers toggle 4
					// through the parent scene.
					if(this.getX() == 290){
						this.registerEntityModifier(new MoveModifier(240/Global.getInstance().SPEED,this.getX(),this.getX()+60,this.getY(),this.getY(),EaseLinear.getInstance()));
						cover2FadeOut = true;
						((MenuScene)getParent()).registerTouchArea(mToggle4);
					}
					else if(this.getX() == 350){
						// While the fade ran it cleared the page-finished flag every frame, so the
						// flag is raised here; otherwise page buttons would stay blocked after the
						// fade stops.
						this.registerEntityModifier(new MoveModifier(240/Global.getInstance().SPEED,this.getX(),this.getX()-60,this.getY(),this.getY(),EaseLinear.getInstance()));
						// Switching it off stops the fade, puts mCover2 back at full alpha and makes
						// toggle 4 untouchable again, as the options back button does.
						if(cover2FadeOut)
							mGlobal.setPageFinished(true, this);
						cover2FadeOut = false;
						if(!mCover2.hasParent())
							getParent().attachChild(mCover2);
						mCover2.setAlpha(1);
						((MenuScene)getParent()).unregisterToggle4();
					}
					return true;
				}
				else{
					return false;
				}
			}
		};
		registerTouchArea(mToggle3);
		attachChild(mToggle3);
		
		
		
		mToggle4 = new Sprite(290,434,mResourceManager.mMenuToggle2Region,mResourceManager.mVBOM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y){
				if(pSceneTouchEvent.isActionUp()){
					// Turning toggle 4 on wipes the saved preferences and sets dontDispose before
					// asking SceneManager to reset the menu scene. If disposeScene is then called
					// on this instance, it leaves its children in place.
					if(this.getX() == 290){
						this.registerEntityModifier(new MoveModifier(240/Global.getInstance().SPEED,this.getX(),this.getX()+60,this.getY(),this.getY(),EaseLinear.getInstance()));
						Global.getInstance().resetSharedPreferences();
						dontDispose = true;
						SceneManager.getInstance().resetScene(SceneManager.SceneType.SCENE_MENU);
					}
					else if(this.getX() == 350){
						// Turning it back off just shows the cover again at full alpha.
						this.registerEntityModifier(new MoveModifier(240/Global.getInstance().SPEED,this.getX(),this.getX()-60,this.getY(),this.getY(),EaseLinear.getInstance()));
						if(!mCover2.hasParent())										
							getParent().attachChild(mCover2);
						mCover2.setAlpha(1);
					}
					return true;
				}
				else{
					return false;
				}
			}
		};
		attachChild(mToggle4);
		
		mOptionsScreen = new Sprite(23,166,mResourceManager.mMenuOptionsScreenRegion,mResourceManager.mVBOM);
		attachChild(mOptionsScreen);
		
		mMenuOptionsTitle = new Sprite(0,15,mResourceManager.mMenuOptionsTitleRegion,mResourceManager.mVBOM);
		attachChild(mMenuOptionsTitle);
		
		// While cover2FadeOut is set, each frame clears the page-finished flag and subtracts
		// dotsFadeSpeed times the elapsed time, capped at 0.02 s. At 60 fps with speed 1.0 that is
		// about 0.0167 per frame, roughly 60 frames from 1 to 0, and a long frame removes at most
		// 0.02.
		mCover2 = new Sprite(63,446,mResourceManager.mMenuCover2Region,mResourceManager.mVBOM){
			@Override
		    public void onManagedUpdate(float pSecondsElapsed){
				super.onManagedUpdate(pSecondsElapsed);
				if(cover2FadeOut){
					mGlobal.setPageFinished(false, this);
					
					float deltaTime = pSecondsElapsed;
					if(deltaTime > 0.02f)
						deltaTime = 0.02f;
					
					float alphaLevel = this.getAlpha() - (dotsFadeSpeed*deltaTime);
					
					// The frame that takes alpha below zero raises the flag, clamps alpha to 0,
					// stops the fade and detaches the cover through the update thread, outside
					// this update pass.
					if(alphaLevel < 0){
						mGlobal.setPageFinished(true, this);
						alphaLevel = 0;
						cover2FadeOut = false;
						detachEntity(this);
					}

					this.setAlpha(alphaLevel);	
				}
			}
		};
		registerTouchArea(mCover2);
		attachChild(mCover2);

		// The knobs were created in the on position. A disabled setting moves them 60 px left to
		// the off x at once, with no animation.
		if(!Global.getInstance().soundEnabled){
			mToggle1.setPosition(mToggle1.getX()-60,mToggle1.getY());
		}
		if(!Global.getInstance().musicEnabled){
			mToggle2.setPosition(mToggle2.getX()-60,mToggle2.getY());
		}
	}
	
	/**
	 * The six help titles share one texture region, but each page needs its own sprite, because
	 * one sprite has one position and each page sits in its own column.
	 */
	public void initHelpScreenSprites(){
		mMenuHelpTitle1 = new Sprite(0,15,mResourceManager.mMenuHelpTitleRegion,mResourceManager.mVBOM);
		attachChild(mMenuHelpTitle1);
		mMenuHelpTitle2 = new Sprite(0,15,mResourceManager.mMenuHelpTitleRegion,mResourceManager.mVBOM);
		attachChild(mMenuHelpTitle2);
		mMenuHelpTitle3 = new Sprite(0,15,mResourceManager.mMenuHelpTitleRegion,mResourceManager.mVBOM);
		attachChild(mMenuHelpTitle3);
		mMenuHelpTitle4 = new Sprite(0,15,mResourceManager.mMenuHelpTitleRegion,mResourceManager.mVBOM);
		attachChild(mMenuHelpTitle4);
		mMenuHelpTitle5 = new Sprite(0,15,mResourceManager.mMenuHelpTitleRegion,mResourceManager.mVBOM);
		attachChild(mMenuHelpTitle5);
		mMenuHelpTitle6 = new Sprite(0,15,mResourceManager.mMenuHelpTitleRegion,mResourceManager.mVBOM);
		attachChild(mMenuHelpTitle6);
		
		mHelp1Screen = new Sprite(23,160,mResourceManager.mMenuHelp1ScreenRegion,mResourceManager.mVBOM);
		attachChild(mHelp1Screen);
		
		mHelp2Screen = new Sprite(23,160,mResourceManager.mMenuHelp2ScreenRegion,mResourceManager.mVBOM);
		attachChild(mHelp2Screen);
		
		mHelp3Screen = new Sprite(23,160,mResourceManager.mMenuHelp3ScreenRegion,mResourceManager.mVBOM);
		attachChild(mHelp3Screen);
		
		mHelp4Screen = new Sprite(23,160,mResourceManager.mMenuHelp4ScreenRegion,mResourceManager.mVBOM);
		attachChild(mHelp4Screen);
		
		mHelp5Screen = new Sprite(23,160,mResourceManager.mMenuHelp5ScreenRegion,mResourceManager.mVBOM);
		attachChild(mHelp5Screen);
		
		mHelp6Screen = new Sprite(23,160,mResourceManager.mMenuHelp6ScreenRegion,mResourceManager.mVBOM);
		attachChild(mHelp6Screen);
	}
	
	/**
	 * Assigns each created sprite to its MenuPage. Level sprites are read back from the global map
	 * by index, so initStageSprites must have run first.
	 */
	public void attachSpritesToPages(){
		mGlobal.optionsPage.addEntity(mOptionsScreen);
		mGlobal.optionsPage.addEntity(mMenuOptionsTitle);
		mGlobal.optionsPage.addEntity(mCover);
		mGlobal.optionsPage.addEntity(mToggle1);
		mGlobal.optionsPage.addEntity(mToggle2);
		mGlobal.optionsPage.addEntity(mToggle3);
		mGlobal.optionsPage.addEntity(mToggle4);
		mGlobal.optionsPage.addEntity(mOptionsBackButton);
		mGlobal.optionsPage.addEntity(mCover2);
		
		mGlobal.menuPage.addEntity(mMenuTitle);
		mGlobal.menuPage.addEntity(mMenuItem1);
		mGlobal.menuPage.addEntity(mMenuItem2);
		mGlobal.menuPage.addEntity(mMenuItem3);
		mGlobal.menuPage.addEntity(mMenuItem4);
		
		for(int j=0; j<16;j++){
			mGlobal.stage1Page.addEntity(getLevelSprite(j));
		}
		for(int k=16; k<32;k++){
			mGlobal.stage2Page.addEntity(getLevelSprite(k));
		}
		for(int l=32; l<48; l++){
			mGlobal.stage3Page.addEntity(getLevelSprite(l));
		}
		for(int m=48; m<64; m++){
			mGlobal.stage4Page.addEntity(getLevelSprite(m));
		}
		mGlobal.stageSelectPage.addEntity(mMenuStageSelectTitle);
		mGlobal.stageSelectPage.addEntity(mMenuStage1Button);
		mGlobal.stageSelectPage.addEntity(mMenuStage2Button);
		mGlobal.stageSelectPage.addEntity(mMenuStage3Button);
		mGlobal.stageSelectPage.addEntity(mMenuStage4Button);
		mGlobal.stageSelectPage.addEntity(mMenuStageSurvivalButton);
		mGlobal.stageSelectPage.addEntity(mMenuStageSelectBackButton);
		
		mGlobal.stage1Page.addEntity(mMenuStage1Title);
		mGlobal.stage1Page.addEntity(mMenuStageBackButton1);
		mGlobal.stage2Page.addEntity(mMenuStage2Title);
		mGlobal.stage2Page.addEntity(mMenuStageBackButton2);
		mGlobal.stage3Page.addEntity(mMenuStage3Title);
		mGlobal.stage3Page.addEntity(mMenuStageBackButton3);
		mGlobal.stage4Page.addEntity(mMenuStage4Title);
		mGlobal.stage4Page.addEntity(mMenuStageBackButton4);
		
		mGlobal.stageSurvivalPage.addEntity(mMenuStageSurvivalTitle);
		mGlobal.stageSurvivalPage.addEntity(mMenuSurvivalStart);
		mGlobal.stageSurvivalPage.addEntity(mMenuSurvivalRules);
		mGlobal.stageSurvivalPage.addEntity(mMenuSurvivalTopScores);
		mGlobal.stageSurvivalPage.addEntity(mMenuSurvivalBackButton);
		
		mGlobal.stageSurvivalPage.addEntity(mSurvivalText1);
		mGlobal.stageSurvivalPage.addEntity(mSurvivalText2);
		mGlobal.stageSurvivalPage.addEntity(mSurvivalText3);
		
		mGlobal.stageSurvivalHelpPage.addEntity(mMenuSurvivalHelpBackButton);
		mGlobal.stageSurvivalHelpPage.addEntity(mMenuRulesTitle);
		mGlobal.stageSurvivalHelpPage.addEntity(mMenuSurvivalHelpScreen);
		
		mGlobal.help1Page.addEntity(mHelp1Screen);
		mGlobal.help1Page.addEntity(mMenuHelpTitle1);
		mGlobal.help1Page.addEntity(mMenuBackButtonHelp1);
		mGlobal.help1Page.addEntity(mMenuNextButtonHelp1);
		
		mGlobal.help2Page.addEntity(mHelp2Screen);
		mGlobal.help2Page.addEntity(mMenuHelpTitle2);
		mGlobal.help2Page.addEntity(mMenuBackButtonHelp2);
		mGlobal.help2Page.addEntity(mMenuNextButtonHelp2);
		
		mGlobal.help3Page.addEntity(mHelp3Screen);
		mGlobal.help3Page.addEntity(mMenuHelpTitle3);
		mGlobal.help3Page.addEntity(mMenuBackButtonHelp3);
		mGlobal.help3Page.addEntity(mMenuNextButtonHelp3);
		
		mGlobal.help4Page.addEntity(mHelp4Screen);
		mGlobal.help4Page.addEntity(mMenuHelpTitle4);
		mGlobal.help4Page.addEntity(mMenuBackButtonHelp4);
		mGlobal.help4Page.addEntity(mMenuNextButtonHelp4);
		
		mGlobal.help5Page.addEntity(mHelp5Screen);
		mGlobal.help5Page.addEntity(mMenuHelpTitle5);
		mGlobal.help5Page.addEntity(mMenuBackButtonHelp5);
		mGlobal.help5Page.addEntity(mMenuNextButtonHelp5);
		
		mGlobal.help6Page.addEntity(mHelp6Screen);
		mGlobal.help6Page.addEntity(mMenuHelpTitle6);
		mGlobal.help6Page.addEntity(mMenuBackButtonHelp6);
		mGlobal.help6Page.addEntity(mMenuNextButtonHelp6);
	}
	
	/**
	 * Rebuilds the menu with the stage of the level just played in view. Pages go to their
	 * defaults, all move two columns instantly, the stage pages move to that stage's row, and its
	 * page swipes in. For pLevel 40, the < 49 branch moves the stage pages by -2 rows and swipes
	 * in stage3Page; 65 or more picks the survival page.
	 */
	@Override
	public void createScene(int pLevel) {
		// Order matters: setup before the dots; background, then dots, then menu sprites for
		// drawing order; every sprite built before attachSpritesToPages; and pages filled before
		// they are positioned.
		sceneVariableSetup();
		initMenuSprites();
		createDots();
		attachMenuSprites();
		initBackAndForwardButtons();
		initStageSprites();
		initOptionsScreenSprites();
		initHelpScreenSprites();
		attachSpritesToPages();
		movePagesToDefaultPositions();
		if(pLevel < 17){
			movePagesBy(0,-2);
			swipeOn(mGlobal.stage1Page,1);
		}else if(pLevel < 33){
			movePagesBy(0,-2);
			stagePageRowTransition(-1);
			swipeOn(mGlobal.stage2Page,1);
		}else if(pLevel < 49){
			movePagesBy(0,-2);
			stagePageRowTransition(-2);
			swipeOn(mGlobal.stage3Page,1);
		}else if(pLevel < 65){
			movePagesBy(0,-2);
			stagePageRowTransition(-3);
			swipeOn(mGlobal.stage4Page,1);
		}else{
			movePagesBy(0,-2);
			stagePageRowTransition(-4);
			swipeOn(mGlobal.stageSurvivalPage,1);
		}
		Log.d("Menu","createScene() finished");
	}
	
	/**
	 * Same build as createScene(int), but it stops at the default page positions with no extra
	 * move or swipe.
	 */
	@Override
	public void createScene() {
		sceneVariableSetup();
		initMenuSprites();
		createDots();
		attachMenuSprites();
		initBackAndForwardButtons();
		initStageSprites();
		initOptionsScreenSprites();
		initHelpScreenSprites();
		attachSpritesToPages();
		movePagesToDefaultPositions();
		Log.d("Menu","createScene() finished");
	}
		
	@Override
	public void onManagedUpdate(float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		
		// Each fade-in step is capped at 0.1, so one long frame cannot jump the dots to full. At
		// 60 fps with speed 1.0 each frame adds about 0.0167, so about 30 frames reach 0.5. The
		// frame that crosses 0.5 ends the fade without applying its value, leaving the dots at the
		// last level at or below 0.5.
		if(dotsFadingIn){
			float dotAlphaLevelChange = dotsFadeSpeed*pSecondsElapsed;
			
			if(dotAlphaLevelChange > 0.1f)
				dotAlphaLevelChange = 0.1f;
			
			dotsAlphaLevel = (dotsAlphaLevel+dotAlphaLevelChange);
			if(dotsAlphaLevel > 0.5f){
				dotsFadingIn = false;
			}
			else{
				for(int i = 0; i < MENU_NUMBER_OF_DOTS; i++){
					MenuDot mDot = getDotMap(this).get(i);
					mDot.setAlpha(dotsAlphaLevel);
				}
			}
		}
		else if(dotsFadingOut){
			// The fade-out uses the uncapped frame time and starts from the value the fade-in
			// left, just over 0.5. The frame that goes below zero stops the fade without writing
			// the negative value.
			dotsAlphaLevel = dotsAlphaLevel-(dotsFadeSpeed*pSecondsElapsed);
			if(dotsAlphaLevel < 0.0f){
				dotsFadingOut = false;
			}
			else{
				for(int q = 0; q < MENU_NUMBER_OF_DOTS; q++){
					MenuDot mDot = getDotMap(this).get(q);
					mDot.setAlpha(dotsAlphaLevel);
				}
			}
		}
		
		// The game scene is created only after more than 500 ms, giving the slide and dot fade
		// time to run. The flag is cleared so this happens once; a stageToLaunch outside 1 to 4
		// creates nothing but still clears it.
		if(launchGameAfterDelay && System.currentTimeMillis()-launchGameTimer > 500){
			mActivity.mEnteredGame = true;
			if (stageToLaunch == 1)
				SceneManager.getInstance().createScene(SceneManager.SceneType.SCENE_GAME1);
			else if (stageToLaunch == 2)
				SceneManager.getInstance().createScene(SceneManager.SceneType.SCENE_GAME2);
			else if (stageToLaunch == 3)
				SceneManager.getInstance().createScene(SceneManager.SceneType.SCENE_GAME3);
			else if (stageToLaunch == 4)
				SceneManager.getInstance().createScene(SceneManager.SceneType.SCENE_GAME4);
			launchGameAfterDelay = false;
		}
		
		// Survival always starts at level 1; the start button has already reset the lives to 5 and
		// the completed count to 0.
		if(launchSurvivalAfterDelay && System.currentTimeMillis()-launchProgressTimer > 500){
			Global.getInstance().levelToLoad = 1;
			SceneManager.getInstance().createScene(SceneManager.SceneType.SCENE_GAME_SURVIVAL);
			launchSurvivalAfterDelay = false;
		}
	}
	
	/**
	 * Animated slide of every page in the global list by pCols columns; buttons here pass -1 to go
	 * forward and 1 to go back.
	 */
	public void colTransition(int pCols){
		Iterator<MenuPage> it = mGlobal.getPageList(this).iterator();
		while(it.hasNext()){
			final MenuPage lMenuPage = it.next();
			lMenuPage.moveCol(pCols);
		}
	}

	/**
	 * Instant row shift of only the six stage-related pages: the four grids, survival and survival
	 * help.
	 */
	public void stagePageRowTransition(int pRows){
		mGlobal.stage1Page.moveRowQuick(pRows);
		mGlobal.stage2Page.moveRowQuick(pRows);
		mGlobal.stage3Page.moveRowQuick(pRows);
		mGlobal.stage4Page.moveRowQuick(pRows);
		mGlobal.stageSurvivalPage.moveRowQuick(pRows);
		mGlobal.stageSurvivalHelpPage.moveRowQuick(pRows);
	}
	
	/**
	 * Instant row shift of every page except the main menu and pMenuPage, which keep their rows.
	 */
	public void rowApartFromTransition(int pRows,MenuPage pMenuPage){
		Iterator<MenuPage> it = mGlobal.getPageList(this).iterator();
		while(it.hasNext()){
			final MenuPage lMenuPage = it.next();
			if(!lMenuPage.equals(mGlobal.menuPage) && !lMenuPage.equals(pMenuPage)){
				lMenuPage.moveRowQuick(pRows);
			}
		}
	}
	/**
	 * Like rowApartFromTransition, but only the main menu page is left out.
	 */
	public void rowTransition(int pRows){
		Iterator<MenuPage> it = mGlobal.getPageList(this).iterator();
		while(it.hasNext()){
			final MenuPage lMenuPage = it.next();
			if(!lMenuPage.equals(mGlobal.menuPage)){
				lMenuPage.moveRowQuick(pRows);
			}
		}
	}
	
	public void movePagesToDefaultPositions(){
		Iterator<MenuPage> it = mGlobal.getPageList(this).iterator();
		while(it.hasNext()){
			final MenuPage mMenuPage = it.next();
			mMenuPage.moveToDefaultPosition();
		}
	}
	
	/**
	 * Moves every page instantly, first by pRow rows and then by pCol columns.
	 */
	public void movePagesBy(int pRow, int pCol){
		Iterator<MenuPage> it = mGlobal.getPageList(this).iterator();
		while(it.hasNext()){
			final MenuPage lMenuPage = it.next();
			lMenuPage.moveRowQuick(pRow);
			lMenuPage.moveColQuick(pCol);
		}
	}
	
	/**
	 * Jumps the page one column against the direction and then animates it one column back, so it
	 * ends where it started but is seen sliding in. Any positive pDirection counts as 1 and
	 * anything else as -1; 5 jumps -1 and slides +1.
	 */
	public void swipeOn(MenuPage pMenuPage, int pDirection){
		int step = pDirection > 0 ? 1 : -1;
		pMenuPage.moveColQuick(step*-1);
		pMenuPage.moveCol(step);
	}
	public void swipeOn(final MenuPage pMenuPage, int pDirection, float pDelay){
		int step = pDirection > 0 ? 1 : -1;
		pMenuPage.moveColQuick(step*-1);
		pMenuPage.moveCol(step);
	}
	
	/**
	 * Index is 0 to 63, as stored by initStageSprites.
	 */
	public Sprite getLevelSprite(int i){
		return mGlobal.getLevelSpriteMap(this).get(i);
	}
	
	/**
	 * i is the 1-based level number, the key used by the locked-status map.
	 */
	public boolean levelLockedStatus(int i){
		return mGlobal.getLevelLockedStatusMap(this).get(i);
	}
	
	public Boolean getLockedStatusFromSprite(final Sprite pSprite){
		return mGlobal.getLevelLockedStatusMap(this).get(mGlobal.getLevelReverseSpriteMap(this).get(pSprite));
	}
	
	public TextureRegion randomDotRegion(){
		// nextInt(6) returns 0 to 5 and each value picks a colour, so the yellow default is always
		// overwritten, with 5 giving yellow again.
		int r = random.nextInt(6);
		TextureRegion TR = mResourceManager.mGameYellowDotRegion;
		if(r == 0) TR = mResourceManager.mGameBlueDotRegion;
		if(r == 1) TR = mResourceManager.mGameGreenDotRegion;
		if(r == 2) TR = mResourceManager.mGamePinkDotRegion;
		if(r == 3) TR = mResourceManager.mGamePurpleDotRegion;
		if(r == 4) TR = mResourceManager.mGameOrangeDotRegion;
		if(r == 5) TR = mResourceManager.mGameYellowDotRegion;
		return TR;
	}
	
	@Override
	public SceneManager.SceneType getSceneType()  {
	    return mSceneType;
	}
	
	public ITextureRegion getNumberLevelRegion(boolean pLocked, int pRating, int pLevel){
		ITextureRegion TR;
		// A locked level always shows the lock image. Otherwise pLevel 1 to 15 shows that number,
		// 0 shows 16, and any other value falls back to the lock image.
		if(pLocked)
			TR = mResourceManager.mLockedRegion;
		else if(pLevel == 1)
			TR = mResourceManager.m1Region;
		else if(pLevel == 2)
			TR = mResourceManager.m2Region;
		else if(pLevel == 3)
			TR = mResourceManager.m3Region;
		else if(pLevel == 4)
			TR = mResourceManager.m4Region;
		else if(pLevel == 5)
			TR = mResourceManager.m5Region;
		else if(pLevel == 6)
			TR = mResourceManager.m6Region;
		else if(pLevel == 7)
			TR = mResourceManager.m7Region;
		else if(pLevel == 8)
			TR = mResourceManager.m8Region;
		else if(pLevel == 9)
			TR = mResourceManager.m9Region;
		else if(pLevel == 10)
			TR = mResourceManager.m10Region;
		else if(pLevel == 11)
			TR = mResourceManager.m11Region;
		else if(pLevel == 12)
			TR = mResourceManager.m12Region;
		else if(pLevel == 13)
			TR = mResourceManager.m13Region;
		else if(pLevel == 14)
			TR = mResourceManager.m14Region;
		else if(pLevel == 15)
			TR = mResourceManager.m15Region;
		else if(pLevel == 0)
			TR = mResourceManager.m16Region;
		else
			TR = mResourceManager.mLockedRegion;
		return TR;
	}
	
	/**
	 * Returns this scene's dot map, keyed 0 to MENU_NUMBER_OF_DOTS-1.
	 */
	public HashMap<Integer,MenuDot> getDotMap(final Entity pEntity){
		return dotMap;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Item 1's x serves as a position check. At its main-menu x of 50 this test fails and the
		// next branch closes the activity; once the pages have carried it below 40, back slides
		// one column back instead. During a slide both tests fail and the key is not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && mGlobal.getPageFinished() && mMenuItem1.getX() < 40){
			mGlobal.setPageFinished(false, this);
			colTransition(1);
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_BACK && mGlobal.getPageFinished()){
			mActivity.finish();
			return true;
		}
		return false;
	}
		
	public void detachEntity(final IEntity pEntity){
		// Detaching is posted to the engine's update thread, so the entity is removed outside the
		// current update or touch pass rather than during it.
		ResourceManager.getInstance().mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				pEntity.detachSelf();
			}
		});
	}
	
	@Override
	public void disposeScene(){
		Log.d("menuScene","DISPOSING"+this.toString());
		// Each child gets a deferred detach and an immediate dispose, then the scene does the same
		// for itself. Because the detach is deferred, the children list is not changed while this
		// loop iterates it. The whole step is skipped when the reset toggle has set dontDispose.
		if(!dontDispose){
			Iterator<IEntity> it = this.mChildren.iterator();
			while(it.hasNext()){
				IEntity mEntity = it.next();
				this.detachEntity(mEntity);
				mEntity.dispose();
			}
			Log.d("menuScene","DISPOSED"+this.toString());
			detachEntity(this);
			dispose();
		}
		else{
			Log.d("MenuScene","NOT disposed:@~");
		}
	}

	/**
	 * Toggle 4 stops receiving touches; the options back button and toggle 3's off branch call
	 * this.
	 */
	public void unregisterToggle4(){
		unregisterTouchArea(mToggle4);
	}
	
	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}
	
	@Override
	public void onBackKeyPressed() {
		
	}
	
    /**
     * Moves the sprite vertically with an overshoot of 20 px and then settles, keeping x at
     * pXValue. For pFrom 0 and pTo -300 the else branch runs: the first leg goes to -320 in
     * 320/pSpeed seconds, and the second returns to -300 in 60/pSpeed seconds. The settle leg is
     * three times slower per pixel.
     */
    public void yBounce(final Sprite pSprite, float pDelay, float pFrom, float pTo, float pSpeed, float pXValue){
    	// A negative pFrom-pTo means a downward move, so the overshoot is placed at pTo+20 instead
    	// of pTo-20.
    	if(pFrom-pTo < 0){
    		pSprite.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(pDelay),
				new MoveModifier(Math.abs(pFrom-pTo-20)/pSpeed,pXValue,pXValue,pFrom,pTo+20,EaseLinear.getInstance()),
				new MoveModifier(20/(pSpeed/3),pXValue,pXValue,pTo+20,pTo,EaseLinear.getInstance())));
    	}
    	else{
    		pSprite.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(pDelay),
				new MoveModifier(Math.abs(pFrom-pTo+20)/pSpeed,pXValue,pXValue,pFrom,pTo-20,EaseLinear.getInstance()),
				new MoveModifier(20/(pSpeed/3),pXValue,pXValue,pTo-20,pTo,EaseLinear.getInstance())));
    	}
	}
}
