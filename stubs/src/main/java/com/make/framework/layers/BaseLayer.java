// Stand-in for the studio's framework over WiEngine: a layer that passes the accelerometer's
// readings on to its MKSprite children.
package com.make.framework.layers;

import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;

import java.util.ArrayList;

public abstract class BaseLayer extends Layer {

	public void pause() {
	}

	public void resume(boolean isFirstTime) {
	}

	@Override
	public void wyAccelerometerChanged(float accelX, float accelY, float accelZ) {
		for (Node child : new ArrayList<Node>(getChildren()))
			if (child instanceof MKSprite)
				((MKSprite) child).wyAccelerometerChanged(accelX, accelY, accelZ);
	}
}
