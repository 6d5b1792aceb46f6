// Stand-in for WiEngine: a layer, which can get the accelerometer's readings.
package com.wiyun.engine.nodes;

public class Layer extends Node {

	private boolean accelerometerEnabled;

	public void setAccelerometerEnabled(boolean enabled) {
		accelerometerEnabled = enabled;
		Director.getInstance().setAccelerometer(this, enabled);
	}

	public boolean isAccelerometerEnabled() {
		return accelerometerEnabled;
	}

	public void wyAccelerometerChanged(float accelX, float accelY, float accelZ) {
	}
}
