/*
 * Adds a chat panel button that opens the system gallery and sends the chosen picture as an image
 * message to the current session. onClick starts the picker with a request code made from
 * PICK_IMAGE. onActivityResult copies the picked content into the app's cache folder and hands
 * that file to the message builder.
 */
package com.jalmetor.someone.nim.session.action;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.jalmetor.someone.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片消息: picks a picture from the gallery and sends it.
 */
public class ImageAction extends BaseAction {

    private static final int PICK_IMAGE = 1;

    public ImageAction() {
        super(R.drawable.ic_chat_image, R.string.chat_image);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getActivity().startActivityForResult(intent, makeRequestCode(PICK_IMAGE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, or a result with no content address, sends nothing. requestCode is
        // not checked, so any OK result that carries picture data is sent.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picked picture is copied to a file of the app's own, which the message carries.
        File file = new File(getActivity().getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
        // A read or write error returns before sendMessage, so a failed copy sends no message.
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return;
        }
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file));
    }
}
