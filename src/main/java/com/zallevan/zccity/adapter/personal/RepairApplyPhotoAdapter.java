/*
 * Shows picked LocalMedia photos as item_repair_photo rows, loading each one center-cropped into
 * iv_photo.
 */
package com.zallevan.zccity.adapter.personal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.zallevan.zccity.R;
import com.zallevan.zccity.adapter.BaseExtendViewHolder;
import com.zallevan.zccity.utils.PictureSelectorUtils;

public class RepairApplyPhotoAdapter extends BaseQuickAdapter<LocalMedia, BaseExtendViewHolder> {

    public RepairApplyPhotoAdapter() {
        super(R.layout.item_repair_photo);
    }

    @Override
    protected void convert(BaseExtendViewHolder helper, LocalMedia item) {
        // getLocalMediaPath prefers the compressed copy and yields an empty string for a null
        // item.
        helper.loadCenterCropImage(R.id.iv_photo, PictureSelectorUtils.getLocalMediaPath(item), null);
    }

}
