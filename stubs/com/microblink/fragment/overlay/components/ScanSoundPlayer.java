// STAND-IN (outside code): Microblink SDK beep player, called members only. Plays a raw sound resource through a SoundPool; a resource id of 0 means no sound.
package com.microblink.fragment.overlay.components;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

public class ScanSoundPlayer {

    private SoundPool soundPool;
    private int soundId;

    public void initialize(Context context, int soundResourceId) {
        clear();
        if (soundResourceId == 0) {
            return;
        }
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        soundId = soundPool.load(context, soundResourceId, 1);
    }

    public void play() {
        if (soundPool != null && soundId != 0) {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }

    public void clear() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        soundId = 0;
    }
}
