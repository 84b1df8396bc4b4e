package np.gov.shris.chd.NetworkUtility;

import java.io.IOException;

import retrofit2.Response;

/**
 * Splits a Retrofit result into one callback per outcome so callers handle each case separately.
 */
public interface RetrofitCallBack< T > {
    /** Successful HTTP response. */
    void success(Response<T> response);
    /** Unauthenticated HTTP response. */
    void unauthenticated(Response<?> response);
    /** Client error HTTP response. */
    void clientError(Response<?> response);
    /** Server error HTTP response. */
    void serverError(Response<?> response);
    /** Unexpected error. */
    void unexpectedError(Throwable t);
    /** Networking Error */
    void networkError(IOException e);
    }
