package app.module.me.state

/**
 * The one "avatar changed" flag: InformationActivity sets it after a successful avatar upload, and
 * MeFragment reloads the avatar once while it is set, then clears it.
 */
class AvatarState private constructor() {
    private var pending = false

    fun isPending(): Boolean = pending

    fun setPending(value: Boolean) {
        pending = value
    }

    companion object {
        private val instance = AvatarState()

        @JvmStatic
        fun getInstance(): AvatarState = instance
    }
}
