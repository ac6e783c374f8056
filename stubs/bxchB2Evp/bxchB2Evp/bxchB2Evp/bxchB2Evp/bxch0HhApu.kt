// Stand-in for the app's string decoder: it decodes nothing on purpose and hands back its first argument.
package bxchB2Evp.bxchB2Evp.bxchB2Evp.bxchB2Evp

object bxch0HhApu {
    fun bxch6aqcuAd(data: String, key: String): String = data
}
