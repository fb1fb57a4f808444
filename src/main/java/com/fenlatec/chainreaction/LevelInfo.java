package com.fenlatec.chainreaction;

/**
 * The dot count and the target of one level. Global fills one for each level with set.
 */
public class LevelInfo
{
	public int level;
	public int number;	// dots at the start of the level
	public int target;	// dots that must react
	
	public LevelInfo(int level)
	{
		this.level = level;
	}
	
	public void set(int number, int target)
	{
		this.number = number;
		this.target = target;
	}
}
