/*
 * Result screen, built once in its constructor from the flavor that Food holds: four sprites, all
 * at x 240, with the plate images at y 177 and the churro and its flavor coating at y 320, added
 * in that order.
 */
package com.zalranex.android_make_churrokf.layer;

import com.zalranex.android_make_churrokf.foods.Food;
import com.make.framework.layers.BaseLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * Result screen: the finished churro on its plate in the flavor that Food holds.
 */
public class DecorationLayer extends BaseLayer {

	private final String img_path = "images/indgredients/churro/4/";

	public DecorationLayer() {
		String flavor = Food.getInstance().getFlavor();
		addSprite(img_path + "plate.png", 177f);
		addSprite(img_path + "churro_plate.png", 177f);
		addSprite(img_path + "churro1_0.png", 320f);
		// For lemon this loads flavor animation/lemon/lemon2_2.png.
		addSprite(img_path + "flavor animation/" + flavor + "/" + flavor + "2_2.png", 320f);
	}

	private void addSprite(String path, float y) {
		MKSprite s = new MKSprite(Texture2D.make(path));
		s.setPosition(240f, y);
		addChild(s);
	}
}
