/*
 * Robolectric tests that launch the app as the launcher would and drive the four churro steps and
 * the result screen with hand-made touches, accelerometer readings and main-looper time. Each test
 * starts from fresh singletons and finds nodes by the image they show. Steps a test does not
 * exercise are skipped by calling btn_onClick(-2) on the current step. The last tests try
 * PourSprite and LimitSprite on their own.
 */
package com.zalranex.android_make_churrokf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;

import com.zalranex.android_make_churrokf.foods.Food;
import com.zalranex.android_make_churrokf.layer.DecorationLayer;
import com.zalranex.android_make_churrokf.step.ChurroStep01;
import com.zalranex.android_make_churrokf.step.ChurroStep02;
import com.zalranex.android_make_churrokf.step.ChurroStep03;
import com.zalranex.android_make_churrokf.step.ChurroStep04;
import com.zalranex.android_make_churrokf.util.LimitSprite;
import com.zalranex.android_make_churrokf.util.PourSprite;
import com.zalranex.android_make_churrokf.util.RateUsMiddleware;
import com.make.framework.audio.Audio;
import com.make.framework.audio.Music;
import com.make.framework.layers.BaseLayer;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ChurroGameTest {

	private ActivityController<?> controller;
	private HomeActivity home;
	private BaseOperateLayer operate;
	/**
	 * Added to the system sensor manager on each launch, so getDefaultSensor finds an
	 * accelerometer and tilt can send readings from it.
	 */
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	/** A launch starts a new process: the singletons that a test before left behind go. */
	@Before
	public void launch() throws Exception {
		// Each field of these classes whose type is the class itself is set to null; set is given
		// no object, so such a field must be static, or the call fails.
		for (Class<?> c : new Class<?>[] { Director.class, RateUsMiddleware.class, Food.class })
			for (Field f : c.getDeclaredFields())
				if (f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
		Context context = RuntimeEnvironment.getApplication();
		// Done before setup, so the sensor is there for the whole life of the activity.
		shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The activity comes from the manifest's launch intent rather than being named, so
		// asSubclass throws ClassCastException if the app no longer launches into a HomeActivity;
		// setup runs it through create, start and resume.
		controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(HomeActivity.class), intent).setup();
		home = (HomeActivity) controller.get();
		// The operate layer is read back as the first child of the scene that onCreate handed to
		// the Director.
		operate = (BaseOperateLayer) Director.getInstance().getRunningScene().getChildren().get(0);
	}

	private static void touch(Node node, float... points) {
		// Points are x, y pairs: a down at the first, a move for each further pair, and an up at
		// the last, sent straight to the node with no hit testing; touch(n, 1, 2, 3, 4) gives down
		// (1, 2), move (3, 4), up (3, 4). An odd count or fewer than two values fails with an
		// index error.
		node.wyTouchesBegan(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
		for (int i = 2; i < points.length; i += 2)
			node.wyTouchesMoved(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, points[i], points[i + 1], 0));
		node.wyTouchesEnded(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, points[points.length - 2],
				points[points.length - 1], 0));
	}

	private static void tap(Node node) {
		// Down and up at the node's own position, with no move.
		touch(node, node.getPositionX(), node.getPositionY());
	}

	private static void drag(Node node, float x, float y) {
		// A single move from the node's position to (x, y), where the touch also ends.
		touch(node, node.getPositionX(), node.getPositionY(), x, y);
	}

	private void tilt(float x, float y) {
		// Arguments are in units of gravity and sent as m/s², so tilt(0.5f, -0.5f) sends about
		// 4.9, -4.9 and 0 to every listener on the sensor manager.
		float g = SensorManager.GRAVITY_EARTH;
		shadowOf((SensorManager) home.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { x * g, y * g, 0 }).build());
	}

	private static void idle(float seconds) {
		// Advances the main looper's clock and runs what falls due, which is how posted frame
		// callbacks get time; below a millisecond is cut, so idle(0) runs only what is already
		// due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** What a sprite shows. */
	private static String shows(Node node) {
		// Throws ClassCastException for a node that is not a Sprite.
		return ((Sprite) node).getTexture().getPath();
	}

	/** The sprites under node that show an image whose path ends with name. */
	private static List<Node> find(Node node, String name, List<Node> found) {
		// Parents are checked before their children, in child order; sprites with no texture are
		// skipped, which also keeps shows from failing on them.
		if (node instanceof Sprite && ((Sprite) node).getTexture() != null && shows(node).endsWith(name))
			found.add(node);
		for (Node child : node.getChildren())
			find(child, name, found);
		return found;
	}

	private static Node find(Node node, String name) {
		// Throws IndexOutOfBoundsException when nothing matches, so a missing image fails the test
		// at the lookup.
		return find(node, name, new ArrayList<Node>()).get(0);
	}

	private static Node next(Node step) {
		// The node to tap is the parent of the sprite showing the next image, not the sprite
		// itself.
		return find(step, "ui02_btn_next.png").getParent();
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField does not search superclasses, so the field must be declared on the
		// object's own class.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private ChurroStep04 toStep4() {
		((ChurroStep01) operate.getStep()).btn_onClick(-2);
		((ChurroStep02) operate.getStep()).btn_onClick(-2);
		((ChurroStep03) operate.getStep()).btn_onClick(-2);
		return (ChurroStep04) operate.getStep();
	}

	@Test
	public void start() {
		assertTrue(operate.getStep() instanceof ChurroStep01);
		assertTrue(find(operate, "images/indgredients/ui/background/churro/ui02_bg1 480.jpg").isShown());
		// The rate-us singleton made during launch must show its dialog on the home activity, the
		// base of the dialog's context wrapper.
		RateUsMiddleware.getSingleton().showRateUs();
		assertSame(home, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
	}

	@Test
	public void mix() {
		ChurroStep01 step = (ChurroStep01) operate.getStep();
		Node flour = step.getChild(1), scoop = find(step, "mixer.png");
		// A drop at (460, 700) must leave the flour at (184, 555), still a direct child of the
		// step.
		drag(flour, 460, 700);
		assertEquals(184, flour.getPositionX(), 0);
		assertEquals(555, flour.getPositionY(), 0);
		assertSame(step, flour.getParent());
		// Children 2 to 6 are each dropped at (240, 205).
		for (int tag = 2; tag <= 6; tag++)
			drag(step.getChild(tag), 240, 205);
		assertEquals("images/indgredients/churro/1/egg.png", shows(find(step, "1/egg.png")));
		assertNotSame(step, find(step, "1/egg.png").getParent());
		// Moving the egg, now under another parent, must not yet bring up the scoop; only dropping
		// the flour at (240, 205) does.
		drag(find(step, "1/egg.png"), 200, 200);
		assertFalse(scoop.isShown());
		drag(flour, 240, 205);
		assertTrue(scoop.isShown());

		// The stir is driven by hand: a down at (400, 205) and 31 moves, each one pixel further in
		// y, with no up; the batter sprite exists only after the first move, so it is looked up
		// then.
		scoop.wyTouchesBegan(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 205, 0));
		Sprite batter = null;
		String[] shown = new String[32];
		for (int i = 1; i <= 31; i++) {
			assertFalse(next(step).isShown());
			scoop.wyTouchesMoved(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 400, 205 + i, 0));
			if (i == 1)
				batter = (Sprite) find(step, "mix0.png");
			shown[i] = shows(batter);
		}
		idle(0.5f);
		// The batter's image must stay mix0 through move 9, turn to mix1 at move 10 and be mix3 by
		// move 31.
		assertEquals("images/indgredients/churro/1/mix0.png", shown[9]);
		assertEquals("images/indgredients/churro/1/mix1.png", shown[10]);
		assertEquals("images/indgredients/churro/1/mix3.png", shown[31]);
		// Each move must turn the batter's parent by 90 degrees, 31 × 90 = 2790 in all, once half
		// a second of frames has run.
		assertEquals(31 * 90, batter.getParent().getRotation(), 0.1);
		assertTrue(next(step).isShown());
		tap(next(step));
		assertTrue(operate.getStep() instanceof ChurroStep02);
	}

	@Test
	public void pour() throws Exception {
		((ChurroStep01) operate.getStep()).btn_onClick(-2);
		ChurroStep02 step = (ChurroStep02) operate.getStep();
		Music fall = (Music) field(step, "fall");
		Node lid = find(step, "mold_top0.png"), card = find(step, "bg.png"), mold = find(step, "mold1.png");
		// With the lid still on, tapping the card and tilting must not start the falling sound.
		tap(card);
		tilt(0.5f, -0.5f);
		assertFalse(fall.isPlaying());
		tap(lid);
		assertNull(lid.getParent());
		assertTrue(card.isShown() && find(step, "flour_inbowl.png").isShown());
		// After the lid is gone, a second card tap must take the card's parent out of its own
		// parent.
		tap(card);
		assertNull(card.getParent().getParent());
		// A tilt of (0.5, -0.5) g starts the sound and shows flour0.png; 0.3 on x or 0 on y stops
		// it.
		tilt(0.5f, -0.5f);
		Node pour = find(step, "flour0.png");
		assertTrue(fall.isPlaying());
		idle(0.5f);
		tilt(0.3f, -0.5f);
		assertFalse(fall.isPlaying());
		tilt(0.5f, -0.5f);
		idle(0.5f);
		tilt(0.5f, 0);
		assertFalse(fall.isPlaying());
		// Three one-second pours after the two half-second ones must reach flour2.png with next
		// still hidden; one more second ends pouring, turns the accelerometer off and shows
		// mold0.png.
		for (int i = 0; i < 3; i++) {
			tilt(0.5f, -0.5f);
			idle(1);
		}
		assertEquals("images/indgredients/churro/2/flour2.png", shows(pour));
		assertFalse(next(step).isShown());
		tilt(0.5f, -0.5f);
		idle(1);
		assertFalse(step.isAccelerometerEnabled());
		assertEquals("images/indgredients/churro/2/mold0.png", shows(mold));
		tap(next(step));
		assertTrue(operate.getStep() instanceof ChurroStep03);
	}

	@Test
	public void fry() throws Exception {
		((ChurroStep01) operate.getStep()).btn_onClick(-2);
		((ChurroStep02) operate.getStep()).btn_onClick(-2);
		ChurroStep03 step = (ChurroStep03) operate.getStep();
		Music fry = (Music) field(step, "fry");
		// The frying sound must start on entering the step and follow the activity's pause and
		// resume through the controller.
		assertTrue(fry.isPlaying());
		controller.pause();
		assertTrue(fry.isPause());
		controller.resume();
		assertTrue(fry.isPlaying());
		Node mold = find(step, "mold_top1.png");
		// Each round taps the mold top twice and waits 3.2 s; churro2.png sprites grow by one per
		// round up to 4, so round 5 still finds 4, and next shows from round 4 on.
		for (int i = 1; i <= 5; i++) {
			tap(mold);
			tap(mold);
			idle(3.2f);
			assertEquals(Math.min(i, 4), find(step, "churro2.png", new ArrayList<Node>()).size());
			assertEquals(i >= 4, next(step).isShown());
		}
		tap(next(step));
		assertTrue(operate.getStep() instanceof ChurroStep04);
	}

	@Test
	public void flavour() {
		ChurroStep04 step = toStep4();
		// Two taps on different choices, children 2 then 0, must leave grape as the flavor and
		// children 0 to 7 all disabled.
		tap(step.getChild(2));
		tap(step.getChild(0));
		for (int i = 0; i < 8; i++)
			assertFalse(step.getChild(i).isEnabled());
		assertEquals("grape", Food.getInstance().getFlavor());
		Node press = step.getChild(8);
		assertEquals("images/indgredients/churro/4/flavor animation/grape/grape1_0.png", shows(press));
		// After each tap on child 8 and 1.1 s, grape2_N.png must show with N = 0, 1, 2, 2; after
		// four taps the press is disabled.
		for (int i = 0; i < 4; i++) {
			tap(press);
			idle(1.1f);
			assertTrue(find(step, "flavor animation/grape/grape2_" + Math.min(i, 2) + ".png").isShown());
		}
		assertFalse(press.isEnabled());
		tap(next(step));
		// Next must put a DecorationLayer first in the scene in place of the operate layer.
		assertTrue(Director.getInstance().getRunningScene().getChildren().get(0) instanceof DecorationLayer);
	}

	@Test
	public void decoration() {
		ChurroStep04 step = toStep4();
		// Choice 3 must give lemon; the -2 click ends the last step and leaves the scene with the
		// decoration layer as its only child.
		tap(step.getChild(3));
		step.btn_onClick(-2);
		Node scene = Director.getInstance().getRunningScene();
		assertEquals(1, scene.getChildren().size());
		for (String name : new String[] { "plate.png", "churro_plate.png", "churro1_0.png", "lemon/lemon2_2.png" })
			assertTrue(find(scene.getChildren().get(0), name).isShown());
	}

	@Test
	public void rateUs() {
		// Recreating gives a new HomeActivity, and the dialog must open on it rather than on the
		// destroyed one.
		home = (HomeActivity) controller.recreate().get();
		RateUsMiddleware.getSingleton().showRateUs();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertSame(home, ((ContextWrapper) dialog.getContext()).getBaseContext());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the click posted to the main looper before the started intent is read.
		idle(0);
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.zalranex.android_make_churrokf", store.getDataString());
		RateUsMiddleware.getSingleton().showRateUs();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Later must close the dialog.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pourSprite() {
		// BaseLayer is abstract, so an empty anonymous subclass gives a plain layer.
		BaseLayer layer = new BaseLayer() {
		};
		Director.getInstance().getRunningScene().addChild(layer);
		String path = "images/indgredients/churro/2/flour";
		PourSprite sprite = new PourSprite(Texture2D.make(path + "_inbowl.png"), layer,
				new String[] { path + "0.png", path + "1.png" }, new float[] { 1, 2 }, 2);
		layer.addChild(sprite);
		Music fall = new Audio().newMusic("sound/addmilk.mp3");
		sprite.setFall(fall);
		final List<String> said = new ArrayList<String>();
		sprite.setPourListener(new PourSprite.PourListener() {

			public void endAllPour() {
				said.add("all");
			}

			public void endOncePour(int count) {
				said.add("once " + count);
			}
		});
		sprite.setPourEnable(true);
		// A reading of -0.7 g on x must tip the sprite to -60 degrees and start the sound; -0.3
		// gives -30, and a level (0, 0) gives 0 and stops it.
		tilt(-0.7f, -0.5f);
		assertEquals(-60, sprite.getRotation(), 0);
		assertTrue(fall.isPlaying());
		idle(0.3f);
		tilt(-0.3f, -0.5f);
		assertEquals(-30, sprite.getRotation(), 0.01);
		tilt(-0.7f, -0.5f);
		idle(0.3f);
		tilt(0, 0);
		assertEquals(0, sprite.getRotation(), 0);
		assertFalse(fall.isPlaying());
		// The two interrupted pours of 0.3 s must not have reached either listener method.
		assertTrue(said.isEmpty());
		// Three 0.7 s pours must then report endOncePour(0), endOncePour(1) and endAllPour in that
		// order, after which the layer's accelerometer is off and the sound stopped.
		for (int i = 0; i < 3; i++) {
			tilt(-0.7f, -0.5f);
			idle(0.7f);
		}
		assertEquals("[once 0, once 1, all]", said.toString());
		assertFalse(layer.isAccelerometerEnabled());
		assertFalse(fall.isPlaying());
	}

	@Test
	public void limitSprite() {
		LimitSprite sprite = new LimitSprite(Texture2D.make("images/indgredients/churro/1/icon_egg.png"),
				WYRect.make(0, 0, 100, 100), false);
		sprite.setBounce(true);
		// Saved here so that a bounced drop returns to (50, 50).
		sprite.setPosition(50, 50);
		sprite.savePosition();
		final List<Float> ups = new ArrayList<Float>();
		sprite.setOnMKSpriteTouchListener(new OnMKSpriteTouchListener() {

			public void onClickDownSprite(MKSprite s, int tag, MotionEvent event) {
			}

			public void onMoveSprite(MKSprite s, int tag, int count, MotionEvent event) {
			}

			public void onClickUpSprite(MKSprite s, int tag, MotionEvent event) {
				ups.add(s.getPositionX());
			}
		});
		Director.getInstance().getRunningScene().addChild(sprite);
		// With bounce on, a drop at x 150, outside the 100-wide limit, must return to 50 and
		// report no up, while the drop at 80 reports 80; with bounce off a drag to 300 stops at
		// the edge, 100, giving [80.0, 100.0].
		drag(sprite, 150, 50);
		assertEquals(50, sprite.getPositionX(), 0);
		drag(sprite, 80, 50);
		sprite.setBounce(false);
		drag(sprite, 300, 50);
		assertEquals("[80.0, 100.0]", ups.toString());
	}
}
