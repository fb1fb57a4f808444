package com.fenlatec.chainreaction;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A background dot of the menu. It drifts and bounces inside the 540x960 field like a GameDot,
 * but never collides with anything.
 */
public class MenuDot extends Sprite
{
	protected float vX; //velocity in x
	protected float vY; //velocity in y
	protected float SPEED; //movement speed
	
	public MenuDot(ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, MenuScene pMenuScene, int pID)
	{
		super(0, 0, pTextureRegion, pVertexBufferObjectManager);
		Random rand = new Random();
		
		// 60 to 240 px/s, as a GameDot
		SPEED = (rand.nextFloat()*3 + 1) * 60.f;
		this.setPosition(rand.nextInt(540), rand.nextInt(960));
		
		// random unit direction, vY negative half of the time
		vX = (rand.nextFloat()*2)-1;
		vY = (float) Math.sqrt(1.0f-(vX*vX));
		if(rand.nextInt(2) == 0)
			vY *= -1;
	}
	
	@Override
	public void onManagedUpdate(final float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		
		mX += (vX*SPEED)*pSecondsElapsed;
		mY += (vY*SPEED)*pSecondsElapsed;
		
		// the sign is set with abs, so a dot still past an edge is not flipped back outward
		if(mX < 0)
			vX = Math.abs(vX);
		else if(mX > 540.0f - this.getWidth())
			vX = Math.abs(vX)*-1;
		if(mY < 0)
			vY = Math.abs(vY);
		else if(mY > 960.0f - this.getHeight())
			vY = Math.abs(vY)*-1;
	}
}
