/*
 * A translucent sprite that sits in its GameScene's burst list for a fixed time, then shrinks away
 * and removes itself. Each frame onManagedUpdate ages it; past lifeSpan it starts a 1.127 s
 * scale-down, and after that it leaves the list and queues its detach. Dots test against its
 * centre and scaled width to detect collisions.
 */
package com.fenlatec.chainreaction;

import android.util.Log;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Burst extends Sprite 
{
	protected int ID;
	protected GameScene parentScene;
	protected float width;
	public boolean born = false;
    
    //variables to make the burst behave
    protected float lifeSpan;
    protected float age;    
    public boolean active;
    public boolean dying; 
    
    public Burst(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, GameScene pGameScene, int pID)
    {
    	super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    	//burst created with X & Y centred on user's touch point 	

		this.mX = pX - this.getWidth() / 2f;
		// Shifts the sprite so its centre sits on the touch point: with a 100-wide texture and pX
		// 300, mX becomes 250 and getCentreX returns 300.
		this.mY = pY - this.getHeight() / 2f;
    	
    	ID = pID;
    	
    	this.parentScene = pGameScene;
    	    	
        //burst's time for existence in seconds
        lifeSpan = 2.0f;
		age = 0f;
		
		//assign variable to true as it is spawned
		active = true;
		dying = false;
		
		this.setAlpha(0.75f);
    }

    public float getScaledWidth()
    {
    	return this.getScaleX() * this.getWidth();
    }

    public float getScaledHeight()
    {
    	return this.getScaleY() * this.getHeight();
    }
	
    @Override
	public void onManagedUpdate(final float pSecondsElapsed) 
	{
		// While the scene is paused, neither age nor the scale modifier advances, so the burst
		// keeps its remaining time.
		if(active && !parentScene.paused)
		{
			super.onManagedUpdate(pSecondsElapsed);

			age += pSecondsElapsed;

			//once lifespan has passed and not already dying, start the shrink effect
			if(!dying && age > lifeSpan)
			{
				dying = true;
				this.registerEntityModifier(new ScaleModifier(1.127f, 1, 0));
			}

			//if burst has run for lifespan + shrink time, delete
			if(dying && age > (lifeSpan + 1.127f)) 
			{
				// With the 2 s lifespan this happens once age passes 3.127 s; setting active to
				// false stops all later update work.
				active = false;
				parentScene.getBurstList(this).remove(this);
				this.deleteSelf(this);
			}
		}

	}
    
    public void deleteSelf(final Entity e)
    {
    	Log.d("burst","burst " + ID + " deleting itself.  about to remove from burstList.  size = " + parentScene.getBurstList(this).size());
    	parentScene.getBurstList(this).remove(this);
    	Log.d("burst","burst " + ID + " removed from BurstList");
    	// The detach is deferred to the update thread so the parent's child list does not change
    	// while it updates its children.
    	ResourceManager.getInstance().mEngine.runOnUpdateThread(new Runnable()
    	{
    		@Override
    		public void run()
    		{
    			Log.d("burst","burst " + ID + " detach");
    			e.detachSelf();
    		}
    	});
    	Log.d("burst","burst " + ID + " end deleteSelf");
    }
    
    public int getID()
    {
    	return ID;
    }
    
    public float getCentreX()
    {
    	return this.mX + this.getWidth()/2.0f;
    }
    
    public float getCentreY()
    {
    	return this.mY + this.getHeight()/2.0f;
    }
}
