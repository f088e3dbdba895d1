package presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.listener.DispatchClickListener;

import bean.FilterItem;

import syctv.zennovio.cn.top.R;

/**
 * The category tabs of the category browser. A tab whose category has filters shows whether
 * its panel is open, and a click opens or closes it.
 */
public class TypePresenter extends Presenter {

    public final OnClickListener owner;

    public TypePresenter(OnClickListener owner) {
        this.owner = owner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        FilterItem type = (FilterItem) item;
        String mark = type.filterOpen == null ? "" : type.filterOpen ? " ▲" : " ▼";
        ((TextView) holder.view).setText(type.getTypeName() + mark);
        holder.view.setOnClickListener(new DispatchClickListener(this, type, 10));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        holder.view.setOnClickListener(null);
    }

    public interface OnClickListener {

        void toggleFolder(FilterItem item);
    }
}
