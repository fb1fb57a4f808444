package com.fenlatec.chainreaction;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A burst whose expiry ends the level. After its 2 s lifespan and 1.127 s shrink, it removes
 * itself and calls levelFail.
 */
public class BlackBurstStage2 extends Burst
{
	public BlackBurstStage2(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, GameScene pGameScene, int pID) 
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, pGameScene, pID);
	}

	public void onManagedUpdate(final float pSecondsElapsed) 
	{
		if(active && !parentScene.paused)
		{
			super.onManagedUpdate(pSecondsElapsed);

			//once lifespan has passed and not already dying, start the shrink effect
			if(!dying && age > lifeSpan)
			{
				dying = true;
				this.registerEntityModifier(new ScaleModifier(1.127f,1,0));
			}

			//if burst has run for lifespan + shrink time, delete and fail the level
			if(dying && age > (lifeSpan + 1.127f))
			{
				// Clearing active first means the outer check fails from the next frame on, so
				// levelFail is called once per burst.
				active = false;
				parentScene.getBurstList(this).remove(this);
				this.deleteSelf(this);
				parentScene.levelFail();
			}
		}
	}
}
