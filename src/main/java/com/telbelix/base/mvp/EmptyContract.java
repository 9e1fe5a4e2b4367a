/*
 * Contract with no added members, for screens needing no presenter logic.
 */
package com.telbelix.base.mvp;

public interface EmptyContract {

    interface IView extends IMVPView {

    }

    interface IPresenter extends IMVPPresenter<IView> {

    }
}
