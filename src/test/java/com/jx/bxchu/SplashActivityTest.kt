/*
 * These tests cover the launch flow of SplashActivity. One shared preference key is both the file
 * name and a boolean flag. The flag is false once the user has agreed, and a stored false skips
 * the consent dialog. Agreeing starts MainActivity and finishes the splash. Refusing opens a
 * second dialog, and refusing that finishes without starting anything.
 */
package com.jx.bxchu

import android.view.View
import com.alibaba.android.arouter.exception.HandlerException
import com.jx.bxchu.dialog.PressionAgainDialog
import com.jx.bxchu.dialog.PressionDialog
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import text.text.text.text.StringDecoder

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val key = StringDecoder.decode("", "")
    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences(key, 0)

    /**
     * Clicks the view in the most recent dialog and returns that dialog, so the caller can check
     * which kind it was and whether it closed.
     */
    private fun click(id: Int) = ShadowDialog.getLatestDialog().also { it.findViewById<View>(id).performClick() }

    private fun assertOpensMain(splash: SplashActivity) {
        // With no stored value the default true would fail, so this checks that agreeing wrote
        // false.
        assertFalse(prefs().getBoolean(key, true))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun firstLaunchAgreeOpensMain() {
        val app = RuntimeEnvironment.getApplication()
        // The manifest launch entry must be SplashActivity.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        assertEquals(SplashActivity::class.java.name, launcher)
        val splash = Robolectric.setupActivity(SplashActivity::class.java)
        val dialog = click(R.id.btn_agree)
        assertTrue(dialog is PressionDialog && !dialog.isShowing)
        assertOpensMain(splash)
    }

    @Test
    fun laterLaunchGoesStraightToMain() {
        // commit writes at once, before the activity reads the flag.
        prefs().edit().putBoolean(key, false).commit()
        val splash = Robolectric.setupActivity(SplashActivity::class.java)
        assertNull(ShadowDialog.getLatestDialog())
        assertOpensMain(splash)
    }

    @Test
    fun refuseThenAgreeOpensMainAndRefuseTwiceFinishes() {
        // First pass refuses twice, second pass refuses and then agrees. Each pass starts a fresh
        // splash.
        for (agree in listOf(false, true)) {
            val splash = Robolectric.setupActivity(SplashActivity::class.java)
            val dialog = click(R.id.btn_refuse)
            val again = click(if (agree) R.id.btn_agree else R.id.btn_refuse)
            // The first dialog has closed and the second closed itself.
            assertTrue(again is PressionAgainDialog && !again.isShowing && !dialog.isShowing)
            if (agree) assertOpensMain(splash) else assertNull(shadowOf(splash).nextStartedActivity)
            assertTrue(splash.isFinishing)
        }
    }

    @Test
    fun linkAsksARouterForTheHiddenRoute() {
        // Clicking the second link should ask ARouter for a route.
        Robolectric.setupActivity(SplashActivity::class.java)
        // 隐藏的路由路径经替身解码为空, ARouter 拒绝它
        assertThrows(HandlerException::class.java) { click(R.id.tv_link1) }
    }
}
