// Stand-in for WiEngine: a texture is the asset path of its image; nothing is drawn.
package com.wiyun.engine.opengl;

import com.wiyun.engine.nodes.Director;

public class Texture2D {

	private final String path;

	private Texture2D(String path) {
		this.path = path;
	}

	public static Texture2D make(String path) {
		Director.getInstance().checkAsset(path);
		return new Texture2D(path);
	}

	public String getPath() {
		return path;
	}
}
