package com.zallevan.zccity.entity

/**
 * The object keys of a batch upload, in the order of the uploaded paths.
 */
class OSSUploadResult : BaseEntity() {
    var fileNames: List<String> = emptyList()
}
