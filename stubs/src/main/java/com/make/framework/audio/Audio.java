// Stand-in for the studio's framework over WiEngine: opens sounds from the app's assets.
package com.make.framework.audio;

import com.wiyun.engine.nodes.Director;

public class Audio {

	public Music newMusic(String path) {
		Director.getInstance().checkAsset(path);
		return new Music();
	}

	public Sound newSound(String path) {
		Director.getInstance().checkAsset(path);
		return new Sound();
	}
}
