package org.andengine.opengl.texture.atlas.buildable.builder;

/**
 * Stand-in for AndEngine's atlas builder type and the exception it throws when images do not fit.
 */
public interface ITextureAtlasBuilder<S, T> {

	class TextureAtlasBuilderException extends Exception {
		private static final long serialVersionUID = 1L;
	}
}
