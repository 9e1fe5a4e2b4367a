/*
 * ApiException subtype that forwards code and message unchanged, so handlers can single out this
 * case by type.
 */
package com.zallevan.zccity.repository.exception;

import com.telbelix.base.network.exception.ApiException;

public class TokenIncorrectException extends ApiException {

    public TokenIncorrectException(String code, String msg) {
        super(code, msg);
    }

}
