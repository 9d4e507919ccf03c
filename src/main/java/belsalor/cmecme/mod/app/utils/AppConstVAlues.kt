package belsalor.cmecme.mod.app.utils

/**
 * These are const values, so they are inlined and every user must be rebuilt after a change.
 */
class AppConstVAlues {
    companion object {
        const val KindOfSKu: String = "kriviyrih" //sku for billing
        const val DELAYED_SPLASH: Int = 3000 //start content showing on activity delay
        const val OBJANIM_LIMIT: Int = 100 //suc and fail animations
    }
}
