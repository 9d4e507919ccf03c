package belsalor.cmecme.mod.app.mdatabaseic

import belsalor.cmecme.mod.app.mdjsons.JsonModItem

/**
 * Holds one JSON category: two nullable text fields and its nullable list of items.
 */
class JsonModContainer {
    //container to store json structure category
    var fmdbf_j4: String? = null
    var fmdbf_te: String? = null
    var fmdbf_list: List<JsonModItem>? = null

}
