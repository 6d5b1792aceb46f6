/*
 * Builds the flavour step of the churro. A plate, a churro and eight flavour icons are shown.
 * Picking an icon stores the flavour in Food and adds a press sprite for that flavour. Each touch
 * on the press sprite runs a five-frame drip animation, and its callback moves the churro image
 * forward. After the third drip a next button appears. The callback, the click handler and jOnExit
 * share fallAction, press, flavor and fallCount.
 */
package com.zalranex.android_make_churrokf.step;

import android.view.MotionEvent;

import com.zalranex.android_make_churrokf.HomeActivity;
import com.zalranex.android_make_churrokf.foods.Food;
import com.zalranex.android_make_churrokf.layer.DecorationLayer;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class ChurroStep04 extends StepLayer {

	private final String img_path = "images/indgredients/"
			+ "churro/4/";
	/**
	 * Transparent placeholder that exists only to run fallAction; the animation frames give it its
	 * visible textures.
	 */
	private MKSprite fall;
	private Sound sound;
	private Animate fallAction;
	private Button nextBtn;
	private String[] flavors = { "blueberry", "chocolate", "grape", "lemon",
			"lime", "orange","strawberry","vanilla"};

	public ChurroStep04(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		sound=mAudio.newSound("sound/"+"Churro0.mp3");

		MKSprite plate = new MKSprite(
				Texture2D.make(img_path + "plate.png"));
		plate.setPosition(240f, 177f);
		addChild(plate);// 盘子

		MKSprite churro_plate = new MKSprite(Texture2D.make(img_path
				+ "churro_plate.png"));
		churro_plate.setPosition(240f, 177f);
		addChild(churro_plate);//前景

		MKSprite churro1_0 = new MKSprite(Texture2D.make(img_path
				+ "churro1_0.png"));
		churro1_0.setPosition(240f, 320f);
		addChild(churro1_0);//丘洛饼
		fall = new MKSprite(Texture2D.make("images/indgredients/"
				+ "ui/transparent.png"));
		fall.setPosition(240f, 320f);
		addChild(fall);
		// Stays transparent until the first drip ends, then shows image 2_0, 2_1 or 2_2 of the
		// chosen flavour.
		inChurro = new MKSprite(Texture2D.make("images/indgredients/"
				+ "ui/transparent.png"));
		inChurro.setPosition(240f, 320f);
		addChild(inChurro);
		
		// Icon tags 0–7 index flavors. The first three sit at y 550 (x 140, 240, 340) and the
		// other five at y 440 (x 77, 157, 237, 317, 397).
		for (int i = 0; i < flavors.length; i++) {
			MKSprite s = (MKSprite) new MKSprite(Texture2D.make(img_path
					+ "icon_flavor/" + flavors[i] + ".png")).autoRelease();
			s.setOnMKSpriteTouchListener(this);
			if (i < 3)
				s.setPosition(100 * i + 140, 550f);//icon
			else
				s.setPosition(80 * (i - 3) + 77, 440);//icon
			s.setTag(i);
			addChild(s);
		}

		// 下一步按钮
		nextBtn = (Button) Button.make(
				Sprite.make(Texture2D.make("images/homeUI/"
						+ "ui02_btn_next.png")),
				null,
				null,
				null,
				new TargetSelector(this, "btn_onClick(int)",
						new Object[] { -2 })).autoRelease();
		// The right-edge anchor keeps the button's right side at x 470.
		nextBtn.setAnchor(1.0f, 0.5f);
		nextBtn.setPosition(470f, 400f);
		addChild(nextBtn, 30);
		nextBtn.setVisible(false);
	}

	private MKSprite inChurro;
	private MKSprite press;
	private String flavor;
	/**
	 * Counts drips as they start. It rises in onStart, so during onStop it is 1 for the first
	 * drip.
	 */
	private int fallCount;
	/**
	 * Only the first time the third drip ends does this layer show its own button; after that the
	 * parent's next button is shown instead.
	 */
	private boolean first = true;
	private Action.Callback callback = new Action.Callback() {

		@Override
		public void onUpdate(int target, float time) {
		}

		@Override
		public void onStop(int target) {
			press.setTexture(Texture2D.make(img_path + "flavor animation/"
					+ flavor + "/" + flavor + "1_0.png"));
			// fallCount - 1 maps drips 1, 2 and 3 to images 2_0, 2_1 and 2_2.
			inChurro.setTexture(Texture2D.make(img_path + "flavor animation/"
					+ flavor + "/" + flavor + "2_" + (fallCount - 1) + ".png"));
			// After the third drip, press stays disabled, so no fourth drip can start.
			if (fallCount != 3)
				press.setEnabled(true);
			else {

				if (first) {
					nextBtn.setVisible(true);
					first = false;
				} else {
					mOperateParent.getBtn_next().setVisible(true);
				}

			}

		}

		@Override
		public void onStart(int target) {
			// Disabling press while the animation runs keeps further touches from starting it
			// again mid-drip.
			press.setEnabled(false);
			press.setTexture(Texture2D.make(img_path + "flavor animation/"
					+ flavor + "/" + flavor + "1_1.png"));
			fallCount++;
		}
	};

	@Override
	public void End() {
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {

		// The press sprite carries tag flavors.length, so this branch handles drips and the else
		// branch handles flavour icons.
		if (tag == flavors.length) {
			fall.runAction(fallAction);
			HomeActivity.playSound(sound, 1.0f);
		}

		else {
			for (int i = 0; i < flavors.length; i++) {
				getChild(i).setEnabled(false);
			}
			flavor = flavors[tag];
			Food.getInstance().setFlavor(flavor);
			// Five frames of 0.2 s each make a one-second drip.
			Animation anima = new Animation(0, 0f);
			for (int i = 0; i < 5; i++) {
				anima.addFrame(0.2f,
						Texture2D.make(img_path + "flavor animation/"
								+ flavors[tag] + "/" + flavors[tag] + "0_" + i
								+ ".png"));

			}
			fallAction = Animate.make(anima);
			fallAction.setCallback(callback);
			press = new MKSprite(Texture2D.make(img_path + "flavor animation/"
					+ flavors[tag] + "/" + flavors[tag] + "1_0.png"));
			press.setPosition(240f, 320f);
			// The tag flavors.length routes touches on press into the drip branch above.
			press.setTag(flavors.length);
			press.setOnMKSpriteTouchListener(this);
			addChild(press);
		}

	}

	@Override
	public void jOnExit() {
		sound.dispose();
		// no animation exists until a flavor has been chosen
		if (fallAction != null)
			fallAction.autoRelease();
	}

	public void btn_onClick(int index) {
		// The index argument is not used.
		OperateEndToDecoration(new DecorationLayer());
		mOperateParent.btnClick();
	}
}
