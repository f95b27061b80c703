/*
 * Lets the current user price a voice or video order, shows the computed total, and offers it to
 * the chat partner. onCreate seeds price from ChatBean by order type and duration with 1, and the
 * two text watchers keep the shared price, time and totalPrice fields in step with the inputs.
 * Submit checks the duration, picks the audio or video endpoint by ChatBean.orderType and posts
 * the order. The server's order id then goes into an OrderAttachment, which is sent as a P2P
 * custom message before the keyboard is hidden and the dialog closes.
 */
package com.jalmetor.someone.nim.session.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.borax.lib.custome.CustomProgressDialog;
import com.borax.lib.utils.Arith;
import com.borax.lib.utils.Utils;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.ChatBean;
import com.jalmetor.someone.entity.PostSendOrderBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.nim.session.action.AVChatAction;
import com.jalmetor.someone.nim.session.extension.OrderAttachment;
import com.jalmetor.someone.utils.DecimalDigitsInputFilter;
import com.jalmetor.someone.utils.SomeoneUtils;

public class SendOrderDialog extends Dialog {

    private ImageView avatarIv;
    private TextView nameTv;
    private EditText priceEt;
    private EditText timeEt;
    private TextView totalPriceTv;
    private TextView cashOnlyTv;
    private TextView submitTv;
    private ImageView closeIv;

    /**
     * These hold the last values parsed from both inputs. The watchers update them only when both
     * fields are non-empty, so clearing a field leaves the earlier values, and those earlier
     * values are what gets submitted and sent.
     */
    private double price;
    private int time;
    private double totalPrice;
    /**
     * This is the recipient of the custom message. The server request identifies the buyer
     * separately, through ChatBean.toId.
     */
    private String account;

    /**
     * avChatAction delivers the built message, and activity is used only to hide the soft keyboard
     * after sending.
     */
    private AVChatAction avChatAction;
    private Activity activity;

    /**
     * The style is fixed to R.style.dialog. All three extra arguments are needed later by
     * doSendOrder.
     */
    public SendOrderDialog(@NonNull Context context,Activity activity,String account,AVChatAction action) {
        super(context,R.style.dialog);
        this.account = account;
        this.avChatAction =action;
        this.activity = activity;
    }

    /**
     * themeResId is not used. account, avChatAction and activity stay null with this constructor.
     */
    public SendOrderDialog(@NonNull Context context, int themeResId) {
        super(context,R.style.dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.send_order_dialog_layout);

        avatarIv = (ImageView) findViewById(R.id.avatar_iv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        priceEt = (EditText) findViewById(R.id.price_et);
        timeEt = (EditText) findViewById(R.id.time_et);
        totalPriceTv = (TextView) findViewById(R.id.total_price_tv);
        cashOnlyTv = (TextView) findViewById(R.id.cash_only_tv);
        submitTv = (TextView) findViewById(R.id.submit_tv);
        closeIv = (ImageView) findViewById(R.id.close_iv);

        Utils.loadAvatar(getContext(), "http://avatar.cdn.example/",ChatBean.mineAvatar,avatarIv);
        nameTv.setText(ChatBean.mineName);

        // Any order type other than exactly "voice", including null, takes the video price.
        if("voice".equals(ChatBean.orderType)){
            price = ChatBean.mineVoicePrice;
        }else{
            price = ChatBean.mineVideoPrice;
        }

        // The double is shown through string concatenation, so a price of 30 appears as "30.0".
        priceEt.setText(""+price);
        time = Integer.parseInt(timeEt.getText().toString());
        priceEt.setSelection(priceEt.getText().toString().length());

        // The duration starts at 1, so the first total equals the unit price. For example, price
        // 30.0 gives a total of 30.0.
        timeEt.setText("1");
        timeEt.setSelection(timeEt.getText().toString().length());
        time = Integer.parseInt(timeEt.getText().toString());
        totalPrice = Arith.mul(time,price);
        totalPriceTv.setText(totalPrice+"元");


        // The filter is installed after the initial text is set, so it constrains only later
        // edits.
        priceEt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});

        priceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String strTime = timeEt.getText().toString();
                String strPrice = priceEt.getText().toString();

                // This keeps the cursor at the end of the price text after every change.
                if(!TextUtils.isEmpty(strPrice)){
                    priceEt.setSelection(strPrice.length());
                }
                // Recomputation needs both fields. For example, price "25.5" and time "2" give
                // time 2, price 25.5 and total 51.0; if either field is empty, the fields and the
                // shown total keep their previous values.
                if(!TextUtils.isEmpty(strTime) && !TextUtils.isEmpty(strPrice)){
                    time = Integer.parseInt(strTime);
                    price = Double.parseDouble(strPrice);
                    totalPrice = Arith.mul(time,price);
                    totalPriceTv.setText(totalPrice+"元");
                }
            }
        });

        timeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Durations below 1, such as "0", are cleared. Calling setText here re-enters this
                // watcher with empty text, and that call skips recomputation, so time keeps its
                // previous value.
                if(!TextUtils.isEmpty(timeEt.getText().toString())){
                    if(Integer.valueOf(timeEt.getText().toString()) < 1){
                        timeEt.setText("");
                    }
                }

                String strTime = timeEt.getText().toString();
                String strPrice = priceEt.getText().toString();

                if(!TextUtils.isEmpty(strTime) && !TextUtils.isEmpty(strPrice)){
                    time = Integer.parseInt(strTime);
                    price = Double.parseDouble(strPrice);
                    totalPrice = Arith.mul(time,price);
                    totalPriceTv.setText(totalPrice+"元");
                }
            }
        });

        cashOnlyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state itself is the flag sent as isCashOnly in both the request and
                // the attachment.
                cashOnlyTv.setSelected(!cashOnlyTv.isSelected());
            }
        });

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSubmit();
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * 确认提交
     */
    private void doSubmit(){
        // This rejects a non-positive duration before any network request or loading dialog is
        // started.
        if(time <= 0){
            Utils.showToast(getContext(),R.string.hint_zero_time);
            return;
        }

        // The same rule as the price choice applies: only "voice" goes to the audio endpoint, and
        // everything else posts a video order.
        if("voice".equals(ChatBean.orderType)){
            doSendVoiceOrder();
        }else{
            doSendVideoOrder();
        }
    }

    /**
     * This posts the order to the "chat-orders"/"video" path. The loading dialog is dismissed in
     * both callbacks. On success, the response is parsed into PostSendOrderBean and its
     * chatOrderId is forwarded to doSendOrder.
     */
    private void doSendVideoOrder(){
        final JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("buyerId", ChatBean.toId);
        jsonParams.put("unitPrice",price);
        jsonParams.put("estimatedDuration" , time);
        jsonParams.put("isCashOnly" , cashOnlyTv.isSelected());

        final CustomProgressDialog loading = new CustomProgressDialog(getContext(), "");
        loading.show();

        BoraxClient.doPost(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                loading.dismiss();

                PostSendOrderBean bean = JSON.parseObject(json,PostSendOrderBean.class);
                doSendOrder(bean.getChatOrderId());
            }

            @Override
            public void fail(int error_code, String msg) {
                // On failure only the loading dialog closes, and this order dialog stays open with
                // its inputs intact.
                loading.dismiss();
            }
        }, "chat-orders","video");
    }

    /**
     * This matches doSendVideoOrder except that the last path segment is "audio".
     */
    private void doSendVoiceOrder(){
        final JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("buyerId", ChatBean.toId);
        jsonParams.put("unitPrice",price);
        jsonParams.put("estimatedDuration" , time);
        jsonParams.put("isCashOnly" , cashOnlyTv.isSelected());

        final CustomProgressDialog loading = new CustomProgressDialog(getContext(), "");
        loading.show();

        BoraxClient.doPost(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                loading.dismiss();

                PostSendOrderBean bean = JSON.parseObject(json,PostSendOrderBean.class);
                doSendOrder(bean.getChatOrderId());
            }

            @Override
            public void fail(int error_code, String msg) {
                loading.dismiss();
            }
        }, "chat-orders","audio");
    }

    /**
     * 发送订单给对方
     */
    private void doSendOrder(long orderId){
        // The attachment snapshots the fields at send time, so price and totalPrice come from the
        // last input that was complete.
        OrderAttachment attachment = new OrderAttachment();
        attachment.setAvatar(ChatBean.mineAvatar);
        attachment.setCashOnly(cashOnlyTv.isSelected());
        attachment.setName(ChatBean.mineName);
        attachment.setPrice(price);
        attachment.setTime(time);
        attachment.setTotalPrice(totalPrice);
        attachment.setOrderType(ChatBean.orderType);
        attachment.setOrderId(orderId);

        MessageBuilder messageBuilder = new MessageBuilder();
        // The message goes to account in a P2P session. Its attachment is serialized through
        // OrderAttachment.packData.
        IMMessage msg = messageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, attachment);
        avChatAction.sendMessage(msg);

        //隐藏键盘
        SomeoneUtils.hideKeyBoard(activity);

        // The dialog closes only after the message has been handed to avChatAction.
        dismiss();
    }

}
