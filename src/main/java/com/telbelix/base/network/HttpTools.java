/*
 * Static helpers for HTTP calls. They subscribe an API observable through ConcatTransformer,
 * serialize objects to JSON request bodies with Gson, and build multipart form bodies whose file
 * parts are typed from their file extension.
 */
package com.telbelix.base.network;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.telbelix.base.network.transformer.ConcatTransformer;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class HttpTools {

    public static <T extends IMVPEntity> void doHttpSubscribe(LifecycleOwner lifecycleOwner, CompositeDisposable compositeDisposable,
                                                              Observable<T> apiAction, HttpObserver<T> observer) {
        // A null owner means nothing is subscribed and the observer gets no callbacks.
        if (lifecycleOwner == null) return;
        // The same observer is given to the transformer and used as the subscriber.
        apiAction.compose(new ConcatTransformer<>(lifecycleOwner, observer, compositeDisposable))
                .subscribe(observer);
    }

    public static RequestBody createRequestBody(final Object entity) {
        final String content = new Gson().toJson(entity);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), content);
    }

    public static MultipartBody createMultipartBody(Map<String, Object> params, String fileKey,
                                                    List<String> imgPaths) {
        final MultipartBody.Builder builder = new MultipartBody.Builder();

        // imgPaths must not be null; every file becomes its own part under the same fileKey, with
        // the file's name as its filename.
        for (String img : imgPaths) {
            final File file = new File(img);
            final RequestBody imageBody = RequestBody.create(MediaType.parse(getMimeType(img)), file);
            builder.addFormDataPart(fileKey, file.getName(), imageBody);
        }

        // 这一步一定要加上 ！！
        builder.setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> item : params.entrySet()) {
                // A null filename makes this a plain field; values go through String.valueOf, so a
                // null value is sent as the text "null".
                builder.addFormDataPart(item.getKey(), null, RequestBody.create(MediaType.parse("multipart/form-data"),
                        String.valueOf(item.getValue())));
            }
        }
        return builder.build();
    }

    /**
     * 返回当前url所对应的文件mime类型（例："image/png")
     *
     * @param url 网络url
     */
    private static String getMimeType(String url) {
        // Example: "/sdcard/a.PNG" gives "PNG", which is lowercased to "png" and maps to
        // "image/png".
        String extension = getFileExtensionFromUrl(url).toLowerCase(Locale.ROOT);
        // MimeTypeMap returns null for an extension it does not know, including "", which
        // MediaType.parse cannot take.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null ? mimeType : "application/octet-stream";
    }

    /**
     * Trace for "/x/y.tar.gz?v=1#t": the "#t" is cut, then the "?v=1", leaving the filename
     * "y.tar.gz", and the text after the last dot, "gz", is returned. A '#' or '?' at index 0 is
     * not cut.
     */
    private static String getFileExtensionFromUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            int fragment = url.lastIndexOf('#');
            if (fragment > 0) {
                url = url.substring(0, fragment);
            }

            int query = url.lastIndexOf('?');
            if (query > 0) {
                url = url.substring(0, query);
            }

            int filenamePos = url.lastIndexOf(File.separator);
            String filename =
                    0 <= filenamePos ? url.substring(filenamePos + 1) : url;

            // A filename without a dot, or an empty filename, falls through to "".
            if (!filename.isEmpty()) {
                int dotPos = filename.lastIndexOf('.');
                if (0 <= dotPos) {
                    return filename.substring(dotPos + 1);
                }
            }
        }
        return "";
    }
}
