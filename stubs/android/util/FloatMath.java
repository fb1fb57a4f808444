package android.util;

/**
 * Stand-in for android.util.FloatMath, which the game calls and which Android removed in API 23,
 * so the SDK it builds against no longer has it. It does the float math with java.lang.Math.
 */
public class FloatMath {

	public static float sqrt(final float pValue) {
		return (float) Math.sqrt(pValue);
	}
}
