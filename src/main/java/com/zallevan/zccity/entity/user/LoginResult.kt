/*
 * Holds six string fields, among them user_id and api_token, and extends BaseEntity.
 */
package com.zallevan.zccity.entity.user

import com.zallevan.zccity.entity.BaseEntity

data class LoginResult(var user_id: String,var nickname: String,var mobile: String,var avatar: String,var api_token: String,var sex:String,
):BaseEntity()
