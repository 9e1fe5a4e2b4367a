package com.zallevan.zccity.entity.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.zallevan.zccity.entity.BaseEntity

/**
 * One service. member_amount is the price charged; a mart_amount of 0 hides the standard price.
 */
data class ServerDetail(
    var service_id: Int,
    var title: String,
    var cover: String,
    var summary: String,
    var content: String,
    var parameter: String,
    var tel: String,
    var address: String,
    var lat: String,
    var lon: String,
    var provider_id: Int,
    var provider_name: String,
    var provider_code: String,
    var member_amount: Double,
    var mart_amount: Double
) : BaseEntity(), Parcelable {

    /**
     * Parcelled as its JSON, the same form the server sends.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServerDetail> {
            override fun createFromParcel(source: Parcel): ServerDetail = Gson().fromJson(source.readString(), ServerDetail::class.java)

            override fun newArray(size: Int) = arrayOfNulls<ServerDetail>(size)
        }
    }
}
