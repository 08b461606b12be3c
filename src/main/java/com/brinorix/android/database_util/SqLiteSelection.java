/*
 * Collects conditions plus sort, grouping and paging settings, and renders them as the separate
 * strings an SQLite query takes: WHERE text with ? placeholders, the argument array in the same
 * order, and order-by, group-by and limit fragments. Builder is the usual entry point: each
 * condition method appends one Condition, taking its join word from a stack filled by and() and
 * or(), and build() copies the settings across. Nested selections become single parenthesised
 * conditions, so groups can be combined.
 */
package com.brinorix.android.database_util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

 public class SqLiteSelection {

    private String orderBy;
    private String groupBy;
    private ORDER order;
    private int start;
    /**
     * -1 means no limit; getLimit returns null for any value not above zero.
     */
    private int limit;
    /**
     * getSelection and getArgs walk this list in the same order, so the nth ? receives the nth
     * argument.
     */
    private List<Condition> conditions;

    public SqLiteSelection() {
        conditions = new ArrayList<>();
        limit=-1;
    }

    private SqLiteSelection(List<Condition> conditions) {
        this.conditions = conditions;
        limit=-1;
    }

    public static Builder create(){
        return new Builder();
    }

    /**
     * With orderBy "time" and DESC this gives " time DESC "; with no orderBy it returns null.
     */
    public String getOrderBy() {
        if (this.orderBy != null) {
            return " " + this.orderBy + " " + order.toString() + " ";
        }
        return null;
    }

     /**
      * Raw getters return the stored values without the padding or sort direction the formatted
      * getters add.
      */
     public String getRawOrderBy() {
         return this.orderBy ;
     }

    public ORDER getOrder() {
        return this.order ;
    }

    public String getGroupBy() {
        if(this.groupBy!=null){
            return " "+this.groupBy+" ";
        }
        return null;
    }

     public String getRawGroupBy() {
         return this.groupBy;
     }

     public int getRawLimit() {
         return limit;
     }

     public int getRawStart() {
         return start;
     }

    /**
     * Start 20 and limit 10 give " 20,10 " (offset, then count); start defaults to 0, so limit(10)
     * alone gives " 0,10 ", and a negative start gives " 10 ".
     */
    public String getLimit() {
        if(limit >0){
            if(start>=0){
                return " "+start+","+ limit +" ";
            }else {
                return " "+ limit +" ";
            }

        }
        return null;
    }

    /**
     * Each piece is padded with spaces and, except the first, preceded by its own relation, so the
     * first condition's relation never appears; equalTo("a","1").or().equalTo("b","2") gives " a=?
     * OR b=? ". Pieces with null text are skipped, and no conditions yields "".
     */
    public String getSelection() {
        StringBuilder builder = new StringBuilder();
        for (Condition item : conditions) {
            if(item.getSelection()!=null){
                if (builder.length() > 0) {
                    builder.append(item.getRelation());
                }
                builder.append(" ").append(item.getSelection()).append(" ");
            }

        }
        return builder.toString();
    }

    /**
     * Conditions with null args add nothing; the example above yields ["1","2"], and no conditions
     * give an empty array rather than null.
     */
    public String[] getArgs() {
        List<String> args = new ArrayList<>();
        for (Condition item : conditions) {
            if(item.getArgs()!=null)args.addAll(Arrays.asList(item.getArgs()));
        }
        return args.toArray(new String[]{});
    }

    /**
     * Returns a read-only snapshot, so later changes to this selection's list do not show up in
     * it.
     */
    public List<Condition> getConditions(){
        return Collections.unmodifiableList(new ArrayList<>(this.conditions));
    }

    @Override
    public String toString() {
        return "SqLiteSelection{" +
                "orderBy='" + orderBy + '\'' +
                ", groupBy='" + groupBy + '\'' +
                ", order=" + order +
                ", start=" + start +
                ", limit=" + limit +
                ", conditions=" + Arrays.toString(conditions.toArray(new Condition[]{})) +
                '}';
    }

    /**
     * Order starts as DESC and limit as -1. Pending relations sit in a RelationStack, so the
     * latest and() or or() is used first and an empty stack yields null, which Condition turns
     * into AND.
     */
    public static class Builder {
        private String orderBy;
        private String groupBy;
        private ORDER order;
        private int start;
        private int limit;
        private final List<Condition> conditions;
        private final Stack<RELATION> nextRelations;

        public Builder() {
            conditions = new ArrayList<>();
            nextRelations=new RelationStack();
            order=ORDER.DESC;
            limit=-1;
        }

        public Builder equalTo(String columnName, String value) {
            // A null value adds nothing and leaves any pending relation on the stack for the next
            // condition added.
            if (value != null) {
                conditions.add(new EqualToCondition(columnName, value,nextRelations.pop()));
            }
            return this;
        }
        /**
         * The indexes go to EqualToCondition; (col, "ab", 2, 4) matches ab starting at offset 2.
         */
        public Builder equalTo(String columnName, String value,int startIndex,int endIndex) {
            if (value != null) {
                conditions.add(new EqualToCondition(columnName, value,nextRelations.pop(),startIndex,endIndex));
            }
            return this;
        }
        public Builder notEqualTo(String columnName, String value) {
            if (value != null) {
                conditions.add(new NotEqualToCondition(columnName, value,nextRelations.pop()));
            }
            return this;
        }
        /**
         * Value-free column checks are always added and always pop a pending relation.
         */
        public Builder isNull(String columnName) {
            conditions.add(new IsNullCondition(columnName,nextRelations.pop()));
            return this;
        }
        public Builder notNull(String columnName) {
            conditions.add(new NotNullCondition(columnName,nextRelations.pop()));
            return this;
        }
        public Builder isEmpty(String columnName) {
            conditions.add(new IsEmptyCondition(columnName,nextRelations.pop()));
            return this;
        }
        public Builder notEmpty(String columnName) {
            conditions.add(new NotEmptyCondition(columnName,nextRelations.pop()));
            return this;
        }
        public Builder endWith(String columnName,String endWith) {
            if(endWith!=null){
                conditions.add(new EndWithCondition(columnName,endWith,nextRelations.pop()));
            }
            return this;
        }
        public Builder notEndWith(String columnName,String endWith) {
            if(endWith!=null){
                conditions.add(new NotEndWithCondition(columnName,endWith,nextRelations.pop()));
            }
            return this;
        }
        public Builder contains(String columnName,String contains) {
            if(contains!=null){
                conditions.add(new ContainsCondition(columnName,contains,nextRelations.pop()));
            }
            return this;
        }
        public Builder greaterThan(String columnName,String value) {
            if(value!=null){
                conditions.add(new GreaterThanCondition(columnName,value,nextRelations.pop()));
            }
            return this;
        }
        public Builder greaterThanOrEqualTo(String columnName,String value) {
            if(value!=null){
                conditions.add(new GreaterThanOrEqualToCondition(columnName,value,nextRelations.pop()));
            }
            return this;
        }
        public Builder lessThan(String columnName,String value) {
            if(value!=null){
                conditions.add(new LessThanCondition(columnName,value,nextRelations.pop()));
            }
            return this;
        }
        public Builder lessThanOrEqualTo(String columnName,String value) {
            if(value!=null){
                conditions.add(new LessThanOrEqualToCondition(columnName,value,nextRelations.pop()));
            }
            return this;
        }
        /**
         * Splits on commas without trimming, so "a, b" gives arguments "a" and " b"; null or empty
         * text adds nothing.
         */
        public Builder inAll(String columnName,String values) {
            if(values!=null&&values.length()>0){
                return this.in(columnName,values.split(","));
            }
            return this;
        }
        /**
         * A single value still becomes an IN with one placeholder.
         */
        public Builder in(String columnName,String value) {
            if(value!=null){
                conditions.add(InCondition.createFromString(columnName,value,nextRelations.pop()));
            }
            return this;
        }
        public Builder in(String columnName,List<String> values) {
            if(values!=null&&values.size()>0){
                conditions.add(InCondition.createFromStringList(columnName,values,nextRelations.pop()));
            }
            return this;
        }
        public Builder in(String columnName,String[] values) {
            if(values!=null&&values.length>0){
                conditions.add(InCondition.createFromStringArray(columnName,values,nextRelations.pop()));
            }
            return this;
        }
        public Builder inLong(String columnName,List<Long> values) {
            if(values!=null&&values.size()>0){
                conditions.add(InCondition.createFromLongList(columnName,values,nextRelations.pop()));
            }
            return this;
        }
        public Builder in(String columnName,long[] values) {
            if(values!=null&&values.length>0){

                conditions.add(InCondition.createFromLongArray(columnName,values,nextRelations.pop()));
            }
            return this;
        }
        /**
         * Neither nested overload pops pending relations: and(selection) always joins with AND and
         * or(selection) with OR; the nested selection's text is read each time this one is
         * rendered.
         */
        public Builder and(SqLiteSelection selection) {
            conditions.add(new NestedAndSelection(selection));
            return this;
        }
        public Builder or(SqLiteSelection selection) {
            conditions.add(new NestedOrSelection(selection));
            return this;
        }
        /**
         * or().equalTo("b","2") joins that condition with OR; unused pushes stay stacked, so
         * or().and().equalTo(...) uses AND and leaves OR for the next condition.
         */
        public Builder and() {
            nextRelations.push(RELATION.AND);
            return this;
        }
        public Builder or() {
            nextRelations.push(RELATION.OR);
            return this;
        }
        public Builder orderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }
        /**
         * start only matters when limit is above zero; see getLimit.
         */
        public Builder start(int start) {
            this.start = start;
            return this;
        }
        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }
        public Builder desc() {
            order=ORDER.DESC;
            return this;
        }
        public Builder asc() {
            order=ORDER.ASC;
            return this;
        }
        public Builder groupBy(String groupBy) {
            this.groupBy = groupBy;
            return this;
        }
        /**
         * Uses the public constructor and then overwrites its fields; the builder's condition list
         * is handed over as is, not copied.
         */
        public SqLiteSelection build() {
            SqLiteSelection sqLiteSelection=new SqLiteSelection();
            sqLiteSelection.conditions = this.conditions;
            sqLiteSelection.orderBy = this.orderBy;
            sqLiteSelection.order = this.order;
            sqLiteSelection.start = this.start;
            sqLiteSelection.limit = this.limit;
            sqLiteSelection.groupBy = this.groupBy;
            return sqLiteSelection;
        }
    }
}
