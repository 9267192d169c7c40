/*
 * Shows a start screen, then opens ActMain after a fixed delay from a background thread. The
 * thread sleeps TIME_OUT_MS minus the time onProcess reports, waits while IsStart is false, and
 * then, unless IsExit was set, posts the launch to the UI thread. onDestroy sets IsExit and
 * interrupts the thread, so a destroyed screen opens nothing.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenronor.R;

public class ActStart extends AppCompatActivity {
    private static final String TAG = "ActStart";
    private static final long TIME_OUT_MS = 1500;
    private              MyThread mThread = null;
    /**
     * volatile because the UI thread writes it in onPause and onPostResume while the worker thread
     * polls it.
     */
    private volatile     boolean  IsStart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_start);

        startMThread();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        IsStart = true;
    }

    @Override
    protected void onPause() {
        IsStart = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        stopMThread();
        super.onDestroy();
    }

    private void startMThread() {
        // The null check keeps a second thread from starting if this is called again.
        if (mThread == null) {
            mThread = new MyThread();
            mThread.start();
        }
    }

    private void stopMThread() {
        if (mThread != null) {
            mThread.IsExit = true;
            mThread.interrupt();
            mThread = null;
        }
    }

    /**
     * Returns the time between two clock reads with no work between them, so run normally sleeps
     * close to the full 1500 ms.
     */
    private long onProcess(){
        long s = System.currentTimeMillis();
        long e = System.currentTimeMillis()-s;
        return e;
    }

    public class MyThread extends Thread {
        public boolean IsExit = false;

        @Override
        public void run() {
            long wait = 0;
            long now = onProcess();
            // If onProcess took longer than TIME_OUT_MS, wait stays 0 and no sleep happens; at 0
            // ms elapsed the sleep is 1500 ms.
            if (now <= TIME_OUT_MS) wait = TIME_OUT_MS - now;
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    IsExit = true;
                }
            }

            // Wait until the activity is in the foreground again
            while (!IsStart) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    IsExit = true;
                    break;
                }
            }
            if (!IsExit) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ActStart.this,ActMain.class);
                        // CLEAR_TOP with SINGLE_TOP reuses an ActMain already on the stack rather
                        // than adding another, and finishing removes the start screen from the
                        // back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        ActStart.this.finish();

                    }
                });
            }
        }
    }
}
