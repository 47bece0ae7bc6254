package com.solderex.common.ui.add_share;

/**
 * Contract that Hilt_AddShareActivity casts its generated component to before injecting.
 */
public interface AddShareInjector {
    void inject(AddShareActivity addShareActivity);
}
