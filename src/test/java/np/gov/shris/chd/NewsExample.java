/*
 * Command-line example that sends the news request to the base URL given as the first argument. On
 * success it prints each notice's title; otherwise it prints a one-line outcome. It then exits.
 */
package np.gov.shris.chd;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import np.gov.shris.chd.Models.NewsStatics;
import np.gov.shris.chd.Models.NoticeItem;
import np.gov.shris.chd.NetworkUtility.RetrofitCallBack;
import np.gov.shris.chd.NetworkUtility.RetrofitClient;
import retrofit2.Response;

/** The README's example: fetches the news from the base URL given and prints what came back. */
public class NewsExample {
    public static void main(String[] args) throws InterruptedException {
        // Every callback counts this down once, so main waits for exactly one outcome.
        final CountDownLatch done = new CountDownLatch(1);
        RetrofitClient.enqueue(RetrofitClient.create(args[0]).getNews(), new RetrofitCallBack<NewsStatics>() {
            public void success(Response<NewsStatics> response) {
                for (NoticeItem item : response.body().news) {
                    System.out.println(item.notice);
                }
                done.countDown();
            }
            public void unauthenticated(Response<?> response) { print("unauthenticated: " + response.code()); }
            public void clientError(Response<?> response) { print("client error: " + response.code()); }
            public void serverError(Response<?> response) { print("server error: " + response.code()); }
            public void unexpectedError(Throwable t) { print("unexpected error: " + t); }
            public void networkError(IOException e) { print("network error: " + e); }

            // Shared by all the non-success callbacks, so each of them both prints and releases
            // the latch.
            private void print(String outcome) {
                System.out.println(outcome);
                done.countDown();
            }
        });
        // There is no timeout here: if no callback fires, main blocks forever.
        done.await();
        // Exits with status 0 whatever the outcome, and ends the process even if other threads are
        // still running.
        System.exit(0);
    }
}
