/*
 * Robolectric tests that check what the manifest's application class does when it starts, as an
 * activity moves through its lifecycle, and when Adjust calls back. The shadow stands in for
 * Adjust, records each lifecycle call in a static list, keeps the config it was given, and still
 * passes each call to the real SDK. The tests read what the application logged under the tag
 * "RBApplication" through ShadowLog. Robolectric starts the application anew before each test, so
 * onCreate resets the shared list and config each time.
 */
package com.prinono.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RBApplicationTest.ShadowAdjust.class)
public class RBApplicationTest {

    /** Notes what each start of the app hands to the real Adjust SDK, then hands it on. */
    @Implements(value = Adjust.class, isInAndroidSdk = false)
    public static class ShadowAdjust {
        /**
         * Kept so a test can fire the listeners on the config directly, without waiting for the
         * SDK to call them.
         */
        static AdjustConfig config;
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onCreate(AdjustConfig adjustConfig) {
            config = adjustConfig;
            // The application starts anew for each test, so clearing here keeps one test's
            // recorded calls out of the next.
            calls.clear();
            calls.add("onCreate");
            // Runs the real Adjust method, so the SDK still receives the call after it is
            // recorded.
            Shadow.directlyOn(Adjust.class, "onCreate", ClassParameter.from(AdjustConfig.class, adjustConfig));
        }

        @Implementation
        protected static void onResume() {
            calls.add("onResume");
            Shadow.directlyOn(Adjust.class, "onResume");
        }

        @Implementation
        protected static void onPause() {
            calls.add("onPause");
            Shadow.directlyOn(Adjust.class, "onPause");
        }
    }

    private static List<String> lines() {
        // Keeps only the message text of entries under the tag, in the order they were logged.
        return ShadowLog.getLogsForTag("RBApplication").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void hostStartsTheApplicationFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RBApplication);
        // The log is not cleared in this test, so it holds only the line written while the
        // application started.
        assertEquals(List.of("onCreate"), lines());
        assertEquals(List.of("onCreate"), ShadowAdjust.calls);
    }

    @Test
    public void everyLifecycleStepOfAnActivityIsReported() {
        // Drops the startup line, so the list holds only the activity's lines.
        ShadowLog.clear();
        Robolectric.buildActivity(Activity.class)
                .create().start().resume().saveInstanceState(new Bundle())
                .pause().stop().destroy();
        assertEquals(List.of("-------onActivityCreated", "-------onActivityStarted",
                "-------onActivityResumed", "-------onActivitySaveInstanceState",
                "-------onActivityPaused", "-------onActivityStopped",
                "-------onActivityDestroyed"), lines());
        // Only resume and pause reach Adjust. The startup onCreate is still listed because nothing
        // cleared the list.
        assertEquals(List.of("onCreate", "onResume", "onPause"), ShadowAdjust.calls);
    }

    @Test
    public void adjustAnswersAreLoggedExceptEventFailures() {
        ShadowLog.clear();
        AdjustConfig config = ShadowAdjust.config;
        AdjustEventSuccess event = new AdjustEventSuccess();
        event.eventToken = "abc123";
        config.onAttributionChangedListener.onAttributionChanged(new AdjustAttribution());
        config.onEventTrackingSucceededListener.onFinishedEventTrackingSucceeded(event);
        config.onEventTrackingFailedListener.onFinishedEventTrackingFailed(new AdjustEventFailure());
        config.onSessionTrackingSucceededListener.onFinishedSessionTrackingSucceeded(new AdjustSessionSuccess());
        config.onSessionTrackingFailedListener.onFinishedSessionTrackingFailed(new AdjustSessionFailure());
        List<String> lines = lines();
        // Five callbacks fire but only four lines appear, because the event-failure listener logs
        // nothing. Index 2 therefore belongs to the session-success callback.
        assertEquals(4, lines.size());
        assertTrue(lines.get(0).startsWith("adjust_callback1"));
        assertTrue(lines.get(1).endsWith(":abc123"));
        assertTrue(lines.get(2).startsWith("adjust_callback4"));
        assertTrue(lines.get(3).startsWith("adjust session failure"));
    }
}
