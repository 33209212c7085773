/*
 * A button that counts down one second at a time after start. start blocks clicks, shows count+1
 * seconds, swaps the background and subscribes to an RxJava interval on the main thread. Each tick
 * shows count minus the tick index. When that goes negative, stop disposes the subscription and
 * restores the text, clickability and background. Detaching from the window also disposes.
 */
package com.garlelio.view

import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.util.AttributeSet

import com.garlelio.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class CountDownButton(mContext: Context,mAttributes: AttributeSet?=null,mDefStyleAttr:Int=R.attr.buttonStyle): AppCompatButton(mContext,mAttributes,mDefStyleAttr) {
 constructor(context: Context, attributes: AttributeSet) : this(mContext = context, mAttributes = attributes)
 constructor(context: Context) : this(mContext = context)
 /**
  * Set this before start to change the length. The default 59 shows "60s" first.
  */
 var count: Int=59
 lateinit var subscribe:Disposable
 fun start(){
     isClickable=false
    text=(count+1).toString()+"s"
     setBackgroundResource(R.drawable.bg_enable_vercode)
     subscribe=Observable.interval(1, TimeUnit.SECONDS)
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(object : Consumer<Long> {
             override fun accept(t :Long?) {
              // With count 59, ticks 0 to 59 show 59s down to 0s. Tick 60 gives -1 and stops,
              // about 61 seconds after start.
              var delta=count-t!!
                 if(delta<0){
                    //停止倒计时
                     stop()
                     return
                 }
                 text=delta.toString()+"s"

             }

         } )

 }
    fun stop(){
        // stop needs a prior start; the lateinit field is unset until then.
        subscribe.dispose()
        text="重新获取验证码"
        isClickable=true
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
