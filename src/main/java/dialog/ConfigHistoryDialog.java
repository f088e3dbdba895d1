package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ItemAdapter;

import com.zennovio.android.tv.db.AppDatabase;

/**
 * Lists the config addresses of one type used before. A picked address goes to the repository;
 * deleting the last one closes the dialog.
 */
public class ConfigHistoryDialog {

    public final Repository repository;
    public final ItemAdapter adapter;
    public final AlertDialog dialog;

    public ConfigHistoryDialog(Activity activity, Repository repository, int type) {
        this.repository = repository;
        this.adapter = new ItemAdapter(this);
        adapter.items.addAll(AppDatabase.get().getEntryDao().findAll(type));
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        dialog = new AlertDialog.Builder(activity).setTitle("配置记录").setView(recycler).create();
    }

    public void show() {
        if (adapter.getItemCount() > 0) dialog.show();
    }

    public interface Repository {

        void save(bean.Entry entry);
    }
}
