/*
 * Entry search screen for the phonebook, which either forwards straight to the tag screen or waits
 * for a typed query. When the starting intent carries a non-empty "tag" extra, PhoneTag_Activity
 * is started at once with that tag and the "id" extra. Otherwise pressing Enter in the search
 * field starts SearchResult_Activity with the typed text, and the back icon closes the screen.
 */
package com.jalmetor.someone.ui.home.phonebook.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.CertifiedBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.home.phonebook.AnswersListAdapter;
import com.jalmetor.someone.ui.home.phonebook.Phone_People_adapter;

//搜索页
public class PhoneSearch_Activity extends SomeOneBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.et_search)
    EditText etSearch;
    private Context mContext;
    private Intent intent;
    CertifiedBean certifiedbean;
    Phone_People_adapter people_adapter;
    AnswersListAdapter adapter;
    private String tag = "";
    private String id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phonesearch_activity);
        ButterKnife.bind(this);
        mContext = this;
        setview();
    }

    private void setview() {
        // Tag and id are overwritten only when a "tag" extra exists, so without one tag stays ""
        // and the length check below never sees null.
        if (getIntent().getStringExtra("tag") != null) {
            tag = getIntent().getStringExtra("tag");
            id = getIntent().getStringExtra("id");
        }
        // This activity is not finished after the forward, so it stays beneath PhoneTag_Activity
        // in the back stack.
        if (tag.length() > 0) {
            intent = new Intent(mContext, PhoneTag_Activity.class);
            intent.putExtra("tag",tag);
            intent.putExtra("id",id);
            startActivity(intent);
        }
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is consumed. The matching key-up and all other keys
                // return false and reach the EditText as usual, so one press starts one result
                // screen.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    intent = new Intent(mContext, SearchResult_Activity.class);
                    intent.putExtra("string",etSearch.getText().toString());
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }
}
