/*
 * Lists four news origins: web feeds and three named services.
 */
package app.news

enum class NewsSource {

    WEB, INVESTING, YAHOO, MSN
}
