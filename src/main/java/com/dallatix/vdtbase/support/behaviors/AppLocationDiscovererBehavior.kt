package com.dallatix.vdtbase.support.behaviors

import androidx.appcompat.app.AppCompatActivity

/**
 * Binds location discovery to one activity and the path with this id.
 */
class AppLocationDiscovererBehavior(
    val activity: AppCompatActivity,
    private val idPath: Long
) : LocationDiscovererBehavior()
