/*
 * Declares the member-injection hook that the screener activity's component is cast to.
 */
package com.solderex.common.ui.cryptos_screener;

public interface CryptosScreenerInjector {
  void injectActivity(CryptosScreenerActivity activity);
}
