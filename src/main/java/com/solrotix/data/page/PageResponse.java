/*
 * Holds the single page that PageProvider unwraps after parsing; equality and hash depend solely
 * on that page, and equality requires the exact class.
 */
package com.solrotix.data.page;

import com.solrotix.data.page.model.Page;

import java.util.Objects;

final class PageResponse {
  public Page page;

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || PageResponse.class != o.getClass()) return false;

      PageResponse r = (PageResponse) o;
    return Objects.equals(page, r.page);
  }

  @Override public int hashCode() {
    return Objects.hashCode(page);
  }
}
