/*
 * Base dialog fragment that inflates its view binding on first use from the host activity's
 * inflater through the subclass's bindingInflater. It clears the binding in onDestroyView, so the
 * next access inflates a new one. onCreate asks for injection only on a fresh start. The show
 * helpers do nothing and return null when given no FragmentManager.
 */
package ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.base.BaseViewBindingActivity
import app.di2.AppGlobals

abstract class BaseBindingFragment<VB : ViewBinding> : DialogFragment() {

    private var _binding: VB? = null

    private lateinit var baseActivity: BaseViewBindingActivity<*>

    fun getBaseActivity(): BaseViewBindingActivity<*> {
        return baseActivity
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a BaseViewBindingActivity makes this cast throw. Until it runs,
        // getBaseActivity throws because the field is lateinit.
        baseActivity = context as BaseViewBindingActivity<*>
    }

    fun showWithClassTag(fm: FragmentManager?): Unit? {
        return fm?.let {
            super.show(it, fragmentClass.simpleName)
        }
    }

    fun show(fm: FragmentManager?): Unit? = showWithClassTag(fm)

    fun showWithTag(fm: FragmentManager?, tag: String): Unit? {
        return fm?.let {
            super.show(it, tag)
        }
    }

    fun showWithTransaction(fm: FragmentManager?, tag: String): Unit? = showWithTag(fm, tag)

    fun showDialog(fm: FragmentManager?, tag: String): Unit? = showWithTag(fm, tag)

    /**
     * Defaults to the runtime class, so showWithClassTag tags the dialog with the concrete
     * subclass's simple name.
     */
    open val fragmentClass: Class<out BaseBindingFragment<VB>> get() = javaClass

    fun getBinding(): VB {
        if (_binding == null) {
            val layoutInflater = activity?.layoutInflater
                ?: throw java.lang.IllegalArgumentException("Required value was null.".toString())
            _binding = bindingInflater.invoke(layoutInflater)
        }

        return _binding!!
    }

    abstract val bindingInflater: (LayoutInflater) -> VB

    /** The binding, inflated on first use (see getBinding). */
    @get:JvmName("requireBinding")
    val binding: VB
        get() = getBinding()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the fragment is being recreated from saved state, and injection
        // is skipped then.
        if (savedInstanceState == null) {
            AppGlobals.component.fragmentInjector().inject(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
