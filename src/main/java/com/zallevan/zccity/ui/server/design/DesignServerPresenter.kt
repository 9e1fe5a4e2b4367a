/*
 * Drives a design-service screen for one typeId: it fetches the categories, puts an all-categories
 * entry first, then loads the server list page by page for the chosen category. The page counter
 * and the category id persist between calls, so a refresh or a category change restarts paging at
 * page one.
 */
package com.zallevan.zccity.ui.server.design

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.CategoryList
import com.zallevan.zccity.entity.server.ServerList
import com.zallevan.zccity.repository.BaseDataLoadAdapter
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class DesignServerPresenter(view: DesignServerContract.IView, private val typeId: Int) :
        BaseMVPPresenter<DesignServerContract.IView>(view),
        DesignServerContract.IPresenter {

    /**
     * Page to request next; it moves forward only after a successful load that was not the last
     * page.
     */
    private var mCurPage = 1
    private var mCategoryId = CATEGORY_ID_ALL

    override fun start() {
        getServerCategory()
    }

    override fun getServerCategory() {
        mRepositoryManager.getServerCategory(typeId, object : BaseDataLoadAdapter<CategoryList>() {
            override fun onLoadSucceed(data: CategoryList?) {
                data?.let {
                    val list = it.asArrayList()
                    // This entry at index 0 carries id -1, which getServerByCategory turns into a
                    // null category filter.
                    list.add(0, CategoryList.CategoryBean(CATEGORY_ID_ALL, "不限"))
                    mView.showServerCategory(list)
                }
            }
        })
    }

    override fun getServerByCategory(isRefresh: Boolean, categoryId: Int) {
        // A load-more call with the same category keeps the counter. For example, after page 2 of
        // 5 loads, mCurPage is 3, so the next call fetches page 3.
        if (isRefresh || mCategoryId != categoryId) {
            mCurPage = 1
            mCategoryId = categoryId
        }
        mRepositoryManager.clear()
        mView.showRefreshing()

        val id = if (categoryId == CATEGORY_ID_ALL) null else categoryId
        mRepositoryManager.getServerList("", mCurPage, 30, typeId, id, object : ContainerDataLoadAdapter<ServerList>(mView) {
            override fun onLoadSucceed(data: ServerList?) {
                data?.let {
                    mView.showServerList(it.serverList, mCurPage, it.pagecount)
                    // On the last page the counter stays put: page 5 of 5 leaves mCurPage at 5.
                    if (mCurPage < it.pagecount) {
                        mCurPage++
                    }
                }
            }
        })
    }

    companion object {
        private const val CATEGORY_ID_ALL = -1
    }
}
