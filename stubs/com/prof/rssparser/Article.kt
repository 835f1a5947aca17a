// Replacement for RSS-Parser (com.prof.rssparser, not served here): one item of a feed.
package com.prof.rssparser

data class Article(
    val title: String?,
    val description: String?,
    val content: String?,
    val pubDate: String?,
    val image: String?
)
