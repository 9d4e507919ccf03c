package belsalor.cmecme.mod.app.mdjsons

//json item var scheme for ModsItem page
class JsonModItem {
    /**
     * Every field is a nullable string that defaults to null.
     */
    var fmdbf_5pj3n: String? = null
    var fmdbf_gfb8: String? = null
    var fmdbf_v8d: String? = null
    var fmdbfd4: String? = null
    var fmdbff2: String? = null
    var fmdbfi1: String? = null
    var fmdbft3: String? = null
}
