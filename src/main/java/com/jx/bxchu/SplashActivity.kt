/*
 * On launch, reads a first-run flag from private SharedPreferences. On a first run it shows a
 * consent dialog. Agreeing stores the flag and opens MainActivity. Refusing opens a second dialog,
 * where agreeing does the same and refusing closes the app. Both dialogs can open one of two web
 * pages through ARouter by index. On later runs it goes straight to MainActivity.
 */
package com.jx.bxchu

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jx.bxchu.dialog.PressionAgainDialog
import com.jx.bxchu.dialog.PressionDialog
import text.text.text.text.StringDecoder

class SplashActivity : AppCompatActivity() {

    private fun isFirstRun(): Boolean {
        val prefs = getSharedPreferences(
                StringDecoder.decode("", ""),
                MODE_PRIVATE
        )
        // Defaults to true when the key is absent, so a fresh install or cleared app data counts
        // as a first run.
        return prefs.getBoolean(StringDecoder.decode("", ""), true)
    }

    fun setFirstRunDone() {
        val prefs = getSharedPreferences(
                StringDecoder.decode("", ""),
                MODE_PRIVATE
        )
        val editor = prefs.edit()
        editor.putBoolean(StringDecoder.decode("", ""), false)
        // apply writes asynchronously, and gotoMain follows straight after it in both callers.
        editor.apply()
    }

    /**
     * The first dialog stays open beneath this one until a choice is made, then it is dismissed on
     * either answer so no dialog is left showing.
     */
    fun showAgainDialog(parentDialog: Dialog) {
        val againDialog = PressionAgainDialog(this, 0)
        againDialog.setOnAgree {
            parentDialog.dismiss()
            setFirstRunDone()
            gotoMain()
        }
        againDialog.setOnRefuse {
            parentDialog.dismiss()
            finish()
        }
        againDialog.setOnSelect { index ->
            navigateToWeb(index)
        }
        againDialog.show()
    }

    private fun navigateToWeb(index: Int) {
        // Index 0 picks the first address; any other value, negatives included, picks the second.
        val url = if (index == 0) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        // The chosen address is passed as a string extra under the decoded key to the decoded
        // route.
        ARouter.getInstance()
                .build(StringDecoder.decode("", ""))
                .withString(StringDecoder.decode("", ""), url)
                .navigation()
    }

    fun gotoMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFirstRun()) {
            val dialog = PressionDialog(this, 0)
            dialog.setOnAgree {
                dialog.dismiss()
                setFirstRunDone()
                gotoMain()
            }
            dialog.setOnRefuse {
                showAgainDialog(dialog)
            }
            dialog.setOnSelect { index ->
                navigateToWeb(index)
            }
            dialog.show()
        } else {
            gotoMain()
        }
    }
}
