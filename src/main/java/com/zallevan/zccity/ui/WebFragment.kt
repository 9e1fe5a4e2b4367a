/*
 * Shows either a remote URL or an HTML string inside an AgentWeb view placed in the layout's web
 * container. The factories put the url or the content, plus an optional title, into the arguments.
 * initArguments reads them with empty-string defaults and leaves the screen when both are empty.
 * initView builds AgentWeb on mUrl and loads the HTML content only if no URL was given. The
 * caller's title takes priority over the page's. Resume, pause and view destruction are forwarded
 * to AgentWeb, and back presses go through web history first.
 */
package com.zallevan.zccity.ui

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

import com.just.agentweb.AgentWeb
import com.telbelix.base.mvp.EmptyContract
import com.telbelix.base.mvp.EmptyPresenter
import com.telbelix.base.util.WebUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment

class WebFragment : BaseMVPFragment<EmptyContract.IPresenter>(), EmptyContract.IView {

    companion object {
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_CONTENT = "EXTRA_CONTENT"

        /**
         * An empty default title lets the loaded page's own title fill the title bar.
         */
        fun newUrlInstance(url: String, title: String = "") = WebFragment().apply {
            val args = Bundle().apply {
                putString(EXTRA_URL, url)
                putString(EXTRA_TITLE, title)
            }
            arguments = args
        }

        fun newContentInstance(content: String, title: String = "") = WebFragment().apply {
            val args = Bundle().apply {
                putString(EXTRA_CONTENT, content)
                putString(EXTRA_TITLE, title)
            }
            arguments = args
        }
    }

    private lateinit var mUrl: String
    private lateinit var mTitle: String
    private lateinit var mContent: String
    private lateinit var mAgentWeb: AgentWeb

    override fun initArguments(arguments: Bundle?) {
        super.initArguments(arguments)
        // Missing extras become empty strings, so the later checks never see null.
        mUrl = arguments?.getString(EXTRA_URL) ?: ""
        mTitle = arguments?.getString(EXTRA_TITLE) ?: ""
        mContent = arguments?.getString(EXTRA_CONTENT) ?: ""

        // With neither a URL nor content there is nothing to show, so a tip is shown and the
        // fragment is popped.
        if (mUrl.isEmpty() && mContent.isEmpty()) {
            showTips("数据有误")
            pop()
            return
        }
    }

    override fun isShowWaiting(): Boolean = false

    override fun getPresenter(): EmptyContract.IPresenter = EmptyPresenter(this)

    override fun getLayoutRes(): Int = R.layout.frag_web

    override fun initView() {
        val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // view!! requires the fragment's view to exist when initView runs; the AgentWeb view is
        // added into fl_web_container at full size.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(view!!.findViewById<FrameLayout>(R.id.fl_web_container), layoutParams)
                .useDefaultIndicator()
                .setWebChromeClient(object : WebChromeClient() {
                    override fun onReceivedTitle(view: WebView?, title: String?) {
                        // The page title is used only when the caller gave none.
                        if (mTitle.isEmpty() && null != title) titleBar.setTitle(title)

                    }
                })
                .createAgentWeb()
                .ready()
                .go(mUrl)

        // Content mode applies only without a URL; content that is only whitespace is not loaded.
        if (mUrl.isEmpty() && !mContent.isBlank()) {
            mAgentWeb.urlLoader.loadData(WebUtils.completeSource(mContent), "text/html; charset=UTF-8", "utf-8")
        }


        // A caller's title is set after the web view is built.
        if (mTitle.isNotEmpty()) titleBar.setTitle(mTitle)
    }

    override fun onResume() {
        // Each hook is forwarded to AgentWeb before the fragment's own handling.
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onPause() {
        mAgentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroyView()
    }

    override fun onBackPressedSupport(): Boolean {
        // When AgentWeb reports it handled the press, such as stepping back in page history, the
        // press is consumed; otherwise the default back handling runs.
        if (!mAgentWeb.back()) return super.onBackPressedSupport() else return true
    }
}
