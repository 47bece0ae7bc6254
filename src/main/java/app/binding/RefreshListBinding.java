/*
 * Gives typed access to a list screen: an included empty-state layout, a recycler view and a
 * swipe-refresh container, under a RelativeLayout root. inflate builds the tree and passes it to
 * bind. bind finds the empty-state view and wraps it with ItemImageBinding. It then finds the
 * other two views and throws a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solderex.common.view.recycler.EmptyRecyclerView;
import app.res.LayoutIds;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding implements ViewBinding {
  /**
   * A nested binding built from the view under empty_state; its own children are reached through
   * it.
   */
  @NonNull
  public final ItemImageBinding emptyState;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  private final RelativeLayout rootView;

  private RefreshListBinding(@NonNull RelativeLayout rootView, @NonNull ItemImageBinding emptyState,
      @NonNull EmptyRecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; attachToParent true with a null
    // parent throws in addView.
    View root = inflater.inflate(LayoutIds.refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // When break leaves the block, id holds the absent view's id; for example, with recycler_view
    // missing, the empty-state binding was already built and the message names recycler_view.
    missingId: {
      id = ResourceIds.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // Built before the other two lookups, so an exception from ItemImageBinding.bind leaves this
      // method before recycler_view and refresh_layout are checked.
      ItemImageBinding binding_emptyState = ItemImageBinding.bind(emptyState);

      id = ResourceIds.recycler_view;
      EmptyRecyclerView recyclerView = (EmptyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.refresh_layout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root is cast to RelativeLayout without
      // checking.
      return new RefreshListBinding((RelativeLayout) rootView, binding_emptyState, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
