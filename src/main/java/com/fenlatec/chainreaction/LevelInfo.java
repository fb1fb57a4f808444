package com.fenlatec.chainreaction;

/**
 * The dot count and the target of one level. Global fills one for each level with set.
 */
public class LevelInfo
{
	public int number;	// dots at the start of the level
	public int target;	// dots that must react
	
	/**
	 * Global keys each LevelInfo by its level, so the level itself is not kept here.
	 */
	public LevelInfo(int level)
	{
	}
	
	public void set(int number, int target)
	{
		this.number = number;
		this.target = target;
	}
}
