// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

/**
 * Builds the engine and its scene (onLoadEngine, onLoadResources, onLoadScene, onLoadComplete),
 * shows a view that hands its touches to the engine, and runs the engine while resumed.
 */
public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	private View mRenderSurfaceView;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onLoadEngine();
		// A plain View that draws nothing stands in here for AndEngine's RenderSurfaceView, which
		// is an OpenGL surface.
		mRenderSurfaceView = new View(this);
		mRenderSurfaceView.setOnTouchListener(mEngine);
		setContentView(mRenderSurfaceView);
		// Resources and scene load at once in onCreate here, whereas AndEngine waits for the first
		// resume with window focus.
		onLoadResources();
		mEngine.setScene(onLoadScene());
		onLoadComplete();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}

	public Engine getEngine() {
		return mEngine;
	}

	protected boolean enableAccelerometerSensor(IAccelerometerListener pAccelerometerListener) {
		return mEngine.enableAccelerometerSensor(this, pAccelerometerListener);
	}
}
