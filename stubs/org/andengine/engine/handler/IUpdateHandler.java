package org.andengine.engine.handler;

/**
 * Stand-in for AndEngine's update handler: called by the engine once a frame.
 */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
	void reset();
}
