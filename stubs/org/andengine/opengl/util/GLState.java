package org.andengine.opengl.util;

/**
 * Stand-in for AndEngine's OpenGL state; with no renderer its switches do nothing.
 */
public class GLState {

	public void enableDither() {
	}
}
