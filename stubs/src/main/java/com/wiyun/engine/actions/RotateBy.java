// Stand-in for WiEngine: turns the target by some degrees over some seconds.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RotateBy extends Action {

	private final float duration, degrees;

	private RotateBy(float duration, float degrees) {
		this.duration = duration;
		this.degrees = degrees;
	}

	public static RotateBy make(float duration, float degrees) {
		return new RotateBy(duration, degrees);
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void update(Node target, float from, float to) {
		target.setRotation(target.getRotation() + degrees * (to - from) / duration);
	}
}
