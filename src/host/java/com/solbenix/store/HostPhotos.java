/*
 * The phone's camera and photo library in the host, the way screen:text stands in for the screen:
 * the picture of the last photo: step is before the camera and in the library. CameraX binds with
 * no camera device (no preview frames) and a shot saves that picture where the capture was asked to
 * go; the camera app answers the camera intent by writing it to the intent's output; the library
 * (MediaStore's provider) lists it and keeps what is written into it.
 */
package com.solbenix.store;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class HostPhotos {

    private static File picture;
    private static Library library;

    /** Sets up the library and a camera app that answers the camera intent. */
    static void install() {
        library = Robolectric.setupContentProvider(Library.class, MediaStore.AUTHORITY);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.packageName = camera.activityInfo.applicationInfo.packageName = "host.camera";
        camera.activityInfo.name = "host.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The photo: step: the picture goes before the camera and into the library. */
    static void show(File file) {
        picture = file;
        library.add(file);
    }

    /** The camera app: writes the picture to the intent's output; false without a picture. */
    static boolean capture(Intent intent) throws IOException {
        if (picture == null) return false;
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Files.copy(picture.toPath(), out);
        }
        return true;
    }

    /** CameraX finds the host's camera: the use cases bind, with no camera device to hand back. */
    @Implements(ProcessCameraProvider.class)
    public static class Binding {
        @Implementation
        protected Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
            return null;
        }
    }

    /** The shutter: the picture is saved where the capture was asked to go. */
    @Implements(ImageCapture.class)
    public static class Shutter {
        @Implementation
        protected void takePicture(ImageCapture.OutputFileOptions options, Executor executor, ImageCapture.OnImageSavedCallback callback) {
            executor.execute(() -> {
                try {
                    if (picture == null) throw new FileNotFoundException("nothing before the camera (a photo: step gives a picture)");
                    Files.copy(picture.toPath(), options.getFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
                    callback.onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(options.getFile())));
                } catch (IOException e) {
                    callback.onError(new ImageCaptureException(ImageCapture.ERROR_FILE_IO, e.getMessage(), e));
                }
            });
        }
    }

    /** MediaStore's provider: one album of pictures, each a file, all on one page. */
    public static class Library extends ContentProvider {
        private final List<File> files = new ArrayList<>();

        Uri add(File file) {
            files.add(file);
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + files.size());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dir.mkdirs();
            return add(new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal cancel) {
            MatrixCursor c = new MatrixCursor(projection != null ? projection : new String[] {"_id", "_data", "_display_name", "_size",
                    "mime_type", "media_type", "width", "height", "orientation", "duration", "bucket_id", "bucket_display_name", "date_added", "date_modified"});
            String page = args == null ? null : args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
            if (page != null && !page.endsWith("offset 0")) return c;
            for (int i = files.size() - 1; i >= 0; i--) {
                File f = files.get(i);
                if (uri.getLastPathSegment().matches("\\d+") && !uri.getLastPathSegment().equals("" + (i + 1)) || !f.exists()) continue;
                BitmapFactory.Options size = new BitmapFactory.Options();
                size.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(f.getPath(), size);
                String mime = URLConnection.guessContentTypeFromName(f.getName());
                MatrixCursor.RowBuilder row = c.newRow();
                row.add("_id", i + 1).add("_data", f.getPath()).add("_display_name", f.getName()).add("_size", f.length())
                        .add("mime_type", mime == null ? "image/jpeg" : mime).add("media_type", 1).add("width", size.outWidth)
                        .add("height", size.outHeight).add("orientation", 0).add("duration", 0).add("bucket_id", 1)
                        .add("bucket_display_name", "Camera").add("date_added", f.lastModified() / 1000).add("date_modified", f.lastModified() / 1000);
            }
            return c;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return query(uri, projection, (Bundle) null, null);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(files.get(Integer.parseInt(uri.getLastPathSegment()) - 1), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
