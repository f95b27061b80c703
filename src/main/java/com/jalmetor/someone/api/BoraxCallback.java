/*
 * Turns each Retrofit result into a subclass hook or a user-facing reaction. On success,
 * onResponse decrypts the data field with AesUtil and passes the text to success. For a server
 * error code it shows the message, re-logs in, or raises a single shared sign-out dialog, and it
 * calls fail only for codes without a special case. Transport failures and empty bodies both reach
 * fail as code 500. The context must be able to show dialogs, and onFailure requires it to be a
 * BaseActivity.
 */
package com.jalmetor.someone.api;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.borax.lib.activity.base.BaseActivity;
import com.borax.lib.utils.Utils;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.launch.LoginActivity;
import com.jalmetor.someone.utils.SomeoneUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BoraxCallback implements Callback {

    /**
     * Used for toasts, dialogs, starting activities and hiding the loading indicator.
     */
    private Context context;
    private static HashMap<Integer, String> errorCodeMap = new HashMap<>();

    public BoraxCallback(Context context) {
        this.context = context;
    }

    /**
     * Receives the decrypted text of the data field, which is an empty string when decryption
     * threw.
     */
    public abstract void success(String json);

    /**
     * Called with 500 for transport failures and empty bodies, or with the server's code and
     * message for codes the switch has no case for.
     */
    public abstract void fail(int errorcode, String error);

    public Context getContext() {
        return context;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A null body also covers non-2xx responses, since Retrofit leaves body null for them and
        // this code does not read errorBody.
        if (response.body() == null) {
            fail(500, "NetWork Error");
        } else {
            final BaseBean data = (BaseBean) response.body();

            Logger.d(JSON.toJSON(data));
            if (data.isSuccess()) {

                String json = "";
                // If decryption throws, the stack trace is printed and success still runs with
                // json left as "".
                try {
                    String temp = data.getData();
                    json = AesUtil.desEncrypt(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.d(json);
                success(json);
            } else {
                switch (data.getCode()) {
                    // Code 0 shows the decrypted data as a toast and calls neither success nor
                    // fail.
                    case 0:
                        try {
                            Utils.showToast(context, AesUtil.desEncrypt(data.getData()));
                            Logger.d(AesUtil.desEncrypt(data.getData()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Codes 21 and 22 hand off to SomeoneUtils.reLogin without calling fail.
                    case 21:
                    case 22:
                        SomeoneUtils.reLogin(context);
                        break;
                    // Code 25 means the account signed in on another device: it shows a toast and
                    // the sign-out dialog, again without calling fail.
                    case 25:
                        Utils.showToast(context, "账号已在其他设备登录");
                        showTokenErrorDialog();
                        break;
                    default:
                        Utils.showToast(context, data.getMsg());
                        fail(data.getCode(), data.getMsg());
                        break;
                }
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Logger.d(t.getMessage());
        // fail runs first; the next line then casts context to BaseActivity to hide the loading
        // indicator, which throws ClassCastException for any other context.
        fail(500, "NetWork Error");
        ((BaseActivity) context).dismissLoading();
    }

    private void showTokenErrorDialog() {
        // SomeoneBean.dialog is static and shared, so while one sign-out dialog is showing,
        // further code-25 responses add no second one.
        if (SomeoneBean.dialog == null || !SomeoneBean.dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("账号在其他设备登录");
            builder.setMessage("账号在其他设备登录，请重新登录");
            // The dialog cannot be cancelled, so this button is the only way out. It clears the
            // token in memory and in shared preferences, resets sp_tag and the login flag, then
            // opens LoginActivity.
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SomeoneBean.token = "";
                    Utils.saveSharedPreferences(context, "sp_token", "");
                    Utils.saveSharedPreferencesBoolean(context, "sp_tag", false);
                    SomeoneUtils.saveIsLogin(context, false);
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            });
            SomeoneBean.dialog = builder.create();
            SomeoneBean.dialog.setCancelable(false);
            SomeoneBean.dialog.show();
        }
    }

    static {
        errorCodeMap.put(1, "必要参数缺失");
        errorCodeMap.put(10, "用户不存在");
        errorCodeMap.put(11, "用户密码错误");
        errorCodeMap.put(12, "用户未登录");
        errorCodeMap.put(13, "用户已登录，无法进行该操作");
        errorCodeMap.put(14, "标签名已存在，无法添加");
        errorCodeMap.put(15, "卖单不存在");
        errorCodeMap.put(16, "抢单不存在");
        errorCodeMap.put(17, "新密码与旧密码不能一致");
        errorCodeMap.put(18, "抢单被采纳的用户获得的奖金过少");
        errorCodeMap.put(19, "余额不足");
        errorCodeMap.put(2, "参数值非法");
        errorCodeMap.put(20, "抢单评论不存在");
        errorCodeMap.put(23, "圈钱不存在");
        errorCodeMap.put(24, "用户被冻结");
        errorCodeMap.put(26, "无效的签名");
        errorCodeMap.put(27, "无效的公钥");
        errorCodeMap.put(28, "圈钱id不匹配");
        errorCodeMap.put(29, "发布内容不能为空");
        errorCodeMap.put(3, "后台系统异常");
        errorCodeMap.put(30, "已经参与过此抢单");
        errorCodeMap.put(31, "抢单参与不存在");
        errorCodeMap.put(32, "卖单询问不存在");
        errorCodeMap.put(33, "用户id不匹配");
        errorCodeMap.put(34, "邀请码手机号与自己手机号不能相同");
        errorCodeMap.put(35, "网易云信 API 调用失败");
        errorCodeMap.put(4, "参数值未通过校验");
        errorCodeMap.put(40, "用户未被封禁");
        errorCodeMap.put(41, "用户是 VIP");
        errorCodeMap.put(42, "用户不是 VIP");
        errorCodeMap.put(43, "用户角色非法");
        errorCodeMap.put(44, "已经购买过卖单");
        errorCodeMap.put(45, "已经评价过此卖单");
        errorCodeMap.put(5, "手机号已经注册并激活");
        errorCodeMap.put(6, "验证码错误");
        errorCodeMap.put(7, "验证码过期");
        errorCodeMap.put(8, "手机号尚未注册");
        errorCodeMap.put(84, "请绑定手机号");
        errorCodeMap.put(9, "账号尚未激活");
        errorCodeMap.put(49, "没有采纳评论");
        errorCodeMap.put(57, "支付密码输入错误");
        errorCodeMap.put(95, "圈钱已经被参与不能删除");
        errorCodeMap.put(87, "该社交账号已经被绑定过");
        errorCodeMap.put(71, "聊天订单已经接受");
        errorCodeMap.put(56, "不能回复自己");
        errorCodeMap.put(39, "用户已经激活");
    }
}
