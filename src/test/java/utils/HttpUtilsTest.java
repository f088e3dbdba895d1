package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import network.PostRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StandInServer;
import stub.Wait;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    static class Result implements HttpUtils.HttpCallback {
        final AtomicReference<String> success = new AtomicReference<>(), failure = new AtomicReference<>();
        boolean onMain;

        @Override
        public void onSuccess(String result) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            success.set(result);
        }

        @Override
        public void onFailure(String message) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            failure.set(message);
        }
    }

    @Test
    public void answerReachesOnSuccessOnMainThreadAndRefusalReachesOnFailure() throws Exception {
        try (StandInServer server = new StandInServer()) {
            Result ok = new Result();
            new PostRequest<String>(server.url() + "api/group/index").addParam("token", "t").execute(new HttpUtils.ApiCallback("api/group/index", ok));
            Wait.until(() -> ok.success.get() != null);
            assertTrue(ok.success.get().contains("月卡会员"));
            assertTrue(ok.onMain);
        }
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Result refused = new Result();
        new PostRequest<String>("http://127.0.0.1:" + closed + "/api/group/index").execute(new HttpUtils.ApiCallback("api/group/index", refused));
        Wait.until(() -> refused.failure.get() != null);
        assertNotNull(refused.failure.get());
        assertEquals(null, refused.success.get());
        assertTrue(refused.onMain);
    }
}
