/*
 * Plays back a recorded WAV file for one conversation and lists the cached chat entries for that
 * conversation. initData reads the id and title from the launching intent, fills the list,
 * prepares a MediaPlayer on the file, then wires listeners; this order matters because
 * initListener registers on the player that initMediaPlay creates. A background progressThread
 * copies the player position into the seek bar while its flag is set, and seek-bar touches clear
 * and restore that flag so a drag is not overwritten. The play button flips isPlay, completion
 * rewinds everything to the start, and onDestroy stops progress writes and releases the player.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.adapter.SameToneAdapter;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.socket.ResponseFaceBean;
import com.solbenix.store.presenter.PlayHistoryPresenter;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.TimeUtils;
import com.solbenix.store.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

/**
 * 历史播放
 */
public class PlayHistoryActivity extends XActivity<PlayHistoryPresenter> {


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.sb_view)
    SeekBar mSbView;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_end)
    TextView mTvEnd;

    /**
     * Comes from the "data" extra. It keys the cached chat list and also names the audio file, so
     * both must exist under the same id.
     */
    private String conversationId;
    private String title;
    private SameToneAdapter sameToneAdapter;


    /**
     * Tracks whether the play button last started playback. The icon and the choice between pause
     * and start depend on it, and completion resets it to false.
     */
    private boolean isPlay;
    private MediaPlayer mediaPlayer;
    /**
     * Created only when prepare succeeds, so it stays null if the file cannot be opened. The seek
     * listeners and onDestroy check for that.
     */
    private volatile progressThread progressThread;


    @Override
    public int getLayoutId() {
        return R.layout.activity_play_history;
    }

    @Override
    public PlayHistoryPresenter newP() {
        return new PlayHistoryPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        conversationId = getIntent().getStringExtra("data");
        title = getIntent().getStringExtra("title");
        mTvTitle.setText(title);
        initView();
        initMediaPlay();
        initListener();
        requestApi();
    }

    private void initMediaPlay() {
        mediaPlayer = new MediaPlayer();
        // The path is built as <external storage>/AudioRecord/<id>.wav, so an id of "abc" gives
        // .../AudioRecord/abc.wav, and a missing extra gives "null.wav".
        String path = Environment.getExternalStorageDirectory().getPath() + "/AudioRecord/" + conversationId + ".wav";

        try {
            mediaPlayer.setDataSource(context, Uri.parse(path));
            mediaPlayer.setLooping(false);
            // prepare is synchronous, so the duration is known right after it. That duration sets
            // the seek bar max, which makes bar progress equal to milliseconds of audio.
            mediaPlayer.prepare();
            mSbView.setMax(mediaPlayer.getDuration());
            progressThread = new progressThread();
            progressThread.start();
            mTvEnd.setText(TimeUtils.timeParse(mediaPlayer.getDuration()));
        } catch (IOException e) {
            // A recording that is missing or unreadable cannot play; the user is told so.
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.wzcw));
        }

    }

    private void initView() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        // The list comes only from the local cache, keyed by the same conversation id used for the
        // audio file.
        List<ResponseFaceBean.DataDTO> list = CacheHelper.getInstance().getSysChatByConversationId(conversationId);
        sameToneAdapter = new SameToneAdapter(list);
        mRvContent.setAdapter(sameToneAdapter);

    }

    private void initListener() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Returns to the stopped state and rewinds both the bar and the player to 0, so
                // the next press plays from the beginning.
                isPlay = false;
                mIvPlay.setImageResource(R.mipmap.icon_start);
                mSbView.setProgress(0);
                mediaPlayer.seekTo(0);
                mTvStart.setText("00:00");
            }
        });

        mSbView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for user drags and for thread updates alike. Progress is in
                // milliseconds, so a position of 65000 is passed to TimeUtils.timeParse for the
                // label.
                mTvStart.setText(TimeUtils.timeParse(mSbView.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // While the finger is down, the thread stops moving the thumb under the user.
                if (progressThread != null) {
                    progressThread.stopThread();
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player seeks only once, on release, to the final thumb position; then
                // progress updates resume.
                mediaPlayer.seekTo(seekBar.getProgress());
                if (progressThread != null) {
                    progressThread.startThread();
                }
            }
        });
    }

    private void requestApi() {

    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return null;
    }

    public void onReLoad() {

    }

    @OnClick({R.id.iv_back, R.id.iv_play})
    public void onViewClicked(View view) {
        // The click is handled only when isClickAllowed returns true; otherwise it is dropped.
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_play:
                if (isPlay) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
                // The icon is picked from isPlay before it flips. If audio was playing (now
                // paused) the start icon shows; otherwise the stop icon shows.
                mIvPlay.setImageResource(isPlay ? R.mipmap.icon_start : R.mipmap.icon_stop);
                isPlay = !isPlay;
                break;
        }
    }


    class progressThread extends Thread {
        volatile boolean flag = true;

        @Override
        public void run() {
            super.run();
            while (progressThread == this) {
                // Writes only while the flag is set, both references exist and audio is playing.
                // After a pause or completion, the bar keeps its last value.
                if (flag && mediaPlayer != null && mSbView != null && mediaPlayer.isPlaying()) {
                    mSbView.setProgress(mediaPlayer.getCurrentPosition());
                }
            }
        }

        public void stopThread() {
            this.flag = false;
        }

        public void startThread() {
            this.flag = true;
        }
    }

    /**
     * Puts the conversation id under "data" and the title under "title", the keys initData reads.
     */
    public static void startActivity(Context context, String data, String title) {
        Intent intent = new Intent(context, PlayHistoryActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared before the player below is released, so no further position writes
        // are attempted.
        if (progressThread != null) {
            progressThread.stopThread();
            progressThread = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
