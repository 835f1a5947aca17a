/*
 * Shows the text screen by inflating its view binding and setting it as content, with no behaviour
 * beyond AppActivity.
 */
package com.dallatix.vdtbase.activities

import android.os.Bundle
import com.dallatix.vdtbase.databinding.ActivityTextBinding
import com.dallatix.vdtbase.support.AppActivity

class TextActivity : AppActivity() {
    private lateinit var binding: ActivityTextBinding
    override fun onCreate(inBundle: Bundle?) {
        super.onCreate(inBundle)
        binding = ActivityTextBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
