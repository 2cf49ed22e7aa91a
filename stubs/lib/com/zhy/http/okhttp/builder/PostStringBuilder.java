/*
 * Stand-in for the okhttputils library (not served by any registry here), written for this project
 * from its callers: it hands the real work to okhttp3 and delivers callbacks on the main looper.
 */
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A POST whose body is the given text. */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content = "";
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected Request.Builder request() {
        return new Request.Builder().url(url).post(RequestBody.create(mediaType, content));
    }
}
