package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import bean.FilterItem;
import bean.Result;
import bean.ScrollPosition;
import bean.Site;
import bean.Style;
import bean.VodItem;

import com.zennovio.android.tv.ui.activity.VodActivity;
import com.zennovio.android.tv.ui.custom.CustomVerticalGridView;

import databinding.ProgressBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.SiteViewModel;

import playback.CallbackAdapter;

import prefs.Prefs;

import presenter.VodPresenter;

import syctv.zennovio.cn.top.R;

import utils.DimenUtils;

/**
 * One category of a site (arguments key, typeId, folder, style, extend). Pages of videos are
 * added as they come; while the filter panel is open its rows stay at the top. A folder opened
 * from the page goes on pageStack, and leaving it restores the position it was opened from.
 */
public class TypeFragment extends Fragment {

    public Binding binding;
    public SiteViewModel viewModel;
    public ArrayObjectAdapter rowAdapter;
    public final Page page = new Page();
    public final HashMap<String, String> selections = new HashMap<>();
    public List<Site> filters = new ArrayList<>();
    public final List<ScrollPosition> pageStack = new ArrayList<>();
    public ScrollPosition savedPosition;
    public boolean keepPosition;
    public boolean filterOpen;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new Binding(inflater.inflate(R.layout.fragment_type, container, false));
        return binding.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        filters = Site.arrayFrom(Prefs.getString("filter_" + getKey() + "_" + getArguments().getString("typeId")));
        ListRowPresenter rows = new ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false);
        rows.setShadowEnabled(false);
        rows.setSelectEffectEnabled(false);
        rowAdapter = new ArrayObjectAdapter(new ClassPresenterSelector().addClassPresenter(ListRow.class, rows).addClassPresenter(VodItem.class, new VodPresenter(this)));
        CustomVerticalGridView grid = (CustomVerticalGridView) binding.grid;
        grid.setAdapter(new ItemBridgeAdapter(rowAdapter));
        // The next page is asked for when the selection nears the end of what is shown.
        grid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                if (page.hasMore && position >= rowAdapter.size() - 2) loadPage(getTypeId(), String.valueOf(++page.number));
            }
        });
        viewModel = new ViewModelProvider(this).get(SiteViewModel.class);
        viewModel.result.observe(getViewLifecycleOwner(), new CallbackAdapter(this, 0));
        refresh();
    }

    public String getKey() {
        return getArguments().getString("key");
    }

    /** The category, or the folder opened last. */
    public String getTypeId() {
        return pageStack.isEmpty() ? getArguments().getString("typeId") : getLastPage().typeId;
    }

    public ScrollPosition getLastPage() {
        return pageStack.get(pageStack.size() - 1);
    }

    /** The category's tab of the browser. */
    public FilterItem getFilter() {
        ArrayObjectAdapter types = ((VodActivity) requireActivity()).filterAdapter;
        for (int i = 0; i < types.size(); i++) if (((FilterItem) types.get(i)).getTypeId().equals(getArguments().getString("typeId"))) return (FilterItem) types.get(i);
        return new FilterItem();
    }

    /** Loads the page again from its first page, keeping the open filter rows. */
    public void refresh() {
        if (binding == null) return;
        int kept = filterOpen ? filters.size() : 0;
        rowAdapter.removeItems(kept, rowAdapter.size() - kept);
        keepPosition = filterOpen;
        page.number = 1;
        binding.progress.progressBar.setVisibility(View.VISIBLE);
        loadPage(getTypeId(), "1");
    }

    /** Asks for one page; the chosen filter values go with the category's own. */
    public void loadPage(String typeId, String number) {
        page.hasMore = false;
        HashMap<String, String> extend = new HashMap<>();
        HashMap<?, ?> given = (HashMap<?, ?>) getArguments().getSerializable("extend");
        if (given != null) for (Object key : given.keySet()) extend.put(String.valueOf(key), String.valueOf(given.get(key)));
        extend.putAll(selections);
        viewModel.categoryContent(getKey(), typeId, number, extend);
    }

    /** Opens a folder entry of the page in place of the page. */
    public void openFolder(VodItem item) {
        pageStack.add(new ScrollPosition(item.getVodId(), ((CustomVerticalGridView) binding.grid).getSelectedPosition()));
        refresh();
    }

    /** Adds the videos in rows as wide as the screen takes. */
    public void addRows(List<VodItem> list, Style style) {
        int columns = DimenUtils.getSpanCount();
        for (int i = 0; i < list.size(); i += columns) {
            ArrayObjectAdapter row = new ArrayObjectAdapter(new VodPresenter(this));
            row.addAll(0, list.subList(i, Math.min(i + columns, list.size())));
            rowAdapter.add(new ListRow(row));
        }
    }

    /** The page numbers asked for and whether the site has more. */
    public static class Page {

        public int number = 1;
        public boolean hasMore;

        public void update(Result result) {
            hasMore = result.getPageCount() > 0 ? result.getPage() < result.getPageCount() : !result.getList().isEmpty();
        }
    }

    /** The views of fragment_type: the grid and the spinner shown while a page loads. */
    public static class Binding {

        public final View root;
        public final CustomVerticalGridView grid;
        public final ProgressBinding progress;

        public Binding(View root) {
            this.root = root;
            this.grid = root.findViewById(R.id.grid);
            this.progress = ProgressBinding.bind(root.findViewById(R.id.progress));
        }
    }
}
