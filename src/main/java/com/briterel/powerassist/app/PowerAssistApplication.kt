package com.briterel.powerassist.app

import app.injection.BaseApplication
import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt's root component; the injected activities and view models depend on it.
 */
@HiltAndroidApp
class PowerAssistApplication : BaseApplication() {
}
