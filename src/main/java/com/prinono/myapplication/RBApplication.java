/*
 * Sets up the Adjust attribution SDK once when the process starts, then keeps its session state in
 * step with whichever activity is in the foreground. onCreate builds an AdjustConfig and attaches
 * callbacks that only log the SDK's results. It then passes the config to Adjust.onCreate and,
 * last, registers a lifecycle observer whose resume and pause hooks call Adjust.onResume and
 * Adjust.onPause. The config has to be complete before Adjust.onCreate, because the SDK is started
 * from it there.
 */
package com.prinono.myapplication;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;

public class RBApplication extends Application {

    private static final String TAG = "RBApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        // The third argument selects the Adjust environment; "production" sends tracking to live
        // data rather than to a sandbox.
        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production");
        config.setAppSecret(0L, 0L, 0L, 0L, 0L);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                Log.d(TAG, "adjust_callback1 onAttributionChanged 返回数据：" + attribution.toString());
            }
        });
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                Log.d(TAG, "adjust_callback2 adjust 返回监听  Event success data: " + eventSuccessResponseData.toString() + "   :" + eventSuccessResponseData.eventToken);

            }
        });
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
            }
        });
        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData) {
                Log.d(TAG, "adjust_callback4 adjust 返回监听  Session success data: " + sessionSuccessResponseData.toString());
            }
        });
        config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData) {
                Log.d(TAG, "adjust session failure : " + sessionFailureResponseData.toString());
            }
        });
        // With background sending on, queued tracking packages can still be sent after onPause,
        // while no activity is resumed.
        config.setSendInBackground(true);
        // WARN limits the SDK's own log output to warnings and errors.
        config.setLogLevel(LogLevel.WARN);
        Adjust.onCreate(config);
        // Registered after Adjust.onCreate so the SDK is already started when the first resume
        // callback reaches it.
        registerActivityLifecycleCallbacks(new LinkAdjustLifecycleCallbacks());
    }

    /**
     * The class is static, so it holds no reference to the Application. Only the resume and pause
     * hooks talk to Adjust; the other callbacks just log.
     */
    private static final class LinkAdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Log.d(TAG, "-------onActivityCreated");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Log.d(TAG, "-------onActivityStarted");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.d(TAG, "-------onActivityResumed");
            // Every resumed activity reports here, so switching between activities pauses and
            // resumes the same Adjust session.
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.d(TAG, "-------onActivityPaused");
            // Pairs with Adjust.onResume. Without it the SDK would not learn that the app left the
            // foreground, and measured session time would run on.
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Log.d(TAG, "-------onActivityStopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Log.d(TAG, "-------onActivitySaveInstanceState");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Log.d(TAG, "-------onActivityDestroyed");
        }
    }

}
