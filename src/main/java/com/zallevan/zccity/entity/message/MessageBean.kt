package com.zallevan.zccity.entity.message

/**
 * created_time is "yyyy-MM-dd HH:mm:ss". A data class, because MessageAdapter keys a map by it.
 */
data class MessageBean(var content: String, var created_time: String)
