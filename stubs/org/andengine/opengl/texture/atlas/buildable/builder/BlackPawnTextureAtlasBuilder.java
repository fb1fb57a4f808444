package org.andengine.opengl.texture.atlas.buildable.builder;

/**
 * Stand-in for AndEngine's packing atlas builder. With no GPU texture to fill, no image is placed,
 * so the spacing it is given has no use here.
 */
public class BlackPawnTextureAtlasBuilder<S, T> implements ITextureAtlasBuilder<S, T> {

	public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing,
			final int pSourcePadding) {
	}
}
