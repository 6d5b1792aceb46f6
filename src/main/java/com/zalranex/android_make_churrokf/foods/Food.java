package com.zalranex.android_make_churrokf.foods;

/**
 * The churro being made: keeps the flavor picked in step 4 for the result screen.
 */
public class Food {

	private static Food food;
	private String flavor;

	public static Food getInstance() {
		if (food == null) {
			food = new Food();
		}
		return food;
	}

	public String getFlavor() {
		return flavor;
	}

	public void setFlavor(String flavor) {
		this.flavor = flavor;
	}
}
