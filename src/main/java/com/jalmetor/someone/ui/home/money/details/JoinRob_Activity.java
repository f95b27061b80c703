/*
 * Lets the user compose a reply from text, a recorded voice clip, gallery pictures and one gallery
 * video, then posts it. On start, setview reads the intent extras, lists the device's images and
 * videos in two grids and sets up a touch-driven recorder. Publishing chains uploads through
 * setQiNiu: video first, then pictures, then audio. Each step stores the returned keys in
 * load_video, load_pic or load_voice before starting the next. After the last upload, setdata or
 * setComments builds the request body, uploads a video thumbnail when one is pending, and posts
 * through BoraxClient. piclist and videotype are parallel lists shared by the selection handlers,
 * setImg and the publish path, so an index must be added or removed in both together.
 */
package com.jalmetor.someone.ui.home.money.details;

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
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.EntityVideo;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.home.money.Disclaimer_Activity;
import com.jalmetor.someone.ui.home.money.order.JoinPhotoAdapter;
import com.jalmetor.someone.ui.home.money.order.JoinVideoAdapter;
import com.jalmetor.someone.utils.RecordPlayer;
import com.jalmetor.someone.utils.Utils;
import com.jalmetor.someone.utils.VoiceTimerUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 功能描述：参与抢答
 */
public class JoinRob_Activity extends SomeOneBaseActivity {

    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.rl_mzsm)
    RelativeLayout rlMzsm;
    @BindView(R.id.img_text)
    ImageView imgText;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.ly_pic)
    LinearLayout lyPic;
    @BindView(R.id.ly_photo)
    LinearLayout lyPhoto;
    @BindView(R.id.pic_view)
    LinearLayout picView;
    /**
     * Grid of device images; its rows line up by index with fileNames and typelist.
     */
    @BindView(R.id.recycler_photo)
    RecyclerView recyclerPhoto;
    /**
     * Built over fileNames and typelist, so changes to typelist only show after
     * notifyDataSetChanged.
     */
    JoinPhotoAdapter photoadapter;

    /**
     * Grid of device videos built from videolist; a chosen entry carries type "1".
     */
    @BindView(R.id.recycler_video)
    RecyclerView recyclerVideo;
    JoinVideoAdapter videoadapter;
    @BindView(R.id.ly_video)
    LinearLayout lyVideo;
    @BindView(R.id.ly_voice)
    LinearLayout lyVoice;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.voice_play)
    ImageView voicePlay;
    @BindView(R.id.voice_delete)
    ImageView voiceDelete;
    @BindView(R.id.voice_text)
    TextView voiceText;
    /**
     * Besides taking touches, its selected state means a finished recording exists: stopRecording
     * sets it, both delete handlers clear it, and publishing and the upload chain read it to
     * decide whether audio is sent.
     */
    @BindView(R.id.recorder_ll)
    RelativeLayout recorderLl;
    /**
     * Shown only after a recording stops; tapping it switches the screen into voice-reply mode.
     */
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.voice_time)
    TextView voicetime;
    /**
     * Filled in setview from the image store, one entry per row.
     */
    ArrayList names = null;
    ArrayList descs = null;
    /**
     * Image paths shown in the photo grid; reversed after loading, while typelist is filled with
     * "" and not reversed.
     */
    ArrayList fileNames = null;
    /**
     * One entry per photo-grid row: "1" selected, "" not. ChooseVideo also appends "" entries, so
     * it can grow past fileNames.
     */
    List<String> typelist = new ArrayList<>();
    /**
     * Paths chosen for the reply, pictures and the video mixed in the order picked. setImg renders
     * it, and the publish path splits the video out.
     */
    List<String> piclist = new ArrayList<>();
    /**
     * Device videos from getList, reversed before display; type "1" marks the single chosen video.
     */
    List<EntityVideo.VideoList> videolist = new ArrayList<>();
    private Context mContext;
    private Intent intent;
    private String id = "";//问题或回答id
    private String type = "";//类型，用以判断
    private String Third = "";//接口参数
    private String questionId = "";//针对回答评论时所需参数
    /**
     * Storage key of the uploaded video; empty means the body carries no videoUrl.
     */
    private String load_video = "";
    /**
     * Keys from the last picture upload; cleared before each refill, so a retried upload replaces
     * rather than appends.
     */
    private List<String> load_pic = new ArrayList<>();
    /**
     * The video taken out of piclist on replying; it stays here so a reply tried again after a
     * failed upload still sends it.
     */
    List<String> videoPaths = new ArrayList<>();
    /**
     * Runs parallel to piclist: "1" marks a video entry, "" a picture. setImg and the delete
     * handler read it by the same index.
     */
    List<String> videotype = new ArrayList<>();
    /**
     * Storage key of the uploaded recording; empty means no audioUrl is sent.
     */
    private String load_voice = "";

    @BindView(R.id.img_load)
    ImageView imgLoad;
    @BindView(R.id.rl_play_voice)
    RelativeLayout rlPlayVoice;
    @BindView(R.id.delete_voice)
    ImageView deleteVoice;
    /**
     * Plays recordFile and animates imgLoad during playback.
     */
    private RecordPlayer player;
    /**
     * Fixed output path for every recording; startRecording deletes any earlier file there.
     */
    private File recordFile;
    private MediaRecorder mediaRecorder;
    /**
     * One field shared by the recording timer and the playback countdown; each start replaces it.
     */
    private VoiceTimerUtils countDownTimerUtils;
    /**
     * Recording length in milliseconds, taken from the timer when recording stops.
     */
    private long voiceTime;
    /**
     * True once recording has started, so the next touch stops or plays instead of starting again;
     * the delete handlers and a failed stop reset it.
     */
    private boolean is_record = false;
    @BindView(R.id.tv_voice_time)
    TextView tvVoiceTime;
    @BindView(R.id.play_voice)
    LinearLayout playVoice;
    /**
     * Holds the chosen video's local thumbnail path until setQIData or setQI replaces it with the
     * uploaded key. A non-empty value makes setdata and setComments upload a thumbnail first.
     */
    private String videoThumbnailUrl = "";
    /**
     * Frame taken from the chosen video; it is the image actually uploaded as the thumbnail.
     */
    private Bitmap bitUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.joinrob_activity);
        // Binding must come before setview, which touches every bound view.
        ButterKnife.bind(this);
        mContext = JoinRob_Activity.this;
        setview();

    }

    /**
     * Needs a "type" extra, because it is compared with equals at once. Codes 100 and 400 send to
     * the "participation" segment, 200 and 300 to "questions"; any other code leaves Third empty.
     */
    private void setview() {
        titleConfirmTv.setText("发布");
        titleConfirmTv.setTextColor(getResources().getColor(R.color.bgFFD));
        //获取传递来的id
        id = getIntent().getStringExtra("id");
        titleTv.setText(getIntent().getStringExtra("title"));
        type = getIntent().getStringExtra("type");
        if (type.equals("100")) {
            Third = "participation";//参与抢答
        } else if (type.equals("200")) {
            Third = "questions";//第一次参与问文
        } else if (type.equals("300")) {
            Third = "questions";//对问文回答进行评论
        } else if (type.equals("400")) {
            Third = "participation";//第二次参与问文
        }
        //获取传递来的回答id
        if (getIntent().getStringExtra("questionId") != null) {
            questionId = getIntent().getStringExtra("questionId");
        }
        names = new ArrayList();
        descs = new ArrayList();
        fileNames = new ArrayList();
        // Queries every column of the external image store; each row gives a display name, a
        // description and a file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            byte[] data = cursor.getBlob(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            String desc = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DESCRIPTION));
            names.add(name);
            descs.add(desc);
            // Adds one "" per image so typelist indexes match fileNames. Because every entry is
            // still "" when fileNames is reversed, the pairing holds.
            typelist.add("");
            //byte转换为string字符串
            fileNames.add(new String(data, 0, data.length - 1));
        }
        cursor.close();
        List<Map<String, Object>> listItems = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            Map<String, Object> listItem = new HashMap<>();
            listItem.put("name", names.get(i));
            listItem.put("desc", descs.get(i));
            listItems.add(listItem);
        }
        Collections.reverse(fileNames);
        //网格布局 参数一：上下文，参数二：每行几个
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerPhoto.setLayoutManager(gridLayoutManager);
        photoadapter = new JoinPhotoAdapter(mContext, fileNames, typelist);
        recyclerPhoto.setAdapter(photoadapter);

        // Reversed after loading so the grid order differs from the store's order, as with
        // fileNames.
        videolist = getList(mContext);
        Logger.d(JSON.toJSON(videolist));
        Collections.reverse(videolist);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 4);
        recyclerVideo.setLayoutManager(gridLayoutManager1);
        videoadapter = new JoinVideoAdapter(mContext, videolist);
        recyclerVideo.setAdapter(videoadapter);

        // Text and voice exclude each other: any typed character disables the voice button, and
        // clearing the field enables it again.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

        // The recording always lands at this one path, so a new recording overwrites the old one.
        String filename = "audiorelease.wav";
        player = new RecordPlayer(this);
        recordFile = new File("/mnt/sdcard", filename);
        // Acts only when the finger lifts or the gesture is cancelled, and consumes every event.
        // With no recording, a tap starts one. While recording, a tap stops it and selects the
        // view. Once selected, a tap plays it back. For example: first tap records, second stops,
        // third plays.
        recorderLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    // No break here: ACTION_UP falls through into the ACTION_CANCEL handling on
                    // purpose.
                    case MotionEvent.ACTION_UP:

                    case MotionEvent.ACTION_CANCEL:
                        if (!is_record) {
                            if (!recorderLl.isSelected()) {
                                startRecording();
                                is_record = true;
                            }
                        } else {
                            if (!recorderLl.isSelected()) {
                                stopRecording();
                            } else {
                                player.playRecordFile(recordFile, imgLoad);

                                // Playback countdown starts from voiceTime and ticks every 1000
                                // ms; when it runs out, the label shows the full length again.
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
    }

    //开始录音
    private void startRecording() {
        // 3 * 60 * 1000 = 180000 ms, so a recording stops itself after three minutes even without
        // a second tap.
        countDownTimerUtils = new VoiceTimerUtils(3 * 60 * 1000, 1000, tvVoiceTime, new VoiceTimerUtils.OnTimeUpListener() {
            @Override
            public void onTimeUp() {
                stopRecording();
            }
        });
        countDownTimerUtils.start();
        // A fresh recorder each time, because stopRecording releases the previous one.
        mediaRecorder = new MediaRecorder();
        //删除旧的录音文件
        if (recordFile.exists()) {
            recordFile.delete();
        }
        // MediaRecorder needs this order: audio source, then output format, then encoder and
        // output file, all before prepare and start.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
        //开始录音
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

    //停止录音
    private void stopRecording() {
        // The timer is cancelled before voiceTime is read from it, so the stored length is what it
        // held when recording stopped.
        countDownTimerUtils.cancel();
        try {
            if (recordFile != null) {
                mediaRecorder.stop();
                mediaRecorder.release();
                // Stored in milliseconds: parseMillisToTime formats it, and setdata divides it by
                // 1000 for audioLength.
                voiceTime = countDownTimerUtils.getTime();
                tvVoiceTime.setText(VoiceTimerUtils.parseMillisToTime(voiceTime));

                voiceDelete.setVisibility(View.VISIBLE);
                imgPlay.setVisibility(View.VISIBLE);
                voiceText.setText("点击播放");
                // Marks the recording as ready, which switches the next recorder tap to playback
                // and makes publish upload audio.
                recorderLl.setSelected(true);
                voicePlay.setImageResource(R.drawable.ic_play);
                showToast("录音结束");
            }
        } catch (RuntimeException e) {
            mediaRecorder.release();
            is_record = false;
            showToast("录音失败");
            e.printStackTrace();
        }
    }

    //显示选中图片或视频
    private void setImg() {
        // Rebuilds the preview strip from piclist on every call; removing all old views first
        // keeps entries from doubling. An empty piclist hides the whole strip.
        if (piclist.size() > 0) {
            if (lyPic != null) {
                lyPic.removeAllViews();
            }
            picView.setVisibility(View.VISIBLE);
            for (int i = 0; i < piclist.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.deletephoto_item, null);
                ImageView imgBg = view.findViewById(R.id.img_bg);
                ImageView imgDelete = view.findViewById(R.id.img_delete);
                ImageView imgType = view.findViewById(R.id.img_type);//视频标识
                Glide.with(mContext).load(piclist.get(i)).into(imgBg);
                // videotype is read at the same index, so it must hold as many entries as piclist.
                if (videotype.get(i).equals("1")) {
                    imgType.setVisibility(View.VISIBLE);
                } else {
                    imgType.setVisibility(View.GONE);
                }

                //删除图片点击事件
                int finalI = i;
                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //从选中图片中找到对应的图片删除
                        for (int t = 0; t < fileNames.size(); t++) {
                            if (piclist.get(finalI).equals(fileNames.get(t))) {
                                typelist.set(t, "");
                            }
                            // Removing the video from the strip clears every video mark and the
                            // pending thumbnail, so no thumbnail upload follows.
                            if (videotype.get(finalI).equals("1")) {
                                for (int i = 0; i < videolist.size(); i++) {
                                    videolist.get(i).setType(null);
                                }
                                videoThumbnailUrl = "";
                                bitUrl = null;
                                videoadapter.notifyDataSetChanged();
                            }
                        }
                        // Both parallel lists lose the same index together, then the strip and
                        // grid are redrawn.
                        piclist.remove(finalI);
                        videotype.remove(finalI);
                        setImg();
                        photoadapter.notifyDataSetChanged();
                    }
                });
                //添加图片到布局里面
                lyPic.addView(view);
            }
        } else {
            picView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back_iv, R.id.img_voice, R.id.img_photo, R.id.img_video, R.id.play_voice, R.id.title_confirm_tv, R.id.voice_delete, R.id.img_play, R.id.rl_mzsm, R.id.delete_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.rl_mzsm:
                Intent intent = new Intent(mContext, Disclaimer_Activity.class);
                startActivity(intent);
                break;
            case R.id.img_voice:
                //显示或隐藏录音面板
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
            case R.id.img_video:
                //图片库视频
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
            case R.id.img_photo:
                //添加图片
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
            case R.id.play_voice:
                //播放录音
                if (player.isPlaying()) {
                    player.stopPalyer(imgLoad);
                }
                player.playRecordFile(recordFile, imgLoad);
                break;
            case R.id.img_play:
                //播放录音区域
                imgVoice.setImageResource(R.drawable.ic_voice_unseleted);
                imgVoice.setEnabled(false);
                imgText.setImageResource(R.drawable.ic_a_unseleted);
                imgText.setEnabled(false);
                lyVoice.setVisibility(View.GONE);
                rlPlayVoice.setVisibility(View.VISIBLE);
                etContent.setVisibility(View.GONE);
                voicetime.setText(VoiceTimerUtils.parseMillisToTime(voiceTime));

                break;
            case R.id.voice_delete:
                //删除录音内容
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
            case R.id.delete_voice:
                //删除录音
                imgPlay.setVisibility(View.GONE);
                voiceDelete.setVisibility(View.GONE);
                tvVoiceTime.setText("0s");
                voiceText.setText("点击录音");
                recorderLl.setSelected(false);
                voicePlay.setImageResource(R.drawable.ic_play);
                rlPlayVoice.setVisibility(View.GONE);
                etContent.setVisibility(View.VISIBLE);
                imgVoice.setEnabled(true);
                imgVoice.setImageResource(R.drawable.ic_voice);
                imgText.setEnabled(true);
                imgText.setImageResource(R.drawable.ic_a);
                is_record = false;
                break;
            case R.id.title_confirm_tv:
                // The non-short-circuit & evaluates both sides but gives the same result as &&. A
                // reply needs a recording or text: pictures alone, with no recording and an empty
                // field, still get the empty-reply toast.
                if (!recorderLl.isSelected() & etContent.getText().toString().length() == 0) {
                    showToast("回复不能为空");
                } else {
                    // Also true on a retry where piclist has no video left but videoPaths still
                    // holds the one moved out earlier.
                    if (piclist.size() > 0 || videoPaths.size() > 0) {
                        // Moves entries marked as video out of piclist into videoPaths and drops
                        // their videotype entries, so only pictures remain for the image upload.
                        for (int i = 0; i < piclist.size(); i++) {
                            if (videotype.get(i).equals("1")) {
                                videoPaths.add(piclist.get(i));
                                piclist.remove(i);
                                videotype.remove(i);
                            }
                        }
                        // A video goes first; setQiNiu's success path then uploads pictures and
                        // audio.
                        if (videoPaths.size() > 0) {
                            setQiNiu("post-video", videoPaths, 1);
                        } else {
                            setQiNiu("post-image", piclist, 0);
                        }
                    } else {
                        // No pictures or video: upload the recording if one exists, otherwise post
                        // straight away.
                        if (recorderLl.isSelected()) {
                            List<String> fileList = new ArrayList<>();
                            fileList.add(String.valueOf(recordFile));
                            setQiNiu("post-audio", fileList, 2);
                        } else {
                            showLoading();
                            // Codes 300 and 400 post to the comments endpoint; all others post
                            // through setdata.
                            if (type.equals("300") | type.equals("400")) {
//                            对问文回答的评论
                                setComments();
                            } else {
//                            参与问文、抢答
                                setdata();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    //图片选择
    public void ChooseImg(int pos, String name) {
        //已选中则取消选中，否则加入选中列表
        if (typelist.get(pos).length() > 0) {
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

    //视频选择
    public void ChooseVideo(int pos) {
        for (int i = 0; i < videolist.size(); i++) {
            if (videolist.get(i).getType() != null) {
                if (videolist.get(i).getType().equals("1")) {
                    videolist.get(i).setType(null);
                    for (int p = 0; p < videotype.size(); p++) {
                        // Matches on both the video flag and the path, so a picture entry with the
                        // same path is not removed.
                        if (videotype.get(p).equals("1") && piclist.get(p).equals(videolist.get(i).getPath() + "")) {
                            piclist.remove(p);
                            videotype.remove(p);
                            // Another video was deselected: break only leaves the inner loop, and
                            // the outer loop goes on to mark pos.
                            if (i != pos) {
                                setImg();
                                break;
                            }
                            // The tapped video was the chosen one, so this is a deselect: the
                            // thumbnail state is dropped and the method returns before marking
                            // anything.
                            videoThumbnailUrl = "";
                            bitUrl=null;
                            setImg();

                            videoadapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else {
                    if (i == pos) {
                        videolist.get(i).setType("1");
                        piclist.add(videolist.get(i).getPath() + "");
                        // Takes a frame bitmap for the later thumbnail upload and remembers the
                        // store's thumbnail path, which is what makes setdata upload it.
                        bitUrl = Utils.getBitmapsFromVideo(videolist.get(i).getPath());
                        videoThumbnailUrl = videolist.get(i).getThumbPath();
                        // Appends to typelist even though this is a video, so typelist grows
                        // beyond the photo grid's row count.
                        typelist.add("");
                        videotype.add("1");
                        setImg();
                    } else {
                        videolist.get(i).setType(null);
                    }
                }
            } else {
                if (i == pos) {
                    videolist.get(i).setType("1");
                    piclist.add(videolist.get(i).getPath() + "");
                    bitUrl = Utils.getBitmapsFromVideo(videolist.get(i).getPath());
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
     * 视频
     * 扫描手机视频文件
     */
    public List<EntityVideo.VideoList> getList(Context context) {
        List<EntityVideo.VideoList> sysVideoList = new ArrayList<>();
        String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        String[] mediaColumns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.VideoColumns.DURATION};

        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, null);
        if (cursor == null) {
            return sysVideoList;
        }
        if (cursor.moveToFirst()) {
            do {
                EntityVideo.VideoList info = new EntityVideo.VideoList();
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                Cursor thumbCursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                        MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                if (thumbCursor != null && thumbCursor.moveToFirst()) {
                    info.setThumbPath(thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA)));
                }
                // Closed on every row, whether or not a thumbnail was found.
                if (thumbCursor != null) {
                    thumbCursor.close();
                }
                info.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                info.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                sysVideoList.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return sysVideoList;
    }


    /**
     * @param num  0  图片
     *             1  视频
     *             2  音频
     */
    private void setQiNiu(String tt, List<String> list, int num) {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            files.add(file);
        }
        showLoading();
        uploadFilesToQiniu(tt, files, new UploadToQiniuListener() {
            @Override
            public void success(List<String> fileKeyList) {
                // Keeps the indicator up, since another upload or the post follows.
                showLoading();
                if (num == 1) {
                    // Only the first key is kept, as the chain uploads one video.
                    load_video = fileKeyList.get(0);
                    if (piclist.size() > 0) {
                        setQiNiu("post-image", piclist, 0);
                    } else {
                        if (recorderLl.isSelected()) {
                            List<String> fileList = new ArrayList<>();
                            fileList.add(recordFile + "");
                            setQiNiu("post-audio", fileList, 2);
                        } else {
                            if (type.equals("300") | type.equals("400")) {
//                            对问文回答的评论
                                setComments();
                            } else {
//                            参与问文、抢答
                                setdata();
                            }
                        }
                    }
                } else if (num == 2) {
                    load_voice = fileKeyList.get(0);
                    if (piclist.size() > 0) {
                        setQiNiu("post-image", piclist, 0);
                    } else {
                        if (type.equals("300") | type.equals("400")) {
//                            对问文回答的评论
                            setComments();
                        } else {
//                            参与问文、抢答
                            setdata();
                        }
                    }
                } else {
                    // Keys replace, not extend, any from an earlier attempt.
                    load_pic.clear();
                    for (int i = 0; i < fileKeyList.size(); i++) {
                        load_pic.add(fileKeyList.get(i));
                    }
                    if (recorderLl.isSelected()) {
                        List<String> fileList = new ArrayList<>();
                        fileList.add(String.valueOf(recordFile));
                        // piclist is emptied before the audio upload so the num == 2 branch goes
                        // straight to posting instead of uploading the pictures again.
                        piclist.clear();
                        setQiNiu("post-audio", fileList, 2);

                    } else {
                        if (type.equals("300") | type.equals("400")) {
//                            对问文回答的评论
                            setComments();
                        } else {
//                            参与问文、抢答
                            setdata();
                        }
                    }

                }
            }

            @Override
            public void fail(String str) {
                dismissLoading();
                showToast("上传失败，请重试");
            }
        });
    }

    /**
     * 参与抢答、参与问文
     */
    private void setdata() {
        JsonParams params = new JsonParams();
        params.put("token", com.borax.lib.utils.Utils.getSharedPreferences(mContext, "sp_token"));
        if (load_video.length() > 0) {
            params.put("videoUrl", load_video);
        }
        if (load_voice.length() > 0) {
            params.put("audioUrl", load_voice);
            params.put("audioLength", (int) (voiceTime / 1000));
        }
        if (load_pic.size() > 0) {
            JSONArray jsary = new JSONArray();
            for (String st : load_pic) {
                jsary.put(st);
            }
            params.put("imageUrls", jsary);
        }
        if (etContent.getText().toString().length() > 0) {
            params.put("content", etContent.getText().toString());
        }
        if (!TextUtils.isEmpty(videoThumbnailUrl)) {
            setQIData(bitUrl, params);
        } else {
            data(params);
        }

    }

    /**
     * Posts to the "posts" path with id and Third as segments. On success, type 100 sends JOIN,
     * 200 sends XUNWEN, and other codes send no event; the toast and finish() still follow. A
     * failure only hides the indicator.
     */
    private void data(JsonParams params) {
        Logger.d(params.toJson());
        BoraxClient.doPost(params, new BoraxCallback(mContext) {
            @Override
            public void success(String str) {
                dismissLoading();
                if (type.equals("100")) {
                    EventBus.getDefault().post(MessageEvent.JOIN);
                } else if (type.equals("200")) {
                    EventBus.getDefault().post(MessageEvent.XUNWEN);
                } else if (type.equals("300")) {
                }
                showToast("发布成功");
                finish();
            }

            @Override
            public void fail(int code, String msg) {
                dismissLoading();
            }
        }, "posts", id, Third);
    }

    /**
     * Converts the bitmap to bytes and uploads it as a picture. The returned key replaces the
     * local path in videoThumbnailUrl, goes into the body as videoThumbnailUrl, and the body is
     * then posted. The parameter shadows the field of the same name.
     */
    private void setQIData(Bitmap bitUrl, JsonParams params) {
        showLoading();
        uploadFilesToQiniu("post-image", Utils.getBytesByBitmap(bitUrl), new UploadToQiniuListener() {
            @Override
            public void success(List<String> fileKeyList) {
                showLoading();
                videoThumbnailUrl = fileKeyList.get(0);
                params.put("videoThumbnailUrl", videoThumbnailUrl);
                data(params);
            }

            @Override
            public void fail(String str) {
                dismissLoading();
                showToast("上传失败，请重试");
            }
        });
    }

    /**
     * 对回答评论
     */
    private void setComments() {
        JsonParams params = new JsonParams();
        params.put("token", com.borax.lib.utils.Utils.getSharedPreferences(mContext, "sp_token"));
        if (load_video.length() > 0) {
            params.put("videoUrl", load_video);
        }
        if (load_voice.length() > 0) {
            params.put("audioUrl", load_voice);
            params.put("audioLength", (int) (voiceTime / 1000));
        }
        if (load_pic.size() > 0) {
            JSONArray jsary = new JSONArray();
            for (String st : load_pic) {
                jsary.put(st);
            }
            params.put("imageUrls", jsary);
        }
        if (etContent.getText().toString().length() > 0) {
            params.put("content", etContent.getText().toString());
        }
        if (!TextUtils.isEmpty(videoThumbnailUrl)) {
            setQI(bitUrl, params);
        } else {
            comments(params);
        }

    }

    /**
     * Adds questionId and "comments" after the id and Third segments. On success, type 400 sends
     * JOIN and every other code sends COMMENTS, then the screen closes.
     */
    private void comments(JsonParams params) {
        Logger.d(params.toJson());
        BoraxClient.doPost(params, new BoraxCallback(mContext) {
            @Override
            public void success(String str) {
                dismissLoading();
                if (type.equals("400")) {
                    EventBus.getDefault().post(MessageEvent.JOIN);
                } else {
                    EventBus.getDefault().post(MessageEvent.COMMENTS);
                }
                showToast("发布成功");
                finish();
            }

            @Override
            public void fail(int code, String msg) {
                dismissLoading();
            }
        }, "posts", id, Third, questionId, "comments");
    }

    /**
     * Same thumbnail upload as setQIData, except it continues into comments instead of data.
     */
    private void setQI(Bitmap bitUrl, JsonParams params) {
        showLoading();
        uploadFilesToQiniu("post-image", Utils.getBytesByBitmap(bitUrl), new UploadToQiniuListener() {
            @Override
            public void success(List<String> fileKeyList) {
                showLoading();
                videoThumbnailUrl = fileKeyList.get(0);
                params.put("videoThumbnailUrl", videoThumbnailUrl);
                comments(params);
            }

            @Override
            public void fail(String str) {
                dismissLoading();
                showToast("上传失败，请重试");
            }
        });
    }
}
