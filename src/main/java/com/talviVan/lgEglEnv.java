/*
 * Sets up an EGL10 display and OpenGL ES 2 context, then creates, binds, presents and frees
 * surfaces drawn with that context. eglInit has to run first: it fills mEgl, mEglDisplay,
 * mEglConfig and mEglContext, and each surface method returns null or false while these are
 * missing. A typical sequence creates a window, pixmap or pbuffer surface from the chosen config,
 * binds it with makeCurrent, presents it with swapBuffers and frees it with destroySurface.
 * destroy unbinds, destroys the context and terminates the display, and it shares the instance
 * lock with makeCurrent and swapBuffers.
 */
package com.talviVan;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class lgEglEnv {
	
	public static final int SURFACE_PBUFFER = 1;
	public static final int SURFACE_PIM = 2;
	public static final int SURFACE_WINDOW = 3;
	
	
	public EGL10 mEgl = null;
	public GL10 mGL = null;
	public EGLDisplay mEglDisplay = null;
	public EGLConfig mEglConfig = null;
	public EGLContext mEglContext = null;
	/**
	 * EGL10 defines no constant for the context client version key, so it is declared here;
	 * eglInit pairs it with 2 to ask for an OpenGL ES 2 context.
	 */
	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098; 
	
	/**
	 * These defaults ask for 8-bit RGBA and a 16-bit depth buffer; eglInit reads them when it
	 * builds its attribute list.
	 */
	private int red = 8;
	private int green = 8;
	private int blue = 8;
	private int alpha = 8;
	private int depth = 16;
	// EGL_OPENGL_ES2_BIT
	private int renderType = 4;
	private int bufferType = 12421;
	/**
	 * EGL_NO_CONTEXT means the new context shares objects with no other context.
	 */
	private EGLContext shareContext = EGL10.EGL_NO_CONTEXT;
	
	/**
	 * Has effect only when called before eglInit, because eglInit copies these fields into its
	 * attribute list; rt is the EGL renderable-type bitmask.
	 */
	public void config(int r, int g, int b, int a, int depth, int rt){
		this.red = r;
		this.green = g;
		this.blue = b;
		this.alpha = a;
		this.depth = depth;
		this.renderType = rt;
	}
	
	public int eglInit(){
		// EGL attribute lists are key/value pairs ended by EGL_NONE.
		int[] attribs = new int[] {
				EGL10.EGL_RED_SIZE, red,
				EGL10.EGL_GREEN_SIZE, green,
				EGL10.EGL_BLUE_SIZE, blue,
				EGL10.EGL_ALPHA_SIZE, alpha,
				EGL10.EGL_DEPTH_SIZE, depth,
				EGL10.EGL_RENDERABLE_TYPE, renderType,
                EGL10.EGL_NONE};
		mEgl = (EGL10) EGLContext.getEGL();
		
		// 1. 获取显示设备(多数为手机屏幕)
		mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		
		// 2. 获取版本信息
		int[] version = new int[2];
		// 即上面获取的ed设备，并将版本信息存入int[] version
		mEgl.eglInitialize(mEglDisplay, version);
		
		// 3. 选择配置参数
		int[] configNums = new int[1];
		// With a null config array this first call only writes the number of matches into
		// configNums.
		mEgl.eglChooseConfig(mEglDisplay, attribs, null, 0, configNums);
		
		// When nothing matches, mEglConfig and mEglContext stay null, so every create method
		// returns null.
		if (configNums[0] == 0)	return -1;
		
		EGLConfig[] eglConfigs = new EGLConfig[configNums[0]];
		mEgl.eglChooseConfig(mEglDisplay, attribs, eglConfigs, eglConfigs.length, configNums);
		// EGL returns matches sorted by its own preference rules, and the first one is kept.
		mEglConfig = eglConfigs[0];
		
		// 4. 创建渲染上下文
		int[] contextAttr = new int[] {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
		mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, shareContext, contextAttr);
		
		return 0;
	}
	
	public void destroy(){
		synchronized(this){
			// Once mEgl has been cleared, a second destroy returns here and does nothing.
			if (mEgl == null || mEglDisplay == null || mEglContext == null) return;
			// The context is unbound from this thread before it is destroyed.
			mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,  EGL10.EGL_NO_CONTEXT);
			
			// 释放渲染管线和资源
			mEgl.eglDestroyContext(mEglDisplay, mEglContext);
			mEgl.eglTerminate(mEglDisplay);
			// With mEgl null, every other method takes its early return.
			mEgl = null;
			mGL = null;
		}
	}
	
	public boolean swapBuffers(EGLSurface eglSurface){
		synchronized(this){
			if (mEgl == null || mEglDisplay == null || eglSurface == null) 	return false;
			return mEgl.eglSwapBuffers(mEglDisplay, eglSurface);
		}
	}
	
	/**
	 * Returns 0 before eglInit, after destroy or for a null surface; otherwise returns the surface
	 * width in pixels as EGL reports it.
	 */
	public int getWidth(EGLSurface eglSurface){
		if (mEgl == null || mEglDisplay == null || eglSurface == null) 	return 0;
		int[] size = new int[1];
		mEgl.eglQuerySurface(mEglDisplay, eglSurface, EGL10.EGL_WIDTH, size);
		return size[0];
	}
	
	public int getHeight(EGLSurface eglSurface){
		if (mEgl == null || mEglDisplay == null || eglSurface == null) 	return 0;
		int[] size = new int[1];
		mEgl.eglQuerySurface(mEglDisplay, eglSurface, EGL10.EGL_HEIGHT, size);
		return size[0];
	}
	
	public boolean setPresentationTime(EGLSurface eglSurface, long nsecs){
		return false;
	}
	
	public boolean makeCurrent(EGLSurface eglSurface){
		synchronized(this){
			if (mEgl == null || mEglDisplay == null || eglSurface == null || mEglContext == null)
				return false;
			// The same surface is used for both drawing and reading.
			boolean ret = mEgl.eglMakeCurrent(mEglDisplay, eglSurface, eglSurface, mEglContext);
			// mGL is refreshed on each successful lock so it follows the current context.
			mGL = (GL10) mEglContext.getGL();
			return ret;
		}
	}
	
	public EGLSurface createWindowSurface(Object window){
		if (mEgl == null || mEglDisplay == null || mEglConfig == null)	return null;
		// A null attribute list creates the surface with EGL's default attributes.
		return mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, window, null);
	}
	
	public EGLSurface createPixmapSurface(Object pixmap){
		if (mEgl == null || mEglDisplay == null || mEglConfig == null)	return null;
		return mEgl.eglCreatePixmapSurface(mEglDisplay, mEglConfig, pixmap, null);
	}
	
	
	public EGLSurface createPbufferSurface(int width, int height
			){
		if (mEgl == null || mEglDisplay == null || mEglConfig == null)	return null;
		// For 640x480 this builds {EGL_WIDTH, 640, EGL_HEIGHT, 480, EGL_NONE}.
		int[] pbufferAttribs = new int[] {
		EGL10.EGL_WIDTH, width,
		EGL10.EGL_HEIGHT, height,
		EGL10.EGL_NONE};
		return mEgl.eglCreatePbufferSurface(mEglDisplay, mEglConfig,pbufferAttribs);
	}
	
	public void destroySurface(EGLSurface surface){
		if (mEgl == null || mEglDisplay == null || surface == null)	return;
		mEgl.eglDestroySurface(mEglDisplay, surface);
	}
	

}
