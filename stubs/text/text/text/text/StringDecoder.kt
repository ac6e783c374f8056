// Stand-in for the app's string decoder: it decodes nothing on purpose and hands back its first argument.
package text.text.text.text

object StringDecoder {
    fun decode(data: String, key: String): String = data
}
