package fragment

import activity.BaseActivity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.navigation.Navigator

abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    abstract fun getBindingClass(): Class<out BaseBindingFragment<VB>>

    private var binding: VB? = null

    lateinit var baseActivity: BaseActivity<ViewBinding>
        private set

    val navigator: Navigator
        get() = baseActivity.navigation

    val getBinding: VB
        get() = binding!!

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
    ): View {
        binding = getBindingInflater()(inflater, container, false)
        return requireNotNull(binding).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the destroyed view hierarchy from being held while the
        // fragment instance lives on.
        binding = null
    }
}
