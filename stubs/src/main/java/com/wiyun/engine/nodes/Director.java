// Stand-in for WiEngine: runs the scene. Its frame loop moves the running actions on by the time
// that passed, on the host's main looper, and it hands the accelerometer's readings, divided by
// standard gravity, to the layers of the running scene that have it enabled. It draws nothing.
package com.wiyun.engine.nodes;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.wiyun.engine.actions.Action;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Director implements SensorEventListener {

	private static Director director;

	private static class Running {
		Node target;
		Action action;
		float elapsed;
	}

	private final List<Running> running = new ArrayList<Running>();
	private final List<Layer> accelerometerLayers = new ArrayList<Layer>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			tick((now - lastFrame) / 1000f);
			lastFrame = now;
			handler.postDelayed(this, 16);
		}
	};
	private long lastFrame;
	private Context context;
	private Scene scene;
	private SensorManager sensorManager;

	public static Director getInstance() {
		if (director == null)
			director = new Director();
		return director;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/** Fails when the app's assets hold no file at that path. */
	public void checkAsset(String path) {
		try {
			context.getAssets().open(path).close();
		} catch (IOException e) {
			throw new IllegalArgumentException("no asset " + path, e);
		}
	}

	/**
	 * In this stub the scene is only kept, unlike WiEngine's Director, which also enters it so
	 * that its nodes get their enter callbacks.
	 */
	public void runWithScene(Scene scene) {
		this.scene = scene;
	}

	public Scene getRunningScene() {
		return scene;
	}

	public void pause() {
		handler.removeCallbacks(frame);
	}

	public void resume() {
		handler.removeCallbacks(frame);
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, 16);
	}

	void runAction(Node target, Action action) {
		Running r = new Running();
		r.target = target;
		r.action = action;
		running.add(r);
		action.update(target, 0, 0);
		if (action.getCallback() != null)
			action.getCallback().onStart(System.identityHashCode(action));
	}

	void stopActions(Node target) {
		for (Running r : new ArrayList<Running>(running))
			if (r.target == target)
				stop(r);
	}

	private void stop(Running r) {
		if (running.remove(r) && r.action.getCallback() != null)
			r.action.getCallback().onStop(System.identityHashCode(r.action));
	}

	private void tick(float seconds) {
		for (Running r : new ArrayList<Running>(running)) {
			if (!running.contains(r))
				continue;
			float from = r.elapsed, duration = r.action.getDuration();
			r.elapsed = Math.min(from + seconds, duration);
			r.action.update(r.target, from, r.elapsed);
			if (r.action.getCallback() != null)
				r.action.getCallback().onUpdate(System.identityHashCode(r.action), r.elapsed / duration);
			if (r.elapsed >= duration)
				stop(r);
		}
	}

	/** Listens to the host's accelerometer while any layer has it enabled. */
	void setAccelerometer(Layer layer, boolean enabled) {
		accelerometerLayers.remove(layer);
		if (enabled)
			accelerometerLayers.add(layer);
		if (!accelerometerLayers.isEmpty() && sensorManager == null) {
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);
		} else if (accelerometerLayers.isEmpty() && sensorManager != null) {
			sensorManager.unregisterListener(this);
			sensorManager = null;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float g = SensorManager.GRAVITY_EARTH;
		for (Layer layer : new ArrayList<Layer>(accelerometerLayers))
			if (inRunningScene(layer))
				layer.wyAccelerometerChanged(event.values[0] / g, event.values[1] / g, event.values[2] / g);
	}

	private boolean inRunningScene(Node node) {
		while (node != null && node != scene)
			node = node.getParent();
		return node != null;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
