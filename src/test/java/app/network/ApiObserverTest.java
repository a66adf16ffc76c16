/*
 * Checks that ApiObserver turns a Retrofit HttpException into an ApiException that carries the
 * HTTP status, even when the error body is HTML and cannot be read as JSON. An anonymous observer
 * collects whatever reaches onException.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.HttpException;
import retrofit2.Response;

/** Every screen's error handling: a failed request reaches the subscriber's onException. */
@RunWith(RobolectricTestRunner.class)
public class ApiObserverTest {
    @Test
    public void anErrorWhoseBodyIsNotJsonStillReachesOnException() {
        List<ApiException> seen = new ArrayList<>();
        ApiObserver<Object> observer = new ApiObserver<Object>() {
            @Override public void onStart() {}

            @Override public void onSuccess(Object t) {}

            @Override public void onException(ApiException exception) {
                seen.add(exception);
            }
        };
        // A gateway in front of the server answers with a page, not with the server's JSON.
        observer.onError(new HttpException(Response.error(502, ResponseBody.create("<html>Bad Gateway</html>", MediaType.get("text/html")))));
        assertEquals(1, seen.size());
        assertEquals(502, seen.get(0).getCode());
    }
}
