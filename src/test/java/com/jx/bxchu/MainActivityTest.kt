/*
 * These Robolectric tests set up MainActivity and take the WebView from its content root. One
 * checks that an intent without a link keeps the start page loaded. The other checks that a push
 * broadcast gives one notification, and that tapping it loads the link.
 */
package com.jx.bxchu

import android.app.NotificationManager
import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import com.google.mate.push.utils.PushHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import text.text.text.text.StringDecoder

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * The test expects the WebView to be the only child of the content root.
     */
    private val webView = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView

    @Test
    fun opensStartPageAndKeepsItOnIntentWithoutLink() {
        controller.newIntent(Intent())
        // The URL loaded at startup must still be the last one after the linkless intent.
        assertEquals(StringDecoder.decode("", ""), shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun pushMessageNotifiesAndItsTapOpensTheLink() {
        activity.sendBroadcast(Intent(PushHelper.ACTION_PUSH).putExtra("link", "https://example.com/a"))
        // Running the main looper delivers the broadcast to the registered receiver.
        shadowOf(activity.mainLooper).idle()
        val manager = activity.getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals(PushHelper.CHANNEL_ID, notification.channelId)
        // The notification's saved intent carries the link as data, and newIntent passes it to the
        // activity as a tap would.
        controller.newIntent(shadowOf(notification.contentIntent).savedIntent)
        assertEquals("https://example.com/a", shadowOf(webView).lastLoadedUrl)
    }
}
