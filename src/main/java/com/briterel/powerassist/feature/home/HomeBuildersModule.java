/*
 * Declares a final class with no members, so it contributes no behaviour.
 */
package com.briterel.powerassist.feature.home;

public final class HomeBuildersModule {

}
