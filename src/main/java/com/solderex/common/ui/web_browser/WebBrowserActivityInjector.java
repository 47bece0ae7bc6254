package com.solderex.common.ui.web_browser;

/**
 * inject() casts the component returned by generatedComponent() to this type.
 */
public interface WebBrowserActivityInjector {
  void inject(WebBrowserActivity webBrowserActivity);
}
