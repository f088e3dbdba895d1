/*
 * Turns the reply of the plan request into the VIP screen's list. onSuccess parses the JSON into
 * Plans, hides the progress bar and submits the plans; onFailure hides the bar, shows the empty
 * image and toasts the message.
 */
package com.zennovio.android.tv.ui.activity;

import android.view.View;

import bean.GroupItem;

import com.zennovio.android.tv.App;

import java.util.ArrayList;
import java.util.List;

import utils.HttpUtils;
import utils.ToastUtils;

/**
 * The plan list of api/group/index for the VIP screen: fills the list, or shows that there is none.
 */
public final class PlanListCallback implements HttpUtils.HttpCallback {

    public final VipActivity activity;

    public PlanListCallback(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String result) {
        Plans plans = App.instance.gson.fromJson(result, Plans.class);
        // A null reply or a missing "list" counts as no plans, so the empty image shows rather
        // than a crash.
        List<GroupItem> list = plans == null || plans.list == null ? new ArrayList<>() : plans.list;
        activity.binding.mProgressBar.setVisibility(View.GONE);
        activity.binding.ivShopNull.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        activity.planAdapter.submitList(list);
    }

    @Override
    public final void onFailure(String message) {
        activity.binding.mProgressBar.setVisibility(View.GONE);
        activity.binding.ivShopNull.setVisibility(View.VISIBLE);
        ToastUtils.show(message);
    }

    /** {"code":1,"msg":"ok","list":[{"id","name","price"}...]} */
    static final class Plans {

        /**
         * Gson fills this field from the "list" key; the other keys of the reply are ignored.
         */
        List<GroupItem> list;
    }
}
