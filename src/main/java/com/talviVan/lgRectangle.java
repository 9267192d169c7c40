package com.talviVan;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL ES 2 program that draws a picture, a Bitmap or I420 planes, on a rectangle of the current
 * viewport. Create and use it with the GL context current.
 *
 * Sizes and offsets are in window units: 1 is the whole window, offsets count from its centre with
 * y up. ScaleFit places the picture: 0 stretched over the window, 1 covering it, 2 fitted inside it
 * (both keeping the picture's aspect), 3 stretched (VR, where lgScaleX/Y keep the aspect). Fits 1
 * and 2 also apply the user's zoom lgScale (SclMin..SclMax), pan Mx/My and Roll (degrees).
 * lgScaleX/Y scale and MoveX/Y shift the result in every fit.
 */
public class lgRectangle
{
    private static final String TAG = "lgRectangle";

    public int Mirror = 0;                      // 1: 左右镜像
    public int ScaleFit = 2;
    public float lgScaleX = 1.f, lgScaleY = 1.f;
    public float MoveX = 0.f, MoveY = 0.f;
    public float lgScale = 1.f;                 // 用户缩放
    public float SclMin = 1.f, SclMax = 4.f;
    public float Mx = 0.f, My = 0.f;            // 用户平移
    public float Roll = 0.f;                    // 旋转角度
    public boolean DefShow = false;             // 下次绘制时恢复默认缩放与平移

    private static final String VERTEX =
            "attribute vec4 aPos;\n" +
            "attribute vec2 aTex;\n" +
            "varying vec2 vTex;\n" +
            "void main() {\n" +
            "  gl_Position = aPos;\n" +
            "  vTex = aTex;\n" +
            "}\n";
    private static final String FRAG_RGB =
            "precision mediump float;\n" +
            "varying vec2 vTex;\n" +
            "uniform sampler2D sTex;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTex, vTex);\n" +
            "}\n";
    private static final String FRAG_YUV =
            "precision mediump float;\n" +
            "varying vec2 vTex;\n" +
            "uniform sampler2D sY;\n" +
            "uniform sampler2D sU;\n" +
            "uniform sampler2D sV;\n" +
            "void main() {\n" +
            "  float y = texture2D(sY, vTex).r;\n" +
            "  float u = texture2D(sU, vTex).r - 0.5;\n" +
            "  float v = texture2D(sV, vTex).r - 0.5;\n" +
            "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n" +
            "}\n";

    private int mRgbPrgm = 0, mYuvPrgm = 0;
    private final int[] mTex = new int[4];      // 0:Bitmap 1:Y 2:U 3:V
    private int mDrawMode = 0;                  // 0:无 1:Bitmap 2:YUV
    private int mImgW = 0, mImgH = 0;
    private float mViewW = 1.f, mViewH = 1.f;
    private final FloatBuffer mPos = floats(8);
    private final FloatBuffer mTexCoord = floats(8);

    /** Compiles the programs; a non-null bitmap becomes the first picture. */
    public lgRectangle(Bitmap bitmap)
    {
        mRgbPrgm = createProgram(VERTEX, FRAG_RGB);
        mYuvPrgm = createProgram(VERTEX, FRAG_YUV);
        GLES20.glGenTextures(4, mTex, 0);
        for (int t : mTex)
        {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        if (null != bitmap) loadBitmap(bitmap);
    }

    static FloatBuffer floats(int n)
    {
        return ByteBuffer.allocateDirect(n * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    static int createProgram(String vs, String fs)
    {
        int prgm = GLES20.glCreateProgram();
        int vsh = loadShader(GLES20.GL_VERTEX_SHADER, vs);
        int fsh = loadShader(GLES20.GL_FRAGMENT_SHADER, fs);
        GLES20.glAttachShader(prgm, vsh);
        GLES20.glAttachShader(prgm, fsh);
        GLES20.glLinkProgram(prgm);
        GLES20.glDeleteShader(vsh);
        GLES20.glDeleteShader(fsh);
        int[] ok = new int[1];
        GLES20.glGetProgramiv(prgm, GLES20.GL_LINK_STATUS, ok, 0);
        if (ok[0] == 0) Log.e(TAG, "link: " + GLES20.glGetProgramInfoLog(prgm));
        return prgm;
    }

    private static int loadShader(int type, String src)
    {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, src);
        GLES20.glCompileShader(shader);
        int[] ok = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, ok, 0);
        if (ok[0] == 0) Log.e(TAG, "compile: " + GLES20.glGetShaderInfoLog(shader));
        return shader;
    }

    /** The window size in pixels, for keeping the picture's aspect. */
    public void ViewSizeChanged(int w, int h)
    {
        mViewW = Math.max(1, w);
        mViewH = Math.max(1, h);
    }

    /** 0 nothing drawn yet, 1 a Bitmap, 2 YUV. */
    public int getDrawSelfMode()
    {
        return mDrawMode;
    }

    private boolean userZoom()
    {
        return ScaleFit == 1 || ScaleFit == 2;
    }

    /** Picture pixels per window pixel that makes it cover (1) or fit (2) the window. */
    private float fit()
    {
        float k = mImgW / mViewW, l = mImgH / mViewH;
        return ScaleFit == 1 ? Math.min(k, l) : Math.max(k, l);
    }

    /** Picture width in window units before zoom and lgScaleX. */
    private float baseW()
    {
        return mImgW < 1 || mImgH < 1 || !userZoom() ? 1.f : mImgW / mViewW / fit();
    }

    private float baseH()
    {
        return mImgW < 1 || mImgH < 1 || !userZoom() ? 1.f : mImgH / mViewH / fit();
    }

    /** Drawn width in window units. */
    public float getSclX()
    {
        return baseW() * (userZoom() ? lgScale : 1.f) * lgScaleX;
    }

    public float getSclY()
    {
        return baseH() * (userZoom() ? lgScale : 1.f) * lgScaleY;
    }

    /** Largest pan either way that keeps the picture's edge at or past the window's edge. */
    public float getOftDX()
    {
        return Math.max(0.f, (getSclX() - 1.f) / 2.f);
    }

    public float getOftDY()
    {
        return Math.max(0.f, (getSclY() - 1.f) / 2.f);
    }

    public float getMoveX()
    {
        return Mx;
    }

    public float getMoveY()
    {
        return My;
    }

    /** Fills the rectangle's corners: strip order bottom-left, bottom-right, top-left, top-right. */
    private void setGeometry()
    {
        if (DefShow)
        {
            DefShow = false;
            lgScale = SclMin;
            Mx = My = 0.f;
        }
        boolean user = userZoom();
        float hw = getSclX() * mViewW / 2.f, hh = getSclY() * mViewH / 2.f;     // 半宽高 像素
        double a = Math.toRadians(user ? Roll : 0);
        float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
        float cx = 2.f * (MoveX + (user ? Mx : 0)), cy = 2.f * (MoveY + (user ? My : 0));
        float[] xs = {-hw, hw, -hw, hw}, ys = {-hh, -hh, hh, hh};
        mPos.clear();
        for (int i = 0; i < 4; i++)
        {
            mPos.put(cx + (xs[i] * cos - ys[i] * sin) / (mViewW / 2.f));
            mPos.put(cy + (xs[i] * sin + ys[i] * cos) / (mViewH / 2.f));
        }
        mPos.position(0);
        float l = (Mirror & 1) != 0 ? 1.f : 0.f, r = 1.f - l;
        mTexCoord.clear();
        mTexCoord.put(new float[]{l, 1.f, r, 1.f, l, 0.f, r, 0.f});
        mTexCoord.position(0);
    }

    private void draw(int prgm)
    {
        setGeometry();
        int pos = GLES20.glGetAttribLocation(prgm, "aPos");
        int tex = GLES20.glGetAttribLocation(prgm, "aTex");
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, mPos);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 0, mTexCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(pos);
        GLES20.glDisableVertexAttribArray(tex);
    }

    private void loadBitmap(Bitmap bitmap)
    {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTex[0]);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        mImgW = bitmap.getWidth();
        mImgH = bitmap.getHeight();
        mDrawMode = 1;
    }

    /** Draws a bitmap; 0 drawn, -1 no bitmap. */
    public int drawSelf(Bitmap bitmap)
    {
        if (null == bitmap || bitmap.isRecycled()) return -1;
        loadBitmap(bitmap);
        GLES20.glUseProgram(mRgbPrgm);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTex[0]);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mRgbPrgm, "sTex"), 0);
        draw(mRgbPrgm);
        return 0;
    }

    private void loadPlane(int unit, int tid, Buffer data, int w, int h)
    {
        data.position(0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tid);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, data);
    }

    /** Draws I420 planes of a w x h picture; 0 drawn, -1 bad input. */
    public int drawSelf(Buffer y, Buffer u, Buffer v, int w, int h)
    {
        if (null == y || null == u || null == v || w < 2 || h < 2) return -1;
        mImgW = w;
        mImgH = h;
        mDrawMode = 2;
        GLES20.glUseProgram(mYuvPrgm);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        loadPlane(0, mTex[1], y, w, h);
        loadPlane(1, mTex[2], u, w / 2, h / 2);
        loadPlane(2, mTex[3], v, w / 2, h / 2);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mYuvPrgm, "sY"), 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mYuvPrgm, "sU"), 1);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mYuvPrgm, "sV"), 2);
        draw(mYuvPrgm);
        return 0;
    }

    public void destroy()
    {
        GLES20.glDeleteTextures(4, mTex, 0);
        GLES20.glDeleteProgram(mRgbPrgm);
        GLES20.glDeleteProgram(mYuvPrgm);
        mRgbPrgm = mYuvPrgm = 0;
        mDrawMode = 0;
    }
}
