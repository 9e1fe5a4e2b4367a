/*
 * Copies three entries of an optional string map into mutable properties.
 */
package com.zallevan.zccity.entity.user

/**
 * @describe  对返回属性的封装
 */
class AlipayResult(params: Map<String, String>?) {
    /**
     * 返回码
     */
    var resultStatus: String = ""
    var result: String = ""
    var memo: String = ""

    init {
        // A null map or missing key leaves that field empty.
        if (null != params) {
            this.resultStatus = params.get("resultStatus") ?: ""
            this.result = params.get("result") ?: ""
            this.memo = params.get("memo") ?: ""
        }
    }
}
