package com.fenlatec.chainreaction;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.util.modifier.ease.EaseLinear;

/**
 * One page of the menu, on a grid of 540x960 cells. A page at (row, col) shows its entities at
 * their home position plus (col*540, row*960), so (0,0) is on screen. Every move shifts the
 * entities from where they are, so an entity that slid on its page (a toggle) keeps its place.
 */
public class MenuPage
{
	public int mCurrRow;
	public int mCurrCol;
	private int mDefaultRow;
	private int mDefaultCol;
	private ArrayList<IEntity> mEntities = new ArrayList<IEntity>();
	private ArrayList<float[]> mHomes = new ArrayList<float[]>();
	
	public MenuPage(int pRow, int pCol)
	{
		mDefaultRow = pRow;
		mDefaultCol = pCol;
		mCurrRow = pRow;
		mCurrCol = pCol;
		// Pages join the master list in construction order, which getStagePage relies on.
		Global.getInstance().getPageList(this).add(this);
	}
	
	public void addEntity(IEntity pEntity)
	{
		mEntities.add(pEntity);
		mHomes.add(new float[] {pEntity.getX(), pEntity.getY()});
	}
	
	public void moveToDefaultPosition()
	{
		mCurrRow = mDefaultRow;
		mCurrCol = mDefaultCol;
		for(int i = 0; i < mEntities.size(); i++)
		{
			mEntities.get(i).setPosition(mHomes.get(i)[0] + mCurrCol*540, mHomes.get(i)[1] + mCurrRow*960);
		}
	}
	
	public void moveRowQuick(int pRows)
	{
		mCurrRow += pRows;
		for(IEntity lEntity : mEntities)
		{
			lEntity.setPosition(lEntity.getX(), lEntity.getY() + pRows*960);
		}
	}
	
	public void moveColQuick(int pCols)
	{
		mCurrCol += pCols;
		for(IEntity lEntity : mEntities)
		{
			lEntity.setPosition(lEntity.getX() + pCols*540, lEntity.getY());
		}
	}
	
	/**
	 * Slides the page by pCols columns over 540/SPEED seconds. The page-finished flag is set again
	 * when the slide ends.
	 */
	public void moveCol(int pCols)
	{
		mCurrCol += pCols;
		for(IEntity lEntity : mEntities)
		{
			lEntity.registerEntityModifier(new MoveModifier(540/Global.getInstance().SPEED,
					lEntity.getX(), lEntity.getX() + pCols*540, lEntity.getY(), lEntity.getY(),
					new IEntityModifier.IEntityModifierListener()
					{
						@Override
						public void onModifierStarted(IEntityModifier pModifier, IEntity pItem)
						{
						}
						
						@Override
						public void onModifierFinished(IEntityModifier pModifier, IEntity pItem)
						{
							Global.getInstance().setPageFinished(true, (MoveModifier) pModifier);
						}
					}, EaseLinear.getInstance()));
		}
	}
}
