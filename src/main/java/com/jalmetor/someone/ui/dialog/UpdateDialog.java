/*
 * Offers an app update. It shows the given release text and closes when the back icon is tapped.
 * Tapping the update area starts UpdateService with the download address in the url extra and then
 * closes.
 */
package com.jalmetor.someone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetor.someone.R;
import com.jalmetor.someone.service.UpdateService;

public class UpdateDialog extends Dialog {

    RelativeLayout rl_update;

    ImageView backIv;
    TextView tvContent;

    /**
     * Empty defaults keep setText and putExtra working when the one-argument constructor is used.
     */
    private String url = "";
    private String content = "";

    private Context mContext;

    public UpdateDialog(Context context) {
        super(context);
        mContext = context;
    }

    public UpdateDialog(@NonNull Context context, int themeResId, String url, String content) {
        super(context, themeResId);
        mContext = context;
        this.url = url;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatedialog_item);

        // findViewById is used without casts, relying on its generic return type to match each
        // field.
        rl_update = findViewById(R.id.rl_update);
        backIv = findViewById(R.id.back_iv);
        tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rl_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service receives only the url extra, and the dialog dismisses at once
                // without waiting for the service.
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.setClass(mContext, UpdateService.class);
                mContext.startService(intent);
                dismiss();
            }
        });
    }
}
