/*
 * Runs a form for binding a phone number with a verification code and a password. onInitView looks
 * up the form views and routes clicks on the back arrow, send-code text, password toggle and bind
 * button to onClick, which dispatches by view id. Requesting a code and binding both check the
 * input, call Main.init, then Main.getQueryID with the channel, the current openid and a listener
 * holding the entered values. Whatever follows that call is up to the listener. The resend timer
 * starts on a code request and is cancelled in onDestroy.
 */
package com.wx.suixiang.activity.bind

import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.shuzilm.core.Main
import com.wx.suixiang.R
import com.wx.suixiang.base.BaseActivity
import com.wx.suixiang.utils.CurrentUser
import com.wx.suixiang.utils.ToastUtils

class BindPhoneActivity : BaseActivity(), View.OnClickListener {
    private val TAG = "BindPhoneActivity"
    private lateinit var mPhoneNumInput: EditText
    private lateinit var mSendPhoneCode: TextView
    private lateinit var mPhoneCodeInput: EditText
    private lateinit var mPhonePwdInput: EditText
    private lateinit var mPhonePwdInputRe: EditText
    private lateinit var mPhonePwdShow: TextView
    private lateinit var mPhoneBindBtn: Button
    private val mOpenId: String by lazy(OpenIdSupplier)
    private val mUserId: String by lazy(UserIdSupplier)
    /**
     * Built with the activity: 60000 ms total and 1000 ms ticks, so at most 60 ticks per run.
     */
    private val countDownTimer: CountDownTimer = ResendTimer(this, 60000L, 1000L)

    /**
     * Must run before any click, since the lateinit fields are only assigned here. The toolbar
     * lookups use nullable casts and tolerate missing views, while the form casts throw if the
     * layout lacks them.
     */
    override fun onInitView() {
        (findViewById(R.id.tool_bar_normal_back) as ImageView?)?.setOnClickListener(this)
        (findViewById(R.id.tool_bar_normal_text) as TextView?)?.text = "手机号绑定"
        mPhoneNumInput = findViewById(R.id.phone_num_input) as EditText
        mSendPhoneCode = findViewById(R.id.send_phone_code) as TextView
        mPhoneCodeInput = findViewById(R.id.phone_code_input) as EditText
        mPhonePwdInput = findViewById(R.id.phone_pwd_input) as EditText
        mPhonePwdInputRe = findViewById(R.id.phone_pwd_input_re) as EditText
        mPhonePwdShow = findViewById(R.id.phone_pwd_show) as TextView
        mPhoneBindBtn = findViewById(R.id.phone_bind_btn) as Button

        mSendPhoneCode.setOnClickListener(this)
        mPhonePwdShow.setOnClickListener(this)
        mPhoneBindBtn.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch.
        when (view?.id) {
            R.id.tool_bar_normal_back -> {
                finish()
            }
            R.id.send_phone_code -> {
                val phoneNum = mPhoneNumInput.text.toString()
                // Only the length is checked, not the characters, so "1234567890a" passes while a
                // 10-digit number is rejected.
                if (phoneNum != "" && phoneNum.length == 11) {
                    sendPhoneCode(phoneNum)
                    countDownTimer.start()
                    // Disabled right after the request is issued, so further taps are ignored
                    // until something enables it again.
                    mSendPhoneCode.isEnabled = false
                } else {
                    ToastUtils.showToast("输入的手机不正确")
                }
            }
            R.id.phone_pwd_show -> {
                // The label text doubles as the toggle state. Any text other than the two labels
                // leaves both label and masking unchanged.
                if (mPhonePwdShow.text == "显示密码") {
                    mPhonePwdShow.text = "隐藏密码"
                    setPasswordMasked(false)
                } else if (mPhonePwdShow.text == "隐藏密码") {
                    mPhonePwdShow.text = "显示密码"
                    setPasswordMasked(true)
                }
            }
            R.id.phone_bind_btn -> {
                val phoneNum = mPhoneNumInput.text.toString()
                val phoneCode = mPhoneCodeInput.text.toString()
                val phonePwd = mPhonePwdInput.text.toString()
                val phonePwdRe = mPhonePwdInputRe.text.toString()
                // Checks run in field order, and each failure shows one toast and returns, so only
                // the first problem is reported and bindPhone is not called.
                if (phoneNum == "" || phoneNum.length != 11) {
                    ToastUtils.showToast("手机号输入不正确")
                    return
                }
                if(phoneCode == "") {
                    ToastUtils.showToast("手机验证码输入不正确")
                    return
                }
                if(phonePwd == "") {
                    ToastUtils.showToast("密码不能为空")
                    return
                }
                if(phonePwdRe == "") {
                    ToastUtils.showToast("重复密码不能为空")
                    return
                }
                // Reached only when both passwords are non-empty, so a mismatch toast never hides
                // an empty-field error.
                if(phonePwd != phonePwdRe) {
                    ToastUtils.showToast("两次输入密码不一致")
                    return
                }
                bindPhone(phoneNum,phoneCode,phonePwd)
            }
        }
    }

    /**
     * Only exceptions thrown synchronously by init or getQueryID are caught here, and each is
     * shown with its message. Failures reported later through the listener are not handled by this
     * block.
     */
    private  fun bindPhone(phoneNum: String, phoneCode: String, phonePwd: String) {
        try {
            Main.init(
                this@BindPhoneActivity,
                "YOUR_SHUZILM_APP_KEY"
            )
            Main.getQueryID(
                this@BindPhoneActivity, ToastUtils.getChannel(this@BindPhoneActivity),
                CurrentUser.instance.getOpenid(), 1, BindRequestListener(this@BindPhoneActivity, phonePwd, phoneNum, phoneCode)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast("绑定失败:" + e.message)
        }
    }

    private fun sendPhoneCode(phoneNum: String) {
        try {
            Main.init(
                this@BindPhoneActivity,
                "YOUR_SHUZILM_APP_KEY"
            )
            Main.getQueryID(
                this@BindPhoneActivity, ToastUtils.getChannel(this@BindPhoneActivity),
                CurrentUser.instance.getOpenid(), 1, CodeRequestListener(this@BindPhoneActivity, phoneNum)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast("发送验证码失败:" + e.message)
        }
    }

    /**
     * Only the first password field is switched. The repeat field keeps whatever transformation
     * the layout gives it. HideReturnsTransformationMethod shows characters plainly, while
     * PasswordTransformationMethod masks them.
     */
    private fun setPasswordMasked(masked: Boolean){
        if (!masked){
            mPhonePwdInput.transformationMethod = HideReturnsTransformationMethod.getInstance();
        } else {
            mPhonePwdInput.transformationMethod = PasswordTransformationMethod.getInstance();
        }
    }

    override fun onInflaterLayout(): Int {
        return R.layout.activity_bindphone
    }

    override fun onInitData() {
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        if(countDownTimer != null) {
            countDownTimer.cancel()
        }
    }
}
