package com.zallevan.zccity.entity.server

import com.google.gson.annotations.SerializedName
import com.zallevan.zccity.entity.BaseListEntity

/**
 *  服务列表实体
 */
data class ServerList(
    var providerInfo: ProviderBean?, @SerializedName("serviceList") val serverList:List<ServerDetail>
) : BaseListEntity() {
    /** 服务商详情实体*/
    data class ProviderBean(
        val provider_name: String,
        val summary: String,
        val legal_person: String,
        val legal_person_photo: String,
        val legal_person_introduction: String,
        val business_license: String,
        val certificate: String
    )
}
