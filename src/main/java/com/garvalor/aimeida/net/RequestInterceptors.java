/*
 * Supplies an OkHttp interceptor that replaces each request body with a text/plain body, made by
 * passing the original text through TextEncoder.encode and then CipherUtil.encrypt. URL, method
 * and other headers are carried over. Requests without a body, such as plain GETs, go through
 * untouched.
 */
package com.garvalor.aimeida.net;

import java.io.IOException;

import com.garvalor.aimeida.utils.CipherUtil;
import com.garvalor.aimeida.utils.TextEncoder;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestInterceptors {
    public static Interceptor createEncryptInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                 Request original = chain.request();

                //请求体(json、plain text、其他)
                RequestBody requestBody = original.body();
                if (requestBody == null) {
                    return chain.proceed(original);
                }
                //读取请求体
                Buffer sink =  new Buffer();
                // Writing into an in-memory Buffer captures the whole body, so it can be read back
                // as a UTF-8 string.
                requestBody.writeTo(sink);
                String bodyString = sink.readUtf8();
                MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
                String encryptedBody = null;
                try {
                    encryptedBody = CipherUtil.encrypt(TextEncoder.encode(bodyString));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestBody newBody = RequestBody.create(mediaType,encryptedBody);

                // Content-Type and Content-Length are taken from the new body, since the encrypted
                // text differs in type and length from the original.
                Request newRequest = original.newBuilder()
                        .header("Content-Type", newBody.contentType().toString())
                        .header("Content-Length", String.valueOf(newBody.contentLength()))
                        .method(original.method(), newBody)
                        .build();

                return chain.proceed(newRequest);
            }

        };
    }
}
