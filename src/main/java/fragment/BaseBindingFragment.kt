package fragment

import app.base.BaseViewBindingActivity as BaseActivity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.navigation.Navigator

abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    open val bindingClass: Class<out BaseBindingFragment<VB>> get() = javaClass

    /** The same class under the name some screens override. */
    open val fragmentClass: Class<out BaseBindingFragment<VB>> get() = bindingClass

    /** Title string of the page. 0 = no title. */
    open val titleRes: Int get() = 0

    private var _binding: VB? = null

    lateinit var baseActivity: BaseActivity<ViewBinding>
        private set

    val navigator: Navigator
        get() = baseActivity.navigation

    val binding: VB
        get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not a BaseActivity, so this fragment may only
        // be attached to a BaseActivity.
        this.baseActivity = context as BaseActivity<ViewBinding>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = bindingInflater(inflater, container, false)
        return requireNotNull(_binding).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the destroyed view hierarchy from being held while the
        // fragment instance lives on.
        _binding = null
    }
}

/**
 * The binding in the call form some screens use (getBinding()). An extension rather than a member:
 * a member named getBinding would be hidden behind the binding property in screens whose base is
 * a Java (Hilt_) class.
 */
fun <VB : ViewBinding> BaseBindingFragment<VB>.getBinding(): VB = binding
