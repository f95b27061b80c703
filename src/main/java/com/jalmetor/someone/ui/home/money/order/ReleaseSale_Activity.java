/*
 * Composes and publishes a sale post made of a description, either typed content or a recorded
 * voice clip, a price, a pay type and media picked from the device gallery. Images and videos are
 * read from MediaStore into two grid adapters, which call back ChooseImg and ChooseVideo. Each
 * pick goes into piclist, and the parallel videotype list marks which entry is the video.
 * Publishing sends the files through a chain of uploads (video, then images, then audio) whose
 * returned keys fill load_video, load_pic and load_voice. setdata then builds the request, uploads
 * a video frame as the thumbnail when a video was chosen, and setData posts it.
 */
package com.jalmetor.someone.ui.home.money.order;

import android.content.ContentResolver;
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
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.home.money.Disclaimer_Activity;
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

public class ReleaseSale_Activity extends SomeOneBaseActivity {
    private Context mContext;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.img_one)
    ImageView imgOne;
    @BindView(R.id.img_two)
    ImageView imgTwo;
    @BindView(R.id.recycler_photo)
    RecyclerView recyclerPhoto;
    @BindView(R.id.recycler_video)
    RecyclerView recyclerVideo;
    @BindView(R.id.text_num)
    TextView textNum;
    @BindView(R.id.ly_voice)
    LinearLayout lyVoice;
    @BindView(R.id.img_load)
    ImageView imgLoad;
    @BindView(R.id.tv_voice_time)
    TextView tvVoiceTime;
    @BindView(R.id.voice_play)
    ImageView voicePlay;
    @BindView(R.id.voice_text)
    TextView voiceText;
    /**
     * Its selected state means a finished recording exists. stopRecording sets it, both delete
     * actions clear it, and publishing uploads the audio only while it is set.
     */
    @BindView(R.id.recorder_ll)
    RelativeLayout recorderLl;
    @BindView(R.id.voice_delete)
    ImageView voiceDelete;
    @BindView(R.id.rl_play_voice)
    RelativeLayout rlPlayVoice;
    @BindView(R.id.play_voice)
    LinearLayout playVoice;
    @BindView(R.id.voice_time)
    TextView voicetime;
    @BindView(R.id.delete_voice)
    ImageView deleteVoice;
    @BindView(R.id.img_text)
    ImageView imgText;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.pic_view)
    LinearLayout picView;
    @BindView(R.id.ly_pic)
    LinearLayout lyPic;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.rl_mzsm)
    RelativeLayout rlMzsm;
    @BindView(R.id.ly_photo)
    LinearLayout lyPhoto;
    @BindView(R.id.ly_video)
    LinearLayout lyVideo;
    /**
     * Both adapters are notified after every change to the pick lists, so the grids redraw their
     * marks.
     */
    SalePhotoAdapter photoadapter;
    SaleVideoAdapter videoadapter;
    private Intent intent;


    ArrayList names = null; // 存放图片名字
    ArrayList descs = null; // 存放图片描述
    /**
     * Decoded file paths of the gallery images, reversed after loading. The photo grid shows them,
     * and ChooseImg receives one of them as imgname.
     */
    ArrayList fileNames = null;
    /**
     * Indexed like fileNames: "1" marks an image that is currently in piclist and "" one that is
     * not. ChooseImg and the strip's delete buttons update it together with piclist.
     */
    List<String> typelist = new ArrayList<>();
    /**
     * Paths of everything picked, in pick order, images and the chosen video alike. setImg renders
     * it, and publishing moves the video entry out before uploading.
     */
    List<String> piclist = new ArrayList<>();
    /**
     * Filled by getList and reversed. An entry's type is "1" while it is the chosen video and is
     * set to null when it is unchosen.
     */
    List<EntityVideo.VideoList> videolist = new ArrayList<>();
    /**
     * Parallel to piclist: "1" marks the video entry and "" an image. Every add or remove on
     * piclist is matched here so that the same index describes the same pick.
     */
    List<String> videotype = new ArrayList<>();
    /**
     * Sent as payType. setPayType maps the first option to 0 and the second to 1.
     */
    private int pay_type = 0;//支付类型
    /**
     * Holds the key returned by the video upload. setdata adds videoUrl only when it is non-empty.
     */
    private String load_video = "";//视频路径
    /**
     * Each successful image upload replaces its contents rather than appending to them.
     */
    private List<String> load_pic = new ArrayList<>();//图片路径
    /**
     * The video taken out of piclist on publishing; it stays here so a publish tried again after
     * a failed upload still sends it.
     */
    List<String> videoPaths = new ArrayList<>();
    /**
     * Holds the key of the uploaded recording. When it is non-empty, setdata adds audioUrl and
     * audioLength.
     */
    private String load_voice = "";//语音
    /**
     * Recording length in milliseconds, read from the countdown in stopRecording. It is sent in
     * whole seconds.
     */
    private long voiceTime;//语音时长
    /**
     * Set once a recording is started and cleared by either delete action. The touch handler
     * combines it with recorderLl's selected state to choose between start, stop and play.
     */
    private boolean is_record = false;//是否录音
    private RecordPlayer player;

    /**
     * A fixed output file. Every new recording deletes and overwrites it, and its path is what the
     * audio upload sends.
     */
    private File recordFile;

    /**
     * Shared by recording, where it is a three-minute cap that ends the recording, and by
     * playback, where it counts the clip's length down. stopRecording cancels whichever instance
     * is current.
     */
    private VoiceTimerUtils countDownTimerUtils;
    /**
     * Created fresh in startRecording and released in stopRecording.
     */
    private MediaRecorder mediaRecorder;


    /**
     * Thumbnail path of the chosen video, emptied when that video is unchosen. A non-empty value
     * makes setdata upload bitUrl first, after which this field holds the returned key.
     */
    private String videoThumbnailUrl = "";
    /**
     * A frame taken from the chosen video, which setQI uploads as the thumbnail image.
     */
    private Bitmap bitUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.releasesale_activity);
        // Binding has to run before setview, because setview touches the bound views.
        ButterKnife.bind(this);
        mContext = this;

        setview();
    }

    /**
     * Runs once from onCreate. It fills both pick grids and wires the content counter and the
     * record control.
     */
    private void setview() {
        titleTv.setText("发布卖单");
        titleConfirmTv.setText("发布");
        titleConfirmTv.setTextColor(getResources().getColor(R.color.bgFFD));
        // Preselects the first pay option, so payType 0 is sent unless the user taps the second.
        setPayType(1);
        names = new ArrayList();
        descs = new ArrayList();
        fileNames = new ArrayList();
        ContentResolver contentResolver = getContentResolver();
        // The null projection returns every column. Each row yields a display name, the path as
        // raw bytes and a description.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)); // 图片名字
            byte[] data = cursor.getBlob(cursor.getColumnIndex(MediaStore.Images.Media.DATA)); // 图片路径byte类型数据
            String desc = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DESCRIPTION));// 图片的描述
            names.add(name);
            descs.add(desc);
            // One empty mark per image keeps typelist the same length as fileNames.
            typelist.add("");
            // Drops the final byte of the blob before decoding the remaining bytes as the file
            // path.
            String fileName = new String(data, 0, data.length - 1);
            fileNames.add(fileName);
        }
        cursor.close();
        List<Map<String, Object>> listItems = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            Map<String, Object> showItem = new HashMap<>();
            showItem.put("name", names.get(i));
            showItem.put("desc", descs.get(i));
            listItems.add(showItem);
        }
        // Only fileNames is reversed. typelist stays aligned because every mark is still empty at
        // this point.
        Collections.reverse(fileNames);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerPhoto.setLayoutManager(gridLayoutManager);
        photoadapter = new SalePhotoAdapter(mContext, fileNames, typelist);
        recyclerPhoto.setAdapter(photoadapter);

        videolist = getList(mContext);
        for (int i = 0; i < videolist.size(); i++) {
        }
        Logger.d(JSON.toJSON(videolist));
        Collections.reverse(videolist);
        GridLayoutManager videoLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerVideo.setLayoutManager(videoLayoutManager);
        videoadapter = new SaleVideoAdapter(mContext, videolist);
        recyclerVideo.setAdapter(videoadapter);


        // Typed content and a voice clip exclude each other. Any text disables the voice button,
        // and emptying the field enables it again.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etContent.getText().toString().length() > 0) {
                    imgVoice.setImageResource(R.drawable.ic_voice_unseleted);
                    imgVoice.setEnabled(false);
                } else {
                    imgVoice.setImageResource(R.drawable.ic_voice);
                    imgVoice.setEnabled(true);
                }
                // Shows the current character count, for example "12" after twelve characters.
                textNum.setText("" + etContent.getText().length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        String filename = "audiorelease.wav";

        player = new RecordPlayer(this);
        // Because the file sits at a fixed path, every recording made on this screen replaces the
        // previous one.
        recordFile = new File("/mnt/sdcard", filename);

        // All the logic runs on finger lift or cancel, and ACTION_DOWN does nothing. Returning
        // true makes the layout consume the whole gesture.
        recorderLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // There are three states. With no recording yet, a lift starts one. While
                        // recording (layout not selected), a lift stops it. With a finished
                        // recording (layout selected), a lift plays it back and counts its length
                        // down on tvVoiceTime.
                        if (is_record) {//已开始录音
                            if (!recorderLl.isSelected()) {//录制中,结束录音
                                stopRecording();
                            } else {//录制完成,播放
                                player.playRecordFile(recordFile, imgLoad);
                                // The countdown starts from voiceTime, for example 12000 ms
                                // ticking once a second, and puts the full length back on the
                                // label when it ends.
                                countDownTimerUtils = new VoiceTimerUtils(voiceTime, 1000, tvVoiceTime, new VoiceTimerUtils.OnTimeUpListener() {
                                    @Override
                                    public void onTimeUp() {
                                        //播放完成回调
                                        tvVoiceTime.setText(VoiceTimerUtils.parseMillisToTime(voiceTime));
                                    }
                                });
                                countDownTimerUtils.start();
                            }
                        } else {//录音
                            // When is_record is false but the layout is still selected, the lift
                            // does nothing.
                            if (!recorderLl.isSelected()) {
                                startRecording();
                                is_record = true;
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    private void startRecording() {
        // A 180000 ms (three-minute) countdown with one-second ticks calls stopRecording when it
        // runs out, so a recording never runs longer than that.
        countDownTimerUtils = new VoiceTimerUtils(180000, 1000, tvVoiceTime, new VoiceTimerUtils.OnTimeUpListener() {
            @Override
            public void onTimeUp() {
                //录音完成
                stopRecording();
            }
        });
        countDownTimerUtils.start();
        //录音
        mediaRecorder = new MediaRecorder();
        // The old clip is removed before recording, so the file only ever holds the newest take.
        if (recordFile.exists()) {
            recordFile.delete();
        }

        // MediaRecorder requires the source, then the output format, then the encoder and output
        // file to be set before prepare, and the calls follow that order.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
        // If prepare or start throws, only a failure toast is shown; the countdown started above
        // keeps running.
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
     * Reached from the touch handler or from the countdown running out. It reads the elapsed
     * length and switches the record control into its finished, playable state.
     */
    private void stopRecording() {
        // Cancelling first stops the countdown from calling stopRecording a second time.
        countDownTimerUtils.cancel();
        try {
            if (recordFile != null) {
                mediaRecorder.stop();
                mediaRecorder.release();
                //得到时长
                voiceTime = countDownTimerUtils.getTime();
                tvVoiceTime.setText(VoiceTimerUtils.parseMillisToTime(voiceTime));
                voiceDelete.setVisibility(View.VISIBLE);
                imgPlay.setVisibility(View.VISIBLE);
                voiceText.setText("点击播放");
                // Selecting the layout marks the clip as finished. From then on the touch handler
                // plays the clip instead of recording, and publishing uploads it.
                recorderLl.setSelected(true);
                voicePlay.setImageResource(R.drawable.ic_play);
                showToast("录音结束");
            }
        } catch (IllegalStateException e) {
            showToast("录音失败");
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole picked-media strip from piclist on every call, so the position captured
     * by each delete button always matches the current list.
     */
    private void setImg() {
        if (piclist.size() > 0) {
            if (lyPic != null) {
                lyPic.removeAllViews();
            }
            picView.setVisibility(View.VISIBLE);
            for (int i = 0; i < piclist.size(); i++) {
                View listCtrl = LayoutInflater.from(mContext).inflate(R.layout.deletephoto_item, null);
                ImageView imgBg = (ImageView) listCtrl.findViewById(R.id.img_bg);
                ImageView imgDelete = (ImageView) listCtrl.findViewById(R.id.img_delete);
                ImageView imgType = (ImageView) listCtrl.findViewById(R.id.img_type);
                Glide.with(mContext).load(piclist.get(i)).into(imgBg);
                // Reading videotype at the same index relies on piclist and videotype being
                // parallel. The type badge is shown only on the video entry.
                if (videotype.get(i).equals("1")) {
                    imgType.setVisibility(View.VISIBLE);
                } else {
                    imgType.setVisibility(View.GONE);
                }
                final int position = i;
                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the mark of the gallery image whose path matches, so the photo
                        // grid shows it unpicked. If the removed entry is the video, the type of
                        // every video is cleared instead and the video grid is refreshed.
                        for (int k = 0; k < fileNames.size(); k++) {
                            if (piclist.get(position).equals(fileNames.get(k))) {
                                typelist.set(k, "");
                            }
                            if (videotype.get(position).equals("1")) {
                                for (int j = 0; j < videolist.size(); j++) {
                                    videolist.get(j).setType(null);
                                }
                                videoadapter.notifyDataSetChanged();
                            }
                        }
                        // Both parallel lists lose the same index, then the strip is rebuilt so
                        // the remaining buttons get fresh positions.
                        piclist.remove(position);
                        videotype.remove(position);
                        setImg();
                        photoadapter.notifyDataSetChanged();
                    }
                });
                lyPic.addView(listCtrl);
            }
        } else {
            // With nothing picked, the strip is hidden.
            picView.setVisibility(View.GONE);

        }
    }

    /**
     * Toggles one gallery image; the grid passes its position and path. A marked image is
     * unmarked, and piclist entries equal to its path are removed. An unmarked image is appended,
     * unless piclist already holds nine entries.
     */
    public void ChooseImg(int position, String imgname) {
        if (typelist.get(position).length() > 0) {
            typelist.set(position, "");
            for (int i = 0; i < piclist.size(); i++) {
                if (imgname.equals(piclist.get(i))) {
                    piclist.remove(i);
                    videotype.remove(i);
                }
            }
        } else {
            // The count includes a chosen video, so 8 images plus 1 video already reach the limit
            // of 9.
            if (piclist.size() == 9) {
                showToast("最多选择9张图片");
                return;
            }
            typelist.set(position, "1");
            piclist.add(imgname);
            videotype.add("");
        }
        setImg();
        photoadapter.notifyDataSetChanged();
    }


    /**
     * Walks the video list in order and stops at the first video whose type is "1". It clears that
     * mark, removes the first video entry from piclist and videotype, resets the thumbnail fields
     * and returns. Videos met before that point are unmarked, except the tapped one, which is
     * marked and appended. For example, with video 3 chosen, tapping 1 moves the pick to 1, while
     * tapping 3 or 5 only removes it.
     */
    public void ChooseVideo(int position) {
        for (int i = 0; i < videolist.size(); i++) {
            if (videolist.get(i).getType() != null) {
                if (videolist.get(i).getType().equals("1")) {
                    videolist.get(i).setType(null);
                    for (int j = 0; j < videotype.size(); j++) {
                        if (videotype.get(j).equals("1")) {
                            piclist.remove(j);
                            videotype.remove(j);
                            videoThumbnailUrl = "";
                            bitUrl = null;
                            setImg();
                            videoadapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else {
                    if (i == position) {
                        videolist.get(i).setType("1");
                        piclist.add("" + videolist.get(i).getPath());

                        // The frame bitmap and thumbnail path are kept for setdata, which uploads
                        // the frame as the post's thumbnail.
                        bitUrl = Utils.getBitmapsFromVideo(videolist.get(i).getPath());
                        videoThumbnailUrl = videolist.get(i).getThumbPath();
                        typelist.add("");
                        videotype.add("1");
                        setImg();

                    } else {
                        videolist.get(i).setType(null);
                    }
                }
            } else {
                if (i == position) {
                    videolist.get(i).setType("1");
                    piclist.add("" + videolist.get(i).getPath());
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
        // Reached only when no chosen video was met, that is, after a fresh pick or when nothing
        // was chosen.
        videoadapter.notifyDataSetChanged();
    }


    //获取短视频列表


    public List<EntityVideo.VideoList> getList(Context context) {
        // Reads every video in external media storage with its path and duration, plus a thumbnail
        // path found by a second query keyed on the video's _ID. Returns an empty list when the
        // cursor is null or has no rows.
        List<EntityVideo.VideoList> sysVideoList = new ArrayList<>();
        //视频缩略图
        String[] thumbColumns = new String[]{
                MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID
        };
        //视频信息
        String[] mediaColumns = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION
        };
        //查询视频信息
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                EntityVideo.VideoList info = new EntityVideo.VideoList();
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                //查询缩略图
                Cursor thumbCursor = context.getContentResolver()
                        .query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                                MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id,
                                null, null);
                // Only the first thumbnail row is used. A video without a thumbnail row gets no
                // thumb path set.
                if (thumbCursor.moveToFirst()) {
                    info.setThumbPath(thumbCursor.getString(
                            thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA)));
                }
                thumbCursor.close();
                //设置视频文件路径
                info.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                //设置视频时长
                info.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                sysVideoList.add(info);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return sysVideoList;
    }


    @OnClick({R.id.back_iv, R.id.img_photo, R.id.img_video, R.id.img_voice, R.id.voice_delete, R.id.rl_one, R.id.rl_two, R.id.delete_voice, R.id.img_play,
            R.id.rl_mzsm, R.id.play_voice, R.id.title_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            // The photo, video and voice buttons act as tabs. Tapping the open one closes its
            // panel, and tapping another opens that panel and closes the other two, so at most one
            // panel shows.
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
            // Resets the recorder to its empty state. recordFile stays on disk, but with the
            // layout unselected and is_record cleared, publishing skips the audio and the next
            // touch starts a new recording.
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
            // Performs the same reset for a clip that img_play confirmed. It also restores the
            // content field and the text and voice buttons that img_play disabled.
            case R.id.delete_voice:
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
            // Playback always restarts from the beginning, stopping any playback already running.
            case R.id.play_voice:
                if (player.isPlaying()) {
                    player.stopPalyer(imgLoad);
                }
                player.playRecordFile(recordFile, imgLoad);
                break;
            // Confirms the clip as the post's content. It hides the typed-content field and
            // disables both input buttons until delete_voice.
            case R.id.img_play:
                imgVoice.setImageResource(R.drawable.ic_voice_unseleted);
                imgVoice.setEnabled(false);
                imgText.setImageResource(R.drawable.ic_a_unseleted);
                imgText.setEnabled(false);
                lyVoice.setVisibility(View.GONE);
                rlPlayVoice.setVisibility(View.VISIBLE);
                etContent.setVisibility(View.GONE);
                voicetime.setText(VoiceTimerUtils.parseMillisToTime(voiceTime));
                break;
            case R.id.title_confirm_tv:
                // Checks run in order, and the first missing field stops publishing with its own
                // toast.
                if (etText.getText().toString().length() == 0) {
                    showToast("请输入说明");
                    return;
                }
                // Either typed content or a finished recording (layout selected) satisfies this
                // check.
                if (etContent.getText().toString().length() == 0 & !recorderLl.isSelected()) {
                    showToast("请输入卖单内容");
                    return;
                }
                if (etPrice.getText().toString().length() == 0) {
                    showToast("请输入金额");
                    return;
                }

                // Video entries are moved out into videoPaths so that piclist is left holding
                // images only for the image upload step.
                if (piclist.size() > 0 || videoPaths.size() > 0) {
                    // i-- steps back after each removal, so the entry that shifted into slot i is
                    // checked as well. For example, piclist [img, vid, img] leaves videoPaths
                    // [vid] and piclist [img, img].
                    for (int i = 0; i < piclist.size(); i++) {
                        if (videotype.get(i).equals("1")) {
                            videoPaths.add(piclist.get(i));
                            piclist.remove(i);
                            videotype.remove(i);
                            i--;
                        }
                    }
                    // Only the first upload starts here. The rest chain from the success callback
                    // in setQiNiu: video, then images, then audio if one was recorded, then
                    // setdata.
                    if (videoPaths.size() > 0) {//发视频
                        setQiNiu("post-video", videoPaths, 1);
                    } else {
                        setQiNiu("post-image", piclist, 0);
                    }
                } else {
                    // With no media picked, only a finished recording is uploaded; otherwise the
                    // post goes straight to setdata.
                    if (recorderLl.isSelected()) {
                        List recordList = new ArrayList<String>();
                        recordList.add("" + recordFile);
                        setQiNiu("post-audio", recordList, 2);
                    } else {
                        showLoading();
                        setdata();
                    }
                }
                break;
        }
    }

    /**
     * Uploads the given paths under keytype through the base activity's upload helper. num tells
     * the success callback which field to fill and which step comes next: 1 is video, 2 is audio
     * and 0 is images.
     */
    private void setQiNiu(String keytype, final List<String> list, final int num) {
        //七牛上传
        List<File> files = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            files.add(file);
        }
        showLoading();
        uploadFilesToQiniu(keytype, files, new UploadToQiniuListener() {
            @Override
            public void success(List<String> fileKeyList) {
                showLoading();
                if (num == 1) {//视频路径
                    // Only the first returned key is used, since a single video path is sent.
                    load_video = fileKeyList.get(0);
                    if (piclist.size() > 0) {
                        //如果视频和图片同时存在,上传图片
                        setQiNiu("post-image", piclist, 0);
                    } else {//如果没有图片,则去查看语音是否存在,有就上传没有就提交数据
                        if (recorderLl.isSelected()) {
                            List recordList = new ArrayList<String>();
                            recordList.add("" + recordFile);
                            setQiNiu("post-audio", recordList, 2);
                        } else {
                            setdata();
                        }
                    }

                } else if (num == 2) {//语音路径
                    load_voice = fileKeyList.get(0);
                    if (piclist.size() > 0) {
                        //如果是音频和图片 同时存在
                        setQiNiu("post-image", piclist, 0);
                    } else {//如果是只有音频
                        setdata();
                    }

                } else {//图片路径
                    // Clearing first means the keys stored are those of this upload alone.
                    load_pic.clear();
                    for (int i = 0; i < fileKeyList.size(); i++) {
                        load_pic.add(fileKeyList.get(i));
                    }
                    if (recorderLl.isSelected()) {
                        List recordList = new ArrayList<String>();
                        recordList.add("" + recordFile);
                        // piclist is emptied before the audio upload, because the audio branch
                        // uploads images whenever piclist is non-empty. Without this step, the
                        // image and audio uploads would keep starting each other.
                        piclist.clear();
                        setQiNiu("post-audio", recordList, 2);
                    } else {
                        setdata();
                    }
                }
            }

            @Override
            public void fail(String errorMessage) {
                // A failed step ends the chain. Picks and keys already stored stay in place, so
                // tapping publish again starts the chain over.
                dismissLoading();
                showToast("上传失败，请重试");
            }
        });
    }

    /**
     * Any value other than 1 or 2 changes nothing.
     */
    private void setPayType(int position) {
        if (position == 1) {
            imgOne.setSelected(true);
            imgTwo.setSelected(false);
            pay_type = 0;
        } else if (position == 2) {
            imgOne.setSelected(false);
            imgTwo.setSelected(true);
            pay_type = 1;
        }
    }

    /**
     * Builds the sale request from the form and the stored upload keys. Token, location, pay type
     * and price are always sent; the other fields only when they have a value.
     */
    private void setdata() {
        final JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", com.borax.lib.utils.Utils.getSharedPreferences(mContext, "sp_token"));
        jsonParams.put("longitude", SomeoneBean.lng);
        jsonParams.put("latitude", SomeoneBean.lat);
        jsonParams.put("payType", pay_type);
        if (load_voice.length() > 0) {
            jsonParams.put("audioUrl", load_voice);
            // audioLength is in whole seconds, truncated: 12500 ms is sent as 12.
            jsonParams.put("audioLength", (int) (voiceTime / 1000));
        }
        if (load_video.length() > 0) {
            jsonParams.put("videoUrl", load_video);
        }
        if (etText.getText().toString().length() > 0) {
            jsonParams.put("description", etText.getText().toString());
        }
        if (etContent.getText().toString().length() > 0) {
            jsonParams.put("content", etContent.getText().toString());
        }
        if (load_pic.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String value : load_pic) {
                jsonArray.put(value);
            }
            jsonParams.put("imageUrls", jsonArray);
        }
        // The price is sent as the raw text of the field.
        jsonParams.put("price", etPrice.getText().toString());
        // A chosen video leaves a thumbnail pending, so the frame is uploaded first and setQI
        // posts the request itself.
        if (!TextUtils.isEmpty(videoThumbnailUrl)) {

            setQI(bitUrl, jsonParams);

        } else {
            setData(jsonParams);
        }

    }

    /**
     * Uploads the video frame as bytes. Once it has a key, it adds videoThumbnailUrl to the
     * already built parameters and posts them.
     */
    private void setQI(final Bitmap url, final JsonParams jsonParams) {
        //七牛上传视频缩略图
        showLoading();
        uploadFilesToQiniu("post-image", Utils.getBytesByBitmap(url), new UploadToQiniuListener() {

            @Override
            public void success(List<String> fileKeyList) {
                showLoading();
                // From here on, videoThumbnailUrl holds the uploaded key instead of the local
                // thumbnail path.
                videoThumbnailUrl = fileKeyList.get(0);
                jsonParams.put("videoThumbnailUrl", videoThumbnailUrl);
                setData(jsonParams);
            }

            @Override
            public void fail(String errorMessage) {
                dismissLoading();
                showToast("上传失败，请重试");
            }
        });
    }


    /**
     * Posts the parameters to the posts/sale endpoint. On success it posts MessageEvent.FABU on
     * the default EventBus, shows a toast saying the post awaits review, and closes the screen. On
     * failure it only hides the loading indicator.
     */
    private void setData(final JsonParams jsonParams) {
        Logger.d(jsonParams.toJson());
        BoraxClient.doPost(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String response) {
                Logger.d(response);
                EventBus.getDefault().post(MessageEvent.FABU);
                showToast("发布卖单成功,请等待审核");
                finish();
            }

            @Override
            public void fail(int code, String msg) {
                dismissLoading();

            }
        }, "posts", "sale");
    }
}
