// Stand-in for the pull-to-refresh list library's refresh callback (see LRecyclerView).
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
