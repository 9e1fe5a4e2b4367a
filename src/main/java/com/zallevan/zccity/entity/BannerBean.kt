package com.zallevan.zccity.entity

import com.google.gson.annotations.SerializedName

/**
 * clazz says what url holds: "url" a web page, "train" a train_id, "service" a service_id.
 */
data class BannerBean(
    var picture: String,
    var url: String,
    @SerializedName("class") var clazz: String
)
