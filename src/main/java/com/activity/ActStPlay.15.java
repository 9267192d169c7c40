package com.activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.talviVan.lgXxhView;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.cybeRel.TimeUtil;
import com.cybeRel.cybeRel;
import com.belbeNor.lxGps;
import com.belbeNor.belbeNorUtil;
import com.zalmeRa.lxMjxRule;
import com.elveNia.lxBtn;
import com.elveNia.lxDialog;
import com.velneRia.lxSettingEISView;
import com.velneRia.lxSettingView;
import com.velneRia.lxTextImg;
import com.fenronor.R;
import java.util.Locale;

public class ActStPlay extends ActBasic implements lgPro.Callback, lxDialog.Callback {

	public enum DelayModel {
		Normal,
		Freedom,
		Recess,
		Steep,
		Cricle
	}
	public DelayModel RecMode = DelayModel.Normal;
	private lgXxhView mPlyView;
	private lxBtn RecodeBtn, ModelBtn, DelayModeBtn, TakeOffLandBtn;
	private TextView RecText, debugtext,RecTime;
	private FrameLayout DelayFunview,StartRecLayout;//延时摄影显示布局,开始录像倒计时布局
	private lxSettingEISView mESettingView;
	private lxSettingView mSettingView;//参数设置
	private boolean bHandless = false;
	private lxTextImg SigStateImg;//信号强度显示图片
	private long upsigstaTime;
	private lgPro mPro = lxSigPro.getLogicInstance();
	private final lxMjxRule mRule = new lxMjxRule();
	private belbeNorUtil mMapUtil = belbeNorUtil.getInstance();
	private boolean DelayEnable=true;
	boolean isSdRecing;
	private boolean isGues,isrecord;
	private String mRecPath = null;
	private long Startrectime=0;
	private int StartrecDelay =0,Delaynum = 0;//延时录像显示
	/**
	 * 是否开始录像了
	 */
	private boolean isRecing = false;
	private boolean isSupport;
	private boolean NormalRec = true;
    private int time = 60,power = 5,DelayTime = time * power;
	private boolean ReceiveEis = false;
	private long Rectime = 0;
	private int mhasgps = -1;

	/**
	 * Worker that ticks about every 10 ms. Each tick posts a scale update to the UI thread. The
	 * heavier status and recording refresh is posted at most once per 250 ms.
	 */
	private class MyThread extends Thread {
		public boolean IsRun = true;
		private long updebugtextTime = 0, SigStaTime;
		private long RecEnableTime = 0;                     ////录像按钮能否点击的延时
		private final String cntstr[] = {"断开", "连接中", "已经连接", "校验中", "校验错误", "校验成功", "未定义"};

		@Override
		public void run() {
			while (IsRun) {
				try {
					// An interrupt during the sleep ends the loop, just as clearing IsRun does.
					Thread.sleep(10);
				} catch (Exception e) {
					break;
				}
				final long ts = System.currentTimeMillis();
				ActStPlay.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
                        upDateScl(isGues);
                    }
				});
				// While upsigstaTime is not positive, SigStaTime follows the current tick. The
				// signal-state check below measures elapsed time from this stamp.
				if (upsigstaTime <= 0)
					SigStaTime = ts;
				if (ts - updebugtextTime > 250)	//ms
				{
					// The stamp is set before posting, so a slow UI thread cannot get a second
					// refresh queued within the same 250 ms window.
					updebugtextTime = ts;
					ActStPlay.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mPro == null)
								return;
							// Flight modes 14 and above, except 18, lock the mode and
							// take-off/land buttons.
							if (mRule.mGpsInFo.getFlightMode() >= 14 && mRule.mGpsInFo.getFlightMode() != 18) {
                                ModelBtn.setEnable(false);
                                TakeOffLandBtn.setEnable(false);
							} else {
                                ModelBtn.setEnable(true);
                                TakeOffLandBtn.setEnable(true);
							}
							// The delay-mode button is also locked in modes 4, 5 and 6, and
							// whenever DelayEnable is off or bHandless is set.
							if (mRule.mGpsInFo.getFlightMode() == 4 || mRule.mGpsInFo.getFlightMode() == 5 || mRule.mGpsInFo.getFlightMode() == 6 || !DelayEnable || bHandless) {
                                DelayModeBtn.setEnable(false);
                            } else {
                                DelayModeBtn.setEnable(true);
                            }
							int st = mPro.CntState();
							int w = mPro.lastFrame == null ? 0 : mPro.lastFrame.W;
							int h = mPro.lastFrame == null ? 0 : mPro.lastFrame.H;
							lxGps.lxLoc loc = mMapUtil.getCurLocation();
							if (loc == null)
								loc = new lxGps.lxLoc();
							// Negative mapped values are shown as 0 in the debug text.
							int bufstate = (int) mESettingView.getMapping(mPro.VStListCount(), 7, 60, 0, 60);
							// The argument order must match the format specifiers one for one.
							// Locale.ENGLISH keeps '.' as the decimal separator. A state outside
							// 0..5 shows the last cntstr entry. The time field is seconds within
							// the current minute, so a stamp ending in 125300 ms shows 5.3s.
							debugtext.setText(String.format(Locale.ENGLISH,
                                    "%dx%d FPS:%2d/%2d  缓存帧:%3d/%-3d  码率:%3dKB  强转:%d  裂帧:%d  Sd:%s(%d) 状态:%s  时间:%.1fs  ftype:%d  [%10.6f, %10.6f](%d)(%.1fs)\n" +
											"yaw:%.2f  flyst:%s gps:%d  间隔:%-3d  固件版本:%s  遥控信号:%d[%d:%d-%d](0x%02x)  灯:%d   飞控电压:%.1fv",
									w, h, mPro.VideoPlayFps(), mPro.VideoRecvFps(),
									(bufstate < 0 ? 0 : bufstate), (int) mESettingView.getMapping(mPro.ListCount, 7, 60, 0, 60), mPro.StRecvFps() / 1024,
									mPro.ForceIDRCount(), mPro.BadFrameCount(), mPro.sdCarIsOnline() ? "在线" : "离线",
									mPro.sdCarIsFull(), (st >= 0 && st <= 5 ? cntstr[st] : cntstr[6]),
									(updebugtextTime % 60000) / 1000.0, (mPro.lastFrame != null ? mPro.lastFrame.FrameType : -1),
									loc.lat, loc.lon, (loc.isZero() ? 0 : 1), mMapUtil.getUpLatLonDtTime() / 1000.0f,
									mRule.mGpsInFo.getYaw(), mRule.mGpsInFo.getFlightStr(), mhasgps, lxCmdInFo.eCycleTime,
									mPro.mHwInFo == null ? "N/A" : mPro.mHwInFo.getFmtVer(), mRule.mGpsInFo.getSignalStrength(),
									mRule.mGpsInFo.isAppCtrl() ? 1 : 0, mRule.mGpsInFo.isRcCtrl() ? 1 : 0,
									mRule.mGpsInFo.getCtrlFlage(), mRule.mGpsInFo.getSignal(), mRule.mGpsInFo.isLightOn() ? 1 : 0,
									mRule.mGpsInFo.getVoltageFloat())
									+ " 解码错误次数 " + mPro.FpgErrorCount() + "  " + isSupport);

							android.util.Log.d("缓存帧", "7 " + bufstate + " " + mPro.ListCount + " " + mPro.VStListCount());
							if (ts - SigStaTime > upsigstaTime) {
                                SigStateImg.setState(0);
                            }
							long lastClock = System.currentTimeMillis();
							// While the state is not 5, the EIS setting is reset to -1 and must be
							// received again.
							if (mPro.CntState() != 5) {
                                mPro.mStreamCfig.StEis = -1;
                                ReceiveEis = false;
                            }
							// RecEnableTime holds the last refresh at which the record button was
							// disabled.
							if (RecodeBtn.getIsEnable()) {
								if (lastClock - RecEnableTime > 1000) {
									RecodeBtn.setEnable(true);
								}
							} else {
								RecEnableTime = lastClock;
							}
							// SD recording counts only when the card is online, StState is 2, a
							// frame exists and its RecTimes is positive.
							isSdRecing = mPro.sdCarIsOnline() && mPro.StState() == 2 && mPro.lastFrame != null && mPro.lastFrame.RecTimes> 0;
							if (mPro.lastFrame != null) {
								Log.i("ActStPlay", "onCntStateCb1111k:  " + isSdRecing
										+ "  " + mPro.PlayState() + " " + mPro.lastFrame.RecTimes);
							}
							if (isSdRecing) {
								long recTimes = mPro.lastFrame.RecTimes;
								// RecTimes is in seconds, so 125 splits into 2 minutes 5 seconds.
								long sec = recTimes % 60;
								long min = recTimes / 60;
								Log.e("ActStPlay", "issdrecing==" + isSdRecing + "  " + isRecing + "  "
										+ recTimes + "  " + sec + "  " + min + "  " + power + "  " + RecMode);
								// The delay countdown is drawn only while the start-record layout
								// is visible.
								if (StartRecLayout.getVisibility() == View.VISIBLE) {
									if (mRule.mGpsInFo.getFlightMode() >= 14) {
										long curclock = System.currentTimeMillis();
										// On each new RecTimes value the shown counter resyncs to
										// power * RecTimes. If the counter is already ahead,
										// Delaynum keeps that lead. Between updates the counter
										// moves once per second, and the lead is used up first.
										if (Rectime != recTimes) {
											Rectime = recTimes;
											if ((StartrecDelay - power * recTimes) > 0) {
												Delaynum = (int) (StartrecDelay - power * recTimes);
											} else {
												StartrecDelay = (int) (power * recTimes);
												// With the defaults (time 60, power 5, DelayTime
												// 300), RecTimes 10 shows 250 s delayed and 50 s
												// real remaining. DelayTime is computed once at
												// field setup, so later changes to time or power do
												// not change it.
												RecTime.setText("TF " + TimeUtil.getTimeStrBySecond((int) (DelayTime - power * recTimes)) + "→" + TimeUtil.getTimeStrBySecond((int) (time - recTimes)));
											}
                                        } else {
											if (curclock - Startrectime > 1000) {
												if (Delaynum > 0)
													Delaynum--;
												else
													StartrecDelay++;
												Startrectime = curclock;
                                            }
											RecTime.setText("TF " + TimeUtil.getTimeStrBySecond((DelayTime - StartrecDelay)) + "→" + TimeUtil.getTimeStrBySecond((int) (time - recTimes)));
                                        }
										// When the real recording time passes time in a non-Normal
										// mode, the exit command for flight modes 14–17 is sent,
										// the UI is reset to Normal and recording stops.
										if (recTimes > time && RecMode != DelayModel.Normal) {
											switch (mRule.mGpsInFo.getFlightMode()) {
												case 14:
													onAddCmdInFo("退出直线前后飞", 5, lxMjxRule.MsgId.SignOutFlyCmd, mRule.SignOutFly());
													break;
												case 15:
													onAddCmdInFo("退出直线前后飞", 5, lxMjxRule.MsgId.SignOutFlyCmd, mRule.SignOutFly());
													break;
												case 16:
													onAddCmdInFo("退出远飞模式", 5, lxMjxRule.MsgId.SignOutUpFlyCmd, mRule.SignOutUPFly());
													break;
												case 17:
													onAddCmdInFo("退出环绕点模式", 5, lxMjxRule.MsgId.SetCriclePtzCmde, mRule.SignOutCricle());
													break;
												default:
													break;
											}
                                            cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.delayreccomplite));
                                            RecMode = DelayModel.Normal;
											InitStartDelayUI(false);
											DelayModeBtn.setSel(false);
											DelayFunview.setVisibility(View.GONE);
											DelayFunview.setVisibility(DelayModeBtn.getSel() ? View.VISIBLE : View.GONE);
											onStopRecode();
                                        }
                                    } else {
										// Outside modes 14 and above, the same resync counts
										// elapsed time up instead of remaining time down.
										long curclock = System.currentTimeMillis();
										if (Rectime != recTimes) {
											Rectime = recTimes;
											if ((StartrecDelay - power * (recTimes)) > 0) {
												Delaynum = (int) (StartrecDelay - (recTimes) * power);
											} else {
												StartrecDelay = (int) ((power) * (recTimes));
												RecTime.setText("TF " + TimeUtil.getTimeStrBySecond(power * (int) recTimes) + "→" + TimeUtil.getTimeStrBySecond((int) (recTimes)));
											}
                                        } else {
											if (curclock - Startrectime > 1000) {
												if (Delaynum > 0)
													Delaynum--;
												else
													StartrecDelay++;
												Startrectime = curclock;
											}
											RecTime.setText("TF " + TimeUtil.getTimeStrBySecond(StartrecDelay) + "→" + TimeUtil.getTimeStrBySecond((int) recTimes));
										}
                                    }
                                } else if (NormalRec) {
                                    RecText.setVisibility(View.VISIBLE);
                                    RecText.setText(String.format(Locale.ENGLISH, "TF %02d:%02d", min, sec));
                                }
								// Losing state 5 stops any local recording and asks the media
								// scanner to index mRecPath.
								if (mPro.CntState() != 5) {
                                    RecText.setVisibility(View.GONE);
                                    if (mPlyView.getRecState() != 0 && mPro.CntState() != 5) {
                                        mPlyView.stopRecord();
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mRecPath)));
                                    }
                                } else {
                                    if (RecText.getVisibility() != View.VISIBLE & isrecord & RecMode == DelayModel.Normal)
                                        RecText.setVisibility(View.VISIBLE);
                                }
                            } else if (checkRecStateIsStart() && mPro.sdCarIsFull() == 1) {			//此处逻辑为，遥控器发出录像指令，但卡满了，所以结束录像;  有录像状态 并且 卡满了
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
                                        onStopRecode();
                                        cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.stPlay_TF_full));
                                    }
								});

							} else if (checkRecStateIsStart() && !mPro.sdCarIsOnline()) 		//此处逻辑为 飞机在录像：卡拔下来了 或者卡没有，时间页面正常显示
							{
								// getRecTimeMs is in milliseconds, so 125000 shows 02:05.
								long recSec = getRecTimeMs() / 1000;
								RecText.setText(String.format(Locale.ENGLISH, "%02d:%02d", recSec / 60, recSec % 60));
								if (RecText.getVisibility() != View.VISIBLE & isrecord & RecMode == DelayModel.Normal)
									RecText.setVisibility(View.VISIBLE);
								if (mPro.CntState() != 5) {
                                    onStopRecode();
                                    if (RecText.getVisibility() == View.VISIBLE)
                                        RecText.setVisibility(View.GONE);
                                    if (RecodeBtn.getSel())
                                        RecodeBtn.setSel(false);
                                }
							} else {
								Log.d("onCntStateCb1111k", "停止配置");
								RecText.setVisibility(View.GONE);
							}

							// Record state goes to whichever settings view matches the stream's
							// EIS support.
							if (mPro.mStreamCfig.hasEis())
								mESettingView.onSyncRecState(RecodeBtn.getSel(), RecodeBtn.getIsEnable());
							else
								mSettingView.onSyncRecState(RecodeBtn.getSel(), RecodeBtn.getIsEnable());
							// Image settings stay usable only while not recording and in state 5.
							onSetImgSetEnable(!RecodeBtn.getSel() && mPro.CntState() == 5);
						}
					});
				}
			}
			Log.i("ActStPlay", "结束线程-----");
		}
	}

}
