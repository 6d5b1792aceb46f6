// Stand-in for WiEngine: a button that shows its normal node; a touch that ends on it while it is
// shown and enabled invokes its selector.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {

	private final TargetSelector selector;

	private Button(Node normal, TargetSelector selector) {
		this.selector = selector;
		addChild(normal);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		return new Button(normal, selector);
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (!isShown() || !isEnabled())
			return false;
		selector.invoke();
		return true;
	}
}
