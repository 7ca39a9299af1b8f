// TEMPORARY (issue 11 helper, photo): AppHost with the fake clock following real time (PictureSelector's
// DoubleUtils reads SystemClock) and, with -Dgrant=true, CAMERA granted; with -Dphoto=FILE, 3 s after
// PictureCameraActivity resumes with no cover, FILE is handed to CustomCameraView.onTakePhoto as a
// device's capture would. Delete before handing over.
package com.solbenix.store;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(AppRunner.class)
public class PhotoHost {
    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("grant")) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Thread t = new Thread(() -> {
            while (true) {
                try { Thread.sleep(20); } catch (InterruptedException e) { return; }
                ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            }
        });
        t.setDaemon(true);
        t.start();
        String photo = System.getProperty("photo");
        if (photo != null) RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(android.app.Activity a) {
                if (!(a instanceof com.solbenix.store.activity.PictureCameraActivity)) return;
                android.view.View cover = a.findViewById(R.id.iv_cover);
                if (cover.getVisibility() == android.view.View.VISIBLE) return;
                cover.postDelayed(() -> {
                    if (cover.getVisibility() != android.view.View.VISIBLE) {
                        System.out.println("[photo host] provided photo " + photo);
                        ((com.solbenix.store.view.CustomCameraView) a.findViewById(R.id.ccv_view)).onTakePhoto(photo);
                    }
                }, 3000);
            }
            public void onActivityCreated(android.app.Activity a, android.os.Bundle b) { }
            public void onActivityStarted(android.app.Activity a) { }
            public void onActivityPaused(android.app.Activity a) { }
            public void onActivityStopped(android.app.Activity a) { }
            public void onActivitySaveInstanceState(android.app.Activity a, android.os.Bundle b) { }
            public void onActivityDestroyed(android.app.Activity a) { }
        });
        new AppHost().run();
        t.interrupt();
    }
}
