package org.andengine.audio.music;

/**
 * Stand-in for AndEngine's music manager; there is no audio device to manage here.
 */
public class MusicManager {
}
