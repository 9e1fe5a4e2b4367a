/*
 * Checks where launch lands: on LoginFragment when nothing is logged in, and on MainFragment when
 * loginAsNewUser runs before launch.
 */
package com.zallevan.zccity

import com.zallevan.zccity.ui.main.MainFragment
import com.zallevan.zccity.ui.user.LoginFragment
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun splashGoesToLoginWithoutToken() {
        launch()
        waitFor<LoginFragment>()
    }

    @Test
    fun splashGoesToMainWithToken() {
        loginAsNewUser()
        launch()
        waitFor<MainFragment>()
    }
}
