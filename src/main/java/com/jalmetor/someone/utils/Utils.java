/*
 * Static helpers for screens that show image grids and video. They size grid cells from the screen
 * width, grab video frames as bitmaps, open the answer-details and video-player screens, and
 * persist an "is new" flag. The flag lives both in a static field and in the shared preferences
 * file named by SP_FILE, and each read or write keeps the two in step.
 */
package com.jalmetor.someone.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.WindowManager;

import com.borax.lib.activity.base.BaseActivity;
import com.jalmetor.someone.adapter.GridPicAdapter;
import com.jalmetor.someone.ui.home.money.PlayVideoActivity;
import com.jalmetor.someone.ui.home.phonebook.AnswerDetails_Activity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class Utils {

    /**
     * The num argument is used as the horizontal margin in dp, and the grid is fixed at three
     * columns.
     */
    public static GridPicAdapter getPicAdapter(Context context, ArrayList<String> piclist, int num) {
        GridPicAdapter adapter = new GridPicAdapter(
                context,
                getImageWidth(num, 3, context),
                piclist);
        return adapter;
    }

    /**
     * Subtracts the margin from the full display width and splits the rest evenly. For example, a
     * 1080 px screen with a 30 dp margin at density 3 gives (1080 - 90) / 3 = 330 px. Integer
     * division drops any remainder.
     */
    public static int getImageWidth(int maigin, int imageNum, Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth()-com.borax.lib.utils.Utils.dip2px(context,maigin);
        return width/imageNum;
    }

    public static final String SP_FILE = "Someone";



    /**
     * Uses the no-argument getFrameAtTime, which lets the retriever choose a representative frame.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);
        Bitmap bitmap = media.getFrameAtTime();
        return bitmap;
    }


    /**
     * 创建视频缩略图
     *
     * @param filePath      url地址
     * @param targetWidth   制定宽度（缩放使用）
     * @param targetHeight  制定高度（缩放使用）
     * @return 视频缩略图bitmap对象
     */
    public static Bitmap createVideoThumbnail(String filePath, int targetWidth,
                                              int targetHeight) {

        // Stays null when the source cannot be opened or decoded, so callers must handle a null
        // result.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        int kind = MediaStore.Video.Thumbnails.MINI_KIND;

        try {
            if (Build.VERSION.SDK_INT >= 14) {
                // On API 14 and later the overload taking a header map is used, here with an empty
                // map.
                retriever.setDataSource(filePath, new HashMap<String, String>());

            } else {

                retriever.setDataSource(filePath);
            }

            bitmap = retriever.getFrameAtTime();

        } catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
        } finally {
            try {
                // Released in finally so the native retriever is freed even when reading the frame
                // throws.
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }
        if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, targetWidth, targetHeight,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }


    /**
     * The receiving screen reads the value from the "id" extra.
     */
    public static void JumpAvatar(Context mContext, String id) {
        Intent intent = new Intent(mContext, AnswerDetails_Activity.class);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    /**
     * Starts as true, and getIsNew falls back to it when the preference has never been written.
     */
    private static boolean is_new = true;

    public static void saveIsNew(Context mContext, boolean is_new2) {
        is_new = is_new2;
        SharedPreferences preferences = mContext.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_new", is_new);
        // commit writes synchronously, so a getIsNew call that follows sees the new value.
        editor.commit();
    }

    public static boolean getIsNew(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // The current static value is the default, so a missing key returns whatever was last
        // cached, or true at first.
        is_new = preferences.getBoolean("is_new", is_new);
        return is_new;
    }






    //获取视频一帧
    public static Bitmap getBitmapsFromVideo(String dataPath) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(dataPath);
        // 取得视频的长度(单位为毫秒)
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // 取得视频的长度(单位为秒)
        int seconds = time != null ? Integer.valueOf(time) / 1000 : 0;
        // 取得第一秒附近的关键帧
        Bitmap bitmap=retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        // Each call overwrites the same 1.jpg file in the root of external storage. If no frame
        // was found, compress throws inside the try, the exception is printed, and null is
        // returned.
        String path = Environment.getExternalStorageDirectory() + File.separator + "1.jpg";
        try {
            FileOutputStream fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //bitmap 转byte
    public static byte[] getBytesByBitmap(Bitmap bitmap) {
        // The buffer starts at the bitmap's raw pixel size. PNG is lossless, so the quality value
        // of 100 has no effect on the output.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    //播放视频
    public static void playVideo(Context mContext,String url){
        ((BaseActivity)mContext).showLoading();
        // The context must be a BaseActivity, or the cast above throws before any screen opens.
        Intent intent = new Intent(mContext, PlayVideoActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
        ((BaseActivity)mContext).dismissLoading();
    }



}
