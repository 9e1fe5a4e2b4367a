/*
 * Shows a provider's qualification images: the business licence, the certificate and the legal
 * person's photo. The three image URLs come from the fragment arguments that newInstance sets. The
 * fragment uses the empty presenter because it makes no requests of its own.
 */
package com.zallevan.zccity.ui.server.design

import android.os.Bundle

import com.telbelix.base.mvp.EmptyContract
import com.telbelix.base.mvp.EmptyPresenter
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.extension.isNotNullOrEmpty
import com.zallevan.zccity.utils.ImageUtils

import kotlinx.android.synthetic.main.frag_server_license.*

class ServerLicenseFragment : BaseMVPFragment<EmptyPresenter>(), EmptyContract.IView {

    override fun getPresenter(): EmptyPresenter = EmptyPresenter(this)

    // Nothing is loaded here, so the content shows at once.
    override fun isShowWaiting() = false

    override fun getLayoutRes(): Int {
        return R.layout.frag_server_license
    }

    override fun initView() {
        titleBar.title = "服务商资质"
        arguments?.let {
            // Each image loads only when its argument is neither null nor empty; any other view
            // keeps what the layout gives it.
            if (it.getString(LICENSE).isNotNullOrEmpty()) {
                ImageUtils.loadImage(iv_business_license, it.getString(LICENSE))
            }
            if (it.getString(CERTIFICATE).isNotNullOrEmpty()) {
                ImageUtils.loadImage(iv_certificate, it.getString(CERTIFICATE))
            }
            if (it.getString(PHOTO).isNotNullOrEmpty()) {
                ImageUtils.loadImage(iv_legal_person_photo, it.getString(PHOTO))
            }
        }
    }

    companion object {
        private const val LICENSE = "LICENSE"
        private const val CERTIFICATE = "CERTIFICATE"
        private const val PHOTO = "PHOTO"

        /**
         * ProviderDetailFragment opens this screen when any of the three values is non-empty, so
         * some of them may still be empty here.
         */
        fun newInstance(businessLicense: String, certificate: String, photo: String): ServerLicenseFragment {
            val fragment = ServerLicenseFragment()
            val bundle = Bundle()
            bundle.putString(LICENSE, businessLicense)
            bundle.putString(CERTIFICATE, certificate)
            bundle.putString(PHOTO, photo)
            fragment.arguments = bundle
            return fragment
        }
    }
}
