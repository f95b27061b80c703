/*
 * Runs the real-name verification screen, where the user supplies three ID photos and an ID
 * number. Tapping one of the three photo slots opens the image picker with its own request code
 * (800, 900 or 1000). onActivityResult maps that code back to the slot, uploads the chosen file,
 * stores the returned key in pic1Url, pic2Url or pic3Url and shows the image. doSubmit posts the
 * three keys and the number only once all four are non-empty, and closes the screen on success.
 */
package com.jalmetor.someone.ui.home.mine.verify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borax.lib.utils.Utils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.File;
import java.util.List;

public class VerifyRealNameActivity extends SomeOneBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.type_ll)
    LinearLayout typeLl;
    @BindView(R.id.pic1_iv)
    RoundedImageView pic1Iv;
    @BindView(R.id.pic2_iv)
    RoundedImageView pic2Iv;
    @BindView(R.id.hint_pic_iv)
    RoundedImageView hintPicIv;
    @BindView(R.id.card_num_et)
    EditText cardNumEt;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.pic3_iv)
    RoundedImageView pic3Iv;
    @BindView(R.id.hint1_tv)
    TextView hint1Tv;
    @BindView(R.id.hint2_tv)
    TextView hint2Tv;

    /**
     * Built once in init and reused by all three picker launches, so init must run before any
     * photo slot can be tapped.
     */
    private ImgSelConfig config;

    /**
     * Upload keys for the front (pic1), back (pic2) and head (pic3) photos; each stays null until
     * its upload succeeds, and doSubmit treats null and empty alike through TextUtils.isEmpty.
     */
    private String pic1Url;
    private String pic2Url;
    private String pic3Url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_real_name);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        titleTv.setText("实名认证");

        // Fits two tiles per row with three 13dp gaps (left, middle, right); e.g. a 1080px screen
        // at density 3 gives 13dp = 39px, so (1080 - 117) / 2 = 481px wide, and height (int)(481 /
        // 1.44) = 334px after truncation.
        int width = (Utils.getScreenWidth(this) - Utils.dip2px(this, 13) * 3) / 2;

        ViewGroup.LayoutParams layoutParams;
        ViewGroup.LayoutParams layoutParams1;
        ViewGroup.LayoutParams layoutParams2;
        ViewGroup.LayoutParams layoutParams3;

        layoutParams = pic1Iv.getLayoutParams();
        layoutParams1 = pic2Iv.getLayoutParams();
        layoutParams2 = hintPicIv.getLayoutParams();
        layoutParams3 = pic3Iv.getLayoutParams();

        layoutParams.width = width;
        layoutParams.height = (int) (width / 1.44);

        layoutParams1.width = width;
        layoutParams1.height = (int) (width / 1.44);
        layoutParams2.width = width;
        layoutParams2.height = (int) (width / 1.44);
        layoutParams3.width = width;
        layoutParams3.height = (int) (width / 1.44);

        // The params objects were changed in place, and passing them back makes each view request
        // a new layout at the new size.
        pic1Iv.setLayoutParams(layoutParams);
        pic2Iv.setLayoutParams(layoutParams1);
        pic3Iv.setLayoutParams(layoutParams3);
        hintPicIv.setLayoutParams(layoutParams2);

        // Single selection without cropping, so the picker's result list is read only at index 0;
        // the camera entry is shown as well as the gallery.
        config = new ImgSelConfig.Builder(this, loader)
                // 是否多选
                .multiSelect(false)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // “确定”按钮背景色
                .btnBgColor(Color.parseColor("#00000000"))
                // “确定”按钮文字颜色
                .btnTextColor(Color.BLACK)
                // 状态栏颜色
                .statusBarColor(Color.parseColor("#000000"))
                // 返回图标ResId
                .backResId(R.drawable.ic_back)
                .title("Photo")
                .titleColor(Color.BLACK)
                .titleBgColor(Color.WHITE)
                // 裁剪大小
                .cropSize(1, 1, 200, 200)
                .allImagesText("All Images")
                .needCrop(false)
                // 是否显示相机
                .needCamera(true)
                .build();
    }

    /**
     * Draws thumbnails inside the picker; as a field initializer it is already set when init
     * passes it to the builder during onCreate.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };

    /**
     * The request codes passed to the picker are the only link between a picker result and its
     * slot, so they must match the checks in onActivityResult.
     */
    @OnClick({R.id.back_iv, R.id.title_confirm_tv, R.id.pic1_iv, R.id.pic2_iv, R.id.pic3_iv, R.id.confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.pic1_iv:
                ImgSelActivity.startActivity(this, config, 800);
                break;
            case R.id.pic2_iv:
                ImgSelActivity.startActivity(this, config, 900);
                break;
            case R.id.pic3_iv:
                ImgSelActivity.startActivity(this, config, 1000);
                break;
            case R.id.confirm_tv:
                doSubmit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked paths arrive under the "result" extra; the loading indicator shown here is
        // dismissed by whichever upload callback fires.
        if (requestCode == 800 && resultCode == RESULT_OK) {
            if (data != null) {
                final List<String> pathList = data.getStringArrayListExtra("result");
                showLoading();
                uploadFileToQiniu("auth-image", new File(pathList.get(0)), new UploadToQiniuListener() {
                    @Override
                    public void success(List<String> fileKeyList) {
                        dismissLoading();
                        // The key is stored before display, and the image is loaded from the
                        // static image host plus this key; the slot's hint text is hidden once a
                        // photo is present.
                        pic1Url = fileKeyList.get(0);
                        Utils.loadImage(VerifyRealNameActivity.this, "http://auth-image.static.app.example/", pic1Url, pic1Iv);
                        hint1Tv.setVisibility(View.GONE);
                    }

                    @Override
                    public void fail(String message) {
                        dismissLoading();
                        showToast(message);
                    }
                });
            }
        }

        // Same flow for the back-of-card photo, filling pic2Url and hiding hint2Tv.
        if (requestCode == 900 && resultCode == RESULT_OK) {
            if (data != null) {
                final List<String> pathList = data.getStringArrayListExtra("result");
                showLoading();
                uploadFileToQiniu("auth-image", new File(pathList.get(0)), new UploadToQiniuListener() {
                    @Override
                    public void success(List<String> fileKeyList) {
                        dismissLoading();
                        pic2Url = fileKeyList.get(0);
                        Utils.loadImage(VerifyRealNameActivity.this, "http://auth-image.static.app.example/", pic2Url, pic2Iv);
                        hint2Tv.setVisibility(View.GONE);
                    }

                    @Override
                    public void fail(String message) {
                        dismissLoading();
                    }
                });
            }
        }

        // Same flow for the head photo, which has no hint view to hide.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null) {
                final List<String> pathList = data.getStringArrayListExtra("result");
                showLoading();
                uploadFileToQiniu("auth-image", new File(pathList.get(0)), new UploadToQiniuListener() {
                    @Override
                    public void success(List<String> fileKeyList) {
                        dismissLoading();
                        pic3Url = fileKeyList.get(0);
                        Utils.loadImage(VerifyRealNameActivity.this, "http://auth-image.static.app.example/", pic3Url, pic3Iv);
                    }

                    @Override
                    public void fail(String message) {
                        dismissLoading();
                    }
                });
            }
        }
    }

    /**
     * Loading is shown before validation, so every branch below must dismiss it. The photo check
     * runs before the number check, so a user missing both sees only the photo message.
     */
    private void doSubmit() {
        showLoading();

        // Only emptiness is checked; the ID number is sent as typed, with no format check.
        String cardStr = cardNumEt.getText().toString();

        if (TextUtils.isEmpty(pic1Url) || TextUtils.isEmpty(pic2Url) || TextUtils.isEmpty(pic3Url)) {
            dismissLoading();
            showToast("请上传实名认证照片");
        } else if (TextUtils.isEmpty(cardStr)) {
            dismissLoading();
            showToast("请输入身份证号码");
        } else {
            // Slot-to-field mapping: pic3 is the head image, pic1 the front and pic2 the back;
            // type is fixed at 0.
            JsonParams jsonParams = new JsonParams();
            jsonParams.put("token", SomeoneBean.token);
            jsonParams.put("certNumber", cardStr);
            jsonParams.put("certHeadImageUrl", pic3Url);
            jsonParams.put("certFrontImageUrl", pic1Url);
            jsonParams.put("certBackImageUrl", pic2Url);
            jsonParams.put("type", 0);

            // The request goes out with the segments "user" and "authentication"; success closes
            // the screen, while failure shows the server message and keeps the entered data for a
            // retry.
            BoraxClient.doPost(jsonParams, new BoraxCallback(this) {
                @Override
                public void success(String json) {
                    dismissLoading();
                    showToast("已提交");
                    finish();
                }

                @Override
                public void fail(int errorCode, String message) {
                    dismissLoading();
                    showToast(message);
                }
            }, "user", "authentication");
        }
    }
}
