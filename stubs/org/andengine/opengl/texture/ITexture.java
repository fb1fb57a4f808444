package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture. With no GPU, loading and unloading hold nothing.
 */
public interface ITexture {
	void load();
	void unload();
}
