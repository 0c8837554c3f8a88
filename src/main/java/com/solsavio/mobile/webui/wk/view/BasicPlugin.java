/*
 * Routes a URL the web view is about to open to a native app: tel: links open the dialer, and
 * chat-link URLs are rewritten to an app scheme. handle returns true once an activity has been
 * started.
 */
package com.solsavio.mobile.webui.wk.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class BasicPlugin {

    public static boolean handle(Context context, String url) throws Exception {
        // Short-circuit OR means the chat-link check runs only when the tel check returns false,
        // so one URL starts at most one activity.
        return handleTel(context, url) || handleQQ(context, url);
    }

    private static boolean handleTel(Context context, String url) throws Exception {
        if (!url.startsWith("tel:")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        context.startActivity(intent);
        return true;
    }

    private static boolean handleQQ(Context context, String url) throws Exception {
        if (url.startsWith("http://wpa.qq.com/msgrd")) {
            Uri h5Uri = Uri.parse(url);
            String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=%s";
            // The uin query parameter of the web link is copied into the app-scheme URL; a missing
            // parameter is formatted as the text null.
            qqUrl = String.format(qqUrl, h5Uri.getQueryParameter("uin"));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
            context.startActivity(intent);
            return true;
        }
        return false;
    }

}
