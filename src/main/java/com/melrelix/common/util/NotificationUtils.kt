/*
 * Wraps NotificationManager for one app channel. The constructor takes the channel's settings as a
 * ChannelBuilder, init creates the group and channel from them, and notifyHeadUp posts on the
 * channel id that was set last. On Android O and later, init has to run before posting, since a
 * post on a channel the manager doesn't know is not shown.
 */
package com.melrelix.common.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat

/**
 * Posts notifications on one channel described by a ChannelBuilder; heads-up display needs the
 * user to raise the channel's importance, which isNotOpenFloatingNotification checks.
 */
class NotificationUtils(private val context: Context, private val channelBuilder: ChannelBuilder) {

    private val manager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Starts as the builder's id and is replaced by the id passed to init; notifyHeadUp and both
     * settings helpers read the current value.
     */
    private var channelId: String = channelBuilder.channelId

    /** Creates the channel group and the channel (Android O and later). */
    fun init(channelId: String, channelName: String, groupId: String, groupName: String) {
        // Set before the version check, so that below O the id still goes into each notification.
        this.channelId = channelId
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannelGroup(NotificationChannelGroup(groupId, groupName))
            // Recreating a channel that already exists does not change its importance or sound, so
            // these settings take effect only the first time the id is created.
            val channel = NotificationChannel(channelId, channelName, channelBuilder.importance).apply {
                group = groupId
                setBypassDnd(channelBuilder.mByPassDnd)
                lightColor = channelBuilder.mLightColor
                setShowBadge(channelBuilder.mShowBadge)
                enableLights(channelBuilder.mEnableLight)
                enableVibration(channelBuilder.mEnableVibrate)
                // With sound enabled, the channel keeps the system default sound.
                if (!channelBuilder.mEnableSound) setSound(null, null)
                lockscreenVisibility = channelBuilder.mVisibility
            }
            manager.createNotificationChannel(channel)
        }
    }

    fun notifyHeadUp(
        notifyId: Int,
        pendingIntent: PendingIntent,
        @DrawableRes smallIcon: Int,
        @DrawableRes largeIcon: Int,
        ticker: String,
        subText: String,
        title: String,
        content: String,
        sound: Boolean,
        vibrate: Boolean,
        lights: Boolean
    ) {
        // The flags combine by bitwise or: sound and lights give DEFAULT_SOUND or DEFAULT_LIGHTS,
        // and all false leaves 0. From Android O on, the channel's settings take precedence over
        // these and over the priority.
        var defaults = 0
        if (sound) defaults = defaults or Notification.DEFAULT_SOUND
        if (vibrate) defaults = defaults or Notification.DEFAULT_VIBRATE
        if (lights) defaults = defaults or Notification.DEFAULT_LIGHTS
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIcon)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, largeIcon))
            .setTicker(ticker)
            .setSubText(subText)
            .setContentTitle(title)
            .setContentText(content)
            .setContentIntent(pendingIntent)
            .setFullScreenIntent(pendingIntent, false)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(channelBuilder.mVisibility)
            .setDefaults(defaults)
            .setAutoCancel(true)
            .build()
        // Posting again with the same notifyId replaces the earlier notification.
        manager.notify(notifyId, notification)
    }

    /** True when the channel's importance is below HIGH, so its notifications don't pop up. */
    fun isNotOpenFloatingNotification(): Boolean {
        // Below O there are no channels, so this reports false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        // A channel that has not been created yet counts as not open.
        val channel = manager.getNotificationChannel(channelId) ?: return true
        // IMPORTANCE_DEFAULT (3) is below IMPORTANCE_HIGH (4), so it gives true.
        return channel.importance < NotificationManager.IMPORTANCE_HIGH
    }

    /** Opens the system settings page of the channel, where heads-up display is switched on. */
    fun openFloatingNotification() {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        } else {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
        // This flag is needed because context may not be an activity, and starting an activity
        // from another context without a new task fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The settings of the notification channel. */
    class ChannelBuilder(
        val groupId: String,
        val channelId: String,
        channelName: String,
        val importance: Int
    ) {
        internal var mChannelName: String = channelName
        /**
         * Defaults until a setter changes them: no DND bypass, badge, light, sound or vibration, a
         * green light color, and private lock-screen visibility.
         */
        internal var mByPassDnd = false
        internal var mLightColor = Color.GREEN
        internal var mShowBadge = false
        internal var mEnableLight = false
        internal var mEnableSound = false
        internal var mEnableVibrate = false
        internal var mVisibility = Notification.VISIBILITY_PRIVATE

        /**
         * Each setter returns the builder, so calls can be chained.
         */
        fun setChannelName(name: String) = apply { mChannelName = name }
        fun setByPassDnd(value: Boolean) = apply { mByPassDnd = value }
        fun setLightColor(color: Int) = apply { mLightColor = color }
        fun setShowBadge(value: Boolean) = apply { mShowBadge = value }
        fun setEnableLight(value: Boolean) = apply { mEnableLight = value }
        fun setEnableSound(value: Boolean) = apply { mEnableSound = value }
        fun setEnableVibrate(value: Boolean) = apply { mEnableVibrate = value }
        fun setVisibility(value: Int) = apply { mVisibility = value }
    }
}
