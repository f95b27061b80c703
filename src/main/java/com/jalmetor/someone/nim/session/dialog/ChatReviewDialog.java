/*
 * Shows the rating dialog that appears after a chat session ends, filled entirely from the static
 * state in ChatBean and SomeoneBean. onCreate reads the peer's avatar and name, turns the session
 * length into billed minutes, prices them at the voice or video rate, and applies the VIP
 * discount. A five-star rating bar drives the satisfaction text through setDescribe. The submit
 * button runs doReview, which posts the rating and text against the current order id. The dialog
 * closes only after the server accepts the review.
 */
package com.jalmetor.someone.nim.session.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.borax.lib.utils.Arith;
import com.borax.lib.utils.Utils;
import com.borax.lib.view.BoraxRoundTextView;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.ChatBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 会话完成后弹出的评论框
 */

public class ChatReviewDialog extends Dialog {
    /**
     * Kept so setDescribe can resolve color resources.
     */
    private Context context;
    CircleImageView avatarIv;
    TextView nameTv;
    TextView timeTv;
    TextView priceTv;
    ScaleRatingBar ratingBar;
    TextView describeTv;
    EditText contentEt;
    BoraxRoundTextView submitTv;

    public ChatReviewDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public ChatReviewDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_review_dialog_layout);
        // Both outside taps and the back key are disabled, and the only dismiss call in this class
        // is in doReview's success callback, so the user must submit a review to leave.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        avatarIv = (CircleImageView) findViewById(R.id.avatar_iv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        timeTv = (TextView) findViewById(R.id.time_tv);
        priceTv = (TextView) findViewById(R.id.price_tv);
        ratingBar = (ScaleRatingBar) findViewById(R.id.rating_bar);
        describeTv = (TextView) findViewById(R.id.describe_tv);
        contentEt = (EditText) findViewById(R.id.content_et);
        submitTv = (BoraxRoundTextView) findViewById(R.id.submit_tv);

        Utils.loadAvatar(getContext(), ChatBean.toAvatar, avatarIv);
        nameTv.setText(ChatBean.toName);
        // Minutes are rounded up. For example, timeCount 125 gives 125 / 60 = 2 with remainder 5,
        // so 3 minutes; 120 gives exactly 2; 0 gives 0 and a price of 0.
        int time = ChatBean.timeCount / 60;
        //不足一分钟的按一分钟算
        if (ChatBean.timeCount % 60 > 0) {
            time++;
        }
        timeTv.setText(time + "分钟");
        double totalPrice = 0;
        // Only "voice" selects the voice rate; any other order type is priced at the video rate.
        // Calling equals on the literal keeps a null orderType from throwing here.
        if ("voice".equals(ChatBean.orderType)) {
            totalPrice = Arith.mul(time, ChatBean.toVoicePrice);
        } else {
            totalPrice = Arith.mul(time, ChatBean.toVideoPrice);
        }

        //是否是vip
        if (SomeoneBean.userInfo.isIsVip()) {
            // The discount multiplies the already-summed total. For example, 3 minutes at 2.0
            // gives 6.0, and a vipDiscount of 0.8 gives 4.8, which is then passed to Arith.round
            // with scale 2 for display.
            totalPrice = Arith.mul(SomeoneBean.vipDiscount, totalPrice);
        }
        totalPrice = Arith.round(totalPrice, 2);
        priceTv.setText(totalPrice + "元");

        // The rating is set before the listener is attached, so this initial value does not go
        // through setDescribe.
        ratingBar.setRating(5f);
        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                setDescribe(rating);
            }
        });

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doReview();
            }
        });

    }

    /**
     * The rating is truncated to an int, so 3.5 shows the text for 3. Ratings 1 to 3 share one
     * color and 4 to 5 another. Any value outside 1 to 5 leaves the text and color as they were.
     */
    public void setDescribe(float rate){
        switch ((int)rate){
            case 1:
                describeTv.setText("极不满意，怒火中烧。");
                describeTv.setTextColor(context.getResources().getColor(R.color.textB4B));
                break;
            case 2:
                describeTv.setText("不满意，大失所望。");
                describeTv.setTextColor(context.getResources().getColor(R.color.textB4B));
                break;
            case 3:
                describeTv.setText("一般，差强人意。");
                describeTv.setTextColor(context.getResources().getColor(R.color.textB4B));
                break;
            case 4:
                describeTv.setText("满意，物有所值。");
                describeTv.setTextColor(context.getResources().getColor(R.color.textFEC));
                break;
            case 5:
                describeTv.setText("非常满意，无可挑剔。");
                describeTv.setTextColor(context.getResources().getColor(R.color.textFEC));
                break;

        }
    }

    /**
     * 评价
     */
    private void doReview(){
        String content = contentEt.getText().toString();
        // Empty text blocks the request and keeps the dialog open with a prompt.
        if (TextUtils.isEmpty(content)){
            Utils.showToast(getContext(), "请输入评价内容");
        } else {
            JsonParams jsonParams = new JsonParams();
            jsonParams.put("token", SomeoneBean.token);
            // The server receives 0 for voice and 1 for every other order type, matching the
            // voice/video split used for pricing.
            jsonParams.put("type",ChatBean.orderType.equals("voice") ? 0 : 1);
            // The float rating is truncated, as in setDescribe, so the stored score and the shown
            // description agree.
            jsonParams.put("count", (int)ratingBar.getRating());
            jsonParams.put("content", content);
            jsonParams.put("answererId", ChatBean.toId);

            // The order id is converted to text and placed between "chat-orders" and "comments" in
            // the request arguments.
            BoraxClient.doPost(jsonParams, new BoraxCallback(getContext()) {
                @Override
                public void success(String json) {
                    Utils.showToast(getContext(), "评论成功");
                    ChatReviewDialog.this.dismiss();
                }

                @Override
                public void fail(int code, String msg) {

                }
            }, "chat-orders", ChatBean.orderId + "", "comments");
        }
    }
}
