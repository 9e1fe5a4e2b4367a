/*
 * Holds one read-only content string as an entity.
 */
package com.zallevan.zccity.entity.personal

import com.zallevan.zccity.entity.BaseEntity

class AboutUs(val content: String) : BaseEntity(){
}
