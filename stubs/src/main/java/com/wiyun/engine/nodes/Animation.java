// Stand-in for WiEngine: frames, each a texture shown for some seconds.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.List;

public class Animation {

	private final List<Float> durations = new ArrayList<Float>();
	private final List<Texture2D> frames = new ArrayList<Texture2D>();

	public Animation(int id, float duration) {
	}

	public void addFrame(float seconds, Texture2D texture) {
		durations.add(seconds);
		frames.add(texture);
	}

	public float getDuration() {
		float sum = 0;
		for (float d : durations)
			sum += d;
		return sum;
	}

	/** The frame shown at the given time from the start. */
	public Texture2D getFrame(float time) {
		for (int i = 0; i < frames.size(); i++) {
			time -= durations.get(i);
			if (time < 0)
				return frames.get(i);
		}
		return frames.get(frames.size() - 1);
	}
}
