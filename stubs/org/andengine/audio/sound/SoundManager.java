package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's sound manager; there is no audio device to manage here.
 */
public class SoundManager {
}
