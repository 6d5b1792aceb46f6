// Stand-in for WiEngine: shows an animation's frames in turn as the target sprite's texture.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

public class Animate extends Action {

	private final Animation animation;

	private Animate(Animation animation) {
		this.animation = animation;
	}

	public static Animate make(Animation animation) {
		return new Animate(animation);
	}

	@Override
	public float getDuration() {
		return animation.getDuration();
	}

	@Override
	public void update(Node target, float from, float to) {
		((Sprite) target).setTexture(animation.getFrame(to));
	}
}
