/*
 * A transparent GL layer sits above the other views. onSurfaceCreated uploads the star texture and
 * keeps its id in load1. onDrawFrame clears to transparent, draws each Star, and removes any whose
 * alpha is 0 or below. The copy-on-write list lets the game thread add stars while the GL thread
 * iterates and removes.
 */
package com.wg.bykjw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 透明的 GL 层，画撞墙时的星星。star 由游戏帧添加，在 GL 线程里画完淡出后移除。
 */
public class MySurfaceView extends GLSurfaceView {
	public List<Star> star = new CopyOnWriteArrayList<Star>();
	/** 星星纹理 */
	public int load1;

	public MySurfaceView(Context context) {
		super(context);
		// An 8-bit alpha channel and the TRANSLUCENT format let the alpha-0 clear colour show the
		// views beneath.
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		setZOrderOnTop(true);
		setRenderer(new StarRenderer());
	}

	private class StarRenderer implements GLSurfaceView.Renderer {
		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			gl.glClearColor(0, 0, 0, 0);
			int[] textures = new int[1];
			gl.glGenTextures(1, textures, 0);
			load1 = textures[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, load1);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
					GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
					GL10.GL_LINEAR);
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.star);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
			// The pixels now live in the GL texture, so the decoded bitmap is no longer needed.
			bmp.recycle();
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			// 单位投影: Star 的坐标 -1..1 铺满整个层
			gl.glViewport(0, 0, width, height);
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			for (Star s : star) {
				s.onDrawFrame(gl);
				if (s.alpha <= 0) {
					// Removing during the for-each is allowed because the iteration runs over a
					// snapshot of the list.
					star.remove(s);
				}
			}
		}
	}
}
