/*
 * Drives the account screens (profile, avatar, bound phone, password and account deletion) under
 * Robolectric against the stub server. Each test checks both what the screen shows and what the
 * server reports afterwards through the base class's request helpers. Every test first logs in its
 * own phone number, so the server-side accounts of different tests never meet. It then opens an
 * activity with open, fills fields with type and taps. Server round trips are awaited with until,
 * and verification codes are read back from the run's log with sent, because the server prints
 * them.
 */
package com.solbenix.store.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.solbenix.store.AppTest;
import com.solbenix.store.HostPhotos;
import com.solbenix.store.R;
import com.solbenix.store.activity.BindActivity;
import com.solbenix.store.activity.ClearActivity;
import com.solbenix.store.activity.LoginActivity;
import com.solbenix.store.activity.PeopleActivity;
import com.solbenix.store.activity.SetPassActivity;
import com.solbenix.store.activity.SwitchActivity;
import com.solbenix.store.bean.UserInfoBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.GsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class AccountSettingsTest extends AppTest {

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * first requests have been issued when this returns.
     */
    static <T extends Activity> T open(Class<T> c) {
        Constant.flag = 1;
        return Robolectric.buildActivity(c).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Null is returned both when there is no dialog yet and when the latest dialog lacks that
     * view. A condition passed to until can therefore keep polling without throwing.
     */
    static String text(Dialog d, int id) {
        TextView t = d == null ? null : d.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    /** The code the server printed after the app asked for one. */
    static String sent(String target, String module) throws Exception {
        // This matches the server's printed line "code <target> <module> <six digits>". The target
        // goes into the pattern unquoted. until first waits for any such line, and then the last
        // match in the whole log wins, so a later request for the same target and module overrides
        // an earlier code.
        Pattern p = Pattern.compile("code " + target + " " + module + " (\\d{6})");
        assertTrue(until(5000, () -> p.matcher(log.toString()).find()));
        Matcher m = p.matcher(log.toString("UTF-8"));
        String c = null;
        while (m.find()) c = m.group(1);
        return c;
    }

    /**
     * getNextStartedActivity removes the start it returns from the application's queue, so two
     * calls look at two different starts. If nothing was started it returns null, and this line
     * throws instead of returning false.
     */
    static boolean startedLogin() {
        return LoginActivity.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileShowsTheAccountAndSavesANewNickname() throws Exception {
        // login also caches the token, so the activity's requests run as this account. The
        // nickname is fetched from the server first so the wait knows what the screen should load.
        String token = login("13950000001");
        String nick = info(token).get("nickName").getAsString();
        PeopleActivity a = open(PeopleActivity.class);
        TextView name = a.findViewById(R.id.et_name);
        // The field is filled asynchronously from getUserInfo. Waiting for the exact nickname
        // keeps that load from overwriting the new text set below.
        assertTrue(until(5000, () -> name.getText().toString().equals(nick)));
        name.setText("Neo");
        tap(a.findViewById(R.id.tv_save));
        assertTrue(until(5000, () -> ShadowToast.shownToastCount() > 0));
        // The toast only shows that the save finished; the server's copy of the profile is the
        // real check.
        assertEquals("Neo", info(token).get("nickName").getAsString());
    }

    @Test
    public void aCameraAvatarIsCroppedToASquare() throws Exception {
        String token = login("13950000007");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ReflectionHelpers.callStaticMethod(HostPhotos.class, "install"); // the camera app and the photo library
        PeopleActivity a = open(PeopleActivity.class);
        assertTrue(until(5000, () -> ((TextView) a.findViewById(R.id.et_name)).length() > 0)); // the profile has loaded
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // PictureSelector drops taps in a device's first 600 ms
        tap(a.findViewById(R.id.ll_heard));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera));
        // Only the request to start the picker activity is recorded, so the picker is built by
        // hand from the recorded intent, and its camera request can then be answered.
        assertTrue(until(1000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Activity selector = Robolectric.buildActivity(PictureSelectorTransparentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The camera app answers with a 640x480 photo.
        ShadowActivity.IntentForResult shot = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The 640x480 image is written straight to the URI the capture intent names in
        // EXTRA_OUTPUT, which is where the picker reads the photo from.
        try (OutputStream out = a.getContentResolver().openOutputStream(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        // An empty RESULT_OK intent is enough, because the photo is already at the output URI.
        shadowOf(selector).internalCallDispatchActivityResult(null, shot.requestCode, Activity.RESULT_OK, new Intent());
        assertTrue(until(5000, () -> ((ImageView) a.findViewById(R.id.riv_heard)).getDrawable() != null));
        tap(a.findViewById(R.id.tv_save));
        assertTrue(until(5000, () -> ShadowToast.shownToastCount() > 0));
        String avatar = info(token).get("avatar").getAsString();
        // inJustDecodeBounds makes decodeStream fill only outWidth and outHeight. The saved avatar
        // may be a content URI or a plain file path, so both forms are opened through the
        // resolver.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        try (InputStream in = a.getContentResolver().openInputStream(avatar.startsWith("content:") ? Uri.parse(avatar) : Uri.fromFile(new File(avatar)))) {
            BitmapFactory.decodeStream(in, null, size);
        }
        // A 640x480 photo cropped to a square keeps its shorter side, giving 480x480.
        assertEquals(480, size.outWidth);
        assertEquals(480, size.outHeight);
    }

    @Test
    public void boundPhoneSwitchesToAFreeOneWhileATakenOneGives2007() throws Exception {
        // Logging in 13950000003 first makes it a number the server already knows. The second
        // login then leaves 13950000002 as the cached account.
        login("13950000003");
        String token = login("13950000002");
        CacheHelper.getInstance().setIsPhone(true);
        // The cached user bean is set because BindActivity reads the bound number from it; the
        // assertion on the next line relies on this.
        CacheHelper.getInstance().setUserBean(GsonUtil.GsonToBean(info(token).toString(), UserInfoBean.class));
        assertEquals("13950000002", ((TextView) open(BindActivity.class).findViewById(R.id.tv_phone_number)).getText().toString());

        SwitchActivity s = open(SwitchActivity.class);
        // The first attempt uses the number already registered above and a code that was never
        // requested. The test expects the R.string.gsjhyjbd dialog, and dismissing it keeps the
        // screen open for the second attempt.
        type(s, R.id.et_phone, "13950000003");
        type(s, R.id.et_code, "000000");
        tap(s.findViewById(R.id.tv_sure));
        assertTrue(until(5000, () -> s.getString(R.string.gsjhyjbd).equals(text(ShadowDialog.getLatestDialog(), R.id.tv_content))));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));

        type(s, R.id.et_phone, "13950000004");
        tap(s.findViewById(R.id.tv_get_code));
        // sent blocks until the server has printed the modifyMobile code for the free number.
        type(s, R.id.et_code, sent("13950000004", "modifyMobile"));
        tap(s.findViewById(R.id.tv_sure));
        assertTrue(until(5000, () -> s.getString(R.string.bdcg).equals(text(ShadowDialog.getLatestDialog(), R.id.tv_title))));
        assertEquals("13950000004", info(token).get("mobileNumber").getAsString());
    }

    @Test
    public void setPasswordRefusesAWrongCodeThenLogsOutAndTheNewPasswordLogsIn() throws Exception {
        String token = login("13950000005");
        CacheHelper.getInstance().setIsPhone(true);
        SetPassActivity a = open(SetPassActivity.class);
        type(a, R.id.et_phone, "13950000005");
        tap(a.findViewById(R.id.tv_get_code));
        String code = sent("13950000005", "modifyPwd");
        type(a, R.id.et_pass, "newpw1");
        // The typed code is guaranteed to differ from the real one: if the real code happens to be
        // 000000, 000001 is typed instead.
        type(a, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        tap(a.findViewById(R.id.tv_sure));
        assertTrue(until(5000, () -> ShadowToast.shownToastCount() > 1)); // code sent, then the server's refusal
        // The unchanged token shows that the refused attempt did not log the user out.
        assertEquals(token, CacheHelper.getInstance().getToken());

        type(a, R.id.et_code, code);
        tap(a.findViewById(R.id.tv_sure));
        assertTrue(until(5000, () -> a.getString(R.string.mmxgcg).equals(text(ShadowDialog.getLatestDialog(), R.id.tv_title))));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // After a successful change, confirming the dialog clears the cached token and starts the
        // login screen. The final password login proves the server stored newpw1.
        assertTrue(startedLogin());
        assertEquals("", CacheHelper.getInstance().getToken());
        assertEquals("200", code(post("api/user/loginByPwd", null, "username", "13950000005", "password", "newpw1")));
    }

    @Test
    public void deleteAccountAfterConfirmRemovesIt() throws Exception {
        String token = login("13950000006");
        CacheHelper.getInstance().setIsPhone(true);
        ClearActivity a = open(ClearActivity.class);
        type(a, R.id.et_phone, "13950000006");
        tap(a.findViewById(R.id.tv_get_code));
        type(a, R.id.et_code, sent("13950000006", "deleteAccount"));
        tap(a.findViewById(R.id.tv_sure));
        // The confirmation dialog appears directly from the tap, before any request, so no wait is
        // needed here.
        assertEquals(a.getString(R.string.zxzh), text(ShadowDialog.getLatestDialog(), R.id.tv_title));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // The token is waited for because it empties only once the server's delete response has
        // been handled.
        assertTrue(until(5000, () -> CacheHelper.getInstance().getToken().isEmpty()));
        assertTrue(startedLogin());
        // The old token now gets 10000, and asking for a code for the deleted number gets 1003.
        // Together they show the account is gone on the server, not only logged out locally.
        assertEquals("10000", code(post("api/setting/getUserInfo", token)));
        assertEquals("1003", code(post("api/user/sendSmsVerifyCode", null, "mobileNumber", "13950000006", "moduleType", "deleteAccount")));
    }
}
