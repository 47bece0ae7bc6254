package common

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/** The group's direct children, first to last. */
val ViewGroup.childViews: List<View>
    get() = children.toList()

/** The group's direct children, first to last. */
fun ViewGroup.childViews(): List<View> = children.toList()
