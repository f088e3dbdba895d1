package playback;

import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.r;

import app.ui.listener.GrantResultTask;
import app.ui.listener.UpgradeCallback;
import app.ui.listener.VipPayCallback;

import bean.GroupItem;
import bean.Result;
import bean.ScrollPosition;
import bean.Style;
import bean.User;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennovio.android.tv.App;
import com.zennovio.android.tv.ui.activity.HomeActivity;
import com.zennovio.android.tv.ui.activity.VipActivity;
import com.zennovio.android.tv.ui.custom.CustomMic;
import com.zennovio.android.tv.ui.custom.CustomVerticalGridView;

import config.AppSettings;
import config.TaskRunnable;

import dialog.PayDialog;

import fragment.GridFragment;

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

import prefs.ConfigStore;

import utils.HttpApi;
import utils.ToastUtils;
import utils.UrlBuilder;
import utils.UserManager;

/**
 * kind is consulted only by c, invoke and run. Every other method casts target to one fixed type,
 * so an instance only works for the interfaces that match what target is.
 */
public final class CallbackAdapter implements k1.m_2.a_2, s1.d0_2.e_2, k1.e_2, n2.j_2.c_2.a_2, p2.e_2.d, r1.g_2.a_2, l0.d, c8.b_2.a_2, t9.a_2, BaseQuickAdapter.OnItemClickListener, r, EventListener.Factory, ContextAction {
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object obj) {
        ((v7.v_2.a_2) this.target).c((l3.b_2) obj);
    }

    @Override
    public final void c(boolean granted, List grantedList, List deniedList) {
        // Kind 12 expects a HomeActivity target. Every other kind is handed to CustomMic.
        switch (this.kind) {
            case 12:
                HomeActivity homeActivity = (HomeActivity) this.target;
                int code = HomeActivity.CODE;
                // Fails here with NullPointerException before anything is posted.
                Objects.requireNonNull(homeActivity);
                App.post(new TaskRunnable(new GrantResultTask(homeActivity, granted), 5));
                return;
            default:
                CustomMic.handleResult((CustomMic) this.target, granted);
                return;
        }
    }

    /**
     * Clears the buffer's fields before adding it to decoder.b, so it goes back with no data from
     * its previous use.
     */
    public final void d(r1.g_2 outputBuffer) {
        m3.c_2 decoder = (m3.c_2) this.target;
        m3.c_2.b_2 buffer = (m3.c_2.b_2) outputBuffer;
        Objects.requireNonNull(decoder);
        buffer.a = 0;
        buffer.b = 0L;
        buffer.c = null;
        decoder.b.add(buffer);
    }

    @Override
    public final void e(Object obj) {
        GridFragment fragment = (GridFragment) this.target;
        Result result = (Result) obj;
        // Read before the page is updated and before page.number is incremented below, so it
        // reflects the page this result belongs to.
        boolean firstPage = fragment.page.number == 1;
        int size = result.getList().size();
        if (size > 0) {
            Style style = result.getStyle(fragment.g.getBoolean("folder") ? new Style("list") : AppSettings.Holder.INSTANCE.find(fragment.getKey()).resolveStyle(fragment.filters.isEmpty() ? (Style) fragment.g.getParcelable("style") : fragment.getFilter().style));
            if (style.getType().equals("list")) {
                androidx.leanback.widget.a_2 rowAdapter = fragment.adapter;
                rowAdapter.h(rowAdapter.e(), result.getList());
            } else {
                fragment.addRows(result.getList(), style);
            }
        }
        fragment.page.update(result);
        ScrollPosition position = fragment.savedPosition;
        // A saved position above 0 hides the top element, and one below 1 shows it. A null
        // position touches neither.
        if (position != null && position.position > 0) {
            ((CustomVerticalGridView) fragment.binding.grid).hideTop();
        }
        ScrollPosition lastPosition = fragment.savedPosition;
        if (lastPosition != null && lastPosition.position < 1) {
            ((CustomVerticalGridView) fragment.binding.grid).showTop();
        }
        ScrollPosition selectPosition = fragment.savedPosition;
        if (selectPosition != null) {
            ((CustomVerticalGridView) fragment.binding.grid).setSelectedPosition(selectPosition.position);
        } else if (firstPage && !fragment.keepPosition) {
            ((CustomVerticalGridView) fragment.binding.grid).resetTop();
        }
        // The saved position is applied once and then dropped.
        fragment.savedPosition = null;
        // Keeps requesting the next page while more exist, this page was not empty and the adapter
        // holds fewer than 5 items. page.number is incremented before the request is sent. The
        // progress bar is then hidden (View.GONE) whatever the result.
        if (fragment.page.hasMore && size != 0 && fragment.adapter.e() < 5) {
            fragment.loadPage(fragment.getTypeId(), String.valueOf(++fragment.page.number));
        }
        ((ProgressBar) ((androidx.lifecycle.p_2) fragment.binding.progress).b).setVisibility(8);
    }

    @Override
    public final void invoke(Object obj) {
        // Kinds 0, 1 and 3 are handled here. Any other kind expects an h1.n_2 target.
        switch (this.kind) {
            case 0:
                h1.w metadata = (h1.w) this.target;
                ((h1.d0_2.c_2) obj).q0(metadata);
                return;
            case 1:
                h1.e_2 attributes = (h1.e_2) this.target;
                ((h1.d0_2.c_2) obj).V(attributes);
                return;
            case 3:
                s1.a0_2.b_2 holder = (s1.a0_2.b_2) this.target;
                ((h1.d0_2.c_2) obj).q0(holder.this$0.N);
                return;
            default:
                h1.n_2 info = (h1.n_2) this.target;
                ((h1.d0_2.c_2) obj).H0(info);
                return;
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        VipActivity vipActivity = (VipActivity) this.target;
        int state = VipActivity.STATE_IDLE;
        Objects.requireNonNull(vipActivity);
        GroupItem groupItem = (GroupItem) baseQuickAdapter.getItem(position);
        if (groupItem != null) {
            double price = groupItem.price;
            // Items with no positive price are ignored.
            if (price > 0.0d) {
                // payState is set before the user check, so it changes even when the method
                // returns without acting.
                vipActivity.payState = groupItem.id;
                String groupName = groupItem.name;
                User user = UserManager.getUser();
                if (user == null || user.getInfo() == null) {
                    return;
                }
                // Throws NumberFormatException if the current group's price is not numeric. A
                // group priced 30 against a current price of 20 leaves 10 to pay. A difference of
                // 0 or less sends the upgrade request without opening the pay dialog.
                double difference = price - Double.parseDouble(user.getInfo().getGroup().getPrice());
                if (difference <= 0.0d) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    String token = vipActivity.token;
                    int groupId = vipActivity.payState;
                    UpgradeCallback upgradeCallback = new UpgradeCallback(vipActivity);
                    hashMap.put("groupId", String.valueOf(groupId));
                    String url = UrlBuilder.build("api/group/upgradeGroup");
                    p9.e_2 request = new o9.b_2<>(url);
                    request.d = "api/group/upgradeGroup";
                    request.e("token", token);
                    request.h(hashMap);
                    request.a(new HttpApi.ApiCallback("api/group/upgradeGroup", upgradeCallback));
                    return;
                }
                // An empty pay_type_list means no online purchase, and the user is shown a message
                // instead.
                String payTypes = ConfigStore.getString("pay_type_list", "");
                if (TextUtils.isEmpty(payTypes)) {
                    ToastUtils.show("暂不支持在线购买套餐！请联系客服开通");
                    return;
                }
                // Matching is by substring. A method missing from the list is passed to PayDialog
                // as null.
                String wechat = !payTypes.contains("wechat") ? null : "微信";
                String alipay = payTypes.contains("alipay") ? "支付宝" : null;
                vipActivity.paymentModel = new PayDialog(vipActivity, wechat, alipay, new VipPayCallback(vipActivity, difference, groupName));
                vipActivity.paymentModel.show();
            }
        }
    }

    public CallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final long a(long timeUs) {
        return ((p2.v_2) this.target).f(timeUs);
    }

    public final void b(Display display) {
        n2.j_2 helper = (n2.j_2) this.target;
        Objects.requireNonNull(helper);
        if (display != null) {
            // Frame duration in nanoseconds: 60 Hz gives 16,666,666. Multiplying by 80 before
            // dividing by 100 keeps integer precision, so l is 80% of it, 13,333,332.
            long refreshRate = (long) (1.0E9d / display.getRefreshRate());
            long scaledRate = refreshRate * 80;
            helper.k = refreshRate;
            helper.l = scaledRate / 100;
            return;
        }
        // With no display, both fields are set to the same constant.
        k1.n_2.h("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        helper.k = -9223372036854775807L;
        helper.l = -9223372036854775807L;
    }

    @Override
    public final EventListener create(Call call) {
        return Util.a((EventListener) this.target, call);
    }

    @Override
    public final Object run(Context context) {
        // Kind 17 runs the Script. Any other kind expects a Global target.
        switch (this.kind) {
            case 17:
                return JavaAdapter.b((Script) this.target, context);
            default:
                return Global.c((Global) this.target, context);
        }
    }
}
