/*
 * Top level of the JSON news reply, read as items, then result.
 */
package com.solderex.common.api.yahoo.response.news

data class NewsResponse(val items: Items?)
