/*
 * Routes unrelated callbacks to the single object held in target: permission results go to the
 * home screen or a microphone view, observed category results fill a fragment's grid and pull
 * further pages, a membership-plan click either upgrades the account or opens a payment dialog,
 * and update-check results are written into the About screen. The two final fields are the only
 * state.
 */
package playback;

import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import app.ui.listener.GrantResultTask;
import app.ui.listener.UpgradeCallback;
import app.ui.listener.VipPayCallback;

import bean.GroupItem;
import bean.Result;
import bean.ScrollPosition;
import bean.Style;
import bean.User;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.zennovio.android.tv.App;
import com.zennovio.android.tv.ui.activity.AboutActivity;
import com.zennovio.android.tv.ui.activity.HomeActivity;
import com.zennovio.android.tv.ui.activity.VipActivity;
import com.zennovio.android.tv.ui.custom.CustomMic;
import com.zennovio.android.tv.ui.custom.CustomVerticalGridView;

import config.AppSettings;
import config.TaskRunnable;

import app.pay.PaymentModel;

import fragment.TypeFragment;

import update.AppUpdater;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.tools.shell.Global;

import config.ConfigStore;

import utils.HttpUtils;
import utils.ToastUtils;
import util.UrlBuilder;
import utils.UserManager;

/**
 * kind is consulted only by onResult. Every other method casts target to one fixed type,
 * so an instance only works for the interfaces that match what target is.
 */
public final class CallbackAdapter implements callback.PermissionCallback, BaseQuickAdapter.OnItemClickListener, Observer, utils.ImageLoader.Callback {
    public final int kind;
    public final Object target;

    @Override
    public final void onResult(boolean granted, List grantedList, List deniedList) {
        switch (this.kind) {
            case 12:
                HomeActivity homeActivity = (HomeActivity) this.target;
                Objects.requireNonNull(homeActivity);
                // The grant outcome is wrapped in a task and posted through App.post instead of
                // being handled inline.
                App.post(new TaskRunnable(new GrantResultTask(homeActivity, granted), 5));
                return;
            default:
                // Any kind other than 12 lands here, so target must then be a CustomMic.
                CustomMic.handleResult((CustomMic) this.target, granted);
                return;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        TypeFragment fragment = (TypeFragment) this.target;
        Result result = (Result) obj;
        // Captured before page.update and the increment below, so it describes the page this
        // result answers.
        boolean firstPage = fragment.page.number == 1;
        int size = result.getList().size();
        if (size > 0) {
            // A folder fragment always uses the list style; otherwise the settings entry resolves
            // the style argument when there are no filters, or the current filter's style.
            Style style = result.getStyle(fragment.getArguments().getBoolean("folder") ? new Style("list") : AppSettings.Holder.INSTANCE.find(fragment.getKey()).resolveStyle(fragment.filters.isEmpty() ? (Style) fragment.getArguments().getParcelable("style") : fragment.getFilter().style));
            if (style.getType().equals("list")) {
                androidx.leanback.widget.ArrayObjectAdapter rowAdapter = fragment.rowAdapter;
                rowAdapter.addAll(rowAdapter.size(), result.getList());
            } else {
                fragment.addRows(result.getList(), style);
            }
        }
        fragment.page.update(result);
        ScrollPosition position = fragment.savedPosition;
        // A positive saved position hides the top area and zero or below shows it; with none
        // saved, neither call runs.
        if (position != null && position.position > 0) {
            ((CustomVerticalGridView) fragment.binding.grid).hideTop();
        }
        ScrollPosition lastPosition = fragment.savedPosition;
        if (lastPosition != null && lastPosition.position < 1) {
            ((CustomVerticalGridView) fragment.binding.grid).showTop();
        }
        ScrollPosition selectPosition = fragment.savedPosition;
        // A saved position wins; only without one does a first page reset to the top, and
        // keepPosition stops even that.
        if (selectPosition != null) {
            ((CustomVerticalGridView) fragment.binding.grid).setSelectedPosition(selectPosition.position);
        } else if (firstPage && !fragment.keepPosition) {
            ((CustomVerticalGridView) fragment.binding.grid).resetTop();
        }
        fragment.savedPosition = null;
        // Keeps fetching while fewer than 5 rows exist and more pages remain: page 1 adding 3 rows
        // makes page.number 2 and requests page 2. An empty result ends the chain.
        if (fragment.page.hasMore && size != 0 && fragment.rowAdapter.size() < 5) {
            fragment.loadPage(fragment.getTypeId(), String.valueOf(++fragment.page.number));
        }
        // 8 is View.GONE, applied after every result including empty ones.
        fragment.binding.progress.progressBar.setVisibility(8);
    }

    @Override
    public final void onClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        VipActivity vipActivity = (VipActivity) this.target;
        int state = VipActivity.STATE_IDLE;
        Objects.requireNonNull(vipActivity);
        GroupItem groupItem = (GroupItem) baseQuickAdapter.getItem(position);
        if (groupItem != null) {
            double price = groupItem.price;
            if (price > 0.0d) {
                // Stored before the user check, so it changes even when no user is logged in.
                vipActivity.payState = groupItem.id;
                String groupName = groupItem.name;
                User user = UserManager.getUser();
                if (user == null || user.getInfo() == null) {
                    return;
                }
                // Owed amount; the current group price must parse as a double. Plan 50 over
                // current 30 owes 20; plan 20 over 30 gives -10 and takes the upgrade path.
                double difference = price - Double.parseDouble(user.getInfo().getGroup().getPrice());
                if (difference <= 0.0d) {
                    // Nothing owed: upgrade directly, with groupId sent as a header and the token
                    // as a parameter.
                    HashMap<String, String> hashMap = new HashMap<>();
                    String token = vipActivity.token;
                    int groupId = vipActivity.payState;
                    UpgradeCallback upgradeCallback = new UpgradeCallback(vipActivity);
                    hashMap.put("groupId", String.valueOf(groupId));
                    String url = UrlBuilder.build("api/group/upgradeGroup");
                    request.Request req = new network.PostRequest<>(url);
                    req.tag = "api/group/upgradeGroup";
                    req.addParam("token", token);
                    req.setHeaders(hashMap);
                    req.execute(new HttpUtils.ApiCallback("api/group/upgradeGroup", upgradeCallback));
                    return;
                }
                // Without a configured pay_type_list a toast replaces the dialog.
                String payTypes = ConfigStore.getString("pay_type_list", "");
                if (TextUtils.isEmpty(payTypes)) {
                    ToastUtils.show("暂不支持在线购买套餐！请联系客服开通");
                    return;
                }
                // A channel label is set only if its key appears in the list, otherwise null.
                String wechat = !payTypes.contains("wechat") ? null : "微信";
                String alipay = payTypes.contains("alipay") ? "支付宝" : null;
                // VipPayCallback gets the owed amount and plan name; the dialog is kept on the
                // activity.
                vipActivity.paymentModel = new PaymentModel(vipActivity, wechat, alipay, new VipPayCallback(vipActivity, difference, groupName));
                vipActivity.paymentModel.show();
            }
        }
    }

    /** Kind 11: the About screen's update row says whether the server offers a newer build. */
    @Override
    public final void onSuccess(String result) {
        // Null means no newer version; otherwise its name is appended to the found-new-version
        // text.
        String name = AppUpdater.newer(result, (AboutActivity) target);
        ((AboutActivity) target).binding.updateText.setText(name == null ? "已是最新版本" : "发现新版本 " + name);
    }

    @Override
    public final void onFailure(String message) {
        ((AboutActivity) target).binding.updateText.setText(message);
    }

    public CallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
