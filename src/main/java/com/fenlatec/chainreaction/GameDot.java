package com.fenlatec.chainreaction;

import android.util.FloatMath;
import android.util.Log;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A dot that bounces inside a 540x960 field. When its circle overlaps a burst's scaled circle, it
 * bursts and spawns a burst of its own colour.
 */
public class GameDot extends Sprite 
{
	protected static final String TAG = GameDot.class.getSimpleName();
    protected GameScene parentScene;
	protected float vX; //velocity in x
	protected float vY; //velocity in y
	
	protected int ID;
	protected int color; //dot colour
	protected float SPEED; //movement speed
	
	protected Random rand = new Random();
	protected boolean collided;
	public boolean active;
	public boolean theBlackDot;
	
	public GameDot(ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, GameScene pGameScene, int ID, boolean pTheBlackDot)
	{
		super(0, 0, pTextureRegion, pVertexBufferObjectManager);
		
		theBlackDot = pTheBlackDot;
		parentScene = pGameScene;

		this.ID = ID;
		
		//convert dot colour region to colour code (0 blue .. 6 black)
		if(pTextureRegion.equals(ResourceManager.getInstance().mGameBlueDotRegion))
			this.color = 0;
		if(pTextureRegion.equals(ResourceManager.getInstance().mGameGreenDotRegion))
			this.color = 1;
		if(pTextureRegion.equals(ResourceManager.getInstance().mGamePinkDotRegion))
			this.color = 2;
		if(pTextureRegion.equals(ResourceManager.getInstance().mGamePurpleDotRegion))
			this.color = 3;
		if(pTextureRegion.equals(ResourceManager.getInstance().mGameOrangeDotRegion))
			this.color = 4;
		if(pTextureRegion.equals(ResourceManager.getInstance().mGameYellowDotRegion))
			this.color = 5;
		// Each region is compared on its own. A region matching none leaves color at 0, the blue
		// code.
		if(pTextureRegion.equals(ResourceManager.getInstance().mGameBlackDotRegion))
			this.color = 6;
		
		
		if(theBlackDot)
		{
			// A black dot moves at a fixed 180 px/s, while other dots get a random 60 to 240 px/s.
			SPEED = 60.0f*3.0f;
			setRandomPosition();
			
			//set vX & vY to one of 4 diagonal directions
			int n = rand.nextInt(4);
			
			if(n == 0)
			{
				// 0.707 is about 1/sqrt(2), so each diagonal is close to unit length and the speed
				// stays near SPEED.
				vX = 0.707f;
				vY = -0.707f;
			} else if(n == 1)
			{
				vX = 0.707f;
				vY = 0.707f;
			} else if(n == 2)
			{
				vX = -0.707f;
				vY = 0.707f;
			} else
			{
				vX = -0.707f;
				vY = -0.707f;
			}
			
			collided = false;
			active = true;
		} else
		{
			//set dot random speed constant
			setRandomSpeed();
			
			//move dot to random position
			setRandomPosition();
			
			//set random initial direction 
			setRandomDirection();
	
			collided = false;
			active = true;
		}
	}
    
    public void setRandomSpeed()
    {
    	float tempSpeed = rand.nextFloat();
    	tempSpeed *= 3;
    	tempSpeed++; // tempspeed will be between 1 & 4 now
    	// For example, nextFloat 0.5 gives 2.5, which gives 150 px/s. The range is 60 up to 240.
    	SPEED = tempSpeed * 60.f;
    }
    
    public void setRandomPosition()
    {
    	// This sets the top-left corner, so a dot may start partly past the right or bottom edge.
    	// The bounce check then turns it back.
    	int x = rand.nextInt(540);
    	int y = rand.nextInt(960);	
    	this.setPosition(x, y);
    }
    
    public void setRandomDirection()
    {
    	//vX is random between 1 & -1
    	float tempX = (rand.nextFloat()*2)-1;
    	
    	//pythagorus to get vY
    	float tempY = FloatMath.sqrt(1.0f-(tempX*tempX));
    	
    	// (tempX, tempY) is a unit vector. For example, tempX 0.6 gives tempY 0.8.
    	vX = tempX;
    	vY = tempY;
    	
    	//make vY -ve 50% of the time
    	if(rand.nextInt(2) == 0)
    	{
    		vY *= -1;
    	}
    }
    
    /**
     * Lets a subclass run the plain Sprite update without GameDot's movement and collision.
     */
    public void accessToSpriteOnManagedUpdate(final float pSecondsElapsed)
    {
    	super.onManagedUpdate(pSecondsElapsed);
    }
    
    @Override
	public void onManagedUpdate(final float pSecondsElapsed) 
	{
    	// The Sprite update runs even while paused. Only movement and collision stop.
    	super.onManagedUpdate(pSecondsElapsed);
		if(active && !parentScene.paused)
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
			// The sign is set with abs rather than negated, so a dot still past an edge on the
			// next frame is not flipped back outward.
			if(mY < 0)
				vY = Math.abs(vY);
			else if(mY > 960.0f - this.getHeight())
				vY = Math.abs(vY)*-1;

			//	check if the dot is intersecting with a burst
			for ( Burst b : parentScene.getBurstList(this))
			{
				// get distance between this dot and the burst
				float centreDistance = distance(this.getCentreX(), this.getCentreY(), b.getCentreX(), b.getCentreY());
				// The two circles overlap when the centre distance is under the sum of their
				// radii. For example, a 40 px dot and a 200 px-wide burst collide under 120 px.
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
				ResourceManager.getInstance().playPop();

				//create a burst on the position of the game dot it collided with
				parentScene.createBurst(getCentreX(), getCentreY(), color);

				//reset collision detection
				collided = false;

				// active is cleared below, so each dot changes the population only once.
				parentScene.dotPopulation--;

				//this dot is now inactive.  will be removed from the list after being detached
				active = false;
				// The detach is queued to the update thread, so the parent's child list does not
				// change while the parent updates its children. The dot stays in the dot map.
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
    
    /**
     * The distance from (x, y) to (a, b). For example, (0, 0) to (3, 4) is 5.
     */
    public float distance(float x, float y, float a, float b)
    {
    	//pythagoras to find distance between 2 co-ords    	
    	float horizontalDist = Math.abs(x - a);
        float verticalDist = Math.abs(y - b);
        return FloatMath.sqrt((horizontalDist * horizontalDist) + (verticalDist * verticalDist));
    }
    
    public float getCentreX()
    {
    	return this.mX + this.getWidth()/2.0f;
    }
    
    public float getCentreY()
    {
    	return this.mY + this.getHeight()/2.0f;
    }
    
    /**
     * Removes the entry keyed by ID at once. Detaching is queued to the update thread.
     */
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
