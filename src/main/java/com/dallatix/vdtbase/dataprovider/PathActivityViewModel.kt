/*
 * Holds a path's id, titles, map type and floors, with MapType telling static maps from Google
 * maps.
 */
package com.dallatix.vdtbase.dataprovider

data class PathActivityViewModel(
        var idPath:Long,
        var title : String = "",
        var subtitle : String = "",
        var mapType: MapType,
        var floors: List<FloorViewModel>) : BaseViewModel(){

    enum class MapType{
        STATIC, GOOGLE
    }
}
