/*
 * Represents a major.minor.patch version packed into one Int with one byte per part, and compares,
 * hashes and tests equality by that packed value.
 */
package app.version

import app.ranges.ValueRange

class Version(
    private val major: Int,
    private val minor: Int,
    private val patch: Int
) : Comparable<Version> {
    constructor(major: Int, minor: Int) : this(major, minor, 0)

    private val packedCode: Int

    private fun encode(major: Int, minor: Int, patch: Int): Int {
        // Each part must pass ValueRange(0, 0xFF) so it fits in one byte and the packed value
        // stays below 2^24, which keeps the subtraction in compareVersions from overflowing.
        if (!(ValueRange(0, 0xFF)
                .contains(major) && ValueRange(0, 0xFF).contains(minor) && ValueRange(0, 0xFF)
                .contains(patch))
        ) {
            throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch");
        }

        // Pack each component into its own byte
        return (major shl 16) + (minor shl 8) + patch
    }

    init {
        // For 1.2.3, the packed code is 65536 + 512 + 3 = 66051.
        packedCode = encode(major, minor, patch)
    }

    fun compareVersions(other: Version): Int {
        return packedCode - other.packedCode
    }

    override fun compareTo(other: Version): Int = compareVersions(other)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        val otherVersion = other as? Version ?: return false

        return packedCode == otherVersion.packedCode
    }

    override fun hashCode(): Int {
        return packedCode
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {
        @JvmField
        val ZERO = DefaultVersionProvider.get()
    }
}
