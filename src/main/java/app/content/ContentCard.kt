/*
 * Holds one content card parsed by Gson; each field stays an empty string when missing from the
 * JSON.
 */
package app.content

import com.google.gson.annotations.SerializedName

class ContentCard {
    @SerializedName("content")
    var content: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("imageUrl")
    var imageUrl: String = ""

    @SerializedName("link")
    var link: String = ""
}
