package app.dao;

import com.solderex.common.model.Quote;
import com.solderex.common.model.Share;
import com.solderex.common.model.Stock;

import java.util.ArrayList;
import java.util.List;

/**
 * A user_stocks row with its related rows: the quotes with the same symbol and the shares with its
 * id as stockId. StockDaoImpl fills both lists, never with null.
 */
public class StockWithDetails {
  private final Stock stock;

  private List<Quote> quotes = new ArrayList<Quote>();

  private List<Share> shares = new ArrayList<Share>();

  public StockWithDetails(Stock stock) {
    this.stock = stock;
  }

  public Stock getStock() {
    return stock;
  }

  public List<Quote> getQuotes() {
    return quotes;
  }

  public void setQuotes(List<Quote> quotes) {
    this.quotes = quotes;
  }

  public List<Share> getShares() {
    return shares;
  }

  public void setShares(List<Share> shares) {
    this.shares = shares;
  }
}
