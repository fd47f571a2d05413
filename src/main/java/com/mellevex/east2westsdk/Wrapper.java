/*
 * Creates one ActivityHykb lazily and returns it as the shared BaseWrapper.
 */
package com.mellevex.east2westsdk;

public class Wrapper{
	private static BaseWrapper mInstance = null;

	public static BaseWrapper getInstance() {
		if (mInstance == null) {
			mInstance = new ActivityHykb();
		}
		return mInstance;
	}
}
