/*
 * Builds a Volley request whose body is a flat JSON object assembled from added parameters and
 * sent gzip-compressed. Each time Volley asks for headers, it signs the method and the last URL
 * path segment with HMAC-SHA256, and the date and signature fields are refreshed before they are
 * copied into the headers. Responses are inflated when the Content-Encoding says gzip, otherwise
 * decoded with the header charset. The text is wrapped with the query parameters and response type
 * in an ApiResponse, which is handed to the listener on delivery.
 */
package com.draviza.sdk.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.draviza.sdk.logging.Logger;
import com.draviza.sdk.logging.Logger.LogLevel;
import com.draviza.sdk.logging.Logger.LogScope;
import com.draviza.sdk.model.ApiResponse;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.spec.SecretKeySpec;

import org.tomitribe.auth.signatures.Signature;
import org.tomitribe.auth.signatures.Signer;

public class SignedJsonRequest extends Request {

    /**
     * Pairs each verb with Volley's numeric method code. The constructor passes the code to
     * Volley, while getHeaders signs with the constant's name, such as "POST".
     */
    public enum HttpMethod {
        GET(Method.GET), POST(Method.POST), PUT(Method.PUT), DELETE(Method.DELETE);
        int code = 0;

        HttpMethod(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private static String defaultTag = "e";

    private final String logTag = "info_Http";
    private final String dateHeader = "Date";
    private final String signatureHeader = "signature";
    private final String headerKeyC = "c";
    private final String headerKeyT = "t";
    private final String headerKeyR = "r";
    /**
     * Written only by a successful addSecurityHeaders call; they stay null until the first signing
     * succeeds.
     */
    private String signedDate;
    private String securitySignature;
    /**
     * Created lazily by putQueryParam. It is never serialized here, only passed into each
     * ApiResponse.
     */
    private Hashtable<String, Object> queryParams = null;
    /**
     * Created lazily; while it is null, buildBodyJson yields an empty string and the gzipped body
     * is just the empty gzip stream.
     */
    private Hashtable<Object, Object> bodyParams = null;
    private Response.Listener listener;
    private HttpMethod method;
    private String contentType = null;
    private Class responseClass;
    private ResponseInfo responseType;

    private Gson gson = new Gson();


    /**
     * urlCode is resolved to a full URL through MethodMapper, and the method code comes from the
     * enum. The listener receives whatever parseNetworkResponse produced.
     */
    public SignedJsonRequest(HttpMethod method, int urlCode, ResponseInfo responseType, Class responseClass, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method.getCode(), MethodMapper.urlFor(urlCode), errorListener);
        this.method = method;
        this.listener = responseListener;
        this.responseClass = responseClass;
        this.responseType = responseType;
    }

    /**
     * Hashtable enumeration order is unspecified, so field order in the JSON can differ between
     * runs. A trailing comma is avoided by checking for another key before appending one. Example:
     * width=300 and name=abc give {"width":300,"name":"abc"} in some order.
     */
    public String buildBodyJson() {
        if (bodyParams != null) {
            StringBuilder json = new StringBuilder();
            Enumeration<Object> keys = bodyParams.keys();
            contentType = "application/json";
            json.append("{");
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                Object value = bodyParams.get(key);

                // These keys carry raw (unquoted) values
                if ("stats".equals(key) || "height".equals(key) || "width".equals(key)) {
                    json.append("\"");
                    json.append(key);
                    json.append("\":");
                    json.append(value);
                } else {
                    json.append("\"");
                    json.append(key);
                    json.append("\":");
                    // Gson writes the value as a JSON string, its quotes, backslashes and control characters escaped.
                    json.append(gson.toJson(String.valueOf(value)));
                }

                if (keys.hasMoreElements())
                    json.append(',');
            }
            json.append("}");
            return json.toString();
        }
        return "";
    }

    /**
     * Null values are dropped here; Hashtable would otherwise throw on them. A duplicate key
     * replaces the earlier value.
     */
    public void putBodyParam(Object key, Object value) {
        if (value == null)
            return;
        if (bodyParams == null)
            bodyParams = new Hashtable<>();
        bodyParams.put(key, value);
    }

    /**
     * Hashtable rejects null keys and values, so a null here throws NullPointerException.
     */
    public void putQueryParam(String key, Object value) {
        if (queryParams == null)
            queryParams = new Hashtable<>();
        queryParams.put(key, value);
    }

    /**
     * The string to sign covers the request target (method plus endPoint) and the Date header
     * value. Any exception is logged and leaves the previous signedDate and securitySignature in
     * place.
     */
    public void addSecurityHeaders(String httpMethod, String endPoint) {
        String pathName = "pda";
        String signatureAlgorithm = "hmac-sha256";
        Date today = new Date();
        // Locale.US keeps day and month names in English as HTTP dates expect. zzz prints the
        // device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        String dateString = dateFormat.format(today);
        String secretKeyName = "secret";

        Signature signature = new Signature(pathName, signatureAlgorithm, null, "(request-target)", "date");
        SecretKeySpec secretKey = new SecretKeySpec(secretKeyName.getBytes(), "HmacSHA256");
        Signer signer = new Signer(secretKey, signature);

        Map<String, String> params = new HashMap<String, String>();
        params.put("Date", dateString);

        try {
            String signedString = signer.sign(httpMethod, endPoint, params).toString();
            signedDate = dateString;
            // Strips the leading "Signature " scheme word so that the header holds only the
            // parameter list.
            securitySignature = signedString.replace("Signature ", "");

            Logger.getInstance().log(logTag,
                    "Method name : " + endPoint + " Date " + signedDate + "Security " + securitySignature,
                    LogLevel.DEBUG, LogScope.ALL);

        } catch (Exception e) {
            Logger.getInstance().log(logTag,
                    "Exception while creating security : Method name : " + endPoint + " Date " + signedDate + "Security " + securitySignature,
                    LogLevel.ERROR, LogScope.ALL);
        }
    }

    /**
     * Hashtable.putAll throws if the map holds null values, unlike putBodyParam, which skips them.
     * Keys already present are overwritten.
     */
    public void putAllBodyParams(Hashtable<String, Object> inputParams) {
        if (inputParams == null)
            return;
        if (bodyParams == null)
            bodyParams = new Hashtable<>();
        bodyParams.putAll(inputParams);
    }


    /**
     * Any write failure is rethrown as an unchecked GzipException wrapping the cause, so a caller
     * sees no partial output.
     */
    public byte[] gzipCompress(byte[] data) {
        GZIPOutputStream gZIPOutputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(data);
            gZIPOutputStream.flush();
            // Closing before toByteArray writes the gzip trailer. Nulling the variable then stops the
            // finally block from closing the stream a second time.
            gZIPOutputStream.close();
            gZIPOutputStream = null;
            return byteArrayOutputStream.toByteArray();
        } catch(Exception exception) {
            throw new GzipException(exception);
        } finally {
            if (gZIPOutputStream != null) try {
                gZIPOutputStream.close();
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        listener.onResponse(response);
    }


    @Override
    public byte[] getBody() throws AuthFailureError {
        // buildBodyJson runs twice, once for the log and once for the payload. Both rebuild from
        // the same bodyParams, although with a Hashtable the key order is not guaranteed to match.
        Logger.getInstance().log("VolleyNetworkRequest","Request Data : ", buildBodyJson(), LogLevel.INFO, LogScope.LOCAL);

        // getBytes uses the platform default charset, and the bytes are compressed to match the
        // Content-Encoding header set in getHeaders.
        return gzipCompress(buildBodyJson().getBytes());
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map getHeaders() {
        // Only the final path segment is signed. A URL ending in /v1/items signs "/items", so two
        // endpoints that share a last segment sign the same target.
        String[] parts = getUrl().split("/");
        // Signing happens on every getHeaders call, so the Date and signature reflect the moment
        // headers are requested and not when the request was built.
        addSecurityHeaders(method.name(), "/" + parts[parts.length - 1]);
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept-Encoding", "gzip");
        headers.put("Content-Encoding", "gzip");
        headers.put(dateHeader, signedDate);
        headers.put(signatureHeader, securitySignature);
        return headers;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {

        String encodingInResponse = response.headers.get("Content-Encoding");

        String responseString = "";
        try {
            // Both header values take the gzip branch. Any other value, or a missing header, uses
            // the charset from Content-Type, defaulting to UTF-8.
            if ("gzip".equals(encodingInResponse) || "binary/octet stream".equals(encodingInResponse)) {
                String outStr = "";
                GZIPInputStream gZIPInputStream = new GZIPInputStream(new ByteArrayInputStream(response.data));
                InputStreamReader in = new InputStreamReader(gZIPInputStream);
                BufferedReader bf = new BufferedReader(in);

                String line;
                // readLine removes line terminators, so a multi-line body is joined into one line.
                // The reader uses the platform default charset rather than the header charset.
                while ((line = bf.readLine()) != null) {
                    outStr += line;
                }
                in.close();
                bf.close();
                gZIPInputStream.close();
                responseString = outStr;
            } else {
                responseString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            }
        } catch (IOException e) {
            // Only IOException becomes a ParseError here, for example a body that is not valid
            // gzip.
            return Response.error(new ParseError(e));
        }

        // Cache headers come from Volley's standard parser, so caching follows the server's
        // Cache-Control and Expires values.
        return Response.success(new ApiResponse(responseString, queryParams, responseType), HttpHeaderParser.parseCacheHeaders(response));
    }
}
