/*
 * Named integer constants for softkeys; as fields of an interface they are implicitly public,
 * static and final, and classes implementing SoftkeyIDs can use the names unqualified.
 */
package com.tornedor.dollarszeus;

public interface SoftkeyIDs{

	public static final int SK_ID_SELECT  =  0;
	public static final int SK_ID_OK		   =  1;
	public static final int SK_ID_YES	   =  2;
	public static final int SK_ID_EDIT	   =  3;
	public static final int SK_ID_CHANGE   =  4;
	public static final int SK_ID_BACK       =  5;
	public static final int SK_ID_EXIT       =  6;
	public static final int SK_ID_NO         =  7;
	public static final int SK_ID_ERASE  =  8;
	public static final int SK_ID_PAUSE  =  9;
	public static final int SK_ID_DONE = 10;
	public static final int SK_ID_CANCEL   = 11;
	public static final int SK_ID_NEXT       = 12;
	public static final int SK_ID_MENU    = 13;
	public static final int SK_ID_SKIP = 14;
	public static final int SK_ID_CONTINUE = 15;
	/**
	 * The values are not contiguous: 16 to 18, 21, 24 to 31 and 33 to 40 have no name here, so
	 * code using them cannot treat the constants as a dense range or array index.
	 */
	public static final int SK_ID_START = 19;
	public static final int SK_ID_BUY = 20;
	public static final int SK_ID_PLACE = 22;
	public static final int SK_ID_RETRY = 23;
	public static final int SK_ID_PLAY  = 32;
	
	public static final int SK_ID_LOCKED = 41;

	public static final int SK_ID_MAP      = 42;
	public static final int SK_ID_ACHIEVEMENTS      = 43;
	public static final int SK_ID_CHANGE_CONTRACT      = 44;
	public static final int SK_ID_EXCHANGE = 45;
	public static final int SK_ID_FORTUNE  = 46;
	public static final int SK_ID_HIRE_FRIENDS = 47;
	public static final int SK_ID_SELECT_TOOL = 48;
	public static final int SK_ID_SIGN         = 49;
	public static final int SK_ID_GET_REWARD    = 50;

	
}
