/*
 * Describes one file by its type string, URI, MD5 and name.
 */
package app.video.state

data class VideoHDFileState (
        val type: String,
        val videoUri: String,
        val videoMd5: String,
        val videoFileName: String
)
