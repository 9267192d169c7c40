/*
 * Displays video in a SurfaceView through its own EGL context: planar YUV frames and bitmaps are
 * drawn by an lgRectangle, while H.264/H.265 data fed to a hardware decoder arrives in a
 * SurfaceTexture whose frames an lgOesProgram draws. The SurfaceHolder callbacks build and tear
 * down the GL objects, and IsReady gates every draw in between. While a recording encoder exists,
 * frames are also drawn unscaled into the encoder's input surface before the window copy is drawn.
 * The last frame can be redrawn on demand when the VR or mirror setting changes. One finger pans,
 * two fingers pinch to zoom, and a fling is eased out by a background Decelerate thread every 20
 * ms through the synchronized setMoveAxexOfs; results go out through lgXxhViewInterface.
 */
package com.talviVan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.VelocityTracker;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Date;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLSurface;

/**
 * Registers itself as the holder callback in init and as the SurfaceTexture frame listener in
 * InitHwDecoder; the decoder-output callback below only logs.
 */
public class lgXxhView extends SurfaceView
        implements lgHwDecoder.lgHwDecoderInterface, SurfaceHolder.Callback,
        SurfaceTexture.OnFrameAvailableListener
{
    private static final String TAG = "lgXxhView";

    /**
     * When true, the bitmap, YUV and decoder paths draw each frame twice side by side at half
     * width (MoveX -0.25 and +0.25). Change it through setEnableVR so the last frame is redrawn at
     * once.
     */
    public boolean EnableVR = false;
    /**
     * Copied into mRectPrgm.Mirror only when onDrawFrame receives a new YUV or bitmap frame; the
     * decoder path never reads it.
     */
    public int Mirror = 0;     //镜像

    /**
     * Fit mode handed to mRectPrgm by the non-VR refresh paths for YUV and bitmap; VR always
     * forces 3, and onDrawFrame(Bitmap) uses a fixed 2 for its own window draw.
     */
    public int ScaleFit = 2;

    /**
     * Set to true as the last step of surfaceCreated and to false as the first step of
     * surfaceDestroyed; every draw method returns -1 while it is false.
     */
    private boolean IsReady = false;          // 是否可用

    public interface lgXxhViewInterface
    {
        /**
         * Code 1 arrives from the handler 300 ms after a lone tap, 2 on a double tap, 4 on every
         * two-finger event while pinching, and 5 once when the fingers lift after a pinch.
         */
        void lgXxhViewCallbackTouchEven(lgXxhView lgXxhv,int lgEyeGesture);              // 触摸回调 1:单击 2:双击 4:双指缩放 5:抬起
        void lgXxhViewCallbackScaleChange(lgXxhView lgXxhv);                        // 缩放大小改变
    }

    private Context mContext = null;
    private Bitmap StartImg = null;         // 显示时的背景图
    /**
     * Read as 0xRRGGBB by R(), G() and B(); the alpha byte is ignored and the default 0 clears to
     * black. onDrawColor is the only setter.
     */
    private int BgColor = 0;                // 背景

    /**
     * Starts true so the first bitmap frame fires the scale-change callback; setDefScale re-arms
     * it.
     */
    private boolean isScaleChange = true;   // 是否是缩放改变

    public lgXxhViewInterface Interface = null;

    public void setInterface(lgXxhViewInterface interFace)
    {
        this.Interface = interFace;
    }

    //获取 Surface背景 红色通道
    private float R()
    {
        // Example: BgColor 0x00FF8000 gives R 1.0, G 128/255 ≈ 0.502 and B 0.0.
        return ((BgColor>>16)&0xff)/ 255.0F;
    }
    //获取 Surface背景 绿色通道
    private float G()
    {
        return ((BgColor>>8)&0xff)/ 255.0F;
    }
    //获取 Surface背景 蓝色通道
    private float B()
    {
            return ((BgColor)&0xff)/ 255.0F;
    }

    /**
     * Both constructors run init, so EGL, the gesture detector and the deceleration thread are set
     * up before the view is attached.
     */
    public lgXxhView(Context context)
    {
        super(context);
        init(context);
    }

    public lgXxhView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    /**
     * Every use checks for null because a failed init or destroy() leaves it null, after which
     * draw calls return failure codes.
     */
    private lgEglEnv EglEnv = new lgEglEnv();                               // EGL 环境  !!注意 初始化失败时 EglEnv=null
    private EGLSurface mWindowSurface = null;                               // EGL 窗口绘制表面
    private lgSize WinSize = new lgSize();                                  // 窗口显示视图

    /**
     * A value of -1 means no GL object; destroyFramebuffer only deletes ids above zero and then
     * puts them back to -1.
     */
    private int mOffscreenTid = -1;                             // 离屏渲染使用的纹理ID
    private int mFramebuffer = -1;                              // FrameBuffer 离屏渲染缓冲区
    private int mDepthBuffer = -1;                              // RenderBuffer 深度缓冲区

    private lgRectangle mRectPrgm = null;                                      // 渲染的矩形

    private byte[] mYUVBuf = null;
    private Bitmap mBitmap = null;                                        // Bitmod 显示
    private lgSize glYUVSize = new lgSize();               // 数据 YUV 视图
    /**
     * The direct buffers hold one I420 frame: the Y plane needs w*h bytes and each chroma plane
     * w*h/4, so frames up to 16,000,000 pixels fit (3840x2160 = 8,294,400 does). A larger frame
     * makes put throw BufferOverflowException. FreeYUVBuffer sets them to null, which onDrawFrame
     * checks through glVBuffer.
     */
    private ByteBuffer glYBuffer = ByteBuffer.allocateDirect(16000000);;       // 数据 Y
    private ByteBuffer glUBuffer = ByteBuffer.allocateDirect(4000000);;       // 数据 U
    private ByteBuffer glVBuffer= ByteBuffer.allocateDirect(4000000);;       // 数据 V



    private lgHwEncoder mHwEncoder = null;                               // 硬编码器
    private EGLSurface mHwEncoderSerface = null;                         // 编码器上的窗口
    /**
     * Size of the encoder's input surface; used as the viewport when frames are drawn for
     * recording.
     */
    private int RecWidth = 0;                                                  // 录像视图
    private int RecHeight = 0;
    /**
     * Zero means no frame has been recorded yet; the first recorded frame stores its time here, so
     * the duration counts from that frame and not from createEncoder.
     */
    private long StartRecTimeNs = 0;                                           // 录像开始时间
    private long DurRecTimeNs = 0;                                             // 持续时间

    private lgHwDecoder mHwDecoder = null;                               // 硬解码器
    /**
     * Decoder output chain: the lgOesProgram texture backs mDecoderSft, mDecoderSurface wraps it,
     * and mHwDecoder writes decoded pictures into that Surface.
     */
    private SurfaceTexture mDecoderSft = null;                           // 硬解码输出的 SurfaceTexture
    private Surface mDecoderSurface = null;                              // 包装 mDecoderSft 的 Surface
    /**
     * Chooses which source refresh redraws: true after a decoder frame, false after a YUV or
     * bitmap frame.
     */
    private boolean mSftShown = false;                                   // 最后一次显示为硬解码画面
    private lgOesProgram mOesProgram = null;

    public boolean EnableTouches = true;                          // 缩放拖动功能开启   true:开启  false:关闭
    public int EnableGesture = LGEYE_ENGESTURE_Z;              // H:水平移动 V:垂直移动 Z:缩放
    /**
     * Velocity in pixels per second after the latest deceleration step; MovePt holds the velocity
     * at the start of that step. Y is stored with up as positive because onTouchEvent negates it.
     */
    private lgPoint MoveVtPt = new lgPoint();                 // 移动向量(像素/秒)
    private lgPoint MovePt = new lgPoint();                   // 移动像素
    private VelocityTracker mTracker = VelocityTracker.obtain();
    /**
     * Time of the last ACTION_DOWN; a new press 300 ms or more after it resets the tap count, so
     * only taps closer than that can form a double tap.
     */
    private long ClickOldTime = 0;                              // 点击上一次时间
    /**
     * Becomes 1 when the second pointer goes down and 0 when a pointer lifts; together with two
     * active pointers it enables pinch handling.
     */
    private int isPointer = 0;                        // 是否有第二手指按下,记录双指缩放
    /**
     * Set to 2 once a pinch starts and reset only by the next ACTION_DOWN, so single-finger pans,
     * taps and flings are ignored for the rest of that gesture.
     */
    private int OldpointerCount = 0;                  // 点击手指数目上一次
    /**
     * Number of move events since the press; 10 or fewer at lift counts as a tap.
     */
    private int mMoveCount = 0;                       // 移动手指移动次数
    private int mClickCount = 0;                      // 手指点击次数
    private boolean isScaleUp = false;                // 双指放大
    private lgPoint oldPoint = new lgPoint();                 // 手指上一次落点
    private lgPoint newPoint = new lgPoint();                 // 手指这一次落点
    private lgPoint dPoint = new lgPoint();                   // 手指移动偏移
    lgSize Slpt = new lgSize();               // 移动距离
    /**
     * Scratch values for lgSetScale: ICpt is the image centre in pixels and Slpt its distance from
     * the zoom centre. SclCpt remembers the last zoom centre so setScale can reuse it.
     */
    lgSize ICpt = new lgSize();               // ICpt、SlpX ,用于缩放定位
    lgSize SclCpt = new lgSize();             // 定位中点

    /**
     * Direction of lgAutoScale; it flips whenever the scale reaches SclMin or SclMax.
     */
    private boolean bEnlarge = true;                   // 自动缩放，是否是放大

    // 初始化
    private void init(Context context)
    {
        // 初始 EGL 环境
        if (0!=EglEnv.eglInit())
        {
            EglEnv = null;
            return;
        }
        // From here on surfaceCreated, surfaceChanged and surfaceDestroyed drive the GL lifetime.
        getHolder().addCallback(this);

        mContext = context;
        InitYUVBuffer();

        scaleGestureDetector = new ScaleGestureDetector(context, new MyScaleGestureDetector());

        // The deceleration thread runs from construction until destroy() clears its flag.
        mTthread = new Decelerate();
        mTthread.start();
    }

    // 释放
    public void destroy()
    {
        // Locks the same monitor as the synchronized draw methods, so no frame is drawn during
        // teardown. GL objects are released before the EGL environment they belong to.
        synchronized(this)
        {
            mContext = null;
            WinSize = null;

            // 释放工作线程
            if(null!=mTthread)
            {
                // Clearing flag ends the loop after the current pass, and interrupt wakes the
                // thread from sleep, which also leaves the loop.
                mTthread.flag = false;
                mTthread.interrupt();
                mTthread = null;
            }

            // 停止录像并释放编码器
            stopRecord();

            if (mHwDecoder != null)
            {
                mHwDecoder.release();
                mHwDecoder = null;
            }

            if (null!=mRectPrgm)
            {
                mRectPrgm.destroy();
                mRectPrgm = null;
            }

            if(mOesProgram!=null)
            {
                mOesProgram.destroy();
                mOesProgram = null;
            }

            if (null!=EglEnv)
            {
                // The window surface is destroyed while the environment still exists, then the
                // environment itself is destroyed.
                if (null!=mWindowSurface) EglEnv.destroySurface(mWindowSurface);  //释放Surface
                EglEnv.destroy();                 //释放环境
                EglEnv= null;
            }

            FreeYUVBuffer();

            Log.i(TAG,"destroy: 释放 lgXxhView !");
        }
    }

    // 设置开始背景
    public void setStartImg(Bitmap Img)
    {
        this.StartImg = Img;
    }

    // 开始 Call Back
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // Any failure here returns with IsReady still false, so draw calls keep returning -1.
        if (null== EglEnv  ) return;
        mWindowSurface = EglEnv.createWindowSurface(holder);  //使用SurfaceHolder创建一个window surface
        if (!EglEnv.makeCurrent(mWindowSurface)) return;

        Log.i(TAG,"surfaceCreated 创建------");

        // 创建矩形
        mRectPrgm = new lgRectangle(null);           // 创建矩形绘制

        // 初始化解码器用于显示在 mOesProgram 上
        InitHwDecoder();

        // Set last so no draw call sees a half-built pipeline.
        IsReady = true;
    }

    // Surface 大小改变 回调
    @Override
    public void surfaceChanged(SurfaceHolder holder,final int format,final int w,final int h)
    {
        if (null== EglEnv) return;
        Log.i(TAG,"surfaceCreated: 设置窗口:w="+w+"  h="+h);
        GLES20.glViewport(0,0,w,h);
        // Clears the new window to the background colour without swapping buffers; the cleared
        // image is presented by the next swap.
        lgCleanColor(0,mWindowSurface,R(),G(),B());
        // WinSize supplies the pixel sizes that lgSetScale and the pinch detector use to convert
        // between pixels and normalised offsets.
        WinSize.set(w,h);        // 窗口视图
        if (null!=mRectPrgm) mRectPrgm.ViewSizeChanged(w,h);   // 重新计算渲染矩形
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder)
    {
        // Cleared first so draw calls made after the lock is released return -1 instead of using
        // released objects. The decoder is released before the Surface and SurfaceTexture it
        // writes into, and the window surface goes last; the recording surface is left to
        // stopRecord.
        IsReady = false;
        destroyFramebuffer();

        if(mOesProgram!=null)
        {
            mOesProgram.destroy();
            mOesProgram = null;
        }

        if (mRectPrgm!=null)
        {
            mRectPrgm.destroy();
            mRectPrgm = null;
        }

        if (mHwDecoder != null)
        {
            mHwDecoder.release();
            mHwDecoder = null;
        }

        if (mDecoderSurface != null)
        {
            mDecoderSurface.release();
            mDecoderSurface = null;
        }

        if (mDecoderSft != null)
        {
            mDecoderSft.release();
            mDecoderSft = null;
        }

        if (null!=EglEnv && null!=mWindowSurface)
        {
            EglEnv.destroySurface(mWindowSurface);
            mWindowSurface = null;
        }
    }

    /**  创建 Textures FrameBuffer RenderBuffer 离屏渲染
     @param w:渲染宽
     @param h:渲染高 */
    private void createdFramebuffer(final int w,final int h)
    {
        destroyFramebuffer();
        /* 纹理绑定.离屏渲染绑定于该纹理 */
        final int names[] = new int[1];
        GLES20.glGenTextures(1, names, 0);
        mOffscreenTid = names[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mOffscreenTid);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0,GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);

        GLES20.glGenFramebuffers(1, names, 0);                                  /*  生成离屏帧缓冲区 */
        mFramebuffer = names[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer);

        GLES20.glGenRenderbuffers(1, names, 0);                                 /*  生成离屏渲染缓冲区 */
        mDepthBuffer = names[0];
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, mDepthBuffer);
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER,GLES20.GL_DEPTH_COMPONENT16,w,h);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER,GLES20.GL_DEPTH_ATTACHMENT,GLES20.GL_RENDERBUFFER, mDepthBuffer);

        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,GLES20.GL_COLOR_ATTACHMENT0,GLES20.GL_TEXTURE_2D,mOffscreenTid,0);   // 完成纹理和渲染FrameBuffer

        final int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE)
            throw new RuntimeException("Framebuffer not complete, status=" + status);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,0);
    }

    /** 删除 Framebuffer  */
    private void destroyFramebuffer()
    {
        final int names[] = new int[1];
        if(mOffscreenTid > 0)
        {
            names[0] = mOffscreenTid;
            GLES20.glDeleteTextures(1, names, 0);
            mOffscreenTid = -1;
        }

        if(mFramebuffer > 0)
        {
            names[0] = mFramebuffer;
            GLES20.glDeleteFramebuffers(1, names, 0);
            mFramebuffer = -1;
        }

        if(mDepthBuffer > 0)
        {
            names[0] = mDepthBuffer;
            GLES20.glDeleteRenderbuffers(1, names, 0);
            mDepthBuffer = -1;
        }
    }

    /**  初始化 YUV Buffer */
    private void InitYUVBuffer()
    {
        glYBuffer.order(ByteOrder.nativeOrder());
        glUBuffer.order(ByteOrder.nativeOrder());
        glVBuffer.order(ByteOrder.nativeOrder());
    }

    /**  释放 YUV Buffer */
    private void FreeYUVBuffer()
    {
        if(null!= glYBuffer)
        {
            glYBuffer.clear();
            glYBuffer = null;
        }

        if(null!= glUBuffer)
        {
            glUBuffer.clear();
            glUBuffer = null;
        }

        if(null!= glVBuffer)
        {
            glVBuffer.clear();
            glVBuffer = null;
        }
    }

    /** 绑定 Framebuffer 并清屏
     * @param FrmBfr :要清除的 Framebuffer, 0 为默认 Display Framebuffer, 小于0 返回 false
     * @param Suf    :使用的Surface, 视口大小为 Surface 的大小
     * @param r      :背景红色
     * @param g      :背景绿色
     * @param b      :背景蓝色
     */
    private boolean lgCleanColor(final int FrmBfr,EGLSurface Suf,final float r,final float g,final float b)
    {
        // Returns false without touching GL when the environment or surface is missing or the
        // framebuffer id is negative. On success the surface is current, so the caller's next GL
        // calls draw into it.
        if (EglEnv==null || Suf==null || FrmBfr<0) return false;

        if (!EglEnv.makeCurrent(Suf)) return false;

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,FrmBfr);
        // The viewport covers the whole surface, so callers that draw at another size (such as the
        // record size) set their own viewport afterwards.
        GLES20.glViewport(0,0, EglEnv.getWidth(Suf), EglEnv.getHeight(Suf));
        GLES20.glClearColor(r,g,b,1);
        // Alpha is fixed at 1, and depth is cleared along with colour.
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
        return true;
    }

    /**  清 绘制颜色   !!注意 使用的Surface 大小为: Surface的大小
     * @param color :argb 0xff 固定 rgb 对应颜色
     */
    public synchronized boolean onDrawColor(final int color)
    {
        // The colour is stored before the draw attempt, so later clears use it even when this draw
        // fails.
        BgColor = color;

        if (null== EglEnv || false==lgCleanColor(0,mWindowSurface,R(),G(),B())) return false;
        EglEnv.swapBuffers(mWindowSurface);
        return true;
    }

    /**  SurfaceTexture 硬解码显示 !!注意 矩形大小基于 Surface 窗口大小
     * @param sft : SurfaceTexture 纹理
     * @return 0:成功 -1:无效参数 -2:OpenGL 操作失败
     */
    public synchronized int onDrawSftFrame(SurfaceTexture sft)
    {
        // Called from onFrameAvailable after updateTexImage has latched the frame into the OES
        // texture.
        if (null == sft||false==IsReady||null==this.mOesProgram ) return -1;
        mSftShown = true;

        // A frame goes to the encoder only while EncoderCount is below 4; otherwise it is skipped
        // for recording but still shown.
        if(null!= mHwEncoder && mHwEncoder.getRecordState()>0 && (mHwEncoder.EncoderCount.get() < 4))
        {
            long NowTimeNs = System.nanoTime();      // 当前时间
            if(StartRecTimeNs==0) StartRecTimeNs=NowTimeNs;
            DurRecTimeNs = NowTimeNs - StartRecTimeNs;
            if (false==lgCleanColor(0,mHwEncoderSerface,R(),G(),B())) return -2;
            GLES20.glViewport(0,0,RecWidth,RecHeight);           // 显示大小

            // Scale 1 and offset 0 record the full picture regardless of VR; lgUpDataSft sets
            // these again for the window draw.
            mOesProgram.lgScaleX = 1f;
            mOesProgram.lgScaleY = 1f;
            mOesProgram.MoveX = 0.f;

            mOesProgram.drawFrame(sft);

            EglEnv.swapBuffers(mHwEncoderSerface);
            mHwEncoder.EncoderCount.incrementAndGet();
        }

        // The result of the window draw is not passed on; 0 is returned once the checks at the top
        // pass.
        lgUpDataSft(sft);

        return 0;
    }

    /**  YUV 数据显示 !!注意 矩形大小基于 Surface 窗口大小
     * @param data 待显示的YUV
     * @param w 宽
     * @param h 高
     * @return 0:成功 -1:失败
     */
    public synchronized int onDrawFrame(final byte[] data , final int w , final int h)
    {
        if (null==data || null== glVBuffer|| false==IsReady || null==mRectPrgm || w<0 || h<0) return -1;

        glYUVSize.set(w,h);
        mSftShown = false;
        // 拷贝显示数据

        // 更新 YUV 并使清空将数据
        glYBuffer.clear(); glUBuffer.clear(); glVBuffer.clear();
        // I420 layout: for 640x480 the Y plane is 307,200 bytes at offset 0, U is 76,800 bytes at
        // 307,200 and V is 76,800 bytes at 384,000, so data must hold at least w*h*3/2 = 460,800
        // bytes or put throws.
        glYBuffer.put(data , 0          , w*h      );
        glUBuffer.put(data , w*h        , w*h/4    );
        glVBuffer.put(data , w*h*5/4    , w*h/4    );

        mRectPrgm.Mirror = Mirror;                  // 镜像

        if(null!= mHwEncoder && mHwEncoder.getRecordState()>0 && (mHwEncoder.EncoderCount.get() < 4))
        {
            long NowTimeNs = System.nanoTime();      // 当前时间
            if(StartRecTimeNs==0) StartRecTimeNs=NowTimeNs;
            DurRecTimeNs = NowTimeNs - StartRecTimeNs;

            Log.i(TAG,"onDrawFrame1111111: "+w+" h:"+h+"glYBuffer.:"+ glYBuffer+" glUBuffer："+glUBuffer+" "+ glVBuffer  );

            if (false==lgCleanColor(0,mHwEncoderSerface,R(),G(),B())) return -1;
            GLES20.glViewport(0,0,RecWidth,RecHeight);           // 显示大小

            // Pan and zoom are saved, zeroed for the unscaled recorded copy, then restored.
            // ScaleFit is left at 0 here because lgUpDataYuv sets it again before the window draw.
            float mMoveY  = mRectPrgm.MoveY;
            float mMoveX  = mRectPrgm.MoveX;
            float mlgScaleY = mRectPrgm.lgScaleY;
            float mlgScaleX = mRectPrgm.lgScaleX;
            mRectPrgm.ScaleFit = 0;
            mRectPrgm.MoveY = 0.f;
            mRectPrgm.MoveX = 0.f;
            mRectPrgm.lgScaleY = 1;
            mRectPrgm.lgScaleX = 1;
            mRectPrgm.drawSelf(this.glYBuffer, glUBuffer, glVBuffer,w,h);
            mRectPrgm.MoveY = mMoveY;
            mRectPrgm.MoveX = mMoveX;
            mRectPrgm.lgScaleY = mlgScaleY;
            mRectPrgm.lgScaleX = mlgScaleX;

            EglEnv.swapBuffers(mHwEncoderSerface);
            mHwEncoder.EncoderCount.incrementAndGet();
        }

        // The window draw reads the same buffers just filled; its result is not passed on.
        lgUpDataYuv(this.glYBuffer,glUBuffer,glVBuffer,w,h);

        return 0;
    }
    /**  Bitmap 显示 !!注意 矩形大小基于 Surface 窗口大小
     * @param bitmap 待显示的Bitmap
     * @return 0:绘制成功
     */
    public synchronized int onDrawFrame(Bitmap bitmap)
    {
        if (null==bitmap  || false==IsReady || null==mRectPrgm) return -1;

        // Kept so refresh can redraw this bitmap after a VR or mirror change.
        mBitmap = bitmap;
        mSftShown = false;
        mRectPrgm.Mirror = Mirror;                  // 镜像

        if(null!= mHwEncoder && mHwEncoder.getRecordState()>0 && (mHwEncoder.EncoderCount.get() < 4))
        {
            long NowTimeNs = System.nanoTime();      // 当前时间
            if(StartRecTimeNs==0) StartRecTimeNs=NowTimeNs;
            DurRecTimeNs = NowTimeNs - StartRecTimeNs;

            // The recorded copy and the window copy of a bitmap are cleared to black, not to
            // BgColor.
            if (false==lgCleanColor(0,mHwEncoderSerface,0,0,0)) return -2;
            GLES20.glViewport(0,0,RecWidth,RecHeight);           // 显示大小

            // All five display settings are saved, including ScaleFit, and restored after the
            // unscaled recorded draw.
            int mScaleFit = mRectPrgm.ScaleFit;
            float mMoveY  = mRectPrgm.MoveY;    ;
            float mMoveX  = mRectPrgm.MoveX;    ;
            float mlgScaleY = mRectPrgm.lgScaleY;
            float mlgScaleX = mRectPrgm.lgScaleX;
            mRectPrgm.ScaleFit = 0;
            mRectPrgm.MoveY = 0.f;
            mRectPrgm.MoveX = 0.f;
            mRectPrgm.lgScaleY = 1;
            mRectPrgm.lgScaleX = 1;

            mRectPrgm.drawSelf(bitmap);

            mRectPrgm.ScaleFit = mScaleFit;
            mRectPrgm.MoveY = mMoveY;
            mRectPrgm.MoveX = mMoveX;
            mRectPrgm.lgScaleY = mlgScaleY;
            mRectPrgm.lgScaleX = mlgScaleX;

            EglEnv.swapBuffers(mHwEncoderSerface);
            mHwEncoder.EncoderCount.incrementAndGet();
        }

        // 显示到Surface
        if (false==lgCleanColor(0,mWindowSurface,0,0,0)) return -2;
        GLES20.glViewport(0,0,EglEnv.getWidth(mWindowSurface),EglEnv.getHeight(mWindowSurface));           // 显示大小
        if (EnableVR)
        {
            mRectPrgm.MoveY = 0;
            mRectPrgm.ScaleFit = 3;
            float w = mBitmap.getWidth();
            float h = mBitmap.getHeight();
            float sw = EglEnv.getWidth(mWindowSurface);
            float sh =EglEnv.getHeight(mWindowSurface);
            mRectPrgm.lgScaleX = 0.5f;
            // Each half keeps the bitmap's aspect within a half-width viewport. Example: a
            // 1920x1080 bitmap on a 2000x1000 surface gives lgScaleY = 0.5*2000*1080/1920/1000 =
            // 0.5625.
            mRectPrgm.lgScaleY =  mRectPrgm.lgScaleX*sw*h/w/sh;
            mRectPrgm.MoveX = -0.25f;
            mRectPrgm.drawSelf(bitmap);                 // 绘制

            mRectPrgm.MoveX = 0.25f;
            mRectPrgm.drawSelf(bitmap);                 // 绘制
        }
        else
        {
            mRectPrgm.MoveY = 0;
            mRectPrgm.MoveX = 0.f;
            // The non-VR window draw uses fixed settings (fit mode 2, no pan, scale 1) and ignores
            // the ScaleFit field.
            mRectPrgm.ScaleFit = 2;
            mRectPrgm.lgScaleX = 1;
            mRectPrgm.lgScaleY = 1;
            mRectPrgm.drawSelf(bitmap);    // 绘制 为纹理数据 拷贝到 Surface
        }
        // swapBuffers runs inside this log argument, so deleting the log line would also stop the
        // frame from being presented.
        Log.d(TAG,"onDrawFrameonDrawFrameonDrawFrame,,rer:"+EglEnv.swapBuffers(mWindowSurface));
        // Fires the scale callback once, after the first bitmap frame or the first one after
        // setDefScale.
        if (isScaleChange)
        {
            isScaleChange = false;
            if (null!= Interface) Interface.lgXxhViewCallbackScaleChange(this);
        }
        return 0;
    }

    // 重新刷新最后一次的画面
    public void refresh()
    {
        // Decoder mode is used when the last frame came from the decoder; otherwise the last
        // bitmap or YUV frame is redrawn. This method takes no lock itself; setEnableVR and
        // setMirror call it while holding the view lock.
        if (mSftShown && null != mOesProgram)
        {
            lgUpDataSft(mDecoderSft); return;
        }

        if (null == mRectPrgm) return;
        // The bitmap path redraws the stored mBitmap; the YUV path redraws whatever the shared
        // buffers hold, which the next onDrawFrame overwrites.
        if (mRectPrgm.getDrawSelfMode() == 1) lgUpDataBitmap(mBitmap);        // Bitmap 模式

        // !! 注意： YUV 模式只刷新最后一次画面
        else if (mRectPrgm.getDrawSelfMode() == 2) lgUpDataYuv(glYBuffer, glUBuffer, glVBuffer, (int) glYUVSize.w, (int) glYUVSize.h);
    }

    /**
     * Holds the view lock so the redraw cannot interleave with a frame arriving on another thread.
     */
    public synchronized void setEnableVR(boolean vr)
    {
        EnableVR = vr;
        refresh();//重新刷新最后一帧画面
    }

    public synchronized void setMirror(int mir)   // 输出时候镜像
    {
        Mirror = mir;
        refresh();
    }

    /**
     * Draws the decoder texture into a new w x h pbuffer, reads it back and writes a JPEG at
     * quality 100. Returns the elapsed milliseconds (≥ 0) on success, -1 for bad arguments or
     * when not ready, -2 if
     * the pbuffer cannot be made current, and -3 if writing the file fails.
     */
    public long lxSnapshot(int w , int h, String Path)
    {
        if (w<=0 || h<=0 || null==Path || false==IsReady || null==mOesProgram) return -1;
        long startTime = System.currentTimeMillis();
        // 将画面截图保存
        EGLSurface pbufSurface = EglEnv.createPbufferSurface(w,h);
        // lgCleanColor makes the w x h pbuffer current, so the following draw and glReadPixels use
        // it.
        if (false==lgCleanColor(0,pbufSurface,R(),G(),B()))
        {
            if (null!=pbufSurface) EglEnv.destroySurface(pbufSurface);
            return -2;
        }

        // Scale 1 and offset 0 capture the full decoder picture, whatever the VR setting.
        mOesProgram.lgScaleX = 1f;
        mOesProgram.lgScaleY = 1f;
        mOesProgram.MoveX = 0.f;

        mOesProgram.drawFrame(mDecoderSft);
        EglEnv.swapBuffers( mWindowSurface );

        //将纹理图像读出至一个int数组中
        long t1,t2,t3,t4,t5,t6,t7;
        t1 = System.currentTimeMillis();
        // One int per pixel, w*h ints in all; for 1280x720 that is 921,600 ints (3,686,400 bytes),
        // allocated on every call.
        IntBuffer mPixelBuf = IntBuffer.allocate(w * h);
        mPixelBuf.clear();
        t2 = System.currentTimeMillis();
        // The read happens while the pbuffer is still current, and only afterwards is the pbuffer
        // destroyed.
        EglEnv.mGL.glReadPixels(0, 0, w, h,   GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mPixelBuf);
        EglEnv.destroySurface(pbufSurface);
        t3 = System.currentTimeMillis();
        int[] bitmapArr = new int[w * h];
        mPixelBuf.position(0);
        mPixelBuf.get(bitmapArr);
        t4 = System.currentTimeMillis();
        // 创建Bitmap图像
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(IntBuffer.wrap(bitmapArr));
        t5 = System.currentTimeMillis();
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(Path); // 确定存放的位置
            t6 = System.currentTimeMillis();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            t7 = System.currentTimeMillis();
            fos.flush();
            fos.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Closes the stream on failure as well, so the file handle is released before -3 is
            // returned.
            if (null != fos) try { fos.close(); } catch (IOException ignored) { }
            return -3;
        }
        long endTime = System.currentTimeMillis();
        // The logged parts are allocation, read-back, copy to array, bitmap creation and file
        // writing, with the JPEG compress time last.
        Log.d(TAG, String.format(Locale.ENGLISH,"截图成功: %3d = %3d+%3d+%3d+%3d+%3d+%3d  %3d",
                endTime - startTime,t1-startTime,t2 - t1,t3 - t2,t4 - t3,t5 - t4,endTime - t5,t7 - t6 ));

        return endTime - startTime;
    }

    /** 更新 SurfaceTexture 显示
     * @param surfaceTexture
     * @return
     * 0:更新成功
     * -1 : 无效参数
     * -2 : OpenGL 操作失败
     */
    private int lgUpDataSft(SurfaceTexture surfaceTexture)
    {
        // The decoder must exist because the VR branch takes the picture size from it.
        if (
                null == surfaceTexture||
                false==IsReady ||
                this.mOesProgram ==null ||
                this.mHwDecoder ==null
          ) return -1;
        if (false==lgCleanColor(0,mWindowSurface,R(),G(),B())) return -2;
        GLES20.glViewport(0,0,EglEnv.getWidth(mWindowSurface),EglEnv.getHeight(mWindowSurface));           // 显示大小
        if (EnableVR)
        {
            float w = mHwDecoder.getW();
            float h = mHwDecoder.getH();
            float sw = EglEnv.getWidth(mWindowSurface);
            float sh =EglEnv.getHeight(mWindowSurface);
            mOesProgram.lgScaleX = 0.5f;
            // Example: a 1280x720 decoded picture on a 2400x1080 surface gives lgScaleY =
            // 0.5*2400*720/1280/1080 = 0.625.
            mOesProgram.lgScaleY =  mOesProgram.lgScaleX*sw*h/w/sh;
            mOesProgram.MoveX = -0.25f;
            mOesProgram.drawFrame(surfaceTexture);                 // 绘制

            mOesProgram.MoveX = 0.25f;
            mOesProgram.drawFrame(surfaceTexture);                 // 绘制
        }
        else
        {
            mOesProgram.lgScaleX = 1.f;
            mOesProgram.lgScaleY = 1.f;
            mOesProgram.MoveX = 0.f;
            mOesProgram.drawFrame(surfaceTexture);                 // 绘制 为纹理数据 拷贝到 Surface
        }
        EglEnv.swapBuffers(mWindowSurface);
        return 0;
    }

    /**  更新显示 Bitmap 到Surface  VR 则左右分两块显示
     * @param bitmap 显示的源位图
     * @return 0:显示成功
     */
    private int lgUpDataBitmap(Bitmap bitmap)
    {
        if (null == bitmap || false==IsReady ||null == mRectPrgm) return -1;
        if(false==lgCleanColor(0,mWindowSurface,R(),G(),B())) return -2;
        GLES20.glViewport(0,0,EglEnv.getWidth(mWindowSurface),EglEnv.getHeight(mWindowSurface));           // 显示大小

        // VR forces fit mode 3; otherwise the ScaleFit field chooses.
        mRectPrgm.ScaleFit = EnableVR ? 3 : ScaleFit;

        int rets = 0;
        if (EnableVR)
        {
            // The aspect comes from mBitmap while the parameter is drawn; refresh, the only
            // caller, passes mBitmap, so both match.
            float w = mBitmap.getWidth();
            float h = mBitmap.getHeight();
            float sw = EglEnv.getWidth(mWindowSurface);
            float sh =EglEnv.getHeight(mWindowSurface);
            mRectPrgm.lgScaleX = 0.5f;
            mRectPrgm.lgScaleY =  mRectPrgm.lgScaleX*sw*h/w/sh;

            mRectPrgm.MoveX = -0.25f;
            mRectPrgm.drawSelf(bitmap);                 // 绘制

            mRectPrgm.MoveX = 0.25f;
            // In VR mode the returned status is that of the right-hand draw.
            rets = mRectPrgm.drawSelf(bitmap);                 // 绘制
        }
        else
        {
            mRectPrgm.MoveX = 0.f;
            rets =mRectPrgm.drawSelf(bitmap);    // 绘制 为纹理数据 拷贝到 Surface
        }
        EglEnv.swapBuffers(mWindowSurface);

        return rets;
    }

    /**  更新显示 YUV 数据
     * @param buffer0
     * @param buffer1
     * @param buffer2
     * @param w
     * @param h
     * @return ： 0:显示成功
     */
    private int  lgUpDataYuv(Buffer buffer0, Buffer buffer1, Buffer buffer2,int w,int h )
    {
        // The parameters are only checked for null; the draw calls below read the glYBuffer,
        // glUBuffer and glVBuffer fields, which every caller passes anyway.
        if (
                null==buffer0||
                null==buffer1||
                null==buffer2||
                false==IsReady||
                null==mRectPrgm||
                w < 1 ||
                h < 1
                )
            return -1;

        if(false==lgCleanColor(0,mWindowSurface,R(),G(),B())) return -2;
        GLES20.glViewport(0,0,EglEnv.getWidth(mWindowSurface),EglEnv.getHeight(mWindowSurface));           // 显示大小

        mRectPrgm.ScaleFit = EnableVR ? 3 : ScaleFit;


        if (EnableVR)
        {
            float sw = EglEnv.getWidth(mWindowSurface);
            float sh =EglEnv.getHeight(mWindowSurface);
            mRectPrgm.lgScaleX = 0.5f;
            // The cast keeps h/w a float division; for 640x480 on a 2000x1000 surface lgScaleY =
            // 0.5*2000*480/640/1000 = 0.75.
            mRectPrgm.lgScaleY =  mRectPrgm.lgScaleX*sw*h/(float)w/sh;

            mRectPrgm.MoveX = -0.25f;
            mRectPrgm.drawSelf(glYBuffer, glUBuffer, glVBuffer,w,h);

            mRectPrgm.MoveX = 0.25f;
            mRectPrgm.drawSelf(glYBuffer, glUBuffer, glVBuffer,w,h);
        }
        else
        {
            mRectPrgm.MoveX = 0.f;
            mRectPrgm.lgScaleX = 1;
            mRectPrgm.lgScaleY = 1;
            mRectPrgm.drawSelf(glYBuffer, glUBuffer, glVBuffer,w,h);
        }
        EglEnv.swapBuffers(mWindowSurface);
        Log.d(TAG,"lgUpDataYuv: "+w+" "+h+" "+mRectPrgm.ScaleFit);
        return 0;
    }

    /**  获取 录像状态
     * @return 0 : 未录像, 其他为编码器状态
     */
    public int getRecState()
    {
        return null== mHwEncoder ? 0 : mHwEncoder.getRecordState();
    }

    /**  获取 录像时间 ms 为单位
     * @return
     */
    public long getRecTimeMs()
    {
        // Nanoseconds to whole milliseconds, e.g. 2,500,000,000 ns gives 2500. The value stays 0
        // until a frame has been recorded.
        return DurRecTimeNs/1000000;
    }

    /** 创建 编码录像
     * 0:成功
     * -1:已经存在或未就绪
     * -2:创建编码器失败
     */
    public int startLRecord(final int w , final int h, final lgHwEncoder.lgHwEncoderInterface encoderInterface)       // 硬编码 数据回调
    {
        // A null Path with a callback selects data-callback mode; startARecord passes a path and
        // no callback.
        return createEncoder(w,h,null,encoderInterface);
    }
    public int startARecord(final int w , final int h,final String Path)       // 硬编码 本地录像
    {
        return createEncoder(w,h,Path,null);
    }
    public int createEncoder(final int w , final int h,final String Path,final lgHwEncoder.lgHwEncoderInterface encoderInterface)
    {
        // Only one encoder at a time, and the EGL window surface can only be made once the view is
        // ready.
        if (null!= mHwEncoder || !IsReady) return -1;
        // Both times are reset so the clock starts at the first frame drawn into the new encoder.
        StartRecTimeNs = 0;
        DurRecTimeNs = 0;
        try
        {
            mHwEncoder = new lgHwEncoder(w,h,Path);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            mHwEncoder = null;
            return -2;
        }
        RecWidth = w;
        RecHeight = h;

        mHwEncoder.Interface = encoderInterface;
        // The draw methods render into this EGL surface, which feeds the encoder's input Surface.
        mHwEncoderSerface = EglEnv.createWindowSurface(mHwEncoder.getInputSurface());
        Log.i("FboSurfaceCreated","开始录像 Path: "+ Path);
        return 0;
    }

    /** 停止编码录像
     */
    public void  stopRecord()
    {
        synchronized(this)
        {
            if (null == mHwEncoder) return;
            // The EGL surface is destroyed before the encoder so nothing keeps drawing into the
            // encoder's input surface. An exception from destroy is printed, and the fields are
            // still cleared.
            if (null!=EglEnv && null!=mHwEncoderSerface) EglEnv.destroySurface(mHwEncoderSerface);
            try
            {
                mHwEncoder.destroy();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            mHwEncoder = null;
            mHwEncoderSerface = null;

            StartRecTimeNs = 0;
            DurRecTimeNs = 0;
            RecWidth = 0;
            RecHeight = 0;
            Log.d(TAG,"停止录像!");
        }
    }

    public boolean InitHwDecoder()
    {
        // The order matters: the program creates the OES texture, the SurfaceTexture is built on
        // that texture id, the Surface wraps it, and the decoder writes into the Surface. It needs
        // the EGL context current, which surfaceCreated provides. It always returns true.
        mOesProgram = new lgOesProgram();               // 显示
        mOesProgram.surfaceCreated();
        mDecoderSft = new SurfaceTexture(mOesProgram.getTextureId());                         // 数据容器
        mDecoderSft.setOnFrameAvailableListener(this);
        mDecoderSurface = new Surface(mDecoderSft);
        mHwDecoder = new lgHwDecoder(mDecoderSurface);         // 硬解码

        return true;
    }

    @Override
    public void lgHwDecoderOutput()
    {
        Log.d(TAG,"onFrameDecod: 解码输出");
    }

    // 数据到来
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture)
    {
        if (null==surfaceTexture) return;
        // updateTexImage latches the newest decoded picture into the OES texture; it runs before,
        // and outside, the lock taken by onDrawSftFrame.
        surfaceTexture.updateTexImage();
        if (surfaceTexture==mDecoderSft)    onDrawSftFrame(surfaceTexture);
    }

    // H265 数据送入硬解码器
    public void lgHwDecoderH265(byte[] data, int offSet, int length, long pts)
    {
        // The last argument selects the codec: 1 here for H.265, 0 below for H.264. Data is
        // dropped while no decoder exists, that is before surfaceCreated and after
        // surfaceDestroyed or destroy.
        if(null!= mHwDecoder) mHwDecoder.onFrameDecod(data, offSet, length, pts, 1);
    }

    // H264 数据送入硬解码器
    public void lgHwDecoderH264(byte[] data, int offSet, int length, long pts)
    {
        if(null!= mHwDecoder) mHwDecoder.onFrameDecod(data, offSet, length, pts, 0);
    }

    public static class lgSize
    {
        float w = 0.f,h = 0.f;
        public lgSize() { }
        public lgSize(float w,float h)
        {
            this.w = w;
            this.h = h;
        }

        public void set(float w,float h)
        {
            this.w = w;
            this.h = h;
        }
        public void set(lgSize size)
        {
            this.w = size.w;
            this.h = size.h;
        }

        /**
         * Returns a new object, e.g. a 1080x1920 size gives a centre of 540x960.
         */
        public lgSize getCenter()
        {
            return new lgSize(w/2,h/2);
        }
    }

    public class lgPoint
    {
        public float x = 0.0f,y = 0.0f;
        public lgPoint() {}
        public lgPoint(float x,float y)
        {
            this.x = x;
            this.y = y;
        }
        public void set(float x,float y)
        {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * EnableGesture is a bit mask of these: H (1) allows horizontal panning, V (2) vertical
     * panning, Z (4) pinch zoom, and All (7) all three.
     */
    public static final int LGEYE_ENGESTURE_NULL = 0;              // 手势定义，可用手势 = & + LGEYE_ENGESTURE_Z{H V}
    public static final int LGEYE_ENGESTURE_H = 1;              // 移动
    public static final int LGEYE_ENGESTURE_V = 2;
    public static final int LGEYE_ENGESTURE_Z = 4;
    public static final int LGEYE_ENGESTURE_All = 7;

    private static final int MSG_SingleClick = 0x5555;          // 用户单点事件定时
    private static final int MSG_UpdataDraw  = 0x5556;          // 刷新显示
    /**
     * The no-argument constructor binds the handler to the Looper of the thread that builds the
     * view.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case MSG_SingleClick:                   // 单击
                    // A pending single-tap message is cancelled by a second tap or by a fling, so
                    // code 1 is reported only for a lone tap.
                    removeMessages(MSG_SingleClick);
                    Log.d(TAG, "handleMessage: 单击");
                    if ( null != Interface ) Interface.lgXxhViewCallbackTouchEven(lgXxhView.this,1);
                    break;
                case MSG_UpdataDraw:
                   if (null == mRectPrgm) return;
                   refresh();
                    break;
            }
        }
    };

    private ScaleGestureDetector scaleGestureDetector;                            // 缩放实现

    // 手势事件
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Touches are still consumed while disabled, so nothing beneath the view receives them.
        if(!EnableTouches) return true;

        // Any pending preset move is dropped on every touch event.
        resetActMove();                             // 重置预移动
        final int pointerCount = event.getPointerCount();    // 触点数目
        int LgEyeMsg = -1;
        newPoint.set(event.getX(),event.getY());    // 触碰点
        mTracker.addMovement(event);                // 计算速度
        // getAction is compared without masking, so each pointer case matches only the pointer
        // index encoded in its constant: ACTION_POINTER_UP is pointer 0 lifting and the _2_
        // constants are pointer 1.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // A new press stops any fling that is still decelerating.
                mTthread.lgEyeGesture = 0;
                oldPoint.set(newPoint.x,newPoint.y);
                isPointer = 0;
                OldpointerCount = 0;
                mMoveCount = 0;
                long NewTime = (new Date()).getTime();
                // Example: a press at 1000 ms then another at 1250 ms keeps the count, so the
                // second lift raises it to 2 and reports a double tap; a press at 1400 ms would
                // reset it.
                if (NewTime - ClickOldTime >= 300) mClickCount = 0;
                ClickOldTime = NewTime;

                break;
            case MotionEvent.ACTION_UP:
                LgEyeMsg = 5;                               // 手指抬起
                // Skipped after a pinch, so lifting the fingers after zooming neither taps nor
                // flings.
                if(0==OldpointerCount)
                {
                    boolean IsDclick = false;
                    if(mMoveCount <= 10)    // 小于 10次为点击
                    {
                        ++mClickCount;
                        if (mClickCount>=2)
                        {
                            mHandler.removeMessages(MSG_SingleClick);
                            mClickCount = 0;
                            lgOnDoubleClick();              // 双击
                            IsDclick = true;
                            LgEyeMsg = 2;                   // 用户双击
                        }
                        else
                        {
                            mHandler.sendEmptyMessageDelayed(MSG_SingleClick,300);  // 300ms 后 生成单击事件
                            LgEyeMsg  = 5;                  // 用户点击
                        }
                    }

                    if(!IsDclick)
                    {
                        // Velocity is in pixels per second and capped at 8000; Y is negated so
                        // upward motion is positive.
                        mTracker.computeCurrentVelocity(1000,8000);         // 计算向量/秒  8000 MAX
                        float moveVx = mTracker.getXVelocity() ;
                        float moveVy = mTracker.getYVelocity() * -1;

                        MovePt.set(moveVx,moveVy) ;

                        // 最小移动速度 这里定为 400 像素/秒, 超过则开始减速滑动
                        mTthread.lgEyeGesture = Math.abs(MovePt.x) > 20*20.0f || Math.abs(MovePt.y) > 20*20.0f ? 1 : 0;

                        if(1 ==mTthread.lgEyeGesture)
                        {
                            mHandler.removeMessages(MSG_SingleClick);
                            MoveVtPt.set(MovePt.x,MovePt.y);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (0== OldpointerCount )
                {
                     ++mMoveCount;
                     // Screen Y grows downward, so the difference is reversed to make upward drags
                     // positive. Example: an 80 px drag to the right gives 80*0.25 = 20, then
                     // 20/200 = 0.1 added to the horizontal offset, clamped by setMoveAxexOfs.
                     dPoint.set((newPoint.x - oldPoint.x)*0.25F,(oldPoint.y - newPoint.y)*0.25F);
                     if((EnableGesture & 1) != 1) dPoint.x = 0;
                     if((EnableGesture & 2) != 2) dPoint.y = 0;
                     setMoveAxexOfs(dPoint.x/200f,dPoint.y/200f);

                     oldPoint.set(newPoint.x,newPoint.y);
                     lgRequestRander();
                 }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                isPointer = 0;
                break;
            case MotionEvent.ACTION_POINTER_2_DOWN:               // 第二点按下
                isPointer = 1;
                break;
            case MotionEvent.ACTION_POINTER_2_UP:
                isPointer = 0;
                break;
        }

        Log.d(TAG, "缩放入口: "+event.getAction());
        // Runs on every event while two pointers are down after the second press; it also stops
        // any fling, and the detector is fed only when the Z bit is set.
        if (1 == isPointer && 2 == pointerCount)
        {
            isScaleUp = true;
            Log.d(TAG, "缩放入口: ");
            OldpointerCount = 2;
            mTthread.lgEyeGesture = 0;
            if ((EnableGesture & LGEYE_ENGESTURE_Z) == LGEYE_ENGESTURE_Z) scaleGestureDetector.onTouchEvent(event);
            LgEyeMsg = 4;
        }

        if( null != Interface && 2 == LgEyeMsg )
        {
            Log.d(TAG, "缩放入口33333333: ");
            Interface.lgXxhViewCallbackTouchEven(lgXxhView.this, LgEyeMsg);
        }
        // LgEyeMsg is 4 here, because this condition matches the pinch block above.
        if( null != Interface && 1 == isPointer && 2 == pointerCount )
        {
            Log.d(TAG, "缩放入口444: ");
            Interface.lgXxhViewCallbackTouchEven(lgXxhView.this, LgEyeMsg);
        }
        // After a pinch, the lift of the last finger sets LgEyeMsg to 5 and sends it once.
        if(null != Interface && 5 == LgEyeMsg && isScaleUp)
        {
            Log.d(TAG, "缩放入口555: ");
            isScaleUp = false;
            Interface.lgXxhViewCallbackTouchEven(lgXxhView.this, LgEyeMsg);
        }

        return true;
    }

    // 预移动量, 由减速线程按 20ms 间隔施加
    public float MoveActX = 0,MoveActY = 0;

    // 请求刷新
    public void lgRequestRander()
    {

    }
    // 设置旋转角
    public synchronized void lgSetRoll(float angle)
    {
        if(null== mRectPrgm) return;
        // The angle accumulates without bound; lgGetRoll and lgSetScale reduce it with % 360.
        mRectPrgm.Roll += angle;
        lgRequestRander();
    }

    // 获取缩放百分比
    public float lgGetScalePercent()
    {
        // Maps the scale to 0..1, e.g. SclMin 1, SclMax 4 and scale 2.5 give 0.5; equal limits
        // divide by zero and give NaN or infinity.
        return null != mRectPrgm ? (mRectPrgm.lgScale-mRectPrgm.SclMin)/(mRectPrgm.SclMax-mRectPrgm.SclMin) : 0;
    }

    // 获取缩放值
    public float lgGetScale()
    {
        return null != mRectPrgm ? mRectPrgm.lgScale : 1;
    }

    // 获取X方向缩放
    public float lgGetXScale()
    {
        return null != mRectPrgm ?  mRectPrgm.getSclX() : 1;
    }

    // 获取Y方向缩放
    public float lgGetYScale()
    {
        return null != mRectPrgm ?  mRectPrgm.getSclY() : 1;
    }

    // 读取旋转角度
    public int lgGetRoll()
    {
        return null != mRectPrgm ? (int)(mRectPrgm.Roll % 360) : 0;
    }

    /**  手势缩放实现
     * @param Delta - 缩放增量
     * - 增加 0~n 有效
     * - 减小 -无穷~0
     * @param Cpt 以窗口中心进行 单位像素
     * @return 缩放后是否未到达最小或最大值
     */
    public boolean lgSetScale(float Delta,lgSize Cpt)
    {
        if(null==mRectPrgm) return false;
        SclCpt.set(Cpt);

        final float SclMin = mRectPrgm.SclMin;               // 允许自动缩小的最小值
        Log.d(TAG, "lgSetScale: "+mRectPrgm.SclMin+"  scale:"+mRectPrgm.lgScale+"  "+Delta);
        // 不允许缩小到最小值以下
        if (mRectPrgm.lgScale + Delta <= SclMin) Delta = SclMin-mRectPrgm.lgScale;
        else if(mRectPrgm.lgScale + Delta >= mRectPrgm.SclMax)  Delta = mRectPrgm.SclMax - mRectPrgm.lgScale;

        // 调整中点逻辑：
        switch ((int)(mRectPrgm.Roll % 360))
        {
            case 0:
                ICpt.set(mRectPrgm.getMoveX()*WinSize.w,mRectPrgm.getMoveY()*WinSize.h);
                Slpt.set(ICpt.w-Cpt.w,ICpt.h-Cpt.h);
                // Example for 0 degrees: window width 1000, MoveX 0, centre 200 px right of the
                // middle, scale 1 and Delta 0.5 give Slpt.w = -200 and a horizontal offset change
                // of -200*0.5/1/1000 = -0.1. The divisor uses the scale from before this step.
                setMoveAxexOfs(Slpt.w*Delta/mRectPrgm.lgScale/WinSize.w,Slpt.h*Delta/mRectPrgm.lgScale/WinSize.h);
                break;
            case 90:
                ICpt.set(mRectPrgm.getMoveY()*WinSize.w,mRectPrgm.getMoveX()*WinSize.h);
                Slpt.set(-Cpt.w-ICpt.w,ICpt.h-Cpt.h);              // X 显示坐标系
                setMoveAxexOfs(Slpt.w*Delta/mRectPrgm.lgScale/WinSize.w,Slpt.h*Delta/mRectPrgm.lgScale/WinSize.h);
                break;
            case 180:
                ICpt.set(mRectPrgm.getMoveX()*WinSize.w,mRectPrgm.getMoveY()*WinSize.h);
                Slpt.set(-ICpt.w-Cpt.w,-ICpt.h-Cpt.h);
                setMoveAxexOfs(Slpt.w*Delta/mRectPrgm.lgScale/WinSize.w,Slpt.h*Delta/mRectPrgm.lgScale/WinSize.h);
                break;
            case 270:
                ICpt.set(mRectPrgm.getMoveY()*WinSize.w,mRectPrgm.getMoveX()*WinSize.h);
                Slpt.set(-Cpt.w-ICpt.w,-ICpt.h-Cpt.h);
                setMoveAxexOfs(Slpt.w*Delta/mRectPrgm.lgScale/WinSize.w,Slpt.h*Delta/mRectPrgm.lgScale/WinSize.h);
                break;
        }

        mRectPrgm.lgScale += Delta;
        if( mRectPrgm.lgScale <= SclMin)
        {
            mRectPrgm.lgScale = SclMin;
        }

        else if(mRectPrgm.lgScale >= mRectPrgm.SclMax)
        {
            mRectPrgm.lgScale = mRectPrgm.SclMax;
        }

        Log.d(TAG, "放大比例: "+mRectPrgm.lgScale+"  mRectPrgm.SclMin:"+mRectPrgm.SclMin);
        // The callback fires on every call, even when the scale did not change.
        if (null!= Interface) Interface.lgXxhViewCallbackScaleChange(this);

        // 返回缩放后是否还能继续缩放
        return Math.abs(mRectPrgm.lgScale-SclMin) < 1e-5f || Math.abs(mRectPrgm.lgScale-mRectPrgm.SclMax) < 1e-5f ? false : true;
    }

    // 自动缩放
    public void lgAutoScale(float Delta)
    {
        if(null==mRectPrgm) return;
        float SclMin =  mRectPrgm.SclMin;
        // The centre (0,0) zooms about the middle of the window.
        lgSetScale(bEnlarge ? Delta : -Delta,new lgSize(0,0));
        // 最大或最小使 缩放增量反转
        if(mRectPrgm.lgScale >= mRectPrgm.SclMax || mRectPrgm.lgScale <= SclMin) bEnlarge = !bEnlarge;
        lgRequestRander();
        // lgSetScale already sent the scale callback, so listeners get it twice per call.
        if (null!= Interface) Interface.lgXxhViewCallbackScaleChange(this);
    }

    public void setDefScale()
    {
        if(null== mRectPrgm) return;
        // DefShow is consumed by lgRectangle; isScaleChange makes the next bitmap frame report the
        // scale change.
        mRectPrgm.DefShow = true;
        isScaleChange = true;
    }

    // 设置缩放比例
    public void setScale(float scl)
    {
        if(null== mRectPrgm) return;
        // scl runs from 0 to 1 across the allowed range; e.g. SclMin 1, SclMax 4, current 1 and
        // scl 0.5 aim at 2.5, so Dlt is 1.5. The zoom centre is the last one used, kept in SclCpt.
        float Dlt = scl*(mRectPrgm.SclMax - mRectPrgm.SclMin) + mRectPrgm.SclMin - mRectPrgm.lgScale;;
        Log.d(TAG, "缩放比例="+scl+"  "+Dlt+"  "+mRectPrgm.lgScale+"  "+(Dlt+mRectPrgm.lgScale));
        lgSetScale(Dlt,SclCpt);
        lgRequestRander();
        if (null!= Interface) Interface.lgXxhViewCallbackScaleChange(this);
    }

    // 设置缩放最大值
    public void setMaxScale(float max)
    {
        if(null== mRectPrgm) return;
        // A maximum below the minimum is ignored, and the current scale is left as it is until the
        // next lgSetScale clamps it.
        if(max<mRectPrgm.SclMin) return;
        mRectPrgm.SclMax = max;
    }

    // 偏移 滚动 ,以窗口显示比例矫正, 中心点显示为0
    /**  以 View 视图大小进行 偏移 并自动适应 边界 无法在完全偏出边界
     * @param Dx : [-1,1] (-n , n)
     * @param Dy : [-1,1] (-n , n)
     * @return ： 是否偏移移动成功    否：边界无法在偏移
     */
    public synchronized boolean setMoveAxexOfs(float Dx,float Dy)
    {
        if(null== mRectPrgm) return false;
        float OfsX = mRectPrgm.getOftDX();        // 允许的最大偏移
        float OfsY = mRectPrgm.getOftDY();

        // 适应边界
        if(mRectPrgm.Mx+Dx <= -OfsX) Dx = -OfsX-mRectPrgm.Mx; else if(mRectPrgm.Mx+Dx >= OfsX) Dx = OfsX - mRectPrgm.Mx;
        if(mRectPrgm.My+Dy <= -OfsY) Dy = -OfsY-mRectPrgm.My; else if(mRectPrgm.My+Dy >= OfsY) Dy = OfsY - mRectPrgm.My;

        mRectPrgm.Mx += Dx;
        mRectPrgm.My += Dy;

        // False means neither axis moved by more than 1e-4, i.e. an edge was reached; Decelerate
        // uses this to stop a fling.
        return Math.abs(Dx - 0) > 1e-4 || Math.abs(Dy - 0) > 1e-4  ? true : false;
    }

    // 用户双击事件
    private void lgOnDoubleClick()
    {
        Log.d(TAG, "lgOnDoubleClick: 双击");
    }

    // 重置预移动量
    public void resetActMove()
    {
        MoveActX = 0.f;
        MoveActY = 0.f;
    }

    private class MyScaleGestureDetector implements ScaleGestureDetector.OnScaleGestureListener
    {
        float OldDp = 0.f;                     // 上一次手指距离
        lgSize mVSlpt = new lgSize();                   // 中心点偏移值
        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            // Example: a span that grows from 400 to 460 px gives a scale step of 60/300 = 0.2.
            // The previous span is kept in OldDp, so the boolean returned does not affect this
            // result.
            float Dp = detector.getCurrentSpan() ;     // 当前两指之间的距离
            lgSetScale((float)(Dp - OldDp)/300f,mVSlpt);
            Log.d(TAG, "onScale: "+(float)(Dp - OldDp)/300f);
            OldDp = Dp;
            lgRequestRander();
            return false;
        }

        // 缩放开始: 记录两指距离, 以两指中心点作为缩放中心
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector)
        {
            Log.d(TAG, "onScale1111111111111: ");
            resetActMove();            // 重置预移动
            OldDp = detector.getCurrentSpan();
            lgSize Cpt = WinSize.getCenter();
            // The focus is stored relative to the window centre with Y pointing up, the convention
            // lgSetScale expects for its centre.
            mVSlpt.set(detector.getFocusX() - Cpt.w,Cpt.h-detector.getFocusY());
            return true;
        }

        // 在缩放手势结束的时候调用，一次缩放即可结束
        @Override
        public void onScaleEnd(ScaleGestureDetector detector)
        {

        }
    }

    public class Decelerate extends Thread
    {
        // 速度计算管理模块
        private static final int LGEYE_GESTURE_NULL = 0;                 // 无手势
        private static final int LGEYE_GESTURE_SLIDE = 1;                // 滑动
        private static final int LGEYE_GESTURE_ZOOM = 2;                 // 缩放
        private static final int LGEYE_GESTURE_SCLICK = 3;               // 单击
        private static final int LGEYE_GESTURE_ENLARGE = 4;              // 放大  双手默认为缩放
        private static final int LGEYE_GESTURE_NARROW = 5;               // 缩小
        private static final int lgEyeAcceleration = 1500;               // 减速度 1500 像素/秒^2
        /**
         * Converts fling displacement in pixels to offset units together with the /200 used in
         * isDecelerationing.
         */
        private static final float lgEyeDsSclec = 0.050F;                  // 滑动速度缩放比例

        /**
         * Written by the touch thread (1 to start a fling, 0 on a new press or a pinch) and read
         * and cleared by this thread.
         */
        public int lgEyeGesture = 0;                                // 手势
        public boolean flag = true;
        private long dOldTimeMs = 0;
        private long MoveTimeMs = 0;

        @Override
        public void run()
        {
            while (flag)
            {
                long dtNowTimeMs = System.currentTimeMillis();
                // 移动
                if( (MoveActX != 0.f || MoveActY != 0.f)  &&  dtNowTimeMs - MoveTimeMs >= 20 )
                {
                    MoveTimeMs = dtNowTimeMs;
                    if(setMoveAxexOfs(MoveActX,MoveActY)) lgRequestRander();
                    else
                    {
                        MoveActY = MoveActX = 0;
                    }
                }

                if(0==dOldTimeMs) dOldTimeMs = dtNowTimeMs -1;                  // 上次时间
                // dTime is the elapsed time in seconds, so a 20 ms pass gives 0.02.
                // The first pass is seeded one millisecond back.
                float dTime = (dtNowTimeMs - dOldTimeMs)/1000f;
                dOldTimeMs = dtNowTimeMs;                                                               // 同步时间

                // 只有滑动手势需要减速计算
                if (lgEyeGesture != LGEYE_GESTURE_SLIDE)
                {
                    lgEyeGesture = LGEYE_GESTURE_NULL;
                }
                else
                {
                    boolean DeceHX = false,DeceHY = false;      // H V 方向滑动减速
                    if( (EnableGesture&LGEYE_ENGESTURE_H) == LGEYE_ENGESTURE_H)
                    {
                        DeceHX = isDecelerationing(0,dTime);
                    }

                    if( (EnableGesture&LGEYE_ENGESTURE_V) == LGEYE_ENGESTURE_V)
                    {
                        DeceHY = isDecelerationing(1,dTime);
                    }
                    // 没有减速了,就结束滑动事件
                    if(!DeceHX && !DeceHY) lgEyeGesture = LGEYE_GESTURE_NULL;
                }

                if(0 != lgEyeGesture) lgRequestRander();

                try
                {
                    // Sleeping 20 ms sets the step size; an interrupt from destroy() ends the
                    // loop.
                    Thread.sleep(20);
                }
                catch (InterruptedException e)
                {
                    break;
                }
            }
        }

        /* 0 : x 轴
         * 1 : Y 轴
         */
        // 计算某个时间在 x,y 轴移动距离
        private float GetDisplacement(int mxy,float dTime)
        {
            float Displacement = 0.f;
            float CgAcc = 1.f*lgEyeAcceleration;
            if(0==mxy)
            {
                // The acceleration always opposes the velocity: -1500 when moving positive, +1500
                // otherwise.
                if( MovePt.x > 0 ) CgAcc = (float)(1.f*lgEyeAcceleration*-1);
                MoveVtPt.x  = MovePt.x  + CgAcc*dTime;
                // Distance from v1² - v0² = 2ad. Example: v0 = 1000 px/s and dTime 0.02 give v1 =
                // 970 and (940,900 - 1,000,000)/(-3000) = 19.7 px.
                Displacement = (float)(( Math.pow(MoveVtPt.x, 2) - Math.pow(MovePt.x, 2))/ (2*CgAcc));
            }else
            {
                if( MovePt.y > 0 ) CgAcc = (float)(1.f*lgEyeAcceleration*-1);
                MoveVtPt.y  = MovePt.y + CgAcc*dTime;
                Displacement = (float)(( Math.pow(MoveVtPt.y, 2) - Math.pow(MovePt.y, 2))/ (2*CgAcc));
            }

            return Displacement;
        }

        // 计算当前是否还需减速
        private boolean isDecelerationing(int mxy,float dTime)
        {
            boolean remainder = false;
            float Displacement = 0.f;
            // 根据 mxy 计算移(0为x轴,1为y轴)
            if (0==mxy)
            {
                // A velocity that changed sign on the last step ends that axis; e.g. 20 px/s
                // becoming -10 px/s stops it on the next pass.
                if(remainder = IsSameSign(MoveVtPt.x,MovePt.x))
                {
                    MovePt.x = MoveVtPt.x ;
                    Displacement = GetDisplacement(0,dTime);
                    // Example: 19.7 px * 0.05 / 200 ≈ 0.0049 of offset; a false result from an
                    // edge also ends this axis.
                    remainder = setMoveAxexOfs(Displacement*lgEyeDsSclec/200f,0);
                }
            }
            else
            {
                if(remainder = IsSameSign(MoveVtPt.y,MovePt.y))
                {
                    MovePt.y = MoveVtPt.y ;
                    Displacement = GetDisplacement(1,dTime);
                    remainder = setMoveAxexOfs(0,Displacement*lgEyeDsSclec/200f);
                }
            }
            return remainder;
        }
        // 判断两数是否同号
        private boolean IsSameSign(float f1,float f2)
        {
            // Two zeros also count as the same sign.
            return ( f1 > 0 && f2 > 0 )  || ( f1 < 0 && f2 < 0 ) || (f1 == 0 && f2 == 0);
        }
    }
    /**
     * Started in init; onTouchEvent writes its lgEyeGesture, and destroy() stops it and sets this
     * to null.
     */
    private Decelerate mTthread = null;          // 减速器
}
