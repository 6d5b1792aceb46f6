// Stand-in for the studio's framework over WiEngine: makes textures and keeps them in lists to
// release together. With no renderer, releasing frees nothing more than the list's hold.
package com.make.framework.utils;

import com.wiyun.engine.opengl.Texture2D;

import java.util.List;

public class TextureManagerUtil {

	public Texture2D createTexture(String path, List<Texture2D> list) {
		Texture2D texture = Texture2D.make(path);
		if (list != null)
			list.add(texture);
		return texture;
	}

	public void removeTexture(Texture2D texture, boolean now) {
	}

	public void recycle(List<Texture2D> list, boolean now) {
		list.clear();
	}
}
