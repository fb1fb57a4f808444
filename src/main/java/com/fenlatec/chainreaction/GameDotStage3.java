package com.fenlatec.chainreaction;

import android.util.Log;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * This dot is always built as non-black, so it gets random speed and direction. Its colour still
 * comes from the region, so a black region gives color 6.
 */
public class GameDotStage3 extends GameDot
{
	public GameDotStage3(ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, GameScene pGameScene, int pID) 
	{
		super(pTextureRegion, pVertexBufferObjectManager, pGameScene, pID, false);
	}

	@Override
	public void onManagedUpdate(final float pSecondsElapsed) 
	{
        // Skips GameDot's update so movement and collision are not run twice per frame.
        super.accessToSpriteOnManagedUpdate(pSecondsElapsed);
		if(this.active && !this.parentScene.paused)
    	{       	
            float deltaTime = pSecondsElapsed;
            	
            //move dot
        	mX += (vX*SPEED)*deltaTime;
        	mY += (vY*SPEED)*deltaTime;

	        //check if dot is off screen & reverse velocity
	    	if(mX < 0)
	    		vX = Math.abs(vX);
	    	else if(mX > 540.0f - this.getWidth())
	    		vX = Math.abs(vX)*-1;
	    	// As in GameDot, setting the sign with abs keeps a dot still past an edge from
	    	// flipping back outward.
	    	if(mY < 0)
	    		vY = Math.abs(vY);
	    	else if(mY > 960.0f - this.getHeight())
	    		vY = Math.abs(vY)*-1;
	    
	    	// check if the dot is intersecting with a burst
			for ( Burst b : parentScene.getBurstList(this))
			{
				// get distance between this dot and the burst
				float centreDistance = distance(this.getCentreX(), this.getCentreY(), b.getCentreX(), b.getCentreY());
				float collisionDistance = (this.getWidth() + b.getScaledWidth())/2f;
				if (centreDistance < collisionDistance)
				{
					//if dot's centre is within the distance of the radius of this burst set collided to true
					collided = true;
				}
			}

			//if collided
			if(collided)
			{
				// active is cleared below, so a dot sounds, spawns a burst and changes the
				// population only once.
				ResourceManager.getInstance().playPop();

				//create a burst on the position of the game dot it collided with
				parentScene.createBurst(getCentreX(), getCentreY(), color);

				//reset collision detection
				collided = false;

		    	//black dots add to the population instead of reducing it
		    	if(this.color == 6)
		    	{
		    		parentScene.dotPopulation++;
		    	} else {
		    		parentScene.dotPopulation--;
		    	}

				//this dot is now inactive.  will be removed from the list after being detached
				active = false;
				// As in GameDot, the detach is queued to the update thread, so the parent's child
				// list does not change while the parent updates its children.
				ResourceManager.getInstance().mEngine.runOnUpdateThread(new Runnable()
				{
					@Override
					public void run()
					{
						detachSelf();
					}
				});
			}
    	}
	}
	
	@Override
	public void deleteSelf(final Entity e)
    {
    	Log.d("dot","dot " + ID + " deleting itself.  about to remove from dotmap.  size = " + parentScene.getDotMap(this).size());
    	parentScene.getDotMap(this).remove(ID);
    	Log.d("dot","dot " + ID + " removed from DotMap");
		ResourceManager.getInstance().mEngine.runOnUpdateThread(new Runnable()
		{
			@Override
    		public void run()
    		{
				Log.d("dot","dot " + ID + " detach");    			
    			e.detachSelf();
    		}
    	});
		Log.d("dot","dot " + ID + " end deleteSelf");
    }
}
