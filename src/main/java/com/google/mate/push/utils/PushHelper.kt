// 推送服务的替身: 推送消息是本应用的广播 ACTION_PUSH, 附带 title、text、link
package com.google.mate.push.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri

/**
 * initPush must run before messages arrive: on Android 8 and later, a notification on a channel
 * that has not been created is not shown.
 */
object PushHelper {
    const val ACTION_PUSH = "com.jx.bxchu.PUSH"
    const val CHANNEL_ID = "push"

    fun initPush(context: Context) {
        val channel = NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT)
        context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }

    // 每条消息显示为通知, 点击后以链接为 data 回到启动推送的 Activity
    fun startPush(context: Context) {
        // The target names the runtime class of the context passed in, so the caller must be an
        // Activity for a tap to reopen it. NEW_TASK lets the intent start from a notification.
        val target = Intent(context, context.javaClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                // Each message gets its own copy of the target. A message without a link gives
                // null data, which WebRouter.handleNewIntent ignores.
                val open = Intent(target).setData(intent.getStringExtra("link")?.let(Uri::parse))
                // Android 12 and later require a mutability flag on a PendingIntent.
                val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                val notification = Notification.Builder(ctx, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(intent.getStringExtra("title"))
                    .setContentText(intent.getStringExtra("text"))
                    .setContentIntent(PendingIntent.getActivity(ctx, 0, open, flags))
                    .setAutoCancel(true)
                    .build()
                val manager = ctx.getSystemService(NotificationManager::class.java)
                // The id is the clock in milliseconds cut to an Int, so two messages posted in the
                // same millisecond share an id and the later one replaces the earlier.
                manager.notify(System.currentTimeMillis().toInt(), notification)
            }
        }
        // The receiver is registered on the application context and is never unregistered here.
        // Each startPush call adds another receiver, so each broadcast then posts one notification
        // per call. EXPORTED lets other apps send the action too.
        context.applicationContext.registerReceiver(receiver, IntentFilter(ACTION_PUSH), Context.RECEIVER_EXPORTED)
    }
}
