package callback;

import androidx.lifecycle.Observer;

import bean.Collect;
import bean.Result;

import com.zennovio.android.tv.ui.activity.CollectActivity;

/**
 * Observes a site's results; kind picks the owner. 10: a CollectActivity, which gets a tab and a
 * page for each site that found something, and the "all" entry gets every video.
 */
public final class ResultObserver implements Observer {

    public final Object target;
    public final int kind;

    public ResultObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        CollectActivity activity = (CollectActivity) target;
        Result result = (Result) value;
        Collect all = (Collect) activity.resultAdapter.get(0);
        all.getList().addAll(result.getList());
        activity.binding.result.setText("共 " + all.getList().size() + " 条结果");
        if (result.getList().isEmpty()) return;
        activity.resultAdapter.add(new Collect(result.source, result.getList()));
        activity.binding.pager.getAdapter().notifyDataSetChanged();
    }
}
