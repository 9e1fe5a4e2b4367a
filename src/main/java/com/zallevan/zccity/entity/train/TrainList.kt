/*
 * Wraps a list of TrainDetail records that Gson fills from either the trainList or trainOrderList
 * key.
 */
package com.zallevan.zccity.entity.train

import com.google.gson.annotations.SerializedName
import com.zallevan.zccity.entity.BaseListEntity

data class TrainList(
    @SerializedName(value = "trainList", alternate = ["trainOrderList"])
    var trainList: List<TrainDetail>
) : BaseListEntity()
