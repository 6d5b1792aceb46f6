/*
 * Starts the game: on creation it builds a scene whose one layer, a BaseOperateLayer, holds
 * ChurroStep01 as its step, and hands that scene to the Director. It also offers static helpers
 * that set up and start music or a sound, and a rate-us dialog whose Rate button opens the store
 * page for this app's own package.
 */
package com.zalranex.android_make_churrokf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalranex.android_make_churrokf.step.ChurroStep01;
import com.zalranex.android_make_churrokf.util.RateUsMiddleware;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

/**
 * The start: runs the steps, beginning with ChurroStep01.
 */
public class HomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The returned object is dropped; the tests later call getSingleton() with no argument and
		// expect the rate-us dialog it shows to sit on this activity.
		RateUsMiddleware.getSingleton(this);
		Scene scene = new Scene();
		BaseOperateLayer operateLayer = new BaseOperateLayer();
		scene.addChild(operateLayer);
		operateLayer.setStep(new ChurroStep01(operateLayer));
		Director.getInstance().runWithScene(scene);
	}

	public static void playMusic(Music music, boolean loop, float volume) {
		music.setLooping(loop);
		music.setVolume(volume);
		music.play();
	}

	public static void playSound(Sound sound, float volume) {
		sound.play(volume);
	}

	public void showRateUsDialog() {
		new AlertDialog.Builder(this)
				.setTitle("Rate us")
				.setMessage("Do you like making churros? Please rate the game!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + getPackageName())));
					}
				}).setNegativeButton("Later", null).show();
	}
}
