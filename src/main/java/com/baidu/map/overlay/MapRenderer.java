/*
 * GLSurfaceView renderer for the map surface. onSurfaceCreated sets the clear colour once, and
 * onSurfaceChanged sizes the viewport to the whole surface and records that size in the static
 * fields. Each onDrawFrame clears to that colour and counts the frame. The static fields are
 * shared by every renderer instance, so the last surface to change or draw sets them.
 */
package com.baidu.map.overlay;

import android.opengl.GLSurfaceView;

import com.baidu.map.engine.core.layer.LayerSettings;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws MapView's surface. The engine stand-in holds no map content, so each frame is the plain
 * ground colour. width and height are the current surface's size, frameIndex the frames drawn on it.
 */
public class MapRenderer implements GLSurfaceView.Renderer {
	public static int width = 0;
	public static int height = 0;
	public static int frameIndex = 0;
	final LayerSettings engine;

	public MapRenderer(LayerSettings engine) {
		this.engine = engine;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0.93f, 0.92f, 0.88f, 1f);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		gl.glViewport(0, 0, w, h);
		width = w;
		height = h;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		frameIndex++;
	}
}
