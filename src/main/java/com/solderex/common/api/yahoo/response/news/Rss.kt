/*
 * Holds the feed's channel element, which may be null.
 */
package com.solderex.common.api.yahoo.response.news

data class Rss(val channel: Channel?)
