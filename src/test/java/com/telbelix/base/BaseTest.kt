/*
 * Runs under Robolectric and checks how one response passes through ConcatTransformer and
 * HttpObserver to an OnDataLoadListener. It also checks how the configured exception handler turns
 * each error into a callback, and the utility results that callers rely on. Every listener
 * callback appends a word to events, so each test asserts the exact order of the calls. request
 * wraps one BaseEntity with the given code and message and pumps the main looper until complete is
 * recorded.
 */
package com.telbelix.base

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import android.os.Looper
import com.telbelix.base.network.HttpObserver
import com.telbelix.base.network.NetworkClient
import com.telbelix.base.network.OnDataLoadListener
import com.telbelix.base.network.configuration.ConnectivityInterceptor
import com.telbelix.base.network.exception.ApiException
import com.telbelix.base.network.transformer.ConcatTransformer
import com.telbelix.base.util.DateUtils
import com.telbelix.base.util.PrefUtils
import com.telbelix.base.util.RegexUtils
import com.telbelix.base.util.ResUtils
import com.zallevan.zccity.entity.BaseEntity
import com.zallevan.zccity.repository.exception.TokenIncorrectException
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException

/** The rules the requests of every job rest on, with the App's own configuration. */
@RunWith(RobolectricTestRunner::class)
class BaseTest {

    /**
     * JUnit builds a new instance for each test, so every test starts with an empty list. Within a
     * test, it is cleared between requests.
     */
    private val events = arrayListOf<String>()

    private val listener = object : OnDataLoadListener<BaseEntity> {
        override fun onStart() { events.add("start") }
        override fun onResponse() { events.add("response") }
        override fun onLoadSucceed(data: BaseEntity) { events.add("succeed") }
        override fun onComplete() { events.add("complete") }
        override fun onFailed(errCode: String, errMsg: String) { events.add("failed $errCode $errMsg") }
        override fun onAuthFailed() { events.add("auth") }
        override fun onNoConnection() { events.add("noConnection") }
    }

    /**
     * Starts RESUMED so that results are delivered. destroyedOwnerGetsNothing moves it to
     * DESTROYED.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { markState(Lifecycle.State.RESUMED) }
        override fun getLifecycle() = registry
    }

    private fun request(code: Int, disposables: CompositeDisposable = CompositeDisposable()) {
        val observer = HttpObserver(listener)
        Observable.just(BaseEntity().also { it.code = code; it.message = "msg $code" })
                .compose(ConcatTransformer(owner, observer, disposables))
                .subscribe(observer)
        // Delivery needs the main looper idled. The five-second deadline ends the loop if complete
        // never comes, and the assertions then report what did arrive.
        val end = System.currentTimeMillis() + 5000
        while ("complete" !in events && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun entityCodeDecidesSuccessOrApiError() {
        val disposables = CompositeDisposable()
        request(200, disposables)
        assertEquals(listOf("start", "response", "succeed", "complete"), events)
        // The request's subscription lands in the passed CompositeDisposable.
        assertEquals(1, disposables.size())
        events.clear()
        // A non-200 code is an API error: failed carries the code as text and then the message.
        request(400)
        assertEquals(listOf("start", "response", "failed 400 msg 400", "complete"), events)
        events.clear()
        // 403 reports onAuthFailed instead of failed.
        request(403)
        assertEquals(listOf("start", "response", "auth", "complete"), events)
    }

    @Test
    fun destroyedOwnerGetsNothing() {
        owner.registry.markState(Lifecycle.State.DESTROYED)
        // Not even start reaches the listener. Because complete never arrives, this request waits
        // out its full five seconds.
        request(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun exceptionHandlerBranches() {
        val handler = NetworkClient.getInstance().clientConfiguration.exceptionHandler
        handler.onError(listener, TokenIncorrectException("403", "token"))
        handler.onError(listener, ApiException("404", "none"))
        handler.onError(listener, ConnectivityInterceptor.NoConnectivityException())
        // A plain IOException has no code, so the expected text holds an empty code followed by
        // the network error string.
        handler.onError(listener, IOException("refused"))
        assertEquals(listOf("auth", "failed 404 none", "noConnection",
                "failed  " + ResUtils.getString(R.string.err_network)), events)
    }

    @Test
    fun utilsAsTheCallersUseThem() {
        // A key that was never stored reads as an empty string or false.
        assertEquals("", PrefUtils.getString("never stored"))
        assertFalse(PrefUtils.getBoolean("never stored"))
        assertEquals("08:30", DateUtils.modifyDateFormat("08:30:00", "HH:mm:ss", "HH:mm"))
        // An empty date string gives an empty string back.
        assertEquals("", DateUtils.modifyDateFormat("", "HH:mm:ss", "HH:mm"))
        assertEquals("2018-05", DateUtils.getDateString(
                DateUtils.getDate("2018-05-02 10:00:00", "yyyy-MM-dd HH:mm:ss"), "yyyy-MM"))
        // A mobile must be eleven digits long and start with 1. Ten digits, or a leading 2, fails.
        assertTrue(RegexUtils.isMobileSimple("13800000001"))
        assertFalse(RegexUtils.isMobileSimple("1380000000"))
        assertFalse(RegexUtils.isMobileSimple("23800000001"))
    }
}
