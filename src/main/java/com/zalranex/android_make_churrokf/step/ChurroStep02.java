/*
 * Runs the batter-pouring step, driven by device tilt. Tapping the mold lid removes it and shows a
 * title card and the bowl; tapping the card removes it and turns on the accelerometer.
 * wyAccelerometerChanged starts and stops the pour animation and its looping sound. The
 * animation's callback counts the pours that finish while pouring is still set. After the fourth,
 * the accelerometer is turned off, the mold shows as filled and the next button leads to
 * ChurroStep03.
 */
package com.zalranex.android_make_churrokf.step;

import android.view.MotionEvent;

import com.zalranex.android_make_churrokf.HomeActivity;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.Music;
import com.make.framework.layers.BaseLayer;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class ChurroStep02 extends StepLayer{
	private final String img_path = "images/indgredients/churro/2/";
	private Animate pourAction;
	/**
	 * This is false while pourAction plays: its onStart sets it false and its onStop sets it true
	 * again.
	 */
	boolean canPour=true;
	private Music fall;
	private int count;
	/**
	 * This is true while the device is held in the pouring tilt; onStop counts a pour only while
	 * it is set.
	 */
	private boolean pouring;
	private Button nextBtn;
	private MKSprite mold1;
	private MKSprite top;
	private BaseLayer titleLayer;
	private MKSprite pour;
	private MKSprite flour_bowl;
	private MKSprite mold2;
	public ChurroStep02(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		fall = mAudio.newMusic("sound/addmilk.mp3");
		titleLayer=new BaseLayer() {
		};
		titleLayer.setVisible(false);
		// The highest z and touch priority put the title card above everything and let it take
		// touches first.
		addChild(titleLayer,Integer.MAX_VALUE);
		titleLayer.setTouchPriority(Integer.MAX_VALUE);
		MKSprite titleBg=new MKSprite(Texture2D.make("images/indgredients/churro/bg.png"));
		titleBg.autoRelease();
		titleBg.setOnMKSpriteTouchListener(new OnMKSpriteTouchListener() {
			
			@Override
			public void onMoveSprite(MKSprite sprite, int tag, int count,
					MotionEvent event) {
			}
			
			@Override
			public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {}
			
			@Override
			public void onClickDownSprite(MKSprite sprite, int tag,
					MotionEvent event) {
				// Tilt input begins only once the card is dismissed.
				setAccelerometerEnabled(true);
				removeChild(titleLayer, true);
			}
		});
		titleBg.setTouchPriority(Integer.MAX_VALUE);
		titleBg.setPosition(240, 400);
		titleLayer.addChild(titleBg);
		MKSprite title=new MKSprite(Texture2D.make("images/indgredients/churro/ui02_pour the batter.png"));
		title.autoRelease();
		title.setPosition(240, 300);
		titleLayer.addChild(title);
		mold1=new  MKSprite(Texture2D.make(img_path + "mold1.png"));
		mold1.autoRelease();
		mold1.setPosition(340,200);
		addChild(mold1);
		top=new MKSprite(Texture2D.make(img_path + "mold_top0.png"));
		top.autoRelease();
		top.setOnMKSpriteTouchListener(new OnMKSpriteTouchListener() {
			
			@Override
			public void onMoveSprite(MKSprite sprite, int tag, int count,
					MotionEvent event) {}
			
			@Override
			public void onClickUpSprite(MKSprite sprite, int tag,
					MotionEvent event) {
				removeChild(top, true);
				titleLayer.setVisible(true);
				flour_bowl.setVisible(true);
			}
			
			@Override
			public void onClickDownSprite(MKSprite sprite, int tag,
					MotionEvent event) {}
		});
		top.setPosition(340,200);
		addChild(top);
		flour_bowl=new  MKSprite(Texture2D.make(img_path + "flour_inbowl.png"));
		flour_bowl.setVisible(false);
		flour_bowl.autoRelease();
		flour_bowl.setPosition(260,300);
		addChild(flour_bowl);
		// A transparent placeholder at the bowl's position, on which pourAction plays the frames
		// flour0 to flour2.
		pour=new MKSprite(Texture2D.make("images/indgredients/ui/transparent.png"));
		pour.setPosition(260, 300);
		addChild(pour);
		// There are three frames of 0.3 seconds, so one pour lasts about 0.9 seconds.
		Animation anm=new Animation(1, 1f);
		for (int i = 0; i < 3; i++) {
			anm.addFrame(0.3f, Texture2D.make(img_path+"flour"+i+".png"));
		}
		pourAction=Animate.make(anm);
		pourAction.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int index, float progress) {
			}
			
			@Override
			public void onStop(int index) {
				// The tilt handler clears pouring before stopAllActions, so a pour cut short does
				// not count if the stop raises onStop; canPour is reset in either case.
				if(pouring){
					count++;
					if (count == 4) {
						
						// On the fourth counted pour the sound stops and tilt input is switched
						// off, so no further pours start. mold2 is then removed and mold1 shows
						// the filled mold.
						if (fall != null&&fall.isPlaying()) {
							fall.stop();
						}
						setAccelerometerEnabled(false);
						nextBtn.setVisible(true);
						removeChild(mold2, true);
						mold1.setTexture(Texture2D.make(img_path+"mold0.png"));
					}
				}
				canPour=true;
			}
			
			@Override
			public void onStart(int index) {
				canPour=false;
				
			}
		});
		mold2=new MKSprite(Texture2D.make( img_path+"mold2.png"));
		mold2.autoRelease();
		mold2.setPosition(340,200);
		addChild(mold2);
		nextBtn=(Button) Button.make(Sprite.make(Texture2D.make("images/homeUI/ui02_btn_next.png")), null, null, null, new TargetSelector(this, "btn_onClick(int)", new Object[] { -2 })).autoRelease();
		nextBtn.setAnchor(1, 0.5f);
		nextBtn.setPosition(470, 400);
		addChild(nextBtn,30);
		nextBtn.setVisible(false);
	}
	
	@Override
	public void wyAccelerometerChanged(float accelX, float accelY, float accelZ) {
		// Example: accelY -0.5 and accelX 0.5 give tiltY 5 and tiltX -5, which starts a pour. A tiltX
		// above -4 stops it.
		float tiltY = -10 * accelY;
		float tiltX = -10 * accelX;
		if (tiltY > 2) {
			if (tiltX > -4) {
				pouring=false;
				pour.stopAllActions();
				if (fall != null&&fall.isPlaying()) {
						fall.stop();
				}
			} else {
				// canPour keeps each sensor update from restarting pourAction while a pour is
				// still playing.
				if (canPour) {
					if (fall != null&&!fall.isPlaying()) {
						HomeActivity.playMusic(fall, true,BaseActivity.soundVoice);
					}
					pour.runAction(pourAction);
					pouring=true;
				}
			}
		} else {
			// Example: accelY -0.1 gives tiltY 1, which lands here and ends any pour.
			setRotation(0);
			if (fall != null&&fall.isPlaying()) {
				fall.stop();
			}
			pouring=false;
			pour.stopAllActions();
		}

	}
	@Override
	public void End() {
		
	}
	public void jOnExit() {
		// Frees the pour sound and releases pourAction when the step closes.
		fall.dispose();
		pourAction.autoRelease();
	}
	public void btn_onClick(int index) {
		OperateEnd(new ChurroStep03(mOperateParent));
		mOperateParent.btnClick();
	}
}
