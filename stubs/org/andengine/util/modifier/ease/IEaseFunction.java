package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's ease function: maps time spent to the share of the change made.
 */
public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
