/*
 * Finds and creates the folders used for downloads and shared data. Each path is cached in a
 * static field after first use, so later calls return the same string, and both getters create the
 * folder if it is absent.
 */
package com.melvilia.task.pro.api;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class FilePaths {
    public static String downloadDir = "", dataDir;

    /**
     * 获取下载文件路径
     */
    public static String getDownloadPath(Context context) {
        // Uses the app's external Download folder. If that throws, for example because
        // getExternalFilesDir returned null, it falls back to the internal files folder. Either
        // path ends in a slash.
        if (TextUtils.isEmpty(downloadDir)) {
            try {
                downloadDir = context.getExternalFilesDir("Download").getAbsolutePath() + "/";
            } catch (Exception e) {
                e.printStackTrace();
                downloadDir = context.getFilesDir().getAbsolutePath() + "/";
            }
        }
        Log.i("json", "download_file_path = " + downloadDir);
        ensureDirectory(downloadDir);
        return downloadDir;
    }

    /**
     * 在SDcard创建一个目录获取到路径
     */
    public static String getDataPath() {
        try {
            // dataDir starts null, so the method returns null if building the path throws.
            if (TextUtils.isEmpty(dataDir)) {
                dataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.melvilia.gamesdk/";
            }
            ensureDirectory(dataDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataDir;
    }

    // 文件是否存在，不存在则创建目录
    public static void ensureDirectory(String dirPath) {
        // mkdirs also creates missing parent folders. Its result is not checked, and exceptions
        // are only logged.
        try {
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
