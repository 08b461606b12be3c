/*
 * Adds a long row id to RoomObject. Its Builder copies, sets and writes that id alongside the
 * inherited timestamps and extend columns.
 */
package com.brinorix.android.room;

/**
 * 带有long类型id的实体基类
 */
public class RoomEntity extends RoomObject {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public static class Builder<B extends RoomEntity.Builder<B>> extends RoomObject.Builder<B> {

        protected long id;

        public Builder() {
            super();
        }

        public Builder(RoomEntity object){
            super(object);
            if(object != null) {
                id = object.getId();
            }
        }

        public B id(long id){
            this.id = id;
            return (B) this;
        }

        /**
         * The caller supplies a non-null instance, and the id is written after the base fields. A
         * builder made without a source object leaves id 0, which RoomDao.insert replaces with the
         * generated id.
         */
        public RoomEntity build(RoomEntity object){
            super.build(object);
            object.id = id;
            return object;
        }
    }


}
