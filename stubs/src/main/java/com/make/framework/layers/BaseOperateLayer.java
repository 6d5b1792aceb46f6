// Stand-in for the studio's framework over WiEngine: the screen that runs steps one after the
// other, with a background and a next button of its own.
package com.make.framework.layers;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.Audio;
import com.make.framework.audio.Sound;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class BaseOperateLayer extends BaseLayer {

	private final Sprite background = Sprite.make(null);
	private final Button btn_next;
	private final Sound click = new Audio().newSound("sound/button.mp3");
	private StepLayer step;

	public BaseOperateLayer() {
		background.setPosition(240, 400);
		addChild(background, -10);
		btn_next = Button.make(Sprite.make(Texture2D.make("images/homeUI/ui02_btn_next.png")), null, null, null,
				new TargetSelector(this, "onNext()", new Object[0]));
		btn_next.setPosition(470, 400);
		btn_next.setVisible(false);
		addChild(btn_next, 40);
	}

	/** Leaves the current step, if any, and makes step the current one. */
	public void setStep(StepLayer step) {
		if (this.step != null) {
			this.step.jOnExit();
			removeChild(this.step, true);
		}
		this.step = step;
		if (step != null) {
			addChild(step);
			step.jOnEnter();
		}
	}

	public StepLayer getStep() {
		return step;
	}

	public void changeBackground(Texture2D texture) {
		background.setTexture(texture);
	}

	public Button getBtn_next() {
		return btn_next;
	}

	public void onNext() {
		step.End();
	}

	public void btnClick() {
		click.play(BaseActivity.soundVoice);
	}

	@Override
	public void pause() {
		if (step != null)
			step.pause();
	}

	@Override
	public void resume(boolean isFirstTime) {
		if (step != null)
			step.resume(isFirstTime);
	}
}
