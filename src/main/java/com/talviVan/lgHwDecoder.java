/*
 * Decodes Annex B H.264 or H.265 frames with Android MediaCodec and renders them onto the Surface
 * given to the constructor. onFrameDecod is the entry point. When the frame size differs from the
 * last size that was prepared, it calls VPrepare, which takes the parameter sets from the buffer
 * and creates or reconfigures the codec with them as codec-specific data. The frame is then queued
 * from its first slice start code, every ready output buffer is released to the surface, and the
 * optional listener is called. onFrameDecod and release both lock on the instance.
 */
package com.talviVan;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Locale;

/*
* 
MediaFormat : 用于描述媒体数据的格式,比如width height，color format等
vps sps pps视频参数集
*/

public class lgHwDecoder {
	private static final String TAG = "lgHardwareDecod";
	private Surface mSurface = null;
	private MediaCodec mDecoder = null;
	/**
	 * Reused for every dequeueOutputBuffer call; the code fills it but never reads it.
	 */
	MediaCodec.BufferInfo BufInfo = new MediaCodec.BufferInfo();	
	private static final String MIME_TYPE = "video/avc";
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * H.264 NAL types come from the low 5 bits of the header byte, and H.265 types from (byte &
     * 0x7e) >> 1.
     */
    private static final int TYPE_SPS = 7;
    private static final int TYPE_PPS = 8;
    private static final int TYPE_I = 5;
    private static final int TYPE_P = 1;
    private static final int H265_VPS = 0x20;
    private static final int H265_SPS = 0x21;
    private static final int H265_PPS = 0x22;
    private static final int H265_I = 0x13;
    private static final int H265_P = 0;
    
    /**
     * Holds the last size for which VPrepare succeeded; its starting value of 0 forces a prepare
     * on the first frame.
     */
    private int Vw = 0;
    private int Vh = 0;
    
    /**
     * A value of 1 selects H.265 header parsing and the "video/hevc" decoder; any other value
     * means H.264.
     */
    private int H265 = 0;
    public lgHwDecoderInterface Interface = null;
    

	/**
	 * Called at the end of every onFrameDecod call that gets past the decoder check, whether or
	 * not a frame was output.
	 */
	public interface lgHwDecoderInterface 
	{
		public   void lgHwDecoderOutput();
	}

	public lgHwDecoder(Surface surface) {
		mSurface = surface;
	}

	public Surface getSerface(){
		return mSurface;
	}
	
	

	private long  presentationTimeUs =0;
	public int getW(){
		return Vw;
	}
	public int getH(){
		return Vh;
	}
	public  synchronized void onFrameDecod(byte[] H264Buf, int VWidth, int VHeight, long PTimeUs, int h265) {
		int index =0;
		int offset =0;
		int i = 0;
		
		Log.w(TAG, "onFrameDecod: "+H264Buf.length +" w:"+VWidth+" h:"+VHeight+" h265:"+h265);
		// Stored before VPrepare runs, because VPrepare reads H265 to parse NAL headers.
		H265 = h265;
		if (H264Buf != null && H264Buf.length > 5 ){
			// Only a size change triggers VPrepare. If it fails, Vw and Vh keep their old values,
			// so the next frame tries again.
			if (Vw != VWidth || Vh != VHeight){
				if (VPrepare(H264Buf, VWidth, VHeight) == false) {
					return ;
				}
				Vw = VWidth;
				Vh = VHeight;
				H265 = h265;
			}
			
			// The decoder is still null here when no VPrepare has succeeded yet.
			if (mDecoder== null) {
				Log.w(TAG, "onFrameDecod: " );
				return ;
			}

			// 跳过帧数据之前的参数集，从第一个P/I帧的起始码开始送入解码器
			int offset1 =0;
			// Capping the scan at length-5 keeps i+4 in bounds; for a 100-byte buffer, end is 95
			// and the highest byte read is index 98. The scan also never goes past byte 250.
			int end = Math.min((H264Buf.length - 5),250);
			for(i = 0; i <end ; i++) {
				// Only the 4-byte start code 00 00 00 01 is recognised.
				if (H264Buf[i] == 0 && H264Buf[i + 1] == 0 && H264Buf[i + 2] == 0 && H264Buf[i + 3] == 0x01) {
					int FTYypw = 0;
					if (H265 == 1)
						FTYypw = ((H264Buf[i + 4] & 0x7e)>>1);
					else 
						FTYypw = H264Buf[i + 4] & 0x1f;
					Log.w(TAG, "onFrameDecod:  NalH: "+ FTYypw );
					// Slice types from both codecs are tested whatever H265 holds, so for example
					// an H.264 header of type 0 also stops the scan.
					if (FTYypw == TYPE_P || FTYypw == TYPE_I || FTYypw == H265_P || FTYypw == H265_I) {
						offset1 = i;
						break;
					}
				}
				
			}
			// When no slice start code is found, offset1 is 0 and the whole buffer is queued.
			if (i == end ) 	offset1=0; 
			
			// Waits up to 5 ms for an input buffer; when none is free the frame is dropped, but
			// output is still drained below.
			index = mDecoder.dequeueInputBuffer(5000);
			if (index >= 0) {
				ByteBuffer inputBuffer =  mDecoder.getInputBuffer(index);
				if (inputBuffer == null) {
					return ;
				}
				inputBuffer.clear();
				//把编码数据送入硬件解码器
				
				Log.d(TAG, String.format(Locale.ENGLISH, "onFrameDecod: %02x %02x %02x %02x %02x",
						H264Buf[0], H264Buf[1], H264Buf[2], H264Buf[3], H264Buf[4], H264Buf[5]));
				inputBuffer.put(H264Buf,offset1,H264Buf.length-offset1);
				mDecoder.queueInputBuffer(index, 0,  H264Buf.length-offset1, PTimeUs, 0);
			}

			// Each ready output buffer is released with render true so it is drawn to the surface;
			// any negative index, such as try-again or format-changed, ends the loop.
			index = mDecoder.dequeueOutputBuffer(BufInfo, 5000);
			//送解码器解码，并取出解码后的图像
			while (index >= 0 ) {
				mDecoder.releaseOutputBuffer(index, true);
				Log.i(TAG, "onFrameDecod: kkk:"+offset);
				// offset only counts released buffers for the log line.
				offset++;
				index = mDecoder.dequeueOutputBuffer(BufInfo, 5000);
			}
			
			if (Interface != null ) {
	        	Interface.lgHwDecoderOutput();
	        	
	        }
		}
	}
	/**
	 * Each start code closes the previous NAL unit, which is copied, start code included, when its
	 * type was a parameter set. For [SPS@0][PPS@20][IDR@28]: at i=20 bytes 0..19 become sps, at
	 * i=28 bytes 20..27 become pps, and the IDR type ends the scan. A parameter set with no start
	 * code after it is never copied.
	 */
	private boolean VPrepare(byte[] h264Fream, int VWidth, int VHeight) {
		String tmpS = null;
		byte[] sps = null;
		byte[] pps = null;
		byte[] vps = null;
		int i =0;
		int last = 0;
		i = 0;
		int FType =0;
		int FTypePrev = 0;
		// Rejects buffers of 5 bytes or fewer and sizes below 1.
		if (h264Fream == null || h264Fream.length <= 5 || VWidth < 1 || VHeight < 1 ) {
			return false;
		}
		
		for (i = 0; i < h264Fream.length -5; i++) {
			
			
			
			if ( h264Fream[i] == 0 && h264Fream[i + 1] == 0 && h264Fream[i + 2] == 0 && h264Fream[i + 3] == 1) {
				FTypePrev = FType;
				
				switch (FTypePrev) {
					case TYPE_SPS:
					case H265_SPS:
						sps = new byte[i - last ];
						System.arraycopy(h264Fream, last, sps, 0, sps.length);
						break;
					case TYPE_PPS:
					case H265_PPS:
						pps = new byte[i - last ];
						System.arraycopy(h264Fream, last, pps, 0, pps.length);
						break;
					case H265_VPS:
						vps = new byte[i - last ];
						System.arraycopy(h264Fream, last, vps, 0, vps.length);
						
						Log.w(TAG, "VPrepare: " +vps.length);
						break;
		
				}
				if ( H265  == 1 ) {
					FType = ((h264Fream[i + 4]&0x7e)>>1);
				} else {
					FType = h264Fream[i + 4] & 0x1f; 
				}
				tmpS = String.format(Locale.ENGLISH, "%s  %s   %s  FType:%d H265:%d H264Buf:%d  i:%d H264Buf:%d",
						String.valueOf((vps != null) ),
						String.valueOf( (sps != null) ), 
						String.valueOf((pps != null) ),
						FType,
						H265,
						((h264Fream[i + 4]&0x7e)>>1),
						i,
						h264Fream.length
						);
				
				Log.w(TAG, "VPrepare: "+tmpS );
				if (FType == TYPE_I ||FType ==  TYPE_P || FType == H265_I || FType == H265_P	) {
					Log.w(TAG, "VPrepare: ======" );
					break;
				}
				if (sps != null && pps != null && vps != null) {
					Log.w(TAG, "VPrepare: ======" );
					break;
				}
				
				last = i;
			}
		}
		
		
		// A VPS is needed only for H.265, because H.264 never produces one.
		if (sps == null || pps == null || (H265 == 1 && vps == null)) {
			Log.w(TAG, "VPrepare: ++++" );
			return false;
		}
		
		String  mTmpType =  MIME_TYPE;
		if ( H265 ==  1) mTmpType =  "video/hevc";
		
		Log.w(TAG, "VPrepare: "+mTmpType );
		
		// Only the first successful call creates a codec. Later calls stop and reconfigure it, so
		// it keeps the MIME type it was created with.
		if (mDecoder == null) {
			try {
				mDecoder = MediaCodec.createDecoderByType(mTmpType);
			} catch (IOException e) {
				e.printStackTrace();
				mDecoder = null;
				return false;
			}
		} else {
			mDecoder.stop();
		}
		int w,h;
		w = VWidth;
		h = VHeight;
		MediaFormat mediaFormat  =  MediaFormat.createVideoFormat( mTmpType, w, h);
		//解码器配置
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, VWidth*VHeight);
        mediaFormat.setInteger(MediaFormat.KEY_MAX_WIDTH, w);
        mediaFormat.setInteger(MediaFormat.KEY_MAX_HEIGHT, h);
        
        // H.265 takes vps, sps and pps as csd-0, csd-1 and csd-2; H.264 takes sps and pps as csd-0
        // and csd-1.
        if (H265 == 1) {
        	//csd-0 vps, csd-1 sps, csd-2 pps
        	mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(vps));
        	mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(sps));
        	mediaFormat.setByteBuffer("csd-2", ByteBuffer.wrap(pps));
        }else {
        	//csd-0 sps, csd-1 pps
        	mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
        	mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
        }
		try {
			// Decoded frames go straight to mSurface. If configure or start throws, false is
			// returned and mDecoder is left as it is.
			mDecoder.configure(mediaFormat, mSurface, null, 0);
			mDecoder.start();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Vw and Vh keep their values, so later frames of the same size stop at the null-decoder
	 * check.
	 */
	public synchronized void release() {
		if (mDecoder != null) {
			mDecoder.stop();
			mDecoder.release();
			mDecoder = null;
		}

		mSurface = null;

	}

}
