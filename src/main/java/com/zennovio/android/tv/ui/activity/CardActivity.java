/*
 * Implements a code redemption screen. createBinding checks the layout and keeps the input, delete
 * and send views, and initEvent hands delete and send to click listeners. vipNumberClick builds
 * the code one key at a time in codeBuilder and copies the result into the input field.
 */
package com.zennovio.android.tv.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennovio.android.tv.ui.custom.CustomTopBar;

import databinding.CardBinding;

import androidx.viewbinding.ViewBinding;

import syctv.zennovio.cn.top.R;

import base.BaseActivity;

import androidx.viewbinding.ViewBindings;

import app.tv.listeners.ActionClickListener;
import app.tv.listeners.MenuClickListener;

public class CardActivity extends BaseActivity{
    public CardBinding binding;

    /**
     * Holds the code entered so far. This class only ever appends to it and never clears it, and
     * the input text is rebuilt from it on every key.
     */
    public final StringBuilder codeBuilder = new StringBuilder();


    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_card, null, false);
        int id = R.id.actionBar;
        if ((CustomTopBar) ViewBindings.findChildViewById(view, R.id.actionBar) != null) {
            id = R.id.card_editText;
            EditText input = (EditText) ViewBindings.findChildViewById(view, R.id.card_editText);
            if (input != null) {
                id = R.id.iv_Cerd;
                // Both image views must be present for the layout check to pass, but neither is
                // kept in the binding.
                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.iv_Cerd) != null) {
                    id = R.id.iv_CerdUrl;
                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_CerdUrl) != null) {
                        id = R.id.vip_card_delete;
                        TextView delete = (TextView) ViewBindings.findChildViewById(view, R.id.vip_card_delete);
                        if (delete != null) {
                            id = R.id.vipCardSend;
                            TextView send = (TextView) ViewBindings.findChildViewById(view, R.id.vipCardSend);
                            if (send != null) {
                                return binding = new CardBinding((LinearLayout) view, input, delete, send);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initEvent() {
        // Delete and send use different listener types, each given this activity and its own code.
        binding.delete.setOnClickListener(new ActionClickListener(this, 10));
        binding.send.setOnClickListener(new MenuClickListener(this, 6));
    }

    @Override
    public final void initData() {
        // The top bar is found with findViewById because the binding keeps no reference to it.
        CustomTopBar topBar=findViewById(R.id.actionBar);
        topBar.setTitleText("卡密兑换");
        topBar.setIntroText("您可以从各种渠道获得有效卡密");
    }

    public void vipNumberClick(View view) {
        // The clicked view's tag is the text to append, so keys tagged 1 and then 2 give 12.
        // Because the field is reset from the builder, text typed straight into the field is
        // replaced on the next key.
        codeBuilder.append(view.getTag());
        ((EditText) binding.codeInput).setText(codeBuilder.toString());

    }
}
