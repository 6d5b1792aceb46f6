/*
 * Builds the first churro step, in which six ingredient icons above a bowl each go into the mix
 * when released, and the stirring scoop appears after the sixth. The constructor creates the icons
 * with this class as their touch listener. Each release reaches onClickUpSprite, which moves the
 * icon into mixLayer with its in-bowl texture and counts it. initNecessaryInfo fills in the
 * stirring fields inherited from StirStep, btn_onClick moves on to ChurroStep02, and jOnExit frees
 * the three sounds.
 */
package com.zalranex.android_make_churrokf.step;

import android.view.MotionEvent;

import com.zalranex.android_make_churrokf.HomeActivity;
import com.zalranex.android_make_churrokf.util.StirStep;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class ChurroStep01 extends StirStep {
	private final String img_path = "images/indgredients/churro/1/";
	/**
	 * All six icons share this rect; scoopLimit in initNecessaryInfo uses the same origin and
	 * width but a height of 335 instead of 305.
	 */
	private final WYRect limit=WYRect.make(67, 74, 336, 305);
	private MKRectLimitSprite flour;
	private MKRectLimitSprite butter;
	private MKRectLimitSprite egg;
	private MKRectLimitSprite water;
	private MKRectLimitSprite sugar0;
	private MKRectLimitSprite sugar1;
	private Sound add_egg;
	private Music fall;
	private Sound add_flour;
	/**
	 * Counts the ingredients placed so far; the sixth placement shows the scoop.
	 */
	private int count=0;
	public ChurroStep01(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		initSound();
		mOperateParent.changeBackground(mTextureManagerUtil
				.createTexture("images/indgredients/ui/background/churro/ui02_bg1 480.jpg", null));
		MKSprite bowl=new MKSprite(
				Texture2D.make(img_path + "bowl.png"));
		bowl.autoRelease();
		bowl.setPosition(240, 205);
		addChild(bowl, -2);
		flour=new MKRectLimitSprite(Texture2D.make(img_path + "icon_flour.png"),limit,true);
		flour.setPosition(184, 555);
		flour.savePosition();
		flour.setOnMKSpriteTouchListener(this);
		// The third addChild argument is the tag that onClickUpSprite switches on, from 1 for
		// flour to 6 for the second sugar; the z value matches it.
		addChild(flour, 1, 1);
		
		butter=new MKRectLimitSprite(Texture2D.make(img_path + "icon_butter.png"),limit,true);
		butter.setPosition(370, 540);
		butter.savePosition();
		butter.setOnMKSpriteTouchListener(this);
		addChild(butter, 2, 2);
		
		egg=new MKRectLimitSprite(Texture2D.make(img_path + "icon_egg.png"),limit,true);
		egg.setPosition(150, 438);
		egg.savePosition();
		egg.setOnMKSpriteTouchListener(this);
		addChild(egg, 3, 3);
		
		water=new MKRectLimitSprite(Texture2D.make(img_path + "icon_water.png"),limit,true);
		water.setPosition(240, 440);
		water.savePosition();
		water.setOnMKSpriteTouchListener(this);
		addChild(water, 4, 4);
		
		sugar0=new MKRectLimitSprite(Texture2D.make(img_path + "icon_sugar0_0.png"),limit,true);
		sugar0.setPosition(360, 437);
		sugar0.savePosition();
		sugar0.setOnMKSpriteTouchListener(this);
		addChild(sugar0,5, 5);
		
		sugar1=new MKRectLimitSprite(Texture2D.make(img_path + "icon_sugar0_1.png"),limit,true);
		sugar1.setPosition(370, 425);
		sugar1.savePosition();
		sugar1.setOnMKSpriteTouchListener(this);
		addChild(sugar1,6, 6);
		nextBtn=(Button) Button.make(Sprite.make(Texture2D.make("images/homeUI/ui02_btn_next.png")), null, null, null, new TargetSelector(this, "btn_onClick(int)", new Object[] { -2 })).autoRelease();
		nextBtn.setAnchor(1, 0.5f);
		nextBtn.setPosition(470, 400);
		addChild(nextBtn,30);
		nextBtn.setVisible(false);
	}
	@Override
	public void initNecessaryInfo() {
		// The mix layer is 355 by 320, so the point (177.5, 160) used in onClickUpSprite is its
		// centre.
		mixLayer.setContentSize(355, 320);
		stirTexPath=new String[4];
		for (int i = 0; i < stirTexPath.length; i++) {
			// For i = 2 this gives images/indgredients/churro/1/mix2.png; mix0.png is also the
			// flour texture set for tag 1.
			stirTexPath[i]=img_path+"mix"+i+".png";
		}
		mixPath="sound/mix_batter.mp3";
			scoopPath=img_path+"mixer.png";
			mixPosition=new float[] {240,205};
			scoopLimit=WYRect.make(67, 74, 336, 335);
	}
	private void initSound() {
		add_egg = mAudio.newSound("sound/addegg.mp3");
		fall = mAudio.newMusic("sound/addmilk.mp3");
		add_flour = mAudio.newSound("sound/addFlour.mp3");
	}

	private void disposeSound() {
		fall.dispose();
		add_egg.dispose();
		add_flour.dispose();
	}
	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		// The released icon is disabled and taken off this layer, and the same object is added
		// again to mixLayer below with a new texture.
		sprite.setEnabled(false);
		removeChild(sprite, false);
		// The icon's texture is dropped from the texture manager before setTexture replaces it.
		mTextureManagerUtil.removeTexture(sprite.getTexture(), true);
		// Each case adds the sprite to mixLayer with z equal to its tag, so a later ingredient
		// such as the second sugar (6) draws over the flour (1).
		switch (tag) {
		case 1:
			sprite.setTexture(Texture2D.make(img_path + "mix0.png"));
			sprite.setPosition(177.5f,160);
			mixLayer.addChild(sprite,1);
			HomeActivity.playSound(add_flour, 1);
			break;
		case 2:
			HomeActivity.playSound(add_flour, 1);
			sprite.setTexture(Texture2D.make(img_path + "butter.png"));
			sprite.setPosition(177.5f,160);
			mixLayer.addChild(sprite,2);
			break;
		case 3:
			HomeActivity.playSound(add_egg, 1);
			sprite.setTexture(Texture2D.make(img_path + "egg.png"));
			sprite.setPosition(177.5f,160);
			mixLayer.addChild(sprite,3);
			break;
		case 4:
			HomeActivity.playSound(add_flour, 1);
			sprite.setTexture(Texture2D.make(img_path + "water_inbowl.png"));
			sprite.setPosition(177.5f,160);
			mixLayer.addChild(sprite,4);
			break;
		case 5:
			HomeActivity.playSound(add_flour, 1);
			sprite.setTexture(Texture2D.make(img_path + "sugar0.png"));
			sprite.setPosition(177.5f,160);
			mixLayer.addChild(sprite,5);
			break;
		case 6:
			HomeActivity.playSound(add_flour, 1);
			sprite.setTexture(Texture2D.make(img_path + "sugar1.png"));
			sprite.setPosition(177.5f,160);
			mixLayer.addChild(sprite,6);
			break;
		}
		// count is compared with equality, so the scoop is shown once, on the sixth release.
		count++;
		if (count == 6) {
			scoop.setVisible(true);
		}
	}
	public void doNext(){
		
	}
	public void jOnExit() {
		// The sounds are disposed before the parent's exit handling runs.
		disposeSound();
		super.jOnExit();
	}
	public void btn_onClick(int index) {
		// index receives the -2 bound in the TargetSelector and is not read.
		OperateEnd(new ChurroStep02(mOperateParent));
		mOperateParent.btnClick();
	}
}
