/*
 * Data binding mapper that returns the mappers of the data binding base adapters library and of
 * the common module as its dependencies, so layout lookups can reach both.
 */
package com.solderex.cryptocurrency;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray EMPTY_LAYOUT_ID_MAP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solderex.common.DataBinderMapperImpl());
    return result;
  }
}
