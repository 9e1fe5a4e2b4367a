package com.zallevan.zccity.entity.train

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.zallevan.zccity.entity.BaseEntity

/**
 * One training. is_charge is 0 for free and 1 for paid, at apply_fee; train_order_id is set only
 * in the user's order lists.
 */
data class TrainDetail(
    var train_id: Int,
    var train_order_id: Int,
    var title: String,
    var cover: String,
    var summary: String,
    var content: String,
    var speaker: String,
    var speaker_info: String,
    var provider_id: Int,
    var provider_name: String,
    var train_time: String,
    var address: String,
    var lat: String,
    var lon: String,
    var category_title: String,
    var city: String,
    var apply_num: Int,
    var apply_fee: Double,
    var is_charge: Int
) : BaseEntity(), Parcelable {

    /**
     * Parcelled as its JSON, the same form the server sends.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrainDetail> {
            override fun createFromParcel(source: Parcel): TrainDetail = Gson().fromJson(source.readString(), TrainDetail::class.java)

            override fun newArray(size: Int) = arrayOfNulls<TrainDetail>(size)
        }
    }
}
