/*
 * Describes one intro item: a required kind from the nested enum, plus optional text, video and up
 * to three image names, each defaulting to null.
 */
package com.dallatix.vdtbase.dataprovider

data class IntroItemViewModel(
    var type: IntroItemType,
    var text: String? = null,
    var video : String? = null,
    var mainImageName : String? = null,
    var imageName2: String? = null,
    var imageName3: String? = null
) {
    enum class IntroItemType {
        TESTO,
        IMMAGINE,
        VIDEO,
        START,
        DONT_SHOW_AGAIN
    }
}
