/*
 * HttpRequester paired with a fixed thread pool whose size equals the connection limit. Runnables
 * passed to execute beyond that many wait in the pool's queue.
 */
package cn.meldetro.module.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHttpClient extends HttpRequester
{
    private ExecutorService executor;

    public ExecutorHttpClient(int threadNum)
    {
        super(threadNum);
        this.executor = Executors.newFixedThreadPool(threadNum);
    }

    public ExecutorHttpClient(int maxConn,int timeout)
    {
        super(maxConn,timeout);
        // The timeout here is the socket read timeout; the connect timeout stays fixed inside
        // HttpRequester.
        this.executor = Executors.newFixedThreadPool(maxConn);
    }

    public void execute(Runnable runnable)
    {
        this.executor.execute(runnable);
    }
}
