package com.talviVan;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * GL ES 2 program that draws the decoder's SurfaceTexture (an external OES texture) over the
 * current viewport. lgScaleX/Y scale the rectangle and MoveX shifts it, in window units (1 is the
 * whole window), which lgXxhView uses to draw the two VR halves. Use it with the GL context that
 * was current at surfaceCreated.
 */
public class lgOesProgram
{
    public float lgScaleX = 1.f, lgScaleY = 1.f;
    public float MoveX = 0.f;

    private static final String VERTEX =
            "attribute vec4 aPos;\n" +
            "attribute vec4 aTex;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "varying vec2 vTex;\n" +
            "void main() {\n" +
            "  gl_Position = aPos;\n" +
            "  vTex = (uTexMatrix * aTex).xy;\n" +
            "}\n";
    private static final String FRAG =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTex;\n" +
            "uniform samplerExternalOES sTex;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTex, vTex);\n" +
            "}\n";

    private int mPrgm = 0;
    private int mTextureId = 0;
    private final float[] mTexMatrix = new float[16];
    private final FloatBuffer mPos = lgRectangle.floats(8);
    private final FloatBuffer mTex = lgRectangle.floats(8);

    /** Creates the program and the OES texture; call with the GL context current. */
    public void surfaceCreated()
    {
        mPrgm = lgRectangle.createProgram(VERTEX, FRAG);
        int[] names = new int[1];
        GLES20.glGenTextures(1, names, 0);
        mTextureId = names[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        mTex.put(new float[]{0.f, 0.f, 1.f, 0.f, 0.f, 1.f, 1.f, 1.f}).position(0);
    }

    public int getTextureId()
    {
        return mTextureId;
    }

    /** Draws the texture's latest frame, with the SurfaceTexture's own transform. */
    public void drawFrame(SurfaceTexture sft)
    {
        if (null == sft || 0 == mPrgm) return;
        sft.getTransformMatrix(mTexMatrix);
        float x0 = 2.f * MoveX - lgScaleX, x1 = 2.f * MoveX + lgScaleX;
        mPos.clear();
        mPos.put(new float[]{x0, -lgScaleY, x1, -lgScaleY, x0, lgScaleY, x1, lgScaleY}).position(0);

        GLES20.glUseProgram(mPrgm);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mPrgm, "sTex"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mPrgm, "uTexMatrix"), 1, false, mTexMatrix, 0);
        int pos = GLES20.glGetAttribLocation(mPrgm, "aPos");
        int tex = GLES20.glGetAttribLocation(mPrgm, "aTex");
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, mPos);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 0, mTex);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(pos);
        GLES20.glDisableVertexAttribArray(tex);
    }

    public void destroy()
    {
        GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
        GLES20.glDeleteProgram(mPrgm);
        mPrgm = 0;
        mTextureId = 0;
    }
}
