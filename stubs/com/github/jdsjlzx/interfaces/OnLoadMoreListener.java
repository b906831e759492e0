// Stand-in for the pull-to-refresh list library's load-more callback (see LRecyclerView).
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
