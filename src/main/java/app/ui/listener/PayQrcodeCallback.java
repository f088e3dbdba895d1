/*
 * Turns the payment page HTML read by PayWebViewClient into a QR code and amount for VipActivity.
 * The stripped page is checked in order: empty, known error phrases, a built-in QR link, and then
 * regex rules from the pay_qrcode_rule setting. Depending on the path, a failure cancels the
 * auto-hide task, shows the failure view, shows a toast or just returns.
 */
package app.ui.listener;

import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;

import com.zennovio.android.tv.App;
import com.zennovio.android.tv.ui.activity.VipActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import parser.HtmlStripper;
import config.ConfigStore;
import utils.ToastUtils;

public final class PayQrcodeCallback implements ValueCallback {
    public final PayWebViewClient owner;

    public PayQrcodeCallback(PayWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceiveValue(Object value) {
        PayWebViewClient self = owner;
        String data = (String) value;
        data = HtmlStripper.instance.strip(data);
        VipActivity activity = self.activity;
        try {
            String amountRegex; String qrRegex;
            if (data.isEmpty()) {
                App.cancel(activity.autoHideTask);
                return;
            }
            // Any of three server error phrases replaces the QR image and spinner with the failure
            // view and puts the page text in the price field.
            if (data.contains("订单超出负荷") || data.contains("收银台掉线") || data.contains("后台未配置收款二维码")) {
                App.cancel(activity.autoHideTask);
                activity.binding.vipQrcodeImg.setVisibility(View.GONE);
                activity.binding.mCodeProgressBar.setVisibility(View.GONE);
                activity.binding.qrCodeFailure.setVisibility(View.VISIBLE);
                activity.binding.reallyPrice.setText(data);
                return;
            }
            // Built-in format: the amount is the shortest run from one of three payment names up
            // to the currency character.
            if (data.contains("/qrcode/build?text=")) {
                amountRegex = "(微信|支付宝|QQ)(.+?)元";
                qrRegex = "/qrcode/build.+?text=[^\"]+";
                Matcher m = Pattern.compile(amountRegex).matcher(data);
                if (m.find()) {
                    amountRegex = m.group();
                    System.out.println("支付金额: " + amountRegex);
                } else {
                    amountRegex = "";
                }
                m = Pattern.compile(qrRegex).matcher(data);
                if (m.find()) {
                    qrRegex = m.group();
                    // For a page containing /qrcode/build?text=abc123" the match is
                    // /qrcode/build?text=abc123, and removing the prefix leaves abc123.
                    qrRegex = qrRegex.replace("/qrcode/build?text=", "");
                    System.out.println("支付二维码: " + qrRegex);
                } else {
                    // Without a QR match this returns without cancelling the auto-hide task, while
                    // a missing amount only becomes an empty string.
                    return;
                }
                String finalQrRegex = qrRegex;
                String finalAmountRegex = amountRegex;
                activity.showPayQrCode(finalQrRegex, finalAmountRegex);
                return;
            }

            // Server rules: "marker=>qrRegex#amountRegex" entries separated by '|'
            try {
                // Rules are read only when no earlier branch returned, and a rule string with no
                // "#" anywhere is ignored.
                amountRegex = ConfigStore.get("pay_qrcode_rule", "");
                Log.d("VipActivity", "qrcode_rule: " + amountRegex);
                if (amountRegex.contains("#")) {
                    for (String rules : amountRegex.split("\\|")) {
                        Log.d("VipActivity", "当前规则: " + rules);
                        if (!rules.contains("=>")) {
                            continue;
                        }
                        // A rule applies when the page contains its text before "=>"; the part
                        // after it is split on "#" into a first and a second pattern.
                        String[] rule_arr = rules.split("=>");
                        if (!data.contains(rule_arr[0])) {
                            continue;
                        }
                        if (rule_arr[1].contains("#")) {
                            String[] regexs = rule_arr[1].split("#");
                            qrRegex = regexs[1];
                            amountRegex = regexs[0];
                            Log.d("VipActivity", "金额规则: " + qrRegex+"二维码规则: " + amountRegex);
                            // Here qrRegex holds the second pattern, whose match becomes the
                            // amount, and amountRegex holds the first, whose match becomes the QR
                            // text.
                            Matcher m = Pattern.compile(qrRegex).matcher(data);
                            if (m.find()) {
                                qrRegex = m.group();
                                System.out.println("支付金额: " + qrRegex);
                            } else {
                                qrRegex = "";
                            }
                            m = Pattern.compile(amountRegex).matcher(data);
                            if (m.find()) {
                                amountRegex = m.group();
                                System.out.println("支付二维码: " + amountRegex);
                            } else {
                                // No match for the first pattern skips the rule, while no match
                                // for the second only leaves the amount empty.
                                continue;
                            }
                            String finalQrRegex = amountRegex;
                            String finalAmountRegex = qrRegex;
                            // The loop continues after a match, so every matching rule calls
                            // showPayQrCode in turn.
                            activity.showPayQrCode(finalQrRegex, finalAmountRegex);
                        }
                    }
                }
            } catch (Exception e) {
                // An invalid pattern or a rule with too few parts ends here, cancelling auto-hide
                // and showing a generic error toast.
                App.cancel(activity.autoHideTask);
                ToastUtils.show("出错了");
                e.fillInStackTrace();
            }
        } catch (Exception e) {
            ToastUtils.show("出错了");
            App.cancel(activity.autoHideTask);
            e.fillInStackTrace();
        }
    }
}
