/*
 * Performs HTTP requests with Apache DefaultHttpClient and returns the whole response body as a
 * string, or null if an encoding, protocol or I/O error occurs. One overload adds the tab as a
 * "path" query parameter to a GET. The other sends name/value pairs, either in a POST form body or
 * as a GET query string. Every call resets the shared response field first.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.texttool.online;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class OnlineFontsSrvsHndlr {

    /**
     * The answer of this handler's current call; null when the call fails.
     */
    String response = null;
    public final static int GET = 1;
    public final static int POST = 2;

    public OnlineFontsSrvsHndlr() {

    }

    /**
     * Making service call
     *
     * @url - url to make request
     * @method - http request method
     */
    public String makeServiceCall(String url, int method) {
        // Passes null params, so a GET is sent to the bare URL.
        return this.makeServiceCall(url, method, null);
    }

    /**
     * Only GET is handled. The tab is appended as is, without URL encoding; for example, tab
     * "Urdu/" gives url + "?path=Urdu/".
     */
    public String makeServiceCall(String url, String selectedTab, int method) {
        response = null;
        try {
            // http client
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = null;

            // Checking http request method type
            if (method == GET) {


                // appending params to url
                if (selectedTab != null && !selectedTab.isEmpty()) {
                    url += "?" + "path" + "=" + selectedTab;
                }

                Log.d("CheckingTAG", "url which is getting " + url);
                HttpGet httpGet = new HttpGet(url);


                httpResponse = httpClient.execute(httpGet);


            }
            HttpEntity httpEntity = httpResponse.getEntity();
            // Reads the entire entity body into a string.
            response = EntityUtils.toString(httpEntity);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d("CheckingTAG", "Response is " + response);
        return response;

    }

    /**
     * POST sends params as a URL-encoded form body. GET encodes them as UTF-8 and appends them, so
     * pairs a=1 and b=2 give "?a=1&b=2".
     */
    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        response = null;
        try {
            // http client
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = null;

            // Checking http request method type
            if (method == POST) {
                HttpPost httpPost = new HttpPost(url);

                // adding post params
                if (params != null) {
                    httpPost.setEntity(new UrlEncodedFormEntity(params));
                }

                httpResponse = httpClient.execute(httpPost);

            } else if (method == GET) {

                String paramString = "";
                if (params != null) {
                    // appending params to url
                    paramString = URLEncodedUtils.format(params, "utf-8");
                    url += "?" + paramString;
                }
                HttpGet httpGet = new HttpGet(url);

                httpResponse = httpClient.execute(httpGet);


            }
            HttpEntity httpEntity = httpResponse.getEntity();
            response = EntityUtils.toString(httpEntity);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;

    }
}
