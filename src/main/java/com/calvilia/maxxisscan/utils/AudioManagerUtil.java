package com.calvilia.maxxisscan.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Short prompt sounds: play(1, context) beeps once when a card has been read.
 */
public class AudioManagerUtil {

    public static void play(int type, Context context) {
        try {
            // Volume 80 on ToneGenerator's 0 to 100 scale. The constructor can throw a
            // RuntimeException, which is only logged.
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            // Any type other than 1 plays the error tone. Either tone lasts 150 ms.
            tone.startTone(type == 1 ? ToneGenerator.TONE_PROP_BEEP : ToneGenerator.TONE_PROP_NACK, 150);
        } catch (RuntimeException e) {
            MLog.i("play sound: " + e);
        }
    }
}
