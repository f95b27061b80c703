/*
 * Keeps one loaded profile object as the state that every row edits. initData fetches it, showInfo
 * paints it, and each edit path (text dialog, sex list, date picker, image picker plus upload)
 * writes one field into it and calls save, which posts all five fields together. A successful save
 * repaints from the edited object, while a failed one fetches the profile again and repaints from
 * that.
 */
package com.jalmetor.someone.ui.home.mine.info;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.GetMineUserInfoBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.yuyh.library.imgsel.ImgSelActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 个人信息: the signed-in user's avatar, nickname, sex, birthday and position (job) from user/info.
 * Each row edits its value (the avatar is picked and uploaded first) and saves the whole profile
 * through profile/init, as AddUserInfoDialog does on first login.
 */
public class MineInfoActivity extends SomeOneBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.avatar_iv)
    CircleImageView avatarIv;
    @BindView(R.id.avatar_rl)
    RelativeLayout avatarRl;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.nickname_rl)
    RelativeLayout nicknameRl;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.birthday_rl)
    RelativeLayout birthdayRl;
    @BindView(R.id.position_tv)
    TextView positionTv;
    @BindView(R.id.position_rl)
    RelativeLayout positionRl;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.sex_rl)
    RelativeLayout sexRl;

    /**
     * The profile as loaded; edits change it and then save it whole. Null until user/info answers,
     * and the rows do nothing till then.
     */
    private GetMineUserInfoBean info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        ButterKnife.bind(this);
        titleTv.setText("个人信息");
        // The fetch is asynchronous, so the rows stay empty and edits are ignored until it
        // answers.
        initData();
    }

    private void initData() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                // Replaces the whole object, which is how a refetch after a failed save throws
                // away the local edits.
                info = JSON.parseObject(json, GetMineUserInfoBean.class);
                showInfo();
            }

            @Override
            public void fail(int errorCode, String message) {
            }
        }, "user", "info");
    }

    private void showInfo() {
        Utils.loadAvatar(this, "http://avatar.static.app.example/", info.getAvatarUrl(), avatarIv);
        nicknameTv.setText(info.getNickname());
        // Gender 1 reads 男, and 0 or any other value reads 女.
        sexTv.setText(info.getGender() == 1 ? "男" : "女");
        // Shown exactly as stored, while edits made here always write it in the yyyy-MM-dd form.
        birthdayTv.setText(info.getBirthday());
        positionTv.setText(info.getJob());
    }

    @OnClick({R.id.back_iv, R.id.avatar_rl, R.id.nickname_rl, R.id.birthday_rl, R.id.position_rl, R.id.sex_rl})
    public void onViewClicked(View view) {
        // Back is handled before the null check, so the screen can be left while the profile is
        // still loading.
        if (view.getId() == R.id.back_iv) {
            onBackPressed();
            return;
        }
        if (info == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.avatar_rl:
                // SomeoneUtils builds the picker config, and request code 800 must match the check
                // in onActivityResult.
                ImgSelActivity.startActivity(this, SomeoneUtils.getImgSelConfig(this, 1, true), 800);
                break;
            case R.id.nickname_rl:
                editText("修改昵称", info.getNickname(), true);
                break;
            case R.id.position_rl:
                editText("修改职位", info.getJob(), false);
                break;
            case R.id.sex_rl:
                new AlertDialog.Builder(this)
                        .setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The list order maps to codes: the first item, 男, stores 1 and
                                // the second, 女, stores 0, which matches showInfo.
                                info.setGender(which == 0 ? 1 : 0);
                                save();
                            }
                        }).show();
                break;
            case R.id.birthday_rl:
                // The picker always opens twenty years before today on the same month and day,
                // whatever birthday is stored.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -20);
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // DatePicker months run from 0, so month + 1 is written, and the zero
                        // padding turns month index 0 and day 5 into -01-05 after the four-digit
                        // year.
                        info.setBirthday(String.format("%04d-%02d-%02d", year, month + 1, day));
                        save();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for a new nickname (which may not be empty) or position, then saves it.
     */
    private void editText(String title, String value, final boolean isNickname) {
        // Prefilled with the current value so the user edits it rather than retyping it.
        final EditText editText = new EditText(this);
        editText.setText(value);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String str = editText.getText().toString().trim();
                        if (isNickname) {
                            // An empty or spaces-only nickname only shows a prompt, and the dialog
                            // still closes because AlertDialog buttons dismiss it after their
                            // click.
                            if (TextUtils.isEmpty(str)) {
                                showToast("请输入昵称");
                                return;
                            }
                            info.setNickname(str);
                        } else {
                            // The position may be saved empty, since only the nickname is checked.
                            info.setJob(str);
                        }
                        save();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 800: the picture chosen for the avatar, uploaded to the "avatar" bucket and saved as its key.
        if (requestCode == 800 && resultCode == RESULT_OK && data != null && info != null) {
            // Only the first chosen path is uploaded.
            List<String> pathList = data.getStringArrayListExtra("result");
            List<File> fileList = new ArrayList<>();
            fileList.add(new File(pathList.get(0)));
            // This loading covers only the upload and is dismissed before save shows its own
            // loading for the post.
            showLoading();
            uploadFilesToQiniu("avatar", fileList, new UploadToQiniuListener() {
                @Override
                public void success(List<String> fileKeyList) {
                    dismissLoading();
                    // The key returned by the upload, not the local path, is what gets saved as
                    // avatarUrl.
                    info.setAvatarUrl(fileKeyList.get(0));
                    save();
                }

                @Override
                public void fail(String message) {
                    // A failed upload leaves info untouched, so nothing is saved.
                    dismissLoading();
                    showToast(message);
                }
            });
        }
    }

    /**
     * Saves the profile; a refused save loads the stored profile again, so the screen never shows
     * what was not saved.
     */
    private void save() {
        JsonParams jsonParams = new JsonParams();
        // All five fields go out on every save, so editing one resends the others as loaded, and
        // gender goes as text, so 1 becomes "1".
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("nickname", info.getNickname());
        jsonParams.put("gender", info.getGender() + "");
        jsonParams.put("avatarUrl", info.getAvatarUrl());
        jsonParams.put("birthday", info.getBirthday());
        jsonParams.put("job", info.getJob());
        showLoading();
        BoraxClient.doPost(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                dismissLoading();
                showToast("保存成功");
                // Repaints from the edited object without fetching it again.
                showInfo();
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
                // Fetches the stored profile to overwrite the local edits, and the server's
                // message is not shown.
                initData();
            }
        }, "profile", "init");
    }
}
