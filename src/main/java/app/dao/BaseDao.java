package app.dao;

import com.solderex.common.model.Quote;

import java.util.List;

/**
 * DAO of the quotes table, the local cache of the last quote fetched for each symbol. QuoteDao
 * implements it.
 */
public abstract class BaseDao {

  /** Null when no quote is stored for the symbol. */
  public abstract Quote getQuote(String symbol);

  /** The stored quotes of the given symbols; symbols without one are left out. */
  public abstract List<Quote> getQuotes(String... symbols);

  /** Stores the quotes, replacing the stored ones of the same symbols. */
  public abstract void insert(List<Quote> quotes);
}
