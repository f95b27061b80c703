/*
 * Lets the user pick system tags while applying to become a solver, and requires at least one tag
 * before returning. The flow matches a plain tag picker: init adopts any map from the "data"
 * extra, then an asynchronous GET of "system-tags" fills the flow layout through initTags. Each
 * tap toggles the tag in selectedMap. refreshConfirmStatus then restyles the confirm button by
 * whether anything is selected, and the chips are redrawn. Confirm returns the map only when it is
 * non-empty.
 */
package com.jalmetor.someone.ui.home.mine.becomesolver;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.view.FlowLayout;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.GetSystemTagBean;
import com.jalmetor.someone.entity.SystemTagBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;

import java.util.HashMap;

public class SolverMoreTagActivity extends SomeOneBaseActivity {
  @BindView(R.id.back_iv)
  ImageView backIv;
  @BindView(R.id.title_tv)
  TextView titleTv;
  /**
   * This is a separate confirm button, not the title bar one, and refreshConfirmStatus restyles
   * it.
   */
  @BindView(R.id.confirm_tv)
  TextView confirmTv;
  @BindView(R.id.container_fl)
  FlowLayout containerFl;
  
  private GetSystemTagBean systemTagData ;
  /**
   * Maps tag ID to tag, and presence of a key marks that tag as selected.
   */
  private HashMap<Long, SystemTagBean> selectedMap = new HashMap<>();
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_solver_more_tag);
    ButterKnife.bind(this);
    init();
  }
  
  private void init(){
    titleTv.setText("申请成为解答者");
    if (getIntent().getSerializableExtra("data") != null) {
      selectedMap = (HashMap<Long, SystemTagBean>)getIntent().getSerializableExtra("data");
      // Styling runs here only when a selection was passed in. Otherwise the button keeps its
      // layout style until the first toggle.
      refreshConfirmStatus();
    }
    initData();
  }
  private void initData() {
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("pageNum", 1);
    // Page 1 with an Integer.MAX_VALUE page size requests every tag at once.
    jsonParams.put("pageSize", Integer.MAX_VALUE);
    BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
      @Override
      public void success(String msg) {
        // The fail callback is empty, so a failed request leaves no chips on screen.
        systemTagData = JSON.parseObject(msg, GetSystemTagBean.class);
        initTags();
      }
      @Override
      public void fail(int errorCode, String message) {}
    }, "system-tags");
  }
  
  private void initTags() {
    // Rebuilding every chip keeps each view's selected state equal to selectedMap membership.
    containerFl.removeAllViews();
    for (int i = 0; i < systemTagData.getList().size(); i++) {
      SystemTagBean data = systemTagData.getList().get(i);
      View view = LayoutInflater.from(this)
              .inflate(R.layout.system_tag_layout, containerFl, false);
      TextView nameTv = view.findViewById(R.id.name_tv);
      nameTv.setText(data.getName());
      if (selectedMap.containsKey(data.getId())) {
        view.setSelected(true);
      } else {
        view.setSelected(false);
      }
      
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (selectedMap.containsKey(data.getId())) {
            selectedMap.remove(data.getId());
          } else {
            selectedMap.put(data.getId(), data);
          }
          // The button is restyled before the redraw, using the updated count. For example,
          // deselecting the last tag drops the size to 0 and switches it to the text808/bgFAF
          // pair.
          refreshConfirmStatus();
          initTags();
        }
      });
      containerFl.addView(view);
    }
  }
  
  private void refreshConfirmStatus() {
    // An empty selection gets text808 on bgFAF, and any other count gets text4C4 on bgFFD. This
    // pairing is the only signal whether confirm will be accepted.
    if (selectedMap.size() == 0) {
      confirmTv.setTextColor(getResources().getColor(R.color.text808));
      confirmTv.setBackgroundColor(getResources().getColor(R.color.bgFAF));
    } else {
      confirmTv.setTextColor(getResources().getColor(R.color.text4C4));
      confirmTv.setBackgroundColor(getResources().getColor(R.color.bgFFD));
    }
  }
  
  @OnClick({R.id.back_iv, R.id.confirm_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        onBackPressed();
        break;
      case R.id.confirm_tv:
        // With nothing selected, it shows a toast and returns early. No result is set and the
        // screen stays open.
        if (selectedMap.size() == 0) {
          showToast("请至少选择一个系统标签");
          return;
        }
        Intent intent = new Intent();
        // The whole serializable map goes back under "data", the key it was read from, so the
        // caller can reopen this screen with the same selection.
        intent.putExtra("data", selectedMap);
        setResult(100, intent);
        onBackPressed();
        break;
      default:
    }
  }
  
  
}
