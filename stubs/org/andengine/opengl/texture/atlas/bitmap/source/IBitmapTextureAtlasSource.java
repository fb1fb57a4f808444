package org.andengine.opengl.texture.atlas.bitmap.source;

/**
 * Stand-in for AndEngine's bitmap source type, named only in the atlas builder's type arguments.
 */
public interface IBitmapTextureAtlasSource {
}
