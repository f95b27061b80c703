/*
 * Static helpers shared by the app's screens: tag colouring, keyboard and image-picker setup,
 * verification codes, login and token renewal, money and phone formatting, chat start-up and view
 * sizing. The network helpers build a JsonParams body and hand it to BoraxClient with a
 * BoraxCallback, finishing their work in success or fail. Session state lives in static fields of
 * SomeoneBean and ChatBean and in SharedPreferences. A login stores the token first, and getUserId
 * and the later token-based requests read it from SomeoneBean. hasRelogined links reLogin to the
 * two login helpers so that one expired session opens one login screen.
 */
package com.jalmetor.someone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSON;
import com.borax.lib.activity.base.BaseActivity;
import com.borax.lib.custome.CustomProgressDialog;
import com.borax.lib.utils.CountDownTimerUtils;
import com.borax.lib.view.BoraxRoundTextView;
import com.bumptech.glide.Glide;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.constants.TagBgConstants;
import com.jalmetor.someone.entity.ChatBean;
import com.jalmetor.someone.entity.GetUserInfoBean;
import com.jalmetor.someone.entity.PayLoadBean;
import com.jalmetor.someone.entity.PostLoginBean;
import com.jalmetor.someone.entity.PostRenewTokenBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.nim.NimCountDownTimerUtils;
import com.jalmetor.someone.ui.home.MainActivity;
import com.jalmetor.someone.ui.launch.BindPhoneActivity;
import com.jalmetor.someone.ui.launch.LoginActivity;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.util.Base64;

public class SomeoneUtils {

    /**
     * 获取随机tag背景
     *
     * @return
     */
    public static TagBgConstants.TagBgBean getRandomTagBg() {
        // Math.random()*10 truncates to 0..9, and the loop redraws on 6..9, so each of the six
        // colours 0..5 is equally likely, needing about 1.67 draws on average.
        int index;
        do {
            index = (int) (Math.random() * 10);
        } while (index < 0 || index > 5);
        TagBgConstants.TagBgBean tagBgBean1;
        switch (index) {
            case 0:
                tagBgBean1 = TagBgConstants.yellowTagBg;
                break;
            case 1:
                tagBgBean1 = TagBgConstants.redTagBg;
                break;
            case 2:
                tagBgBean1 = TagBgConstants.purpleTagBg;
                break;
            case 3:
                tagBgBean1 = TagBgConstants.blueTagBg;
                break;
            case 4:
                tagBgBean1 = TagBgConstants.greenTagBg;
                break;
            case 5:
                tagBgBean1 = TagBgConstants.pinkTagBg;
                break;
            // The loop above only lets 0..5 through, so the six cases cover every value it
            // returns.
            default:
                tagBgBean1 = TagBgConstants.yellowTagBg;
                break;
        }
        return tagBgBean1;
    }

    /**
     * Unlike getRandomTagBg this mapping is 1-based: 1 gives yellow through 6 gives pink, and 0,
     * negatives or anything above 6 fall back to yellow.
     */
    public static TagBgConstants.TagBgBean getTagBgByIndex(int i) {
        TagBgConstants.TagBgBean tagBgBean1;
        switch (i) {
            case 1:
                tagBgBean1 = TagBgConstants.yellowTagBg;
                break;
            case 2:
                tagBgBean1 = TagBgConstants.redTagBg;
                break;
            case 3:
                tagBgBean1 = TagBgConstants.purpleTagBg;
                break;
            case 4:
                tagBgBean1 = TagBgConstants.blueTagBg;
                break;
            case 5:
                tagBgBean1 = TagBgConstants.greenTagBg;
                break;
            case 6:
                tagBgBean1 = TagBgConstants.pinkTagBg;
                break;
            default:
                tagBgBean1 = TagBgConstants.yellowTagBg;
                break;
        }
        return tagBgBean1;
    }

    /**
     * 获取回答的随机tag背景
     *
     * @return
     */
    public static TagBgConstants.TagBgBean getRandomAnswerTagBg() {
        // Same rejection draw as getRandomTagBg, picking one of the six answer-tag colours with
        // equal chance.
        int index;
        do {
            index = (int) (Math.random() * 10);
        } while (index < 0 || index > 5);
        TagBgConstants.TagBgBean tagBgBean1;
        switch (index) {
            case 0:
                tagBgBean1 = TagBgConstants.yellowTag;
                break;
            case 1:
                tagBgBean1 = TagBgConstants.redTag;
                break;
            case 2:
                tagBgBean1 = TagBgConstants.purpleTag;
                break;
            case 3:
                tagBgBean1 = TagBgConstants.blueTag;
                break;
            case 4:
                tagBgBean1 = TagBgConstants.greenTag;
                break;
            case 5:
                tagBgBean1 = TagBgConstants.pinkTag;
                break;
            default:
                tagBgBean1 = TagBgConstants.blueTag;
                break;
        }
        return tagBgBean1;
    }

    /**
     * 按序号获取回答的tag背景
     *
     * @return
     */
    public static TagBgConstants.TagBgBean getRandomAnswerTagBg(int index) {
        TagBgConstants.TagBgBean tagBgBean1;
        switch (index) {
            case 1:
                tagBgBean1 = TagBgConstants.yellowTag;
                break;
            case 2:
                tagBgBean1 = TagBgConstants.redTag;
                break;
            case 3:
                tagBgBean1 = TagBgConstants.purpleTag;
                break;
            case 4:
                tagBgBean1 = TagBgConstants.blueTag;
                break;
            case 5:
                tagBgBean1 = TagBgConstants.greenTag;
                break;
            case 6:
                tagBgBean1 = TagBgConstants.pinkTag;
                break;
            default:
                tagBgBean1 = TagBgConstants.blueTag;
                break;
        }
        return tagBgBean1;
    }

    /**
     * 获取垂直主题的随机tagView
     *
     * @param context
     * @param parentView
     * @param text
     * @return
     */
    public static View getRandomTagView(Context context, ViewGroup parentView, String text) {
        TagBgConstants.TagBgBean tagBgBean = getRandomTagBg();

        // Inflating with attachToRoot false takes layout params from parentView without adding the
        // tag to it, so the caller must add the returned view itself.
        BoraxRoundTextView tag = (BoraxRoundTextView) LayoutInflater.from(context)
                .inflate(R.layout.solver_tag_layout, parentView, false);
        tag.setText(text);
        tag.setBg_color(tagBgBean.getBgColor());
        tag.setTextColor(tagBgBean.getTextColor());
        return tag;
    }

    /**
     * 获取回答的tagView，背景由序号决定
     *
     * @param context
     * @param parentView
     * @param text
     * @return
     */
    public static View getRandomTagView(Context context, ViewGroup parentView, String text, int index) {
        // The colour comes from the index, so the same index always gives the same colour; e.g.
        // index 2 gives the red answer tag.
        TagBgConstants.TagBgBean tagBgBean = getRandomAnswerTagBg(index);

        BoraxRoundTextView tag = (BoraxRoundTextView) LayoutInflater.from(context)
                .inflate(R.layout.solver_tag_layout, parentView, false);
        tag.setText(text);
        tag.setBg_color(tagBgBean.getBgColor());
        tag.setTextColor(tagBgBean.getTextColor());
        return tag;
    }


    public static void hideKeyBoard(Activity context) {
        // Uses the decor view's window token, so the keyboard is closed whichever view in the
        // activity holds focus.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(context.getWindow()
                    .getDecorView().getWindowToken(), 0);// 收起键盘
        }
    }

    /**
     * Builds a signature over the current token plus the stored device id, then asks the server
     * for a new token; the listener is told the result. SomeoneBean.token and the stored private
     * key must already be set.
     */
    public static void renewToken(Context context, RenewTokenListener renewTokenListener) {
        String token = SomeoneBean.token;
        String deviceId = com.borax.lib.utils.Utils.getSharedPreferences(context, "sp_device_id");
        String origin_string = token + deviceId;
        // The SHA-1 hex of token+deviceId is what gets encrypted with the private key, so the
        // server can check it with the public key sent at login.
        String sha1 = HashUtils.getSha1(origin_string);
        byte[] bytes1 = null;
        String privateKeyStr = com.borax.lib.utils.Utils.getSharedPreferences(context, "sp_private_key");
        try {
            bytes1 = RSAUtil.privateEncrypt(sha1.getBytes(), RSAUtil.string2PrivateKey(privateKeyStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String s = RSAUtil.byte2Base64(bytes1);
        // Strips newlines from the Base64 text and turns each backslash into a backslash-slash
        // pair before the value goes into the JSON body.
        String sign = s.replaceAll("\\n", "").replaceAll("\\\\", "\\\\\\/");
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("oldToken", SomeoneBean.token);
        jsonParams.put("sign", sign);
        jsonParams.put("timestamp", System.currentTimeMillis());
        BoraxClient.doRenewToken(jsonParams, new BoraxCallback(context) {
            @Override
            public void success(String json) {
                // The callback only parses the reply and forwards it; storing the renewed token is
                // left to the listener.
                PostRenewTokenBean postRenewTokenBean = JSON.parseObject(json, PostRenewTokenBean.class);
                renewTokenListener.onSuccess(postRenewTokenBean);
            }

            @Override
            public void fail(int errorCode, String error_message) {
                renewTokenListener.onFail();
            }
        }, "token", "renew");
    }

    /**
     * Callers receive exactly one of these per renewToken call, through the matching BoraxCallback
     * branch.
     */
    public interface RenewTokenListener {
        void onSuccess(PostRenewTokenBean postRenewTokenBean);

        void onFail();
    }

    /**
     * Public and static, so it is shared by every screen for the life of the process.
     */
    public static boolean hasRelogined = false;

    public static void reLogin(Context context) {
        // The token is wiped in memory and in preferences on every call, even when the flag below
        // skips the toast and navigation.
        SomeoneBean.token = "";
        com.borax.lib.utils.Utils.saveSharedPreferences(context, "sp_token", "");
        // The context must be a BaseActivity; the casts here and below throw ClassCastException
        // for any other Context.
        String name = "" + ((BaseActivity) context).getPopActivity().getClass().getName();
        String s = "" + LoginActivity.class.getName();
        // The flag makes several expired-session responses in a row show one toast and open one
        // login screen. A login success in doLogin or doThirdLogin clears it again.
        if (!hasRelogined) {
            hasRelogined = true;
            com.borax.lib.utils.Utils.showToast(context, "当前登录信息已失效，请重新登录");
            ((BaseActivity) context).finishAllActivities();
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    public static ImgSelConfig getImgSelConfig(Context context, int maxNum, boolean needCrop) {
        // Glide loads each thumbnail the picker asks for, from the path it supplies.
        ImageLoader loader = new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context)
                        .load(path)
                        .into(imageView);
            }
        };
        // Single selection with camera entry; when needCrop is true the image is cropped square at
        // 200 by 200.
        ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                .multiSelect(false)
                .rememberSelected(false)
                // "确定"按钮背景色
                .btnBgColor(Color.parseColor("#00000000"))
                // "确定"按钮文字颜色
                .btnTextColor(Color.BLACK)
                // 状态栏颜色
                .statusBarColor(Color.parseColor("#000000"))
                // 返回图标ResId
                .backResId(R.drawable.ic_back)
                .title("Photo")
                .titleColor(Color.BLACK)
                .titleBgColor(Color.WHITE)
                .cropSize(1, 1, 200, 200)
                .allImagesText("All Images")
                .needCrop(needCrop)
                .maxNum(maxNum)
                .needCamera(true)
                .build();
        return config;
    }


    /**
     * Shows a progress dialog, posts the phone number to the request named by paths, and on
     * success starts a 60-second countdown on vcodeTv.
     */
    public static void sendVCode(String phoneStr, Context context, TextView vcodeTv, String... paths) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, "");
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("phone", phoneStr);
        dialog.show();
        BoraxClient.doPost(jsonParams, new BoraxCallback(context) {
            @Override
            public void success(String json) {
                dialog.dismiss();
                // 60000 ms total with a 1000 ms tick, so the button text counts down once a second
                // for a minute.
                CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(vcodeTv, 60000L, 1000L);
                countDownTimerUtils.start();
                com.borax.lib.utils.Utils.showToast(context, "验证码发送成功");
            }

            @Override
            public void fail(int errorCode, String error_message) {
                // Only the dialog is closed on failure; no countdown starts, so the user can
                // request again at once.
                dialog.dismiss();
            }
        }, paths);
    }

    /**
     * Same flow as the overload above, but also sends uploadToken in the body as token.
     */
    public static void sendVCode(String uploadToken, String phoneStr, Context context, TextView vcodeTv, String... paths) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, "");
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("phone", phoneStr);
        jsonParams.put("token", uploadToken);
        dialog.show();
        BoraxClient.doPost(jsonParams, new BoraxCallback(context) {
            @Override
            public void success(String json) {
                dialog.dismiss();
                CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(vcodeTv, 60000L, 1000L);
                countDownTimerUtils.start();
                com.borax.lib.utils.Utils.showToast(context, "验证码发送成功");
            }

            @Override
            public void fail(int errorCode, String error_message) {
                dialog.dismiss();
            }
        }, paths);
    }
    /**
     * Checks run in order: empty phone, empty password, then a password shorter than 6 characters;
     * the first failure shows a toast and no request is sent.
     */
    public static void doLogin(BaseActivity activity, String phoneStr, String passwordStr) {
        if (TextUtils.isEmpty(phoneStr)) {
            activity.showToast("请输入手机号码");
            return;
        } else if (TextUtils.isEmpty(passwordStr)) {
            activity.showToast("请输入密码");
            return;
        }
        else if (passwordStr.length() < 6) {
            activity.showToast("密码不少于6位");
            return;
        }
        String platform = "1";
        String deviceId = com.borax.lib.utils.Utils.getSharedPreferences(activity, "sp_device_id");
        String publicKey = com.borax.lib.utils.Utils.getSharedPreferences(activity, "sp_public_key");
        // Sent as milliseconds since the epoch from the device clock.
        long timestamp = new Date().getTime();

        JsonParams jsonParams = new JsonParams();
        jsonParams.put("phone", phoneStr);
        jsonParams.put("password", passwordStr);
        jsonParams.put("platform", platform);
        jsonParams.put("deviceId", deviceId);
        jsonParams.put("publicKey", publicKey);
        jsonParams.put("timestamp", timestamp);

        activity.showLoading();
        BoraxClient.doPost(jsonParams, new BoraxCallback(activity) {
            @Override
            public void success(String json) {
                activity.dismissLoading();
                PostLoginBean postLoginBean = JSON.parseObject(json, PostLoginBean.class);
                // The server's time offset is kept in memory and in preferences so it is available
                // after restarts.
                SomeoneBean.timeOffset = postLoginBean.getTimeOffset();
                com.borax.lib.utils.Utils.saveSharedPreferencesLong(activity, "sp_time_offset", postLoginBean.getTimeOffset());
                // The token has to be assigned before getUserId runs, since that method decodes
                // SomeoneBean.token.
                SomeoneBean.token = postLoginBean.getToken();
                com.borax.lib.utils.Utils.saveSharedPreferences(activity, "sp_token", postLoginBean.getToken());
                SomeoneBean.userId = getUserId();
                com.borax.lib.utils.Utils.saveSharedPreferences(activity, "user_id", getUserId() + "");
                com.borax.lib.utils.Utils.saveSharedPreferences(activity, "nim_account", postLoginBean.getNeteaseImAccountId());
                com.borax.lib.utils.Utils.saveSharedPreferences(activity, "nim_token", postLoginBean.getNeteaseImToken());
                // Sets both the cached flag and the stored preference that getIsLogin reads.
                SomeoneUtils.saveIsLogin(activity,true);
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                // Clearing the flag lets a later expired session trigger reLogin's toast and login
                // screen again.
                hasRelogined = false;

            }

            @Override
            public void fail(int errorCode, String error_message) {
                activity.dismissLoading();
            }
        }, "sessions", "login");
    }

    /**
     * Logs in with a social account's openid; platform_index picks the request and is passed on to
     * phone binding when the server refuses.
     */
    public static void doThirdLogin(BaseActivity activity, String openid, int platform_index, Platform plat) {
        String deviceId = com.borax.lib.utils.Utils.getSharedPreferences(activity, "sp_device_id");
        String publicKey = com.borax.lib.utils.Utils.getSharedPreferences(activity, "sp_public_key");
        long timestamp = new Date().getTime();

        JsonParams jsonParams = new JsonParams();
        jsonParams.put("openId", openid);
        jsonParams.put("platform", "1");
        jsonParams.put("deviceId", deviceId);
        jsonParams.put("publicKey", publicKey);
        jsonParams.put("timestamp", timestamp);

        activity.showLoading();
        BoraxClient.doPost(jsonParams, new BoraxCallback(activity) {
            @Override
            public void success(String json) {
                activity.dismissLoading();
                PostLoginBean postLoginBean = JSON.parseObject(json, PostLoginBean.class);
                SomeoneBean.timeOffset = postLoginBean.getTimeOffset();
                com.borax.lib.utils.Utils.saveSharedPreferencesLong(activity, "sp_time_offset", postLoginBean.getTimeOffset());
                SomeoneBean.token = postLoginBean.getToken();
                com.borax.lib.utils.Utils.saveSharedPreferences(activity, "sp_token", postLoginBean.getToken());
                SomeoneBean.userId = getUserId();
                com.borax.lib.utils.Utils.saveSharedPreferences(activity, "user_id", getUserId() + "");
                com.borax.lib.utils.Utils.saveSharedPreferences(activity, "nim_account", postLoginBean.getNeteaseImAccountId());
                com.borax.lib.utils.Utils.saveSharedPreferences(activity, "nim_token", postLoginBean.getNeteaseImToken());
                SomeoneUtils.saveIsLogin(activity,true);
                // Unlike doLogin, every open activity is finished before MainActivity starts, not
                // just the current one.
                activity.finishAllActivities();
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                hasRelogined = false;
            }

            @Override
            public void fail(int errorCode, String error_message) {
                activity.dismissLoading();
                // A failed social login opens phone binding, carrying openid, platform index and
                // the profile avatar, gender and name from the platform's stored data; with a null
                // plat only the loading view is closed.
                if (plat != null) {
                    Intent intent = new Intent(activity, BindPhoneActivity.class);
                    intent.putExtra("openid", openid);
                    intent.putExtra("platform", platform_index);
                    intent.putExtra("avatar", plat.getDb().getUserIcon());
                    intent.putExtra("sex", plat.getDb().getUserGender());
                    intent.putExtra("name", plat.getDb().getUserName());
                    activity.startActivity(intent);
                }
            }
        }, "sessions", "social", platform_index + "");
    }

    /**
     * Reads the user id from the token without a request: the token is split on dots and its
     * second part is decoded as URL-safe Base64 JSON.
     */
    public static long getUserId() {
        String s = SomeoneBean.token;
        String[] split = s.split("\\.");
        String payload = split[1];
        try {
            String s1 = new String(Base64.decode(payload, Base64.URL_SAFE));

            // Keeps text up to the first closing brace, so a decoded payload such as {"userId":42}
            // followed by extra bytes parses to 42.
            String s2 = s1.substring(0, s1.indexOf("}") + 1);
            PayLoadBean payLoadBean = JSON.parseObject(s2, PayLoadBean.class);
            return payLoadBean.getUserId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when decoding or JSON parsing throws, so callers see 0 instead of an exception.
        return 0;
    }


    public static String formatMoney(double moneyNum) {
        // Groups thousands and keeps up to two decimals, dropping trailing zeros and rounding
        // half-even; e.g. 1234.5 becomes "1,234.5".
        DecimalFormat df = new DecimalFormat("#,###.##");
        String s = df.format(moneyNum);
        // Whole amounts get no decimal point from the pattern, so 1000 becomes "1,000" and then
        // "1,000.00".
        if (!s.contains(".")) {
            s += ".00";
        }
        String s1 = s.split("\\.")[1];
        // One decimal digit is padded, so "1,234.5" becomes "1,234.50"; two digits, as in "3.14"
        // from 3.14159, are left alone.
        if (s1.length() == 1) {
            s += "0";
        }
        return s;
    }


    /**
     * 判断手机号码是否合理
     *
     * @param mobiles
     */
    public static boolean isCellphone(String mobiles) {

        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        // Accepts exactly 11 digits starting with one of the listed prefixes, e.g. "13812345678"
        // matches while "12812345678" or a 10-digit number do not.
        p = Pattern.compile("^((13[0-9])|(14[579])|(15[0-35-9])|(16[0-9])|(18[0-9])|(17[0135678])|(19[0-9]))\\d{8}$"); // 验证手机号

        // mobiles must be non-null; Pattern.matcher throws NullPointerException on null.
        m = p.matcher(mobiles);
        b = m.matches();
        return b;
    }

    public static float dp2px(int i) {
        // Uses the system display metrics, not an app Context; e.g. 10 dp at density 3.0 gives
        // 30.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, Resources.getSystem().getDisplayMetrics());
    }

    public static float sp2px(int i) {
        // Scales by the system density and font scale, so the same sp value grows when the user
        // enlarges system text.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, i, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Loads the other user's info, fills the ChatBean statics both call screens read, then opens
     * the one-to-one session. SomeoneBean.userInfo must already be loaded, since both sides'
     * names, avatars and prices are read from it here.
     */
    public static void startChat(Context context, long toUserId) {
        CustomProgressDialog loading = new CustomProgressDialog(context, "");
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        loading.show();
        BoraxClient.doGet(jsonParams, new BoraxCallback(context) {
            @Override
            public void success(String json) {
                loading.dismiss();
                GetUserInfoBean getUserInfoBean = JSON.parseObject(json, GetUserInfoBean.class);
                ChatBean.toId = toUserId;
                ChatBean.mineNimId = com.borax.lib.utils.Utils.getSharedPreferences(context, "nim_account");
                ChatBean.toNimId = getUserInfoBean.getAccid();
                ChatBean.mineAvatar = SomeoneBean.userInfo.getAvatarUrl();
                ChatBean.toAvatar = "http://avatar.static.app-host.example/" + getUserInfoBean.getAvatarUrl();
                ChatBean.mineName = SomeoneBean.userInfo.getNickname();
                ChatBean.toName = getUserInfoBean.getNickname();
                // Role 1 marks a user as "verify", the only case whose video and voice call prices
                // are copied; any other role is "normal" with prices left as they were.
                if (SomeoneBean.userInfo.getRole() == 1) {
                    ChatBean.mineType = "verify";
                    ChatBean.mineVideoPrice = SomeoneBean.userInfo.getAbility().getVideoCallPrice();
                    ChatBean.mineVoicePrice = SomeoneBean.userInfo.getAbility().getVoiceCallPrice();
                } else {
                    ChatBean.mineType = "normal";
                }
                if (getUserInfoBean.getRole() == 1) {
                    ChatBean.toType = "verify";
                    ChatBean.toVideoPrice = getUserInfoBean.getAbility().getVideoCallPrice();
                    ChatBean.toVoicePrice = getUserInfoBean.getAbility().getVoiceCallPrice();
                } else {
                    ChatBean.toType = "normal";
                }
                // The follow listener posts a follow request for toUserId and hides the follow
                // view on success, or shows the server message in a toast on failure.
                NimUIKit.startP2PSession(getContext(), getUserInfoBean.getAccid(), getUserInfoBean.isIsAttention(), new P2PMessageActivity.OnFollowIvClickListener() {
                    @Override
                    public void onClick(View followLl) {
                        JsonParams jsonParams = new JsonParams();
                        jsonParams.put("token", SomeoneBean.token);
                        BoraxClient.doPost(jsonParams, new BoraxCallback(getContext()) {
                            @Override
                            public void success(String json) {
                                followLl.setVisibility(View.GONE);
                            }

                            @Override
                            public void fail(int errorCode, String error_message) {
                                Toast.makeText(getContext(), error_message, Toast.LENGTH_SHORT).show();
                            }
                        }, "users", toUserId + "", "follow");
                    }
                });
            }

            @Override
            public void fail(int errorCode, String error_message) {
                loading.dismiss();
            }
        }, "users", toUserId + "", "info");
    }

    /**
     * Records the order id, then either restarts the running call's countdown or places a new
     * outgoing call.
     */
    public static void startVoiceVideoChat(Context context, String type, long id) {
        ChatBean.orderId = id;
        // An AV chat activity that is still alive means a call is in progress, so only its timer
        // is replaced rather than dialling again.
        if (ChatBean.avChatActivity != null && !ChatBean.avChatActivity.isDestroyed() && !ChatBean.avChatActivity.isFinishing()) {
            if (ChatBean.countDownTimerUtils != null) {
                ChatBean.countDownTimerUtils.cancel();
            }
            // Duration is time minutes plus timeLeft milliseconds; e.g. time 5 and timeLeft 20000
            // give 320000 ms, ticking every second.
            ChatBean.countDownTimerUtils = new NimCountDownTimerUtils(ChatBean.time * 60 * 1000
                    + ChatBean.timeLeft, 1000L, context);
            ChatBean.countDownTimerUtils.start();
        } else {
            // Only "voice" gives an audio call; any other type string, including null-free values
            // like "video", places a video call.
            if (type.equals("voice")) {
                AVChatKit.outgoingCall(context, ChatBean.toNimId, ChatBean.toName, AVChatType.AUDIO.getValue(), 1);
            } else {
                AVChatKit.outgoingCall(context, ChatBean.toNimId, ChatBean.toName, AVChatType.VIDEO.getValue(), 1);
            }
            // Set only when this device places the call, not when an existing timer is restarted.
            ChatBean.initiatorIsMineFlag = true;
        }
    }

    /**
     * Name of the private preferences file that holds the is_login flag.
     */
    public static final String SP_FILE = "SOMEONE";

    /**
     * In-memory copy of the login flag; true until a save or read replaces it.
     */
    private static boolean is_login = true;

    public static void saveIsLogin(Context context, boolean key) {
        is_login = key;
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("is_login", key);
        // commit writes synchronously, so the flag is on disk before this method returns.
        editor.commit();
    }

    public static boolean getIsLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // The cached value is the default, so before anything is saved this returns true.
        is_login = sp.getBoolean("is_login", is_login);

        return is_login;
    }


    /**
     * Sizes v to the screen width minus 36 dp, with height equal to that width times size. v must
     * already have RelativeLayout.LayoutParams, or the cast throws.
     */
    public static void setPic(Context context, View v, double size) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        width = width - com.borax.lib.utils.Utils.dip2px(context, 36.0F);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        // E.g. a 1080 px screen at density 3.0 loses 108 px, giving width 972 and, for size 0.5,
        // height 486.
        params.height = (int) (width * size);
        params.width = width;


        v.setLayoutParams(params);
    }

    /**
     * Same sizing as setPic for views whose parent is a LinearLayout, so v must carry
     * LinearLayout.LayoutParams.
     */
    public static void setLinPic(Context context, View v, double size) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        width = width - com.borax.lib.utils.Utils.dip2px(context, 36.0F);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        params.height = (int) (width * size);
        params.width = width;


        v.setLayoutParams(params);
    }


}
