// Stand-in for the studio's framework over WiEngine: a music track. The speaker is a device and is
// not rebuilt: the track keeps its playing state and makes no sound.
package com.make.framework.audio;

public class Music {

	private boolean playing, paused;

	public void play() {
		playing = true;
		paused = false;
	}

	public void pause() {
		if (playing) {
			playing = false;
			paused = true;
		}
	}

	public void stop() {
		playing = false;
		paused = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public boolean isPause() {
		return paused;
	}

	public boolean isStopped() {
		return !playing && !paused;
	}

	public void setLooping(boolean looping) {
	}

	public void setVolume(float volume) {
	}

	public void dispose() {
		stop();
	}
}
