/*
 * Receives a payment page's HTML from the QR web view client, strips it to text, and decides what
 * the shop dialog shows. Known cashier error phrases hide the QR and spinner and display the text
 * instead. A '/qrcode/build?text=' link is cut down to its payload and shown as the QR code with
 * any matched amount. Other pages are tried against the configured 'pay_qrcode_rule' entries. An
 * exception outside the rule loop toasts and dismisses the dialog.
 */
package app.pay;

import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;

import com.zennovio.android.tv.App;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import config.ConfigStore;
import utils.ToastUtils;

public final class PayPageCallback implements android.webkit.ValueCallback {

    public final QrWebViewClient host;

    public PayPageCallback(QrWebViewClient host) {
        this.host = host;
    }

    @Override
    public final void onReceiveValue(Object value) {
        QrWebViewClient host = this.host;
        // The value must be a String; any other type throws ClassCastException before the try,
        // outside both catches.
        String html = (String) value;
        String text = parser.HtmlStripper.instance.strip(html);
        ShopDialog dialog = host.owner;
        try {
            // Empty text cancels the pending hide and leaves the dialog's views unchanged.
            if (text.isEmpty()) {
                App.removeCallbacks(dialog.hideRunnable);
                return;
            }
            if (text.contains("订单超出负荷") || text.contains("收银台掉线") || text.contains("后台未配置收款二维码")) {
                App.removeCallbacks(dialog.hideRunnable);
                dialog.qrView.setVisibility(View.GONE);
                dialog.progressBar.setVisibility(View.GONE);
                dialog.tipView.setVisibility(View.VISIBLE);
                dialog.infoView.setText(text);
            } else if (text.contains("/qrcode/build?text=")) {
                // The amount match is the whole phrase from the channel name to 元, for example
                // 微信支付 10.00元, not just the number.
                String amountPattern = "(微信|支付宝|QQ)(.+?)元";
                // The QR match runs from /qrcode/build up to the first double quote; removing the
                // prefix then leaves only the payload, so /qrcode/build?text=abc becomes abc.
                String qrPattern = "/qrcode/build.+?text=[^\"]+";
                Matcher matcher = Pattern.compile(amountPattern).matcher(text);
                if (matcher.find()) {
                    amountPattern = matcher.group();
                    System.out.println("支付金额: " + amountPattern);
                } else {
                    // An unmatched amount is passed on as an empty string rather than null.
                    amountPattern = "";
                }
                Matcher qrMatcher = Pattern.compile(qrPattern).matcher(text);
                String amount;
                String pay;
                if (qrMatcher.find()) {
                    amount = qrMatcher.group();
                    amount = amount.replace("/qrcode/build?text=", "");
                    pay = amount;
                    System.out.println("支付二维码: " + pay);
                } else {
                    // With no QR match this returns without showing anything and without
                    // cancelling the hide task.
                    return;
                }
                // showQrCode receives the stripped QR payload first and the matched amount phrase
                // second.
                dialog.showQrCode(amount, amountPattern);
            } else {
                // Rules come as "keyword=>qrRegex#amountRegex" entries separated by "|"
                try {
                    // Format: "kw=>qrRegex#amountRegex|kw2=>...". The whole string must contain
                    // "#"; a single rule needs no "|".
                    String ruleString = ConfigStore.getString("pay_qrcode_rule", "");
                    Log.d("OpenMembershipDialog", "qrcode_rule: " + ruleString);
                    // A rule string with no '#' is skipped entirely and nothing is shown.
                    if (ruleString.contains("#")) {
                        String[] rules = ruleString.split("\\|");
                        for (String rule : rules) {
                            Log.d("OpenMembershipDialog", "当前规则: " + rule);
                            if (rule.contains("=>")) {
                                String[] payRule = rule.split("=>");
                                // A rule like "a=>" or "a=>x#" splits into too few parts and
                                // throws. The inner catch then stops all remaining rules and
                                // shows an error toast.
                                if (text.contains(payRule[0]) && payRule[1].contains("#")) {
                                    String[] pay = payRule[1].split("#");
                                    String amountPattern = pay[1];
                                    String qrPattern = pay[0];
                                    Log.d("OpenMembershipDialog", "金额规则: " + amountPattern + "二维码规则: " + qrPattern);
                                    Matcher matcher = Pattern.compile(amountPattern).matcher(text);
                                    if (matcher.find()) {
                                        amountPattern = matcher.group();
                                        System.out.println("支付金额: " + amountPattern);
                                    } else {
                                        amountPattern = "";
                                    }
                                    // Here the full regex match is used as the QR value; no prefix
                                    // is stripped. A rule whose QR regex finds nothing shows nothing.
                                    String qrValue;
                                    Matcher qrMatcher = Pattern.compile(qrPattern).matcher(text);
                                    if (qrMatcher.find()) {
                                        qrValue = qrMatcher.group();
                                        System.out.println("支付二维码: " + qrValue);
                                    } else {
                                        continue;
                                    }
                                    // showQrCode runs once for each matching rule; the loop does
                                    // not stop after the first match.
                                    dialog.showQrCode(qrValue, amountPattern);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // This catch also covers bad regex syntax from Pattern.compile, so rule
                    // processing ends with a toast while the dialog stays open.
                    ToastUtils.show("出错了");
                    e.fillInStackTrace();
                }
            }
        } catch (Exception e) {
            ToastUtils.show("出错了");
            e.fillInStackTrace();
            // Unlike the rule-loop catch, this outer catch also dismisses the dialog.
            dialog.dismiss();
        }
    }
}
