/*
 * Loads the captcha page into a web view with JavaScript enabled and exposes this fragment to the
 * page as "captcha". The page's address comes from the arguments, with a sitekey query parameter
 * added when one was set. siteKey is read only when the view is built, so it must be set before
 * the dialog shows. When the page calls onCaptchaSolved, the token moves to the main thread, goes
 * to the callback wrapped as CaptchaState.CaptchaSolved, and the dialog dismisses itself.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.icons.CaptchaState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows the server's captcha page in a web view. The page hands the solved token to the
 * "captcha" JavaScript interface; the token goes to the callback and the dialog closes.
 */
public class RecaptchaDialog extends BaseDialogFragment {
    private static final String ARG_URL = "captcha_url";

    private Function1<? super CaptchaState, Unit> tokenCallback;
    private String siteKey;

    public static RecaptchaDialog create(String captchaUrl) {
        RecaptchaDialog dialog = new RecaptchaDialog();
        Bundle args = new Bundle();
        args.putString(ARG_URL, captchaUrl);
        dialog.setArguments(args);
        return dialog;
    }

    public void setTokenCallback(Function1<? super CaptchaState, Unit> tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    public void setSiteKey(String siteKey) {
        this.siteKey = siteKey;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, pages the captcha opens stay inside this web view instead of
        // going to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(this, "captcha");
        // appendQueryParameter encodes the site key and keeps any parameters the stored address
        // already has.
        Uri.Builder url = Uri.parse(requireArguments().getString(ARG_URL)).buildUpon();
        if (siteKey != null) {
            url.appendQueryParameter("sitekey", siteKey);
        }
        webView.loadUrl(url.build().toString());
        return webView;
    }

    /**
     * Called by the captcha page, off the main thread, with the solved token.
     */
    @JavascriptInterface
    public void onCaptchaSolved(String token) {
        View view = getView();
        // With no view the fragment is not showing, so the token is dropped and the callback is
        // not called.
        if (view == null) {
            return;
        }
        // JavaScript interface calls arrive off the main thread, so posting moves the callback and
        // the dismissal onto it. Dismissing with state loss allowed still works after the host has
        // saved its state.
        view.post(() -> {
            if (tokenCallback != null) {
                tokenCallback.invoke(new CaptchaState.CaptchaSolved(token));
            }
            dismissAllowingStateLoss();
        });
    }
}
