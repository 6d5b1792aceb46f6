// Stand-in for the studio's framework over WiEngine: one step of a BaseOperateLayer.
package com.make.framework.layers;

import android.view.MotionEvent;

import com.make.framework.audio.Audio;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.make.framework.utils.TextureManagerUtil;
import com.wiyun.engine.nodes.Node;

public abstract class StepLayer extends BaseLayer implements OnMKSpriteTouchListener {

	protected BaseOperateLayer mOperateParent;
	protected Audio mAudio = new Audio();
	protected TextureManagerUtil mTextureManagerUtil = new TextureManagerUtil();

	public StepLayer(BaseOperateLayer operateParent) {
		mOperateParent = operateParent;
	}

	public abstract void End();

	public void jOnEnter() {
	}

	public void jOnExit() {
	}

	/** Leaves this step; next becomes the current step. */
	public void OperateEnd(StepLayer next) {
		mOperateParent.setStep(next);
	}

	/** Leaves this step; layer takes the operate layer's place in the scene. */
	public void OperateEndToDecoration(BaseLayer layer) {
		mOperateParent.setStep(null);
		Node scene = mOperateParent.getParent();
		scene.removeChild(mOperateParent, true);
		scene.addChild(layer);
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
	}
}
