package detailsprofile;

import com.solderex.common.ui.details.fragment.profile.ProfileFragment;

/**
 * The fragment component is cast to this type before injecting a ProfileFragment.
 */
public interface ProfileFragmentInjector {
    void inject(ProfileFragment profileFragment);
}
