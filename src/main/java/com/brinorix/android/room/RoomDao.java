/*
 * Generic data access base that builds SQL text from an SqLiteSelection and hands it to the
 * abstract __ methods. A subclass implements those methods for the table named by getTableName().
 * Public insert and update stamp the RoomObject timestamps before writing, and insert copies
 * generated row ids back into RoomEntity objects. Deletes count the whole table before and after,
 * return the difference, and pass the removed rows to the onDeleted hooks. Every query is the
 * table name followed by the clause that getClause builds.
 */
package com.brinorix.android.room;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.brinorix.android.database_util.SqLiteSelection;

import java.util.ArrayList;
import java.util.List;

public abstract class RoomDao<T extends RoomObject> {
    protected abstract long __insert(T objects);
    protected abstract long[] __insert(List<T> t);
    protected abstract void __delete(T t);
    protected abstract int __delete(SupportSQLiteQuery query);
    protected abstract void __update(T t);
    protected abstract int __update(List<T> t);
    protected abstract int __queryInt(SupportSQLiteQuery query);
    protected abstract T __query(SupportSQLiteQuery query);
    protected abstract List<T> __queryList(SupportSQLiteQuery query);
    protected abstract Cursor __queryCursor(SupportSQLiteQuery query);
    public abstract String getTableName();

    //for RoomEntity, we will check and add id.
    public void insert(T object) {
        // Null is ignored. A createTime of 0 or less gets the current time, and modifyTime is
        // always reset. A positive __insert result becomes the id only of a RoomEntity whose id is
        // 0 or less: id 0 with result 17 gives id 17, while a preset id 5 is kept.
        if (object != null) {
            if (object.getCreateTime() <= 0) {
                object.setCreateTime(System.currentTimeMillis());
            }
            object.setModifyTime(System.currentTimeMillis());
            long result = __insert(object);
            if (object instanceof RoomEntity) {
                RoomEntity roomEntity = (RoomEntity) object;
                if (result > 0 && roomEntity.getId() <= 0) {
                    roomEntity.setId(result);
                }
            }
        }
    }

    public void insert(List<T> objects){
        // Each element must be non-null, or the timestamp loop throws. The first element's type
        // alone decides whether ids are copied back. results[i] is paired with objects.get(i), so
        // __insert must return ids in list order.
        if(objects != null && objects.size() > 0){
            for(T object:objects){
                if (object.getCreateTime() <= 0) {
                    object.setCreateTime(System.currentTimeMillis());
                }
                object.setModifyTime(System.currentTimeMillis());
            }

            long[] results = __insert(objects);

            if (objects.get(0) instanceof RoomEntity) {
                for(int i=0; i < results.length; ++i){
                    RoomEntity roomEntity = (RoomEntity) objects.get(i);
                    if (results[i] > 0 && roomEntity.getId() <= 0) {
                        roomEntity.setId(results[i]);
                    }

                }
            }
        }
    }

    public int delete(T o) {
        if (o != null) {
            // The result is the drop in the whole table's count, so deleting a row that is not
            // stored gives 0. onDeleted(T) runs either way.
            int oldCount = queryCount();
            __delete(o);
            onDeleted(o);
            return oldCount - queryCount();
        }
        return 0;
    }

    protected void onDeleted(T o){

    }

    protected void onDeleted(List<T> objects){

    }

    /**
     * 清空整张表
     *
     * @return
     */
    public int deleteAll() {
        // An empty selection yields "DELETE FROM table" with no WHERE, which removes every row.
        return delete(SqLiteSelection.create().build());
    }

    public int deleteByIds(List<Long> ids){
        // A null or empty list returns 0 without touching the table.
        if(ids != null && ids.size()>0){
            return delete(SqLiteSelection.create().inLong("id", ids).build());
        }
        else{
            return 0;
        }
    }

    public int deleteByIds(long[] ids){
        if(ids != null && ids.length>0){
            return delete(SqLiteSelection.create().in("id", ids).build());
        }
        else{
            return 0;
        }
    }

    public int deleteByIds(String ids){
        if(ids != null && ids.length()>0){
            return delete(SqLiteSelection.create().in("id", ids).build());
        }
        else{
            return 0;
        }
    }

    /**
     * 通过id删除表记录
     *
     * @param id
     * @return
     */
    public int deleteById(Long id) {
        // Null, zero and negative ids return 0 without a query. Otherwise the id is passed as
        // text.
        if (id != null && id > 0) {
            return delete(SqLiteSelection.create().equalTo("id", String.valueOf(id)).build());
        }
        return 0;
    }

    /**
     * 删除匹配key=value的表记录，用=匹配
     *
     * @param key   key不能为空
     * @param value value不能为空
     * @return
     */
    public int delete(String key, String value) {
        // If either key or value is null, returns 0 without a query.
        if (key != null && value != null) {
            return delete(SqLiteSelection.create().equalTo(key, value).build());
        }
        return 0;
    }

    @Deprecated
    public int deleteByParams(SqLiteSelection selection) {
        return delete(selection);
    }

    /**
     * 根据复杂条件删除数据
     *
     * @param selection
     * @return 返回>0则意味着已经被删除了，否则没有发现过数据
     */
    public int delete(SqLiteSelection selection) {
        // The matching rows are read before deleting because afterwards they are gone, and
        // onDeleted(List) receives them. For example, 10 rows before and 7 after returns 3. The
        // __delete result is only logged. selection must be non-null.
        int oldCount = queryCount();
        List<T> deletedList = queryAll(selection);
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("DELETE FROM " + getTableName() + getClause(selection), selection.getArgs());
        int result = __delete(query);
        int newCount = queryCount();
        System.out.println("Execute sql:\"" + query.getSql() + "\",result is " + result);
        onDeleted(deletedList);

        return oldCount - newCount;
    }

    public void update(T object) {
        if (object != null) {
            // Only modifyTime is refreshed; createTime stays as stored.
            object.setModifyTime(System.currentTimeMillis());
            __update(object);
        }
    }

    public void update(List<T> objects){
        if(objects != null && objects.size() > 0){
            for(T object:objects){
                object.setModifyTime(System.currentTimeMillis());
            }
            __update(objects);
        }
    }

    public int queryCount() {
        return queryCount(SqLiteSelection.create().build());
    }

    public int queryCount(SqLiteSelection selection) {
        // An empty selection gives "SELECT COUNT(1) FROM table", which counts the whole table.
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("SELECT COUNT(1) FROM " + getTableName() + getClause(selection), selection.getArgs());
        return __queryInt(query);
    }

    /**
     * 查找表中匹配key=value的表记录，用=匹配,找到第一条满足的值
     *
     * @param key
     * @param value
     * @return 返回被找到的第一条对象
     */
    public T query(String key, String value) {
        return query(SqLiteSelection.create().equalTo(key, value).build());
    }

    public T queryById(Long id) {
        // Unlike deleteById there is no guard here. A null id is passed as the string "null"
        // through String.valueOf.
        return query(SqLiteSelection.create().equalTo("id", String.valueOf(id)).build());
    }

    /**
     * 查找表中匹配selection条件的记录,返回一条记录
     *
     * @param selection
     * @return
     */
    public T query(SqLiteSelection selection) {
        // Which row comes back when several match is left to __query. Adding an ORDER BY or LIMIT
        // to the selection controls it.
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("SELECT * FROM " + getTableName() + getClause(selection), selection.getArgs());
        System.out.println("Execute sql:\"" + query.getSql());
        return __query(query);
    }

    /**
     * 查找表中匹配key=value的表记录，用=匹配
     *
     * @param key   key不能为空
     * @param value value不能为空
     * @return
     */
    public List<T> queryAll(String key, String value) {
        return queryAll(SqLiteSelection.create().equalTo(key, value).build());
    }

    /**
     * 查找表中所有记录
     *
     * @return
     */
    public List<T> queryAll() {
        return queryAll(SqLiteSelection.create().build());
    }

    public List<T> queryByIds(List<Long> ids){
        // Unlike deleteByIds, there is no null or empty check before building the selection.
        return queryInLong("id", ids);
    }

    public List<T> queryByIds(long[] ids){
        return queryIn("id", ids);
    }

    public List<T> queryByIds(String ids){
        return queryIn("id", ids);
    }

    public List<T> queryIn(String key, String value) {
        return queryAll(SqLiteSelection.create().in(key, value).build());
    }

    public List<T> queryIn(String key, List<String> stringArray) {
        return queryAll(SqLiteSelection.create().in(key, stringArray).build());
    }

    public List<T> queryIn(String key, String[] stringArray) {
        return queryAll(SqLiteSelection.create().in(key, stringArray).build());
    }

    public List<T> queryInLong(String key, List<Long> longArray) {
        return queryAll(SqLiteSelection.create().inLong(key, longArray).build());
    }

    public List<T> queryIn(String key, long[] longArray) {
        return queryAll(SqLiteSelection.create().in(key, longArray).build());
    }

    /**
     * 根据复杂条件进行查询
     *
     * @param selection
     * @return
     */
    public List<T> queryByParams(SqLiteSelection selection) {
        return queryAll(selection);
    }

    /**
     * 根据复杂条件进行查询
     *
     * @param selection
     * @return
     */
    public List<T> queryAll(SqLiteSelection selection) {
        // Always returns a new list, which is empty when __queryList gives null, so callers may
        // change it freely.
        List<T> list = new ArrayList<>();
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("SELECT * FROM " + getTableName() + getClause(selection), selection.getArgs());
        System.out.println("Execute sql:\"" + query.getSql());
        List<T> realList = __queryList(query);
        if (realList != null) {
            list.addAll(realList);
        }
        return list;
    }

    public Cursor queryAllToCursor() {
        return queryCursor(SqLiteSelection.create().build());
    }

    /**
     * 根据复杂条件进行查询
     *
     * @param selection
     * @return
     */
    public Cursor queryToCursor(SqLiteSelection selection) {
        return queryCursor(selection);
    }

    /**
     * 根据条件返回结果集
     *
     * @param filter
     * @return
     */
    public Cursor queryCursor(SqLiteSelection filter) {
        // The caller owns the returned Cursor and should close it when done.
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("SELECT * FROM " + getTableName() + getClause(filter), filter.getArgs());
        return __queryCursor(query);
    }

    private String getClause(SqLiteSelection selection) {
        // With where "name = ?", order by "id DESC" and limit "10", the result is " WHERE name = ?
        // ORDER BY id DESC LIMIT 10". Empty parts are left out, and the leading spaces let the
        // result be appended straight after the table name. Only the WHERE arguments are bound
        // through getArgs; the other parts go in as raw text.
        return (TextUtils.isEmpty(selection.getSelection()) ? "" : " WHERE " + selection.getSelection()) + //where------key1 = ? AND key2 = ?
                (TextUtils.isEmpty(selection.getGroupBy()) ? "" : " GROUP BY " + selection.getGroupBy()) +//groupBy---key1,key2,key3
                (TextUtils.isEmpty(selection.getOrderBy()) ? "" : " ORDER BY " + selection.getOrderBy()) +//orderBy---key1,key2,key3
                (TextUtils.isEmpty(selection.getLimit()) ? "" : " LIMIT " + selection.getLimit());//limit-------10,20
    }
}
