/*
 * Single callback for every HTTP outcome. Its return value is passed back from get or post.
 */
package cn.meldetro.module.http;

import java.io.InputStream;

import org.apache.http.HttpResponse;

public abstract interface HttpResponseHandler
{
    public abstract Object onResponse(String url, HttpResponse response, int statusCode, InputStream entityStream, Exception error);
}
