/*
 * Adds a chat panel button that opens the camera and sends the shot as an image message to the
 * current session. onClick starts the capture with a request code made from TAKE_PHOTO.
 * onActivityResult writes the returned bitmap as a JPEG into the cache folder and sends that file.
 */
package com.jalmetor.someone.nim.session.action;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.jalmetor.someone.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 拍照消息: takes a photo with the camera and sends it.
 */
public class TakePhotoAction extends BaseAction {

    private static final int TAKE_PHOTO = 1;

    public TakePhotoAction() {
        super(R.drawable.ic_chat_camera, R.string.chat_take_photo);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        getActivity().startActivityForResult(intent, makeRequestCode(TAKE_PHOTO));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture, or a result with no extras, sends nothing.
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // With no output file given, the camera hands the photo back as the "data" bitmap.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        if (photo == null) {
            return;
        }
        // The millisecond timestamp gives each photo its own file name.
        File file = new File(getActivity().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Compresses at quality 90 out of 100. A write error returns before the message is
            // sent.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file));
    }
}
