package org.andengine.engine.options;

/**
 * Stand-in for AndEngine's screen orientation setting; the manifest fixes the real one.
 */
public enum ScreenOrientation {
	LANDSCAPE_FIXED,
	PORTRAIT_FIXED
}
