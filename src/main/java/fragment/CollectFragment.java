/*
 * Fills a grid with the videos of one Collect, using presenters that are given this fragment. When
 * the view is created, the grid is filled from collect if it has been set. After that, only the
 * fragment whose collect is the first entry of the activity's resultAdapter keeps following the
 * view model's results and reloads its grid on each one.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;

import bean.Collect;

import com.zennovio.android.tv.ui.activity.CollectActivity;
import com.zennovio.android.tv.ui.custom.CustomVerticalGridView;

import presenter.VodPresenter;

import syctv.zennovio.cn.top.R;

import utils.DimenUtils;

/**
 * The videos one site found for a search (argument keyword). The page of every site's results
 * follows the search as more sites answer.
 */
public class CollectFragment extends Fragment {

    /**
     * Has to be assigned before the view is created; a fragment recreated without it shows an
     * empty grid and never observes.
     */
    public Collect collect;
    public ArrayObjectAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_type, container, false);
        root.findViewById(R.id.progress).setVisibility(View.GONE);
        CustomVerticalGridView grid = root.findViewById(R.id.grid);
        grid.setNumColumns(DimenUtils.getSpanCount());
        // The adapter field is set inside this expression, so it exists before the line below and
        // before onViewCreated uses it.
        grid.setAdapter(new ItemBridgeAdapter(adapter = new ArrayObjectAdapter(new VodPresenter(this))));
        if (collect != null) adapter.setItems(collect.getList(), null);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        CollectActivity activity = (CollectActivity) requireActivity();
        // Compares by identity, so only the very Collect object at index 0 matches; an empty
        // resultAdapter or a null collect stops here.
        if (collect == null || activity.resultAdapter.size() == 0 || activity.resultAdapter.get(0) != collect) return;
        // The emitted result is ignored; each update re-reads collect.getList(), so it relies on
        // that list having grown as sites answer.
        activity.viewModel.result.observe(getViewLifecycleOwner(), result -> adapter.setItems(collect.getList(), null));
    }
}
