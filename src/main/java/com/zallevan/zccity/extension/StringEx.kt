/*
 * Negated isNullOrEmpty check: true only for a non-null, non-empty string.
 */
package com.zallevan.zccity.extension

fun String?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()
