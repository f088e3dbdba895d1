/*
 * Builds an AlertDialog around a RecyclerView filled with past searches. SimpleAdapter is given
 * the dialog itself, which lets it reach repository and dialog when a row is picked.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SimpleAdapter;

import java.util.List;

import search.SearchItem;

/**
 * Lists the words searched before; a word picked goes to the repository.
 */
public class SearchItemDialog {

    public final Repository repository;
    public final SimpleAdapter adapter;
    public final AlertDialog dialog;

    /**
     * The given list is copied into the adapter's own list here, so later changes to it do not
     * show in the dialog.
     */
    public SearchItemDialog(Activity activity, Repository repository, List<SearchItem> items) {
        this.repository = repository;
        this.adapter = new SimpleAdapter(this);
        adapter.items.addAll(items);
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        dialog = new AlertDialog.Builder(activity).setTitle("搜索记录").setView(recycler).create();
    }

    /**
     * Shows the dialog even when no search words were given, which leaves the list empty.
     */
    public void show() {
        dialog.show();
    }

    public interface Repository {

        void add(SearchItem item);
    }
}
