/*
 * Collects a search word and opens the results for it. The search button, the keyboard's search or
 * done action, a word picked in the records dialog and recognised speech all end in search(). That
 * method trims the word, rejects a blank one with a toast, moves it to the front of the records
 * kept in Prefs as JSON, and opens CollectActivity. The microphone's permission result is passed
 * back to the mic through a CallbackAdapter.
 */
package com.zennovio.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import base.BaseActivity;

import com.google.gson.reflect.TypeToken;
import com.zennovio.android.tv.App;
import com.zennovio.android.tv.ui.custom.CustomMic;

import dialog.SearchItemDialog;

import java.util.ArrayList;
import java.util.List;

import playback.CallbackAdapter;

import prefs.Prefs;

import search.SearchItem;

import syctv.zennovio.cn.top.R;

import utils.ToastUtils;

/**
 * Asks for a keyword, typed, spoken or picked from the words searched before, and searches every
 * site for it.
 */
public class SearchActivity extends BaseActivity implements SearchItemDialog.Repository, CustomMic.Listener {

    public View root;
    public EditText keyword;
    public CustomMic mic;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    @Override
    public ViewBinding createBinding() {
        root = getLayoutInflater().inflate(R.layout.activity_search, null, false);
        return () -> root;
    }

    @Override
    public void initView() {
        keyword = root.findViewById(R.id.keyword);
        mic = root.findViewById(R.id.mic);
        // The mic reports recognised text through onSpeech.
        mic.listener = this;
    }

    @Override
    public void initEvent() {
        root.findViewById(R.id.search).setOnClickListener(view -> search(keyword.getText().toString()));
        root.findViewById(R.id.record).setOnClickListener(view -> new SearchItemDialog(this, this, getRecords()).show());
        keyword.setOnEditorActionListener((TextView view, int action, android.view.KeyEvent event) -> {
            // Only the search and done actions start a search; returning false lets the keyboard
            // handle the rest.
            if (action != EditorInfo.IME_ACTION_SEARCH && action != EditorInfo.IME_ACTION_DONE) return false;
            search(keyword.getText().toString());
            return true;
        });
    }

    /** Remembers the word, latest first, and searches every site for it. */
    public void search(String text) {
        text = text.trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("请输入搜索内容");
            return;
        }
        List<SearchItem> records = getRecords();
        SearchItem item = new SearchItem(text);
        // Removing an equal record first (by SearchItem.equals) moves a repeated word to the front
        // instead of listing it twice.
        records.remove(item);
        records.add(0, item);
        // At most 20 records are kept: 20 saved plus a new word gives 21, and subList drops the
        // oldest.
        Prefs.put("search_records", App.instance.gson.toJson(records.subList(0, Math.min(records.size(), 20))));
        CollectActivity.start(this, text, false);
    }

    public List<SearchItem> getRecords() {
        // When nothing is stored the parse gives null, so callers always get a list they can
        // change.
        List<SearchItem> records = App.instance.gson.fromJson(Prefs.getString("search_records"), new TypeToken<List<SearchItem>>() {}.getType());
        return records == null ? new ArrayList<>() : records;
    }

    @Override
    public void add(SearchItem item) {
        // The field shows the picked word as well, so it can be edited for the next search.
        keyword.setText(item.getText());
        search(item.getText());
    }

    @Override
    public void onSpeech(String text) {
        keyword.setText(text);
        search(text);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        // Other request codes are not the mic's and are left alone.
        if (requestCode != CustomMic.REQUEST_CODE) return;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Each permission is sorted by the result at its index.
        for (int i = 0; i < permissions.length; i++) (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        // Success needs at least one grant and no denial, so an empty answer, as from a cancelled
        // request, counts as a failure.
        new CallbackAdapter(mic, 0).onResult(denied.isEmpty() && !granted.isEmpty(), granted, denied);
    }
}
