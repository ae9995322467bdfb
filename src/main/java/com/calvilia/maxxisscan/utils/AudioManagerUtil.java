package com.calvilia.maxxisscan.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/** Sounds the reader's prompt tones: type 1 is the short beep after a card or code has been read. */
public class AudioManagerUtil {

    public static void play(int type, Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null && am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        try {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            tone.startTone(type == 1 ? ToneGenerator.TONE_PROP_BEEP : ToneGenerator.TONE_PROP_ACK, 150);
        } catch (RuntimeException e) {
            MLog.i("AudioManagerUtil: " + e);
        }
    }
}
