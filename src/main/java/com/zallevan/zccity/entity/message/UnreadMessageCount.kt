/*
 * The number of unread messages, beside the response's code and message.
 */
package com.zallevan.zccity.entity.message

import com.zallevan.zccity.entity.BaseEntity

data class UnreadMessageCount(var count: Int) : BaseEntity()
