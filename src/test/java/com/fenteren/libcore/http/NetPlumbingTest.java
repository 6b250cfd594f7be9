/*
 * Starts a real HTTP server on the loopback address and sends requests to it through a Retrofit
 * service built by RetrofitServiceManager. Each response passes through MNetTransformer into a
 * recording MObserver. Each test first sets the volatile fields status and body, then calls
 * call(). The server handler reads those fields on its own thread and records the "token" header
 * it received. call() keeps running the paused main looper until the observer finishes, so the
 * tests can check header forwarding, data unwrapping, and how server codes and transport failures
 * become exceptions.
 */
package com.fenteren.libcore.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fenteren.libcore.bean.BaseBean;
import com.fenteren.libcore.http.exception.FenterenServerException;
import com.fenteren.libcore.http.exception.HttpException;
import com.fenteren.libcore.http.exception.TokenTimeoutException;
import com.fenteren.libcore.http.retrofit.MNetTransformer;
import com.fenteren.libcore.http.retrofit.MObserver;
import com.fenteren.libcore.http.retrofit.RetrofitServiceManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/** RetrofitServiceManager + MNetTransformer + MObserver against a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class NetPlumbingTest {

    /**
     * The relative path "r" is resolved against a base URL that ends in "/", so the request goes
     * to "/r". The server's "/" context matches that path.
     */
    interface Api {
        @GET("r")
        Observable<BaseBean<String>> get();
    }

    /** Records what an MObserver hands on, as the app's BMSObserver does. */
    static class Rec extends MObserver<String> {
        /**
         * value, error and done are written by the callbacks on the main looper, which call() runs
         * on the test thread.
         */
        String value;
        Throwable error;
        /**
         * Either onComplete or onFailed sets this flag, and call() polls it to know when to stop
         * waiting.
         */
        boolean done;

        @Override
        public void onNext(String s) {
            value = s;
        }

        @Override
        public void onComplete() {
            done = true;
        }

        @Override
        public void onFailed(Throwable t) {
            error = t;
            done = true;
        }
    }

    /**
     * These fields are volatile because the test thread writes status and body and the server
     * thread reads them, while token flows the other way.
     */
    private HttpServer server;
    private volatile int status = 200;
    private volatile String body;
    private volatile String token;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            token = ex.getRequestHeaders().getFirst("token");
            // body must be set before any request, because a null body makes this line throw
            // inside the handler.
            byte[] b = body.getBytes(UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            // The length must be given in bytes rather than chars. For example, "你好" is 2 chars
            // but 6 UTF-8 bytes.
            ex.sendResponseHeaders(status, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void serviceSendsCallersHeadersAndTransformerUnwrapsData() throws Exception {
        // The expected value is the JSON "data" field on its own. A body code of "0" is the case
        // the test treats as success.
        body = "{\"code\":\"0\",\"message\":\"ok\",\"data\":\"你好\"}";
        Rec r = call();
        // The handler recorded this header, which shows that getHeaders() from Ctx was applied to
        // the request.
        assertEquals("t-1", token);
        assertEquals("你好", r.value);
        assertNull(r.error);
    }

    @Test
    public void serverCodesBecomeExceptionsAndFlagTokenErrors() throws Exception {
        // The "200" here is the body's code, not the HTTP status, which stays 200. The test
        // expects it to become a TokenTimeoutException that carries the server's message.
        body = "{\"code\":\"200\",\"message\":\"登录超时\"}";
        Rec r = call();
        assertTrue(r.error instanceof TokenTimeoutException);
        assertEquals("登录超时", r.error.getMessage());
        assertTrue(r.hasTokenError());

        body = "{\"code\":\"11140\",\"message\":\"kicked\"}";
        r = call();
        assertEquals("11140", ((FenterenServerException) r.error).getErrorCode());
        // For 11140 the server's message "kicked" is replaced by a fixed text, while the code is
        // kept on the exception.
        assertEquals("当前账号已在其他地方登录,请重新登录", r.error.getMessage());
        assertTrue(r.hasTokenError());

        // Other codes keep the server's message and are not token errors.
        body = "{\"code\":\"10010\",\"message\":\"账号或密码错误\"}";
        r = call();
        assertEquals("10010", ((FenterenServerException) r.error).getErrorCode());
        assertEquals("账号或密码错误", r.error.getMessage());
        assertFalse(r.hasTokenError());
    }

    @Test
    public void transportErrorsBecomeUsersMessages() throws Exception {
        // This is an HTTP-level failure. The test expects it to come out as an HttpException with
        // code 500 and a fixed message.
        status = 500;
        body = "{}";
        Rec r = call();
        assertEquals("服务器异常", r.error.getMessage());
        assertEquals(500, ((HttpException) r.error).getCode());

        // onError is fed directly, without any network call, to check how an unknown host is
        // reported: the exception type stays the same and its message is replaced.
        r = new Rec();
        r.onError(new UnknownHostException("no.such.host"));
        assertTrue(r.error instanceof UnknownHostException);
        assertEquals("连接异常，请打开网络！", r.error.getMessage());

        // With the server stopped, the port refuses connections, so the request fails with a
        // ConnectException.
        server.stop(0);
        r = call();
        assertTrue(r.error instanceof ConnectException);
        assertEquals("连接服务器失败", r.error.getMessage());
        assertFalse(r.hasTokenError());
    }

    private Rec call() throws InterruptedException {
        // Retrofit requires a base URL that ends in "/".
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Api api = RetrofitServiceManager.createRetrofitService(new Ctx(base), null, Api.class);
        Rec r = new Rec();
        // Nothing is sent until subscribe. The request then runs off the test thread.
        api.get().compose(new MNetTransformer<>()).subscribe(r);
        // results come through AndroidSchedulers.mainThread(): run the (paused) main looper
        for (int i = 0; i < 500 && !r.done; i++) {
            // The sleep gives the HTTP thread time to finish. Idling the looper then runs the
            // callbacks posted to the main thread. The loop gives up after 500 tries of about 10
            // ms each, roughly 5 seconds.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The test fails here if neither onComplete nor onFailed was reached.
        assertTrue("no answer", r.done);
        return r;
    }

    /**
     * Supplies the server's base URL, Gson conversion, the RxJava2 call adapter and a fixed token
     * header. onOkHttpClientBuild leaves the builder unchanged.
     */
    private static class Ctx implements IApiContext {
        private final String base;

        Ctx(String base) {
            this.base = base;
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public String getBaseUrl() {
            return base;
        }

        @Override
        public Converter.Factory getConverterFactory() {
            return GsonConverterFactory.create();
        }

        @Override
        public CallAdapter.Factory getCallAdapterFactory() {
            return RxJava2CallAdapterFactory.create();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> h = new HashMap<>();
            h.put("token", "t-1");
            return h;
        }

        @Override
        public void onOkHttpClientBuild(OkHttpClient.Builder okBuilder) {
        }
    }
}
