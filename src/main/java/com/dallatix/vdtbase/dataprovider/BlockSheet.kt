/*
 * Describes one content block, and the first three gallery entries are copied into image1 to
 * image3 when it is built.
 */
package com.dallatix.vdtbase.dataprovider

data class BlockSheet(
    var type: ExtraBlockItemType = ExtraBlockItemType.NORMAL,
    var tag: String,
    var title: String? = null,
    var subtitle: String? = null,
    var description: String? = null,
    var media: String? = null,
    var gallery: List<String>? = null,
    var gmapCode: String? = null
) {
    var image1 : String? = null
    var image2 : String? = null
    var image3 : String? = null

    /**
     * Runs only at construction, so a later change to gallery leaves image1 to image3 unchanged,
     * and a null or short gallery leaves missing slots null.
     */
    init {
        image1 = gallery?.firstOrNull()
        image2 = gallery?.getOrNull(1)
        image3 = gallery?.getOrNull(2)
    }
}
