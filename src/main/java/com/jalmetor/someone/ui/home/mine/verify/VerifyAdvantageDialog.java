/*
 * A dialog in the shared dialog style that inflates its layout in onCreate and closes itself when
 * the confirm view is tapped.
 */
package com.jalmetor.someone.ui.home.mine.verify;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.jalmetor.someone.R;

/**
 * Tells what being verified brings (verify_text of VerifyCenterActivity); closes on its button.
 */
public class VerifyAdvantageDialog extends Dialog {

    public VerifyAdvantageDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_advantage_dialog_layout);
        // The lookup must come after setContentView because it searches the content just set, and
        // a layout without confirm_tv would throw here.
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
