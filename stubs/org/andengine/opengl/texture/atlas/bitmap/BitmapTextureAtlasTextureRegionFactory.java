package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Stand-in for AndEngine's region factory: opens the PNG asset under the base path and makes a
 * region of its size, read from the PNG header. A missing or unreadable asset fails.
 */
public class BitmapTextureAtlasTextureRegionFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
			final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		return createRegion(pBitmapTextureAtlas, pContext, pAssetPath);
	}

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
			final Context pContext, final String pAssetPath) {
		return createRegion(pBuildableBitmapTextureAtlas, pContext, pAssetPath);
	}

	private static TextureRegion createRegion(final ITexture pTexture, final Context pContext,
			final String pAssetPath) {
		final String path = sAssetBasePath + pAssetPath;
		try (InputStream in = pContext.getAssets().open(path)) {
			// A PNG starts with an 8-byte signature, then the IHDR chunk's length and type, then
			// the width and height as big-endian ints.
			final DataInputStream data = new DataInputStream(in);
			data.skipBytes(16);
			final int width = data.readInt();
			final int height = data.readInt();
			return new TextureRegion(pTexture, width, height);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + path, e);
		}
	}
}
