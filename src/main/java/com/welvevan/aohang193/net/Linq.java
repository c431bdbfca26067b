/*
 * Wraps a list so its items can be mapped into a new list and then joined into one string.
 */
package com.welvevan.aohang193.net;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * A small chain over a list: map each item, then join the results into one string.
 */
public class Linq<T> {

    private final List<T> items;

    private Linq(List<T> items) {
        // Keeps the given list itself, not a copy.
        this.items = items;
    }

    public static <T> Linq<T> of(List<T> items) {
        return new Linq<>(items);
    }

    public <R> Linq<R> map(Function<? super T, ? extends R> mapper) {
        List<R> result = new ArrayList<>();
        for (T item : items) {
            result.add(mapper.apply(item));
        }
        return new Linq<>(result);
    }

    public String join(String separator) {
        StringBuilder sb = new StringBuilder();
        // An empty list gives ""; items go through StringBuilder.append, so a null item appears as
        // "null". Example: [a, b] with ", " gives "a, b".
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(items.get(i));
        }
        return sb.toString();
    }
}
