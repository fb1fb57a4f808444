package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture: loaded or not; no GPU memory is held.
 */
public interface ITexture {
	void load();
	void unload();
	boolean isLoadedToHardware();
}
