/*
 * Holds one progress indicator of type P: the constructor builds it from the Activity via
 * createProgress and then calls setupProgress.
 */
package com.telbelix.base.widget.progress;

import android.app.Activity;

/**
 * Description 进度条基类
 */

public abstract class BaseProgressProvider<P> implements IProgressProvider
{
    protected P mProgress;

    public BaseProgressProvider(Activity activity) {
        mProgress = createProgress(activity);
        setupProgress();
    }

    protected abstract P createProgress(Activity activity);

    protected void setupProgress() {

    }

}
