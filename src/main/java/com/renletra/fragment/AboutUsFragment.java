/*
 * Shows an HTML about-us page in a WebView. The page comes from a copy cached in SharedPrefs under
 * "about_us", or, when that copy is empty and the device is online, it is fetched from
 * Urls.ABOUT_US and then cached. The HTTP callback saves the raw text before passing it through
 * Share.decodeString for display. A progress dialog covers the request, and each failure path only
 * dismisses it.
 */
package com.renletra.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renletra.R;
import com.renletra.Util.NetworkManager;
import com.renletra.Util.Share;
import com.renletra.Util.Urls;
import com.renletra.Util.SharedPrefs;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class AboutUsFragment extends Fragment {

    private WebView webView;
    private String aboutus;
    ProgressDialog pd = null;

    private static final String MyPREFERENCES = "orthodoxfacts";

    private static final String TAG = AboutUsFragment.class.getSimpleName();

    public static AboutUsFragment newInstance() {
        Bundle b = new Bundle();
        AboutUsFragment fragment = new AboutUsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.aboutus_fragment, container, false);
        initView(v);
        initViewAction();
        return v;
    }

    private void initView(View v) {
        pd = new ProgressDialog(getActivity());
        webView = (WebView) v.findViewById(R.id.webview);
        // Scripts stay disabled; the page is shown only as static HTML from a string.
        webView.getSettings().setJavaScriptEnabled(false);
    }

    private void initViewAction() {
        try {
            aboutus = SharedPrefs.getString(getActivity(), "about_us");
            // The request runs only when nothing is cached and a connection exists; otherwise the
            // cached text is shown, so being offline with an empty cache gives an empty page.
            if (aboutus.length() == 0 &&  NetworkManager.isInternetConnected(getActivity())) {
                loadAPIAboutUs();
            } else {
                // Marks the WebView as offline, then loads the decoded HTML straight from the
                // string with no base URL.
                webView.setNetworkAvailable(false);
                webView.loadDataWithBaseURL(null, Share.decodeString(aboutus), "text/html", "UTF-8", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAPIAboutUs() {

        try {
            // The dialog cannot be cancelled by the user; each callback below dismisses it.
            pd = ProgressDialog.show(getActivity(), "", "Loading...", false, false);
            pd.show();
            AsyncHttpClient clients = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            clients.get(Urls.ABOUT_US, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    pd.cancel();
                    try {
                        aboutus = response.getString("aboutus");
                        // Stored still encoded, so later visits take the cached branch and decode
                        // it the same way.
                        SharedPrefs.save(getActivity(), "about_us", aboutus);
                        Log.d(TAG, "aboutus : " + aboutus);
                        webView.setNetworkAvailable(false);
                        webView.loadDataWithBaseURL(null, Share.decodeString(aboutus), "text/html", "UTF-8", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A failure leaves the page blank and the cache empty, so the next time this
                    // view is created the request runs again.
                    pd.cancel();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    pd.cancel();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    pd.cancel();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
