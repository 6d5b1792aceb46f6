package com.zalranex.android_make_churrokf.util;

import com.zalranex.android_make_churrokf.HomeActivity;

public class RateUsMiddleware {
	
	private HomeActivity home;
	private static RateUsMiddleware rateus;
	
	private RateUsMiddleware(HomeActivity home){
		this.home = home;
	}
	
	/**
	 * The latest activity passed in is kept, so a recreated activity replaces the destroyed one.
	 */
	public static RateUsMiddleware getSingleton(HomeActivity home){
		if(rateus==null){
			rateus = new RateUsMiddleware(home);
		}else{
			rateus.home = home;
		}
		return rateus;
	}
	/**
	 * Returns null until the one-argument version has run.
	 */
	public static RateUsMiddleware getSingleton(){
		return rateus;
	}

	public void showRateUs() {
		if(home!=null)
			home.showRateUsDialog();
	}

}
