/*
 * Holds screener Result entries plus an untyped error; either may be null.
 */
package com.solderex.common.api.yahoo.response.screener

data class Finance(val result: List<Result>?, val error: Any?)
