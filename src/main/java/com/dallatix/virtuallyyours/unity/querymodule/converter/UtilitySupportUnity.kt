package com.dallatix.virtuallyyours.unity.querymodule.converter

import android.text.TextUtils

/**
 * Builds the body of an SQL IN list: strings are wrapped in single quotes with inner quotes
 * doubled, other values use their toString form. An empty list gives an empty string, so callers
 * check size first.
 */
fun sqlInCondition(list: ArrayList<*>): String {
    return TextUtils.join(
        ",",
        list.map { item ->
            when (item) {
                // Quote string values and escape embedded single quotes
                is String -> "'${item.replace("'", "''")}'"
                else -> item
            }
        })
}
