/*
 * One page of messages; pagecount from the base gives the total.
 */
package com.zallevan.zccity.entity.message

import com.zallevan.zccity.entity.BaseListEntity

data class Messages(var messageList: List<MessageBean>) : BaseListEntity()
