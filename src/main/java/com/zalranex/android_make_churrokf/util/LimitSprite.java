/*
 * Exposes MKRectLimitSprite's inherited isBounce flag through a setter, so bounce can be switched
 * after construction.
 */
package com.zalranex.android_make_churrokf.util;

import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class LimitSprite extends MKRectLimitSprite {

	public LimitSprite(Texture2D texture, WYRect limitRect,
			boolean isTouchBounce) {
		super(texture, limitRect, isTouchBounce);
	}

	public void setBounce(boolean isBounce){
		this.isBounce=isBounce;
	}
}
