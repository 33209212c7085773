/*
 * Callbacks a view implements for results, failure messages and progress display.
 */
package com.dorsabex.media.shops.base

interface IBaseView {
    fun onSuccess(successObj : Any)

    fun showProgress()

    fun hideProgress()

    fun onFailureMsg(msg:String)
}
