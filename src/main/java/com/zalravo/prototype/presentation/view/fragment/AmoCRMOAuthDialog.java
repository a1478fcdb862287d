/*
 * Runs an OAuth authorisation page in a WebView inside a dialog and returns the redirect address
 * to a listener. newInstance stores the domains, ids, protocol and request query as arguments.
 * onViewCreated loads the address built by authorizeUrl. The WebViewClient keeps CRM-domain pages
 * inside the WebView and hands the first other address to deliverResult, which reports it and
 * closes the dialog. unbind in onDestroyView clears the ButterKnife fields.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obviren.mobile.R;

/**
 * The OAuth page that another app opened the CRM for (a push with "zalravo_open_oauth"): the
 * account's user grants the asking app access in a WebView. Pages of the CRM's own domains stay in
 * the dialog; the first address outside them is the redirect back to the asking app, carrying the
 * granted code, and goes to the result listener.
 */
public class AmoCRMOAuthDialog extends DialogFragment {

    public interface OnResultListener {
        /**
         * Receives the full address of the first page outside the CRM domains.
         */
        void onResult(String result);
    }

    @BindView(R.id.progress_bar)
    public ProgressBar progress;
    @BindView(R.id.button_back)
    public AppCompatImageView buttonBack;

    private OnResultListener onResultListener;
    private Unbinder unbinder;

    /**
     * domainCom and domainRu are the CRM's base domains; openParams the query of the asking app's
     * authorisation request. A dev host (isHost) is reached through baseUrl as it was typed.
     */
    public static AmoCRMOAuthDialog newInstance(String domainCom, String domainRu, String accountId, String clientId,
                                                String baseUrl, String defaultFullDomain, String protocol,
                                                String openParams, boolean isHost) {
        Bundle args = new Bundle();
        args.putString("domain_com", domainCom);
        args.putString("domain_ru", domainRu);
        args.putString("account_id", accountId);
        args.putString("client_id", clientId);
        args.putString("base_url", baseUrl);
        args.putString("default_full_domain", defaultFullDomain);
        args.putString("protocol", protocol);
        args.putString("open_params", openParams);
        args.putBoolean("is_host", isHost);
        AmoCRMOAuthDialog dialog = new AmoCRMOAuthDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_amocrm_oauth, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        buttonBack.setOnClickListener(v -> dismiss());
        WebView webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load CRM pages itself.
                if (isCrmPage(url)) {
                    return false;
                }
                // Any other address is not loaded. It is passed on, and the dialog closes.
                deliverResult(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Guarded because a page can finish after onDestroyView has cleared the bound
                // field.
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl(authorizeUrl());
    }

    private String authorizeUrl() {
        Bundle args = requireArguments();
        String baseUrl = args.getString("base_url", "");
        if (!args.getBoolean("is_host") && baseUrl.isEmpty()) {
            baseUrl = args.getString("protocol", "") + args.getString("default_full_domain", "") + "/";
        }
        return Uri.parse(baseUrl + "oauth?" + args.getString("open_params", "")).buildUpon()
                .appendQueryParameter("account_id", args.getString("account_id"))
                .appendQueryParameter("mobile_client_id", args.getString("client_id"))
                .build().toString();
    }

    private boolean isCrmPage(String url) {
        Bundle args = requireArguments();
        String host = Uri.parse(url).getHost();
        // An address with no host, such as "about:blank", counts as outside the CRM and is
        // delivered as the result.
        if (host == null) {
            return false;
        }
        String baseHost = Uri.parse(args.getString("base_url", "")).getHost();
        // The leading dot makes "crm.example.com" match domain "example.com" while
        // "badexample.com" does not. The bare domain matches only through the base or default
        // host.
        return host.equals(baseHost)
                || host.equals(args.getString("default_full_domain"))
                || host.endsWith("." + args.getString("domain_com"))
                || host.endsWith("." + args.getString("domain_ru"));
    }

    private void deliverResult(String result) {
        if (onResultListener != null) {
            onResultListener.onResult(result);
        }
        // Allowing state loss lets the dialog close even when the WebView callback arrives after
        // the activity saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Nulled after unbinding so that a second onDestroyView does not call unbind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
