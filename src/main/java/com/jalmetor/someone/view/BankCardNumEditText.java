/*
 * Rewrites the field's text after every change. All spaces are removed and one is inserted before
 * every fourth character, so typing "12345" shows "1234 5".
 */
package com.jalmetor.someone.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * A bank card number field that shows the digits in groups of four, e.g. "6222 0212 3456 7890".
 */
public class BankCardNumEditText extends AppCompatEditText {

    public BankCardNumEditText(Context context) {
        super(context);
        init();
    }

    public BankCardNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BankCardNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces the user typed are removed too; only the regrouped text remains.
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // Replacing the text fires afterTextChanged again. On that pass the text already
                // matches, so no further replace happens and the loop ends.
                if (!grouped.toString().equals(s.toString())) {
                    s.replace(0, s.length(), grouped);
                }
            }
        });
    }
}
