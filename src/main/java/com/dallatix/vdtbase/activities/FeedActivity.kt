/*
 * Shows the articles of an RSS feed whose URL comes in as an intent extra, and opens a detail
 * screen with a shared-image transition when a row is tapped. downloadFeedData empties the
 * feedArticles list, starts the refresh spinner and fetches the channel in a coroutine. The
 * adapter reads that same list, so every change to it is followed by notifyDataSetChanged. The
 * spinner is stopped by the layout manager after a filled layout, or directly on an empty feed, a
 * failed fetch or no network. Pull-to-refresh reruns the same download.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.utilities.NetworkUtilities
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivtyFeedBinding
import com.dallatix.vdtbase.dataprovider.FeedViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.prof.rssparser.Parser
import kotlinx.coroutines.launch

@Suppress("UNUSED_PARAMETER")
class FeedActivity : AppActivity() {

    companion object {
        const val EXTRA_FEED_URL = "EXTRA_FEED_URL"
    }

    private lateinit var binding: ActivtyFeedBinding
    private var url: String = ""
    /**
     * The adapter is given this list itself and reads it in place, so the adapter is notified
     * after each clear or add.
     */
    private val feedArticles = mutableListOf<FeedViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivtyFeedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The !! makes a start without EXTRA_FEED_URL throw here.
        url = intent.getStringExtra(EXTRA_FEED_URL)!!

        binding.recyclerView.apply {
            // The spinner is cleared only once a layout pass completes with at least one article,
            // so it stays visible until fetched items are actually drawn; an empty feed clears it
            // when it arrives.
            layoutManager = object : LinearLayoutManager(this@FeedActivity) {
                override fun onLayoutCompleted(state: RecyclerView.State?) {
                    super.onLayoutCompleted(state)
                    if(feedArticles.size > 0) {
                        binding.refresh.isRefreshing = false
                    }
                }
            }

            adapter = DataBindingAdapter<FeedViewModel>(
                R.layout.item_feed,
                feedArticles
            ) { view, _, feedData ->
                val feedImage = view.findViewById<ImageView>(R.id.image)

                val intent = Intent(this@FeedActivity, FeedDetailsActivity::class.java)
                // The whole FeedViewModel goes under "article", the key FeedDetailsActivity reads
                // with getParcelableExtra.
                intent.putExtra("article", feedData)

                // The tapped row's image is the shared element, matched by its transitionName with
                // a view of the same name in the next screen.
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@FeedActivity,
                    feedImage, feedImage.transitionName)
                startActivity(intent, options.toBundle())
            }
        }

        downloadFeedData()

        binding.refresh.setOnRefreshListener { downloadFeedData() }
    }

    private fun downloadFeedData() {
        if(NetworkUtilities.isNetworkConnected(this)) {
            // Emptying the list first removes stale rows and keeps onLayoutCompleted from stopping
            // the spinner before new items arrive.
            feedArticles.clear()
            binding.recyclerView.adapter?.notifyDataSetChanged()
            binding.refresh.isRefreshing = true
            // Launched on the main thread because the list and views are touched after the
            // suspending fetch returns; the fetch is cancelled when the screen is destroyed.
            lifecycleScope.launch {
                val parser = Parser()
                try {
                    val channel = parser.getChannel(url)
                    val list = channel.articles.map {
                        // Missing fields become empty strings. For example, an article with no
                        // image gets imageUrl "", which the detail screen's URL check rejects.
                        FeedViewModel(it.image?:"", it.pubDate?:"", it.title?:"", it.description?:"", it.content?:"")
                    }
                    feedArticles.addAll(list)
                    // With zero articles, onLayoutCompleted never sees a filled list, so the
                    // spinner is stopped here instead.
                    if (list.isEmpty()) binding.refresh.isRefreshing = false
                }
                catch (e: Exception) {
                    e.printStackTrace()
                    binding.refresh.isRefreshing = false
                }
                // This runs after both success and failure, redrawing the list and so triggering
                // onLayoutCompleted.
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
        else {
            // When offline the list is not cleared, so any earlier articles stay on screen.
            Toast.makeText(context, R.string.error_toast_unable_to_retrieve_data_from_feedRSS, Toast.LENGTH_SHORT).show()
            binding.refresh.isRefreshing = false
        }
    }

    /**
     * The View parameter is unused and is covered by the class-level suppression.
     */
    fun close(view: View) {
        finish()
    }
}
