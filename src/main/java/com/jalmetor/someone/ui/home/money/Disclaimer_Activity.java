/*
 * Shows one server-provided HTML text page in a WebView, picked by the "type" intent extra.
 * onCreate binds the views and calls setview, which configures the WebView, reads the extra, shows
 * a loading indicator and hands off to one of three fetch methods. Each fetch method sends the
 * saved token in a GET to a fixed path. On success it sets the title, takes the "content" field
 * from the JSON reply and loads it as HTML; on failure it only hides the loading indicator. The
 * type field is set in setview and read again inside getService's callback to choose the title.
 */
package com.jalmetor.someone.ui.home.money;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.ui.SomeOneBaseActivity;

import java.util.Map;

/*
* 免责声明、使用协议
* */
public class Disclaimer_Activity extends SomeOneBaseActivity{

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.title_confirm_two)
    TextView titleConfirmTwo;
    @BindView(R.id.webview)
    WebView webView;

    private Context mContext;
    /**
     * Holds the last HTML string that was loaded; every success callback overwrites it.
     */
    private String content="";
    /**
     * Stays "" when no extra is passed, so the dispatch in setview falls through to its else
     * branch and calls getService.
     */
    private String type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disclaimer_activity);
        ButterKnife.bind(this);
        mContext = this;
        setview();
    }

    private void setview(){
        WebSettings webSettings = webView.getSettings();
        // 启用javascript
        webSettings.setJavaScriptEnabled(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        //支持缩放
        webSettings.setBuiltInZoomControls(true);
        //不显示缩放工具
        webSettings.setBuiltInZoomControls(false);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("gb2312");
        // setMixedContentMode only exists from API 21 on; because the calls run in order, the
        // compatibility mode set second is the one left in effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0以上开启混合模式加载
            webSettings.setMixedContentMode(WebSettings.LOAD_NORMAL);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        WebChromeClient wvcc = new WebChromeClient() {
            //获取网站标题
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };

        //设置是否使用WebChromeClient，通常使用默认的，如果要对一些js，alert等定制化处理可以自己new WebChromeClient()重写方法, 但是这个一般需要结合WebViewClient一起使用
        webView.setWebChromeClient(wvcc);
        //设置是否使用WebViewClient，分别有shouldOverrideUrlLoading（）和shouldInterceptRequest（）两个方法，前者可以处理页面跳转，后者可以拦截请求。一般需要定制一些自己的WebViewClient
        webViewClient viewClient = new webViewClient();
        webView.setWebViewClient(viewClient);

        // The null check keeps type non-null, so the equals calls below and in getService's
        // callback cannot throw.
        if(getIntent().getStringExtra("type")!=null){
            type=getIntent().getStringExtra("type");
        }

        // The loading indicator shown here is dismissed by whichever success or fail callback runs
        // for the request started below.
        showLoading();
        // "service", "register" and any unknown value all call getService, which tells them apart
        // only by the title it sets.
        if(type.equals("service")){
            getService();
        }else if(type.equals("about")){
            getAbout();
        }else if(type.equals("register")){
            getService();
        }else if(type.equals("money")){
            getMoney();
        }else{
            getService();
        }
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }
    /**
     * Links containing "jsbridge" return false, so the WebView handles them itself. Any other URL
     * is loaded again through view.loadUrl and returns true, so navigation stays inside this
     * WebView.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = true;
            if (url.contains("jsbridge")) {
                ret = false;
            } else {
                view.loadUrl(url);
            }
            return ret;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();

        }
    }

    /**
     * Fetches "terms-of-service" for three cases. The title depends on type: "service" gives 服务条款,
     * "register" gives 使用协议, and anything else, including an unknown extra, gives 免责声明.
     */
    private void getService(){
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext,"sp_token"));
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                dismissLoading();
                if(type.equals("service")) {
                    titleTv.setText("服务条款");
                }else if(type.equals("register")){
                    titleTv.setText("使用协议");
                }else{
                    titleTv.setText("免责声明");
                }
                // The reply is parsed as a raw Map; appending "" turns a missing "content" key
                // into the text "null" instead of throwing.
                Map map = JSON.parseObject(json,Map.class);
                content=map.get("content")+"";
                // With a null base URL the string is loaded as an HTML document decoded as UTF-8.
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
            }
        }, "terms-of-service");
    }

    /**
     * Same flow as getService, but against "about-us" and always titled 关于我们.
     */
    private void getAbout(){
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext,"sp_token"));
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                dismissLoading();
                titleTv.setText("关于我们");
                Map map = JSON.parseObject(json,Map.class);
                content=map.get("content")+"";
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
            }
        }, "about-us");
    }

    /**
     * Same flow as getAbout, against "how-to-earn-money" and titled 赚钱攻略.
     */
    private void getMoney(){
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext,"sp_token"));
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                dismissLoading();
                titleTv.setText("赚钱攻略");
                Map map = JSON.parseObject(json,Map.class);
                content=map.get("content")+"";
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
            }
        }, "how-to-earn-money");
    }
}
