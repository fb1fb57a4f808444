package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's entity modifier: a change over time that the entity runs each frame.
 */
public interface IEntityModifier {

	/** Advances by up to pSecondsElapsed and returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, IEntity pItem);

	boolean isFinished();

	interface IEntityModifierListener {
		void onModifierStarted(IEntityModifier pModifier, IEntity pItem);
		void onModifierFinished(IEntityModifier pModifier, IEntity pItem);
	}
}
