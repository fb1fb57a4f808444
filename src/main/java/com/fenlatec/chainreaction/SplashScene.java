/*
 * Shows a splash image centred on the camera over a plain background, with back and key presses
 * ignored.
 */
package com.fenlatec.chainreaction;

import android.view.KeyEvent;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

public class SplashScene extends BaseScene {

	// ===========================================================
	// Fields
	// ===========================================================

	private Sprite mSprite;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void createScene(int level) {
		// The level is ignored because the splash screen has a single layout.
		createScene();
	}

	@Override
	public void onBackKeyPressed() {
		return;
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		// Detaches and frees the sprite before the scene itself; mSprite is only set by
		// createScene, so that must have run first.
		mSprite.detachSelf();
		mSprite.dispose();
		detachSelf();
		dispose();
	}

	public boolean onKeyDown(int pKeyCode, final KeyEvent pEvent) {

		return false;
	}

	@Override
	public void createScene() {
		setBackground(new Background(255.0f, 255.0f, 255.0f));
		mSprite = new Sprite(0, 0, mResourceManager.mSplashRegion,	mResourceManager.mVBOM) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				// Dithering is turned on for every draw of this sprite, after the default setup.
				pGLState.enableDither();
			}
		};
		// Centres the sprite: with a 480-wide camera and a 200-wide image, x = (480 - 200) * 0.5 =
		// 140.
		mSprite.setPosition((mResourceManager.mCamera.getWidth() - mSprite
				.getWidth()) * 0.5f, (mResourceManager.mCamera.getHeight() - mSprite
				.getHeight()) * 0.5f);
		attachChild(mSprite);

	}
	
	public void pause() {
		
	}

	public void resume() {
		
	}
}
