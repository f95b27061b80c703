/*
 * Lets a user compose and publish a paid grab-order post made of typed text or a recorded voice
 * clip, plus up to nine gallery images and one gallery video, paid from either call balance or
 * wallet balance. onCreate binds the views, fills the photo and video pickers from MediaStore,
 * wires the press-to-record area and fetches both balances. Chosen media live in two parallel
 * lists: piclist holds paths and videotype marks each entry as image ("") or video ("1"), while
 * typelist mirrors the photo grid's checked state. Publishing checks the balance, then uploads
 * media in a chain (video, then images, then audio), storing each returned key before setdata
 * builds the request and setData posts it. Payment events received over EventBus refetch the
 * balances.
 */
package com.jalmetor.someone.ui.home.money.order;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.utils.Utils;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.EntityVideo;
import com.jalmetor.someone.entity.GetWalletBalanceBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.dialog.PayDialog;
import com.jalmetor.someone.ui.home.money.Disclaimer_Activity;
import com.jalmetor.someone.utils.RecordPlayer;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.jalmetor.someone.utils.VoiceTimerUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class ReleaseBill_Activity extends SomeOneBaseActivity {

    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.ly_photo)
    LinearLayout lyPhoto;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.ly_video)
    LinearLayout lyVideo;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.ly_voice)
    LinearLayout lyVoice;
    @BindView(R.id.img_text)
    ImageView imgText;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.img_one)
    ImageView imgOne;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.img_two)
    ImageView imgTwo;
    @BindView(R.id.pic_view)
    LinearLayout picView;
    @BindView(R.id.ly_pic)
    LinearLayout lyPic;
    ReleasePhotoAdapter photoadapter;
    @BindView(R.id.recycler_photo)
    RecyclerView recyclerPhoto;

    ReleaseVideoAdapter videoadapter;
    @BindView(R.id.recycler_video)
    RecyclerView recyclerVideo;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recorder_ll)
    RelativeLayout recorderLl;
    @BindView(R.id.voice_play)
    ImageView voicePlay;
    @BindView(R.id.voice_delete)
    ImageView voiceDelete;
    @BindView(R.id.tv_voice_time)
    TextView tvVoiceTime;
    @BindView(R.id.voice_text)
    TextView voiceText;
    @BindView(R.id.img_load)
    ImageView imgLoad;
    @BindView(R.id.play_voice)
    LinearLayout playVoice;
    @BindView(R.id.voice_time)
    TextView voicetime;
    @BindView(R.id.rl_play_voice)
    RelativeLayout rlPlayVoice;
    /**
     * One timer object shared by recording and playback; startRecording creates a 180000 ms one,
     * and stopRecording reads its elapsed time into voiceTime.
     */
    private VoiceTimerUtils countDownTimerUtils;
    /**
     * Length of the last recording in milliseconds, taken from the timer; it also drives the
     * playback countdown and is sent in whole seconds as audioLength.
     */
    private long voiceTime;
    private MediaRecorder mediaRecorder;
    private RecordPlayer player;
    /**
     * Recording target with a fixed name under /mnt/sdcard, so every recording overwrites the same
     * file; startRecording deletes it before recording again.
     */
    private File recordFile;
    private Context mContext;
    @BindView(R.id.rl_mzsm)
    RelativeLayout rlMzsm;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.delete_voice)
    ImageView deleteVoice;
    /**
     * Filled asynchronously by getBalance; both balances stay 0 until the first response arrives,
     * so a publish tapped before then sees no funds.
     */
    double wallet_money;//钱包余额
    double call_money;//话费余额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.releasebill_activity);

        ButterKnife.bind(this);
        // Registration is matched by the unregister in onDestroy; without it onEvent would never
        // receive the payment events.
        EventBus.getDefault().register(this);
        mContext = this;
        setview();

    }

    /**
     * names and descs are filled alongside fileNames but are not reversed with it.
     */
    ArrayList names = null;// 图片名称
    ArrayList descs = null;//描述
    ArrayList fileNames = null;
    /**
     * One entry per gallery image, "1" when checked and "" otherwise; it is handed to the photo
     * adapter together with fileNames.
     */
    List<String> typelist = new ArrayList<>();//选中图片的集合

    /**
     * Ordered selection shown in the strip; index i here always pairs with index i in videotype,
     * so every add or remove must touch both lists.
     */
    List<String> piclist = new ArrayList<>();//集合(图片/视频)
    List<EntityVideo.VideoList> videolist = new ArrayList<>();
    List<String> videotype = new ArrayList<>();//空串图片/1视频
    /**
     * Sent as payType: rl_one/setPayType(1) gives 0, and rl_two or the automatic fallback when
     * call balance is short gives 1.
     */
    private int pay_type = 0; //(0话费,1钱包)

    /**
     * Keys returned by the upload steps; an empty value means that step did not run, and setdata
     * then leaves the field out of the request.
     */
    private String load_video = "";
    private List<String> load_pic = new ArrayList<>();
    private String load_voice = "";

    /**
     * True once a recording has been started since the last delete; together with recorderLl's
     * selected state it tells the touch handler whether to start, stop or play.
     */
    private boolean is_record = false;

    /**
     * Holds the chosen video's local thumbnail path until setQI replaces it with the uploaded key;
     * a non-empty value makes setdata upload bitUrl first.
     */
    private String videoThumbnailUrl = "";
    /**
     * Stays empty until publish, when the video entries are moved here out of piclist.
     */
    List<String> videoPaths = new ArrayList<>();

    private void setview() {
        // Starts with call balance chosen (pay_type 0).
        setPayType(1);
        titleTv.setText("发布抢单");
        titleConfirmTv.setText("发布");
        titleConfirmTv.setTextColor(getResources().getColor(R.color.bgFFD));
        names = new ArrayList<String>();
        descs = new ArrayList<String>();
        fileNames = new ArrayList<String>();
        //获取所有图片
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        //循环获取图片信息
        while (cursor.moveToNext()) {
            //获取图片的名称
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            // The file path is read from the DATA column as raw bytes; the last byte is dropped
            // below before the bytes are turned into a String.
            byte[] data = cursor.getBlob(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            String desc = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DESCRIPTION));
            names.add(name);
            descs.add(desc);
            // Every image starts unchecked, so typelist has exactly one entry per cursor row.
            typelist.add("");

            fileNames.add(new String(data, 0, data.length - 1));
        }
        cursor.close();
        // Only the paths are reversed; since every typelist entry is still empty at this point,
        // position k in the grid still lines up with typelist position k.
        Collections.reverse(fileNames);


        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        recyclerPhoto.setLayoutManager(manager);
        photoadapter = new ReleasePhotoAdapter(mContext, fileNames, typelist);
        recyclerPhoto.setAdapter(photoadapter);

        // Same reversal as for images, so the video grid shows the rows in the opposite order to
        // the one the query returned.
        videolist = getList(mContext);
        Logger.d(JSON.toJSON(videolist));
        Collections.reverse(videolist);
        GridLayoutManager m = new GridLayoutManager(mContext, 4);
        recyclerVideo.setLayoutManager(m);
        videoadapter = new ReleaseVideoAdapter(mContext, videolist);
        recyclerVideo.setAdapter(videoadapter);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text and voice exclude each other: any typed text disables the voice button, and
                // clearing the field enables it again.
                if (etContent.getText().toString().length() > 0) {
                    imgVoice.setImageResource(R.drawable.ic_voice_unseleted);
                    imgVoice.setEnabled(false);
                } else {
                    imgVoice.setImageResource(R.drawable.ic_voice);
                    imgVoice.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        String s = String.valueOf(System.currentTimeMillis());

        // The timestamp above is overwritten here, which is why the file name is always the same.
        s = "audiorelease";
        s = s + ".wav";
        player = new RecordPlayer(ReleaseBill_Activity.this);
        recordFile = new File("/mnt/sdcard", s);
        // Acts only on release or cancel. First release with nothing recorded starts recording and
        // sets is_record; the next release stops it, which selects recorderLl; every later release
        // plays the file back. Returning true consumes every touch event on this view.
        recorderLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (is_record == false) {
                            if (!recorderLl.isSelected()) {
                                startRecording();
                                is_record = true;
                            }
                        } else {
                            if (!recorderLl.isSelected()) {
                                stopRecording();

                            } else {//播放
                                player.playRecordFile(recordFile, imgLoad);
                                // Counts down the recorded length while the clip plays; when it
                                // ends the label is reset to the full length, e.g. 45000 ms shown
                                // again after playback.
                                countDownTimerUtils = new VoiceTimerUtils(voiceTime, 1000, tvVoiceTime, new VoiceTimerUtils.OnTimeUpListener() {
                                    @Override
                                    public void onTimeUp() {
                                        tvVoiceTime.setText(VoiceTimerUtils.parseMillisToTime(voiceTime));
                                    }
                                });
                                countDownTimerUtils.start();

                            }
                        }
                        break;
                }
                return true;
            }
        });
        getBalance();
    }

    /**
     * Sends a GET to "balance" with the stored token and copies the Android wallet balance and
     * call balance from the reply; a failure is ignored, leaving the previous values (0 before the
     * first success).
     */
    private void getBalance(){
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                GetWalletBalanceBean bean = JSON.parseObject(json, GetWalletBalanceBean.class);
                wallet_money = bean.getBalance().getAndroidBalance();
                call_money = bean.getBalance().getCallBalance();
            }

            @Override
            public void fail(int errorCode, String message) {
            }
        }, "balance");
    }
    /**
     * Starts a three-minute (180000 ms) timer whose time-up ends the recording, then records mono
     * microphone audio encoded as AMR narrowband into recordFile. Prepare or start failures only
     * show a toast.
     */
    private void startRecording() {
        countDownTimerUtils = new VoiceTimerUtils(180000, 1000, tvVoiceTime, new VoiceTimerUtils.OnTimeUpListener() {
            @Override
            public void onTimeUp() {
                stopRecording();

            }
        });
        countDownTimerUtils.start();
        mediaRecorder = new MediaRecorder();
        // Clears any earlier take so the new one is not mixed with old data.
        if (recordFile.exists()) {
            recordFile.delete();
        }

        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            voicePlay.setImageResource(R.drawable.ic_stop);
            showToast("开始录音");
        } catch (IllegalStateException e) {
            showToast("录音失败");
            e.printStackTrace();

        } catch (IOException e) {
            showToast("录音失败");
            e.printStackTrace();
        }
    }

    /**
     * Cancels the timer, then stops and releases the recorder and saves the elapsed time as
     * voiceTime. Setting recorderLl selected marks that a recording exists, which both the touch
     * handler and the publish path check.
     */
    private void stopRecording() {
        countDownTimerUtils.cancel();
        try {
            if (recordFile != null) {
                mediaRecorder.stop();
                mediaRecorder.release();
                voiceTime = countDownTimerUtils.getTime();//显示的时间
                tvVoiceTime.setText(VoiceTimerUtils.parseMillisToTime(voiceTime));
                voiceDelete.setVisibility(View.VISIBLE);
                imgPlay.setVisibility(View.VISIBLE);
                voiceText.setText("点击播放");
                recorderLl.setSelected(true);
                voicePlay.setImageResource(R.drawable.ic_play);
                showToast("录音结束");

            }
        } catch (RuntimeException e) {
            showToast("录音失败");
            e.printStackTrace();
            mediaRecorder.release();
            is_record = false;
        }

    }

    /**
     * Rebuilds the selection strip from scratch on each call: it clears lyPic, then inflates one
     * item per piclist entry and shows the video badge where videotype is "1". Hides the strip
     * when nothing is selected.
     */
    private void setImg() {
        if (piclist.size() > 0) {
            if (lyPic != null) {
                lyPic.removeAllViews();
            }
            picView.setVisibility(View.VISIBLE);
            for (int i = 0; i < piclist.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.deletephoto_item, null);
                ImageView imgBg = view.findViewById(R.id.img_bg);
                ImageView imgDelete = view.findViewById(R.id.img_delete);
                ImageView imgType = view.findViewById(R.id.img_type);

                Glide.with(mContext).load(piclist.get(i)).into(imgBg);

                if (videotype.get(i).equals("1")) {
                    imgType.setVisibility(View.VISIBLE);
                } else {
                    imgType.setVisibility(View.GONE);
                }

                // The delete handler captures this index; it stays valid because each deletion
                // calls setImg again, which rebuilds every item with fresh indices.
                int finalI = i;
                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchecks the grid image with the same path; if the removed entry is the
                        // video, every video's selection and the captured thumbnail are cleared as
                        // well.
                        for (int t = 0; t < fileNames.size(); t++) {
                            if (piclist.get(finalI).equals(fileNames.get(t))) {
                                typelist.set(t, "");
                            }
                            if (videotype.get(finalI).equals("1")) {
                                for (int i = 0; i < videolist.size(); i++) {
                                    videolist.get(i).setType(null);
                                }
                                videoThumbnailUrl = "";
                                bitUrl = null;
                                videoadapter.notifyDataSetChanged();
                            }
                        }
                        // Both parallel lists are shortened at the same index to keep them paired.
                        piclist.remove(finalI);
                        videotype.remove(finalI);
                        setImg();
                        photoadapter.notifyDataSetChanged();
                    }
                });
                lyPic.addView(view);
            }
        } else {
            picView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles every clickable control: navigation, publish, voice actions, the three media panels
     * and the pay-type rows.
     */
    @OnClick({R.id.rl_one, R.id.rl_two, R.id.img_photo, R.id.img_video, R.id.img_voice, R.id.back_iv, R.id.title_confirm_tv, R.id.img_play, R.id.delete_voice, R.id.rl_mzsm, R.id.play_voice, R.id.voice_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.title_confirm_tv:
                boolean i = false;
                // i is true when no recording exists, so content is required only if there is
                // neither text nor a recording.
                i = recorderLl.isSelected() ? false : true;
                if (etContent.getText().toString().length() == 0 & i) {
                    showToast("内容不能为空");
                } else {
                    if (etPrice.getText().toString().length() == 0) {
                        showToast("请输入金额");
                    } else {
                            double money = Double.parseDouble(etPrice.getText().toString());
                            // imgTwo selected means wallet payment. Example: wallet 20.0 and price
                            // 35.0 give a shortfall of 15.0, which is passed to PayDialog; the
                            // break leaves the switch, so nothing is uploaded.
                            if (imgTwo.isSelected()){//话费不足选择按钮
                                if (wallet_money - money < 0){
                                    showToast("钱包余额不足，请先充值");
                                    PayDialog dialog = new PayDialog(mContext, (Double.parseDouble(SomeoneUtils.formatMoney(Math.abs(wallet_money - money)))), 0);
                                    dialog.show();
                                    break;
                                }
                            } else {//选默认按钮
                                // With call balance chosen but too low, payment switches to wallet
                                // (pay_type 1) and the wallet is checked; if the wallet covers the
                                // price, publishing goes on with wallet payment.
                                if (call_money - money < 0){
                                    showToast("话费余额不足，请选择余额支付");
                                    imgOne.setSelected(false);
                                    imgTwo.setSelected(true);
                                    pay_type = 1;
                                    if (wallet_money - money < 0){
                                        showToast("钱包余额不足，请先充值");
                                        PayDialog dialog = new PayDialog(mContext, (Double.parseDouble(SomeoneUtils.formatMoney(Math.abs(wallet_money - money)))), 0);
                                        dialog.show();
                                        break;
                                    }
                                }
                            }

                        // videoPaths is empty until the loop below fills it, so on the first tap
                        // this test depends only on piclist.
                        if (piclist.size() > 0 || videoPaths.size() > 0) {//图片或者视频

                            // Moves video entries out of piclist into videoPaths; n-- re-checks
                            // the index that the removal shifted. Example: [a.jpg, v.mp4, b.jpg]
                            // becomes piclist [a.jpg, b.jpg] and videoPaths [v.mp4].
                            for (int n = 0; n < piclist.size(); n++) {
                                if (videotype.get(n).equals("1")) {
                                    videoPaths.add(piclist.get(n));
                                    piclist.remove(n);
                                    videotype.remove(n);
                                    n--;
                                }
                            }
                            // The video upload starts the chain; its success step goes on to
                            // images and audio.
                            if (videoPaths.size() > 0) {
                                setQiNiu("post-video", videoPaths, 1);
                            } else {
                                setQiNiu("post-image", piclist, 0);
                            }
                        } else {
                            // Without images or video, only the recording needs uploading; with no
                            // recording either, the post is sent straight away.
                            if (recorderLl.isSelected()) {
                                List<String> fileList = new ArrayList<>();
                                fileList.add("" + recordFile);
                                setQiNiu("post-audio", fileList, 2);
                            } else {
                                showLoading();
                                setdata();
                            }
                        }
                    }
                }
                break;
            // Resets the recorder area so the next release starts a fresh take; the old file stays
            // on disk until startRecording deletes it.
            case R.id.voice_delete:
                if (player.isPlaying()) {
                    player.stopPalyer(imgLoad);
                }
                imgPlay.setVisibility(View.GONE);
                voiceDelete.setVisibility(View.GONE);
                tvVoiceTime.setText("0s");
                voiceText.setText("点击录音");
                recorderLl.setSelected(false);
                voicePlay.setImageResource(R.drawable.ic_play);
                is_record = false;
                break;
            // Switches the composer into voice mode: hides the text field and recorder panel,
            // disables the text and voice buttons, and shows the playable clip with its length.
            case R.id.img_play:
                //显示语音
                imgVoice.setImageResource(R.drawable.ic_voice_unseleted);
                imgVoice.setEnabled(false);
                imgText.setImageResource(R.drawable.ic_a_unseleted);
                imgText.setEnabled(false);
                lyVoice.setVisibility(View.GONE);
                rlPlayVoice.setVisibility(View.VISIBLE);
                etContent.setVisibility(View.GONE);
                voicetime.setText(VoiceTimerUtils.parseMillisToTime(voiceTime));
                break;
            // Stops any playback in progress so that the clip restarts from the beginning.
            case R.id.play_voice:
                if (player.isPlaying()) {
                    player.stopPalyer(imgLoad);
                }
                player.playRecordFile(recordFile, imgLoad);
                break;
            // Drops the recording from the composer and returns it to text mode, undoing what the
            // img_play case set up.
            case R.id.delete_voice:
                imgPlay.setVisibility(View.GONE);
                voiceDelete.setVisibility(View.GONE);
                tvVoiceTime.setText("0s");
                voiceText.setText("点击录音");
                recorderLl.setSelected(false);
                voicePlay.setImageResource(R.drawable.ic_play);
                //显示语音
                imgVoice.setImageResource(R.drawable.ic_voice);
                imgVoice.setEnabled(true);
                imgText.setImageResource(R.drawable.ic_a);
                imgText.setEnabled(true);
                rlPlayVoice.setVisibility(View.GONE);
                etContent.setVisibility(View.VISIBLE);
                is_record = false;
                break;
            // The three media buttons act as tabs: opening one panel closes the other two, and
            // tapping an open one closes it.
            case R.id.img_photo:
                if (imgPhoto.isSelected()) {
                    imgPhoto.setSelected(false);
                    lyPhoto.setVisibility(View.GONE);
                } else {
                    imgPhoto.setSelected(true);
                    lyPhoto.setVisibility(View.VISIBLE);
                    imgVideo.setSelected(false);
                    lyVideo.setVisibility(View.GONE);
                    imgVoice.setSelected(false);
                    lyVoice.setVisibility(View.GONE);
                }
                break;
            case R.id.img_video:
                if (imgVideo.isSelected()) {
                    imgVideo.setSelected(false);
                    lyVideo.setVisibility(View.GONE);
                } else {
                    imgVideo.setSelected(true);
                    lyVideo.setVisibility(View.VISIBLE);
                    imgPhoto.setSelected(false);
                    lyPhoto.setVisibility(View.GONE);
                    imgVoice.setSelected(false);
                    lyVoice.setVisibility(View.GONE);
                }
                break;
            case R.id.img_voice:
                if (imgVoice.isSelected()) {
                    imgVoice.setSelected(false);
                    lyVoice.setVisibility(View.GONE);
                } else {
                    imgVoice.setSelected(true);
                    lyVoice.setVisibility(View.VISIBLE);
                    imgVideo.setSelected(false);
                    lyVideo.setVisibility(View.GONE);
                    imgPhoto.setSelected(false);
                    lyPhoto.setVisibility(View.GONE);
                }
                break;
            // Row one selects call balance and row two selects wallet; see setPayType.
            case R.id.rl_one:
                setPayType(1);
                break;
            case R.id.rl_two:
                setPayType(2);
                break;
            case R.id.rl_mzsm:
                Intent intent = new Intent(mContext, Disclaimer_Activity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Uploads one group of files and moves on to the next step based on num: 1 is the video, 2 the
     * audio and 0 the images; type is the upload category string. Each step's returned keys are
     * stored before the next step is chosen.
     */
    private void setQiNiu(String type, List<String> list, int num) {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            files.add(file);
        }
        showLoading();
        uploadFilesToQiniu(type, files, new UploadToQiniuListener() {
            @Override
            public void success(List<String> fileKeyList) {
                showLoading();
                if (num == 1) {
                    load_video = fileKeyList.get(0);
                    // At this point piclist holds only image paths, because the video entries were
                    // moved into videoPaths before the video upload.
                    if (piclist.size() > 0) {
                        setQiNiu("post-image", piclist, 0);
                    } else {
                        if (recorderLl.isSelected()) {
                            List<String> fileList = new ArrayList<>();
                            fileList.add("" + recordFile);
                            setQiNiu("post-audio", fileList, 2);
                        } else {

                            setdata();
                        }
                    }
                } else if (num == 2) {
                    // Images always upload before audio in this chain, and the image step clears
                    // piclist before starting the audio step, so this check normally goes to
                    // setdata rather than uploading the images again.
                    load_voice = fileKeyList.get(0);
                    if (piclist.size() > 0) {
                        setQiNiu("post-image", piclist, 0);
                    } else {
                        setdata();
                    }
                } else {
                    // Replaces earlier keys with this batch, in the order the upload returned
                    // them.
                    load_pic.clear();
                    for (int p = 0; p < fileKeyList.size(); p++) {
                        load_pic.add(fileKeyList.get(p));
                    }
                    if (recorderLl.isSelected()) {
                        List<String> fileList = new ArrayList<>();
                        fileList.add("" + recordFile);
                        // Emptying piclist here keeps the audio step's success from starting
                        // another image upload.
                        piclist.clear();
                        setQiNiu("post-audio", fileList, 2);
                    } else {
                        setdata();
                    }
                }
            }

            @Override
            public void fail(String message) {
                dismissLoading();
                showToast("上传失败，请重试");
            }
        });

    }


    //选择相册
    public void ChooseImg(int pos, String name) {
        if (typelist.get(pos).length() > 0) {//取消选择
            typelist.set(pos, "");
            for (int i = 0; i < piclist.size(); i++) {
                if (name.equals(piclist.get(i))) {
                    piclist.remove(i);
                    videotype.remove(i);
                }
            }
        } else {
            typelist.set(pos, "1");
            if (piclist.size() == 9) {
                showToast("最多选择9张图片");
                return;
            }
            piclist.add(name);
            videotype.add("");
        }
        setImg();
        photoadapter.notifyDataSetChanged();

    }

    //选择视频
    private Bitmap bitUrl;

    /**
     * Keeps at most one video selected. A video already selected is removed from piclist; if it
     * was the tapped one the method returns, so a second tap toggles it off. Otherwise the loop
     * goes on and selects the tapped one. Example: with video 2 selected, tapping 5 removes 2,
     * breaks out of the inner loop, and at i == 5 adds video 5 with type "1".
     */
    public void ChooseVideo(int pos) {
        for (int i = 0; i < videolist.size(); i++) {
            if (videolist.get(i).getType() != null) {
                if (videolist.get(i).getType().equals("1")) {//取消选择
                    videolist.get(i).setType(null);
                    for (int p = 0; p < videotype.size(); p++) {
                        if (videotype.get(p).equals("1") && piclist.get(p).equals("" + videolist.get(i).getPath())) {
                            piclist.remove(p);
                            videotype.remove(p);
                            if (i != pos) {
                                setImg();
                                break;
                            }
                            videoThumbnailUrl = "";
                            bitUrl = null;
                            setImg();
                            videoadapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else {
                    // 取得默认缩略图的bitmap
                    if (i == pos) {
                        videolist.get(i).setType("1");
                        piclist.add("" + videolist.get(i).getPath());
                        bitUrl = com.jalmetor.someone.utils.Utils.getBitmapsFromVideo(videolist.get(i).getPath());
                        videoThumbnailUrl = videolist.get(i).getThumbPath();
                        typelist.add("");
                        videotype.add("1");
                        setImg();
                    } else {
                        videolist.get(i).setType(null);
                    }
                }
            } else {
                // 取得默认缩略图的bitmap
                if (i == pos) {
                    videolist.get(i).setType("1");
                    piclist.add("" + videolist.get(i).getPath());
                    bitUrl = com.jalmetor.someone.utils.Utils.getBitmapsFromVideo(videolist.get(i).getPath());
                    videoThumbnailUrl = videolist.get(i).getThumbPath();
                    typelist.add("");
                    videotype.add("1");
                    setImg();
                } else {
                    videolist.get(i).setType(null);
                }
            }

        }
        videoadapter.notifyDataSetChanged();


    }

    /**
     * 得到本机视频
     */
    public List<EntityVideo.VideoList> getList(Context context) {
        List<EntityVideo.VideoList> sysVideoList = new ArrayList<>();
        String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        String[] mediaColumns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, null);
        if (cursor == null) {
            return sysVideoList;
        } else if (cursor.moveToFirst()) {
            do {
                EntityVideo.VideoList info = new EntityVideo.VideoList();
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                Cursor thumbCursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                if (thumbCursor.moveToFirst()) {
                    info.setThumbPath(thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA)));
                }
                thumbCursor.close();
                info.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                info.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                sysVideoList.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return sysVideoList;
    }

    /**
     * Maps the UI row to the request code: 1 gives pay_type 0 (call balance) and 2 gives pay_type
     * 1 (wallet); any other value changes nothing.
     */
    private void setPayType(int pos) {

        if (pos == 1) {
            imgOne.setSelected(true);
            imgTwo.setSelected(false);
            pay_type = 0;
        } else if (pos ==2 ){
            imgOne.setSelected(false);
            imgTwo.setSelected(true);
            pay_type = 1;
        }
    }

    /**
     * Builds the publish request from the token, the location in SomeoneBean, the pay type, the
     * price as typed and only those optional fields that have content.
     */
    private void setdata() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        jsonParams.put("longitude", SomeoneBean.lng);
        jsonParams.put("latitude", SomeoneBean.lat);
        jsonParams.put("payType", pay_type);
        if (load_voice.length() > 0) {
            jsonParams.put("audioUrl", load_voice);
            // Sent in whole seconds, truncated: 45800 ms becomes 45.
            jsonParams.put("audioLength", (int) (voiceTime / 1000));
        }
        if (load_video.length() > 0) {
            jsonParams.put("videoUrl", load_video);
        }
        if (etContent.getText().toString().length() > 0) {
            jsonParams.put("content", etContent.getText().toString());
        }
        if (load_pic.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String pic : load_pic) {
                jsonArray.put(pic);
            }
            jsonParams.put("imageUrls", jsonArray);
        }
        jsonParams.put("price", etPrice.getText().toString());
        // A non-empty thumbnail path means a video is part of the post, so its frame is uploaded
        // before posting.
        if (TextUtils.isEmpty(videoThumbnailUrl)) {
            setData(jsonParams);
        } else {
            setQI(bitUrl, jsonParams);
        }

    }

    /**
     * Uploads the frame bitmap as bytes under "post-image", overwrites videoThumbnailUrl with the
     * returned key, adds it to the request and then posts it. A failure only hides the loading
     * indicator and shows a toast.
     */
    private void setQI(Bitmap pic, JsonParams jsonParams) {
        showLoading();
        uploadFilesToQiniu("post-image", com.jalmetor.someone.utils.Utils.getBytesByBitmap(pic), new UploadToQiniuListener() {
            @Override
            public void success(List<String> fileKeyList) {
                showLoading();
                videoThumbnailUrl = fileKeyList.get(0);

                jsonParams.put("videoThumbnailUrl", videoThumbnailUrl);
                setData(jsonParams);

            }

            @Override
            public void fail(String message) {
                dismissLoading();
                showToast("上传失败，请重试");
            }
        });

    }

    /**
     * POSTs the request to "posts"/"buy". Success broadcasts FABU, shows a toast and closes the
     * screen; failure only hides the loading indicator, so the user can tap publish again.
     */
    private void setData(JsonParams jsonParams) {
        Logger.d(jsonParams.toJson());
        BoraxClient.doPost(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                Logger.d(json);
                EventBus.getDefault().post(MessageEvent.FABU);
                showToast("发布抢单成功");
                finish();
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
            }
        }, "posts", "buy");
    }

    /**
     * Either payment event refetches the balances so that the next publish check uses the new
     * amounts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event == MessageEvent.ZFB_PAY) {
            getBalance();
        }
        if (event == MessageEvent.WECHAT_PAY) {
            getBalance();
        }

    }
    /**
     * Unregisters what onCreate registered, so the finished activity no longer receives events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
