package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's Sound. No device plays it: it counts the times it was played.
 */
public class Sound {

	private int mPlayCount;

	public void play() {
		mPlayCount++;
	}

	public int getPlayCount() { return mPlayCount; }
}
