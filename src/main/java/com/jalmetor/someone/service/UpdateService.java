/*
 * A started service that downloads an APK from the URL in its intent on a background thread, saves
 * it under the app's external downloads folder, and then stops itself. Failures are only logged;
 * nothing is reported back to the caller.
 */
package com.jalmetor.someone.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.jalmetor.someone.api.API;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version of the app from the "url" extra into the app's download folder, then
 * stops.
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent leaves url null, so the thread only stops the service.
        final String url = intent == null ? null : intent.getStringExtra("url");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (url != null) {
                    download(url);
                }
                // Stopping by startId keeps an earlier download's end from stopping a later start
                // that is still running.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void download(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        // The file is named after the URL's last path segment, or update.apk when there is none.
        // For example, /files/new.apk gives new.apk. An existing file of that name is overwritten.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name == null ? "update.apk" : name);
        try (Response response = API.okHttpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            // An HTTP error returns before the file is opened, so nothing is written.
            if (!response.isSuccessful()) {
                Logger.d("update download failed: " + response.code());
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
        } catch (Exception e) {
            Logger.d("update download failed: " + e.getMessage());
        }
    }
}
