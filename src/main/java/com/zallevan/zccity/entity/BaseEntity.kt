package com.zallevan.zccity.entity

import com.telbelix.base.network.IMVPEntity

/**
 * Every response body is one flat object: code, message and the payload fields of the subclass.
 * Code 200 means success.
 */
open class BaseEntity : IMVPEntity {
    var code: Int = 0
    var message: String = ""

    override fun code(): Int = code

    override fun message(): String = message
}
