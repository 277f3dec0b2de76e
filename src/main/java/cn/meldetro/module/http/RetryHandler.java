/*
 * Retry rule for HttpClient that repeats a request only when the server sent no response.
 */
package cn.meldetro.module.http;

import java.io.IOException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class RetryHandler implements HttpRequestRetryHandler
{
    private static final int MAX_RETRY_COUNT = 3;

    public boolean retryRequest(IOException paramIOException, int executionCount, HttpContext paramHttpContext)
    {
        // Other IOExceptions never retry, and once executionCount exceeds 3, no more retries
        // happen.
        return (executionCount <= MAX_RETRY_COUNT) && ((paramIOException instanceof NoHttpResponseException));
    }
}
