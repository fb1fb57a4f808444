package org.andengine.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

/**
 * Stand-in for AndEngine's MusicFactory: opens the music asset as a player would (a missing one
 * throws IOException) and makes a Music of it.
 */
public class MusicFactory {

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
			final String pAssetPath) throws IOException {
		final AssetFileDescriptor descriptor = pContext.getAssets().openFd(pAssetPath);
		descriptor.close();
		return new Music();
	}
}
