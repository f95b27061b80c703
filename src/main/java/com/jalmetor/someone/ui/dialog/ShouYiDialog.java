/*
 * Shows a centred dialog that summarises one chat from a JSON string, with an avatar, a nickname,
 * a price total and a duration in minutes. ButterKnife binds the views and the close image. The
 * JSON is parsed into a plain Map whose values are printed as text.
 */
package com.jalmetor.someone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

public class ShouYiDialog extends Dialog {

    @BindView(R.id.img_result)
    ImageView imgResult;
    @BindView(R.id.avatar_iv)
    CircleImageView avatarIv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    String json = "";
    Context mContext;

    public ShouYiDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ShouYiDialog(@NonNull Context context, String json, int themeResId) {
        super(context, themeResId);
        this.mContext=context;
        this.json = json;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shouyi_dialog);
        // Binding must follow setContentView, since ButterKnife looks the views up in the layout
        // that was just set.
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(null);
        // Each field is read by key, and concatenating with a string turns a missing key into the
        // text null instead of throwing.
        Map map = JSON.parseObject(json, Map.class);
        // The stored avatarUrl is treated as a path appended to a fixed avatar host.
        Utils.loadAvatar(mContext, "http://avatar.static.someoneapp.example/"+ map.get("avatarUrl"), avatarIv);
        tvName.setText(""+ map.get("nickName"));
        tvPrice.setText(""+ map.get("chatSellerTotalPrice"));
        tvTime.setText(map.get("chatDuration")+"分钟");
    }

    /**
     * Bound by ButterKnife to the result image, which closes the dialog.
     */
    @OnClick(R.id.img_result)
    public void onViewClicked() {
        this.dismiss();
    }
}
