/*
 * Base for every scene: both constructors copy the shared engine, activity, vertex buffer manager
 * and camera from the ResourceManager singleton, and the Global singleton, into protected fields,
 * then call the subclass's createScene hook. Subclasses supply building, key handling, pause and
 * resume, disposal and their scene type.
 */
package com.fenlatec.chainreaction;

import android.view.KeyEvent;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------
	public int STARTING_NUMBER_OF_DOTS;
	public int TARGET_DOTS;
	public int mCurrentLevel;
	
	//---------------------------------------------
	// MANAGERS
	//---------------------------------------------
	protected Global mGlobal;

	protected Engine mEngine;
	protected MainActivity mActivity;
	
	protected ResourceManager mResourceManager;
	protected VertexBufferObjectManager mVBOM;
	protected Camera mCamera;
	protected SceneManager.SceneType mSceneType;
	
	/**
	 * Changed by dots when they collide: GameDot decrements it, and GameDotStage3 increments it
	 * for a black dot.
	 */
	public int dotPopulation = 0;
	
	//---------------------------------------------
	// CONSTRUCTOR
	//---------------------------------------------
	//blank constructor to be overridden
	public BaseScene()
	{
		// Assigned before createScene so the subclass can use them while building; createScene
		// still runs before the subclass's own field initializers, which Java runs only after this
		// constructor returns.
		this.mResourceManager = ResourceManager.getInstance();
		this.mGlobal = Global.getInstance();
		this.mEngine = mResourceManager.mEngine;
		this.mActivity = mResourceManager.mActivity;
		this.mVBOM = mResourceManager.mVBOM;
		this.mCamera = mResourceManager.mCamera;
		createScene();
	}
	
	//supply current level on constructor
	public BaseScene(int level)
	{
		this.mResourceManager = ResourceManager.getInstance();
		this.mGlobal = Global.getInstance();
		this.mEngine = mResourceManager.mEngine;
		this.mActivity = mResourceManager.mActivity;
		this.mVBOM = mResourceManager.mVBOM;
		this.mCamera = mResourceManager.mCamera;
		// Same setup as the no-argument constructor, but the level number is passed on to
		// createScene(int).
		createScene(level);
	}
	
	//---------------------------------------------
	// ABSTRACTION
	//---------------------------------------------
	public abstract void createScene();
	public abstract void createScene(int level);
	public abstract void onBackKeyPressed();
	public abstract SceneManager.SceneType getSceneType();
	public abstract void disposeScene();

	public abstract boolean onKeyDown(final int keyCode, final KeyEvent event);
    
	public abstract void pause();
	public abstract void resume();
	//---------------------------------------------
	// Other Methods
	//---------------------------------------------
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) 
	{
        // Ignores pScene and passes the event to Scene's own single-argument handler.
        return super.onSceneTouchEvent(pSceneTouchEvent);
    }
	
}
