package com.callevan.medicalHousekeeper.moudle.message;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays the chat's voice messages (the .amr files under the external cache's audio folder), one
 * at a time, and reads a recording's duration.
 */
public class AudioManager {

    private static AudioManager instance;

    private MediaPlayer mediaPlayer;
    private String playingPath;
    private Listener listener;

    private AudioManager() {
    }

    public static AudioManager getInstance() {
        if (instance == null) {
            instance = new AudioManager();
        }
        return instance;
    }

    /**
     * Stops whatever is playing (its listener gets onStop), then plays path. The listener gets
     * onPrepared when playback starts and onStop when it ends, fails or is stopped.
     */
    public void play(String path, Listener listener) {
        stop();
        this.listener = listener;
        playingPath = path;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (AudioManager.this.listener != null) {
                    AudioManager.this.listener.onPrepared();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop();
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingPath = null;
        Listener stoppedListener = listener;
        listener = null;
        if (stoppedListener != null) {
            stoppedListener.onStop();
        }
    }

    /**
     * The path being played, or null.
     */
    public String getPlayingPath() {
        return playingPath;
    }

    /**
     * The duration of the audio file in milliseconds, 0 if it cannot be read.
     */
    public int getDuration(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            return player.getDuration();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return 0;
        } finally {
            player.release();
        }
    }

    public interface Listener {
        void onPrepared();

        void onStop();
    }
}
