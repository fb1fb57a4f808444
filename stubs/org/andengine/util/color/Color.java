/*
 * Keeps red, green and blue only, unlike AndEngine's Color, which also has alpha.
 */
package org.andengine.util.color;

/**
 * Stand-in for AndEngine's Color: red, green and blue from 0 to 1.
 */
public class Color {

	public static final Color WHITE = new Color(1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color RED = new Color(1, 0, 0);

	private final float mRed, mGreen, mBlue;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	@Override
	public boolean equals(final Object pOther) {
		if (!(pOther instanceof Color)) {
			return false;
		}
		final Color other = (Color) pOther;
		return mRed == other.mRed && mGreen == other.mGreen && mBlue == other.mBlue;
	}

	@Override
	public int hashCode() {
		return Float.hashCode(mRed) * 961 + Float.hashCode(mGreen) * 31 + Float.hashCode(mBlue);
	}

	@Override
	public String toString() {
		return "Color(" + mRed + ", " + mGreen + ", " + mBlue + ")";
	}
}
