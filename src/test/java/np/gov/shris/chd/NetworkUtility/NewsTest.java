/*
 * Tests the news request end to end against a local MockWebServer. The request from
 * RetrofitClient.create must land under the base URL's path, and a JSON body must parse into
 * NewsStatics. Each HTTP status, a bad body and a refused connection must each reach its own
 * RetrofitCallBack method. The helper fetch turns the asynchronous callback into a blocking result
 * that the tests assert on.
 */
package np.gov.shris.chd.NetworkUtility;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import np.gov.shris.chd.Helpers.AppConstants;
import np.gov.shris.chd.Models.NewsStatics;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** RetrofitInterface.getNews() built by RetrofitClient, its outcome routed to a RetrofitCallBack. */
public class NewsTest {
    /**
     * JUnit builds a new test object for every test method, so each test gets its own server, and
     * stop shuts it down afterwards.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    /** Fetches the news from the base URL and tells which callback method heard the outcome. */
    private static Object[] fetch(String baseUrl) throws Exception {
        // Whichever callback fires first completes the future with its name and payload: a body, a
        // status code or an exception.
        final CompletableFuture<Object[]> heard = new CompletableFuture<>();
        RetrofitClient.enqueue(RetrofitClient.create(baseUrl).getNews(), new RetrofitCallBack<NewsStatics>() {
            public void success(Response<NewsStatics> response) { heard.complete(new Object[]{"success", response.body()}); }
            public void unauthenticated(Response<?> response) { heard.complete(new Object[]{"unauthenticated", response.code()}); }
            public void clientError(Response<?> response) { heard.complete(new Object[]{"clientError", response.code()}); }
            public void serverError(Response<?> response) { heard.complete(new Object[]{"serverError", response.code()}); }
            public void unexpectedError(Throwable t) { heard.complete(new Object[]{"unexpectedError", t}); }
            public void networkError(IOException e) { heard.complete(new Object[]{"networkError", e}); }
        });
        // Waits at most ten seconds, so a call that never reports fails with a TimeoutException
        // instead of hanging the run.
        return heard.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void newsIsFetchedFromChdApiAndParsed() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(
                "{\"news\":[{\"notice\":\"MR campaign\",\"description\":\"This month.\",\"file\":\"mr.pdf\","
                        + "\"fileUrl\":\"http://health-division.example/downloads/mr.pdf\"},"
                        + "{\"notice\":\"Vitamin A days\",\"description\":null,\"file\":null,\"fileUrl\":null}]}"));
        Object[] heard = fetch(server.url("/health/").toString());
        // The base URL ends in a slash, and the request must land under its /health/ prefix.
        assertEquals("/health/chd/api", server.takeRequest().getPath());
        assertEquals("success", heard[0]);
        NewsStatics news = (NewsStatics) heard[1];
        assertEquals(2, news.news.size());
        assertEquals("MR campaign", news.news.get(0).notice);
        assertEquals("This month.", news.news.get(0).description);
        assertEquals("mr.pdf", news.news.get(0).file);
        assertEquals("http://health-division.example/downloads/mr.pdf", news.news.get(0).fileUrl);
        assertEquals("Vitamin A days", news.news.get(1).notice);
        // The second item carries JSON nulls, which must come through as null fields.
        assertNull(news.news.get(1).file);

        // Checks the URL built from the app's own prefix constant; request() builds the call's
        // request without sending it.
        assertEquals("http://api.app-vendor.example/health/chd/api",
                RetrofitClient.create(AppConstants.DOWNLOAD_NEWS_URL_PREFIX).getNews().request().url().toString());
    }

    @Test
    public void eachOutcomeGoesToItsCallback() throws Exception {
        String baseUrl = server.url("/health/").toString();
        // Each pair is a status code and the callback expected for it. Responses are served in
        // enqueue order, one per fetch, and the callback must report the same code.
        Object[][] routes = {{401, "unauthenticated"}, {404, "clientError"}, {500, "serverError"}};
        for (Object[] route : routes) {
            server.enqueue(new MockResponse().setResponseCode((Integer) route[0]));
            Object[] heard = fetch(baseUrl);
            assertEquals(route[1], heard[0]);
            assertEquals(route[0], heard[1]);
        }
        // A JSON array where NewsStatics expects an object fails conversion, which must land in
        // unexpectedError.
        server.enqueue(new MockResponse().setBody("[]"));
        assertEquals("unexpectedError", fetch(baseUrl)[0]);

        int closedPort;
        // Binding port 0 takes a free port from the system. Closing the socket at once leaves a
        // port with nothing listening, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Object[] refused = fetch("http://127.0.0.1:" + closedPort + "/health/");
        assertEquals("networkError", refused[0]);
        assertTrue(refused[1] instanceof IOException);
    }
}
