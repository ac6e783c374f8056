/*
 * Main screen opened from the splash screen: it starts the push service, hands navigation to the
 * router inherited from PuActivity, and resets resource configuration to defaults whenever
 * resources are read.
 */
package com.jx.bxchu

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.mate.push.router.RouterHelper
import com.google.mate.push.utils.PuActivity
import com.google.mate.push.utils.PushHelper
import text.text.text.text.StringDecoder

@Route(path = "/main/mainActivity")
class MainActivity : PuActivity() {
    override fun finish() {
        super.finish()
        // 去掉 Activity 切换过渡动画
        overridePendingTransition(0, 0)
    }

    /**
     * Runs on every call, so any configuration applied elsewhere is overwritten the next time
     * resources are read.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        // 以默认配置更新资源(如字体缩放恢复为 1)
        val configuration = Configuration()
        configuration.setToDefaults()
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PushHelper.initPush(this)
        PushHelper.startPush(this)

        // Navigation runs before ARouter injection, so any fields ARouter injects are not yet set
        // while navigate executes.
        RouterHelper.navigate(mRouter, StringDecoder.decode("", ""))
        ARouter.getInstance().inject(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The intent argument itself is not passed on; the router receives only the activity.
        mRouter.handleNewIntent(this)
    }
}
