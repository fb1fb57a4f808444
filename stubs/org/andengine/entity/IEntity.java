package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;

/**
 * Stand-in for AndEngine's entity interface (AndEngine is served by no registry here): the
 * members of the scene graph that the game calls through this type. Nothing is drawn.
 */
public interface IEntity extends ITouchArea {
	float getX();
	float getY();
	void setPosition(float pX, float pY);
	float getAlpha();
	void setAlpha(float pAlpha);
	boolean hasParent();
	IEntity getParent();
	void setParent(IEntity pEntity);
	void attachChild(IEntity pEntity);
	boolean detachChild(IEntity pEntity);
	boolean detachSelf();
	int getZIndex();
	void registerEntityModifier(IEntityModifier pEntityModifier);
	void onUpdate(float pSecondsElapsed);
	void dispose();
}
