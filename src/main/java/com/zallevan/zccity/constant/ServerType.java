/*
 * Fixed set of three service categories, each wrapping a prebuilt TypeBean with a negative id, a
 * display name, a drawable and a key string; fromTypeId maps an id back to its constant.
 */
package com.zallevan.zccity.constant;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zallevan.zccity.R;
import com.zallevan.zccity.entity.server.ServerTypeList;

public enum  ServerType {
    SOFTWARE(new ServerTypeList.TypeBean(-1, "软件服务", "", "", R.drawable.ic_home_software_service, "software")),
    RECRUITMENT(new ServerTypeList.TypeBean(-2, "人才需求", "", "", R.drawable.ic_home_recruitment, "recruitment")),
    OTHERS(new ServerTypeList.TypeBean(-3, "其他", "", "", R.drawable.ic_home_others, "others"));

    @NonNull
    private final ServerTypeList.TypeBean mTypeBean;

    ServerType(@NonNull ServerTypeList.TypeBean typeBean) {
        mTypeBean = typeBean;
    }

    @NonNull
    public ServerTypeList.TypeBean getTypeBean() {
        return mTypeBean;
    }

    @Nullable
    public static ServerType fromTypeId(int typeId) {
        // These ids must match the ones passed to the TypeBeans above; any other id, including
        // every non-negative one, returns null.
        switch (typeId) {
            case -1:
                return SOFTWARE;
            case -2:
                return RECRUITMENT;
            case -3:
                return OTHERS;
            default:
                return null;
        }
    }
}
