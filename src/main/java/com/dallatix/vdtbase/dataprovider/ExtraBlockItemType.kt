/*
 * Two kinds of extra block item: normal or custom.
 */
package com.dallatix.vdtbase.dataprovider

enum class ExtraBlockItemType {
    NORMAL,
    CUSTOM
}
