package com.fenlatec.chainreaction;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Shared steps of the stage tests: reach a level as a player does, aim taps at dots, find the
 * panels, and read the stage scenes' public members (they are declared per stage class).
 */
abstract class StageTestBase {

	static final float FRAME = 1f / 60f;
	final ResourceManager mRes = ResourceManager.getInstance();
	GameDriver d;

	/** Menu -> Play -> stage button -> level tile (0-15), then the 500 ms launch delay. */
	GameScene openLevel(final int pStage, final int pTile) throws InterruptedException {
		d = new GameDriver();
		d.tap(270, 225);
		d.run(0.5);
		d.tap(270, 160 + (pStage - 1) * 120);
		d.run(0.5);
		d.tap(pTile % 4 * 128 + 76, pTile / 4 * 128 + 247);
		d.run(0.3);
		d.waitReal(700);
		d.run(0.5);
		return (GameScene) GameDriver.scene();
	}

	/** A fresh scene of the given type at the given level, as the end panels build one. */
	GameScene rebuild(final SceneManager.SceneType pType, final int pLevel) {
		Global.getInstance().levelToLoad = pLevel;
		SceneManager.getInstance().resetScene(pType);
		d.run(0.5);
		return (GameScene) GameDriver.scene();
	}

	/** A tap off the info board, on the scene: it only takes the board away. */
	void dismissInfo() {
		d.tap(270, 900);
		d.run(0.3);
	}

	/**
	 * Takes the info board away if it is up, spends the scene's taps and sets how many dots
	 * reacted, then lets the end check run and the panel come in.
	 */
	void endWith(final GameScene pScene, final int pReacted) {
		if ((Boolean) get(pScene, "infoLock")) {
			dismissInfo();
		}
		pScene.dotPopulation = pScene.STARTING_NUMBER_OF_DOTS - pReacted;
		call(pScene, "setClicks", get(pScene, "clickLimit"), 0);
		d.run(0.5);
	}

	static Object get(final Object pScene, final String pField) {
		try {
			return pScene.getClass().getField(pField).get(pScene);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static Object call(final Object pScene, final String pMethod, final Object pA, final Object pB) {
		try {
			return pScene.getClass().getMethod(pMethod, int.class, int.class).invoke(pScene, pA, pB);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static boolean ended(final GameScene pScene) {
		return (Boolean) get(pScene, "levelEnd");
	}

	/** An active dot whose centre is well inside the play field. */
	static GameDot dotInside(final GameScene pScene, final int pFromKey) {
		for (int i = pFromKey; i < pScene.STARTING_NUMBER_OF_DOTS; i++) {
			final GameDot dot = pScene.getDotMap(pScene).get(i);
			if (dot.active && dot.getCentreX() > 30 && dot.getCentreX() < 510
					&& dot.getCentreY() > 90 && dot.getCentreY() < 880) {
				return dot;
			}
		}
		throw new AssertionError("no dot inside the field");
	}

	void tapAt(final GameDot pDot) {
		d.tap(pDot.getCentreX(), pDot.getCentreY());
	}

	static Burst burstAt(final GameScene pScene, final float pX, final float pY) {
		for (final Burst burst : pScene.getBurstList(pScene)) {
			if (Math.abs(burst.getCentreX() - pX) < 0.5f && Math.abs(burst.getCentreY() - pY) < 0.5f) {
				return burst;
			}
		}
		return null;
	}

	/** The scene's child drawn with the given region (the end and paused panels). */
	static Sprite panel(final GameScene pScene, final ITextureRegion pRegion) {
		for (int i = 0; i < pScene.getChildCount(); i++) {
			final IEntity child = pScene.getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == pRegion) {
				return (Sprite) child;
			}
		}
		throw new AssertionError("no such panel");
	}

	static boolean onScreen(final Sprite pPanel) {
		return pPanel.getY() >= 340 && pPanel.getY() <= 420;
	}
}
