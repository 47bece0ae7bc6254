/*
 * Outermost screener layer: quotes sit under finance, then result, then quotes, each nullable.
 */
package com.solderex.common.api.yahoo.response.screener

data class ScreenerResponse(val finance: Finance?)
