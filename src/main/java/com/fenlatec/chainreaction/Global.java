/*
 * Holds the game's shared state in one instance created on first use: the menu pages and their
 * sprite maps, the current menu stage, survival-mode scores and counters, and a lock flag and a
 * rating for each level, kept in SharedPreferences. prepareGlobal must run first, because it opens
 * the preference file and creates the editor that every setter and reset writes through.
 * prepareMenuSceneVariables builds the menu pages and sets the stage before the menu getters
 * return anything useful. Each lock flag and rating lives in three copies (a public field, a
 * preference key and a map entry), and setLockedStatus, setRating and resetSharedPreferences
 * update all three together. Survival scores are kept as a ranked top three and are written back
 * to preferences whenever one of them moves.
 */
package com.fenlatec.chainreaction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;

/**
 * Turns off the Android lint check that suggests SparseArray in place of the Integer-keyed
 * HashMaps declared below. Because the maps stay HashMaps, each get and put boxes its int key, and
 * the map values are boxed Integers or Booleans.
 */
@SuppressLint("UseSparseArrays")
public class Global {
	
	/**
	 * Values for the stage field, read through getStage and written through setStage. Inside this
	 * class only prepareMenuSceneVariables picks a value itself, and it picks MENU. The other
	 * three values arrive only from callers of setStage.
	 */
	public enum Stage {
		MENU,
		LEVEL1,
		LEVEL2,
		LEVEL3;
	}
	
	/**
	 * Best, second and third survival scores, in that order. prepareGlobal and
	 * resetSharedPreferences load them from the keys mSurvivalScore1 to mSurvivalScore3, which
	 * default to 0. updateSurvivalScore shifts them down when a higher score arrives, so the three
	 * stay ranked as long as the loaded values were ranked.
	 */
	private int mSurvivalScore1;
	private int mSurvivalScore2;
	private int mSurvivalScore3;
	
	public HashMap<Integer, Integer> targetDotsMap=new HashMap<Integer, Integer>();	// target map for each level, maps levels with targeted dots
	/**
	 * prepareGlobal fills this map with keys 0 to 63, while levelLockedStatusMap and
	 * levelRatingMap use keys 1 to 64, so the two numbering schemes differ by one. The map is
	 * created once with the object and never cleared. A second prepareGlobal call therefore
	 * replaces all 64 entries with new LevelInfo objects instead of adding to them.
	 */
	public HashMap<Integer, LevelInfo> levelInfoMap=new HashMap<Integer, LevelInfo>();	// levelInfoMap holds a LevelInfo for each level
	
	/**
	 * Fifteen page fields, all null until prepareMenuSceneVariables replaces them with new
	 * MenuPage objects. Each page gets a distinct pair of integers there. A later call to that
	 * method discards these pages and builds new ones.
	 */
	public MenuPage menuPage;
	public MenuPage stageSelectPage;
	public MenuPage stage1Page;
	public MenuPage stage2Page;
	public MenuPage stage3Page;
	public MenuPage stage4Page;
	public MenuPage stageSurvivalPage;
	public MenuPage stageSurvivalHelpPage;
	public MenuPage optionsPage;
	public MenuPage help1Page;
	public MenuPage help2Page;
	public MenuPage help3Page;
	public MenuPage help4Page;
	public MenuPage help5Page;
	public MenuPage help6Page;
	/**
	 * Set to a new, empty list by prepareMenuSceneVariables. Both getPageList overloads return it
	 * by reference, so pages added by one caller are seen by getStagePage and by every other
	 * holder of the list. Nothing in this class adds pages to it.
	 */
	private ArrayList<MenuPage> pageList;	// Master list of all pages
	/**
	 * Both sprite maps start empty in prepareMenuSceneVariables and are handed out by reference.
	 * One maps level to sprite and the other maps sprite to level. Nothing in this class fills
	 * them or checks that the two stay inverse to each other.
	 */
	private HashMap<Integer, Sprite> levelSpriteMap;	// maps levels with their sprites
	private HashMap<Sprite, Integer> levelReverseSpriteMap;	// used to get levels corresponding to sprite clicked in menu
	/**
	 * Null until prepareMenuSceneVariables sets it to MENU, so getStage returns null before that
	 * call.
	 */
	private Stage stage;	// current menu stage
	/**
	 * Set to 3000 by prepareMenuSceneVariables and 0 before that call, so a MoveModifier built
	 * from it earlier would get a zero value.
	 */
	public float SPEED;	// normal speed for MoveModifier
	/**
	 * Set to 1500, exactly half of SPEED; changing only one of the two breaks that ratio.
	 */
	public float HALF_SPEED;	// half speed for MoveModifier
	/**
	 * The field starts false and prepareMenuSceneVariables sets it to true. Both setPageFinished
	 * overloads store whatever flag they are given, and getPageFinished reports the last value
	 * stored.
	 */
	private boolean pageFinished;	// variable to know if one MenuPage moved out of screen/to side
	/**
	 * These counters start at 3 and 0 and are public, so other classes change them directly.
	 * Nothing in this class resets them or saves them to preferences, so their values are lost
	 * when the process ends.
	 */
	public int mSurvivalLivesRemaining=3;
	public int mSurvivalLevelsCompleted=0;
	/**
	 * Uptime in milliseconds from SystemClock.uptimeMillis. prepareGlobal sets it to one minute
	 * before the moment it runs, and callers may replace it.
	 */
	public long interstitialTime;	//variable to find time of interstitial
	
	// variables concerning Shared Preferences (persisted data)
	private SharedPreferences prefs;
	/**
	 * Created once in prepareGlobal from prefs and reused by every write method. A put only stages
	 * a value; the value reaches storage on the next commit, and any puts still staged on this
	 * editor go out with that commit.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Loaded by prepareGlobal with a default of true. It changes only through enableSound or
	 * enableMusic, and each of those commits before it updates the field.
	 */
	public boolean soundEnabled;
	public boolean musicEnabled;
	/**
	 * One flag for each level from 1 to 64. Each flag is mirrored by the preference key "level"
	 * followed by the number, and by an entry in levelLockedStatusMap. Assigning a field directly
	 * changes neither of those copies, so writes that must persist and show in the map go through
	 * setLockedStatus.
	 */
	public boolean level1, level2, level3, level4, level5, level6, level7, level8;
	public boolean level9, level10, level11, level12, level13, level14, level15, level16;
	public boolean level17, level18, level19, level20, level21, level22, level23, level24;
	public boolean level25, level26, level27, level28, level29, level30, level31, level32;
	public boolean level33, level34, level35, level36, level37, level38, level39, level40;
	public boolean level41, level42, level43, level44, level45, level46, level47, level48;
	public boolean level49, level50, level51, level52, level53, level54, level55, level56;
	public boolean level57, level58, level59, level60, level61, level62, level63, level64;
	/**
	 * One rating for each level from 1 to 64. Each rating is mirrored by the key "rating" followed
	 * by the number, and by levelRatingMap. The default is 0, setRating only ever raises a rating,
	 * and only resetSharedPreferences brings it back to 0.
	 */
	public int rating1, rating2, rating3, rating4, rating5, rating6, rating7, rating8;
	public int rating9, rating10, rating11, rating12, rating13, rating14, rating15, rating16;
	public int rating17, rating18, rating19, rating20, rating21, rating22, rating23, rating24;
	public int rating25, rating26, rating27, rating28, rating29, rating30, rating31, rating32;
	public int rating33, rating34, rating35, rating36, rating37, rating38, rating39, rating40;
	public int rating41, rating42, rating43, rating44, rating45, rating46, rating47, rating48;
	public int rating49, rating50, rating51, rating52, rating53, rating54, rating55, rating56;
	public int rating57, rating58, rating59, rating60, rating61, rating62, rating63, rating64;
	public int levelToLoad;	// this will hold the number of the level which is to be loaded
	
	/**
	 * prepareGlobal replaces these two maps with new ones. A reference fetched from a getter
	 * before that call keeps pointing at the map that was current when it was fetched.
	 * resetSharedPreferences writes into the current maps in place, so references fetched after
	 * prepareGlobal stay valid across a reset.
	 */
	private HashMap<Integer, Boolean> levelLockedStatusMap=new HashMap<Integer, Boolean>();
	private HashMap<Integer, Integer> levelRatingMap=new HashMap<Integer, Integer>();
	public Boolean mResetStagePages=false;
	
	/**
	 * The single shared instance, which stays null until the first getInstance call creates it.
	 */
	private static Global INSTANCE=null;
	
	/**
	 * Creates the instance on the first call and returns the same object on every later call.
	 * Creating it runs only the field initializers. prepareGlobal and prepareMenuSceneVariables
	 * must still be called before the preference methods and the menu methods work.
	 */
	public static Global getInstance(){
		if(INSTANCE==null)
			INSTANCE=new Global();
		return INSTANCE;
	}
	
	/**
	 * Loads every persisted value from the private preference file into fields, copies the lock
	 * flags and ratings into new maps, then fills levelInfoMap. It reaches the activity through
	 * ResourceManager, so that activity must exist before this call. Run this before any setter,
	 * because the setters write through editor, and editor is null until this method creates it,
	 * so an earlier call throws NullPointerException.
	 */
	public void prepareGlobal(){
		// New maps replace the ones built with the object, so a repeated call starts from empty
		// maps rather than keeping entries from a previous load.
		levelLockedStatusMap=new HashMap<Integer, Boolean>();
		levelRatingMap=new HashMap<Integer, Integer>();
		
		// MODE_PRIVATE limits the file to this app. Every reader must use this same file name;
		// another name opens a different, empty file, and every getter on it falls back to its
		// default.
		prefs = ResourceManager.getInstance().mActivity.getSharedPreferences("com.fenlatec.chainreaction", Context.MODE_PRIVATE);
		// One editor serves every later write. Its staged puts go out together on the next commit.
		editor=prefs.edit();

		// These defaults apply only when a key has never been written, for example on first
		// launch: sound and music on, and all three survival scores at 0.
		soundEnabled=prefs.getBoolean("soundEnabled", true);
		musicEnabled=prefs.getBoolean("musicEnabled", true);
		// The three survival scores are stored under three separate keys.
		// updateSurvivalScoreSharedPrefs and resetSharedPreferences write the same three names, so
		// renaming one key means changing all three methods.
		mSurvivalScore1=prefs.getInt("mSurvivalScore1", 0);
		mSurvivalScore2=prefs.getInt("mSurvivalScore2", 0);
		mSurvivalScore3=prefs.getInt("mSurvivalScore3", 0);
		// Defaults follow blocks of sixteen levels. In each block the first three levels default
		// to false and the other thirteen to true: 1 to 3 false and 4 to 16 true, then 17 to 19
		// false and 20 to 32 true, and so on up to 64. resetSharedPreferences writes the same
		// pattern, so the two lists must change together.
		level1=prefs.getBoolean("level1", false);
		level2=prefs.getBoolean("level2", false);
		level3=prefs.getBoolean("level3", false);
		/*LEVEL 4-16 (STAGE 1)*/
		level4=prefs.getBoolean("level4", true);
		level5=prefs.getBoolean("level5", true);
		level6=prefs.getBoolean("level6", true);
		level7=prefs.getBoolean("level7", true);
		level8=prefs.getBoolean("level8", true);
		level9=prefs.getBoolean("level9", true);
		level10=prefs.getBoolean("level10", true);
		level11=prefs.getBoolean("level11", true);
		level12=prefs.getBoolean("level12", true);
		level13=prefs.getBoolean("level13", true);
		level14=prefs.getBoolean("level14", true);
		level15=prefs.getBoolean("level15", true);
		level16=prefs.getBoolean("level16", true);
		/*LEVEL 17-32(STAGE 2)*/
		level17=prefs.getBoolean("level17", false);
		// The second block keeps the pattern: 17 to 19 default to false and 20 to 32 to true.
		level18=prefs.getBoolean("level18", false);
		level19=prefs.getBoolean("level19", false);
		level20=prefs.getBoolean("level20", true);
		level21=prefs.getBoolean("level21", true);
		level22=prefs.getBoolean("level22", true);
		level23=prefs.getBoolean("level23", true);
		level24=prefs.getBoolean("level24", true);
		level25=prefs.getBoolean("level25", true);
		level26=prefs.getBoolean("level26", true);
		level27=prefs.getBoolean("level27", true);
		level28=prefs.getBoolean("level28", true);
		level29=prefs.getBoolean("level29", true);
		level30=prefs.getBoolean("level30", true);
		level31=prefs.getBoolean("level31", true);
		level32=prefs.getBoolean("level32", true);
		/*LEVEL 33-48(STAGE 3)*/
		level33=prefs.getBoolean("level33", false);
		// The third block: 33 to 35 default to false and 36 to 48 to true.
		level34=prefs.getBoolean("level34", false);
		level35=prefs.getBoolean("level35", false);
		level36=prefs.getBoolean("level36", true);
		level37=prefs.getBoolean("level37", true);
		level38=prefs.getBoolean("level38", true);
		level39=prefs.getBoolean("level39", true);
		level40=prefs.getBoolean("level40", true);
		level41=prefs.getBoolean("level41", true);
		level42=prefs.getBoolean("level42", true);
		level43=prefs.getBoolean("level43", true);
		level44=prefs.getBoolean("level44", true);
		level45=prefs.getBoolean("level45", true);
		level46=prefs.getBoolean("level46", true);
		level47=prefs.getBoolean("level47", true);
		level48=prefs.getBoolean("level48", true);
		// LEVEL 49-64(STAGE 4)
		level49=prefs.getBoolean("level49", false);
		// The fourth block: 49 to 51 default to false and 52 to 64 to true.
		level50=prefs.getBoolean("level50", false);
		level51=prefs.getBoolean("level51", false);
		level52=prefs.getBoolean("level52", true);
		level53=prefs.getBoolean("level53", true);
		level54=prefs.getBoolean("level54", true);
		level55=prefs.getBoolean("level55", true);
		level56=prefs.getBoolean("level56", true);
		level57=prefs.getBoolean("level57", true);
		level58=prefs.getBoolean("level58", true);
		level59=prefs.getBoolean("level59", true);
		level60=prefs.getBoolean("level60", true);
		level61=prefs.getBoolean("level61", true);
		level62=prefs.getBoolean("level62", true);
		level63=prefs.getBoolean("level63", true);
		level64=prefs.getBoolean("level64", true);
		// Every rating defaults to 0, the value setRating compares against. For a level never
		// rated, any rating of 0 or less is therefore never stored.
		rating1=prefs.getInt("rating1", 0);
		rating2=prefs.getInt("rating2", 0);
		rating3=prefs.getInt("rating3", 0);
		rating4=prefs.getInt("rating4", 0);
		rating5=prefs.getInt("rating5", 0);
		rating6=prefs.getInt("rating6", 0);
		rating7=prefs.getInt("rating7", 0);
		rating8=prefs.getInt("rating8", 0);
		rating9=prefs.getInt("rating9", 0);
		rating10=prefs.getInt("rating10", 0);
		rating11=prefs.getInt("rating11", 0);
		rating12=prefs.getInt("rating12", 0);
		rating13=prefs.getInt("rating13", 0);
		rating14=prefs.getInt("rating14", 0);
		rating15=prefs.getInt("rating15", 0);
		rating16=prefs.getInt("rating16", 0);
		rating17=prefs.getInt("rating17", 0);
		rating18=prefs.getInt("rating18", 0);
		rating19=prefs.getInt("rating19", 0);
		rating20=prefs.getInt("rating20", 0);
		rating21=prefs.getInt("rating21", 0);
		rating22=prefs.getInt("rating22", 0);
		rating23=prefs.getInt("rating23", 0);
		rating24=prefs.getInt("rating24", 0);
		rating25=prefs.getInt("rating25", 0);
		rating26=prefs.getInt("rating26", 0);
		rating27=prefs.getInt("rating27", 0);
		rating28=prefs.getInt("rating28", 0);
		rating29=prefs.getInt("rating29", 0);
		rating30=prefs.getInt("rating30", 0);
		rating31=prefs.getInt("rating31", 0);
		rating32=prefs.getInt("rating32", 0);
		rating33=prefs.getInt("rating33", 0);
		rating34=prefs.getInt("rating34", 0);
		rating35=prefs.getInt("rating35", 0);
		rating36=prefs.getInt("rating36", 0);
		rating37=prefs.getInt("rating37", 0);
		rating38=prefs.getInt("rating38", 0);
		rating39=prefs.getInt("rating39", 0);
		rating40=prefs.getInt("rating40", 0);
		rating41=prefs.getInt("rating41", 0);
		rating42=prefs.getInt("rating42", 0);
		rating43=prefs.getInt("rating43", 0);
		rating44=prefs.getInt("rating44", 0);
		rating45=prefs.getInt("rating45", 0);
		rating46=prefs.getInt("rating46", 0);
		rating47=prefs.getInt("rating47", 0);
		rating48=prefs.getInt("rating48", 0);
		rating49=prefs.getInt("rating49", 0);
		rating50=prefs.getInt("rating50", 0);
		rating51=prefs.getInt("rating51", 0);
		rating52=prefs.getInt("rating52", 0);
		rating53=prefs.getInt("rating53", 0);
		rating54=prefs.getInt("rating54", 0);
		rating55=prefs.getInt("rating55", 0);
		rating56=prefs.getInt("rating56", 0);
		rating57=prefs.getInt("rating57", 0);
		rating58=prefs.getInt("rating58", 0);
		rating59=prefs.getInt("rating59", 0);
		rating60=prefs.getInt("rating60", 0);
		rating61=prefs.getInt("rating61", 0);
		rating62=prefs.getInt("rating62", 0);
		rating63=prefs.getInt("rating63", 0);
		rating64=prefs.getInt("rating64", 0);
		
		// levels and ratings added to hashmaps
		levelLockedStatusMap.put(1, level1);
		// Each map entry copies the field value as it stands at this point, under a key from 1 to
		// 64 that matches the number in the field and preference names. After this, a change to a
		// field alone does not reach the map.
		levelLockedStatusMap.put(2, level2);
		levelLockedStatusMap.put(3, level3);
		levelLockedStatusMap.put(4, level4);
		levelLockedStatusMap.put(5, level5);
		levelLockedStatusMap.put(6, level6);
		levelLockedStatusMap.put(7, level7);
		levelLockedStatusMap.put(8, level8);
		levelLockedStatusMap.put(9, level9);
		levelLockedStatusMap.put(10, level10);
		levelLockedStatusMap.put(11, level11);
		levelLockedStatusMap.put(12, level12);
		levelLockedStatusMap.put(13, level13);
		levelLockedStatusMap.put(14, level14);
		levelLockedStatusMap.put(15, level15);
		levelLockedStatusMap.put(16, level16);
		levelLockedStatusMap.put(17, level17);
		levelLockedStatusMap.put(18, level18);
		levelLockedStatusMap.put(19, level19);
		levelLockedStatusMap.put(20, level20);
		levelLockedStatusMap.put(21, level21);
		levelLockedStatusMap.put(22, level22);
		levelLockedStatusMap.put(23, level23);
		levelLockedStatusMap.put(24, level24);
		levelLockedStatusMap.put(25, level25);
		levelLockedStatusMap.put(26, level26);
		levelLockedStatusMap.put(27, level27);
		levelLockedStatusMap.put(28, level28);
		levelLockedStatusMap.put(29, level29);
		levelLockedStatusMap.put(30, level30);
		levelLockedStatusMap.put(31, level31);
		levelLockedStatusMap.put(32, level32);
		levelLockedStatusMap.put(33, level33);
		levelLockedStatusMap.put(34, level34);
		levelLockedStatusMap.put(35, level35);
		levelLockedStatusMap.put(36, level36);
		levelLockedStatusMap.put(37, level37);
		levelLockedStatusMap.put(38, level38);
		levelLockedStatusMap.put(39, level39);
		levelLockedStatusMap.put(40, level40);
		levelLockedStatusMap.put(41, level41);
		levelLockedStatusMap.put(42, level42);
		levelLockedStatusMap.put(43, level43);
		levelLockedStatusMap.put(44, level44);
		levelLockedStatusMap.put(45, level45);
		levelLockedStatusMap.put(46, level46);
		levelLockedStatusMap.put(47, level47);
		levelLockedStatusMap.put(48, level48);
		levelLockedStatusMap.put(49, level49);
		levelLockedStatusMap.put(50, level50);
		levelLockedStatusMap.put(51, level51);
		levelLockedStatusMap.put(52, level52);
		levelLockedStatusMap.put(53, level53);
		levelLockedStatusMap.put(54, level54);
		levelLockedStatusMap.put(55, level55);
		levelLockedStatusMap.put(56, level56);
		levelLockedStatusMap.put(57, level57);
		levelLockedStatusMap.put(58, level58);
		levelLockedStatusMap.put(59, level59);
		levelLockedStatusMap.put(60, level60);
		levelLockedStatusMap.put(61, level61);
		levelLockedStatusMap.put(62, level62);
		levelLockedStatusMap.put(63, level63);
		levelLockedStatusMap.put(64, level64);
		
		// Ratings go into levelRatingMap under the same keys, 1 to 64.
		levelRatingMap.put(1, rating1);
		levelRatingMap.put(2, rating2);
		levelRatingMap.put(3, rating3);
		levelRatingMap.put(4, rating4);
		levelRatingMap.put(5, rating5);
		levelRatingMap.put(6, rating6);
		levelRatingMap.put(7, rating7);
		levelRatingMap.put(8, rating8);
		levelRatingMap.put(9, rating9);
		levelRatingMap.put(10, rating10);
		levelRatingMap.put(11, rating11);
		levelRatingMap.put(12, rating12);
		levelRatingMap.put(13, rating13);
		levelRatingMap.put(14, rating14);
		levelRatingMap.put(15, rating15);
		levelRatingMap.put(16, rating16);
		levelRatingMap.put(17, rating17);
		levelRatingMap.put(18, rating18);
		levelRatingMap.put(19, rating19);
		levelRatingMap.put(20, rating20);
		levelRatingMap.put(21, rating21);
		levelRatingMap.put(22, rating22);
		levelRatingMap.put(23, rating23);
		levelRatingMap.put(24, rating24);
		levelRatingMap.put(25, rating25);
		levelRatingMap.put(26, rating26);
		levelRatingMap.put(27, rating27);
		levelRatingMap.put(28, rating28);
		levelRatingMap.put(29, rating29);
		levelRatingMap.put(30, rating30);
		levelRatingMap.put(31, rating31);
		levelRatingMap.put(32, rating32);
		levelRatingMap.put(33, rating33);
		levelRatingMap.put(34, rating34);
		levelRatingMap.put(35, rating35);
		levelRatingMap.put(36, rating36);
		levelRatingMap.put(37, rating37);
		levelRatingMap.put(38, rating38);
		levelRatingMap.put(39, rating39);
		levelRatingMap.put(40, rating40);
		levelRatingMap.put(41, rating41);
		levelRatingMap.put(42, rating42);
		levelRatingMap.put(43, rating43);
		levelRatingMap.put(44, rating44);
		levelRatingMap.put(45, rating45);
		levelRatingMap.put(46, rating46);
		levelRatingMap.put(47, rating47);
		levelRatingMap.put(48, rating48);
		levelRatingMap.put(49, rating49);
		levelRatingMap.put(50, rating50);
		levelRatingMap.put(51, rating51);
		levelRatingMap.put(52, rating52);
		levelRatingMap.put(53, rating53);
		levelRatingMap.put(54, rating54);
		levelRatingMap.put(55, rating55);
		levelRatingMap.put(56, rating56);
		levelRatingMap.put(57, rating57);
		levelRatingMap.put(58, rating58);
		levelRatingMap.put(59, rating59);
		levelRatingMap.put(60, rating60);
		levelRatingMap.put(61, rating61);
		levelRatingMap.put(62, rating62);
		levelRatingMap.put(63, rating63);
		levelRatingMap.put(64, rating64);
		
		// Add data to levelInfoMap
		levelInfoMap.put(0, new LevelInfo(0));
		// Entries use keys 0 to 63, 64 in all, and each LevelInfo is built from the same number as
		// its key. Blank lines split the entries into four runs of sixteen.
		levelInfoMap.put(1, new LevelInfo(1));
		levelInfoMap.put(2, new LevelInfo(2));
		levelInfoMap.put(3, new LevelInfo(3));
		levelInfoMap.put(4, new LevelInfo(4));
		levelInfoMap.put(5, new LevelInfo(5));
		levelInfoMap.put(6, new LevelInfo(6));
		levelInfoMap.put(7, new LevelInfo(7));
		levelInfoMap.put(8, new LevelInfo(8));
		levelInfoMap.put(9, new LevelInfo(9));
		levelInfoMap.put(10, new LevelInfo(10));
		levelInfoMap.put(11, new LevelInfo(11));
		levelInfoMap.put(12, new LevelInfo(12));
		levelInfoMap.put(13, new LevelInfo(13));
		levelInfoMap.put(14, new LevelInfo(14));
		levelInfoMap.put(15, new LevelInfo(15));

		levelInfoMap.put(16, new LevelInfo(16));
		levelInfoMap.put(17, new LevelInfo(17));
		levelInfoMap.put(18, new LevelInfo(18));
		levelInfoMap.put(19, new LevelInfo(19));
		levelInfoMap.put(20, new LevelInfo(20));
		levelInfoMap.put(21, new LevelInfo(21));
		levelInfoMap.put(22, new LevelInfo(22));
		levelInfoMap.put(23, new LevelInfo(23));
		levelInfoMap.put(24, new LevelInfo(24));
		levelInfoMap.put(25, new LevelInfo(25));
		levelInfoMap.put(26, new LevelInfo(26));
		levelInfoMap.put(27, new LevelInfo(27));
		levelInfoMap.put(28, new LevelInfo(28));
		levelInfoMap.put(29, new LevelInfo(29));
		levelInfoMap.put(30, new LevelInfo(30));
		levelInfoMap.put(31, new LevelInfo(31));
		
		levelInfoMap.put(32, new LevelInfo(32));
		levelInfoMap.put(33, new LevelInfo(33));
		levelInfoMap.put(34, new LevelInfo(34));
		levelInfoMap.put(35, new LevelInfo(35));
		levelInfoMap.put(36, new LevelInfo(36));
		levelInfoMap.put(37, new LevelInfo(37));
		levelInfoMap.put(38, new LevelInfo(38));
		levelInfoMap.put(39, new LevelInfo(39));
		levelInfoMap.put(40, new LevelInfo(40));
		levelInfoMap.put(41, new LevelInfo(41));
		levelInfoMap.put(42, new LevelInfo(42));
		levelInfoMap.put(43, new LevelInfo(43));
		levelInfoMap.put(44, new LevelInfo(44));
		levelInfoMap.put(45, new LevelInfo(45));
		levelInfoMap.put(46, new LevelInfo(46));
		levelInfoMap.put(47, new LevelInfo(47));
		
		levelInfoMap.put(48, new LevelInfo(48));
		levelInfoMap.put(49, new LevelInfo(49));
		levelInfoMap.put(50, new LevelInfo(50));
		levelInfoMap.put(51, new LevelInfo(51));
		levelInfoMap.put(52, new LevelInfo(52));
		levelInfoMap.put(53, new LevelInfo(53));
		levelInfoMap.put(54, new LevelInfo(54));
		levelInfoMap.put(55, new LevelInfo(55));
		levelInfoMap.put(56, new LevelInfo(56));
		levelInfoMap.put(57, new LevelInfo(57));
		levelInfoMap.put(58, new LevelInfo(58));
		levelInfoMap.put(59, new LevelInfo(59));
		levelInfoMap.put(60, new LevelInfo(60));
		levelInfoMap.put(61, new LevelInfo(61));
		levelInfoMap.put(62, new LevelInfo(62));
		levelInfoMap.put(63, new LevelInfo(63));
		
		// Each entry then gets two numbers through set. These calls must stay after the puts: if
		// an entry were missing, get would return null and the call would throw
		// NullPointerException. In all 64 calls the second number is smaller than the first.
		levelInfoMap.get(0).set(30, 5);
		levelInfoMap.get(1).set(30, 8);
		levelInfoMap.get(2).set(30, 10);
		levelInfoMap.get(3).set(20, 7);
		levelInfoMap.get(4).set(20, 9);
		levelInfoMap.get(5).set(20, 11);
		levelInfoMap.get(6).set(30, 12);
		levelInfoMap.get(7).set(30, 14);
		levelInfoMap.get(8).set(30, 16);
		levelInfoMap.get(9).set(35, 18);
		levelInfoMap.get(10).set(35, 20);
		levelInfoMap.get(11).set(35, 22);
		levelInfoMap.get(12).set(40, 26);
		levelInfoMap.get(13).set(40, 28);
		levelInfoMap.get(14).set(40, 30);
		levelInfoMap.get(15).set(40, 32);
		
		// The second block repeats the first block's pairs except at keys 19 to 21. Those keys get
		// 5, 7 and 9 as the second number, where the first block's keys 3 to 5 get 7, 9 and 11.
		levelInfoMap.get(16).set(30, 5);
		levelInfoMap.get(17).set(30, 8);
		levelInfoMap.get(18).set(30, 10);
		levelInfoMap.get(19).set(20, 5);
		levelInfoMap.get(20).set(20, 7);
		levelInfoMap.get(21).set(20, 9);
		levelInfoMap.get(22).set(30, 12);
		levelInfoMap.get(23).set(30, 14);
		levelInfoMap.get(24).set(30, 16);
		levelInfoMap.get(25).set(35, 18);
		levelInfoMap.get(26).set(35, 20);
		levelInfoMap.get(27).set(35, 22);
		levelInfoMap.get(28).set(40, 26);
		levelInfoMap.get(29).set(40, 28);
		levelInfoMap.get(30).set(40, 30);
		levelInfoMap.get(31).set(40, 32);
		
		// In the third block the first numbers follow the same run as in the first two blocks:
		// three 30s, three 20s, three 30s, three 35s and four 40s. Every second number is lower
		// than in the matching entry of the first block. For example, key 47 gets 26, while keys
		// 15 and 31 get 32.
		levelInfoMap.get(32).set(30, 3);
		levelInfoMap.get(33).set(30, 5);
		levelInfoMap.get(34).set(30, 7);
		levelInfoMap.get(35).set(20, 4);
		levelInfoMap.get(36).set(20, 6);
		levelInfoMap.get(37).set(20, 8);
		levelInfoMap.get(38).set(30, 8);
		levelInfoMap.get(39).set(30, 10);
		levelInfoMap.get(40).set(30, 12);
		levelInfoMap.get(41).set(35, 14);
		levelInfoMap.get(42).set(35, 16);
		levelInfoMap.get(43).set(35, 18);
		levelInfoMap.get(44).set(40, 20);
		levelInfoMap.get(45).set(40, 22);
		levelInfoMap.get(46).set(40, 24);
		levelInfoMap.get(47).set(40, 26);
		
		// The fourth block does not follow that run. Its first numbers are 30, 30, 30, 30, 35, 35,
		// 30, 30, 35, 35, 20, 20, 20, 40, 40 and 45. The second numbers range from 8 at key 48 to
		// 41 at key 63.
		levelInfoMap.get(48).set(30, 8);
		levelInfoMap.get(49).set(30, 11);
		levelInfoMap.get(50).set(30, 13);
		levelInfoMap.get(51).set(30, 19);
		levelInfoMap.get(52).set(35, 18);
		levelInfoMap.get(53).set(35, 24);
		levelInfoMap.get(54).set(30, 22);
		levelInfoMap.get(55).set(30, 24);
		levelInfoMap.get(56).set(35, 27);
		levelInfoMap.get(57).set(35, 29);
		levelInfoMap.get(58).set(20, 11);
		levelInfoMap.get(59).set(20, 13);
		levelInfoMap.get(60).set(20, 15);
		levelInfoMap.get(61).set(40, 34);
		levelInfoMap.get(62).set(40, 36);
		levelInfoMap.get(63).set(45, 41);
		
		// Sets the value to 60000 ms before the current uptime. Elapsed time measured from it
		// therefore starts at 60000 ms rather than 0.
		interstitialTime=SystemClock.uptimeMillis()-60000;
	}

	/**
	 * Builds the menu's objects from scratch: both speeds, fifteen new pages, an empty page list
	 * and empty sprite maps, then sets the stage to MENU and pageFinished to true. A second call
	 * discards the earlier pages, list and maps. References that callers took before, including
	 * lists from getPageList, then no longer reach what this class holds.
	 */
	public void prepareMenuSceneVariables(){
		SPEED=3000f;
		HALF_SPEED=1500f;
		pageList=new ArrayList<MenuPage>();
		// The pages receive only their integer pairs here. None of them is added to pageList,
		// which stays empty when this method returns.
		menuPage=new MenuPage(0,0);
		stageSelectPage=new MenuPage(0,1);
		stage1Page=new MenuPage(0,2);
		stage2Page=new MenuPage(1,2);
		stage3Page=new MenuPage(2,2);
		stage4Page=new MenuPage(3,2);
		stageSurvivalPage=new MenuPage(4,2);
		stageSurvivalHelpPage=new MenuPage(4,3);
		optionsPage=new MenuPage(20,1);
		help1Page=new MenuPage(40,1);
		help2Page=new MenuPage(40,2);
		help3Page=new MenuPage(40,3);
		help4Page=new MenuPage(40,4);
		help5Page=new MenuPage(40,5);
		help6Page=new MenuPage(40,6);
		levelSpriteMap=new HashMap<Integer, Sprite>();
		levelReverseSpriteMap=new HashMap<Sprite, Integer>();
		
		// Because pageFinished starts true, getPageFinished reports true until a caller stores
		// false.
		stage=Stage.MENU;
		pageFinished=true;
	}
	
	public void prepareGameSceneVariables(){
		
	}
	
	/**
	 * Stores the flag that getPageFinished returns. The MoveModifier overload below performs the
	 * same single store.
	 */
	public void setPageFinished(boolean pFinished, Entity pEntity) {
		pageFinished=pFinished;
	}
	
	public void setPageFinished(boolean pFinished, MoveModifier pMoveModifier){
		pageFinished=pFinished;
	}
	
	public boolean getPageFinished() {
		return pageFinished;
	}
	
	/**
	 * Returns the list itself, not a copy. Adding or removing pages through the result changes
	 * what getStagePage indexes.
	 */
	public ArrayList<MenuPage> getPageList(Entity pEntity){
		return pageList;
	}
	
	/**
	 * Returns the same list as the Entity overload, which is null until prepareMenuSceneVariables
	 * runs.
	 */
	public ArrayList<MenuPage> getPageList(MenuPage pMenuPage){
		return pageList;
	}
	
	/**
	 * Maps stage number 1 to 5 onto pageList indexes 2 to 6. For example, 1 gives index 2 and 5
	 * gives index 6. If pages sit in the list in construction order, 1 to 4 reach stage1Page to
	 * stage4Page and 5 reaches stageSurvivalPage. Any other number returns null. A list shorter
	 * than pStage+2 entries throws IndexOutOfBoundsException.
	 */
	public MenuPage getStagePage(int pStage){
		if(pStage>=1&&pStage<=5){
			return pageList.get(pStage+1);
		}
		// Returning null instead of throwing means callers that pass 0, 6 or a negative number
		// must check the result.
		return null;
	}
	
	/**
	 * Both sprite-map getters return the maps by reference. prepareMenuSceneVariables replaces
	 * both maps, so references fetched earlier stop matching what later callers get.
	 */
	public HashMap<Integer, Sprite> getLevelSpriteMap(Entity pEntity){
		return levelSpriteMap;
	}
	
	public HashMap<Sprite, Integer> getLevelReverseSpriteMap(Entity pEntity){
		return levelReverseSpriteMap;
	}
	
	/**
	 * Returns the current map. prepareGlobal swaps in a new map, while setLockedStatus and
	 * resetSharedPreferences write into whichever map is current when they run.
	 */
	public HashMap<Integer, Boolean> getLevelLockedStatusMap(Entity pEntity){
		return levelLockedStatusMap;
	}

	/**
	 * Returns the current rating map. It follows the same replacement rules as the lock map above.
	 */
	public HashMap<Integer, Integer> getLevelRatingMap(Entity pEntity){
		return levelRatingMap;
	}
	
	/**
	 * Sets the lock flag for level pLevel, 1 to 64, in the field, the preference and the map, then
	 * commits. commit writes synchronously on the calling thread, and its result is ignored here.
	 * A pLevel outside 1 to 64 matches no case and changes nothing. A new level needs a case that
	 * touches all three copies.
	 */
	public void setLockedStatus(int pLevel, boolean pStatus){
		// Unlike setRating, nothing here compares against the old value. A flag can move in either
		// direction, and setting the value it already has still writes and commits.
		switch(pLevel){
		case 1:
			level1=pStatus;
			// The key must match the one prepareGlobal reads. A value saved under any other
			// spelling is never loaded again.
			editor.putBoolean("level1", level1);
			// getLevelLockedStatusMap hands out the map, not the fields. Without this put, map
			// readers would see the old flag until the next prepareGlobal or reset.
			levelLockedStatusMap.put(1, pStatus);
			// The commit follows the put so the value is stored before the method returns. Without
			// it, the value would stay staged in editor until some later commit flushed it along
			// with other writes.
			editor.commit();
			break;
		case 2:
			level2=pStatus;
			editor.putBoolean("level2", level2);
			levelLockedStatusMap.put(2, pStatus);
			editor.commit();
			break;
		case 3:
			level3=pStatus;
			editor.putBoolean("level3", level3);
			levelLockedStatusMap.put(3, pStatus);
			editor.commit();
			break;
		case 4:
			level4=pStatus;
			editor.putBoolean("level4", level4);
			levelLockedStatusMap.put(4, pStatus);
			editor.commit();
			break;
		case 5:
			level5=pStatus;
			editor.putBoolean("level5", level5);
			levelLockedStatusMap.put(5, pStatus);
			editor.commit();
			break;
		case 6:
			level6=pStatus;
			editor.putBoolean("level6", level6);
			levelLockedStatusMap.put(6, pStatus);
			editor.commit();
			break;
		case 7:
			level7=pStatus;
			editor.putBoolean("level7", level7);
			levelLockedStatusMap.put(7, pStatus);
			editor.commit();
			break;
		case 8:
			level8=pStatus;
			editor.putBoolean("level8", level8);
			levelLockedStatusMap.put(8, pStatus);
			editor.commit();
			break;
		case 9:
			level9=pStatus;
			editor.putBoolean("level9", level9);
			levelLockedStatusMap.put(9, pStatus);
			editor.commit();
			break;
		case 10:
			level10=pStatus;
			editor.putBoolean("level10", level10);
			levelLockedStatusMap.put(10, pStatus);
			editor.commit();
			break;
		case 11:
			level11=pStatus;
			editor.putBoolean("level11", level11);
			levelLockedStatusMap.put(11, pStatus);
			editor.commit();
			break;
		case 12:
			level12=pStatus;
			editor.putBoolean("level12", level12);
			levelLockedStatusMap.put(12, pStatus);
			editor.commit();
			break;
		case 13:
			level13=pStatus;
			editor.putBoolean("level13", level13);
			levelLockedStatusMap.put(13, pStatus);
			editor.commit();
			break;
		case 14:
			level14=pStatus;
			editor.putBoolean("level14", level14);
			levelLockedStatusMap.put(14, pStatus);
			editor.commit();
			break;
		case 15:
			level15=pStatus;
			editor.putBoolean("level15", level15);
			levelLockedStatusMap.put(15, pStatus);
			editor.commit();
			break;
		case 16:
			level16=pStatus;
			editor.putBoolean("level16", level16);
			levelLockedStatusMap.put(16, pStatus);
			editor.commit();
			break;
		// Each case repeats case 1's four steps with its own number in the field, the key and the
		// map key. All three must name the same level, or the copies fall out of step.
		case 17:
			level17=pStatus;
			editor.putBoolean("level17", level17);
			levelLockedStatusMap.put(17, pStatus);
			editor.commit();
			break;
		case 18:
			level18=pStatus;
			editor.putBoolean("level18", level18);
			levelLockedStatusMap.put(18, pStatus);
			editor.commit();
			break;
		case 19:
			level19=pStatus;
			editor.putBoolean("level19", level19);
			levelLockedStatusMap.put(19, pStatus);
			editor.commit();
			break;
		case 20:
			level20=pStatus;
			editor.putBoolean("level20", level20);
			levelLockedStatusMap.put(20, pStatus);
			editor.commit();
			break;
		case 21:
			level21=pStatus;
			editor.putBoolean("level21", level21);
			levelLockedStatusMap.put(21, pStatus);
			editor.commit();
			break;
		case 22:
			level22=pStatus;
			editor.putBoolean("level22", level22);
			levelLockedStatusMap.put(22, pStatus);
			editor.commit();
			break;
		case 23:
			level23=pStatus;
			editor.putBoolean("level23", level23);
			levelLockedStatusMap.put(23, pStatus);
			editor.commit();
			break;
		case 24:
			level24=pStatus;
			editor.putBoolean("level24", level24);
			levelLockedStatusMap.put(24, pStatus);
			editor.commit();
			break;
		case 25:
			level25=pStatus;
			editor.putBoolean("level25", level25);
			levelLockedStatusMap.put(25, pStatus);
			editor.commit();
			break;
		case 26:
			level26=pStatus;
			editor.putBoolean("level26", level26);
			levelLockedStatusMap.put(26, pStatus);
			editor.commit();
			break;
		case 27:
			level27=pStatus;
			editor.putBoolean("level27", level27);
			levelLockedStatusMap.put(27, pStatus);
			editor.commit();
			break;
		case 28:
			level28=pStatus;
			editor.putBoolean("level28", level28);
			levelLockedStatusMap.put(28, pStatus);
			editor.commit();
			break;
		case 29:
			level29=pStatus;
			editor.putBoolean("level29", level29);
			levelLockedStatusMap.put(29, pStatus);
			editor.commit();
			break;
		case 30:
			level30=pStatus;
			editor.putBoolean("level30", level30);
			levelLockedStatusMap.put(30, pStatus);
			editor.commit();
			break;
		case 31:
			level31=pStatus;
			editor.putBoolean("level31", level31);
			levelLockedStatusMap.put(31, pStatus);
			editor.commit();
			break;
		case 32:
			level32=pStatus;
			editor.putBoolean("level32", level32);
			levelLockedStatusMap.put(32, pStatus);
			editor.commit();
			break;
		case 33:
			level33=pStatus;
			editor.putBoolean("level33", level33);
			levelLockedStatusMap.put(33, pStatus);
			editor.commit();
			break;
		case 34:
			level34=pStatus;
			editor.putBoolean("level34", level34);
			levelLockedStatusMap.put(34, pStatus);
			editor.commit();
			break;
		case 35:
			level35=pStatus;
			editor.putBoolean("level35", level35);
			levelLockedStatusMap.put(35, pStatus);
			editor.commit();
			break;
		case 36:
			level36=pStatus;
			editor.putBoolean("level36", level36);
			levelLockedStatusMap.put(36, pStatus);
			editor.commit();
			break;
		case 37:
			level37=pStatus;
			editor.putBoolean("level37", level37);
			levelLockedStatusMap.put(37, pStatus);
			editor.commit();
			break;
		case 38:
			level38=pStatus;
			editor.putBoolean("level38", level38);
			levelLockedStatusMap.put(38, pStatus);
			editor.commit();
			break;
		case 39:
			level39=pStatus;
			editor.putBoolean("level39", level39);
			levelLockedStatusMap.put(39, pStatus);
			editor.commit();
			break;
		case 40:
			level40=pStatus;
			editor.putBoolean("level40", level40);
			levelLockedStatusMap.put(40, pStatus);
			editor.commit();
			break;
		case 41:
			level41=pStatus;
			editor.putBoolean("level41", level41);
			levelLockedStatusMap.put(41, pStatus);
			editor.commit();
			break;
		case 42:
			level42=pStatus;
			editor.putBoolean("level42", level42);
			levelLockedStatusMap.put(42, pStatus);
			editor.commit();
			break;
		case 43:
			level43=pStatus;
			editor.putBoolean("level43", level43);
			levelLockedStatusMap.put(43, pStatus);
			editor.commit();
			break;
		case 44:
			level44=pStatus;
			editor.putBoolean("level44", level44);
			levelLockedStatusMap.put(44, pStatus);
			editor.commit();
			break;
		case 45:
			level45=pStatus;
			editor.putBoolean("level45", level45);
			levelLockedStatusMap.put(45, pStatus);
			editor.commit();
			break;
		case 46:
			level46=pStatus;
			editor.putBoolean("level46", level46);
			levelLockedStatusMap.put(46, pStatus);
			editor.commit();
			break;
		case 47:
			level47=pStatus;
			editor.putBoolean("level47", level47);
			levelLockedStatusMap.put(47, pStatus);
			editor.commit();
			break;
		case 48:
			level48=pStatus;
			editor.putBoolean("level48", level48);
			levelLockedStatusMap.put(48, pStatus);
			editor.commit();
			break;
		case 49:
			level49=pStatus;
			editor.putBoolean("level49", level49);
			levelLockedStatusMap.put(49, pStatus);
			editor.commit();
			break;
		case 50:
			level50=pStatus;
			editor.putBoolean("level50", level50);
			levelLockedStatusMap.put(50, pStatus);
			editor.commit();
			break;
		case 51:
			level51=pStatus;
			editor.putBoolean("level51", level51);
			levelLockedStatusMap.put(51, pStatus);
			editor.commit();
			break;
		case 52:
			level52=pStatus;
			editor.putBoolean("level52", level52);
			levelLockedStatusMap.put(52, pStatus);
			editor.commit();
			break;
		case 53:
			level53=pStatus;
			editor.putBoolean("level53", level53);
			levelLockedStatusMap.put(53, pStatus);
			editor.commit();
			break;
		case 54:
			level54=pStatus;
			editor.putBoolean("level54", level54);
			levelLockedStatusMap.put(54, pStatus);
			editor.commit();
			break;
		case 55:
			level55=pStatus;
			editor.putBoolean("level55", level55);
			levelLockedStatusMap.put(55, pStatus);
			editor.commit();
			break;
		case 56:
			level56=pStatus;
			editor.putBoolean("level56", level56);
			levelLockedStatusMap.put(56, pStatus);
			editor.commit();
			break;
		case 57:
			level57=pStatus;
			editor.putBoolean("level57", level57);
			levelLockedStatusMap.put(57, pStatus);
			editor.commit();
			break;
		case 58:
			level58=pStatus;
			editor.putBoolean("level58", level58);
			levelLockedStatusMap.put(58, pStatus);
			editor.commit();
			break;
		case 59:
			level59=pStatus;
			editor.putBoolean("level59", level59);
			levelLockedStatusMap.put(59, pStatus);
			editor.commit();
			break;
		case 60:
			level60=pStatus;
			editor.putBoolean("level60", level60);
			levelLockedStatusMap.put(60, pStatus);
			editor.commit();
			break;
		case 61:
			level61=pStatus;
			editor.putBoolean("level61", level61);
			levelLockedStatusMap.put(61, pStatus);
			editor.commit();
			break;
		case 62:
			level62=pStatus;
			editor.putBoolean("level62", level62);
			levelLockedStatusMap.put(62, pStatus);
			editor.commit();
			break;
		case 63:
			level63=pStatus;
			editor.putBoolean("level63", level63);
			levelLockedStatusMap.put(63, pStatus);
			editor.commit();
			break;
		// Case 64 is the highest case. A pLevel of 65 or more, or 0 or less, falls through the
		// switch with no write.
		case 64:
			level64=pStatus;
			editor.putBoolean("level64", level64);
			levelLockedStatusMap.put(64, pStatus);
			editor.commit();
			break;
		}
	}

	/**
	 * Stores pRating only when it is strictly above the stored rating, so each rating holds the
	 * best result so far. With rating1 at 2, setRating(1, 1) and setRating(1, 2) do nothing, and
	 * setRating(1, 3) stores and commits 3. Only resetSharedPreferences can lower a rating. A pLevel
	 * outside 1 to 64 is ignored.
	 */
	public void setRating(int pLevel, int pRating){
		switch(pLevel){
		case 1:
			// The comparison is strict, so an equal rating skips the commit and causes no disk
			// write.
			if(pRating>rating1){
				rating1=pRating;
				editor.putInt("rating1", rating1);
				// The map receives pRating, which at this point equals the field, so after the
				// commit the field, the preference and the map all agree.
				levelRatingMap.put(1, pRating);
				editor.commit();
			}
			break;
		case 2:
			if(pRating>rating2){
				rating2=pRating;
				editor.putInt("rating2", rating2);
				levelRatingMap.put(2, pRating);
				editor.commit();
			}
			break;
		case 3:
			if(pRating>rating3){
				rating3=pRating;
				editor.putInt("rating3", rating3);
				levelRatingMap.put(3, pRating);
				editor.commit();
			}
			break;
		case 4:
			if(pRating>rating4){
				rating4=pRating;
				editor.putInt("rating4", rating4);
				levelRatingMap.put(4, pRating);
				editor.commit();
			}
			break;
		case 5:
			if(pRating>rating5){
				rating5=pRating;
				editor.putInt("rating5", rating5);
				levelRatingMap.put(5, pRating);
				editor.commit();
			}
			break;
		case 6:
			if(pRating>rating6){
				rating6=pRating;
				editor.putInt("rating6", rating6);
				levelRatingMap.put(6, pRating);
				editor.commit();
			}
			break;
		case 7:
			if(pRating>rating7){
				rating7=pRating;
				editor.putInt("rating7", rating7);
				levelRatingMap.put(7, pRating);
				editor.commit();
			}
			break;
		case 8:
			if(pRating>rating8){
				rating8=pRating;
				editor.putInt("rating8", rating8);
				levelRatingMap.put(8, pRating);
				editor.commit();
			}
			break;
		case 9:
			if(pRating>rating9){
				rating9=pRating;
				editor.putInt("rating9", rating9);
				levelRatingMap.put(9, pRating);
				editor.commit();
			}
			break;
		case 10:
			if(pRating>rating10){
				rating10=pRating;
				editor.putInt("rating10", rating10);
				levelRatingMap.put(10, pRating);
				editor.commit();
			}
			break;
		case 11:
			if(pRating>rating11){
				rating11=pRating;
				editor.putInt("rating11", rating11);
				levelRatingMap.put(11, pRating);
				editor.commit();
			}
			break;
		case 12:
			if(pRating>rating12){
				rating12=pRating;
				editor.putInt("rating12", rating12);
				levelRatingMap.put(12, pRating);
				editor.commit();
			}
			break;
		case 13:
			if(pRating>rating13){
				rating13=pRating;
				editor.putInt("rating13", rating13);
				levelRatingMap.put(13, pRating);
				editor.commit();
			}
			break;
		case 14:
			if(pRating>rating14){
				rating14=pRating;
				editor.putInt("rating14", rating14);
				levelRatingMap.put(14, pRating);
				editor.commit();
			}
			break;
		case 15:
			if(pRating>rating15){
				rating15=pRating;
				editor.putInt("rating15", rating15);
				levelRatingMap.put(15, pRating);
				editor.commit();
			}
			break;
		case 16:
			if(pRating>rating16){
				rating16=pRating;
				editor.putInt("rating16", rating16);
				levelRatingMap.put(16, pRating);
				editor.commit();
			}
			break;
		// Case 17 has the same shape as case 1, with 17 in every place. If a case compared
		// rating17 but wrote another level's key or map entry, the three copies would diverge.
		case 17:
			if(pRating>rating17){
				rating17=pRating;
				editor.putInt("rating17", rating17);
				levelRatingMap.put(17, pRating);
				editor.commit();
			}
			break;
		case 18:
			if(pRating>rating18){
				rating18=pRating;
				editor.putInt("rating18", rating18);
				levelRatingMap.put(18, pRating);
				editor.commit();
			}
			break;
		case 19:
			if(pRating>rating19){
				rating19=pRating;
				editor.putInt("rating19", rating19);
				levelRatingMap.put(19, pRating);
				editor.commit();
			}
			break;
		case 20:
			if(pRating>rating20){
				rating20=pRating;
				editor.putInt("rating20", rating20);
				levelRatingMap.put(20, pRating);
				editor.commit();
			}
			break;
		case 21:
			if(pRating>rating21){
				rating21=pRating;
				editor.putInt("rating21", rating21);
				levelRatingMap.put(21, pRating);
				editor.commit();
			}
			break;
		case 22:
			if(pRating>rating22){
				rating22=pRating;
				editor.putInt("rating22", rating22);
				levelRatingMap.put(22, pRating);
				editor.commit();
			}
			break;
		case 23:
			if(pRating>rating23){
				rating23=pRating;
				editor.putInt("rating23", rating23);
				levelRatingMap.put(23, pRating);
				editor.commit();
			}
			break;
		case 24:
			if(pRating>rating24){
				rating24=pRating;
				editor.putInt("rating24", rating24);
				levelRatingMap.put(24, pRating);
				editor.commit();
			}
			break;
		case 25:
			if(pRating>rating25){
				rating25=pRating;
				editor.putInt("rating25", rating25);
				levelRatingMap.put(25, pRating);
				editor.commit();
			}
			break;
		case 26:
			if(pRating>rating26){
				rating26=pRating;
				editor.putInt("rating26", rating26);
				levelRatingMap.put(26, pRating);
				editor.commit();
			}
			break;
		case 27:
			if(pRating>rating27){
				rating27=pRating;
				editor.putInt("rating27", rating27);
				levelRatingMap.put(27, pRating);
				editor.commit();
			}
			break;
		case 28:
			if(pRating>rating28){
				rating28=pRating;
				editor.putInt("rating28", rating28);
				levelRatingMap.put(28, pRating);
				editor.commit();
			}
			break;
		case 29:
			if(pRating>rating29){
				rating29=pRating;
				editor.putInt("rating29", rating29);
				levelRatingMap.put(29, pRating);
				editor.commit();
			}
			break;
		case 30:
			if(pRating>rating30){
				rating30=pRating;
				editor.putInt("rating30", rating30);
				levelRatingMap.put(30, pRating);
				editor.commit();
			}
			break;
		case 31:
			if(pRating>rating31){
				rating31=pRating;
				editor.putInt("rating31", rating31);
				levelRatingMap.put(31, pRating);
				editor.commit();
			}
			break;
		case 32:
			if(pRating>rating32){
				rating32=pRating;
				editor.putInt("rating32", rating32);
				levelRatingMap.put(32, pRating);
				editor.commit();
			}
			break;
		case 33:
			if(pRating>rating33){
				rating33=pRating;
				editor.putInt("rating33", rating33);
				levelRatingMap.put(33, pRating);
				editor.commit();
			}
			break;
		case 34:
			if(pRating>rating34){
				rating34=pRating;
				editor.putInt("rating34", rating34);
				levelRatingMap.put(34, pRating);
				editor.commit();
			}
			break;
		case 35:
			if(pRating>rating35){
				rating35=pRating;
				editor.putInt("rating35", rating35);
				levelRatingMap.put(35, pRating);
				editor.commit();
			}
			break;
		case 36:
			if(pRating>rating36){
				rating36=pRating;
				editor.putInt("rating36", rating36);
				levelRatingMap.put(36, pRating);
				editor.commit();
			}
			break;
		case 37:
			if(pRating>rating37){
				rating37=pRating;
				editor.putInt("rating37", rating37);
				levelRatingMap.put(37, pRating);
				editor.commit();
			}
			break;
		case 38:
			if(pRating>rating38){
				rating38=pRating;
				editor.putInt("rating38", rating38);
				levelRatingMap.put(38, pRating);
				editor.commit();
			}
			break;
		case 39:
			if(pRating>rating39){
				rating39=pRating;
				editor.putInt("rating39", rating39);
				levelRatingMap.put(39, pRating);
				editor.commit();
			}
			break;
		case 40:
			if(pRating>rating40){
				rating40=pRating;
				editor.putInt("rating40", rating40);
				levelRatingMap.put(40, pRating);
				editor.commit();
			}
			break;
		case 41:
			if(pRating>rating41){
				rating41=pRating;
				editor.putInt("rating41", rating41);
				levelRatingMap.put(41, pRating);
				editor.commit();
			}
			break;
		case 42:
			if(pRating>rating42){
				rating42=pRating;
				editor.putInt("rating42", rating42);
				levelRatingMap.put(42, pRating);
				editor.commit();
			}
			break;
		case 43:
			if(pRating>rating43){
				rating43=pRating;
				editor.putInt("rating43", rating43);
				levelRatingMap.put(43, pRating);
				editor.commit();
			}
			break;
		case 44:
			if(pRating>rating44){
				rating44=pRating;
				editor.putInt("rating44", rating44);
				levelRatingMap.put(44, pRating);
				editor.commit();
			}
			break;
		case 45:
			if(pRating>rating45){
				rating45=pRating;
				editor.putInt("rating45", rating45);
				levelRatingMap.put(45, pRating);
				editor.commit();
			}
			break;
		case 46:
			if(pRating>rating46){
				rating46=pRating;
				editor.putInt("rating46", rating46);
				levelRatingMap.put(46, pRating);
				editor.commit();
			}
			break;
		case 47:
			if(pRating>rating47){
				rating47=pRating;
				editor.putInt("rating47", rating47);
				levelRatingMap.put(47, pRating);
				editor.commit();
			}
			break;
		case 48:
			if(pRating>rating48){
				rating48=pRating;
				editor.putInt("rating48", rating48);
				levelRatingMap.put(48, pRating);
				editor.commit();
			}
			break;
		case 49:
			if(pRating>rating49){
				rating49=pRating;
				editor.putInt("rating49", rating49);
				levelRatingMap.put(49, pRating);
				editor.commit();
			}
			break;
		case 50:
			if(pRating>rating50){
				rating50=pRating;
				editor.putInt("rating50", rating50);
				levelRatingMap.put(50, pRating);
				editor.commit();
			}
			break;
		case 51:
			if(pRating>rating51){
				rating51=pRating;
				editor.putInt("rating51", rating51);
				levelRatingMap.put(51, pRating);
				editor.commit();
			}
			break;
		case 52:
			if(pRating>rating52){
				rating52=pRating;
				editor.putInt("rating52", rating52);
				levelRatingMap.put(52, pRating);
				editor.commit();
			}
			break;
		case 53:
			if(pRating>rating53){
				rating53=pRating;
				editor.putInt("rating53", rating53);
				levelRatingMap.put(53, pRating);
				editor.commit();
			}
			break;
		case 54:
			if(pRating>rating54){
				rating54=pRating;
				editor.putInt("rating54", rating54);
				levelRatingMap.put(54, pRating);
				editor.commit();
			}
			break;
		case 55:
			if(pRating>rating55){
				rating55=pRating;
				editor.putInt("rating55", rating55);
				levelRatingMap.put(55, pRating);
				editor.commit();
			}
			break;
		case 56:
			if(pRating>rating56){
				rating56=pRating;
				editor.putInt("rating56", rating56);
				levelRatingMap.put(56, pRating);
				editor.commit();
			}
			break;
		case 57:
			if(pRating>rating57){
				rating57=pRating;
				editor.putInt("rating57", rating57);
				levelRatingMap.put(57, pRating);
				editor.commit();
			}
			break;
		case 58:
			if(pRating>rating58){
				rating58=pRating;
				editor.putInt("rating58", rating58);
				levelRatingMap.put(58, pRating);
				editor.commit();
			}
			break;
		case 59:
			if(pRating>rating59){
				rating59=pRating;
				editor.putInt("rating59", rating59);
				levelRatingMap.put(59, pRating);
				editor.commit();
			}
			break;
		case 60:
			if(pRating>rating60){
				rating60=pRating;
				editor.putInt("rating60", rating60);
				levelRatingMap.put(60, pRating);
				editor.commit();
			}
			break;
		case 61:
			if(pRating>rating61){
				rating61=pRating;
				editor.putInt("rating61", rating61);
				levelRatingMap.put(61, pRating);
				editor.commit();
			}
			break;
		case 62:
			if(pRating>rating62){
				rating62=pRating;
				editor.putInt("rating62", rating62);
				levelRatingMap.put(62, pRating);
				editor.commit();
			}
			break;
		case 63:
			if(pRating>rating63){
				rating63=pRating;
				editor.putInt("rating63", rating63);
				levelRatingMap.put(63, pRating);
				editor.commit();
			}
			break;
		// Case 64 is the last case. A pLevel of 65 or more, or 0 or less, skips the switch and
		// leaves every rating unchanged.
		case 64:
			if(pRating>rating64){
				rating64=pRating;
				editor.putInt("rating64", rating64);
				levelRatingMap.put(64, pRating);
				editor.commit();
			}
			break;
		}
	}
	
	/**
	 * Commits before updating the field. The commit result is not checked, so if the write fails,
	 * the field holds the new value while storage keeps the old one until a later commit from this
	 * editor succeeds.
	 */
	public void enableSound(boolean pStatus){
		editor.putBoolean("soundEnabled", pStatus);
		editor.commit();
		soundEnabled=pStatus;
	}
	
	/**
	 * Stores the choice the same way as enableSound, then calls ResourceManager to play or pause
	 * the music. Passing the current value again still commits and repeats the play or pause call.
	 */
	public void enableMusic(boolean pStatus){
		editor.putBoolean("musicEnabled", pStatus);
		editor.commit();
		musicEnabled=pStatus;
		if(pStatus==true)
				ResourceManager.getInstance().playMusic();
		else
			ResourceManager.getInstance().pauseMusic();
	}
	
	/**
	 * Restores progress to its first-launch state in one commit. Every lock flag goes back to the
	 * default block pattern, and every rating and all three survival scores go to 0. Sound and
	 * music settings and levelInfoMap are left unchanged. The fields are then re-read from prefs
	 * and the existing maps are overwritten in place.
	 */
	public void resetSharedPreferences(){
		// These values must match the defaults in prepareGlobal (the first three of each sixteen
		// false, the rest true). Otherwise a reset game and a fresh install would start with
		// different lock flags.
		editor.putBoolean("level1", false);
		editor.putBoolean("level2", false);
		editor.putBoolean("level3", false);
		editor.putBoolean("level4", true);
		editor.putBoolean("level5", true);
		editor.putBoolean("level6", true);
		editor.putBoolean("level7", true);
		editor.putBoolean("level8", true);
		editor.putBoolean("level9", true);
		editor.putBoolean("level10", true);
		editor.putBoolean("level11", true);
		editor.putBoolean("level12", true);
		editor.putBoolean("level13", true);
		editor.putBoolean("level14", true);
		editor.putBoolean("level15", true);
		editor.putBoolean("level16", true);
		editor.putBoolean("level17", false);
		editor.putBoolean("level18", false);
		editor.putBoolean("level19", false);
		editor.putBoolean("level20", true);
		editor.putBoolean("level21", true);
		editor.putBoolean("level22", true);
		editor.putBoolean("level23", true);
		editor.putBoolean("level24", true);
		editor.putBoolean("level25", true);
		editor.putBoolean("level26", true);
		editor.putBoolean("level27", true);
		editor.putBoolean("level28", true);
		editor.putBoolean("level29", true);
		editor.putBoolean("level30", true);
		editor.putBoolean("level31", true);
		editor.putBoolean("level32", true);
		editor.putBoolean("level33", false);
		editor.putBoolean("level34", false);
		editor.putBoolean("level35", false);
		editor.putBoolean("level36", true);
		editor.putBoolean("level37", true);
		editor.putBoolean("level38", true);
		editor.putBoolean("level39", true);
		editor.putBoolean("level40", true);
		editor.putBoolean("level41", true);
		editor.putBoolean("level42", true);
		editor.putBoolean("level43", true);
		editor.putBoolean("level44", true);
		editor.putBoolean("level45", true);
		editor.putBoolean("level46", true);
		editor.putBoolean("level47", true);
		editor.putBoolean("level48", true);
		editor.putBoolean("level49", false);
		editor.putBoolean("level50", false);
		editor.putBoolean("level51", false);
		editor.putBoolean("level52", true);
		editor.putBoolean("level53", true);
		editor.putBoolean("level54", true);
		editor.putBoolean("level55", true);
		editor.putBoolean("level56", true);
		editor.putBoolean("level57", true);
		editor.putBoolean("level58", true);
		editor.putBoolean("level59", true);
		editor.putBoolean("level60", true);
		editor.putBoolean("level61", true);
		editor.putBoolean("level62", true);
		editor.putBoolean("level63", true);
		editor.putBoolean("level64", true);
		
		// Sets all 64 ratings to 0, so the next setRating call for any level stores any rating
		// above 0.
		editor.putInt("rating1", 0);
		editor.putInt("rating2", 0);
		editor.putInt("rating3", 0);
		editor.putInt("rating4", 0);
		editor.putInt("rating5", 0);
		editor.putInt("rating6", 0);
		editor.putInt("rating7", 0);
		editor.putInt("rating8", 0);
		editor.putInt("rating9", 0);
		editor.putInt("rating10", 0);
		editor.putInt("rating11", 0);
		editor.putInt("rating12", 0);
		editor.putInt("rating13", 0);
		editor.putInt("rating14", 0);
		editor.putInt("rating15", 0);
		editor.putInt("rating16", 0);
		editor.putInt("rating17", 0);
		editor.putInt("rating18", 0);
		editor.putInt("rating19", 0);
		editor.putInt("rating20", 0);
		editor.putInt("rating21", 0);
		editor.putInt("rating22", 0);
		editor.putInt("rating23", 0);
		editor.putInt("rating24", 0);
		editor.putInt("rating25", 0);
		editor.putInt("rating26", 0);
		editor.putInt("rating27", 0);
		editor.putInt("rating28", 0);
		editor.putInt("rating29", 0);
		editor.putInt("rating30", 0);
		editor.putInt("rating31", 0);
		editor.putInt("rating32", 0);
		editor.putInt("rating33", 0);
		editor.putInt("rating34", 0);
		editor.putInt("rating35", 0);
		editor.putInt("rating36", 0);
		editor.putInt("rating37", 0);
		editor.putInt("rating38", 0);
		editor.putInt("rating39", 0);
		editor.putInt("rating40", 0);
		editor.putInt("rating41", 0);
		editor.putInt("rating42", 0);
		editor.putInt("rating43", 0);
		editor.putInt("rating44", 0);
		editor.putInt("rating45", 0);
		editor.putInt("rating46", 0);
		editor.putInt("rating47", 0);
		editor.putInt("rating48", 0);
		editor.putInt("rating49", 0);
		editor.putInt("rating50", 0);
		editor.putInt("rating51", 0);
		editor.putInt("rating52", 0);
		editor.putInt("rating53", 0);
		editor.putInt("rating54", 0);
		editor.putInt("rating55", 0);
		editor.putInt("rating56", 0);
		editor.putInt("rating57", 0);
		editor.putInt("rating58", 0);
		editor.putInt("rating59", 0);
		editor.putInt("rating60", 0);
		editor.putInt("rating61", 0);
		editor.putInt("rating62", 0);
		editor.putInt("rating63", 0);
		editor.putInt("rating64", 0);
		
		// The order of these three puts does not matter, because nothing is written until the
		// commit below.
		editor.putInt("mSurvivalScore3", 0);
		editor.putInt("mSurvivalScore2", 0);
		editor.putInt("mSurvivalScore1", 0);
		// A single commit writes all 131 staged values: 64 flags, 64 ratings and 3 scores. The
		// reads below run only after it returns.
		editor.commit();

		// Right after the commit, each read returns the value just written, so the default in each
		// call is not used here; the defaults only repeat prepareGlobal's.
		mSurvivalScore1=prefs.getInt("mSurvivalScore1", 0);
		mSurvivalScore2=prefs.getInt("mSurvivalScore2", 0);
		mSurvivalScore3=prefs.getInt("mSurvivalScore3", 0);
		level1=prefs.getBoolean("level1", false);
		level2=prefs.getBoolean("level2", false);
		level3=prefs.getBoolean("level3", false);
		/*LEVEL 4-16 (STAGE1)*/
		level4=prefs.getBoolean("level4", true);
		level5=prefs.getBoolean("level5", true);
		level6=prefs.getBoolean("level6", true);
		level7=prefs.getBoolean("level7", true);
		level8=prefs.getBoolean("level8", true);
		level9=prefs.getBoolean("level9", true);
		level10=prefs.getBoolean("level10", true);
		level11=prefs.getBoolean("level11", true);
		level12=prefs.getBoolean("level12", true);
		level13=prefs.getBoolean("level13", true);
		level14=prefs.getBoolean("level14", true);
		level15=prefs.getBoolean("level15", true);
		level16=prefs.getBoolean("level16", true);
		/*LEVEL 17-32(STAGE2)*/
		level17=prefs.getBoolean("level17", false);
		level18=prefs.getBoolean("level18", false);
		level19=prefs.getBoolean("level19", false);
		level20=prefs.getBoolean("level20", true);
		level21=prefs.getBoolean("level21", true);
		level22=prefs.getBoolean("level22", true);
		level23=prefs.getBoolean("level23", true);
		level24=prefs.getBoolean("level24", true);
		level25=prefs.getBoolean("level25", true);
		level26=prefs.getBoolean("level26", true);
		level27=prefs.getBoolean("level27", true);
		level28=prefs.getBoolean("level28", true);
		level29=prefs.getBoolean("level29", true);
		level30=prefs.getBoolean("level30", true);
		level31=prefs.getBoolean("level31", true);
		level32=prefs.getBoolean("level32", true);
		/*LEVEL 33-48(STAGE3)*/
		level33=prefs.getBoolean("level33", false);
		level34=prefs.getBoolean("level34", false);
		level35=prefs.getBoolean("level35", false);
		level36=prefs.getBoolean("level36", true);
		level37=prefs.getBoolean("level37", true);
		level38=prefs.getBoolean("level38", true);
		level39=prefs.getBoolean("level39", true);
		level40=prefs.getBoolean("level40", true);
		level41=prefs.getBoolean("level41", true);
		level42=prefs.getBoolean("level42", true);
		level43=prefs.getBoolean("level43", true);
		level44=prefs.getBoolean("level44", true);
		level45=prefs.getBoolean("level45", true);
		level46=prefs.getBoolean("level46", true);
		level47=prefs.getBoolean("level47", true);
		level48=prefs.getBoolean("level48", true);
		/*LEVEL 49-64(STAGE4)*/
		level49=prefs.getBoolean("level49", false);
		level50=prefs.getBoolean("level50", false);
		level51=prefs.getBoolean("level51", false);
		level52=prefs.getBoolean("level52", true);
		level53=prefs.getBoolean("level53", true);
		level54=prefs.getBoolean("level54", true);
		level55=prefs.getBoolean("level55", true);
		level56=prefs.getBoolean("level56", true);
		level57=prefs.getBoolean("level57", true);
		level58=prefs.getBoolean("level58", true);
		level59=prefs.getBoolean("level59", true);
		level60=prefs.getBoolean("level60", true);
		level61=prefs.getBoolean("level61", true);
		level62=prefs.getBoolean("level62", true);
		level63=prefs.getBoolean("level63", true);
		level64=prefs.getBoolean("level64", true);
		
		rating1=prefs.getInt("rating1", 0);
		rating2=prefs.getInt("rating2", 0);
		rating3=prefs.getInt("rating3", 0);
		rating4=prefs.getInt("rating4", 0);
		rating5=prefs.getInt("rating5", 0);
		rating6=prefs.getInt("rating6", 0);
		rating7=prefs.getInt("rating7", 0);
		rating8=prefs.getInt("rating8", 0);
		rating9=prefs.getInt("rating9", 0);
		rating10=prefs.getInt("rating10", 0);
		rating11=prefs.getInt("rating11", 0);
		rating12=prefs.getInt("rating12", 0);
		rating13=prefs.getInt("rating13", 0);
		rating14=prefs.getInt("rating14", 0);
		rating15=prefs.getInt("rating15", 0);
		rating16=prefs.getInt("rating16", 0);
		rating17=prefs.getInt("rating17", 0);
		rating18=prefs.getInt("rating18", 0);
		rating19=prefs.getInt("rating19", 0);
		rating20=prefs.getInt("rating20", 0);
		rating21=prefs.getInt("rating21", 0);
		rating22=prefs.getInt("rating22", 0);
		rating23=prefs.getInt("rating23", 0);
		rating24=prefs.getInt("rating24", 0);
		rating25=prefs.getInt("rating25", 0);
		rating26=prefs.getInt("rating26", 0);
		rating27=prefs.getInt("rating27", 0);
		rating28=prefs.getInt("rating28", 0);
		rating29=prefs.getInt("rating29", 0);
		rating30=prefs.getInt("rating30", 0);
		rating31=prefs.getInt("rating31", 0);
		rating32=prefs.getInt("rating32", 0);
		rating33=prefs.getInt("rating33", 0);
		rating34=prefs.getInt("rating34", 0);
		rating35=prefs.getInt("rating35", 0);
		rating36=prefs.getInt("rating36", 0);
		rating37=prefs.getInt("rating37", 0);
		rating38=prefs.getInt("rating38", 0);
		rating39=prefs.getInt("rating39", 0);
		rating40=prefs.getInt("rating40", 0);
		rating41=prefs.getInt("rating41", 0);
		rating42=prefs.getInt("rating42", 0);
		rating43=prefs.getInt("rating43", 0);
		rating44=prefs.getInt("rating44", 0);
		rating45=prefs.getInt("rating45", 0);
		rating46=prefs.getInt("rating46", 0);
		rating47=prefs.getInt("rating47", 0);
		rating48=prefs.getInt("rating48", 0);
		rating49=prefs.getInt("rating49", 0);
		rating50=prefs.getInt("rating50", 0);
		rating51=prefs.getInt("rating51", 0);
		rating52=prefs.getInt("rating52", 0);
		rating53=prefs.getInt("rating53", 0);
		rating54=prefs.getInt("rating54", 0);
		rating55=prefs.getInt("rating55", 0);
		rating56=prefs.getInt("rating56", 0);
		rating57=prefs.getInt("rating57", 0);
		rating58=prefs.getInt("rating58", 0);
		rating59=prefs.getInt("rating59", 0);
		rating60=prefs.getInt("rating60", 0);
		rating61=prefs.getInt("rating61", 0);
		rating62=prefs.getInt("rating62", 0);
		rating63=prefs.getInt("rating63", 0);
		rating64=prefs.getInt("rating64", 0);
		
		// levels and ratings added to hashmaps
		levelLockedStatusMap.put(1, level1);
		// Uses put on the existing maps instead of creating new maps as prepareGlobal does. Every
		// key from 1 to 64 is overwritten, so a map a caller already holds shows the reset values.
		levelLockedStatusMap.put(2, level2);
		levelLockedStatusMap.put(3, level3);
		levelLockedStatusMap.put(4, level4);
		levelLockedStatusMap.put(5, level5);
		levelLockedStatusMap.put(6, level6);
		levelLockedStatusMap.put(7, level7);
		levelLockedStatusMap.put(8, level8);
		levelLockedStatusMap.put(9, level9);
		levelLockedStatusMap.put(10, level10);
		levelLockedStatusMap.put(11, level11);
		levelLockedStatusMap.put(12, level12);
		levelLockedStatusMap.put(13, level13);
		levelLockedStatusMap.put(14, level14);
		levelLockedStatusMap.put(15, level15);
		levelLockedStatusMap.put(16, level16);
		levelLockedStatusMap.put(17, level17);
		levelLockedStatusMap.put(18, level18);
		levelLockedStatusMap.put(19, level19);
		levelLockedStatusMap.put(20, level20);
		levelLockedStatusMap.put(21, level21);
		levelLockedStatusMap.put(22, level22);
		levelLockedStatusMap.put(23, level23);
		levelLockedStatusMap.put(24, level24);
		levelLockedStatusMap.put(25, level25);
		levelLockedStatusMap.put(26, level26);
		levelLockedStatusMap.put(27, level27);
		levelLockedStatusMap.put(28, level28);
		levelLockedStatusMap.put(29, level29);
		levelLockedStatusMap.put(30, level30);
		levelLockedStatusMap.put(31, level31);
		levelLockedStatusMap.put(32, level32);
		levelLockedStatusMap.put(33, level33);
		levelLockedStatusMap.put(34, level34);
		levelLockedStatusMap.put(35, level35);
		levelLockedStatusMap.put(36, level36);
		levelLockedStatusMap.put(37, level37);
		levelLockedStatusMap.put(38, level38);
		levelLockedStatusMap.put(39, level39);
		levelLockedStatusMap.put(40, level40);
		levelLockedStatusMap.put(41, level41);
		levelLockedStatusMap.put(42, level42);
		levelLockedStatusMap.put(43, level43);
		levelLockedStatusMap.put(44, level44);
		levelLockedStatusMap.put(45, level45);
		levelLockedStatusMap.put(46, level46);
		levelLockedStatusMap.put(47, level47);
		levelLockedStatusMap.put(48, level48);
		levelLockedStatusMap.put(49, level49);
		levelLockedStatusMap.put(50, level50);
		levelLockedStatusMap.put(51, level51);
		levelLockedStatusMap.put(52, level52);
		levelLockedStatusMap.put(53, level53);
		levelLockedStatusMap.put(54, level54);
		levelLockedStatusMap.put(55, level55);
		levelLockedStatusMap.put(56, level56);
		levelLockedStatusMap.put(57, level57);
		levelLockedStatusMap.put(58, level58);
		levelLockedStatusMap.put(59, level59);
		levelLockedStatusMap.put(60, level60);
		levelLockedStatusMap.put(61, level61);
		levelLockedStatusMap.put(62, level62);
		levelLockedStatusMap.put(63, level63);
		levelLockedStatusMap.put(64, level64);
		
		// Rating entries are overwritten in place under keys 1 to 64, so every entry reads 0 after
		// the reset.
		levelRatingMap.put(1, rating1);
		levelRatingMap.put(2, rating2);
		levelRatingMap.put(3, rating3);
		levelRatingMap.put(4, rating4);
		levelRatingMap.put(5, rating5);
		levelRatingMap.put(6, rating6);
		levelRatingMap.put(7, rating7);
		levelRatingMap.put(8, rating8);
		levelRatingMap.put(9, rating9);
		levelRatingMap.put(10, rating10);
		levelRatingMap.put(11, rating11);
		levelRatingMap.put(12, rating12);
		levelRatingMap.put(13, rating13);
		levelRatingMap.put(14, rating14);
		levelRatingMap.put(15, rating15);
		levelRatingMap.put(16, rating16);
		levelRatingMap.put(17, rating17);
		levelRatingMap.put(18, rating18);
		levelRatingMap.put(19, rating19);
		levelRatingMap.put(20, rating20);
		levelRatingMap.put(21, rating21);
		levelRatingMap.put(22, rating22);
		levelRatingMap.put(23, rating23);
		levelRatingMap.put(24, rating24);
		levelRatingMap.put(25, rating25);
		levelRatingMap.put(26, rating26);
		levelRatingMap.put(27, rating27);
		levelRatingMap.put(28, rating28);
		levelRatingMap.put(29, rating29);
		levelRatingMap.put(30, rating30);
		levelRatingMap.put(31, rating31);
		levelRatingMap.put(32, rating32);
		levelRatingMap.put(33, rating33);
		levelRatingMap.put(34, rating34);
		levelRatingMap.put(35, rating35);
		levelRatingMap.put(36, rating36);
		levelRatingMap.put(37, rating37);
		levelRatingMap.put(38, rating38);
		levelRatingMap.put(39, rating39);
		levelRatingMap.put(40, rating40);
		levelRatingMap.put(41, rating41);
		levelRatingMap.put(42, rating42);
		levelRatingMap.put(43, rating43);
		levelRatingMap.put(44, rating44);
		levelRatingMap.put(45, rating45);
		levelRatingMap.put(46, rating46);
		levelRatingMap.put(47, rating47);
		levelRatingMap.put(48, rating48);
		levelRatingMap.put(49, rating49);
		levelRatingMap.put(50, rating50);
		levelRatingMap.put(51, rating51);
		levelRatingMap.put(52, rating52);
		levelRatingMap.put(53, rating53);
		levelRatingMap.put(54, rating54);
		levelRatingMap.put(55, rating55);
		levelRatingMap.put(56, rating56);
		levelRatingMap.put(57, rating57);
		levelRatingMap.put(58, rating58);
		levelRatingMap.put(59, rating59);
		levelRatingMap.put(60, rating60);
		levelRatingMap.put(61, rating61);
		levelRatingMap.put(62, rating62);
		levelRatingMap.put(63, rating63);
		levelRatingMap.put(64, rating64);
	}
	
	/**
	 * The three getters return the survival scores in rank order, with 1 the highest. Each value
	 * was last set by prepareGlobal, updateSurvivalScore or resetSharedPreferences.
	 */
	public int getSurvival1(){
		return mSurvivalScore1;
	}
	
	public int getSurvival2(){
		return mSurvivalScore2;
	}
	
	public int getSurvival3(){
		return mSurvivalScore3;
	}

	/**
	 * Inserts pScore into the ranked top three when it beats one of them, moves lower entries down
	 * and drops the old third. With scores 50, 30, 10: a score of 40 gives 50, 40, 30; 60 gives
	 * 60, 50, 30; 10 changes nothing. A tie goes below the score it ties: 50 gives 50, 50, 30.
	 * Preferences are written only when an entry moves.
	 */
	public void updateSurvivalScore(int pScore){
		if(pScore>mSurvivalScore1){
			// The shift runs from the bottom up. Copying the second score into the third before
			// the first into the second keeps each old value from being overwritten before it
			// moves.
			mSurvivalScore3=mSurvivalScore2;
			mSurvivalScore2=mSurvivalScore1;
			mSurvivalScore1=pScore;
			updateSurvivalScoreSharedPrefs();
		}else if(pScore>mSurvivalScore2){
			// The old third score is replaced by the old second, and the best score stays where it
			// is.
			mSurvivalScore3=mSurvivalScore2;
			mSurvivalScore2=pScore;
			updateSurvivalScoreSharedPrefs();
		}else if(pScore>mSurvivalScore3){
			// Only the third place changes, so nothing above it moves.
			mSurvivalScore3=pScore;
			updateSurvivalScoreSharedPrefs();
		}
	}
	
	/**
	 * Writes all three scores and commits even when only one changed. Public callers can use it to
	 * save scores they changed directly.
	 */
	public void updateSurvivalScoreSharedPrefs(){
		editor.putInt("mSurvivalScore3", mSurvivalScore3);
		editor.putInt("mSurvivalScore2", mSurvivalScore2);
		editor.putInt("mSurvivalScore1", mSurvivalScore1);
		editor.commit();
	}
	
	/**
	 * Returns null until prepareMenuSceneVariables has run.
	 */
	public Stage getStage(Entity pEntity){
		return stage;
	}
	
	/**
	 * Stores any value, null included, with no check. The next prepareMenuSceneVariables call
	 * overwrites it with MENU.
	 */
	public void setStage(Stage pStage, Entity pEntity){
		stage=pStage;
	}
}
