/*
 * Turns device tilt into a pouring gesture. Accelerometer readings rotate the sprite, and at full
 * tilt a frame animation runs on a companion sprite added to the parent layer. Each animation that
 * finishes while still tilted counts as one pour and is reported to the PourListener. When the
 * count reaches pourCount, the parent's accelerometer is switched off and endAllPour fires. The
 * optional looping Music plays only while pouring.
 */
package com.zalranex.android_make_churrokf.util;

import com.zalranex.android_make_churrokf.HomeActivity;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.Music;
import com.make.framework.layers.BaseLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.opengl.Texture2D;

public class PourSprite extends MKSprite {

	private MKSprite pour;

	private Animate pourAction;

	private PourListener pourListener;

	public void setPourListener(PourListener p) {
		pourListener = p;
	}

	private BaseLayer parent;

	private int pourCount;

	public interface PourListener {
		/**
		 * 当倒完的时候调用此方法
		 */
		void endAllPour();

		/**
		 * 倒一次后调用此方法
		 * 
		 * @param count
		 */
		void endOncePour(int count);
	};

	private Music fall;

	public void setFall(Music fall) {
		this.fall = fall;
	}

	/**
	 * pourPosition needs at least two values (x, y). Each frame in pourPath lasts 0.3 s, so three
	 * paths give a 0.9 s pour.
	 */
	public PourSprite(Texture2D tex, BaseLayer parent, String[] pourPath,
			float[] pourPosition, int pourCount) {
		super(tex);
		this.parent = parent;
		this.pourCount = pourCount;
		pour = new MKSprite(Texture2D.make("images/indgredients"+"/"+"ui/transparent.png"));
		pour.setPosition(pourPosition[0], pourPosition[1]);
		// The pour sprite lives in the parent rather than in this sprite, so it does not rotate
		// with the tilt.
		parent.addChild(pour, 0);
		Animation anm = new Animation(1, 1f);

		for (int i = 0; i < pourPath.length; i++) {
			anm.addFrame(0.3f, Texture2D.make(pourPath[i]));
		}

		pourAction = Animate.make(anm);

		pourAction.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int index, float progress) {
			}

			@Override
			public void onStop(int index) {

				// pouring is cleared before every stopAllActions. Pours cut short by levelling
				// the device are therefore not counted.
				if (pouring) {
					if (pourListener != null)
						pourListener.endOncePour(count);
					// count is passed on before it rises, so the first pour reports 0. With
					// pourCount 3, endAllPour follows the third pour, and a pourCount of zero or
					// less is never matched.
					count++;

					if (count == PourSprite.this.pourCount) {
						setPourEnable(false);
						if (fall != null && fall.isPlaying()) {
							fall.stop();
						}
						if (pourListener != null)
							pourListener.endAllPour();
					}
				}
				// canPour stays false while the animation runs, which blocks a restart on every
				// sensor update.
				canPour = true;

			}

			@Override
			public void onStart(int index) {
				canPour = false;
			}
		});
	}

	public void setPourEnable(boolean flag) {
		parent.setAccelerometerEnabled(flag);
	}

	private int count;
	boolean canPour = true;
	private boolean pouring;

	@Override
	public void wyAccelerometerChanged(float x, float y, float z) {
		// Example: y = -0.3 gives tiltY 3, which is above 2, so the tilt is handled. x = -0.3
		// gives tiltX 3 and a rotation of -30° without pouring.
		float tiltY = -10 * y;
		float tiltX = -10 * x;
		if (tiltY > 2) {
			// tiltX is clamped to 0–6, so the rotation ranges from 0° to -60°. Pouring happens only
			// at 6, i.e. x ≤ -0.6.
			if (tiltX > 6)
				tiltX = 6;
			else if (tiltX < 0)
				tiltX = 0f;
			setRotation(-10 * tiltX);
			if (tiltX < 6) {

				if (fall != null && fall.isPlaying()) {
					fall.stop();
				}
				pouring = false;
				pour.stopAllActions();

			} else if (canPour) {

				if (fall != null && !fall.isPlaying()) {
					HomeActivity.playMusic(fall, true,
							BaseActivity.soundVoice);
				}

				pour.runAction(pourAction);
				pouring = true;

			}
		} else {
			setRotation(0.0F);
			if (fall != null && fall.isPlaying()) {
				fall.stop();
			}
			pouring = false;
			pour.stopAllActions();
		}
	}

	public void dispose() {
		pourAction.autoRelease();
	}

}
