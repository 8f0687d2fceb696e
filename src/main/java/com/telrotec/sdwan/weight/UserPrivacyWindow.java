/*
 * Shows a full-screen consent popup whose message links to the privacy policy and user agreement
 * pages, and reports the user's choice to the caller through the OnClickListener it is given. Both
 * buttons share one click handler, and isAgree selects between two states. In the first state,
 * agree dismisses the popup and calls startActivity, while disagree switches to a second,
 * confirming state. In that state, disagree dismisses the popup and calls finish, while agree
 * restores the first state's texts.
 */
package com.telrotec.sdwan.weight;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telrotec.sdwan.R;

public class UserPrivacyWindow extends PopupWindow implements View.OnClickListener {
    private TextView title;
    private TextView message;
    private TextView hint;
    private TextView agree;
    private TextView disagree;
    private boolean isAgree;
    private Activity activity;

    private OnClickListener onClickListener;

    public UserPrivacyWindow(Activity activity, OnClickListener onClickListener) {
        // The layout is inflated without a parent and sized MATCH_PARENT both ways, so the popup
        // covers the whole window.
        super(activity.getLayoutInflater().inflate(R.layout.window_privacy_policy, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        this.onClickListener = onClickListener;
        message = getContentView().findViewById(R.id.message);
        hint = getContentView().findViewById(R.id.hint);
        disagree = getContentView().findViewById(R.id.disagree);
        agree = getContentView().findViewById(R.id.agree);
        title = getContentView().findViewById(R.id.title);
        init();
    }

    private void init() {
        // True means the first screen is showing. onClick reads this flag to decide what each
        // button does.
        isAgree = true;
        String messageString = "欢迎使用“云桥 SD-WAN”！我们非常重视您的个人信息和隐私保护。在您使用“云桥 " +
                "SD-WAN”服务前，请仔细阅读《云桥 SD-WAN 隐私政策》和《云桥 SD-WAN用户协议》，我们将严格按照" +
                "经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。";
        SpannableString spannableString = new SpannableString(messageString);
        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                onClickListener.startPrivacyActivity(R.string.privacy_policy,
                        "https://cloud.example/privacy_policy.html");
            }
        };
        // The message holds two bracketed titles: indexOf picks the first and lastIndexOf the
        // second. The end gets +1 because span ends are exclusive and the closing bracket should
        // be tappable. If the text had no brackets, indexOf would return -1 and setSpan would
        // throw.
        spannableString.setSpan(privacyPolicy, messageString.indexOf("《"),
                messageString.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan userAgreement = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                onClickListener.startPrivacyActivity(R.string.user_agreement,
                        "https://cloud.example/user_agreement.html");
            }
        };
        spannableString.setSpan(userAgreement, messageString.lastIndexOf("《"),
                messageString.lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span covers only the first title, up to but not including its closing
        // bracket. The second title keeps the appearance set by its ClickableSpan.
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)),
                messageString.indexOf("《"), messageString.indexOf("》"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpan onClick
        // handlers.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setText(spannableString);

        // The same text is set again when agree leaves the confirming state, so the two strings
        // must be kept in step.
        hint.setText("如您同意此政策，请点击同意并开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。");

        disagree.setOnClickListener(this);
        agree.setOnClickListener(this);
    }

    public void show() {
        // Centred on the activity's decor view with no offset.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.disagree:
                // For example, a first tap on disagree only relabels the buttons and hides the
                // message, and a second tap exits through finish.
                if (isAgree) {
                    isAgree = false;
                    disagree.setText("不同意并退出");
                    agree.setText("再想想");
                    title.setText("隐私保护提示");
                    hint.setText("请放心，云桥 SD-WAN决保障您的隐私信息安全，您的信息仅用于为您提供服务或改善" +
                            "服务体验。\n如果您确实无法认同此政策，可点击“不同意”并退出应用。");
                    // The message is hidden while confirming, so its links cannot be tapped in
                    // that state.
                    message.setVisibility(View.GONE);
                } else {
                    dismiss();
                    onClickListener.finish();
                }
                break;
            case R.id.agree:
                if (isAgree) {
                    dismiss();
                    onClickListener.startActivity();
                } else {
                    isAgree = true;
                    disagree.setText("不同意");
                    agree.setText("同意");
                    title.setText("云桥 SD-WAN 隐私政策");
                    hint.setText("如您同意此政策，请点击同意并开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。");
                    message.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Callbacks the host supplies: startActivity after agreement, startPrivacyActivity with a
     * title string resource and a page address, and finish after the second refusal.
     */
    public interface OnClickListener {
        void startActivity();

        void startPrivacyActivity(int titleId, String url);

        void finish();
    }
}
