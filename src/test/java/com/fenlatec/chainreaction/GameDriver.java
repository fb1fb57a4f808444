package com.fenlatec.chainreaction;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the game as a player does: launches MainActivity, lets the engine's frames run by
 * idling the main looper, taps the screen at camera coordinates and presses keys.
 */
class GameDriver {

	final ActivityController<MainActivity> controller;
	final MainActivity activity;

	/** Launches the activity and runs the frames past the splash, onto the menu. */
	GameDriver() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		run(2.5);
	}

	/** Runs the engine's frames for the given seconds of SystemClock time. */
	void run(final double pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	/** Waits the given real time (System.currentTimeMillis timers), then runs some frames. */
	void waitReal(final long pMillis) throws InterruptedException {
		Thread.sleep(pMillis);
		run(0.1);
	}

	View renderView() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Taps (down, then up) at a point of the 540x960 camera, through the activity's view. */
	void tap(final float pCameraX, final float pCameraY) {
		final View view = renderView();
		final float x = pCameraX * view.getWidth() / 540f;
		final float y = pCameraY * view.getHeight() / 960f;
		final long now = SystemClock.uptimeMillis();
		for (final int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			final MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** Taps the middle of an entity where it now sits on screen, then lets a slide finish. */
	void tap(final Entity pEntity) {
		final org.andengine.entity.shape.RectangularShape shape = (org.andengine.entity.shape.RectangularShape) pEntity;
		tap(shape.getSceneX() + shape.getWidth() / 2, shape.getSceneY() + shape.getHeight() / 2);
		run(0.5);
	}

	void key(final int pKeyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, pKeyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, pKeyCode));
		run(0.5);
	}

	static BaseScene scene() {
		return SceneManager.getInstance().mCurrentScene;
	}
}
