package cn.brasato.common.entity;

import java.util.List;

/**
 * One page of a list answer: datas.count and datas.lists.
 */
public class PagingData<T> {

    private long count;
    private List<T> list;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
