/*
 * Builds RetrofitInterface on a base URL (the app's is AppConstants.DOWNLOAD_NEWS_URL_PREFIX;
 * Retrofit wants it to end in "/") and routes the outcome of a call to a RetrofitCallBack.
 */
package np.gov.shris.chd.NetworkUtility;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static RetrofitInterface create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RetrofitInterface.class);
    }

    /** Runs the call in the background; the callback hears on OkHttp's thread. */
    public static <T> void enqueue(Call<T> call, final RetrofitCallBack<T> callBack) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                int code = response.code();
                if (code >= 200 && code < 300) {
                    callBack.success(response);
                } else if (code == 401) {
                    callBack.unauthenticated(response);
                } else if (code >= 400 && code < 500) {
                    callBack.clientError(response);
                } else if (code >= 500 && code < 600) {
                    callBack.serverError(response);
                } else {
                    callBack.unexpectedError(new RuntimeException("Unexpected response " + response));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (t instanceof IOException) {
                    callBack.networkError((IOException) t);
                } else {
                    callBack.unexpectedError(t);
                }
            }
        });
    }
}
