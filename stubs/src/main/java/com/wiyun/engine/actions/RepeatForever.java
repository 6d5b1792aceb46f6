// Stand-in for WiEngine: runs an action over and over until it is stopped.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {

	private final Action action;

	private RepeatForever(Action action) {
		this.action = action;
	}

	public static RepeatForever make(Action action) {
		return new RepeatForever(action);
	}

	@Override
	public float getDuration() {
		return Float.POSITIVE_INFINITY;
	}

	@Override
	public void update(Node target, float from, float to) {
		float d = action.getDuration();
		float start = from - from % d;
		if (to > start + d) {
			action.update(target, from - start, d);
			start += d;
			from = start;
		}
		action.update(target, from - start, to - start);
	}
}
