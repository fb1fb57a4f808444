/*
 * Launches MainActivity as Android does and checks which scene shows before and after the splash
 * delay, printing each scene type as it goes. After 2.5 s of looper time the menu must be on
 * screen, its first dot still fading in and the music loaded.
 */
package com.fenlatec.chainreaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: MainActivity, launched as Android launches it, shows the splash and then the menu,
 * whose dots fade in while the music plays.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsSplashThenMenu() {
		// setup() carries the activity through create, start and resume, so the splash scene is
		// already current.
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final BaseScene splash = SceneManager.getInstance().getCurrentScene(activity);
		System.out.println("Scene shown: " + splash.getSceneType());
		assertEquals(SceneManager.SceneType.SCENE_SPLASH, splash.getSceneType());

		// 2500 ms passes the 2.0 s splash timer, whose callback loads the menu resources and shows
		// the menu.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

		final BaseScene menu = SceneManager.getInstance().getCurrentScene(activity);
		System.out.println("Scene shown: " + menu.getSceneType());
		assertEquals(SceneManager.SceneType.SCENE_MENU, menu.getSceneType());
		assertTrue(menu instanceof MenuScene);
		final float alpha = ((MenuScene) menu).getDotMap(menu).get(0).getAlpha();
		System.out.println("Menu dots' alpha: " + alpha);
		// Right after the switch, a dot's alpha above 0 and at most 0.5 shows the fade has begun
		// but not finished.
		assertTrue("dots fading in", alpha > 0 && alpha <= 0.5f);
		assertTrue(ResourceManager.getInstance().musicNotNull());
	}
}
