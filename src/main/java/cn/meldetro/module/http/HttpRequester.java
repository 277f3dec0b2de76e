/*
 * Blocking HTTP client built on Apache HttpClient with a thread-safe pooled connection manager. It
 * adds a retry rule and an optional system-property proxy. get and post build the request, and
 * executeRequest runs it. Every outcome, including a malformed URL or a network failure, reaches
 * one HttpResponseHandler call whose return value becomes the method's result. The response stream
 * is closed only after that handler returns, so the handler has to read it inside onResponse.
 */
package cn.meldetro.module.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import cn.meldetro.module.log.Logger;

public class HttpRequester
{
    private DefaultHttpClient client;

    public HttpRequester(int paramInt)
    {
        // This one-argument form uses a socket timeout of 28000 ms.
        this.client = createClient(paramInt , 28000);
    }

    public HttpRequester(int maxConn,int timeout)
    {
        this.client = createClient(maxConn,timeout);
    }

    /**
     * The handler gets the response, status code, content stream and any exception together. After
     * a failure, response is null, statusCode stays 0 and the stream is null. A null handler makes
     * the method return null.
     */
    private Object executeRequest(String paramString, HttpUriRequest paramHttpUriRequest, List headers, HttpResponseHandler handler)
    {
        Object retObj = null;
        int statusCode = 0;
        InputStream inputStream = null;
        HttpResponse response = null;
        Exception error = null;
        // Caller headers are added to the request before it is sent; duplicates are not filtered.
        if (headers != null)
        {
            Iterator localIterator = headers.iterator();
            while (localIterator.hasNext())
            {
                Header localHeader = (Header) localIterator.next();
                paramHttpUriRequest.addHeader(localHeader);
            }
        }
        try
        {
            // Exceptions are logged and kept in error instead of thrown, so the handler decides
            // how to react.
            response = this.client.execute(paramHttpUriRequest);
        }
        catch (ClientProtocolException ex)
        {
            Logger.log(ex);
            error = ex;
            response = null;
        }
        catch (IOException ex)
        {
            Logger.log(ex);
            error = ex;
            response = null;
        }
        catch (IllegalStateException ex)
        {
            Logger.log(ex);
            error = ex;
            response = null;
        }
        if(response != null)
        {
            StatusLine statusLine = response.getStatusLine();
            if(statusLine != null)
                statusCode = statusLine.getStatusCode();
            HttpEntity httpEntity = response.getEntity();
            if(httpEntity != null)
            {
                try
                {
                    inputStream = httpEntity.getContent();
                }
                catch(IOException ex)
                {
                    error = ex;
                    Logger.log(error);
                    inputStream = null;
                }
                catch(IllegalStateException ex)
                {
                    error = ex;
                    Logger.log(error);
                    inputStream = null;
                }
            }
        }
        try
        {
            if(handler != null)
            {
                retObj = handler.onResponse(paramString,response,statusCode,inputStream,error);
            }
        }
        finally
        {
            // Closing in finally runs even when the handler throws, and a close failure is
            // silently ignored.
            if(inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch(IOException ex)
                {
                }
            }
        }
        return retObj;
    }

    private String encodeUrl(String paramString)
    {
        String str = "";
        if (paramString == null)
            return str;
        // Only spaces are escaped: "a b" becomes "a%20b". A null URL becomes an empty string, and
        // other unsafe characters pass through unchanged.
        return paramString.replace(" ", "%20");
    }

    private static ClientConnectionManager createConnManager(int paramInt)
    {
        BasicHttpParams localBasicHttpParams = new BasicHttpParams();
        // Caps the total number of pooled connections across all routes.
        localBasicHttpParams.setParameter("http.conn-manager.max-total", Integer.valueOf(paramInt));
        SchemeRegistry localSchemeRegistry = createSchemeRegistry();
        return new ThreadSafeClientConnManager(localBasicHttpParams, localSchemeRegistry);
    }

    private static SchemeRegistry createSchemeRegistry()
    {
        SchemeRegistry localSchemeRegistry = new SchemeRegistry();
        localSchemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        localSchemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        return localSchemeRegistry;
    }

    private static DefaultHttpClient createClient(int maxConn,int timeout)
    {
        ClientConnectionManager connManager = createConnManager(maxConn);
        HttpParams params = new BasicHttpParams();
        // Connect timeout is fixed at 10000 ms whatever timeout the caller gives.
        HttpConnectionParams.setConnectionTimeout(params,10000);
        HttpConnectionParams.setSoTimeout(params, timeout);
        // Uses the http.proxyHost system property when it is set, with port 80 unless
        // http.proxyPort says otherwise.
        if (System.getProperty("http.proxyHost") != null)
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort", 80)));
        DefaultHttpClient client = new DefaultHttpClient(connManager,params);
        HttpRequestRetryHandler requestRetryHandler = new RetryHandler();
        client.setHttpRequestRetryHandler(requestRetryHandler);
        return client;
    }

    public Object get(String url, List headers, HttpResponseHandler handler)
    {
        // The request uses the encoded URL, but the handler is given the URL as the caller passed
        // it.
        String newUrl = encodeUrl(url);
        HttpGet localHttpGet = null;
        Exception error = null;
        try
        {
            // An invalid URL makes the constructor throw IllegalArgumentException. That is caught
            // so the handler still gets the failure.
            localHttpGet = new HttpGet(newUrl);
        }
        catch (IllegalArgumentException ex)
        {
            Logger.log(ex);
            error = ex;
            localHttpGet = null;
        }

        if (localHttpGet != null)
        {
            return executeRequest(url, localHttpGet, headers, handler);
        }
        return handler.onResponse(url,null,0,null,error);
    }

    public Object post(String url, List headers, HttpEntity httpEentity, HttpResponseHandler handler)
    {
        Object retObj = null;
        String newUrl = encodeUrl(url);
        HttpPost httpPost = null;
        Exception error = null;
        try
        {
            httpPost = new HttpPost(newUrl);
        }
        catch (IllegalArgumentException ex)
        {
            Logger.log(ex);
            error = ex;
            httpPost = null;
        }
        if(httpPost != null)
        {
            // A null entity sends the POST with no body.
            if (httpEentity != null )
                httpPost.setEntity(httpEentity);
            return executeRequest(url, httpPost, headers, handler);
        }
        retObj = handler.onResponse(url,null,0,null,error);
        return retObj;
    }
}
