// TEMPORARY (issue 9 helper): AppHost with granted permissions, a paced microphone and media info. Delete before handing over.
package com.solbenix.store;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(AppRunner.class)
public class SimulHost {
    @Test
    public void run() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int t;
            @Override
            public int readInByteArray(byte[] a, int off, int n, boolean blocking) {
                try { Thread.sleep(n / 32); } catch (InterruptedException e) { return 0; }
                for (int i = off; i + 1 < off + n; i += 2, t++) {
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * t / 16000));
                    a[i] = (byte) s; a[i + 1] = (byte) (s >> 8);
                }
                return n;
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> {
            File f = new File((String) org.robolectric.util.ReflectionHelpers.getField(ds, "dataSource"));
            System.out.println("  media: " + f + " " + f.length() + " bytes");
            return new ShadowMediaPlayer.MediaInfo((int) Math.max(0, (f.length() - 44) / 32), 0);
        });
        new AppHost().run();
    }
}
