package com.solderex.cryptocurrency.widget.stock_pair

import widget.StockPairWidget

/**
 * The app's stock-pair widget provider (the receiver the manifest declares and App registers in
 * AppGlobals.stockPairWidgetProvider); all behaviour is the shared provider's.
 */
class StockPairWidgetProvider : StockPairWidget()
