/*
 * Checks how CameraActivity handles the camera permission and the preview lifecycle, using
 * Robolectric shadows. open starts it through CameraActivity.startActivity from a plain caller and
 * builds it from the captured intent, so whatever the starter puts in the intent is present.
 * holder returns sv_view's fake surface holder. The fake holder does not call its callbacks
 * itself, so the tests fire the surface events by hand.
 */
package com.solbenix.store.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.activity.CameraActivity;
import com.solbenix.store.constant.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class CameraActivityTest extends AppTest {

    private static CameraActivity open() {
        Constant.flag = 1;
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        CameraActivity.startActivity(caller);
        return Robolectric.buildActivity(CameraActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private static ShadowSurfaceView.FakeSurfaceHolder holder(CameraActivity a) {
        return shadowOf((SurfaceView) a.findViewById(R.id.sv_view)).getFakeSurfaceHolder();
    }

    @Test
    public void grantedCameraPreviewsOnTheSurfaceUntilItGoes() {
        // The permission is granted and camera 0 registered before opening, so the activity takes
        // the granted path and has a camera to open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CameraActivity a = open();
        ShadowSurfaceView.FakeSurfaceHolder h = holder(a);
        // Exactly one callback, the activity's own, must be registered on the surface.
        assertEquals(1, h.getCallbacks().size());
        SurfaceHolder.Callback callback = h.getCallbacks().iterator().next();
        callback.surfaceCreated(h);
        // Reads the activity's private camera field to inspect the shadow's state.
        Camera camera = ReflectionHelpers.getField(a, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertSame(h, shadowOf(camera).getPreviewDisplay());
        // Destroying the surface must release the camera.
        callback.surfaceDestroyed(h);
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void refusedCameraShowsAToastAndNoPreview() throws Exception {
        // The camera is not granted here, so opening the activity asks for CAMERA.
        CameraActivity a = open();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(until(2000, () -> ShadowToast.getLatestToast() != null));
        assertEquals("请手动开启", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        // After a refusal, no surface callback is registered, so no preview can start.
        assertTrue(holder(a).getCallbacks().isEmpty());
    }
}
