package configsettings;

import com.solderex.common.ui.widget.config.stocks.fragment.config_settings.ConfigSettingsFragment;

/**
 * The fragment component is cast to this type before injecting a ConfigSettingsFragment.
 */
public interface ConfigSettingsFragmentInjector {
    void inject(ConfigSettingsFragment configSettingsFragment);
}
