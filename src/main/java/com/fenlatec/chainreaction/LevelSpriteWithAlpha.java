package com.fenlatec.chainreaction;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A level tile on a stage grid. It carries its number face (or the lock face) as a child, and an
 * alpha set on the tile reaches the face too.
 */
public class LevelSpriteWithAlpha extends Sprite
{
	public int ID;	// 0-based level index
	public boolean locked;
	private Sprite mNumberSprite;
	
	public LevelSpriteWithAlpha(float pX, float pY, ITextureRegion pTileRegion, ITextureRegion pNumberRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int pID, boolean pLocked)
	{
		super(pX, pY, pTileRegion, pVertexBufferObjectManager);
		this.ID = pID;
		this.locked = pLocked;
		mNumberSprite = new Sprite(0, 0, pNumberRegion, pVertexBufferObjectManager);
		this.attachChild(mNumberSprite);
	}
	
	@Override
	public void setAlpha(float pAlpha)
	{
		super.setAlpha(pAlpha);
		mNumberSprite.setAlpha(pAlpha);
	}
}
