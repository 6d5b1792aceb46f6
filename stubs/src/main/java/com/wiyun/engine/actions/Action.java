// Stand-in for WiEngine: an action moves its target on as the Director's clock runs.
package com.wiyun.engine.actions;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.nodes.Node;

public abstract class Action extends BaseObject {

	public interface Callback {
		void onStart(int actionPointer);

		void onStop(int actionPointer);

		void onUpdate(int actionPointer, float t);
	}

	private Callback callback;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public Callback getCallback() {
		return callback;
	}

	public abstract float getDuration();

	/** Applies to the target what happens between two times from the start. */
	public abstract void update(Node target, float from, float to);
}
