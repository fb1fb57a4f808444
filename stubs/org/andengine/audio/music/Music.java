package org.andengine.audio.music;

/**
 * Stand-in for AndEngine's Music. No device plays it: it keeps whether it is playing and looping.
 */
public class Music {

	private boolean mPlaying;
	private boolean mLooping;

	public void play() { mPlaying = true; }
	public void pause() { mPlaying = false; }
	public boolean isPlaying() { return mPlaying; }
	public void setLooping(final boolean pLooping) { mLooping = pLooping; }
	public boolean isLooping() { return mLooping; }
}
