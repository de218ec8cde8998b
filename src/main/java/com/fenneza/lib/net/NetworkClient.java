/*
 * Posts TLV request bodies over HTTP and returns the raw response bytes, turning every failure
 * into an AppException. updateNetworkState must run first: it records in connectionType whether
 * the device is on Wi-Fi or mobile data, and post refuses to send while that is still zero. post
 * picks the default or the secondary host and port, builds the URL through a cache of base URLs,
 * sets the buffer size and connect timeout for the connection kind in the shared httpParams, and
 * reads the whole body with readEntity.
 */
package com.fenneza.lib.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fenneza.fm.exception.AppException;
import com.fenneza.lib.common.TlvWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public final class NetworkClient {
    /**
     * Set by updateNetworkState: '\0' on Wi-Fi and '\1' on mobile data.
     */
    public static char networkKind;
    /**
     * -1 on Wi-Fi; on mobile data, the TelephonyManager network type, which is also copied into
     * networkType.
     */
    public static int networkSubtype;
    
    private static String storeListIpUrl = "http://203.0.113.10:10362/fm-client-web/mpStoreList";
    private static String storeListHostUrl = "http://fm-client-web.example/mpStoreList";
    
    private static String storeDetailIpUrl = "http://203.0.113.10:10362/fm-client-web/mpStoreDetail";
    private static String storeDetailHostUrl = "http://fm-client-web.example/mpStoreDetail";
    
    public static int networkType = 2;
    /**
     * When true, post sends to defaultHost and defaultPort; when false, to secondaryHost and
     * secondaryPort.
     */
    public static boolean useDefaultServer = true;
    public static String primaryHost = "";
    public static String secondaryHost = "";
    public static int primaryPort = 8888;
    public static int secondaryPort = 10355;
    public static String apnName = "";
    /**
     * 0 until a connected network is seen, 1 for mobile data, 2 for Wi-Fi; post throws
     * AppException(2002) while it is 0.
     */
    public static int connectionType = 0;
    
    private static final ConcurrentHashMap<String, String> hostCache = new ConcurrentHashMap<String, String>();
    /**
     * Zero retries, so a failed request is reported at once instead of being sent again.
     */
    private static DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(0, false);
    private static HttpParams httpParams;
    public static String defaultHost = "mobile.example"; 
    public static String defaultPath = "";
    public static int defaultPort = 8888;
    public static int fallbackPort = 6611;
    
    private static String buildUrl(String path, String host, int port) {
        synchronized (hostCache) {
            String key = host + port;
            String url = hostCache.get(key);
            
            if (isNullOrEmpty(url)) {
                String hostUrl = new StringBuilder("http://")
                        .append(host).append(":")
                        .append(port).toString();
                hostCache.put(key, hostUrl);
                url = hostCache.get(key);
            }
            
            return new StringBuilder(url).append(path).toString();
        }
    }
    
    static {
        HttpParams params = new BasicHttpParams();
        // A 15000 ms read timeout that every client built by post inherits; post adds the buffer
        // size and connect timeout on each call.
        params.setParameter("http.socket.timeout", 15000);
        params.setParameter("Accept", "*/*");
        params.setParameter("User-Agent", "Android");
        params.setParameter("Accept-Language", "");
        params.setParameter("Connection", "Keep-Alive");
        params.setParameter("Sky-Content-Version", Integer.toString(1));
        params.setParameter("Content-Type", "application/octet-stream");
        params.setParameter("Pragma", "no-cache");
        params.setParameter("http.protocol.content-charset", "utf-8");
        params.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
        httpParams = params;
    }
    
    public static void updateNetworkState(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Reset first, so that no active network or no ConnectivityManager leaves the state at
            // 0, and post then refuses to send.
            connectionType = 0;
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager
                        .getActiveNetworkInfo();
                if (networkInfo != null
                        && networkInfo.isConnectedOrConnecting()) {
                    try {
                        if (networkInfo.getTypeName().toLowerCase()
                                .equals("wifi")) {
                            connectionType = 2;
                            // On Wi-Fi, apnName becomes null, which isWapApn treats as not WAP.
                            apnName = null;
                            networkKind = '\0';
                            networkSubtype = -1;
                        } else {
                            connectionType = 1;
                            String apnTmp = networkInfo.getExtraInfo();
                            if (apnTmp != null) {
                                apnName = apnTmp.toLowerCase();
                            }
                            networkKind = '\1';
                            TelephonyManager tm = (TelephonyManager) context
                                    .getSystemService(Context.TELEPHONY_SERVICE);
                            if (tm != null) {
                                networkType = networkSubtype = tm
                                        .getNetworkType();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Any proxy route in the shared params is dropped unless the APN is "uniwap"
                    // or empty.
                    if (!isWapApn())
                        httpParams.removeParameter("http.route.default-proxy");
                }
            }
        }
    }
    
    private static boolean isWapApn() {
        return "uniwap".equalsIgnoreCase(apnName) || "".equalsIgnoreCase(apnName);
    }
    
    private static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
    
    public static byte[] post(String requestUrl, TlvWriter writer) throws AppException {
        if (connectionType == 0)
            throw new AppException(2002);
        String host;
        int port;
        host = (useDefaultServer) ? defaultHost : secondaryHost;
        port = (useDefaultServer) ? defaultPort : secondaryPort;
        String url = buildUrl(requestUrl, host, port);
        
        if (connectionType != 2) // CONNECTION_TYPE_MOBILE
        {
            // Mobile data gets a 16384-byte socket buffer, halved to 8192 on a WAP APN, and a 20 s
            // connect timeout; Wi-Fi gets 65536 bytes and 10 s.
            httpParams.setParameter("http.socket.buffer-size",  16384/ (isWapApn() ? 2 : 1));
            httpParams.setParameter("http.connection.timeout", 20000);
        } else {
            httpParams.setParameter("http.socket.buffer-size", 65536);
            httpParams.setParameter("http.connection.timeout", 10000);
        }
        // A new client is built on each call from the params just set; the finally block shuts
        // down its connection manager, so no connection outlives the call.
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient(
                httpParams);
        defaultHttpClient.setHttpRequestRetryHandler(retryHandler);
        HttpPost request = new HttpPost(url);
        request.removeHeaders("Transfer-Encoding");
        int status = 0;
        writer.setContentLength(writer.getContentLength());
        request.setEntity(writer);
        
        try {
            HttpResponse response = defaultHttpClient.execute(request);
            status = response.getStatusLine().getStatusCode();
            // A non-200 status throws inside the try block, so the catch below logs it with the
            // status and rethrows the same AppException(2001) that transport errors give.
            if (status != HttpStatus.SC_OK)
                throw new AppException(2001);
            else
                return readEntity(response.getEntity());
        } catch (Exception ex) {
            Log.w("warning", "" + status);
            ex.printStackTrace();
            throw new AppException(2001);
        } finally {
            defaultHttpClient.getConnectionManager().shutdown();
        }
    }
    
    /**
     * Reads exactly the advertised Content-Length, asking for at most 8192 bytes per read, so a
     * body of 20000 bytes is requested as 8192, 8192 and 3616. A body of unknown (negative) length
     * is refused with AppException(2001). A stream that ends early yields fewer bytes than
     * advertised. Read errors become AppException(2001), and the stream is closed in every case.
     */
    private static byte[] readEntity(HttpEntity httpEntity) throws IOException, AppException {
        if (httpEntity == null)
            throw new NullPointerException();
        
        InputStream inputStream = httpEntity.getContent();
        long contentLength = httpEntity.getContentLength();
        if (contentLength < 0)
            throw new AppException(2001);
        
        ByteArrayOutputStream buffer = new ByteArrayOutputStream((int) Math.min(contentLength, 8192L));
        byte[] chunk = new byte[8192];
        long nOffset = 0;
        int nRead = 0;
        
        try {
            int remaining;
            while (nRead != -1 && nOffset < contentLength) {
                remaining = (int) Math.min(chunk.length, contentLength - nOffset);
                nRead = inputStream.read(chunk, 0, remaining);
                if (nRead > 0) {
                    buffer.write(chunk, 0, nRead);
                    nOffset += nRead;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(2001);
        } finally {
            inputStream.close();
        }
        return buffer.toByteArray();
    }
}
