/*
 * Confirms a pay-channel choice. When the button's tag is the update-now label, it also switches
 * the button into a downloading state. Every mode takes the same path. Each slot is cast on every
 * click, so the objects passed in must have the types the class comment names.
 */
package app.tv.listeners;

import android.content.Context;
import android.view.View;
import android.widget.TextView;


import java.util.Objects;

import syctv.zennovio.cn.top.R;


import app.pay.PaymentModel;

/**
 * The four slots hold a PayChannelListener, the button's tag, the button and a Context.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final int mode;

    public final Object primary;

    public final Object secondary;

    public final Object tertiary;

    public final Object quaternary;

    public UpdateClickListener(Object primary, Object secondary, Object tertiary, Object quaternary, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default:
                PaymentModel.PayChannelListener listener = (PaymentModel.PayChannelListener) primary;
                String tag = (String) secondary;
                TextView tvControl = (TextView) tertiary;
                Context context = (Context) quaternary;
                // onConfirm runs on every click, before the tag check and whatever its result.
                listener.onConfirm();
                if (Objects.equals(tag, "立即更新")) {
                    // 禁止用户可重复点击
                    tvControl.setText("正在下载");
                    tvControl.setEnabled(false);
                    tvControl.setFocusable(false);
                    // Besides the new text, the button is disabled, made unfocusable and dimmed
                    // with color_FFFFFF_40. Any other tag leaves the button unchanged.
                    tvControl.setTextColor(context.getResources().getColor(R.color.color_FFFFFF_40));
                }
                break;
        }
    }
}
