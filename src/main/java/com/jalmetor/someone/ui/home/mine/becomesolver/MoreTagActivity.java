/*
 * Shows every system tag as a toggleable chip and returns the chosen set to the caller. onCreate
 * binds views and calls init, which adopts any selection passed in the "data" extra and then
 * starts an asynchronous GET of "system-tags". When that request succeeds, initTags draws one chip
 * per tag. Each tap toggles the tag in selectedMap and redraws all chips from the map. The confirm
 * button returns the map under the same "data" key.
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

public class MoreTagActivity extends SomeOneBaseActivity {
  @BindView(R.id.back_iv)
  ImageView backIv;
  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.title_confirm_tv)
  TextView titleConfirmTv;
  @BindView(R.id.container_fl)
  FlowLayout containerFl;
  
  private GetSystemTagBean systemTagData ;
  /**
   * Keyed by tag ID, and a key being present means that tag is selected. It starts empty, so
   * initTags still works when the caller passes no selection.
   */
  private HashMap<Long, SystemTagBean> selectedMap = new HashMap<>();
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_more_tag);
    ButterKnife.bind(this);
    init();
  }
  
  private void init(){
    titleTv.setText("更多服务");
    titleConfirmTv.setText(("确定"));
    if (getIntent().getSerializableExtra("data") != null) {
      // The caller's map replaces the empty one outright. Its entries are matched against fetched
      // tags by ID only.
      selectedMap = (HashMap<Long, SystemTagBean>)getIntent().getSerializableExtra("data");
    }
    initData();
  }
  private void initData() {
    JsonParams jsonParams = new JsonParams();
    jsonParams.put("pageNum", 1);
    // Page 1 with Integer.MAX_VALUE as the page size asks the server for all tags in one response.
    jsonParams.put("pageSize", Integer.MAX_VALUE);
    BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
      @Override
      public void success(String msg) {
        // Chips are drawn only after a successful response. The empty fail callback leaves the
        // container blank.
        systemTagData = JSON.parseObject(msg, GetSystemTagBean.class);
        initTags();
      }
      @Override
      public void fail(int errorCode, String message) {}
    }, "system-tags");
  }
  
  private void initTags() {
    // Every redraw starts from an empty container, so the selected state of each chip always
    // mirrors selectedMap.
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
          // A toggle example: tag ID 7 is absent, so a tap adds it. A second tap finds it and
          // removes it. Either way the whole list is redrawn.
          if (selectedMap.containsKey(data.getId())) {
            selectedMap.remove(data.getId());
          } else {
            selectedMap.put(data.getId(), data);
          }
          initTags();
        }
      });
      containerFl.addView(view);
    }
  }

  @OnClick({R.id.back_iv, R.id.title_confirm_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        // Leaving by back sets no result, so the caller receives no data from this path.
        onBackPressed();
        break;
      case R.id.title_confirm_tv:
        Intent intent = new Intent();
        // HashMap is Serializable, so the whole selection goes back under the same "data" key it
        // was read from. The caller can pass it back in later to restore the chips.
        intent.putExtra("data", selectedMap);
        setResult(100, intent);
        onBackPressed();
        break;
      default:
    }
  }
}
