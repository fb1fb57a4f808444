/*
 * Loads and holds the game's textures, fonts, sounds, music and heads-up displays in one shared
 * instance reached through getInstance. prepareManager must run first, because every loader reads
 * the engine, activity, camera and vertex buffer manager it stores. The splash, menu and game
 * loaders each set the shared asset base path, add images to atlases, pack them and upload them.
 * The game loader also builds two HUDs whose per-frame updates read the current scene from
 * SceneManager and redraw target, level, dot count and lives. The sound helpers check Global's
 * flags before playing, and deactivateHUD hides the camera's HUD.
 */
package com.fenlatec.chainreaction;

import android.util.Log;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

import com.fenlatec.chainreaction.SceneManager.SceneType;

/**
 * Fields are public and are filled in place by the loaders, so any region, font or text read
 * before its loader has run is still null.
 */
public class ResourceManager 
{
	/**
	 * Created eagerly when the class loads, but it holds no engine objects until prepareManager
	 * fills them.
	 */
	private static final ResourceManager INSTANCE = new ResourceManager();
	
	/**
	 * Only prepareManager sets these five references. Every loader dereferences mEngine,
	 * mActivity, mCamera or mVBOM, so calling a loader first fails with a NullPointerException.
	 */
	public Engine mEngine;
	public MainActivity mActivity;
	public Camera mCamera;
	public VertexBufferObjectManager mVBOM;
	public Global mGlobal;
	
    /**
     * Assigned in loadGameGraphics, not in loadGameFonts, and each font gets its own texture. The
     * number is the size passed to FontFactory and the colour word is the glyph colour.
     */
    public Font m60ptWhiteFont, m60ptBlackFont, m35ptWhiteFont, m35ptBlackFont, m25ptBlackFont, m53ptBlackFont;

	
	// Graphics
	public BitmapTextureAtlas mSplashTextureAtlas;
	/**
	 * Valid between loadSplashScreen and unloadSplashScreen, which sets it back to null.
	 */
	public TextureRegion mSplashRegion;
	
	/**
	 * Game atlases filled by loadGameGraphics. The HUD atlas holds the two strip images used by
	 * mHUD and mHUD2.
	 */
	public BuildableBitmapTextureAtlas mGameBitmapTextureAtlas, mGameBitmapTextureAtlas2, mHUDBitmapTextureAtlas;
	public TextureRegion mGameHUDRegion, mGameHUD2Region;
	/**
	 * Every dot colour except black is packed into the first menu atlas, so those regions exist
	 * after loadMenuResources. The black dot comes from the game atlas in loadGameGraphics.
	 */
	public TextureRegion mGameBlackDotRegion, mGameBlueDotRegion, mGameGreenDotRegion, mGameOrangeDotRegion, mGamePinkDotRegion, mGamePurpleDotRegion, mGameYellowDotRegion;
	public TextureRegion mGameBlackBurstRegion, mGameBlueBurstRegion, mGameGreenBurstRegion, mGameOrangeBurstRegion, mGamePinkBurstRegion, mGamePurpleBurstRegion, mGameYellowBurstRegion;
	public TextureRegion mGameLevelFailRegion, mGameLevelSuccessRegion, mGameBigStarRegion, mGamePausedRegion, mGameInfoRegion;
	public TextureRegion mGameLevelSuccessSurvivalRegion, mGameLevelFail2Region;
	/**
	 * All three come from menu atlases: mGameBackRegion and mStarRegion from the first, the
	 * game-over images from the fifth.
	 */
	public TextureRegion mGameOverText, mGameOverTitle, mGameBackRegion;
	public TextureRegion mStarRegion;
	
	/**
	 * Five 1024x1024 menu atlases, packed and uploaded one after another by loadMenuGraphics. An
	 * image belongs to whichever atlas variable its createFromAsset call passes.
	 */
	public BuildableBitmapTextureAtlas mMenuBitmapTextureAtlas1, mMenuBitmapTextureAtlas2, mMenuBitmapTextureAtlas3, mMenuBitmapTextureAtlas4, mMenuBitmapTextureAtlas5;
	public TextureRegion mMenuCoverRegion, mMenuToggleRegion, mMenuToggle2Region;
	public TextureRegion mMenuPlayRegion, mMenuOptionsRegion, mMenuHelpRegion;
	public TextureRegion mMenuExitRegion, mMenuOptionsScreenRegion;
	public TextureRegion mMenuStage1TitleRegion, mMenuStage2TitleRegion, mMenuStageSurvivalTitleRegion, mMenuStage3TitleRegion, mMenuStage4TitleRegion;
	public TextureRegion mMenuTitleRegion, mStage1ButtonRegion, mStage2ButtonRegion, mStage3ButtonRegion, mStage4ButtonRegion, mStageSurvivalButtonRegion;
	public TextureRegion mMenuHeaderRegion, mMenuStageSelectRegion, mSurvivalPlayRegion, mSurvivalRulesRegion;
	public TextureRegion mMenuOptionsTitleRegion, mMenuHowManyRegion, mSurvivalTopScoresRegion, mProgressLevelsCompleted, mProgressLivesRemaining, mProgressContinueButton, mProgressQuitButton, mQuitTitle;
	public TextureRegion mExitButton, mQuitScreenTextRegion, mRulesTitle;

	
	/**
	 * One 512x1024 atlas for level-select art holds 34 images, the most of any atlas here. All of
	 * them must pack together, or build throws and none is uploaded.
	 */
	public BuildableBitmapTextureAtlas mLevelsBitmapTextureAtlas;
	public TextureRegion mLevelRegion, mRedLevelRegion, mBlueLevelRegion, mOrangeLevelRegion, mLockedRegion, mLockedLevelRegion, mBlueLockedLevelRegion, mRedLockedLevelRegion;
	public TextureRegion mBackRegion, mNextRegion, mRedBackRegion, mRedNextRegion, mBlueBackRegion, mBlueNextRegion, mOrangeBackRegion, mOrangeNextRegion, mGreyBackRegion, mPurpleBackRegion, mGreyLongBackRegion, mGreyNextRegion, mDarkGreyLongBackRegion;
	/**
	 * Numeral images 1 to 16, the same range the HUD's level formula produces.
	 */
	public TextureRegion m1Region, m2Region, m3Region, m4Region, m5Region, m6Region, m7Region, m8Region, m9Region, m10Region, m11Region, m12Region, m13Region, m14Region, m15Region, m16Region;
	
	/**
	 * Each help page gets its own 512x1024 atlas holding one image; the cover atlas is 512x512.
	 */
	public BuildableBitmapTextureAtlas mMenuCover2BitmapTextureAtlas, mHelp1BitmapTextureAtlas, mHelp2BitmapTextureAtlas, mHelp3BitmapTextureAtlas, mHelp4BitmapTextureAtlas, mHelp5BitmapTextureAtlas, mHelp6BitmapTextureAtlas, mHelp7BitmapTextureAtlas;
	public TextureRegion mMenuCover2Region, mMenuHelp1ScreenRegion, mMenuHelp2ScreenRegion, mMenuHelp3ScreenRegion, mMenuHelp4ScreenRegion, mMenuHelp5ScreenRegion, mMenuHelp6ScreenRegion, mMenuHelpSurvivalScreenRegion;
	public TextureRegion mMenuHelpTitleRegion;

	public ITextureRegion textureRegion_1, textureRegion_2;
	
	// Music
	private Music mMusic;
	
	// Sounds
	private Sound mPop, mClick, mTing;
	
    /**
     * Text slots for mHUD. They are created in loadGameGraphics after the HUD whose update method
     * writes them.
     */
    public Text mTextHUDLeft, mTextHUDCentre, mTextHUDRight;
    /**
     * Four text slots for mHUD2, which adds a lives count between the level and the dot count.
     */
    public Text mTextHUD2Left, mTextHUD2CentreLeft, mTextHUD2CentreRight, mTextHUD2Right;
    /**
     * Created with room for 200 characters but not attached to either HUD here.
     */
    public Text mTextInfo, mTextInfo2;
	/**
	 * loadGameGraphics sets mHUD on the camera; mHUD2 is built the same way but is not set on the
	 * camera here.
	 */
	public HUD mHUD, mHUD2;	
	/**
	 * Translucent background strips. mHUDSprite's width is also used to centre the level text.
	 */
	Sprite mHUDSprite, mHUD2Sprite;
	
	/**
	 * Returns the single eagerly created instance, so the result is never null.
	 */
	public static ResourceManager getInstance()
	{
		return INSTANCE;
	}
	
	/**
	 * Must run before any load method, since it stores the engine objects those methods use; a
	 * later call replaces them on the same instance. It also caches Global's singleton, which
	 * mHUD2 reads for the lives text.
	 */
	public static void prepareManager(Engine engine, MainActivity activity, Camera camera, VertexBufferObjectManager vbom)
    {
            getInstance().mEngine = engine;
            getInstance().mActivity = activity;
            getInstance().mCamera = camera;
            getInstance().mVBOM = vbom;
            getInstance().mGlobal = Global.getInstance();
    }
	
	/**
	 * Sets the shared region-factory base path to gfx/ and places the splash image at 0,0 of a
	 * 512x512 atlas without packing, so the image must fit within 512 by 512. The atlas is
	 * uploaded at once; unloadSplashScreen releases it.
	 */
	public void loadSplashScreen()
	{

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mSplashTextureAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		mSplashRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSplashTextureAtlas, mActivity, "boze_splash.png", 0, 0);
		mSplashTextureAtlas.load();
	}
	
	/**
	 * Loads graphics, then audio. The audio step starts the looping music only if Global's
	 * musicEnabled is set.
	 */
	public void loadMenuResources()
	{
		Log.d("RM", "loadMenuResources");
		loadMenuGraphics();
		loadMenuAudio();
	}
	
	/**
	 * Runs graphics, the font step and the sounds. The fonts and both HUDs are created inside
	 * loadGameGraphics, so that step must run before any HUD, font or HUD text field is read.
	 */
	public void loadGameResources()
	{
		Log.d("RM", "loadGameResources");
		loadGameGraphics();
		loadGameFonts();
		loadGameAudio();
	}
	
	/**
	 * Repeats one pattern per atlas: create it, add images by file name under gfx/menu/, pack with
	 * the black-pawn builder, then upload. A packing failure only prints the stack trace and skips
	 * that atlas's upload; the next atlas is still processed.
	 */
	private void loadMenuGraphics()
	{
		// The base path is static factory state, so it must be set before the first
		// createFromAsset below. It stays in effect for any later createFromAsset until another
		// loader changes it, as loadGameGraphics does with gfx/game/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		mMenuBitmapTextureAtlas1 = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);	    			
		// On a buildable atlas, createFromAsset only records the image. No position is given
		// because build decides where each image goes.
		mGameBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "gameback.png");
		mStarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "star.png");
		mMenuCoverRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "cover.png");
		mMenuToggleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "toggle.png");
		mMenuToggle2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "toggle2.png");
		mGameBlueDotRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "bluedot.png");
		mGameGreenDotRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "greendot.png");
		mGameOrangeDotRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "orangedot.png");
		mGamePinkDotRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "pinkdot.png");
		mGamePurpleDotRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "purpledot.png");
		mGameYellowDotRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "yellowdot.png");
		mMenuPlayRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "menu_play.png");
		mMenuOptionsRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "menu_options.png");
		mMenuHelpRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas1, mActivity, "menu_help.png");
		try 
		{
			// The arguments are the border spacing, the spacing between images and the padding
			// around each image, two pixels each. Build throws if the images plus these gaps can't
			// fit in 1024x1024; if it throws, load is skipped too.
			this.mMenuBitmapTextureAtlas1.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			this.mMenuBitmapTextureAtlas1.load();
		} catch (TextureAtlasBuilderException e) 
		{
			e.printStackTrace();
		}
		
		// The second atlas follows the same pattern, and the images in it are only those whose
		// calls pass mMenuBitmapTextureAtlas2.
		mMenuBitmapTextureAtlas2 = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		mMenuExitRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas2, mActivity, "menu_exit.png");
		mMenuOptionsScreenRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas2, mActivity, "options.png");
		mMenuStage1TitleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas2, mActivity, "stage1.png");
		mMenuStage2TitleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas2, mActivity, "stage2.png");
		mMenuStageSurvivalTitleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas2, mActivity, "stagesurvival.png");
		mMenuTitleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas2, mActivity, "title.png");
		mStage1ButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas2, mActivity, "stage1button.png");
		mStage2ButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas2, mActivity, "stage2button.png");
		try 
		{
			this.mMenuBitmapTextureAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			this.mMenuBitmapTextureAtlas2.load();
		} catch (TextureAtlasBuilderException e) 
		{
			e.printStackTrace();
		}
		
		mMenuBitmapTextureAtlas3 = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		mMenuHeaderRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas3, mActivity, "header.png");   
		mMenuStageSelectRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas3, mActivity, "selectstagetitle.png");        
		mStage3ButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas3, mActivity, "stage3button.png"); 
		mStage4ButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas3, mActivity, "stage4button.png");
		mStageSurvivalButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas3, mActivity, "stagesurvivalbutton.png");
		mSurvivalPlayRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas3, mActivity, "survivalplay.png");
		mSurvivalRulesRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas3, mActivity, "rules.png");
		mMenuHelpTitleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas3, mActivity, "helptitle.png");
		try 
		{
			this.mMenuBitmapTextureAtlas3.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			this.mMenuBitmapTextureAtlas3.load();
		} catch (TextureAtlasBuilderException e) 
		{
			e.printStackTrace();
		}
		
		mMenuBitmapTextureAtlas4 = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		mMenuOptionsTitleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas4, mActivity, "optionstitle.png"); 
		mMenuStage3TitleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas4, mActivity, "stage3.png"); 
		mMenuStage4TitleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas4, mActivity, "stage4.png"); 
		mMenuHowManyRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas4, mActivity, "howmany.png"); 
		mSurvivalTopScoresRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas4, mActivity, "topscores.png");
		mProgressLevelsCompleted = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas4, mActivity, "levelscompleted.png"); 
		mProgressLivesRemaining = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas4, mActivity, "livesremaining.png"); 
		mProgressContinueButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas4, mActivity, "continuebutton.png");
		mProgressQuitButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas4, mActivity, "quitbutton.png");
		mQuitTitle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas4, mActivity, "quit.png");
		try 
		{
			this.mMenuBitmapTextureAtlas4.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			this.mMenuBitmapTextureAtlas4.load();
		} catch (TextureAtlasBuilderException e) 
		{
			e.printStackTrace();
		}
		
		mMenuBitmapTextureAtlas5 = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		mQuitScreenTextRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas5, mActivity, "areyousure.png");
		mRulesTitle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas5, mActivity, "rulestitle.png");
		mExitButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas5, mActivity, "exit.png");
		mGameOverText = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas5, mActivity, "gameover.png");
		mGameOverTitle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas5, mActivity, "gameovertitle.png");
		try 
		{
			this.mMenuBitmapTextureAtlas5.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			this.mMenuBitmapTextureAtlas5.load();
		} catch (TextureAtlasBuilderException e) 
		{
			e.printStackTrace();
		}
		
		
		// The level atlas is half the width of the menu atlases, 512 by 1024, yet must hold 34
		// images plus their two-pixel gaps.
		mLevelsBitmapTextureAtlas = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 512, 1024, TextureOptions.BILINEAR);
		mLevelRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "level.png");
		mRedLevelRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "redlevel.png");
		mBlueLevelRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "bluelevel.png");
		mOrangeLevelRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "orangelevel.png");
        
		m1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "1.png");
		m2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "2.png");
		m3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "3.png");
		m4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "4.png");
		m5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "5.png");
		m6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "6.png");
		m7Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "7.png");
		m8Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "8.png");
		m9Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "9.png");
		m10Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "10.png");
		m11Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "11.png");
		m12Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "12.png");
		m13Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "13.png");
		m14Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "14.png");
		m15Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "15.png");
		m16Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "16.png");
		
		mLockedRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "lockedalpha.png");

		mBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "back.png");
		mNextRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "next.png");
		mRedBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "redback.png");
		mRedNextRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "rednext.png");
		mBlueBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "blueback.png");
		mBlueNextRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "bluenext.png");
		mOrangeBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "orangeback.png");
		mOrangeNextRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "orangenext.png");
		mGreyBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "greyback.png");
		mPurpleBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "purpleback.png");
		mDarkGreyLongBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "darkgreylongback.png");
		mGreyLongBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "greylongback.png");
		mGreyNextRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelsBitmapTextureAtlas, mActivity, "greynext.png");
		
		
		try 
		{
			// If packing fails here, none of the level tiles, numerals or navigation buttons is
			// uploaded.
			this.mLevelsBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			this.mLevelsBitmapTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) 
		{
			e.printStackTrace();
		}
		
		// TextureOptions.DEFAULT uses nearest-neighbour filtering, whereas the other atlases use
		// bilinear, so this cover is sampled without smoothing when scaled.
		mMenuCover2BitmapTextureAtlas = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
		mMenuCover2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuCover2BitmapTextureAtlas, mActivity, "cover2.png");
		try 
		{
			this.mMenuCover2BitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			this.mMenuCover2BitmapTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) 
		{
			e.printStackTrace();
		}

		// Each help page, like this first one, gets its own atlas holding one image. The seven
		// blocks differ only in the atlas, file and field.
		mHelp1BitmapTextureAtlas = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 512, 1024, TextureOptions.BILINEAR);
		mMenuHelp1ScreenRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mHelp1BitmapTextureAtlas, mActivity, "help1.png");
		try 
		{
			this.mHelp1BitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			this.mHelp1BitmapTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) 
		{
			e.printStackTrace();
		}

		mHelp2BitmapTextureAtlas = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 512, 1024, TextureOptions.BILINEAR);
		mMenuHelp2ScreenRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mHelp2BitmapTextureAtlas, mActivity, "help2.png");
		try 
		{
			this.mHelp2BitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			this.mHelp2BitmapTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) 
		{
			e.printStackTrace();
		}

		mHelp3BitmapTextureAtlas = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 512, 1024, TextureOptions.BILINEAR);
		mMenuHelp3ScreenRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mHelp3BitmapTextureAtlas, mActivity, "help3.png");
		try 
		{
			this.mHelp3BitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			this.mHelp3BitmapTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) 
		{
			e.printStackTrace();
		}

		mHelp4BitmapTextureAtlas = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 512, 1024, TextureOptions.BILINEAR);
		mMenuHelp4ScreenRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mHelp4BitmapTextureAtlas, mActivity, "help4.png");
		try 
		{
			this.mHelp4BitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			this.mHelp4BitmapTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) 
		{
			e.printStackTrace();
		}

		mHelp5BitmapTextureAtlas = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 512, 1024, TextureOptions.BILINEAR);
		mMenuHelp5ScreenRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mHelp5BitmapTextureAtlas, mActivity, "help5.png");
		try 
		{
			this.mHelp5BitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			this.mHelp5BitmapTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) 
		{
			e.printStackTrace();
		}

		mHelp6BitmapTextureAtlas = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 512, 1024, TextureOptions.BILINEAR);
		mMenuHelp6ScreenRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mHelp6BitmapTextureAtlas, mActivity, "help6.png");
		try 
		{
			this.mHelp6BitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			this.mHelp6BitmapTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) 
		{
			e.printStackTrace();
		}

		mHelp7BitmapTextureAtlas = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 512, 1024, TextureOptions.BILINEAR);
		// The seventh help atlas holds the survival help page, stored in
		// mMenuHelpSurvivalScreenRegion.
		mMenuHelpSurvivalScreenRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mHelp7BitmapTextureAtlas, mActivity, "helpsurvival.png");
		try 
		{
			this.mHelp7BitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
			this.mHelp7BitmapTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the menu music from music/canopy2.ogg and sets it to loop. Playback starts only if
	 * Global's musicEnabled is true; otherwise the track stays loaded and stopped until playMusic.
	 * On IOException the trace is printed and mMusic is left as it was, which is null on the first
	 * call.
	 */
	private void loadMenuAudio()
	{
		try 
		{
			mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mActivity, "music/canopy2.ogg");
			mMusic.setLooping(true); 
			if (Global.getInstance().musicEnabled) mMusic.play();
			
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	private void loadGameGraphics()
	{
		// Switches the shared base path to gfx/game/, and it stays that way until another loader
		// resets it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		// A 1024x128 strip atlas for the two HUD images. Its builder uses zero border spacing and
		// one pixel of spacing and padding, tighter than the menu atlases.
		mHUDBitmapTextureAtlas = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 1024, 128, TextureOptions.BILINEAR);
		mGameHUDRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mHUDBitmapTextureAtlas, mActivity, "hud.png");
		mGameHUD2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mHUDBitmapTextureAtlas, mActivity, "hud2.png");
		
		try 
		{
			mHUDBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			mHUDBitmapTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) 
		{
			e.printStackTrace();
		}
		
		
		
		// Each frame, while the current scene is one of the five game scene types, recomputes the
		// HUD texts from SceneManager's current scene; for any other scene type it only runs the
		// base update. It reads mTextHUDLeft, mTextHUDCentre, mTextHUDRight and mHUDSprite, which
		// are assigned further down this method.
		mHUD = new HUD()
		{
			@Override
            protected void onManagedUpdate(final float pSecondsElapsed)
            {
				// The base update runs first so that child entities still get their own updates.
				super.onManagedUpdate(pSecondsElapsed);
				
				if (SceneManager.getInstance().mCurrentSceneType == SceneType.SCENE_GAME1 || 
					SceneManager.getInstance().mCurrentSceneType == SceneType.SCENE_GAME2 || 
					SceneManager.getInstance().mCurrentSceneType == SceneType.SCENE_GAME3 || 
					SceneManager.getInstance().mCurrentSceneType == SceneType.SCENE_GAME4 || 
					SceneManager.getInstance().mCurrentSceneType == SceneType.SCENE_GAME_SURVIVAL) 
				{
					// Starting dot count minus the dots still present; for example, 30 at the
					// start with 22 left gives 8. The result is negative only when dotPopulation
					// exceeds the starting count.
					int reactedDots = SceneManager.getInstance().mCurrentScene.STARTING_NUMBER_OF_DOTS - SceneManager.getInstance().mCurrentScene.dotPopulation;
					
					// A negative count is drawn in red, zero or more in black. This text uses the
					// white font, so the colour set here shows as that tint.
					if (reactedDots >= 0) mTextHUDRight.setColor(Color.BLACK);
					else mTextHUDRight.setColor(Color.RED);
					int detectedLevel = SceneManager.getInstance().mCurrentScene.mCurrentLevel;
					// Wraps the scene's level into 1 to 16 for display: 5 stays 5, 17 shows as 1
					// and 32 as 16. Java's remainder keeps the sign, so level 0 gives (-1)%16+1 =
					// 0.
					detectedLevel = (detectedLevel-1)%16 + 1 ;
					// Each setText must fit the Text's capacity, which comes from its
					// nine-character start string, so "Level 16" (eight characters) fits.
					mTextHUDLeft.setText(Integer.toString(SceneManager.getInstance().mCurrentScene.TARGET_DOTS));
					mTextHUDCentre.setText("Level "+ Integer.toString(detectedLevel));	
					mTextHUDRight.setText(Integer.toString(reactedDots));	
					
					// Centres the level text over the HUD sprite; with a 480-wide sprite and a
					// 100-wide text, x = (480 - 100) / 2 = 190. This runs after setText because
					// the width depends on the new string.
					mTextHUDCentre.setPosition((mHUDSprite.getWidth() - mTextHUDCentre.getLineWidthMaximum()) / 2, mTextHUDCentre.getY());
					// Right-aligns the count 10 units from the camera's right edge; a camera width
					// of 480 and a text width of 30 give x = 440.
					mTextHUDRight.setPosition(mCamera.getWidth() - mTextHUDRight.getLineWidthMaximum() - 10, mTextHUDRight.getY());
				}
            }
		};
		// Placed at y = -60 at half opacity. The texts at y = -40 sit 20 units below the sprite's
		// top edge.
		mHUDSprite = new Sprite(0, -60, mGameHUDRegion, mVBOM);
		mHUDSprite.setAlpha(0.5f);
		mHUD.attachChild(mHUDSprite);
		
		// Same per-frame scheme as mHUD, with a fourth text for Global's survival lives. The count
		// is not recoloured here, and only the right text is re-aligned; the two centre texts keep
		// fixed x positions.
		mHUD2 = new HUD()
		{
			@Override
            protected void onManagedUpdate(final float pSecondsElapsed)
            {
				super.onManagedUpdate(pSecondsElapsed);
				
				if (SceneManager.getInstance().mCurrentSceneType == SceneType.SCENE_GAME1 || 
					SceneManager.getInstance().mCurrentSceneType == SceneType.SCENE_GAME2 || 
					SceneManager.getInstance().mCurrentSceneType == SceneType.SCENE_GAME3 || 
					SceneManager.getInstance().mCurrentSceneType == SceneType.SCENE_GAME4 || 
					SceneManager.getInstance().mCurrentSceneType == SceneType.SCENE_GAME_SURVIVAL) 
				{
					int reactedDots = SceneManager.getInstance().mCurrentScene.STARTING_NUMBER_OF_DOTS - SceneManager.getInstance().mCurrentScene.dotPopulation;

					int detectedLevel = SceneManager.getInstance().mCurrentScene.mCurrentLevel;
					detectedLevel = (detectedLevel-1)%16 + 1 ;
					mTextHUD2Left.setText(Integer.toString(SceneManager.getInstance().mCurrentScene.TARGET_DOTS));
					mTextHUD2CentreLeft.setText("Level " + Integer.toString(detectedLevel));	
					// Reads lives from the Global instance cached by prepareManager; for example,
					// 3 becomes "3 lives".
					mTextHUD2CentreRight.setText(Integer.toString(mGlobal.mSurvivalLivesRemaining) + " lives");
					mTextHUD2Right.setText(Integer.toString(reactedDots));	
					
					// Same right-alignment formula as mHUD: camera width minus text width minus
					// 10.
					mTextHUD2Right.setPosition(mCamera.getWidth() - mTextHUD2Right.getLineWidthMaximum() - 10, mTextHUD2Right.getY());
				}
            }
		};
		
		mHUD2Sprite = new Sprite(0, -60, mGameHUD2Region, mVBOM);
		mHUD2Sprite.setAlpha(0.5f);
		mHUD2.attachChild(mHUD2Sprite);
		
		// Fonts load from font/. Each of the six fonts gets its own 1024x1024 premultiplied-alpha
		// texture, because a font draws its glyphs into the texture passed to it.
		FontFactory.setAssetBasePath("font/");
        final ITexture fontTexture1 = new BitmapTextureAtlas(mActivity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);                    
        // walkway.ttf at size 35, antialiased, opaque black. load must follow createFromAsset
        // before any Text uses the font.
        m35ptBlackFont = FontFactory.createFromAsset(mEngine.getFontManager(), fontTexture1, mActivity.getAssets(), "walkway.ttf", 35, true, android.graphics.Color.argb(255, 0, 0, 0)); 
        m35ptBlackFont.load();
        final ITexture fontTexture2 = new BitmapTextureAtlas(mActivity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);                    
        m35ptWhiteFont = FontFactory.createFromAsset(mEngine.getFontManager(), fontTexture2, mActivity.getAssets(), "walkway.ttf", 35, true, android.graphics.Color.argb(255, 255, 255, 255));     
        m35ptWhiteFont.load();
        final ITexture fontTexture3 = new BitmapTextureAtlas(mActivity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);                    
        m25ptBlackFont = FontFactory.createFromAsset(mEngine.getFontManager(), fontTexture3, mActivity.getAssets(), "walkway.ttf", 25, true, android.graphics.Color.argb(255, 0, 0, 0)); 
        m25ptBlackFont.load();
        final ITexture fontTexture4 = new BitmapTextureAtlas(mActivity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);                    
        m53ptBlackFont = FontFactory.createFromAsset(mEngine.getFontManager(), fontTexture4, mActivity.getAssets(), "walkway.ttf", 53, true, android.graphics.Color.argb(255, 0, 0, 0)); 
        m53ptBlackFont.load();
        final ITexture fontTexture5 = new BitmapTextureAtlas(mActivity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);                    
        m60ptBlackFont = FontFactory.createFromAsset(mEngine.getFontManager(), fontTexture5, mActivity.getAssets(), "walkway.ttf", 60, true, android.graphics.Color.argb(255, 0, 0, 0));
        m60ptBlackFont.load();
        final ITexture fontTexture6 = new BitmapTextureAtlas(mActivity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);                    
        m60ptWhiteFont = FontFactory.createFromAsset(mEngine.getFontManager(), fontTexture6, mActivity.getAssets(), "walkway.ttf", 60, true, android.graphics.Color.argb(255, 255, 255, 255));     
        m60ptWhiteFont.load();
        
		// HUD texts start at y = -40 with the placeholder "Some text", whose nine characters set
		// how many characters each Text can show later.
		mTextHUDLeft = new Text(10, -40, m35ptBlackFont, "Some text", mActivity.getVertexBufferObjectManager()) ;   
        mTextHUDCentre = new Text(220, -40, m35ptBlackFont, "Some text", mActivity.getVertexBufferObjectManager()) ;   
        // Uses the white 35pt font so that mHUD's update can tint it black or red. It starts at x
        // = camera width minus 50 until the first update right-aligns it.
        mTextHUDRight = new Text(mCamera.getWidth() - 50, -40, m35ptWhiteFont, "Some text", mActivity.getVertexBufferObjectManager()) ;   
        
        mHUD.attachChild(mTextHUDLeft);
        mHUD.attachChild(mTextHUDCentre);
        mHUD.attachChild(mTextHUDRight);

        mTextHUD2Left = new Text(10, -40, m35ptBlackFont, "Some text", mActivity.getVertexBufferObjectManager()) ;   
        mTextHUD2CentreLeft = new Text(110, -40, m35ptBlackFont, "Some text", mActivity.getVertexBufferObjectManager()) ;   
        mTextHUD2CentreRight = new Text(330, -40, m35ptBlackFont, "Some text", mActivity.getVertexBufferObjectManager()) ;   
        // Unlike mTextHUDRight, this one uses the black font and is set to black once, because
        // mHUD2's update never recolours it.
        mTextHUD2Right = new Text(mCamera.getWidth() - 50, -40, m35ptBlackFont, "Some text", mActivity.getVertexBufferObjectManager()) ;   
        mTextHUD2Right.setColor(Color.BLACK);
        
        // The extra 200 argument gives these texts a 200-character capacity, independent of the
        // short "Hello" start string.
        mTextInfo = new Text(10, 10, m35ptBlackFont, "Hello", 200, mActivity.getVertexBufferObjectManager()) ;
        mTextInfo2 = new Text(10, 10, m35ptBlackFont, "Hello", 200, mActivity.getVertexBufferObjectManager()) ;
        
        mHUD2.attachChild(mTextHUD2Left);
        mHUD2.attachChild(mTextHUD2CentreLeft);
        mHUD2.attachChild(mTextHUD2CentreRight);
        mHUD2.attachChild(mTextHUD2Right);
        
        // Only mHUD is set on the camera, and deactivateHUD then hides it and stops its updates,
        // so it stays dormant until it is made visible and updating again.
        mCamera.setHUD(mHUD);
        deactivateHUD();
        
		// Sets the same gfx/game/ path again; the font loading above used FontFactory's own
		// separate base path.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		mGameBitmapTextureAtlas = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		mGameBlackDotRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas, mActivity, "blackdot.png");
		
		mGameBlueBurstRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas, mActivity, "blueburst.png");
		mGameGreenBurstRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas, mActivity, "greenburst.png");
		mGamePinkBurstRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas, mActivity, "pinkburst.png");
		mGamePurpleBurstRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas, mActivity, "purpleburst.png");
		mGameOrangeBurstRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas, mActivity, "orangeburst.png");
		mGameYellowBurstRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas, mActivity, "yellowburst.png");
		mGameBlackBurstRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas, mActivity, "blackburst.png");
		mGameLevelFailRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas, mActivity, "levelfail.png"); 
		mGameLevelSuccessRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas, mActivity, "levelsuccess.png"); 
		mGameBigStarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas, mActivity, "bigstar.png"); 
		
		mGamePausedRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas, mActivity, "paused.png"); 
		mGameInfoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas, mActivity, "info.png"); 
		try 
		{
			// Uses five pixels of border spacing, spacing and padding, wider than the menu
			// atlases' two.
			this.mGameBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(5, 5, 5));
			this.mGameBitmapTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) 
		{
			e.printStackTrace();
		}
		
		// A second game atlas holds only the survival success banner and the second fail banner.
		mGameBitmapTextureAtlas2 = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		mGameLevelSuccessSurvivalRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas2, mActivity, "levelsuccesssurvival.png");
		mGameLevelFail2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas2, mActivity, "levelfail2.png");
		try 
		{
			this.mGameBitmapTextureAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(5, 5, 5));
			this.mGameBitmapTextureAtlas2.load();
		} catch (TextureAtlasBuilderException e) 
		{
			e.printStackTrace();
		}
		
	}
	
	private void loadGameFonts()
	{
	}
	
	/**
	 * Creates the three sound effects from music/. They share one try block, so an IOException on
	 * one file leaves that sound and those after it unassigned.
	 */
	private void loadGameAudio()
	{
		try 
		{
			mPop = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "music/pop.ogg");
			mClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "music/click.ogg");
			mTing = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "music/ting.ogg");
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
	}
	
	/**
	 * Reads Global's soundEnabled on every call, so changing the option takes effect on the next
	 * sound. mPop must already exist from loadGameResources.
	 */
	public void playPop()
	{
		if (Global.getInstance().soundEnabled) mPop.play();
	}
	
	public void playClick()
	{
		if (Global.getInstance().soundEnabled) mClick.play();
	}
	
	public void playTing()
	{
		if (Global.getInstance().soundEnabled) mTing.play();
	}
	
	/**
	 * Dereferences mMusic directly, so loadMenuAudio must have created the track; musicNotNull
	 * reports whether it has.
	 */
	public void pauseMusic()
	{
		mMusic.pause();
	}
	
	/**
	 * Plays regardless of musicEnabled, because that flag is read only when the track is first
	 * loaded.
	 */
	public void playMusic()
	{
		mMusic.play();
	}
	
	/**
	 * True once loadMenuAudio has created the track.
	 */
	public boolean musicNotNull()
	{
		return (mMusic != null);
	}
	
	/**
	 * Hides mHUD and stops its update method, so its texts keep their last values. Requires mHUD
	 * to have been created by loadGameGraphics.
	 */
	public void deactivateHUD()
	{
		mHUD.setVisible(false);
		mHUD.setIgnoreUpdate(true);
	}
	
	/**
	 * Unloads the splash atlas's texture and sets the region to null. The atlas object is kept,
	 * and a later loadSplashScreen creates both again.
	 */
	public void unloadSplashScreen() 
	{
		mSplashTextureAtlas.unload();
		mSplashRegion = null;
	}
	
	
}
