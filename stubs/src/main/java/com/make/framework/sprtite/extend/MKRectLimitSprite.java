// Stand-in for the studio's framework over WiEngine: a sprite dragged by the finger within a
// limit. With bounce, a drop outside the limit goes back to the saved position and tells no one.
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class MKRectLimitSprite extends MKSprite {

	protected boolean isBounce;
	private final WYRect limit;
	private float savedX, savedY, touchX, touchY;

	public MKRectLimitSprite(Texture2D texture, WYRect limit, boolean isTouchBounce) {
		super(texture);
		this.limit = limit;
		isBounce = isTouchBounce;
	}

	public void savePosition() {
		savedX = getPositionX();
		savedY = getPositionY();
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		return super.wyTouchesBegan(event);
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		if (!touchable())
			return false;
		float x = getPositionX() + event.getX() - touchX;
		float y = getPositionY() + event.getY() - touchY;
		touchX = event.getX();
		touchY = event.getY();
		if (!isBounce) {
			x = Math.max(limit.x, Math.min(limit.x + limit.width, x));
			y = Math.max(limit.y, Math.min(limit.y + limit.height, y));
		}
		setPosition(x, y);
		return super.wyTouchesMoved(event);
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (touchable() && isBounce && !limit.containsPoint(getPositionX(), getPositionY())) {
			setPosition(savedX, savedY);
			return true;
		}
		return super.wyTouchesEnded(event);
	}
}
