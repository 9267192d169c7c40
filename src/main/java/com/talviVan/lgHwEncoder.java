/*
 * Sets up a MediaCodec H.264 encoder that takes frames from a Surface, with a bit rate of four
 * bits per pixel per second, plus an optional MediaMuxer, then starts a drain thread at once. The
 * drain thread owns the output side: format, parameter sets, frame callbacks, muxer writes and the
 * EncoderCount decrement. destroy is the only stop path; it ends input, waits briefly for the
 * drain thread, then releases everything on the caller's thread.
 */
package com.talviVan;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * H.264 encoder fed through its input Surface (lgXxhView draws into it with GL). A worker thread
 * drains the output: the parameter sets and every frame go to Interface, and with a Path the
 * stream is also written there as MP4. Each frame leaving the encoder takes one off EncoderCount,
 * which lgXxhView raises for each frame it draws in and keeps below 4.
 */
public class lgHwEncoder
{
    private static final String TAG = "lgHwEncoder";
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 30;
    /**
     * At FRAME_RATE 30 this asks for a key frame about every 30 frames.
     */
    private static final int I_FRAME_INTERVAL = 1;                     // 秒

    public interface lgHwEncoderInterface
    {
        void lgHwEncoderSpsPps(byte[] sps, byte[] pps, int width, int height);     // 参数集, 帧之前一次
        void lgHwEncoderH264(byte[] data, long PTS, int keyFrame);                 // 一帧, PTS 微秒
        void lgHwEncoderStop();                                                    // 编码结束
    }

    /**
     * Read into a local before each use; lgHwEncoderSpsPps and lgHwEncoderH264 run on the drain
     * thread.
     */
    public lgHwEncoderInterface Interface = null;
    public final AtomicInteger EncoderCount = new AtomicInteger();   // 已送入尚未输出的帧数

    private MediaCodec mEncoder = null;
    private Surface mInputSurface = null;
    private MediaMuxer mMuxer = null;
    /**
     * Stays -1 without a Path or before the format arrives, which keeps writeSampleData from
     * running.
     */
    private int mTrack = -1;
    private volatile int mRecordState = 0;                 // 0:停止 1:录像中
    private Thread mDrain = null;

    /** Path may be null: the stream then only goes to Interface. */
    public lgHwEncoder(int w, int h, String Path) throws IOException
    {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, w, h);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // For example, 1280x720 gives 3,686,400 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, w * h * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);

        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        try
        {
            mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mInputSurface = mEncoder.createInputSurface();
            if (null != Path) mMuxer = new MediaMuxer(Path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            mEncoder.start();
        }
        catch (IOException | RuntimeException e)
        {
            mEncoder.release();
            if (null != mInputSurface) mInputSurface.release();
            if (null != mMuxer)
            {
                mMuxer.release();
                mMuxer = null;
            }
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        mRecordState = 1;
        mDrain = new Thread(this::drain, TAG);
        mDrain.start();
    }

    public int getRecordState()
    {
        return mRecordState;
    }

    public Surface getInputSurface()
    {
        return mInputSurface;
    }

    // 取出编码数据, 直到结束标志
    private void drain()
    {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true)
        {
            int index;
            try
            {
                // Waits at most 10 ms; IllegalStateException means the codec has left the
                // executing state, so the loop ends.
                index = mEncoder.dequeueOutputBuffer(info, 10000);
            }
            catch (IllegalStateException e)
            {
                Log.e(TAG, "drain: " + e);
                break;
            }
            // The muxer must be started here, before any sample is written; csd-0 and csd-1 carry
            // the SPS and PPS.
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
            {
                MediaFormat format = mEncoder.getOutputFormat();
                if (null != mMuxer)
                {
                    mTrack = mMuxer.addTrack(format);
                    mMuxer.start();
                }
                ByteBuffer sps = format.getByteBuffer("csd-0");
                ByteBuffer pps = format.getByteBuffer("csd-1");
                lgHwEncoderInterface cb = Interface;
                if (null != cb && null != sps && null != pps)
                    cb.lgHwEncoderSpsPps(toBytes(sps), toBytes(pps), format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT));
                continue;
            }
            // Covers INFO_TRY_AGAIN_LATER and other info codes.
            if (index < 0) continue;                      // 暂无输出

            ByteBuffer buf = mEncoder.getOutputBuffer(index);
            // Config buffers are skipped because the parameter sets already went out from the
            // format.
            boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
            if (!config && info.size > 0 && null != buf)
            {
                buf.position(info.offset);
                buf.limit(info.offset + info.size);
                if (mTrack >= 0) mMuxer.writeSampleData(mTrack, buf, info);
                lgHwEncoderInterface cb = Interface;
                if (null != cb)
                {
                    // Position is reset because writeSampleData may have moved it.
                    buf.position(info.offset);
                    byte[] data = new byte[info.size];
                    buf.get(data);
                    cb.lgHwEncoderH264(data, info.presentationTimeUs, (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 ? 1 : 0);
                }
                // 一帧已离开编码器
                if (EncoderCount.get() > 0) EncoderCount.decrementAndGet();
            }
            // Every dequeued buffer must go back, including config and empty ones, or the encoder
            // runs out of output buffers.
            mEncoder.releaseOutputBuffer(index, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
        }
    }

    private static byte[] toBytes(ByteBuffer b)
    {
        // A duplicate leaves the format's own buffer position untouched.
        ByteBuffer d = b.duplicate();
        d.position(0);
        byte[] out = new byte[d.remaining()];
        d.get(out);
        return out;
    }

    /** Ends the stream, waits for the last frames, releases the encoder and calls lgHwEncoderStop. */
    public void destroy()
    {
        // Makes repeat calls do nothing.
        if (0 == mRecordState) return;
        mRecordState = 0;
        try
        {
            mEncoder.signalEndOfInputStream();
            mDrain.join(2000);
        }
        catch (InterruptedException | IllegalStateException e)
        {
            Log.e(TAG, "destroy: " + e);
        }
        // The drain thread is left to end on its own if it did not finish in time.
        try
        {
            // Failures are only logged, so the release below still runs.
            mEncoder.stop();
        }
        catch (IllegalStateException e)
        {
            Log.e(TAG, "destroy: " + e);
        }
        mEncoder.release();
        if (null != mInputSurface) mInputSurface.release();
        if (null != mMuxer)
        {
            // Only a started muxer may be stopped, and it starts only when the track is added.
            if (mTrack >= 0) mMuxer.stop();
            mMuxer.release();
            mMuxer = null;
        }
        // Frames still counted as in flight are dropped, so the count starts again at 0.
        EncoderCount.set(0);
        lgHwEncoderInterface cb = Interface;
        if (null != cb) cb.lgHwEncoderStop();
    }
}
