package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/**
 * Stand-in for AndEngine's HUD: a scene the camera shows over the current scene.
 */
public class HUD extends Scene {
}
