/*
 * Shows a paid consultation order message with its kind, its name, the unit price times the
 * minutes, and the total. On the receiver's side it adds a pay button. Pressing that button stores
 * the order kind and the current screen in static ChatBean fields and then opens the payment
 * dialog, so those fields are already set when the dialog shows.
 */
package com.jalmetor.someone.nim.session.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.ChatBean;
import com.jalmetor.someone.nim.session.dialog.PayOrderDialog;
import com.jalmetor.someone.nim.session.extension.OrderAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;

/**
 * A voice or video order card; the one who receives it pays it from here (PayOrderDialog).
 */
public class OrderViewHolder extends MsgViewHolderBase {

    private TextView typeTv;
    private TextView nameTv;
    private TextView priceTv;
    private TextView totalPriceTv;
    private TextView payTv;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_order;
    }

    @Override
    protected void inflateContentView() {
        typeTv = findViewById(R.id.order_type_tv);
        nameTv = findViewById(R.id.order_name_tv);
        priceTv = findViewById(R.id.order_price_tv);
        totalPriceTv = findViewById(R.id.order_total_price_tv);
        payTv = findViewById(R.id.order_pay_tv);
    }

    @Override
    protected void bindContentView() {
        final OrderAttachment attachment = (OrderAttachment) message.getAttachment();
        // Only "voice" picks the voice label; any other order type, null included, shows the video
        // one.
        typeTv.setText("voice".equals(attachment.getOrderType()) ? "付费语音咨询" : "付费视频咨询");
        nameTv.setText(attachment.getName());
        // The total is taken as stored on the order, not computed here. For example, price 2 and
        // time 30 read "2元/分钟 × 30分钟".
        priceTv.setText(attachment.getPrice() + "元/分钟 × " + attachment.getTime() + "分钟");
        totalPriceTv.setText(attachment.getTotalPrice() + "元");
        // The listener is set on every bind, but the button is hidden on sent orders, so only the
        // receiver can press it.
        payTv.setVisibility(isReceivedMessage() ? View.VISIBLE : View.GONE);
        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call, its billing and the review read the order's kind from ChatBean.
                ChatBean.orderType = attachment.getOrderType();
                // context is cast to Activity, so this holder must sit in a list hosted by an
                // activity.
                ChatBean.baseActivity = (Activity) context;
                new PayOrderDialog(context, attachment, false).show();
            }
        });
    }
}
