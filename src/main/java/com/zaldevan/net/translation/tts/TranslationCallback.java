/*
 * Callback through which an asynchronous translation hands back its translated text.
 */
package com.zaldevan.net.translation.tts;

public interface TranslationCallback {
    void onResult(String translatedStr);
}
