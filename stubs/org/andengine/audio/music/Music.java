package org.andengine.audio.music;

/**
 * Stand-in for AndEngine's Music. No device plays it: it keeps whether it is playing.
 */
public class Music {

	private boolean mPlaying;

	public void play() { mPlaying = true; }
	public void pause() { mPlaying = false; }
	public boolean isPlaying() { return mPlaying; }

	/** A track that never ends has nothing to loop. */
	public void setLooping(final boolean pLooping) {
	}
}
