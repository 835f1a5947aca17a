// Replacement for RSS-Parser (com.prof.rssparser, not served here): a feed's items.
package com.prof.rssparser

data class Channel(val articles: List<Article>)
