/*
 * Singleton that keeps the application context and creates files and folders for saved images.
 * saveBitmap gets a new timestamp-named PNG file from createFile, inside a folder under external
 * storage chosen by SourceType. It writes the bitmap and returns the file's absolute path, or null
 * on any exception. The constructor instead creates a folder under the app's internal files
 * directory. Static helpers also list asset files as asset URIs and ask the media scanner to index
 * a saved file.
 */
package com.valrolio.emoji.background.changer.emojis.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.valrolio.emoji.background.changer.emojis.SourceType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoStorage {
    private static PhotoStorage instance;
    /**
     * Application context, set once by the first getInstance call; later calls ignore their
     * context argument.
     */
    private static Context appContext;

    private PhotoStorage() {
        // The folder goes in the internal files directory, but is made only when external storage
        // is mounted, readable and writable.
        if (isStorageAvailable()) {
            createDirectory("My Emoji Photo Sticker");
            createDirectory("My Emoji Photo Sticker");
        }
    }

    public static PhotoStorage getInstance(Context context) {
        if (instance == null) {
            // Checking again under the lock keeps a thread that waited on it from building a
            // second instance.
            synchronized (PhotoStorage.class) {
                if (instance == null) {
                    appContext = context.getApplicationContext();
                    instance = new PhotoStorage();
                }
            }
        }
        return instance;
    }

    public static String saveBitmap(SourceType type, Bitmap bitmap, Context context) {
        try {
            // The name is IMG_ plus the current milliseconds, so two saves in the same millisecond
            // share a file and the later write replaces the earlier one.
            File f = getInstance(context).createFile(type, "IMG_", ".png");

            //write the bytes in file
            FileOutputStream fos = new FileOutputStream(f);
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.flush();
            fos.close();


            return f.getAbsolutePath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("path", e.getMessage());
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("path", e.getMessage());
            return null;
        } catch (Exception e) {
            Log.e("path", e.getMessage());
            e.printStackTrace();
            return null;
        }

    }

    public static List<String> listAssetFiles(Activity activity, String path) {
        List<String> list = new ArrayList<>();

        try {
            String[] strings = activity.getAssets().list(path);
            list.addAll(Arrays.asList(strings));
            for (int i = 0; i < list.size(); i++) {
                String fileName = list.get(i);
                list.set(i, "file:///android_asset" + File.separator + path + File.separator + fileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return list;
    }

    public static void scanMediaFile(Context context, String mediaFilePath) {
        // Scans asynchronously; a null MIME type lets the scanner infer it from the extension, and
        // the callback only logs.
        MediaScannerConnection.scanFile(
                context,
                new String[]{mediaFilePath},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("TAG", "Finished scanning " + path);
                    }
                });
    }

    /**
     * CAMERA maps to its own folder; every other type, TEXT included, shares the sticker folder.
     */
    private String getFolderName(SourceType type) {
        if (type == SourceType.CAMERA)
            return "Camera Dir";
        else if (type == SourceType.TEXT)
            return "My Emoji Photo Sticker";
        else
            return "My Emoji Photo Sticker";
    }

    private static String getFilesDirPath() {
        // appContext is assigned before the constructor runs, and the constructor is the only
        // caller here.
        return appContext.getFilesDir().getAbsolutePath() + "/";
    }

    public File createFile(SourceType type, String fileNamePrefix, String extension) throws IOException {
        String fileName = fileNamePrefix + System.currentTimeMillis();
        // The result of createNewFile is not checked, so an existing file with the same name is
        // returned and later overwritten.
        File f = new File(getCategoryPath(type) + File.separator + fileName + extension);
        f.createNewFile();
        return f;
    }

    public File createDirectory(String dirName) {
        File dir = new File(getFilesDirPath() + dirName);
        dir.mkdirs();
        return dir;
    }

    public String getRootPath() {
        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "My Emoji Photo Sticker");
        if (!f.exists())
            f.mkdirs();

        return f.getAbsolutePath();
    }

    public String getCategoryPath(SourceType type) {
        File f = new File(getRootPath() + File.separator + getFolderName(type));
        if (!f.exists()) {
            f.mkdirs();
            if (type == SourceType.TEXT) {
                File subFile = new File(f.getAbsolutePath());
                if (!subFile.exists()) {
                    try {
                        subFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return f.getAbsolutePath();
    }

    /**
     * All three checks must pass: mounted, writable and readable.
     */
    public boolean isStorageAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && Environment.getExternalStorageDirectory().canWrite()
                && Environment.getExternalStorageDirectory().canRead();
    }
}
