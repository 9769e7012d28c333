/*
 * Builds a bottom sheet with two rows: one shares and one dismisses. Callers fill the share fields
 * through the setters before the user taps "分享". share() joins the non-empty fields into one
 * plain-text message, opens the system chooser, and then closes the sheet.
 */
package cn.dorsarix.chat.kit.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Share sheet. The share platforms are outside apps, so "分享" hands the title, text and link to the
 * system's share sheet; type 4 is a web page share, whose link is the url.
 */
public class ShareDialog extends Dialog {
    /**
     * Only the value 4 has an effect: it makes share() send url instead of shareTitleUrl as the
     * link.
     */
    private int shareType;
    private String shareTitle;
    private String shareTitleUrl;
    private String shareText;
    private String shareSite;
    private String url;

    public ShareDialog(Context context, boolean cancelable) {
        super(context);
        // Must run before setContentView, because a window feature has to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(cancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(item("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        }));
        root.addView(item("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(root);
        Window window = getWindow();
        // Pins the sheet to the bottom edge at full width, with the height of its content.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView item(String text, View.OnClickListener listener) {
        TextView view = new TextView(getContext());
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setText(text);
        view.setOnClickListener(listener);
        return view;
    }

    private void share() {
        StringBuilder text = new StringBuilder();
        // Sets the order of the message lines: title, text, link, site. The link slot holds url
        // for type 4 and shareTitleUrl otherwise.
        for (String part : new String[]{shareTitle, shareText, shareType == 4 ? url : shareTitleUrl, shareSite}) {
            if (part != null && !part.isEmpty()) {
                // Skips null or empty parts and puts a newline only between kept parts. Title "A",
                // no text and link "L" give "A\nL". If every part is empty, the text is an empty
                // string.
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The subject is the raw title and may be null, even when the text body is built without
        // it.
        send.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, "分享到");
        // The dialog's context need not be an activity, and starting an activity from a
        // non-activity context requires the new-task flag.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(chooser);
        dismiss();
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareTitleUrl(String shareTitleUrl) {
        this.shareTitleUrl = shareTitleUrl;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShareSite(String shareSite) {
        this.shareSite = shareSite;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
