// Stand-in for the studio's framework over WiEngine: a short sound. The speaker is a device and is
// not rebuilt: playing makes no sound.
package com.make.framework.audio;

public class Sound {

	public void play(float volume) {
	}

	public void dispose() {
	}
}
