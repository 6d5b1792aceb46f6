// Stand-in for the studio's framework over WiEngine: the activity that hosts the Director and
// passes pausing and resuming on to it and to the layers of the running scene.
package com.make.framework.app.base;

import android.app.Activity;
import android.os.Bundle;

import com.make.framework.layers.BaseLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

public class BaseActivity extends Activity {

	public static float soundVoice = 1f;
	private boolean firstResume = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Director.getInstance().setContext(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Director.getInstance().pause();
		for (Node node : Director.getInstance().getRunningScene().getChildren())
			if (node instanceof BaseLayer)
				((BaseLayer) node).pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Director.getInstance().resume();
		for (Node node : Director.getInstance().getRunningScene().getChildren())
			if (node instanceof BaseLayer)
				((BaseLayer) node).resume(firstResume);
		firstResume = false;
	}
}
