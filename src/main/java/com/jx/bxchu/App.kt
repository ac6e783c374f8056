/*
 * Starts ARouter when the process starts, before any activity can route.
 */
package com.jx.bxchu

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // ARouter.getInstance() 在初始化之前不可用
        ARouter.init(this)
    }
}
