/*
 * Turns a button into a seconds countdown. start blocks clicks and updates the label once per
 * second on the main thread; stop ends the interval, shows the retry label and makes the button
 * clickable again. start, stop and detach share the subscription field. stop disposes it without
 * checking, so it must follow start.
 */
package com.symerel.view

import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.util.AttributeSet
import com.symerel.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CountDownButton @JvmOverloads
constructor(mContext: Context, mAttributes: AttributeSet? = null,
            mDefStyleAttr: Int = R.attr.buttonStyle) :
        AppCompatButton(mContext, mAttributes, mDefStyleAttr) {
    lateinit var subscribe: Disposable
    // This is the first value a tick shows. With 59, start displays 60s straight away.
    var count = 59
    fun start() {
        // Taps cannot restart the countdown until stop makes the button clickable again.
        this.setClickable(false)
        text = "${count + 1}s"
        setBackgroundResource(R.drawable.bg_enable_vercode)
        // Ticks once per second; remaining seconds = count - elapsed ticks
        subscribe = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { l ->
                    val current = count - l
                    // With count 59, ticks 0 to 59 show 59s down to 0s. Tick 60 gives -1 and
                    // stops, about 61 seconds after start.
                    if (current < 0) {
                        stop()
                    } else {
                        text = "${current}s"

                    }
                }
    }

    fun stop() {
        subscribe.dispose()
        text = "重新获取验证码"
        this.setClickable(true)
        setBackgroundResource(R.drawable.bg_vercode)

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The countdown ends with the screen that shows it.
        if (::subscribe.isInitialized) {
            subscribe.dispose()
        }
    }


}
