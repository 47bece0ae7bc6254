package com.solderex.cryptocurrency.widget.stocks

import app.widget.stocks.StocksWidgetProvider2

/**
 * The app's stocks widget provider (the receiver the manifest declares and App registers in
 * AppGlobals.stocksWidgetProvider); all behaviour is the shared provider's.
 */
class StocksWidgetProvider : StocksWidgetProvider2()
