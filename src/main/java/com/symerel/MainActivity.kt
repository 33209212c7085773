/*
 * Hosts the app's main screen, where a bottom radio group picks one of five tab fragments.
 * showFragment creates each fragment the first time it is picked, then only hides or shows it
 * inside a single transaction. position records the shown tab as an index from 0 to 4, so the tab
 * can be saved and replayed through changeFragment, which also reads the launch intent's "TAG"
 * extra. At startup the presenter checks the app version. A newer version opens a blocking dialog:
 * accepting asks for permissions and starts a download whose RxBus progress events fill a
 * ProgressDialog, and declining exits the app.
 */
package com.symerel

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.app.ProgressDialog
import android.view.KeyEvent
import android.view.View
import android.widget.RadioButton

import com.tbruyelle.rxpermissions2.RxPermissions
import com.symerel.base.BaseActivity
import com.symerel.base.BaseImmersionFragment
import com.symerel.bean.UpdateInfo
import com.symerel.componet.main.MainFragment
import com.symerel.componet.main.http.MainModel
import com.symerel.componet.main.http.MainPresenter
import com.symerel.componet.shopcar.ShopCarFragment
import com.symerel.componet.type.TypeFragment
import com.symerel.componet.usercenter.MineFragment
import com.symerel.componet.usercenter.user.LoginActivity
import com.symerel.componet.videos.LiveFagment
import com.symerel.msgevent.DownloadBean
import com.symerel.network.schedulers.SchedulerProvider
import com.symerel.utils.ActivityManagers
import com.symerel.utils.RxBus
import com.symerel.utils.ToastUtil
import com.symerel.utils.ToolUtil
import com.symerel.utils.UpdateManager

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_main.*

import java.io.File

/**
 * Overrides BaseActivity's hooks getLayoutId, init, onSuccess and onFailureMsg, and uses its
 * static context for dialogs, toasts and intents.
 */
class MainActivity : BaseActivity() {

    /**
     * Each tab fragment stays null until its tab is first shown, then is kept and reused, so a tab
     * keeps its state across switches.
     */
    var mMainFragment: MainFragment? = null
    var mTypeFragment: TypeFragment? = null
    var mLiveFragment: LiveFagment? = null
    var mShopCarFragment: ShopCarFragment? = null
    var mMeFragment: MineFragment? = null
    /**
     * This is the fragment shown last; it is hidden at the start of the next switch along with
     * those hideFragments hides.
     */
    var currentFragment: BaseImmersionFragment? = null
    private var rxPermissions: RxPermissions? = null
    private var mainPresenter: MainPresenter? = null
    /**
     * Holds the same tab numbering as changeFragment (0 home, 1 type, 2 live, 3 shop car, 4 mine),
     * and is written only when a tab is actually shown.
     */
    private var position: Int = 0
   private var progressDialog:ProgressDialog?=null
    private val cd =  CompositeDisposable()
    /**
     * Stays true for the two seconds after a first back press.
     */
    private var isExit = false

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }
    protected override fun init() {
        // The checked-change listener is not registered yet, so changeFragment's own showFragment
        // call is what shows the first tab; a TAG outside 0–4 matches no branch and shows nothing.
        changeFragment(intent.getIntExtra("TAG", 0))
        rg_main.setOnCheckedChangeListener { group, checkedId -> showFragment(checkedId) }
        rxPermissions = RxPermissions(this)
        mainPresenter = MainPresenter(MainModel(), this, SchedulerProvider.getInstance())
        // Sends the installed version code; onSuccess below acts only on an UpdateInfo result.
        mainPresenter!!.getVersionInfo(ToolUtil.getVersionCode(BaseActivity.context))
    }

    /**
     * Maps a tab index to its radio button, checks it, then shows the tab; for example 3 checks
     * rb_shop_car and calls showFragment(R.id.rb_shop_car), which sends a logged-out user to login
     * instead.
     */
    fun changeFragment(tag: Int) {
        when (tag) {
            0 -> {
                val rb_home = findViewById<View>(R.id.rb_home) as RadioButton
                rb_home.isChecked = true
                showFragment(R.id.rb_home)
            }

            1 -> {
                val rb_type = findViewById<View>(R.id.rb_type) as RadioButton
                rb_type.isChecked = true
                showFragment(R.id.rb_type)
            }

            2 -> {
                val rb_live = findViewById<View>(R.id.rb_live) as RadioButton
                rb_live.isChecked = true
                showFragment(R.id.rb_live)
            }

            3 -> {
                val rb_shop_car = findViewById<View>(R.id.rb_shop_car) as RadioButton
                rb_shop_car.isChecked = true
                showFragment(R.id.rb_shop_car)
            }

            4 -> {
                val rb_mine = findViewById<View>(R.id.rb_mine) as RadioButton
                rb_mine.isChecked = true
                showFragment(R.id.rb_mine)
            }
        }
    }

    /**
     * Only queues hide operations on the given transaction; the caller commits it.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        if (null != mMainFragment) {
            transaction.hide(mMainFragment!!)
        }
        if (null != mTypeFragment) {
            transaction.hide(mTypeFragment!!)
        }
        if (null != mShopCarFragment) {
            transaction.hide(mShopCarFragment!!)
        }
        if (null != mMeFragment) {
            transaction.hide(mMeFragment!!)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("position", position)
    }

    /**
     * Replays the saved index, so a saved position of 3 reopens the shop car tab, or the login
     * screen if the user is now logged out.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        position = savedInstanceState.getInt("position")
        changeFragment(position)
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Builds one transaction per call: hide all tabs, then add the target on first use or show it
     * afterwards. commitAllowingStateLoss does not throw when called after state has been saved,
     * as it can be from onRestoreInstanceState; the change may be lost instead.
     */
    fun showFragment(fragmentId: Int) {
        val fm = supportFragmentManager
        // 开启事务
        val transaction = fm.beginTransaction()
        hideFragments(transaction)
        if (null != currentFragment) {
            transaction.hide(currentFragment!!)
        }
        if (fragmentId == R.id.rb_home) {
            if (null == mMainFragment) {
                mMainFragment = MainFragment()
                transaction.add(R.id.ui_container, mMainFragment!!)
            } else {
                transaction.show(mMainFragment!!)
            }
            transaction.commitAllowingStateLoss()
            currentFragment = mMainFragment
            position = 0
        } else if (fragmentId == R.id.rb_type) {
            if (null == mTypeFragment) {
                mTypeFragment = TypeFragment()
                transaction.add(R.id.ui_container, mTypeFragment!!)
            } else {
                transaction.show(mTypeFragment!!)
            }
            transaction.commitAllowingStateLoss()
            currentFragment = mTypeFragment
            position = 1
        } else if (fragmentId == R.id.rb_live) {

            // Live and shop car need a login. Without one the transaction is never committed, so
            // the queued hides are dropped and the previous tab stays visible, with position and
            // currentFragment unchanged; LoginActivity opens with type 5 and the button is
            // unchecked.
            if (ToolUtil.hasLogin()) {
                if (null == mLiveFragment) {
                    mLiveFragment = LiveFagment()
                    transaction.add(R.id.ui_container, mLiveFragment!!)
                } else {
                    transaction.show(mLiveFragment!!)
                }
                transaction.commitAllowingStateLoss()
                currentFragment = mLiveFragment
                position = 2
                rb_live.isChecked = true
            } else {
                val bundle = Bundle()
                bundle.putInt("type", 5)
                startNewActivity(LoginActivity::class.java, bundle)
                rb_live.isChecked = false
            }

        } else if (fragmentId == R.id.rb_shop_car) {

            if (ToolUtil.hasLogin()) {
                if (null == mShopCarFragment) {
                    mShopCarFragment = ShopCarFragment()
                    transaction.add(R.id.ui_container, mShopCarFragment!!)
                } else {
                    transaction.show(mShopCarFragment!!)
                }
                transaction.commitAllowingStateLoss()
                currentFragment = mShopCarFragment
                position = 3
                rb_shop_car.isChecked = true

            } else {

                val bundle = Bundle()
                bundle.putInt("type", 5)
                startNewActivity(LoginActivity::class.java, bundle)
                rb_shop_car.isChecked = false
            }
        } else if (fragmentId == R.id.rb_mine) {
            if (null == mMeFragment) {
                mMeFragment = MineFragment()
                transaction.add(R.id.ui_container, mMeFragment!!)
            } else {
                transaction.show(mMeFragment!!)
            }
            transaction.commitAllowingStateLoss()
            currentFragment = mMeFragment
            position = 4
        }
    }

    /**
     * The first back press shows a toast, sets isExit and consumes the key. A new main-thread
     * Handler clears the flag after 2000 ms, and a second press inside that window finishes the
     * activity before falling through to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val handler = Handler()
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true
                ToastUtil.toast(BaseActivity.context, "再按一次退出应用")
                handler.postDelayed( { isExit = false }, 2000)
                return true
            } else {
              finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSuccess(successObj: Any) {
        if (successObj is UpdateInfo) {
            // Anything other than an UpdateInfo flagged as a newer version is ignored.
            if (successObj.isVersion_is_up) {
                val dialog = AlertDialog.Builder(BaseActivity.context)
                dialog.setTitle("有新版本,是否需要更新?")
                        .setPositiveButton("更新") { dialog, which ->
                            dialog.dismiss()
                            // requestEach emits one result per requested permission, so this
                            // subscriber runs up to three times for a single tap.
                            rxPermissions!!
                                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.REQUEST_INSTALL_PACKAGES,
                                            Manifest.permission.SYSTEM_ALERT_WINDOW)
                                    .subscribe { permission ->
                                        // One state comes per permission; the download, which
                                        // writes to external storage, starts on that one alone.
                                        if (permission.granted && permission.name == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                                            downLoadWithProgress(successObj.version_url)
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            ToastUtil.toast(BaseActivity.context, "拒绝无法更新")
                                        }
                                    }

                        }.setNegativeButton("取消") { dialog, which ->
                            ActivityManagers.getInstance().exitSystem()
                            dialog.dismiss()
                        }

                val alertDialog = dialog.create()
                // With outside touches and back disabled, only the two buttons can close the
                // dialog.
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.setCancelable(false)
                alertDialog.show()
            }
        }
    }

    private fun installApk(apkPath: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val apkUri = FileProvider.getUriForFile(BaseActivity.context, "com.garlelio.fileprovider", File(apkPath))
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            BaseActivity.context.startActivity(intent)
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(Uri.fromFile(File(apkPath)), "application/vnd.android.package-archive")
            BaseActivity.context.startActivity(intent)
        }
    }

    fun downLoadWithProgress(url: String) {
        // Every download goes to the same fixed file at the external storage root, replacing any
        // earlier one.
        val apkPath = Environment.getExternalStorageDirectory().path + "/zhongjihao.apk"
        UpdateManager.downLoadApk(BaseActivity.context, url, apkPath,cd)

        // Uses a 0–100 scale to match the percentages computed in subscribeEvent; it cannot be
        // cancelled, so it stays open until progress reaches 100.
        progressDialog = ProgressDialog(BaseActivity.context)
        progressDialog!!.max = 100
        progressDialog!!.setTitle("版本更新")
        progressDialog!!.setIcon(R.mipmap.ic_launcher)
        progressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog!!.setMessage("中吉号正在下载，请稍后！")
        progressDialog!!.incrementProgressBy(0)
        progressDialog!!.isIndeterminate = false
        progressDialog!!.setCancelable(false)
        progressDialog!!.setCanceledOnTouchOutside(false)
        progressDialog!!.show()
        // Subscribing after the dialog exists keeps progressDialog non-null when the first event
        // arrives.
        subscribeEvent()
    }

    /**
     * Each subscription's Disposable goes into cd. On error or completion it subscribes again, so
     * progress events keep arriving until cd is disposed.
     */
    private fun subscribeEvent() {
        RxBus.getDefault().toObservable(DownloadBean::class.java)
                .subscribe(object : Observer<DownloadBean> {
                    override fun onSubscribe(d: Disposable) {
                        cd.add(d)
                    }

                    override fun onNext(downloadBean: DownloadBean) {
                        // Scales bytes read to a percentage; for example 512 read of 2048 gives
                        // 512*100/2048 = 25.
                        val percentage = (downloadBean.byteRead * 100 / downloadBean.contentLength).toInt()
                        progressDialog!!.progress = percentage
                        // Reaches 100 once byteRead equals contentLength, which is when the dialog
                        // closes.
                        if (percentage == 100) {
                            progressDialog!!.dismiss()
                        }
                    }

                    override fun onError(e: Throwable) {
                        subscribeEvent()
                    }

                    override fun onComplete() {
                        subscribeEvent()
                    }
                })
    }

    /**
     * Shows a failure message as a toast, including a failed version check.
     */
    override fun onFailureMsg(msg: String) {
        ToastUtil.toast(BaseActivity.context, msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mainPresenter!!.despose()
        // Ends the update's download and its progress subscription with the screen.
        cd.dispose()

    }

    /**
     * Forwards the result to every fragment the manager holds, hidden tabs included, but only when
     * data is non-null; results without data reach no fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fm = supportFragmentManager

        var frgs = fm.fragments
        var count = frgs.size

        for (i in 0 until count) {
            val child = frgs[i]
            if (null != child && null != data) {
                handleResult(child, requestCode, resultCode, data)
            }
        }
    }

    private fun handleResult(child: Fragment, requestCode: Int, resultCode: Int, data: Intent) {
        child.onActivityResult(requestCode, resultCode, data)

    }
}
