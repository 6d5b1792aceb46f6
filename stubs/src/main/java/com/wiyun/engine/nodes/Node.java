// Stand-in for WiEngine: a node of the scene graph. Nothing is drawn and there is no hit test:
// touches are handed to the node under the finger.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.actions.Action;

import java.util.ArrayList;
import java.util.List;

public class Node extends BaseObject {

	private final List<Node> children = new ArrayList<Node>();
	private Node parent;
	private int z;
	private int tag = -1;
	private float x, y, width, height, rotation;
	private boolean visible = true, enabled = true;

	public void addChild(Node child) {
		addChild(child, 0);
	}

	public void addChild(Node child, int z) {
		child.parent = this;
		child.z = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).z > z)
			i--;
		children.add(i, child);
	}

	public void addChild(Node child, int z, int tag) {
		child.setTag(tag);
		addChild(child, z);
	}

	public void removeChild(Node child, boolean cleanup) {
		if (children.remove(child)) {
			child.parent = null;
			if (cleanup)
				child.cleanup();
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node child : new ArrayList<Node>(children))
			removeChild(child, cleanup);
	}

	private void cleanup() {
		stopAllActions();
		for (Node child : children)
			child.cleanup();
	}

	public Node getChild(int tag) {
		for (Node child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public List<Node> getChildren() {
		return children;
	}

	public Node getParent() {
		return parent;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	/**
	 * The anchor is ignored in this stub, so position and rotation refer to no anchor point; in
	 * WiEngine the anchor sets which point of the node its position and rotation refer to.
	 */
	public void setAnchor(float x, float y) {
	}

	public void setRelativeAnchorPoint(boolean relative) {
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** True when this node and all its parents are visible. */
	public boolean isShown() {
		return visible && (parent == null || parent.isShown());
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * The priority is ignored here, unlike WiEngine, where it orders which nodes get touches
	 * first.
	 */
	public void setTouchPriority(int priority) {
	}

	public void runAction(Action action) {
		Director.getInstance().runAction(this, action);
	}

	public void stopAllActions() {
		Director.getInstance().stopActions(this);
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}
}
