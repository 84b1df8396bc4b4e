/*
 * Declares a Retrofit GET on chd/api, parsed into NewsStatics.
 */
package np.gov.shris.chd.NetworkUtility;

import np.gov.shris.chd.Models.NewsStatics;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RetrofitInterface {
    @GET("chd/api")
    Call<NewsStatics> getNews();
}
