/*
 * Lets the user set up their answerer profile: three prices, a service description, custom keyword
 * tags, system tags and up to nine images. On creation it fetches the user's info, fills
 * keywordList, tagMap, picList and the price fields, then builds three flow layouts from those
 * collections. Every add or delete changes a collection and then rebuilds that layout from
 * scratch. System tags are edited in SolverMoreTagActivity, which receives and returns the whole
 * tagMap, and picked images are uploaded before their keys join picList. Saving posts an
 * application, or an update when role is 1, then reloads user info into SomeoneBean.userInfo and
 * closes the screen.
 */
package com.jalmetor.someone.ui.home.mine.becomesolver;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.utils.Utils;
import com.borax.lib.view.BoraxRoundTextView;
import com.borax.lib.view.FlowLayout;
import com.bumptech.glide.Glide;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.GetMineUserInfoBean;
import com.jalmetor.someone.entity.GetUserInfoBean;
import com.jalmetor.someone.entity.SolversTagBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.entity.SystemTagBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要成为解题者
 */
public class BecomeSolverActivity extends SomeOneBaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.phone_price_et)
    EditText phonePriceEt;
    @BindView(R.id.video_price_et)
    EditText videoPriceEt;
    @BindView(R.id.number_price_et)
    EditText numberPriceEt;
    @BindView(R.id.keyword_container_fl)
    FlowLayout keywordContainerFl;
    @BindView(R.id.add_tag_et)
    EditText addTagEt;
    @BindView(R.id.add_tag_tv)
    TextView addTagTv;
    @BindView(R.id.tag_more_tv)
    TextView tagMoreTv;
    @BindView(R.id.more_tag_container_fl)
    FlowLayout moreTagContainerFl;
    @BindView(R.id.service_input_et)
    EditText serviceInputEt;
    @BindView(R.id.image_container_fl)
    FlowLayout imageContainerFl;
    @BindView(R.id.add_tag_hint)
    TextView addTagHint;

    /**
     * Custom tags shown as chips in keywordContainerFl, each a name plus a background style.
     * Filled from userTags on load and by doAddTag, and sent on save as the style index plus the
     * name.
     */
    private List<SolversTagBean> keywordList = new ArrayList<>();
    /**
     * System tags keyed by id, so one id appears at most once. Chip order and the order of ids
     * sent on save follow HashMap iteration, not the server's order. The whole map is replaced by
     * the result from SolverMoreTagActivity.
     */
    private HashMap<Long, SystemTagBean> tagMap = new HashMap<>();
    /**
     * Built once in init; its maxNum is overwritten before each launch so the picker offers only
     * the remaining slots.
     */
    private ImgSelConfig config;
    /**
     * Image entries: imageUrl values from the server plus keys returned by uploads. Both kinds are
     * displayed with the same URL prefix in initPicFl and sent as-is on save.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Used by the picker to draw thumbnails of the local paths it lists.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };
    /**
     * Profile from the first GET; stays null until that call succeeds. doEdit reads its original
     * tag and image ids to build the delete lists.
     */
    private GetUserInfoBean data;
    /**
     * Set only when the loaded role is 1; decides whether doSubmit runs doEdit or doApply.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_solver);
        // Binding must happen before init, because init writes to the bound title views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleTv.setText("我的能力");
        titleConfirmTv.setText("保存");
        // Multi-select picker with the camera as the first cell and no cropping; the maximum of 9
        // matches the image limit in initPicFl.
        config = new ImgSelConfig.Builder(
                this,
                loader)
                // 是否多选
                .multiSelect(true)
                .rememberSelected(false)
                // 确定按钮背景色
                .btnBgColor(Color.parseColor("#00000000"))
                // 确定按钮文字颜色
                .btnTextColor(Color.BLACK)
                .statusBarColor(Color.parseColor("#000000"))
                // 返回图标ResId
                .backResId(R.drawable.ic_back)
                .title("Photo")
                .titleColor(Color.BLACK)
                .titleBgColor(Color.WHITE)
                .cropSize(1, 1, 200, 200)
                .allImagesText("All Images")
                .needCrop(false)
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(9)
                .build();
        initData();
    }

    /**
     * Sends a GET to users/{user_id}/info with the token, where user_id comes from shared
     * preferences. The lists stay empty and the layouts unbuilt until this callback runs, which is
     * why the three init*Fl calls sit at the end of success.
     */
    private void initData() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        showLoading();
        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                dismissLoading();
                // Kept in the field so a later doEdit can read the ids of the tags and images that
                // existed at load time.
                data = JSON.parseObject(json, GetUserInfoBean.class);
                if(data.getRole() == 1){
                    isEdit = true;
                }
                if(data.getUserTags() != null && data.getUserTags().size() != 0){
                    for (GetUserInfoBean.UserTagsBean userTagsBean : data.getUserTags()) {
                        // The server stores a color index, which is mapped back to a full chip
                        // style here.
                        keywordList.add(new SolversTagBean(userTagsBean.getName(), SomeoneUtils.getTagBgByIndex(userTagsBean.getColor())));
                    }
                }
                if(data.getSystemTags() != null && data.getSystemTags().size() != 0){
                    for (GetUserInfoBean.SystemTagsBean systemTagsBean : data.getSystemTags()) {
                        // Keyed by id, so a repeated system tag from the server collapses into one
                        // entry.
                        tagMap.put(systemTagsBean.getId(), new SystemTagBean(systemTagsBean.getId(), systemTagsBean.getName()));
                    }
                }
                if (data.getAbility() != null) {
                    // Concatenating with "" turns each numeric price into text for the field; for
                    // example 12.5 is shown as "12.5".
                    phonePriceEt.setText("" + data.getAbility().getVoiceCallPrice());
                    videoPriceEt.setText("" + data.getAbility().getVideoCallPrice());
                    numberPriceEt.setText("" + data.getAbility().getPhoneNumberPrice());
                    // An empty description is not written, so the field's hint stays visible.
                    if (!TextUtils.isEmpty(data.getAbility().getDescription())) {
                        serviceInputEt.setText(data.getAbility().getDescription());
                    }
                }
                if(data.getAbilityImage() != null && data.getAbilityImage().size() > 0){
                    for (GetUserInfoBean.AbilityImageBean abilityImageBean : data.getAbilityImage()) {
                        picList.add(abilityImageBean.getImageUrl());
                    }
                }
                initKeywordFl();
                initTagFl();
                initPicFl();
            }

            @Override
            public void fail(int errorCode, String str) {
                dismissLoading();
            }
        },"users",""+ Utils.getSharedPreferences(BecomeSolverActivity.this, "user_id"),"info");
    }

    /**
     * Clears the layout and inflates one chip per tag, hiding the layout when the list is empty.
     * Tapping a chip removes that tag and rebuilds the whole layout, so views are never patched in
     * place.
     */
    private void initKeywordFl() {
        keywordContainerFl.removeAllViews();
        if (keywordList == null || keywordList.size() == 0) {
            keywordContainerFl.setVisibility(View.GONE);
        } else {
            keywordContainerFl.setVisibility(View.VISIBLE);
        }
        for (SolversTagBean data : keywordList) {
            final BoraxRoundTextView view = (BoraxRoundTextView) LayoutInflater.from(this).inflate(R.layout.add_solver_tag_layout, keywordContainerFl, false);
            view.setText(data.getName());
            view.setBg_color(data.getTagBgBean().getBgColor());
            view.setTextColor(data.getTagBgBean().getTextColor());
            Drawable drawable = getResources().getDrawable(data.getTagBgBean().getDelIconId());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove uses equals on the bean, so with two equal entries only the first one
                    // is removed.
                    keywordList.remove(data);
                    initKeywordFl();
                }
            });
            keywordContainerFl.addView(view);
        }
    }

    /**
     * Shows the hint instead of the layout when no system tags are set, then rebuilds one chip per
     * map entry. A chip tap deletes its id from the map and rebuilds.
     */
    private void initTagFl() {
        if (tagMap.size() > 0) {
            addTagHint.setVisibility(View.GONE);
            moreTagContainerFl.setVisibility(View.VISIBLE);
        } else {
            addTagHint.setVisibility(View.VISIBLE);
            moreTagContainerFl.setVisibility(View.GONE);
        }
        moreTagContainerFl.removeAllViews();
        Iterator<Map.Entry<Long, SystemTagBean>> iterator = tagMap.entrySet().iterator();
        while (iterator.hasNext()) {
            final SystemTagBean data = iterator.next().getValue();
            View view = LayoutInflater.from(this).inflate(R.layout.system_tag_layout, moreTagContainerFl, false);
            TextView nameTv = view.findViewById(R.id.name_tv);
            nameTv.setText(data.getName());
            Drawable drawableRight = getResources().getDrawable(R.drawable.ic_delete_black);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            nameTv.setCompoundDrawables(null, null, drawableRight, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal goes by id key, so it works even after tagMap has been replaced by
                    // the map returned from the tag screen.
                    tagMap.remove(data.getId());
                    initTagFl();
                }
            });
            moreTagContainerFl.addView(view);
        }
    }

    /**
     * Builds one thumbnail per entry, then an add tile only while fewer than nine are present. For
     * example, with 7 images there are 7 thumbnails and an add tile, and the picker is limited to
     * 2.
     */
    private void initPicFl() {
        imageContainerFl.removeAllViews();
        for (final String str : picList) {
            View view = LayoutInflater.from(this).inflate(R.layout.pic_layout, imageContainerFl, false);
            final ImageView imageIv = view.findViewById(R.id.image_iv);
            imageIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each entry is loaded against the fixed image host prefix, so picList holds keys or
            // paths relative to that host.
            Utils.loadImage(this, "http://skill-image.static.example/", str, imageIv);
            ImageView delIv = view.findViewById(R.id.delete_iv);
            delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by string value, so of two identical entries only the first one
                    // goes.
                    picList.remove(str);
                    initPicFl();
                }
            });
            imageContainerFl.addView(view);
        }
        if (picList.size() < 9) {
            View addPicView = LayoutInflater.from(this).inflate(R.layout.pic_add_layout, imageContainerFl, false);
            addPicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Caps the picker at the free slots: with 9 - 7 = 2, at most two more images
                    // can be chosen.
                    config.maxNum = 9 - picList.size();
                    // Request code 800 is the one onActivityResult checks before uploading.
                    ImgSelActivity.startActivity(BecomeSolverActivity.this, config, 800);
                }
            });
            imageContainerFl.addView(addPicView);
        }
    }

    @OnClick({R.id.back_iv, R.id.add_tag_tv, R.id.tag_more_tv, R.id.title_confirm_tv})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.add_tag_tv:
                doAddTag();
                break;
            case R.id.tag_more_tv:
                intent = new Intent(BecomeSolverActivity.this, SolverMoreTagActivity.class);
                // HashMap is Serializable, so the whole map travels to the tag screen as one
                // extra.
                intent.putExtra("data", tagMap);
                // The returned map is read in onActivityResult when the result code is 100.
                startActivityForResult(intent, 100);
                break;
            case R.id.title_confirm_tv:
                doSubmit();
                break;
        }
    }

    /**
     * Rejects empty text with a toast. Otherwise it clears the field, hides the keyboard and
     * appends the tag with a random style; the code has no duplicate check, so the same name can
     * be added twice.
     */
    private void doAddTag() {
        String str = addTagEt.getText().toString();
        if (TextUtils.isEmpty(str)) {
            showToast("请输入标签");
        } else {
            addTagEt.setText("");
            hideKeyBoard();
            SolversTagBean solversTagBean = new SolversTagBean(str, SomeoneUtils.getRandomTagBg());
            keywordList.add(solversTagBean);
            initKeywordFl();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns local paths under "result". They are wrapped as Files and uploaded,
        // and only the returned keys are added to picList.
        if (requestCode == 800 && resultCode == RESULT_OK && data != null) {
            List<String> tempList = data.getStringArrayListExtra("result");
            List<File> fileList = new ArrayList<>();
            for (String str : tempList) {
                fileList.add(new File(str));
            }
            showLoading();
            uploadFilesToQiniu("skill-image", fileList, new UploadToQiniuListener() {
                @Override
                public void success(List<String> fileKeyList) {
                    dismissLoading();
                    picList.addAll(fileKeyList);
                    initPicFl();
                }

                @Override
                public void fail(String str) {
                    // On failure the picked images are dropped, and the user has to pick them
                    // again.
                    dismissLoading();
                }
            });
        }
        // Replaces the map wholesale with the edited copy and redraws its chips.
        if (resultCode == 100 && data != null) {
            tagMap = (HashMap<Long, SystemTagBean>) data.getSerializableExtra("data");
            initTagFl();
        }
    }

    /**
     * The branch depends on isEdit, which the loaded profile sets only when its role is 1.
     */
    private void doSubmit() {
        if (!isEdit) {
            doApply();
        } else {
            doEdit();
        }
    }

    /**
     * Checks the four fields in order and toasts the hint for the first empty one. Otherwise it
     * posts to answerers/application with custom tags as {color index, name} objects, system tag
     * ids, image entries, the three prices parsed as doubles and the description.
     */
    private void doApply() {
        String voiceCallPriceStr = phonePriceEt.getText().toString();
        String videoCallPriceStr = videoPriceEt.getText().toString();
        String phoneNumberPriceStr = numberPriceEt.getText().toString();
        String descriptionStr = serviceInputEt.getText().toString();

        if (TextUtils.isEmpty(voiceCallPriceStr)) {
            showToast(R.string.hint_add_voice_call_price);
        } else if (TextUtils.isEmpty(videoCallPriceStr)) {
            showToast(R.string.hint_add_video_call_price);
        } else if (TextUtils.isEmpty(phoneNumberPriceStr)) {
            showToast(R.string.hint_add_phone_number_price);
        } else if (TextUtils.isEmpty(descriptionStr)) {
            showToast(R.string.hint_add_server_description);
        } else {
            JsonParams jsonParams = new JsonParams();
            jsonParams.put("token", SomeoneBean.token);

            JSONArray customTagsJsonArray = new JSONArray();
            for (SolversTagBean tagBean : keywordList) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("color", tagBean.getTagBgBean().getIndex());
                    jsonObject.put("name", tagBean.getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                customTagsJsonArray.put(jsonObject);
            }
            jsonParams.put("customTags", customTagsJsonArray);

            JSONArray systemTagsJsonArray = new JSONArray();
            Iterator<Map.Entry<Long, SystemTagBean>> iterator = tagMap.entrySet().iterator();
            while (iterator.hasNext()) {
                systemTagsJsonArray.put(iterator.next().getKey());
            }
            jsonParams.put("systemTagIds", systemTagsJsonArray);

            JSONArray jsonArray = new JSONArray();
            for (String str : picList) {
                jsonArray.put(str);
            }
            jsonParams.put("imageUrls", jsonArray);
            // Each price text is parsed into a double; for example "20" is sent as 20.0.
            jsonParams.put("voiceCallPrice", Double.parseDouble(voiceCallPriceStr));
            jsonParams.put("videoCallPrice", Double.parseDouble(videoCallPriceStr));
            jsonParams.put("phoneNumberPrice", Double.parseDouble(phoneNumberPriceStr));
            jsonParams.put("description", descriptionStr);
            showLoading();
            BoraxClient.doPost(jsonParams, new BoraxCallback(BecomeSolverActivity.this) {
                @Override
                public void success(String json) {
                    // The spinner started before the POST is dismissed by refreshUserInfo once the
                    // profile reload finishes.
                    refreshUserInfo("申请成为解答者成功");
                }

                @Override
                public void fail(int errorCode, String str) {
                    dismissLoading();
                }
            }, "answerers", "application");
        }
    }

    /**
     * Uses the same validation as doApply, then replaces everything instead of sending
     * differences. It deletes every custom tag, system tag and image id from the loaded profile
     * and adds back all current entries. For example, if tags A and B were loaded and the user
     * removed B and added C, A and B are deleted and A and C are added.
     */
    private void doEdit() {
        String voiceCallPriceStr = phonePriceEt.getText().toString();
        String videoCallPriceStr = videoPriceEt.getText().toString();
        String phoneNumberPriceStr = numberPriceEt.getText().toString();
        String descriptionStr = serviceInputEt.getText().toString();

        if (TextUtils.isEmpty(voiceCallPriceStr)) {
            showToast(R.string.hint_add_voice_call_price);
        } else if (TextUtils.isEmpty(videoCallPriceStr)) {
            showToast(R.string.hint_add_video_call_price);
        } else if (TextUtils.isEmpty(phoneNumberPriceStr)) {
            showToast(R.string.hint_add_phone_number_price);
        } else if (TextUtils.isEmpty(descriptionStr)) {
            showToast(R.string.hint_add_server_description);
        } else {
            JSONArray deleteCustomTagList = new JSONArray();
            JSONArray deleteSystemTagList = new JSONArray();
            JSONArray deletePicTagList = new JSONArray();
            // Ids come from the profile as loaded, not from the edited lists, so entries the user
            // kept are deleted here and then added again.
            if (data.getUserTags() != null) {
                for (GetUserInfoBean.UserTagsBean customTag : data.getUserTags()) {
                    deleteCustomTagList.put(customTag.getId());
                }
            }
            if (data.getSystemTags() != null) {
                for (GetUserInfoBean.SystemTagsBean bean : data.getSystemTags()) {
                    deleteSystemTagList.put(bean.getId());
                }
            }
            if (data.getAbilityImage() != null) {
                for (GetUserInfoBean.AbilityImageBean bean : data.getAbilityImage()) {
                    deletePicTagList.put(bean.getId());
                }
            }
            JsonParams jsonParams = new JsonParams();
            jsonParams.put("token", SomeoneBean.token);
            jsonParams.put("deleteSystemTagIds",deleteSystemTagList);
            jsonParams.put("deleteCustomTagIds",deleteCustomTagList);
            jsonParams.put("deleteImageIds",deletePicTagList);

            JSONArray systemTagsJsonArray = new JSONArray();
            Iterator<Map.Entry<Long, SystemTagBean>> iterator = tagMap.entrySet().iterator();
            while (iterator.hasNext()) {
                systemTagsJsonArray.put(iterator.next().getKey());
            }
            // Every id currently in tagMap is sent for adding, including ids that were already set
            // at load time.
            jsonParams.put("addSystemTagIds",systemTagsJsonArray);

            JSONArray customTagsJsonArray = new JSONArray();
            for (SolversTagBean tagBean : keywordList) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("color", tagBean.getTagBgBean().getIndex());
                    jsonObject.put("name", tagBean.getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                customTagsJsonArray.put(jsonObject);
            }
            jsonParams.put("addCustomTags", customTagsJsonArray);

            JSONArray jsonArray = new JSONArray();
            for (String str : picList) {
                jsonArray.put(str);
            }
            // All entries in picList are re-added, server images included, because deleteImageIds
            // removes every original image.
            jsonParams.put("addImageUrls", jsonArray);
            jsonParams.put("voiceCallPrice", Double.parseDouble(voiceCallPriceStr));
            jsonParams.put("videoCallPrice", Double.parseDouble(videoCallPriceStr));
            jsonParams.put("phoneNumberPrice", Double.parseDouble(phoneNumberPriceStr));
            jsonParams.put("description", descriptionStr);
            showLoading();
            BoraxClient.doPost(jsonParams, new BoraxCallback(this) {
                @Override
                public void success(String json) {
                    refreshUserInfo("修改成功");
                }

                @Override
                public void fail(int errorCode, String str) {
                    dismissLoading();
                }
            }, "user", "answerer-info", "update");
        }
    }

    /**
     * Fetches user/info, stores the parsed profile in SomeoneBean.userInfo, shows the given
     * message and closes the screen. If this call fails, only the spinner is dismissed and the
     * screen stays open, even though the save itself has already succeeded.
     */
    private void refreshUserInfo(final String str) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                dismissLoading();
                GetMineUserInfoBean data = JSON.parseObject(json, GetMineUserInfoBean.class);
                // Other screens reading SomeoneBean.userInfo see the saved answerer data only
                // after this assignment.
                SomeoneBean.userInfo = data;
                showToast(str);
                onBackPressed();
            }

            @Override
            public void fail(int errorCode, String str) {
                dismissLoading();
            }
        }, "user", "info");
    }
}
