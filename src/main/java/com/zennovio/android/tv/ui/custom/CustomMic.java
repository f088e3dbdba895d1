/*
 * Turns a text view into a voice input button. A click checks the record-audio permission, then
 * either starts listening or asks for it with REQUEST_CODE. One SpeechRecognizer is created when
 * first needed and reused, and it reports back to this view as its RecognitionListener. The view
 * stays activated while a recognition runs and is cleared on a result or an error. Only the first
 * phrase heard reaches the Listener, and the recognizer is released when the view leaves the
 * window.
 */
package com.zennovio.android.tv.ui.custom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import utils.ToastUtils;

/**
 * The voice search button. A click asks for the microphone when it is not granted yet (the
 * activity hands the answer to handleResult), then listens and gives the words heard to its
 * Listener.
 */
public class CustomMic extends AppCompatTextView implements View.OnClickListener, RecognitionListener {

    /**
     * The activity's permission callback must match this code before it calls handleResult.
     */
    public static final int REQUEST_CODE = 1001;
    /**
     * Set by the owning screen; while it is null, recognized words are dropped.
     */
    public Listener listener;
    private SpeechRecognizer recognizer;

    public CustomMic(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public static void handleResult(CustomMic mic, boolean granted) {
        if (granted) mic.start();
        else ToastUtils.show("未授予录音权限，无法语音搜索");
    }

    @Override
    public void onClick(View view) {
        // requestPermissions needs an Activity, so the view's context is cast to one; the user's
        // answer goes to that activity, not to this view.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) start();
        else ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE);
    }

    public void start() {
        // With no recognition service on the device, only a toast is shown and no recognizer is
        // created.
        if (!SpeechRecognizer.isRecognitionAvailable(getContext())) {
            ToastUtils.show("设备不支持语音识别");
            return;
        }
        // Created once and kept; after onDetachedFromWindow clears it, the next start builds a
        // fresh one.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
            recognizer.setRecognitionListener(this);
        }
        // The activated state marks listening; onResults and onError both clear it.
        setActivated(true);
        recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recognizer != null) recognizer.destroy();
        recognizer = null;
    }

    @Override
    public void onResults(Bundle results) {
        setActivated(false);
        ArrayList<String> words = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Needs a non-empty list and a listener; for ["tom and jerry", "tom and gerry"] only "tom
        // and jerry" is passed on.
        if (words != null && !words.isEmpty() && listener != null) listener.onSpeech(words.get(0));
    }

    @Override
    public void onError(int error) {
        // An error only clears the listening state; nothing is sent to the Listener.
        setActivated(false);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    public interface Listener {

        void onSpeech(String text);
    }
}
