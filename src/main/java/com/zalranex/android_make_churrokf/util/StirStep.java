/*
 * Provides a base for mixing steps. The subclass supplies image paths, scoop limits and the sound
 * in initNecessaryInfo, and the constructor then builds the music, a rotating mix layer and a
 * hidden scoop. Once endDrag reveals the scoop, each move event on it rotates the mix layer by 90°
 * and plays the mix sound. It also advances a counter that swaps the mix image every ten moves and
 * finally shows nextBtn. Lifting the finger stops the rotation and the sound, and jOnExit disposes
 * the music and removes all children.
 */
package com.zalranex.android_make_churrokf.util;

import android.view.MotionEvent;

import com.zalranex.android_make_churrokf.HomeActivity;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.Music;
import com.make.framework.layers.BaseLayer;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/**
 * 丘洛饼做蛋糕糊使用的步骤层
 */
public abstract class StirStep extends StepLayer {

	/**
	 * 用于存放搅拌的图片路徑
	 */
	protected String[] stirTexPath;

	// =============光标必须初始化
	/** 光标路徑 */
	protected String scoopPath;
	/** 光标限制范围 */
	protected WYRect scoopLimit;

	/** 光标精灵 */
	protected MKRectLimitSprite scoop;
	/**
	 * 搅拌时播放的音频路径
	 */

	protected String mixPath;
	// ======搅拌图片的位置，必须在界面
	protected float[] mixPosition;
	/**
	 * Not created here. A subclass must assign it before stirring can finish, because onMoveSprite
	 * calls setVisible on it.
	 */
	protected Button nextBtn;
	/** 音频 */
	private Music mix;

	/** 搅拌层，可以放子组件 */
	protected BaseLayer mixLayer = new BaseLayer() {
	};

	/**
	 * initNecessaryInfo must set stirTexPath, scoopPath, scoopLimit, mixPath and mixPosition before
	 * initSound and initSprite read them. It runs inside this constructor, so subclass fields that
	 * have initializers are reset to those initializers after it returns.
	 */
	public StirStep(BaseOperateLayer baseOperateLayer) {
		super(baseOperateLayer);
		initNecessaryInfo();
		initSound();
		initSprite();

	}

	/** 初始化必要的信息，在父类调用之前 */
	public abstract void initNecessaryInfo();

	/**
	 * 初始化音频
	 */
	private void initSound() {
		mix = mAudio.newMusic(mixPath);
	}

	/** 光标纹理 */
	private Texture2D sTex;

	private void initSprite() {
		sTex = mTextureManagerUtil.createTexture(scoopPath, null);
		// A centre anchor with a relative anchor point makes mixPosition the layer's centre and
		// the pivot of each rotation.
		mixLayer.setAnchor(0.5f, 0.5f);
		mixLayer.setRelativeAnchorPoint(true);
		mixLayer.setPosition(mixPosition[0], mixPosition[1]);
		addChild(mixLayer, -1);
		scoop = new MKRectLimitSprite(sTex, scoopLimit, false);
		// The scoop starts hidden at x 400, level with the mix, and endDrag shows it.
		scoop.setPosition(400, mixPosition[1]);
		scoop.setOnMKSpriteTouchListener(new OnMKSpriteTouchListener() {

			@Override
			public void onMoveSprite(MKSprite sprite, int tag, int count,
					MotionEvent event) {
				mixCount++;
				// Example with four images: they change at moves 10, 20 and 30, and the step is
				// done at move 31. A single image finishes on the first move, since this check
				// runs before the switch.
				if (mixCount > 10 * (stirTexPath.length - 1) && !isDone) {
					isDone = true;
					nextBtn.setVisible(true);
				}
				if (mix != null && !mix.isPlaying()) {
					HomeActivity.playMusic(mix, false,
							BaseActivity.soundVoice);
				}

				RotateBy rotate = (RotateBy) RotateBy.make(0.3f, 90f)
						.autoRelease();
				mixLayer.setAnchor(0.5f, 0.5f);
				mixLayer.runAction(rotate);
				switch (mixCount) {
				case 1:
					// The first move replaces whatever the subclass put in mixLayer with the first
					// stir image, centred in the layer.
					mixLayer.removeAllChildren(true);
					changeSprite = (MKSprite) new MKSprite(
							Texture2D.make(stirTexPath[0])).autoRelease();
					changeSprite.setPosition(mixLayer.getWidth() / 2f,
							mixLayer.getHeight() / 2f);
					mixLayer.addChild(changeSprite);
					break;
				default:
					if (mixCount / 10 < stirTexPath.length && mixCount % 10 == 0) {
						// The old texture is removed from the texture manager before the next path
						// is applied.
						mTextureManagerUtil.removeTexture(
								changeSprite.getTexture(), true);
						changeSprite.setTexture(Texture2D.make(stirTexPath[mixCount / 10]));
					}

				}
			}

			@Override
			public void onClickUpSprite(MKSprite sprite, int tag,
					MotionEvent event) {

				mixLayer.stopAllActions();
				if (mix != null && mix.isPlaying()) {
					mix.stop();
				}
			}

			@Override
			public void onClickDownSprite(MKSprite sprite, int tag,
					MotionEvent event) {
			}
		});
		scoop.setVisible(false);
		addChild(scoop,100);
	}
	public void endDrag(){
		scoop.setVisible(true);
		
	}

	/** 记录搅拌精灵 */
	private MKSprite changeSprite;
	/**
	 * Counts move events over the whole life of the layer and is never reset.
	 */
	private int mixCount;
	private boolean isDone=false;//判斷是否完成了搅拌动画需要
	private void disposeSound() {
		if (mix != null) {
			if (!mix.isStopped()) {
				mix.stop();
			}
			mix.dispose();
		}
	}

	public abstract void doNext();

	@Override
	public void End() {
	}

	@Override
	public void jOnExit() {
		disposeSound();

		removeAllChildren(true);
	}
}
