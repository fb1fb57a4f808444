/*
 * Game scenes add a pause flag that bursts and dots check, plus the hooks they call: burst
 * creation at a popped dot's centre, level failure, and access to the burst list and dot map.
 */
package com.fenlatec.chainreaction;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.Entity;

public abstract class GameScene extends BaseScene
{
	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------
	
	public boolean paused;

	//---------------------------------------------
	// METHODS
	//---------------------------------------------	
	public abstract void levelFail();
	
	public abstract void createBurst(float pX, float pY, int dotColour);
	
	public abstract ArrayList<Burst> getBurstList(final Entity e);
	public abstract HashMap<Integer, GameDot> getDotMap(final Entity e);
}
