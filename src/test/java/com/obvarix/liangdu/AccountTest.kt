/*
 * Drives the account screens (register, SMS-code login, password login, password reset, the
 * privacy-policy page and logout) as Robolectric activities against the server Hosts provides.
 * Each step types into the activity's bound fields, clicks through click() and compares the toast
 * text the user would see. Lasting effects are then checked from LdApp's stored values: the
 * IsLogin flag, the UserInfo JSON string and the in-memory userInfo. Every test uses its own phone
 * number, so an account made by one test never meets another test's registration or login.
 */
package com.obvarix.liangdu

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.obvarix.liangdu.helper.CommonHelper
import com.obvarix.liangdu.model.UserInfo
import com.obvarix.liangdu.net.NetHelper
import com.google.gson.Gson
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Runs the activities on the JVM. Looper time moves only when a test idles it, which the countdown
 * check depends on.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Runs before every test, so each test talks to the server from its first request.
     */
    @Before
    fun setUp() = Hosts.useServer()

    @Test
    fun registerCreatesTheUser() {
        // setup() takes the activity through create, start and resume, so binding and its views
        // exist before any text is set.
        val a = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        a.binding.etPhone.setText("13800000101")
        a.binding.etPassword.setText("pw101")
        // The confirmation differs from the password by one character. This must be rejected
        // locally, leaving the page open and the number unregistered.
        a.binding.etRetryPassword.setText("pw10")
        assertEquals("密码不一致，请重试", click(a.binding.tvRegister))
        a.binding.etRetryPassword.setText("pw101")
        // Only a successful registration finishes the page.
        assertEquals("注册成功", click(a.binding.tvRegister))
        assertTrue(a.isFinishing)
        // the new user can log in with that password; the same phone cannot register twice
        assertEquals("登录成功", click(login2("13800000101", "pw101").binding.tvLogin))
        // A second page with the same phone and a different password: the server refuses it and
        // the page stays open.
        val b = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        b.binding.etPhone.setText("13800000101")
        b.binding.etPassword.setText("other")
        b.binding.etRetryPassword.setText("other")
        assertEquals("该手机号已注册", click(b.binding.tvRegister))
        assertFalse(b.isFinishing)
    }

    @Test
    fun smsCodeLoginUsesTheTypedCode() {
        // Creates the account through NetHelper rather than the UI, so the login test starts from
        // a known user.
        register("13800000102", "pw102")
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        a.binding.etPhone.setText("13800000102")
        // On this page, clicking ivShowPsw sends the SMS code, and the view's text then shows the
        // countdown.
        assertEquals("短信发送成功，请注意查收", click(a.binding.ivShowPsw))
        assertNotNull(Hosts.server.lastCode("13800000102"))
        // The label reads "30 s" right after sending. Idling 31 s of looper time runs the
        // countdown past zero and restores the send label.
        assertEquals("30 s", a.binding.ivShowPsw.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals("发送验证码", a.binding.ivShowPsw.text.toString())
        // With the policy box unchecked, login stops before any code check.
        assertEquals("请勾选并同意《隐私政策》", click(a.binding.tvLogin))
        a.binding.checkboxprivacypolicy.isChecked = true
        // A wrong code is refused. The code the server issued still works next, so a failed try
        // does not use it up.
        a.binding.etCode.setText("000000")
        assertEquals("验证码错误", click(a.binding.tvLogin))
        a.binding.etCode.setText(Hosts.server.lastCode("13800000102"))
        assertEquals("登录成功", click(a.binding.tvLogin))
        assertNull(Hosts.server.lastCode("13800000102")) // the code was used up
        assertLoggedIn("13800000102")
        assertTrue(a.isFinishing)
    }

    @Test
    fun passwordLoginChecksThePassword() {
        register("13800000103", "pw103")
        val bad = login2("13800000103", "wrong")
        // A wrong password leaves the page open and IsLogin false.
        assertEquals("密码错误", click(bad.binding.tvLogin))
        assertFalse(bad.isFinishing)
        assertFalse(LdApp.instance().getBoolValue("IsLogin"))
        val a = login2("13800000103", "pw103")
        assertEquals("登录成功", click(a.binding.tvLogin))
        assertLoggedIn("13800000103")
        assertTrue(a.isFinishing)
    }

    @Test
    fun resetPasswordReplacesTheOldOne() {
        // Registered with the old password, so the test can later prove it no longer works.
        register("13800000104", "old104")
        val a = Robolectric.buildActivity(ForgetPswActivity::class.java).setup().get()
        a.binding.etPhone.setText("13800000104")
        a.binding.etPassword.setText("new104")
        a.binding.etRetryPassword.setText("new104")
        // only with the SMS code sent to that phone
        assertEquals("验证码错误", click(a.binding.tvRegister))
        // tvGetCode sends the reset code; the test reads it back from the server.
        assertEquals("短信发送成功，请注意查收", click(a.binding.tvGetCode))
        a.binding.etCode.setText(Hosts.server.lastCode("13800000104"))
        assertEquals("修改成功", click(a.binding.tvRegister))
        assertTrue(a.isFinishing)
        // After the reset, the old password is refused and the new one logs in.
        assertEquals("密码错误", click(login2("13800000104", "old104").binding.tvLogin))
        assertEquals("登录成功", click(login2("13800000104", "new104").binding.tvLogin))
    }

    @Test
    fun privacyLinkShowsThePolicy() {
        val a = Robolectric.buildActivity(Login2Activity::class.java).setup().get()
        // The click only starts PrivacyPolicyActivity. The test captures that Intent and builds
        // the activity from it, so any extras it carries reach the page.
        a.binding.privacypolicy.performClick()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, intent.component!!.className)
        val p = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, intent).setup().get()
        assertEquals("隐私政策", p.binding.tvTitle.text.toString())
        // rvDevice on this page holds the policy text. It must equal the string resource and
        // mention the phone number (手机号码) it collects.
        assertEquals(p.getString(R.string.privacy_text), p.binding.rvDevice.text.toString())
        assertTrue(p.binding.rvDevice.text.contains("手机号码"))
        p.binding.ivBack.performClick()
        assertTrue(p.isFinishing)
    }

    @Test
    fun logoutClearsTheLogin() {
        // Puts a user into the logged-in state without going through the login screens.
        Hosts.signIn("13800000105")
        val a = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        a.binding.tvLogout.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Polls until the page finishes, because logout completes after the click returns.
        Hosts.waitUntil { a.isFinishing }
        assertFalse(LdApp.instance().getBoolValue("IsLogin"))
        // UserInfo is left as an empty string, not removed, and the in-memory userInfo becomes
        // null.
        assertEquals("", LdApp.instance().getStringValue("UserInfo"))
        assertNull(LdApp.instance().userInfo)
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // without a login the settings screen sends the user to log in
        val b = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // A settings page built while signed out goes straight to LoginActivity and finishes
        // itself.
        assertEquals(LoginActivity::class.java.name, shadowOf(b).nextStartedActivity.component!!.className)
        assertTrue(b.isFinishing)
    }

    /** Clicks [v] and returns the first toast that follows (validation at once, or the server's answer). */
    private fun click(v: View): String {
        // Clearing first keeps a toast from an earlier click from being taken as this click's
        // answer.
        ShadowToast.reset()
        v.performClick()
        // Waits for either a local validation toast or one raised when the server's reply arrives.
        Hosts.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun login2(phone: String, psw: String): Login2Activity {
        val a = Robolectric.buildActivity(Login2Activity::class.java).setup().get()
        a.binding.etPhone.setText(phone)
        a.binding.etPassword.setText(psw)
        a.binding.checkboxprivacypolicy.isChecked = true
        return a
    }

    private fun register(phone: String, psw: String) {
        // Stays false until the success callback runs; waitUntil polls it.
        var done = false
        // The password is sent as CommonHelper.md5 of the plain text, the form the login screens'
        // requests are checked against.
        NetHelper.instance.register("api/user/register",
            mapOf("username" to phone, "password" to CommonHelper.md5(psw)), { done = true }, { throw AssertionError(it) })
        Hosts.waitUntil { done }
    }

    private fun assertLoggedIn(phone: String) {
        assertTrue(LdApp.instance().getBoolValue("IsLogin"))
        // Both the persisted UserInfo JSON and the in-memory userInfo must name the same phone.
        assertEquals(phone, Gson().fromJson(LdApp.instance().getStringValue("UserInfo"), UserInfo::class.java).username)
        assertEquals(phone, LdApp.instance().userInfo!!.username)
    }
}
