/*
 * Activity base that records the current time for the scene named by getScene, through a
 * SceneRecorder from SceneManager.
 */
package com.quameza.app.main.base;

import android.os.Bundle;
import android.util.Log;

import app.core.SceneManager;
import app.record.SceneRecorder;

public abstract class BaseSceneActivity extends BaseActivity {
    public SceneRecorder mISceneDataStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the recorder exists when init runs inside that call.
        mISceneDataStore = SceneManager.getInstance().createInstance(SceneRecorder.class);
        super.onCreate(savedInstanceState);
    }

    public void setSceneTime() {
        if (mISceneDataStore != null) {
            final String scene = getScene();
            Log.d("ProtectTime", "setSceneTime: scene=" + scene);
            mISceneDataStore.recordTime(scene, System.currentTimeMillis());
        }
    }

    public abstract String getScene();
}
