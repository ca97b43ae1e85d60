package com.velriren.gdnet.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture as a JPEG file in the app's pictures folder and hands it to the media scanner, so that the
 * gallery shows it.
 */
public class CapturePhotoUtils {

    public interface Callback {
        /** The picture is saved; runs on the main thread after saveImage has returned. */
        void onComplete();
    }

    /** The path of the file saved, named after the prefix and the time; null when it could not be written. */
    public static String saveImage(Context context, Bitmap bitmap, String prefix, Callback callback) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) folder = context.getFilesDir();
        File file = new File(folder, prefix + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
        new Handler(Looper.getMainLooper()).post(callback::onComplete);
        return file.getPath();
    }
}
