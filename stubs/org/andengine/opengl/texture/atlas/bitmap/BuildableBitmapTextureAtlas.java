package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;

/**
 * Stand-in for AndEngine's BuildableBitmapTextureAtlas: an atlas whose images are placed when it
 * is built. Nothing is uploaded, so building only marks it built.
 */
public class BuildableBitmapTextureAtlas implements ITexture {

	private final BitmapTextureAtlas mBitmapTextureAtlas;
	private boolean mBuilt;

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth,
			final int pHeight, final TextureOptions pTextureOptions) {
		mBitmapTextureAtlas = new BitmapTextureAtlas(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	public BuildableBitmapTextureAtlas build(
			final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder)
			throws TextureAtlasBuilderException {
		mBuilt = true;
		return this;
	}

	public boolean isBuilt() { return mBuilt; }

	@Override
	public void load() { mBitmapTextureAtlas.load(); }

	@Override
	public void unload() { mBitmapTextureAtlas.unload(); }

	@Override
	public boolean isLoadedToHardware() { return mBitmapTextureAtlas.isLoadedToHardware(); }
}
