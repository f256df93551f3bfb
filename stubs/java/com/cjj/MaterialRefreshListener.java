/*
 * Stand-in for MaterialRefreshLayout's listener (com.cjj): called on a pull to refresh and on a
 * pull at the end to load more.
 */
package com.cjj;

public interface MaterialRefreshListener {

    void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout);
}
