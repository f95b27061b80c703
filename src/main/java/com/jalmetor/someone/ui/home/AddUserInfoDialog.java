/*
 * Collects a nickname, a gender and an optional avatar for a user whose profile has no nickname,
 * and posts them to the profile/init endpoint. Picking an avatar is a round trip. Tapping the
 * avatar opens the image picker from the owning MainActivity with request code 800. That
 * activity's onActivityResult then posts an AvaterSelectedEvent, and this dialog's EventBus
 * subscriber uploads the file and keeps the returned key in avatarUrl. The dialog registers on
 * EventBus in onCreate and unregisters in onStop, so the avatar event only reaches it while it is
 * showing.
 */
package com.jalmetor.someone.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.borax.lib.custome.CustomProgressDialog;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.AvaterSelectedEvent;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.yuyh.library.imgsel.ImgSelActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddUserInfoDialog extends Dialog implements View.OnClickListener {

    EditText nameEt;

    ImageView manIv;

    ImageView womanIv;

    Button submitBtn;

    CircleImageView avatarIv;

    /**
     * Key of the uploaded avatar. It stays empty, and is sent as an empty avatarUrl, when no
     * picture was uploaded.
     */
    private String avatarUrl = "";

    /**
     * Owner activity that launches the picker and receives its result, and that supplies the
     * upload and loading-indicator helpers used here.
     */
    MainActivity mainActivity;

    public AddUserInfoDialog(@NonNull Context context, MainActivity activity) {
        super(context);
        this.mainActivity = activity;
    }

    /**
     * The empty override swallows the back key. Together with setCanceledOnTouchOutside(false),
     * the dialog only closes through the submit callbacks.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, which is why this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_user_info_dialog_layout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        getWindow().setBackgroundDrawable(null);
        setCanceledOnTouchOutside(false);

        EventBus.getDefault().register(this);

        nameEt = (EditText)findViewById(R.id.name_et);
        manIv = (ImageView)findViewById(R.id.man_iv);
        womanIv = (ImageView)findViewById(R.id.woman_iv);
        submitBtn = (Button)findViewById(R.id.submit_btn);
        avatarIv = (CircleImageView)findViewById(R.id.avatar_iv);

        manIv.setOnClickListener(this);
        womanIv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        avatarIv.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvaterSelectedEvent event) {
        if (event == null || TextUtils.isEmpty(event.getPic())) {
            return;
        }
        String path = event.getPic();
        File file = new File(path);
        final List<File> fileList = new ArrayList<>();
        fileList.add(file);
        mainActivity.showLoading();
        // Only one file is uploaded, so success takes the first key as the avatar and loads it
        // into the circle view. On failure only the loading indicator is dismissed, and the
        // previous avatarUrl is kept.
        mainActivity.uploadFilesToQiniu("avatar", fileList, new SomeOneBaseActivity.UploadToQiniuListener() {
            @Override
            public void success(List<String> fileKeyList) {
                mainActivity.dismissLoading();
                avatarUrl = fileKeyList.get(0);
                Utils.loadAvatar(getContext(), "http://avatar.static.app.example/",
                        avatarUrl, avatarIv);
            }

            @Override
            public void fail(String message) {
                mainActivity.dismissLoading();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.man_iv:
                // The two gender icons act as a radio pair: selecting one clears the other, so
                // doSubmit sees at most one of them selected.
                manIv.setSelected(true);
                womanIv.setSelected(false);
                break;
            case R.id.woman_iv:
                manIv.setSelected(false);
                womanIv.setSelected(true);
                break;
            case R.id.submit_btn:
                doSubmit();
                break;
            case R.id.avatar_iv:
                // Started on the activity rather than the dialog so the result arrives in
                // MainActivity.onActivityResult, which checks for the same request code, 800.
                ImgSelActivity.startActivity(mainActivity, SomeoneUtils.getImgSelConfig(getContext(), 1, true), 800);
                break;
            default:
                break;
        }
    }

    private void doSubmit() {
        String sex = "";
        String nicknameStr = nameEt.getText().toString();
        if (TextUtils.isEmpty(nicknameStr)) {
            Utils.showToast(getContext(), "请输入昵称");
            return;
        }
        // Gender is sent as "1" for male and "0" for female. With neither icon selected, sex stays
        // empty and submission stops with a toast.
        if (manIv.isSelected()) {
            sex = "1";
        }
        if (womanIv.isSelected()) {
            sex = "0";
        }
        if (TextUtils.isEmpty(sex)) {
            Utils.showToast(getContext(), "请选择性别");
            return;
        }

        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("nickname", nicknameStr);
        jsonParams.put("gender", sex);
        jsonParams.put("avatarUrl", avatarUrl);
        final CustomProgressDialog dialog = new CustomProgressDialog(getContext(), "");
        dialog.show();

        // Both outcomes close the progress dialog and this dialog, so a failed save also dismisses
        // it, just without the success toast.
        BoraxClient.doPost(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                dialog.dismiss();
                Utils.showToast(getContext(), "用户信息保存成功");
                AddUserInfoDialog.this.dismiss();
            }

            @Override
            public void fail(int errorCode, String message) {
                dialog.dismiss();
                AddUserInfoDialog.this.dismiss();
            }
        }, "profile", "init");
    }
}
