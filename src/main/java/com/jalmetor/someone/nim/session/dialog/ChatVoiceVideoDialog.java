/*
 * Shows a bottom sheet in the chat screen with two mutually exclusive options: send an order or
 * pay for an order. Sending is allowed only when ChatBean.mineType is "verify". It opens
 * SendOrderDialog, passing through the activity, account and AVChatAction this dialog was built
 * with. Paying is allowed only when ChatBean.toType is "verify". It builds an OrderAttachment for
 * one unit at the peer's voice or video price and opens PayOrderDialog. Tapping an option marks it
 * selected and proceeds at once. The confirm button repeats the action for whichever option is
 * marked.
 */
package com.jalmetor.someone.nim.session.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.ChatBean;
import com.jalmetor.someone.nim.session.action.AVChatAction;
import com.jalmetor.someone.nim.session.extension.OrderAttachment;

/**
 *  输入通话内容弹出的语音弹窗和视频弹窗
 */

public class ChatVoiceVideoDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private TextView sendOrderTv;
    private TextView payOrderTv;
    private String account;
    private AVChatAction avChatAction;

    /**
     * The account and avChatAction are not used here; they are only forwarded to SendOrderDialog.
     */
    public ChatVoiceVideoDialog(@NonNull Context context, Activity activity, String account, AVChatAction avChatAction) {
        super(context);
        this.account = account;
        this.avChatAction = avChatAction;
        this.activity = activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //取消原有的dialog的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_voice_dialog_layout);
        // The window spans the full width at content height and is pinned to the bottom. The null
        // background removes the default dialog frame so only the layout's own background shows.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setBackgroundDrawable(null);

        findViewById(R.id.cancel_tv).setOnClickListener(this);

        sendOrderTv = (TextView) findViewById(R.id.send_order_tv);
        payOrderTv = (TextView) findViewById(R.id.pay_order_tv);
        sendOrderTv.setOnClickListener(this);
        payOrderTv.setOnClickListener(this);

        findViewById(R.id.confirm_tv).setOnClickListener(this);

        // The paid option's label follows the order type: "voice" gets the voice label and
        // anything else the video label.
        if (ChatBean.orderType.equals("voice")){
            payOrderTv.setText("付费语音咨询");
        } else {
            payOrderTv.setText("付费视频咨询");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.send_order_tv:
                if (ChatBean.mineType.equals("verify")){
                    // The two selected flags are always set as a pair, one true and one false, so
                    // the confirm handler sees the chosen option.
                    sendOrderTv.setSelected(true);
                    payOrderTv.setSelected(false);

                    Dialog dialog = new SendOrderDialog(getContext(), activity, account, avChatAction);
                    dialog.show();
                    dismiss();
                } else {
                    Utils.showToast(getContext(), "您不是能力人");
                }

                break;
            case R.id.pay_order_tv:
                if (ChatBean.toType.equals("verify")){
                    payOrderTv.setSelected(true);
                    sendOrderTv.setSelected(false);

                    // The attachment describes a single unit: time is 1 and the total equals the
                    // unit price. For example, a voice price of 2.5 gives price 2.5 and total 2.5.
                    OrderAttachment attachment = new OrderAttachment();
                    attachment.setAvatar(ChatBean.toAvatar);
                    attachment.setCashOnly(false);
                    attachment.setName(ChatBean.toName);

                    double price = 0;
                    if ("voice".equals(ChatBean.orderType)) {
                        price = ChatBean.toVoicePrice;
                    } else {
                        price = ChatBean.toVideoPrice;
                    }
                    attachment.setPrice(price);
                    attachment.setTime(1);
                    attachment.setTotalPrice(price);
                    attachment.setOrderType(ChatBean.orderType);
                    PayOrderDialog payOrderDialog = new PayOrderDialog(getContext(), attachment, false);
                    payOrderDialog.show();
                    dismiss();
                } else {
                    Utils.showToast(getContext(), "对方不是能力人");
                }

                break;
            case R.id.confirm_tv:
                // Both flags are checked independently. If neither option was ever tapped, confirm
                // does nothing and the sheet stays open.
                if (payOrderTv.isSelected()){
                    OrderAttachment attachment = new OrderAttachment();
                    attachment.setAvatar(ChatBean.toAvatar);
                    attachment.setCashOnly(false);
                    attachment.setName(ChatBean.toName);

                    double price = 0;
                    if ("voice".equals(ChatBean.orderType)) {
                        price = ChatBean.toVoicePrice;
                    } else {
                        price = ChatBean.toVideoPrice;
                    }
                    attachment.setPrice(price);
                    attachment.setTime(1);
                    attachment.setTotalPrice(price);
                    attachment.setOrderType(ChatBean.orderType);
                    PayOrderDialog payOrderDialog = new PayOrderDialog(getContext(), attachment, false);
                    payOrderDialog.show();
                    dismiss();
                }
                if (sendOrderTv.isSelected()){
                    Dialog dialog = new SendOrderDialog(getContext(),activity, account, avChatAction);
                    dialog.show();
                    dismiss();
                }
                break;
        }
    }

}
