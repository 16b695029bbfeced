// Stand-in for the B4A OkHttp library: hands on to okhttp3.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.objects.collections.Map;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientWrapper {
    private OkHttpClient client;

    /**
     * EventName is ignored, so this stub raises no events, unlike the B4A library, which reports
     * requests through ResponseSuccess and ResponseError events. Here Execute returns the response
     * directly.
     */
    public void Initialize(String EventName) {
        client = new OkHttpClient();
    }

    /** Blocking: call it from a background thread. */
    public OkHttpResponse Execute(OkHttpRequest request) throws IOException {
        OkHttpClient c = client.newBuilder().connectTimeout(request.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(request.timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(request.timeout, TimeUnit.MILLISECONDS).build();
        return new OkHttpResponse(c.newCall(new Request.Builder().url(request.url).build()).execute());
    }

    public static class OkHttpRequest {
        String url;
        int timeout = 30000;

        public void InitializeGet(String url) {
            this.url = url;
        }

        public void setTimeout(int ms) {
            timeout = ms;
        }
    }

    public static class OkHttpResponse {
        private final Response response;

        OkHttpResponse(Response response) {
            this.response = response;
        }

        public int getStatusCode() {
            return response.code();
        }

        public long getContentLength() {
            return response.body().contentLength();
        }

        public InputStream getInputStream() {
            return response.body().byteStream();
        }

        public Map GetHeaders() {
            Map m = new Map();
            m.Initialize();
            for (java.util.Map.Entry<String, java.util.List<String>> e : response.headers().toMultimap().entrySet()) {
                m.Put(e.getKey(), e.getValue());
            }
            return m;
        }

        public void Release() {
            response.close();
        }
    }
}
