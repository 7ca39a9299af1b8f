/*
 * Tests in-app photo translation: opening PictureCameraActivity directly or from MainActivity's
 * camera tile through PictureSelector, feeding it a generated page image, and checking the cover
 * and text views, point charges, chosen languages and the refused-permission path. next skips
 * started intents until it finds one for the wanted class. shoot writes a PNG and passes its path
 * to CustomCameraView.onTakePhoto. Sent records the languages each request is sent with and is put
 * into the activity's private field p.
 */
package com.solbenix.store.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.activity.CameraSumUpActivity;
import com.solbenix.store.activity.MainActivity;
import com.solbenix.store.activity.PictureCameraActivity;
import com.solbenix.store.activity.SelectLanguageActivity;
import com.solbenix.store.adapter.LanguageAdapter;
import com.solbenix.store.bean.LanguageBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.presenter.PictureCameraPresenter;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.view.CustomCameraView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

public class PhotoTransTest extends AppTest {

    /** Records the languages each photo is sent with. */
    static class Sent extends PictureCameraPresenter {
        /**
         * Both stay null until the first request and are overwritten on each later one.
         */
        String dst, src;

        @Override
        public void requestPhotoTrans(String dst, String image, String src) {
            this.dst = dst;
            this.src = src;
            // Still delegates, so the request reaches the server and the activity's views update
            // as usual.
            super.requestPhotoTrans(dst, image, src);
        }
    }

    private static Intent next(Class<?> cls) {
        // Running the main looper first lets any posted startActivity calls land before the
        // intents are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Each call consumes an intent, so intents for other components, or with no component, are
        // dropped on the way. If none match, i ends up null and the assertion fails with the class
        // name.
        while (i != null && !cls.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()))
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " not started", i);
        return i;
    }

    private static PictureCameraActivity camera(boolean fromTile) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // English is set as the system language before the activity is built; the tests then
        // expect en_us as the default target.
        CacheHelper.getInstance().setSysLanguage(Constant.LANGUAGE_EN);
        Constant.flag = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureCameraActivity.class);
        if (fromTile) {
            // The tile path: wait for ll_camera to show, tap it, build PictureSelector's
            // transparent activity from its intent, then use the PictureCameraActivity intent that
            // activity starts.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(until(5000, () -> main.findViewById(R.id.ll_camera) != null && main.findViewById(R.id.ll_camera).isShown()));
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // PictureSelector drops taps in a device's first 600 ms
            tap(main.findViewById(R.id.ll_camera));
            Robolectric.buildActivity(PictureSelectorTransparentActivity.class, next(PictureSelectorTransparentActivity.class)).setup();
            intent = next(PictureCameraActivity.class);
        }
        return Robolectric.buildActivity(PictureCameraActivity.class, intent).setup().get();
    }

    /** Hands a photo of a page with lines of text to the camera view, as a capture does. */
    private static void shoot(PictureCameraActivity a) throws Exception {
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++)
            for (int x = 0; x < 320; x++) img.setRGB(x, y, y / 12 % 3 == 1 && x > 20 && x < 300 ? 0x202020 : 0xEEEEEE);
        File f = new File(a.getCacheDir(), "page.png");
        ImageIO.write(img, "png", f);
        ((CustomCameraView) a.findViewById(R.id.ccv_view)).onTakePhoto(f.getPath());
    }

    private static boolean shown(PictureCameraActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // The toast may have no view or no message view; in that case the shadow's recorded text
        // is used instead.
        View m = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.message);
        return m instanceof TextView ? ((TextView) m).getText().toString() : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cameraTileOpensTheAppCameraAndAPhotoIsTranslatedOverThePreview() throws Exception {
        String token = login("13911000001");
        buy(token, "101");
        PictureCameraActivity a = camera(true);
        // The tile path must pass an output directory ending in "Sandbox/".
        assertTrue(a.getIntent().getStringExtra(com.luck.lib.camerax.SimpleCameraX.EXTRA_OUTPUT_PATH_DIR).endsWith("Sandbox/"));
        shoot(a);
        assertTrue(until(5000, () -> shown(a, R.id.tv_text)));
        assertTrue(shown(a, R.id.iv_cover));
        assertNotNull(((ImageView) a.findViewById(R.id.iv_cover)).getDrawable());
        // The server balance must read 59 after the purchase and this one translation.
        assertEquals("59", info(token).get("permanentBalance").getAsString());

        tap(a.findViewById(R.id.tv_text));
        CameraSumUpActivity s = Robolectric.buildActivity(CameraSumUpActivity.class, next(CameraSumUpActivity.class)).setup().get();
        // The source text starts with "image 320x240", the photo's size. The target is that same
        // text prefixed with "[en_us] ".
        assertTrue(text(s, R.id.et_source).startsWith("image 320x240"));
        assertEquals("[en_us] " + text(s, R.id.et_source), text(s, R.id.et_target));
    }

    @Test
    public void retakeClearsTheTranslatedCover() throws Exception {
        buy(login("13911000002"), "101");
        PictureCameraActivity a = camera(false);
        shoot(a);
        assertTrue(until(5000, () -> shown(a, R.id.tv_text)));
        tap(a.findViewById(R.id.tv_take));
        // Retake hides the cover, clears its drawable and hides the text button.
        assertEquals(View.GONE, a.findViewById(R.id.iv_cover).getVisibility());
        assertNull(((ImageView) a.findViewById(R.id.iv_cover)).getDrawable());
        assertEquals(View.GONE, a.findViewById(R.id.tv_text).getVisibility());
    }

    @Test
    public void withoutPointsThePhotoStaysForARetakeAndNothingIsCharged() throws Exception {
        String token = login("13911000003");
        PictureCameraActivity a = camera(false);
        shoot(a);
        assertTrue(until(5000, () -> toast().contains("点数"))); // the server's "no points" message
        // Without points, the cover stays up so the photo can be retaken. The text button stays
        // hidden and the balance remains 0.
        assertTrue(shown(a, R.id.iv_cover));
        assertEquals(View.GONE, a.findViewById(R.id.tv_text).getVisibility());
        assertEquals("0", info(token).get("permanentBalance").getAsString());
        tap(a.findViewById(R.id.tv_take));
        assertEquals(View.GONE, a.findViewById(R.id.iv_cover).getVisibility());
    }

    private static void pick(String name) throws Exception {
        SelectLanguageActivity s = Robolectric.buildActivity(SelectLanguageActivity.class, next(SelectLanguageActivity.class)).setup().get();
        RecyclerView rv = s.findViewById(R.id.rv_content);
        assertTrue(until(5000, () -> rv.getAdapter().getItemCount() > 1));
        LanguageAdapter adapter = (LanguageAdapter) rv.getAdapter();
        int i = 0;
        while (!name.equals(((LanguageBean) adapter.getData().get(i)).getName())) i++;
        // The adapter position counts header rows, so the header count is added to the data index.
        tap(rv.findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.ll_item));
    }

    @Test
    public void pickedLanguagesAreWhatThePhotoIsSentWith() throws Exception {
        buy(login("13911000004"), "101");
        PictureCameraActivity a = camera(false);
        Sent sent = new Sent();
        // Attached to the activity first, then swapped into the private presenter field p, so the
        // activity's requests pass through the recorder.
        sent.attachV(a);
        ReflectionHelpers.setField(a, "p", sent);
        shoot(a);
        assertTrue(until(5000, () -> shown(a, R.id.tv_text)));
        // With no choice made, the photo is sent with en_us as target and auto_detect as source.
        assertEquals("en_us", sent.dst);
        assertEquals("auto_detect", sent.src);

        // Retaking first clears the previous result before new languages are chosen.
        tap(a.findViewById(R.id.tv_take));
        tap(a.findViewById(R.id.tv_source));
        pick("中文");
        tap(a.findViewById(R.id.tv_target));
        pick("日语");
        assertEquals("中文", text(a, R.id.tv_source));
        assertEquals("日语", text(a, R.id.tv_target));
        shoot(a);
        assertTrue(until(5000, () -> shown(a, R.id.tv_text)));
        // The chosen display names are sent as codes: 日语 as ja_jp for the target and 中文 as zh_cn
        // for the source.
        assertEquals("ja_jp", sent.dst);
        assertEquals("zh_cn", sent.src);
    }

    @Test
    public void refusedCameraOffersTheSettingsAndStillRefusedCloses() throws Exception {
        Constant.flag = 1;
        // No permission is granted, so building the activity asks for CAMERA.
        PictureCameraActivity a = Robolectric.buildActivity(PictureCameraActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial starts the app's details settings screen for a result.
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Coming back from settings with RESULT_CANCELED while the permission is still refused
        // makes the activity finish with RESULT_CANCELED.
        shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
