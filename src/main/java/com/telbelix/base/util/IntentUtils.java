/*
 * Intent builders, and headless fragments that turn onActivityResult into a callback so that
 * callers need no override of their own.
 */
package com.telbelix.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

public class IntentUtils extends BaseUtils {

    /**
     * 拨号界面，不直接拨出
     */
    public static Intent getDialIntent(String phone) {
        // ACTION_DIAL only fills in the dialler, so no call permission is needed.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }

    public interface OnResultListener {
        void onResult(Intent data);
    }

    /**
     * Description: 无界面的 Fragment，接收 REQUEST_CODE 的 onActivityResult 后移除自己
     * <p>
     * The listener is called only for RESULT_OK.
     */
    public static class ResultBridgeFragment extends Fragment {

        /**
         * Results with any other request code are ignored, and the fragment stays attached.
         */
        protected static final int REQUEST_CODE = 0x1001;
        private OnResultListener mOnResultListener;

        public void setOnResultListener(OnResultListener onResultListener) {
            mOnResultListener = onResultListener;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // super runs first, so the base Fragment handling still sees every result.
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) return;
            if (resultCode == Activity.RESULT_OK && mOnResultListener != null) {
                mOnResultListener.onResult(data);
            }
            // Detached fragments have no manager; the bridge removes itself after one result.
            // commitAllowingStateLoss avoids the exception thrown when the host state has already
            // been saved.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

    }

    /**
     * Description: 添加后在 onAttach 里交出自己和请求码，由调用方用它启动页面
     */
    public static class CommonResultBridgeFragment extends ResultBridgeFragment {

        /**
         * Set before the fragment is added; otherwise onAttach gives the caller nothing to start
         * with.
         */
        private OnAttachListener mOnAttachListener;

        public void setOnAttachListener(OnAttachListener onAttachListener) {
            mOnAttachListener = onAttachListener;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (mOnAttachListener != null) {
                // The caller should start its activity for a result through this fragment with
                // this code, so the result comes back here and reaches the OnResultListener.
                mOnAttachListener.onAttach(context, this, REQUEST_CODE);
            }
        }

        public interface OnAttachListener {
            void onAttach(Context context, Fragment fragment, int requestCode);
        }

    }

}
