/*
 * The newest messages in one unpaged response, with code and message.
 */
package com.zallevan.zccity.entity.message

import com.zallevan.zccity.entity.BaseEntity

data class LatestMessages(var messageList: List<MessageBean>) : BaseEntity()
