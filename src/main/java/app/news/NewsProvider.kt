/*
 * Contract for loading news for a category; implementations may return null.
 */
package app.news

import app.category.NewsCategory
import com.solderex.common.model.News

interface NewsProvider {

    fun fetchNews(category: NewsCategory): List<News>?
}
