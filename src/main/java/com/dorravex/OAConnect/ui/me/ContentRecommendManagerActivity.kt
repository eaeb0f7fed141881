/*
 * Shows one toggle for personalised content recommendations and keeps its state either on the
 * server or in a local preference. initView sets up the title and back button. initViewData reads
 * the current state, from the server when logged in and from the preference otherwise, and then
 * showUI adds the toggle row. A switch attempt returns through ContentToggleListener into
 * switchToggle, which stores the new value first and flips the switch only after that.
 */
package com.dorravex.OAConnect.ui.me

import android.content.Context
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.data.dao.LoginConfigDal
import com.dorravex.OAConnect.network.http.UserOperationHttp
import com.dorravex.OAConnect.util.ShareUtilMain
import com.dorravex.OAConnect.util.ToastUtil
import com.dorravex.OAConnect.util.UICreator
import com.solvotro.base.widget.NXToolBarActivity
import com.solvotro.yangyiniu.R

class ContentRecommendManagerActivity : NXToolBarActivity() {

    companion object {

        /**
         * Lets the listeners read the activity's mContext, which is used as the context for the
         * confirmation dialog.
         */
        fun getActivityContext(instance: ContentRecommendManagerActivity): Context {
            return instance.mContext
        }

        fun setContext(instance: ContentRecommendManagerActivity, mContext: Context) {
            instance.mContext = mContext
        }
    }

    override fun initView() {
        super.initView()
        val barTitle = findViewById<TextView>(R.id.bar_title)
        barTitle!!.text = "个性化内容推荐设置"
        val barLeft = findViewById<RelativeLayout>(R.id.bar_left)
        barLeft!!.setOnClickListener(ContentRecommendBackListener(this))
    }

    override fun initViewData() {
        super.initViewData()
        if (LoginConfigDal.isLoggedIn()) {
            // The row is added only when the server answers, so nothing is shown before that.
            UserOperationHttp.requestContentRecommendState { switchBoolean -> showUI(switchBoolean) }
        } else {
            // The value defaults to false when the preference has never been set.
            val open = ShareUtilMain.getBoolean("a797", false)
            if (open != null) {
                showUI(open)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.content_recommend_manager
    }

    override fun getToolBarLayoutId(): Int {
        return R.layout.common_title
    }

    private fun showUI(switchBoolean: Boolean) {
        val container = findViewById<LinearLayout>(R.id.container)
        val layout = UICreator.createItemLayoutToggle(inflater, R.string.content_recommend_toggle,
                switchBoolean.toString(), ContentToggleListener(this))
        container!!.addView(layout)
    }

    internal fun switchToggle(switchToggle: SwitchCompat) {
        if (LoginConfigDal.isLoggedIn()) {
            // The value to store is the opposite of the current state, so a checked switch stores
            // false.
            val opt = if (switchToggle.isChecked) false else true
            UserOperationHttp.setContentRecommend(opt) { result ->
                if (result) {
                    switchToggle.performClick()
                } else {
                    // When the server rejects the change, the switch keeps its state and a toast
                    // is shown.
                    ToastUtil.showToastShort(R.string.response_fail)
                }
            }
        } else {
            val opt = if (switchToggle.isChecked) false else true
            ShareUtilMain.setBoolean("a797", opt)
            switchToggle.performClick()
        }
    }
}
