/*
 * Stand-in for ActiveAndroid's Select query (the library is not served here): every stored row of
 * one model, in id order.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.List;

public class Select {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type);
    }

    /**
     * Unlike ActiveAndroid's, this From has no where or orderBy.
     */
    public static class From<T extends Model> {
        private final Class<T> mType;

        From(Class<T> type) {
            mType = type;
        }

        public List<T> execute() {
            return Model.query(mType, null, null);
        }
    }
}
