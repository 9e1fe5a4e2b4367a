/*
 * Streams one file from a URL to a local path on an IO thread and reports the outcome on the main
 * thread. download() asks ApiRepository for the response body and writes it to the path given
 * through setFilePath. A false write result is turned into an error, so write failures and
 * exceptions reach the same error callback. That callback, like the success one, shows a toast and
 * notifies the optional listener and bound view.
 */
package com.zallevan.zccity.utils

import android.text.TextUtils
import com.telbelix.base.mvp.IMVPView
import com.telbelix.base.util.ToastUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.repository.ApiRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import okhttp3.ResponseBody

/**
 * 下载器，下载文件
 */
class Downloader(private val downloadUrl: String) {

    private val TAG = Downloader::class.java.simpleName

    private var mView: IMVPView? = null
    private var mFilePath: String? = null
    /**
     * Copied from the constructor argument; download() checks it for emptiness before use.
     */
    private var mDownloadUrl: String? = downloadUrl

    private var mOnDownloadListener: OnDownloadListener? = null

    /**
     * setFilePath must be called first: a null path throws inside map, and the error branch
     * reports it as a failed download. The caller disposes the returned subscription when it
     * goes away.
     */
    fun download(): Disposable? {
        // An empty URL only shows a toast and returns null, without a request or any listener
        // call.
        if (TextUtils.isEmpty(mDownloadUrl)) {
            ToastUtils.showShortSafe("下载链接为空")
            return null
        }
        return ApiRepository.instance.download(mDownloadUrl!!)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                val file = File(mFilePath!!)
                // Example: if the file is missing and cannot be created, map yields false and the
                // filter turns that into an error.
                if (!file.exists() && !file.createNewFile()) {
                    false
                } else writeResponseBodyToDisk(it, file)
            }
            .filter {
                if (!it) {
                    // Throwing here sends a failed write to the error consumer instead of silently
                    // emitting nothing, so onFailure runs and the progress is hidden.
                    throw Exception()
                }
                true
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                mOnDownloadListener?.onStart()
                mView?.waiting()
            }
            .subscribe({
                ToastUtils.showShortSafe(R.string.common_download_success)
                mOnDownloadListener?.onSuccess(mFilePath)
                mView?.hideProgress()
            }, {
                ToastUtils.showShortSafe(R.string.common_download_fail)
                mOnDownloadListener?.onFailure()
                mView?.hideProgress()
            })
    }

    /**
     * Copies the body stream into the file in 4096-byte chunks until read returns -1, then flushes
     * and returns true; an IOException while reading or writing returns false.
     */
    private fun writeResponseBodyToDisk(body: ResponseBody, file: File): Boolean {
        try {
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                val fileReader = ByteArray(4096)

                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)

                while (true) {
                    val read = inputStream!!.read(fileReader)

                    if (read == -1) {
                        break
                    }

                    outputStream!!.write(fileReader, 0, read)
                }

                outputStream!!.flush()

                return true
            } catch (e: IOException) {
                return false
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            return false
        }

    }

    fun setFilePath(filePath: String) {
        mFilePath = filePath
    }

    fun getFilePath(): String? {
        // Returns an empty string rather than null when no path has been set.
        return mFilePath ?: ""
    }

    fun setOnDownloadListener(listener: OnDownloadListener) {
        mOnDownloadListener = listener
    }

    fun getOnDownloadListener(): OnDownloadListener? {
        return mOnDownloadListener
    }

    fun bindView(view: IMVPView) {
        mView = view
    }

    fun getView(): IMVPView? {
        return mView
    }

    /**
     * onSuccess and onFailure are called on the main thread, and onSuccess receives the path set
     * through setFilePath.
     */
    interface OnDownloadListener {
        fun onStart()
        fun onSuccess(filename: String?)
        fun onFailure()
    }

}
