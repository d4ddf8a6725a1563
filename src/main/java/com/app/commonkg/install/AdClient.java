/*
 * Posts request bodies built by a shared RequestBuilder to the configured server URL and turns the
 * responses into AdInfo objects. A single instance from getInstance owns the builder. Each public
 * request method sets placement, type and sometimes count or query on it, calls prepare,
 * serializes it with toBytes and sends the bytes through postRequest, which returns the body
 * stream only for a 2xx status. The public request methods are synchronized because they all
 * change the one builder between prepare and toBytes. When no body comes back, the failure goes to
 * AdStatusReporter or PendingStore.
 */
package com.app.commonkg.install;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

public class AdClient {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AdClient instance = null;
    private Context context;
    /**
     * Shared by every request, so a field one call sets stays set for the next unless overwritten.
     * For example, the query left by getRecommendData is still on the builder when fetchAd runs,
     * and the count set by fetchAd is still there for sendRequest.
     */
    private RequestBuilder requestBuilder;

    private AdClient(Context context) {
        this.context = context;
        this.requestBuilder = new RequestBuilder(context);
    }

    public static AdClient getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used, converted to the application context;
            // contexts passed on later calls are ignored.
            instance = new AdClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the open body stream of the first 2xx response, or null when no client could be
     * created or both attempts failed or threw. The caller owns a non-null result and must read or
     * close it.
     */
    private InputStream postRequest(String baseUrl, byte[] data) {
        InputStream inputstream = null;
        HttpClient httpClient = DownloadHelper.createClient(this.context);
        if (httpClient != null) {
            HttpPost httpReqPost = new HttpPost(baseUrl);
            // With null data the POST carries no body.
            if (data != null) {
                ByteArrayEntity byteArr = new ByteArrayEntity(data);
                httpReqPost.setEntity(byteArr);
            }
            // Up to two attempts; only a 2xx response is accepted
            for (int attempt = 0; attempt < 2; ++attempt) {
                try {
                    HttpResponse httpResponse = httpClient.execute(httpReqPost);
                    // The status is turned into text so that one prefix check covers 200 to 299.
                    // For example, 204 gives "204" and is accepted, while 302 or 500 moves on to
                    // the next attempt.
                    String code = "" + httpResponse.getStatusLine().getStatusCode();
                    Log.i(PrefKeys.logTag, code);
                    if (code.startsWith("2")) {
                        inputstream = httpResponse.getEntity().getContent();
                        return inputstream;
                    }
                    // Another status's body is read off, so the connection is free for the next attempt.
                    EntityUtils.consume(httpResponse.getEntity());
                } catch (OutOfMemoryError e) {
                } catch (ClientProtocolException e) {
                } catch (IOException e) {
                }
            }
        }
        return inputstream;
    }

    /**
     * Appends params to PrefKeys.serverUrl as a query string, with keys and values added unencoded
     * in HashMap iteration order. For example, {count=10} gives serverUrl + "?count=10". A null
     * map returns the bare server URL.
     */
    private String buildQuery(HashMap<String, String> params) {
        String query = PrefKeys.serverUrl;
        StringBuffer sb = null;
        if (params != null) {
            Set<String> keys = params.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String val = params.get(key);
                if (sb == null) {
                    sb = new StringBuffer();
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(key);
                sb.append("=");
                sb.append(val);
            }
            query = query + sb.toString();
        }
        return query;
    }

    /**
     * The returned AdInfo's status gives the outcome: 0 when no 2xx body arrived (also reported to
     * AdStatusReporter with code 0), 1 with the first parsed ad, or 2 when the body parsed to
     * nothing. Type 17 returns null. If serializing, parsing or closing throws, the exception is
     * printed and the fresh AdInfo comes back without a status set here.
     */
    public synchronized AdInfo fetchAd(String packageName, int type, int count) {

        AdInfo info = new AdInfo();

        this.requestBuilder.placement = packageName;
        this.requestBuilder.type = type;
        // -1 means no count, and an empty string is sent instead; for example, 5 is sent as "5".
        if (count != -1) {
            this.requestBuilder.count = "" + count;
        } else {
            this.requestBuilder.count = "";
        }

        // In every request method here, prepare runs after the builder fields are assigned and
        // before toBytes.
        requestBuilder.prepare();

        AdInfo[] infos = null;

        try {
            byte postData[] = this.requestBuilder.toBytes();
            InputStream inputstream = this.postRequest(PrefKeys.serverUrl, postData);

            if (inputstream == null) {

                AdStatusReporter.report(context, packageName, 0);
                info.status = 0;

            } else if (type == 17) {
                // For type 17 only the request matters: the body is closed unread and null is returned.
                info = null;
                inputstream.close();
            } else {
                infos = parseAds(inputstream);

                if (infos != null && infos.length > 0) {
                    // Only the first parsed ad is returned; any further ads in the response are
                    // dropped.
                    info = infos[0];
                    info.status = 1;
                } else {
                    info.status = 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Returns true only when a 2xx body came back, and that body is closed unread. On failure,
     * allowEnqueue chooses between queuing the package name in PendingStore for a later send and
     * reporting it with code 3. Count and query keep whatever earlier calls left on the builder.
     */
    public synchronized boolean sendRequest(String packageName, int type, boolean allowEnqueue) {
        this.requestBuilder.placement = packageName;
        this.requestBuilder.type = type;

        this.requestBuilder.prepare();

        boolean status = false;

        try {
            byte postData[] = this.requestBuilder.toBytes();

            InputStream inputstream = this.postRequest(PrefKeys.serverUrl, postData);
            if (inputstream != null) {
                status = true;
                inputstream.close();
            } else {
                if (allowEnqueue) {
                    PendingStore.addPending(this.context, packageName);
                } else {
                    AdStatusReporter.report(this.context, packageName, 3);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Reads the whole stream into memory in 512-byte chunks, then hands the bytes to
     * AdInfo.parseAll. An empty body yields null rather than an empty array. An IOException is
     * wrapped in a plain Exception. Closing the DataInputStream in finally also closes the
     * caller's stream.
     */
    protected AdInfo[] parseAds(InputStream in) throws Exception {
        AdInfo[] infos = null;
        ByteArrayOutputStream out = null;
        DataInputStream dis = null;
        try {
            out = new ByteArrayOutputStream();
            dis = new DataInputStream(in);
            byte buf[] = new byte[512];
            while (true) {
                int rdSize = dis.read(buf);
                if (rdSize == -1) {
                    break;
                }
                out.write(buf, 0, rdSize);
                out.flush();
            }
            byte[] data = out.toByteArray();
            if (data != null && data.length != 0) {
                infos = AdInfo.parseAll(data);
            }
            return infos;
        } catch (IOException e) {
            throw new Exception(e);
        } finally {
            if (out != null) {
                out.close();
            }
            if (dis != null) {
                dis.close();
            }
        }
    }

    /**
     * Every parsed ad is marked source 1, and failures are reported with code 1. Tag 19 closes
     * the body unread and returns null.
     */
    public synchronized AdInfo[] getRecommendData(String packageName, int tag, String query) {
        System.out.println("getRecommendData");
        this.requestBuilder.placement = packageName;
        this.requestBuilder.type = tag;
        // The query stays on the shared builder after this call returns.
        this.requestBuilder.query = query;
        this.requestBuilder.prepare();

        AdInfo[] infos = null;

        try {
            byte postData[] = this.requestBuilder.toBytes();

            InputStream inputstream = this.postRequest(PrefKeys.serverUrl, postData);

            // With no body, the failure is reported and null is returned.
            if (inputstream == null) {
                AdStatusReporter.report(context, packageName, 1);
            } else if (tag == 19) {
                inputstream.close();
                return null;
            } else {
                infos = parseAds(inputstream);
                if (infos != null && infos.length > 0) {
                    for (int i = 0; i < infos.length; i++) {
                        infos[i].source = 1;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null after an exception or an empty body; otherwise whatever parseAll produced.
        return infos;
    }

    /**
     * Ads are marked source 2, and failures are reported with code 2. Tag 21 closes the body
     * unread and returns null.
     */
    public synchronized AdInfo[] getListData(String packageName, int tag, String query, int pageSize) {
        System.out.println("getListData");
        this.requestBuilder.placement = packageName;
        this.requestBuilder.type = tag;
        this.requestBuilder.query = query;
        this.requestBuilder.prepare();

        AdInfo[] infos = null;

        try {
            byte postData[] = this.requestBuilder.toBytes();
            // pageSize reaches the server only for tag 20, as a count parameter on the URL. Every
            // other tag posts to the plain server URL.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("count", "" + pageSize);
            String endpoint = PrefKeys.serverUrl;

            InputStream inputstream = null;

            if (tag == 20) {
                // For example, pageSize 10 gives serverUrl + "?count=10".
                endpoint = buildQuery(params);
            }

            inputstream = this.postRequest(endpoint, postData);
            if (inputstream == null) {
                AdStatusReporter.report(context, packageName, 2);
            } else {
                if (tag == 21) {
                    inputstream.close();
                    return null;
                } else {
                    infos = parseAds(inputstream);
                    if (infos != null && infos.length > 0) {
                        for (int i = 0; i < infos.length; i++) {
                            infos[i].source = 2;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infos;
    }


}
