/*
 * Adapts page-number based backend calls to Jetpack Paging. Subclasses implement load(pageIndex,
 * pageSize), and the override turns its ResponseResult into a LoadResult.Page whose keys come from
 * prevPage and nextPage. Unexpected result codes are posted to the repo's shared liveData.
 */
package com.melrelix.esl.network.base

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.esl.network.response.ResponseResult

import java.io.IOException

import retrofit2.HttpException

abstract class BasePagingSource<Value : Any>(val repo: BaseTagRepo) : PagingSource<Int, Value>() {

    /**
     * 页面加载时根据需求调用相应的接口，若调用的接口返回非200（且非14002）的code会调用公用 liveData 将错误信息传输过去
     * @param pageIndex 当前请求的页面
     * @param pageSize 当前请求的页面尺寸
     * @return 后台返回结果
     */
    abstract suspend fun load(pageIndex: Int, pageSize: Int) : ResponseResult<Value>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        return try {
            // A null key marks the initial load, which starts at page 1.
            val pageIndex = params.key ?: 1
            val response = load(pageIndex, params.loadSize)
            // Codes other than 200 and 14002 are posted as errors, but the page is still returned
            // and may be empty.
            if (response.code != 200 && response.code != 14002) {
                repo.liveData.postValue(ResponseMsgBean(response.code, response.msg))
            }
            LoadResult.Page(response.items ?: emptyList(), prevPage(params), nextPage(params, response.items))
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }

    open fun nextPage(params: LoadParams<Int>, responseData: List<Value>?): Int? {
        val pageIndex = params.key ?: 1
        // An empty or short page (fewer items than loadSize) ends paging, so no next key is given.
        return if (!responseData.isNullOrEmpty() && responseData.size >= params.loadSize){
            // This advances by loadSize / 10 pages: key 1 with loadSize 30 gives next key 4, and
            // with loadSize 10 it gives 2.
            pageIndex + params.loadSize / 10
        } else null
    }

    open fun prevPage(params: LoadParams<Int>): Int? {
        val pageIndex = params.key ?: 1
        // Page 1 is the first page, so it has no previous key.
        return if (pageIndex == 1) null
        else pageIndex - 1
    }

    /**
     * Rebuilds the key of the page nearest the anchor from its neighbour's key: prevKey + 1, or
     * 1 for the first page, which has no prevKey.
     */
    override fun getRefreshKey(state: PagingState<Int, Value>): Int? {
        state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.let { prevKey ->
                return prevKey + 1
            }
            state.closestPageToPosition(anchorPosition)?.let {
                return 1
            }
        }
        return null
    }

}
