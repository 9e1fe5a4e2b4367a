/*
 * Carries one read-only integer status as an entity.
 */
package com.zallevan.zccity.entity.personal

import com.zallevan.zccity.entity.BaseEntity

data class HavePayPasswordResult(
    val status: Int
) : BaseEntity() {
}
