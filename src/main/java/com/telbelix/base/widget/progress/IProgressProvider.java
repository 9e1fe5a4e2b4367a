/*
 * Contract for showing, hiding and releasing a progress indicator.
 */
package com.telbelix.base.widget.progress;

/**
 * Description 进度条基类
 */

public interface IProgressProvider {

    void waiting();

    void showProgress(String content);

    void hideProgress();

    void destroy();

}
