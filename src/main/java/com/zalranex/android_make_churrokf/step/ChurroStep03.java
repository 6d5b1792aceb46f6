/*
 * Runs the frying step, where a stove flame and oil bubbles animate forever while up to four taps
 * on the mold drop churros into the pan. Each tap starts fallAction. Its onStart counts the drop
 * and disables the mold, and its onStop enables the mold again and starts inPanAction on the next
 * hidden churro. inPanAction's onStop gives that churro its final texture, and after the fourth
 * churro the next button leads to ChurroStep04. The frying sound starts in jOnEnter, pauses in
 * pause, restarts in resume, and is freed in jOnExit along with the cached mold textures.
 */
package com.zalranex.android_make_churrokf.step;

import android.view.MotionEvent;

import com.zalranex.android_make_churrokf.HomeActivity;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.Music;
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

import java.util.ArrayList;

public class ChurroStep03 extends StepLayer {
	private final String img_path = "images/indgredients/churro/3/";
	private MKSprite mold1;
	private MKSprite fallSprite;
	private int fallCount;
	private Music fry;
	/**
	 * fallCount and inPanCount run from 1 to 4, so the callbacks index this array with the count minus
	 * one.
	 */
	private MKSprite[] churro=new MKSprite[4];
	private Animate fallAction;
	/**
	 * Holds the mold textures created through mTextureManagerUtil with this list; jOnExit recycles
	 * all of them.
	 */
	private ArrayList<Texture2D> cache=new ArrayList<Texture2D>();
	private int inPanCount;
	private Animate inPanAction;
	private Button nextBtn;
	public ChurroStep03(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		fry = mAudio.newMusic("sound/fry.mp3");
		//stove
		MKSprite stove=new MKSprite(Texture2D.make(img_path+"stove.png"));
		stove.autoRelease();
		stove.setPosition(240,200);
		addChild(stove);
		//flame
		MKSprite flame=new MKSprite( Texture2D.make(img_path+"flame0.png"));
		flame.autoRelease();
		flame.setPosition(240,200);
		addChild(flame);
		Animation anim=new Animation(1, 1f);
		// Stepping by two uses flame0, flame2, flame4 and flame6, which gives four frames of 0.1
		// seconds.
		for(int i=0;i<7;i+=2){
			anim.addFrame(0.1f,Texture2D.make(img_path+"flame"+i+".png"));
		}
		Animate fire=Animate.make(anim);
		fire.autoRelease();
		flame.runActionForever(fire);
		//pan_1
		MKSprite pan_1=new MKSprite( Texture2D.make(img_path+"pan0_1.png"));
		pan_1.autoRelease();
		pan_1.setPosition(240,320);
		addChild(pan_1);
		//oil
		MKSprite oil=new MKSprite(Texture2D.make(img_path+"oil.png"));
		oil.autoRelease();
		oil.setPosition(240,320);
		addChild(oil);
		//bubble
		MKSprite bubble=new MKSprite( Texture2D.make(img_path+"bubbles0.png"));
		bubble.autoRelease();
		bubble.setPosition(240,320);
		addChild(bubble);
		Animation anim1=new Animation(2, 2f);
		for(int i=0;i<7;i++){
			anim1.addFrame(0.1f,Texture2D.make(img_path+"bubbles"+i+".png"));
		}
		Animate bubbleAction=Animate.make(anim1);
		bubbleAction.autoRelease();
		bubble.runActionForever(bubbleAction);
		//mold
		fallSprite=new MKSprite( Texture2D.make("images/indgredients/ui/transparent.png"));
		fallSprite.setPosition(240, 500);
		addChild(fallSprite);
		// The tap target; the fall callbacks swap its texture between mold_top1 and mold_top2, and
		// each load goes into cache.
		mold1=new MKSprite(mTextureManagerUtil.createTexture(img_path+"mold_top1.png",cache));
		mold1.setOnMKSpriteTouchListener(new OnMKSpriteTouchListener() {
			
			@Override
			public void onMoveSprite(MKSprite sprite, int tag, int count,
					MotionEvent event) {
			}
			
			@Override
			public void onClickUpSprite(MKSprite sprite, int tag,
					MotionEvent event) {
			}
			
			@Override
			public void onClickDownSprite(MKSprite sprite, int tag,
					MotionEvent event) {
				// This check runs before onStart increments fallCount, and mold1 stays disabled while
				// a fall plays, so at most four falls run.
				if (fallCount<4) {
					fallSprite.runAction(fallAction);
				}
				
			}
		});
		mold1.setPosition(240, 500);
		addChild(mold1);
		//mold2
		MKSprite mold2=new MKSprite(mTextureManagerUtil.createTexture(img_path+"mold4.png",null));
		mold2.autoRelease();
		mold2.setPosition(240,500);
		addChild(mold2);
		for(int i=0;i<4;i++){
			churro[i]=new MKSprite(Texture2D.make(img_path+"churro0.png"));
			// The churros alternate between x 265 and x 225 and rise 38 each time: i = 0 sits at
			// (265, 260) and i = 3 at (225, 374).
			churro[i].setPosition(265-i%2*40,i*38+260);
			churro[i].setVisible(false);
			addChild(churro[i]);
		}
		//pan0_0
		MKSprite pan_0=new MKSprite(Texture2D.make(img_path+"pan0_0.png"));
		pan_0.autoRelease();
		pan_0.setPosition(240,320);
		addChild(pan_0);
		// There are three frames of 0.5 seconds, so one drop lasts 1.5 seconds.
		Animation fallAnim=new Animation(3, 3f);
		for(int i=0;i<3;i++){
			fallAnim.addFrame(0.5f,Texture2D.make(img_path+"churro_fall"+i+".png"));
		}
		fallAction=Animate.make(fallAnim);
		fallAction.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int index, float progress) {}
			
			@Override
			public void onStop(int index) {
				// The mold is enabled again with its normal lid texture only when the drop ends;
				// then the churro for that drop appears and starts its in-pan animation.
				mold1.setEnabled(true);
				mold1.setTexture(mTextureManagerUtil.createTexture(img_path+"mold_top1.png",cache));
				// fallCount was advanced in onStart, so fallCount-1 is the churro this fall belongs to.
				churro[fallCount-1].setVisible(true);
				churro[fallCount-1].runAction(inPanAction);
			}
			
			@Override
			public void onStart(int index) {
				fallCount++;
				mold1.setEnabled(false);
				mold1.setTexture(mTextureManagerUtil.createTexture(img_path+"mold_top2.png",cache));
				
			}
		});
		Animation inAnim=new Animation(4, 4f);
		for(int i=0;i<3;i++){
			// The frames run from churro0 to churro2 at 0.5 seconds each, and onStop then leaves
			// churro2 set on the sprite.
			inAnim.addFrame(0.5f,Texture2D.make(img_path+"churro"+i+".png"));
		}
		inPanAction=Animate.make(inAnim);
		inPanAction.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int index, float progress) {}
			
			@Override
			public void onStop(int index) {
				churro[inPanCount-1].setTexture(Texture2D.make(img_path+"churro2.png"));
				if (inPanCount==4) {
					nextBtn.setVisible(true);
				}
			}
			
			@Override
			public void onStart(int index) {
				// Like fallCount, this is counted on start, so inPanCount-1 in onStop indexes the
				// churro that is cooking.
				inPanCount++;
			}
		});
		nextBtn=(Button) Button.make(Sprite.make(Texture2D.make("images/homeUI/ui02_btn_next.png")), null, null, null, new TargetSelector(this, "btn_onClick(int)", new Object[] { -2 })).autoRelease();
		nextBtn.setAnchor(1, 0.5f);
		nextBtn.setPosition(470, 400);
		addChild(nextBtn,30);
		nextBtn.setVisible(false);
	}
	@Override
	public void End() {
	}
	public void jOnEnter() {
		// Loops the frying sound at BaseActivity.soundVoice while the step is shown.
		HomeActivity.playMusic(fry, true,BaseActivity.soundVoice);
	}

	@Override
	public void pause() {
		if (fry != null&&fry.isPlaying()) {
            fry.pause();
        }
	}
	@Override
	public void resume(boolean isFirstTime) {
		// Only a paused sound is played again, so resume does not restart a sound that was
		// stopped.
		if (fry != null&&fry.isPause()) {
            fry.play();
        }
		super.resume(isFirstTime);
	}

	public void jOnExit() {
		// The sound is stopped before dispose; then both animations are released and every texture
		// in cache is recycled.
		if (fry != null) {
			if (fry.isPlaying()) {
				fry.stop();
			}
			fry.dispose();
		}
		fallAction.autoRelease();
		inPanAction.autoRelease();
		mTextureManagerUtil.recycle(cache,true);
	}

	public void btn_onClick(int index) {
		OperateEnd(new ChurroStep04(mOperateParent));
		mOperateParent.btnClick();
	}
}
