package com.activity;

import android.app.Activity;
import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application. It keeps the activities that are open, so that the app can close them
 * all at once.
 */
public class lgApplication extends Application {
    private static lgApplication mInstance = null;
    private final List<Activity> mActList = new ArrayList<>();

    public static lgApplication getInstance() { return mInstance; }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Before any screen registers its push token; returns the app FirebaseInitProvider made.
        FirebaseApp.initializeApp(this);
        // Before any layout inflates a SimpleDraweeView; images are decoded and kept in Java, not native code.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).experiment().setNativeCodeDisabled(true).build(), null, false);
    }

    /** Records an activity that has been created. */
    public void addActivity(Activity act) {
        if (!mActList.contains(act)) mActList.add(act);
    }

    /** Removes the record of an activity that is being destroyed. */
    public void finishActivity(Activity act) {
        mActList.remove(act);
    }
}
