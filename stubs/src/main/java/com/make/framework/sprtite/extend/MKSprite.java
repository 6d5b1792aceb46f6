// Stand-in for the studio's framework over WiEngine: a sprite that hands the touches it gets,
// while shown and enabled, to its listener with its tag.
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class MKSprite extends Sprite {

	private OnMKSpriteTouchListener listener;
	private int moves;

	public MKSprite(Texture2D texture) {
		super(texture);
	}

	public void setOnMKSpriteTouchListener(OnMKSpriteTouchListener listener) {
		this.listener = listener;
	}

	public void runActionForever(Action action) {
		runAction(RepeatForever.make(action));
	}

	public void wyAccelerometerChanged(float accelX, float accelY, float accelZ) {
	}

	protected boolean touchable() {
		return listener != null && isShown() && isEnabled();
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		if (!touchable())
			return false;
		moves = 0;
		listener.onClickDownSprite(this, getTag(), event);
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		if (!touchable())
			return false;
		listener.onMoveSprite(this, getTag(), ++moves, event);
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (!touchable())
			return false;
		listener.onClickUpSprite(this, getTag(), event);
		return true;
	}
}
