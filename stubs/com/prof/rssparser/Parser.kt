// Replacement for RSS-Parser (com.prof.rssparser, not served here): fetches a feed with OkHttp and
// reads its RSS 2.0 items with the framework's XML pull parser.
package com.prof.rssparser

import android.util.Xml
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.xmlpull.v1.XmlPullParser
import java.io.IOException
import java.io.InputStream

class Parser {

    private val client = OkHttpClient()

    /**
     * Throws IOException when the feed cannot be fetched, XmlPullParserException when it is not
     * well-formed XML.
     */
    suspend fun getChannel(url: String): Channel = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            parse(response.body!!.byteStream())
        }
    }

    private fun parse(input: InputStream): Channel {
        val parser = Xml.newPullParser()
        // element names keep their prefix, e.g. "content:encoded"
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(input, null)
        val articles = mutableListOf<Article>()
        // the fields of the item being read, by element name
        var item: MutableMap<String, String>? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            val name = parser.name
            if (parser.eventType == XmlPullParser.START_TAG) {
                when {
                    name == "item" -> item = mutableMapOf()
                    item == null -> {}
                    name == "enclosure" || name == "media:content" || name == "media:thumbnail" -> {
                        val type = parser.getAttributeValue(null, "type") ?: parser.getAttributeValue(null, "medium") ?: "image"
                        val url = parser.getAttributeValue(null, "url")
                        if (type.startsWith("image") && url != null) item.putIfAbsent("image", url)
                    }
                    name in TEXT_ELEMENTS -> item[name] = parser.nextText().trim()
                }
            } else if (parser.eventType == XmlPullParser.END_TAG && name == "item" && item != null) {
                val description = item["description"]
                val content = item["content:encoded"]
                val image = item["image"] ?: firstImage(description) ?: firstImage(content)
                articles.add(Article(item["title"], description, content, item["pubDate"], image))
                item = null
            }
        }
        return Channel(articles)
    }

    private fun firstImage(html: String?): String? =
        html?.let { IMG_SRC.find(it)?.groupValues?.get(1) }

    private companion object {
        val TEXT_ELEMENTS = setOf("title", "description", "content:encoded", "pubDate")
        val IMG_SRC = Regex("<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']", RegexOption.IGNORE_CASE)
    }
}
